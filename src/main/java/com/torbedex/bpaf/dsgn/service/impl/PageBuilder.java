/*
 * Converts a form designer's HTML document, held in djtext, into a WebPage model of datasets and
 * fields plus a generated JSP body in jsptext. buildEpage first calls buildDataSet, which scans
 * the tags and turns each img tag whose controltype is dataset into a Table whose fields come from
 * that tag's formatxml rows. It then scans the text a second time. JSP blocks and closing tags are
 * copied through, and script bodies are tidied by beautifyScript. Each other tag's attribute map
 * goes to handleAttribute, which binds the control to its dataset field and asks a renderer chosen
 * through the static typemap for its markup. Unless nojsp is set, addBillScript appends the
 * JavaScript that loads and encodes the form's data, and renderers receive this builder itself
 * through setContext.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.model.WebPage;
import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * An instance is meant for one document: epage, jsptext, cache and the tag buffers fill up as
 * buildEpage runs, while typemap and evmap are static and are rebuilt on every constructor call.
 */
public class PageBuilder implements Attribute{
	
	/**
	 * Maps a control type, or a lower-cased tag name, to the HtmlService class that renders it.
	 * getHtmlService falls back to HtmServImpl when there is no entry. The field is replaced as a
	 * whole and never changed in place.
	 */
	private static volatile HashMap<String,Class> typemap;
	/**
	 * Renames designer event attributes starting with fc_on to browser event names; putAttribute
	 * consults it while parsing tags.
	 */
	private static volatile HashMap<String, String> evmap;
	
	/**
	 * Context stack shared with renderers. nextPosition pushes a DTabPane for each tab control,
	 * and getDTabPane and getDCtrldata cast whatever is on top, so callers must know which type
	 * was pushed last.
	 */
	private Stack<Object> cache=new Stack<Object>();
	/**
	 * djtext is the designer source, jsptext the output that buildEpage starts, and initext the
	 * optional init script that the first addInitExt call starts.
	 */
	private StringBuffer initext,djtext,jsptext;
	/**
	 * Comma-joined JavaScript object literals collected by buildExpJson and emitted by
	 * addBillScript as the _wordtag and _exceltag arrays.
	 */
	private StringBuffer wordtag=new StringBuffer(),exceltag=new StringBuffer();
	private String savepath; //记录表单路径,如:/会计/核算/demo.bpaf
	private WebPage epage;
	/**
	 * When true, buildEpage still binds controls to fields but renders no tags and adds no bill
	 * script.
	 */
	private boolean nojsp;
	/**
	 * Semicolon-separated library lists that getLib turns into import, script or link lines.
	 */
	private String jslib,csslib,javalib,otherlib;
	
	
	public String getOtherlib() {
		return otherlib;
	}

	public void setOtherlib(String otherlib) {
		this.otherlib = otherlib;
	}

	public boolean isNojsp() {
		return nojsp;
	}

	public void setNojsp(boolean nojsp) {
		this.nojsp = nojsp;
	}

	public StringBuffer getJsptext() {
		return jsptext;
	}

	public void setJsptext(StringBuffer jsptext) {
		this.jsptext = jsptext;
	}

	public StringBuffer getDjtext() {
		return djtext;
	}
	
	//设置扩展对象的初始化代码
	public void addInitExt(String func){
		// The first call opens a _defInitData function and an Ext.onReady callback; later calls
		// only append to them. addBillScript closes both, so each func fragment must be a complete
		// statement.
		if (initext==null){
			initext=new StringBuffer("if(window._defInitData){attachLoad('_defInitData()');}\n"+
				"function _defInitData(){ Ext.onReady(function(){");
		}
		initext.append(func);
	}

	public void setDjtext(StringBuffer djtext) {
		this.djtext = djtext;
	}

	/**
	 * Each construction re-reads the form tag configuration and republishes both static maps.
	 */
	public PageBuilder(){
		initTypeMap();
		initEvMap();
	}
	
	/**
	 * The source must be given here or through setDjtext before any build or title method runs.
	 */
	public PageBuilder(StringBuffer dftext){
		this();
		this.djtext=dftext;
	}
	
