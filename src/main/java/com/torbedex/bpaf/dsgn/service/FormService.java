package com.torbedex.bpaf.dsgn.service;

import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.TabIndex;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.service.impl.Translator;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Title: 表单服务</p>
 */
public interface FormService {
    /** WEBSERVICE常量 */
    public static final String WEBSERVICE_WFE = "wfe";
    /**
     * These codes share their values with ReportService.WEBSERVICE_WFE and WEBSERVICE_URMS.
     * ReportService does not extend this interface, so the two pairs are separate declarations and
     * must be changed together to stay equal. MapFormService and WebFormService inherit these two
     * constants through FormService.
     */
    public static final String WEBSERVICE_URMS = "urms";

    /**
     * 查询本用户表
     *
     * @return 表列表
     * @exception WebFormException
     */
    public List getUserTables() throws WebFormException;

    /**
     * 获得uid用户的表列表
     *
     * @param uid 数据库连接用户名
     * @return 表列表
     * @throws WebFormException
     */
    public List getUserTables(String uid) throws WebFormException;

    /**
     * 根据参数dsName查询字段集
     *
     * @param dsName 表名
     * @return 返回新构造的FieldSet
     * @exception WebFormException
     */
    public FieldSet getFieldSet(String dsName) throws WebFormException;

    /**
     * 根据参数dsName查询字段集
     *
     * @param dsName 表名
     * @param uid int
     * @return 返回新构造的FieldSet
     * @exception WebFormException
     */
    public FieldSet getFieldSet(String dsName, int uid)throws WebFormException;

    /**
     * 创建表
     *
     * @param table 表对象
     * @exception WebFormException
     */
    public void createTable(Table table) throws WebFormException;

    /**
     * 删除表
     *
     * @param table 表名
     * @exception WebFormException
     */
    public void dropTable(String table) throws WebFormException;

    /**
     * 将表重命名
     *
     * @param oldTableName 需要改名的表名
     * @param newTableName 新的名称
     */
    public void renameTable(String oldTableName,String newTableName)throws WebFormException;

    /**
     * 创建字段
     *
     * @param field 字段对象
     * @exception WebFormException
     */
    public void addField(Field field) throws WebFormException;

    /**
     * 删除字段
     *
     * @param field 字段对象
     * @exception WebFormException
     */
    public void dropField(Field field)throws WebFormException;

    /**
     * 删除字段
     *
     * @param tableName 表名
     * @param fieldName 字段名
     * @exception WebFormException
     */
    public void dropField(String tableName, String fieldName)throws WebFormException;

    /**
     * 修改字段
     *
     * @param oldField 原字段
     * @param newField 新字段
     * @exception WebFormException
     */
    public void alterField(Field oldField, Field newField)throws WebFormException;

    /**
     * 根据table对象查询
     *
     * @param table 表对象
     * @return Table
     * @exception WebFormException
     */
    public Table doQuery(Table table) throws WebFormException;

    /**
     * 根据table对象查询
     *
     * @param table 表对象
     * @return String
     * @exception WebFormException
     */
    public String queryTablex(Table table) throws WebFormException;

    /**
     * 根据table对象分页查询
     *
     * @param table 表对象
     * @return String
     * @exception WebFormException
     */
    public String queryPagex(Table table) throws WebFormException;


    /**
     * 根据table对象查询
     *
     * @param table 表对象
     * @return String
     * @exception WebFormException
     */
    public String queryTablej(Table table) throws WebFormException;


    /**
     * 根据table对象分页查询并转成json
     *
     * @param table 表对象
     * @return String (json)
     * @exception WebFormException
     */
    public String queryPageJson(Table table) throws WebFormException;

    /**
     * 根据table对象查询并转成json
     *
     * @param table 表对象
     * @return String (json)
     * @exception WebFormException
     */
    public String queryTableJson(Table table) throws WebFormException;

    /**
     * 包括分页输出
     *
     * @param table 表对象
     * @return String
     * @exception WebFormException
     */
    public String queryPagej(Table table) throws WebFormException;

    /**
     * 根据主键查询
     *
     * @param table 表对象
     * @return Table
     * @exception WebFormException
     */
    public Table findRowById(Table table) throws WebFormException;

    /**
     * 分页查询数据
     *
     * @param table 表对象
     * @return Table
     * @exception WebFormException
     */
    public Table queryPage(Table table) throws WebFormException;

    /**
     * 将xml字符串转成json对象的字符串
     *
     * @param xmlStr String
     * @return JsonObject string
     * @throws WebFormException
     */
    public String trans2Json(String xmlStr)throws WebFormException;


