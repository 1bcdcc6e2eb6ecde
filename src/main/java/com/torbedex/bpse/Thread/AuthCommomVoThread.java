/*
 * Builds the index objects for one queued search column on its own thread, then hands the result
 * to AddCommomVoThread to save. It takes the next entry from the build queue, builds the objects
 * from its form and its unit permission map, and wraps them with the same menu code and form. It
 * puts that wrapper on the save queue and then starts one save thread, so each build is followed
 * by exactly one save.
 */
package com.torbedex.bpse.Thread;

import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.field.service.impl.SearchFieldServiceImpl;
import com.torbedex.bpse.field.web.form.FieldForm;
import com.torbedex.bpse.util.BpseBsCommonVoList;
import com.torbedex.bpse.util.BpseOtherUtil;
import com.torbedex.urms.core.service.UrmsException;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

@SuppressWarnings("deprecation")
public class AuthCommomVoThread extends Thread {

	private Logger logger= Logger.getLogger(AuthCommomVoThread.class);
	
	public void run() {
		checkCache();
	}

	/**
	 * 生成索引对象列表,放入队列后启动保存线程
	 */
	@SuppressWarnings("deprecation")
	private void checkCache() {
		// This takes the head of the queue of saved search columns. A new entry holding the built
		// list is put on the save queue for AddCommomVoThread to take.
		BpseBsCommonVoList vo = SearchFieldServiceImpl.queueBsCommonList.poll();
		/** 取得第一个对象 */
		FieldForm fieldForm = vo.getFieldForm();
		/** 单位权限集合 */
		Map<String, Map> returnMap = vo.getReturnMap();
		
		// Both catches only print the error, so a failed build puts nothing on the save queue and
		// starts no save thread.
		try {
			try {
				logger.debug("进入AuthCommomVoThread "+new Date().getTime());
				// The returned list goes unchanged to the save thread, which decides from the
				// form's update type whether to delete the menu's entries before saving.
				List<BsCommonVO> bsCommonVOList = BpseOtherUtil.getBsCommonVOList(fieldForm, returnMap);
				logger.debug("离开AuthCommomVoThread "+new Date().getTime());
				BpseBsCommonVoList cacheList = new BpseBsCommonVoList();
				cacheList.setBsCommonVOList(bsCommonVOList);
				cacheList.setMenucode(vo.getMenucode());
				cacheList.setFieldForm(fieldForm);
				// The entry must be queued before start(), because the new thread polls the save
				// queue as soon as it runs.
				SearchFieldServiceImpl.queueSaveBsCommonList.add(cacheList);
				AddCommomVoThread bo = new AddCommomVoThread();
				bo.start();
			} catch (UrmsException e) {
				e.printStackTrace();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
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
