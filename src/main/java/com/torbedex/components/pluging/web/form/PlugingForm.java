/*
 * Adds one FormFile property, uploadfile, to BaseStrutsForm, so a multipart field with that name
 * binds to it.
 */
package com.torbedex.components.pluging.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import org.apache.struts.upload.FormFile;

/**
 * 插件上传表单；列表中勾选的插件ID在idArray中
 */
public class PlugingForm extends BaseStrutsForm {

	private static final long serialVersionUID = 1L;

	private FormFile uploadfile;

	public FormFile getUploadfile() {
		return uploadfile;
	}
	public void setUploadfile(FormFile uploadfile) {
		this.uploadfile = uploadfile;
	}
}
