/*
 * Pairs one WfProcess version with a HashMap of String keys to ActivityAdviceForm entries. Both
 * fields are stored and returned by reference.
 */
package com.torbedex.bpaf.esb.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.wfengine.definition.model.WfProcess;

import java.util.HashMap;

/**
 * <p>Title: 流程功能</p>
 * <p>Description: 流程某个版本项封装对象</p>
 */
public class ProcessSubItemForm extends BaseStrutsForm {

	private static final long serialVersionUID = -7650928906158942021L;

	/**流程版本*/
	private WfProcess process;
	
	/**
	 * A HashMap keeps no iteration order, so any display order has to come from sorting its
	 * values, for example with ActivityAdviceFormComparator.
	 */
	private HashMap<String,ActivityAdviceForm> adviceMap;

	public HashMap<String, ActivityAdviceForm> getAdviceMap() {
		return adviceMap;
	}

	public void setAdviceMap(HashMap<String, ActivityAdviceForm> adviceMap) {
		this.adviceMap = adviceMap;
	}

	public WfProcess getProcess() {
		return process;
	}

	public void setProcess(WfProcess process) {
		this.process = process;
	}
	
}
