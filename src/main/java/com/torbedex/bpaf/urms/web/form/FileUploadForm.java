package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import org.apache.struts.upload.FormFile;

/**
 * Form bean of the import pages: the uploaded file (multipart field "file"), read by the Excel
 * and XML imports.
 */
public class FileUploadForm extends BaseStrutsForm {

	private static final long serialVersionUID = 4170553188627365031L;

	private FormFile file;

	public FormFile getFile() {
		return file;
	}

	public void setFile(FormFile file) {
		this.file = file;
	}
}
