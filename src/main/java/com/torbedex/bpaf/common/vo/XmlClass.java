package com.torbedex.bpaf.common.vo;

/**
 * 样式组中的一个样式类（class节点）。
 */
public class XmlClass {

	private String id;

	private String code;

	private String name;

	private String order;

	private String value;

	private String desc;

	private XmlStyle parent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setParent(XmlStyle parent) {
		this.parent = parent;
	}
}
