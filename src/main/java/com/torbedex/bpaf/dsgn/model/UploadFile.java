package com.torbedex.bpaf.dsgn.model;

import java.io.Serializable;

/**
 * 移动终端随请求XML上传的文件:文件名及其内容(XML中的文本)
 */
public class UploadFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String filename;
	private String value;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
