/*
 * Runs the application's startup work when the servlet context is created. It binds the servlet
 * context into SpringHelper, queues a message when SUPERVISE_OPEN is "Y", starts the notify
 * manager and loads the log table. It then registers two adaptor classes with the Java2Js bridge
 * under script names, and finally starts the compression and file upload/download services. Each
 * of those two services is wrapped so its failure is only logged and does not stop startup.
 * Context shutdown does nothing.
 */
package com.torbedex.bpaf.common.listener;

import com.torbedex.bpaf.common.base.BpafMessage;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.log.LogRun;
import com.torbedex.bpaf.script.json.Java2Js;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.service.impl.FileUploadAndDownloadService;
import com.torbedex.bpaf.service.impl.NotifyManager;
import com.torbedex.components.compress.Compress;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

/**
 * ServletContext的上下文监听器
 * 在该监听器中进行系统初始化工作
 */
public class ServletContextLoaderListener implements ServletContextListener {
	Logger logger = Logger.getLogger(ServletContextLoaderListener.class);
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		ServletContext servletContext = servletContextEvent.getServletContext();
		//将sevletContext放入到Spring帮助类
		SpringHelper.bindSessionContext(servletContext); 
		
		String SUPERVISE_OPEN = BPAFConfig.getProperty("SUPERVISE_OPEN");
		// Only the exact value "Y" enables this; a missing or different value skips the message.
		if(SUPERVISE_OPEN != null && "Y".equals(SUPERVISE_OPEN)) {
			System.out.println("开启督办动作入口....");
			// The message is offered before NotifyManager.start(1) is called below.
			BPAFConfig.offerNotifyQueue(new BpafMessage(170,new Object()));
		}
		
		/**
		 * 系统启动通知线程
		 */
		NotifyManager.start(1);
		
		/**
		 * 系统日志表装载
		 */
		LogRun.load();
		
		/**
		 * AJ框架注册(URMS)
		 */
		Java2Js.jsBean(UrmsAdaptor.class,"gdcn.UrmsAdaptor","urmsAdaptor");
		
		/**
		 * AJ框架注册(WFE)
		 */
		Java2Js.jsBean(WfeAdaptor.class,"gdcn.WfeAdaptor","wfeAdaptor");
		
		/**
		 * 启动压缩线程
		 */
		try{Compress.run();}catch(Exception e){
			// Exceptions are logged at info level and startup carries on to the next service.
			logger.info(e); 
		}
		
		/**
		 * 启动文件上传下载服务
		 */
		try{FileUploadAndDownloadService.start();}catch(Exception e){
			logger.info(e); 
		}
	}
	/**
	 * Nothing started in contextInitialized is stopped here.
	 */
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
	}
}
