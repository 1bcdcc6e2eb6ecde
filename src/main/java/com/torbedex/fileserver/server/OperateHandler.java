/*
 * Serves each client connection on its own daemon thread, which parses a command from the start of
 * the input stream, gets an operater for it from FileOperaterFactory and lets that operater read
 * and write the same streams. Both streams are closed when the work ends, whether it succeeds or
 * fails.
 */
package com.torbedex.fileserver.server;

import com.torbedex.fileserver.common.CommandAssist;
import com.torbedex.fileserver.model.Command;
import com.torbedex.fileserver.operate.IFileOperater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;
import org.apache.mina.common.IoSession;
import org.apache.mina.handler.StreamIoHandler;

/**
 * Mina处理CLIENT请求
 * 
 *
 */
public class OperateHandler extends StreamIoHandler {
	private static Logger logger = Logger.getLogger(OperateHandler.class
			.getName());

	protected void processStreamIo(IoSession session, InputStream in,
			OutputStream out) {
		// Create a worker thread and let it handle the I/O streams.
		logger.info("IP:" + session.getRemoteAddress().toString() + "请求连接...");
		// The streams are handed to a new thread, so the blocking reads and writes do not run in
		// the thread that called this method.
		Worker worker = new Worker(in, out);
		worker.start();
	}

	/**
	 * 处理单个请求的工作线程
	 *
	 */
	private static class Worker extends Thread {
		private final BufferedInputStream in;
		private final BufferedOutputStream out;
		private IFileOperater operate;
		private Command command;

		public Worker(InputStream in, OutputStream out) {
			setDaemon(true);
			this.in = new BufferedInputStream(in);
			this.out = new BufferedOutputStream(out);
		}

		@Override
		public void run() {
			try {
				// The command is read first, and the same buffered stream is then passed on, so
				// bytes already buffered past the command stay available to the operater.
				command = CommandAssist.builderCommand(in);
				operate = FileOperaterFactory.createHandler(command);
				operate.executeOperate(command, in, out);
			} catch (final Exception e) {
				logger.info("OperateHandler.run() method catch an Exception :"+e.getMessage());
				logger.info("--OperateHandler.run() Exception --logger.info--");
				logger.info(e);
			} finally {
				try {
					in.close();
				} catch (final Exception e) {
					logger.info(e);
				}
				// This is kept in its own try, so a failure while closing the input does not skip
				// flushing and closing the output.
				try {
					out.flush();
					out.close();
				} catch (final Exception e) {
					logger.info(e);
				}
			}
		}

	}
}
