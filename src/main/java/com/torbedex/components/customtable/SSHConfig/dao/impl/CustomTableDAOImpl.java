/*
 * Reads and writes CustomTable records and their CustomTableColumn rows through Hibernate HQL, and
 * every query leaves out tables whose logicDeleted flag is not 'N'. The paging and counting
 * methods come in matching pairs, so a caller can fetch one page and the total row count using the
 * same filter map. The map-based queries build their WHERE text with buildWhere or
 * buildChildWhere, which fill a params map in the same call, and setParameters then binds that map
 * onto the created Query. The public getWhere and getChildWhere methods produce the same kind of
 * filters as plain text, quoting the values with StringEscapeUtils.escapeSql instead of binding
 * them.
 */
package com.torbedex.components.customtable.SSHConfig.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.components.customtable.SSHConfig.dao.CustomTableDAO;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;
import com.torbedex.components.customtable.model.CustomTable;
import com.torbedex.components.customtable.model.CustomTableColumn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;

public class CustomTableDAOImpl extends BaseDAOHibernate  implements CustomTableDAO {

    private static final Log log = LogFactory.getLog(CustomTableDAOImpl.class);


    /**
     * get the classobject from the model
     */
    protected Class getModelClass() {
        // Every HQL string in this class that names the entity with getModelClass().getName()
        // therefore queries CustomTable by its fully qualified class name.
        return CustomTable.class;
    }

    /**
     * 删除列定制信息
     *
     */
    public void delCustomTable(CustomTable customTable){
        log.info("DAO开始删除列定制列表："+customTable.getResourceId());
        super.doDeleteObject(customTable);
        log.info("DAO删除列定制列表成功");
    }


    /**
     * 分页查询列定制列表
     *
     * @param    rowSize    记录每页的长度
     * @param    startRow  查询以该记录开始,已重载该方法
     *
     */
    public List findCustomTableWithPage(int rowSize,int startRow){
        log.info("DAO开始分页查询列定制列表，查询起点：" + startRow + "   查询行数：" + rowSize);
        Session session = super.getSession();
        List returnValue=new ArrayList();
        // Filters out logically deleted tables and orders by tableName, so the page window taken
        // below is stable from one call to the next.
        String query=" from " + getModelClass().getName() + " as a where a.logicDeleted = 'N' order by a.tableName ";
        Query q = session.createQuery(query);
        // setFirstResult is a zero-based offset, so rowSize 20 with startRow 40 returns rows 41 to
        // 60 of the ordered result.
        q.setFirstResult(startRow);
        q.setMaxResults(rowSize);
        returnValue = q.list();
        log.info("DAO分页查询结束，结果集行数："+returnValue.size());
        return returnValue;
    }


    /**
     * 带查询条件的分页查询列定制列表
     *
     * @param    rowSize    记录每页的长度
     * @param    startRow  查询以该记录开始,已重载该方法
     * @param customTable 定制的查询条件
     *
     */
    public List findCustomTableWithPage(int rowSize,int startRow, CustomTable customTable){
        log.info("DAO开始分页查询列定制列表，查询起点：" + startRow + "   查询行数：" + rowSize);
        Session session = super.getSession();
        List returnValue = new ArrayList();
        // getWhere ignores its argument, so this overload returns the same rows as the
        // two-argument version, but without the tableName ordering.
        String query = " from " + getModelClass().getName() + " as a" + getWhere(customTable);
        Query q = session.createQuery(query);
        q.setFirstResult(startRow);
        q.setMaxResults(rowSize);
        returnValue = q.list();
        log.info("DAO分页查询结束，结果集行数："+returnValue.size());
        return returnValue;
    }


    /**
     * 带过滤值和排序值的的分页查询列定制列表
     *
     * @param    rowSize    记录每页的长度
     * @param    startRow  查询以该记录开始
     * @param    sortValueMap  记录排序属性和排序值的Map对象
     * @param    filterPropertyMap 记录过滤属性和过滤值的Map对象
     */
    public List findCustomTableWithPage(int rowSize,int startRow,Map sortValueMap,Map filterPropertyMap){

        log.info("DAO开始分页查询列定制列表，查询起点：" + startRow + "   查询行数：" + rowSize);
        Session session = super.getSession();
        List returnValue = new ArrayList();

        //拼装where 语句
        StringBuffer bufSql = new StringBuffer();
        // buildWhere fills this map with the named parameters that its WHERE text refers to; they
        // must be bound by setParameters before list() runs, or the query will have unbound
        // parameters.
        Map params = new HashMap();
        String whereHSql = buildWhere(filterPropertyMap, params);
        bufSql.append(" FROM ").append(getModelClass().getName()).append(" ");
        bufSql.append(whereHSql);

        if(sortValueMap != null && !sortValueMap.isEmpty()){
            // Runs only when a sort map is given; with no sort map the page comes back in whatever
            // order the database returns, and the same startRow may cover different rows on
            // different calls.
            bufSql.append(ECSideUtils.getDefaultSortSQL(sortValueMap));
        }
        //查询
        Query q = session.createQuery(bufSql.toString());
        // Binding happens after createQuery because the parameter names exist only once the HQL
        // has been parsed.
        setParameters(q, params);
        q.setFirstResult(startRow);
        q.setMaxResults(rowSize);
        returnValue = q.list();

        log.info("DAO分页查询结束，结果集行数："+returnValue.size());
        return returnValue;
    }

