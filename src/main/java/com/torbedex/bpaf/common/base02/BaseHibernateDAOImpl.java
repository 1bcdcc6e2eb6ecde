package com.torbedex.bpaf.common.base02;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.security.model.LogonVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Hibernate实体DAO的公共实现：增删改查、按属性条件查询和分页查询。实体类取自子类声明的泛型参数，
 * 分页查询的HSQL以别名a指代实体。
 */
@SuppressWarnings("unchecked")
public abstract class BaseHibernateDAOImpl<T> extends HibernateDaoSupport implements BaseHibernateDAO<T> {

	/**
	 * 日志变量
	 */
	protected Log logger = LogFactory.getLog(getClass());

	protected Class<T> entityClass;

	public BaseHibernateDAOImpl() {
		this.entityClass = GenericsUtils.getGenericClass(getClass());
	}

	/**
	 * 取得model模型类
	 */
	protected Class getModelClass() {
		return entityClass;
	}

	public T get(Serializable id) {
		return (T) getHibernateTemplate().get(getModelClass(), id);
	}

	public List<T> getAll() {
		return getHibernateTemplate().loadAll(getModelClass());
	}

	public void save(Object o) {
		getHibernateTemplate().save(o);
	}

	public void update(Object o) {
		getHibernateTemplate().update(o);
	}

	public void removeById(Serializable id) {
		remove(get(id));
	}

	public void remove(Object o) {
		getHibernateTemplate().delete(o);
	}

	public List<T> find(String hql, Object... values) {
		if (values == null || values.length == 0)
			return getHibernateTemplate().find(hql);
		return getHibernateTemplate().find(hql, values);
	}

	/**
	 * 按属性名相等查询
	 */
	public List<T> findBy(String paramName, Object paramValue) {
		return find("from " + getModelClass().getName() + " as a where a." + paramName + " = ?", paramValue);
	}

	/**
	 * 按条件查询。条件的键为"属性名.操作符"，操作符为EQ、NE、GT、GE、LT、LE、LIKE（包含），没有操作符时按EQ；
	 * 属性名可带关联路径，如"location.managerId.EQ"。值为null或空串的条件忽略。
	 */
	public List<T> findBy(Map param) {
		StringBuffer hql = new StringBuffer("from ").append(getModelClass().getName()).append(" as a where 1=1");
		List values = new ArrayList();
		if (param != null) {
			for (Iterator it = param.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object value = entry.getValue();
				if (value == null || value.toString().length() == 0) {
					continue;
				}
				String key = (String) entry.getKey();
				String property = key;
				String op = "EQ";
				int idx = key.lastIndexOf('.');
				if (idx > 0 && operator(key.substring(idx + 1)) != null) {
					property = key.substring(0, idx);
					op = key.substring(idx + 1);
				}
				if ("LIKE".equalsIgnoreCase(op)) {
					value = "%" + value + "%";
				}
				hql.append(" and a.").append(property).append(" ").append(operator(op)).append(" ?");
				values.add(value);
			}
		}
		return find(hql.toString(), values.toArray());
	}

	private static String operator(String op) {
		String o = op.toUpperCase();
		if ("EQ".equals(o)) return "=";
		if ("NE".equals(o)) return "<>";
		if ("GT".equals(o)) return ">";
		if ("GE".equals(o)) return ">=";
		if ("LT".equals(o)) return "<";
		if ("LE".equals(o)) return "<=";
		if ("LIKE".equals(o)) return "like";
		return null;
	}

	/**
	 * 分页查询
	 * 
	 * @param pageNum 页号，从1起
	 * @param pagesize 每页行数
	 */
	public Pagelet findEntity(int pageNum, int pagesize, LogonVO logon, Map param, Object... values) {
		String fromHsql = getFindEntityFromHsql(param, logon, values);
		int total = getTotalRows(fromHsql);
		Query query = getSession().createQuery(getSelectHsql(fromHsql));
		if (pageNum < 1) {
			pageNum = 1;
		}
		query.setFirstResult((pageNum - 1) * pagesize);
		query.setMaxResults(pagesize);
		List list = query.list();
		logger.info("DAO分页查询" + getModelClass() + "：第" + pageNum + "页，" + list.size() + "行，共" + total + "行");
		Pagelet pagelet = new Pagelet();
		pagelet.setPageList(list);
		pagelet.setTotalRecord(total);
		return pagelet;
	}

	/**
	 * FROM及WHERE部分的HSQL，实体别名为a
	 */
	protected String getFindEntityFromHsql(Map filterPropertyMap, LogonVO logon, Object... params) {
		return " from " + getModelClass().getName() + " as a where 1=1 " + getWhereHsql(filterPropertyMap, logon, params);
	}

	/**
	 * WHERE条件部分（以" and ..."接在"where 1=1"后），子类按需覆盖；默认没有条件
	 */
	public String getWhereHsql(Map filterPropertyMap, LogonVO logon, Object... params) {
		return " ";
	}

	protected String getSelectHsql(String fromHsql) {
		return "select a " + fromHsql;
	}

	protected int getTotalRows(String fromHsql) {
		Session session = getSession();
		List list = session.createQuery("select count(a) " + fromHsql).list();
		if (list == null || list.isEmpty() || list.get(0) == null) {
			return 0;
		}
		return ((Number) list.get(0)).intValue();
	}
}
