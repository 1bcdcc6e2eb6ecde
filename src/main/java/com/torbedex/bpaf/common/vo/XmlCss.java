package com.torbedex.bpaf.common.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * CSS设计器中的一个样式文件（css节点），children为其下的XmlStyle。
 */
public class XmlCss {

	private String id;

	private String name;

	private String order;

	private String file;

	private String desc;

	private Map children = new HashMap();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Map getChildren() {
		return children;
	}
}
