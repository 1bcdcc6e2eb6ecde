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
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.cso.Session;

import org.apache.log4j.Logger;

/**
 * <p>
 * domino特定文件操作
 * <p>Title: DominoIO</p>
 */
public class DominoIO implements IFileIO{
    /**
     * domino 会话
     */
	private Session session = null;
	/**
	 * logger
	 */
	private static Logger logger = Logger.getLogger(DominoIO.class.getName());
	
    /**
     * domino服务器地址
     */
	private String address;
	/**
     * domino登陆名
     */
	private String user;
	/**
     * domino登陆密码
     */
	private String password;
    /**
     * 拆分的附件存储的根路径
     */
	private String splitAttaStoreRootPath;
    /**
     * domino ior串
     */
	private String dominoIorStr;
	/**
	 * 是否用domino ior串获取域会话
     */
	 private String useDominoIor;
	
	
	/**
     * 构造方法.
     * 获取配置信息
     */
	public DominoIO() {
		Properties p = new Properties();
		try {
			// The properties file is found on the classpath through InitializeServer's class
			// loader; an IOException is only logged, so every setting stays null.
			p.load(InitializeServer.class.getClassLoader().getResourceAsStream("dominoIOConfig.properties"));
			address		= p.getProperty("dominoServerAddress");
			user 			= p.getProperty("user");
			password 	= p.getProperty("password");
			dominoIorStr = p.getProperty("dominoIorStr");
			useDominoIor = p.getProperty("useDominoIor");
			splitAttaStoreRootPath = p.getProperty("splitAttaStoreRootPath");
			// A trailing slash is forced so coverToFileSystemPath can append the database path
			// directly, e.g. /data/split plus apps/db.nsf gives /data/split/apps/db.nsf.
			if(!splitAttaStoreRootPath.endsWith("/")){
				splitAttaStoreRootPath+="/";
			}
			
		} catch (IOException e) {
			logger.error("读取domino配置信息出错" + e.getMessage());
		}

	}
	
	/**
	 * 下载文件信息
     * @param c 命令对象
     * @param out 写入服务器的输出流
     * @throws FileIOException if out failure of return xml.
     */    
	public void downloadFile(Command c,BufferedOutputStream out)
			throws FileIOException {
		DebugAssist.info("下载动作");
		// The permission check runs before any Domino session is opened or any file is read.
		if (!isAuthorization(c)) {
			throw new FileIOException("无权访问文件:" + c.getFileName());
		}
		// For Domino attachment names the attachment is extracted to the local store first, and
		// the session is kept in the shared field for later calls to reuse.
		if(isSplitAttachment(c)){ //如果为拆分附件
			session =getSession();
			splitAttachment(session , c);
		}
		logger.info("开始下载文件: " + c.getFileName());
		/* 下载文件的绝对路径 */
		String fullFileName = c.getFileName();
		/* 文件指针偏移位置 */
		long position = c.getOffset();
		// Declared outside the try so the catch block can close a file that was opened before the
		// failure.
		RandomAccessFile file = null;
		// Domino names resolve to the extracted copy under the store root; other names come back
		// unchanged from coverToFileSystemPath and are opened as given.
		try {
			/* 文件路径和名字 */
			file = new RandomAccessFile( coverDominoFullPath2SplitAttaStorePath(fullFileName), "r");
			// Starting at the client's offset lets an interrupted download resume; the loop then
			// streams everything up to end of file in bufferSize chunks.
			file.seek(position);
			/* 从文件中读取数据的字节数 */
			byte[] b = new byte[SystemParameter.bufferSize];
			int nRead;
			while ((nRead = file.read(b)) != -1)
				out.write(b, 0, nRead);
			out.flush();
			file.close();
			file = null;
		} catch (Exception e) {
			logger.info("下载文件失败-->DominoIO.downloadFile() catch Exception :"
					+ e.getMessage());
			logger.info(e);
			// On failure the file is closed without masking the original error, which is rethrown
			// as FileIOException.
			closeQuietly(file);
			throw new FileIOException("下载文件失败," + e.getMessage());
		} 

	}

