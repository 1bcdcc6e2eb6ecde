package com.torbedex.components.appauth.common.upload.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stateless helpers. Each save routine closes the output stream it writes to but never closes the
 * input stream, which stays the caller's to close.
 */
public class FileUtils {
	// 定义Log,commons-logging
	protected static Log log = LogFactory.getLog(FileUtils.class);
	/** 日期时间格式字符串 */
	protected static String datetimePattern = "yyyy-MM-dd HH.mm.ss.S";

	public FileUtils() {
	}

	/**
	 * 存储上传文件对应的InputStream为具体File
	 * 
	 * @param storefile
	 *            File保存的File对象
	 * @param in
	 *            InputStream 数据流
	 * @throws Exception
	 */
	public void saveFile(File storefile, InputStream in) throws Exception {
		OutputStream out = new FileOutputStream(storefile);
		saveStream(out, in);
	}

	/**
	 * 存储上传文件对应的InputStream为具体File
	 * 
	 * @param fullname
	 *            具体目录地址加文件名字
	 * @param in
	 *            InputStream 数据流
	 * @throws Exception
	 */
	public void saveFile(String fullname, InputStream in) throws Exception {
		OutputStream out = new FileOutputStream(fullname);
		saveStream(out, in);
	}

	/**
	 * 存储上传文件对应的InputStream为具体File
	 * 
	 * @param path
	 *            String 路径
	 * @param fileName
	 *            String,具体存储名
	 * @param in
	 *            InputStream 数据流
	 * @throws Exception
	 */
	public void saveFile(String path, String fileName, InputStream in)
			throws Exception {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		// path is joined to fileName with no separator, so path must already end with one:
		// "/data/up/" + "a.doc" gives "/data/up/a.doc".
		OutputStream out = new FileOutputStream(path + fileName);
		saveStream(out, in);
	}

	/**
	 * 存储上传文件对应的InputStream为具体File,按照日期生成目录
	 * 
	 * @param path
	 *            String 路径
	 * @param date
	 *            ,日期，用于生成目录名
	 * @param fileName
	 *            String,具体存储名
	 * @param in
	 *            InputStream 数据流
	 * @throws Exception
	 */
	public void saveFile(String path, Date date, String fileName,
			InputStream in) throws Exception {
		String datedir = DateUtil.format(date, datetimePattern);
		// The date directory gets a slash on both sides, so fileName lands directly inside it. The
		// mkdirs result is not checked; if the directory cannot be made, opening the stream
		// throws.
		path = path + "/" + datedir + "/";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		OutputStream out = new FileOutputStream(path + fileName);
		saveStream(out, in);
	}

	/**
	 * 存储上传文件对应的InputStream为具体File
	 * 
	 * @param out
	 *            OutputStream
	 * @param in
	 *            InputStream对应的保存数据流
	 * @throws Exception
	 */
	public void saveStream(OutputStream out, InputStream in) throws Exception {
		// bos is closed in the finally block, which also closes out, even when the copy fails; in
		// is left open.
		BufferedOutputStream bos = new BufferedOutputStream(out);
		BufferedInputStream bis = new BufferedInputStream(in);
		int buf_size = 1024 * 8;
		byte[] buffer = new byte[buf_size];
		int len = 0;
		try {
			// read returns -1 only at end of stream, so the loop ends there. Each pass copies at
			// most 8192 bytes.
			while ((len = bis.read(buffer)) > -1) {
				bos.write(buffer, 0, len);
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new Exception("流复制失败!", e);
		} finally {
			bos.close();
		}
	}

	/**
	 * 复制文件,目标目录不存在时先建立
	 * 
	 * @param toPath
	 *            String 目标文件路径
	 * @param fromPath
	 *            String 源文件路径
	 * @throws Exception
	 */
	public void fileCopy(String toPath, String fromPath) throws Exception {
		try {
			// Only the parent directories of toPath are created here; FileOutputStream creates the
			// file itself.
			mkDirs(toPath);
			InputStream is = new FileInputStream(fromPath);
			try {
				OutputStream os = new FileOutputStream(toPath);
				saveStream(os, is);
			} finally {
				// saveStream already closes the output stream, so only the input needs closing
				// here.
				is.close();
			}
		} catch (Exception e) {
			log.error("复制附件失败" + ("fromPath=" + fromPath + ";toPath=" + toPath));
			throw new Exception("附件复制失败" + ("fromPath=" + fromPath + ";toPath="
					+ toPath), e);
		}

	}

	/**
	 * 判断File名称是否存在,
	 * 
	 * @param filePath
	 *            String 文件所在路径及文件名称
	 * @return boolean 如果存在返回true;否则返回false
	 */
	public boolean isExistFile(String filePath) {
		boolean b = false;
		File f = new File(filePath);
		b = f.exists();
		return b;
	}

	/**
	 * 判断具体url下对应的word文件和pdf已经存在,
	 * 
	 * @param path
	 *            String 文件所在路径
	 * @param resourceid
	 *            String 附件对应存储名
	 * @return boolean 两个文件都存在返回true;否则返回false
	 */
	public boolean isExistWordPdf(String path, String resourceid) {
		boolean b = false;
		// path is joined with no separator, as in saveFile. The result is true only when both the
		// .doc and the .pdf exist.
		File docfile = new File(path + resourceid + ".doc");
		File pdfile = new File(path + resourceid + ".pdf");
		b = docfile.exists() && pdfile.exists();
		return b;
	}

	/**
	 * 建立文件所在的上级目录
	 * 
	 * @param filename
	 *            String 需存储附件路径
	 * @return boolean 新建立了目录返回true,否则返回false
	 */
	public boolean mkDirs(String filename) {
		boolean b = false;
		log.debug("待建立文件名:" + filename);
		File file = new File(filename);
		// A bare file name has no parent, so nothing is created. false also means the directory
		// already existed or mkdirs failed.
		file = file.getParentFile();
		if (file != null && !file.exists()) { // 文件不存在，就生成路径
			b = file.mkdirs();
		}
		return b;
	}

}
