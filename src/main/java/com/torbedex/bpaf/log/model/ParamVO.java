/*
 * Holds one parameter of a log setting as a name and the source its value is taken from. Both are
 * plain strings that are only stored.
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;

/**
 * 日志配置中的参数：名称及取值来源(request参数、属性、会话等).
 */
public class ParamVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name; // 参数名

	private String from; // 取值来源

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

}
