/*
 * Describes one translator that turns a value into text. The from property says which of its three
 * parts applies: the map of pairs, the method lookup, or the custom class. All three parts are
 * kept side by side, and nothing here checks that the one named by from is filled.
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 翻译器：按来源(map键值对、method方法、custom自定义类)把值翻成文字.
 */
public class TranslateVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name; // 翻译器名

	private String text; // 说明

	private String from; // 来源 map/method/custom

	private String syscode; // 系统编码

	private String modulecode; // 模块编码

	/**
	 * Starts null, as custom does. Only the map is created up front, empty.
	 */
	private MethodVO method; // 方法翻译

	private CustomVO custom; // 自定义翻译

	/**
	 * A LinkedHashMap keeps pairs in the order addMap puts them. A repeated key replaces its value
	 * but keeps its first position, so addMap("1","a") then addMap("1","b") leaves a single pair,
	 * 1→b.
	 */
	private Map<String, String> map = new LinkedHashMap<String, String>(); // 键值对

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public String getModulecode() {
		return modulecode;
	}

	public void setModulecode(String modulecode) {
		this.modulecode = modulecode;
	}

	public MethodVO getMethod() {
		return method;
	}

	public void setMethod(MethodVO method) {
		this.method = method;
	}

	public CustomVO getCustom() {
		return custom;
	}

	public void setCustom(CustomVO custom) {
		this.custom = custom;
	}

	/**
	 * Returns the live map, so entries put through it bypass addMap but still land here.
	 */
	public Map<String, String> getMap() {
		return map;
	}

	/** 添加键值对. */
	public void addMap(String key, String value) {
		map.put(key, value);
	}

}
