/*
 * Holds the values entered on one form as plain properties: data source and menu identity, the
 * column names that feed id, title, summary, content, modification time and creator, the form
 * parameter names for those values, a year-to-second schedule with ignore flags and frequencies,
 * and add, update and delete action strings with their parameters. The class extends
 * BaseStrutsForm and is Serializable. Each accessor reads or writes only its own field, so no
 * setter validates, converts or links one property to another, and properties can be set in any
 * order.
 */
package com.torbedex.bpse.field.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementing Serializable lets instances be written with Java serialization; every declared
 * field is a String, Integer or Date, and all three types are serializable themselves.
 */
public class FieldForm extends BaseStrutsForm implements Serializable {
	/**
	 * A fixed value keeps streams written by one build readable by another while the fields stay
	 * compatible; changing it makes earlier serialized forms fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -170925684311049209L;
	private String dataSourceCode;//数据源编码
	private String dataSourceName;//数据源名称
	private String syscode;//系统标识
	private String menucode;//栏目标识
	private String menuname;//栏目名称
	private String url;//路径
	/**
	 * Kept as a free string; nothing here limits it to a fixed set of values.
	 */
	private String isSecret;//是否涉密系统
	
	private String dataType;//数据类型
	private String quertZString;
	private String status;//状态
	private String authcode;//权限编码
	private String dataTables;//数据表
	private String dataShowRelation;//数据关联关系
	private String dataRelation;//获取数据时的关联关系
	
	/**
	 * These names are stored as text only; nothing here checks them against the tables held in
	 * dataTables or the relations in dataRelation.
	 */
	private String resourceidFieldName;//资源id字段名称值,原值
	private String indexTitleFieldName;//索引标题字段名称值
	private String shortExplainFieldName;//简短说明字段名称值
	private String indexContentFieldName;//索引内容字段名称值
	private String lastmodifyDateFieldName;//修改时间字段名称值
	private String creatorFieldName;//创建者字段名称
	private String creatorCodeFieldName;//创建者标识字段名称
	
	/**
	 * Unlike every other String field, the seven *FormParameter fields start as empty strings, so
	 * their getters return "" rather than null until a setter stores another value.
	 */
	private String resourceidFormParameter="";//资源id标识参数
	private String indexTitleFormParameter="";//索引标题标识参数
	private String shortExplainFormParameter="";//简短说明标识参数
	private String indexContentFormParameter="";//索引内容标识参数
	private String lastmodifiedFormParameter = "";
	private String ownerIdFormParameter = "";
	private String ownerNameFormParameter = "";
	
	private String isPutOut;
	private String otherName;
	/**
	 * Kept as raw text, with no parsing, trimming or checks in this class.
	 */
	private String filterSql;
	/**
	 * Each unit from year to second is a begin and end pair of strings plus an ignore flag.
	 * Because they are strings, ranges such as 1 to 12 for months are not enforced, and nothing
	 * compares begin with end, so an end before its begin is stored as given.
	 */
	private String beginYear;//年开始
	private String endYear;//年结束
	private String yearIsIgnore;//年忽略(0否,1是)
	private String beginMonth;//月开始
	private String endMonth;//月结束
	private String monthIsIgnore;//month 忽略(0否,1是)
	private String beginWeek;//周开始
	private String endWeek;//周结束
	private String weekIsIgnore;//week 忽略(0否,1是)
	private String beginDay;//日开始
	private String endDay;//日结束
	private String dayIsIgnore;//day 忽略(0否,1是)
	private String beginHour;//时开始
	private String endHour;//时结束
	private String hourIsIgnore;//hour 忽略(0否,1是)
	/**
	 * Integer rather than int so an unset frequency is null; unboxing a null value into an int
	 * throws NullPointerException.
	 */
	private Integer hourFrequency;//小时频率,如5表示每5小时执行一次
	/**
	 * The flag and the values it chooses between are independent fields: with hourIsTming "0" and
	 * hourFrequency 5, beginHour and endHour still keep whatever was set, and the same holds for
	 * minuteIsTming and minuteFrequency.
	 */
	private String hourIsTming;//1定时,0频率
	private String beginMinute;//分开始
	private String endMinute;//分结束
	private String minuteIsIgnore;//分忽略(0否,1是)
	private Integer minuteFrequency;//分频率,如5表示每5分钟执行一次
	private String minuteIsTming;//1定时,0频率
	private String beginSecond;//秒开始
	private String endSecond;//秒结束
	private String secondIsIgnore;//秒忽略(0否,1是)
	private String updateMethod;//更新方式
	/**
	 * The three Date fields hold the caller's object itself, and getters return that same object,
	 * so a caller that changes a returned Date also changes this form's value.
	 */
	private Date beginDate;//开始时间
	private Date endDate;//结束时间
	private String appType;//应用定制支持类型
	private Date lastmodified;//最后编辑时间
	private String updateType;//应用定制更新方式
	
