package com.torbedex.components.pluging.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.components.pluging.model.UmPluging;

/**
 * Persistence operations for UmPluging on top of BaseDAO. The two queryPlugings overloads differ:
 * the int start/limit form pages through all records, and the String form filters by type id.
 */
public interface PlugingDAO extends BaseDAO{
	/**
	 *@description 
	 *(增加资源描述信息)
	 * @param pluging
	 */
	public void createPluging(UmPluging pluging);
	/**
	 *@description 
	 *(更新资源描述信息)
	 * @param pluging
	 */
	public void updatePluging(UmPluging pluging);
	/**
	 *@description 
	 *(删除资源描述信息)
	 * @param plugingId
	 */
	public void deletePluging(String plugingId);
	/**
	 *@description 
	 *(分页查询资源描述信息)
	 * @param start
	 * @param limit
	 * @return
	 */
	public Pagelet queryPlugings(int start,int limit);
	/**
	 *@description 
	 *(查找指定的资源描述信息)
	 * @param plugingId
	 * @return
	 */
	public UmPluging findPlugingById(String plugingId);
	/**
	 *@description 
	 *(是否存在指定的资源描述信息)
	 * @param plugingCode
	 * @param plugingType
	 * @return
	 */
	public UmPluging findPluging(String plugingCode,String plugingType);
	/**
	 *@description 
	 *(查找资源的最新版本)
	 * @param plugingCode
	 * @return
	 */
	public String findPlugingNewVersion(String plugingCode);
	/**
	 *@description 
	 *(根据类型id查找资源信息)
	 * @param plugingTypeId
	 * @return
	 */
	public Pagelet queryPlugings(String plugingTypeId);
	
	/**
	 *@description 
	 *(查询已注册的资源信息)
	 * @return
	 */
	public Pagelet queryRegisterPlugings();
}
