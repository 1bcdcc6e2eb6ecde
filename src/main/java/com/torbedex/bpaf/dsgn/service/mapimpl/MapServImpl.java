/*
 * Renders one designer element, held as a string attribute map, into markup text. setContext must
 * be called first. It supplies the builder mb, which holds the page, the form service and the
 * layout state, and the map that every helper reads and changes in place. composeTag writes the
 * tag name plus the attributes left after removeCtrlmsg. Subclasses override it and reuse layout,
 * _attr and parseAction.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.MapService;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public class MapServImpl implements MapService, Attribute{
	protected Logger logger = Logger.getLogger(this.getClass());
	protected MapBuilder mb; 	// context
	protected HashMap<String,String> map;	// context

//	解析事件串，生成action与href属性
	protected String parseAction(String event){
		if(event == null || event.length()==0) return "";
		
		PatternCompiler compiler = new Perl5Compiler();
		Pattern pattern = null;
		PatternMatcher matcher = new Perl5Matcher();
		try {
			pattern = compiler.compile("[^(^)^,^']+");
		}catch(MalformedPatternException e){
			e.printStackTrace();
			return "";
		}
		PatternMatcherInput input = new PatternMatcherInput(event);
		StringBuffer buf = new StringBuffer();
		int i = 0;
		while(matcher.contains(input,pattern)){
			String result=matcher.getMatch().toString();
			if(result.startsWith("formcode://")){
				result = mb.getMapformService().formCode2URL(result);
			}
			if(i==0) 
				buf.append("action=\"").append(result).append("\" href=\"");
			else if(i==1)
				buf.append(result);
			else
				buf.append(",").append(result);
				
			i++;
		}
		buf.append("\" ");
		return buf.toString();	
	}
	/**
	 * For example, _attr("width") returns width="<mapped value>" plus a space, with an empty value
	 * when the key is missing.
	 */
	protected String _attr(String attr){
		if(attr == null || attr.length()==0) return "";
		String str = map.get(attr);
		StringBuffer buf = new StringBuffer(attr).append("=\"");
		if(str != null) buf.append(str);
		buf.append("\" ");
		return buf.toString();
	}
	protected Field getField(){
		String dataset = map.get("dataset");
		String fieldname = map.get("field");
		return getField(dataset,fieldname);
	}
	protected Field getField(String dataset,String fieldname){
		if(fieldname==null||dataset==null||fieldname.length()==0||dataset.length()==0) return null;
		Field field = null;
		try{
			// Any failure in the page lookup, such as an unknown dataset id, is logged and returns
			// null, just as a missing name does.
			field = mb.getEpage().getTableById(dataset).getField(fieldname);
		}catch(Exception e){
			logger.error(fieldname+"-数据源定义错误。");
		}
		return field;
	}
	/**
	 * Removes design-time drag, resize and binding keys from the shared map, so later readers of
	 * the map no longer see them.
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
		map.remove("title");
		map.remove("wordtag");
		map.remove("exceltag");
		map.remove("class");
		String vtitle = map.get("vtitle");
		// A non-empty vtitle becomes the written title, in place of the title removed above.
		if(vtitle != null && !"".equalsIgnoreCase(vtitle)) map.put("title", vtitle);
		map.remove("vtitle");
	}
	protected String map2xml(){
		StringBuffer buf = new StringBuffer();
		// _tag_name is read here because removeCtrlmsg deletes it next.
		buf.append("\r\n<").append(
				map.get("_tag_name").toLowerCase());
		removeCtrlmsg();
		Iterator it = map.keySet().iterator();
		while(it.hasNext()){
			String key = (String)it.next();
			if(key==null) continue;
			String val = map.get(key);
			if(val != null){
				buf.append(' ').append(key).append("=").append('"').append(val)
					.append('"');
			}	
		}
		buf.append(">");
		return buf.toString();
	}

	public String composeTag() {
		if(map.isEmpty()) return "";
		return map2xml();
	}
	public void setContext(MapBuilder mb,HashMap<String,String>map){
		this.mb = mb;
		this.map = map;
	}
	public String nvl(Object obj){
		if(obj==null) return "";
		return (String)obj;
	}
	//构造布局属性
	protected String layout(){
		// Consumes the builder's layout state. nl="1" appears only on the first call after a
		// newline is flagged, and colspan resets to 0, so a second call gives only cl="0".
		StringBuffer s = new StringBuffer("");
		if(mb.isNewline()){
			s.append(" nl=\"1\"");
			mb.setNewline(false);
		}
		s.append(" cl=\"").append(mb.getColspan()).append("\"");
		mb.setColspan(0);
		return s.toString();
	}
}
