/*
 * Service contract for UploadInfo records: paged and unpaged query by example, row count, lookup
 * by id, delete by id, and a save that either adds or modifies.
 */
package com.torbedex.components.appauth.common.upload.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.components.appauth.common.upload.model.UploadInfo;

import java.util.List;

public interface IUploadInfoService extends BaseService {

	/**
	 * rowSize and startRow go straight to the DAO; getUploadInfoRows gives the total count for
	 * paging.
	 */
	public List qryUploadInfosByExample(int rowSize, int startRow,
			UploadInfo example);
	
	public List qryUploadInfosByExample(
			UploadInfo example);
	
	public List qryAllUploadInfo();
	
	public void delUploadInfos(String recid);
	
	public UploadInfo saveUploadInfo(UploadInfo r);
	
	public int getUploadInfoRows(UploadInfo example);
	
	public UploadInfo getUploadInfoById(String id);

}
