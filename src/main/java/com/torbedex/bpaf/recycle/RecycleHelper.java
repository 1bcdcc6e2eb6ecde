/*
 * Loads recycle-bin type settings from recycle.xml inside the web application into two static
 * maps, then answers lookups from them. Each table element becomes a RecycleVO holding its title
 * and memo, keyed by its code attribute. Each category element maps its type attribute to a
 * comma-separated contain list of codes. The maps are filled when the class loads, through the
 * eagerly created instance. If loading fails, the error is logged and the maps stay empty or
 * partly filled.
 */
package com.torbedex.bpaf.recycle;

import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

public class RecycleHelper {
	private final String fileName = "/WEB-INF/classes/cfg/bpaf/recycle.xml";
	private static Map<String,RecycleVO> recycleMap = new HashMap<String,RecycleVO>();
	private static Map<String,String> categoryMap = new HashMap<String,String>();
	private static final Logger logger = Logger.getLogger(RecycleHelper.class);
	/**
	 * Created when the class loads, which runs init before any caller can obtain the instance.
	 */
	private static RecycleHelper helper = new RecycleHelper();

	private RecycleHelper() {
		init();
	}

	public static RecycleHelper getInstance() {
		if (helper == null)
			helper = new RecycleHelper();
		return helper;
	}

	/**
	 * Can be called again: it re-reads the file and overwrites entries with the same code or type,
	 * but never removes entries that have left the file.
	 */
	public void init() {
		try {
			File file = new File(FileHelper.getFileRealPath(fileName));
			Document doc = Dom4jHelper.loadXML(file);
			Element root = doc.getRootElement();
			
			List tableList = root.elements("table");
			for (Object obj : tableList) {
				Element table = (Element) obj;
				RecycleVO vo = new RecycleVO();
				vo.setCode(table.attributeValue("code"));
				vo.setTitle(table.attributeValue("title"));
				vo.setMemo(table.attributeValue("memo"));
				
				recycleMap.put(vo.getCode(), vo);
			}
			
			List categoryList = root.elements("category");
			for (Object obj : categoryList) {
				Element table = (Element) obj;
				categoryMap.put(table.attributeValue("type"), table.attributeValue("contain"));
			}

		} catch (Exception e) {
			logger.error("解析回收站配置文件出错", e);
		}
	}
	
	/**
	 * Maps each code to its memo, or to "" when the memo attribute is absent. A null list gives an
	 * empty map, and a code with no loaded entry throws NullPointerException.
	 */
	public HashMap<String, String> convert(List tableList) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (tableList != null) {
			for (Object table : tableList) {
				String type = (String) table;
				String text =  recycleMap.get(type).getMemo();
				
				map.put(type, text != null ? text : "");
			}
			return map;
		}
		return map;
	}
	
	/**
	 * An unknown type throws NullPointerException instead of returning null.
	 */
	public String getTitle(String type) {
		return recycleMap.get(type).getTitle();
	}
	
	/**
	 * Keeps the codes from module's contain list that also appear in objs, in the order of that
	 * list. A module with no category returns objs unchanged. For example, objs [A,B] with contain
	 * "B,C,A" yields [B,A].
	 */
	public Object[] getTypes(Object[] objs, String module) {
		String codes = categoryMap.get(module);
		if (codes == null)
			return objs;
		
		// Wrapping every code in commas, as ",A,B,", lets indexOf match whole codes only, so A
		// never matches AB.
		StringBuffer sb = new StringBuffer(",");
		for (Object o : objs) {
			String s = (String) o;
			sb.append(s).append(",");
		}
		String res = sb.toString();
		List<String> list = new ArrayList<String>();
		for (String s : codes.split(",")) {
			if (res.indexOf("," + s + ",") != -1)
				list.add(s);
		}
		return list.toArray();
	}
}
