/*
 * Struts form bean whose files property holds one FormFile, bound from a multipart field named
 * files.
 */
package com.torbedex.components.packing.web.form;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 插件包条目的上传表单（客户端文件）
 */
public class FileItemUploadForm extends ActionForm {

	private static final long serialVersionUID = 1L;

	private FormFile files;

	public FormFile getFiles() {
		return files;
	}
	public void setFiles(FormFile files) {
		this.files = files;
	}
}
