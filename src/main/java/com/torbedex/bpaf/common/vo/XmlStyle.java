package com.torbedex.bpaf.common.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * 样式文件中的一组样式（style节点），children为其下的XmlClass。
 */
public class XmlStyle {

	private String id;

	private String name;

	private String order;

	private String desc;

	private Map children = new HashMap();

	private XmlCss parent;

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Map getChildren() {
		return children;
	}

	public void setParent(XmlCss parent) {
		this.parent = parent;
	}
}