    /**
     * 按id查询列定制列表
     *
     * @param    id    要查询的记录id
     *
     */
    public CustomTable getCustomTableById(String id){
        CustomTable customTable = (CustomTable) super.doFindObjectById(id);
        log.info("DAO按id查询列定制列表结束id为："+id);
        return customTable;
    }


    /**
     * 只过滤逻辑删除的记录，customTable 暂不参与条件拼装
     */
    public String getWhere(CustomTable customTable){
        return " where logicDeleted = 'N' ";
    }


    public String getWhere(Map filterPropertyMap){
        StringBuffer whereHsql = new StringBuffer(" WHERE logicDeleted = 'N' ");
        if(filterPropertyMap != null && !filterPropertyMap.isEmpty()){
            String filterProperty = "";
            String filterValue = "";

            //表代码
            filterProperty = "tableCode";
            filterValue = (String) filterPropertyMap.get(filterProperty);
            if(filterValue != null){
                whereHsql.append(" AND ").
                append(filterProperty).append(" = '").append(StringEscapeUtils.escapeSql(filterValue)).append("' ");
            }

        }
        return whereHsql.toString();
    }
    /**
     * 查询列定制列表总行数
     *
     * @return 返回结果集行数
     *
     */
    public int getCustomTableRows(){
        // Counts the same rows that the two-argument findCustomTableWithPage pages through, so the
        // two can be used together to compute a page count.
        String sql = "select count(*) from " + getModelClass().getName() + " as a where logicDeleted = 'N' ";
        Session session = super.getSession();
        Query query =null;
        List l = null;
        int returnValue = 0;
        query = session.createQuery(sql);
        l = query.list();
        if(l != null && !l.isEmpty()){
            // The count comes back as a Number, whose exact type depends on the Hibernate dialect;
            // casting to Number covers either Long or Integer, and intValue narrows it to int.
            returnValue = ((Number) l.get(0)).intValue();
        }
        log.info("DAO查询列定制列表总行数结束，记录数为："+returnValue);
        return returnValue;
    }

    /**
     * 带查询条件查询列定制列表总行数
     *
     * @param    filterPropertyMap  过滤属性、过滤值 Map
     *
     * @return 返回结果集行数
     */
    public int getCustomTableRows(Map filterPropertyMap){

        Map params = new HashMap();
        // Uses the same buildWhere as the four-argument findCustomTableWithPage, so when both get
        // the same filter map the count matches the rows being paged.
        String sql = "select count(*) from " + getModelClass().getName() +
             " as a " + buildWhere(filterPropertyMap, params);
        Session session = super.getSession();
        Query query =null;
        List l = null;
        int returnValue = 0;
        query = session.createQuery(sql);
        // Without this binding, a tableCode filter would leave :tableCode unset and the query
        // would fail.
        setParameters(query, params);
        l = query.list();
        if(l != null && !l.isEmpty()){
            returnValue = ((Number) l.get(0)).intValue();
        }
        log.info("DAO查询列定制列表总行数结束，记录数为："+returnValue);
        return returnValue;
    }

    /**
     * 带查询条件查询列定制列表总行数
     *
     * @param customTable 定制的查询条件
     *
     * @return 返回结果集行数
     *
     */
    public int getCustomTableRows(CustomTable customTable){
        // getWhere ignores customTable, so this count is always the number of tables that are not
        // logically deleted.
        String sql = "select count(*) from " + getModelClass().getName() +
             " as a " + getWhere(customTable);
        Session session = super.getSession();
        Query query =null;
        List l = null;
        int returnValue = 0;
        query = session.createQuery(sql);
        l = query.list();
        if(l != null && !l.isEmpty()){
            returnValue = ((Number) l.get(0)).intValue();
        }
        log.info("DAO查询列定制列表总行数结束，记录数为："+returnValue);
        return returnValue;
    }


