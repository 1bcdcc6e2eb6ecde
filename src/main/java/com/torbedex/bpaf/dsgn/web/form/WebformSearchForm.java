/*
 * Holds one form full-text search setup and its search items as a Struts form. The scalar fields
 * carry the search itself, and each of the five String arrays carries one search-item property.
 * Element i of every array describes the same item. Each getter and setter stores or returns the
 * reference as given, so an array passed in is shared with the caller rather than copied.
 */
package com.torbedex.bpaf.dsgn.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * 表单全文检索设置及其检索项(各数组按行对应)
 */
public class WebformSearchForm extends BaseStrutsForm {

	/**
	 * Fixed serial version, so the serialized form is tied to this value rather than to one
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String webformsearchid;
	private String webformsearchcode;
	private String webformsearchname;
	private String webformsearchsecret;
	private String webformtype;
	/**
	 * A Float wrapper rather than a float, so it stays null until a value is set.
	 */
	private Float showorder;
	private String webformtypetemp;
	/**
	 * This array and the four after it are read together by index, for example datasetids[2] with
	 * searchitemnames[2]. Nothing here checks that their lengths match, so code that walks them
	 * should check this itself.
	 */
	private String[] datasetids;
	private String[] searchitemcodes;
	private String[] searchitemnames;
	private String[] indexcontents;
	private String[] shortexplains;

	public String getWebformsearchid() {
		return webformsearchid;
	}

	public void setWebformsearchid(String webformsearchid) {
		this.webformsearchid = webformsearchid;
	}

	public String getWebformsearchcode() {
		return webformsearchcode;
	}

	public void setWebformsearchcode(String webformsearchcode) {
		this.webformsearchcode = webformsearchcode;
	}

	public String getWebformsearchname() {
		return webformsearchname;
	}

	public void setWebformsearchname(String webformsearchname) {
		this.webformsearchname = webformsearchname;
	}

	public String getWebformsearchsecret() {
		return webformsearchsecret;
	}

	public void setWebformsearchsecret(String webformsearchsecret) {
		this.webformsearchsecret = webformsearchsecret;
	}

	public String getWebformtype() {
		return webformtype;
	}

	public void setWebformtype(String webformtype) {
		this.webformtype = webformtype;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getWebformtypetemp() {
		return webformtypetemp;
	}

	public void setWebformtypetemp(String webformtypetemp) {
		this.webformtypetemp = webformtypetemp;
	}

	/**
	 * Returns the stored array itself, so changes made through it are seen by this form.
	 */
	public String[] getDatasetids() {
		return datasetids;
	}

	public void setDatasetids(String[] datasetids) {
		this.datasetids = datasetids;
	}

	public String[] getSearchitemcodes() {
		return searchitemcodes;
	}

	public void setSearchitemcodes(String[] searchitemcodes) {
		this.searchitemcodes = searchitemcodes;
	}

	public String[] getSearchitemnames() {
		return searchitemnames;
	}

	public void setSearchitemnames(String[] searchitemnames) {
		this.searchitemnames = searchitemnames;
	}

	public String[] getIndexcontents() {
		return indexcontents;
	}

	public void setIndexcontents(String[] indexcontents) {
		this.indexcontents = indexcontents;
	}

	public String[] getShortexplains() {
		return shortexplains;
	}

	public void setShortexplains(String[] shortexplains) {
		this.shortexplains = shortexplains;
	}
}
