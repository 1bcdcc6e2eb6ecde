/*
 * Handles an upload. It is the one operator that passes both streams to SystemParameter.fileIO, so
 * the IFileIO can read the uploaded data from the client and write its reply.
 */
package com.torbedex.fileserver.operate.impl;

import com.torbedex.fileserver.common.SystemParameter;
import com.torbedex.fileserver.fileio.IFileIO;
import com.torbedex.fileserver.model.Command;
import com.torbedex.fileserver.operate.IFileOperater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

/**
 * 文件上载
 *
 */
public class UploadFile implements IFileOperater {

	/**
	 * 文件上传
	 */
	public void executeOperate(Command command, BufferedInputStream in,
			BufferedOutputStream out) throws Exception {
		IFileIO fileIO = SystemParameter.fileIO;
		// 调用文件上载
		fileIO.uploadFile(command, in, out);
	}
}