	/**
	 * The *Do and *DoParameter fields pair up by prefix (addDo with addDoParameter and so on), but
	 * each pair is two separate strings, so setting one never changes or clears the other.
	 */
	private String addDo;
	private String updateDo;
	private String deleteDo;
	private String addDoParameter;
	private String updateDoParameter;
	private String deleteDoParameter;
	
	/**
	 * Only add and update have a submit string and submit parameter; there is no delete
	 * counterpart.
	 */
	private String addSubmitDo;
	private String updateSubmitDo;
	private String addSubmitDoParameter;
	private String updateSubmitDoParameter;
	
	/**
	 * ParameterVo has fields with these same three names, which its constructor takes as
	 * arguments; this class does not pass them there itself.
	 */
	private String deletekey;
	private String addAttributeKey;
	private String addAttributeType;
	
	
	/**
	 * The accessors do not follow the order of the field declarations; each returns or replaces
	 * exactly one field and has no other effect.
	 */
	public String getAddSubmitDo() {
		return addSubmitDo;
	}
	public void setAddSubmitDo(String addSubmitDo) {
		this.addSubmitDo = addSubmitDo;
	}
	public String getUpdateSubmitDo() {
		return updateSubmitDo;
	}
	public void setUpdateSubmitDo(String updateSubmitDo) {
		this.updateSubmitDo = updateSubmitDo;
	}
	public String getAddSubmitDoParameter() {
		return addSubmitDoParameter;
	}
	public void setAddSubmitDoParameter(String addSubmitDoParameter) {
		this.addSubmitDoParameter = addSubmitDoParameter;
	}
	public String getUpdateSubmitDoParameter() {
		return updateSubmitDoParameter;
	}
	public void setUpdateSubmitDoParameter(String updateSubmitDoParameter) {
		this.updateSubmitDoParameter = updateSubmitDoParameter;
	}
	public String getAddDoParameter() {
		return addDoParameter;
	}
	public void setAddDoParameter(String addDoParameter) {
		this.addDoParameter = addDoParameter;
	}
	public String getUpdateDoParameter() {
		return updateDoParameter;
	}
	public void setUpdateDoParameter(String updateDoParameter) {
		this.updateDoParameter = updateDoParameter;
	}
	public String getDeleteDoParameter() {
		return deleteDoParameter;
	}
	public void setDeleteDoParameter(String deleteDoParameter) {
		this.deleteDoParameter = deleteDoParameter;
	}
	public String getAddDo() {
		return addDo;
	}
	public void setAddDo(String addDo) {
		this.addDo = addDo;
	}
	public String getUpdateDo() {
		return updateDo;
	}
	public void setUpdateDo(String updateDo) {
		this.updateDo = updateDo;
	}
	public String getDeleteDo() {
		return deleteDo;
	}
	public void setDeleteDo(String deleteDo) {
		this.deleteDo = deleteDo;
	}
	public Date getLastmodified() {
		return lastmodified;
	}
	public void setLastmodified(Date lastmodified) {
		this.lastmodified = lastmodified;
	}
	public Date getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public String getBeginDay() {
		return beginDay;
	}
	public void setBeginDay(String beginDay) {
		this.beginDay = beginDay;
	}
	public String getBeginHour() {
		return beginHour;
	}
	public void setBeginHour(String beginHour) {
		this.beginHour = beginHour;
	}
	public String getBeginMinute() {
		return beginMinute;
	}
	public void setBeginMinute(String beginMinute) {
		this.beginMinute = beginMinute;
	}
	public String getBeginMonth() {
		return beginMonth;
	}
	public void setBeginMonth(String beginMonth) {
		this.beginMonth = beginMonth;
	}
	public String getBeginSecond() {
		return beginSecond;
	}
	public void setBeginSecond(String beginSecond) {
		this.beginSecond = beginSecond;
	}
	public String getBeginWeek() {
		return beginWeek;
	}
	public void setBeginWeek(String beginWeek) {
		this.beginWeek = beginWeek;
	}
	public String getBeginYear() {
		return beginYear;
	}
	public void setBeginYear(String beginYear) {
		this.beginYear = beginYear;
	}
	/**
	 * Any string is accepted; the field comments give 0 and 1 as the meanings, but a value such as
	 * "yes" or null is stored as is and must be handled by whoever reads it, and the same applies
	 * to every *IsIgnore setter.
	 */
	public String getDayIsIgnore() {
		return dayIsIgnore;
	}
	public void setDayIsIgnore(String dayIsIgnore) {
		this.dayIsIgnore = dayIsIgnore;
	}
	public String getEndDay() {
		return endDay;
	}
	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}
	public String getEndHour() {
		return endHour;
	}
	public void setEndHour(String endHour) {
		this.endHour = endHour;
	}
	public String getEndMinute() {
		return endMinute;
	}
	public void setEndMinute(String endMinute) {
		this.endMinute = endMinute;
	}
	public String getEndMonth() {
		return endMonth;
	}
	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}
	public String getEndSecond() {
		return endSecond;
	}
	public void setEndSecond(String endSecond) {
		this.endSecond = endSecond;
	}
	public String getEndWeek() {
		return endWeek;
	}
	public void setEndWeek(String endWeek) {
		this.endWeek = endWeek;
	}
	public String getEndYear() {
		return endYear;
	}
	public void setEndYear(String endYear) {
		this.endYear = endYear;
	}
	public String getHourIsIgnore() {
		return hourIsIgnore;
	}
	public void setHourIsIgnore(String hourIsIgnore) {
		this.hourIsIgnore = hourIsIgnore;
	}
	public String getMinuteIsIgnore() {
		return minuteIsIgnore;
	}
	public void setMinuteIsIgnore(String minuteIsIgnore) {
		this.minuteIsIgnore = minuteIsIgnore;
	}
	public String getMonthIsIgnore() {
		return monthIsIgnore;
	}
	public void setMonthIsIgnore(String monthIsIgnore) {
		this.monthIsIgnore = monthIsIgnore;
	}
	public String getSecondIsIgnore() {
		return secondIsIgnore;
	}
	public void setSecondIsIgnore(String secondIsIgnore) {
		this.secondIsIgnore = secondIsIgnore;
	}
	public String getWeekIsIgnore() {
		return weekIsIgnore;
	}
	public void setWeekIsIgnore(String weekIsIgnore) {
		this.weekIsIgnore = weekIsIgnore;
	}
	public String getYearIsIgnore() {
		return yearIsIgnore;
	}
	public void setYearIsIgnore(String yearIsIgnore) {
		this.yearIsIgnore = yearIsIgnore;
	}
	public String getCreatorCodeFieldName() {
		return creatorCodeFieldName;
	}
	public void setCreatorCodeFieldName(String creatorCodeFieldName) {
		this.creatorCodeFieldName = creatorCodeFieldName;
	}
	public String getCreatorFieldName() {
		return creatorFieldName;
	}
	public void setCreatorFieldName(String creatorFieldName) {
		this.creatorFieldName = creatorFieldName;
	}
	public String getDataSourceCode() {
		return dataSourceCode;
	}
	public void setDataSourceCode(String dataSourceCode) {
		this.dataSourceCode = dataSourceCode;
	}
	public String getDataSourceName() {
		return dataSourceName;
	}
	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getIndexContentFieldName() {
		return indexContentFieldName;
	}
	public void setIndexContentFieldName(String indexContentFieldName) {
		this.indexContentFieldName = indexContentFieldName;
	}
	public String getIndexTitleFieldName() {
		return indexTitleFieldName;
	}
	public void setIndexTitleFieldName(String indexTitleFieldName) {
		this.indexTitleFieldName = indexTitleFieldName;
	}
	public String getIsSecret() {
		return isSecret;
	}
	public void setIsSecret(String isSecret) {
		this.isSecret = isSecret;
	}
	public String getLastmodifyDateFieldName() {
		return lastmodifyDateFieldName;
	}
	public void setLastmodifyDateFieldName(String lastmodifyDateFieldName) {
		this.lastmodifyDateFieldName = lastmodifyDateFieldName;
	}
	public String getMenucode() {
		return menucode;
	}
	public void setMenucode(String menucode) {
		this.menucode = menucode;
	}
	public String getMenuname() {
		return menuname;
	}
	public void setMenuname(String menuname) {
		this.menuname = menuname;
	}
	public String getResourceidFieldName() {
		return resourceidFieldName;
	}
	public void setResourceidFieldName(String resourceidFieldName) {
		this.resourceidFieldName = resourceidFieldName;
	}
	public String getShortExplainFieldName() {
		return shortExplainFieldName;
	}
	public void setShortExplainFieldName(String shortExplainFieldName) {
		this.shortExplainFieldName = shortExplainFieldName;
	}
	public String getSyscode() {
		return syscode;
	}
	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDataTables() {
		return dataTables;
	}
	public void setDataTables(String dataTables) {
		this.dataTables = dataTables;
	}
	public String getDataRelation() {
		return dataRelation;
	}
	public void setDataRelation(String dataRelation) {
		this.dataRelation = dataRelation;
	}
	public String getDataShowRelation() {
		return dataShowRelation;
	}
	public void setDataShowRelation(String dataShowRelation) {
		this.dataShowRelation = dataShowRelation;
	}
	/**
	 * Returns null when never set; the field comment's reading of 5 as every five hours is applied
	 * by whoever uses the value, not by this class.
	 */
	public Integer getHourFrequency() {
		return hourFrequency;
	}
	public void setHourFrequency(Integer hourFrequency) {
		this.hourFrequency = hourFrequency;
	}
	public String getHourIsTming() {
		return hourIsTming;
	}
	public void setHourIsTming(String hourIsTming) {
		this.hourIsTming = hourIsTming;
	}
	public Integer getMinuteFrequency() {
		return minuteFrequency;
	}
	public void setMinuteFrequency(Integer minuteFrequency) {
		this.minuteFrequency = minuteFrequency;
	}
	public String getMinuteIsTming() {
		return minuteIsTming;
	}
	public void setMinuteIsTming(String minuteIsTming) {
		this.minuteIsTming = minuteIsTming;
	}
	public String getQuertZString() {
		return quertZString;
	}
	public void setQuertZString(String quertZString) {
		this.quertZString = quertZString;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAuthcode() {
		return authcode;
	}
	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}
	public String getIsPutOut() {
		return isPutOut;
	}
	public void setIsPutOut(String isPutOut) {
		this.isPutOut = isPutOut;
	}
	public String getOtherName() {
		return otherName;
	}
	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}
	public String getUpdateMethod() {
		return updateMethod;
	}
	public void setUpdateMethod(String updateMethod) {
		this.updateMethod = updateMethod;
	}
	/**
	 * Returns exactly the text last stored, with no trimming or checks.
	 */
	public String getFilterSql() {
		return filterSql;
	}
	public void setFilterSql(String filterSql) {
		this.filterSql = filterSql;
	}
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getUpdateType() {
		return updateType;
	}
	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}
	public String getResourceidFormParameter() {
		return resourceidFormParameter;
	}
	/**
	 * Passing null replaces the empty-string default, so code that expects a non-null value from
	 * the getter must not set null here.
	 */
	public void setResourceidFormParameter(String resourceidFormParameter) {
		this.resourceidFormParameter = resourceidFormParameter;
	}
	public String getIndexTitleFormParameter() {
		return indexTitleFormParameter;
	}
	public void setIndexTitleFormParameter(String indexTitleFormParameter) {
		this.indexTitleFormParameter = indexTitleFormParameter;
	}
	public String getShortExplainFormParameter() {
		return shortExplainFormParameter;
	}
	public void setShortExplainFormParameter(String shortExplainFormParameter) {
		this.shortExplainFormParameter = shortExplainFormParameter;
	}
	public String getIndexContentFormParameter() {
		return indexContentFormParameter;
	}
	public void setIndexContentFormParameter(String indexContentFormParameter) {
		this.indexContentFormParameter = indexContentFormParameter;
	}
	public String getLastmodifiedFormParameter() {
		return lastmodifiedFormParameter;
	}
	public void setLastmodifiedFormParameter(String lastmodifiedFormParameter) {
		this.lastmodifiedFormParameter = lastmodifiedFormParameter;
	}
	public String getOwnerIdFormParameter() {
		return ownerIdFormParameter;
	}
	public void setOwnerIdFormParameter(String ownerIdFormParameter) {
		this.ownerIdFormParameter = ownerIdFormParameter;
	}
	public String getOwnerNameFormParameter() {
		return ownerNameFormParameter;
	}
	public void setOwnerNameFormParameter(String ownerNameFormParameter) {
		this.ownerNameFormParameter = ownerNameFormParameter;
	}
	public String getDeletekey() {
		return deletekey;
	}
	/**
	 * deletekey is not linked to deleteDo or deleteDoParameter; each is set on its own.
	 */
	public void setDeletekey(String deletekey) {
		this.deletekey = deletekey;
	}
	public String getAddAttributeKey() {
		return addAttributeKey;
	}
	public void setAddAttributeKey(String addAttributeKey) {
		this.addAttributeKey = addAttributeKey;
	}
	public String getAddAttributeType() {
		return addAttributeType;
	}
	public void setAddAttributeType(String addAttributeType) {
		this.addAttributeType = addAttributeType;
	}
	
	
}
