/*
 * Carries the state of one workflow step as a mutable holder: the current process, activity and
 * route definitions, their runtime instances and workitem, the chosen next process or activity
 * with its instance list and handler arrays, three messaging flags and free text such as hint,
 * message and memo. Nearly every member is a plain getter or setter that stores the reference it
 * is given. setOldOrgs also renumbers the orgs it receives. setCurnodes and both setExecutors
 * overloads append to comma-separated summaries instead of replacing them, skipping repeats and
 * collapsing to ",..." once the text would pass 55 characters.
 */
package com.torbedex.wfengine.process.model;

import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;

import java.util.HashMap;

public class WfContext {

	private static final long serialVersionUID = 10004018L;
	private String operateMode;
	/**
	 * Starts at 0; nothing in this class reads or interprets it beyond the getter.
	 */
	private int flag = 0;
	/**
	 * Defaults are only-one-message off, one-join-message on and force-start off; each flag
	 * changes only through its own setter and is read back unchanged.
	 */
	private boolean _ONLYONEMSG = false;
	private boolean _ONEJOINMSG = true;
	private boolean _FORCESTART = false;
	private Org operator;
	/**
	 * Holds Org objects; setOldOrgs writes a 1-based show order into each one before storing the
	 * array.
	 */
	private Object[] oldOrgs;
	/**
	 * Untyped like oldOrgs and keyOrgs; setExecutors(Object[]) expects each element of such an
	 * array to be an Org.
	 */
	private Object[] owners;
	private Object[] keyOrgs;
	private String ProcessMsg;
	private String HintInfo;
	/**
	 * The map passed in is stored and returned as the same reference, so callers share it and see
	 * each other's changes.
	 */
	private HashMap refData;

	private WfActivity curActivity;
	private WfRoute curRoute;
	private WfProcess curProcess;
	private WfActorProperty curActorProperty;
	private WfActivityInstance curActivityInstance;
	private WfProcessInstance curProcessInstance;
	private WfRouteInstance curRouteInstance;
	private WfWorkitem curWorkitem;

	private WfProcess nextProcess;
	private WfActivity nextActivity;
	private Object[] nextActivityInstanceList;

	/**
	 * Comma-separated summaries built up by the appending setters; they stay null until the first
	 * non-empty value arrives.
	 */
	private String curnodes;
	private String executors;

	private String memo;

	public String getMemo() {
		return memo;
	}

	public Object[] getNextActivityInstanceList() {
		return nextActivityInstanceList;
	}

	public void setNextActivityInstanceList(Object[] nextActivityInstanceList) {
		this.nextActivityInstanceList = nextActivityInstanceList;
	}

	public WfProcess getNextProcess() {
		return nextProcess;
	}

	public void setNextProcess(WfProcess nextProcess) {
		this.nextProcess = nextProcess;
	}

	public WfActivityInstance getCurActivityInstance() {
		return curActivityInstance;
	}

	public void setCurActivityInstance(
			WfActivityInstance curActivityInstance) {
		this.curActivityInstance = curActivityInstance;
	}

	public WfProcessInstance getCurProcessInstance() {
		return curProcessInstance;
	}

	public void setCurProcessInstance(
			WfProcessInstance curProcessInstance) {
		this.curProcessInstance = curProcessInstance;
	}

	public WfWorkitem getCurWorkitem() {
		return curWorkitem;
	}

	public void setCurWorkitem(WfWorkitem curWorkitem) {
		this.curWorkitem = curWorkitem;
	}

	public HashMap getRefData() {
		return refData;
	}

	public void setRefData(HashMap refData) {
		this.refData = refData;
	}

	public WfActivity getCurActivity() {
		return curActivity;
	}

	public void setCurActivity(WfActivity curActivity) {
		this.curActivity = curActivity;
	}

	public WfActorProperty getCurActorProperty() {
		return curActorProperty;
	}

	public void setCurActorProperty(
			WfActorProperty curActorProperty) {
		this.curActorProperty = curActorProperty;
	}

	public WfProcess getCurProcess() {
		return curProcess;
	}

	public void setCurProcess(WfProcess curProcess) {
		this.curProcess = curProcess;
	}

	public WfRoute getCurRoute() {
		return curRoute;
	}

	public void setCurRoute(WfRoute curRoute) {
		this.curRoute = curRoute;
	}

	public WfRouteInstance getCurRouteInstance() {
		return curRouteInstance;
	}

	public void setCurRouteInstance(
			WfRouteInstance curRouteInstance) {
		this.curRouteInstance = curRouteInstance;
	}

	/**
	 * 获取错判信息
	 * 
	 * @return
	 */
	public String getHintInfo() {
		return HintInfo;
	}

	/**
	 * 设置错判信息
	 * 
	 * @param hintInfo
	 */
	public void setHintInfo(String hintInfo) {
		HintInfo = hintInfo;
	}

	/**
	 * 提交人
	 */
	public Org getOperator() {
		return operator;
	}

	/**
	 * 提交人
	 */
	public void setOperator(Org operator) {
		this.operator = operator;
	}

	/**
	 * 错判信息
	 */
	public String getProcessMsg() {
		return ProcessMsg;
	}

