/*
 * Holds an expression's id, name, imports, content, memo, deleted flag, system code and
 * application type for a Struts form. Each field sits behind a getter and setter that reads or
 * writes only that field. Unlike the other forms here, isdeleted has no default, so every field
 * starts null.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

public class WfExpressionForm extends BaseStrutsForm {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 表达式Id
	 */
	private String expressionid;
	
	/**
	 * 表达式名字
	 */
	private String expressionname;
	
	/**
	 * 引入包
	 */
	private String importpackage;
	
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 备注
	 */
	private String memo;
	/**
	 * 是否删除
	 */
	private String isdeleted;
	
	/**
	 * 系统代码
	 */
	private String syscodeid;
	
	/**
	 * 应用类型
	 */
	private String apptypeid;
	
	public String getApptypeid() {
		return apptypeid;
	}
	public void setApptypeid(String apptypeid) {
		this.apptypeid = apptypeid;
	}
	public String getSyscodeid() {
		return syscodeid;
	}
	public void setSyscodeid(String syscodeid) {
		this.syscodeid = syscodeid;
	}
	/**
	 * Content and importpackage are stored as given text. Nothing here parses or compiles them, so
	 * a malformed expression is accepted without error.
	 */
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getExpressionid() {
		return expressionid;
	}
	public void setExpressionid(String expressionid) {
		this.expressionid = expressionid;
	}
	public String getExpressionname() {
		return expressionname;
	}
	public void setExpressionname(String expressionname) {
		this.expressionname = expressionname;
	}
	public String getImportpackage() {
		return importpackage;
	}
	public void setImportpackage(String importpackage) {
		this.importpackage = importpackage;
	}
	/**
	 * Starts null rather than N, so a check for N fails on a form whose setter was never called.
	 */
	public String getIsdeleted() {
		return isdeleted;
	}
	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

}
