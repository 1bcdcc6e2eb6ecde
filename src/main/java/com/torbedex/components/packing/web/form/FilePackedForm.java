/*
 * Struts form bean for editing a package. It has the same eight String properties, in the same
 * order, as PackedFile and no validation. Request parameters bind to it by name, and its values
 * copy to PackedFile by property.
 */
package com.torbedex.components.packing.web.form;

import org.apache.struts.action.ActionForm;

/**
 * 插件包的新建/修改表单，packedFileId为空时新建
 */
public class FilePackedForm extends ActionForm {

	/**
	 * A fixed serialVersionUID stops the JVM from deriving one from the class shape, so adding a
	 * field does not change it by itself.
	 */
	private static final long serialVersionUID = 1L;

	private String packedFileId;
	private String title;
	private String code;
	/**
	 * Kept as free text; no format is checked in this form.
	 */
	private String version;
	private String author;
	private String certification;
	private String depend;
	private String memo;

	public String getPackedFileId() {
		return packedFileId;
	}
	public void setPackedFileId(String packedFileId) {
		this.packedFileId = packedFileId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getCertification() {
		return certification;
	}
	public void setCertification(String certification) {
		this.certification = certification;
	}
	public String getDepend() {
		return depend;
	}
	public void setDepend(String depend) {
		this.depend = depend;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
}
