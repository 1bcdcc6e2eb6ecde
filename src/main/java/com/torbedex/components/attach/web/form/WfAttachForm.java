/*
 * Struts form bean with one FormFile property, uploadfile, which WfAttachAction.uploadAttach reads
 * after casting its form to this type.
 */
package com.torbedex.components.attach.web.form;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 附件上传表单
 */
public class WfAttachForm extends ActionForm {

	private static final long serialVersionUID = 1L;

	private FormFile uploadfile;

	public FormFile getUploadfile() {
		return uploadfile;
	}
	public void setUploadfile(FormFile uploadfile) {
		this.uploadfile = uploadfile;
	}
}
