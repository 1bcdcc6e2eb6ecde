/*
 * Generic Hibernate data access for one entity type T, whose Class is computed from the runtime
 * subclass when the object is built. Simple reads and writes go through Spring's HibernateTemplate
 * or a Criteria on the current session. Paged list screens use HQL text assembled here: a
 * FROM/WHERE part is built once and reused for a distinct-id count, a page query with offset and
 * limit, and an optional sum query. The sum fields come from the _count_fields_map entry of the
 * filter map, and their results are written back into that same map. The organisation-aware
 * overloads join RigOrgRes, and their count, page and sum conditions are kept parallel so totals
 * match the rows shown.
 */
package com.torbedex.components.customtable.base;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.common.PageSet;
import com.torbedex.components.customtable.ecside.table.limit.Limit;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;
import com.torbedex.components.customtable.filter.BuildFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * Hibernate实体类对象数据库操作公共逻辑Serivce类. 可以通过扩展其函数来实现单个实体函数接口的实现!
 */
public abstract class CustomBaseHibernateDAOImpl<T> extends HibernateDaoSupport {

	/**
	 * 日志变量
	 */
	protected Log logger = LogFactory.getLog(getClass());
	/**
	 * 取得对象实体类
	 * @return entityClass
	 */
	protected Class getEntityClass() {
		// Used by get, getAll and the Criteria lookups, while the HQL builders go through
		// getModelClass; both return the same field unless a subclass overrides one.
		return entityClass;
	}
	/**
	 * 取得model模型类
	 * @return entityClass
	 */
	protected Class getModelClass() {
		// Every HQL string in this class names its entity through this method, so overriding it
		// changes the string-built queries without touching the Criteria lookups.
		return entityClass;
	}
	/**
	 * Holds the Class for T; assigned once in the constructor and read through the two getters
	 * above.
	 */
	protected Class<T> entityClass;

	@SuppressWarnings("unchecked")
	public CustomBaseHibernateDAOImpl() {
		// Computed from getClass(), so the value depends on the concrete subclass being
		// constructed, not on this abstract type.
		this.entityClass = GenericsUtils.getGenericClass(getClass());
	}

	/**
	 * 取得对象.
	 * @param id 表主键
	 * @return 表对象
	 */
	public T get(Serializable id) {
		// HibernateTemplate.get returns null when no row has this id, rather than throwing.
		return (T) getHibernateTemplate().get(getEntityClass(), id);
	}

	/**
	 * 取得对象列表
	 * @return 表对象list
	 */
	public List<T> getAll() {
		// Loads every row of the entity with no filter or paging, so rows whose flgDeleted is set
		// are included too.
		return getHibernateTemplate().loadAll(getEntityClass());
	}

	/**
	 * 保存对象
	 */
	public void save(Object o) {
		getHibernateTemplate().save(o);
	}
	
	/**
	 * 更新对象
	 */	
	public void update(Object o) {
		getHibernateTemplate().update(o);
	}

	/**
	 * 根据ID删除对象.
	 * 
	 * @param id
	 *            表主键
	 */
	public void removeById(Serializable id) {
		// Loads the persistent instance first so that delete receives an entity object rather than
		// a bare id.
		remove(get(id));
	}
	
	/**
	 * 删除对象.
	 * 
	 * @param obj
	 *            对象
	 */
	public void remove(Object obj) {
		getHibernateTemplate().delete(obj);
	}

	/**
	 * dao_数据库操作基本功能方法(使用hql问题).
	 * 
	 * @param hsql
	 *            hql_sql语句
	 * @param values
	 *            参数
	 * @return list
	 */
	public List<T> find(String hsql, Object... values) {
		// An empty varargs array selects the parameterless find overload; otherwise the values
		// bind, in order, to the positional ? placeholders in hsql.
		if (values.length == 0)
			return getHibernateTemplate().find(hsql);
		return getHibernateTemplate().find(hsql, values);
	}

	/**
	 * 分页返回DAO查询功能类
	 * 
	 * @param limit 分页多条件信息
	 * @param logon 登录用户信息
	 * @param values 参数
	 * @return PageSet 分页数据 totalRecord 总行数 pageList当页记录
	 */
	public PageSet findEntity(Limit limit,LogonVO logon, Object... values) {
		// Order matters: findEntityWithPage runs the count and updates limit before getTotalRows
		// is read, and the same formSql is then reused by the sum query so the totals cover
		// exactly the filtered rows.
		PageSet pageSet = new PageSet();
		//HSQL构造
		String formSql =	this.getFindEntitySql(limit.getFilterPropertyMap(),logon, values);
		//分页记录数据取得
		List<T> returnValue = findEntityWithPage(limit,logon,formSql);
		pageSet.setPageList(returnValue);
		// Read only after findEntityWithPage has called setRowAttributes, so it reflects the count
		// just run whenever that count returned a row.
		pageSet.setTotalRecord(limit.getTotalRows());
		//分页合计信息设置
		pageSet.setSumMap(getFieldsAllTotal(limit.getFilterPropertyMap(),logon,formSql));
		// sumMap is null when the filter map has no non-empty Map under _count_fields_map.
		return pageSet;
	}
	/**
	 * 分页返回DAO查询功能类
	 * @param limit 分页多条件信息
	 * @param logon 登录用户信息
	 * @param formSql FROM及WHERE部分的HSQL
	 * @return 当页记录
	 */
	private List<T> findEntityWithPage(Limit limit,LogonVO logon,String formSql) {
		logger.info("DAO开始分页查询" + this.getModelClass() + "表数据，查询起点："+ limit.getRowStart() +"   查询行数："+ limit.getCurrentRowsDisplayed());
		Session session = super.getSession();
		//记录总行数查询
		Query query = session.createQuery(" select count(distinct a.resourceid) " + formSql);
		// Counting distinct resourceid keeps the total in step with the distinct entities returned
		// by the page query below.
		List returnValue = query.list();
		//分页信息设置
		if (returnValue != null && !returnValue.isEmpty()) {
			// The single count row is read through Number, so whichever numeric type Hibernate
			// returns for count is accepted.
			int totalRows = ((Number)returnValue.get(0)).intValue();
			// Passes the total and the PAGE_SIZE setting to the limit before its row bounds are
			// read below; skipped if the count returned no row.
			limit.setRowAttributes(totalRows, StringHelper.convert2Int(BPAFConfig.getProperty("PAGE_SIZE")));
		}
		//分页数据取得
		query = session.createQuery(" select  distinct(a) " + formSql + ECSideUtils.getDefaultSortSQL(limit.getSortValueMap()));
		query.setFirstResult(limit.getRowStart());
		// maxResults is the window width: for example, rowStart 20 and rowEnd 40 fetch at most 20
		// entities, starting at the 21st.
		query.setMaxResults(limit.getRowEnd() - limit.getRowStart());
		returnValue = query.list();
		logger.info("DAO分页查询结束，结果集行数："+returnValue.size());
		return returnValue;
	}
	
