/*
 * Shared bean for the control name, display name, input type and linked controls of a field or
 * extended function in the authorization XML. It has plain getters and setters with no checks, so
 * every value is null until set and the input type is not validated.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;

/**
 * 权限配置文件(authxml)中字段和扩展功能的公共信息
 */
public class BaseForm implements IBaseForm, Serializable {

	private static final long serialVersionUID = -4214734390745123618L;

	/**
	 * 页面控件名称
	 */
	private String name;

	/**
	 * 显示名称
	 */
	private String alias;

	/**
	 * 输入类型(text、textarea、select、radio、button、link)
	 */
	private String inputType;

	/**
	 * 联动控件，逗号分隔
	 */
	private String extCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public String getExtCode() {
		return extCode;
	}

	/**
	 * Kept as one comma-separated string; splitting it is left to whoever reads it.
	 */
	public void setExtCode(String extCode) {
		this.extCode = extCode;
	}
}
