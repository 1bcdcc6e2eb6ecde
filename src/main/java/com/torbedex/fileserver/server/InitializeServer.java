/*
 * Prepares the process before the server listens. run configures log4j from log4jConfig.properties
 * on the classpath and prints a banner. It then reads ServerConfig.xml from the classpath into
 * SystemParameter through XMLAssist. main repeats the same two steps in the same order, so
 * initialization can run on its own.
 */
package com.torbedex.fileserver.server;

import com.torbedex.fileserver.common.DebugAssist;
import com.torbedex.fileserver.common.FileOprate;
import com.torbedex.fileserver.common.XMLAssist;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class InitializeServer {
	static Logger logger = Logger.getLogger(InitializeServer.class.getName());

	/**
	 * 初始化配置文件
	 */
	private static void initialzeConfigParamer() {
		// An IOException from these calls is printed and not rethrown, so startup carries on.
		try {
			//加载ServerConfig.xml配置文件
			XMLAssist.initializeSystemParameter(
				XMLAssist.createDocFromContent(FileOprate.inputStream2String(
						InitializeServer.class.getClassLoader().getResourceAsStream("ServerConfig.xml"))));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化日志记录
	 */
	private static void initialzeLog4jConfig() {
		PropertyConfigurator.configure(InitializeServer.class
				.getClassLoader().
				getResource("log4jConfig.properties"));
		DebugAssist.info("欢迎使用Office控件Java服务器端 1.0");

		DebugAssist.info("=============================");
	}

	/**
	 * 初始化配置文件和日志记录的主要处理过程
	 */
	public static void run() {
		initialzeLog4jConfig();
		initialzeConfigParamer();
	}

	public static void main(String[] args) {

		new InitializeServer();
		// Initialize Log4j
		initialzeLog4jConfig();

		new InitializeServer();
		// Initialize system Parameter
		initialzeConfigParamer();
	}
}
