/*
 * Holds a frame template with its rows and cols values as three serialisable strings.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 框架模板对象. <br/>
 */
public class UmFramexml implements Serializable {

	private static final long serialVersionUID = 1L;

	private String template; // 模板
	private String rows; // 框架row
	private String cols; // 框架col

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public String getCols() {
		return cols;
	}

	public void setCols(String cols) {
		this.cols = cols;
	}

}
