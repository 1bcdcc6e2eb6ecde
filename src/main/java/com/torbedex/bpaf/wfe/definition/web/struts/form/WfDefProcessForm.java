/*
 * Holds the fields of one process definition for a Struts form, each behind a plain getter and
 * setter that reads or writes only its own field. Status starts as SY, and every other field,
 * including the uploaded flow-map file, starts null.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

public class WfDefProcessForm extends BaseStrutsForm {

	/**
	 * Differs from the serial versions of the sibling forms. Changing it breaks deserialization of
	 * instances stored with the old value.
	 */
	private static final long serialVersionUID = 3L;
	
	/**
	 * 流程定义ID
	 */
	private String processid;
	/**
	 * 流程名称
	 */
	private String processname;
	
	/**
	 * 应用类型标识
	 */
	private String apptype;
	
	/**
	 * 流程别名
	 */
	private String processalias;
	/**
	 * 流程起始时间触发执行的应用工程
	 */
	private String onstartevent;
	
	/**
	 * 流程完成时触发执行应用工程
	 */
	private String oncompleteevent;
	
	/**
	 * 系统代码
	 */
	private String systemcode;
	
	/**
	 * 系统名称
	 */
	private String systemname;
	/**
	 * 流程状态
	 */
	private String status="SY";
	/**
	 * 备注
	 */
	private String memo;
	/**
	 * 显示顺序号
	 */
	private Integer showorder;
	
	/**
	 * 版本
	 */
	private String version;
	
	/**
	 * 流程图
	 */
	private String flowmap;
	
	/**
	 * 上传的流程图文件（FileUploadHelper.FLOWMAPFILE），Struts 填充表单时要求文件域有对应属性
	 */
	private org.apache.struts.upload.FormFile flowmapFile;
	
	/**
	 * 第一个节点
	 */
	private String firstactivityid;
	
	/**
	 * 租户ID
	 */
	private String corpid;
	
	/**
	 * 扩展属性
	 */
	private String extendwork;
	
	public String getSystemname() {
		return systemname;
	}
	public void setSystemname(String systemname) {
		this.systemname = systemname;
	}
	/**
	 * flowmap is plain text and flowmapFile is the uploaded file object. The two are stored
	 * independently, so setting the file neither fills nor clears flowmap.
	 */
	public String getFlowmap() {
		return flowmap;
	}
	public void setFlowmap(String flowmap) {
		this.flowmap = flowmap;
	}
	/**
	 * Stays null until setFlowmapFile is called, so code reading the upload must check for null
	 * before using it.
	 */
	public org.apache.struts.upload.FormFile getFlowmapFile() {
		return flowmapFile;
	}
	public void setFlowmapFile(org.apache.struts.upload.FormFile flowmapFile) {
		this.flowmapFile = flowmapFile;
	}
	public String getApptype() {
		return apptype;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getOnstartevent() {
		return onstartevent;
	}
	public void setOnstartevent(String onstartevent) {
		this.onstartevent = onstartevent;
	}
	public String getProcessalias() {
		return processalias;
	}
	public void setProcessalias(String processalias) {
		this.processalias = processalias;
	}
	public String getProcessid() {
		return processid;
	}
	public void setProcessid(String processid) {
		this.processid = processid;
	}
	public String getProcessname() {
		return processname;
	}
	public void setProcessname(String processname) {
		this.processname = processname;
	}
	public String getOncompleteevent() {
		return oncompleteevent;
	}
	public void setOncompleteevent(String oncompleteevent) {
		this.oncompleteevent = oncompleteevent;
	}
	public String getSystemcode() {
		return systemcode;
	}
	public void setSystemcode(String systemcode) {
		this.systemcode = systemcode;
	}
	public Integer getShoworder() {
		return showorder;
	}
	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * Starts as SY. The setter stores any string, null included, with no check against a fixed
	 * set.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFirstactivityid() {
		return firstactivityid;
	}
	public void setFirstactivityid(String firstactivityid) {
		this.firstactivityid = firstactivityid;
	}
	/**
	 * The tenant id is an ordinary settable field that starts null. Nothing in this class fills it
	 * in.
	 */
	public String getCorpid() {
		return corpid;
	}
	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}
	public String getExtendwork() {
		return extendwork;
	}
	public void setExtendwork(String extendwork) {
		this.extendwork = extendwork;
	}
}
