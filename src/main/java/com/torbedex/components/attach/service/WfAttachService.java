package com.torbedex.components.attach.service;

import com.torbedex.components.attach.model.WfAttach;

import java.util.List;

/**
 * Attachment service. appId is the application ID each attachment belongs to.
 */
public interface WfAttachService {

	/**
	 * 根据ID获取附件对象
	 * @param attachId
	 * @return
	 */
	public WfAttach findAttachById(String attachId);
	
	/**
	 * 获取指定流程实例的附件列表
	 * @param appId
	 * @return
	 */
	public List queryAttachByAppId(String appId);

	/**
	 * 创建一个附件对象
	 * @param attach
	 */
	public void createAttach(WfAttach attach) ;
	
	/**
	 * 删除指定的附件
	 * @param attachid
	 */
	public void deleteAttach(String attachid) ;
	
	/**
	 * 获取指定流程的指定附件代码的列表
	 * @param appId	申请单ID
	 * @param attachCode 附件代码
	 * @return
	 */
	public List queryAttachs(String appId,String attachCode);
}
