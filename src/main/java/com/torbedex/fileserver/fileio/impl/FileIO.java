/*
 * Serves file-server commands: resumable upload, download from an offset, attribute lookup and
 * permission lookup. Each public method first checks the requested name with isAuthorization and
 * answers in XML through CommandAssist.builderResponseXml and FileOprate.serverResponseXml.
 * Download sends raw file bytes on success. Upload progress goes to a sidecar file named
 * srvFileName + ".xml" after every chunk, and finishUpload deletes it once the written offset
 * reaches the declared size.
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;

public class FileIO implements IFileIO {

	private static Logger logger = Logger.getLogger(FileIO.class.getName());

	/*
	 * <p/> Description>>文件上传
	 */
	public void uploadFile(Command command, BufferedInputStream in, BufferedOutputStream out) throws FileIOException {
		// 未提供filename时使用srvFileName
		if (command.getFileName() == null && command.getSrvFileName() != null) {
			// When only the server-side name is given, it is copied into fileName so that the
			// authorization check on command has a name to test.
			command.setFileName(command.getSrvFileName());
		}

		// isAuthorization reads getFileName, so a second Command that carries only srvFileName
		// lets the server path be checked as well. Both the client name and the server name must
		// pass.
		Command srvCommand = new Command();
		srvCommand.setFileName(command.getSrvFileName());
		if (!isAuthorization(command) || !isAuthorization(srvCommand)) {
			Command responceCommand = new Command();
			// A denial is sent as an XML response with code E_DENY_ACCESS, and the file system is
			// left untouched. Only a failure to write that response becomes a FileIOException.
			responceCommand.setCode(Consts.E_DENY_ACCESS + "");
			try {
				FileOprate.serverResponseXml(out, CommandAssist.builderResponseXml(responceCommand));
			} catch (IOException e) {
				throw new FileIOException(e.getMessage());
			}
			return;
		}
		// The parent directory is the first element that analyzeFileFullPath2PathAndFileName
		// returns for the server path.
		File dir = new File(FileAssist.analyzeFileFullPath2PathAndFileName(command.getSrvFileName())[0]);

		if (!dir.exists()) {
			dir.mkdirs();
			logger.info("目录:" + command.getSrvFileName() + "目录不存在,创建之");
		} else {
			// Offset 0 means a fresh upload, so any existing file is deleted. A nonzero offset
			// keeps the partial file so the upload can resume. If the directory had to be created,
			// there is no file to delete.
			if (command.getOffset() == 0) {
				File file = new File(command.getSrvFileName());
				if (file.exists()) {
					file.delete();
				}
			}
		}
		RandomAccessFile oSavedFile = null;
		try {
			// Mode "rwd" writes each content change synchronously to the storage device, so bytes
			// counted in the progress log are already on disk.
			oSavedFile = new RandomAccessFile(command.getSrvFileName(), "rwd");
			if (command.getOffset() == 0) {
				// A fresh upload preallocates the file to the declared size, so a later resumed
				// upload can seek anywhere inside it.
				oSavedFile.setLength(command.getFileAttribute_fileSize());
			}

			DebugAssist.info("上传到文件", command.getSrvFileName());
			long nPos = command.getOffset();
			// Writing starts at the client's offset; for example, offset 4096 resumes at byte 4096
			// and leaves earlier bytes as they are.
			oSavedFile.seek(nPos);

			byte[] b = new byte[SystemParameter.bufferSize];
			// The progress log starts with the declared attributes and the starting offset, then
			// advances with each chunk.
			FileUploadLog log = new FileUploadLog();
			log.setFileAttribute_creationTime(command.getFileAttribute_creationTime());
			log.setFileAttribute_fileSize(command.getFileAttribute_fileSize());
			log.setFileAttribute_lastAccessTime(command.getFileAttribute_lastAccessTime());
			log.setFileAttribute_lastWriteTime(command.getFileAttribute_lastWriteTime());
			log.setOffset(command.getOffset());

			int nRead = 0;

			while ((nRead = in.read(b)) != -1) {
				oSavedFile.write(b, 0, nRead);
				log.setOffset(log.getOffset() + nRead);
				// The running offset is saved after every chunk, so an interrupted upload shows
				// where to resume. For example, starting at 0 with chunks of 8192 and 1808 bytes
				// saves 8192, then 10000.
				recordUploadLog(command.getSrvFileName() + ".xml", log);
				// 通过记录判断是否写入完成，如果是，发送是否全部文件传输完成isSuccessful
				if (log.getOffset() == command.getFileAttribute_fileSize()) {
					// When the running offset equals the declared size, a success response is sent
					// and the progress file is deleted; reading still continues until the stream
					// ends.
					finishUpload(command, in, out);
				}
			}
			// If the stream ends short of the declared size, this is only logged, and the progress
			// file stays for a later resume.
			if (log.getOffset() != command.getFileAttribute_fileSize()) {
				logger.error("写入文件出错,上传" + command.getFileName() + "未完成");
			}
			oSavedFile.close();
			// Clearing the reference after close keeps the finally block from closing the file a
			// second time.
			oSavedFile = null;

		} catch (Exception e) {
			e.printStackTrace();
			logger.error("上传" + command.getFileName() + "异常," + e.toString());
			// Any failure inside the upload is logged and rethrown as FileIOException. The finally
			// block still closes the file if it is open.
			throw new FileIOException("上传文件失败," + e.getMessage());
		} finally {
			if (oSavedFile != null) {
				try {
					oSavedFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void downloadFile(Command command, BufferedOutputStream out) throws FileIOException {
		String filename = command.getFileName();
		logger.info("开始下载文件: " + filename);
		// Bytes before this offset are skipped, which lets a client resume a partial download.
		long position = command.getOffset();
		// A null or empty name gets an E_INVALID_PATH response. A failure to write that response
		// is only printed, not thrown.
		if (filename == null || "".equals(filename)) {
			String msg = (Consts.E_INVALID_PATH + "");
			Command responceCommand = new Command();
			responceCommand.setCode(msg);
			try {
				FileOprate.serverResponseXml(out, CommandAssist.builderResponseXml(responceCommand));
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}

		RandomAccessFile file = null;
		try {
			// The authorization check sits inside the try, so an IOException while writing the
			// denial is wrapped as FileIOException.
			if (!isAuthorization(command)) {
				Command responceCommand = new Command();
				responceCommand.setCode(Consts.E_DENY_ACCESS + "");
				FileOprate.serverResponseXml(out, CommandAssist.builderResponseXml(responceCommand));
				return;
			}
			file = new RandomAccessFile(filename, "r");
			file.seek(position);
			byte[] b = new byte[SystemParameter.bufferSize];
			int nRead = 0;
			// The file is copied from the offset to its end in bufferSize chunks and then flushed.
			// No XML response precedes the bytes on success.
			while ((nRead = file.read(b)) != -1) {
				out.write(b, 0, nRead);
			}
			out.flush();
			file.close();
			file = null;
		} catch (Exception e) {
			logger.error("下载" + command.getFileName() + "异常," + e.toString());
			throw new FileIOException("下载文件失败," + e.getMessage());
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void queryFileAttribute(Command command, BufferedOutputStream out) throws FileIOException {
		Command responceCommand = new Command();
		String fullFileName = command.getFileName();
		// The name is split into directory and file parts, and the File is built from both.
		String[] path = FileAssist.analyzeFileFullPath2PathAndFileName(fullFileName);
		String filePath = path[0];
		String fileName = path[1];
		File file = new File(filePath, fileName);
		DebugAssist.info(filePath + ":" + fileName);
		// A denied request gets E_DENY_ACCESS whether or not the file exists, because
		// authorization is checked before existence.
		if (!isAuthorization(command)) {
			responceCommand.setCode(Consts.E_DENY_ACCESS + "");
		} else if (file.exists()) {
			// 这里设置的是文件首先存在
			responceCommand.setVersion(command.getVersion());
			responceCommand.setCode("0");
			responceCommand.setCommand(command.getCommand());
			responceCommand.setFileAttribute_fileName(command.getFileName());
			// The last write time is File.lastModified in milliseconds since the epoch, as a
			// string. Creation and access times are the fixed string "00000000".
			responceCommand.setFileAttribute_lastWriteTime(file.lastModified() + "");
			responceCommand.setFileAttribute_fileSize(file.length());
			responceCommand.setFileAttribute_creationTime("00000000");
			responceCommand.setFileAttribute_lastAccessTime("00000000");
		} else {
			responceCommand.setCode(Consts.E_NOT_FOUND_FILE + "");
			logger.warn("文件:" + fullFileName + "不存在");
		}
		try {
			FileOprate.serverResponseXml(out, CommandAssist.builderResponseXml(responceCommand));
		} catch (Exception e) {
			throw new FileIOException(e.getMessage());
		}
	}

	public void queryFileOperateRight(Command command, BufferedOutputStream out) throws FileIOException {
		if (isAuthorization(command)) {
			// The incoming command is echoed back unchanged except for its code: "0" if allowed,
			// E_DENY_ACCESS if denied.
			command.setCode("0");
			logger.info("有权访问文件:" + command.getFileName());
		} else {
			command.setCode(Consts.E_DENY_ACCESS + "");
			logger.info("无权访问文件:" + command.getFileName());
		}
		try {
			FileOprate.serverResponseXml(out, CommandAssist.builderResponseXml(command));
		} catch (Exception e) {
			throw new FileIOException(e.getMessage());
		}
	}

	private boolean isAuthorization(Command command) {

		boolean result = false;
		List<String> allAccessDiirectoryList = SystemParameter.allAccessDiirectoryList;
		List<String> forfendFileTypeList = SystemParameter.forfendFileTypeList;
		String fileFullName = command.getFileName();
		// A null name, or one with no '/', is rejected outright.
		if (fileFullName == null || fileFullName.lastIndexOf("/") < 0) {
			return false;
		}
		int index = fileFullName.lastIndexOf("/");
		String filePath = fileFullName.substring(0, index);
		// fileName keeps the leading slash. For example, "/data/a.txt" gives filePath "/data" and
		// fileName "/a.txt"; "/data/" gives fileName "/", which is rejected.
		String fileName = fileFullName.substring(index);
		if (fileName == null || "/".equals(fileName) || "".equals(fileName)) {
			return false;
		} else {
			// 检查是否是黑名单之内的操作文件
			int dotIndex = fileName.lastIndexOf(".");
			// The extension keeps its dot, such as ".txt". A name without a dot is checked against
			// the blacklist as "".
			String fileType = dotIndex < 0 ? "" : fileName.substring(dotIndex);
			result = !StringAssist.isStrInList(fileType, forfendFileTypeList);

			// Names that begin with "http" or contain a ".." segment are denied. Otherwise
			// filePath must start with one of the allowed directory prefixes, so "/data/../etc/x"
			// fails even if "/data" is allowed.
			if (fileFullName.indexOf("http") != 0 && !hasParentReference(fileFullName)) {
				boolean resType = StringAssist.isStrBeginWithOneOfList(filePath, allAccessDiirectoryList);
				result = result && resType;
			} else {
				result = false;
			}

			if (!result) {
				logger.info("拒绝访问：" + fileFullName);
			}
			return result;
		}
	}

	private boolean hasParentReference(String path) {
		// The path is split on both '/' and '\', and only a whole ".." segment counts, so "a..b"
		// does not.
		for (String part : path.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return true;
			}
		}
		return false;
	}

	private void recordUploadLog(String logFileName, FileUploadLog log) {
		// The progress record is turned into a JDOM Document and written to logFileName by
		// XMLAssist.
		Document logDoc = XMLAssist.fileUploadLog2Doc(log);
		XMLAssist.saveDocument2File(logFileName, logDoc);
	}

	private void finishUpload(Command command, BufferedInputStream in, BufferedOutputStream out) throws IOException {
		// The request command is reused as the response with code "0". The logged value is the
		// boolean result of deleting the progress file.
		command.setCode("0");
		Command responseCommand = command;
		FileOprate.serverResponseXml(out, CommandAssist.builderResponseXml(responseCommand));
		File file = new File(command.getSrvFileName() + ".xml");
		logger.info("删除文件" + file.delete());
		logger.info("上传文件" + command.getSrvFileName() + "完成");
	}

	/**
	 * Returns true only when the file exists and the name part from
	 * analyzeFileFullPath2PathAndFileName is not empty. A missing file is logged as a warning.
	 */
	private boolean isFileExist(Command command) {
		boolean result = false;
		Command responceCommand = new Command();
		String fullFileName = command.getFileName();
		String[] path = FileAssist.analyzeFileFullPath2PathAndFileName(fullFileName);
		String filePath = path[0];
		String fileName = path[1];
		File file = new File(filePath, fileName);
		DebugAssist.info("查询文件" + filePath + ":" + fileName + "是否存在");
		if (file.exists()) {
			result = true;
			// 这里设置的是文件首先存在
			responceCommand.setVersion(command.getVersion());
			responceCommand.setCode("0");
			if ("".equals(fileName)) {
				result = false;
			}
			responceCommand.setCommand(command.getCommand());
			responceCommand.setFileAttribute_fileName(command.getFileName());
			responceCommand.setFileAttribute_lastWriteTime(file.lastModified() + "");
			responceCommand.setFileAttribute_fileSize(file.length());
			responceCommand.setFileAttribute_creationTime("00000000");
			responceCommand.setFileAttribute_lastAccessTime("00000000");

		} else {
			DebugAssist.info("文件:" + fullFileName + "不存在");
			logger.warn("文件:" + fullFileName + "不存在");
		}
		return result;
	}

}
