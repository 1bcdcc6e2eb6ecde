package com.torbedex.bpaf.dsgn.service.impl;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 表单样式(cfg/bpaf/webformcss.xml). <br/>
 * A cssstyle entry (type, code, name and its styles by code) or one of its styles (code, name, img).
 */
public class WebFormCss implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type; // 类型

	private String code; // 编码

	private String name; // 名称

	private String img; // 图片

	private HashMap<String, WebFormCss> children = new HashMap<String, WebFormCss>(); // 下属样式

	public WebFormCss(String code, String name, String img) {
		this.code = code;
		this.name = name;
		this.img = img;
	}

	public WebFormCss(String type, String code, String name, HashMap<String, WebFormCss> children) {
		this.type = type;
		this.code = code;
		this.name = name;
		this.children = children;
	}

	public String getType() {
		return type;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public HashMap<String, WebFormCss> getChildren() {
		return children;
	}

	/** 根据编码获取下属样式. */
	public WebFormCss getChild(String code) {
		return children.get(code);
	}

}
