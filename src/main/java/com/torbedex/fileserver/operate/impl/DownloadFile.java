/*
 * Serves a download by passing the request and the client's output stream to
 * SystemParameter.fileIO. The input stream is not read here, so the whole reply comes from that
 * IFileIO.
 */
package com.torbedex.fileserver.operate.impl;

import com.torbedex.fileserver.common.SystemParameter;
import com.torbedex.fileserver.fileio.IFileIO;
import com.torbedex.fileserver.model.Command;
import com.torbedex.fileserver.operate.IFileOperater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

/**
 * 下载文件的实现
 *
 */
public class DownloadFile implements IFileOperater {

	/**
	 * 下载文件
	 */
	public void executeOperate(Command command, BufferedInputStream in,
			BufferedOutputStream out) throws Exception {
		IFileIO fileIO = SystemParameter.fileIO;
		// 调用文件下载
		fileIO.downloadFile(command, out);
	}
}
