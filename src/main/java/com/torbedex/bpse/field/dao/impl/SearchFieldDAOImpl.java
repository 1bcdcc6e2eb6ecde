/*
 * Stores search-field definitions and their child rows (settings, tables and table relations)
 * through the Hibernate base DAO, and runs report SQL against an external data source. Create and
 * update both write the parent first, then copy the parent's resource id into each child's fieldId
 * and insert the child. The delete-by-field-id methods run plain statements on the session's JDBC
 * connection. getSqlReslut opens its own connection based on the connect type, runs a main query
 * and an optional second query, and groups column values into two maps. Lookups by field id or
 * menu code go through one private helper that binds a single named parameter "value".
 */
package com.torbedex.bpse.field.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpse.field.dao.ISearchFieldDAO;
import com.torbedex.bpse.field.model.UMSearchField;
import com.torbedex.bpse.field.model.UMSearchFieldSetting;
import com.torbedex.bpse.field.model.UMSearchFieldTable;
import com.torbedex.bpse.field.model.UMSearchTableRelation;
import com.torbedex.bpse.field.web.form.ParameterVo;
import com.torbedex.bpse.util.BpseOtherUtil;
import com.torbedex.reportserver.datasource.DBSource;
import com.torbedex.reportserver.datasource.model.DataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;

/**
 * Because getModelClass returns UMSearchField, the base-class calls doFindObjectById and
 * doDeleteObject in this DAO load and remove UMSearchField rows.
 */
