package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import org.apache.struts.upload.FormFile;

/**
 * Form bean for a stylesheet entry that carries an uploaded file beside the path fields. No id is
 * generated, so cssid stays null until set.
 */
public class CssForm extends BaseStrutsForm {
	private static final long serialVersionUID = 2623897504962275577L;
	private String cssid;
	private String cssname;
	private String cssdesc;
	private String cssfilepath;
	private String cssimgpath;
	private String xmlfilename;
	private Float showorder;
	private String csscode;
	private String editable;
	/**
	 * theFile is protected while the other fields are private, so subclasses can reach it
	 * directly, not only through the accessors.
	 */
	protected FormFile theFile;
	
	/**
	 * @return the theFile
	 */
	public FormFile getTheFile() {
		return theFile;
	}
	/**
	 * @param theFile the theFile to set
	 */
	public void setTheFile(FormFile theFile) {
		this.theFile = theFile;
	}
	/**
	 * @return the cssdesc
	 */
	public String getCssdesc() {
		return cssdesc;
	}
	/**
	 * @param cssdesc the cssdesc to set
	 */
	public void setCssdesc(String cssdesc) {
		this.cssdesc = cssdesc;
	}
	/**
	 * @return the cssfilepath
	 */
	public String getCssfilepath() {
		return cssfilepath;
	}
	/**
	 * @param cssfilepath the cssfilepath to set
	 */
	public void setCssfilepath(String cssfilepath) {
		this.cssfilepath = cssfilepath;
	}
	/**
	 * @return the cssid
	 */
	public String getCssid() {
		return cssid;
	}
	/**
	 * @param cssid the cssid to set
	 */
	public void setCssid(String cssid) {
		this.cssid = cssid;
	}
	/**
	 * @return the cssimgpath
	 */
	public String getCssimgpath() {
		return cssimgpath;
	}
	/**
	 * @param cssimgpath the cssimgpath to set
	 */
	public void setCssimgpath(String cssimgpath) {
		this.cssimgpath = cssimgpath;
	}
	/**
	 * @return the cssname
	 */
	public String getCssname() {
		return cssname;
	}
	/**
	 * @param cssname the cssname to set
	 */
	public void setCssname(String cssname) {
		this.cssname = cssname;
	}
	/**
	 * @return the showorder
	 */
	public Float getShoworder() {
		// showorder is a boxed Float and is null when never supplied.
		return showorder;
	}
	/**
	 * @param showorder the showorder to set
	 */
	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}
	/**
	 * @return the xmlfilename
	 */
	public String getXmlfilename() {
		return xmlfilename;
	}
	/**
	 * @param xmlfilename the xmlfilename to set
	 */
	public void setXmlfilename(String xmlfilename) {
		this.xmlfilename = xmlfilename;
	}
	/**
	 * @return the csscode
	 */
	public String getCsscode() {
		return csscode;
	}
	/**
	 * @param csscode the csscode to set
	 */
	public void setCsscode(String csscode) {
		this.csscode = csscode;
	}
	/**
	 * @return the editable
	 */
	public String getEditable() {
		// Returns "Y" while editable is null, so an entry never given a value reads as editable.
		// Any value that has been set is returned unchanged.
		return editable==null?"Y":editable;
	}
	/**
	 * @param editable the editable to set
	 */
	public void setEditable(String editable) {
		this.editable = editable;
	}
}
