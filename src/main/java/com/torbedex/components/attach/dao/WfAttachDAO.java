package com.torbedex.components.attach.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.components.attach.model.WfAttach;

import java.util.List;

/**
 * Attachment persistence. Each attachment belongs to one application ID (appid) and carries a show
 * order for listing.
 */
public interface WfAttachDAO extends BaseDAO {

	/**
	 * 根据ID获取附件对象
	 * @param attachId
	 * @return
	 */
	public WfAttach findAttachById(String attachId);

	/**
	 * 根据流程申请ID获取附件列表
	 * @param appId
	 * @return
	 */
	public List queryAttachByAppId(String appId);

	/**
	 * 创建一个附件对象
	 * @param attach
	 */
	public void createAttach(WfAttach attach);

	/**
	 * 删除指定的附件
	 * @param attachid
	 */
	public void deleteAttach(String attachid);

	/**
	 * 获取指定流程的指定附件代码的列表
	 * @param appId
	 * @param attachCode
	 * @return
	 */
	public List queryAttachs(String appId, String attachCode);

}
