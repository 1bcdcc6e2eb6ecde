/*
 * Manages plugin packages, each kept both as a record in PackedFileService and as a directory
 * named by its title under the configured packed_path. A package is created first, which makes its
 * title directory; items are then added by copying uploaded or server-side files into title/setup;
 * packedFile finally writes readme.txt and setup/readme.xml and zips the title directory into
 * title.zip beside it. The title is the shared key between record and disk, so a title change
 * renames the directory and deletion removes the directory, the zip and the record. isInside
 * checks several request-built paths by comparing canonical paths.
 */
package com.torbedex.components.packing.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.ZipHelper;
import com.torbedex.components.packing.model.PackedFile;
import com.torbedex.components.packing.model.PackedFileItem;
import com.torbedex.components.packing.service.PackedFileService;
import com.torbedex.components.packing.web.form.FileItemUploadForm;
import com.torbedex.components.packing.web.form.FilePackedForm;
import com.torbedex.components.packing.web.util.ScanFileImp;
import com.torbedex.components.packing.web.util.impl.FilePackUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class FilePackedAction extends BaseStrutsAction {

	/**
	 * Set through setPfservice before any handler runs; every handler calls it.
	 */
	private PackedFileService pfservice;

	/**
	 * 生成插件包:生成相应的readme.xml,readme.txt文件并压缩文件集。
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward packedFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The reply is written straight to the response and null is returned, so the content type
		// must be set before getWriter.
		response.setContentType("text/html;charset=utf-8");
		String packedFileId = request.getParameter("packedFileId");
		PackedFile packedFile = pfservice.getPackedFileById(packedFileId);
		List<PackedFileItem> packedFileItems = pfservice.queryPackedFileItems(packedFileId);
		// 生成readme.txt文件
		String rootpath = BPAFConfig.getProperty("packed_path");

		// File.createNewFile throws IOException when the title directory is missing, so
		// createPackedFile must have run first; an existing readme is kept and createNewFile just
		// returns false.
		rootpath += "/" + packedFile.getTitle() + "/readme.txt";

		File configFile = new File(rootpath);

		configFile.createNewFile();
		FilePackUtil.patchInforToTxt(packedFile, configFile);
		// 生成readme.xml文件
		String xmlpath = BPAFConfig.getProperty("packed_path") + "/" + packedFile.getTitle() + "/setup/readme.xml";

		// The setup directory is made by packedFileItemUpload, so at least one item upload must
		// precede this call; the xml is built from the item list queried above.
		File readxml = new File(xmlpath);

		readxml.createNewFile();
		FilePackUtil.patchInforToXml(packedFileItems, readxml);
		// 压缩文件包
		ZipHelper.createZip(BPAFConfig.getProperty("packed_path") + "/" + packedFile.getTitle(), BPAFConfig
				.getProperty("packed_path")
				+ "/" + packedFile.getTitle() + ".zip");

		// By now the title directory, readme files included, has been zipped to title.zip next to
		// it. The title is HTML-escaped because the reply is text/html; a null title prints as
		// "null".
		PrintWriter pw = response.getWriter();
		pw.print("插件" + escapeHtml(packedFile.getTitle()) + "已生成 路径为：" + BPAFConfig.getProperty("packed_path"));
		pw.flush();
		pw.close();
		return null;
	}

	/**
	 * A missing or empty packedFileId means add, anything else means update. On add a new GUID is
	 * assigned and the record is stored only when packed_path is configured; otherwise nothing is
	 * saved and only a debug line is logged. The form carries the new id to the forwarded page.
	 */
	public ActionForward createPackedFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String packedFileId = request.getParameter("packedFileId");
		FilePackedForm pff = (FilePackedForm) form;
		if (packedFileId == null || "".equals(packedFileId)) { // 添加
			PackedFile pf = new PackedFile();

			pf.setPackedFileId(GuidHelper.genRandomGUID());
			pf.setAuthor(pff.getAuthor());
			pf.setCertification(pff.getCertification());
			pf.setCode(pff.getCode());
			pf.setDepend(pff.getDepend());
			pf.setMemo(pff.getMemo());
			pf.setTitle(pff.getTitle());
			pf.setVersion(pff.getVersion());
			String dirPath = BPAFConfig.getProperty("packed_path");
			if (dirPath != null && !"".equals(dirPath)) {
				File file = new File(dirPath + File.separator + pf.getTitle());
				// A title such as "../x" canonicalizes outside packed_path and is rejected; an
				// empty title resolves to packed_path itself and passes, since an equal path
				// counts as inside.
				if (!isInside(new File(dirPath), file)) {
					throw new IllegalArgumentException("Invalid title: " + pf.getTitle());
				}
				// mkdir creates only the last level, so packed_path itself must already exist.
				if (!file.exists())
					file.mkdir();

				pff.setPackedFileId(pf.getPackedFileId());
				pfservice.createPackedFile(pf);
			} else {
				logger.debug("文件路径不存在，请配置！");
			}

		} else {
			PackedFile packedFile = pfservice.getPackedFileById(packedFileId);
			String oldTitle = packedFile.getTitle();
			packedFile = formToPackedFile(packedFile, pff);
			String dirPath = BPAFConfig.getProperty("packed_path");
			// The directory is moved only when the title really changed; if packed_path or the old
			// title is null, the record is still updated but nothing on disk moves.
			if (dirPath != null && oldTitle != null && !oldTitle.equals(packedFile.getTitle())) {
				File newDir = new File(dirPath + File.separator + packedFile.getTitle());
				if (!isInside(new File(dirPath), newDir)) {
					throw new IllegalArgumentException("Invalid title: " + packedFile.getTitle());
				}
				new File(dirPath + File.separator + oldTitle).renameTo(newDir);
			}
			pfservice.updatePackedFile(packedFile);
		}
		request.setAttribute("filePackedForm", pff);

		return mapping.findForward("createPackedFile");

	}

	public ActionForward listPackedFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String code = request.getParameter("code");
		String title = request.getParameter("title");
		// code and title go to the service as received and may be null.
		List packFiles = pfservice.listPackedFile(code, title, 1, 5);
		request.setAttribute("packFiles", packFiles);
		return mapping.findForward("packFilesList");

	}

	/**
	 * Overwrites the seven editable fields in place and returns the same object; the id is left
	 * untouched.
	 */
	private PackedFile formToPackedFile(PackedFile pf, ActionForm form) {
		FilePackedForm pff = (FilePackedForm) form;
		pf.setAuthor(pff.getAuthor());
		pf.setCertification(pff.getCertification());
		pf.setCode(pff.getCode());
		pf.setDepend(pff.getDepend());
		pf.setMemo(pff.getMemo());
		pf.setTitle(pff.getTitle());
		pf.setVersion(pff.getVersion());

		return pf;
	}

	/**
	 * Copies the stored record into the form so the forwarded view shows it for editing.
	 */
	public ActionForward detailPackedFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String packedFileId = request.getParameter("packedFileId");
		FilePackedForm packedFileForm = (FilePackedForm) form;
		PackedFile packedFile = pfservice.getPackedFileById(packedFileId);
		packedFileForm.setAuthor(packedFile.getAuthor());
		packedFileForm.setPackedFileId(packedFileId);
		packedFileForm.setCertification(packedFile.getCertification());
		packedFileForm.setTitle(packedFile.getTitle());
		packedFileForm.setMemo(packedFile.getMemo());
		packedFileForm.setVersion(packedFile.getVersion());
		packedFileForm.setDepend(packedFile.getDepend());
		packedFileForm.setCode(packedFile.getCode());
		request.setAttribute("filePackedForm", packedFileForm);
		return mapping.findForward("packFilesList");
	}

	/**
	 * fileFlag must be present, since equals is called on it: "clientFile" stores the uploaded
	 * file, any other value copies a file or directory from under the web root. Both modes then
	 * record a PackedFileItem whose filename and filetype let delPackedFileItem rebuild the path
	 * on disk. setup and uninstall are created up front with mkdirs, so later writes into setup
	 * have a parent.
	 */
	public ActionForward packedFileItemUpload(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {

		InputStream fileStream = null;
		OutputStream outfile = null;
		String fileFlag = request.getParameter("fileFlag");
		String packedFileId = request.getParameter("packedFileId");
		PackedFile packedFile = pfservice.getPackedFileById(packedFileId);

		String filename = "";
		String filePath = "";
		String fileType = "";
		String path = BPAFConfig.getProperty("packed_path");
		File setupdir = new File(path + File.separator + packedFile.getTitle() + File.separator + "setup");
		setupdir.mkdirs();
		File uninstall = new File(path + File.separator + packedFile.getTitle() + File.separator + "uninstall");
		uninstall.mkdirs();
		if (fileFlag.equals("clientFile")) {// 上传方式

			FileItemUploadForm uploadFile = (FileItemUploadForm) form;
			FormFile formFile = uploadFile.getFiles();
			// path is reused here to hold the target file inside setup.
			path = setupdir + File.separator + formFile.getFileName();
			File newfile = new File(path);

			try {
				// A name like "../a.jar" resolves outside setup and is rejected; the catch below
				// then returns null before any item is recorded.
				if (!isInside(setupdir, newfile)) {
					throw new IOException("Invalid file name: " + formFile.getFileName());
				}
				newfile.createNewFile();

				fileStream = formFile.getInputStream();
				outfile = new FileOutputStream(newfile);

				// Copies in chunks, writing only the count read each time, until read returns -1.
				byte[] bf = new byte[5210];
				int flag = 0;
				while ((flag = fileStream.read(bf, 0, bf.length)) != -1) {

					outfile.write(bf, 0, flag);

				}
				// Splits at the last dot: "a.tar.gz" gives filename "a.tar" and type "gz",
				// "README" gives type "", and ".cfg" gives filename "" and type "cfg".
				int nameindex = formFile.getFileName().lastIndexOf(".");
				if (nameindex < 0) {
					filename = formFile.getFileName();
					fileType = "";
				} else {
					filename = formFile.getFileName().substring(0, nameindex);
					fileType = formFile.getFileName().substring(nameindex + 1, formFile.getFileName().length());
				}
				filePath = BPAFConfig.getProperty("packed_path") + "/" + packedFile.getTitle();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (outfile != null) {

						outfile.flush();
						outfile.close();
					}
					if (fileStream != null) {
						fileStream.close();
					}
				} catch (IOException e) {

					e.printStackTrace();
				}

			}
		} else {
			// 指定URL方式，直接复制URL文件或者URL下的所有文件到setup目录
			String fileUrl = request.getParameter("fileUrl");
			// fileUrl is taken relative to the web application's real root path, and isInside
			// keeps the resolved file under that root.
			String rpath = request.getRealPath("/");
			File serverFile = new File(rpath + File.separator + fileUrl);
			if (!isInside(new File(rpath), serverFile)) {
				throw new IllegalArgumentException("Invalid file url: " + fileUrl);
			}
			filePath = BPAFConfig.getProperty("packed_path") + "/" + packedFile.getTitle();
			// A path that is not an existing regular file, including one that does not exist,
			// takes the directory branch.
			if (serverFile.isFile()) {
				filename = serverFile.getName();
				int nameindex = filename.lastIndexOf(".");
				if (nameindex < 0) {
					fileType = "";
				} else {
					// The type is cut out before filename is shortened; the other order would lose
					// the suffix.
					fileType = filename.substring(nameindex + 1, filename.length());
					filename = filename.substring(0, nameindex);
				}
				try {
					fileStream = new FileInputStream(serverFile);
					// The copy keeps the source name inside setup. Failures here are only printed,
					// and the item is still recorded afterwards.
					File tempFile = new File(filePath + File.separator + "setup" + File.separator
							+ serverFile.getName());
					tempFile.createNewFile();
					outfile = new FileOutputStream(tempFile);
					byte[] bf = new byte[5210];
					int flag = 0;

					while ((flag = fileStream.read(bf, 0, bf.length)) != -1) {

						outfile.write(bf, 0, flag);

					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (outfile != null) {

							outfile.flush();
							outfile.close();
						}
						if (fileStream != null) {
							fileStream.close();
						}
					} catch (IOException e) {

						e.printStackTrace();
					}

				}
			} else {

				// Only regular files directly inside the source directory are copied;
				// subdirectories are skipped. The item is recorded with type "dir", which
				// delPackedFileItem removes recursively.
				File tempdir = new File(filePath + File.separator + "setup" + File.separator + serverFile.getName());

				tempdir.mkdir();
				filename = serverFile.getName();
				fileType = "dir";

				try {
					File[] files = serverFile.listFiles();
					byte[] bf = new byte[5210];
					int flag = 0;

					for (int i = 0; i < files.length; i++) {
						if (files[i].isDirectory())
							continue;

						fileStream = new FileInputStream(files[i]);
						outfile = new FileOutputStream(filePath + File.separator + "setup" + File.separator
								+ serverFile.getName() + File.separator + files[i].getName());

						while ((flag = fileStream.read(bf, 0, bf.length)) != -1) {

							outfile.write(bf, 0, flag);
						}
						// Streams are closed per file so handles do not pile up; the finally block
						// closes the last pair again if the loop stopped early.
						if (outfile != null) {

							outfile.flush();
							outfile.close();
						}
						if (fileStream != null) {
							fileStream.close();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (outfile != null) {

							outfile.flush();
							outfile.close();
						}
						if (fileStream != null) {
							fileStream.close();
						}
					} catch (IOException e) {

						e.printStackTrace();
					}

				}
			}
		}

		PackedFileItem fileItem = new PackedFileItem();
		fileItem.setFilename(filename);
		fileItem.setPackedFileId(packedFileId);
		fileItem.setFiletype(fileType);
		// The remaining item fields are stored verbatim from request parameters.
		fileItem.setFilepath(request.getParameter("sourcepath"));
		String replapath = request.getParameter("replapath");
		String replatype = request.getParameter("replatype");
		String replabag = request.getParameter("replabag");
		String replabagpath = request.getParameter("replabagpath");
		fileItem.setReplabag(replabag);
		fileItem.setReplabagpath(replabagpath);
		fileItem.setReplapath(replapath);
		fileItem.setReplatype(replatype);
		// 插入到数据库，下次查询获得
		pfservice.createPackedFileItem(fileItem);

		// No forward is returned, so the response body stays empty.
		return null;
	}

	/**
	 * 删除插件包
	 */
	public ActionForward delPackedFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// idArray must be present. For each id the zip, then the title directory tree, then the
		// record are removed.
		String[] packedFileIds = request.getParameterValues("idArray");
		for (int i = 0; i < packedFileIds.length; i++) {
			PackedFile pack = pfservice.getPackedFileById(packedFileIds[i]);
			File file = new File(BPAFConfig.getProperty("packed_path") + "/" + pack.getTitle());
			File zipFile = new File(BPAFConfig.getProperty("packed_path") + "/" + pack.getTitle() + ".zip");
			if (zipFile.exists()) {
				zipFile.delete();
			}
			delFile(file);
			pfservice.deletePackedFile(packedFileIds[i]);
		}
		return mapping.findForward("packFilesList");

	}

	/**
	 * Replaces the five HTML-special characters with entities, e.g. "a<b" becomes "a&lt;b"; null
	 * is returned unchanged.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return s;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Canonical paths resolve "." and ".." segments, so "base/x/../../y" is judged by where it
	 * really lands. The separator is appended so that base "/data/pack" does not accept
	 * "/data/pack2". The base itself counts as inside, and any IOException yields false.
	 */
	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = file.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.equals(basePath) || targetPath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Deletes children first because File.delete fails on a non-empty directory; a missing file is
	 * neither a directory nor deletable, so nothing happens.
	 */
	private void delFile(File file) {
		if (file.isDirectory()) {
			File[] delfile = file.listFiles();
			for (int i = 0; i < delfile.length; i++) {
				delFile(delfile[i]);
			}
			file.delete();
		} else {
			file.delete();
		}

	}

	/**
	 * 删除插件包条目
	 */
	public ActionForward delPackedFileItem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The setup path is built from the title parameter and checked against packed_path before
		// any item is touched. Each item's record is deleted whether or not its file deletion
		// succeeded.
		String[] packedFileItemId = request.getParameterValues("idArray");
		String title = request.getParameter("title");
		StringBuffer path = new StringBuffer();
		path.append(BPAFConfig.getProperty("packed_path") + "/" + title);
		path.append("/setup/");
		if (!isInside(new File(BPAFConfig.getProperty("packed_path")), new File(path.toString()))) {
			throw new IllegalArgumentException("Invalid title: " + title);
		}
		File dFile = null;
		boolean flag = false;
		for (int i = 0; i < packedFileItemId.length; i++) {
			PackedFileItem item = pfservice.getPackedFileItemById(packedFileItemId[i]);
			// The path is rebuilt as the inverse of the split in packedFileItemUpload: filename
			// "a.tar" with type "gz" gives setup/a.tar.gz, and type "" adds no dot.
			if (item.getFiletype().equals("dir")) {
				dFile = new File(path.toString() + item.getFilename());
				delFile(dFile);
			} else {
				dFile = new File(path.toString() + item.getFilename() + ("".equals(item.getFiletype()) ? "" : "." + item.getFiletype()));
				flag = dFile.delete();
			}

			pfservice.deletePackedFileItem(item);
			item = null;
			dFile = null;
		}

		return null;
	}

	public ActionForward detailPackedFileItem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String packedFileItemId = request.getParameter("itemId");
		PackedFileItem pfi = pfservice.getPackedFileItemById(packedFileItemId);
		request.setAttribute("packedFileItems", pfi);
		return mapping.findForward("detailPackedFileItem");
	}

	public ActionForward listPackedFileItem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String packedFileId = request.getParameter("packedFileId");
		List<PackedFileItem> list = pfservice.queryPackedFileItems(packedFileId);
		request.setAttribute("packedFileItems", list);
		return mapping.findForward("packedFileItems");
	}

	/**
	 * The two parameters read are discarded; this only forwards to the item detail view.
	 */
	public ActionForward createPackedFileItem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		request.getParameter("packedFileId");
		request.getParameter("filepath");
		return mapping.findForward("detailPackedFileItem");
	}