     /**
     * 查询所有列定制列表
     *
     * @return 返回结果集List
     *
     */
    public List qryAllCustomTable(){
        // Passing null works because getWhere never reads its argument, so the result is every
        // table whose logicDeleted is 'N'.
        List list = qryCustomTablesByExample(null);
        log.info("DAO查询列定制列表所有记录结束：记录数："+list.size());
        return list;
    }


    /**
     * 查询指定表代码下自动合计的数字类型列
     *
     * @param tableCode 表代码
     * @return 返回结果集List
     *
     */
    public List getCustomTableColumns(String tableCode){
      Session session =super.getSession();
      StringBuffer buff=new StringBuffer();
      buff.append(" from "+CustomTableColumn.class.getName()+" as a ");
      // The table code is bound as a named parameter, but the fixed literals on the next lines are
      // written straight into the HQL.
      buff.append(" where a.parentTable.tableCode = :tableCode");
      // Only columns whose allTotalType is 'auto' and whose columnDataType is 'number' are
      // returned, and only when their parent table is not logically deleted.
      buff.append(" and a.allTotalType = '").append("auto").append("'");
      buff.append(" and a.columnDataType = '").append("number").append("'");
      buff.append(" and a.parentTable.logicDeleted = 'N' ");
      Query query=session.createQuery(buff.toString());
      query.setString("tableCode", tableCode);
      List  results=query.list();
      log.info("DAO查询列定制列表所有记录结束：记录数："+results.size());
      return results;
    }


    /**
     * 带查询条件查询所有列定制列表
     *
     * @return 返回结果集List
     *
     */
    public List qryCustomTablesByExample(CustomTable customTable){
      Session session = super.getSession();
      String sql = " from " + getModelClass().getName() + " as a "+getWhere(customTable);
      Query query =session.createQuery(sql);
      List  results=query.list();
      log.info("DAO查询列定制列表所有记录结束：记录数："+results.size());
      return results;
    }

    /**
    * 保存列定制信息
    *
    * @param customTable 要保存的列定制信息
    *
    */
    public void addCustomTable(CustomTable customTable){
        super.doCreateObject(customTable);
        log.info("DAO保存列定制列表信息成功，id:"+customTable.getResourceId());
     }


    /**
    * 更新列定制信息
    *
    * @param customTable 要更新的列定制信息
    *
    */
    public void modCustomTable(CustomTable customTable){
        super.doUpdateObject(customTable);
        log.info("DAO更新列定制列表信息成功,id:"+customTable.getResourceId());
    }

    /**
     * 删除子表信息
     *
     * @param    id  子表明细id
     */
      public void delChildCustomTableDetail(String id){
        log.info("DAO开始子表明细信息："+id);
        // Bulk HQL delete by primary key; it goes straight to the database without loading the
        // entity, so no entity-level cascades or interceptors run.
        String sql="delete CustomTableColumn  where resourceid=:resourceid";
        Session session=super.getSession();
        // executeUpdate returns the number of rows removed, so 0 means no column had that
        // resourceid; that case is only logged and no exception is thrown.
        int i=session.createQuery(sql).setString("resourceid", id).executeUpdate();
        if(i>0){
            log.info("DAO子表明细信息成功!");
        }else {
            log.info("DAO子表明细信息失败!");
        }

      }

    /**
     * 按表代码查询列定制信息
     *
     * @param    tableCode    表代码
     * @return 未找到时返回null
     *
     */
    public CustomTable getCustomTableByTableCode(String tableCode){
        Session session = super.getSession();
        String sql = " from " + getModelClass().getName() + " as a "+
            "where a.tableCode = :tableCode and a.logicDeleted = 'N' ";
        Query query =session.createQuery(sql);
        query.setString("tableCode", tableCode);
        List  results=query.list();
        log.info("DAO查询列定制列表所有记录结束：记录数："+results.size());
        // When more than one live table has the same tableCode, only the first row in database
        // order is returned, because the query has no ORDER BY.
        if(results != null && results.size() > 0){
            return (CustomTable)results.get(0);
        }else {
            return null;
        }
    }

