/*
 * Starts the file server. InitializeServer.run sets up logging and fills SystemParameter. Then a
 * MINA SocketAcceptor binds to the configured address and port and hands each connection to
 * OperateHandler. Initialization must come first, because the address and port are read from
 * SystemParameter.listen.
 */
package com.torbedex.fileserver.server;

import com.torbedex.fileserver.common.DebugAssist;
import com.torbedex.fileserver.common.SystemParameter;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import org.apache.log4j.Logger;
import org.apache.mina.common.IoAcceptor;
import org.apache.mina.common.IoAcceptorConfig;
import org.apache.mina.common.IoServiceConfig;
import org.apache.mina.transport.socket.nio.SocketAcceptor;
import org.apache.mina.transport.socket.nio.SocketAcceptorConfig;
import org.apache.mina.transport.socket.nio.SocketSessionConfig;

/**
 * Java服务器端主要实现
 * 
 *
 */
public class FileOperateServer {
	private static Logger logger = 
		Logger.getLogger(FileOperateServer.class.getName());

	/**
	 * 主要来通过Mina监听CLIENT请求接口
	 */
	public static void main(String[] args) throws Exception {

		// Initialize server information and log
		InitializeServer.run();

		IoAcceptor acceptor = new SocketAcceptor();
		IoAcceptorConfig config = new SocketAcceptorConfig();
		((SocketSessionConfig) config.getSessionConfig()).setReuseAddress(true);
		((SocketSessionConfig) config.getSessionConfig()).setTcpNoDelay(true);
		// listen[1] holds the port as text; a non-numeric value makes parseInt throw
		// NumberFormatException, and main exits before binding.
		int port = Integer.parseInt(SystemParameter.listen[1]);

		String address = SystemParameter.listen[0];
		SocketAddress socketaddress = null;
		if("0.0.0.0".equals(address)) {
			// 对任意IP地址监听
			socketaddress = new InetSocketAddress(port);
		} else {
			// 对指定IP地址监听
			socketaddress = new InetSocketAddress(address, port);
		}
		
		acceptor.bind(socketaddress, new OperateHandler(),
				(IoServiceConfig) config);

		DebugAssist.info("服务器启动完成,正在监听" + SystemParameter.listen[0]+" 端口"
				+ SystemParameter.listen[1]);

	}
}
