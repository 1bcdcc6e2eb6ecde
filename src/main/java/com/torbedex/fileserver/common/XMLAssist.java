/*
 * Converts between XML text, JDOM documents and the Command and FileUploadLog objects, and loads
 * the server configuration into SystemParameter's static fields. Incoming request text goes
 * through xml2Doc or createDocFromContent and then doc2Command. Replies are built by command2Doc
 * or fileUploadLog2Doc and turned into text by doc2String or written to disk by saveDocument2File.
 * Both of these encode with SystemParameter.characterEncoding, the value initializeSystemParameter
 * reads from the configuration document. Most methods report failure by returning null rather than
 * throwing.
 */
package com.torbedex.fileserver.common;

import com.torbedex.fileserver.fileio.IFileIO;
import com.torbedex.fileserver.model.Command;
import com.torbedex.fileserver.model.FileUploadLog;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * <p>
 * Description:xml处理助手类
 * </p>
 */
public class XMLAssist {

	// 日志
	static Logger logger = Logger.getLogger(XMLAssist.class.getName());

	/**
	 * 
	 * <p>
	 * 说明：XML转doc文档
	 * </p>
	 * 
	 * @param xmlContent
	 * @return
	 */
	public static Document xml2Doc(String xmlContent) {
		Document doc = null;
		try {
			// The inner catch logs ordinary parse and I/O failures. The outer catch swallows
			// anything else thrown, such as an Error, so both paths return null.
			try {

				SAXBuilder builder = new SAXBuilder();
				// 不解析外部实体
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// Turning off both external entity features stops the parser from fetching entity
				// content outside the given text.
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// 读取xml文档，并且创建xml.
				
				ByteArrayInputStream stream = new ByteArrayInputStream(xmlContent
						.getBytes());
				// getBytes uses the platform default charset, which the parser then has to decode.
				doc = builder.build(stream);
			} catch (Exception e) {
				logger.error(e.getMessage());
				logger.error("XMLAssist.xml2Doc() catch an Exception ----");
				logger.error(e);
				e.printStackTrace();
			}
		} catch (Throwable e) {
			// 其他错误忽略，返回null
		}
		return doc;
	}

	/**
	 * 
	 * <p>
	 * 说明：doc 转为 COMMAND
	 * </p>
	 * 
	 * @param doc
	 * @return
	 */
	public static Command doc2Command(Document doc) {
		// A failed parse from xml2Doc arrives as null and passes straight through as null.
		if (doc == null) {
			return null;
		}

		Command command = new Command();
		
//		<root>
//		    <Version></Version>
//		    <Command></Command>
//		    <Code></Code>
//		    <FileName></FileName>
//		    <SrvFileName></SrvFileName>
//		    <Offset></Offset>
//		    <FileAttribute>
//		        <FileName></FileName>
//		        <FileSize></FileSize>
//		        <CreationTime></CreationTime>
//		        <LastAccessTime></LastAccessTime>
//		        <LastWriteTime></LastWriteTime>
//		    </FileAttribute>
//	    </root>	
		
		// 获取根节点
		Element rootEle = doc.getRootElement();

		// 获取 版号
		Element dataEle = rootEle.getChild("Version");
		// A missing top-level element leaves that Command field at whatever value a new Command
		// holds.
		if (dataEle != null)
			command.setVersion(dataEle.getText());

		// 获取 Command
		dataEle = rootEle.getChild("Command");
		if (dataEle != null)
			command.setCommand(dataEle.getText());

		// 获取 FileName
		dataEle = rootEle.getChild("FileName");
		String fileName = "";
		if (dataEle != null){
			fileName = dataEle.getText();
			// The regex "\\\\" matches one backslash. For example, "d:\dir\a.txt" becomes
			// "d:/dir/a.txt".
			fileName = fileName.replaceAll("\\\\", "/");
			command.setFileName(fileName);
		}
			
		// 获取 Code
		dataEle = rootEle.getChild("Code");
		if (dataEle != null)
			command.setCode(dataEle.getText());

		// 获取 SrvFileName
		dataEle = rootEle.getChild("SrvFileName");
		if (dataEle != null){
			// fileName is reused here, and SrvFileName is normalised the same way as FileName.
			fileName = dataEle.getText();
			fileName = fileName.replaceAll("\\\\", "/");
			command.setSrvFileName(fileName);
		}
		// 获取 Offset
		try {
		dataEle = rootEle.getChild("Offset");
		// A non-numeric Offset makes parseLong throw NumberFormatException, which the catch below
		// turns into a null result.
		if (dataEle != null)
			command.setOffset(Long.parseLong(dataEle.getText()));

		// 获取 FileAttribute
		dataEle = rootEle.getChild("FileAttribute");
		// Once FileAttribute is present, all five children are required. A missing one makes
		// getChild return null, and the resulting NullPointerException also ends in a null result.
		if (dataEle != null) {
			// 获取 FileName
			command.setFileAttribute_fileName(dataEle.getChild("FileName")
					.getText().replaceAll("\\\\", "/"));
			// 获取 FileSize
			command.setFileAttribute_fileSize(Long.parseLong(dataEle.getChild(
					"FileSize").getText()));
			// 获取 CreationTime
			command.setFileAttribute_creationTime(dataEle.getChild(
					"CreationTime").getText());
			// 获取 LastAccessTime
			command.setFileAttribute_lastAccessTime(dataEle.getChild(
					"LastAccessTime").getText());
			// 获取 LastWriteTime
			command.setFileAttribute_lastWriteTime(dataEle.getChild(
					"LastWriteTime").getText());
		}
		} catch (RuntimeException e) {
			logger.error(e);
			// A partly filled Command is discarded, so callers get either a full result or null.
			return null;
		}

		return command;
	}

