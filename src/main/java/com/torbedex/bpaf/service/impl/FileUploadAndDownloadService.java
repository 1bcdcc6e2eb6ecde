/*
 * Starts a file server on a socket acceptor when configuration turns it on. start reads the switch
 * from BPAFConfig, runs InitializeServer, then binds an acceptor to the address and port held in
 * SystemParameter.listen, with OperateHandler serving the connections.
 */
package com.torbedex.bpaf.service.impl;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.fileserver.common.DebugAssist;
import com.torbedex.fileserver.common.SystemParameter;
import com.torbedex.fileserver.server.InitializeServer;
import com.torbedex.fileserver.server.OperateHandler;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import org.apache.log4j.Logger;
import org.apache.mina.common.IoAcceptor;
import org.apache.mina.common.IoAcceptorConfig;
import org.apache.mina.transport.socket.nio.SocketAcceptor;
import org.apache.mina.transport.socket.nio.SocketAcceptorConfig;
import org.apache.mina.transport.socket.nio.SocketSessionConfig;

/**
 * 文件上传下载服务 FileServer服务
 */
public class FileUploadAndDownloadService {

	private static Logger logger = Logger.getLogger(FileUploadAndDownloadService.class.getName());

	
	public FileUploadAndDownloadService() {}
	
	//启动服务
	public static void start() throws Exception
	{  
		String FILE_UPLOAD_DOWNLOAD_SERVER = BPAFConfig.getProperty("FILE_UPLOAD_DOWNLOAD_SERVER");
		// A missing value is only logged here; the check below is what stops startup.
		if (StringHelper.isNull(FILE_UPLOAD_DOWNLOAD_SERVER))
		{
			logger.info("FILE_UPLOAD_DOWNLOAD_SERVER CONFIG NOT FOUND !");
		}
		logger.info("FILE_UPLOAD_DOWNLOAD_SERVER CONFIG :"+FILE_UPLOAD_DOWNLOAD_SERVER);
		// The value is upper-cased and trimmed first, so "y" or " Y " turns the server on, and
		// anything else, null included, returns without starting it.
		if (FILE_UPLOAD_DOWNLOAD_SERVER == null || ! FILE_UPLOAD_DOWNLOAD_SERVER.toUpperCase().trim().equals("Y"))
		{
			return;
		}
		InitializeServer.run();
		    //创建接收器 SocketAcceptor
			IoAcceptor acceptor = new SocketAcceptor();
			//创建接收器配置对象 SocketAcceptorConfig
			IoAcceptorConfig config = new SocketAcceptorConfig();
			//设置允许地址绑定重用标志
			((SocketSessionConfig) config.getSessionConfig())
					.setReuseAddress(true);
			((SocketSessionConfig) config.getSessionConfig()).setTcpNoDelay(true);
			//获得数据服务端口
			int port = Integer.parseInt(SystemParameter.listen[1]);
			String address = SystemParameter.listen[0];
			//端口绑定
			SocketAddress socketaddress = null;
			if ("0.0.0.0".equals(address)) {
				socketaddress = new InetSocketAddress(port);
			} else {
				socketaddress = new InetSocketAddress(address, port);
			}
			acceptor.bind(socketaddress, new OperateHandler(), config);
			DebugAssist.info("服务器启动完成,正在监听"+SystemParameter.listen[0]+" "+"端口"+SystemParameter.listen[1]);
	}
}