    /**
     * 定制列表列明细的分页查询
     *
     * @param    rowSize    记录每页的长度
     * @param    startRow  查询以该记录开始
     * @param    sortValueMap  记录排序属性和排序值的Map对象
     * @param    filterPropertyMap 记录过滤属性和过滤值的Map对象
     */
    public List findCustomTableColumnWithPage(int rowSize, int startRow, Map sortValueMap, Map filterPropertyMap) {
        log.info("DAO开始分页查询列定制列表，查询起点：" + startRow + "   查询行数：" + rowSize);
        Session session = super.getSession();
        List returnValue = new ArrayList();

        //拼装where 语句
        StringBuffer bufSql = new StringBuffer();
        Map params = new HashMap();
        // The child filters go through the parent association, so columns whose parent table is
        // logically deleted never appear.
        String whereHSql = buildChildWhere(filterPropertyMap, params);
        bufSql.append(" FROM ").append("CustomTableColumn").append(" as a ");
        bufSql.append(whereHSql);
        if (sortValueMap != null && !sortValueMap.isEmpty()) {
            bufSql.append(ECSideUtils.getDefaultSortSQL(sortValueMap));
            // The comma continues the ordering list that getDefaultSortSQL ends with, so rows with
            // equal sort values fall back to showOrder.
            bufSql.append(" , showOrder ");
        } else {
            // With no sort map the page is ordered by showOrder alone.
            bufSql.append(" order by showOrder ");
        }
        //查询
        Query q = session.createQuery(bufSql.toString());
        setParameters(q, params);
        q.setFirstResult(startRow);
        q.setMaxResults(rowSize);
        returnValue = q.list();

        log.info("DAO分页查询结束，结果集行数：" + returnValue.size());
        return returnValue;
    }
    /**
     * 带查询条件查询定制列表明细总行数
     *
     * @param    filterPropertyMap  过滤属性、过滤值 Map
     *
     * @return 返回结果集行数
     */
    public int getCustomTableColumnRows(Map filterPropertyMap) {

        Map params = new HashMap();
        // Shares buildChildWhere with findCustomTableColumnWithPage, so the total agrees with the
        // pages that the same filter map produces.
        String sql = "select count(*) from " + "CustomTableColumn" +
                " as a " + buildChildWhere(filterPropertyMap, params);
        Session session = super.getSession();
        Query query = null;
        List l = null;
        int returnValue = 0;
        query = session.createQuery(sql);
        setParameters(query, params);
        l = query.list();
        if (l != null && !l.isEmpty()) {
            returnValue = ((Number) l.get(0)).intValue();
        }
        log.info("DAO查询列定制列表总行数结束，记录数为：" + returnValue);
        return returnValue;
    }

    /**
     * 获得定制列表明细的查询语句
     *
     * @param    filterPropertyMap 记录过滤属性和过滤值的Map对象
     *
     * @return 返回生成的查询语句
     */
    public String getChildWhere(Map filterPropertyMap) {
    	// Builds the same conditions as buildChildWhere, but writes each value into the text as a
    	// quoted literal escaped by escapeSql rather than binding it.
    	StringBuffer whereHsql = new StringBuffer(" WHERE a.parentTable.logicDeleted = 'N' ");
        if (filterPropertyMap != null && !filterPropertyMap.isEmpty()) {
            String filterProperty = "";
            String filterValue = "";

            //表代码
            filterProperty = "tableCode";
            filterValue = (String) filterPropertyMap.get(filterProperty);
            if (filterValue != null) {
                whereHsql.append(" AND ").append("a.parentTable." + filterProperty)
                        .append(" = '").append(StringEscapeUtils.escapeSql(filterValue)).append("' ");
            }
            //字段代码
            filterProperty = "columnCode";
            filterValue = (String) filterPropertyMap.get(filterProperty);
            if (filterValue != null) {
                // The value is wrapped in %, so a columnCode filter of "ab" matches a code such as
                // "xaby".
                whereHsql.append(" AND ").append("a." + filterProperty)
                        .append(" like '%").append(StringEscapeUtils.escapeSql(filterValue)).append("%' ");
            }
            //字段名
            filterProperty = "columnName";
            filterValue = (String) filterPropertyMap.get(filterProperty);
            if (filterValue != null) {
                whereHsql.append(" AND ").append("a." + filterProperty)
                        .append(" like '%").append(StringEscapeUtils.escapeSql(filterValue)).append("%' ");
            }
            //支持类型
            filterProperty = "supportType";
            filterValue = (String) filterPropertyMap.get(filterProperty);
            if (filterValue != null)
            {
                // For a filter "x" this produces ( a.supportType = 'x' or a.supportType = 'all' ),
                // so columns marked 'all' also match any specific type.
                whereHsql.append(" AND ( ").append("a." + filterProperty)
                        .append(" = '").append(StringEscapeUtils.escapeSql(filterValue)).append("' ");
                //查询支持类型为：所有
                if (!"all".equals(filterValue)) {
                    // When the filter is itself "all", the extra OR is skipped because the
                    // equality test already covers it.
                    whereHsql.append(" or ").append("a." + filterProperty)
                        .append(" = 'all' ");
                }
                whereHsql.append(" ) ");
            }
            //已选择的字段编码，以逗号分隔
            filterProperty = "selectedColumnCodes";
            filterValue = (String) filterPropertyMap.get(filterProperty);
            // An empty string is skipped, so a "not in ()" clause is never built.
            if (filterValue != null && filterValue.length() > 0) {
                String[] filterValues = filterValue.split(",");
                StringBuffer tempStrB = new StringBuffer();
                for (int i = 0; i < filterValues.length; i++) {
                    tempStrB.append("'").append(StringEscapeUtils.escapeSql(filterValues[i])).append("',");
                }
                // Removes the trailing comma left by the loop: "A,B" becomes "'A','B'," and then
                // "'A','B'".
                String tempStr = tempStrB.substring(0,tempStrB.length()-1);
                whereHsql.append(" AND  a.columnCode " + " not in (" + tempStr + ") ");
            }
        }
        return whereHsql.toString();
    }

