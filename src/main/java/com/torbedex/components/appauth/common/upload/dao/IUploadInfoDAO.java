/*
 * Declares data access for UploadInfo records: a row count for a given UploadInfo, lookup by
 * string id, add, modify and delete, and queries returning every record or those matching an
 * example UploadInfo, with an overload that limits results to a start and limit window.
 */
package com.torbedex.components.appauth.common.upload.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.components.appauth.common.upload.model.UploadInfo;

import java.util.List;

public interface IUploadInfoDAO extends BaseDAO {
	/**
	 * 取得UploadInfo总的记录数
	 */
	public int getUploadInfoRows(UploadInfo uploadinfo);

	/**
	 * 根据id，获取UploadInfo
	 */
	public UploadInfo getUploadInfoById(String id);

	/**
	 * 加入一个新UploadInfo
	 */
	public void addUploadInfo(UploadInfo uploadinfo);

	/**
	 * 修改一个UploadInfo
	 */
	public void modUploadInfo(UploadInfo uploadinfo);

	/**
	 * 返回所有UploadInfo
	 */
	public List qryAllUploadInfo();

	/**
	 * 条件返回所有UploadInfo,start,limit表示读取记录数对区间
	 */
	public List qryUploadInfosByExample(int start, int limit,
			UploadInfo uploadinfo);

	/**
	 * 条件返回所有UploadInfo
	 */
	public List qryUploadInfosByExample(UploadInfo uploadinfo);

	/**
	 * 删除一个UploadInfo
	 */
	public void delUploadInfo(UploadInfo uploadinfo);

}
