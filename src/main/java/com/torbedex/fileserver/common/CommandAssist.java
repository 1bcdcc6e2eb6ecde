/*
 * Turns one length-prefixed XML request read from a stream into a Command, and turns a Command
 * back into response XML text. Framing is delegated to FileOprate, and parsing and rendering to
 * XMLAssist.
 */
package com.torbedex.fileserver.common;

import com.torbedex.fileserver.model.Command;

import java.io.BufferedInputStream;

import org.apache.log4j.Logger;
import org.jdom.Document;

/**
 * <p>
 * Description:服务器命令处理助手类
 * </p>
 * 
 */
public class CommandAssist {
	
	// 日志
	private static Logger logger = Logger.getLogger(CommandAssist.class
			.getName());

	/**
	 * 
	 * <p>
	 * 说明：构建一个Command
	 * </p>
	 * 
	 * @param in
	 * @return
	 */
	public static Command builderCommand(BufferedInputStream in) {
		// This placeholder is replaced by the parse result below. When the XML does not parse,
		// xml2Doc yields null and doc2Command returns null, so callers get null rather than an
		// empty Command.
		Command command = new Command();

		// 接收客户端发送的协议（protocol）
		String xml =FileOprate.clientRequestXml(in);
		logger.info("builderCommand===>>>>开始" );	
		logger.info("builderCommand===>>>>xml协议内容: " + xml);
		logger.info("builderCommand===>>>>结束" );	
		// 验证xml，并且创建xml对象
		Document doc = XMLAssist.xml2Doc(xml);

		// 提取指令
		command = XMLAssist.doc2Command(doc);
		return command;
	}

	/**
	 * 
	 * <p>
	 * 说明：构建返回协议
	 * </p>
	 * 
	 * @param command
	 * @return
	 */
	public static String builderResponseXml(Command command) {
		String result = "";
		// The rendered text carries only Version, Command, Code and FileAttribute, encoded with
		// the character encoding loaded by initializeSystemParameter.
		result = XMLAssist.doc2String(XMLAssist.command2Doc(command));
		return result;
	}

}
