package com.torbedex.bpaf.dsgn.dao;

import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.TabIndex;
import com.torbedex.bpaf.dsgn.model.Table;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * 动态表单（表单设计）操作接口类
 *
 */
public interface FlexDAO {

	/**
	 * @param tableName 表名称
	 */
	public String getKeyField(String tableName) throws SQLException;
	
	/**
	 * 获取用户表、用户视图
	 * @return List(Table)
	 */
	public List getUserTables() throws SQLException;
	
	/**
	 * 获取表名称按条件
	 * @param condition
	 * @return List(Table)
	 */
	public List getUserTables(String condition) throws SQLException;
	
	/**
	 * 执行数据定义操作ddl语句
	 * @param ddl
	 */
	public void executeDDL(String ddl) throws SQLException;
	
	/**
	 * 添加行
	 * @param table 行上设置表名、主键名、主键值和字段集合（域名、值）
	 * @return String 主键值
	 */
	public String insertRow(Table table) throws SQLException;
	
	/**
	 * 修改行
	 * @param table 由行的表名、主键名、主键值和字段集合来指定行
	 */
	public void updateRowById(Table table) throws SQLException;
	
	/**
	 * 修改记录集
	 * @param table 由表名、修改条件，要修改的字段集合组合
	 */
	public void updateTable(Table table) throws SQLException;
	
	/**
	 * 删除行
	 * @param table 由table中的表名、主键名、主键值选定
	 */
	public void deleteRowsById(Table table) throws SQLException;
	
	/**
	 * 根据ID及表名读出数据行
	 * @param table 由table中的表名、主键名、主键值选定
	 * @return Table
	 */
	public Table findRowById(Table table) throws SQLException;
	
	/**
	 * 执行查询语句返回Table值对象
	 * @param table 要执行的查询语句在Table.QueryStr属性里
	 * @return Table
	 */
	public Table doQuery(Table table) throws SQLException;
	
	/**
	 * 执行查询语句返回Table值对象（分页 ）
	 * @param table 要执行的查询语句在Table.QueryStr属性里
	 * @return Table
	 */
	public Table queryPage(Table table) throws SQLException;
	
	/**
	 * 获取数据库表字段结构
	 * @param tableName 表名（或视图名）
	 */
	public FieldSet getFieldSet(String tableName)  throws SQLException;
	
	/**
	 * 获取数据库表字段结构
	 * @param tableName 表名（或视图名）
	 * @param nopk 0：包含主键；否则不包括主键
	 */
	public FieldSet getFieldSet(String tableName, int nopk)  throws SQLException;
	
	/**
	 * 创建数据表
	 * @param table 创建表的结构
	 */
	public void createTable(Table table)  throws SQLException;
	
	/**
	 * 删除表
	 * @param tableName 表名称
	 */
	public void dropTable(String tableName) throws SQLException;
	
	/**
	 * 修改表名称
	 * @param tableName 所修改的表名称
	 * @param newTableName 新表名称
	 */
	public void renameTable(String tableName, String newTableName) throws SQLException;
	/**
	 * 添加列（字段）
	 * @param field 字段信息（表、列）
	 */
	public void addField(Field field)  throws SQLException;
	
	/**
	 * 删除列
	 * @param field 删除的列
	 */
	public void dropField(Field field)  throws SQLException;
	
	/**
	 * 删除列
	 * @param tableName 表名
	 * @param fieldName 删除的列名称
	 */
	public void dropField(String tableName, String fieldName) throws SQLException;
	
	/**
	 * 修改列
	 * @param srcField 原始列（要修改的列）
	 * @param desField 修改为列（要变成的列）
	 */
	public void alterField(Field srcField, Field desField)  throws SQLException;
	
	/**
	 * 添加新字段（设置字段集合字段）
	 * @param fieldSet 添加的字段集合
	 */
	public void addFields(FieldSet fieldSet) throws SQLException;
	
	/**
	 * 添加主键
	 * @param tableName 表名称
	 * @param fieldName 添加的主键
	 */
	public void setPrimaryKey(String tableName, String fieldName) throws SQLException;
	
	/**
	 * 删除主键
	 * @param tableName 表名称
	 */
	public void deletePrimaryKey(String tableName) throws SQLException;
	
	/**
	 * @param tableName
	 * @return String
	 */
	public String getPrimaryKey(String tableName) throws SQLException;
	
	/**
	 * 执行数据定义语言-查询，当前只处理SELECT初始化
	 * @return ResultSet
	 */
	public ResultSet executeQueryDDL(String ddl) throws SQLException;
	
	/**
	 * @param tableName
	 * @return List <TabIndex>
	 */
	public List getTabIndexs(String tableName) throws SQLException;
	
	/**
	 * Returns the columns of index indexName on tableName as one String.
	 */
	public String getTabIndexColumns(String tableName, String indexName) throws SQLException;
	
	/**
	 * Creates the index that tabIndex describes.
	 */
	public void createTabIndex(TabIndex tabIndex)  throws SQLException;
	
	/**
	 * 删除索引
	 * @param TabIndex tabIndex 要删除索引的TabIndex的indexName属性
	 */
	public void delTabIndex(TabIndex tabIndex)  throws SQLException;
	
	/**
	 * Looks up an index by its table name and index name.
	 */
	public TabIndex findTabIndex(String tableName, String indexName) throws SQLException;
	
	/**
	 * 根据表名在用户表获取表
	 * @param tableName 表名
	 * @return Table
	 */
	public Table findUserTable(String tableName) throws SQLException;
	
	/**
	 * 执行sql，返回查询的第一个字段，类型为String
	 * @param sql
	 * @return String 
	 */
	public String findFieldString(String sql, String defValue) throws SQLException;
	
	/**
	 * 执行sql查询，返回查询的第一个字段，类型为List<String>
	 * @param sql
	 * @param maxCount 最大数量
	 * @return List<String>
	 */
	public List<String> queryFieldsString(String sql, int maxCount) throws SQLException;
	
	/**
	 * 由id获取Blob内容
	 * @param blobId
	 * @return InputStream
	 */
	public InputStream getBlobContent(String blobId) throws SQLException, IOException;
	
	/**
	 * 更新大字段
	 * @param is
	 * @param blobTableName
	 * @param blobFieldName
	 * @param fieldName
	 * @param fieldValue
	 * @return int
	 * @throws SQLException
	 * @throws IOException
	 */
	public int updateBlobContent(InputStream is, String blobTableName, String blobFieldName,
			String fieldName, String fieldValue) throws SQLException, IOException;
	
	/**
	 * 获取字段中文名称
	 * @param tableName
	 * @param name
	 * @return String
	 */
	public String getFieldChName(String tableName, String name) throws SQLException, IOException;
	
	/**
	 * 增加字段注释
	 * @param field
	 */
	public void addFieldComments(Field field) throws SQLException, IOException;
	
	/**
	 * 增加表注释
	 * @param table
	 */
	public void addTableComments(Table table) throws SQLException, IOException;
}
