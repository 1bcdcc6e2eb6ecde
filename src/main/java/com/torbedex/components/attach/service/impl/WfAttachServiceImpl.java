/*
 * Passes every attachment call unchanged to the WfAttachDAO set through setWfAttachDAO, adding no
 * checks or logic of its own.
 */
package com.torbedex.components.attach.service.impl;

import com.torbedex.components.attach.dao.WfAttachDAO;
import com.torbedex.components.attach.model.WfAttach;
import com.torbedex.components.attach.service.WfAttachService;

import java.util.List;

public class WfAttachServiceImpl implements WfAttachService {
	
	/**
	 * Null until setWfAttachDAO runs, and every method dereferences it.
	 */
	private WfAttachDAO wfAttachDAO ;

	public WfAttach findAttachById(String attachId){
		return wfAttachDAO.findAttachById(attachId);
	}

	public List queryAttachByAppId(String appId){
		return wfAttachDAO.queryAttachByAppId(appId);
	}
	
	/**
	 * The DAO assigns the show order, so callers need not set it.
	 */
	public void createAttach(WfAttach attach){	
		wfAttachDAO.createAttach(attach);
	}
	
	public void deleteAttach(String attachid){
		wfAttachDAO.deleteAttach(attachid);
	}

	public void setWfAttachDAO(WfAttachDAO wfAttachDAO) {
		this.wfAttachDAO = wfAttachDAO;
	}
	
	public List queryAttachs(String appId,String attachCode) {
		return wfAttachDAO.queryAttachs(appId,attachCode);
	}
	
}
