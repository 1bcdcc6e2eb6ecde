package com.torbedex.bpaf.dsgn.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * 表单打包为插件的参数(JSON packageobj):插件信息,各系统各数据库的DDL(URMS、BPAF、WFCSVC、ESB 各 ORACLE、SQLSERVER、MYSQL、SYBASE),
 * 及随包文件,每行为 文件名、源路径、目标路径、替换类型、目标工程、文件类型
 */
public class PackageUserformForm extends BaseStrutsForm {

	private static final long serialVersionUID = 1L;

	private String plugingcode;
	private String plugingname;
	private String author;
	private String version;
	private String depend;
	private String reminder;
	private String title;
	private String memo;
	private String[] ddls;
	private String[][] files;

	public String getPlugingcode() {
		return plugingcode;
	}

	public void setPlugingcode(String plugingcode) {
		this.plugingcode = plugingcode;
	}

	public String getPlugingname() {
		return plugingname;
	}

	public void setPlugingname(String plugingname) {
		this.plugingname = plugingname;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDepend() {
		return depend;
	}

	public void setDepend(String depend) {
		this.depend = depend;
	}

	public String getReminder() {
		return reminder;
	}

	public void setReminder(String reminder) {
		this.reminder = reminder;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String[] getDdls() {
		return ddls;
	}

	public void setDdls(String[] ddls) {
		this.ddls = ddls;
	}

	public String[][] getFiles() {
		return files;
	}

	public void setFiles(String[][] files) {
		this.files = files;
	}
}
