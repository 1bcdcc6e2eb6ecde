/*
 * Declares the operations on search field definitions: creating and updating a UMSearchField
 * together with its settings, relations, timed tasks and tables, deleting by field id, and finding
 * by id or menu id. It also lists all definitions or a page of them, loads each child list by
 * field id, saves an index and runs a query against a DataSource. Every method declares throws
 * Exception, so each caller must catch or propagate a checked exception.
 */
package com.torbedex.bpse.field.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpse.field.model.UMSearchField;
import com.torbedex.bpse.field.model.UMSearchFieldSetting;
import com.torbedex.bpse.field.model.UMSearchFieldTable;
import com.torbedex.bpse.field.model.UMSearchTableRelation;
import com.torbedex.bpse.field.model.UMSearchTask;
import com.torbedex.bpse.field.web.form.ParameterVo;
import com.torbedex.reportserver.datasource.model.DataSource;

import java.util.List;
import java.util.Map;

public interface ISearchFieldService extends BaseService {
	public void createUMSearchField(UMSearchField umSearchField,String[] settingName, String[] settingValue, Map relationMap, Map<String,UMSearchTask> timeTaskMap, Map tableMap) throws Exception;
	/**
	 * This overload takes the same setting arrays and maps as create, while the one after it takes
	 * only the model.
	 */
	public void updateUMSearchField(UMSearchField umSearchField,String[] settingName, String[] settingValue,Map relationMap, Map<String,UMSearchTask> timetaskMap, Map tableMap) throws Exception;
	public void updateUMSearchField(UMSearchField umSearchField) throws Exception;
	public void deleteUMSearchField(String fieldId) throws Exception;
	
	public void saveUMSearchFieldSetting(UMSearchFieldSetting umSearchFieldSetting)throws Exception;
	public UMSearchField findUMSearchFieldById(String fieldid) throws Exception;
	public UMSearchField findUMSearchFieldByMenuid(String menuid)throws Exception;
	
	/**
	 * Takes a DataSource plus six String maps, named for fields, where, group, order and a second
	 * where set, and returns a Map of raw Maps keyed by String.
	 */
	public Map<String, Map> getSqlReslut(DataSource ds,Map<String,String> fieldMap,Map<String,String> wherMap,Map<String,String> groupMap,Map<String, String> orderMap,Map<String,String> wherMapNotThere) throws Exception;
	public void saveIndex(UMSearchField umSearchField)throws Exception;
	public List<UMSearchField> getUMSearchFieldList() throws Exception;
	public List<UMSearchField> getUMSearchFieldListByUpdateInfo() throws Exception;
	public Map<String, String> getIsPutOutSys() throws Exception;
	public Pagelet listAllFileField(int start,int limit)throws Exception;
	
	
	public List<UMSearchFieldSetting> getSearchFieldSettingListById(String fieldId) throws Exception;
	public List<UMSearchFieldTable> getSearchFieldTableListById(String fieldId) throws Exception;
	public List<UMSearchTableRelation> getSearchTableRelationById(String fieldId) throws Exception;
	public List<ParameterVo> getAllActionDo() throws Exception;

	
}
