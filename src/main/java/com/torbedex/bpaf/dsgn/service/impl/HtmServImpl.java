/*
 * Turns one control's attribute map into markup for a generated page, with a PageBuilder supplying
 * the page's tables and styles. setContext must be called first. It stores the builder and the map
 * itself, not a copy, so the removals and puts done here and in subclasses change the caller's
 * map. composeTag writes the whole map as one opening tag. The protected helpers build single
 * attributes, or JSP expressions that read a dataset field when the page runs, for subclasses to
 * combine.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class HtmServImpl implements HtmlService,Attribute{
	protected Logger logger=Logger.getLogger(getClass());
	
	protected PageBuilder pb;
	protected HashMap<String,String> map;
	/**
	 * 构造attname的属性字符串
	 * @param attname
	 * @return
	 */
	protected String getAttribute(String attname){
		return getAttribute(attname,attname);
	}
	/**
	 * 
	 * @param attname, 名称，生成xml属性的名称
	 * @param key, 属性名称，生成map的 key
	 * @return
	 */
	protected String getAttribute(String attname,String key){
		// Returns an empty string when either name is missing. A key absent from the map gives a
		// bare attribute such as " readonly", while style mapped to a:b gives " style="a:b"".
		if(attname==null || attname.length()==0) return "";
		if( key==null || key.length()==0) return "";
		String val=map.get(key);
		StringBuffer buf=new StringBuffer(50);
		if( val==null){
			buf.append(" ").append(attname);
		}else{			
			buf.append(" ").append(attname).append("=")
					.append('"').append(val).append('"');
		}
		return buf.toString();
	}	

	protected String getValueStr(String dataset,String fieldname){
		return getAttrValue("value",dataset, fieldname,true);
	}
	protected String getTransStr(String dataset,String fieldname){
		return getAttrValue("value",dataset, fieldname,false);
	}	
	
	protected String getValueStr(String attname,String dataset,String fieldname){
		return getAttrValue(attname,dataset, fieldname,true);
	}
	protected String getTransStr(String attname,String dataset,String fieldname){
		return getAttrValue(attname,dataset, fieldname,false);
	}
	
	protected String getAttrValue(String key) {
		// Unlike getAttribute, a missing key or value gives an empty quoted pair, so the result
		// can always follow an = sign.
		if( key==null || key.length()==0) return "\"\"";
		StringBuffer buf=new StringBuffer();		
		String val=map.get(key);
		if(val==null)
			buf.append("\"\"");
		else
			buf.append("\"").append(val).append("\"");
		return buf.toString();
	}

	protected Field getField() {
		// Reads dataset and field from the map, so it returns null once removeCtrlmsg has removed
		// those keys; call it before composeTag.
		String dataset=map.get("dataset");
		String fieldname=map.get("field");
		return getField(dataset, fieldname);
	}

	protected Field getField(String dataset, String fieldname) {
		if( fieldname==null || dataset==null
				|| fieldname.length()==0 || dataset.length()==0)
			return null;
		Field field=null;		
		try{
			// Any failure along the page, table or field lookup, such as an unknown dataset id, is
			// logged and becomes null, so callers treat the control as not bound to data.
			field=pb.getEpage().getTableById(dataset).getField(fieldname);
		}catch(Exception e){
			logger.error(fieldname+"-数据源定义错误。");
		}
		return field;
	}

	protected String getAttrValue(String attname,String dataset, String fieldname, boolean original) {
		StringBuffer buf=new StringBuffer(100);	
		if( attname!=null && attname.length()>0)
			buf.append(" ").append(attname).append("=");
		Field field=getField(dataset, fieldname);
		if(field==null){//空串
			return buf.append("\"\"").toString();
		}
		// The value is a JSP expression evaluated at page runtime, e.g. ("value","ds","name",true)
		// gives value="<%=ds.getFieldValueStr("name")%>"; false uses getFieldTransStr instead.
		if( original){
			buf.append("\"<%=").append(dataset).append(".getFieldValueStr(\"")
				.append(fieldname).append("\")%>\"");
		}else{
			buf.append("\"<%=").append(dataset).append(".getFieldTransStr(\"")
				.append(fieldname).append("\")%>\"");
		}
		return buf.toString();
	}

	/**
	 * 生成数据字段的隐藏域hidden的自签
	 * @param name
	 * @param dataset
	 * @param fieldname
	 * @return
	 */
	protected String getHidden(String name,String dataset, String fieldname) {
		if( name==null || name.length()==0) return "";
		StringBuffer buf=new StringBuffer(100);
		Field field=getField(dataset, fieldname);
		if(field==null){//空串，非数据字段，控件无效
			buf.append("<input type=\"hidden\" value=\"\" name=\"").append(name).append("\">");
		}else{
			buf.append("<input type=\"hidden\" name=\"").append(name).append("\"")
				.append(getValueStr(dataset, fieldname))
				.append(">"); 
		}
		return buf.toString();
	}

	/**
	 * Same expression as getAttrValue but unquoted and without an attribute name, for text placed
	 * directly in the page; empty when the field is not found.
	 */
	protected String getTextStr(String dataset,String fieldname, boolean original){
		StringBuffer buf=new StringBuffer(100);	
		Field field=getField(dataset, fieldname);
		if(field==null){//空串，非数据字段，控件无效
			return buf.append("").toString();
		}
		if( original){
			buf.append("<%=").append(dataset).append(".getFieldValueStr(\"")
				.append(fieldname).append("\")%>");
		}else{
			buf.append("<%=").append(dataset).append(".getFieldTransStr(\"")
				.append(fieldname).append("\")%>");
		}
		return buf.toString();
	}	
	
	/**
	 * 除掉设计时的状态信息
	 */
	protected void removeCtrlmsg(){
		map.remove("onmove");
		map.remove("onmovestart");
		map.remove("onmoveend");
		map.remove("onmove");
		map.remove("controltype");
		map.remove("oncontrolselect");
		map.remove("china");
		map.remove("onresize");
		map.remove("onresizestart");
		map.remove("onresizeend");
		map.remove("field");
		map.remove("dataset");
		map.remove("NotBg");
		map.remove("contentEditable");
		map.remove("_tag_name");
		
		// title is always dropped; vtitle, when non-empty, takes its place, so the emitted title
		// comes only from vtitle.
		map.remove("title");
		String vtitle=map.get("vtitle");//逻辑名称，放在hint里更合适
		if(vtitle!=null && ! "".equalsIgnoreCase(vtitle)){
			map.put("title", vtitle);
		}
		map.remove("vtitle");
	}
	
	protected String map2xml(){
		StringBuffer buf=new StringBuffer();
		// The tag name must be read before removeCtrlmsg, which deletes _tag_name along with the
		// other design-time keys.
		buf.append("<").append(map.get("_tag_name")).append(" ");
		removeCtrlmsg();
		 Iterator it=map.keySet().iterator();
		 while(it.hasNext()){
			String key=(String)it.next();
			if(key==null ) continue;
			String val=map.get(key);
			buf.append(' ').append(key);
			// Keys whose value is null are written bare, without =.
			if(val!=null)
				buf.append("=").append('"').append(val).append('"');
		}
		buf.append(">\n");
		return buf.toString();
	}
	
	@Override
	public String composeTag() {		
		if(map.isEmpty()) return "";		
		return map2xml();
	}
	
	public void setContext(PageBuilder pb,HashMap<String,String>map){
		this.pb=pb;
		this.map=map;
	}
	
}
