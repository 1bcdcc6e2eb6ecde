/*
 * Runs without end on a background thread and feeds queued index batches to the index service one
 * object at a time. It sleeps while the queue is empty or while the BpseQueue flag is false;
 * AddCommomVoThread and DeleteCommomVoThread clear that flag while they run. Each batch's marker
 * string sets the control flag on every object before it is added.
 */
package com.torbedex.bpse.Thread;

import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.core.service.BpseException;
import com.torbedex.bpse.util.BpseQueue;
import com.torbedex.bpse.util.BpseServiceUtil;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 开启后台线程,检查 索引队列; 有队列内容时,加索引
 */
public class CheckCacheThread extends Thread {

	private Logger logger= Logger.getLogger(CheckCacheThread.class);
	
	public void run() {
		checkCache();
	}

	/**
	 * 检查索引队列; 按顺序保存,并发为 1;
	 */
	@SuppressWarnings("static-access")
	private void checkCache() {
		while (true) {
			// Polls every 10 seconds; a batch queued during the sleep waits until the next check.
			if (BpseQueue.queueSize() == 0 || !BpseQueue.isBoolFlag()) {
				try {
					sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				int i = 0;
				// Drains the queue until it is empty or the flag is cleared, then returns to the
				// outer wait loop.
				do {
					// Checked again before each batch, so a save or delete thread that clears the
					// flag halts draining at the next batch boundary.
					if (BpseQueue.queueSize() == 0 || !BpseQueue.isBoolFlag())
						break;
					StringBuffer outLog = new StringBuffer("");
					// The poll writes the batch's "AddIndex" or "DeleteIndex" marker into outLog;
					// with any other marker, the object's control flag is left as it is.
					List<BsCommonVO> voList = BpseQueue.poll(outLog);
					for (BsCommonVO vo : voList) {
						/** 如果是添加索引 则 作标志字段; 如果是 删除索引则 为另外的标志字段 */
						if (outLog.toString().equals("AddIndex"))
							vo.setControlFlag("AddIndex");
						else if (outLog.toString().equals("DeleteIndex"))
							vo.setControlFlag("DeleteIndex");
						i++;
						System.out.println("addBsCommonVO2  ...." + i);
						try {
							// The counter runs across every batch in one drain, so the 2000th,
							// 4000th and later objects each wait 60 seconds before being added.
							if (i % 2000 == 0) {
								try {
									sleep(60000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							// A failed add is only logged and printed, so the loop goes on with
							// the next object.
							BpseServiceUtil.addBsCommonVO2(vo);

						} catch (RemoteException e) {
							logger.debug(e.getMessage());
							e.printStackTrace();
						} catch (BpseException e) {
							logger.debug(e.getMessage());
							e.printStackTrace();
						}
					}
				} while (true);
			}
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
