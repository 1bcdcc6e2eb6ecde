package com.torbedex.bpse.field.dao;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpse.field.model.UMSearchField;
import com.torbedex.bpse.field.model.UMSearchFieldSetting;
import com.torbedex.bpse.field.model.UMSearchFieldTable;
import com.torbedex.bpse.field.model.UMSearchTableRelation;
import com.torbedex.bpse.field.web.form.ParameterVo;
import com.torbedex.reportserver.datasource.model.DataSource;

import java.util.List;
import java.util.Map;

/**
 * Declares persistence operations for search-field configuration: create, update, find and delete
 * UMSearchField records, and delete their settings, tables, relations and tasks by field id. It
 * also lists fields, pages through file fields, runs a query against a DataSource built from
 * column, search, group, order and paging maps, and returns ParameterVo objects per action. Every
 * method declares Exception, so callers must handle failures of any type.
 */
public interface ISearchFieldDAO {

    public void createUMSearchField(UMSearchField umSearchField) throws Exception;
    public void saveUMSearchFieldSetting(UMSearchFieldSetting umSearchFieldSetting) throws Exception;
    public void updateUMSearchField(UMSearchField umSearchField) throws Exception;
    /**
     * Takes an action string rather than an id, unlike findUMSearchFieldById and the
     * delete-by-fieldId methods.
     */
    public void deleteUMSearchField(String actionDo) throws Exception;
    public UMSearchField findUMSearchFieldById(String id) throws Exception;
    public void deleteUMSearchFieldSettingByFieldId(String fieldId) throws Exception;
    public void deleteUMSearchFieldTableByFieldId(String fieldId) throws Exception;
    public void deleteUMSearchTableRelationByFieldId(String fieldId) throws Exception;
	public void deleteUMSearchTaskByFieldId(String fieldId) throws Exception;
    public UMSearchField findUMSearchFieldByMenuid(String menuId) throws Exception;
    /**
     * Each map passed in describes one part of the query (checked columns, complex search,
     * grouping, ordering, paging), and the result is keyed by String with raw Map values.
     */
    public Map<String,Map> getSqlReslut(DataSource dataSource,Map<String,String> checkColumnMap,Map<String,String> complexSearchMap,Map<String,String> groupColumnMap,
			Map<String,String> orderColumnMap, Map<String,String> pagingVoList)throws Exception;
    public List<UMSearchField> getUMSearchFieldList() throws Exception;
    public List<UMSearchField> getUMSearchFieldListByUpdateInfo() throws Exception;
    public Map<String,String> getIsPutOutSys() throws Exception;
    
    public Pagelet listAllFileField(int pageNo, int pageSize) throws Exception;
    public List<UMSearchFieldSetting> getSearchFieldSettingListById(String searchFieldId) throws Exception;
    public List<UMSearchFieldTable> getSearchFieldTableListById(String searchFieldId) throws Exception;
    public List<UMSearchTableRelation> getSearchTableRelationById(String searchFieldId) throws Exception;
    
    /**
     * Returns List<ParameterVo>, the same type BpseRun.load takes to fill its action cache.
     */
    public List<ParameterVo> getAllActionDo() throws Exception;
    
    
}
