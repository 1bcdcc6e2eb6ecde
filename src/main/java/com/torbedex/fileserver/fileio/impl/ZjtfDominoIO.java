/*
 * Serves file requests for Domino attachment URLs by mapping each URL to a path under a configured
 * local store, fetching the attachment there over HTTP, and then answering from that local copy.
 * queryFileAttribute parses the URL, logs in and GETs the attachment into the store, then reports
 * size and modification time. downloadFile only reads the local copy from a byte offset, so for
 * Domino URLs it relies on an earlier attribute query having fetched the file. Uploads are written
 * to the server path with an XML progress file beside them, which is deleted when the declared
 * size is reached. Instance state is the configuration loaded in the constructor plus a cached
 * Domino session.
 */
package com.torbedex.fileserver.fileio.impl;

import com.torbedex.fileserver.common.CommandAssist;
import com.torbedex.fileserver.common.Consts;
import com.torbedex.fileserver.common.DebugAssist;
import com.torbedex.fileserver.common.FileAssist;
import com.torbedex.fileserver.common.FileOprate;
import com.torbedex.fileserver.common.StringAssist;
import com.torbedex.fileserver.common.SystemParameter;
import com.torbedex.fileserver.common.XMLAssist;
import com.torbedex.fileserver.fileio.FileIOException;
import com.torbedex.fileserver.fileio.IFileIO;
import com.torbedex.fileserver.model.Command;
import com.torbedex.fileserver.model.FileUploadLog;
import com.torbedex.fileserver.server.InitializeServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lotus.domino.NotesException;
import lotus.domino.NotesFactory;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;
import org.jdom.Document;

/**
 * Domino附件访问实现：附件先通过HTTP拆分到本地存放目录，再从本地目录读取。
 */
public class ZjtfDominoIO implements IFileIO {
	/**
	 * Cached Domino session; getSession reuses it and rebuilds it once isValid reports false.
	 */
	private lotus.domino.cso.Session session = null;
	private static Logger logger = Logger.getLogger(ZjtfDominoIO.class
			.getName());
	private String address;
	private String user;
	private String password;

	/**
	 * After the constructor this ends with "/", so path concatenation always inserts a separator,
	 * e.g. "/data/split" becomes "/data/split/".
	 */
	private String splitAttaStoreRootPath;// 拆分的附件directory存放根路径

	private String dominoIorStr;
	/**
	 * Only the value "yes" (trimmed, any case) makes getSession use the IOR string instead of the
	 * server address.
	 */
	private String useDominoIor;

	public ZjtfDominoIO() {
		Properties p = new Properties();
		try {
			// The properties file is loaded from the classpath; on IOException the error is only
			// logged and the fields keep whatever was set before the failure.
			p.load(InitializeServer.class.getClassLoader()
					.getResourceAsStream("dominoIOConfig.properties"));
			this.address = p.getProperty("dominoServerAddress");
			this.user = p.getProperty("user");
			this.password = p.getProperty("password");
			this.dominoIorStr = p.getProperty("dominoIorStr");
			this.useDominoIor = p.getProperty("useDominoIor");
			this.splitAttaStoreRootPath = p.getProperty("splitAttaStoreRootPath");
			if(!this.splitAttaStoreRootPath.endsWith("/")){
				this.splitAttaStoreRootPath = this.splitAttaStoreRootPath+"/";
			}
		} catch (IOException e) {
			logger.error("读取domino配置信息出错" + e.getMessage());
		}
	}

	public void downloadFile(Command command, BufferedOutputStream out)
			throws FileIOException {
		DebugAssist.info("下载动作");
		logger.info("开始下载文件: " + command.getFileName());
		String fullFileName = command.getFileName();
		long position = command.getOffset();
		try {
			// Domino URLs map under the store root; names that do not parse as Domino URLs come
			// back unchanged and are used as plain local paths.
			String localPath = this.coverDominoFullPath2SplitAttaStorePath(fullFileName);
			// Domino URLs skip the local whitelist because they resolve under the store root,
			// while plain paths must pass isLocalPathAuthorization; either way a "/../" segment
			// after turning backslashes into slashes is refused, e.g. "a\..\b" becomes "/a/../b/".
			if ((this.splitDominoFullPath2SystemFilePath(fullFileName) == null && !this.isLocalPathAuthorization(localPath))
					|| ("/" + localPath.replace('\\', '/') + "/").indexOf("/../") != -1) {
				throw new FileIOException("拒绝访问：" + fullFileName);
			}
			RandomAccessFile file = new RandomAccessFile(localPath, "r");
			try {
			// Seeking to the client offset lets a download resume; reading then runs to end of
			// file, so an offset at or past the length sends no bytes.
			file.seek(position);
			byte[] buffer = new byte[SystemParameter.bufferSize];
			int nRead;
			while ((nRead = file.read(buffer)) != -1) {
				out.write(buffer, 0, nRead);
			}
			out.flush();
			} finally {
			file.close();
			}
			file = null;
		} catch (Exception e) {
			logger.info("下载文件失败-->DominoIO.downloadFile() catch Exception :"
					+ e.getMessage());

			logger.info(e);
			throw new FileIOException("下载文件失败," + e.getMessage());
		}
	}