public class SearchFieldDAOImpl extends BaseDAOHibernate implements
		ISearchFieldDAO {
	@Override
	protected Class getModelClass() {
		return UMSearchField.class;
	}

	public void saveUMSearchFieldSetting(
			UMSearchFieldSetting sarchFieldSetting) throws Exception {
		super.doUpdateObject(sarchFieldSetting);
	}
	
	/**
	 * The resource id is read only after the parent has been written, and that value becomes the
	 * fieldId of every child row.
	 */
	public void createUMSearchField(UMSearchField searchField) throws Exception {
		super.doCreateObject(searchField);
		String fieldId = searchField.getResourceId();
		List<UMSearchFieldSetting> searchFieldSettingSet = searchField
		.getSearchFieldSettingList();

		List<UMSearchFieldTable> searchFieldTableSet = searchField
				.getSearchFieldTableList();

		List<UMSearchTableRelation> searchTableRelationSet = searchField
				.getSearchTableRelationList();
		saveSerchSubTable(searchFieldSettingSet, searchFieldTableSet,
				searchTableRelationSet, fieldId);
	}
	
	/**
	 * A null or empty list is skipped. Every item in a list is inserted with doCreateObject,
	 * whether or not it was stored before. The delete...ByFieldId methods below remove rows by
	 * this same fieldId.
	 */
	private void saveSerchSubTable(List<UMSearchFieldSetting> searchFieldSettingSet,
			List<UMSearchFieldTable> searchFieldTableSet,
			List<UMSearchTableRelation> searchTableRelationSet, String fieldId)
			throws Exception {
		if (searchFieldSettingSet != null && searchFieldSettingSet.size() > 0) {
			for (UMSearchFieldSetting vo : searchFieldSettingSet) {
				vo.setFieldId(fieldId);
				super.doCreateObject(vo);
			}
		}

		if (searchFieldTableSet != null && searchFieldTableSet.size() > 0) {
			for (UMSearchFieldTable vo : searchFieldTableSet) {
				vo.setFieldId(fieldId);
				super.doCreateObject(vo);
			}
		}

		if (searchTableRelationSet != null && searchTableRelationSet.size() > 0) {
			for (UMSearchTableRelation vo : searchTableRelationSet) {
				vo.setFieldId(fieldId);
				super.doCreateObject(vo);
			}
		}
	}

	/**
	 * The parent is updated, but its children go through the same insert-only path that create
	 * uses.
	 */
	public void updateUMSearchField(UMSearchField searchField) throws Exception {
		
		doUpdateObject(searchField);
		String fieldId = searchField.getResourceId();
		List<UMSearchFieldSetting> searchFieldSettingSet = searchField
		.getSearchFieldSettingList();

		List<UMSearchFieldTable> searchFieldTableSet = searchField
				.getSearchFieldTableList();

		List<UMSearchTableRelation> searchTableRelationSet = searchField
				.getSearchTableRelationList();
		saveSerchSubTable(searchFieldSettingSet, searchFieldTableSet,
				searchTableRelationSet, fieldId);
	}

	/**
	 * Loads the entity by id and then deletes it. The child rows keyed by fieldId are not touched
	 * here.
	 */
	public void deleteUMSearchField(String fieldid) throws Exception {
		doDeleteObject(findUMSearchFieldById(fieldid));
	}

	public UMSearchField findUMSearchFieldById(String id) throws Exception {
		return (UMSearchField) super.doFindObjectById(id);
	}


	/**
	 * The connection is fetched before the id check, but a null or empty id throws before any SQL
	 * runs. The statement is closed in finally. The connection belongs to the session and is left
	 * open.
	 */
	public void deleteUMSearchFieldSettingByFieldId(String fieldId) throws Exception{
		PreparedStatement stmt = null;
		Connection con = super.getSession().connection();
		if (fieldId == null || fieldId.length() == 0) {
			throw new Exception("SearchFieldDAOImpl.deleteUMSearchFieldSettingByFieldId() id为空!");
		}
		try{
			String delSql = "delete UMSearchFieldSetting  where fieldId=?";
			stmt = con.prepareStatement(delSql);
			stmt.setString(1, fieldId);
			stmt.executeUpdate();
			}catch (Exception e){
				throw e;
			}finally{
				try{
					if(stmt!=null){stmt.close();}
				}catch (SQLException e) {
					throw e;
				}
				
			}
	}

	/**
	 * Same pattern as the settings delete, applied to UMSearchFieldTable rows.
	 */
	public void deleteUMSearchFieldTableByFieldId(String fieldId)throws Exception {
		PreparedStatement stmt = null;
		Connection con = super.getSession().connection();
		if (fieldId == null || fieldId.length() == 0) {
			throw new Exception("SearchFieldDAOImpl.deleteUMSearchFieldTableByFieldId() id为空!");
		}
		try{
			String delSql = "delete UMSearchFieldTable  where fieldId=?";
			stmt = con.prepareStatement(delSql);
			stmt.setString(1, fieldId);
			stmt.executeUpdate();
			}catch (Exception e){
				throw e;
			}finally{
				try{
					if(stmt!=null){stmt.close();}
				}catch (SQLException e) {
					throw e;
				}
				
			}
	}

	/**
	 * Same pattern, applied to UMSearchTask rows.
	 */
	public void deleteUMSearchTaskByFieldId(String fieldId) throws Exception{
		PreparedStatement stmt = null;
		Connection con = super.getSession().connection();
		if (fieldId == null || fieldId.length() == 0) {
			throw new Exception("SearchFieldDAOImpl.deleteUMSearchTaskByFieldId() id为空!");
		}
		try{
			String delSql = "delete UMSearchTask  where fieldId=?";
			stmt = con.prepareStatement(delSql);
			stmt.setString(1, fieldId);
			stmt.executeUpdate();
			}catch (Exception e){
				throw e;
			}finally{
				try{
					if(stmt!=null){stmt.close();}
				}catch (SQLException e) {
					throw e;
				}
				
			}
	}

	/**
	 * Same pattern, applied to UMSearchTableRelation rows.
	 */
	public void deleteUMSearchTableRelationByFieldId(String fieldId) throws Exception{
		PreparedStatement stmt = null;
		Connection con = super.getSession().connection();
		if (fieldId == null || fieldId.length() == 0) {
			throw new Exception("SearchFieldDAOImpl.deleteUMSearchTableRelationByFieldId() id为空!");
		}
		try{
			String delSql = "delete UMSearchTableRelation  where fieldId=?";
			stmt = con.prepareStatement(delSql);
			stmt.setString(1, fieldId);
			stmt.executeUpdate();
			}catch (Exception e){
				throw e;
			}finally{
				try{
					if(stmt!=null){stmt.close();}
				}catch (SQLException e) {
					throw e;
				}
				
			}
	}

	/**
	 * When several fields share a menucode, only the first row the query returns is used. When
	 * none match, the result is null.
	 */
	public UMSearchField findUMSearchFieldByMenuid(String menuid) throws Exception {
		List<UMSearchField> list=findByParameter("from UMSearchField where menucode=:value", menuid);
		if(list!=null && list.size()>0){
			return list.get(0);
		}else{
			return null;
		}
	}

	/**
	 * sqlMap supplies the "MainSql" and "OtherSql" strings. mainTableFieldMap and
	 * otherTableFieldMap map each field to the column alias read from the result set.
	 * converTableMap is passed to getOtherName to build the output key.
	 */
	public Map<String, Map> getSqlReslut(DataSource dataSource,
			Map<String, String> sqlMap,
			Map<String, String> resourceidFieldMap,
			Map<String, String> converTableMap,
			Map<String, String> mainTableFieldMap,
			Map<String, String> otherTableFieldMap) throws Exception {
		String mainsql = sqlMap.get("MainSql");
		String otherSql = sqlMap.get("OtherSql");
		Map<String,List<String>> mainReturnMap=new HashMap<String,List<String>>();
		Map<String,Set<String>> otherReturnMap=new HashMap<String,Set<String>>();
		Map<String,Map> returnMap=new HashMap<String,Map>();
		String _resourceidFieldNameOtherName = null;
		String resourceidFieldNameOtherName = null;
		Connection conn = null;
		Session session = null;
		Statement st = null;
		ResultSet rs = null;
		try{			
			// Only "Oracle" and "Sql_Server" are matched by name. Any other connect type,
			// including a misspelled one, uses the MySQL connector.
			if(dataSource.getConnectType().equals("Oracle")){
				conn = DBSource.getOracleConnect(dataSource.getConnectString(), dataSource.getUserName(), dataSource.getPassword());
			}else if (dataSource.getConnectType().equals("Sql_Server")){
				conn = DBSource.getMsServerConnect(dataSource.getConnectString(), dataSource.getUserName(), dataSource.getPassword());
			}else{
				conn = DBSource.getMySqlConnect(dataSource.getConnectString(), dataSource.getUserName(), dataSource.getPassword());
			}
			// A Hibernate session is opened on the external connection, and conn is then
			// reassigned to that session's connection, which all later statements use.
			session = super.getSessionFactory().openSession(conn);
			conn = session.connection();
			st = conn.createStatement();
			Set<String>  mainKeySet=mainTableFieldMap.keySet();
			rs=st.executeQuery(mainsql);
			// Each row appends one value per main field, so all lists grow in row order. For
			// example, 3 rows and 2 fields give 2 lists of 3 values each. Null column values are
			// appended too.
			while(rs.next()){
				for(String field : mainKeySet){
					String fieldOtherName = mainTableFieldMap.get(field);
					String sourceName = BpseOtherUtil.getOtherName(fieldOtherName, converTableMap, ".", "_");
					String value = rs.getString(fieldOtherName);
					if(mainReturnMap.containsKey(sourceName)){
						List<String> list=mainReturnMap.get(sourceName);
						list.add(value);
					}else{
						List<String> list=new ArrayList<String>();
						list.add(value);
						mainReturnMap.put(sourceName, list);
					}
					
				}
			}
			// The second query runs only when OtherSql is non-empty. Otherwise OtherReturnMap is
			// returned empty.
			if(!StringHelper.convertStringNull(otherSql).equals("")){
				Set<String>  otherKeySet=otherTableFieldMap.keySet();
				// Only the last entry in resourceidFieldMap's iteration survives this loop, so
				// with one entry it yields that id field and its column alias. With an empty map
				// the alias stays null.
				Set<String> resourceidKeySet =  resourceidFieldMap.keySet();
				for(String resourceid : resourceidKeySet){
					resourceidFieldNameOtherName = resourceid;
					_resourceidFieldNameOtherName =  resourceidFieldMap.get(resourceidFieldNameOtherName);
				}
				rs=st.executeQuery(otherSql);
				while(rs.next()){
					// Values are keyed by the row's resource id concatenated with the derived
					// field name. For example, id "R1" and name "T_NAME" give the key "R1T_NAME".
					// A HashSet collapses repeated values and does not keep their order.
					String resourceidValue = rs.getString(_resourceidFieldNameOtherName);
					for(String field : otherKeySet){
						// The resource id column itself is not stored as a value.
						if(field.equals(resourceidFieldNameOtherName)){
							continue;
						}
						String fieldOtherName = otherTableFieldMap.get(field);
						String sourceresourceidFieldName=BpseOtherUtil.getOtherName(fieldOtherName, converTableMap, ".", "_");
						String value = rs.getString(fieldOtherName);
						String key = resourceidValue+sourceresourceidFieldName;
						if(otherReturnMap.containsKey(key)){
							Set<String> set = otherReturnMap.get(key);
							set.add(value);
						}else{
							Set<String> set=new HashSet<String>();
							set.add(value);
							otherReturnMap.put(key, set);
						}
						
					}
				}
				
				
			}
		}catch (Exception ex) {
			throw ex;
		} finally {
			// Errors during closing are printed rather than thrown, so a query failure rethrown
			// above is not masked by a close failure.
			try {
				if (st != null) {st.close();}
				if (rs != null) {rs.close();}
				conn.close();
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Callers read the results under the keys "MainReturnMap" and "OtherReturnMap".
		returnMap.put("MainReturnMap", mainReturnMap);
		returnMap.put("OtherReturnMap", otherReturnMap);
		
		return returnMap;
	}
	
	@SuppressWarnings("unchecked")
	public List<UMSearchField> getUMSearchFieldList() throws Exception {
		return super.doFind(" from UMSearchField ");
	}

	@SuppressWarnings("unchecked")
	public List<UMSearchField> getUMSearchFieldListByUpdateInfo() throws Exception {
		return super.doFind(" from UMSearchField a order by a.status ");
	}

	/**
	 * A LinkedHashMap keeps the "all" entry first, followed by the fields in status order. "all"
	 * is added only when at least one field has isPutOut 'true'. Otherwise the map is empty. A
	 * repeated menucode overwrites the earlier name but keeps its original position.
	 */
	public Map<String, String> getIsPutOutSys() throws Exception{
		Map<String, String> map=new LinkedHashMap<String, String>();
		List<UMSearchField> list=super.doFind(" from UMSearchField a where a.isPutOut='true' order by a.status ");
		if(list!=null && list.size()>0){
			map.put("all", "全部");
			for(UMSearchField filed : list){
				map.put(filed.getMenucode(), filed.getOtherName());
			}
			return map;
		}else{
			return map;
		}
	}

	/**
	 * The total is counted before the order clause is appended, so totalRecord covers every File
	 * field while pageList holds only the requested page.
	 */
	public Pagelet listAllFileField(int pageIndex, int pageSize)
			throws Exception {
		Pagelet pagelet = new Pagelet();
		String hql = "from UMSearchField a where a.dataType='File' ";
		int count = super.countRows(hql);
		hql+="order by a.status  desc";
		List pageList = super.doFind(hql, pageIndex, pageSize);
		pagelet.setPageList(pageList);
		pagelet.setTotalRecord(count);
		pagelet.setPageName("listAllFileField");
		return pagelet;
	}
	
	public List<UMSearchFieldSetting> getSearchFieldSettingListById(String fieldId) throws Exception{
		return findByParameter("from UMSearchFieldSetting a where a.fieldId=:value", fieldId);
	}
	
	public List<UMSearchFieldTable> getSearchFieldTableListById(String fieldId) throws Exception{
		return findByParameter("from UMSearchFieldTable a where a.fieldId=:value", fieldId);
	}
	
	public List<UMSearchTableRelation> getSearchTableRelationById(String fieldId) throws Exception{
		return findByParameter("from UMSearchTableRelation a where a.fieldId=:value", fieldId);
	}
	
	@SuppressWarnings("unchecked")
	private List findByParameter(String hql, String value) throws Exception{
		return super.getSession().createQuery(hql).setParameter("value", value).list();
	}
	
	/**
	 * @see com.torbedex.bpse.field.dao.ISearchFieldDAO#getAllActionDo()
	 */
	@SuppressWarnings("unchecked")
	public List<ParameterVo> getAllActionDo() throws Exception {
		// Runs one settings query per search field. getParameterSaveMap returns a list whose
		// element 0 is the parameter map and element 1 is the show-word map. Five flag variants
		// are built per field. Null results are dropped, and the rest are appended in the order
		// add, save, delete, addsubmit, savesubmit, which differs from the order they are built.
		List<ParameterVo> returnSet = new ArrayList<ParameterVo>();
		List<UMSearchField> list = super.doFind("from UMSearchField");
		for(UMSearchField searchField : list){
			List<UMSearchFieldSetting> fieldSettingList = getSearchFieldSettingListById(searchField.getResourceId());
			List<Map> lists = BpseOtherUtil.getParameterSaveMap(fieldSettingList);
			Map<String,List<String>> parameterSaveMap = lists.get(0);
			Map<String,String> showWordMap = lists.get(1);
			ParameterVo addVo = BpseOtherUtil.getParameterVo(searchField, parameterSaveMap, "addFlag", showWordMap);
			ParameterVo addSubmitVo = BpseOtherUtil.getParameterVo(searchField, parameterSaveMap, "addsubmit", showWordMap);
			ParameterVo updateSubmitVo = BpseOtherUtil.getParameterVo(searchField, parameterSaveMap, "savesubmit", showWordMap);
			ParameterVo saveVo = BpseOtherUtil.getParameterVo(searchField, parameterSaveMap, "saveFlag", showWordMap);
			ParameterVo deleteVo = BpseOtherUtil.getParameterVo(searchField, parameterSaveMap, "deleteFlag", showWordMap);
			if(addVo != null){
				returnSet.add(addVo);
			}
			if(saveVo != null){
				returnSet.add(saveVo);
			}
			if(deleteVo != null){
				returnSet.add(deleteVo);
			}
			if(addSubmitVo != null){
				returnSet.add(addSubmitVo);
			}
			if(updateSubmitVo != null){
				returnSet.add(updateSubmitVo);
			}
		}
		return returnSet;
	}
	
	
	
}