	/**
	 * 
	 * <p>
	 * 说明：command转 xml
	 * </p>
	 * 
	 * @param command
	 * @return
	 */
	public static Document command2Doc(Command command) {
		Document doc = null;
		// <root>
		// <Version></Version>
		// <Command></Command>
		// <Code></Code>
		// <FileAttribute>
		// <FileName></FileName>
		// <FileSize></FileSize>
		// <CreationTime></CreationTime>
		// <LastAccessTime></LastAccessTime>
		// <LastWriteTime></LastWriteTime>
		// </FileAttribute>
		// </root>

		// 创建根节点
		Element rootEle = new Element("root");
		// 设置 版号 <Version></Version>
		Element dataEle = new Element("Version");
		// command must be non-null. Only Version, Command, Code and the FileAttribute children are
		// written, while FileName, SrvFileName and Offset are not.
		dataEle.setText(command.getVersion());
		rootEle.addContent(dataEle);

		// 设置 Command <Command></Command>
		dataEle = new Element("Command");
		dataEle.setText(command.getCommand());
		rootEle.addContent(dataEle);

		// 设置 Code <Code></Code>
		dataEle = new Element("Code");
		dataEle.setText(command.getCode());
		rootEle.addContent(dataEle);

		// 设置 FileAttribute <FileAttribute></FileAttribute>
		// <FileName></FileName>
		// <FileSize></FileSize>
		// <CreationTime></CreationTime>
		// <LastAccessTime></LastAccessTime>
		// <LastWriteTime></LastWriteTime>

		Element fileAttributeEle = new Element("FileAttribute");
		// 设置FileName
		dataEle = new Element("FileName");
		dataEle.setText(command.getFileAttribute_fileName());
		fileAttributeEle.addContent(dataEle);
		// 设置FileSize
		dataEle = new Element("FileSize");
		// Appending "" turns the numeric size into its decimal text.
		dataEle.setText(command.getFileAttribute_fileSize() + "");
		fileAttributeEle.addContent(dataEle);
		// 设置CreationTime
		dataEle = new Element("CreationTime");
		dataEle.setText(command.getFileAttribute_creationTime());
		fileAttributeEle.addContent(dataEle);
		// 设置LastAccessTime
		dataEle = new Element("LastAccessTime");
		dataEle.setText(command.getFileAttribute_lastAccessTime());
		fileAttributeEle.addContent(dataEle);
		// 设置LastWriteTime
		dataEle = new Element("LastWriteTime");
		dataEle.setText(command.getFileAttribute_lastWriteTime());
		fileAttributeEle.addContent(dataEle);

		rootEle.addContent(fileAttributeEle);
		// 将根节点添加到文档中
		doc = new Document(rootEle);
		return doc;
	}

