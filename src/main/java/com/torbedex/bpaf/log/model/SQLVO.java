/*
 * Holds an SQL statement, the source it runs against, and its parameters in the order addParam
 * receives them. The list is created empty with the object. getParamList returns it directly, so
 * changes through either path reach the same list.
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过SQL取数：语句(value)、执行来源(from)及参数.
 */
public class SQLVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value; // SQL语句

	private String from; // 来源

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

	public List<ParamVO> getParamList() {
		return paramList;
	}

	/** 添加参数. */
	public void addParam(ParamVO param) {
		paramList.add(param);
	}

}