	public void queryFileAttribute(Command command, BufferedOutputStream out)
			throws FileIOException {
		DebugAssist.info("查询文件属性");
		String localPath = this.coverDominoFullPath2SplitAttaStorePath(command.getFileName());
		if ((this.splitDominoFullPath2SystemFilePath(command.getFileName()) == null && !this.isLocalPathAuthorization(localPath))
				|| ("/" + localPath.replace('\\', '/') + "/").indexOf("/../") != -1) {
			throw new FileIOException("拒绝访问：" + command.getFileName());
		}
		Command responceCommand = new Command();
		// Non-Domino names and names that isSplitAttachment rejects skip the HTTP fetch and are
		// answered from whatever already exists locally.
		if (this.isSplitAttachment(command)) {
			try {
				session = this.getSession();
				this.splitAttachment(session, command);
			} catch (Exception e) {
				DebugAssist.info("DominoIO.queryFileAttribute() " + "请求文件属性时，domino会话操作异常,"
						+ e.getMessage());
				logger
						.info("DominoIO.queryFileOperateRight Method throw an Exception.");
				logger.info(e);
				throw new FileIOException(
						"DominoIO.queryFileAttribute() "
								+ "请求文件属性时，domino会话操作异常，" + e.getMessage());
			}
		}
		try {

			String fullFileName = command.getFileName();
			// The path is recomputed after the fetch; if the file is still missing, only a warning
			// is logged and an empty Command is serialized below.
			File file = new File(
					this.coverDominoFullPath2SplitAttaStorePath(fullFileName));
			if (file.exists()) {
				responceCommand.setVersion(command.getVersion());
				responceCommand.setCode("0");
				responceCommand.setCommand(command.getCommand());
				responceCommand.setFileAttribute_fileName(command.getFileName());
				responceCommand.setFileAttribute_lastWriteTime(String
						.valueOf(file.lastModified()));
				responceCommand.setFileAttribute_fileSize(file.length());
				// Creation and access times are not read from the file system; fixed placeholder
				// strings are sent instead.
				responceCommand.setFileAttribute_creationTime("00000000");
				responceCommand.setFileAttribute_lastAccessTime("00000000");
			} else {
				logger.warn("文件:" + fullFileName + "不存在");
			}

		} catch (Exception e) {
			e.printStackTrace();
			logger.warn("查文件时出错\n" + e);
		}
		// The response is written whether or not the file was found, so the client tells success
		// by the code field ("0" only when the file exists).
		try {
			String serverresponsexml = CommandAssist
					.builderResponseXml(responceCommand);
			logger.info("DominoIO.queryFileAttribute()_serverresponsexml "
					+ "服务端响应信息 : \n " + serverresponsexml);
			FileOprate.serverResponseXml(out, serverresponsexml);
		} catch (Exception e) {
			logger.warn("根据协议3把xml字符串写入输出流  --domino 查询属性");
			logger.info(e);
			throw new FileIOException(e.getMessage());
		}
	}

	public void queryFileOperateRight(Command command, BufferedOutputStream out)
			throws FileIOException {
		DebugAssist.info("操作权限查询");
		// The request Command itself is echoed back, with its code set to "0" for allowed and
		// E_DENY_ACCESS for denied.
		if (this.isAuthorization(command)) {
			command.setCode("0");
			System.out.println("有权访问文件" + command.getFileName());
			logger.info("有权访问文件:" + command.getFileName());
		} else {
			command.setCode(String.valueOf(Consts.E_DENY_ACCESS));
			System.out.println("无权访问作文件" + command.getFileName());
			logger.info("无权访问作文件:" + command.getFileName());
		}

		try {
			FileOprate.serverResponseXml(out, CommandAssist
					.builderResponseXml(command));
		} catch (Exception e) {
			logger
					.info("DominoIO.queryFileOperateRight()- FileOprate.serverResponseXml Method throw Exception.");
			logger.info(e);
			throw new FileIOException(e.getMessage());
		}
	}

