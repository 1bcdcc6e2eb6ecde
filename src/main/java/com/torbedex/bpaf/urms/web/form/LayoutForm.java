/*
 * Carries one page layout as plain properties with no defaults: an id, a name, a column count, a
 * column width string, an image path, an editable flag and an uploaded picture file. Each getter
 * returns null until its setter runs.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import org.apache.struts.upload.FormFile;

public class LayoutForm extends BaseStrutsForm {
	private String layid;
	private String layname;
	private Integer laycolumn;
	private String colwidth;
	private String layimg;
	private Integer editable;
	/**
	 * A Struts FormFile, the handle for a file sent in a multipart request; this class only stores
	 * the reference and does not read its content.
	 */
	private FormFile picture;
	
	public String getLayid() {
		return layid;
	}
	public void setLayid(String layid) {
		this.layid = layid;
	}
	public String getLayname() {
		return layname;
	}
	public void setLayname(String layname) {
		this.layname = layname;
	}
	public Integer getLaycolumn() {
		return laycolumn;
	}
	public void setLaycolumn(Integer laycolumn) {
		this.laycolumn = laycolumn;
	}
	public String getColwidth() {
		return colwidth;
	}
	
	public void setColwidth(String colwidth) {
		this.colwidth = colwidth;
	}
	public String getLayimg() {
		return layimg;
	}
	public void setLayimg(String layimg) {
		this.layimg = layimg;
	}
	public Integer getEditable() {
		return editable;
	}
	public void setEditable(Integer editable) {
		this.editable = editable;
	}
	public FormFile getPicture() {
		return picture;
	}
	public void setPicture(FormFile picture) {
		this.picture = picture;
	}
}
