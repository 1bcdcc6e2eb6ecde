/*
 * Runs once on its own thread: takes the next entry from the delete queue and removes every index
 * entry for its menu code. Meanwhile the BpseQueue flag stays false, so CheckCacheThread does not
 * add queued batches during the delete.
 */
package com.torbedex.bpse.Thread;

import com.torbedex.bpse.core.service.BpseException;
import com.torbedex.bpse.field.service.impl.SearchFieldServiceImpl;
import com.torbedex.bpse.util.BpseBsCommonVoList;
import com.torbedex.bpse.util.BpseCommomServiceUtil;
import com.torbedex.bpse.util.BpseQueue;

import java.rmi.RemoteException;
import java.util.Date;

@SuppressWarnings("deprecation")
public class DeleteCommomVoThread extends Thread {
	
	public void run() {
		checkCache();
	}
	
	/**
	 * 删除当前模块的索引
	 */
	@SuppressWarnings("deprecation")
	private void checkCache() {
		BpseQueue.setBoolFlag(false);
		try {
		BpseBsCommonVoList vo= SearchFieldServiceImpl.queueDeleteBsCommonList.poll();
		System.out.println("进入子线程,进入删除前!"+new Date().getTime());
		// Errors are only printed and nothing is retried, so the thread then ends with the flag
		// restored.
		try {
			BpseCommomServiceUtil.deleteBsCommonVOByMenucode(vo.getMenucode());
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (BpseException e) {
			e.printStackTrace();
		}
		} finally {
		// Reached even when the delete throws.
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
