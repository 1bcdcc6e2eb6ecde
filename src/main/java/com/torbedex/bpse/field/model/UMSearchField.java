/*
 * Holds one search field definition as a plain bean: data source and menu identity, several String
 * flags, a schedule made of a minute frequency, begin hour, day and month and begin and end dates,
 * request addresses and parameter strings for add, update and delete, and four child lists of
 * settings, tables, table relations and tasks. Every getter returns the stored value itself and
 * every setter replaces it, with no checks, copying or conversion. Callers therefore share the
 * same list and Date objects the model holds. The ISearchFieldService interface creates, updates,
 * finds and lists these objects.
 */
package com.torbedex.bpse.field.model;

import com.torbedex.bpaf.common.base.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UMSearchField extends BaseModel{
	private String dataSourceCode;	
	private String dataSourceName;	
	private String syscode;
	private String menucode;
	private String menuname;
	private String appType;
	private String url;
	/**
	 * isSecret, dataType, status and isPutOut are free Strings, so nothing here limits their
	 * values and null is allowed until a setter runs.
	 */
	private String isSecret;
	private String dataType;
	private String status;
	private String quertZString;
	private String authcode;//认证权码
	private String isPutOut;
	private String otherName;
	/**
	 * Boxed Integer, so it stays null until set, and code that unboxes it into an int throws
	 * NullPointerException in that case.
	 */
	private Integer minuteFrequency; //分钟频率数
	/**
	 * Begin hour, day and month are Strings, not numbers, so no range check happens in this class
	 * and any parsing is left to the code that reads them.
	 */
	private String beginHour ;
	private String beginDay;
	private String beginMonth;
	private String updateMethod;
	/**
	 * Dates are stored and returned by reference, so a caller that mutates the returned Date
	 * changes this model as well.
	 */
	private Date beginDate;
	private Date endDate;
	
	/**
	 * Nothing in this class stamps lastmodified on change; it moves only through its setter.
	 */
	private Date lastmodified;
	
	private String updateType;
	/**
	 * Each action address pairs by name prefix with a Parameter field below, but the two are
	 * separate fields and changing one never touches the other.
	 */
	private String addDo;
	private String updateDo;
	private String deleteDo;	
	private String addDoParameter;
	private String updateDoParameter;
	private String deleteDoParameter;
	private String addSubmitDo;//add:添加操作完成后跳转到的请求地址
	private String updateSubmitDo;//update:修改操作完成后跳转到的请求地址
	private String addSubmitDoParameter;//add:添加操作完成后跳转到的请求地址的请求参数
	private String updateSubmitDoParameter;//update:修改操作完成后跳转到的请求地址的请求参数
	
	
	private String deletekey;
	
	//记录附加表单属性的关键字和类型
	private String addAttributeKey;
	private String addAttributeType;
	
	/**
	 * The child lists start empty rather than null, so a freshly built model can be iterated or
	 * appended to at once, though a setter can still replace a list with null.
	 */
	private List<UMSearchFieldSetting> searchFieldSettingList = new ArrayList<UMSearchFieldSetting>();
	private List<UMSearchFieldTable> searchFieldTableList = new ArrayList<UMSearchFieldTable>();
	/**
	 * Created with initial capacity 0, which still gives an empty list that grows on the first
	 * add, so it behaves like the other lists.
	 */
	private List<UMSearchTableRelation> searchTableRelationList = new ArrayList<UMSearchTableRelation>(0);
	private List<UMSearchTask> searchTaskList = new ArrayList<UMSearchTask>();
	
	/**
	 * Held as plain text; this class neither parses it nor combines it with any other field.
	 */
	private String filterSql;
	
	
	
	public String getOtherName() {
		
		return otherName;
	}
	public void setOtherName(String otherName) {
		this.otherName = otherName;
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
	public String getIsSecret() {
		return isSecret;
	}
	public void setIsSecret(String isSecret) {
		this.isSecret = isSecret;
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
	public Date getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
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
	public String getBeginMonth() {
		return beginMonth;
	}
	public void setBeginMonth(String beginMonth) {
		this.beginMonth = beginMonth;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public Integer getMinuteFrequency() {
		return minuteFrequency;
	}
	public void setMinuteFrequency(Integer minuteFrequency) {
		this.minuteFrequency = minuteFrequency;
	}
	public String getUpdateMethod() {
		return updateMethod;
	}
	public void setUpdateMethod(String updateMethod) {
		this.updateMethod = updateMethod;
	}
	/**
	 * Returns the live list, not a copy, so adding or removing elements through the result changes
	 * this model's settings directly.
	 */
	public List<UMSearchFieldSetting> getSearchFieldSettingList() {
		return searchFieldSettingList;
	}
	/**
	 * Stores the given reference as is, so passing null drops the empty default and later
	 * iteration over the getter's result fails with NullPointerException.
	 */
	public void setSearchFieldSettingList(
			List<UMSearchFieldSetting> searchFieldSettingList) {
		this.searchFieldSettingList = searchFieldSettingList;
	}
	public List<UMSearchFieldTable> getSearchFieldTableList() {
		return searchFieldTableList;
	}
	public void setSearchFieldTableList(
			List<UMSearchFieldTable> searchFieldTableList) {
		this.searchFieldTableList = searchFieldTableList;
	}
	/**
	 * Like the other list getters, this hands out the list the model holds, so edits through it
	 * are seen by every other holder of this model.
	 */
	public List<UMSearchTableRelation> getSearchTableRelationList() {
		return searchTableRelationList;
	}
	public void setSearchTableRelationList(
			List<UMSearchTableRelation> searchTableRelationList) {
		this.searchTableRelationList = searchTableRelationList;
	}
	public List<UMSearchTask> getSearchTaskList() {
		return searchTaskList;
	}
	public void setSearchTaskList(List<UMSearchTask> searchTaskList) {
		this.searchTaskList = searchTaskList;
	}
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
	public Date getLastmodified() {
		return lastmodified;
	}
	public void setLastmodified(Date lastmodified) {
		this.lastmodified = lastmodified;
	}
	public String getUpdateType() {
		return updateType;
	}
	public void setUpdateType(String updateType) {
		this.updateType = updateType;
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
	public String getDeletekey() {
		return deletekey;
	}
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
