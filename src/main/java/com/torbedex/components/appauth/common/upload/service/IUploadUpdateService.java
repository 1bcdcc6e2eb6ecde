/*
 * Service contract for UploadUpdate records: paged and unpaged query by example, row count, lookup
 * by id, delete by id, and a save that either adds or modifies.
 */
package com.torbedex.components.appauth.common.upload.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.components.appauth.common.upload.model.UploadUpdate;

import java.util.List;

public interface IUploadUpdateService extends BaseService {

	/**
	 * rowSize and startRow go straight to the DAO; getUploadUpdateRows with the same example gives
	 * the total count for paging.
	 */
	public List qryUploadUpdatesByExample(int rowSize, int startRow,
			UploadUpdate example);
	
	public List qryUploadUpdatesByExample(
			UploadUpdate example);
	
	public List qryAllUploadUpdate();
	
	public void delUploadUpdates(String recid);
	
	public UploadUpdate saveUploadUpdate(UploadUpdate r);
	
	public int getUploadUpdateRows(UploadUpdate example);
	
	public UploadUpdate getUploadUpdateById(String id);

}
