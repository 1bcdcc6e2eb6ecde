/*
 * Struts form bean that carries one interface test case between page and action: title, interface
 * method, implementing class file name, test result, result value, memo and last-modified time.
 * Every property is a plain getter and setter pair with no checking. All values are text except
 * the Date.
 */
package com.torbedex.bpaf.unitTest.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.io.Serializable;
import java.util.Date;

/**
 * 接口测试用例表单
 */
public class UMTestInfoForm extends BaseStrutsForm implements Serializable {

	/**
	 * Fixed serial version for this Serializable form; changing it makes forms serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/* 用例名称 */
	private String title;

	/* 测试的接口方法 */
	private String interfaceName;

	/* 测试实现类文件名 */
	private String impClassName;

	/* 测试结果 */
	private String testResult;

	/* 最后修改时间 */
	private Date lastmodified;

	/* 结果值 */
	private String resultValue;

	/* 备注 */
	private String memo;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public String getImpClassName() {
		return impClassName;
	}

	public void setImpClassName(String impClassName) {
		this.impClassName = impClassName;
	}

	public String getTestResult() {
		return testResult;
	}

	public void setTestResult(String testResult) {
		this.testResult = testResult;
	}

	public Date getLastmodified() {
		return lastmodified;
	}

	public void setLastmodified(Date lastmodified) {
		// The Date object is stored as passed, not copied, so a later change to that object shows
		// through this form.
		this.lastmodified = lastmodified;
	}

	public String getResultValue() {
		return resultValue;
	}

	public void setResultValue(String resultValue) {
		this.resultValue = resultValue;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
