/*
 * Runs once on its own thread: takes the next prepared list from the save queue, deletes the
 * menu's existing index entries first when a full update is asked for, and then saves the list.
 * While it works it holds the BpseQueue flag false, so CheckCacheThread's loop pauses, and the
 * finally block turns the flag back on however the work ends.
 */
package com.torbedex.bpse.Thread;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.core.service.BpseException;
import com.torbedex.bpse.field.service.impl.SearchFieldServiceImpl;
import com.torbedex.bpse.field.web.form.FieldForm;
import com.torbedex.bpse.util.BpseBsCommonVoList;
import com.torbedex.bpse.util.BpseCommomServiceUtil;
import com.torbedex.bpse.util.BpseQueue;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class AddCommomVoThread extends Thread {

	public void run() {
		checkCache();
	}

	/**
	 * 检查索引队列; 按顺序保存,并发为 1;
	 */
	@SuppressWarnings("deprecation")
	private void checkCache() {
		// Cleared before any queue or service work, so the CheckCacheThread loop stops taking new
		// batches until this save is done.
		BpseQueue.setBoolFlag(false);
		try {
		BpseBsCommonVoList vo = SearchFieldServiceImpl.queueSaveBsCommonList.poll();
		/** 取得第一个对象 */
		FieldForm fieldForm = vo.getFieldForm();
		System.out.println("进入子线程,进入删除前!" + new Date().getTime());
		/** 根据更新方式来更新索引 */
		try {
			// Only the exact update type "allupdate" deletes the menu's old entries first; any
			// other value adds the new list on top of what is stored.
			if (StringHelper.convertStringNull(fieldForm.getUpdateType()).equals("allupdate"))
				BpseCommomServiceUtil.deleteBsCommonVOByMenucode(vo.getMenucode());
		} catch (RemoteException e) {
			e.printStackTrace();
			// A failed delete skips the save entirely, but the finally block still restores the
			// flag.
			return;
		} catch (BpseException e) {
			e.printStackTrace();
			return;
		}
		System.out.println("进入删除前后-->开始进入保存" + new Date().getTime());
		List<BsCommonVO> list = vo.getBsCommonVOList();
		// A null or empty list leaves the index unchanged.
		if (list != null && list.size() > 0) {
			BpseCommomServiceUtil.saveBsCommonVOList(list);
		}
		System.out.println("保存后 ,结束-->" + new Date().getTime());
		} finally {
		BpseQueue.setBoolFlag(true);
		}
	}

	/**
	 * 将线程挂起;
	 */
	@SuppressWarnings("deprecation")
	private void setStop() {
		suspend();
	}

	/**
	 * 将挂起的线程 激活;
	 */
	@SuppressWarnings("deprecation")
	private void setStart() {
		resume();
	}
}
