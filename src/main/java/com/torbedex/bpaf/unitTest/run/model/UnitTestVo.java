/*
 * Abstract holder of one unit test case: its id, the target method name, the inputs in one
 * semicolon-separated string, the expected value as text and a result typed by T. Each subclass
 * supplies the class under test through getTestClass.
 */
package com.torbedex.bpaf.unitTest.run.model;

/**
 * 单元测试的基本信息：测试ID、测试的目标类与方法、输入值、期望值及结果值
 */
public abstract class UnitTestVo<T> {

	/* 测试ID */
	private String testId;

	/* 测试目录方法名 */
	private String testClassMehtodName;

	/* 输入值（多个以分号分隔） */
	private String inputValue;

	/* 期望值 */
	private String targetValue;

	/* 结果值 */
	private T resultValue;

	/**
	 * @return 被测试的目标类
	 */
	public abstract Class getTestClass();

	public String getTestId() {
		return testId;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public String getTestClassMehtodName() {
		return testClassMehtodName;
	}

	public void setTestClassMehtodName(String testClassMehtodName) {
		this.testClassMehtodName = testClassMehtodName;
	}

	public String getInputValue() {
		return inputValue;
	}

	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}

	public String getTargetValue() {
		return targetValue;
	}

	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}

	public T getResultValue() {
		return resultValue;
	}

	/**
	 * The result keeps type T while the expected value stays a String, so comparing the two needs
	 * a conversion of one side.
	 */
	public void setResultValue(T resultValue) {
		this.resultValue = resultValue;
	}
}