	public static String doc2String(Document doc) {
		// 创建xml格式对象
		Format format = Format.getPrettyFormat();
		// 设置字符码
		format.setEncoding(SystemParameter.characterEncoding);
		// Pretty format indents and adds line breaks. The output is built twice, once for its text
		// and once for its length, and the last four characters are dropped.
		XMLOutputter XMLOut = new XMLOutputter(format);
		// 截去输出末尾的4个字符
		return XMLOut.outputString(doc).substring(0,
				XMLOut.outputString(doc).length() - 4);
	}

	/**
	 * <p>
	 * 说明：读取xml
	 * </p>
	 * 
	 * @param fullPath
	 * @return
	 */

	public static Document readXMLFile(String fullPath) {
		Document doc = null;
		SAXBuilder builder = new SAXBuilder(); // 创建解析XML的对象
		try {
			// The string is used as the system ID to load from.
			doc = builder.build(fullPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when loading or parsing fails, after printing the stack trace.
		return doc;

	}

	/**
	 * 
	 * <p>
	 * 说明：初始化系统参数
	 * </p>
	 * 
	 * @param doc
	 */
	public static void initializeSystemParameter(Document doc) {
		DebugAssist.info("正在启动服务器.......");
		
		// <Listen>
		// <Address>127.0.0.1</Address>
		// <Port>12345</Port>
		// </Listen>
		
		// <Filter>
		// <Dir>
		// <list>d:\\</list>
		// </Dir>
		// <File>
		// <list>EXE</list>
		// <list>BAT</list>
		// </File>
		// </Filter>

		// 获取 根节点
		Element rootEle = doc.getRootElement();
		// 获取 <Listen>
		Element dataEle = rootEle.getChild("Listen");
		// 设置监听
		// 获取<Address>
		SystemParameter.listen[0] = dataEle.getChild("Address").getText();
		DebugAssist.info("监听地址：" + SystemParameter.listen[0]);
		// 获取<Port>
		SystemParameter.listen[1] = dataEle.getChild("Port").getText();
		DebugAssist.info("监听端口：" + SystemParameter.listen[1]);
		
		
		//获取<SystemParameter>
		Element systemParameterEle = rootEle.getChild("SystemParameter");
		//获取<BufferSize>
		SystemParameter.bufferSize = Integer.parseInt(systemParameterEle.getChild("BufferSize").getText());
		DebugAssist.info("缓冲区大小: " + SystemParameter.bufferSize);
		//获取<CharacterEncoding>
		SystemParameter.characterEncoding = systemParameterEle.getChild("CharacterEncoding").getText();
		DebugAssist.info("文档编码: " + SystemParameter.characterEncoding);
		
		
		
		// 获取 <Filter>
		Element filterEle = rootEle.getChild("Filter");
		// 获取 <Dir>
		List<Element> listEles = filterEle.getChild("Dir").getChildren("list");
		DebugAssist.info("允许上传目录：");
		for (Element ele : listEles) {
			// Directories are stored with forward slashes and in lower case, so later checks can
			// compare normalised paths. Calling this method again appends duplicates, because the
			// lists are never cleared.
			SystemParameter.allAccessDiirectoryList.add(ele.getText()
					.replace('\\', '/').toLowerCase());
			DebugAssist.info(" |-" + ele.getText());

		}

		// 获取 <File>
		listEles = filterEle.getChild("File").getChildren("list");
		DebugAssist.info("禁止上传文件类型：");
		for (Element ele : listEles) {
			// File types are stored exactly as written, with no case change.
			SystemParameter.forfendFileTypeList.add(ele.getText());
			DebugAssist.info(" |-" + ele.getText());

		}
		
		// 获取<FileIOClass>
		Element fileIOClassEle = rootEle.getChild("FileIOClass");
		// 设置完文件IO类名称后，实例化该类
		try {
			// The class needs a no-argument constructor that newInstance can reach, and it must
			// implement IFileIO, otherwise the cast fails.
			SystemParameter.fileIO = (IFileIO)Class.forName(fileIOClassEle.getText()).newInstance();			
		} catch (Exception e) {
			logger.error("系统实例化失败,未能实例化文件IO类" + fileIOClassEle.getText());
			e.printStackTrace();
			logger.error(e.getMessage());
			logger.error("系统退出运行");
			// If the file I/O class cannot be created, the process stops with status 1, because
			// the server cannot work without it.
			System.exit(1);
		}
		
	}
	
	/**
	 * 
	 * <p>
	 * 说明： 将上传日志转化为Xml对象
	 * </p>
	 * 
	 * @param log
	 * @return
	 */
	public static Document fileUploadLog2Doc(FileUploadLog log){
		// <root>
		// 	 <Offset></Offset>
		// 	 <FileAttribute>
		//		<FileSize></FileSize>
		//		<CreationTime></CreationTime>
		//		<LastAccessTime></LastAccessTime>
		//		<LastWriteTime></LastWriteTime>
		//	 </FileAttribute>
		// </root>
		

		// 创建根节点
		Element rootEle = new Element("root");
		Element dataEle = null;
		// 设置 Offset
		dataEle = new Element("Offset");
		// Only Offset and the four FileAttribute values are written; unlike command2Doc, FileName
		// is left out.
		dataEle.setText(log.getOffset() + "");
		rootEle.addContent(dataEle);
				
		// 设置 FileAttribute <FileAttribute></FileAttribute>
		// <FileSize></FileSize>
		// <CreationTime></CreationTime>
		// <LastAccessTime></LastAccessTime>
		// <LastWriteTime></LastWriteTime>

		Element fileAttributeEle = new Element("FileAttribute");
		
		// 设置FileSize
		dataEle = new Element("FileSize");
		dataEle.setText(log.getFileAttribute_fileSize() + "");
		fileAttributeEle.addContent(dataEle);
		// 设置CreationTime
		dataEle = new Element("CreationTime");
		dataEle.setText(log.getFileAttribute_creationTime());
		fileAttributeEle.addContent(dataEle);
		// 设置LastAccessTime
		dataEle = new Element("LastAccessTime");
		dataEle.setText(log.getFileAttribute_lastAccessTime());
		fileAttributeEle.addContent(dataEle);
		// 设置LastWriteTime
		dataEle = new Element("LastWriteTime");
		dataEle.setText(log.getFileAttribute_lastWriteTime());
		fileAttributeEle.addContent(dataEle);

		rootEle.addContent(fileAttributeEle);
		// 将根节点添加到文档中
		return new Document(rootEle);
	}
	
	/**
	 * 
	 * <p>
	 * 说明： 将Doc写如文件文件
	 * </p>
	 * 
	 * @param fileFullName
	 * @param doc
	 */
	public static void saveDocument2File(String fileFullName, Document doc){
		// 创建xml格式对象
		Format format = Format.getPrettyFormat();
		// 设置字符码
		format.setEncoding(SystemParameter.characterEncoding);
		XMLOutputter XMLOut = new XMLOutputter(format);
		
		FileOutputStream out = null;
		try {
			// FileOutputStream replaces any existing file rather than appending to it.
			out = new FileOutputStream(fileFullName);
			XMLOut.output(doc, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// out is null when opening failed, so there is nothing to flush or close. Errors are
			// printed and never rethrown, so callers cannot tell whether the save succeeded.
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 
	 * <p>
	 * <B>说明：</B>根据输入xml 创建document
	 * </p>
	 * 
	 * @param xmlContent
	 * @return
	 */
	public static Document createDocFromContent(String xmlContent){
    	Document doc = null;
    	try {
    		
          SAXBuilder builder = new SAXBuilder();
          // 不解析外部实体
          builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
          builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          //读取xml文档，并且创建xml.

          ByteArrayInputStream stream = new ByteArrayInputStream(xmlContent.getBytes());
          // Parses the same way as xml2Doc, but catches only Exception and prints instead of
          // logging. Failure returns null.
          doc = builder.build(stream);

					
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        return doc;
	}
}
