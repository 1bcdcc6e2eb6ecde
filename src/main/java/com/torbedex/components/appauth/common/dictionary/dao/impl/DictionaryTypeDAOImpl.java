/*
 * Reads and writes dictionary types and their dictionary entries through the Hibernate session
 * inherited from the base DAO. Paged search builds the same optional code, name and module filters
 * in both a count query and a list query. Loading a type, by id or by code, also fills its child
 * list with its entries ordered by orderIndex. Saving stores the type first and then each child
 * entry, stamping each entry with the type's id. Two methods drop to the session's JDBC
 * connection: one runs a type's own SQL to build text/value pairs, the other batch-deletes types
 * together with their entries.
 */
package com.torbedex.components.appauth.common.dictionary.dao.impl;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.components.appauth.common.base.AppBaseHibernateDAOImpl;
import com.torbedex.components.appauth.common.dictionary.dao.IDictionaryTypeDAO;
import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionary;
import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionaryType;
import com.torbedex.components.appauth.common.vo.DictHelperVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;

public class DictionaryTypeDAOImpl extends
		AppBaseHibernateDAOImpl<BPAFDictionaryType> implements
		IDictionaryTypeDAO {
	protected Logger logger = Logger.getLogger(this.getClass());

	@Override
	protected Class getModelClass() {
		return BPAFDictionaryType.class;
	}

	protected Connection conn = null;

	protected PreparedStatement ps = null;

	protected ResultSet rs = null;

	/**
	 * Counts the types that match the filter. Each of code, name and module is added as a contains
	 * match only when it is set, and the method returns 0 when the query yields no row.
	 */
	public int getDictionaryTypeRows(BPAFDictionaryType dictionaryTypePo) {
		String sql = "select count(*) from BPAFDictionaryType as d where 1=1 ";
		if (!StringHelper.doWithNull(dictionaryTypePo.getDictionary_code())
				.equals("")) {
			sql += " and d.dictionary_code like :dictionary_code";
		}
		if (!StringHelper.doWithNull(dictionaryTypePo.getDictionary_name())
				.equals("")) {
			sql += " and d.dictionary_name like :dictionary_name";
		}
		if (!StringHelper.doWithNull(dictionaryTypePo.getModule_name()).equals(
				"")) {
			sql += " and d.module_name like :module_name";
		}

		Session session = super.getSession();
		Query query = null;
		List l = null;
		int returnValue = 0;
		query = session.createQuery(sql);

		// Parameters are bound under the same conditions that added their placeholders above.
		// Hibernate fails when a named parameter is left unbound or is absent from the HQL, so
		// both sets of conditions must stay in step.
		if (!StringHelper.doWithNull(dictionaryTypePo.getDictionary_code())
				.equals("")) {
			// A code of ABC binds %ABC%, which matches any code containing ABC.
			query.setString("dictionary_code", "%"
					+ dictionaryTypePo.getDictionary_code() + "%");
		}

		if (!StringHelper.doWithNull(dictionaryTypePo.getDictionary_name())
				.equals("")) {
			query.setString("dictionary_name", "%"
					+ dictionaryTypePo.getDictionary_name() + "%");
		}

		if (!StringHelper.doWithNull(dictionaryTypePo.getModule_name()).equals(
				"")) {
			query.setString("module_name", "%"
					+ dictionaryTypePo.getModule_name() + "%");
		}

		l = query.list();
		if (l != null && !l.isEmpty()) {
			// The count is cast through Number rather than a specific boxed type, so either an
			// Integer or a Long result converts.
			returnValue = ((Number) l.get(0)).intValue();
		}

		return returnValue;
	}

	/**
	 * Returns one page of types using the same filters as getDictionaryTypeRows. startRow is
	 * zero-based and pageSize caps the rows, so pageSize 10 with startRow 20 gives rows 21 to 30.
	 */
	public List findDictionaryTypeWithPage(int pageSize, int startRow,
			BPAFDictionaryType dictionaryTypePo) {
		Session session = super.getSession();
		List returnValue = new ArrayList();
		String query = " from BPAFDictionaryType as d where 1=1";

		if (!StringHelper.doWithNull(dictionaryTypePo.getDictionary_code())
				.equals("")) {
			query += " and d.dictionary_code like :dictionary_code";
		}
		if (!StringHelper.doWithNull(dictionaryTypePo.getDictionary_name())
				.equals("")) {
			query += " and d.dictionary_name like :dictionary_name";
		}
		if (!StringHelper.doWithNull(dictionaryTypePo.getModule_name()).equals(
				"")) {
			query += " and d.module_name like :module_name";
		}
		Query q = session.createQuery(query);
		if (!StringHelper.doWithNull(dictionaryTypePo.getDictionary_code())
				.equals("")) {
			q.setString("dictionary_code", "%"
					+ dictionaryTypePo.getDictionary_code() + "%");
		}

		if (!StringHelper.doWithNull(dictionaryTypePo.getDictionary_name())
				.equals("")) {
			q.setString("dictionary_name", "%"
					+ dictionaryTypePo.getDictionary_name() + "%");
		}

		if (!StringHelper.doWithNull(dictionaryTypePo.getModule_name()).equals(
				"")) {
			q.setString("module_name", "%"
					+ dictionaryTypePo.getModule_name() + "%");
		}
		q.setFirstResult(startRow);
		q.setMaxResults(pageSize);

		returnValue = q.list();

		return returnValue;
	}

	/**
	 * Loads the type by its primary key and attaches its entries sorted by orderIndex. If get
	 * returns null for an unknown id, the setChildList call throws NullPointerException.
	 */
	public BPAFDictionaryType getDictionaryTypePoByCode(
			String dictionary_type_id) {
		BPAFDictionaryType dictionaryTypePo = super
				.get(dictionary_type_id);

		String hql = "from BPAFDictionary as d where d.dictionaryTypeId=:dictionaryTypeId"
				+ " order by d.orderIndex";

		Session session = super.getSession();
		Query q = session.createQuery(hql);
		q.setString("dictionaryTypeId", dictionary_type_id);
		List childList = q.list();

		// An empty list replaces null, so callers can iterate childList without a null check.
		if (childList == null) {
			childList = new ArrayList();
		}
		dictionaryTypePo.setChildList(childList);

		return dictionaryTypePo;

	}

	/**
	 * The type is saved before its entries so that an id assigned on save can be copied onto each
	 * child. Each entry is saved one by one, and entries dropped from the list are not deleted
	 * here.
	 */
	public String saveDictionaryTypePo(BPAFDictionaryType dictionaryTypePo) {

		Session session = super.getSession();

		session.saveOrUpdate(dictionaryTypePo);

		List listPo = dictionaryTypePo.getChildList();

		if (listPo != null && listPo.size() > 0) {
			for (int i = 0; i < listPo.size(); i++) {
				BPAFDictionary dictionaryPo = (BPAFDictionary) listPo.get(i);
				dictionaryPo.setDictionaryTypeId(dictionaryTypePo
						.getDictionary_type_id());
				session.saveOrUpdate(dictionaryPo);
			}
		}

		return dictionaryTypePo.getDictionary_type_id();
	}

	/**
	 * Returns every type unfiltered and unpaged.
	 */
	public List getAllDictionaryType() {
		Session session = super.getSession();
		List returnValue = new ArrayList();
		String query = " from BPAFDictionaryType as d";
		Query q = session.createQuery(query);
		returnValue = q.list();
		return returnValue;
	}

	/**
	 * Unlike the child lists loaded above, this returns only entries whose isUseing is '0',
	 * ordered by orderIndex.
	 */
	public List getDictionaryByParentId(String dictionary_type_id) {
		String hql = "from BPAFDictionary as d where d.dictionaryTypeId=:dictionaryTypeId"
				+ " and d.isUseing='0' order by d.orderIndex";

		Session session = super.getSession();
		Query q = session.createQuery(hql);
		q.setString("dictionaryTypeId", dictionary_type_id);
		return q.list();
	}

	/**
	 * Runs the type's data_sql on the session's JDBC connection. Each row becomes a DictHelperVo
	 * with text from the name_feild column and value from the code_feild column. Errors are
	 * printed and the rows gathered so far are returned. The connection belongs to the session and
	 * is not closed here.
	 */
	public List getDictionaryBySql(BPAFDictionaryType dictionaryType) {
		Session session = super.getSession();
		Connection conn = session.connection();

		Statement st = null;
		ResultSet rs = null;

		List returnList = new ArrayList();

		try {
			st = conn.createStatement();
			rs = st.executeQuery(dictionaryType.getData_sql());
			ResultSetMetaData rmd = rs.getMetaData();
			int columnNum = rmd.getColumnCount();
			while (rs.next()) {
				Map map = new HashMap();
				DictHelperVo dictHelperVo = new DictHelperVo();
				dictHelperVo.setText(rs.getString(dictionaryType
						.getName_feild()));
				dictHelperVo.setValue(rs.getString(dictionaryType
						.getCode_feild()));
				// the remaining columns go into the extension map
				for (int i = 1; i <= columnNum; i++) {
					String columnName = rmd.getColumnName(i);
					String columnValue = StringHelper.doWithNull(rs
							.getObject(columnName));
					// Column names are compared case-insensitively because a driver may report
					// them in a different case. For example, with name_feild set to label, a
					// column reported as LABEL is left out of the map.
					if (!columnName.toUpperCase().equals(
							dictionaryType.getName_feild().toUpperCase())
							&& !columnName.toUpperCase().equals(
									dictionaryType.getCode_feild()
											.toUpperCase())) {
						map.put(columnName, columnValue);
					}
				}
				dictHelperVo.setMapExt(map);
				returnList.add(dictHelperVo);
			}
		} catch (Exception ex) {
			// The exception is only printed, so a failing query looks to the caller like an empty
			// or partial result.
			ex.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (st != null) {
					st.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		return returnList;
	}
	
	/**
	 * Finds a type by dictionary_code, takes the first match and loads its entries the same way as
	 * getDictionaryTypePoByCode. Returns null when no type has that code.
	 */
	public BPAFDictionaryType getDictionaryTypeByCode(String code){
		BPAFDictionaryType bpafDictionaryType = null;
		
		String hql = "select dict from BPAFDictionaryType as dict where dict.dictionary_code = :code ";
		Query query = getSession().createQuery(hql);
		query.setParameter("code", code);
		List list = query.list();
		if(list!=null&&list.size()>0){
			bpafDictionaryType = (BPAFDictionaryType)list.get(0);
			
			String hql2 = "from BPAFDictionary as d where d.dictionaryTypeId=:dictionaryTypeId"
				+ " order by d.orderIndex";

			Session session = super.getSession();
			Query q = session.createQuery(hql2);
			q.setString("dictionaryTypeId", bpafDictionaryType.getDictionary_type_id());
			List childList = q.list();

			if (childList == null) {
				childList = new ArrayList();
			}
			bpafDictionaryType.setChildList(childList);
		}
		
		
		return bpafDictionaryType;
		
	}
	
	/**
	 * Counts the types already using the given code. With an id, the type itself is excluded, so
	 * editing a type without changing its code gives 0. Without an id, every type with that code
	 * is counted.
	 */
	public int getEqualDataWithCode(BPAFDictionaryType dictionaryTypePo) {
		String sql = "select count(*) from BPAFDictionaryType as d where 1=1";
		boolean hasId = dictionaryTypePo.getDictionary_type_id() != null
				&& !dictionaryTypePo.getDictionary_type_id().equals("");
		if (hasId) {
			sql += "  and d.dictionary_type_id!=:dictionary_type_id"
					+ " and d.dictionary_code=:dictionary_code";

		} else {
			sql += "  and d.dictionary_code=:dictionary_code";
		}
		Session session = super.getSession();
		Query query = null;
		List l = null;
		int returnValue = 0;
		query = session.createQuery(sql);
		if (hasId) {
			query.setString("dictionary_type_id", dictionaryTypePo
					.getDictionary_type_id());
		}
		query.setString("dictionary_code", dictionaryTypePo
				.getDictionary_code());
		l = query.list();
		if (l != null && !l.isEmpty()) {
			returnValue = ((Number) l.get(0)).intValue();
		}

		return returnValue;
	}
	
	/**
	 * Builds a quoted, comma-separated id list, skipping null and empty ids and doubling single
	 * quotes. For example, {"a", "", "b'c"} gives 'a','b''c'.
	 */
	public  void delDictionaryTypes(String[] dictIds){
		StringBuffer sb=new StringBuffer();
		if(dictIds!=null){
		for(int i=0;i<dictIds.length;i++){
			if(dictIds[i]!=null && !dictIds[i].equals("")){
				sb.append("'"+dictIds[i].replace("'", "''")+"',");
			}
		} 
	  }
		// With no usable ids there is nothing to delete, and returning here avoids sending an
		// empty in() list.
		if (sb.length() == 0) {
			return;
		}
		String  returnValue=sb.toString();
		// drop the trailing comma
		returnValue=returnValue.substring(0,returnValue.length()-1) ;
		Session session = super.getSession();
		Connection conn = session.connection();

		Statement st = null;

		try {
			st = conn.createStatement();
			// Entries are deleted before their types in one batch. Any failure is rethrown
			// unchecked so the caller sees it.
			st.addBatch("delete SYS_DICTIONARY where dictionary_type_id in("+returnValue+")");
			st.addBatch("delete SYS_DICTIONARY_TYPE where dictionary_type_id in("+returnValue+")");
			st.executeBatch();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (st != null) {
					st.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