	public void uploadFile(Command command, BufferedInputStream in,
			BufferedOutputStream out) throws FileIOException {
		DebugAssist.info("上传文件");
		// When only the server name is given, it also becomes the logical name so isAuthorization
		// has a path to check.
		if (command.getFileName() == null && command.getSrvFileName() != null) {
			command.setFileName(command.getSrvFileName());
		}
		// Both the logical name and the server path must pass; on denial a response carrying only
		// the deny code is written and the input stream is not read.
		if (!this.isAuthorization(command)
				|| !this.isLocalPathAuthorization(command.getSrvFileName())) {
			Command responceCommand = new Command();
			responceCommand.setCode(String.valueOf(Consts.E_DENY_ACCESS));
			try {
				FileOprate.serverResponseXml(out, CommandAssist
						.builderResponseXml(responceCommand));
			} catch (IOException e) {
				throw new FileIOException(e.getMessage());
			}
			return;
		}
		/***********************************************************************
		 * 检测目录是否存在
		 */
		File dir = new File(FileAssist
				.analyzeFileFullPath2PathAndFileName(command.getSrvFileName())[0]);
		// New directory: nothing to clear. Existing directory with offset 0: any old file is
		// deleted so a fresh upload starts empty. A non-zero offset keeps the partial file so the
		// upload can resume.
		if (!dir.exists()) {
			dir.mkdirs();
			logger.info("目录:" + command.getSrvFileName() + "目录不存在,创建之");

		} else if (command.getOffset() == 0) {

			File file = new File(command.getSrvFileName());
			if (file.exists()) {
				file.delete();
			}
		}
		try {

			// Mode "rwd" makes each write of file content go to storage synchronously, so the
			// progress log below never runs ahead of the data.
			RandomAccessFile oSavedFile = new RandomAccessFile(command
					.getSrvFileName(), "rwd");
			try {
			// A fresh upload pre-sizes the file to the declared length; resumed uploads keep the
			// existing length.
			if (command.getOffset() == 0)
				oSavedFile.setLength(command.getFileAttribute_fileSize());
			DebugAssist.info("上传到文件", command.getSrvFileName());
			oSavedFile.seek(command.getOffset());
			byte[] buffer = new byte[SystemParameter.bufferSize];
			// The log copies the declared attributes; its offset then counts the bytes written so
			// far, starting from the resume point.
			FileUploadLog log = new FileUploadLog();
			// 从command中获取相关信息并且复制到FileUploadLog实体类中
			{
				log
						.setFileAttribute_creationTime(command
								.getFileAttribute_creationTime());
				log.setFileAttribute_fileSize(command.getFileAttribute_fileSize());
				log.setFileAttribute_lastAccessTime(command
						.getFileAttribute_lastAccessTime());
				log.setFileAttribute_lastWriteTime(command
						.getFileAttribute_lastWriteTime());
				log.setOffset(command.getOffset());
			}
			int nRead;
			while ((nRead = in.read(buffer)) != -1) {
				oSavedFile.write(buffer, 0, nRead);
				// After each chunk the offset advances and the whole log is rewritten to
				// srvFileName + ".xml". Example: size 4196, chunks of 4096 and 100 from offset 0
				// log 4096, then 4196, and at 4196 finishUpload runs.
				log.setOffset(log.getOffset() + nRead);
				this.recordUploadLog(command.getSrvFileName() + ".xml", log);
				// Completion is an exact equality test, so it fires only when the running offset
				// hits the declared size; the loop keeps reading until the stream ends.
				if (log.getOffset() == command.getFileAttribute_fileSize()) {
					this.finishUpload(command, in, out);
				}
			}
			// A stream that ends short of the declared size is only logged; this method writes no
			// response in that case and returns normally.
			if (log.getOffset() != command.getFileAttribute_fileSize()) {
				logger.error("写入文件出错,上传未完成");
			}

			} finally {
			oSavedFile.close();
			}

			oSavedFile = null;
		} catch (Exception e) {
			logger.info("dominoIO.info --DominoIO.uploadFile Method throw Exception.");
			logger.info(e);
			throw new FileIOException("上传文件失败," + e.getMessage());
		}

	}

