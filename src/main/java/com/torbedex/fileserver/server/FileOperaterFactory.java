/*
 * Maps a request's command code to a new operator instance and logs what the client asked for. A
 * fresh object is built on each call. A code that matches no branch, or a null code, leaves
 * operate null, and null is returned.
 */
package com.torbedex.fileserver.server;

import com.torbedex.fileserver.model.Command;
import com.torbedex.fileserver.operate.IFileOperater;
import com.torbedex.fileserver.operate.impl.DownloadFile;
import com.torbedex.fileserver.operate.impl.QueryFileAttribute;
import com.torbedex.fileserver.operate.impl.QueryFileRight;
import com.torbedex.fileserver.operate.impl.UploadFile;

import org.apache.log4j.Logger;

/**
 * 处理操作的取得接口
 * 
 *
 */
public class FileOperaterFactory {
	private static Logger logger = Logger.getLogger(FileOperaterFactory.class
			.getName());

	/**
	 * 对文件操作
	 * @param command
	 * @return Handler 为各个命令的具体实现类
	 */
	static public IFileOperater createHandler(Command command) {
		IFileOperater operate = null;
		// equals is called on the constant, so a null command code falls through every branch
		// instead of throwing here.
		if (Command.COMMAND_CODE_QUERYFILEATTRIBUTE.equals(command.getCommand())) {
			// 查询文件属性(创建时间,文件大小等)
			operate = new QueryFileAttribute();
			logger.info("客户请求查询文件:" + command.getFileName() + "的属性");
		} else if (Command.COMMAND_CODE_DOWUNLOADFILE.equals(command.getCommand())) {
			// 下载文件
			operate = new DownloadFile();
			logger.info("客户请求下载文件:" + command.getFileName());
		} else if (Command.COMMAND_CODE_QUERYFILERIGHT.equals(command.getCommand())) {
			// 查询文件操作权限
			operate = new QueryFileRight();
			logger.info("客户请求查询文件:" + command.getFileName() + "的操作权限");	
		} else if (Command.COMMAND_CODE_UPLOADFILE.equals(command.getCommand())) {
			// 上载文件
			operate = new UploadFile();
			// Uploads log the server-side file name, while the other three branches log fileName.
			logger.info("客户请求上传文件:" + command.getSrvFileName());
		} 

		return operate;
	}
}
