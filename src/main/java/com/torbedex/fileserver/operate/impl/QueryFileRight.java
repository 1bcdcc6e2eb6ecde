/*
 * Answers a rights query by passing the request and output stream to
 * SystemParameter.fileIO.queryFileOperateRight. Nothing more is read from the client, and any
 * exception propagates to the calling worker thread.
 */
package com.torbedex.fileserver.operate.impl;

import com.torbedex.fileserver.common.SystemParameter;
import com.torbedex.fileserver.fileio.IFileIO;
import com.torbedex.fileserver.model.Command;
import com.torbedex.fileserver.operate.IFileOperater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

/**
 * 查找文件操作权限的实现
 * 
 *
 */
public class QueryFileRight implements IFileOperater {

	/**
	 * 查询文件操作权限
	 */
	public void executeOperate(Command command, BufferedInputStream in,
			BufferedOutputStream out) throws Exception {
		IFileIO fileIO = SystemParameter.fileIO;
		fileIO.queryFileOperateRight(command, out);
	}
}
