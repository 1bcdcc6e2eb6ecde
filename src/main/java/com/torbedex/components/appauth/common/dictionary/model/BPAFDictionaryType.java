/*
 * Serializable bean describing one dictionary category: id, name and code, where its data comes
 * from (database or fixed data), and for database sources the SQL plus the key and description
 * columns. It also holds a preload flag, the owning module and a list of child entries. The
 * constructor starts the child list as an empty ArrayList. DictionaryTypeAction fills that list
 * from submitted rows on save and reads it back when showing a type.
 */
package com.torbedex.components.appauth.common.dictionary.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BPAFDictionaryType implements Serializable {

	private static final long serialVersionUID = 3482008891440867514L;

	// Fields
	// 字典类别编码
	private String dictionary_type_id;

	// 字典类别
	private String dictionary_name;

	// 字典类型
	private String dictionary_code;

	// 数据来源：对于同一个字典，有些时候来源于数据库，有些时候来源于固定数据
	private String data_from;

	// 如果是数据库，存取SQL
	private String data_sql;

	// 关键字段
	private String code_feild;

	// SQL 描述字段
	private String name_feild;

	// 是否预加载
	private String begin_load;

	// 所属模块
	private String module_name;

	// Constructors

	/** default constructor */
	public BPAFDictionaryType() {
		// Starting with an empty list lets a new type be shown or saved without a null check on
		// getChildList. setChildList can still replace it with null.
		this.childList = new ArrayList();
	}

	public String getBegin_load() {
		return begin_load;
	}

	public void setBegin_load(String begin_load) {
		this.begin_load = begin_load;
	}

	public String getCode_feild() {
		return code_feild;
	}

	public void setCode_feild(String code_feild) {
		this.code_feild = code_feild;
	}

	public String getName_feild() {
		return name_feild;
	}

	public void setName_feild(String name_feild) {
		this.name_feild = name_feild;
	}

	/**
	 * Untyped list. The save action fills it with the rows it builds for the BPAFDictionary class
	 * name.
	 */
	private List childList;

	public List getChildList() {
		return childList;
	}

	/**
	 * Keeps the caller's reference as it is, so later changes to that list show through here, and
	 * null is accepted.
	 */
	public void setChildList(List childList) {
		this.childList = childList;
	}

	public String getData_from() {
		return data_from;
	}

	public void setData_from(String data_from) {
		this.data_from = data_from;
	}

	public String getData_sql() {
		return data_sql;
	}

	public void setData_sql(String data_sql) {
		this.data_sql = data_sql;
	}

	public String getDictionary_code() {
		return dictionary_code;
	}

	public void setDictionary_code(String dictionary_code) {
		this.dictionary_code = dictionary_code;
	}

	public String getDictionary_name() {
		return dictionary_name;
	}

	public void setDictionary_name(String dictionary_name) {
		this.dictionary_name = dictionary_name;
	}

	public String getDictionary_type_id() {
		return dictionary_type_id;
	}

	public void setDictionary_type_id(String dictionary_type_id) {
		this.dictionary_type_id = dictionary_type_id;
	}

	public String getModule_name() {
		return module_name;
	}

	public void setModule_name(String module_name) {
		this.module_name = module_name;
	}

}