	/**
	 * 分页用合计. 合计字段由查询条件中的_count_fields_map指定<br>
	 * 
	 * @param filterPropertyMap
	 *            查询条件
	 * @param logon
	 *            登录用户信息
	 * @param formSql
	 *            FROM及WHERE部分的HSQL
	 * @return Map 取得合计结果值set
	 */
	private Map getFieldsAllTotal(Map filterPropertyMap,LogonVO logon, String formSql) {

		// The sum fields are the keys of a Map stored under _count_fields_map. If that entry is
		// absent, is not a Map or is empty, map stays null and null is returned.
		Object obj = filterPropertyMap.get("_count_fields_map");
		Map map = null;
		if (obj != null && obj instanceof Map && ((Map) obj).size() > 0) {
			map = (Map) obj;
			//合计临时数组
			String[] fields = new String[map.size()];
			//合计处理SQL
			StringBuffer bufSql = new StringBuffer();
			bufSql.append(" select ");
			//取得合计字段用意设置
			Iterator i = map.entrySet().iterator();
			// fields records the keys in iteration order, so result column m can be matched back
			// to its key after the query.
			int j = 0;
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				// Each key is checked as a dotted identifier path before being concatenated into
				// HQL; an invalid key throws IllegalArgumentException and no query runs.
				bufSql.append(" sum(suma.").append(checkPropertyPath(entry.getKey())).append("),");
				fields[j] = (String) entry.getKey();
				// Values are reset to "0" in place, so the caller's own map is changed and later
				// receives the sums.
				entry.setValue("0");
				j++;
			}
			//去除末尾','
			bufSql = bufSql.delete(bufSql.length()-1, bufSql.length());
			//合计查询条件
			bufSql.append(" from ").append(getModelClass().getName()).append(" as suma ");
			// With keys amount and fee the text so far reads select sum(suma.amount),
			// sum(suma.fee) from Model as suma. The outer alias suma is distinct from the inner
			// alias a in formSql, so the subquery's conditions pick the ids and the outer query
			// sums every row whose resourceid is among them.
			bufSql.append(" where suma.resourceid = some(");
			
			bufSql.append(" select distinct a.resourceid ");
			bufSql.append(formSql);
			bufSql.append(" ) ");
			
			Session session = super.getSession();
			Query query = null;
			List l =null;
			query = session.createQuery(bufSql.toString());
			l = query.list();
			if (l != null && !l.isEmpty() && l.size() > 0 && l.get(0) != null) {
				// HQL yields a bare Number when one sum is selected and an Object[] row when
				// several are, so both shapes are handled.
				if (l.get(0) instanceof Number) {
					map.put(fields[0], l.get(0));
				} else {
					Object[] objT = (Object[]) l.get(0);
					for (int m = 0; objT != null && m < objT.length; m++) {
						// A null sum column removes its key instead of leaving the "0"
						// placeholder; for example, a row [150, null] for keys amount and fee
						// leaves only amount=150.
						if (objT[m] != null) {
							map.put(fields[m], objT[m]);
						}else{
							map.remove(fields[m]);
						}
					}
				}
			} else {
				for (int m = 0; m < map.entrySet().size(); m++) {
					map.remove(fields[m]);
				}
			}
			logger.info("DAO合计");
			return map;
		}
		return map;
	}
	
	
	/**
	 * HSQL语句构造
	 * @param filterPropertyMap 数据过滤用属性map
	 * @param logon 登录用户信息
	 * @param values 参数
	 */

	public String getFindEntitySql(Map filterPropertyMap,LogonVO logon, Object... values) {
		StringBuffer bufSql = new StringBuffer();
		String userId = logon.getUserid();
		// logon must be non-null. A non-blank user id is trimmed, has its single quotes doubled
		// and is compared with a.orgId as a quoted literal.
		if (userId != null && userId.trim().length() > 0) {
			bufSql.append(" FROM ").append(this.getModelClass().getName()).append(" as a ");
			bufSql.append(" WHERE a.orgId ='").append(userId.trim().replace("'", "''")).append("'");
		} else {
			// WHERE 1=1 gives the fixed AND clause below a WHERE to attach to when there is no
			// user restriction.
			bufSql.append(" FROM ").append(this.getModelClass().getName()).append(" as a WHERE 1=1 ");
		}
		//排除已删除记录
		bufSql.append(" AND a.flgDeleted != 'Y' ");
		//sql组合
		bufSql.append(this.getWhere(filterPropertyMap));
		// The result begins with FROM and has no select list, so callers prepend their own, as the
		// count, page and sum queries do.
		return bufSql.toString();
	}
	
	/**
	 * HSQL语句构造
	 * @param filterPropertyMap
	 * @return
	 */
	
	public String getWhere(Map filterPropertyMap) {
		// Starts with a space so the filter text is never joined directly to the preceding HQL.
		StringBuffer whereHsql = new StringBuffer(" ");
		// 普通条件句
		BuildFilter buildFilter = BuildFilter.getInstance(filterPropertyMap);
		// The prefix a matches the alias given to the entity in the FROM clauses this text is
		// appended to.
		buildFilter.setPrefix("a");
		whereHsql.append(buildFilter.buildSql());
		return whereHsql.toString();
	}

	/**
	 * 校验合计字段为属性路径(标识符, 以'.'分隔)
	 * @param key 合计字段名
	 * @return 属性路径
	 */
	private static String checkPropertyPath(Object key) {
		// A non-String key throws ClassCastException here.
		String path = (String) key;
		if (path == null || path.length() == 0) {
			throw new IllegalArgumentException("Invalid property name: " + path);
		}
		// The -1 limit keeps empty parts, so "amount" and "detail.amount" pass while "a..b",
		// ".amount" and "amount." fail. Each part must begin with a Java identifier start
		// character and continue with identifier characters, so "sum(x)" or "1st" is rejected as
		// well.
		for (String part : path.split("\\.", -1)) {
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				throw new IllegalArgumentException("Invalid property name: " + path);
			}
			for (int k = 1; k < part.length(); k++) {
				if (!Character.isJavaIdentifierPart(part.charAt(k))) {
					throw new IllegalArgumentException("Invalid property name: " + path);
				}
			}
		}
		return path;
	}

	/**
	 * 按属性查找唯一对象, 匹配方式为相等.
	 * @param propertyName
	 *            属性名
	 * @param value
	 *            属性值
	 * @return 属性对象
	 */
	@SuppressWarnings("unchecked")
	public T findUniqueBy(String propertyName, Object value) {
		// uniqueResult returns null when nothing matches and throws when more than one row does;
		// unlike findBy, propertyName is not checked first.
		Criteria criteria = getSession().createCriteria(getEntityClass());
		criteria.add(Restrictions.eq(propertyName, value));
		return (T) criteria.uniqueResult();
	}

	/**
	 * 按属性查找对象列表, 匹配方式为相等.
	 * @param propertyName
	 *            属性名
	 * @param value
	 *            属性值
	 * @return list
	 */
	@SuppressWarnings("unchecked")
	public List<T> findBy(String propertyName, Object value) {
		// Assert.hasText rejects a null, empty or whitespace-only property name with
		// IllegalArgumentException before any session work.
		Assert.hasText(propertyName);
		Criteria criteria = getSession().createCriteria(getEntityClass());
		criteria.add(Restrictions.eq(propertyName, value));
		return criteria.list();
	}

	/**
	 * 按属性查找对象列表, 匹配方式为模糊匹配.
	 * @param propertyName
	 *            属性名
	 * @param value
	 *            对应值
	 * @return list
	 */
	@SuppressWarnings("unchecked")
	public List<T> findByLike(String propertyName, String value) {
		Assert.hasText(propertyName);
		Criteria criteria = getSession().createCriteria(getEntityClass());
		// MatchMode.ANYWHERE wraps the value as %value%, so "abc" matches "xabcx".
		criteria.add(Restrictions.like(propertyName, value, MatchMode.ANYWHERE));
		return criteria.list();
	}

	/**
	 * 根据查询函数与参数列表查询对象列表.
	 * @param filter
	 *            条件map
	 * @param criteriaSetup
	 *            查询回调接口
	 */
	public List<T> findBy(final Map filter, final CriteriaSetup criteriaSetup) {
		Criteria criteria = getEntityCriteria();
		// With a null or empty filter the callback is not called, and every row of the entity is
		// returned.
		if (!CollectionUtils.isEmpty(filter)) {
			criteriaSetup.setup(criteria, filter);
		}
		return criteria.list();
	}

	/**
	 * 根据查询函数与参数列表查询对象列表.
	 * @param filter
	 *            条件map
	 */
	public List<T> findBy(final Map filter) {
		// Uses the default setup, which adds one equality test per non-blank String value.
		return findBy(filter, getDefaultCriteriaSetup());
	}

	protected CriteriaSetup getDefaultCriteriaSetup() {

		return new CriteriaSetup() {
			public void setup(Criteria criteria, Map filter) {
				if (filter == null || filter.isEmpty())
					return;
				Set keys = filter.keySet();
				for (Object key : keys) {
					// Each value is cast to String, so a non-String value throws
					// ClassCastException; blank strings are skipped, and their keys do not
					// constrain the result.
					String value = (String) filter.get(key);
					if (StringUtils.isNotBlank(value)) {
						criteria.add(Restrictions.eq((String)key, value));
					}
				}
			}
		};
	}

	/**
	 * 取得Criteria 检索对象
	 * @return Criteria检索对象
	 */
	protected Criteria getEntityCriteria() {
		// Built from getEntityClass on the current session, so a subclass override of
		// getModelClass does not affect Criteria queries.
		return getSession().createCriteria(getEntityClass());
	}

	/**
	 * Criteria添加sort查询条件
	 * @param criteria
	 *            Criteria检索对象
	 * @param sortMap
	 *            关联条件sort map
	 * @param entity
	 *            实体对象
	 * */
	@SuppressWarnings("unchecked")
	protected void sortCriteria(Criteria criteria, Map sortMap, Object entity) {
		// sortMap must be non-null; its keys are property paths and its values are sort
		// directions.
		if (sortMap.isEmpty()) {
			return;
		}
		String fieldName;
		String orderType;
		String alias;
		String aliasType;
		for (Iterator iter = sortMap.keySet().iterator(); iter.hasNext();) {
			fieldName = iter.next().toString();
			// The direction is taken from the value's toString, so each value must be non-null.
			orderType = sortMap.get(fieldName).toString();
			// 关联属性排序时创建别名
			if (fieldName.indexOf('.') != -1) {
				// For a path like dept.name, the part before the first dot becomes both the
				// association path and its alias, so ordering on dept.name resolves through that
				// join.
				alias = StringUtils.substringBefore(fieldName, ".");
				aliasType = alias;
				try {
					aliasType = PropertyUtils.getProperty(entity, alias).getClass().getSimpleName();
				} catch (Exception e) {
					logger.error("Get property" + alias + " error");
				}

				criteria.createAlias(alias, alias);
			}
			// Any value other than asc, compared case-insensitively, sorts descending; this
			// includes desc, empty text and misspellings.
			if ("asc".equalsIgnoreCase(orderType)) {
				criteria.addOrder(Order.asc(fieldName));
			} else {
				criteria.addOrder(Order.desc(fieldName));
			}
		}
	}

	/**
	 * 判断对象的属性值在数据库内是否唯一.
	 * @param entity
	 *            Hibernate实体对象
	 * @param uniquePropertyNames
	 *            属性名
	 */
	public boolean isNotUnique(Object entity, String uniquePropertyNames) {
		Assert.hasText(uniquePropertyNames);
		// A rowCount projection counts matches instead of loading entities.
		Criteria criteria = getSession().createCriteria(entity.getClass()).setProjection(Projections.rowCount());
		// Names are split on commas as given, without trimming; for "code,orgId", a row counts
		// only if both properties equal the entity's current values.
		String[] nameList = uniquePropertyNames.split(",");
		try {
			// 循环加入唯一
			for (String name : nameList) {
				criteria.add(Restrictions.eq(name, PropertyUtils.getProperty(entity, name)));
			}
			// 以下代码为了如果是update的情况,排除entity自身
			String keyName = getSessionFactory().getClassMetadata(entity.getClass()).getIdentifierPropertyName();
			// 取得entity的主键值
			if (keyName != null) {
				// A non-null id means the entity already has a row, so that row is excluded;
				// otherwise an update would always match itself and be reported as a duplicate.
				Object id = PropertyUtils.getProperty(entity, keyName);
				// 如果id!=null说明对象已存在,该操作为update,加入排除自身的判断
				if (id != null)
					criteria.add(Restrictions.not(Restrictions.eq(keyName, id)));
			}
		} catch (Exception e) {
			// Any reflection failure, such as an unknown property name, is logged and reported as
			// not duplicated (false).
			logger.error(e.getMessage());
			return false;
		}
		// rowCount is read as an Integer; any count above zero means another row holds the same
		// values.
		if ((Integer) criteria.uniqueResult() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * 部门查询通用hsql构造.
	 * 
	 * @param filterPropertyMap
	 *            查询条件
	 * @param prefix
	 *            对应模型表名
	 * @param sysCatalogName
	 *            所属栏目向量名
	 * @return sql语句
	 */
	public String getSysCatalogWhereSql(Map filterPropertyMap, String prefix, String sysCatalogName) {
		StringBuffer whereHsql = new StringBuffer();
		
		// A non-empty prefix gains a trailing dot, so prefix a and catalog cat give paths like
		// a.cat.indexId; an empty prefix leaves paths unqualified.
		if (prefix == null || prefix.length() == 0) {
			prefix = "";
		} else {
			prefix += ".";
		}
		
		String filterProperty = null;
		String filterValue = null;
		String filterProperty2 = null;
		String filterValue2 = null;
		String filterProperty3 = null;
		String filterValue3 = null;
		String filterProperty4 = null;
		String filterValue4 = null;
		
		String[] filterValues = null;
		
		// Without a sysCatalogName all four values stay null, none of the branches below match,
		// and an empty string is returned.
		if (sysCatalogName != null && sysCatalogName.length() > 0) {
			filterProperty = sysCatalogName + ".resourceid";
			filterValue = (String) filterPropertyMap.get(filterProperty);
			filterProperty2 = sysCatalogName + ".directoryName";
			filterValue2 = (String) filterPropertyMap.get(filterProperty2);
			filterProperty3 = sysCatalogName + ".fullShowName";
			filterValue3 = (String) filterPropertyMap.get(filterProperty3);
			filterProperty4 = "specityFullName";
			filterValue4 = (String) filterPropertyMap.get(filterProperty4);
		}
		
		// The tests on filterProperty2 to 4 check property names, and those names are set whenever
		// filterValue can be non-null. So the outcome here depends only on filterValue, and this
		// branch takes precedence over the three name filters.
		if (StringHelper.doWithNull(filterValue).length() > 0
			&& (StringHelper.doWithNull(filterProperty2).trim().length() > 0
				|| StringHelper.doWithNull(filterProperty3).trim().length() > 0 || StringHelper.doWithNull(filterProperty4).trim()
																															.length() > 0)) {
			// 按所属栏目查询
			filterValues = (BuildFilter.convertIllegalityString(filterValue, null)).split(",");
			// Values pass through BuildFilter.convertIllegalityString and are split on commas.
			// Each becomes an indexId like '%/value%' test joined by OR; for example, 12,34 gives
			// ( a.cat.indexId like '%/12%' OR a.cat.indexId like '%/34%' ).
			whereHsql.append(" AND ( " + prefix + sysCatalogName + ".indexId like '%/").append(filterValues[0]).append("%'");
			for (int i = 1; i < filterValues.length; i++) {
				whereHsql.append(" OR " + prefix + sysCatalogName + ".indexId like '%/").append(filterValues[i]).append("%' ");
			}
			whereHsql.append(")");
		} else if (filterValue2 != null && !"".equals(filterValue2.trim())) {
			
			// The remaining branches are tried in the order directory name, full show name,
			// specityFullName, and only the first non-blank one is used; each builds an OR list of
			// contains matches on its property.
			filterValues = (BuildFilter.convertIllegalityString(filterValue2, null)).split(",");
			whereHsql.append(" AND ( ").append(prefix).append(filterProperty2).append("  like '%").append(filterValues[0])
						.append("%' ");
			for (int i = 1; i < filterValues.length; i++) {
				whereHsql.append(" OR ").append(prefix).append(filterProperty2).append("  like '%").append(filterValues[i])
							.append("%' ");
			}
			whereHsql.append(")");
		} else if (filterValue3 != null && !"".equals(filterValue3.trim())) {
			filterValues = (BuildFilter.convertIllegalityString(filterValue3, null)).split(",");
			whereHsql.append(" AND ( ").append(prefix).append(filterProperty3).append(" like '%").append(filterValues[0])
						.append("%' ");
			for (int i = 1; i < filterValues.length; i++) {
				whereHsql.append(" OR ").append(prefix).append(filterProperty3).append(" like '%").append(filterValues[i])
							.append("%' ");
			}
			whereHsql.append(")");
		} else if (filterValue4 != null && !"".equals(filterValue4.trim())) {
			// specityFullName is not under sysCatalogName, so it is qualified by the prefix alone,
			// as in a.specityFullName.
			filterValues = (BuildFilter.convertIllegalityString(filterValue4, null)).split(",");
			whereHsql.append(" AND ( ").append(prefix).append(filterProperty4).append(" like '%").append(filterValues[0])
						.append("%' ");
			for (int i = 1; i < filterValues.length; i++) {
				whereHsql.append(" OR ").append(prefix).append(filterProperty4).append(" like '%").append(filterValues[i])
							.append("%' ");
			}
			whereHsql.append(")");
		}
		return whereHsql.toString();
	}
	
	
	/**
	 * 分页返回DAO查询功能类
	 * @param rowSize 查询行数
	 * @param startRow 查询起点
	 * @param sortValueMap 排序
	 * @param filterPropertyMap 查询条件
	 * @param orgDeptIdStr 所属部门(逗号分隔)
	 * @param orgId 所属部门Id
	 * @return 当页记录
	 */
	public List findEntityWithPage(int rowSize,int startRow,Map sortValueMap, Map filterPropertyMap, String orgDeptIdStr,String orgId) {
		logger.info("DAO开始分页查询" + this.getModelClass() + "表数据，查询起点："+ startRow +"   查询行数："+ rowSize);
		Session session = super.getSession();
		List returnValue = new ArrayList();
		//查询SQL构造
		StringBuffer bufSql = new StringBuffer();
		// This exact orgDeptIdStr value skips the RigOrgRes join and the org tests, leaving only
		// the not-deleted test; the statement then starts with FROM and returns whole entities.
		if(orgDeptIdStr!= null && orgDeptIdStr.equals("GDCNXXHADMIN")){
			bufSql.append(" FROM ").append( this.getModelClass().getName() ).append(" as a WHERE a.flgDeleted='N'");
		}else{
			// Joining RigOrgRes can repeat an entity once per matching row, hence select
			// distinct(a).
			bufSql.append(" select  distinct(a)  FROM ").append( this.getModelClass().getName() ).append(" as a,RigOrgRes as b ");
			bufSql.append(" WHERE a.resourceid=b.appid ");
			//所属部门start
			if(orgDeptIdStr!= null && orgDeptIdStr.trim().length()>0 
					&&  orgId!= null && orgId.trim().length()>0 ){
				// With both values, a row matches when b.orgid equals orgId or b.corpid contains a
				// comma followed by any listed id. For orgDeptIdStr 10,20 and orgId 5 this adds
				// AND (b.orgid ='5' or b.corpid like '%,10%' or b.corpid like '%,20%' ).
				String []orgDeptIds=orgDeptIdStr.split(",");
				bufSql.append(" AND (b.orgid ='").append(orgId.trim().replace("'", "''")).append("' ");
				for (int i = 0; i < orgDeptIds.length; i++) {
					bufSql.append(" or b.corpid like '%,").append(orgDeptIds[i].replace("'", "''")).append("%' ");
				}
				bufSql.append(" )");
			}else if(orgDeptIdStr!= null && orgDeptIdStr.trim().length()>0 ){
				String []orgDeptIds=orgDeptIdStr.split(",");
				// Without orgId, the first id opens the group and the rest are joined with OR,
				// giving the same department tests with no orgid test.
				bufSql.append(" AND (b.corpid like '%,").append(orgDeptIds[0].replace("'", "''")).append("%'");
				for (int i = 1; i < orgDeptIds.length; i++) {
					bufSql.append(" or b.corpid like '%,").append(orgDeptIds[i].replace("'", "''")).append("%' ");
				}
				bufSql.append(" )");
			}else if(orgId!= null && orgId.trim().length()>0 ){
					bufSql.append(" AND b.orgid ='").append(orgId.trim().replace("'", "''")).append("'");
			}else{
				// With neither value, the buffer is rebuilt without the join, so the page is not
				// limited by RigOrgRes rows.
				bufSql = new StringBuffer("   FROM ").append( this.getModelClass().getName() ).append(" as a WHERE a.flgDeleted='N'");
			}
			bufSql.append(" AND a.flgDeleted='N' ");
		}
		//所属部门end
		//帅选条件
		bufSql.append(getWhere(filterPropertyMap));
		//排序
		if(sortValueMap != null && !sortValueMap.isEmpty()){
			// ORDER_PREFIX is set to a in the caller's own sort map when it is absent, so this
			// call changes that map.
			if(!sortValueMap.containsKey("ORDER_PREFIX"))
				sortValueMap.put("ORDER_PREFIX", "a");
			bufSql.append(ECSideUtils.getDefaultSortSQL(sortValueMap));
		}
		Query q = session.createQuery(bufSql.toString());
		// startRow is a zero-based offset and rowSize is the maximum number of rows.
		q.setFirstResult(startRow);
		q.setMaxResults(rowSize);
		returnValue = q.list();
		logger.info("DAO分页查询结束，结果集行数："+returnValue.size());
		return returnValue;
	}
	
	/**
	 * 返回查询总行数
	 * @param filterPropertyMap 查询条件
	 * @param orgDeptIdStr 所属部门(逗号分隔)
	 * @param orgId 所属部门Id
	 * @return 总行数
	 */
	public int getEntityRows(Map filterPropertyMap, String orgDeptIdStr,String orgId) {
		//查询SQL构造
		StringBuffer bufSql = new StringBuffer();
		// The branches mirror findEntityWithPage so the total matches the rows that method pages
		// through; a change to one needs the same change in the other.
		if(orgDeptIdStr!= null && orgDeptIdStr.equals("GDCNXXHADMIN")){
			// With no join here a plain count of resourceid is enough; the joined form below
			// counts distinct ids because the join can repeat an entity.
			bufSql.append(" select  count(a.resourceid)  FROM ").append( this.getModelClass().getName() ).append(" as a WHERE a.flgDeleted='N'");
		}else{
			bufSql.append(" select count(distinct a.resourceid)  FROM ").append( this.getModelClass().getName() ).append(" as a,RigOrgRes as b ");
			bufSql.append(" WHERE a.resourceid=b.appid ");
			//所属部门start
			if(orgDeptIdStr!= null && orgDeptIdStr.trim().length()>0 
					&&  orgId!= null && orgId.trim().length()>0 ){
				String []orgDeptIds=orgDeptIdStr.split(",");
				bufSql.append(" AND (b.orgid ='").append(orgId.trim().replace("'", "''")).append("' ");
				for (int i = 0; i < orgDeptIds.length; i++) {
					bufSql.append(" or b.corpid like '%,").append(orgDeptIds[i].replace("'", "''")).append("%' ");
				}
				bufSql.append(" )");
			}else if(orgDeptIdStr!= null && orgDeptIdStr.trim().length()>0 ){
				String []orgDeptIds=orgDeptIdStr.split(",");
				bufSql.append(" AND (b.corpid like '%,").append(orgDeptIds[0].replace("'", "''")).append("%'");
				for (int i = 1; i < orgDeptIds.length; i++) {
					bufSql.append(" or b.corpid like '%,").append(orgDeptIds[i].replace("'", "''")).append("%' ");
				}
				bufSql.append(" )");
			}else if(orgId!= null && orgId.trim().length()>0 ){
				bufSql.append(" AND b.orgid ='").append(orgId.trim().replace("'", "''")).append("'");
			}else{
				bufSql = new StringBuffer(" select count(a.resourceid)  FROM ").append( this.getModelClass().getName() ).append(" as a WHERE a.flgDeleted='N'");
			}
			bufSql.append(" AND a.flgDeleted='N' ");
		}
		//所属部门end
		//帅选条件
		bufSql.append(getWhere(filterPropertyMap));
		Session session = super.getSession();
		Query query = null;
		List l =null;
		int returnValue = 0;
		query = session.createQuery(bufSql.toString());
		l = query.list();
		// An empty result leaves the count at 0.
		if (l != null && !l.isEmpty()) {
			returnValue =((Number) l.get(0)).intValue();
		}
		logger.info("DAO查询子" + this.getModelClass() + "表数信息总行数结束，记录数为："+returnValue);
		return returnValue;
	}
	
	
	/**
	 * 分页返回DAO查询功能类
	 * @param rowSize 查询行数
	 * @param startRow 查询起点
	 * @param sortValueMap 排序
	 * @param filterPropertyMap 查询条件
	 * @return 当页记录
	 */
	public List findNoRunFlowEntityWithPage(int rowSize,int startRow,Map sortValueMap, Map filterPropertyMap) {
		logger.info("DAO开始分页查询" + this.getModelClass() + "表数据，查询起点："+ startRow +"   查询行数："+ rowSize);
		Session session = super.getSession();
		List returnValue = new ArrayList();
		//查询SQL构造
		StringBuffer bufSql = new StringBuffer();
		// No org join and no flgDeleted test are added here; rows are limited only by the filter
		// map.
		bufSql.append(getNoRunFlowModelFromSql(filterPropertyMap));
		//帅选条件
		bufSql.append(getNoRunFlowWhere(filterPropertyMap));
		//排序
		if(sortValueMap != null && !sortValueMap.isEmpty()){
			// As in the org-aware overload, the caller's sort map gains ORDER_PREFIX a when it is
			// absent.
			if(!sortValueMap.containsKey("ORDER_PREFIX"))
				sortValueMap.put("ORDER_PREFIX", "a");
			bufSql.append(ECSideUtils.getDefaultSortSQL(sortValueMap));
		}
		Query q = session.createQuery(bufSql.toString());
		q.setFirstResult(startRow);
		q.setMaxResults(rowSize);
		returnValue = q.list();
		logger.info("DAO分页查询结束，结果集行数："+returnValue.size());
		return returnValue;
	}
		
	/**
	 * 返回查询总行数
	 * @param filterPropertyMap 查询条件
	 * @return 总行数
	 */
	public int getNoRunFlowEntityRows(Map filterPropertyMap) {
		//查询SQL构造
		StringBuffer bufSql = new StringBuffer();
		// Uses the same FROM and WHERE builders as findNoRunFlowEntityWithPage, so the total
		// covers the same rows.
		bufSql.append("select count(distinct a.resourceid) ");
		bufSql.append(getNoRunFlowModelFromSql(filterPropertyMap));
		//帅选条件
		bufSql.append(getNoRunFlowWhere(filterPropertyMap));
		Session session = super.getSession();
		Query query = null;
		List l =null;
		int returnValue = 0;
		query = session.createQuery(bufSql.toString());
		l = query.list();
		if (l != null && !l.isEmpty()) {
			returnValue =((Number) l.get(0)).intValue();
		}
		logger.info("DAO查询子" + this.getModelClass() + "表数信息总行数结束，记录数为："+returnValue);
		return returnValue;
	}
	
	/**
	 * HSQL语句构造
	 * @param filterPropertyMap 数据过滤用属性map
	 */
	public String getNoRunFlowModelFromSql(Map filterPropertyMap) {
		StringBuffer bufSql = new StringBuffer();
		// 1=1 gives filter text appended after it a WHERE to extend.
		bufSql.append(" FROM ").append(this.getModelClass().getName()).append(" as a WHERE 1=1 ");
		return bufSql.toString();
	}
	
	/**
	 * HSQL语句构造
	 * @param filterPropertyMap
	 * @return
	 */
	
	public String getNoRunFlowWhere(Map filterPropertyMap) {
		StringBuffer whereHsql = new StringBuffer(" ");
		//普通条件句
		BuildFilter buildFilter = BuildFilter.getInstance(filterPropertyMap);
		// Unlike getWhere, no prefix is set on the BuildFilter, so the conditions it writes use
		// whatever prefix it holds by default.
		whereHsql.append(buildFilter.buildSql());
		return whereHsql.toString();
	}
	
	/**
	 * 分页用合计. 合计字段由查询条件中的_count_fields_map指定<br>
	 * 
	 * @param filterPropertyMap
	 *            查询条件
	 * @return Map 取得合计结果值set
	 */
	public Map getNoRunFlowFieldsAllTotal(Map filterPropertyMap) {
		Object obj = filterPropertyMap.get("_count_fields_map");
		Map map = null;
		if (obj != null && obj instanceof Map && ((Map) obj).size() > 0) {
			// Same sum procedure as the private getFieldsAllTotal, including changing and
			// returning the caller's _count_fields_map, but the subquery reuses the no-run-flow
			// FROM and WHERE builders so it sums the rows the no-run-flow page and count see.
			map = (Map) obj;
			//合计临时数组
			String[] fields = new String[map.size()];
			//合计处理SQL
			StringBuffer bufSql = new StringBuffer();
			bufSql.append(" select ");
			//取得合计字段用意设置
			Iterator i = map.entrySet().iterator();
			int j = 0;
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				bufSql.append(" sum(suma.").append(checkPropertyPath(entry.getKey())).append("),");
				fields[j] = (String) entry.getKey();
				entry.setValue("0");
				j++;
			}
			//去除末尾','
			bufSql = bufSql.delete(bufSql.length()-1, bufSql.length());
			//合计查询条件
			bufSql.append(" from ").append(this.getModelClass().getName()).append(" as suma ");
			bufSql.append(" where suma.resourceid = some(");
			
			bufSql.append(" select distinct a.resourceid ");
			bufSql.append(getNoRunFlowModelFromSql(filterPropertyMap));
			bufSql.append(getNoRunFlowWhere(filterPropertyMap));
			bufSql.append(" ) ");
			
			Session session = super.getSession();
			Query query = null;
			List l =null;
			query = session.createQuery(bufSql.toString());
			l = query.list();
			if (l != null && !l.isEmpty() && l.size() > 0 && l.get(0) != null) {
				if (l.get(0) instanceof Number) {
					map.put(fields[0], l.get(0));
				} else {
					Object[] objT = (Object[]) l.get(0);
					for (int m = 0; objT != null && m < objT.length; m++) {
						if (objT[m] != null) {
							map.put(fields[m], objT[m]);
						}else{
							map.remove(fields[m]);
						}
					}
				}
			} else {
				for (int m = 0; m < map.entrySet().size(); m++) {
					map.remove(fields[m]);
				}
			}
			logger.info("DAO合计");
			return map;
		}
		return map;
	}
	
	
	/**
	 * 分页用合计. 合计字段由查询条件中的_count_fields_map指定<br>
	 * 
	 * @param filterPropertyMap
	 *            查询条件
	 * @param orgDeptIdStr
	 *            所属部门(逗号分隔)
	 * @param orgId
	 *            所属部门Id
	 * @return Map 取得合计结果值set
	 */
	public Map getFieldsAllTotal(Map filterPropertyMap,String orgDeptIdStr,String orgId) {

		Object obj = filterPropertyMap.get("_count_fields_map");
		Map map = null;
		if (obj != null && obj instanceof Map && ((Map) obj).size() > 0) {
			// Sums over the same org-restricted rows as findEntityWithPage and getEntityRows with
			// the same arguments, writing the results into the _count_fields_map found in
			// filterPropertyMap.
			map = (Map) obj;
			//合计临时数组
			String[] fields = new String[map.size()];
			//合计处理SQL
			StringBuffer bufSql = new StringBuffer();
			bufSql.append(" select ");
			//取得合计字段用意设置
			Iterator i = map.entrySet().iterator();
			int j = 0;
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				bufSql.append(" sum(suma.").append(checkPropertyPath(entry.getKey())).append("),");
				fields[j] = (String) entry.getKey();
				entry.setValue("0");
				j++;
			}
			//去除末尾','
			bufSql = bufSql.delete(bufSql.length()-1, bufSql.length());
			//合计查询条件
			bufSql.append(" from ").append(this.getModelClass().getName()).append(" as suma ");
			bufSql.append(" where suma.resourceid = some(");
			
			bufSql.append(" select distinct a.resourceid ");
			
			if(orgDeptIdStr!= null && orgDeptIdStr.equals("GDCNXXHADMIN")){
				bufSql.append(" FROM ").append( this.getModelClass().getName() ).append(" as a WHERE a.flgDeleted='N'");
			}else{
				// RigOrgRes is aliased z here; the department and orgid tests follow the same
				// pattern as the page and count methods.
				bufSql.append(" FROM ").append( this.getModelClass().getName() ).append(" as a,RigOrgRes as z ");
				bufSql.append(" WHERE a.resourceid=z.appid ");
				//所属部门start
				if(orgDeptIdStr!= null && orgDeptIdStr.trim().length()>0 
						&&  orgId!= null && orgId.trim().length()>0 ){
					String []orgDeptIds=orgDeptIdStr.split(",");
					bufSql.append(" AND (z.orgid ='").append(orgId.trim().replace("'", "''")).append("' ");
					for (int k = 0; k < orgDeptIds.length; k++) {
						bufSql.append(" or z.corpid like '%,").append(orgDeptIds[k].replace("'", "''")).append("%' ");
					}
					bufSql.append(" )");
				}else if(orgDeptIdStr!= null && orgDeptIdStr.trim().length()>0 ){
					String []orgDeptIds=orgDeptIdStr.split(",");
					bufSql.append(" AND (z.corpid like '%,").append(orgDeptIds[0].replace("'", "''")).append("%'");
					for (int k = 1; k < orgDeptIds.length; k++) {
						bufSql.append(" or z.corpid like '%,").append(orgDeptIds[k].replace("'", "''")).append("%' ");
					}
					bufSql.append(" )");
				}else if(orgId!= null && orgId.trim().length()>0 ){
						bufSql.append(" AND z.orgid ='").append(orgId.trim().replace("'", "''")).append("'");
				}
				// Unlike getEntityRows, when neither org value is given the join is kept, so only
				// entities with at least one RigOrgRes row are summed.
				bufSql.append(" AND a.flgDeleted='N'");
			}
			//所属部门end
			//帅选条件
			bufSql.append(this.getWhere(filterPropertyMap));
			
			// Closes the some( subquery after the filter text, so getWhere's conditions apply to
			// the inner alias a.
			bufSql.append(" ) ");
			
			Session session = super.getSession();
			Query query = null;
			List l =null;
			query = session.createQuery(bufSql.toString());
			l = query.list();
			// Result handling matches the other sum methods: a Number for one field, an Object[]
			// for several, and a null column removes its key.
			if (l != null && !l.isEmpty() && l.size() > 0 && l.get(0) != null) {
				if (l.get(0) instanceof Number) {
					map.put(fields[0], l.get(0));
				} else {
					Object[] objT = (Object[]) l.get(0);
					for (int m = 0; objT != null && m < objT.length; m++) {
						if (objT[m] != null) {
							map.put(fields[m], objT[m]);
						}else{
							map.remove(fields[m]);
						}
					}
				}
			} else {
				for (int m = 0; m < map.entrySet().size(); m++) {
					map.remove(fields[m]);
				}
			}
			logger.info("DAO合计");
			return map;
		}
		return map;
	}
}
