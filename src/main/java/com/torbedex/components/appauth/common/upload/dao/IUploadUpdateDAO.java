/*
 * Declares data access for UploadUpdate records, matching the UploadInfo DAO method for method: a
 * row count for a given UploadUpdate, lookup by string id, add, modify and delete, and queries
 * returning every record or those matching an example UploadUpdate, one overload taking start and
 * limit for a window of rows.
 */
package com.torbedex.components.appauth.common.upload.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.components.appauth.common.upload.model.UploadUpdate;

import java.util.List;

public interface IUploadUpdateDAO extends BaseDAO {
	/**
	 * 取得UploadUpdate总的记录数
	 */
	public int getUploadUpdateRows(UploadUpdate uploadupdate);

	/**
	 * 根据id，获取UploadUpdate
	 */
	public UploadUpdate getUploadUpdateById(String id);

	/**
	 * 加入一个新UploadUpdate
	 */
	public void addUploadUpdate(UploadUpdate uploadupdate);

	/**
	 * 修改一个UploadUpdate
	 */
	public void modUploadUpdate(UploadUpdate uploadupdate);

	/**
	 * 返回所有UploadUpdate
	 */
	public List qryAllUploadUpdate();

	/**
	 * 条件返回所有UploadUpdate,start,limit表示读取记录数对区间
	 */
	public List qryUploadUpdatesByExample(int start, int limit,
			UploadUpdate uploadupdate);

	/**
	 * 条件返回所有UploadUpdate
	 */
	public List qryUploadUpdatesByExample(UploadUpdate uploadupdate);

	/**
	 * 删除一个UploadUpdate
	 */
	public void delUploadUpdate(UploadUpdate uploadupdate);

}
