/*
 * Renders a tree control as an empty div plus a script defining init<id>(), which is registered
 * with the page builder and builds an Ext TreePanel on that div. With sourcetype 0 the nodes come
 * from the xml attribute, converted at generation time into a JavaScript array by buildTree.
 * Otherwise the root is an asynchronous node. Flags count as set only when their attribute equals
 * 是.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

public class HtmTree extends HtmServImpl implements HtmlService,Attribute{

	private String getEvent(String eventname){
		String event=map.get(eventname);
		if(event==null) event="";
		else event=event+";";
		return event;
	}
	
	@Override
	public String composeTag() {
		StringBuffer buf=new StringBuffer(100);
		String sql=map.get("sql");
		// sourcetype must be present and numeric, since Integer.parseInt throws
		// NumberFormatException on null or other text.
		int  srctype=Integer .parseInt(map.get("sourcetype"));
		boolean checked="是".equals(map.get("ischecked"));
		boolean isAutoload="是".equals(map.get("isAutoload"));
		boolean isAll="是".equals(map.get("isAll"));
			
		buf.append("<div ").append(getAttribute("id"))
			.append(getAttribute("style")).append(" sql=\"").append(sql).append("\">")
			.append("</div>");
		pb.addInitExt(new StringBuilder("init").append( map.get("id")).append("();").toString());
		
		buf.append("\n<script language=\"javascript\">\n");
		buf.append("function init").append(map.get("id")).append("(){");
		buf.append("var treeLoader =  new Ext.tree.TreeLoader({")
			.append("dataUrl:baseURL+'/loadTreeNode.do',requestMethod:'post'});");
		// With sourcetype 1 nodes load from loadTreeNode.do. Each request sends the node id, its
		// depth and the sql, which is read from the sql attribute of <id>.
		if(srctype==1){
			buf.append("treeLoader.on('beforeload', function(tree, node) {")
				.append("tree.baseParams.id=node.id;").append("tree.baseParams.depth=node.getDepth();");
			if(checked){
				buf.append("tree.baseParams.checked=1;");
			}
			buf.append("tree.baseParams.sql=").append( map.get("id")).append(".getAttribute('sql')}, ")
				.append(" this);\n");			
		};
				
		buf.append("var tree = new Ext.tree.TreePanel({")
			.append("id:'tree_").append(map.get("id")).append("',")
			.append("el:'").append( map.get("id")).append("',").append("animate:true,")
			.append("autoScroll: true,")
			.append("containerScroll: true")
			.append( getTreeLiseners());
				
		if(srctype==1){
			buf.append(",loader:treeLoader");			
		}
		String  roottext=map.get("roottext");
		// A blank roottext hides the root but still gives it the text 根节点.
		if(roottext!=null && roottext.length()>0){
			buf.append(",rootVisible:true");
		}else{
			buf.append(",rootVisible:false");
			roottext="根节点";
		}
		buf.append("});\n");		
		 
		if(srctype==0 ){
			// treeLoader.createNode turns each JSON entry into a node even though the loader is
			// not attached to a static tree.
			buf.append("var root = new Ext.tree.TreeNode({text: '").append(roottext).append("',draggable:false,id:'root'");
			if(checked){
				buf.append(",checked:false");				
			}
			buf.append("});tree.setRootNode(root);\n");
			buf.append("var json=").append(buildTree(map.get("xml")==null?"":map.get("xml"),checked)).append(";\n");
			buf.append("function createTree(parent,arr){ try{ var o=arr;parent.beginUpdate();")
            	.append("for(var i=0,len=o.length;i<len;i++){ var n=treeLoader.createNode(o[i]);")
            	.append("if(n){parent.appendChild(n)}}parent.endUpdate();}catch(e){alert(e);}} ");	
			buf.append("createTree(root,json);\n");
		}else{
			buf.append("var root = new Ext.tree.AsyncTreeNode(")
				.append("{text: '").append(roottext).append("',")
				.append("draggable:false,id:'root'");
			if(checked){
				buf.append(",checked:false");				
			}
			buf.append("});tree.setRootNode(root);");
		}
		
		// isAll is ignored unless isAutoload is set.
		if(isAutoload) {
			buf.append("tree.render();root.expand();");
			if(isAll){
				buf.append("tree.expandAll();");
			}
		}
		buf.append("}\n</script>");
		return buf.toString();
	}
	private String getTreeLiseners(){ 
		StringBuffer buf=new StringBuffer(200);
		// Each handler body is the clicknode or dblclicknode attribute with a semicolon added, or
		// empty when the attribute is missing.
		buf.append(",listeners: { click:{fn:function(node,e) { ")
			.append(getEvent("clicknode"))
			.append("}},dblclick:{fn: function(node,e) {")
			.append(getEvent("dblclicknode"))
			  .append("}}}");
		return buf.toString(); 
	} 
	
	private String buildTree(String xml,boolean checked){
		StringBuffer buf=new StringBuffer(100);
		// One pass over the xml, with pre recording the last significant character. Tag names and
		// end tags are dropped, attribute text is copied, = becomes :, and newlines are skipped.
		// Example: <n text='P' ><n text='C' /></n> becomes [{text:'P',leaf:false,
		// children:[{text:'C',leaf:true}]}].
		int i=0, pre=0;//0--<,1--=,2--space,3--',4--",7--</,8--/>,9-->
		buf.append("[");
		while( i<xml.length()){
			char c=xml.charAt(i++);
			if(c=='\n'|| c=='\r') continue;
			switch(c){
			case '"':
				// Quote characters are kept, so values stay JavaScript string literals; the other
				// quote kind inside a value is copied without changing state.
				buf.append(c);
				if(pre==3) continue;
				if(pre==4){pre=2; continue;}
				pre=4;break;
			case '\'':
				buf.append(c);
				if(pre==4) continue;
				if(pre==3){pre=2; continue;}
				pre=3; break;
			case '/':
				if(pre==3 || pre==4){
				buf.append(c); continue; }
				if(pre==0) pre=7;//<.../
				else pre=8;// >...\	
				break;
			case '<':
				if( pre==3|| pre==4) { buf.append(c); continue; }
				pre=0; break;
			case ' ':
				if( pre==3|| pre==4) { buf.append(c);continue; }
				if( pre==0){ //<    
					// A node opens with { when it is the first one or the first child after [, and
					// with a comma and newline before { when it follows a sibling.
					if(buf.indexOf("{")==-1 || buf.charAt(buf.length()-1)=='['){
						buf.append("{");
					}else buf.append(",\n{"); //root children: [
					pre=2; break;
				}
				if( pre==1){ //  a=??   
					buf.append(","); pre=2; break;
				}
				if( pre==2){ //  a=??  
					// Adds the comma between attributes unless one is already there, so repeated
					// spaces give only one.
					char c1=buf.charAt(buf.length()-1);
					if(c1==',') ;
					else buf.append(",");
				}				
				pre=2;
				break;
			case '=': 
				if( pre==3|| pre==4) { buf.append(c); continue; }
				buf.append(":"); pre=1; break;
			case '>': //   >  </>
				if( pre==3|| pre==4) { buf.append(c); continue; }				
				// The comma before checked and leaf comes only from a space, so the last attribute
				// must be followed by a space before / or >.
				if(pre !=7 && checked) buf.append("checked:false,");
				if(pre==8) buf.append("leaf:true}");
				else if(pre==7)
					buf.append("]}");
				else buf.append("leaf:false,\nchildren:["); 	
				pre=9; break;	
			default:
				if( pre==0 || pre==8 ||pre==7) ;
				else buf.append(c);
			}
			
		}
		buf.append("]");
		return buf.toString();
	}
}