	/**
	 * Trace: "top8.gif" gives suffix "gif" (not over 4 chars), so the result is true. "a.b.xml"
	 * gives "b.xml", whose last four chars ".xml" give false. "report.xml" gives "xml", so the
	 * result is true. Names of 4 chars or fewer and names without a dot fall through as true.
	 */
	private boolean isSplitAttachment(Command command) {
		boolean result=true;
		String[] urls = this.splitDominoFullPath2SystemFilePath(command
				.getFileName());
		if(urls==null)return false;
		
		String fileName = urls[3];
		if (fileName != null && fileName.length() > 4) {
			String fileNamePostfix = fileName
					.substring(fileName.indexOf(".") + 1);
			if (fileNamePostfix != null && fileNamePostfix.length() > 4) {
				fileNamePostfix = fileNamePostfix.substring(fileNamePostfix
						.length() - 4);
				if (".xml".equalsIgnoreCase(fileNamePostfix)) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Paths that do not parse are left alone; on failure the message names the document id and
	 * file name from the parsed URL.
	 */
	private void splitAttachment(lotus.domino.cso.Session session,
			Command command) throws FileIOException {
		String fullPath;
		String[] urls = new String[4];
		try {
			fullPath = command.getFileName();
			urls = this.splitDominoFullPath2SystemFilePath(fullPath);
			if(urls==null) return;
			this.splitAttachmentbyhttpclient(command);

		} catch (Exception e) {
			logger.info("ZjtfDominoIo.info -拆分附件异常 -ZjtfDominoIo.splitAttachment Method throw Exception.");
			logger.info(e);
			throw new FileIOException("未能拆分domino文档<" + urls[2] + ">的附件<"
					+ urls[3] + ">" + e.getMessage());
		}
	}

	/**
	 * 根据构造方法中的相关参数来获取Domino会话
	 * 
	 * @return 返回相关Domino会话
	 * @throws FileIOException
	 *             抛出异常
	 */
	private lotus.domino.cso.Session getSession() throws FileIOException {
		// A NotesException is logged and swallowed, so callers can receive null; any other
		// exception becomes a FileIOException naming the server address.
		try {

			if (session != null && !session.isValid()) {
				System.out.println("session invalid，rebuilding..");
				session = null;
			}
			if (session == null) {
				if (this.useDominoIor != null
						&& this.useDominoIor.trim().equalsIgnoreCase("yes")) {
					session = (lotus.domino.cso.Session) NotesFactory
							.createSessionWithIOR(this.dominoIorStr, this.user,
									this.password);
				} else {
					session = (lotus.domino.cso.Session) NotesFactory
							.createSession(this.address, this.user,
									this.password);
				}

			}
		} catch (NotesException notesException) {
			logger
					.info("创建会话时，获取domino会话出错 .lotus.domino.NotesException e2");
			logger.info(notesException);
			notesException.printStackTrace();
		} catch (Exception e) {
			logger.info("创建会话时出错 .Exception e");
			logger.info(e);
			e.printStackTrace();
			throw new FileIOException("未能获得domino<" + this.address + ">会话");
		}
		return session;
	}

	/**
	 * @param command
	 *            待判断文件
	 * @return 判断该文件是否认证过
	 */
	private boolean isAuthorization(Command command) {
		// The name is split at the last "/", and the type is the text from the last dot of the
		// file part, e.g. "/x/a.exe" gives ".exe". A forbidden type denies access. A name with no
		// "/" or ending in "/" is denied. Names not starting with "http" must also lie under an
		// allowed directory prefix.
		boolean result = false;
		List<String> forfendFileTypeList = SystemParameter.forfendFileTypeList;
		List<String> allAccessDiirectoryList = SystemParameter.allAccessDiirectoryList;
		String fileFullName = command.getFileName();
		if (fileFullName == null)
			return false;
		int index = fileFullName.lastIndexOf("/");
		if (index == -1)
			return false;
		String filePath = fileFullName.substring(0, index);
		// The file part keeps its leading "/", which is why a trailing slash shows up as exactly
		// "/".
		String fileName = fileFullName.substring(index);
		if (fileName == null || "/".equals(fileName) || "".equals(fileName))
			return false;
		int dot = fileName.lastIndexOf(".");
		String fileType = dot == -1 ? "" : fileName.substring(dot);
		result = !StringAssist.isStrInList(fileType, forfendFileTypeList);
		if (fileFullName.indexOf("http") != 0) {
			// 判断路径是否被禁止 ,例如是C:\\Windows ,则不允许读写，或者禁止读写的路径配置。
			boolean resType;
			resType = StringAssist.isStrBeginWithOneOfList(filePath,
					allAccessDiirectoryList);
			result = result && resType;
		}
		if (!result) {
			logger.info("拒绝访问：" + fileFullName);
			DebugAssist.info("拒绝访问：" + fileFullName);
		}
		return result;
	}

	/**
	 * @param localPath
	 *            服务端本地文件路径
	 * @return 判断该本地路径是否允许写入
	 */
	private boolean isLocalPathAuthorization(String localPath) {
		// The "/" index comes from the raw path, so backslash-only paths and a path whose only
		// slash is first or last are denied. Example "/data/a.txt": index 5, directory "/data",
		// type ".txt"; allowed only if ".txt" is not forbidden and "/data" starts with an allowed
		// directory.
		boolean result = false;
		if (localPath != null) {
			String normalized = "/" + localPath.replace('\\', '/') + "/";
			int index = localPath.lastIndexOf("/");
			if (normalized.indexOf("/../") == -1 && index > 0
					&& index < localPath.length() - 1) {
				String fileName = localPath.substring(index);
				int dot = fileName.lastIndexOf(".");
				String fileType = dot == -1 ? "" : fileName.substring(dot);
				result = !StringAssist.isStrInList(fileType,
						SystemParameter.forfendFileTypeList)
						&& StringAssist.isStrBeginWithOneOfList(localPath
								.substring(0, index),
								SystemParameter.allAccessDiirectoryList);
			}
		}
		if (!result) {
			logger.info("拒绝访问：" + localPath);
			DebugAssist.info("拒绝访问：" + localPath);
		}
		return result;
	}

	/**
	 * 记录上传状态到xml文件
	 * 
	 * @param logFileName
	 *            日志文件名称
	 * @param log
	 *            日志对象
	 */
	private void recordUploadLog(String logFileName, FileUploadLog log) {
		// Each call overwrites the log file with the current state, so it always holds the latest
		// persisted offset.
		Document logDoc = XMLAssist.fileUploadLog2Doc(log);
		logger.info("上传完成数据量: " + log.getOffset() + "比特");
		XMLAssist.saveDocument2File(logFileName, logDoc);
	}

	/**
	 * 上传完成的服务端操作
	 * 
	 * @param command
	 *            命令
	 * @param in
	 *            输入流
	 * @param out
	 *            输出流
	 * @throws IOException
	 *             向上抛出异常
	 */
	private void finishUpload(Command command, BufferedInputStream in,
			BufferedOutputStream out) throws IOException {
		// The success response is sent on the same stream before the log is deleted; the boolean
		// result of the delete is only logged.
		command.setCode("0");
		FileOprate.serverResponseXml(out, CommandAssist
				.builderResponseXml(command));
		/**********************
		 * 已经上传完删除日志
		 */

		File file = new File(command.getSrvFileName() + ".xml");
		logger.info("删除文件" + file.delete());
		logger.info("上传文件" + command.getSrvFileName() + "完成");
	}

	/**
	 * 将domin系统路径串拆分成各个元素 domin系统路径当中包含了系统地址、DABD名称、文档ID、文件名
	 * 例子coss://127.0.0.1/AttaLocalization.nsf/0/F9B2C1AEBD1E0AD94625675F006 27E37/$file/top8.gif
	 * 
	 * @param dominoFullPath
	 *            拆分的domino全路径名称
	 * @return 返回拆分的字符串数组，其中下标0:系统地址，下标1:domino数据库名称，下标2:文档ID，下标3:文件名
	 */
	private String[] splitDominoFullPath2SystemFilePath(String dominoFullPath) {
		if(dominoFullPath.indexOf("://")==-1)return null;
		String[] result = new String[4];
		if (dominoFullPath != null && !"".equals(dominoFullPath)) {
			int index = dominoFullPath.indexOf("://");
			dominoFullPath = dominoFullPath.substring(index + 3);

			index = dominoFullPath.indexOf("/");
			String address = dominoFullPath.substring(0, index);
			logger.debug("address=" + address);
			dominoFullPath = dominoFullPath.substring(index + 1);
			index = dominoFullPath.indexOf("/0/");
			if (index == -1)
				return null;

			String path = dominoFullPath.substring(0, index);
			dominoFullPath = dominoFullPath.substring(index + 3);

			// Only the first "$file" is normalized to lower case; the "$" is escaped because
			// replaceFirst treats "$" in a replacement as a group reference.
			Pattern p = Pattern.compile("/\\$file/", Pattern.CASE_INSENSITIVE);
			Matcher matcher = p.matcher(dominoFullPath);
			dominoFullPath = matcher.replaceFirst("/\\$file/");

			index = dominoFullPath.indexOf("$file/");
			if (index < 1)
				return null;
			// Subtracting one drops the "/" that precedes "$file/".
			String docId = dominoFullPath.substring(0, index - 1);
			String fileName = dominoFullPath.substring(index + 6);

			result[0] = address;// 系统地址
			result[1] = path;// DABD名称
			result[2] = docId;// 文档ID
			result[3] = fileName;// 文件名
		} else {
			logger.warn("文档全路径为空");
		}

		return result;
	}

	/**
	 * 将domino文档全路径转为文件系统路径 完整domino全路径例子：
	 * coss://127.0.0.1/AttaLocalization.nsf/0/F9B2C1AEBD1E0AD94625675F006 27E37/$file/top8.gif
	 * 上例子转换为/${splitAttaStoreRootPath}/AttaLocalization.nsf/F9B2C1AEBD1E0AD94625675F00627E37/top8.gif
	 * 
	 * @param prefixStr
	 *            文件存放路径前缀(包括部分目录)
	 * @param dominoFullPath
	 *            转换的domino文档路径
	 * 
	 * @return 转换为系统可用路径的字符串
	 * 
	 */
	private String coverToFileSystemPath(String prefixStr, String dominoFullPath) {
		String[] urls = this.splitDominoFullPath2SystemFilePath(dominoFullPath);
		// Non-Domino names pass through unchanged, which is how plain local paths reach the
		// download and attribute code.
		if(urls==null)return dominoFullPath;
		return prefixStr + urls[1] + "/" + urls[2] + "/" + urls[3];
	}

	/**
	 * 将domino文档全路径转为文件系统路径目录 完整domion全路径例子：
	 * coss://127.0.0.1/AttaLocalization.nsf/0/F9B2C1AEBD1E0AD94625675F006 27E37/$file/top8.gif
	 * 上例子转换为/${splitAttaStoreRootPath}/AttaLocalization.nsf/F9B2C1AEBD1E0AD94625675F00627E37
	 * 
	 * @param prefixStr
	 *            文件存放路径前缀(包括部分目录)
	 * @param dominoFullPath
	 *            转换的domino文档路径
	 * 
	 * @return 文件系统转换路径目录字符串
	 * 
	 */
	private String coverToFileSystemDir(String prefixStr, String dominoFullPath) {
		String[] urls = this.splitDominoFullPath2SystemFilePath(dominoFullPath);
		// For non-Domino names the directory is the text before the last "/".
		if(urls==null) return dominoFullPath.substring(0, dominoFullPath.lastIndexOf("/"));
		return prefixStr + urls[1] + "/" + urls[2];
	}

	private String coverDominoFullPath2SplitAttaStorePath(String dominoFullPath) {
		return this.coverToFileSystemPath(this.splitAttaStoreRootPath,
				dominoFullPath);
	}

	private String coverDominoFullPath2SplitAttaStoreDir(String dominoFullPath) {
		return this.coverToFileSystemDir(this.splitAttaStoreRootPath,
				dominoFullPath);
	}

	/**
	 * Prints the sample with "$File" rewritten to "$file" and the matcher's region end, which is
	 * the input length.
	 */
	public static void main(String args[]) {

		Pattern p = Pattern.compile("/\\$file/", Pattern.CASE_INSENSITIVE);
		Matcher matcher = p.matcher("6666666666/$File/444444444444");
		DebugAssist.info(matcher.replaceFirst("/\\$file/"));
		DebugAssist.info(matcher.regionEnd() + "");

	}
	
	
	/**
	 * The login URL is built from the attachment URL itself: the text up to the last "/", the
	 * URL-encoded file name (a space becomes "+"), then "?login&username=". Credentials are posted
	 * as a form, and the same client is reused for the GET so its session cookie is sent back.
	 * Returns true only after the whole body is copied to the local store.
	 */
	private boolean splitAttachmentbyhttpclient(Command command)  throws Exception{
		boolean rs = false;
		String fullpath = command.getFileName();
		int ps = fullpath.lastIndexOf("/");
		if (ps<=0) return rs;
		String prepath= fullpath.substring(0,ps+1);
		String filename = fullpath.substring(ps+1);
		StringBuffer loginurl = new StringBuffer(prepath);
		loginurl.append(URLEncoder.encode(filename, "UTF-8")).append("?login")
			.append("&username="+this.user);
		
		HttpClient httpClient = new HttpClient();
        PostMethod postMethod = new PostMethod(loginurl.toString());
        NameValuePair[] data = { new NameValuePair("login", ""),
                new NameValuePair("Username", this.user),
                new NameValuePair("Password", this.password) };
        postMethod.setRequestBody(data);
        // Browser-compatible cookie handling and a single Cookie header make the client resend the
        // login cookie in the form the server sets it.
        httpClient.getParams().setCookiePolicy(
                CookiePolicy.BROWSER_COMPATIBILITY);
        httpClient.getParams().setParameter("http.protocol.single-cookie-header", true);
        
        try {
        int statusCode = httpClient.executeMethod(postMethod);
        // A 200 reply to the login post is read as the login form coming back, meaning
        // authentication failed.
        if(statusCode==200){
        	System.out.println(postMethod.getResponseBodyAsString());
        	this.logger.info("ZjtfDominoIo.downloadattachment() 拆分附件，身份验证失败..");
        	return rs;
        }
        // Only a redirect counts as a successful login; the Location value is only logged, and the
        // download uses the original URL. Statuses other than 200, 301 and 302 return false.
        if(statusCode==301 || statusCode==302){
        Header locationHeader = postMethod.getResponseHeader("location");
        String location = null;
        if (locationHeader != null) {
            location = locationHeader.getValue();
            System.out.println("The page was redirected to:" + location);
            logger.info("The page was redirected to:" + location);
        } else {
        	logger.info("zjtfDominioIO.downloadattachment()-- Location field value is null.");
            System.out.println("Location field value is null.");
            return rs;
        }
        
      //回写数据，用下面网页来获取文件。
        StringBuffer downurl = new StringBuffer(prepath);
        System.out.println("debug prepath   ->"+prepath);
        logger.info("debug prepath   ->"+prepath);
        
        System.out.println("debug filename  ->"+filename);
        logger.info("debug filename  ->"+filename);
        downurl.append(URLEncoder.encode(filename, "UTF-8"));
        
        System.out.println("downurl--->"+downurl);
        logger.info("downurl--->"+downurl);
        GetMethod getMethod = new GetMethod(downurl.toString());
        try {
        statusCode = httpClient.executeMethod(getMethod);
        if (statusCode != 200) {
        	logger.info("zjtfDominioIO.downloadattachment()-- 获取附件失败，状态码:" + statusCode);
        	return rs;
        }
        //以下堆回写数据进行输入输出流复制
        InputStream in = getMethod.getResponseBodyAsStream();
        // The target directory is created if needed before the output file is opened, and an
        // existing local copy is overwritten.
        File dirfile = new File(this.coverDominoFullPath2SplitAttaStoreDir(command.getFileName()));
        File extfile = new File(this.coverDominoFullPath2SplitAttaStorePath(command.getFileName()));
        if(!dirfile.exists()){
        	dirfile.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(extfile);
        try {
        byte[] buf = new byte[1024];
        int readlen=0;
        while((readlen=in.read(buf,0,1024))!=-1){
        	out.write(buf,0,readlen);
        	out.flush();
        }
        } finally {
        out.close();
        in.close();
        }
        //复制数据结束
        rs=true;
        return rs;
        } finally {
        	// Each connection is released in its own finally, so both are freed on early returns
        	// and on exceptions.
        	getMethod.releaseConnection();
        }
        }
		return rs;
        } finally {
        	postMethod.releaseConnection();
        }
	}
}
