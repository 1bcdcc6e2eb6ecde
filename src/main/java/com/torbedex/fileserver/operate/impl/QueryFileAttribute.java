/*
 * Answers an attribute query by handing the request and output stream to
 * SystemParameter.fileIO.queryFileAttribute. The input stream goes unused, and the fileIO
 * reference is read on every call.
 */
package com.torbedex.fileserver.operate.impl;

import com.torbedex.fileserver.common.SystemParameter;
import com.torbedex.fileserver.fileio.IFileIO;
import com.torbedex.fileserver.model.Command;
import com.torbedex.fileserver.operate.IFileOperater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

/**
 * 查询文件属性的实现
 * 
 * 
 */
public class QueryFileAttribute implements IFileOperater {

	/**
	 * 查詢文件屬性(創建時間,文件大小等)
	 */
	public void executeOperate(Command command, BufferedInputStream in,
			BufferedOutputStream out) throws Exception {
		IFileIO fileIO = SystemParameter.fileIO;
		fileIO.queryFileAttribute(command, out);
	}
}