    /**
     * 根据主键删除数据
     *
     * @param table 表对象
     * @exception WebFormException
     */
    public void deleteRowsById(Table table) throws WebFormException;

    /**
     * 插入数据
     *
     * @param table 表对象
     * @return String
     * @exception WebFormException
     */
    public String insertRow(Table table) throws WebFormException;

    /**
     * 根据主键更新数据
     *
     * @param table 表对象
     * @exception WebFormException
     */
    public void updateRowById(Table table) throws WebFormException;

    /**
     * 同时更新若干数据表的内容
     *
     * @param tables
     * @throws WebFormException
     */
    public void updateTables(Table[] tables) throws WebFormException;

    /**
     * 调用webservice
     *
     * @param code
     * @param operation
     * @param paramizer
     * @return
     * @throws WebFormException
     */
    public String doWebService(String code,String operation,Object[] paramizer)throws WebFormException;

    /**
     * 获取主键
     *
     * @param tableName 表名
     * @throws WebFormException
     * @return String 主键字段
     */
    public String getPrimaryKey(String tableName) throws WebFormException;

    /**
     * 设置主键
     *
     * @param tableName
     * @param primaryColumnNames "column_name1,column_name2,column_name3 ..."
     * @throws WebFormException
     */
    public void setPrimaryKey(String tableName,String primaryColumnNames) throws WebFormException;

    /**
     * 删除主键
     *
     * @param tableName
     * @throws WebFormException
     */
    public void deletePrimaryKey(String tableName)throws WebFormException;

    /**
     * 获得所有索引
     *
     * @param tableName
     * @throws WebFormException
     * @return List<TabIndex>
     */
    public List getTabIndexs(String tableName) throws WebFormException;

    /**
     * 取得索引字段
     *
     * @param tableName
     * @param indexName
     * @return 索引字段
     */
    public String getTabIndexColumns(String tableName, String indexName) throws WebFormException;

    /**
     * 获取索引
     *
     * @param tableName 表名
     * @param indexName 索引名
     * @return TabIndex
     */
    public TabIndex findTabIndex(String tableName, String indexName) throws WebFormException;

    /**
     * 创建索引
     *
     * @param tabIndex
     */
    public void createTabIndex(TabIndex tabIndex )throws WebFormException;

    /**
     * 删除索引
     *
     * @param tabIndex
     * @throws WebFormException
     */
    public void delTabIndex(TabIndex tabIndex) throws WebFormException;

    /**
     * 获得用户表
     *
     * @param seqNum 序号
     * @return 表
     */
    public Table findUserTable(String seqNum) throws WebFormException;

    /**
     * 将Table转成json
     *
     * @param table Table
     * @throws SQLException
     * @return String json
     */
    public String table2Json(Table table)throws SQLException;

    /**
     * 将Table转成xml
     *
     * @param table Table
     * @throws SQLException
     * @return String xml
     */
    public String table2Xml(Table table)throws SQLException;


    /**
     * 将Table转成Map
     */
    public HashMap table2Map(Table table)throws SQLException;


    /**
     * 取得blob内容
     *
     * @param recId
     * @return
     * @throws SQLException
     */
    public InputStream getBlobContent(String recId) throws SQLException,IOException;

    /**
     * 取得blob的字符串内容
     *
     * @param recId
     * @return String
     * @exception SQLException
     * @exception IOException
     */
    public String getBlobString(String recId)throws SQLException,IOException;


    /**
     * 更新blob内容
     *
     * @param in InputStream
     * @param param 参数
     * @param key 主键key
     * @param formCode 表单编码
     * @param tag 标记
     * @return numOfModifiedRow
     */
    public int updateBlobContent(InputStream in, String param,String key,String formCode,String tag)throws SQLException,IOException;

    /**
     * 直接执行ddl语句
     *
     * @param ddl ddl语句
     * @throws SQLException
     */
    public void executeDDL(String ddl)throws SQLException;
    /**
     * 增加table的注释
     * @param table 表对象
     */
    public void addTableComments(Table table)throws SQLException;

    /**
     * 给字段添加注释
     * @param field Field
     */
    public void addFieldComments(Field field)throws SQLException;
    /**
     * 删除bpaf_wf信息
     *
     * @param formCode
     * @throws WebFormException
     */
    public void destroyWfInfo(String formCode) throws WebFormException;

    /**
     * 获取数据库相关的Translator
     *
     * @param dbType
     * @return
     * @throws WebFormException
     */
    public Translator getTranslator(String dbType)throws WebFormException;

    /**
     * 获得表的建表ddl语句
     *
     * @param tableName
     * @param dbType
     * @return
     * @throws WebFormException
     */
    public String getBpafDDL(String tableName, String dbType)throws WebFormException;

}
