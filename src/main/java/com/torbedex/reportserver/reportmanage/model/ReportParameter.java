package com.torbedex.reportserver.reportmanage.model;

import com.torbedex.bpaf.common.base.BaseModel;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ReportParameter extends BaseModel implements Serializable {

    /**
     * This value must stay fixed so that parameters serialized earlier can still be read back.
     */
    private static final long serialVersionUID = -6453819668438793303L;

    /* 参数名称 */
    private String parameter;

    /* 参数注释 */
    private String memo;

    /* 参数类型 */
    private String parameterType;

    /* 页面显示字段 */
    private String showView;

    /* 是否隐藏 */
    private String isHide;

    /* 是否可见 */
    private String isInner;

    /* 是否允许NULL */
    private String isNulls;

    /* 是否允许空格 */
    private String isBlank;

    /* 元素控件类型 */
    private String controlType;

    /* 是否使用SQL */
    private String isSql;

    /* 参数SQL */
    private String sqlString;
    
    /*SQL提交的Key值*/
    private String sqlKeyColumn;
    
    /*SQL提交的value值*/
    private String sqlValueColumn;

    /* 排序 */
    private Integer orders;

    /* 默认值方式 */
    private String defaultType;

    /* 默认值 */
    private String defaultValue;

    /* 报表 */
    private ReportInfo reportInfo;

    /* 参数健值 */
    private Set parameterChild = new HashSet(0);

    /**
     * @return Returns the controlType.
     */
    public String getControlType() {
        return controlType;
    }

    /**
     * @param controlType
     *            The controlType to set.
     */
    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    /**
     * @return Returns the defaultType.
     */
    public String getDefaultType() {
        return defaultType;
    }

    /**
     * @param defaultType
     *            The defaultType to set.
     */
    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }

    /**
     * @return Returns the defaultValue.
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * @param defaultValue
     *            The defaultValue to set.
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * @return Returns the isBlank.
     */
    public String getIsBlank() {
        return isBlank;
    }

    /**
     * @param isBlank
     *            The isBlank to set.
     */
    public void setIsBlank(String isBlank) {
        this.isBlank = isBlank;
    }

    /**
     * @return Returns the isHide.
     */
    public String getIsHide() {
        // The flags are kept as strings and none of their values is checked here, so the callers
        // and the persistence mapping decide which strings count as set.
        return isHide;
    }

    /**
     * @param isHide
     *            The isHide to set.
     */
    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    /**
     * @return Returns the isInner.
     */
    public String getIsInner() {
        return isInner;
    }

    /**
     * @param isInner
     *            The isInner to set.
     */
    public void setIsInner(String isInner) {
        this.isInner = isInner;
    }

    /**
     * @return Returns the isNulls.
     */
    public String getIsNulls() {
        return isNulls;
    }

    /**
     * @param isNulls
     *            The isNulls to set.
     */
    public void setIsNulls(String isNulls) {
        this.isNulls = isNulls;
    }

    /**
     * @return Returns the isSql.
     */
    public String getIsSql() {
        return isSql;
    }

    /**
     * @param isSql
     *            The isSql to set.
     */
    public void setIsSql(String isSql) {
        this.isSql = isSql;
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
     * @return Returns the parameter.
     */
    public String getParameter() {
        return parameter;
    }

    /**
     * @param parameter
     *            The parameter to set.
     */
    public void setParameter(String parameter) {
        // This is a name only; nothing here keeps parameter names unique within a report.
        this.parameter = parameter;
    }

    /**
     * @return Returns the parameterChild.
     */
    public Set getParameterChild() {
        // Returns the live set of ReportParameterDetail entries. createReportParameter adds to it,
        // while modReportParameter swaps in a fresh set before rebuilding, so entries placed here
        // before a modify call are dropped.
        return parameterChild;
    }

    /**
     * @param parameterChild
     *            The parameterChild to set.
     */
    public void setParameterChild(Set parameterChild) {
        // Replaces the set. If null is stored, createReportParameter throws NullPointerException
        // as soon as keys are given, because it adds to this set without a check.
        this.parameterChild = parameterChild;
    }

    /**
     * @return Returns the parameterType.
     */
    public String getParameterType() {
        return parameterType;
    }

    /**
     * @param parameterType
     *            The parameterType to set.
     */
    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }

    /**
     * @return Returns the reportInfo.
     */
    public ReportInfo getReportInfo() {
        // Setting the owning report does not add this parameter to ReportInfo's
        // reportParameterSet; the caller has to keep both sides in step.
        return reportInfo;
    }

    /**
     * @param reportInfo
     *            The reportInfo to set.
     */
    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    /**
     * @return Returns the showView.
     */
    public String getShowView() {
        return showView;
    }

    /**
     * @param showView
     *            The showView to set.
     */
    public void setShowView(String showView) {
        this.showView = showView;
    }

    /**
     * @return Returns the sqlString.
     */
    public String getSqlString() {
        return sqlString;
    }

    /**
     * @param sqlString
     *            The sqlString to set.
     */
    public void setSqlString(String sqlString) {
        this.sqlString = sqlString;
    }

    /**
     * @return Returns the orders.
     */
    public Integer getOrders() {
        // This is an Integer, so it is null until set; code that sorts by it or unboxes it must
        // handle that case.
        return orders;
    }

    /**
     * @param orders
     *            The orders to set.
     */
    public void setOrders(Integer orders) {
        this.orders = orders;
    }

	public String getSqlKeyColumn() {
		return sqlKeyColumn;
	}

	public void setSqlKeyColumn(String sqlKeyColumn) {
		this.sqlKeyColumn = sqlKeyColumn;
	}

	public String getSqlValueColumn() {
		return sqlValueColumn;
	}

	public void setSqlValueColumn(String sqlValueColumn) {
		this.sqlValueColumn = sqlValueColumn;
	}

}
