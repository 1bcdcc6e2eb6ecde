package com.torbedex.fileserver.operate;

import com.torbedex.fileserver.model.Command;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

/**
 * 文件操作接口处理
 * 
 */
public interface IFileOperater {
	/**
	 * 按命令执行文件操作
	 */
	public void executeOperate(Command command, BufferedInputStream in,
			BufferedOutputStream out) throws Exception;
}
