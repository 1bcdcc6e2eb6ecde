package com.torbedex.components.pluging.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.components.pluging.model.UmPlugingVersion;

/**
 * Persistence operations for UmPlugingVersion. A version is found either by its own id or by
 * plugin code plus version string. queryPlugingVersionByCode lists every version of one code, and
 * queryPlugingVersion lists the child nodes of a version id.
 */
public interface PlugingVersionDAO extends BaseDAO{
	/**
	 *@description 
	 *(添加插件版本信息)
	 * @param pluginVersion
	 */
	public void createPlugingVersion(UmPlugingVersion pluginVersion);
	/**
	 *@description 
	 *(修改指定的插件版本信息)
	 * @param pluginVersion
	 */
	public void updatePlugingVersion(UmPlugingVersion pluginVersion);
	/**
	 *@description 
	 *(删除指定的插件信息)
	 * @param plugingVersionId
	 */
	public void deletePlugingVersion(String plugingVersionId);
	/**
	 *@description 
	 *(分页查询插件版本信息)
	 * @param start
	 * @param limit
	 * @return
	 */
	public Pagelet queryPlugingVersions(int start,int limit);
	/**
	 *@description 
	 *(查询指定的插件版本信息)
	 * @param plugingVersionId
	 * @return
	 */
	public UmPlugingVersion findPlugingVersionById(String plugingVersionId);
	
	/**
	 *@description 
	 *(查询指定的插件版本信息)
	 * @param plugingCode
	 * @return
	 */
	public Pagelet queryPlugingVersionByCode(String plugingCode);
	/**
	 *@description 
	 *(根据版本号和插件code查询插件信息)
	 * @param plugingCode
	 * @param version
	 * @return
	 */
	public UmPlugingVersion findPlugingVersion(String plugingCode,String version);
	/**
	 *@description 
	 *(根据插件版本id查找其下面的子节点信息)
	 * @param plugingVersionId
	 * @return
	 */
	public Pagelet queryPlugingVersion(String plugingVersionId);
	
	/**
	 *@description 
	 *(注册资源查询)
	 * @return
	 */
	Pagelet queryRegisterPlugings();
	
	
}
