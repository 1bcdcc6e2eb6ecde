/*
 * Builds a three-level css/style/class tree from flat keyed strings, renders it as XML or as CSS
 * file text, and turns raw CSS text back into that XML form. Callers first set the UmCss record,
 * then fill the three maps with putCss, putStyle and putClass. convert splits each key on
 * underscores to find node ids, and uses the key text after css, style or class as the name of a
 * String setter called by reflection. getXMLStr and getCssStr rebuild the tree through convert on
 * every call and walk it with sort, which orders siblings by their order property. str2Xml strips
 * comments, can rewrite url() paths, and emits one class element per rule followed by two template
 * files.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.common.vo.XmlClass;
import com.torbedex.bpaf.common.vo.XmlCss;
import com.torbedex.bpaf.common.vo.XmlStyle;
import com.torbedex.urms.core.model.UmCss;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ----------------------------------------------------------------
 * 应用CSS样式转换为XML内容
 * ----------------------------------------------------------------
 * 使用说明：
 * 
 * 1、创建 helper对象
 * CssDefHelper helper = new CssDefHelper();
 * 2、设置 对应的css对象
 * helper.setUmCss(umCss);
 * 3、创建 css内容、style内容和class内容
 *    如果格式正确，系统会自动匹配：
 * 	   css: cssxxxx_ 如： cssMessage_33300000001
 *  style: stylexxxx_ 如  styleMessage_33300000001_1
 *  class: classxxxx_ 如：classXxxx
 *  
 *  调用类似如下方法：
 *  helper.putCss("cssXxxx_33300000001", "xxxxx");
 *  helper.putStyle("styleXxxx_33300000001_1", "xxxxx");
 *  helper.putClass("classXxxx_33300000001_1_2", "xxxxx");
 *  
 * 4、创建 attribute内容属性名，属性值
 *  
 *  调用类似如下方法：
 *  helper.putAttribute("Xxxx", "xxxxx");
 */
public class CssDefHelper {
	
	/**
	 * Keys look like cssFile_<cssId>; convert reads the text before the first underscore as the
	 * property and the next part as the css node id.
	 */
	public Map cssMap = new HashMap();
	/**
	 * Keys look like styleName_<cssId>_<styleId>; the css id must also have an entry in cssMap so
	 * convert can find the parent node.
	 */
	public Map styleMap = new HashMap();
	/**
	 * Keys look like classValue_<cssId>_<styleId>_<classId>; both parent ids must already be
	 * defined through the other two maps.
	 */
	public Map classMap = new HashMap();
	
	/**
	 * Supplies the css name, code and file path; it must be set before any rendering or writing
	 * method, since they dereference it.
	 */
	private UmCss umCss;
	
	/**
	 * Paths under the servlet context root; str2Xml appends the contents of these files verbatim
	 * after the generated css element.
	 */
	private static final String BPAF_Template = "/css/xml/BPAF_Template.xml";
	private static final String Button_Template = "/css/xml/Button_Template.xml";
	
