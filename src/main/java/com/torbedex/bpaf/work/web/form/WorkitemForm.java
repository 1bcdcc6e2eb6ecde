/*
 * Struts form bean that flattens either a work item with its process and activity instances, or a
 * to-read record, into display strings. Each of the three populating constructors acts only for
 * certain openSrc codes and otherwise leaves every field at its initial value. The first two also
 * derive a status of ok, will or over by comparing the current time with the activity's alarm and
 * required-finish times. getUrlParam joins the identifying fields into a query string. Fields
 * tagged WfWorkitemnReader or WfWorkitemoReader carry a title, showorder, show and sort flags and
 * an orderby expression, some with a translate class.
 */
package com.torbedex.bpaf.work.web.form;

import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.work.annotation.WfWorkitemnReader;
import com.torbedex.bpaf.work.annotation.WfWorkitemoReader;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfToread;
import com.torbedex.wfengine.process.model.WfWorkitem;

import java.util.Calendar;

import org.apache.struts.action.ActionForm;

public class WorkitemForm extends ActionForm {

	/**
	 * ActionForm is Serializable, so this id is kept fixed so that serialized forms stay
	 * compatible across builds.
	 */
	private static final long serialVersionUID = 9113078983866764162L;

	// 打开方式
	private String openSrc;

	private String todo;
	// 流程类型
	private String processId;
	// 流程实例id
	private String processInstanceId;
	// 待办id
	private String workitemId;
	// 活动id
	private String activityId;
	// 活动实例id
	private String activityInstanceId;
	// 发起人id
	private String creatorId;
	// 业务id
	private String resourceId;
	// 应用类型
	private String appType;
	// 应用类型名称
	private String appTypeName;
	// 执行意见
	private String opinion = "";

	private String toReadId;

	/**
	 * Filled only by the to-read constructor, as one of three urgency labels; it stays "" for the
	 * other constructors.
	 */
	private String urgency = "";

	private String urlParam;

	/**
	 * Holds "ok", "will" or "over" from the first two constructors; it stays null for the to-read
	 * constructor, and for the second constructor when the process status is ZZ, GQ or JS.
	 */
	private String status;

	private String ownerId;

	private String senderId;

	// 以"SQ"方式打开时置为"Y"
	private String isLogon;

	// 标题
	@WfWorkitemnReader(title = "标题", memo = "标题", showorder = 0, islink = "Y", isshow = "Y", sort = "N", orderby = "b.title")
	@WfWorkitemoReader(title = "标题", memo = "标题", showorder = 0, islink = "Y", isshow = "Y", sort = "N", orderby = "b.title")
	private String title = "";

	// 当前环节名称
	@WfWorkitemnReader(title = "当前环节", memo = "当前环节的名称", showorder = 1, isshow = "Y", sort = "N", orderby = "a.activityname")
	@WfWorkitemoReader(title = "当前环节", memo = "当前环节的名称", showorder = 1, isshow = "Y", sort = "N", orderby = "a.activityname")
	private String activityName = "";

	// 拟稿人
	@WfWorkitemnReader(title = "拟稿人", memo = "拟稿人姓名", showorder = 2, isshow = "Y", sort = "N", orderby = "b.creator")
	@WfWorkitemoReader(title = "拟稿人", memo = "拟稿人姓名", showorder = 2, isshow = "Y", sort = "N", orderby = "b.creator")
	private String creatorName = "";

	// 上一处理人
	@WfWorkitemnReader(title = "上一处理人", memo = "上一个环节的处理人", showorder = 3, isshow = "Y", sort = "N", orderby = "a.sendername")
	private String senderName = "";

	// 到达时间
	@WfWorkitemnReader(title = "到达时间", memo = "待办到达的时间", showorder = 4, translate = "com.torbedex.bpaf.work.translate.impl.WkDateTranslate", isshow = "Y", sort = "DESC", orderby = "a.createdate")
	private String createDate = "";

