package com.torbedex.reportserver.reportmanage.model;

import com.torbedex.bpaf.common.base.BaseModel;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class ReportInfo extends BaseModel implements Serializable {

    /**
     * This value must stay fixed so that reports serialized earlier can still be read back.
     */
    private static final long serialVersionUID = -6453819668438793303L;

    /* 报表名 */
    private String reportName;

    /* 报表数据源代码 */
    private String reportDataSourceCode;

    /* 所属文件夹代码 */
    private String directoryCode;

    /* 数据源名称 */
    private String dataSourceName;

    /* 最后修改日期 */
    private Date lastmodifyDate;

    /* 描述 */
    private String memo;

    /* 报表参数子节点 */
    private Set reportParameterSet = new TreeSet();

    /* 报表附件子节点 */
    private Set attachChild = new HashSet(0);

    /* 报表地址 */
    private String reporturl;

    /* 查看详情报表地址 */
    private String reportShowUrl;

    /**
     * @return Returns the reportShowUrl.
     */
    public String getReportShowUrl() {
        return reportShowUrl;
    }

    /**
     * @param reportShowUrl
     *            The reportShowUrl to set.
     */
    public void setReportShowUrl(String reportShowUrl) {
        this.reportShowUrl = reportShowUrl;
    }

    /**
     * @return Returns the reporturl.
     */
    public String getReporturl() {
        return reporturl;
    }

    /**
     * @param reporturl
     *            The reporturl to set.
     */
    public void setReporturl(String reporturl) {
        this.reporturl = reporturl;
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
     * @return Returns the reportDataSourceCode.
     */
    public String getReportDataSourceCode() {
        // When this is null or empty, getDataSourceByReportId uses the data source of the
        // directory named by directoryCode or of its nearest ancestor that has one.
        return reportDataSourceCode;
    }

    /**
     * @param reportDataSourceCode
     *            The reportDataSourceCode to set.
     */
    public void setReportDataSourceCode(String reportDataSourceCode) {
        this.reportDataSourceCode = reportDataSourceCode;
    }

    /**
     * @return Returns the reportName.
     */
    public String getReportName() {
        return reportName;
    }

    /**
     * @param reportName
     *            The reportName to set.
     */
    public void setReportName(String reportName) {
        this.reportName = reportName;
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
     * @return Returns the attachChild.
     */
    public Set getAttachChild() {
        // Returns the live set of attachments. ReportManageServiceImpl.modReportInfo deletes the
        // attachments stored under this report's id before saving it.
        return attachChild;
    }

    /**
     * @param attachChild
     *            The attachChild to set.
     */
    public void setAttachChild(Set attachChild) {
        this.attachChild = attachChild;
    }

    /**
     * @return Returns the reportParameterSet.
     */
    public Set getReportParameterSet() {
        // Returns the live set. It starts as a TreeSet with natural ordering, so added parameters
        // must be mutually comparable or add throws ClassCastException.
        return reportParameterSet;
    }

    /**
     * @param reportParameterSet
     *            The reportParameterSet to set.
     */
    public void setReportParameterSet(Set reportParameterSet) {
        this.reportParameterSet = reportParameterSet;
    }

    /**
     * @return Returns the directoryCode.
     */
    public String getDirectoryCode() {
        // This is the resource id of the owning ReportDirectory. getDataSourceByReportId looks the
        // directory up by this value, so it must name an existing directory whenever the report
        // has no data source code of its own.
        return directoryCode;
    }

    /**
     * @param directoryCode
     *            The directoryCode to set.
     */
    public void setDirectoryCode(String directoryCode) {
        this.directoryCode = directoryCode;
    }

}
