/*
 * Describes a lookup through a bean method: the method name, the bean name, the field to take from
 * the result, and the parameters. Parameters keep the order of the addParam calls in a list that
 * starts empty. getParamList hands out that list itself, not a copy.
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过Spring bean方法取数：方法名(value)、bean名(from)、结果中取的字段及参数.
 */
public class MethodVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value; // 方法名

	private String from; // bean名

	private String field; // 取值字段

	private List<ParamVO> paramList = new ArrayList<ParamVO>(); // 参数

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public List<ParamVO> getParamList() {
		return paramList;
	}

	/** 添加参数. */
	public void addParam(ParamVO param) {
		paramList.add(param);
	}

}