	// 本人处理时间
	@WfWorkitemoReader(title = "本人处理时间", memo = "本人处理的时间", showorder = 5, translate = "com.torbedex.bpaf.work.translate.impl.WkDateTranslate", isshow = "Y", sort = "N", orderby = "a.completedate")
	private String completeDate = "";

	// 是否已读
	@WfWorkitemnReader(title = "是否已读", memo = "待办是否已被打开过", showorder = 76, isshow = "N", sort = "N", orderby = "a.isread")
	private String isRead;

	// 当前处理人
	@WfWorkitemoReader(title = "当前处理人", memo = "当前待办的处理人", showorder = 4, isshow = "Y", sort = "N", orderby = "a.ownername")
	private String ownerName = "";

	// 要求完成时间
	@WfWorkitemnReader(title = "要求完成时间", memo = "待办要求完成的时间", showorder = 6, translate = "com.torbedex.bpaf.work.translate.impl.WkDateTranslate", isshow = "Y", sort = "N", orderby = "c.overtime")
	private String overTime = "";

	// 预警时间
	@WfWorkitemnReader(title = "预警时间", memo = "待办预警时间", showorder = 6, translate = "com.torbedex.bpaf.work.translate.impl.WkDateTranslate", isshow = "N", sort = "N", orderby = "c.alarmtime")
	private String alarmTime = "";

	//历时（分钟）
	@WfWorkitemoReader(title = "历时(分钟)", memo = "环节历时时长（工作时间）", showorder = 100, translate = "com.torbedex.bpaf.work.translate.impl.WkMinuteTranslate", isshow = "N", sort = "N", orderby = "c.duration")
	private Integer duration;

	//超时（分钟）
	@WfWorkitemoReader(title = "超时(分钟)", memo = "环节超时时长（工作时间）", showorder = 100, translate = "com.torbedex.bpaf.work.translate.impl.WkMinuteTranslate", isshow = "N", sort = "N", orderby = "c.overlen")
	private Integer overlen;

	//本人处理环节
	@WfWorkitemoReader(title = "本人处理环节", memo = "当前用户处理该流程的最后一个活动的名称", showorder = 90, isshow = "N", sort = "N", orderby = "")
	private String lastActivityName = "";

	/**
	 * Struts creates form beans through a public no-argument constructor and then fills them
	 * through the setters.
	 */
	public WorkitemForm() {

	}

