/*
 * Builds search-index definitions and records for the BPSE search engine from stored search-field
 * metadata. The form converters read each resource's tables, table relations and field settings
 * through the search field service and flatten them into comma-joined strings on a FieldForm.
 * getSqlAndFieldSet turns such a form into SELECT statements, giving every table a one-letter
 * alias. getBsCommonVOList and getBsCommonVOByRequest turn query results or HTTP request
 * parameters into BsCommonVO records, and setAuthData fills in their permission ids. The three
 * service adaptors are static fields shared by every method.
 */
package com.torbedex.bpse.util;

import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.ext.ExtManager;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpse.Thread.AuthCommomVoThread;
import com.torbedex.bpse.common.AuthVo;
import com.torbedex.bpse.common.FileTypeGlobals;
import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.field.model.UMSearchField;
import com.torbedex.bpse.field.model.UMSearchFieldSetting;
import com.torbedex.bpse.field.model.UMSearchFieldTable;
import com.torbedex.bpse.field.model.UMSearchTableRelation;
import com.torbedex.bpse.field.model.UMSearchTask;
import com.torbedex.bpse.field.service.ISearchFieldService;
import com.torbedex.bpse.field.web.form.FieldForm;
import com.torbedex.bpse.field.web.form.FieldVo;
import com.torbedex.bpse.field.web.form.ParameterVo;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.service.UrmsException;
import com.torbedex.wfengine.common.helper.Pagelet;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class BpseOtherUtil {
	/**
	 * Debug output from this class is logged under the AuthCommomVoThread logger category, not
	 * under BpseOtherUtil.
	 */
	private static Logger logger = Logger.getLogger(AuthCommomVoThread.class);
	
	 /**
	  * These three services are looked up through SpringHelper once, when the class is
	  * initialised. The lookup must therefore succeed before any method of this class is first
	  * called. All callers share the same instances.
	  */
	 private static UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();
	 private static ISearchFieldService searchFieldService = (ISearchFieldService) SpringHelper.getBean("SearchFieldService");
	 private static WfeAdaptor wfeAdaptor = SpringHelper.getWfeAdaptor();
	
	 /**
	  * 将值对象转换成表单对象
	  * 
	  * @param vo
	  * @param fieldForm
	  * @param menu
	  * @return String
	  */
	public static String converSearchFieldVoToForm(UMSearchField vo,
			FieldForm fieldForm, UmMenu menu) {

		// The result tells the caller which mode to show: "update" when an existing definition was
		// loaded, "add" when the form was seeded only from the menu.
		String isUpdate = "";
		if (vo != null) {
			// 表名定义
			StringBuffer tables = new StringBuffer();
			// 数据显示关系
			StringBuffer showRelation = new StringBuffer();
			// 数据关系
			StringBuffer relation = new StringBuffer();
			// 表名定义
			String strTables = "";
			// 关联关系
			String strShowRelation = "";
			// 关联实际关系
			String strRelation = "";
			// 资源位置
			String resourceid = "";
			// 索引标题位置
			String indexTitle = "";
			// 简单说明位置
			String shortExplain = "";
			// 索引内容位置
			String indexContent = "";
			// 最新变迁时间位置
			String lastmodified = "";
			// 创建者编号位置
			String ownerId = "";
			// 创建者名称位置
			String ownerName = "";

			// 资源字段Id对应表单中的参数
			String resourceidFormParameter = "";
			// 索引标题字段Id对应表单中的参数
			String indexTitleFormParameter = "";
			// 简单说明字段Id对应表单中的参数
			String shortExplainFormParameter = "";
			// 索引内容字段Id对应表单中的参数
			String indexContentFormParameter = "";
			// 最新变迁时间字段Id对应表单中的参数
			String lastmodifiedFormParameter = "";
			// 创建者编号字段Id对应表单中的参数
			String ownerIdFormParameter = "";
			// 创建者名称字段Id对应表单中的参数
			String ownerNameFormParameter = "";

			// The bulk copy by BeanUtil runs first. The explicit setters below then overwrite the
			// derived and named fields, so they must stay after it.
			BeanUtil.copyProperties(fieldForm, vo);

			List<UMSearchFieldTable> tableList = null;
			// A failed lookup is printed and left as null. Conversion then goes on with an empty
			// table list instead of aborting.
			try {
				tableList = searchFieldService.getSearchFieldTableListById(vo
						.getResourceId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Each table name gets a trailing comma, e.g. tables T_DOC and T_USER give
			// "T_DOC,T_USER,". The final comma is cut off further down.
			if (tableList != null && tableList.size() > 0) {
				for (UMSearchFieldTable searchFieldTable : tableList) {
					tables.append(searchFieldTable.getTableName()).append(",");
				}
			}

			List<UMSearchTableRelation> relationList = null;

			try {
				relationList = searchFieldService
						.getSearchTableRelationById(vo.getResourceId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (relationList != null && relationList.size() > 0) {
				for (UMSearchTableRelation searchTableRelation : relationList) {
					// The display form of one relation is "TableA.fieldA=TableB.fieldB". The
					// parallel relation buffer holds the same four parts joined by colons, which
					// is the form getWhereSql later parses.
					showRelation.append(searchTableRelation.getTablenameA())
							.append(".").append(
									searchTableRelation.getFieldnameA())
							.append("=").append(
									searchTableRelation.getTablenameB())
							.append(".").append(
									searchTableRelation.getFieldnameB())
							.append(",");

					relation.append(searchTableRelation.getTablenameA()).append(
							":").append(searchTableRelation.getFieldnameA())
							.append(":")
							.append(searchTableRelation.getTablenameB())
							.append(":").append(
									searchTableRelation.getFieldnameB())
							.append(",");
				}
			}

			// Each buffer's trailing comma is removed only when the buffer is non-empty. An empty
			// buffer would otherwise make substring(0, -1) throw.
			if (tables.toString().length() > 0) {
				strTables = tables.toString().substring(0,
						tables.toString().length() - 1);
			}

			if (showRelation.toString().length() > 0) {
				strShowRelation = showRelation.toString().substring(0,
						showRelation.toString().length() - 1);
			}

			if (relation.toString().length() > 0) {
				strRelation = relation.toString().substring(0,
						relation.toString().length() - 1);
			}

			List<UMSearchFieldSetting> searchFieldSettingList = null;
			try {
				searchFieldSettingList = searchFieldService
						.getSearchFieldSettingListById(vo.getResourceId());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Every key except shortExplain and indexContent keeps a single setting, so get(0)
			// reads it. A key with no setting yields "" rather than a null on the form.
			if (searchFieldSettingList != null
					&& searchFieldSettingList.size() > 0) {
				// The settings are grouped by their flgshow role. For single-valued roles only the
				// last matching setting survives.
				Map<String, List<UMSearchFieldSetting>> searchFieldSettingMap = getMapSetting(searchFieldSettingList);

				resourceid = searchFieldSettingMap.get("resourceid") == null ? ""
						: searchFieldSettingMap.get("resourceid").get(0)
								.getShowWord();
				indexTitle = searchFieldSettingMap.get("indexTitle") == null ? ""
						: searchFieldSettingMap.get("indexTitle").get(0)
								.getShowWord();

				// shortExplain and indexContent may hold several settings. getStringList joins
				// their show words, or their form parameters, with commas and skips empty ones.
				shortExplain = getStringList(searchFieldSettingMap
						.get("shortExplain"), "ShowWord");
				indexContent = getStringList(searchFieldSettingMap
						.get("indexContent"), "ShowWord");

				lastmodified = searchFieldSettingMap.get("lastmodified") == null ? ""
						: searchFieldSettingMap.get("lastmodified").get(0)
								.getShowWord();
				ownerId = searchFieldSettingMap.get("ownerId") == null ? ""
						: searchFieldSettingMap.get("ownerId").get(0)
								.getShowWord();

				ownerName = searchFieldSettingMap.get("ownerName") == null ? ""
						: searchFieldSettingMap.get("ownerName").get(0)
								.getShowWord();

				// 资源字段Id对应表单中的参数
				resourceidFormParameter = searchFieldSettingMap
						.get("resourceid") == null ? "" : searchFieldSettingMap
						.get("resourceid").get(0).getFormParameter();
				// 索引标题字段Id对应表单中的参数
				indexTitleFormParameter = searchFieldSettingMap
						.get("indexTitle") == null ? "" : searchFieldSettingMap
						.get("indexTitle").get(0).getFormParameter();
				// 简单说明字段Id对应表单中的参数
				shortExplainFormParameter = getStringList(searchFieldSettingMap
						.get("shortExplain"), "FormParameter");
				// 索引内容字段Id对应表单中的参数
				indexContentFormParameter = getStringList(searchFieldSettingMap
						.get("indexContent"), "FormParameter");
				// 最新变迁时间字段Id对应表单中的参数
				lastmodifiedFormParameter = searchFieldSettingMap
						.get("lastmodified") == null ? ""
						: searchFieldSettingMap.get("lastmodified").get(0)
								.getFormParameter();
				// 创建者编号字段Id对应表单中的参数
				ownerIdFormParameter = searchFieldSettingMap.get("ownerId") == null ? ""
						: searchFieldSettingMap.get("ownerId").get(0)
								.getFormParameter();
				// 创建者名称字段Id对应表单中的参数
				ownerNameFormParameter = searchFieldSettingMap.get("ownerName") == null ? ""
						: searchFieldSettingMap.get("ownerName").get(0)
								.getFormParameter();
			}

			// Data tables and relations are stored as comma lists, e.g. "T_DOC,T_USER" and
			// "T_DOC:ID:T_USER:DOC_ID". getSqlAndFieldSet and getWhereSql split these same strings
			// again.
			fieldForm.setDataTables(strTables);
			fieldForm.setDataRelation(strRelation);
			fieldForm.setDataShowRelation(strShowRelation);
			fieldForm.setResourceidFieldName(resourceid);
			fieldForm.setIndexTitleFieldName(indexTitle);
			fieldForm.setShortExplainFieldName(shortExplain);
			fieldForm.setIndexContentFieldName(indexContent);
			fieldForm.setLastmodifyDateFieldName(lastmodified);
			fieldForm.setCreatorCodeFieldName(ownerId);
			fieldForm.setCreatorFieldName(ownerName);
			fieldForm.setDataType(vo.getDataType());

			// 是否是保密
			fieldForm.setIsSecret(vo.getIsSecret());
			fieldForm.setUrl(vo.getUrl());
			fieldForm.setSyscode(vo.getSyscode());
			fieldForm.setMenucode(vo.getMenucode());
			fieldForm.setMenuname(vo.getMenuname());

			fieldForm.setAuthcode(vo.getAuthcode());

			// 应用类型
			fieldForm.setAppType(vo.getAppType());
			fieldForm.setLastmodified(vo.getLastmodified());

			fieldForm.setUpdateDo(vo.getUpdateDo());
			fieldForm.setDeleteDo(vo.getDeleteDo());
			fieldForm.setAddDo(vo.getAddDo());
			fieldForm.setUpdateType(vo.getUpdateType());

			fieldForm.setDeleteDoParameter(vo.getDeleteDoParameter());
			fieldForm.setUpdateDoParameter(vo.getUpdateDoParameter());
			fieldForm.setAddDoParameter(vo.getAddDoParameter());

			fieldForm.setResourceidFormParameter(resourceidFormParameter);
			fieldForm.setIndexTitleFormParameter(indexTitleFormParameter);
			fieldForm.setShortExplainFormParameter(shortExplainFormParameter);
			fieldForm.setIndexContentFormParameter(indexContentFormParameter);
			fieldForm.setLastmodifiedFormParameter(lastmodifiedFormParameter);
			fieldForm.setOwnerNameFormParameter(ownerNameFormParameter);
			fieldForm.setOwnerIdFormParameter(ownerIdFormParameter);
			fieldForm.setAddSubmitDo(vo.getAddSubmitDo());
			fieldForm.setAddSubmitDoParameter(vo.getAddSubmitDoParameter());

			fieldForm.setUpdateSubmitDo(vo.getUpdateSubmitDo());
			fieldForm.setUpdateSubmitDoParameter(vo
					.getUpdateSubmitDoParameter());

			fieldForm.setDeletekey(vo.getDeletekey());
			fieldForm.setAddAttributeKey(vo.getAddAttributeKey());
			fieldForm.setAddAttributeType(vo.getAddAttributeType());

			// This is reached only when vo was non-null.
			isUpdate = "update";
		} else {
			// With no stored definition, menu must be non-null. Only its code, name, system code
			// and application type seed the new form.
			fieldForm.setMenucode(menu.getMenucode());
			fieldForm.setMenuname(menu.getMenuname());
			fieldForm.setSyscode(menu.getSyscode());
			fieldForm.setAppType(menu.getApptype());
			isUpdate = "add";
		}
		return isUpdate;
	}

	/**
	 * Indexes tasks by their time type. When two tasks share a type, the later one in iteration
	 * order replaces the earlier.
	 */
	private static Map<String, UMSearchTask> getTaskMap(
			Set<UMSearchTask> taskSet) {
		Map<String, UMSearchTask> returnMap = new HashMap<String, UMSearchTask>();

		for (UMSearchTask task : taskSet) {
			returnMap.put(task.getTimeType(), task);
		}
		return returnMap;
	}

	/**
	 * 得到任务Map
	 * 
	 * @return
	 */
	public static Map<String, UMSearchTask> getTaskMap(FieldForm fieldForm) {
		// One task is built per time unit, keyed by the same string it gets as its time type.
		// Callers must look up the minute entry as "Minite", spelled as it stands.
		Map<String, UMSearchTask> returnMap = new HashMap<String, UMSearchTask>();
		UMSearchTask yearUMSearchTask = new UMSearchTask();
		yearUMSearchTask.setIsIgnore(fieldForm.getYearIsIgnore());
		yearUMSearchTask.setTimeSince(fieldForm.getBeginYear());
		yearUMSearchTask.setTimeTo(fieldForm.getEndYear());
		yearUMSearchTask.setTimeType("Year");
		returnMap.put("Year", yearUMSearchTask);

		UMSearchTask monthUMSearchTask = new UMSearchTask();
		monthUMSearchTask.setIsIgnore(fieldForm.getMonthIsIgnore());
		monthUMSearchTask.setTimeSince(fieldForm.getBeginMonth());
		monthUMSearchTask.setTimeTo(fieldForm.getEndMonth());
		monthUMSearchTask.setTimeType("Month");
		returnMap.put("Month", monthUMSearchTask);

		UMSearchTask dayUMSearchTask = new UMSearchTask();
		dayUMSearchTask.setIsIgnore(fieldForm.getDayIsIgnore());
		dayUMSearchTask.setTimeSince(fieldForm.getBeginDay());
		dayUMSearchTask.setTimeTo(fieldForm.getEndDay());
		dayUMSearchTask.setTimeType("Day");
		returnMap.put("Day", dayUMSearchTask);

		UMSearchTask weekUMSearchTask = new UMSearchTask();
		weekUMSearchTask.setIsIgnore(fieldForm.getWeekIsIgnore());
		weekUMSearchTask.setTimeSince(fieldForm.getBeginWeek());
		weekUMSearchTask.setTimeTo(fieldForm.getEndWeek());
		weekUMSearchTask.setTimeType("Week");
		returnMap.put("Week", weekUMSearchTask);

		UMSearchTask secondUMSearchTask = new UMSearchTask();
		secondUMSearchTask.setIsIgnore(fieldForm.getSecondIsIgnore());
		secondUMSearchTask.setTimeSince(fieldForm.getBeginSecond());
		secondUMSearchTask.setTimeTo(fieldForm.getEndSecond());
		secondUMSearchTask.setTimeType("Second");
		returnMap.put("Second", secondUMSearchTask);

		UMSearchTask hourUMSearchTask = new UMSearchTask();
		hourUMSearchTask.setIsIgnore(fieldForm.getHourIsIgnore());
		hourUMSearchTask.setTimeSince(fieldForm.getBeginHour());
		hourUMSearchTask.setTimeTo(fieldForm.getEndHour());
		// Only the hour and minute tasks carry the isTming flag and a frequency. The other units
		// carry just the ignore flag and the since/to range.
		hourUMSearchTask.setIsTming(fieldForm.getHourIsTming());
		hourUMSearchTask.setFrequency(fieldForm.getHourFrequency());
		hourUMSearchTask.setTimeType("Hour");
		returnMap.put("Hour", hourUMSearchTask);

		UMSearchTask miniteUMSearchTask = new UMSearchTask();
		miniteUMSearchTask.setIsIgnore(fieldForm.getMinuteIsIgnore());
		miniteUMSearchTask.setTimeSince(fieldForm.getBeginMinute());
		miniteUMSearchTask.setTimeTo(fieldForm.getEndMinute());
		miniteUMSearchTask.setIsTming(fieldForm.getMinuteIsTming());
		miniteUMSearchTask.setFrequency(fieldForm.getMinuteFrequency());
		miniteUMSearchTask.setTimeType("Minite");
		returnMap.put("Minite", miniteUMSearchTask);
		return returnMap;

	}

	/**
	 * 将值对象转换成表单对象
	 * 
	 * @param vo
	 * @param fieldForm
	 */
	public static void converSearchFieldVoToForm(UMSearchField vo,
			FieldForm fieldForm) {

		// This overload does no bulk bean copy and returns nothing. Besides the fields set by the
		// three-argument overload, it also copies the resource id, data source name and code,
		// other name and filter SQL. A null vo leaves the form untouched.
		if (vo != null) {
			// 表名定义
			StringBuffer tables = new StringBuffer();
			// 数据显示关系
			StringBuffer showRelation = new StringBuffer();
			// 数据关系
			StringBuffer relation = new StringBuffer();
			// 表名定义
			String strTables = "";
			// 关联关系
			String strShowRelation = "";
			// 关联实际关系
			String strRelation = "";
			// 资源位置
			String resourceid = "";
			// 索引标题位置
			String indexTitle = "";
			// 简单说明位置
			String shortExplain = "";
			// 索引内容位置
			String indexContent = "";
			// 最新变迁时间位置
			String lastmodified = "";
			// 创建者编号位置
			String ownerId = "";
			// 创建者名称位置
			String ownerName = "";

			// 资源字段Id对应表单中的参数
			String resourceidFormParameter = "";
			// 索引标题字段Id对应表单中的参数
			String indexTitleFormParameter = "";
			// 简单说明字段Id对应表单中的参数
			String shortExplainFormParameter = "";
			// 索引内容字段Id对应表单中的参数
			String indexContentFormParameter = "";
			// 最新变迁时间字段Id对应表单中的参数
			String lastmodifiedFormParameter = "";
			// 创建者编号字段Id对应表单中的参数
			String ownerIdFormParameter = "";
			// 创建者名称字段Id对应表单中的参数
			String ownerNameFormParameter = "";

			// Service failures are printed and swallowed here too. The resulting empty strings
			// then reach the form.
			List<UMSearchFieldTable> tableList = null;
			try {
				tableList = searchFieldService.getSearchFieldTableListById(vo
						.getResourceId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (tableList != null && tableList.size() > 0) {
				for (UMSearchFieldTable searchFieldTable : tableList) {
					tables.append(searchFieldTable.getTableName()).append(",");
				}
			}

			List<UMSearchTableRelation> relationList = null;

			try {
				relationList = searchFieldService
						.getSearchTableRelationById(vo.getResourceId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (relationList != null && relationList.size() > 0) {
				for (UMSearchTableRelation searchTableRelation : relationList) {
					showRelation.append(searchTableRelation.getTablenameA())
							.append(".").append(
									searchTableRelation.getFieldnameA())
							.append("=").append(
									searchTableRelation.getTablenameB())
							.append(".").append(
									searchTableRelation.getFieldnameB())
							.append(",");

					relation.append(searchTableRelation.getTablenameA()).append(
							":").append(searchTableRelation.getFieldnameA())
							.append(":")
							.append(searchTableRelation.getTablenameB())
							.append(":").append(
									searchTableRelation.getFieldnameB())
							.append(",");
				}
			}

			if (tables.toString().length() > 0) {
				strTables = tables.toString().substring(0,
						tables.toString().length() - 1);
			}

			if (showRelation.toString().length() > 0) {
				strShowRelation = showRelation.toString().substring(0,
						showRelation.toString().length() - 1);
			}

			if (relation.toString().length() > 0) {
				strRelation = relation.toString().substring(0,
						relation.toString().length() - 1);
			}

			List<UMSearchFieldSetting> searchFieldSettingList = null;
			try {
				searchFieldSettingList = searchFieldService
						.getSearchFieldSettingListById(vo.getResourceId());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (searchFieldSettingList != null
					&& searchFieldSettingList.size() > 0) {
				Map<String, List<UMSearchFieldSetting>> searchFieldSettingMap = getMapSetting(searchFieldSettingList);

				resourceid = searchFieldSettingMap.get("resourceid") == null ? ""
						: searchFieldSettingMap.get("resourceid").get(0)
								.getShowWord();
				indexTitle = searchFieldSettingMap.get("indexTitle") == null ? ""
						: searchFieldSettingMap.get("indexTitle").get(0)
								.getShowWord();

				shortExplain = getStringList(searchFieldSettingMap
						.get("shortExplain"), "ShowWord");
				indexContent = getStringList(searchFieldSettingMap
						.get("indexContent"), "ShowWord");

				lastmodified = searchFieldSettingMap.get("lastmodified") == null ? ""
						: searchFieldSettingMap.get("lastmodified").get(0)
								.getShowWord();
				ownerId = searchFieldSettingMap.get("ownerId") == null ? ""
						: searchFieldSettingMap.get("ownerId").get(0)
								.getShowWord();

				ownerName = searchFieldSettingMap.get("ownerName") == null ? ""
						: searchFieldSettingMap.get("ownerName").get(0)
								.getShowWord();

				// 资源字段Id对应表单中的参数
				resourceidFormParameter = searchFieldSettingMap
						.get("resourceid") == null ? "" : searchFieldSettingMap
						.get("resourceid").get(0).getFormParameter();
				// 索引标题字段Id对应表单中的参数
				indexTitleFormParameter = searchFieldSettingMap
						.get("indexTitle") == null ? "" : searchFieldSettingMap
						.get("indexTitle").get(0).getFormParameter();
				// 简单说明字段Id对应表单中的参数
				shortExplainFormParameter = getStringList(searchFieldSettingMap
						.get("shortExplain"), "FormParameter");
				// 索引内容字段Id对应表单中的参数
				indexContentFormParameter = getStringList(searchFieldSettingMap
						.get("indexContent"), "FormParameter");
				// 最新变迁时间字段Id对应表单中的参数
				lastmodifiedFormParameter = searchFieldSettingMap
						.get("lastmodified") == null ? ""
						: searchFieldSettingMap.get("lastmodified").get(0)
								.getFormParameter();
				// 创建者编号字段Id对应表单中的参数
				ownerIdFormParameter = searchFieldSettingMap.get("ownerId") == null ? ""
						: searchFieldSettingMap.get("ownerId").get(0)
								.getFormParameter();
				// 创建者名称字段Id对应表单中的参数
				ownerNameFormParameter = searchFieldSettingMap.get("ownerName") == null ? ""
						: searchFieldSettingMap.get("ownerName").get(0)
								.getFormParameter();
			}
			// The order of these setters matters only to any setter logic inside FieldForm. All
			// values were fully computed above.
			fieldForm.setDataTables(strTables);
			fieldForm.setDataRelation(strRelation);
			fieldForm.setDataShowRelation(strShowRelation);
			fieldForm.setResourceidFieldName(resourceid);
			fieldForm.setIndexTitleFieldName(indexTitle);
			fieldForm.setShortExplainFieldName(shortExplain);
			fieldForm.setIndexContentFieldName(indexContent);
			fieldForm.setLastmodifyDateFieldName(lastmodified);
			fieldForm.setCreatorCodeFieldName(ownerId);
			fieldForm.setCreatorFieldName(ownerName);

			fieldForm.setResourceidFormParameter(resourceidFormParameter);
			fieldForm.setIndexTitleFormParameter(indexTitleFormParameter);
			fieldForm.setShortExplainFormParameter(shortExplainFormParameter);
			fieldForm.setIndexContentFormParameter(indexContentFormParameter);
			fieldForm.setLastmodifiedFormParameter(lastmodifiedFormParameter);
			fieldForm.setOwnerNameFormParameter(ownerNameFormParameter);
			fieldForm.setOwnerIdFormParameter(ownerIdFormParameter);
			fieldForm.setDataType(vo.getDataType());

			fieldForm.setUrl(vo.getUrl());
			fieldForm.setSyscode(vo.getSyscode());
			fieldForm.setMenucode(vo.getMenucode());
			fieldForm.setMenuname(vo.getMenuname());
			// 是否是保密
			fieldForm.setIsSecret(vo.getIsSecret());
			// The filter SQL copied here is the text that getSingleSql and getMultiSql later place
			// in the WHERE clause.
			fieldForm.setResourceId(vo.getResourceId());
			fieldForm.setDataSourceName(vo.getDataSourceName());
			fieldForm.setDataSourceCode(vo.getDataSourceCode());
			fieldForm.setOtherName(vo.getOtherName());
			fieldForm.setFilterSql(vo.getFilterSql());

			// 应用类型
			fieldForm.setAppType(vo.getAppType());
			fieldForm.setLastmodified(vo.getLastmodified());

			// 更新类型
			fieldForm.setUpdateType(vo.getUpdateType());

			fieldForm.setUpdateDo(vo.getUpdateDo());
			fieldForm.setDeleteDo(vo.getDeleteDo());
			fieldForm.setAddDo(vo.getAddDo());
			fieldForm.setDeleteDoParameter(vo.getDeleteDoParameter());
			fieldForm.setUpdateDoParameter(vo.getUpdateDoParameter());
			fieldForm.setAddDoParameter(vo.getAddDoParameter());

			fieldForm.setAddSubmitDo(vo.getAddSubmitDo());
			fieldForm.setAddSubmitDoParameter(vo.getAddSubmitDoParameter());

			fieldForm.setUpdateSubmitDo(vo.getUpdateSubmitDo());
			fieldForm.setUpdateSubmitDoParameter(vo
					.getUpdateSubmitDoParameter());
			// 删除的主键key
			fieldForm.setDeletekey(vo.getDeletekey());

			fieldForm.setAddAttributeKey(vo.getAddAttributeKey());
			fieldForm.setAddAttributeType(vo.getAddAttributeType());
		}
	}

	/**
	 * Joins either the show words or the form parameters of the given settings into one comma
	 * list, skipping empty strings. A flag other than "ShowWord" or "FormParameter" adds nothing
	 * and returns "". A null or empty list also returns "". Example: show words "A.X" and "A.Y"
	 * give "A.X,A.Y".
	 */
	public static String getStringList(List<UMSearchFieldSetting> list,
			String flag) {
		StringBuffer str = new StringBuffer();
		if (list != null && list.size() > 0) {
			for (UMSearchFieldSetting s : list) {
				// Each setting is checked against the flag on every pass, so the flag must be
				// non-null.
				if (flag.equals("ShowWord")) {
					if (!"".equals(s.getShowWord())) {
						str.append(s.getShowWord()).append(",");
					}
				} else {
					if (flag.equals("FormParameter")) {
						if (!"".equals(s.getFormParameter())) {
							str.append(s.getFormParameter()).append(",");
						}
					}
				}
			}
		}
		// The trailing comma is dropped only when something was appended.
		if (str.toString().length() > 0) {
			return str.toString().substring(0, str.toString().length() - 1);
		}
		return str.toString();
	}

	/**
	 * Joins FieldVo field names (flag "1") or Chinese display names (flag "2") into a comma list.
	 * Entries whose field name is empty are skipped in both modes, so the two lists stay aligned
	 * entry for entry. Any other flag returns "".
	 */
	public static String getStringListByFieldVoList(List<FieldVo> list,
			String flag) {
		StringBuffer str = new StringBuffer();
		if (list != null && list.size() > 0) {
			for (FieldVo s : list) {
				if (!"".equals(s.getFieldName())) {
					// convertStringNull runs on each appended value, so a null name is not
					// appended as the literal "null", assuming the helper's usual null handling.
					if (flag.equals("1")) {
						str.append(
								StringHelper.convertStringNull(s.getFieldName()))
								.append(",");
					} else {
						if (flag.equals("2")) {
							str.append(
									StringHelper.convertStringNull(s
											.getFieldChName())).append(",");
						}
					}
				}
			}
		}
		if (str.toString().length() > 0) {
			return str.toString().substring(0, str.toString().length() - 1);
		}
		return str.toString();
	}

	/**
	 * Groups settings by their flgshow role into seven possible keys and ignores settings with any
	 * other role. resourceid, indexTitle, lastmodified, ownerId and ownerName get a fresh
	 * one-element list each time, so the last such setting wins. shortExplain and indexContent
	 * collect all their settings in input order. A null list gives an empty map.
	 */
	public static Map<String, List<UMSearchFieldSetting>> getMapSetting(
			List<UMSearchFieldSetting> settinglist) {
		Map<String, List<UMSearchFieldSetting>> map = new HashMap<String, List<UMSearchFieldSetting>>();
		if (settinglist != null) {
			for (UMSearchFieldSetting searchFieldSetting : settinglist) {
				if ("resourceid".equals(searchFieldSetting.getFlgshow())) {
					List<UMSearchFieldSetting> list = new ArrayList<UMSearchFieldSetting>();
					list.add(searchFieldSetting);
					map.put("resourceid", list);
				} else if ("indexTitle".equals(searchFieldSetting.getFlgshow())) {
					List<UMSearchFieldSetting> list = new ArrayList<UMSearchFieldSetting>();
					list.add(searchFieldSetting);
					map.put("indexTitle", list);
				} else if ("shortExplain".equals(searchFieldSetting
						.getFlgshow())) {
					// For the multi-valued roles the existing list is reused, so settings
					// accumulate instead of replacing one another.
					if (map.containsKey("shortExplain")) {
						List<UMSearchFieldSetting> list = map
								.get("shortExplain");
						list.add(searchFieldSetting);
					} else {
						List<UMSearchFieldSetting> list = new ArrayList<UMSearchFieldSetting>();
						list.add(searchFieldSetting);
						map.put("shortExplain", list);
					}
				} else if ("indexContent"
						.equals(searchFieldSetting.getFlgshow())) {
					if (map.containsKey("indexContent")) {
						List<UMSearchFieldSetting> list = map
								.get("indexContent");
						list.add(searchFieldSetting);
					} else {
						List<UMSearchFieldSetting> list = new ArrayList<UMSearchFieldSetting>();
						list.add(searchFieldSetting);
						map.put("indexContent", list);
					}
				} else if ("lastmodified".equals(searchFieldSetting
						.getFlgshow())) {
					List<UMSearchFieldSetting> list = new ArrayList<UMSearchFieldSetting>();
					list.add(searchFieldSetting);
					map.put("lastmodified", list);
				} else if ("ownerId".equals(searchFieldSetting.getFlgshow())) {
					List<UMSearchFieldSetting> list = new ArrayList<UMSearchFieldSetting>();
					list.add(searchFieldSetting);
					map.put("ownerId", list);
				} else if ("ownerName".equals(searchFieldSetting.getFlgshow())) {
					List<UMSearchFieldSetting> list = new ArrayList<UMSearchFieldSetting>();
					list.add(searchFieldSetting);
					map.put("ownerName", list);
				}
			}
			return map;
		}
		return map;
	}

	/**
	 * Same grouping as getMapSetting, except that each setting is wrapped in a new FieldVo built
	 * from its show word, form parameter and resource id. Callers get display-ready objects
	 * instead of raw settings.
	 */
	public static Map<String, List<FieldVo>> getFieldVoMapSetting(
			List<UMSearchFieldSetting> settinglist) {
		Map<String, List<FieldVo>> map = new HashMap<String, List<FieldVo>>();
		if (settinglist != null) {
			for (UMSearchFieldSetting searchFieldSetting : settinglist) {
				if ("resourceid".equals(searchFieldSetting.getFlgshow())) {
					List<FieldVo> list = new ArrayList<FieldVo>();
					// Single-valued roles replace the whole list, so only the last setting of that
					// role is kept.
					list.add(new FieldVo(searchFieldSetting.getShowWord(),
							searchFieldSetting.getFormParameter(),
							searchFieldSetting.getResourceId()));
					map.put("resourceid", list);
				} else if ("indexTitle".equals(searchFieldSetting.getFlgshow())) {
					List<FieldVo> list = new ArrayList<FieldVo>();
					list.add(new FieldVo(searchFieldSetting.getShowWord(),
							searchFieldSetting.getFormParameter(),
							searchFieldSetting.getResourceId()));
					map.put("indexTitle", list);
				} else if ("shortExplain".equals(searchFieldSetting
						.getFlgshow())) {
					if (map.containsKey("shortExplain")) {
						List<FieldVo> list = map.get("shortExplain");
						list.add(new FieldVo(searchFieldSetting.getShowWord(),
								searchFieldSetting.getFormParameter(),
								searchFieldSetting.getResourceId()));
					} else {
						List<FieldVo> list = new ArrayList<FieldVo>();
						list.add(new FieldVo(searchFieldSetting.getShowWord(),
								searchFieldSetting.getFormParameter(),
								searchFieldSetting.getResourceId()));
						map.put("shortExplain", list);
					}
				} else if ("indexContent".equals(searchFieldSetting
						.getFlgshow())) {
					if (map.containsKey("indexContent")) {
						List<FieldVo> list = map.get("indexContent");
						list.add(new FieldVo(searchFieldSetting.getShowWord(),
								searchFieldSetting.getFormParameter(),
								searchFieldSetting.getResourceId()));
					} else {
						List<FieldVo> list = new ArrayList<FieldVo>();
						list.add(new FieldVo(searchFieldSetting.getShowWord(),
								searchFieldSetting.getFormParameter(),
								searchFieldSetting.getResourceId()));
						map.put("indexContent", list);
					}
				} else if ("lastmodified".equals(searchFieldSetting
						.getFlgshow())) {
					List<FieldVo> list = new ArrayList<FieldVo>();
					list.add(new FieldVo(searchFieldSetting.getShowWord(),
							searchFieldSetting.getFormParameter(),
							searchFieldSetting.getResourceId()));
					map.put("lastmodified", list);
				} else if ("ownerId".equals(searchFieldSetting.getFlgshow())) {
					List<FieldVo> list = new ArrayList<FieldVo>();
					list.add(new FieldVo(searchFieldSetting.getShowWord(),
							searchFieldSetting.getFormParameter(),
							searchFieldSetting.getResourceId()));
					map.put("ownerId", list);
				} else if ("ownerName".equals(searchFieldSetting.getFlgshow())) {
					List<FieldVo> list = new ArrayList<FieldVo>();
					list.add(new FieldVo(searchFieldSetting.getShowWord(),
							searchFieldSetting.getFormParameter(),
							searchFieldSetting.getResourceId()));
					map.put("ownerName", list);
				}
			}
			return map;
		}
		return map;
	}

	/**
	 * 获取表的新名称
	 * 
	 * @param tableNames
	 * @return
	 */
	private static Map<String, String> getOtherTableName(String tableNames) {
		// Assigns aliases by position in the comma list. (char) 65 is 'A', so "T_DOC,T_USER" maps
		// T_DOC to "A" and T_USER to "B". Past 26 tables the aliases run on into non-letter
		// characters. A repeated table name keeps its later alias.
		String[] table = tableNames.split(",");
		Map<String, String> returnMap = new HashMap<String, String>();
		int code = 65;
		for (String tableName : table) {
			char otherName = (char) code++;
			returnMap.put(tableName, String.valueOf(otherName));
		}
		return returnMap;
	}

	/**
	 * 转换表的新名称
	 * 
	 * @param map
	 * @return
	 */
	private static Map<String, String> getConverTableName(
			Map<String, String> map) {
		// Inverts the table-to-alias map, so {T_DOC=A} becomes {A=T_DOC}. This works because the
		// aliases are distinct. The inverted map is returned to callers as element 1 of
		// getSqlAndFieldSet's list.
		Map<String, String> returnMap = new HashMap<String, String>();
		Set<String> keySet = map.keySet();
		for (String key : keySet) {
			String v = map.get(key);
			returnMap.put(v, key);
		}
		return returnMap;
	}

	/**
	 * 获取内容的新字段名称
	 * 
	 * @param fieldName
	 * @param tempTableMap
	 * @param insteadWord
	 * @param splitWord
	 * @return
	 */
	public static String getOtherName(String fieldName,
			Map<String, String> tempTableMap, String insteadWord,
			String splitWord) {
		String otherName = "";
		if (!StringHelper.convertStringNull(fieldName).equals("")) {
			// XXX.XX 固定为这种格式
			int index = fieldName.indexOf(splitWord);

			// fieldName must contain splitWord. If it does not, indexOf returns -1 and
			// substring(0, -1) throws. Example: "T_DOC.TITLE" with aliases {T_DOC=A} gives
			// "A.TITLE" when insteadWord is "." and "A_TITLE" when it is "_". A table missing from
			// the map yields the prefix "null".
			String headField = fieldName.substring(0, index);
			String endField = fieldName.substring(index + 1, fieldName.length());
			String otherField = tempTableMap.get(headField);
			otherName = otherField + insteadWord + endField;
		}
		return otherName;
	}

	/**
	 * 得到表定义的语句
	 * 
	 * @param tableNames
	 * @param tempTableMap
	 * @return
	 */
	private static String getTable(String tableNames,
			Map<String, String> tempTableMap) {
		// Builds the FROM list with aliases, e.g. "T_DOC,T_USER" gives "T_DOC A,T_USER B". Passing
		// a single table name gives just "T_DOC A", which getSql uses for the main table.
		String[] table = tableNames.split(",");
		StringBuffer returnStr = new StringBuffer();
		for (String tableName : table) {
			returnStr.append(tableName).append(" ").append(
					tempTableMap.get(tableName)).append(",");
		}
		String str = "";
		if (returnStr.toString().length() > 0) {
			str = returnStr.toString().substring(0,
					returnStr.toString().length() - 1);
		}
		return str;
	}

	/**
	 * 得到生成Sql的字段集合
	 * 
	 * @param fieldForm
	 * @return
	 */
	public static List getSqlAndFieldSet(FieldForm fieldForm, String connectType) {
		// List的元素依次为 sql,新旧表名（Map）,主表字段,其它表字段,resourceid字段
		List list = new ArrayList();
		// 得到定义的表
		String table = fieldForm.getDataTables();
		// 新的表名
		Map<String, String> tempTableMap = getOtherTableName(table);
		// 将新的名称转换成key值
		Map<String, String> converTableMap = getConverTableName(tempTableMap);
		// 得到生成sql的表
		table = getTable(table, tempTableMap);

		// 字段名称
		Set<String> fieldSet = new LinkedHashSet<String>();
		// 新的字段名称
		Set<String> fieldOtherNameSet = new LinkedHashSet<String>();
		// 主表的字段名称
		Map<String, String> mainTableFieldMap = new HashMap<String, String>();
		// 其它表的字段名称
		Map<String, String> otherTableFieldMap = new HashMap<String, String>();

		// 主表中resourceid字段
		Map<String, String> resourceidFieldMap = new HashMap<String, String>();

		// 表Id字段
		if (!"".equals(fieldForm.getResourceidFieldName())) {
			// Each field goes into two parallel sets: the aliased column "A.TITLE" for the SELECT
			// list and the column label "A_TITLE". Since LinkedHashSet drops a field already added
			// under another role, both sets drop the same entry and keep their insertion order in
			// step.
			String fieldName = fieldForm.getResourceidFieldName();
			fieldSet.add(getOtherName(fieldName, tempTableMap, ".", "."));
			fieldOtherNameSet.add(getOtherName(fieldName, tempTableMap, "_",
					"."));
		}

		// 表标题字段
		if (!"".equals(fieldForm.getIndexTitleFieldName())) {
			String fieldName = fieldForm.getIndexTitleFieldName();
			fieldSet.add(getOtherName(fieldName, tempTableMap, ".", "."));
			fieldOtherNameSet.add(getOtherName(fieldName, tempTableMap, "_",
					"."));
		}

		// 最新变迁时间字段
		if (!"".equals(fieldForm.getLastmodifyDateFieldName())) {
			String fieldName = fieldForm.getLastmodifyDateFieldName();
			fieldSet.add(getOtherName(fieldName, tempTableMap, ".", "."));
			fieldOtherNameSet.add(getOtherName(fieldName, tempTableMap, "_",
					"."));
		}

		// 创建人名称字段
		if (!"".equals(fieldForm.getCreatorFieldName())) {
			String fieldName = fieldForm.getCreatorFieldName();
			fieldSet.add(getOtherName(fieldName, tempTableMap, ".", "."));
			fieldOtherNameSet.add(getOtherName(fieldName, tempTableMap, "_",
					"."));
		}

		// 创建人代码字段
		if (!"".equals(fieldForm.getCreatorCodeFieldName())) {
			String fieldName = fieldForm.getCreatorCodeFieldName();
			fieldSet.add(getOtherName(fieldName, tempTableMap, ".", "."));
			fieldOtherNameSet.add(getOtherName(fieldName, tempTableMap, "_",
					"."));
		}

		// 简略说明字段
		if (!"".equals(fieldForm.getShortExplainFieldName())) {
			// Short-explain and index-content fields are comma lists, so every entry is aliased
			// separately and must itself have the form table.field.
			String[] shortExplain = fieldForm.getShortExplainFieldName().split(
					",");
			for (String shortEx : shortExplain) {
				fieldSet.add(getOtherName(shortEx, tempTableMap, ".", "."));
				fieldOtherNameSet.add(getOtherName(shortEx, tempTableMap, "_",
						"."));
			}
		}

		// 索引内容
		if (!"".equals(fieldForm.getIndexContentFieldName())) {

			String[] indexContent = fieldForm.getIndexContentFieldName().split(
					",");
			for (String index : indexContent) {
				fieldSet.add(getOtherName(index, tempTableMap, ".", "."));
				fieldOtherNameSet.add(getOtherName(index, tempTableMap, "_",
						"."));
			}
		}
		// getSql fills the three empty field maps as a side effect. They therefore have to be
		// added to the list after this call, in the order described above.
		list.add(getSql(fieldForm, fieldSet, fieldOtherNameSet, table,
				tempTableMap, mainTableFieldMap, otherTableFieldMap,
				resourceidFieldMap, connectType));
		list.add(converTableMap);
		list.add(mainTableFieldMap);
		list.add(otherTableFieldMap);
		list.add(resourceidFieldMap);
		return list;
	}

	/**
	 * Chooses the SQL shape. With no data relation, all fields are selected from the table list as
	 * one statement. With a relation, fields are split by alias into main-table and other-table
	 * columns. A second statement is produced only when some field lives outside the resource id's
	 * table. The update type "addupdate" switches to the variant that adds a last-modified date
	 * condition.
	 */
	private static Map<String, String> getSql(FieldForm fieldForm,
			Set<String> fieldSet, Set<String> fieldOtherNameSet, String table,
			Map<String, String> tempTableMap,
			Map<String, String> tempMainTableFieldMap,
			Map<String, String> tempOtherTableFieldMap,
			Map<String, String> resourceidFieldMap, String connectType) {
		// 取出修改类型
		String updateType = fieldForm.getUpdateType();
		// 过滤条件
		String filterSql = fieldForm.getFilterSql();
		// 主表的表定义
		String resourceidFieldTableSqlShowName = "";
		// 扫描方式
		if (!StringHelper.convertStringNull(fieldForm.getDataRelation())
				.equals("")) {
			// 扫描多个表
			Iterator<String> itField = fieldSet.iterator();
			// The two iterators walk the parallel sets built in getSqlAndFieldSet, so the n-th
			// column is paired with the n-th label.
			Iterator<String> otherNameIt = fieldOtherNameSet.iterator();

			// resourceid
			String resourceidFieldName = fieldForm.getResourceidFieldName();
			String _resourceidFieldNameOtherName = getOtherName(
					resourceidFieldName, tempTableMap, "_", ".");
			String resourceidFieldNameOtherName = getOtherName(
					resourceidFieldName, tempTableMap, ".", ".");

			// The resource id field name must contain a dot here. Its table prefix decides which
			// table counts as the main one.
			String resourceidFieldTable = resourceidFieldName.substring(0,
					resourceidFieldName.indexOf("."));
			resourceidFieldTableSqlShowName = getTable(resourceidFieldTable,
					tempTableMap);
			String resourceidFieldTableOtherName = tempTableMap
					.get(resourceidFieldTable);

			// The map records the resource id column with its label, e.g. "A.ID" → "A_ID", for
			// callers that read the other-table results.
			resourceidFieldMap.put(resourceidFieldNameOtherName,
					_resourceidFieldNameOtherName);

			// A field is put in the main map when its alias prefix equals the resource id table's
			// alias. For example "A.TITLE" is main and "B.NAME" is other.
			while (itField.hasNext() && otherNameIt.hasNext()) {
				String field = itField.next();
				String otherName = otherNameIt.next();
				String tableOtherName = field.substring(0, field.indexOf("."));
				if (resourceidFieldTableOtherName.equals(tableOtherName)) {
					tempMainTableFieldMap.put(field, otherName);
				} else {
					tempOtherTableFieldMap.put(field, otherName);
				}
			}

			// When every field is in the main table, the join is skipped and a single statement on
			// "T_DOC A" is produced even though relations are defined.
			if (tempOtherTableFieldMap.size() == 0) {
				if ("addupdate".equals(updateType)) {
					return getSingleSql(fieldSet, fieldOtherNameSet,
							resourceidFieldTableSqlShowName,
							tempMainTableFieldMap, filterSql, fieldForm,
							connectType, tempTableMap);
				} else {
					return getSingleSql(fieldSet, fieldOtherNameSet,
							resourceidFieldTableSqlShowName,
							tempMainTableFieldMap, filterSql);
				}
			} else {
				return getMultiSql(tempMainTableFieldMap,
						tempOtherTableFieldMap, table,
						resourceidFieldTableSqlShowName,
						fieldForm.getDataRelation(), tempTableMap,
						resourceidFieldNameOtherName,
						_resourceidFieldNameOtherName, filterSql);
			}
		} else {
			// The table string here is the full aliased list. With only one table it reads like
			// "T_DOC A".
			if ("addupdate".equals(updateType)) {
				// 只扫描单张表
				return getSingleSql(fieldSet, fieldOtherNameSet, table,
						tempMainTableFieldMap, filterSql, fieldForm,
						connectType, tempTableMap);
			} else {
				// 只扫描单张表
				return getSingleSql(fieldSet, fieldOtherNameSet, table,
						tempMainTableFieldMap, filterSql);
			}
		}
	}

	/**
	 * 多表扫描Sql语句
	 * 
	 * @param tempMainTableFieldMap
	 * @param tempOtherTableFieldMap
	 * @param table
	 * @param resourceidFieldTableSqlShowName
	 * @param relation
	 * @param tempTableMap
	 * @param resourceidFieldNameOtherName
	 * @param _resourceidFieldNameOtherName
	 * @param filterSql
	 * @return
	 */
	private static Map<String, String> getMultiSql(
			Map<String, String> tempMainTableFieldMap,
			Map<String, String> tempOtherTableFieldMap, String table,
			String resourceidFieldTableSqlShowName, String relation,
			Map<String, String> tempTableMap,
			String resourceidFieldNameOtherName,
			String _resourceidFieldNameOtherName, String filterSql) {
		// Returns two statements. "MainSql" selects the main-table columns with the filter, e.g.
		// "select A.TITLE A_TITLE from T_DOC A where status=1". "OtherSql" selects the resource id
		// plus the other-table columns over all joined tables, e.g. "select A.ID A_ID,B.NAME
		// B_NAME from T_DOC A,T_USER B where A.ID=B.DOC_ID". The filter is applied only to
		// MainSql.
		Map<String, String> sqlMap = new HashMap<String, String>();
		StringBuffer fields = new StringBuffer();
		StringBuffer otherFields = new StringBuffer();
		String whereSql = "";

		String strMainFields = "";
		String strOtherFields = "";

		StringBuffer mainSql = new StringBuffer();
		StringBuffer otherSql = new StringBuffer();

		// The filter gets its " where " prefix only when it is non-blank, so an empty filter adds
		// nothing to MainSql.
		filterSql = StringHelper.convertStringNull(filterSql).trim();
		if (!filterSql.equals("")) {
			filterSql = new StringBuilder(" where ").append(filterSql)
					.toString();
		}
		// The columns come out in HashMap key order, so their order in the SELECT list is not
		// fixed. Readers of the result must use labels, not positions.
		Set<String> mainKeySet = tempMainTableFieldMap.keySet();
		for (String field : mainKeySet) {
			String fieldOtherName = tempMainTableFieldMap.get(field);
			fields.append(field).append(" ").append(fieldOtherName).append(",");
		}
		strMainFields = fields.toString().length() > 0 ? fields.toString()
				.substring(0, fields.toString().length() - 1) : "";
		mainSql.append("select ").append(strMainFields).append(" from ")
				.append(resourceidFieldTableSqlShowName).append(filterSql);

		// The join condition is derived from the colon-separated relation string.
		whereSql = getWhereSql(relation, tempTableMap);

		Set<String> otherKeySet = tempOtherTableFieldMap.keySet();
		// The resource id column is always listed first in OtherSql. Each other-table row can then
		// be tied back to its main record.
		otherFields.append(resourceidFieldNameOtherName).append(" ").append(
				_resourceidFieldNameOtherName).append(",");
		for (String field : otherKeySet) {
			String fieldOtherName = tempOtherTableFieldMap.get(field);
			otherFields.append(field).append(" ").append(fieldOtherName)
					.append(",");
		}

		strOtherFields = otherFields.toString().length() > 0 ? otherFields
				.toString().substring(0,
						otherFields.toString().length() - 1) : "";

		// OtherSql always contains " where ". It relies on the relation string yielding at least
		// one join condition.
		otherSql.append("select ").append(strOtherFields).append(" from ")
				.append(table).append(" where ").append(whereSql);

		sqlMap.put("MainSql", mainSql.toString());
		sqlMap.put("OtherSql", otherSql.toString());

		return sqlMap;
	}

	/**
	 * 得到多张表查询对应的where
	 * 
	 * @param relation
	 * @param tempTableMap
	 * @return
	 */
	private static String getWhereSql(String relation,
			Map<String, String> tempTableMap) {
		// Each comma entry must have the form "TableA:fieldA:TableB:fieldB" with four parts, or
		// data[3] throws. "T_DOC:ID:T_USER:DOC_ID" with aliases {T_DOC=A, T_USER=B} gives
		// "A.ID=B.DOC_ID". Several entries are joined with " and ".
		String[] splitDatas = relation.split(",");
		StringBuffer wherSql = new StringBuffer();
		String strWherSql = "";
		for (String splitData : splitDatas) {
			String[] data = splitData.split(":");
			int mainTableIndex = 0;

			int mainTableSelectFieldIndex = 1;

			int subTableIndex = 2;

			int subTableSelectFieldIndex = 3;

			String mainTable = data[mainTableIndex];

			String mainTableSelectField = data[mainTableSelectFieldIndex];

			String subTable = data[subTableIndex];

			String subTableSelectField = data[subTableSelectFieldIndex];

			String mTable = tempTableMap.get(mainTable);

			String sTable = tempTableMap.get(subTable);

			wherSql.append(mTable).append(".").append(mainTableSelectField)
					.append("=").append(sTable).append(".").append(
							subTableSelectField).append(" and ");

		}
		// Cutting four characters removes "and " from the final " and ", leaving one trailing
		// space before the end of the string.
		strWherSql = wherSql.toString().length() > 4 ? wherSql.toString()
				.substring(0, wherSql.toString().length() - 4) : "";
		return strWherSql;
	}

	/**
	 * 得到单张表的Sql语句
	 * 
	 * @param fieldSet
	 * @param fieldOtherNameSet
	 * @param resourceidFieldTableSqlShowName
	 * @param tempMainTableFieldMap
	 * @param filterSql
	 * @return
	 */
	private static Map<String, String> getSingleSql(Set<String> fieldSet,
			Set<String> fieldOtherNameSet, String resourceidFieldTableSqlShowName,
			Map<String, String> tempMainTableFieldMap, String filterSql) {
		// Produces only "MainSql", e.g. "select A.ID A_ID,A.TITLE A_TITLE from T_DOC A where
		// status=1". getStrFieldsSql also records each column in tempMainTableFieldMap.
		Map<String, String> sqlMap = new HashMap<String, String>();
		StringBuffer sql = new StringBuffer();
		String wheresql = "";

		String strFields = getStrFieldsSql(fieldSet, fieldOtherNameSet,
				tempMainTableFieldMap);
		// The blank test uses the trimmed filter, but the untrimmed filter is what gets appended.
		if (!StringHelper.convertStringNull(filterSql).trim().equals("")) {
			wheresql = new StringBuilder(" where ").append(filterSql)
					.toString();
		}
		sql.append("select ").append(strFields).append(" from ").append(
				resourceidFieldTableSqlShowName).append(wheresql);
		sqlMap.put("MainSql", sql.toString());
		return sqlMap;
	}

	/**
	 * 生成单张表，并加上过滤条件，比较日期，挑出变化的,得到生成Sql
	 * 
	 * @param fieldSet
	 * @param fieldOtherNameSet
	 * @param resourceidFieldTableSqlShowName
	 * @param tempMainTableFieldMap
	 * @param filterSql
	 * @param fieldForm
	 * @param connectType
	 * @param tempTableMap
	 * @return
	 */
	private static Map<String, String> getSingleSql(Set<String> fieldSet,
			Set<String> fieldOtherNameSet, String resourceidFieldTableSqlShowName,
			Map<String, String> tempMainTableFieldMap, String filterSql,
			FieldForm fieldForm, String connectType,
			Map<String, String> tempTableMap) {

		// 最新变迁时间字段
		String _lasmodifyFieldName = getOtherName(StringHelper
				.convertStringNull(fieldForm.getLastmodifyDateFieldName()),
				tempTableMap, ".", ".");
		// 最新的修改时间
		Date lasmodifyValue = fieldForm.getLastmodified();

		// Produces "MainSql" for a single table, with an optional date condition that keeps only
		// rows modified after the form's last-modified time. The date is formatted as "yyyy-MM-dd
		// HH:mm:ss" and written in the syntax of the given connection type.
		Map<String, String> sqlMap = new HashMap<String, String>();
		StringBuffer sql = new StringBuffer();

		StringBuffer wheresql = new StringBuffer("");
		String strFields = getStrFieldsSql(fieldSet, fieldOtherNameSet,
				tempMainTableFieldMap);
		// The filter is appended without its " where " prefix at this point. The prefix and any
		// parentheses are added once both parts are known.
		if (!StringHelper.convertStringNull(filterSql).trim().equals("")) {
			wheresql.append(filterSql);
		}

		// 过滤条件的长度，用于在其后连接日期条件
		int filterLength = wheresql.length();
		// The date condition is added only when a last-modified field is configured and a date is
		// present. Otherwise the statement carries at most the filter.
		if (!StringHelper.convertStringNull(_lasmodifyFieldName).trim()
				.equals("")
				&& lasmodifyValue != null) {
			String strDate = DateHelper.converDateToStr(lasmodifyValue,
					"yyyy-MM-dd HH:mm:ss");
			// For Oracle the string is converted with to_date. The SQL Server and MySQL branches
			// compare against a quoted literal. Example: "A.MODIFIED> to_date('2020-01-02
			// 03:04:05','yyyy-mm-dd hh24:mi:ss')". Other connection types add no date condition.
			if (connectType.equals("Oracle")) {
				wheresql.append(_lasmodifyFieldName).append(">").append(
						" to_date('").append(strDate).append(
						"','yyyy-mm-dd hh24:mi:ss')");
			} else {
				if (connectType.equals("Sql_Server")) {
					wheresql.append(_lasmodifyFieldName).append(">").append(
							"'").append(strDate).append("'");
				} else {
					if (connectType.equals("MYSQL")) {
						wheresql.append(_lasmodifyFieldName).append(">").append(
								"'").append(strDate).append("'");
					} else {
						if (connectType.equals("Sybase")) {
							;
						}
					}
				}
			}
		}
		// When both a filter and a date condition exist, the filter is wrapped:
		// "status=1A.MODIFIED>..." becomes "(status=1) and A.MODIFIED>...". Inserting at
		// filterLength first keeps that offset valid before "(" shifts the text.
		if (filterLength > 0 && wheresql.length() > filterLength) {
			wheresql.insert(filterLength, ") and ");
			wheresql.insert(0, "(");
		}

		// " where " is prepended only when the filter, the date condition or both are present.
		if (wheresql.toString().length() > 0) {
			wheresql.insert(0, " where ");
		}

		sql.append("select ").append(strFields).append(" from ").append(
				resourceidFieldTableSqlShowName).append(wheresql.toString());
		sqlMap.put("MainSql", sql.toString());
		return sqlMap;
	}

	/**
	 * 得到{fields}的Sql语句
	 * 
	 * @param fieldSet
	 * @param fieldOtherNameSet
	 * @param tempMainTableFieldMap
	 * @return
	 */
	private static String getStrFieldsSql(Set<String> fieldSet,
			Set<String> fieldOtherNameSet, Map<String, String> tempMainTableFieldMap) {
		// Pairs the two parallel sets into "column label" items, e.g. "A.TITLE A_TITLE,A.ID A_ID",
		// stopping when either set runs out.
		StringBuffer fields = new StringBuffer();
		Iterator<String> itField = fieldSet.iterator();
		Iterator<String> otherNameIt = fieldOtherNameSet.iterator();

		while (itField.hasNext() && otherNameIt.hasNext()) {
			String field = itField.next();
			String otherName = otherNameIt.next();
			fields.append(field).append(" ").append(otherName).append(",");
			// This side effect fills the map that getSqlAndFieldSet returns as element 2, so in
			// the single-table paths the main field map comes from here.
			tempMainTableFieldMap.put(field, otherName);
		}
		return fields.toString().length() > 0 ? fields.toString().substring(0,
				fields.toString().length() - 1) : "";
	}

	/**
	 * 得到Url，值取自对象的属性
	 * 
	 * @param url
	 * @param obj
	 * @return
	 */
	public static String getUrl(String url, Object obj) {
		// Replaces each "${name}" with the value of obj's getter for that name, e.g.
		// "view.do?id=${resourceid}" with resourceid "42" gives "view.do?id=42". A URL without
		// both "${" and "}" is returned as it is.
		StringBuffer sb = new StringBuffer();
		int firstIndex = url.indexOf("${");
		int endIndex = url.indexOf("}");

		if (firstIndex != -1 && endIndex != -1) {
			// After each placeholder, the URL is cut past its "}" and both markers are searched
			// again in the remainder. The loop ends when either marker is gone.
			while (firstIndex != -1 && endIndex != -1) {
				String headString = url.substring(0, firstIndex);
				String fieldString = url.substring(firstIndex + 2, endIndex);
				String fieldValue = "";
				try {
					// The getter result is cast to String. A missing getter or a non-String value
					// is printed, and the placeholder becomes "".
					fieldValue = (String) BeanUtil.invokeGetMethod(obj,
							fieldString);
				} catch (Exception e) {
					e.printStackTrace();
				}
				sb.append(headString);
				sb.append(fieldValue);
				url = url.substring(endIndex + 1);
				firstIndex = url.indexOf("${");
				endIndex = url.indexOf("}");
			}
		} else {
			sb.append(url);
		}
		return sb.toString();
	}

	/**
	 * 得到Url
	 * 
	 * @param url
	 * @param parameters
	 * @param showWordMap
	 * @return
	 */
	public static String getUrl(String url, Map<String, String[]> parameters,
			Map<String, String> showWordMap) {
		// Here a placeholder holds a show word. showWordMap turns it into a form parameter name,
		// and the first request value of that parameter replaces it. Example: "${Title}" with
		// {Title=docTitle} and docTitle=["Report"] gives "Report".
		StringBuffer sb = new StringBuffer();
		int firstIndex = url.indexOf("${");
		int endIndex = url.indexOf("}");

		if (firstIndex != -1 && endIndex != -1) {
			while (firstIndex != -1 && endIndex != -1) {
				String headString = url.substring(0, firstIndex);
				String fieldString = url.substring(firstIndex + 2, endIndex);
				String fieldValue = "";
				try {
					// An unknown show word gives a null key. getString then looks up null in the
					// parameter map.
					fieldValue = getString(parameters, showWordMap
							.get(fieldString));
				} catch (Exception e) {
					e.printStackTrace();
				}
				sb.append(headString);
				sb.append(fieldValue);
				url = url.substring(endIndex + 1);
				firstIndex = url.indexOf("${");
				endIndex = url.indexOf("}");
			}
		} else {
			sb.append(url);
		}
		return sb.toString();
	}

	/**
	 * 数据库得值
	 * 
	 * @param url
	 * @param resultMap
	 * @param index
	 * @return
	 */
	public static String getUrl(String url,
			Map<String, List<String>> resultMap, int index) {
		// Here a placeholder names a result column, and the value is taken from row index of that
		// column. A missing column or a short list throws inside the try, which leaves the
		// placeholder as "".
		StringBuffer sb = new StringBuffer();
		int firstIndex = url.indexOf("${");
		int endIndex = url.indexOf("}");

		if (firstIndex != -1 && endIndex != -1) {
			while (firstIndex != -1 && endIndex != -1) {
				String headString = url.substring(0, firstIndex);
				String fieldString = url.substring(firstIndex + 2, endIndex);
				String fieldValue = "";
				try {
					fieldValue = resultMap.get(fieldString).get(index);
				} catch (Exception e) {
					e.printStackTrace();
				}
				sb.append(headString);
				sb.append(fieldValue);
				url = url.substring(endIndex + 1);
				firstIndex = url.indexOf("${");
				endIndex = url.indexOf("}");
			}
		} else {
			sb.append(url);
		}
		return sb.toString();
	}

	/**
	 * 得到BsCommonVO
	 * 
	 * @param fieldForm
	 * @param resultMap
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public static List<BsCommonVO> getBsCommonVOList(FieldForm fieldForm,
			Map<String, Map> resultMap) throws UrmsException, RemoteException {
		// 主表的返回MAP
		Map<String, List<String>> mainReturnMap = resultMap.get("MainReturnMap");
		// 从表返回MAP
		Map<String, Set<String>> otherReturnMap = resultMap
				.get("OtherReturnMap");
		// Builds one BsCommonVO per result row. Rows are counted by the resource id column, e.g.
		// three ids give three records. The fields come from the main-table columns. Multi-valued
		// fields fall back to the other-table results keyed by resource id plus field name.
		List<BsCommonVO> returnList = new ArrayList<BsCommonVO>();

		// 表id字段
		String resourceidFieldName = StringHelper.convertStringNull(fieldForm
				.getResourceidFieldName());
		// 表标题字段
		String indexTitleFieldName = StringHelper.convertStringNull(fieldForm
				.getIndexTitleFieldName());
		// 更新时间字段
		String lastmodifyDateFieldName = StringHelper
				.convertStringNull(fieldForm.getLastmodifyDateFieldName());
		// 创建者名称字段
		String creatorFieldName = StringHelper.convertStringNull(fieldForm
				.getCreatorFieldName());
		// 创建者代码字段
		String creatorCodeFieldName = StringHelper.convertStringNull(fieldForm
				.getCreatorCodeFieldName());
		// 简要说明字段
		String[] shortExplainFieldNames = fieldForm.getShortExplainFieldName()
				.split(",");
		// 索引内容
		String[] indexContentFieldNames = fieldForm.getIndexContentFieldName()
				.split(",");

		if (mainReturnMap != null && mainReturnMap.size() > 0) {

			// mainReturnMap must hold a list for the resource id field name, and every other
			// configured column must have at least as many entries. Otherwise get(i) or the size
			// call throws.
			for (int i = 0; i < mainReturnMap.get(resourceidFieldName).size(); i++) {
				// 表ID
				String resourceidValue = !resourceidFieldName.equals("") ? mainReturnMap
						.get(resourceidFieldName).get(i)
						: "";
				// 标题
				String indexTitleValue = !indexTitleFieldName.equals("") ? mainReturnMap
						.get(indexTitleFieldName).get(i)
						: "";
				// 最新变迁时间
				String lastmodifyDateValue = !lastmodifyDateFieldName
						.equals("") ? mainReturnMap
						.get(lastmodifyDateFieldName).get(i) : "";
				// 创建者
				String creatorValue = !creatorFieldName.equals("") ? mainReturnMap
						.get(creatorFieldName).get(i)
						: "";
				// 创建者代码
				String creatorCodeValue = !creatorCodeFieldName.equals("") ? mainReturnMap
						.get(creatorCodeFieldName).get(i)
						: "";
				// 简要说明
				StringBuffer shortExplaininfo = new StringBuffer();
				// 索引内容
				StringBuffer indexContentInfo = new StringBuffer();
				// 应用的名称，做为扫描的内容
				indexContentInfo.append(fieldForm.getMenuname()).append(",");

				// Each non-empty value is appended with a comma and the trailing comma is kept.
				// The index content always starts with the menu name, e.g. "Docs,Report,Summary,".
				for (String shortExplainFieldName : shortExplainFieldNames) {
					String shortExplainValue = getMultiValue(mainReturnMap,
							shortExplainFieldName, i, otherReturnMap,
							resourceidValue);

					if (!StringHelper.convertStringNull(shortExplainValue)
							.equals("")) {
						shortExplaininfo.append(shortExplainValue).append(",");
					}
				}

				for (String indexContentFieldName : indexContentFieldNames) {
					String indexContentValue = getMultiValue(mainReturnMap,
							indexContentFieldName, i, otherReturnMap,
							resourceidValue);
					if (!StringHelper.convertStringNull(indexContentValue)
							.equals("")) {
						indexContentInfo.append(indexContentValue).append(",");
					}
				}

				BsCommonVO bsVo = new BsCommonVO();
				bsVo.setResourceid(resourceidValue);
				bsVo.setIndexTitle(indexTitleValue);
				bsVo.setLastmodified(lastmodifyDateValue);
				bsVo.setOwnerId(creatorCodeValue);
				bsVo.setOwnername(creatorValue);
				bsVo.setShortExplain(shortExplaininfo.toString());
				bsVo.setIndexContent(indexContentInfo.toString());
				// 是否是保密
				bsVo.setIsSecret(fieldForm.getIsSecret());
				bsVo.setDataType(fieldForm.getDataType());

				// 路径
				String url = !StringHelper
						.convertStringNull(fieldForm.getUrl()).equals("") ? getUrl(
						fieldForm.getUrl(), mainReturnMap, i)
						: "";
				// Ampersands are escaped as "&amp;" after placeholder substitution, so the stored
				// URL can be embedded in markup.
				url = url.replaceAll("&", "&amp;");
				bsVo.setUrl(url);
				bsVo.setSyscode(fieldForm.getSyscode());
				bsVo.setMenucode(fieldForm.getMenucode());
				bsVo.setMenuname(fieldForm.getMenuname());
				// 应用类型
				bsVo.setAppType(fieldForm.getAppType());
				
				// An authority lookup failure aborts the whole list through the RuntimeException.
				// A failure in the extension step below is only printed.
				try {
					logger.debug("设置权限开始:" + new Date().getTime());
					BpseOtherUtil.setAuthData(bsVo);
					logger.debug("设置权限结束:" + new Date().getTime());
				} catch (Exception e) {
					throw new RuntimeException("设置权限失败:" + bsVo.getResourceid(), e);
				}
				// 得到扩展的权限
				setExtAuthDate(bsVo);
				returnList.add(bsVo);
			}
			return returnList;
		}
		return returnList;
	}

	/**
	 * Runs the "BpseAuthExt" extension for the record's resource id and menu code, then appends
	 * any organisation, group, person or role ids it returns to the record's existing lists with a
	 * comma. Empty results leave the record unchanged, and any exception is printed and ignored.
	 */
	private static void setExtAuthDate(BsCommonVO bsVo) {

		try {
			AuthVo authvo = new AuthVo();
			ExtManager.execute("BpseAuthExt", authvo,bsVo.getResourceid(),bsVo.getMenucode());
			if (!StringHelper.convertStringNull(authvo.getOrgIds()).equals("")) {
				bsVo.setOrgIds(bsVo.getOrgIds() + "," + authvo.getOrgIds());
			}
			if (!StringHelper.convertStringNull(authvo.getGroupIds()).equals("")) {
				bsVo
						.setGroupIds(bsVo.getGroupIds() + ","
								+ authvo.getGroupIds());
			}

			if (!StringHelper.convertStringNull(authvo.getPersonIds()).equals("")) {
				bsVo
						.setPersonIds(bsVo.getPersonIds() + ","
								+ authvo.getPersonIds());
			}
			if (!StringHelper.convertStringNull(authvo.getRoleIds()).equals("")) {
				bsVo.setRoleIds(bsVo.getRoleIds() + "," + authvo.getRoleIds());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置权限
	 * 
	 * @param bsVo
	 * @throws UrmsException
	 * @throws RemoteException
	 * @throws Exception
	 */
	private static void setAuthData(BsCommonVO bsVo) throws UrmsException,
			RemoteException, Exception {
		// Only records whose data type is "Wfcsvc" get permissions here. The data type must be
		// non-null, and every other type is left unchanged.
		if (bsVo.getDataType().equals("Wfcsvc")) {
			Pagelet list = null;
			/** 用户组 */
			String roleIds = "";
			/** 机构Ids */
			String orgIds = "";
			StringBuffer ids = new StringBuffer();
			try {

				// The work-item owner ids for the resource id are the record's person ids. A
				// failed query is rethrown, wrapped in a plain Exception.
				list = wfeAdaptor.queryWorkitemOwnerIds(bsVo
						.getResourceid());
			} catch (Exception e) {
				throw new Exception(e);
			}

			Object[] personIds = list.getPageList();
			Set<String> orgSet = new HashSet<String>();
			Collection<UmRole> roleList = null;
			// With no owners, the record's role, organisation and person ids are left as they
			// were.
			if (personIds != null && personIds.length > 0) {
				String personCodes = getStringByGroup(personIds);
				// Roles include every ancestor role reached through the parent id lists. The user
				// lookup uses the same comma-joined codes.
				roleList = BpseOtherUtil.queryUserAllRoles(personCodes);
				com.torbedex.urms.common.helper.Pagelet pageletUmUser = null;
				pageletUmUser = urmsAdaptor.queryUsers(personCodes);

				// 角色Id
				StringBuffer tempRole = new StringBuffer();
				for (UmRole r : roleList) {
					tempRole.append(r.getRoleid()).append(",");
				}
				roleIds = removeLastChar(tempRole.toString());
				Object[] userObjs = pageletUmUser.getPageList();
				for (Object userObj : userObjs) {
					UmUser user = (UmUser) userObj;
					if (user != null) {
						// 从用户中得到机构Id
						String parentids = user.getParentids();
						// A user's parentids is a comma list of organisation ids. A HashSet
						// removes duplicates across users, so the joined orgIds order is not
						// fixed. Example: "O1,O2" and "O2,O3" give the set {O1,O2,O3}.
						String[] parentid = parentids.split(",");
						orgSet.addAll(Arrays.asList(parentid));
					}
				}

				// 机构Id
				orgIds = getStringBySet(orgSet);
				bsVo.setRoleIds(roleIds);
				bsVo.setOrgIds(orgIds);
				bsVo.setPersonIds(personCodes);
			}
		}
	}

	/**
	 * Builds one query with a "ur.orgid = ?" term per comma-separated id, joined by " or " and
	 * bound as parameters. Example: "u1,u2" gives "( ur.orgid = ? or ur.orgid = ? )". The overload
	 * below then expands the matched roles with their ancestors.
	 */
	private static Collection<UmRole> queryUserAllRoles(String userids)
			throws Exception {
		String[] ids = userids.split(",");
		List list = new ArrayList();
		// Wrapping both sides in commas matches a role id only as a whole list entry. roleids
		// "R1,R2" becomes ",R1,R2,", which matches "%,R2,%" but not "%,R,%".
		StringBuffer sb = new StringBuffer(
				"select distinct r from UmRole r,UmUserRole ur where ','||ur.roleids||',' like '%,'||r.roleid||',%' and ( ");
		List params = new ArrayList();
		for (int i = 0; i < ids.length; i++) {
			sb.append(" ur.orgid = ? ");
			params.add(ids[i]);
			if (i < ids.length - 1)
				sb.append(" or ");
		}
		sb.append(")");
		Map<String, UmRole> map = new HashMap();
		System.out.println("sb.toString()->" + sb.toString());
		com.torbedex.urms.common.helper.Pagelet let = urmsAdaptor.doFind(
				sb.toString(), params.toArray());
		return queryUserAllRoles(map, let.getPageList());
	}

	/**
	 * Adds each role not yet in map, keyed by role id, and gathers the parent ids of the newly
	 * added roles. It then recurses on the roles those ids match. The recursion stops because
	 * roles already in the map add no parents. The map values are every role found, without
	 * duplicates.
	 */
	private static Collection<UmRole> queryUserAllRoles(
			Map<String, UmRole> map, Object[] roles) throws Exception {
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < roles.length; i++) {
			UmRole role = (UmRole) roles[i];
			if (!map.containsKey(role.getRoleid())) {
				map.put(role.getRoleid(), role);
				if ((role.getParentids() != null)
						&& (role.getParentids().trim().length() > 0))
					ids.append(role.getParentids()).append(",");
			}
		}
		if (ids.length() > 0) {
			// Prefixing a comma makes the parameter read ",P1,P2,". Each role id then matches the
			// pattern "%,id,%" as a whole entry.
			ids.insert(0, ",");
			com.torbedex.urms.common.helper.Pagelet let = urmsAdaptor
					.doFind(
							"select distinct r from UmRole r where ? like '%,'||r.roleid||',%'",
							ids.toString());
			queryUserAllRoles(map, let.getPageList());
		}
		return map.values();
	}

	/**
	 * Drops the final character, used to remove a trailing comma. Empty or null input is returned
	 * as it is.
	 */
	private static String removeLastChar(String str) {
		if (!StringHelper.convertStringNull(str).equals("")) {
			return str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * Every element must be a String or the cast throws. ["u1","u2"] gives "u1,u2", and an empty
	 * array gives "".
	 */
	private static String getStringByGroup(Object[] objs) {
		StringBuffer strBuffer = new StringBuffer("");
		for (Object obj : objs) {
			String pid = (String) obj;
			strBuffer.append(pid).append(",");
		}
		return removeLastChar(strBuffer.toString());
	}

	/**
	 * Joins the set with commas in iteration order. An empty set gives "".
	 */
	private static String getStringBySet(Set<String> set) {
		StringBuffer returnBuf = new StringBuffer();
		for (String str : set) {
			returnBuf.append(str).append(",");
		}
		if (returnBuf.toString().length() > 0) {
			return removeLastChar(returnBuf.toString());
		}
		return returnBuf.toString();
	}

	/**
	 * Collects each role's id in array order. Every element must be a UmRole.
	 */
	private static List<String> getRoleIds(Object[] roleObjs) {
		List<String> returnRoles = new ArrayList<String>();
		for (Object obj : roleObjs) {
			UmRole role = (UmRole) obj;
			returnRoles.add(role.getRoleid());
		}
		return returnRoles;
	}

	/**
	 * 得到以逗号分割的多个值
	 * 
	 * @param mainReturnMap
	 * @param fieldName
	 * @param index
	 * @param otherReturnMap
	 * @param resourceidValue
	 */
	private static String getMultiValue(Map<String, List<String>> mainReturnMap,
			String fieldName, int index, Map<String, Set<String>> otherReturnMap,
			String resourceidValue) {
		String returnValue = "";
		// The value is first taken from the main-table column at this row. An empty or missing
		// value falls through to the other-table lookup.
		if (!fieldName.equals("")) {
			// 在主表中得到值
			List<String> list = mainReturnMap.get(fieldName);

			if (list != null) {
				returnValue = list.get(index);
			}
		}
		if (StringHelper.convertStringNull(returnValue).equals("")) {
			// 在从表中得到值
			StringBuffer strBuffer = new StringBuffer();
			// Other-table values are stored under resource id plus field name, e.g. "42" +
			// "B.NAME" → "42B.NAME". All values in that set are joined with commas.
			String key = resourceidValue + fieldName;
			Set<String> set = otherReturnMap.get(key);
			if (set != null && set.size() > 0) {
				for (String str : set) {
					strBuffer.append(str);
					strBuffer.append(",");
				}
			}
			returnValue = strBuffer.toString();
			if (returnValue.length() > 0) {
				returnValue = returnValue.substring(0, returnValue.length() - 1);
			}
		}
		return returnValue;
	}

	/**
	 * 得到文件的扩展名
	 * 
	 * @param allfilepath
	 * @return
	 * @throws Exception
	 */
	public static String getExtName(String allfilepath) throws Exception {
		// Returns the text after the last dot, e.g. "docs/a.pdf" gives "pdf". With no dot,
		// lastIndexOf is -1, so the whole string is returned.
		if (StringHelper.convertStringNull(allfilepath).equals("")) {
			return "";
		}
		return allfilepath.substring(
				allfilepath.lastIndexOf(".") + 1, allfilepath.length());
	}

	/**
	 * 得到文件名称
	 * 
	 * @param allfilepath
	 * @return
	 */
	public static String getFileName(String allfilepath) {
		// Returns the text after the last forward slash, e.g. "docs/a.txt" gives "a.txt". A path
		// without "/" is returned whole, and backslashes are not treated as separators.
		if (StringHelper.convertStringNull(allfilepath).equals("")) {
			return "";
		}
		return allfilepath.substring(allfilepath.lastIndexOf("/") + 1,
				allfilepath.length());
	}

	/**
	 * 得到简略说明
	 * 
	 * @param content
	 * @return
	 */
	public static String getShortExplain(String content) {
		// Content shorter than FileTypeGlobals.ExplainLength is returned whole. Longer content is
		// cut to exactly that many characters.
		if (StringHelper.convertStringNull(content).equals("")) {
			return "";
		}
		if (content.length() < FileTypeGlobals.ExplainLength) {
			return content;
		}
		return content.substring(0, FileTypeGlobals.ExplainLength);
	}

	/**
	 * Flattens comma lists from several request values into one list, e.g. ["1,2", "3"] gives [1,
	 * 2, 3]. Empty values are skipped.
	 */
	private static List<String> getStringGroup(String[] keys) {
		List<String> returnList = new ArrayList<String>();
		for (String key : keys) {
			String[] k = key.split(",");
			if (k != null && key.length() > 0) {
				returnList.addAll(Arrays.asList(k));
			}
		}
		return returnList;
	}

	/**
	 * 重要方法，当控制标签为deleteFlag时可返回多个值对象，其他情况最多返回1个
	 * 
	 * @param parameters
	 * @param reqAttributes
	 * @param sesAttributes
	 * @param pvo
	 * @param searchField
	 * @return
	 * @throws Exception
	 */
	public static List<BsCommonVO> getBsCommonVOByRequest(
			Map<String, String[]> parameters,
			Map<String, Object> reqAttributes,
			Map<String, Object> sesAttributes, ParameterVo pvo,
			UMSearchField searchField) throws Exception {
		// Only deleteFlag can return several records, one per resource id in the delete key
		// parameter. The add flags try the request parameters first and then a session or request
		// attribute. Any other flag reads the resource id from the parameters only. When no
		// resource id is found, an empty list is returned.
		List<BsCommonVO> list = new ArrayList<BsCommonVO>();

		Map<String, List<String>> paraSavePageMap = pvo.getParameterSaveMap();
		Map<String, String> showWordMap = pvo.getShowWordMap();

		if (pvo.getControlFlag().equals("deleteFlag")) {

			String key = StringHelper.convertStringNull(pvo.getDeletekey());
			String[] values = parameters.get(key);
			// A delete without any value for the key skips the early return and falls through to
			// the empty list at the end.
			if (values != null && values.length > 0) {

				List<String> valuesList = getStringGroup(values);
				for (String v : valuesList) {
					BsCommonVO saveVo = new BsCommonVO();
					saveVo.setResourceid(v);
					list.add(saveVo);
				}
				return list;
			}
		} else {
			if (pvo.getControlFlag().equals("addFlag")
					|| pvo.getControlFlag().equals("addsubmit")) {

				BsCommonVO saveVo = new BsCommonVO();
				// setBsCommonVOResource reports whether a non-empty resource id was found. Field
				// values and permissions are filled only after it succeeds.
				if (setBsCommonVOResource(saveVo, parameters, paraSavePageMap)) {
					setBsCommonVOValue(saveVo, parameters, paraSavePageMap,
							searchField, showWordMap);
					list.add(saveVo);
				} else {
					// When adding, the id may not be in the request yet. It is then read through a
					// getter from the attribute object configured on the search field.
					if (setBsCommonVOResource(saveVo, paraSavePageMap,
							searchField, reqAttributes, sesAttributes)) {
						setBsCommonVOValue(saveVo, parameters, paraSavePageMap,
								searchField, showWordMap);
						list.add(saveVo);
					}
				}
			} else {
				BsCommonVO saveVo = new BsCommonVO();
				if (setBsCommonVOResource(saveVo, parameters, paraSavePageMap)) {
					setBsCommonVOValue(saveVo, parameters, paraSavePageMap,
							searchField, showWordMap);
					list.add(saveVo);
				}
			}
		}
		return list;
	}

	/**
	 * Reads the resource id from an object held as a session or request attribute, chosen by the
	 * field's addAttributeType, under addAttributeKey. The getter is named by the form parameter
	 * configured for "resourceid". It returns false for an unknown scope, a missing object, an
	 * empty value or a getter failure.
	 */
	private static boolean setBsCommonVOResource(BsCommonVO saveVo,
			Map<String, List<String>> paraSavePageMap,
			UMSearchField searchField, Map<String, Object> reqAttributes,
			Map<String, Object> sesAttributes) {
		// A "resourceid" setting must exist in paraSavePageMap, or this get(0) throws before any
		// check.
		String resourceidColumn = paraSavePageMap.get("resourceid").get(0);
		String key = searchField.getAddAttributeKey();

		Object obj = null;
		if ("session".equals(searchField.getAddAttributeType())) {
			obj = sesAttributes.get(key);
		} else if ("request".equals(searchField.getAddAttributeType())) {
			obj = reqAttributes.get(key);
		}
		if (obj != null) {
			try {
				// The getter result is cast to String, so a non-String id throws and is reported
				// as false.
				String value = StringHelper
						.convertStringNull((String) BeanUtil
								.invokeGetMethod(obj, resourceidColumn));
				if (value.equals("")) {
					return false;
				}
				saveVo.setResourceid(value);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * 设置值对象的主键值（resourceId）， 如果没有找到，则返回false
	 * 
	 * @param saveVo
	 * @param parameters
	 * @param paraSavePageMap
	 * @return
	 */
	private static boolean setBsCommonVOResource(BsCommonVO saveVo,
			Map<String, String[]> parameters,
			Map<String, List<String>> paraSavePageMap) {
		// The id is the first value of the request parameter configured for "resourceid". Without
		// that setting or parameter, the vo is not touched and false is returned.
		String resourceid = "";
		if (paraSavePageMap.get("resourceid") != null) {
			String key = paraSavePageMap.get("resourceid").get(0);
			String[] re = parameters.get(key);

			if (re != null && re.length > 0) {
				resourceid = StringHelper.convertStringNull(re[0]);
				saveVo.setResourceid(resourceid);
			}
		}
		if (resourceid.equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the first value of the named request parameter, or "" when it is absent or has no
	 * values.
	 */
	public static String getString(Map<String, String[]> parameters, String key) {
		String[] re = parameters.get(key);
		if (re != null && re.length > 0) {
			return StringHelper.convertStringNull(re[0]);
		}
		return "";
	}

	/**
	 * 设置值对象的信息（resourceId除外）
	 * 
	 * @param saveVo
	 * @param parameters
	 * @param paraSavePageMap
	 * @param searchField
	 * @param showWordMap
	 */
	private static void setBsCommonVOValue(BsCommonVO saveVo,
			Map<String, String[]> parameters,
			Map<String, List<String>> paraSavePageMap,
			UMSearchField searchField, Map<String, String> showWordMap) {
		// 设置标题
		if (paraSavePageMap.get("indexTitle") != null) {
			// Each single-valued role reads the first value of its configured parameter. A role
			// without a setting leaves that vo field unset.
			String key = paraSavePageMap.get("indexTitle").get(0);
			String value = getString(parameters, key);
			saveVo.setIndexTitle(value);
		}

		// 设置最新变迁时间
		if (paraSavePageMap.get("lastmodified") != null) {
			String key = paraSavePageMap.get("lastmodified").get(0);
			String value = getString(parameters, key);
			saveVo.setLastmodified(value);
		}

		// 设置创建者代码
		if (paraSavePageMap.get("ownerId") != null) {
			String key = paraSavePageMap.get("ownerId").get(0);
			String value = getString(parameters, key);
			saveVo.setOwnerId(value);
		}

		// 设置创建者名称
		if (paraSavePageMap.get("ownerName") != null) {
			String key = paraSavePageMap.get("ownerName").get(0);
			String value = getString(parameters, key);
			saveVo.setOwnername(value);
		}

		// 设置简略说明
		if (paraSavePageMap.get("shortExplain") != null) {
			List<String> li = paraSavePageMap.get("shortExplain");

			// Every configured parameter is appended, including empty ones, so missing values show
			// up as adjacent commas, e.g. "a,,c". The trailing comma is then removed.
			StringBuffer shortExplain = new StringBuffer("");
			for (String key : li) {
				String value = getString(parameters, key);
				shortExplain.append(value).append(",");
			}
			if (shortExplain.toString().length() > 0) {
				saveVo.setShortExplain(shortExplain.toString().substring(0,
						shortExplain.toString().length() - 1));
			} else {
				saveVo.setShortExplain(shortExplain.toString());
			}
		}

		// 设置索引内容
		if (paraSavePageMap.get("indexContent") != null) {
			List<String> li = paraSavePageMap.get("indexContent");

			StringBuffer indexContent = new StringBuffer("");
			for (String key : li) {
				String value = getString(parameters, key);
				indexContent.append(value).append(",");
			}
			if (indexContent.toString().length() > 0) {
				saveVo.setIndexContent(indexContent.toString().substring(0,
						indexContent.toString().length() - 1));
			} else {
				saveVo.setIndexContent(indexContent.toString());
			}
		}

		// 设置保密类型
		saveVo.setIsSecret(searchField.getIsSecret());
		saveVo.setDataType(searchField.getDataType());

		// Placeholders in the search field's URL are filled from the request parameters through
		// the show-word map, then ampersands are escaped.
		String url = !StringHelper.convertStringNull(searchField.getUrl())
				.equals("") ? getUrl(searchField.getUrl(), parameters,
				showWordMap) : "";
		url = url.replaceAll("&", "&amp;");
		saveVo.setUrl(url);
		// 设置系统代码
		saveVo.setSyscode(searchField.getSyscode());
		// 设置功能代码
		saveVo.setMenucode(searchField.getMenucode());

		// 设置功能名称
		saveVo.setMenuname(searchField.getMenuname());

		// 应用类型
		saveVo.setAppType(searchField.getAppType());
		if (saveVo != null) {
			try {
				// Permission lookup failures of every kind are rethrown as RuntimeException, so
				// the caller's request fails instead of saving a record without permissions.
				setAuthData(saveVo);
			} catch (UrmsException e) {
				throw new RuntimeException(e);
			} catch (RemoteException e) {
				throw new RuntimeException(e);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * 验证参数是否相等
	 * 
	 * @param pvo
	 * @param parameters
	 * @return
	 */
	public static boolean isEqualPara(ParameterVo pvo,
			Map<String, String[]> parameters) {
		// Returns true only when, for every key pvo holds, pvo's value equals the first request
		// value of that parameter. A missing parameter compares as "". An empty key set returns
		// true.
		Set<String> sourceKeySet = pvo.getKeySet();

		for (Iterator iterator = sourceKeySet.iterator(); iterator.hasNext();) {
			String sourcekey = (String) iterator.next();
			String souceValue = pvo.getKey(sourcekey);
			String paraValue = getString(parameters, sourcekey);
			if (!souceValue.equals(paraValue)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 得到保存的参数
	 * 
	 * @param fieldSettingList
	 * @return
	 */
	public static List<Map> getParameterSaveMap(
			List<UMSearchFieldSetting> fieldSettingList) {

		// Returns two maps in this order: role → form parameter names, and show word → form
		// parameter. Callers index the list by position.
		List<Map> returnList = new ArrayList<Map>();
		Map<String, String> showWordMap = new HashMap<String, String>();

		Map<String, List<String>> parameterSaveMap = new HashMap<String, List<String>>();
		List<String> li = null;
		for (UMSearchFieldSetting searchFieldSetting : fieldSettingList) {
			// Every setting is recorded here whatever its role. For repeated show words the last
			// form parameter wins.
			showWordMap.put(searchFieldSetting.getShowWord(),
					searchFieldSetting.getFormParameter());
			// Single-valued roles get a fresh list each time, so the last setting wins.
			// shortExplain and indexContent accumulate all their parameters in input order.
			if ("resourceid".equals(searchFieldSetting.getFlgshow())) {
				li = new ArrayList<String>();
				li.add(searchFieldSetting.getFormParameter());
				parameterSaveMap.put("resourceid", li);
			} else if ("indexTitle".equals(searchFieldSetting.getFlgshow())) {
				li = new ArrayList<String>();
				li.add(searchFieldSetting.getFormParameter());
				parameterSaveMap.put("indexTitle", li);
			} else if ("shortExplain".equals(searchFieldSetting.getFlgshow())) {
				if (parameterSaveMap.containsKey("shortExplain")) {
					li = parameterSaveMap.get("shortExplain");
					li.add(searchFieldSetting.getFormParameter());
				} else {
					li = new ArrayList<String>();
					li.add(searchFieldSetting.getFormParameter());
					parameterSaveMap.put("shortExplain", li);
				}
			} else if ("indexContent".equals(searchFieldSetting.getFlgshow())) {
				if (parameterSaveMap.containsKey("indexContent")) {
					li = parameterSaveMap.get("indexContent");
					li.add(searchFieldSetting.getFormParameter());
				} else {
					li = new ArrayList<String>();
					li.add(searchFieldSetting.getFormParameter());
					parameterSaveMap.put("indexContent", li);
				}
			} else if ("lastmodified".equals(searchFieldSetting.getFlgshow())) {
				li = new ArrayList<String>();
				li.add(searchFieldSetting.getFormParameter());
				parameterSaveMap.put("lastmodified", li);
			} else if ("ownerId".equals(searchFieldSetting.getFlgshow())) {
				li = new ArrayList<String>();
				li.add(searchFieldSetting.getFormParameter());
				parameterSaveMap.put("ownerId", li);
			} else if ("ownerName".equals(searchFieldSetting.getFlgshow())) {
				li = new ArrayList<String>();
				li.add(searchFieldSetting.getFormParameter());
				parameterSaveMap.put("ownerName", li);
			}
		}
		returnList.add(parameterSaveMap);
		returnList.add(showWordMap);
		return returnList;
	}

	/**
	 * 得到参数
	 * 
	 * @param searchField
	 * @param parameterSaveMap
	 * @param flag
	 *            （saveFlag,addFlag,deleteFlag,savesubmit,addsubmit）
	 * @param showWordMap
	 * @return
	 */
	public static ParameterVo getParameterVo(UMSearchField searchField,
			Map<String, List<String>> parameterSaveMap, String flag,
			Map<String, String> showWordMap) {

		// Each flag selects the matching action and its parameter from the search field. Only
		// deleteFlag passes the delete key, and only the add flags pass the attribute key and
		// type. "savesubmit" is passed on as "saveFlag", so getBsCommonVOByRequest treats it as a
		// save.
		if (flag.equals("saveFlag")) {
			if (!StringHelper.convertStringNull(searchField.getUpdateDo())
					.equals("")) {
				return new ParameterVo(
						searchField.getUpdateDo(), StringHelper
								.convertStringNull(searchField
										.getUpdateDoParameter()),
						parameterSaveMap, flag, searchField, showWordMap, "",
						"", "");
			}
		} else if (flag.equals("addFlag")) {
			if (!StringHelper.convertStringNull(searchField.getAddDo())
					.equals("")) {
				return new ParameterVo(
						searchField.getAddDo(), StringHelper
								.convertStringNull(searchField
										.getAddDoParameter()),
						parameterSaveMap, flag, searchField, showWordMap, "",
						searchField.getAddAttributeKey(), searchField
								.getAddAttributeType());
			}
		} else if (flag.equals("deleteFlag")) {
			if (!StringHelper.convertStringNull(searchField.getDeleteDo())
					.equals("")) {
				return new ParameterVo(searchField.getDeleteDo(), StringHelper
						.convertStringNull(searchField.getDeleteDoParameter()),
						parameterSaveMap, flag, searchField, showWordMap,
						StringHelper
								.convertStringNull(searchField.getDeletekey()),
						"", "");
			}
		} else if (flag.equals("savesubmit")) {
			if (!StringHelper.convertStringNull(searchField.getUpdateSubmitDo())
					.equals("")) {
				return new ParameterVo(
						searchField.getUpdateSubmitDo(), StringHelper
								.convertStringNull(searchField
										.getUpdateSubmitDoParameter()),
						parameterSaveMap, "saveFlag", searchField, showWordMap,
						"", "", "");
			}
		} else if (flag.equals("addsubmit")) {
			if (!StringHelper.convertStringNull(searchField.getAddSubmitDo())
					.equals("")) {
				return new ParameterVo(
						searchField.getAddSubmitDo(), StringHelper
								.convertStringNull(searchField
										.getAddSubmitDoParameter()),
						parameterSaveMap, flag, searchField, showWordMap, "",
						searchField.getAddAttributeKey(), searchField
								.getAddAttributeType());
			}
		}
		// null means the flag is unknown or its action is empty. Callers must check for it before
		// using the result.
		return null;
	}
}
