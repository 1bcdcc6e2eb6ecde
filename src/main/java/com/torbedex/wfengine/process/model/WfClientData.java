/*
 * Carries the inputs of one call into the workflow engine, and hint text back out, tagged with an
 * int flag naming the kind of call. Each purpose-specific constructor sets its own flag and only
 * the fields that call uses, leaving the rest null. Flags 11, 12, 21 and 22 are reached only
 * through WfClientData(int) or setFlag. Attached data travels in arr, exposed by getRefData and
 * setRefData, and the submit constructor also pulls the process message out of it.
 */
package com.torbedex.wfengine.process.model;

import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.GuidHelper;

/**
 * 负责在工作流引擎的调用过程中传递数据
 * 
 * 附加数据通过setRefData((Object[])arrMap)的方式传递
 */
public class WfClientData {                                           
	// 定义数据类型标志
	public final static int WCD_FLAG_STARTUP 			= 0; // 启动OCB
	public final static int WCD_FLAG_RUN    			= 1; // 提交OCB
	public final static int WCD_FLAG_AUTORUN    		= 2; // 自动提交OCB
	public final static int WCD_FLAG_TOREAD    			= 3; // 获取主送单位，为发送待阅使用
	public final static int WCD_FLAG_LATELYACTOR 		= 4;	// 添加最近联系人
	public final static int WCD_FLAG_DELORG   			= 11;
	public final static int WCD_FLAG_UPDATEORG  		= 12;
	public final static int WCD_FLAG_LOADWFDEF 			= 21;
	public final static int WCD_FLAG_DELLATELYOPERATOR 	= 22;
	
	/**
	 * Compared against the WCD_FLAG_* constants. The no-arg constructor leaves it at 0, the same
	 * value as WCD_FLAG_STARTUP.
	 */
	private int flag;             //数据类型标志
    private String appid;         //应用编号
    private String processid;	    //流程编码
    private String activityid;	//活动目标
    private String title;     //著录名称        
    private Org operator;     //办理人员 
    private Object[] arr;         //附加数据
    private String workitemid;    //流程工作项编码
    private String processmsg;    //流程备注、催办内容 
    private String hintinfo;      //交互的提示信息(处理效果，如流程提交后提示的反馈消息)     
    private Object[] selectedroutes;
    private Object[] owners;     //指定用户
    
    public Object[] getOwners() {
		return owners;
	}
	public void setOwners(Object[] owners) {
		this.owners = owners;
	}
	public WfClientData() {
    }
    public WfClientData(int flag){
    	this.flag = flag;
    }
    /**
     * 最近办理人
     */
    public WfClientData(Org owner,
    					String toActivityId,
    					Object[] orgs){
    	// For a recent-contact record, the target activity goes into activityid and the chosen
    	// orgs into owners.
    	this.flag = WCD_FLAG_LATELYACTOR;
    	this.operator = owner;
    	this.activityid = toActivityId;
    	this.owners = orgs;
    }
    
    /**
     * 流程提交
     * @param workitemId
     * @param processMsg
     * @param hintInfo
     * @param operator
     * @param selectedRoutes
     * @param arr
     */
    public WfClientData(String workitemId,
    					String processMsg,
    					String hintInfo,
    					
    					Org operator,
    					Object[] selectedRoutes,
    					Object[] arr){
    	this.flag = WCD_FLAG_RUN;
    	this.workitemid = workitemId; 
    	this.processmsg = processMsg; 
    	this.hintinfo = hintInfo;
    	this.operator = operator;
    	this.selectedroutes = selectedRoutes;
    	this.arr = arr;
    	/**
    	 * 办理备注更新
    	 */
    	if(this.arr != null && this.arr.length > 0){
    		// Every element of arr is cast to WfMapItem, so another element type throws
    		// ClassCastException and a null element throws NullPointerException at getKey. An item
    		// keyed "_PROCESSMSG" replaces the processMsg argument, and if several match, the last
    		// one wins.
    		for(int i=0;i<arr.length; i++){
    			WfMapItem item = (WfMapItem)arr[i];
    			if("_PROCESSMSG".equals(item.getKey())){
    				this.processmsg = (String)item.getValue(); 
    			}
    		}
    	}
    }

    /**
     * 启动工作项
     * @param appId
     * @param processId
     * @param title
     * @param operator
     * @param arr
     */
    public WfClientData(String appId, 
    					String processId,
    					String title, 
    					Org operator,
    					Object[]arr){
    	this.flag = WCD_FLAG_STARTUP;
    	// A new work item id is generated for each startup, so the caller never supplies one here.
    	this.workitemid = GuidHelper.genRandomGUID();
    	this.appid = appId;
    	this.processid = processId; 
    	this.title = title; 
    	this.operator = operator;
    	this.arr = arr;
    }
    /**
     * 运行自动运行工作项
     * @param workItemId
     * @param arr
     */
    public WfClientData(String workItemId, Object[]arr){
    	this.flag = WCD_FLAG_AUTORUN;
    	this.workitemid = workItemId;
    	this.arr = arr;
    }
    
    /**
     * 发送待阅
     * @param sender
     * @param owners
     * @param fromId
     * @param arr
     */
    public WfClientData(Org sender, Object[]owners, String fromId, Object[]arr){
    	// fromId is stored in appid, so getAppid returns the sender source for to-read data.
    	this.flag = WCD_FLAG_TOREAD;
    	this.operator = sender;
    	this.owners = owners;
    	this.appid = fromId;
    	this.arr = arr;
    }
    
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getHintinfo() {
		return hintinfo;
	}

	public void setHintinfo(String hintinfo) {
		this.hintinfo = hintinfo;
	}

	public Org getOperator() {
		return operator;
	}

	public void setOperator(Org operator) {
		this.operator = operator;
	}


	public String getProcessid() {
		return processid;
	}
	public void setProcessid(String processid) {
		this.processid = processid;
	}
	public String getProcessmsg() {
		return processmsg;
	}
	public void setProcessmsg(String processmsg) {
		this.processmsg = processmsg;
	}

	/**
	 * Returns the stored array itself, so changes made through it affect this object.
	 */
	public Object[] getRefData() {
		return arr;
	}
	public void setRefData(Object[] arr) {
		this.arr = arr;
	}

	public Object[] getSelectedroutes() {
		return selectedroutes;
	}
	public void setSelectedroutes(Object[] selectedroutes) {
		this.selectedroutes = selectedroutes;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getWorkitemid() {
		return workitemid;
	}
	public void setWorkitemid(String workitemid) {
		this.workitemid = workitemid;
	} 

    /**
     * 数据类型标志
     */
    public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public String getActivityid() {
		return activityid;
	}
	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}
	public String toString() {		
		StringBuffer buf = new StringBuffer(200);
		buf.append("ClientData:{");
		buf.append("flag:").append(flag)
		   .append(",appid:").append(this.appid)
		   .append(",processid:").append(this.processid)
		   .append(",workitemid:").append(this.workitemid);
		// Operator details are added only when an operator is set, so Org's getters are never
		// called on null.
		if(operator!=null){
			buf.append(",orgname:").append(operator.getOrgname())
			   .append(",orgid:").append(operator.getOrgid())
			   .append(",orgtype:").append(operator.getOrgtype());
		}
		buf.append("}");
		return buf.toString();
	}
	
}