	/**
	 * 取得xml字符串
	 * @return
	 */
	public String getXMLStr(){
		// The header declares GBK, so whoever writes the returned string must encode it as GBK.
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<cssstyle name=\"" + umCss.getCssname() + "\">\n");
		//排序
		Map map = convert();
		Object[] objCssArr = sort(map);
		for (int i = 0; i < objCssArr.length; i++) {
			XmlCss xmlCss = (XmlCss)objCssArr[i];
			sb.append("\t<css id=\"" + xmlCss.getId() + "\" name=\"" + xmlCss.getName() + "\" order=\"" + xmlCss.getOrder() + "\" file=\"" + xmlCss.getFile() +"\"" + "  desc=\"" + xmlCss.getDesc() +"\">\n");
			Map styleMap = xmlCss.getChildren();
			Object[] objStyleArr = sort(styleMap);
			for (int j = 0; j < objStyleArr.length; j++) {
				XmlStyle xmlStyle = (XmlStyle)objStyleArr[j];
				sb.append("\t\t<style id=\"" + xmlStyle.getId() + "\" name=\"" + xmlStyle.getName() + "\" order=\"" + xmlStyle.getOrder()  +"\"" + "  desc=\"" + xmlStyle.getDesc() +"\">\n");
				Map classMap = xmlStyle.getChildren();
				Object[] objClassArr = sort(classMap);
				for (int k = 0; k < objClassArr.length; k++) {
					XmlClass xmlClass = (XmlClass)objClassArr[k];
					// Only code and value pass through escapeXml; clean inside convert has already
					// turned their double quotes into apostrophes, so they cannot end the
					// attribute early.
					sb.append("\t\t\t<class id=\"" + xmlClass.getId() + "\" code=\"" + escapeXml(xmlClass.getCode()) + "\" name=\"" + xmlClass.getName() + "\" order=\"" + xmlClass.getOrder()  +"\"" + "  value=\"" + escapeXml(xmlClass.getValue()) +"\"" +" desc=\"" + xmlClass.getDesc() +"\">\n");
					sb.append("\t\t\t</class>\n");
				}
				sb.append("\t\t</style>\n");
			}
			sb.append("\t</css>\n");
		}
		sb.append("</cssstyle>\n");
		
