package com.torbedex.bpaf.dsgn.service.impl;

import java.util.HashMap;

/**
 * 表单控件样式(cfg/bpaf/webformcss.xml): 一个cssstyle(type,code,name)及其下的style(code,name,img)
 */
public class WebFormCss {

	private String type;
	private String code;
	private String name;
	private String img;
	private HashMap<String, WebFormCss> keymap = new HashMap<String, WebFormCss>();

	public WebFormCss(String code, String name, String img) {
		this.code = code;
		this.name = name;
		this.img = img;
	}

	public WebFormCss(String type, String code, String name, HashMap<String, WebFormCss> keymap) {
		this.type = type;
		this.code = code;
		this.name = name;
		this.keymap = keymap;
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

	public HashMap<String, WebFormCss> getKeymap() {
		return keymap;
	}
}
