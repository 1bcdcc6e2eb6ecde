/*
 * Holds a saved filter definition (owner, table, combining mode, remark) together with its set of
 * property conditions. The two filtering overloads of getCustomFilterPropertys copy matching
 * conditions into new collections and leave the stored set untouched. getId and getType expose
 * resourceId and filterType through CustomBase.
 */
package com.torbedex.components.customtable.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CustomFilter implements Serializable, CustomBase {
	/**
	 * Identifier that getId returns.
	 */
	private String resourceId;
	/**
	 * 筛选名称
	 **/
	private String filterName;
	/**
	 * 筛选器编号
	 **/
	private String filterCode;
	/**
	 * 筛选器类型
	 **/
	private String filterType;
	/**
	 * 所属表编号
	 **/
	private String tableCode;
	/**
	 * 用户ID
	 **/
	private String userId;
	/**
	 * 筛选条件的连接方式
	 **/
	private String combiningCriteria;
	/**
	 * 备注
	 **/
	private String remark;

	/**
	 * 排列顺序
	 **/
	private Integer listOrder;

	/**
	 * May be null, in which case both filtering overloads return empty collections. Each element
	 * needs a non-null data type, because both overloads call toLowerCase on it.
	 */
	private Set<CustomFilterProperty> customFilterPropertys;

	public CustomFilter() {
	}

	/**
	 * Leaves filterType, tableCode, remark, resourceId, listOrder and the property set null.
	 */
	public CustomFilter(String filterName, String filterCode, String userId, String combiningCriteria) {
		this.filterName = filterName;
		this.filterCode = filterCode;
		this.userId = userId;
		this.combiningCriteria = combiningCriteria;
	}

	/**
	 * Leaves resourceId, listOrder and the property set null.
	 */
	public CustomFilter(String filterName, String filterCode, String filterType, String tableCode, String userId, String combiningCriteria, String remark) {
		this.filterName = filterName;
		this.filterCode = filterCode;
		this.filterType = filterType;
		this.tableCode = tableCode;
		this.userId = userId;
		this.combiningCriteria = combiningCriteria;
		this.remark = remark;
	}

	public String getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * 筛选名称
	 * 
	 */
	public String getFilterName() {
		return this.filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	/**
	 * 筛选器编号
	 * 
	 */
	public String getFilterCode() {
		return this.filterCode;
	}

	public void setFilterCode(String filterCode) {
		this.filterCode = filterCode;
	}

	/**
	 * 筛选器类型
	 * 
	 */
	public String getFilterType() {
		return this.filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	/**
	 * 所属表编号
	 * 
	 */
	public String getTableCode() {
		return this.tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	/**
	 * 用户ID
	 * 
	 */
	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 筛选条件的连接方式
	 * 
	 */
	public String getCombiningCriteria() {
		return this.combiningCriteria;
	}

	public void setCombiningCriteria(String combiningCriteria) {
		this.combiningCriteria = combiningCriteria;
	}

	/**
	 * 备注
	 * 
	 */
	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Keeps properties whose data type equals the argument once both are lower-cased. A null
	 * argument throws NullPointerException as soon as one property exists. The result is a fresh
	 * HashSet, empty when the stored set is null or nothing matches.
	 */
	public Set getCustomFilterPropertys(String propertyDataType) {
		Set set = new HashSet(0);
		if (this.customFilterPropertys != null) {
			Iterator iterator = this.customFilterPropertys.iterator();
			while (iterator.hasNext()) {
				CustomFilterProperty customFilterProperty = (CustomFilterProperty) iterator.next();
				if (propertyDataType.toLowerCase().equals(customFilterProperty.getPropertyDataType().toLowerCase())) {
					set.add(customFilterProperty);
				}
			}
			return set;
		}
		return set;
	}

	/**
	 * mode=1时获取默认的筛选器,mode=2时获取自定义的筛选器,其它时返回空列表
	 * 
	 * @param mode
	 * @return
	 */
	public List getCustomFilterPropertys(int mode) {
		// Mode 1 takes string, date and number properties whose criterion is not the special one
		// for their type; mode 2 takes exactly those. Example: a date property with criterion span
		// goes only to mode 2, while one with any other or a null criterion goes only to mode 1. A
		// property of any other data type is in neither list.
		List<CustomFilterProperty> list = new ArrayList<CustomFilterProperty>(0);
		if (this.customFilterPropertys != null) {
			Iterator iterator = this.customFilterPropertys.iterator();
			if (1 == mode) {
				while (iterator.hasNext()) {
					CustomFilterProperty customFilterProperty = (CustomFilterProperty) iterator.next();
					// The type is lower-cased, but the criterion is compared case-sensitively, so
					// "SPAN" does not count as span.
					String dateType = customFilterProperty.getPropertyDataType().toLowerCase();
					if ("string".equals(dateType) && !"_DICT_MultiSelect".equals(customFilterProperty.getFilterCriteria())) {
						list.add(customFilterProperty);
					} else if ("date".equals(dateType) && !"span".equals(customFilterProperty.getFilterCriteria())) {
						list.add(customFilterProperty);
					} else if ("number".equals(dateType) && !"numberspan".equals(customFilterProperty.getFilterCriteria())) {
						list.add(customFilterProperty);
					}
				}
				return list;
			}
			if (2 == mode) {
				while (iterator.hasNext()) {
					CustomFilterProperty customFilterProperty = (CustomFilterProperty) iterator.next();
					String dateType = customFilterProperty.getPropertyDataType().toLowerCase();
					if ("date".equals(dateType) && "span".equals(customFilterProperty.getFilterCriteria())) {
						list.add(customFilterProperty);
					} else if ("number".equals(dateType) && "numberspan".equals(customFilterProperty.getFilterCriteria())) {
						list.add(customFilterProperty);
					} else if ("string".equals(dateType) && "_DICT_MultiSelect".equals(customFilterProperty.getFilterCriteria())) {
						list.add(customFilterProperty);
					}
				}
				return list;
			}
		}
		return list;
	}

	/**
	 * Stores the given set reference itself and does not update any property's parentCustomFilter
	 * link.
	 */
	public void setCustomFilterPropertys(Set<CustomFilterProperty> customFilterPropertys) {
		this.customFilterPropertys = customFilterPropertys;
	}

	/**
	 * Satisfies CustomBase by returning resourceId.
	 */
	public String getId() {
		return this.getResourceId();
	}

	/**
	 * Satisfies CustomBase by returning filterType.
	 */
	public String getType() {
		return this.getFilterType();
	}

	/**
	 * This lower-case-l accessor pair shares the listOrder field with getListOrder/setListOrder,
	 * so both pairs read and write the same value.
	 */
	public Integer getlistOrder() {
		return listOrder;
	}

	public void setlistOrder(Integer listOrder) {
		this.listOrder = listOrder;
	}

	public Integer getListOrder() {
		return listOrder;
	}

	public void setListOrder(Integer listOrder) {
		this.listOrder = listOrder;
	}

	/**
	 * Returns the stored set as is, which may be null, unlike the two filtering overloads.
	 */
	public Set<CustomFilterProperty> getCustomFilterPropertys() {
		return this.customFilterPropertys;
	}

}