		return sb.toString();
	}
	
	/**
	 * 返回由css内容生成的xml
	 * @return
	 */
	public String saveAs(){
    	// getCssStr gives every css node the same file name, cssfile_<csscode>.css, so the map
    	// holds at most one entry and taking the first key loses nothing.
    	Map map = getCssStr();
    	Set keySet = map.keySet();
		Iterator iter = keySet.iterator();
		if(iter.hasNext()){
			String key = (String)iter.next();
			String value = (String)map.get(key);
			// With isTran false the url() paths are kept; str2Xml also strips the timestamp
			// comments that getCssStr writes.
			value = str2Xml(value,false);
			
			return value;
		}
		
		// Reached when no css entries were put.
		return "";
		
	}
	
	/**
	 * 取得css内容，按照css文件放置在map里
	 * key: 文件名 如cssfile_1.css
	 * value: 文件内容
	 * @return
	 */
	public Map getCssStr(){
		Map returnMap = new HashMap(); //返回的map
		
		StringBuffer sb;
		Map map = convert();
		//排序
		Object[] objCssArr = sort(map);
		for (int i = 0; i < objCssArr.length; i++) {
			XmlCss xmlCss = (XmlCss)objCssArr[i];
			sb = new StringBuffer("");
			// Each css node's block starts with a timestamp comment in the platform's default
			// locale format.
			sb.append("/*" + new Date().toLocaleString() + "*/");
			sb.append("\n\n");
			String file = xmlCss.getFile();
			
			Map styleMap = xmlCss.getChildren();
			Object[] objStyleArr = sort(styleMap);
			for (int j = 0; j < objStyleArr.length; j++) {
				XmlStyle xmlStyle = (XmlStyle)objStyleArr[j];
				Map classMap = xmlStyle.getChildren();
				Object[] objClassArr = sort(classMap);
				for (int k = 0; k < objClassArr.length; k++) {
					XmlClass xmlClass = (XmlClass)objClassArr[k];
					// Each class becomes one rule line; for example, code ".btn" and value
					// "color:red" give ".btn {color:red}".
					sb.append(xmlClass.getCode() + " {" + xmlClass.getValue() + "}" +"\n");
				}
			}
			// The name comes from the css code alone, not the node's own file property, so the
			// blocks of several css nodes are concatenated in sorted order under one key.
			file = "cssfile_" + umCss.getCsscode() + ".css";
			if(returnMap.containsKey(file)){
				String str = (String)returnMap.get(file);
				str = str + sb.toString();
				returnMap.put(file, str);
			}else{
				returnMap.put(file, sb.toString());
			}
		}
		
		return returnMap;
	}
	
	
	/**
	 * css style class属性和属性值的转换
	 * @return
	 */
	public Map convert(){
		// Maps css id to XmlCss; styles and classes hang below it in getChildren maps keyed by
		// style id and class id.
		Map resultMap = new HashMap();
		
		Set keySet = cssMap.keySet();
		Iterator iter = keySet.iterator();
		while (iter.hasNext()) {
			String key = (String)iter.next();
			String value = (String)cssMap.get(key);
			
			value = clean(value);
			
			String[] keyArr = key.split("_");
			// Keys without an underscore are ignored.
			if(keyArr==null || keyArr.length<2)continue;
			XmlCss xmlCss = null;
			if(resultMap.containsKey(keyArr[1])){
				xmlCss = (XmlCss)resultMap.get(keyArr[1]);
			}else{
				xmlCss = new XmlCss();
			}
			// Example: key "cssName_333" gives keyArr ["cssName","333"] and propName "name", so
			// setName receives the cleaned value on the node for id "333".
			String propName = keyArr[0].substring(keyArr[0].indexOf("css")+"css".length());
			propName = propName.toLowerCase();
			
			setProperty(xmlCss,propName,value);
			
			// Storing the node back under its id keeps one node per id, however many properties
			// are put for it.
			resultMap.remove(keyArr[1]);
			resultMap.put(keyArr[1], xmlCss);
		}
		
		// Styles are read only after every css node exists, and classes only after every style, so
		// the order in which the three maps were filled does not matter.
		keySet = styleMap.keySet();
		Iterator iter1 = keySet.iterator();
		while (iter1.hasNext()) {
			String key = (String)iter1.next();
			String value = (String)styleMap.get(key);
			
			value = clean(value);
			
			String[] keyArr = key.split("_");
			if(keyArr==null || keyArr.length<3)continue;
			// The css id must have a css entry; otherwise xmlCss is null here.
			XmlCss xmlCss = (XmlCss)resultMap.get(keyArr[1]);
			Map children = xmlCss.getChildren();
			XmlStyle xmlStyle = null;
			if(children.containsKey(keyArr[2])){
				xmlStyle = (XmlStyle)children.get(keyArr[2]);
			}else{
				xmlStyle = new XmlStyle();
				xmlStyle.setParent(xmlCss);
			}
			
			// Example: "styleOrder_333_1" sets order on style "1" of css "333".
			String propName = keyArr[0].substring(keyArr[0].indexOf("style")+"style".length());
			propName = propName.toLowerCase();
			setProperty(xmlStyle,propName,value);
			
			children.remove(keyArr[2]);
			children.put(keyArr[2], xmlStyle);
		}
		
		keySet = classMap.keySet();
		Iterator iter2 = keySet.iterator();
		while (iter2.hasNext()) {
			String key = (String)iter2.next();
			String value = (String)classMap.get(key);
			
			value = clean(value);
			
			String[] keyArr = key.split("_");
			// Example: "classCode_333_1_2" sets code on class "2" of style "1" in css "333"; that
			// style must already exist.
			if(keyArr==null || keyArr.length<4)continue;
			XmlCss xmlCss = (XmlCss)resultMap.get(keyArr[1]);
			Map styleMap = xmlCss.getChildren();
			XmlStyle xmlStyle = (XmlStyle)styleMap.get(keyArr[2]);
			Map children = xmlStyle.getChildren();
			
			XmlClass xmlClass = null;
			if(children.containsKey(keyArr[3])){
				xmlClass = (XmlClass)children.get(keyArr[3]);
			}else{
				xmlClass = new XmlClass();
				xmlClass.setParent(xmlStyle);
			}
			
			// toLowerCase applies to the whole suffix, so classCode maps to setCode, but a
			// multi-word name such as classFileName would look up setFilename.
			String propName = keyArr[0].substring(keyArr[0].indexOf("class")+"class".length());
			propName = propName.toLowerCase();

			setProperty(xmlClass,propName,value);
			
			children.remove(keyArr[3]);
			children.put(keyArr[3], xmlClass);
		}
			
		return resultMap;
	}
	
	/**
	 * 创建css样式文件
	 */
	public void createCssFile(){
		Map cssMap = getCssStr();
		// Real file system path of the web application root; every written file must also stay
		// inside it.
		String baseURL = SpringHelper.getServletContext().getRealPath(File.separator);
		String filePath = FileHelper.createFolders(baseURL, umCss.getCssfilepath());
		
		Set keySet = cssMap.keySet();
		Iterator iter = keySet.iterator();
		while (iter.hasNext()) {
			String key = (String)iter.next();
			String content = (String)cssMap.get(key);
			try {
				File target = new File(filePath + File.separator + key);
				// The check compares canonical paths, so a target that resolves outside the root,
				// for example through ".." in the configured path, is logged and skipped.
				if(!isInsideFolder(baseURL, target)){
					System.err.println("css file path invalid：" + target.getPath());
					continue;
				}
				FileHelper.createFile(filePath + File.separator + key, content);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		
	}
	
	/**
	 * 判断文件是否位于指定目录之下
	 * @param base 目录
	 * @param file 文件
	 * @return boolean
	 */
	private static boolean isInsideFolder(String base, File file) throws IOException {
		// Canonical paths resolve ".." and symbolic links before the comparison; a null base
		// becomes the empty path, which resolves to the current working directory.
		String basePath = new File(base == null ? "" : base).getCanonicalPath();
		String path = file.getCanonicalPath();
		// The trailing separator makes "/web/app2/x" fail against base "/web/app" instead of
		// matching as a plain string prefix.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return path.startsWith(prefix);
	}
	
	/**
	 * 向对象中设值
	 * @param target Object 设置对象
	 * @param propertyName String 属性名(首字母小写)
	 * @param value 属性值
	 */
	public void setProperty(Object target, String propertyName, Object value){
		Class objCls = target.getClass();
		String methodName = "set" + propertyName.substring(0,1).toUpperCase() + propertyName.substring(1);
		
		try {
			// The setter is looked up by the value's runtime class, so each setter used here must
			// take a String; a missing setter is only printed and the value is dropped. An empty
			// propertyName makes substring(0,1) throw before the try.
			Method method = objCls.getMethod(methodName, value.getClass());
			method.invoke(target, value);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取得对象的值
	 * @param target  Object 设置对象
	 * @param propertyName  String 属性名(首字母小写)
	 * @return 属性值
	 */
	public static Object getProperty(Object target, String propertyName){
		
		Class objCls = target.getClass();
		String methodName = "get" + propertyName.substring(0,1).toUpperCase() + propertyName.substring(1);
		
		try {
			// Failures are printed and the method returns null.
			Method method = objCls.getMethod(methodName);
			return method.invoke(target);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 对map重新排序
	 * @param map
	 * @return Array值数组
	 */
	public Object[] sort(Map map){
		List lst = new ArrayList();
		Set keySet = map.keySet();
		Iterator iter = keySet.iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			Object value = map.get(key);
			lst.add(value);
		}
		
		Object[] objArr = lst.toArray();
		// Selection sort on the numeric order property, smallest first; keys of the map are
		// discarded and equal orders keep no guaranteed relative position.
		for (int i=0; i<objArr.length; i++) {
		    int min = i;
		    for (int j=i; j<objArr.length; j++) {
		    	Object objMin = objArr[min];
				Object objJ = objArr[j];
				
				int orderMin = 0;
				try {
					// getOrder must return a String because of the cast. Null or unparseable
					// orders count as 1000 for the current minimum and 1001 for the candidate, so
					// two of them never swap and both sort after numeric orders up to 1000;
					// "2","x","1" come out as "1","2","x".
					orderMin = Integer.parseInt((String)getProperty(objMin,"order"));
				} catch (NumberFormatException e) {
					orderMin = 1000;
				}
				
				int orderJ = 0;
				try {
					orderJ = Integer.parseInt((String)getProperty(objJ,"order"));
				} catch (NumberFormatException e) {
					orderJ = 1001;
				}
				
		    	if (orderMin > orderJ) {
		    		min = j;
		    	}
		    }
		    
		    if (min != i) {
		    	Object temp = objArr[i]; 
		    	objArr[i] = objArr[min];
		    	objArr[min] = temp;
		    }
		}
		
		return objArr;
	}
	
	/**************************************************************************/
	/* get, set 方法                                                                   */
	/**************************************************************************/

	public UmCss getUmCss() {
		return umCss;
	}

	public void setUmCss(UmCss umCss) {
		this.umCss = umCss;
	}
	
	public void putCss(String key, String value){
		this.cssMap.put(key, value);
	}
	
	public void putStyle(String key, String value){
		this.styleMap.put(key, value);
	}
	
	public void putClass(String key, String value){
		this.classMap.put(key, value);
	}
	
	public void putAttribute(String key, String value){
		
	}
	
	/**************************************************************************/
	/* 读取指定css，生成xml                                                     */
	/**************************************************************************/
	public String getXmlFromCss(InputStream in, String charset, boolean isTran){
		try {
			// Any read or conversion failure is printed and yields "".
			String str = FileHelper.readFile(in, charset);
			return str2Xml(str, isTran);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public String str2Xml(String str, boolean isTran){
		
		int index = -1;
		//清除掉备注信息
		while(true){
			index = str.indexOf("/*");
			if(index>-1){
				int ind = str.indexOf("*/", index);
				if(index<ind){
					String str1 = str.substring(0, index);
					String str2 = str.substring(ind+2,str.length());
					str = str1+str2;
				}else{
					//备注未结束
					break;
				}
							
			}else{
				break;
			}
		}
		
		//处理url(...)
		if(isTran){
			index = -1;
			StringBuffer temp = new StringBuffer("");
			String str1;
			String str2;
			String str3;
			while((index = str.indexOf("url(")) > -1){
				// Starting at the first ")" anywhere in the text, the loop moves forward to the
				// first ")" after "url(".
				int ind = str.indexOf(")");
				if(ind==-1)break;
				while(index>ind && ind>-1){
					ind = str.indexOf(")",ind+1);
				}
				if(ind==-1)break;
				// str1 keeps everything up to and including "url(", str2 is the raw path and str3
				// starts at the closing ")", so the rest is searched again for further url(
				// occurrences.
				str1 = str.substring(0, index+4);
				str2 = str.substring(index+4, ind);
				str3 = str.substring(ind);
				str2 = str2.replace('\'', ' ');
				str2 = str2.replace('"', ' ');
				str2 = str2.trim();
				
				int index2 = -1;
				// Each "../" prefix is dropped, then the first directory segment;
				// url('../images/bg.png') with css code C01 becomes url(image/C01/bg.png).
				while((index2 = str2.indexOf("..")) > -1 && index2+3<str2.length()){
					str2 = str2.substring(index2+3);
				}
				
				int secondIndex = str2.indexOf("/");
				if(secondIndex>-1)
					str2 = str2.substring(secondIndex+1);
				str2 = "image/" + umCss.getCsscode() + "/" + str2;
				
				
				temp.append(str1+str2);
				str = str3;
			}
			temp.append(str);
			str = temp.toString();

		}
		
		// The whole text is cleaned and escaped before splitting into rules, so selectors and
		// bodies are ready to sit inside double-quoted attributes.
		str = clean(str);
		str = escapeXml(str);
		
		//构造xml
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<cssstyle name=\"" + umCss.getCssname() + "\">\n");
		// Raw CSS always lands under one fixed css node and one style node, each with order 1.
		sb.append("\t<css id=\"appPage" + "\" name=\"" + "应用页面" + "\" order=\"1" + "\" file=\"cssfile_" + umCss.getCsscode() + ".css" +"\"" + "  desc=\"" + "应用页面风格" +"\">\n");
		sb.append("\t\t<style id=\"pageStyle" + "\" name=\"" + "应用页面样式" + "\" order=\"1" + "\"  desc=\"" + "应用页面样式" +"\">\n");
		
		index = -1;
		int order = 1;
		// Each "{...}" pair becomes a class whose id and code are the text before "{", including
		// whitespace left from the previous rule, with order counting from 1. "a{color:red}
		// b{x:1}" gives id "a" order 1, then id " b" order 2.
		while((index = str.indexOf("{")) > -1){
			int ind = str.indexOf("}");
			if(ind==-1)break;
			while(index>ind && ind>-1){
				ind = str.indexOf("}",ind+1);
			}
			if(ind==-1)break;
			
			String str1 = str.substring(0,index);
			String str2 = str.substring(index+1,ind);
			String str3 = str.substring(ind+1);
			
			sb.append("\t\t\t<class id=\"" + str1 + "\" code=\"" + str1 + "\" name=\"" + "" + "\" order=\"" + order +"\"" + "  " 
	        		 + " value=\"" + str2 +"\""  +" desc=\"" + "" +"\" />\n");
			order++;
			
			str = str3;
		}
		
        sb.append("\t\t</style>\n");
        sb.append("\t</css>\n");
        
        // The template files are read as UTF-8 and inserted as they are, before the closing root
        // element.
        String filePath = SpringHelper.getServletContext().getRealPath(File.separator) + BPAF_Template;
        File file = new File(filePath);
        String content = XMLHelper.readXML(file,"UTF-8");
        sb.append(content);
        
        filePath = SpringHelper.getServletContext().getRealPath(File.separator) + Button_Template;
        file = new File(filePath);
        content = XMLHelper.readXML(file,"UTF-8");
        sb.append(content);
        
        sb.append("</cssstyle>\n");
        
		return sb.toString();
	}
	
	/**
	 * 字符串处理
	 * @param str
	 * @return
	 */
	public String clean(String str){
		// Double quotes become apostrophes so values fit inside double-quoted XML attributes; line
		// breaks become spaces. A null input throws.
		str = str.replace('"', '\'');
		str = str.replace('\n', ' ');
		str = str.replace('\r', ' ');
		str = str.trim();
		
		return str;
	}
	
	/**
	 * 转义xml属性值中的 & 和 <
	 */
	private String escapeXml(String str){
		if(str==null)return str;
		// "&" must be replaced first, or the "&" produced by "&lt;" would be escaped again; quotes
		// and ">" are left unchanged.
		str = str.replaceAll("&", "&amp;");
		str = str.replaceAll("<", "&lt;");
		return str;
	}
	
	/**
	 * 判断css是否已存在
	 * @return boolean
	 */
	public static boolean isExistCssFile(String cssCode){
		if(cssCode==null||"".equals(cssCode))return false;
		// Checks <root>/css/style/<code>/cssfile_<code>.css, the file name getCssStr also builds;
		// a null or empty code returns false without touching the file system.
		String filePath = SpringHelper.getServletContext().getRealPath(File.separator) + File.separator
						  +"css" + File.separator
						  +"style" + File.separator
						  +cssCode + File.separator
						  +"cssfile_" + cssCode + ".css";		
		try {
			File file = new File(filePath);
			if(file.exists()){
				return true;
			}else{
				System.err.println("css file not exist：" + filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Only constructs an instance; nothing else runs.
	 */
	public static void main(String[] args) {
		new CssDefHelper();
	}
	
}
