package com.torbedex.components.customtable.SSHConfig.web.form;

import java.util.Set;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * Struts form bean for a custom table definition. Its properties mirror CustomTable with the same
 * types, so PropertyUtils.copyProperties works in both directions. hbmFile takes the uploaded hbm.xml
 * file of parseTableColumn (Struts fills only upload fields the form has a property for).
 */
public class CustomTableForm extends ActionForm {
	private String resourceId;
	private String tableName;
	private String tableCode;
	private String linkUrl;
	private String linkTarget;
	private String parameters;
	private String logicDeleted;
	private String remark;
	private Set customTableColumns;
	private FormFile hbmFile;

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkTarget() {
		return linkTarget;
	}

	public void setLinkTarget(String linkTarget) {
		this.linkTarget = linkTarget;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getLogicDeleted() {
		return logicDeleted;
	}

	public void setLogicDeleted(String logicDeleted) {
		this.logicDeleted = logicDeleted;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Set getCustomTableColumns() {
		return customTableColumns;
	}

	public void setCustomTableColumns(Set customTableColumns) {
		this.customTableColumns = customTableColumns;
	}

	public FormFile getHbmFile() {
		return hbmFile;
	}

	public void setHbmFile(FormFile hbmFile) {
		this.hbmFile = hbmFile;
	}
}
