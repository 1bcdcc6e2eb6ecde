/*
 * Carries one parsed client request and the file details that go with it. FileOperaterFactory
 * compares the command string with the COMMAND_CODE_* constants to choose an operator, and that
 * operator hands this same object to SystemParameter.fileIO. The other fields describe the target
 * file: its server-side name, its size and times, and an offset. Every accessor stores or returns
 * its value unchanged.
 */
package com.torbedex.fileserver.model;

public class Command {

	/**
	 * Matched with equals against getCommand(), so the text must be exactly these four characters;
	 * for example "1001" selects DownloadFile.
	 */
	public static String COMMAND_CODE_QUERYFILEATTRIBUTE = "1000";
	public static String COMMAND_CODE_DOWUNLOADFILE = "1001";
	public static String COMMAND_CODE_UPLOADFILE = "1002";
	public static String COMMAND_CODE_QUERYFILERIGHT = "1003";
	
	// 命令代码,取值见 COMMAND_CODE_* 常量
	private String command;
	/**
	 * Kept apart from command; the factory dispatches only on command.
	 */
	private String code;
	/**
	 * Logged by the factory for attribute, right and download requests; uploads log srvFileName
	 * instead.
	 */
	private String fileName;
	// 版本
	private String version;
	// 服务端文件名称(包括扩展名)
	private String srvFileName;
	// 文件名称
	private String fileAttribute_fileName;
    //文件大小
	private long fileAttribute_fileSize;
    //创建时间
	private String fileAttribute_creationTime;
    //最后访问时间
	private String fileAttribute_lastAccessTime;
    //最后修改时间
	private String fileAttribute_lastWriteTime;
	// 偏移量
	private long offset;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSrvFileName() {
		return srvFileName;
	}

	public void setSrvFileName(String srvFileName) {
		this.srvFileName = srvFileName;
	}

	public String getFileAttribute_creationTime() {
		return fileAttribute_creationTime;
	}

	public void setFileAttribute_creationTime(String fileAttribute_creationTime) {
		this.fileAttribute_creationTime = fileAttribute_creationTime;
	}

	public String getFileAttribute_fileName() {
		return fileAttribute_fileName;
	}

	public void setFileAttribute_fileName(String fileAttribute_fileName) {
		this.fileAttribute_fileName = fileAttribute_fileName;
	}

	public long getFileAttribute_fileSize() {
		return fileAttribute_fileSize;
	}

	public void setFileAttribute_fileSize(long fileAttribute_fileSize) {
		this.fileAttribute_fileSize = fileAttribute_fileSize;
	}

	/**
	 * Returned as stored, with no range check.
	 */
	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public String getFileAttribute_lastAccessTime() {
		return fileAttribute_lastAccessTime;
	}

	public void setFileAttribute_lastAccessTime(String fileAttribute_lastAccessTime) {
		this.fileAttribute_lastAccessTime = fileAttribute_lastAccessTime;
	}

	public String getFileAttribute_lastWriteTime() {
		return fileAttribute_lastWriteTime;
	}

	public void setFileAttribute_lastWriteTime(String fileAttribute_lastWriteTime) {
		this.fileAttribute_lastWriteTime = fileAttribute_lastWriteTime;
	}
}
