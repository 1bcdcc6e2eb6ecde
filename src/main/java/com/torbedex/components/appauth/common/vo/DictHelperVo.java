/*
 * One cached dictionary item: a display text, a matching value, and flags kept as strings, plus a
 * map for extra columns. DictionaryHelper.CodeToName matches on the value and returns the text.
 */
package com.torbedex.components.appauth.common.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 字典缓存中的一项: 显示值、实际值及其它列
 */
public class DictHelperVo implements Serializable {

	private static final long serialVersionUID = -1578390317715522613L;

	private String text;          // 显示值
	/**
	 * Compared with equals during lookup, so case and spacing must match exactly.
	 */
	private String value;         // 实际值
	private String dictId;        // 字典编码
	private String defaultValue;  // 是否默认
	private String usering;       // 是否有效
	private String filterString;  // 过滤串
	/**
	 * Starts as an empty map, so getMapExt is not null unless null is set. The setter keeps the
	 * given map itself, not a copy.
	 */
	private Map mapExt = new HashMap(); // 其它列(来自SQL的字典)

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDictId() {
		return dictId;
	}

	public void setDictId(String dictId) {
		this.dictId = dictId;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getUsering() {
		return usering;
	}

	public void setUsering(String usering) {
		this.usering = usering;
	}

	public String getFilterString() {
		return filterString;
	}

	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	public Map getMapExt() {
		return mapExt;
	}

	public void setMapExt(Map mapExt) {
		this.mapExt = mapExt;
	}
}
