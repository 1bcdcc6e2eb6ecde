/*
 * Serializable description of one property of a secondary-development class: its name, its type
 * name and a description, all held as plain strings.
 */
package com.torbedex.bpaf.work.model;

import java.io.Serializable;

/**
 * 二次开发对象的属性说明. <br/>
 */
public class WfProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name; // 属性名

	/**
	 * The type is kept as a class name string, not as a Class object, so nothing here checks that
	 * it names a real type.
	 */
	private String className; // 类型

	private String desc; // 说明

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
