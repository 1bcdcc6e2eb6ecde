/*
 * Wraps a list of ProcessSubItemForm entries, each pairing a WfProcess with its advice map.
 */
package com.torbedex.bpaf.esb.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.util.List;

/**
 * <p>Title: 流程功能</p>
 * <p>Description: 流程存储封装对象</p>
 */
public class ProcessForm extends BaseStrutsForm{

		private static final long serialVersionUID = 6852666502354156499L;

		/**
		 * 一个流程的多个版本
		 */
		private List<ProcessSubItemForm> processSubItemFormList;

		public List<ProcessSubItemForm> getProcessSubItemFormList() {
			return processSubItemFormList;
		}

		/**
		 * Keeps the caller's list reference, so later changes to that list show through the
		 * getter.
		 */
		public void setProcessSubItemFormList(
				List<ProcessSubItemForm> processSubItemFormList) {
			this.processSubItemFormList = processSubItemFormList;
		}
	
}
