package com.torbedex.bpaf.wfe.definition.web.struts.form;

/**
 * 查询流程
 * 
 */

public class QueryWfForm {
   /**
    * Plain bean that is not an ActionForm subclass. The four query criteria are null until set, so
    * an unset criterion is null, not empty.
    */
   private String sysname;
   private String processname;
   private String activityname;
   private String routename;
/**
 * @return the activityname
 */
public String getActivityname() {
	return activityname;
}
/**
 * @param activityname the activityname to set
 */
public void setActivityname(String activityname) {
	this.activityname = activityname;
}
/**
 * @return the processname
 */
public String getProcessname() {
	return processname;
}
/**
 * @param processname the processname to set
 */
public void setProcessname(String processname) {
	this.processname = processname;
}
/**
 * @return the routename
 */
public String getRoutename() {
	return routename;
}
/**
 * @param routename the routename to set
 */
public void setRoutename(String routename) {
	this.routename = routename;
}
/**
 * @return the sysname
 */
public String getSysname() {
	return sysname;
}
/**
 * @param sysname the sysname to set
 */
public void setSysname(String sysname) {
	this.sysname = sysname;
}

}