	// 构造栏目1
	public WorkitemForm(WfWorkitem workitem,
			WfProcessInstance wfProcessInstance,
			WfActivityInstance wfActivityInstance, String openSrc) {
		// Any other openSrc, "NEW" included, leaves all fields at their initializers, so title and
		// the dates stay "" and status stays null.
		if ("DB".equals(openSrc) || "SQ".equals(openSrc)
				|| "YB".equals(openSrc)) {
			if("SQ".equals(openSrc)) {
				// SQ is stored as DB, so the URL built later carries openSrc=DB together with
				// isLogon=Y instead of SQ.
				this.openSrc = "DB";
				isLogon = "Y";
			} else {
				this.openSrc = openSrc;
			}
			
			// 取流程数据
			processId = wfProcessInstance.getProcessid();
			processInstanceId = wfProcessInstance.getProcessinstanceid();
			// 取拟稿人数据
			creatorId = wfProcessInstance.getCreatorid();
			creatorName = wfProcessInstance.getCreator();
			// 取当前活动数据
			workitemId = workitem.getWorkitemid();
			resourceId = workitem.getAppid();
			appType = workitem.getApptype();
			appTypeName = workitem.getApptypename();
			activityId = workitem.getActivityid();
			activityName = workitem.getActivityname();
			activityInstanceId = wfActivityInstance.getActivityinstanceid();
			// Falls back to the work item's own activity instance id when the activity instance
			// gives null or only whitespace; for example, "  " is replaced.
			if (activityInstanceId == null
					|| activityInstanceId.trim().length() == 0) {
				activityInstanceId = workitem.getActivityinstanceid();
			}
			ownerName = workitem.getOwnername();
			senderName = workitem.getSendername();
			opinion = wfActivityInstance.getExecutemsg();
			todo = "update";
			ownerId = workitem.getOwnerid();
			senderId = workitem.getSenderid();
			isRead = workitem.getIsread();
			duration = wfActivityInstance.getDuration();
			overlen = wfActivityInstance.getOverlen();
			
			// Each date is formatted only when present; a missing date leaves the field at "".
			if (workitem.getCreatedate() != null) {
				createDate = DateHelper.converDateToLongStr(workitem
						.getCreatedate().getTime(), 19);
			}
			if (workitem.getCompletedate() != null) {
				completeDate = DateHelper.converDateToLongStr(workitem
						.getCompletedate().getTime(), 19);
			}

			Calendar _alarmTime = wfActivityInstance.getAlarmtime();
			if (_alarmTime != null) {
				alarmTime = DateHelper.converDateToLongStr(_alarmTime.getTime(), 19);
			}

			Calendar _overTime = wfActivityInstance.getOvertime();
			if (_overTime != null) {
				overTime = DateHelper.converDateToLongStr(_overTime.getTime(), 19);
			}
			
			// Calendar.after and Calendar.before are strict, so a time equal to a bound counts as
			// not passed. Example: alarm 09:00, required 17:00, now 12:00 gives "will"; now 18:00
			// gives "over"; now 08:00 gives "ok".
			Calendar today = Calendar.getInstance();
			if(_alarmTime != null && _overTime == null) {
                // 只定义预警时间
				if(today.after(_alarmTime)) {
					status = "will";
				} else {
					status = "ok";
				}
			} else if (_alarmTime == null && _overTime != null) {
				// 只定义要求完成时间
				if(today.after(_overTime)) {
					status = "over";
				} else {
					status = "ok";
				}
			} else if (_alarmTime != null && _overTime != null) {
				// 都定义了
				if(today.before(_alarmTime)) {
					status = "ok";
				} else if(today.after(_overTime)) {
					status = "over";
				} else {
					status = "will";
				}
			} else {
				// Neither time defined, so the item can never be late.
				status = "ok";
			}
			title = wfProcessInstance.getTitle();
		} else if ("NEW".equals(openSrc)) {
		}
	}

