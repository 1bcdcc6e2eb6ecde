package com.torbedex.components.pluging.model;

/**
 * Describes one file to place and the packaged file it replaces. The class only holds values and
 * checks none of them, so every field may be null.
 */
public class PlugingFile {
	private String fileName;
	private String filePath;
	private String fileType;
	private String replaBagPath; // 替换包实际所在的绝对路径
	private String replaBag; // 所要替换的包名包括后缀名
	private String replaPath; // 所要替换的包的路径
	private String replaType; //替换的文件内容类型

	public String getReplaType() {
		return replaType;
	}

	public void setReplaType(String replaType) {
		this.replaType = replaType;
	}

	public PlugingFile() {
	}

	/**
	 * Arguments are assigned in field order. The three repla strings are easy to swap: the
	 * absolute location, then the name with suffix, then the path.
	 */
	public PlugingFile(String fileName, String filePath, String fileType,
			String replaBagPath, String replaBag, String replaPath,
			String replaType) {
		this.fileName = fileName;
		this.filePath = filePath;
		this.fileType = fileType;
		this.replaBagPath = replaBagPath;
		this.replaBag = replaBag;
		this.replaPath = replaPath;
		this.replaType = replaType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getReplaBag() {
		return replaBag;
	}

	public void setReplaBag(String replaBag) {
		this.replaBag = replaBag;
	}

	public String getReplaPath() {
		return replaPath;
	}

	public void setReplaPath(String replaPath) {
		this.replaPath = replaPath;
	}

	public String getReplaBagPath() {
		return replaBagPath;
	}

	public void setReplaBagPath(String replaBagPath) {
		this.replaBagPath = replaBagPath;
	}
	
}
