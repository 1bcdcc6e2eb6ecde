package com.torbedex.bpaf.wfe.definition.web.struts.form;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * Extends the Struts ActionForm directly rather than BaseStrutsForm. It holds one uploaded file
 * and its declared type, and both are null until set.
 */
public class ImportForm extends ActionForm {
	protected FormFile theFile;
	private String fileType;
	/**
	 * @return Returns the theFile.
	 */
	public FormFile getTheFile() {
		return theFile;
	}
	/**
	 * @param theFile The theFile to set.
	 */
	public void setTheFile(FormFile theFile) {
		this.theFile = theFile;
	}
	
	/**
	 * @return Returns the fileType.
	 */
	public String getFileType() {
		return fileType;
	}
	/**
	 * @param fileType The fileType to set.
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
}