	/**
	 * Creates the file when it is missing and otherwise overwrites it, writing through FileWriter
	 * in the platform default encoding. Failures are printed, not thrown.
	 */
	public void writeFile(String path,String content) {
		try {
			File f = new  File(path);
			if(!f.exists()){
				if(!f.createNewFile()){
					System.out.println(path+"文件创建失败！");
					return;
				}
			}
			BufferedWriter output = new BufferedWriter(new FileWriter(f)); 
			output.write(content); 
			output.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads tab titles from curIndex up to the next "/TBODY>", which must exist. Each title is the
	 * text between the '>' of a "<FONT" tag (matched case-sensitively) and the next '<'. For
	 * example, "<FONT color=red>Base</FONT><FONT>More</FONT>" gives {"Base","More"}. At most
	 * fifteen titles are kept. The result is trimmed to the number found; when none is found, the
	 * fifteen-slot array of nulls is returned.
	 */
	public String[] getTabPageTitle(int curIndex){
		int ib=curIndex,ie = djtext.indexOf("/TBODY>",ib);
		String ss = djtext.substring(ib, ie);
		String[] title=new String[15];
		ie=0;
		int ip=0;
		String s;
		while (ip<title.length && (ib=ss.indexOf("<FONT",ie))!=-1){
			ie = ss.indexOf(">", ib);
			if (ie==-1) break;
			ib = ss.indexOf("<", ie);
			s=ss.substring(ie+1, ib);
			title[ip++]=s;
		}
		if (ip>0){
			String[] ret=new String[ip];
			for (int i=0;i<ip;i++)
				ret[i]=title[i];
			title=ret;
		}
		return title;
		
	}

	//初始化标签事件映射表
	private void initEvMap(){
		// Fills a local map and assigns the volatile static only when it is complete, so
		// concurrent readers see either the old map or the whole new one.
		HashMap<String, String> evmap=new HashMap<String, String>();
		evmap.put("fc_onfocus", "onfocus");
		evmap.put("fc_onblur", "onblur");
		evmap.put("fc_onclick", "onclick");
		evmap.put("fc_onkeydown", "onkeydown");
		evmap.put("fc_ondblclick", "ondblclick");
		PageBuilder.evmap=evmap;
	}
	
	private void initTypeMap(){
		HashMap<String, Class> typemap=new HashMap<String, Class>();
		HashMap<String, String[]> map=BPAFConfig.getAllFormtags();
		Iterator<Map.Entry<String, String[]>> it=map.entrySet().iterator();
		String[] tagArr;
		ArrayList<String[]> list=new ArrayList<String[]>();
		while (it.hasNext()){
			//读取classname和resolveclass相应的项目 写入一个映射到typemap中
			Map.Entry<String, String[]> e=it.next();
			tagArr = e.getValue();

			
			// Entries with no value array are skipped.
			if (tagArr==null){
				continue;
			}
			
			// Index 0 holds the tag's class name or names and index 6 the resolving class name or
			// names; an entry with no resolving class adds nothing.
			String classname= tagArr[0],resolveclass=tagArr[6];
			if (resolveclass==null || resolveclass.length()<=0) continue;
			
			// When both values contain '#' after their first character, they are split and paired
			// by position. For example, "a#b" with "x.A#x.B" gives a->x.A and b->x.B. If the
			// counts differ, nothing is added. A leading '#' does not count, so such a value is
			// used whole below.
			if (classname.indexOf("#")>0 && resolveclass.indexOf("#")>0){
				//字符串拆分
				String[] classenameArr=classname.split("#") ,resolveClassArr=resolveclass.split("#");
				if (classenameArr.length==resolveClassArr.length){
					for (int i=0;i<classenameArr.length;i++){
						if (classenameArr[i]!=null && classenameArr[i].length()>0 && resolveClassArr[i]!=null&&resolveClassArr[i].length()>0){
							try {
								// Classes that fail to load are skipped silently, so the type
								// falls back to HtmServImpl at render time.
								typemap.put(classenameArr[i],Class.forName(resolveClassArr[i]));
							} catch (Exception e1) {
							}
						}
					}
				}
				
				continue;
			}
			
			try {
				typemap.put(classname,Class.forName(resolveclass));
			} catch (Exception e1) {
			}
		}
		
		//特殊处理SKbillsheet
		typemap.put("SKbillsheet", HtmSheet.class);
		// The SKbillsheet entry put just above overrides any configured class. As in initEvMap,
		// the static field is replaced only once the map is complete.
		PageBuilder.typemap=typemap;
	}
	
	/**
	 * Casts the top of cache without a type check; an empty stack throws EmptyStackException and
	 * another type on top throws ClassCastException.
	 */
	public DTabPane getDTabPane(){
		return (DTabPane)cache.peek();
	}
	
	public DCtrldata getDCtrldata(){
		return (DCtrldata)cache.peek();
	}
	
	public void pushCache(Object obj){
		cache.push(obj);
	}
	
	/**
	 * Popping an empty cache does nothing instead of throwing.
	 */
	public void popCache(){
		if (cache.isEmpty()) return;
		cache.pop();
	}
	
	/**
	 * Walks the <td>...</td> cells of one row in order, passing each non-empty cell's text to
	 * setFieldProperty with its 1-based position. An empty cell still advances the position, so
	 * column meaning depends only on order. The tags are matched case-sensitively and without
	 * attributes.
	 */
	protected Field buildField(String trstr) {
		Field field=new Field();
		int i=1;
		int ib=0,ie=0;
		while (ib!=-1 && ie!=-1){
			ib = trstr.indexOf("<td>",ie);
			ie = trstr.indexOf("</td>",ib);
			if (ib+4<ie){
				String val = trstr.substring(ib+4,ie);
				setFieldProperty(field,i,val);
			}
			
			i++;
		}
		return field;		
	}
	
	/**
	 * Merges the rows of a formatxml table into the table's FieldSet, creating the set if there is
	 * none. A null fmtxml just returns the set, which may be new and empty.
	 */
	protected FieldSet buildFieldSet(Table table,String fmtxml){
		FieldSet fieldset=table.getFields();
		
		if (fieldset==null){
			fieldset=new FieldSet();
			table.setFields(fieldset);
		}
		
		if(fmtxml==null){
			return fieldset;
		}
		
		int ib=0,ie=0;
		Field field;
		while (ib!=-1 && ie!=-1){
			ib = fmtxml.indexOf("<tr",ie);
			ie = fmtxml.indexOf("</tr>",ib);
			if (ib+4<ie){
				// Skips the four characters of "<tr>" and hands the rest of the row, up to
				// "</tr>", to buildField.
				String trstr = fmtxml.substring(ib+4,ie);
				field=buildField(trstr);	
				field.setTablename(table.getTablename());
				Field field1=table.getField(field.getFieldname());
				// For a name already in the table, the existing Field object stays in place. It
				// keeps its control name and type and receives the newly parsed values through
				// PropertyUtils.copyProperties(dest, orig). New names are appended.
				if (field1!=null){
					//如果是已经存在的项目，就把控件名和控件类型复制下来
					field.setCtrlname(field1.getCtrlname());
					field.setCtrltype(field1.getCtrltype());
					//然后直接复制属性过去
					try {
						PropertyUtils.copyProperties(field1, field);
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}else{
					fieldset.addField(field);
				}
			}
		}
		return fieldset;		
	}
	
	/**
	 * Column positions: 1 name, 2 label, 3 ZhType, 4 length, 5 decimal length, 6 field type, 7
	 * default, 8 display format, 9 edit type, 10 hidden, 12 nullable, 14 dictionary, 15 key, and
	 * so on up to 32. Positions 11, 13 and 16, and any above 32, are ignored. Columns 4 and 5 go
	 * through Integer.parseInt, so non-numeric text there throws NumberFormatException.
	 */
	protected void setFieldProperty(Field field,int idx,String val){
		switch (idx){
		case 1: field.setFieldname(val);
				break;
		case 2: 
				field.setFieldlabel(val);
				break;
		case 3: field.setZhType(val);
				break;
		case 4: 
				field.setLength(Integer.parseInt(val));
				break;
		case 5: field.setDotlength(Integer.parseInt(val));
				break;
		case 6: 
				// Only the exact text 数据项 gives field type 0, the type addBillScript binds to
				// controls; any other text gives 1.
				if ("数据项".equals(val))
					field.setFieldtype(0);
				else
					field.setFieldtype(1);
				break;
		case 7: 
				field.setDefaultvalue(val);
				break;
		case 8: field.setDisplayformat(val);
				break;
		// Text matching none of these values leaves the edit type unchanged.
		case 9: if ("否".equals(val)){
					field.setEdittype(Field.EDITTYPE_INPUT);
				}else if ("是".equals(val)){
					field.setEdittype(Field.EDITTYPE_READONLY);
				}else if ("勾".equals(val)){
					field.setEdittype(Field.EDITTYPE_CHECKBOX);
				}else if ("选".equals(val)){
					field.setEdittype(Field.EDITTYPE_COMBOBOX);
				}else if ("弹".equals(val)){
					field.setEdittype(Field.EDITTYPE_INPUTSEL);
				}else if ("自".equals(val)){
					field.setEdittype(5);
				}else if ("多".equals(val)){
					field.setEdittype(6);
				}
				break;
		case 10: 
				// setHidden receives true exactly when the cell reads 否; any other text gives
				// false. Column 12 works the same way for nullable.
				field.setHidden("否".equals(val));
				break;
		case 12: 
				field.setNullable("否".equals(val));
				break;
		case 14: 
				// The text 否 stands for no dictionary and is stored as the empty string.
				val=val.equals("否")?"":val;
				field.setDictcode(val);
				break;
		case 15: field.setKey("是".equals(val));
				break;
		case 17: field.setHref(val);
				break;
		case 18: field.setOnpop(val);
				break;
		case 19: 
				// Alignment codes are 1 for center, 2 for right and 0 for anything else, including
				// left.
				if ("center".equals(val)){
					field.setAlign(1);
				}else if ("right".equals(val)){
					field.setAlign(2);
				}else
					field.setAlign(0);
				break;
		case 20: 
				field.setWidth(val);
				break;
		case 21: 
				String stated="",jsgs="",statformat="";
				// The value format is statmode#expression#format, and missing trailing parts
				// become empty. For example, "sum##0.00" gives stated "sum", calexpr "" and
				// statformat "0.00", and "sum#" gives just stated "sum".
				if(	val==null || "".equals(val) || "#".equals(val)){//防止为""或者"#"
					stated="";
					jsgs="";//计算公式
					statformat="";	
				}else{
					stated=val.split("#")[0];//统计方式
					if(val.split("#").length>1){
						jsgs=val.split("#")[1];//计算公式
					}else{
						jsgs="";
					}if(val.split("#").length>2){
						statformat=val.split("#")[2];	//统计格式	
					}else{
						statformat="";	
					}
						
				}
				
				field.setStated(stated);
				field.setCalexpr(jsgs);
				field.setStatformat(statformat);
				break;
		case 22: field.setTranslator(BPAFConfig.getTranslator(val));
				break;
		case 23: field.setValidate(val);
				break;
		case 24: 
				// r gives 0, w gives 1, and rw or any other text gives 2.
				int op=2;
				if ("rw".equals(val)){
					op=2;
				}else if ("r".equals(val)){
					op=0;
				}else if ("w".equals(val)){
					op=1;
				}
				field.setOperate(op);
				break;
		case 25: field.setFilter("是".equals(val));
				break;
		case 26: 
				field.setTabalias(val);
				break;
		// Multiselect is true only for the text 1, unlike the yes/no columns, which compare
		// against 是.
		case 27: field.setMultiselect("1".equals(val));
				break;
		case 28: field.setOnselect(val);
				break;
		case 29: field.setViewtip("是".equals(val));//设置是否显示提示
				break;
		case 30:field.setTipinfo(val);//设置提示内容
				break;
		case 31: field.setShortexplain("是".equals(val));
				break;				
		case 32: field.setIndexcontent("是".equals(val));
				break;	 
		}		
	}
	
	/**
	 * Finds or creates the Table whose dsid is the tag's id, then refreshes its name and open SQL
	 * from the tag. Readonly and deltype are only ever set to true or 1 here, never cleared, so a
	 * later tag with the same id does not undo them.
	 */
	protected Table parseTable(HashMap<String, String> map){
		String  tableid= map.get("id");
		Table table=epage.getTableById(tableid);
		
		if (table==null){
			table=new Table();
			table.setDsid(map.get("id"));
			epage.addTable(table);
		}

		if ("是".equals(map.get("pubpara"))){
			table.setReadonly(true);
		}
		
		table.setTablename(map.get("saveastable"));
		table.setOpensql(map.get("opensql"));
		if ("1".equals(map.get("opensortno"))){
			table.setDeltype(1);
		}
		buildFieldSet(table,map.get("formatxml"));
		return table;
	}

	protected String composeTag(HashMap<String, String> map){

		// nextPosition clears the map of ?xml:namespace tags, so such tags render as the empty
		// string.
		if (map.isEmpty()) return "";
		
		HtmlService ser=getHtmlService(map);
		return ser.composeTag();
	}
	

	/**
	 * Normalises one attribute before storing it. A nameless attribute is dropped, and a bare
	 * disabled becomes disabled=true. fc_on names found in evmap are renamed, so fc_onclick=doIt()
	 * is stored as onclick=doIt(); other fc_on names are kept as written. A repeated name
	 * overwrites the earlier value.
	 */
	private void putAttribute(HashMap<String, String> map,String attname,String attval){
		//helper$缺省值处理
		if (attname==null || attname.length()==0) return;
		
		if ("disabled".equalsIgnoreCase(attname)){
			//判断是否是disabled属性
			if (attval==null || "".equalsIgnoreCase(attval)){
				attval="true";
			}
		}
		
		//helper@事件脚本处理
		String ev=null;
		if (attname.startsWith("fc_on")){
			//仅仅处理 fc_on开头的扩展事件属性 其它的事件保留不处理
			ev=evmap.get(attname);	
			if (ev!=null)
				attname=ev;
		}
		map.put(attname,attval);
	}
	
	//解析属性
	protected HashMap<String, String> parseAttribute(StringBuffer src){
		// A state machine on pre: -1 before the first '<', 0 for the tag name, 2 for an attribute
		// name, 1 for an unquoted value, 4 inside double quotes, 3 inside single quotes and 9
		// after '>'. For example, <INPUT id=a1 class="x y" disabled> gives _tag_name INPUT, id a1,
		// class "x y" and disabled "true". Line breaks are dropped even inside quotes.
		HashMap<String, String> map = new HashMap<String, String>();
		StringBuffer buf = new StringBuffer();
		char c;
		String attrname = null,attrvalue = null;
		int i=0,j;
		int pre = -1;
		while (i<src.length()){
			c = src.charAt(i++);
			switch(c){
				case '\r' : case '\n':
					continue;
				case '<' : 					
					if (pre==3 || pre==4){
						buf.append(c);
					}else{
						// buf holds the text between the previous tag and this one, because
						// callers pass everything since the last '>'. Flushing it to jsptext keeps
						// that text in the output. When jsptext is null, the text stays in buf and
						// becomes the start of _tag_name.
						if(jsptext!=null){
							jsptext.append(buf);
							buf = new  StringBuffer();
						}
						pre = 0;  //标签名		
					}
					break;
				case ' ':
					if (pre==3 || pre==4 || (pre==-1)){
						buf.append(c);
						continue;
					}
					if (buf.length()==0)continue;
					if (pre==0){ //读到标签名结束,开始读第一个属性名
						putAttribute(map,"_tag_name",buf.toString());
						buf = new StringBuffer();
						pre=2; //需要读属性名
					}else if(pre==1){
						//读到一个属性值结束
						attrvalue = buf.toString();
						putAttribute(map, attrname, attrvalue);
						buf = new StringBuffer();
						pre=2;//需要读属性名
					}else if(pre==2){
						// Handles a name followed by blanks, as in "id = x". If the next non-blank
						// character is not '=', the name is stored as a valueless attribute. If it
						// is '=', buf is kept, so the '=' case below reads the name again.
						attrname = buf.toString();
						j = i;
						while (j<src.length()){
							char cc = src.charAt(j);
							if (cc == ' '){
								j++;
								continue;
							}
							if (cc=='='){ 
								
								break;	
							}else{
									
								putAttribute(map,attrname,null);
								buf = new StringBuffer();
								
								break;	
							}
						}
					}
					//将判断词判断前下一个属性是什么类型 预留下来
					pre=2;
					break;
				case '=': 
					if (pre==3 || pre==4 || (pre==-1)){
						buf.append(c);
						continue;
					}

					attrname = buf.toString();
					buf = new StringBuffer();
					pre = 1;
					break;
				case '>':
					if (pre==3 || pre==4 || (pre==-1)){
						buf.append(c);
						continue;
					}
					if (pre==1){
						//属性值结束,结束当前标签所有属性读取
						attrvalue = buf.toString();
						putAttribute(map, attrname, attrvalue);
						buf = new StringBuffer();
					} else if(pre==2){
						attrname = buf.toString();
						putAttribute(map, attrname, null);
						buf = new StringBuffer();
					} else if(pre==0){
						putAttribute(map,"_tag_name",buf.toString());
						buf = new StringBuffer();
					}
					pre = 9;
					break;
				// An opening quote enters state 4, or 3 for a single quote, and the matching close
				// stores the value; a quote of the other kind inside is kept as text.
				case '"' : 
					if (pre==3){//单引号中间的双引号
						buf.append(c);
						continue;
					}
					if (pre==4){
						attrvalue = buf.toString();//属性值读取完毕
						putAttribute(map, attrname, attrvalue);
						buf = new StringBuffer();
						pre=2; //定位下一个属性
					}else
						pre=4; //读属性值
					break;
				case '\'' : 
					if (pre==4){ //双引号中间的单引号
						buf.append(c);
						continue;
					}
					if (pre==3){
						attrvalue = buf.toString();
						putAttribute(map, attrname, attrvalue);
						buf = new StringBuffer();
						pre=2; 
					} else {
						pre=3;
					}
					break;
				case '/' :
					// Outside quotes, '/' is skipped once a tag has started, which lets "/>" end a
					// tag.
					if (pre!=-1 && pre!=3 && pre!=4){
						continue;	
					} 
				default :buf.append(c);
			}
		}
		return map;
	}
	
	/**
	 * Copies a script body from idx into buf and returns the index just after "</script>", which
	 * is matched case-insensitively. Quoted strings are copied untouched. Outside them, "&#10;"
	 * becomes a newline, "&#13;" is dropped, and "&nbsp" plus the next character (normally ';')
	 * becomes one space.
	 */
	protected int beautifyScript(StringBuffer txt,StringBuffer buf,int idx){
		int i=idx;
		char c;
		// The two newlines separate the cleaned body from the opening script tag that the caller
		// already put in buf.
		buf.append("\n\n");
		while (i<txt.length()-1){
			c=txt.charAt(i++);
			switch (c){
			case '"': //脚本字符串读取
				buf.append(c);
				while (i<txt.length()-1){
					char c1=txt.charAt(i++);
					buf.append(c1);
					if (c1=='"'){
						break;
					}
				}
				break;
			case '\'' :
				buf.append(c);
				while (i<txt.length()-1){
					char c1=txt.charAt(i++);
					buf.append(c1);
					if (c1=='\''){
						break;
					}
				}
				break;
			case '&':
				if (i<txt.length()-5){
					String s=txt.substring(i-1, i+4);
					if ("&#10;".equals(s)){
						buf.append("\n");
						// i already points past the '&', so adding four skips the rest of the
						// five-character entity.
						i=i+4;
					}else if ("&#13;".equals(s)){
						i=i+4;
					}else if ("&nbsp".equals(s)){
						i=i+5;
						buf.append(' ');
					}else
						buf.append(c);
				}else
					buf.append(c);
				break;			
			case '<' :	
				buf.append(c);
				// Tests the eight characters after '<' for "/script>", which requires at least
				// eight to remain.
				String tag=txt.substring(i, i+8);
				if ("/script>".equalsIgnoreCase(tag)){
					i=i+8;
					buf.append(tag);
					return i;
				}				
				break;
			default: 	buf.append(c);
			}
		}
		return i;
	}
	
	/**
	 * First pass, which only builds the model. It starts a fresh WebPage, and for each completed
	 * opening tag, img tags with controltype dataset become Tables via parseTable. div tags with
	 * controltype SKbillsheet go through composeTag with the returned markup discarded. Quoted
	 * runs are consumed whole, so a '>' inside a value does not end a tag.
	 */
	public WebPage buildDataSet(){
		epage = new WebPage();

		StringBuffer src = this.djtext;
		StringBuffer tag,buf;
		HashMap<String, String> map;
		int pre=0; //状态
		char c;
		tag = new StringBuffer();
		buf = new StringBuffer();
		String s;
		int i=0;
		while (i<src.length()){
			c = src.charAt(i++);
			if (c == '\r' || c == '\n'){
				continue;
			}
			buf.append(c);
			switch (c){
				case '<' : tag = new StringBuffer();
						   pre = 0;
						   break;
				// A space outside a tag (state 9) is plain text; inside a tag it ends the tag
				// name.
				case ' ' :if (pre==9) break;
							pre = 2; //属性名
						 break;
				case '/' :
						// A '/' directly after '<' marks a closing tag (state 6), which is never
						// parsed for attributes.
						if (src.charAt(i-2)=='<'){
							pre = 6; 
							tag = new StringBuffer();
						}
						break;
				case '>' : 
						   if(pre!=6){
							   s=tag.toString().toLowerCase();
							   if ("img".equals(s)){
									map = parseAttribute(buf);
									if ("dataset".equalsIgnoreCase(map.get("controltype"))){
										parseTable(map);
									}
								}else if ("div".equals(s)){
									map = parseAttribute(buf);
									if ("SKbillsheet".equals(map.get("controltype"))){
										//解析word按钮 通过SKbillsheet
										this.composeTag(map);
									}
								}							   
							}  
						   // buf restarts after every '>', so the next tag's buf also carries any
						   // text between the two tags.
						   buf = new StringBuffer();
						   pre = 9; //结束标签
						   break;
				case '"' : while (i<src.length()-1){char c1=src.charAt(i++);buf.append(c1);if (c1=='"') break;}
					continue;
				case '\'' :while (i<src.length()-1){ char c1=src.charAt(i++);buf.append(c1);if (c1=='\'') break;}
					continue;
				default: if (pre==0 || pre==6) tag.append(c);
			}
		}
		return epage;
	}
	
	/**
	 * Null, empty or non-numeric text gives 0, and parse errors are printed.
	 */
	protected int parseInt(String str){
		if (str==null || str.length()==0)
			return 0;
		try{
			return Integer.parseInt(str);
		}catch (Exception e){
			System.out.println("parse int error: "+e.getMessage());
			return 0;
		}
	}
	
	/**
	 * Turns null into "" so the style helpers, which call length() on their input, can take a
	 * missing attribute.
	 */
	protected String parseNull(Object str){
		if (str==null){
			return "";
		}
		return str.toString();
	}
	
	/**
	 * Second pass, which produces jsptext. It reruns buildDataSet so every Table and Field exists
	 * before controls bind to them, then scans with the same tag states as the first pass. Unlike
	 * that pass, it keeps line breaks, copies <% %> blocks and closing tags unchanged, and routes
	 * script bodies through beautifyScript. Every other tag is replaced by the markup that
	 * handleAttribute returns.
	 */
	public WebPage buildEpage(boolean nojsp){
		this.nojsp=nojsp;
		buildDataSet();

		StringBuffer src = this.djtext;
		StringBuffer tag,buf;
		HashMap<String, String> map;
		int pre=0; //状态
		char c;
		tag = new StringBuffer();
		buf = new StringBuffer();
		// Created here so parseAttribute can flush text between tags into it; on a first call,
		// buildDataSet above runs while jsptext is still null.
		jsptext = new StringBuffer(1000).append("\n\n");
		String ss;
		int i=0;
		while (i<src.length()){
			c = src.charAt(i++);
			if (c == '\r' || c == '\n'){
				buf.append(c);
				continue;
			}
			buf.append(c);
			switch (c){
				// A JSP block is copied up to and including its "%>", which must follow, along
				// with the pending text, and scanning resumes after it.
				case '<' :if (src.charAt(i)=='%'){//jsp指令直接输出,不进行解析
							int ix=src.indexOf("%>", i);
							jsptext.append(buf).append(src.substring(i, ix+2));
							buf=new StringBuffer();
							i=ix+2;
						  }else{
							tag = new StringBuffer();
						    pre = 0;
						  }
						  break;
				case ' ' : if (pre==9) break;
							pre = 2;
						 break;
				case '/' : if (src.charAt(i-2)=='<'){
							pre = 6;
							tag = new StringBuffer();
						}
						break; 
				case '>' : 
					if(pre==6){//若为结束符以后不考虑位置
						jsptext.append(buf);
					}else if("script".equalsIgnoreCase(tag.toString())){
						// The opening script tag is already in buf. beautifyScript adds the
						// cleaned body and the closing tag and returns the index after them.
						i=beautifyScript(src, buf, i);
						jsptext.append(buf);
					}else{
						map = parseAttribute(buf);
						// nextPosition may move i forward to skip designer markup that the
						// renderer replaces, such as tab tables and checkbox lists.
						i=nextPosition(map, i); //仅仅用在tab/checkbox/checkboxList上 查找字符串
						ss=handleAttribute(map);
						jsptext.append(ss);
					}
				   buf = new StringBuffer();
				   pre = 9; //结束标签
				    break;
				case '"' : while (i<src.length()-1){char c1=src.charAt(i++);buf.append(c1);if (c1=='"') break;}
					continue;
				case '\'' :while (i<src.length()-1){ char c1=src.charAt(i++);buf.append(c1);if (c1=='\'') break;}
					continue;
				default: if (pre==0 || pre==6) tag.append(c);
			}
		}
		if (!nojsp){
			addBillScript();
		}
		return epage;
	}
	
	private String getInitFieldScript(Field field){
		StringBuffer buf=new StringBuffer(500);
		buf.append("setObjectValue(\"").append(field.getCtrlname()).append("\",\"").append(field.getCtrltype())
		.append("\",rec.").append(field.getFieldname()).append(");");
		return buf.toString();
	}
	
	private String getFieldValueScript(Field field){
		StringBuffer buf=new StringBuffer(500);
		buf.append(field.getFieldname()).append(":$val(\"").append(field.getCtrlname()).append("\",\"")
			.append(field.getCtrltype()).append("\")");
		return buf.toString();
	}
	
	/**
	 * Appends one script block built from epage's tables. It defines encodeGridData and
	 * fetchData(dataset, option), which loads a dataset and copies its first record into the bound
	 * controls. It also defines _encodeData, which stores each table's data as JSON in the element
	 * $obj finds by the table's dsid, with _flag 1 for new and 2 for update. buf collects function
	 * text, data the body of _encodeData, and json the filter fields.
	 */
	private void addBillScript(){
		jsptext.append("\n\n");
		StringBuffer buf=new StringBuffer(500),json=new StringBuffer(500),data=new StringBuffer(200);
		buf.append("function encodeGridData(gridid){ var objArray=[];")
			.append("var store = Ext.getCmp(gridid).getStore();")
			.append("var total= store.getCount(); for (i=0; i< total; i++){")
			.append("var r = store.getAt(i); if (r.dirty || r.get(\"_flag\")==1){")
			.append("objArray[objArray.length]=r.data;}} return objArray;}\n");
		buf.append("function fetchData(dataset,option){if (!dataset || dataset=='') return;")
			.append(" var data = loadDataset(_formcode,dataset,option); if (data == null) return;")
			.append(" var rec = data[0];");		
		Table table;
		Field field;
		int ix = 0;
		while (ix < epage.tbsize()){			
			StringBuffer sb = new StringBuffer(100);	
			StringBuffer sb1 = new StringBuffer(200);	
			table = epage.getTable(ix++);
			
			String gridID=table.getGridid();
			// Grid-backed tables that are not read-only encode the store's dirty rows and rows
			// whose _flag is 1.
			if (gridID!=null && gridID.length()>0 && !table.isReadonly()){
				data.append("$obj(\"").append(table.getDsid()).append("\").value=Ext.encode(encodeGridData('")
					.append(gridID).append("'));");
			}			
			
			FieldSet fs = table.getFields();
			for (int i=0;i<fs.size();i++){
				field=fs.getField(i);
				// Filter fields go into queryfields whether or not they are bound; only data-item
				// fields (type 0) with a bound control get fill and read scripts.
				if (field.isFilter()){
					if (json.length()>0) json.append(",");
					json.append(field.toJson());
				}
				if (field.getCtrlname()==null || field.getFieldtype()!=0){
					continue;
				}
				// For field amount bound to control c1 of type text, sb1 gets
				// setObjectValue("c1","text",rec.amount); and sb gets amount:$val("c1","text").
				sb1.append(this.getInitFieldScript(field));
				if (sb.length()>0){
					sb.append(",").append(this.getFieldValueScript(field));
				}else 
					sb.append(this.getFieldValueScript(field));
			}
			if(sb.length()>0){
				// The form's record is the document: a key no control shows is the page's resourceId.
				if (table.keyField()!=null && table.keyField().getCtrlname()==null)
					sb.append(",").append(table.keyField().getFieldname()).append(":$val(\"resourceId\")");
				// Example output:
				// $obj("d1").value=Ext.encode([{_flag:flag,amount:$val("c1","text")}]); where flag
				// is the local that _encodeData sets.
				data.append("$obj(\"").append(table.getDsid()).append("\").value=Ext.encode([{_flag:flag,")
					.append(sb).append("}]);");
			}
			if (sb1.length()>0){
				// Adds the per-dataset branch of fetchData. Tables without a bound data-item field
				// get none, and so no update-mode init call either.
				buf.append(" if (dataset=='").append(table.getDsid()).append("') {").append(sb1).append("}");
				// In update mode the page's data init fills the form from its record, keyed by the page's resourceId.
				if (table.keyField()!=null)
					addInitExt("if($obj('todo',1).value=='update')fetchData('"+table.getDsid()+"',{where:'where "+table.keyField().getFieldname()+"=?',params:$val('resourceId')});");
			}
		}
		// Closes fetchData, which calls formatFormDouble and returns the loaded rows.
		buf.append(";formatFormDouble();return data}\n");
		buf.append("function _encodeData(){var flag = 1; if ($obj('todo',1).value=='update') flag=2;")
			.append(data).append("}\n");
		// Closes the onReady callback and _defInitData opened by addInitExt, running
		// _afterBodyLoad after the init fragments; with no fragments, _afterBodyLoad is attached
		// directly.
		if (initext!=null){
			initext.append("_afterBodyLoad();});}\n");
			buf.append(initext);
		}else{
			buf.append("attachLoad('_afterBodyLoad()');\n");
		}
		if (json.length()>0){
			buf.append("\nvar queryfields=[").append(json).append("];\n");
		}
		buf.append("var _wordtag=[").append(wordtag).append("];\n");
		buf.append("var _exceltag=[").append(exceltag).append("]\n");
		jsptext.append("\n\n<script language=\"javascript\" defer>\n").append(buf).append("</script>\n\n");
	}

	/**
	 * Binds a control to its dataset field by recording the tag's id and controltype on the Field;
	 * addBillScript later uses them for the fill and read scripts. Tags lacking any of the four
	 * attributes are ignored. A dataset or field that buildDataSet did not create raises
	 * WebFormException and stops generation.
	 */
	protected void saveFieldCtrlmsg(HashMap<String, String> map){
		String tableid = map.get("dataset");
		String fieldname = map.get("field");
		String ctrlname = map.get("id");
		String ctrltype = map.get("controltype");
		if (tableid==null || fieldname==null || ctrlname==null || ctrltype==null)
			return;
		
		Table table=epage.getTableById(tableid);
		if (table==null){
			throw new WebFormException("【"+ctrlname+"】控件绑定的数据集【"+tableid+"】不存在!");
		}
		Field field=table.getField(fieldname);
		if (field==null){
			throw new WebFormException("【"+ctrlname+"】控件绑定的数据集字段【"+fieldname+"】不存在!");
		}
		field.setCtrlname(ctrlname);
		field.setCtrltype(ctrltype);
	}
	
	//记录标签名称和标签分类
	protected void buildExpJson(HashMap<String, String> map){
		String wt = map.get("wordtag"),et = map.get("exceltag");
		if (wt==null && et==null) return;
		String id=map.get("id"),type=map.get("controltype");
		if (id==null || id.length()==0) return;
		if (wt!=null){
			if (wordtag.length()>0) wordtag.append(",");
			wordtag.append("{id:'").append(id).append("',type:'").append(type).append("',bookmark:'")
				.append(wt).append("'}");
		}
		if (et!=null){
			if (exceltag.length()>0) exceltag.append(",");			
			exceltag.append("{id:'").append(id).append("',type:'").append(type).append("',bookmark:'")
				.append(et).append("'}");
		}
	}
		
	protected String handleAttribute(HashMap<String, String> map){
		// Binding runs in both modes; with nojsp nothing is rendered and null is returned.
		saveFieldCtrlmsg(map);
		
		if (nojsp) return null;
		
		buildExpJson(map);
		return composeTag(map);
	}
	
	//解析style属性,成为一个 HashMap
	public HashMap<String,String> style2Map(String style){
		HashMap<String, String> map=new HashMap<String, String>();
		int i=0;
		String key="";
		char c;
		StringBuffer buf=new StringBuffer();
		while (i<style.length()){
			c=style.charAt(i++);
			switch (c){
				case ' ': continue;
				case ':':key=buf.toString().toLowerCase();
						buf=new StringBuffer();
						break;
				case ';':map.put(key, buf.toString());
						key="";
						buf=new StringBuffer();
						break;
				default:buf.append(c);
			}
		}
		if (key.length()>0)
			map.put(key, buf.toString());
		return map;
	}
	//HashMap转Style属性
	public String map2Style(HashMap<String, String> map){
		if (map==null || map.size()==0) return "";
		StringBuffer buf=new StringBuffer(100);
		buf.append("style=\"");
		String key,val;
		Iterator it = map.keySet().iterator();
		while (it.hasNext()){
			key=(String)it.next();
			val=map.get(key);
			buf.append(key).append(":").append(val).append(";");
		}
		buf.append("\"");
		return buf.toString();
	}
	
	//获取style中的height和width属性值
	public String getStyleHW(String style){
		char c;
		StringBuffer buf=new StringBuffer();
		StringBuffer txt=new StringBuffer();
		int pre=0,i=0;
		while (i<style.length()){
			c=style.charAt(i++);
			switch (c){
				case ':':String s=buf.toString().trim();
						if ("height".equalsIgnoreCase(s) || "width".equalsIgnoreCase(s)){
							pre=1;
							txt.append(buf).append(c);
						}else 
							pre=0;
						buf=new StringBuffer();
						break;
				case ';':if (pre==1) txt.append(buf).append(c);
						buf=new StringBuffer();
						break;
				default:buf.append(c);
			}
		}
		if (pre==1)
			txt.append(buf);
		return txt.toString();
	}
	
	//获取style中的attribut一个属性的出现到下个属性为止,例如:attribut="postion" result="position:absolute;"
	public String getStyleAttribut(String style,String attribute){
		char c;
		StringBuffer buf=new StringBuffer();
		StringBuffer txt=new StringBuffer();
		int pre=0,i=0;
		while (i<style.length()){
			c=style.charAt(i++);
			switch (c){
				case ':':String s=buf.toString().trim();
						if (attribute.equalsIgnoreCase(s)){
							pre=1;
							txt.append(buf).append(c);
						}else 
							pre=0;
						buf=new StringBuffer();
						break;
				case ';':if (pre==1) txt.append(buf).append(c);
						buf=new StringBuffer();
						break;
				default:buf.append(c);
			}
		}
		if (pre==1)
			txt.append(buf);
		return txt.toString();
	}
	//去除style中的某个属性的出现到下个属性为止，如：attribut="position", result="width:30px;height=20px;"
	public String removeStyleAttribute(String style,String attribute){
		char c;
		StringBuffer buf=new StringBuffer();
		StringBuffer txt=new StringBuffer();
		int pre=0,i=0;
		while (i<style.length()){
			c=style.charAt(i++);
			switch (c){
				case ':':String s=buf.toString().trim();
						if (!attribute.equalsIgnoreCase(s)){
							pre=1;
							txt.append(buf).append(c);
						}else 
							pre=0;
						buf=new StringBuffer();
						break;
				case ';':if (pre==1) txt.append(buf).append(c);
						buf=new StringBuffer();
						break;
				default:buf.append(c);
			}
		}
		if (pre==1)
			txt.append(buf);
		return txt.toString();
	}
	
	/**
	 * Returns the index where scanning resumes after a tag. The flow test is a substring search in
	 * the text "route,opition,node", not a list lookup. All the end markers below are matched
	 * case-sensitively in upper case.
	 */
	private int nextPosition(HashMap<String, String> map,int curIndex){
		StringBuffer src=this.djtext;
		int newpos=curIndex;
		String ctrltype=map.get("controltype"); 
		if (ctrltype!=null && "route,opition,node".indexOf(ctrltype)!=-1){
			epage.setBindflow(true);
		}
		String tag=map.get("_tag_name");
		if ("tab".equals(ctrltype)){
			//tab 回退到处理完标签属性位置的下一个位置 开始循环标签中的属性值部分 直到遇到tab结束标签 将newpos赋给指针
			if (nojsp){
				return src.indexOf("</TABLE>", newpos);
			}
			// The tab's titles, id and placement go on cache for the renderers. The placement is
			// static only when the style's position contains static, otherwise absolute. Scanning
			// then jumps past "</TABLE>", so the designer's tab table is not copied.
			DTabPane tp=new DTabPane();
			tp.setPagetitles(this.getTabPageTitle(curIndex));
			tp.setTabpaneid(map.get("id"));
			String position=this.getStyleAttribut(parseNull(map.get("style")), "position");
			String pos="absolute";
			if (position!=null && position.indexOf("static") !=-1){
				pos="static";
			}
			tp.setPosition(pos);
			this.pushCache(tp);
			newpos=src.indexOf("</TABLE>", newpos)+8;
		}else if ("?xml:namespace".equals(tag)){
			//xml标签丢弃
			map.clear();
		}else if ("checkboxlist".equals(ctrltype) || "radiolist".equals(ctrltype)){
			// Resumes at the list's "</DIV>" so the options inside are not copied; the "</DIV>"
			// itself is then copied as a closing tag.
			newpos=djtext.indexOf("</DIV>",curIndex);
		}else if ("checkbox".equalsIgnoreCase(ctrltype)){
			// A checkbox resumes at the next "<SPAN>", which is then scanned as a normal tag.
			newpos=djtext.indexOf("<SPAN>",curIndex);
		}
		return newpos;
	}
	
	/**
	 * Per-tab-control state kept on cache for renderers. pix indexes the titles, and getTabpageid
	 * yields tabPage0, tabPage1 and so on as incPix advances it. isExhausted compares pix with the
	 * length of the title array.
	 */
	static class DTabPane{
		private String tabpaneid;
		/**
		 * setPagetitles replaces this array; the ten initial slots apply only if titles are never
		 * set.
		 */
		private String[] titles=new String[10];
		private int pix;
		private String position;

		public String getPosition() {
			return position;
		}
		public void setPosition(String position) {
			this.position = position;
		}

		public void incPix(){
			pix++;
		}
		
		public void reset(){
			pix=0;
		}
		
		public boolean isExhausted(){
			if (pix==titles.length) return true;
			return false;
		}
		
		public String getTabpaneid() {
			return tabpaneid;
		}

		public void setTabpaneid(String tabpaneid) {
			this.tabpaneid = tabpaneid;
		}

		public String getTabpageid(){
			return "tabPage"+pix;
		}
		
		public String getPagetitle(){
			return titles[pix];
		}

		public void setPagetitles(String[] titles) {
			this.titles = titles;
		}
		
	}
	
	/**
	 * Chooses the renderer by controltype, or by the lower-cased tag name when controltype is
	 * empty; a plain <TEXTAREA> looks up textarea. A new instance is created for each tag and
	 * given this builder and the map. Exceptions are printed, and null is returned when creation
	 * itself fails.
	 */
	private HtmlService getHtmlService(HashMap<String, String> map){
		String ctrltype=map.get("controltype");
		String tag=map.get("_tag_name").toLowerCase();
		if (ctrltype==null || ctrltype.length()==0)
			ctrltype=tag;
		
		HtmlService hs=null;
		try{
			if (typemap.containsKey(ctrltype))
				//通过  加载resolveclass类对动态改变后的hs赋值input.formtag  textarea.formtag
				hs=(HtmlService)typemap.get(ctrltype).newInstance();
			else
				hs=new HtmServImpl();
			hs.setContext(this,map);
		}catch (Exception e){
			e.printStackTrace();
		}
		return hs;
	}

	/**
	 * A dataset and field-name pair read back from the top of cache through getDCtrldata.
	 */
	static class DCtrldata{
		private String fieldname;
		private String dataset;
		public String getDataset() {
			return dataset;
		}
		public void setDataset(String dataset) {
			this.dataset = dataset;
		}
		public String getFieldname() {
			return fieldname;
		}
		public void setFieldname(String fieldname) {
			this.fieldname = fieldname;
		}
	}

	/**
	 * Returns the static map that all builders share; a map set through setTypemap holds until the
	 * next constructor call rebuilds it.
	 */
	public static HashMap<String, Class> getTypemap() {
		return typemap;
	}
	public static void setTypemap(HashMap<String, Class> typemap) {
		PageBuilder.typemap = typemap;
	}

	public Stack<Object> getCache() {
		return cache;
	}
	public void setCache(Stack<Object> cache) {
		this.cache = cache;
	}
	
	public WebPage getEpage() {
		return epage;
	}

	public void setEpage(WebPage epage) {
		this.epage = epage;
	}

	public String getSavepath() {
		return savepath;
	}

	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}
	
	/**
	 * 获取动态嵌入的页面库
	 */
	public StringBuffer getLib(String type){
		// Entries are separated by ';'. Splitting "a.js;&#13;b.js" leaves a "&#13" fragment, which
		// is skipped along with empty entries. Any unrecognised type returns otherlib unchanged.
		StringBuffer strLib = new StringBuffer("");
		if("JAVALIB".equals(type)){
			if(javalib != null){
				String[] arr = javalib.split(";");
				String lib = null;
				StringBuffer javaImport = null;
				for(int i = 0;i < arr.length;i++){
					lib = arr[i];
					if(lib != null && !"".equals(lib) && !"&#13".equals(lib) && !"&#10".equals(lib)){
						// Each Java entry becomes a page import directive, so java.util.List gives
						// <%@ page import="java.util.List" %>.
						javaImport = new StringBuffer("\n<%@ page import=");
						javaImport.append('"').append(lib).append('"');
						javaImport.append(" %>");
						strLib.append(javaImport);
					}
				}
			}else{
				return strLib;
			}
		}else if("JSLIB".equals(type)){
			if(jslib != null){
				String[] arr = jslib.split(";");
				String lib = null;
				StringBuffer jsImport = null;
				for(int i = 0;i < arr.length;i++){
					lib = arr[i];
					if(lib != null && !"".equals(lib) && !"&#13".equals(lib) && !"&#10".equals(lib)){
						// Script and style paths are prefixed with the JSP's baseURL expression,
						// so js/a.js gives src="<%=baseURL%>/js/a.js".
						jsImport = new StringBuffer("\n<script type=\"text/javascript\" src=\"<%=baseURL%>/");
						jsImport.append(lib);
						jsImport.append("\"></script>");
						strLib.append(jsImport);
					}
				}
			}else{
				return strLib;
			}
		}else if("CSSLIB".equals(type)){
			if(csslib != null){
				String[] arr = csslib.split(";");
				String lib = null;
				StringBuffer cssImport = null;
				for(int i = 0;i < arr.length;i++){
					lib = arr[i];
					if(lib != null && !"".equals(lib)  && !"&#13".equals(lib) && !"&#10".equals(lib)){
						cssImport = new StringBuffer("\n<link rel=\"stylesheet\" type=\"text/css\" href=\"<%=baseURL%>/");
						cssImport.append(lib);
						cssImport.append("\"/>");
						strLib.append(cssImport);
					}
				}
			}else{
				return strLib;
			}
		}else{
			if(otherlib != null){
				strLib.append("\n").append(otherlib);
			}else{
				return strLib;
			}
		}
		return strLib;
	}

	public String getJslib() {
		return jslib;
	}

	public void setJslib(String jslib) {
		this.jslib = jslib;
	}

	public String getCsslib() {
		return csslib;
	}

	public void setCsslib(String csslib) {
		this.csslib = csslib;
	}

	public String getJavalib() {
		return javalib;
	}

	public void setJavalib(String javalib) {
		this.javalib = javalib;
	}

}
