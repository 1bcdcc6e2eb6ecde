package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * Form of WfAccredit
 */
public class WfAccreditForm extends BaseStrutsForm {
   /**
    * Changing this value makes previously serialized instances of this form fail to deserialize.
    */
   private static final long serialVersionUID = 199L;
   /**
    * Bean property names come from the accessor names, so renaming a getter or setter changes
    * which request parameter or copied property it binds to.
    */
   private String accreditid;
   private String grantorid;
   private String grantorname;
   private String acceptorid;
   private String acceptorname;
   /**
    * Dates are kept as strings with no parsing or format check here, so any text is stored as
    * given.
    */
   private String grantdate;
   private String recededate;
   private String syscode;
   private String apptype;
   private String createdate;
   /**
    * A string flag, not a boolean. Any value is accepted, and it is null until set.
    */
   private String isstartup;
/**
 * @return the acceptorid
 */
public String getAcceptorid() {
	return acceptorid;
}
/**
 * @param acceptorid the acceptorid to set
 */
public void setAcceptorid(String acceptorid) {
	this.acceptorid = acceptorid;
}
/**
 * @return the acceptorname
 */
public String getAcceptorname() {
	return acceptorname;
}
/**
 * @param acceptorname the acceptorname to set
 */
public void setAcceptorname(String acceptorname) {
	this.acceptorname = acceptorname;
}
/**
 * @return the accreditid
 */
public String getAccreditid() {
	return accreditid;
}
/**
 * @param accreditid the accreditid to set
 */
public void setAccreditid(String accreditid) {
	this.accreditid = accreditid;
}
/**
 * @return the apptype
 */
public String getApptype() {
	return apptype;
}
/**
 * @param apptype the apptype to set
 */
public void setApptype(String apptype) {
	this.apptype = apptype;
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
/**
 * @return the grantdate
 */
public String getGrantdate() {
	return grantdate;
}
/**
 * @param grantdate the grantdate to set
 */
public void setGrantdate(String grantdate) {
	this.grantdate = grantdate;
}
/**
 * @return the grantorid
 */
public String getGrantorid() {
	return grantorid;
}
/**
 * @param grantorid the grantorid to set
 */
public void setGrantorid(String grantorid) {
	this.grantorid = grantorid;
}
/**
 * @return the grantorname
 */
public String getGrantorname() {
	return grantorname;
}
/**
 * @param grantorname the grantorname to set
 */
public void setGrantorname(String grantorname) {
	this.grantorname = grantorname;
}
/**
 * @return the isstartup
 */
public String getIsstartup() {
	return isstartup;
}
/**
 * @param isstartup the isstartup to set
 */
public void setIsstartup(String isstartup) {
	this.isstartup = isstartup;
}
/**
 * @return the recededate
 */
public String getRecededate() {
	return recededate;
}
/**
 * @param recededate the recededate to set
 */
public void setRecededate(String recededate) {
	this.recededate = recededate;
}
/**
 * @return the syscode
 */
public String getSyscode() {
	return syscode;
}
/**
 * @param syscode the syscode to set
 */
public void setSyscode(String syscode) {
	this.syscode = syscode;
}
   
}
