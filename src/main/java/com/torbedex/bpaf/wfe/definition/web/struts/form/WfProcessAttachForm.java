/*
 * Carries one process attachment record as a Struts ActionForm: the ids of the process and the
 * activity, display data, creation dates and the uploaded file itself. Every accessor stores or
 * returns its field unchanged, and no method validates or resets anything.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.form;

import java.util.Calendar;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class WfProcessAttachForm extends ActionForm{

/**
 * ActionForm is Serializable, so this fixed id keeps a serialized form readable after recompiling,
 * as long as the fields stay compatible.
 */
private static final long serialVersionUID = 1034931394487104737L;
	
	private String resourceid;//主键
	private String processid;//流程主键
	private String activityid;//节点ID
	private String attachname;//附件名
	private Integer showorder;//排序号
	private Calendar createdate;//发起时间
	private Calendar createdate1;//辅助高级查询日期
	/**
	 * Only a handle to the uploaded content; nothing in this class reads its data, so reading it
	 * is up to whoever calls getAttachfile.
	 */
	private FormFile attachfile;//新建或更新上传附件的对象
	private String activityname;//节点名称
	private String ctime;//高级查询创建时间
	public String getResourceid() {
		return resourceid;
	}
	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}
	public String getProcessid() {
		return processid;
	}
	public void setProcessid(String processid) {
		this.processid = processid;
	}
	public String getActivityid() {
		return activityid;
	}
	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}
	public String getAttachname() {
		return attachname;
	}
	public void setAttachname(String attachname) {
		this.attachname = attachname;
	}
	public Integer getShoworder() {
		return showorder;
	}
	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}
	/**
	 * Kept separate from createdate, so setting one never changes the other.
	 */
	public Calendar getCreatedate1() {
		return createdate1;
	}
	public void setCreatedate1(Calendar createdate1) {
		this.createdate1 = createdate1;
	}
	public FormFile getAttachfile() {
		return attachfile;
	}
	public void setAttachfile(FormFile attachfile) {
		this.attachfile = attachfile;
	}
	
	
	public Calendar getCreatedate() {
		return createdate;
	}
	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}
	public String getActivityname() {
		return activityname;
	}
	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

}
