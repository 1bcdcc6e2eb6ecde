/*
 * Holds the fields of one app type record as bean properties on a BaseStrutsForm subclass. A new
 * instance gets its apptypeid from GuidHelper.genRandomGUID() at construction, so the id already
 * has a value before any setter runs. The only getter that supplies a default is getHidden, which
 * reports "N" while hidden is null.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

public class ApptypeForm extends BaseStrutsForm {
	
	private static final long serialVersionUID = 2888504102759572355L;
	private String apptypeid;
	private String syscode;
	private String apptype;
	private String apptypename;
	private String url;
	private String docurl;
	private String mobileurl;
	private String memo;
	private Float showorder;
	private String hidden;
	
	/**
	 * A later setApptypeid call, for example when a form is filled from a stored record, replaces
	 * this generated id.
	 */
	public ApptypeForm(){
		this.apptypeid=GuidHelper.genRandomGUID();
	}
	
	public String getApptype() {
		return apptype;
	}
	
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	
	public String getApptypeid() {
		return apptypeid;
	}
	
	public void setApptypeid(String apptypeid) {
		this.apptypeid = apptypeid;
	}
	
	public String getApptypename() {
		return apptypename;
	}
	
	public void setApptypename(String apptypename) {
		this.apptypename = apptypename;
	}
	
	public String getMemo() {
		return memo;
	}
	
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	public Float getShoworder() {
		return showorder;
	}
	
	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public String getDocurl() {
		return docurl;
	}

	public void setDocurl(String docurl) {
		this.docurl = docurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHidden() {
		// The default is computed on read and never stored: if hidden was never set, or was set to
		// null, this returns "N" while the field itself stays null.
		return hidden==null?"N":hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}

	public String getMobileurl() {
		return mobileurl;
	}

	public void setMobileurl(String mobileurl) {
		this.mobileurl = mobileurl;
	}
}
