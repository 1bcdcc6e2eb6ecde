/*
 * Handles one queued request filter on its own thread: it finds the parameter rule that matches
 * the request, builds index objects from the request and its attributes, then saves or deletes
 * them. With several rules, the first one whose parameters match is used. A single rule is used as
 * is when it has no parameters, and otherwise only when every parameter it names matches the
 * request. The rule's control flag then picks between saving and deleting.
 */
package com.torbedex.bpse.Thread;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.core.service.BpseException;
import com.torbedex.bpse.field.model.UMSearchField;
import com.torbedex.bpse.field.web.form.BpseFilterVo;
import com.torbedex.bpse.field.web.form.ParameterVo;
import com.torbedex.bpse.util.BpseCommomServiceUtil;
import com.torbedex.bpse.util.BpseFilterQueue;
import com.torbedex.bpse.util.BpseOtherUtil;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class BpseFilterThread extends Thread {

	private Logger logger= Logger.getLogger(BpseFilterThread.class);
	
	public void run() {
		checkCache();
	}

	/**
	 * 取出过滤队列中的请求,按匹配的参数保存或删除索引
	 */
	@SuppressWarnings("unchecked")
	private void checkCache() {
		String controlFlag = "";
		List<BsCommonVO> saveVoList = null;
		boolean b = false;
		String sourcekey = null;
		BpseFilterVo bvo = BpseFilterQueue.poll();
		
		Map<String, ParameterVo> listMap = bvo.getListMap();
		
		Map<String, String[]> parameters = bvo.getParameters();
		
		Map<String, Object> reqAttributes = bvo.getReqAttributes();
		
		Map<String, Object> sesAttributes = bvo.getSesAttributes();
		
		// Several rules: the keys are walked in map order, and only the first match builds the
		// list.
		if (listMap.size() != 1) {
			Set<String> keySet = listMap.keySet();
			
			int i = 0;
			
			for (String key : keySet) {
				ParameterVo pvo = listMap.get(key);
				
				// The match test lives in BpseOtherUtil.isEqualPara; a true result stops the
				// search at this rule.
				b = BpseOtherUtil.isEqualPara(pvo, parameters);
				
				if (b == true) {
					UMSearchField searchField = pvo.getSearchField();
					
					try {
						saveVoList = BpseOtherUtil.getBsCommonVOByRequest(parameters, reqAttributes, sesAttributes, pvo,
								searchField);
					} catch (Exception e) {
						logger.debug(e);
						e.printStackTrace();
						return;
					}
					controlFlag = pvo.getControlFlag();
					break;
				} else if (b == false && i == keySet.size() - 1) {
					return;
				}
				i++;
			}

		} else {
			Iterator<String> keyIt = listMap.keySet().iterator();
			
			String key = keyIt.next();
			
			ParameterVo pvo = listMap.get(key);
			
			UMSearchField searchField = pvo.getSearchField();
			
			// A lone rule with no parameters matches every request.
			if (pvo.getParameterMapSize() == 0) {
				controlFlag = pvo.getControlFlag();
				try {
					saveVoList = BpseOtherUtil.getBsCommonVOByRequest(parameters, reqAttributes, sesAttributes, pvo,
							searchField);
				} catch (Exception e) {
					logger.debug(e);
					e.printStackTrace();
					return;
				}
			} else {
				// Each parameter the rule names must equal the request value. For example, a rule
				// holding type "A" goes on for type=A, but a request with type=B returns at once.
				Set<String> sourceKeySet = pvo.getKeySet();
				
				for (Iterator iterator = sourceKeySet.iterator(); iterator.hasNext();) {
					
					sourcekey = (String) iterator.next();
					
					String souceValue = StringHelper.convertStringNull(pvo.getKey(sourcekey));
					
					String paraValue = BpseOtherUtil.getString(parameters, sourcekey);
					
					if (souceValue.equals(paraValue)) {
						continue;
					} else {
						return;
					}
				}

				controlFlag = pvo.getControlFlag();
				
				try {
					saveVoList = BpseOtherUtil.getBsCommonVOByRequest(parameters, reqAttributes, sesAttributes, pvo,
							searchField);
				} catch (Exception e) {
					logger.debug(e);
					e.printStackTrace();
					return;
				}
			}
		}

		// Any control flag other than "deleteFlag", including the empty default, saves the
		// objects.
		if (!"deleteFlag".equals(controlFlag)) {
			for (BsCommonVO saveVo : saveVoList) {
				BpseCommomServiceUtil.saveBsCommonVO(saveVo);
			}
		} else {
			// Delete errors are logged and printed, and the loop stops at the first failure, so
			// later objects are not deleted.
			try {
				for (BsCommonVO saveVo : saveVoList) {
					BpseCommomServiceUtil.deleteBsCommonVO(saveVo);
				}
			} catch (BpseException e) {
				logger.debug(e.getMessage());
				e.printStackTrace();
			} catch (RemoteException e) {
				logger.debug(e.getMessage());
				e.printStackTrace();
			}
		}
		return;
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
