/*
 * Implements the UploadUpdate service by handing calls to an injected IUploadUpdateDAO. Two
 * methods add logic: delete first loads the record by id, and save chooses between modify and add
 * by checking resourceid.
 */
package com.torbedex.components.appauth.common.upload.service.impl;

import com.torbedex.bpaf.common.base.BaseServiceImpl;
import com.torbedex.components.appauth.common.upload.dao.IUploadUpdateDAO;
import com.torbedex.components.appauth.common.upload.model.UploadUpdate;
import com.torbedex.components.appauth.common.upload.service.IUploadUpdateService;

import java.util.List;

public class UploadUpdateServiceImpl extends BaseServiceImpl implements IUploadUpdateService {
	
	/**
	 * Set through setDao_UploadUpdate; every method needs it to be injected first.
	 */
	private IUploadUpdateDAO dao_UploadUpdate;
	
	public void setDao_UploadUpdate(IUploadUpdateDAO dao_UploadUpdate) {
		this.dao_UploadUpdate = dao_UploadUpdate;
	}
	
	/**
	 * A null or empty id, or an id with no stored record, does nothing. The record is loaded first
	 * because the DAO delete takes the object, not the id.
	 */
	public void delUploadUpdates(String recid) {
		if (recid != null && recid.length() > 0) {
			UploadUpdate r = this.getUploadUpdateById(recid);
			if (r != null) {
				dao_UploadUpdate.delUploadUpdate(r);
			}
		}
	}

	public UploadUpdate getUploadUpdateById(String id) {
		return dao_UploadUpdate.getUploadUpdateById(id);
	}
	
	public int getUploadUpdateRows(UploadUpdate example) {
		return dao_UploadUpdate.getUploadUpdateRows(example);
	}

	public List qryAllUploadUpdate() {
		return dao_UploadUpdate.qryAllUploadUpdate();
	}

	public List qryUploadUpdatesByExample(int rowSize, int startRow,
			UploadUpdate example) {
		return dao_UploadUpdate.qryUploadUpdatesByExample(rowSize, startRow, example);
	}
	
	public List qryUploadUpdatesByExample(UploadUpdate example) {
		return dao_UploadUpdate.qryUploadUpdatesByExample(example);
	}

	/**
	 * For example, resourceid "r1" leads to modUploadUpdate, while null or "" leads to
	 * addUploadUpdate. A null r throws NullPointerException.
	 */
	public UploadUpdate saveUploadUpdate(UploadUpdate r) {
		
		if(r.getResourceid()!=null && r.getResourceid().length() >0)
			dao_UploadUpdate.modUploadUpdate(r);
		else
			dao_UploadUpdate.addUploadUpdate(r);
		// Returns the same instance that was passed in, not a reloaded copy.
		return r;
	}

}
