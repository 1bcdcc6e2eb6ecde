/*
 * Holds the settings of one table view as a Struts ActionForm bean: its name, code, type, the
 * table code it reads from, layout values, toolbar and export options, paging size and a set of
 * view columns. The two convenience constructors store the table name in tableCode. Every other
 * field is set only through its setter. The numeric settings are boxed Integers, so each one is
 * null until it is assigned.
 */
package com.torbedex.components.customtable.SSHConfig.web.form;

import java.util.Set;

import org.apache.struts.action.ActionForm;

public class CustomTableViewForm extends ActionForm {
    private String resourceId;
    private String viewName;
    private String viewCode;
    private String viewType;
    /**
     * Filled from arguments named tableName in both constructors and in setTableCode, so "table
     * name" and "table code" refer to this one field within this class.
     */
    private String tableCode;
    private String widthUnits;
    private String alignment;
    private String showPrint;
    private String toolbarLocation;
    private String exportFile;
    private String userId;
    private String remark;
    /**
     * These four are Integer rather than int, so an unset value is null, and unboxing one without
     * a null check throws NullPointerException.
     */
    private Integer listOrder;
    private Integer tableWidth;
    private Integer tableHeight;
    private Integer pageSize;
    
    /**
     * The Set is raw-typed, so the element type is not checked at compile time, and the setter
     * stores the caller's Set reference as it is.
     */
    private Set customTableViewColumns;
    
    public CustomTableViewForm() { }
    /**
     * Sets only four fields, and the tableName argument goes into tableCode; every layout, export
     * and numeric field stays null.
     */
    public CustomTableViewForm(String viewName, String viewType, String tableName, String userId) { 
        this.viewName = viewName;
        this.viewType = viewType;
        this.tableCode = tableName;
        this.userId = userId;
    }
    /**
     * Same as the four-argument constructor, plus remark.
     */
    public CustomTableViewForm(String viewName, String viewType, String tableName, String userId, String remark) { 
        this.viewName = viewName;
        this.viewType = viewType;
        this.tableCode = tableName;
        this.userId = userId;
        this.remark = remark;
    }
    
    public String getResourceId() {
        return resourceId;
    }
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
    public String getViewName() {
        return viewName;
    }
    public void setViewName(String viewName) {
        this.viewName = viewName;
    }
    public String getViewType() {
        return viewType;
    }
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
    public String getTableCode() {
        return tableCode;
    }
    public void setTableCode(String tableName) {
        this.tableCode = tableName;
    }
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public Set getCustomTableViewColumns() {
        return customTableViewColumns;
    }
    public void setCustomTableViewColumns(Set customTableViewColumns) {
        this.customTableViewColumns = customTableViewColumns;
    }
    public String getViewCode() {
        return viewCode;
    }
    public void setViewCode(String viewCode) {
        this.viewCode = viewCode;
    }
    public String getWidthUnits() {
        return widthUnits;
    }
    public void setWidthUnits(String widthUnits) {
        this.widthUnits = widthUnits;
    }
    public String getExportFile() {
        return exportFile;
    }
    public void setExportFile(String exportFile) {
        this.exportFile = exportFile;
    }
    public String getShowPrint() {
        return showPrint;
    }
    public void setShowPrint(String showPrint) {
        this.showPrint = showPrint;
    }
    public String getToolbarLocation() {
        return toolbarLocation;
    }
    public void setToolbarLocation(String toolbarLocation) {
        this.toolbarLocation = toolbarLocation;
    }
    /**
     * This lower-case pair and getListOrder/setListOrder further down both read and write the same
     * listOrder field, so a value set through either pair is returned by both getters.
     */
    public Integer getlistOrder() {
        return listOrder;
    }
    public void setlistOrder(Integer listOrder) {
        this.listOrder = listOrder;
    }
    public String getAlignment() {
        return alignment;
    }
    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }
	public Integer getListOrder() {
		return listOrder;
	}
	public void setListOrder(Integer listOrder) {
		this.listOrder = listOrder;
	}
	public Integer getTableWidth() {
		return tableWidth;
	}
	public void setTableWidth(Integer tableWidth) {
		this.tableWidth = tableWidth;
	}
	public Integer getTableHeight() {
		return tableHeight;
	}
	public void setTableHeight(Integer tableHeight) {
		this.tableHeight = tableHeight;
	}
	public Integer getPageSize() {
		return pageSize;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
