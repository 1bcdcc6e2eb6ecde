package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * Form bean for a certificate record. There is no constructor, so certid, like every other field,
 * stays null until set.
 */
public class CertForm extends BaseStrutsForm {

	private static final long serialVersionUID = 1L;
	
	private String certid;
	private String userid;
	private String logonid;
	private String username;
	/**
	 * certthumbprint is stored as given. This class does no case or whitespace normalisation on
	 * it.
	 */
	private String certthumbprint;
	/**
	 * fromdate, todate and createdate are plain strings. No date format is parsed or checked in
	 * this class, so any text is accepted.
	 */
	private String fromdate;
	private String todate;
	private String certtitle;
	private String memo;
	/**
	 * bindstatus and loginmode get no default and no allowed-value check here, unlike the
	 * read-time defaults in ApptypeForm.getHidden and CssForm.getEditable.
	 */
	private String bindstatus;
	private String loginmode;
	private String createdate;
	
	/**
	 * @return the certid
	 */
	public String getCertid() {
		return certid;
	}
	/**
	 * @param certid the certid to set
	 */
	public void setCertid(String certid) {
		this.certid = certid;
	}
	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}
	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * @return the logonid
	 */
	public String getLogonid() {
		return logonid;
	}
	/**
	 * @param logonid the logonid to set
	 */
	public void setLogonid(String logonid) {
		this.logonid = logonid;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * @return the certthumbprint
	 */
	public String getCertthumbprint() {
		return certthumbprint;
	}
	/**
	 * @param certthumbprint the certthumbprint to set
	 */
	public void setCertthumbprint(String certthumbprint) {
		this.certthumbprint = certthumbprint;
	}
	/**
	 * @return the fromdate
	 */
	public String getFromdate() {
		return fromdate;
	}
	/**
	 * @param fromdate the fromdate to set
	 */
	public void setFromdate(String fromdate) {
		this.fromdate = fromdate;
	}
	/**
	 * @return the todate
	 */
	public String getTodate() {
		return todate;
	}
	/**
	 * @param todate the todate to set
	 */
	public void setTodate(String todate) {
		this.todate = todate;
	}
	/**
	 * @return the certtitle
	 */
	public String getCerttitle() {
		return certtitle;
	}
	/**
	 * @param certtitle the certtitle to set
	 */
	public void setCerttitle(String certtitle) {
		this.certtitle = certtitle;
	}
	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}
	/**
	 * @param memo the memo to set
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}
	/**
	 * @return the bindstatus
	 */
	public String getBindstatus() {
		return bindstatus;
	}
	/**
	 * @param bindstatus the bindstatus to set
	 */
	public void setBindstatus(String bindstatus) {
		this.bindstatus = bindstatus;
	}
	/**
	 * @return the loginmode
	 */
	public String getLoginmode() {
		return loginmode;
	}
	/**
	 * @param loginmode the loginmode to set
	 */
	public void setLoginmode(String loginmode) {
		this.loginmode = loginmode;
	}
	/**
	 * @return the createdate
	 */
	public String getCreatedate() {
		return createdate;
	}
	/**
	 * @param createdate the createdate to set
	 */
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
}