	/**
     * 查看文件属性.
     * @param command 命令对象
     */    
	public void queryFileAttribute(Command command, BufferedOutputStream out)
			throws FileIOException {
        DebugAssist.info("查询文件属性");
		if (!isAuthorization(command)) {
			throw new FileIOException("无权访问文件:" + command.getFileName());
		}
		// The reply starts as an empty Command, and its fields are filled only when the file
		// exists.
		Command responceCommand = new Command();
		//如果为拆分附件，则先拆分，并生成文件 
		if(isSplitAttachment(command)){ 
			// Domino failures are turned into a FileIOException, so no reply is written in that
			// case.
			try{
				session =getSession();
				splitAttachment(session, command);
			}catch(Exception e){
				DebugAssist.info("DominoIO.queryFileAttribute() 请求文件属性时，domino会话操作异常,"+e.getMessage());
				logger.info("DominoIO.queryFileOperateRight Method throw an Exception.");
				logger.info(e);
				throw new FileIOException("DominoIO.queryFileAttribute() 请求文件属性时，domino会话操作异常，"+e.getMessage());
			}
		}
		try {
			String fullFileName 	= command.getFileName();
			File file = new File( coverDominoFullPath2SplitAttaStorePath(fullFileName)) ;
			// When the file is missing, only a warning is logged and the empty Command is still
			// sent below.
			if(file.exists()){
				responceCommand.setVersion(command.getVersion());
				responceCommand.setCode("0");
				responceCommand.setCommand(command.getCommand());
				responceCommand.setFileAttribute_fileName(command.getFileName());
				// lastModified is sent as milliseconds since the epoch in decimal text.
				responceCommand.setFileAttribute_lastWriteTime(file.lastModified()+"");
				responceCommand.setFileAttribute_fileSize(file.length());
				responceCommand.setFileAttribute_creationTime("00000000");
				responceCommand.setFileAttribute_lastAccessTime("00000000");
			}else
				logger.warn("文件:" + fullFileName + "不存在");		
		} catch (Exception e) {
			// Lookup errors are only logged, so the client still gets whatever was filled in
			// before the error.
			e.printStackTrace();
			logger.warn("查文件时出错\n" + e);
		} 
		try {
			// The reply is built as XML and written through FileOprate; a write failure becomes a
			// FileIOException.
			String serverresponsexml = CommandAssist.builderResponseXml(responceCommand);
			logger.info("DominoIO.queryFileAttribute()_serverresponsexml 服务端响应信息 : \n " + serverresponsexml);
			FileOprate.serverResponseXml(out, serverresponsexml);
		} catch (Exception e) {
			logger.warn("根据协议3把xml字符串写入输出流  --domino 查询属性");
			logger.info(e);
			throw new FileIOException(e.getMessage());
		}


	}

	/**
     * 查询文件操作权限.
     * @param command 命令对象
     * @param out 写入服务器的输出流
     * @throws FileIOException if out failure of return xml.
     */    
	public void queryFileOperateRight(Command command, BufferedOutputStream out)
			throws FileIOException {
		DebugAssist.info("操作权限查询");
		// The request Command itself is reused as the reply, so it echoes the request fields with
		// only the code changed: "0" for allowed, E_DENY_ACCESS otherwise.
		if (isAuthorization(command)) {
			command.setCode("0");
			System.out.println("有权访问文件" +command.getFileName());
			logger.info("有权访问文件:" + command.getFileName());
		}else {
			command.setCode(Consts.E_DENY_ACCESS+"");
			System.out.println("无权访问作文件"+ command.getFileName());
			logger.info("无权访问作文件:"+ command.getFileName());
		}
		try {
			FileOprate.serverResponseXml(out, CommandAssist.builderResponseXml(command));
		} catch (Exception e) {
			logger
					.info("DominoIO.queryFileOperateRight()- FileOprate.serverResponseXml Method throw Exception.");
			logger.info(e);
			throw new FileIOException(e.getMessage());
		}

	}


