package com.torbedex.components.pluging.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.components.pluging.model.UmPlugingUser;

/**
 * Persistence operations for UmPlugingUser. A user is looked up by id or by logon id.
 * queryPlugingUsers takes no paging arguments, unlike the paged queries in the other DAOs.
 */
public interface PlugingUserDAO extends BaseDAO{
	/**
	 *@description 
	 *(添加User信息)
	 * @param plugingUser
	 */
	public void createPlugingUser(UmPlugingUser plugingUser);
	/**
	 *@description 
	 *(修改User信息)
	 * @param plugingUser
	 */
	public void updatePlugingUser(UmPlugingUser plugingUser);
	/**
	 *@description 
	 *(删除指定user信息)
	 * @param plugingUserId
	 */
	public void deletePlugingUser(String plugingUserId);
	/**
	 *@description 
	 *(查询User信息)
	 * @return
	 */
	public Pagelet queryPlugingUsers();
	/**
	 *@description 
	 *(查询指定User信息)
	 * @param plugingUserId
	 * @return
	 */
	public UmPlugingUser findPlugingUserById(String plugingUserId);
	/**
	 *@description 
	 *(根据logonid查询user信息)
	 * @param logonId
	 * @return
	 */
	public UmPlugingUser findPlugingUserByLogonid(String logonId);
}
