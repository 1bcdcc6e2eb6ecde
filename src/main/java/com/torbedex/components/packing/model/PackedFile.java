/*
 * Plain bean of eight String properties describing a package, each behind a getter and setter with
 * no logic. FilePackedForm declares the same eight names in the same order, so values can be
 * copied between the two by property name.
 */
package com.torbedex.components.packing.model;

/**
 * 插件包：打包时FilePackUtil按声明顺序反射这些String字段，写成readme.txt中的&lt;FIELD&gt;段落（packedFileId除外），
 * 安装程序按大写标签读回，所以这里只放String字段。
 */
public class PackedFile {

	private String packedFileId;
	private String title;
	private String code;
	/**
	 * Free text; nothing in this class parses or compares versions.
	 */
	private String version;
	private String author;
	private String certification;
	/**
	 * A single String, so any list of dependencies is kept in whatever text form the caller sets.
	 */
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