	public void setProcessMsg(String processMsg) {
		ProcessMsg = processMsg;
	}

	/**
	 * 下一步骤
	 */
	public WfActivity getNextActivity() {
		return nextActivity;
	}

	public void setNextActivity(WfActivity nextActivity) {
		this.nextActivity = nextActivity;
	}

	/** ******* 操作用数据 **************** */

	/**
	 * 下一步骤处理人
	 */
	public Object[] getOwners() {
		return owners;
	}

	public void setOwners(Object[] owners) {
		this.owners = owners;
	}

	/**
	 * 原始处理人列表
	 */
	public Object[] getOldOrgs() {
		return oldOrgs;
	}

	/**
	 * Numbers the given orgs in array order and then keeps the array itself, so the caller's Org
	 * objects change too: for three orgs the show orders become 1, 2 and 3. A null array is stored
	 * without numbering, and every element must be a non-null Org or the cast or the call fails.
	 */
	public void setOldOrgs(Object[] oldOrgs) {
		if (oldOrgs != null) {
			for (int i = 0; i < oldOrgs.length; i++) {
				Org org = (Org) oldOrgs[i];
				org.setShoworder(i + 1);
			}
		}
		this.oldOrgs = oldOrgs;
	}

	/**
	 * 操作模式
	 */
	public String getOperateMode() {
		return operateMode;
	}

	public void setOperateMode(String operateMode) {
		this.operateMode = operateMode;
	}

	/**
	 * flag
	 */
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * 设置是否允许重复的步骤（强制开始下一步骤）
	 * 
	 * @param forcestart
	 */
	public void setForceStart(boolean forcestart) {
		_FORCESTART = forcestart;
	}

	/**
	 * -后续步骤使用直接办结方式，汇流点只收到一封待办邮件 -待办邮件简要而不是详细 -当前步骤自动通知后续步骤开始
	 * 
	 * @param onejoinmsg
	 */
	public void setOneJoinMsg(boolean onejoinmsg) {
		_ONEJOINMSG = onejoinmsg;
	}

	/**
	 * 经办直接办结 -节点只允许一人处理(跳转到当前节点时仅消息经办人) -转批仅转当前步骤的经办人
	 * 
	 * @param onlyonemsg
	 */
	public void setOnlyOneMsg(boolean onlyonemsg) {
		_ONLYONEMSG = onlyonemsg;
	}

	public boolean getOnlyOneMsg() {
		return _ONLYONEMSG;
	}

	public boolean getForceStart() {
		return _FORCESTART;
	}

	public boolean getOneJoinMsg() {
		return _ONEJOINMSG;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Object[] getKeyOrgs() {
		return keyOrgs;
	}

	public void setKeyOrgs(Object[] keyOrgs) {
		this.keyOrgs = keyOrgs;
	}

	public String getCurnodes() {
		return curnodes;
	}

	/**
	 * 追加当前步骤，已包含则忽略，超长时以 ",..." 结尾
	 */
	public void setCurnodes(String curnodes) {
		// Null or empty input leaves the summary untouched, so this setter can never clear an
		// existing value.
		if (curnodes == null || curnodes.length() == 0) {
			return;
		}

		// The first value is stored as is; later ones are added only when the summary does not
		// already contain them, which is a plain substring test.
		if (this.curnodes == null) {
			this.curnodes = curnodes;
		} else if (this.curnodes.indexOf(curnodes) == -1) {
			// The limit adds the two lengths without the comma: with 50 characters held, a
			// 6-character node gives 56 > 55, so ",..." is appended in place of the name, while a
			// 5-character node gives 55 and is added.
			if ((this.curnodes.length() + curnodes.length()) > 55) {
				this.curnodes = this.curnodes + "," + "...";
			} else {
				this.curnodes = this.curnodes + "," + curnodes;
			}
		}

	}

	public String getExecutors() {
		return executors;
	}

	/**
	 * 追加经办人，已包含则忽略，超长时以 ",..." 结尾
	 */
	public void setExecutors(String executors) {
		// Follows the same rules as setCurnodes: null or empty is ignored, the first value is
		// stored, and later ones are added only when not already contained as a substring.
		if (executors == null || executors.length() == 0) {
			return;
		}
		if (this.executors == null) {
			this.executors = executors;
		} else if (this.executors.indexOf(executors) == -1) {
			// Example: "A,B" (3 characters) plus "C" gives 4, within 55, so the summary becomes
			// "A,B,C".
			if (this.executors.length() + executors.length() > 55) {
				this.executors = this.executors + "," + "...";
			} else {
				this.executors = this.executors + "," + executors;
			}
		}
	}

	/**
	 * Passes each org's name through setExecutors(String) in array order, so the duplicate check
	 * and the 55-character cap are applied there; a null or empty array changes nothing, and each
	 * element must be an Org.
	 */
	public void setExecutors(Object[] owners) {
		if (owners == null || owners.length == 0) {
			return;
		}
		for (int i = 0; i < owners.length; i++) {
			Org org = (Org) owners[i];
			setExecutors(org.getOrgname());
		}
	}
}