	// 构造栏目2
	public WorkitemForm(WfWorkitem workitemo,
			WfProcessInstance wfProcessInstance,
			WfActivityInstance wfActivityInstance, WfWorkitem workitemn,
			String openSrc) {
		// Only "YB" fills the form; any other code leaves every field at its initializer.
		if ("YB".equals(openSrc)) {
			this.openSrc = openSrc;
			// 当前数据
			processId = wfProcessInstance.getProcessid();
			processInstanceId = wfProcessInstance.getProcessinstanceid();

			creatorId = wfProcessInstance.getCreatorid();
			creatorName = wfProcessInstance.getCreator();

			resourceId = workitemo.getAppid();
			appType = workitemo.getApptype();
			appTypeName = workitemo.getApptypename();

			// Ids and lastActivityName come from the workitemo argument, while the displayed
			// activity and owner describe where the process is now.
			workitemId = workitemo.getWorkitemid();
			activityId = workitemo.getActivityid();
			ownerId = workitemo.getOwnerid();
			senderId = workitemo.getSenderid();
			lastActivityName = workitemo.getActivityname();
			String prossStatus = wfProcessInstance.getStatus();
			// A terminated, suspended or finished process shows a fixed label in place of the
			// current nodes. ownerName, completeDate, alarmTime, overTime and status are then left
			// unset.
			if ("ZZ".equals(prossStatus)) {
				activityName = "终止";
			} else if ("GQ".equals(prossStatus)) {
				activityName = "挂起";
			} else if ("JS".equals(prossStatus)) {
				activityName = "结束";
			} else {
				// curnodes and executors come from the process instance, so they describe the
				// current step rather than this user's handled step.
				activityName = wfProcessInstance.getCurnodes();
				ownerName = wfProcessInstance.getExecutors();
				if (workitemo.getCompletedate() != null) {
					completeDate = DateHelper.converDateToLongStr(workitemo
							.getCompletedate().getTime(), 19);
				}
				Calendar _alarmTime = wfActivityInstance.getAlarmtime();
				if (_alarmTime != null) {
					alarmTime = DateHelper.converDateToLongStr(_alarmTime
							.getTime(), 19);
				}
				Calendar _overTime = wfActivityInstance.getOvertime();
				if (_overTime != null) {
					overTime = DateHelper.converDateToLongStr(_overTime
							.getTime(), 19);
				}
				// Same rule as the first constructor: strict comparisons, with "will" between the
				// alarm and required times inclusive, "over" after the required time, and "ok"
				// otherwise.
				Calendar today = Calendar.getInstance();
				if(_alarmTime != null && _overTime == null) {
	                // 只定义预警时间
					if(today.after(_alarmTime)) {
						status = "will";
					} else {
						status = "ok";
					}
				} else if (_alarmTime == null && _overTime != null) {
					// 只定义要求完成时间
					if(today.after(_overTime)) {
						status = "over";
					} else {
						status = "ok";
					}
				} else if (_alarmTime != null && _overTime != null) {
					// 都定义了
					if(today.before(_alarmTime)) {
						status = "ok";
					} else if(today.after(_overTime)) {
						status = "over";
					} else {
						status = "will";
					}
				} else {
					status = "ok";
				}
			}

			// Same fallback as the first constructor. It runs whatever the process status is, so
			// the id is set even for ended processes.
			activityInstanceId = wfActivityInstance.getActivityinstanceid();
			if (activityInstanceId == null
					|| activityInstanceId.trim().length() == 0) {
				activityInstanceId = workitemo.getActivityinstanceid();
			}

			opinion = wfActivityInstance.getExecutemsg();
			duration = wfActivityInstance.getDuration();
			overlen = wfActivityInstance.getOverlen();

			todo = "update";

			title = wfProcessInstance.getTitle();
		}

	}

	// 构造栏目3
	public WorkitemForm(WfToread read, String openSrc) {
		// Only "CY" or "CS" fill the form. processId, workitemId, creatorId and appTypeName are
		// never set here, so getUrlParam leaves them out.
		if ("CY".equals(openSrc) || "CS".equals(openSrc)) {
			this.openSrc = openSrc;

			// 取流程数据
			processInstanceId = read.getProcessinstid();

			// 取待阅数据
			activityId = read.getActivityid();
			activityName = read.getActivityname();
			activityInstanceId = read.getActivityinstid();
			resourceId = read.getAppid();
			toReadId = read.getToreadid();
			appType = read.getApptype();
			title = read.getTitle();

			senderName = read.getSendername();
			ownerName = read.getOwnername();
			ownerId = read.getOwnerid();
			senderId = read.getSenderid();
			opinion = read.getExecutemsg();
			if (read.getCreatedate() != null) {
				createDate = DateHelper.converDateToLongStr(read.getCreatedate()
						.getTime(), 19);
			}
			if (read.getCompletedate() != null) {
				completeDate = DateHelper.converDateToLongStr(read
						.getCompletedate().getTime(), 19);
			}

			todo = "update";
			Long n = read.getUrgency();
			// A missing urgency is treated as 0, i.e. the ordinary level.
			if(n == null) {
				n = new Long(0);
			}
			// Exactly 0 and 1 have their own labels; any other value, such as 2 or -1, falls into
			// the last label.
			if (n == 0) {
				urgency = "普通";
			} else if (n == 1) {
				urgency = "紧急";
			} else {
				urgency = "特急";
			}
			// The read flag becomes a display label rather than the raw Y/N value.
			isRead = "Y".equals(read.getIsread()) ? "已阅" : "待阅";
			if (read.getCreatedate() != null) {
				createDate = DateHelper.converDateToLongStr(read.getCreatedate()
						.getTime(), 19);
			}
		}
	}

