package com.torbedex.fileserver.fileio;

/**
 * <p>
 * 文件IO异常，服务器IO自定义异常       
 * </p>
 *
 * <p>Title: FileIOException</p>
 */
public class FileIOException extends Exception {
	
	/**
	 * 构造方法
	 * @param msg 异常信息
	 */
	public FileIOException(String msg) {
		super(msg);
	}

}