/**
 * 针对需要更新的文件扫描
 * @param mapping
 * @param form
 * @param request
 * @param response
 * @return
 * @throws Exception
 */
	public ActionForward listModifyFiles(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 根据日期查询修改过的文件

		String modifyTime = request.getParameter("modifyTime");
		// A missing modifyTime means the current time. Otherwise it must match yyyy-MM-dd, which
		// parses to midnight in the default time zone and throws ParseException on bad input.
		String packedPath = request.getParameter("packedPath");
		String fileType = request.getParameter("fileType");
		// Without packedPath the scan starts at the web application's real root.
		if (packedPath == null || "".equals(packedPath))
			packedPath = request.getRealPath("");

		ScanFileImp scanFile = new ScanFileImp();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		long time = System.currentTimeMillis();
		if (modifyTime != null && modifyTime.length() > 0)
			time = df.parse(modifyTime).getTime();
		scanFile.setModifyTime(time);

		scanFile.setPath(packedPath);
		scanFile.setFtype(fileType);
		// The threshold, root and type go to ScanFileImp, and its result is exposed to the view as
		// modifyFileList.
		List list = scanFile.scan();

		request.setAttribute("modifyFileList", list);
		return mapping.findForward("packedModify");
	}

	public PackedFileService getPfservice() {
		return pfservice;
	}

	/**
	 * The service is injected here by whatever constructs this action.
	 */
	public void setPfservice(PackedFileService pfservice) {
		this.pfservice = pfservice;
	}

}
