/*
 * Struts form bean that carries the fields of one dictionary type, plus a query string, between a
 * page and its action. Struts fills it through the public setters by property name and reads it
 * back through the getters, so each getter and setter name must match the form property used on
 * the page.
 */
package com.torbedex.components.appauth.common.dictionary.web.form;

import org.apache.struts.action.ActionForm;

public class DictionaryTypeForm extends ActionForm {

	/**
	 * ActionForm is Serializable, and keeping this value fixed lets serialized instances of this
	 * form still load after the class is recompiled.
	 */
	private static final long serialVersionUID = 5685915542047031074L;

	/**
	 * Every field starts as an empty string, so a new form yields "" rather than null until a
	 * setter stores another value.
	 */
	private String dictionary_type_id = "";

	private String dictionary_name = "";

	private String dictionary_code = "";

	private String data_from = "";

	private String data_sql = "";

	private String code_feild = "";

	private String name_feild = "";

	private String begin_load = "";

	private String module_name = "";

	private String query = "";

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getModule_name() {
		return module_name;
	}

	public void setModule_name(String module_name) {
		this.module_name = module_name;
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
}
