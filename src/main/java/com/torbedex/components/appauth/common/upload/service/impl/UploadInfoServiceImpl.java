/*
 * Implements the UploadInfo service by handing calls to an injected IUploadInfoDAO. Two methods
 * add logic: delete first loads the record by id, and save chooses between modify and add by
 * looking at resourceid.
 */
package com.torbedex.components.appauth.common.upload.service.impl;

import com.torbedex.bpaf.common.base.BaseServiceImpl;
import com.torbedex.components.appauth.common.upload.dao.IUploadInfoDAO;
import com.torbedex.components.appauth.common.upload.model.UploadInfo;
import com.torbedex.components.appauth.common.upload.service.IUploadInfoService;

import java.util.List;

public class UploadInfoServiceImpl extends BaseServiceImpl implements IUploadInfoService {
	
	/**
	 * Set through setDao_UploadInfo; every method needs it to be injected first.
	 */
	private IUploadInfoDAO dao_UploadInfo;
	
	public void setDao_UploadInfo(IUploadInfoDAO dao_UploadInfo) {
		this.dao_UploadInfo = dao_UploadInfo;
	}
	
	/**
	 * A null or empty id, or an id with no stored record, does nothing. The record is loaded first
	 * because the DAO delete takes the object, not the id.
	 */
	public void delUploadInfos(String recid) {
		if (recid != null && recid.length() > 0) {
			UploadInfo r = this.getUploadInfoById(recid);
			if (r != null) {
				dao_UploadInfo.delUploadInfo(r);
			}
		}
	}

	public UploadInfo getUploadInfoById(String id) {
		return dao_UploadInfo.getUploadInfoById(id);
	}
	
	public int getUploadInfoRows(UploadInfo example) {
		return dao_UploadInfo.getUploadInfoRows(example);
	}

	public List qryAllUploadInfo() {
		return dao_UploadInfo.qryAllUploadInfo();
	}

	public List qryUploadInfosByExample(int rowSize, int startRow,
			UploadInfo example) {
		return dao_UploadInfo.qryUploadInfosByExample(rowSize, startRow, example);
	}
	
	public List qryUploadInfosByExample(UploadInfo example) {
		return dao_UploadInfo.qryUploadInfosByExample(example);
	}

	/**
	 * For example, resourceid "abc" leads to modUploadInfo, while null or "" leads to
	 * addUploadInfo. A null r throws NullPointerException.
	 */
	public UploadInfo saveUploadInfo(UploadInfo r) {
		
		if(r.getResourceid()!=null && r.getResourceid().length() >0)
			dao_UploadInfo.modUploadInfo(r);
		else
			dao_UploadInfo.addUploadInfo(r);
		// Returns the same instance that was passed in, not a reloaded copy.
		return r;
	}

}
