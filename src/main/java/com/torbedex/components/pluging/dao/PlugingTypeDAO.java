package com.torbedex.components.pluging.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.components.pluging.model.UmPlugingType;

/**
 * Persistence operations for UmPlugingType. Types are nested: queryPlugingTypeByParentid lists the
 * children of a parent type id, and findPlugingType looks up a type by its code.
 */
public interface PlugingTypeDAO extends BaseDAO{
	/**
	 *@description 
	 *(增加插件类型信息)
	 * @param plugingType
	 */
	public void createPlugingType(UmPlugingType plugingType);
	/**
	 *@description 
	 *(更新插件类型信息)
	 * @param plugingType
	 */
	public void updatePlugingType(UmPlugingType plugingType);
	/**
	 *@description 
	 *(删除插件类型信息)
	 * @param plugingTypeId
	 */
	public void deletePlugingType(String plugingTypeId);
	/**
	 *@description 
	 *(分页查询插件类型信息)
	 * @param start
	 * @param limit
	 * @return
	 */
	public Pagelet queryPlugingTypes(int start,int limit);
	/**
	 *@description 
	 *(查找指定的插件类型信息)
	 * @param plugingTypeId
	 * @return
	 */
	public UmPlugingType findPlugingTypeById(String plugingTypeId);
	/**
	 *@description 
	 *(是否存在指定的插件类型信息)
	 * @param plugingTypeCode
	 * @return
	 */
	public UmPlugingType findPlugingType(String plugingTypeCode);
	
	/**
	 *@description 
	 *(根据大类id查找子类信息)
	 * @param parentId
	 * @return
	 */
	public Pagelet queryPlugingTypeByParentid(String parentId );
}
