/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: HTML to text for exports and tooltips, and the ORDER BY clause of a sort map.
 */
package com.torbedex.components.customtable.ecside.util;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class ECSideUtils {
	/** Sort map key whose value is the alias put in front of every sorted property. */
	public static final String ORDER_PREFIX = "ORDER_PREFIX";

	private ECSideUtils() {
	}

	/**
	 * The text of an HTML fragment: tags dropped, entities decoded, runs of white space made one
	 * space.
	 */
	public static String HTMLToTEXT(String html) {
		if (html == null) {
			return "";
		}
		String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "");
		text = text.replaceAll("(?i)<br\\s*/?>", " ");
		text = text.replaceAll("<[^>]*>", "");
		text = StringEscapeUtils.unescapeHtml(text);
		return text.replaceAll("[\\s\u00a0]+", " ").trim();
	}

	/** The text with &amp;, &lt;, &gt;, &quot; and &#39; escaped (other characters kept as they are). */
	public static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer html = new StringBuffer(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': html.append("&amp;"); break;
			case '<': html.append("&lt;"); break;
			case '>': html.append("&gt;"); break;
			case '"': html.append("&quot;"); break;
			case '\'': html.append("&#39;"); break;
			default: html.append(c);
			}
		}
		return html.toString();
	}

	/**
	 * " ORDER BY p.a asc, p.b desc" for the map {a=asc, b=desc, ORDER_PREFIX=p}; an empty string
	 * when the map names no property.
	 */
	public static String getDefaultSortSQL(Map sortValueMap) {
		if (sortValueMap == null || sortValueMap.isEmpty()) {
			return "";
		}
		Object prefix = sortValueMap.get(ORDER_PREFIX);
		String alias = prefix == null || "".equals(prefix.toString().trim()) ? "" : prefix.toString().trim() + ".";
		StringBuffer sql = new StringBuffer();
		for (Iterator it = sortValueMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (ORDER_PREFIX.equals(e.getKey())) {
				continue;
			}
			sql.append(sql.length() == 0 ? " ORDER BY " : ", ");
			sql.append(alias).append(e.getKey()).append(" ").append("desc".equalsIgnoreCase(String.valueOf(e.getValue())) ? "desc" : "asc");
		}
		return sql.toString();
	}
}
