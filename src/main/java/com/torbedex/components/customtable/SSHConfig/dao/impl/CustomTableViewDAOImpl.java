/*
 * Provides Hibernate data access for CustomTableView records. It builds HQL text over the mapped
 * entity class, pages results with setFirstResult and setMaxResults, counts rows, and hands
 * create, update, delete, find-by-id and list-all to the inherited base DAO helpers. Filtered
 * reads and counts share getWhere(Map), which turns viewCode, viewType and userId entries into an
 * escaped WHERE clause that also admits rows owned by 'pub'. The entity overloads of getWhere add
 * no condition, so queries built with them match every row. Each query runs on the session
 * returned by the base class's getSession.
 */
package com.torbedex.components.customtable.SSHConfig.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.components.customtable.SSHConfig.dao.CustomTableViewDAO;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;
import com.torbedex.components.customtable.model.CustomTableView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 
 * 类功能说明：列定制视图 DAO 实现层 
 * 
 */

public class CustomTableViewDAOImpl extends BaseDAOHibernate implements
		CustomTableViewDAO {

	private static final Log log = LogFactory
			.getLog(CustomTableViewDAOImpl.class);

	/**
	 * 
	 * 方法功能说明：获取dao实现类类名方法
	 * 
	 * @return
	 * 
	 */

	@Override
	protected Class getModelClass() {
		// Every HQL string in this class uses the fully qualified name of this class as its entity
		// name.
		return CustomTableView.class;
	}

	/**
	 * 
	 * 方法功能说明：按照实体对象删除表对应的记录
	 * 
	 * @param customTableView
	 *            实体对象
	 * 
	 */

	public void delCustomTableView(final CustomTableView customTableView) {
		// A null argument fails here with a NullPointerException before any delete is attempted.
		log.info("DAO开始删除列定制视图：" + customTableView.getResourceId());
		super.doDeleteObject(customTableView);
		log.info("DAO删除列定制视图成功");
	}

	/**
	 * 
	 * 方法功能说明：分页查询（无条件的分页查询）
	 * 
	 * @param rowSize
	 *            分页的行数
	 * @param startRow
	 *            分页从哪条语句开始查询
	 * @return 每页对应的查询List
	 * 
	 */

	public List findCustomTableViewWithPage(final int rowSize,
			final int startRow) {
		log.info("DAO开始分页查询列定制视图，查询起点：" + startRow + "   查询行数：" + rowSize);
		Session session = super.getSession();
		List returnValue = new ArrayList();
		String query = " from " + getModelClass().getName() + " as a";

		Query q = session.createQuery(query);
		// The first-result offset is zero-based: startRow 20 with rowSize 10 returns at most ten
		// rows, beginning at the twenty-first. No ORDER BY is added, so the database decides the
		// row order.
		q.setFirstResult(startRow);
		q.setMaxResults(rowSize);
		returnValue = q.list();
		log.info("DAO分页查询结束，结果集行数：" + returnValue.size());
		return returnValue;
	}

	/**
	 * 
	 * 方法功能说明：分页查询（有条件的分页查询）
	 * 
	 * @param rowSize
	 *            分页的行数
	 * @param startRow
	 *            分页从哪条语句开始查询
	 * @param customTableView
	 *            条件查询
	 * @return 每页对应的查询List
	 * 
	 */

	public List findCustomTableViewWithPage(final int rowSize,
			final int startRow, final CustomTableView customTableView) {
		log.info("DAO开始分页查询列定制视图，查询起点：" + startRow + "   查询行数：" + rowSize);
		Session session = super.getSession();
		List returnValue = new ArrayList();
		// getWhere(CustomTableView) always returns " where 1=1 ", so this overload matches the
		// same rows as the unfiltered one.
		String query = " from " + getModelClass().getName() + " as a"
				+ this.getWhere(customTableView);
		Query q = session.createQuery(query);
		q.setFirstResult(startRow);
		q.setMaxResults(rowSize);
		returnValue = q.list();
		log.info("DAO分页查询结束，结果集行数：" + returnValue.size());
		return returnValue;
	}

	/**
	 * 
	 * 方法功能说明：数据字典分页查询列定制视图
	 * 
	 * @param rowSize
	 *            分页的行数
	 * @param startRow
	 *            分页从哪条语句开始查询
	 * @param sortValueMap
	 *            排序列
	 * @param filterPropertyMap
	 *            过滤条件
	 * @return 每页对应的查询List
	 * 
	 */

	public List findCustomTableViewWithPage(final int rowSize,
			final int startRow, final Map sortValueMap,
			final Map filterPropertyMap) {
		log.info("DAO开始分页查询列定制视图，查询起点：" + startRow + "   查询行数：" + rowSize);
		Session session = super.getSession();
		List returnValue = new ArrayList();
		StringBuffer bufSql = new StringBuffer();
		String whereHSql = this.getWhere(filterPropertyMap);
		bufSql.append(" FROM ").append(getModelClass().getName()).append(" ");
		// 如果有查询条件，则加上查询条件信息
		bufSql.append(whereHSql);
		// 如果需要排序，则加上排序信息
		if ((sortValueMap != null) && (!sortValueMap.isEmpty())) {
			// The clause from the sort helper is appended directly after the WHERE text, with
			// nothing in between.
			bufSql.append(ECSideUtils.getDefaultSortSQL(sortValueMap));
		}
		// listOrder ascending is always appended last, so the results come in listOrder when no
		// sort map is given.
		bufSql.append(" order by listOrder asc ");
		Query q = session.createQuery(bufSql.toString());
		q.setFirstResult(startRow);
		q.setMaxResults(rowSize);
		returnValue = q.list();
		log.info("DAO分页查询结束，结果集行数：" + returnValue.size());
		return returnValue;
	}

	/**
	 * 
	 * 方法功能说明：获取实体对象
	 * 
	 * @param id
	 *            id变量
	 * 
	 */

	public CustomTableView getCustomTableViewById(final String id) {
		CustomTableView customTableView = (CustomTableView) super
				.doFindObjectById(id);

		log.info("DAO按id查询列定制视图结束id为：" + id);
		return customTableView;
	}

	/**
	 * 
	 * 方法功能说明：数据字典：根据查询条件获取列定制视图信息
	 * 
	 * @param filterPropertyMap
	 *            过滤条件
	 * @return List 列定制内容
	 * 
	 */

	public List getCustomTableView(final Map filterPropertyMap) {
		// The filter uses bare property names, which HQL resolves against the single entity even
		// though the alias a is declared.
		String sql = " from " + getModelClass().getName() + " as a "
				+ this.getWhere(filterPropertyMap);
		sql += " order by listOrder asc ";
		final Session session = super.getSession();
		final Query query = session.createQuery(sql);
		final List results = query.list();
		log.info("DAO查询列定制视图所有记录结束：记录数：" + results.size());
		return results;
	}

	/**
	 * 
	 * 方法功能说明：获取条件查询语句
	 * 
	 * @param customTableView
	 *            实体属性
	 * @return String hql语句
	 * 
	 */

	public String getWhere(final CustomTableView customTableView) {
		return " where 1=1 ";
	}

	/**
	 * 
	 * 方法功能说明：数据字典从Map中取出条件表达式
	 * 
	 * @param filterPropertyMap
	 *            过滤条件
	 * @return String 拼接的Hsql语句
	 * 
	 */

	public String getWhere(Map filterPropertyMap) {
		// Starting with 1=1 lets every later condition begin with AND. A null or empty map yields
		// only this clause, which matches all rows.
		StringBuffer whereHsql = new StringBuffer(" WHERE 1=1 ");
		if ((filterPropertyMap == null) || (filterPropertyMap.isEmpty())) {
			return whereHsql.toString();
		}

		String filterProperty = "viewCode";
		// viewCode is appended even when the key is absent. Commons Lang escapeSql returns null
		// for null, and StringBuffer appends that as the text null, so the condition becomes
		// viewCode = 'null'.
		String filterValue = (String) filterPropertyMap.get(filterProperty);
		whereHsql.append(" AND ").append(filterProperty).append(" = '")
				.append(StringEscapeUtils.escapeSql(filterValue))
				.append("' ");

		filterProperty = "viewType";
		filterValue = (String) filterPropertyMap.get(filterProperty);
		// viewType is optional, and its value is read as a comma-separated list. For example,
		// "1,'3'" becomes  AND  viewType  in ('1','3') .
		if (filterValue != null) {
			whereHsql.append(" AND  ").append(filterProperty).append(
					"  in (" + toQuotedList(filterValue) + ") ");
		}

		filterProperty = "userId";
		filterValue = (String) filterPropertyMap.get(filterProperty);
		// userId follows the same rule for a missing key as viewCode. For example, {viewCode=ORD,
		// userId=u1} yields roughly WHERE 1=1 AND viewCode = 'ORD' AND (userId = 'u1' or userId =
		// 'pub').
		whereHsql.append(" AND (").append(filterProperty).append(" = '").append(
				StringEscapeUtils.escapeSql(filterValue)).append("' ");

		// Rows owned by the public user 'pub' are always or'ed in, so shared views appear next to
		// the user's own.
		whereHsql.append(" or ").append(filterProperty).append(" = '").append("pub").append("' )");

		return whereHsql.toString();
	}

	/**
	 * Splits on commas, trims each item, removes one pair of surrounding single quotes, escapes
	 * the item and quotes it again. For example, " 2 , 'a'b' " becomes '2','a''b'. An empty input
	 * gives [""], which produces ''.
	 */
	private static String toQuotedList(final String value) {
		StringBuffer buf = new StringBuffer();
		String[] items = value.split(",");
		for (int i = 0; i < items.length; i++) {
			String item = items[i].trim();
			// The length check keeps a lone quote from reaching substring(1, 0), which would
			// throw. A lone quote is escaped and quoted instead.
			if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'")) {
				item = item.substring(1, item.length() - 1);
			}
			if (buf.length() > 0) {
				buf.append(",");
			}
			buf.append("'").append(StringEscapeUtils.escapeSql(item)).append("'");
		}
		return buf.toString();
	}

	/**
	 * 
	 * 方法功能说明：获取记录总行数方法
	 * 
	 * @return 总行数
	 * 
	 */

	public int getCustomTableViewRows() {
		// No WHERE clause is used, so this is the table's total row count.
		String sql = "select count(*) from " + getModelClass().getName()
				+ " as a ";
		Session session = super.getSession();
		Query query = null;
		List l = null;
		int returnValue = 0;
		query = session.createQuery(sql);
		l = query.list();
		if ((l != null) && (!l.isEmpty())) {
			// count(*) comes back as a Number, so it is converted through Number. An empty or null
			// list leaves 0, and counts beyond the int range are truncated by intValue.
			returnValue = ((Number) l.get(0)).intValue();
		}
		log.info("DAO查询列定制视图总行数结束，记录数为：" + returnValue);
		return returnValue;
	}

	/**
	 * 
	 * 方法功能说明：获取带有过滤条件的总行数方法
	 * 
	 * @param filterPropertyMap
	 *            过滤条件
	 * @return 总行数
	 * 
	 */

	public int getCustomTableViewRows(final Map filterPropertyMap) {
		// Uses the same getWhere(Map) as the filtered page query, so the total lines up with those
		// pages.
		String sql = "select count(*) from " + getModelClass().getName()
				+ " as a " + this.getWhere(filterPropertyMap);
		Session session = super.getSession();
		Query query = null;
		List l = null;
		int returnValue = 0;
		query = session.createQuery(sql);
		l = query.list();
		if ((l != null) && (!l.isEmpty())) {
			returnValue = ((Number) l.get(0)).intValue();
		}
		log.info("DAO查询列定制视图总行数结束，记录数为：" + returnValue);
		return returnValue;
	}

	/**
	 * 
	 * 方法功能说明：获取带有过滤条件的总行数方法
	 * 
	 * @param customTableView
	 *            实体所有属性
	 * @return 总行数
	 * 
	 */

	public int getCustomTableViewRows(final CustomTableView customTableView) {
		// The entity overload of getWhere adds no condition, so this returns the same figure as
		// getCustomTableViewRows().
		String sql = "select count(*) from " + getModelClass().getName()
				+ " as a " + this.getWhere(customTableView);
		Session session = super.getSession();
		Query query = null;
		List l = null;
		int returnValue = 0;
		query = session.createQuery(sql);
		l = query.list();
		if ((l != null) && (!l.isEmpty())) {
			returnValue = ((Number) l.get(0)).intValue();
		}
		log.info("DAO查询列定制视图总行数结束，记录数为：" + returnValue);
		return returnValue;
	}

	/**
	 * 
	 * 方法功能说明：获取全部对象的方法
	 * 
	 * @return 返回表中全部记录list
	 * 
	 */

	public List qryAllCustomTableView() {
		List list = super.doListAllObject();
		log.info("DAO查询列定制视图所有记录结束：记录数：" + list.size());
		return list;
	}

	/**
	 * 
	 * 方法功能说明：条件查询
	 * 
	 * @param customTableView
	 *            实体属性
	 * @return List
	 * 
	 */

	public List qryCustomTableViewsByExample(
			final CustomTableView customTableView) {
		Session session = super.getSession();
		// The example object does not narrow the result, because getWhere(CustomTableView) returns
		// only " where 1=1 ". Every row is returned.
		String sql = " from " + getModelClass().getName() + " as a "
				+ this.getWhere(customTableView);
		Query query = session.createQuery(sql);
		List results = query.list();
		log.info("DAO查询列定制视图所有记录结束：记录数：" + results.size());
		return results;
	}

	/**
	 * 
	 * 方法功能说明：保存对象到数据库
	 * 
	 * @param customTableView
	 *            该表的实体对象
	 * 
	 */

	public void addCustomTableView(final CustomTableView customTableView) {
		super.doCreateObject(customTableView);
		log.info("DAO保存列定制视图信息成功，id:" + customTableView.getResourceId());
	}

	/**
	 * 
	 * 方法功能说明：修改实体对象
	 * 
	 * @param customTableView
	 *            列定制视图实体对象
	 * 
	 */

	public void modCustomTableView(final CustomTableView customTableView) {
		super.doUpdateObject(customTableView);
		log.info("DAO更新列定制视图信息成功,id:"
				+ customTableView.getResourceId());
	}

	/**
	 * 
	 * 方法功能说明：删除子表明细信息
	 * 
	 * @param id
	 *            主表的主键
	 * 
	 */

	public void delChildCustomTableViewDetail(final String id) {
		log.info("DAO开始删除子表明细信息：" + id);
		// This is an HQL bulk delete run by executeUpdate directly in the database.
		// CustomTableViewColumn objects already loaded in this session are not updated by it.
		final String sql = "delete CustomTableViewColumn  where resourceId=:resourceId";
		final Session session = super.getSession();
		final Query query = session.createQuery(sql);
		query.setString("resourceId", id);
		final int i = query.executeUpdate();
		// executeUpdate returns the number of rows deleted. A resource with no child rows returns
		// 0 and takes the else branch, although nothing was thrown.
		if (i > 0) {
			log.info("DAO删除子表明细信息成功!");
		} else {
			log.info("DAO删除子表明细信息失败!");
		}
	}

	/**
	 * 
	 * 方法功能说明：获取公共列定制视图的方法
	 * 
	 * @return CustomTableView 返回查询语句查询到的元组对象
	 * 
	 */

	@SuppressWarnings("unchecked")
	public CustomTableView getCommonCustomTableView(final String viewCode) {
		final Session session = super.getSession();
		String sql = " from " + getModelClass().getName() + " as a where a.viewCode = :viewCode";
		// A public view is one with viewType '3' that is owned by 'pub'.
		sql += " and a.viewType = '3'";
		sql += " and a.userId = 'pub'";
		final Query query = session.createQuery(sql);
		query.setString("viewCode", viewCode);
		final List results = query.list();
		log.info("DAO查询公共列定制视图所有记录结束：记录数：" + results.size());
		CustomTableView customTableView = null;
		// Only the first match is returned, in database order, and null is returned when there is
		// none.
		if (results.size() > 0) {
			customTableView = (CustomTableView) results.get(0);
		}
		return customTableView;
	}

	/**
	 * 
	 * 方法功能说明：按表编码获取列定制视图的方法
	 * 
	 * @param tableCode
	 *            表编码
	 * @return List 返回查询语句查询到的列定制视图
	 * 
	 */

	@SuppressWarnings("unchecked")
	public List<CustomTableView> getCustomTableViewsByTableCode(
			final String tableCode) {
		final Session session = super.getSession();
		// The tableCode is bound as a parameter rather than concatenated into the string. No
		// ordering is applied.
		String sql = " from " + getModelClass().getName() + " as a where a.tableCode = :tableCode";
		final Query query = session.createQuery(sql);
		query.setString("tableCode", tableCode);
		final List<CustomTableView> results = query.list();
		log.info("DAO查询公共列定制视图所有记录结束：记录数：" + results.size());
		return results;
	}
}
