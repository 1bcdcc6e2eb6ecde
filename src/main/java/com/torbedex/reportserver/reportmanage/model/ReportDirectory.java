package com.torbedex.reportserver.reportmanage.model;

import com.torbedex.bpaf.common.base.BaseModel;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 报表目录
 */
public class ReportDirectory extends BaseModel implements Serializable {

    /**
     * This value only needs to stay fixed so that directories serialized earlier can still be read
     * back; the other report model classes use the same number.
     */
    private static final long serialVersionUID = -6453819668438793303L;

    /* 目录名字 */
    private String entityName;

    /* 创建时间 */
    private Date createDate;

    /* 修改日期 */
    private Date lastmodifyDate;

    /* 描述 */
    private String memo;

    /* 数据源代码 */
    private String directoryDataSourceCode;

    /* 数据源名称 */
    private String dataSourceName;

    /* 索引代码 */
    private String indexCode;

    /* 索引名称 */
    private String indexName;

    /* 子节点目录 */
    private Set directoryChild = new TreeSet();

    /* 报表子节点 */
    private Set reportChild = new HashSet(0);

    /* 父节点 */
    private ReportDirectory parentDirectory;

    /**
     * @return Returns the createDate.
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * @param createDate
     *            The createDate to set.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * @return Returns the dataSourceName.
     */
    public String getDataSourceName() {
        return dataSourceName;
    }

    /**
     * @param dataSourceName
     *            The dataSourceName to set.
     */
    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    /**
     * @return Returns the directoryChild.
     */
    public Set getDirectoryChild() {
        // Returns the live set, not a copy, so changes made through it change this directory's
        // children. It starts as a TreeSet with natural ordering, so anything added must be
        // comparable with the other entries or add throws ClassCastException.
        return directoryChild;
    }

    /**
     * @param directoryChild
     *            The directoryChild to set.
     */
    public void setDirectoryChild(Set directoryChild) {
        // Replaces the set itself, so child ordering then follows whatever set is passed in. A
        // null argument is stored as is and returned by later getDirectoryChild calls.
        this.directoryChild = directoryChild;
    }

    /**
     * @return Returns the directoryDataSourceCode.
     */
    public String getDirectoryDataSourceCode() {
        return directoryDataSourceCode;
    }

    /**
     * @param directoryDataSourceCode
     *            The directoryDataSourceCode to set.
     */
    public void setDirectoryDataSourceCode(String directoryDataSourceCode) {
        // A null or empty code here means the directory takes its data source from the nearest
        // ancestor that has one; see getDataSourceByReportId.
        this.directoryDataSourceCode = directoryDataSourceCode;
    }

    /**
     * @return Returns the entityName.
     */
    public String getEntityName() {
        return entityName;
    }

    /**
     * @param entityName
     *            The entityName to set.
     */
    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * @return Returns the indexCode.
     */
    public String getIndexCode() {
        return indexCode;
    }

    /**
     * @param indexCode
     *            The indexCode to set.
     */
    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }

    /**
     * @return Returns the indexName.
     */
    public String getIndexName() {
        return indexName;
    }

    /**
     * @param indexName
     *            The indexName to set.
     */
    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    /**
     * @return Returns the lastmodifyDate.
     */
    public Date getLastmodifyDate() {
        return lastmodifyDate;
    }

    /**
     * @param lastmodifyDate
     *            The lastmodifyDate to set.
     */
    public void setLastmodifyDate(Date lastmodifyDate) {
        this.lastmodifyDate = lastmodifyDate;
    }

    /**
     * @return Returns the memo.
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @param memo
     *            The memo to set.
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * @return Returns the reportChild.
     */
    public Set getReportChild() {
        // Returns the live set; it starts as an empty HashSet, so report children have no defined
        // iteration order.
        return reportChild;
    }

    /**
     * @param reportChild
     *            The reportChild to set.
     */
    public void setReportChild(Set reportChild) {
        this.reportChild = reportChild;
    }

    /**
     * @return Returns the parentDirectory.
     */
    public ReportDirectory getParentDirectory() {
        // Null for a top directory. ReportManageServiceImpl walks this link upward to build paths
        // and to find an inherited data source, so the chain must end and must not form a cycle.
        return parentDirectory;
    }

    /**
     * @param parentDirectory
     *            The parentDirectory to set.
     */
    public void setParentDirectory(ReportDirectory parentDirectory) {
        this.parentDirectory = parentDirectory;
    }

}
