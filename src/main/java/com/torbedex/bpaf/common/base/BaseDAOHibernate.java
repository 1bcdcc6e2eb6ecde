/*
 * Base for Hibernate DAOs that delegates create, update, delete, lookup and query calls to
 * Spring's HibernateTemplate for the entity class a subclass returns from getModelClass. Query
 * parameters pass through filterValue or filterValues first, so Calendar arguments reach Hibernate
 * as Date. The paging doFind overloads and executeUpdate run callbacks on the template's session.
 * countRows builds a count query by prefixing "select count(*) " to a from-clause. getRowsBySQL
 * instead goes to raw JDBC on the session's connection and releases the session itself.
 */
package com.torbedex.bpaf.common.base;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public abstract class BaseDAOHibernate extends HibernateDaoSupport {

    /** 返回model类Class对象, 从子类继承获得 */
    protected abstract Class getModelClass();

    /**
     * 格式化日期类型
     *
     * @param values
     */
    protected void filterValues(Object[] values) {
        // Rewrites the caller's array in place, replacing each Calendar with its Date and leaving
        // other elements as they are; a null or empty array is a no-op.
        if (values == null || values.length == 0)
            return;
        for (int i = 0; i < values.length; i++) {
            Object o = values[i];
            if (o instanceof Calendar) {
                values[i] = ((Calendar) o).getTime();
            }
        }
    }

    /**
     * 格式化日期类型
     *
     * @param value
     * @return
     */
    protected Object filterValue(Object value) {
        // A null value fails the instanceof test and is returned unchanged.
        if (value != null && value instanceof Calendar)
            return ((Calendar) value).getTime();
        else
            return value;
    }

    /**
     * hibernate操作-新建一个对象
     *
     * @param entity
     *            被新建的对象
     */
    protected Object doCreateObject(Object entity) {
        // Returns the identifier produced by Hibernate's save, not the entity.
        return getHibernateTemplate().save(entity);
    }

    /**
     * hibernate操作-更新一个对象
     *
     * @param entity
     *            被更新的对象
     */
    protected void doUpdateObject(Object entity) {
        getHibernateTemplate().update(entity);
    }

    /**
     * hibernate操作-删除一个对象
     *
     * @param entity
     *            被删除的对象
     */
    protected void doDeleteObject(Object entity) {
        getHibernateTemplate().delete(entity);
    }

    /**
     * hibernate操作-批量删除
     *
     * @param entitys
     */
    protected void doDeleteObjects(Collection entitys) {
        getHibernateTemplate().deleteAll(entitys);
    }

    /**
     * hibernate操作-取回所有此类的对象
     *
     * @return
     */
    protected List doListAllObject() {
        // The HQL is built from the model class's fully qualified name, e.g. "from com.x.User".
        return getHibernateTemplate().find("from " + getModelClass().getName());
    }

    /**
     * hibernate操作-取回所有此类的对象
     *
     * @return
     */
    protected List doListAllObject(String orderField) {
        // orderField is inserted after "order by" exactly as given, so it must be a valid HQL
        // ordering such as "name desc".
        return getHibernateTemplate().find(
                "from " + getModelClass().getName() + " order by " + orderField);
    }

    /**
     * hibernate操作-根据查询语句来自动取回相应条件的对象
     *
     * @return
     */
    protected List doListAllObject(String strWhere, String orderField) {
        // strWhere is inserted as written and must carry its own "where" keyword, e.g. "where age
        // > 18".
        return getHibernateTemplate().find(
                "from " + getModelClass().getName() + " " + strWhere + " order by " + orderField);
    }

    /**
     * hibernate操作-根据ID来取回相应的对象
     *
     * @param id
     * @return
     */
    protected Object doFindObjectById(Integer id) {
        // Returns null when no row has this id; the id type must match the mapped identifier type,
        // which is why Integer, Long and String overloads exist.
        return getHibernateTemplate().get(getModelClass(), id);
    }

    /**
     * hibernate操作-根据ID来取回相应的对象
     *
     * @param id
     * @return
     */
    protected Object doFindObjectById(Long id) {
        return getHibernateTemplate().get(getModelClass(), id);
    }

    /**
     * hibernate操作-根据ID来取回相应的对象
     *
     * @param id
     * @return
     */
    protected Object doFindObjectById(String id) {
        return getHibernateTemplate().get(getModelClass(), id);
    }

    /**
     * 根据查询条件取得结果
     *
     * @param queryString
     *            查询语句
     * @param paraNames
     *            参数名数组 与values必须是一一对应
     * @param values
     *            参数值数组 与paraNames必须是一一对应
     * @return List
     */
    protected List doFindObjectListByParams(String queryString, String[] paraNames,
            Object[] values) {
        filterValues(values);
        // paraNames[i] is bound to values[i], so both arrays must be the same length and in the
        // same order.
        return getHibernateTemplate().findByNamedParam(queryString, paraNames, values);
    }

    /**
     * 根据查询条件取得结果
     *
     * @param queryString
     *            查询语句
     * @param paraName
     *            参数名
     * @param value
     *            参数值
     * @return List
     */
    protected List doFindObjectListByParam(String queryString, String paraName, Object value) {
        filterValue(value);
        return getHibernateTemplate().findByNamedParam(queryString, paraName, value);
    }

    /**
     * 根据查询条件取得结果
     *
     * @param queryString
     *            查询语句
     * @return List
     */
    protected List doFind(String queryString) {
        return getHibernateTemplate().find(queryString);
    }

    /**
     * 根据查询条件取得结果
     *
     * @param queryString
     *            查询语句
     * @return List
     */
    protected List doFind(String queryString, Object value) {
        value = filterValue(value);
        // The filtered value is reassigned, so a Calendar argument is bound as a Date.
        return getHibernateTemplate().find(queryString, value);
    }

    /**
     * 根据查询条件取得结果
     *
     * @param queryString
     *            查询语句
     * @param values
     *            参数值数组
     * @return List
     */
    protected List doFind(String queryString, Object[] values) {
        filterValues(values);
        // Values are bound by position to the "?" placeholders in queryString.
        return getHibernateTemplate().find(queryString, values);
    }

    /**
     * 根据queryString及分页参数取得结果
     *
     * @param queryString
     * @param pageIndex
     * @param pageSize
     * @return
     */
    protected List doFind(final String queryString, final int pageIndex, final int pageSize) {
        HibernateTemplate hibernateTemplate = getHibernateTemplate();
        List list = hibernateTemplate.executeFind(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Query query = session.createQuery(queryString);
                query.setMaxResults(pageSize);
                // pageIndex is 1-based: with pageIndex 3 and pageSize 20, the first result is
                // (3-1)*20 = 40, so rows 41 to 60 are returned.
                query.setFirstResult((pageIndex - 1) * pageSize);
                return query.list();
            }
        });
        return list;
    }

    /**
     * 根据查询条件取得结果
     *
     * @param queryString
     * @param pageIndex
     * @param pageSize
     * @param values
     * @return
     */
    protected List doFind(final String queryString, final Object[] values, final int pageIndex,
            final int pageSize) {
        filterValues(values);
        HibernateTemplate hibernateTemplate = getHibernateTemplate();
        List list = hibernateTemplate.executeFind(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Query query = session.createQuery(queryString);
                if (values != null && values.length > 0) {
                    for (int i = 0; i < values.length; i++) {
                        // Positional parameters are numbered from 0 in the order the values appear
                        // in the array.
                        query.setParameter(i, values[i]);
                    }
                }
                query.setMaxResults(pageSize);
                query.setFirstResult((pageIndex - 1) * pageSize);
                return query.list();
            }
        });
        return list;
    }

    /**
     * 获取总行数 使用Hibernate内部查询，但可能会产生一些运行时异常
     *
     * @param queryString
     *            查询字符串
     * @return 查询的总行数
     */
    protected int countRows(String queryString) {
        int count = 0;
        // queryString must start at its from-clause: "from User where age > 18" becomes "select
        // count(*) from User where age > 18". The first row's first column is read as a Number,
        // whatever numeric type Hibernate returns for count.
        List list = doFind("select count(*) " + queryString);
        if (list != null)
            count = ((Number) list.get(0)).intValue();
        return count;
    }

    /**
     * 获取总行数 使用Hibernate内部查询，但可能会产生一些运行时异常
     *
     * @param queryString
     *            Query语句
     * @param value
     *            参数
     * @return 查询的总行数
     */
    protected int countRows(String queryString, Object value) {
        int count = 0;
        // A Calendar value is converted to a Date by doFind before it is bound.
        List list = doFind("select count(*) " + queryString, value);
        if (list != null)
            count = ((Number) list.get(0)).intValue();
        return count;
    }

    /**
     * 获取总行数 使用Hibernate内部查询，但可能会产生一些运行时异常
     *
     * @param queryString
     *            Query语句
     * @param values
     *            参数数组
     * @return 查询的总行数
     */
    protected int countRows(String queryString, Object[] values) {
        int count = 0;
        List list = doFind("select count(*) " + queryString, values);
        if (list != null)
            count = ((Number) list.get(0)).intValue();
        return count;
    }

    /**
     * 由sql获取row数目
     *
     * @param sql
     *            查询sql语句
     * @return
     */
    protected int getRowsBySQL(String sql) {
        // Runs plain SQL over the session's JDBC connection and returns column 1 of the first row.
        // It returns 0 when there are no rows or a SQLException is caught and logged.
        Session session = super.getSession();
        Connection conn = session.connection();
        Statement st = null;
        ResultSet rs = null;
        int returnValue = 0;
        try {
            st = conn.createStatement();
            rs = st.executeQuery(sql);
            if (rs.next())
                returnValue = rs.getInt(1);
        } catch (SQLException e) {
            String errmsg = "getRowsBySQL error:" + e.getMessage();
            logger.error(errmsg, e);
        } finally {
            // The statement and result set are closed and the session released on every path,
            // including after a caught SQLException.
            cleanUp(st, rs);
            releaseSession(session);
        }
        return returnValue;
    }

    /**
     * 清除资源
     *
     * @param st
     * @param rs
     */
    protected void cleanUp(Statement st, ResultSet rs) {
        // The result set is closed before its statement. The nested finally makes sure the
        // statement is still closed when closing the result set throws.
        try {
            if (rs != null) {
                rs.close();
                rs = null;
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
        } finally {
            try {
                if (st != null) {
                    st.close();
                    st = null;
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
            }
        }
    }

    /**
     * 被DAO子类引用的用于执行update.delete.insert语句，变相地存在。
     * 
     * @param updateHql即拼出来的更新hql语句
     * @return执行的结果
     */
    public int executeUpdate(String updateHql) {
        final String hql = updateHql;
        // The callback returns the boxed row count from executeUpdate, which is unboxed for the
        // caller.
        return (Integer) getHibernateTemplate().execute(new HibernateCallback() {

            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Query query = session.createQuery(hql);
                return query.executeUpdate();
            }

        });
    }

    /**
     * 被DAO子类引用的用于执行update.delete.insert语句，变相地存在。
     * 
     * @param updateHql即拼出来的更新hql语句
     * @return执行的结果
     */
    public int executeUpdate(String updateHql, Object[] values) {
        final String hql = updateHql;
        final Object[] vs = values;
        return (Integer) getHibernateTemplate().execute(new HibernateCallback() {

            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Query query = session.createQuery(hql);
                if (vs != null && vs.length > 0) {
                    for (int i = 0; i < vs.length; i++) {
                        // Parameters are bound by 0-based position. Unlike the doFind overloads,
                        // values are not passed through filterValues, so Calendar arguments are
                        // bound as given.
                        query.setParameter(i, vs[i]);
                    }
                }
                return query.executeUpdate();
            }

        });
    }
}