    /**
     * Used by the CustomTable page and count queries; each condition it adds to the text gets a
     * matching entry in params, and that entry must then be bound with setParameters.
     */
    private String buildWhere(Map filterPropertyMap, Map params) {
        StringBuffer whereHsql = new StringBuffer(" WHERE logicDeleted = 'N' ");
        if (filterPropertyMap != null && !filterPropertyMap.isEmpty()) {
            String filterValue = (String) filterPropertyMap.get("tableCode");
            if (filterValue != null) {
                // Only tableCode is honoured here; any other keys in the map are ignored for
                // CustomTable queries.
                whereHsql.append(" AND tableCode = :tableCode ");
                params.put("tableCode", filterValue);
            }
        }
        return whereHsql.toString();
    }

    /**
     * Same filter rules as getChildWhere, expressed with named parameters; each key it reads is
     * optional, and a null value leaves that condition out.
     */
    private String buildChildWhere(Map filterPropertyMap, Map params) {
        StringBuffer whereHsql = new StringBuffer(" WHERE a.parentTable.logicDeleted = 'N' ");
        if (filterPropertyMap != null && !filterPropertyMap.isEmpty()) {
            String filterValue = (String) filterPropertyMap.get("tableCode");
            if (filterValue != null) {
                whereHsql.append(" AND a.parentTable.tableCode = :tableCode ");
                params.put("tableCode", filterValue);
            }
            filterValue = (String) filterPropertyMap.get("columnCode");
            if (filterValue != null) {
                whereHsql.append(" AND a.columnCode like :columnCode ");
                // The % wildcards go into the bound value rather than the HQL, so a columnCode of
                // "ab" is bound as "%ab%".
                params.put("columnCode", "%" + filterValue + "%");
            }
            filterValue = (String) filterPropertyMap.get("columnName");
            if (filterValue != null) {
                whereHsql.append(" AND a.columnName like :columnName ");
                params.put("columnName", "%" + filterValue + "%");
            }
            filterValue = (String) filterPropertyMap.get("supportType");
            if (filterValue != null) {
                // If the filter is "x", this produces ( a.supportType = :supportType or
                // a.supportType = 'all' ); for "all", the condition is the single equality.
                whereHsql.append(" AND ( a.supportType = :supportType ");
                if (!"all".equals(filterValue)) {
                    whereHsql.append(" or a.supportType = 'all' ");
                }
                whereHsql.append(" ) ");
                params.put("supportType", filterValue);
            }
            filterValue = (String) filterPropertyMap.get("selectedColumnCodes");
            if (filterValue != null && filterValue.length() > 0) {
                whereHsql.append(" AND  a.columnCode  not in (:selectedColumnCodes) ");
                // Stored as a String[] so that setParameters binds it with setParameterList; "A,B"
                // becomes {"A","B"}, and String.split drops trailing empty pieces, so "A,B," gives
                // the same two codes.
                params.put("selectedColumnCodes", filterValue.split(","));
            }
        }
        return whereHsql.toString();
    }

    /**
     * Because the parameters are named, the order in which the HashMap is iterated does not
     * matter.
     */
    private void setParameters(Query q, Map params) {
        for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            // Array values become list parameters for the IN clause, and any other value is bound
            // as a single parameter.
            if (value instanceof Object[]) {
                q.setParameterList((String) entry.getKey(), (Object[]) value);
            } else {
                q.setParameter((String) entry.getKey(), value);
            }
        }
    }
}
