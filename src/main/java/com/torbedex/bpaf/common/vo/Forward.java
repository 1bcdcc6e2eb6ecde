package com.torbedex.bpaf.common.vo;

import java.io.Serializable;

/**
 * 跳转：名称与路径。
 */
public class Forward implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