	public String getUrlParam() {
		String url = "1=1";
		if (processId != null && !processId.equals("")) {
			url = url + "&processId=" + processId;
		}
		if (processInstanceId != null && !processInstanceId.equals("")) {
			url = url + "&processInstanceId=" + processInstanceId;
		}
		if (workitemId != null && !workitemId.equals("")) {
			url = url + "&workitemId=" + workitemId;
		}
		if (resourceId != null && !resourceId.equals("")) {
			url = url + "&resourceId=" + resourceId;
		}
		if (activityId != null && !activityId.equals("")) {
			url = url + "&activityId=" + activityId;
		}
		if (activityInstanceId != null && !activityInstanceId.equals("")) {
			url = url + "&activityInstanceId=" + activityInstanceId;
		}
		if (appType != null && !appType.equals("")) {
			url = url + "&appType=" + appType;
		}
		if (openSrc != null && !openSrc.equals("")) {
			url = url + "&openSrc=" + openSrc;
		}
		if (todo != null && !todo.equals("")) {
			url = url + "&todo=" + todo;
		}
		if (toReadId != null && !toReadId.equals("")) {
			url = url + "&toReadId=" + toReadId;
		}
		// isRead is added only when toReadId is non-null and isRead occurs inside "YN"; for
		// example, "Y" adds &isRead=Y, while a value such as "X" is skipped.
		if (toReadId != null && isRead != null && "YN".indexOf(isRead) != -1) {
			url = url + "&isRead=" + isRead;
		}
		if (ownerId != null && !ownerId.equals("")) {
			url = url + "&ownerId=" + ownerId;
		}
		if (senderId != null && !senderId.equals("")) {
			url = url + "&senderId=" + senderId;
		}
		// Non-null only after the first constructor receives "SQ" or after setIsLogon is called.
		if (isLogon != null && !isLogon.equals("")) {
			url = url + "&isLogon=" + isLogon;
		}
		if (creatorId != null && !creatorId.equals("")) {
			url = url + "&creatorId=" + creatorId;
		}
		return url;
	}

	public void setUrlParam(String urlParam) {
		this.urlParam = urlParam;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getAppTypeName() {
		return appTypeName;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * Holds the work item's own read flag from the first constructor, or a display label from the
	 * to-read constructor.
	 */
	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getOverTime() {
		return overTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWorkitemId() {
		return workitemId;
	}

	public void setWorkitemId(String workitemId) {
		this.workitemId = workitemId;
	}

	/**
	 * Empty unless the to-read constructor or this setter filled it.
	 */
	public String getUrgency() {
		return urgency;
	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	public String getActivityInstanceId() {
		return activityInstanceId;
	}

	public void setActivityInstanceId(String activityInstanceId) {
		this.activityInstanceId = activityInstanceId;
	}

	public String getOpenSrc() {
		return openSrc;
	}

	public void setOpenSrc(String openSrc) {
		this.openSrc = openSrc;
	}

	public String getTodo() {
		return todo;
	}

	public void setTodo(String todo) {
		this.todo = todo;
	}

	public String getCompleteDate() {
		return completeDate;
	}

	public void setCompleteDate(String completeDate) {
		this.completeDate = completeDate;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getToReadId() {
		return toReadId;
	}

	public void setToReadId(String toReadId) {
		this.toReadId = toReadId;
	}

	/**
	 * Null when no constructor rule derived a status; callers showing it should allow for that.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getLastActivityName() {
		return lastActivityName;
	}

	public void setLastActivityName(String lastActivityName) {
		this.lastActivityName = lastActivityName;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getIsLogon() {
		return isLogon;
	}

	public void setIsLogon(String isLogon) {
		this.isLogon = isLogon;
	}

	/**
	 * Copied from the activity instance by the first two constructors and otherwise null, so
	 * unboxing it without a check throws NullPointerException.
	 */
	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	/**
	 * Like duration, this is null unless an activity instance supplied it.
	 */
	public Integer getOverlen() {
		return overlen;
	}

	public void setOverlen(Integer overlen) {
		this.overlen = overlen;
	}
}