    /**
     * 文件上传
     * @param command 命令对象
     * @param in 写入服务器的输入流
     * @param out 写入服务器的输出流
     * @throws FileIOException if out failure of return xml.
     */ 
	public void uploadFile(Command command, BufferedInputStream in,
			BufferedOutputStream out) throws FileIOException {
		DebugAssist.info("上传文件");
		// A request with only a server file name has it copied into fileName, so both permission
		// checks below test the same path.
		if(command.getFileName()==null&&command.getSrvFileName()!=null){
			command.setFileName(command.getSrvFileName());
		}
		//如果没有权限，则回复拒绝访问后终退
		if (!isAuthorization(command) || !isAuthorization(command.getSrvFileName())) {
			// Both the requested name and the server-side target must pass isAuthorization;
			// otherwise a fresh Command carrying only the deny code is returned and nothing is
			// written.
			Command responceCommand = new Command();
			responceCommand.setCode(Consts.E_DENY_ACCESS + "");
			try {
				FileOprate.serverResponseXml(out, CommandAssist.builderResponseXml(responceCommand));
			} catch (IOException e) {
				throw new FileIOException(e.getMessage());
			}
			return;
		}
		// Element 0 of the split path is used as the directory that must exist before the file is
		// opened.
		String dir[] = FileAssist.analyzeFileFullPath2PathAndFileName(command.getSrvFileName());
		File outDir = new File(dir[0]);	
		
		// A missing directory is created; if it already exists and the upload starts at offset 0,
		// the old file is deleted so the new upload replaces it.
		if (!outDir.exists()) {
			outDir.mkdirs(); 
			logger.info("目录:" + command.getSrvFileName() + "目录不存在,创建之");
		}else if(command.getOffset()==0){
			//若从头开始上传，则删除原文件，然纳用新上传的文件替换
			File f = new File(command.getSrvFileName());			
			if(f.exists()) f.delete();
		}
		RandomAccessFile oSavedFile = null;
		try {
			// "rwd" mode writes content to the device synchronously. At offset 0 the file is
			// pre-sized to the declared total size.
			oSavedFile = new RandomAccessFile(
					command.getSrvFileName(), "rwd");
			/* 当上传文件时，按照文件大小预留空间 */
			if (command.getOffset() == 0)
				oSavedFile.setLength(command.getFileAttribute_fileSize());
			DebugAssist.info("上传到文件", command.getSrvFileName());
			// Seeking to the request offset lets a resumed upload continue where the previous one
			// stopped.
			oSavedFile.seek(command.getOffset());
			byte[] b = new byte[SystemParameter.bufferSize];
            // The progress log starts at the request offset and advances by each chunk written.
            FileUploadLog log = new FileUploadLog();
            
            log.setFileAttribute_creationTime(command.getFileAttribute_creationTime());
            log.setFileAttribute_fileSize(command.getFileAttribute_fileSize());
            log.setFileAttribute_lastAccessTime(command.getFileAttribute_lastAccessTime());
            log.setFileAttribute_lastWriteTime(command.getFileAttribute_lastWriteTime());
            log.setOffset(command.getOffset());

            /* 从输入流中读取数据的字节数 */
			int nRead;
			while ((nRead = in.read(b)) != -1) {
				/* 将读取的内容写入文件 */
				oSavedFile.write(b, 0, nRead);
                log.setOffset(log.getOffset() + nRead);
                // After every chunk the log is rewritten to <srvFileName>.xml. When the running
                // offset equals the declared size, finishUpload replies and deletes it; e.g.
                // offset 4096 plus chunks totalling 1024 completes a 5120-byte file.
                recordUploadLog(command.getSrvFileName()+".xml",log);
                /* 检查是否上传完 如果上传完成 需要返回一个XML到前台，指出上传成功 */
                if(log.getOffset()==command.getFileAttribute_fileSize())
                    finishUpload(command, in, out);
			}
			// If the stream ends short of the declared size, this is only logged; no reply is
			// written here and the .xml log is left for a later resume.
			if(log.getOffset()!=command.getFileAttribute_fileSize())
				logger.error("写入文件出错,上传未完成");
			oSavedFile.close();
			oSavedFile = null;
		} catch (Exception e) {
			logger.info("dominoIO.info --DominoIO.uploadFile Method throw Exception.");
			logger.info(e);
			closeQuietly(oSavedFile);
			throw new FileIOException("上传文件失败,"+e.getMessage());
		}		
	}	
	/**
	 * 判断domino文档的附件是否需要拆分
	 * @param command 命令对象
	 */ 
	private boolean isSplitAttachment(Command command){
		boolean result = true;
		// Names that do not parse as Domino attachment paths are never extracted.
		String[] urls = splitDominoFullPath2SystemFilePath(  command.getFileName());
		if(urls==null){
			return false;
		}
		String fileName = urls[3];
		// Names whose text after the first dot is longer than four characters and ends in .xml
		// (any case) are not extracted. For example, "a.form.xml" gives the postfix "form.xml",
		// whose last four characters are ".xml", so the result is false.
		if(fileName!=null && fileName.length()>4){
			String fileNamePostfix = fileName.substring(fileName.indexOf(".")+1);
			if(fileNamePostfix!=null && fileNamePostfix.length()>4){
				fileNamePostfix = fileNamePostfix.substring((fileNamePostfix.length()-4));
				if(".xml".equalsIgnoreCase(fileNamePostfix)){
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * 把domino文档的附件拆分到远程文件管理服务器上
	 * @param command 命令对象
	 * @param s domino会话
	 */ 
	private void splitAttachment(Session s,Command command)
			throws FileIOException {
		/* 0:address|1:path|2:docUNID|3:fileName */
		String[] urls = new String[4];
		Database db = null;
		Document docTemp = null;
		EmbeddedObject eo = null;
		try {
			String fullPath = command.getFileName();
			// A non-Domino name makes this a no-op, matching isSplitAttachment's false result.
			urls = splitDominoFullPath2SystemFilePath( fullPath );
			if(urls==null){
				return;
			}
			if(s==null){
				logger.info("---------------->session会话为空!");
			}
			logger.info("urls[0]---------------->"+urls[0]);
			logger.info("urls[1]---------------->"+urls[1]);
			// The database is looked up by server (urls[0]) and file path (urls[1]) and opened if
			// the handle is not yet open.
			db =s.getDatabase(urls[0], urls[1]);

			if(!db.isOpen()){
				db.open();
			}
			logger.info("---------------->aaaaa1!");
			// A null result for the UNID is reported as a FileIOException asking for an
			// administrator role on the database.
			docTemp = db.getDocumentByUNID(urls[2]);
			if(docTemp==null){
				throw new FileIOException("请设置管理员角色:"+urls[1]); 
			}
			//测试代码
			logger.info("---------------->aaaaa projectName:!"+docTemp.getItemValueString("projectname"));

            eo = docTemp.getAttachment(urls[3]);
            // The target directory root/dbpath/unid is created before extraction so extractFile
            // has a folder to write into.
            if(!(new File(coverDominoFullPath2SplitAttaStoreDir(command.getFileName()))).exists()){
            	(new File(coverDominoFullPath2SplitAttaStoreDir(command.getFileName()))).mkdirs();
            }

			logger.info("---------------->aaaaa2:"+coverDominoFullPath2SplitAttaStorePath( command.getFileName()));
			String extractUrl =  coverDominoFullPath2SplitAttaStorePath( command.getFileName()) ;
            logger.info("--  extractFile的Url---> " + extractUrl);
			try {				
				// The attachment is written to root/dbpath/unid/name, the same path downloadFile
				// and queryFileAttribute read.
				eo.extractFile(extractUrl);   //返回成功，说明附件已经被拆分
			} catch (NotesException ne) {
				ne.printStackTrace();
				logger.info("DominoIO.splitAttachment() extractFile method throw an Exception");
				logger.info(ne);
				throw ne;
			}
			logger.info("--> 回收.");
			// Recycling frees the back-end Notes objects; the same cleanup runs on the failure
			// path for whichever objects were obtained.
			eo.recycle();   
			docTemp.recycle();
			db.recycle();
			eo = null;
			docTemp = null;
			db = null;
			logger.info("---------------->aaaaa3!");
		} catch (Exception e) {
			logger.info("dominoIO.info -拆分附件异常 -DominoIO.splitAttachment Method throw Exception.");
			logger.info(e);
			try {
				if (eo != null) eo.recycle();
				if (docTemp != null) docTemp.recycle();
				if (db != null) db.recycle();
			} catch (NotesException ne) {
				logger.info(ne);
			}
			// Any failure, including a rethrown NotesException, becomes a FileIOException naming
			// the document UNID and attachment.
			throw new FileIOException("未能拆分domino文档<" + urls[2] + ">的附件<" + urls[3] + ">"
					+ e.getMessage());
		} 
	}		
	/**
	 * 创建domino会话
	 * @return Session
	 */ 
	private Session getSession() throws FileIOException{
		try{
			// The cached session is reused while it is valid; an invalid one is dropped and a new
			// one is created.
			if ((session != null) && (!session.isValid())) {
				System.out.println("session invalid，rebuilding..");
				session = null;
			}
			if (session == null) {
				// useDominoIor equal to "yes" (trimmed, any case) connects with the IOR string;
				// any other value, or null, connects by server address.
				if((useDominoIor!=null) && useDominoIor.trim().equalsIgnoreCase("yes")){
					session = (Session)NotesFactory.createSessionWithIOR(dominoIorStr, user, password);
				}else
				    session = (Session)NotesFactory.createSession(address, user, password);
			}		
			
		}catch(NotesException e2){
			// Notes and other errors both surface as a FileIOException naming the configured
			// address.
			logger.info("创建会话时，获取domino会话出错 .lotus.domino.NotesException e2");
			logger.info(e2);
			e2.printStackTrace();
			throw new FileIOException("未能获得domino<" + address + ">会话");
		}catch (Exception e) {
			logger.info("创建会话时出错 .Exception e");
			logger.info(e);
			e.printStackTrace();
			throw new FileIOException("未能获得domino<" + address + ">会话");
		}
		return session;		
	}
	/**
	 * 判断域访问权限
	 * @param command 命令对象
	 * @return boolean 有访问权限:true
	 */ 
	private boolean isAuthorization(Command command) {
		return isAuthorization(command.getFileName());
	}

	/**
	 * 判断文件全路径的访问权限
	 * @param fileFullName 文件全路径
	 * @return boolean 有访问权限:true
	 */ 
	private boolean isAuthorization(String fileFullName) {
		boolean result = false;
		List<String> forfendFileTypeList = SystemParameter.forfendFileTypeList;
		List<String> allAccessDiirectoryList = SystemParameter.allAccessDiirectoryList;
		if (fileFullName == null) {
			return false;
		}
		// A ".." segment anywhere, with either slash or backslash as separator, denies access
		// before any other test.
		for (String segment : fileFullName.split("[/\\\\]")) {
			if ("..".equals(segment)) {
				logger.info("拒绝访问：" + fileFullName);
				DebugAssist.info("拒绝访问：" + fileFullName);
				return false;
			}
		}
		
		// The name must contain '/'. For "/data/docs/a.PDF", filePath is "/data/docs", fileName is
		// "/a.PDF" and fileType is ".PDF".
		int index = fileFullName.lastIndexOf("/");
		if (index < 0) {
			return false;
		}
		
		String filePath = fileFullName.substring(0,index);
		String fileName = fileFullName.substring(index);
		
		if (fileName == null || "/".equals(fileName)|| "".equals(fileName)) {
			return false;
		}
		String fileType = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
		// The type is allowed unless StringAssist finds it in the forbidden-type list; a name with
		// no dot has the type "".
		result =!StringAssist.isStrInList(fileType, forfendFileTypeList);

		/* 非http路径还需检查所在目录是否允许访问 */
		if(fileFullName.indexOf("http") != 0){
			boolean resType = StringAssist.isStrBeginWithOneOfList(filePath, allAccessDiirectoryList);
			result = result && resType;
		}

		if (!result){
			logger.info("拒绝访问：" + fileFullName);			
			DebugAssist.info("拒绝访问：" + fileFullName);
		}
		return result;
	}
	
	/**
	 * 将上传完成的文件大小使用xml的方式记录到上传日志文本中
	 * @param logFileName 日志文件全路径
	 * @param log 上传日志
	 */
	private void recordUploadLog(String logFileName,FileUploadLog log)
	{
		 // The log is converted to a JDOM document and saved under logFileName, so the latest
		 // offset is on disk after each chunk.
		 org.jdom.Document logDoc = XMLAssist.fileUploadLog2Doc(log);	
		 logger.info("上传完成数据量: " + log.getOffset()+"比特");
		 XMLAssist.saveDocument2File(logFileName, logDoc) ;
	}
	
	/**
	 * 完成文件上传，把最终结果发送到客户端并删除记录上传完成操作的文本文件
	 * @param command 命令对象
	 * @param in 输入流
	 * @param out 输出流
	 */
	private void finishUpload(Command command,BufferedInputStream in,BufferedOutputStream out) throws IOException{
		// Success is reported by echoing the command with code "0". The sidecar log is deleted
		// afterwards, and the result of the delete is logged.
		command.setCode("0");
		FileOprate.serverResponseXml(out, CommandAssist.builderResponseXml(command)) ;
		File  file = new File(command.getSrvFileName()+".xml");
		logger.info("删除文件"+file.delete());//为判断是否上传完成
		logger.info("上传文件"+command.getSrvFileName()+"完成");
	}
	
	/**
	 * 把domino全路径转换成: ["domino服务地址","domino库路径","domino文档unid","附件名"]
	 * @param dominoFullPath domino全路径
	 * @return String[] ["domino服务地址","domino库路径","domino文档unid","附件名"]
	 */
	private String[] splitDominoFullPath2SystemFilePath(String dominoFullPath){
		if(dominoFullPath.indexOf("://")==-1){
			return null;
		}		
		String result[] = new String[4];
		/* 如果文件路径为空 */
		if(dominoFullPath==null||"".equals(dominoFullPath)){
			logger.warn("文档全路径为空");
			return result;
		}
		
		// The scheme is dropped, and the address runs up to the next '/'.
		int index = dominoFullPath.indexOf("://");
		dominoFullPath = dominoFullPath.substring(index+3);
		index = dominoFullPath.indexOf("/");
		String address = dominoFullPath.substring(0,index);
		logger.debug("address="+address);
		dominoFullPath = dominoFullPath.substring(index+1);
		
		// The database path ends at the first "/0/"; without it the name is rejected.
		index = dominoFullPath.indexOf("/0/");
		if(index==-1){
			return null;
		}
		String path  = dominoFullPath.substring(0,index);
		dominoFullPath = dominoFullPath.substring(index+3);
		
		/* 把大小写不同的$file统一为小写 */
		Pattern p = Pattern.compile("/\\$file/",Pattern.CASE_INSENSITIVE);
		
		// Only the first "/$file/" in any letter case is rewritten to lowercase, so the plain
		// indexOf below finds it.
		Matcher matcher = p.matcher(dominoFullPath);
		dominoFullPath = matcher.replaceFirst("/\\$file/");


		
		// An index below 1 rejects a missing "$file/" or one at the very start. docId excludes the
		// slash before it, and fileName starts six characters after it.
		index = dominoFullPath.indexOf("$file/");
		if(index<1){
			return null;
		}
		String docId = dominoFullPath.substring(0,index-1);
		String fileName = dominoFullPath.substring(index+6);
		result[0]=address;
		result[1]=path;
		result[2]=docId;
		result[3]=fileName;		
        return result;
	}
	/**
	 * 用prefixStr覆盖Domino全路径的DominoServerName 拼出文件地址
	 * @param prefixStr 系统前缀
	 * @param dominoFullPath domino全路径
	 * @return String 文件系统全路径
	 */
	private String coverToFileSystemPath(String prefixStr,String dominoFullPath){
		// With the example above and root "/data/split/", this gives
		// "/data/split/apps/db.nsf/ABC123/rpt.doc"; non-Domino names are returned unchanged.
		String[] urls = splitDominoFullPath2SystemFilePath(dominoFullPath);
		if(urls==null){
			return dominoFullPath;
		}
		return prefixStr+urls[1]+"/"+urls[2]+"/"+urls[3];	
	}
	
	/**
	 * 用prefixStr覆盖domino文档文件全路径中的DominoServerName处理，并抽取文件存放的目录
	 * @param prefixStr 系统前缀
	 * @param dominoFullPath domino全路径
	 * @return String 文件系统目录
	 */
	private String coverToFileSystemDir(String prefixStr,String dominoFullPath){
		// Non-Domino names return the text before their last '/'; Domino names give root +
		// dbpath/unid.
		String[] urls = splitDominoFullPath2SystemFilePath(dominoFullPath);
		if(urls==null){
			return dominoFullPath.substring(0,dominoFullPath.lastIndexOf("/"));
		}
		return prefixStr+urls[1]+"/"+urls[2];	
	}


	/**
	 * 用splitAttaStoreRootPath替换掉domino文档附件的全路径，并能够符合附件存放路径格式
	 * @param dominoFullPath 
	 * @return String 文件系统全路径
	 */
	private String coverDominoFullPath2SplitAttaStorePath(String dominoFullPath){
		// Resolves where an extracted attachment lives under the configured store root.
		return coverToFileSystemPath(splitAttaStoreRootPath ,dominoFullPath);
	}

	/**
	 * 用splitAttaStoreRootPath替换掉domino文档附件的全路径处理，并抽取文件存放的目录
	 * @param dominoFullPath 
	 * @return String 文件系统目录
	 */
	private String coverDominoFullPath2SplitAttaStoreDir(String dominoFullPath){
		// Gives the directory that splitAttachment creates before extraction.
		return coverToFileSystemDir(splitAttaStoreRootPath,dominoFullPath);	
	}		

	
	
	/**
	 * Close errors are only logged, so the caller's original exception is the one that propagates.
	 */
	private void closeQuietly(RandomAccessFile raf) {
		if (raf != null) {
			try {
				raf.close();
			} catch (IOException e) {
				logger.info(e);
			}
		}
	}

	/**
	 * Exercises the $file normalization: "$File" becomes "$file" in the printed result, followed
	 * by the matcher's region end, which is the input length.
	 */
	public static void main(String[] args) {
		Pattern p = Pattern.compile("/\\$file/",Pattern.CASE_INSENSITIVE);
		Matcher matcher = p.matcher("6666666666/$File/444444444444");
		String mm = matcher.replaceFirst("/\\$file/");
		DebugAssist.info(mm+"");	
		DebugAssist.info(matcher.regionEnd()+"");	

	}
}
