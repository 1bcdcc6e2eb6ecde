package com.torbedex.components.appauth.service;

import com.torbedex.components.appauth.model.FunctionPoint;
import com.torbedex.components.customtable.base.CustomBaseService;

import java.util.List;

/**
 * Function point queries, all keyed by application type code.
 */
public interface FunctionPointService extends CustomBaseService<FunctionPoint> {

	/**
	 * 按应用编码取第一个功能点
	 */
	FunctionPoint getFunctionPointByCode(String code);

	/**
	 * 首先应用编码和功能点都有在数据库中维护，应用按照其对应的编码进行进行启用跟停用。
		调用范例：1）应用编码为：mdm，功能点有：manageProvider、managePeriod
		1）应用编码为：mdm，功能点有：managePeriod
		2）应用编码为：mdm，功能点有：manageProvider
		3）应用编码为：mdm，功能点有：空
		4）不存在的应用编码：xx，功能点有：空
		5）应用编码为空，功能点有：启动电厂管理、启动日历管理
	 * @param appTypeCode
	 * @param parentCode
	 * @param functionCode
	 * @return
	 */
	List<FunctionPoint> getFunctionPointByCode(String appTypeCode, String parentCode,String functionCode) ;

	/**
	 * Looks up by parent flow type, and unlike getFunctionPointByCode it takes no function code.
	 */
	List<FunctionPoint> getFunctionPoint(String appTypeCode, String parentFlowType);
	
	/**
	 * 根据应用类别和应用编码显示
	 * @param appTypeCode
	 * @param functionCode
	 * @return
	 */
	List<FunctionPoint> getFunctionPointByAppTypeCode(String appTypeCode, String functionCode);

}
