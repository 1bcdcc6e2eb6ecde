package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * Form of WfApptype
 */
public class WfApptypeForm extends BaseStrutsForm {
	/**
	 * Changing this value makes previously serialized instances of this form fail to deserialize.
	 */
	private static final long serialVersionUID = 1001L;
	private String apptypeid;
	private String apptype;
	private String appname;
	private String syscodeid;
	/**
	 * Null until set. Code that unboxes it for sorting must handle null.
	 */
	private Integer showorder;
	/**
	 * Both url and docurl are stored exactly as given, with no format check in this form.
	 */
	private String url;
	private String docurl;

	/**
	 * @return url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            The url to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return Returns the showorder.
	 */
	public Integer getShoworder() {
		return showorder;
	}

	/**
	 * @param showorder
	 *            The showorder to set.
	 */
	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}

	/**
	 * @return Returns the appname
	 */
	public String getAppname() {
		return appname;
	}

	/**
	 * @param appname
	 *            The appname to set
	 */
	public void setAppname(String appname) {
		this.appname = appname;
	}

	/**
	 * @return Returns the apptype
	 */
	public String getApptype() {
		return apptype;
	}

	/**
	 * @param apptype
	 *            The apptype to set
	 */
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	/**
	 * @return Returns the apptypeid
	 */
	public String getApptypeid() {
		return apptypeid;
	}

	/**
	 * @param apptypeid
	 *            The apptypeid to set
	 */
	public void setApptypeid(String apptypeid) {
		this.apptypeid = apptypeid;
	}

	/**
	 * @return Returns the syscodeid
	 */
	public String getSyscodeid() {
		return syscodeid;
	}

	/**
	 * @param syscodeid
	 *            The syscodeid to set
	 */
	public void setSyscodeid(String syscodeid) {
		this.syscodeid = syscodeid;
	}

	/**
	 * @return the docurl
	 */
	public String getDocurl() {
		return docurl;
	}

	/**
	 * @param docurl
	 *            the docurl to set
	 */
	public void setDocurl(String docurl) {
		this.docurl = docurl;
	}

}
