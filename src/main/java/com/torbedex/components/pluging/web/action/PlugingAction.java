/*
 * Manages plugin packages, which are zip files stored under the PLUGING_PATH directory and tracked
 * through PlugingService. The upload actions copy the file to a temporary name, read tagged fields
 * from its readme.txt with readZipReadme, check them with plugingValid, and then rename the file
 * and save the records. Install, upgrade and uninstall go through readPlugingZip. It checks
 * dependencies, unpacks the package, applies the file steps listed in readme.xml to the running
 * web application, and edits Struts or Spring configuration through replaceConfigXml. A second
 * group of actions keeps a logonValida.xml user file under the same directory, emails it, and
 * serves plugin and user lists as XML. The static fileType map is shared by all requests and is
 * filled by init().
 */
package com.torbedex.components.pluging.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.EmailCfgHelper;
import com.torbedex.bpaf.common.helper.FileHelper;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.helper.ZipHelper;
import com.torbedex.bpaf.dsgn.service.WebFormService;
import com.torbedex.bpaf.mail.MailSenderInfo;
import com.torbedex.bpaf.mail.SimpleMailSender;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.components.attach.model.WfAttach;
import com.torbedex.components.pluging.model.ListRange;
import com.torbedex.components.pluging.model.PlugingFile;
import com.torbedex.components.pluging.model.UmPluging;
import com.torbedex.components.pluging.model.UmPlugingType;
import com.torbedex.components.pluging.model.UmPlugingUser;
import com.torbedex.components.pluging.model.UmPlugingVersion;
import com.torbedex.components.pluging.service.PlugingService;
import com.torbedex.components.pluging.web.form.PlugingForm;
import com.torbedex.components.pluging.web.form.PlugingUserForm;
import com.torbedex.urms.core.model.UmUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>Title: bpaf</p>
 * <p>Description:插件包</p>
 *
 */

public class PlugingAction extends BaseStrutsAction {
	private Logger logger = Logger.getLogger(PlugingAction.class);
	/**
	 * <p>严格对照表</p>
	 * <p>String:对应的扩展名</p>	 
	 * <p>String:对应的类型</p>
	 */
	private static Map<String, String> fileType = new HashMap<String, String>();
	
	/**
	 * Injected through setPlugingService and used by nearly every action for plugin, version, type
	 * and user records, so it must be set before any request is handled.
	 */
	private PlugingService plugingService = null;

	public void setPlugingService(PlugingService plugingService) {
		this.plugingService = plugingService;
	}

	/**
	 * Runs the statements of a package's .sql files for every replace bag except URMS.
	 */
	private WebFormService webformService =null;
	/**
	 * Injected through setUrmsAdaptor; it runs SQL for the URMS bag in readPlugingZip and looks up
	 * the user's email in registerPlugingUser.
	 */
	private UrmsAdaptor urmsAdaptor ;
	
	public void setWebformService(WebFormService webformService) {
		this.webformService = webformService;
	}
	/**
	 * 获取插件列表
	 */
	public ActionForward listPlugings(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String pageIndex = request.getParameter("pageIndex");		
		pageIndex = pageIndex == null ? "1" : pageIndex.trim();
		
		// Paging comes from the base class helpers getPageIndex and getPageSize, which read the
		// request themselves.
		Pagelet plugingPagelet = plugingService.queryPlugings(
				getPageIndex(request), getPageSize(request));
		List plugingsList = plugingPagelet.getPageList();		
		// A null page list is replaced by an empty one so the view can always iterate it.
		if (plugingsList == null) {
			plugingsList = new ArrayList();
		}
		request.setAttribute("plugingsList", plugingsList);
		// Page size and total are stored as strings, as the list view reads them.
		request.setAttribute("pageSize", "" + getPageSize(request));
		request.setAttribute("totalRecord", "" + plugingPagelet.getTotalRecord());
		
		return mapping.findForward("pluging_list_child");
	}
	
	/**
	 * 创建/修改插件信息	 
	 */
	public ActionForward savePluging(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {		

		// Answers an upload by writing a ListRange as JSON and returning null. With a plugingid it
		// adds a new version to an existing plugin; without one it creates the plugin and its
		// first version.
		PlugingForm plugingForm = (PlugingForm) form;
		FormFile file = plugingForm.getUploadfile();
		String plugingid = request.getParameter("plugingid");
		plugingid= plugingid==null?"":plugingid.trim();
		ListRange<UmPluging> psList = new ListRange<UmPluging>();
		psList.setSuccess(false);
		String directory = BPAFConfig
				.getProperty("PLUGING_PATH");
		File fileDirectory = new File(directory);
		// The directory is created on first use so the temporary file can be written.
		if (!fileDirectory.exists()) fileDirectory.mkdirs();
		UmPluging pluging = new UmPluging();
		UmPlugingVersion plugingVersion = new UmPlugingVersion();
		// Each call makes a new version record with a fresh GUID in both branches.
		plugingVersion.setPlugingversionid(GuidHelper.genRandomGUID());
		//注意：存在plugingid时，表示为逻辑更新操作；
		if (!"".equals(plugingid)) {
			//查询该插件
			pluging = plugingService.findPlugingById(plugingid);
			// The stored record is reused, so fields such as extname and filename come from the
			// database and only the size, memo, author and state change.
			try {
				if (file != null && file.getFileSize() > 0) {
					if (file.getFileSize() > 2 * 1024 * 1024) {
						psList.setMessage("");
					}
					//默认pluging的属性与原有相同
					pluging
							.setPlugingsize(new Integer(file
									.getFileSize()));
					
					// The upload is copied in 1024-byte chunks to a file named _TEMPPLUGING_ plus
					// a GUID, so readme.txt and validation can read it as a zip before it gets its
					// final name.
					InputStream streamIn = file.getInputStream();						
					String fileType = getFileExtName(file.getFileName());
		
					String filename = directory + "/_TEMPPLUGING_" + GuidHelper.genRandomGUID() + "."
							+ pluging.getExtname();
					OutputStream streamOut = new FileOutputStream(filename);
					int bytesRead = 0;
					byte[] buffer = new byte[1024];
					while ((bytesRead = streamIn.read(buffer, 0, 1024)) != -1) {
						streamOut.write(buffer, 0, bytesRead);
					}
					streamOut.close();
					streamIn.close();					
					File ftemp = new File(filename);
					// An empty message means the package passed; the readme fields below are still
					// read either way.
					String message=plugingValid(ftemp);
					//拓展插件介绍
					pluging.setMemo(readZipReadme(pluging,"TITLE",ftemp));
					pluging.setAuthor(readZipReadme(pluging,"AUTHOR",ftemp).trim());
					//拓展插件版本	
					String version =readZipReadme(pluging,"VERSION",ftemp).trim();
					plugingVersion.setPlugingversion(version);
					///拓展插件是否认证
					String iscert =readZipReadme(pluging,"CERTIFICATION",ftemp).trim();
					// A blank CERTIFICATION tag is stored as "N".
					if(iscert==null ||"".equals(iscert)){
						iscert="N";
					}	
					plugingVersion.setIscert(iscert);
					plugingVersion.setIssetup("N");
					//拓展插件依赖包
					String depend =readZipReadme(pluging,"DEPEND",ftemp).trim();
					// A trailing comma is added to a non-empty list, e.g. "core_1.0,util_2.1"
					// becomes "core_1.0,util_2.1,"; readPlugingZip splits on commas and skips the
					// empty last piece.
					if(depend!=null && !"".equals(depend)){
						depend = depend+",";
					}		
					plugingVersion.setDepend(depend);
					String plugingCode =readZipReadme(pluging,"CODE",ftemp).trim();
					plugingVersion.setPlugingcode(plugingCode);

					//将插件状态改为更新状态
					if("Y".equals(pluging.getState())){
						pluging.setState("U");
					}					
					// The final name comes from the record's getFilename, so it is built only
					// after the record's fields are set.
					String filerename = directory + "/" + pluging.getFilename();
					// In this branch the plugin update and version insert run before the temporary
					// file is renamed; on failure the temporary file is deleted and the validation
					// message is returned.
					if ("".equals(message)) {
						plugingService.updatePluging(pluging);	
						plugingService.createPlugingVersion(plugingVersion);
						psList.setSuccess(true);
						psList.setMessage("上传插件新版本成功!");
						ftemp.renameTo(new File(filerename));
					} else {
						ftemp.delete();
						psList.setMessage(message);
						psList.setSuccess(false);
					}
				}

			} catch (Exception e) {
				// Failures are only logged, so the reply carries whatever psList held, which is
				// success false unless it was set before the failure.
				logger.error(this.getClass(), e);
			}
			
		}else{
			// Create branch: the logon supplies the uploader's name and id.
			LogonVO logon = WebHelper.getLogon(request);
			try {
				if (file != null && file.getFileSize() > 0) {
					Date uploadDate = new Date();
					if (file.getFileSize() > 2 * 1024 * 1024) {
						psList.setMessage("");
					}
					pluging
							.setPlugingsize(new Integer(file
									.getFileSize()));
					// The name is the file name without its extension, e.g. "report.zip" gives
					// "report"; a name with no dot makes substring throw, and the catch below
					// answers with the failure message.
					pluging
							.setPlugingname(file.getFileName().substring(0,
									file.getFileName().lastIndexOf(".")));
					
					pluging.setUsername(logon.getUsername());
					pluging.setUserid(logon.getUserid());
					pluging.setCreatedate(uploadDate);
					// New plugins start in state "N".
					pluging.setState("N");
					
					InputStream streamIn = file.getInputStream();						
					String fileType = getFileExtName(file.getFileName());
					// The id and extension are set before the temporary file name, because that
					// name uses getExtname.
					pluging.setPlugingid(GuidHelper.genRandomGUID());
					pluging.setExtname(fileType);
					String filename = directory + "/_TEMPPLUGING_" + GuidHelper.genRandomGUID() + "."
							+ pluging.getExtname();
					OutputStream streamOut = new FileOutputStream(filename);
					int bytesRead = 0;
					byte[] buffer = new byte[1024];
					while ((bytesRead = streamIn.read(buffer, 0, 1024)) != -1) {
						streamOut.write(buffer, 0, bytesRead);
					}
					streamOut.close();
					streamIn.close();					
					File ftemp = new File(filename);
					//拓展插件编码
					String plugingCode =readZipReadme(pluging,"CODE",ftemp).trim();
					pluging.setPlugingcode(plugingCode);
					//拓展插件介绍
					pluging.setMemo(readZipReadme(pluging,"TITLE",ftemp));
					pluging.setAuthor(readZipReadme(pluging,"AUTHOR",ftemp).trim());
					//拓展插件版本
					String version =readZipReadme(pluging,"VERSION",ftemp).trim();
					plugingVersion.setPlugingversion(version);
					plugingVersion.setPlugingcode(plugingCode);
					///拓展插件是否认证
					String iscert =readZipReadme(pluging,"CERTIFICATION",ftemp).trim();
					if(iscert==null ||"".equals(iscert)){
						iscert="N";
					}	
					plugingVersion.setIscert(iscert);
					plugingVersion.setIssetup("N");
					//拓展插件依赖包
					String depend =readZipReadme(pluging,"DEPEND",ftemp).trim();
					if(depend!=null && !"".equals(depend)){
						depend = depend+",";
					}		
					plugingVersion.setDepend(depend);
					
					
					String filerename = directory + "/" + pluging.getFilename();
					
					// Success is set early and is overwritten with false if validation fails.
					psList.setSuccess(true);
					String message=plugingValid(ftemp);
					if ("".equals(message)) {
						// Here the file is renamed before the records are written.
						ftemp.renameTo(new File(filerename));
						plugingService.createPluging(pluging);	
						plugingService.createPlugingVersion(plugingVersion);	
						psList.setMessage("上传插件成功!");
						psList.setSuccess(true);
					} else {
						ftemp.delete();
						psList.setMessage(message);
						psList.setSuccess(false);
					}
				}

			} catch (Exception e) {
				logger.error(this.getClass(), e);
				// Any exception in the create branch replaces the reply with a generic failure
				// message.
				psList.setMessage("上传插件失败!");
				psList.setSuccess(false);
			}
		}
		// The encoding is set before getWriter so the JSON is written in GBK.
		response.setCharacterEncoding("GBK");
		PrintWriter out = response.getWriter();		
		// JSON-lib serializes ListRange through its bean getters, so success and message appear as
		// JSON fields.
		String json = JSONObject.fromObject(psList).toString();				
		out.write(json);		
		return null;
	}
	
	/**
	 * 开发者上传插件包, 并且插件加入到后台插件系统资源树中
	 */
	public ActionForward uploadPlugings(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {		

		// The form is a DynaBean with a "file" property. This action creates only a UmPluging
		// record: version, certification and dependencies are stored on the plugin itself, and the
		// name comes from the NAME tag instead of the file name.
		DynaBean lazyForm = (DynaBean) form;
		FormFile file = (FormFile) lazyForm.get("file");
		file.getFileName();
		
		String plugingType = request.getParameter("plugingType");
		ListRange<WfAttach> psList = new ListRange<WfAttach>();
		psList.setSuccess(false);
		String directory = BPAFConfig
				.getProperty("PLUGING_PATH");
		File fileDirectory = new File(directory);
		if (!fileDirectory.exists()) fileDirectory.mkdirs();
		// The logon is read outside the try, so a failure here is thrown from the action and not
		// turned into a JSON reply.
		LogonVO logon = WebHelper.getLogon(request);
		try {
			if (file != null && file.getFileSize() > 0) {
				UmPluging pluging = new UmPluging();
				Date uploadDate = new Date();
				if (file.getFileSize() > 2 * 1024 * 1024) {
					psList.setMessage("");
				}
				pluging
						.setPlugingsize(new Integer(file
								.getFileSize()));				
				
				pluging.setUsername(logon.getUsername());
				pluging.setUserid(logon.getUserid());
				pluging.setCreatedate(uploadDate);
				pluging.setState("N");
				
				InputStream streamIn = file.getInputStream();						
				String fileType = getFileExtName(file.getFileName());
				pluging.setPlugingid(GuidHelper.genRandomGUID());
				pluging.setExtname(fileType);
				String filename = directory + "/_TEMPPLUGING_" + GuidHelper.genRandomGUID() + "."
						+ pluging.getExtname();
				OutputStream streamOut = new FileOutputStream(filename);
				int bytesRead = 0;
				byte[] buffer = new byte[1024];
				while ((bytesRead = streamIn.read(buffer, 0, 1024)) != -1) {
					streamOut.write(buffer, 0, bytesRead);
				}
				streamOut.close();
				streamIn.close();					
				File ftemp = new File(filename);
				//拓展插件编码
				String plugingCode =readZipReadme(pluging,"CODE",ftemp).trim();
				pluging.setPlugingcode(plugingCode);
				//拓展插件名
				String plugingName =readZipReadme(pluging,"NAME",ftemp).trim();
				pluging.setPlugingname(plugingName);
				//拓展插件介绍
				pluging.setMemo(readZipReadme(pluging,"TITLE",ftemp));
				pluging.setAuthor(readZipReadme(pluging,"AUTHOR",ftemp).trim());
				//拓展插件版本
				String version =readZipReadme(pluging,"VERSION",ftemp).trim();
				pluging.setVersion(version);
				///拓展插件是否认证
				String iscert =readZipReadme(pluging,"CERTIFICATION",ftemp).trim();
				if(iscert==null ||"".equals(iscert)){
					iscert="N";
				}	
				pluging.setIscert(iscert);
				// 拓展插件依赖包
				String depend =readZipReadme(pluging,"DEPEND",ftemp).trim();
				if(depend!=null && !"".equals(depend)){
					depend = depend+",";
				}		
				pluging.setDepend(depend);
				
				//plugingType
				pluging.setPlugingtype(plugingType);
				
				String filerename = directory + "/" + pluging.getFilename();
				
				psList.setSuccess(true);
				String message=plugingValid(ftemp);
				if ("".equals(message)) {
					// An existing file at the target path is removed first, because File.renameTo
					// can fail when the target already exists on some platforms.
					File f = new File(filerename);
					if (f.exists()) 
						f.delete();
					ftemp.renameTo(new File(filerename));
					plugingService.createPluging(pluging);	
					psList.setMessage("上传插件成功!");
					psList.setSuccess(true);
				} else {
					ftemp.delete();
					psList.setMessage(message);
					psList.setSuccess(false);
				}
			}

		} catch (Exception e) {
			logger.error(this.getClass(), e);
			// Any exception answers with the generic failure message and success false.
			psList.setMessage("上传插件失败!");
			psList.setSuccess(false);
		}
		response.setCharacterEncoding("GBK");
		PrintWriter out = response.getWriter();		
		String json = JSONObject.fromObject(psList).toString();				
		out.write(json);		
		return null;
	}
	
	/**
	 * 插件包验证
	 * @param file
	 */
	public String plugingValid(File file){
		// Returns an empty string when the package may be accepted, or else one message. The
		// checks run in this order: the CODE tag must be present, then the VERSION tag, then there
		// must be no stored plugin with that code and version. For example, a readme with CODE
		// "core" and VERSION "1.0" fails with the "already exists" message when core 1.0 is
		// already stored.
		String returnText="";
		//拓展插件编码
		String plugingCode =readZipReadme(null,"CODE",file).trim();
		if("".equals(plugingCode) || plugingCode==null){
			returnText="该插件包中描述文件中不含有插件编码，请检查！";
		}else{
			//拓展插件版本
			String version =readZipReadme(null,"VERSION",file).trim();
			if("".equals(version) || version==null){
				returnText="该插件包中描述文件中不含有版本号，请检查！";
			}else{
				// Code and version together identify a package, so the same code with a new
				// version passes.
				UmPluging pluging = plugingService.findPluging(plugingCode,version);
				if(pluging!=null){
					returnText="该插件包已经存在，请检查！";
				}
			}
		}
		return returnText;
	}

	/**
	 * 获得文件拓展名
	 * @param fileName 文件名
	 * @return
	 */
	public String getFileExtName(String fileName) {
		// 获得文件的拓展名
		int i = fileName.lastIndexOf(".");
		// Without a dot the extension is empty.
		if (i == -1) return "";
		// Only the text after the last dot is used, lower-cased, e.g. "Tool.Pack.ZIP" gives "zip".
		return fileName.substring(i + 1, fileName.length()).toLowerCase();

	}

	/**
	 * 根据ID批量删除
	 */
	public ActionForward delPluging(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Works in two modes. A single plugingid removes the record and its main file. Without
		// one, every id in idArray also has its version records removed, together with each
		// version file named code_version.ext. After either mode the list is reloaded as in
		// listPlugings.
		File file =null;
		PlugingForm plugingForm = (PlugingForm) form;		
		String direcotry = BPAFConfig
				.getProperty("PLUGING_PATH");
		String plugingid=request.getParameter("plugingid");
		//如果为单项删除则执行此操作
		if(plugingid!=null && !"".equals(plugingid)){
			// The record is loaded before deletion because its file name is still needed
			// afterwards.
			UmPluging commonPluging = plugingService.findPlugingById(plugingid);
			if(commonPluging!=null){
				try {
					// 1、删除插件
					plugingService.deletePluging(plugingid);
	
					// 2、删除对应的文件
					file = new File(
							direcotry + File.separator
									+ commonPluging.getFilename());
					// The file is deleted only when it exists; a missing file is not an error.
					if (file.exists()) {
						boolean flag = false;
						if (!flag) {
							flag = file.delete();
						}
					}
					
				} catch (Exception e) {
					logger.error(this.getClass(), e);
				}
			}			
		}else{//否则按批量删除
			String[] ids = plugingForm.getIdArray();
			if (ids != null) {
				for (int i = 0; i < ids.length; i++) {
					// Each id is handled in its own try, so one failing id does not stop the rest
					// of the batch.
					UmPluging commonPluging = plugingService.findPlugingById(ids[i]);
					if(commonPluging!=null){
						try {
							// 1、删除插件
							plugingService.deletePluging(ids[i]);
							// 2、删除v关联的版本
							String plugingcode = commonPluging.getPlugingcode();
							// Versions are found by plugin code, so every version of the plugin is
							// removed, not only the current one.
							Pagelet pagelet = plugingService.queryPlugingVersionByCode(plugingcode);
							if (pagelet != null) {
								List list = pagelet.getPageList();
								if (list != null) {
									for (int j = 0; j < list.size(); j++) {
										UmPlugingVersion plugingVersion = (UmPlugingVersion) list.get(j);
										if(plugingVersion!=null){
											// The version file name is built from code, version
											// and extension, e.g. "core", "1.2", "zip" gives
											// "core_1.2.zip".
											file = new File(
													direcotry + File.separator
															+ plugingcode+"_"+plugingVersion.getPlugingversion()+"."
															+ commonPluging.getExtname());
											if (file.exists()) {
												boolean flag = false;
												if (!flag) {
													flag = file.delete();
												}
											}
											plugingService.deletePlugingVersion(plugingVersion.getPlugingversionid());
										}
										
									}
								}
							}
				
							// 3、删除对应的文件
							file = new File(
									direcotry + File.separator
											+ commonPluging.getFilename());
							if (file.exists()) {
								boolean flag = false;
								if (!flag) {
									flag = file.delete();
								}
							}
							
								
						} catch (Exception e) {
							logger.error(this.getClass(), e);
			
						}
					}					
				}
			}			
		}
		
		//页面重新请求一遍后台
		Pagelet plugingPagelet = plugingService.queryPlugings(
				 getPageIndex(request), getPageSize(request));
		 // The list is queried again after deletion so the view shows only the remaining plugins.
		 List plugingsList = plugingPagelet.getPageList();
		 if (plugingsList == null) {
		  plugingsList = new ArrayList();
		 }
		 request.setAttribute("plugingsList", plugingsList);
		 request.setAttribute("pageSize", "" + getPageSize(request));
		 request.setAttribute("totalRecord", "" + plugingPagelet.getTotalRecord());
		 
			return mapping.findForward("pluging_list_child");
		}
	/**
	 * 获取待安装的插件列表
	 */
	public ActionForward setupPlugings(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {		
		
		
		String pageIndex = request.getParameter("pageIndex");		
		pageIndex = pageIndex == null ? "1" : pageIndex.trim();
		
		// Same query as listPlugings; only the forward differs, leading to the setup view.
		Pagelet plugingPagelet = plugingService.queryPlugings(getPageIndex(request), getPageSize(request));
		List plugingsList = plugingPagelet.getPageList();		
		if (plugingsList == null) {
			plugingsList = new ArrayList();
		}
		request.setAttribute("plugingsList", plugingsList);
		request.setAttribute("pageSize", "" + getPageSize(request));
		request.setAttribute("totalRecord", "" + plugingPagelet.getTotalRecord());
		
		return mapping.findForward("pluging_setup_child");
	}
	
	/**
	 * 获取插件介绍
	 */
	public ActionForward getPlugingMemo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception{
		try {			
			// The content type is set before getWriter so the memo is written in GBK.
			response.setContentType("text/html;charset=GBK");			
			PrintWriter out = response.getWriter();
			String plugingid=request.getParameter("plugingid");
			UmPluging commonPluging = plugingService.findPlugingById(plugingid);
			if(commonPluging==null){
				// An unknown id ends with an empty response body.
				return null;
			}
			// Passing a null file makes readZipReadme open the stored package; the MEMO lines come
			// back joined with "<br>".
			String memo = this.readZipReadme(commonPluging,"MEMO",null);	
			out.print(memo);

		} catch (Exception e) {
			logger.error(this.getClass(), e);
		}
		return null;
	}
	
	/**
	 * 根据ID下载附件
	 */
	public ActionForward downPluging(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {		
		
		// A missing id or an unknown plugin returns null with no body.
		String plugingid = request.getParameter("plugingid");
		if(plugingid==null) return null;
		UmPluging commonPluging = plugingService.findPlugingById(plugingid);
		if(commonPluging==null) return null;
		String direcotry = BPAFConfig
				.getProperty("PLUGING_PATH");
		OutputStream opStream = null;
		InputStream bis = null;
		String mime = null;
		String extendName = null;
		try{
			// init refills fileType on each download; repeated put calls store the same values.
			init();
			// The name shown to the user is built from the plugin name and extension, while the
			// bytes are read from the stored file name.
			String showName = commonPluging.getPlugingname()+"."+commonPluging.getExtname();		
			bis = new FileInputStream(new File(direcotry+File.separator+commonPluging.getFilename()));
			if(bis!=null){
				int bytesRead = 0;
				// available() on a FileInputStream is used both as the buffer size and as the
				// Content-Length, and the loop writes until read returns zero or less.
				int bytesA = bis.available();
				byte[] plugingByte = new byte[bytesA];
	
				extendName = getFileExtName(showName);
	
				// An extension missing from fileType gives an empty content type.
				mime = fileType.get(extendName);
				if (mime == null) {
					mime = "";
				}
				response.setContentType(mime);
				response.setContentLength(bytesA);
	
				opStream = response.getOutputStream();
				// The name's GBK bytes are reinterpreted as ISO-8859-1 so the header carries the
				// GBK bytes for non-ASCII names.
				String titleName = new String(showName.getBytes("GBK"),
						"iso8859-1");
	
				response.setHeader("Content-Disposition",
						"plugingment;filename=\"" + titleName + "\"");
				while (true) {
					bytesRead = bis
							.read(plugingByte, 0, plugingByte.length);
					if (bytesRead <= 0) break;
	
					opStream.write(plugingByte, 0, bytesRead);
				}
				opStream.flush();
				opStream.close();
			}			
		}catch(Exception e){
			logger.error(this.getClass(), e);	
		}finally{
			// The input stream is closed in finally; the output stream is closed only on the
			// normal path.
			if(bis!=null) bis.close();
		}
		return null;
	}
	
	public void init() throws ServletException {

		// Fills the shared extension-to-MIME map that downPluging reads; it holds only zip and
		// rar.
		fileType.put("zip", "application/zip");
		fileType.put("rar", "application/rar");
		return;
	}
	
	/**
	 * 读取插件包中累计读取Readme文件，取得type内容 
	 * @param pluging
	 * @return
	 */
	public String readZipReadme(UmPluging pluging,String type,File f){
		// Returns the lines between a "<TYPE>" line and the matching "</TYPE>" line of readme.txt
		// at the root of the zip, joined with "<br>", or an empty string. When f is null, the
		// stored package under PLUGING_PATH is opened through pluging.getFilename(), so pluging
		// must then be non-null.
		if(f==null){
			String directory = BPAFConfig
			.getProperty("PLUGING_PATH");
			File fileDirectory = new File(directory);
			if (!fileDirectory.exists()) fileDirectory.mkdirs();
			String sFile= directory + File.separator
					+ pluging.getFilename();			
			f = new File(sFile);
		}
			
		InputStream is = null;
		InputStreamReader isr = null;    
		BufferedReader br = null;		
		String readme = "";
		ZipFile zf = null;
		try {
			if (f.exists()) {
				zf = new ZipFile(f);
				// Only an entry named exactly readme.txt at the archive root is read; without it
				// the result is empty.
				ZipEntry ze = zf.getEntry("readme.txt");

				if (ze != null) {
					is = zf.getInputStream(ze);
					isr = new InputStreamReader(is);
					br = new BufferedReader(isr);      
					
					String text = null;	
					// Trace for type VERSION and the lines "<VERSION>", "1.0", "</VERSION>": the
					// start line sets foundStart and clears readme, "1.0" adds "1.0<br>", the end
					// line stops the loop, and the final trim gives "1.0".
					String startType="<"+type+">";
					String endType="</"+type+">";
					boolean foundStart=false;
					while ((text = br.readLine()) != null) {
						if(startType.equals(text.trim())){
							foundStart=true;
							// Clearing at the start tag drops any lines collected before it.
							readme="";
						}
						// Blank lines and lines equal to either tag are not collected.
						if(!"".equals(text) && !startType.equals(text) && !endType.equals(text))
						    readme = readme + text+"<br>";    						
						// Reading stops at the first end tag, so later blocks with the same tag
						// are ignored; without an end tag the block runs to the end of the file.
						if(endType.equals(text.trim()))
							break;
					}    
					// Without a start tag the result is empty, even if other lines were collected.
					if(foundStart==false){
						readme="";
					}
					ze.clone();
					zf.close();
				}
			}
		} catch (Exception ex) {
			// Exceptions are only printed; the method still returns what was collected so far.
			ex.printStackTrace();
		}finally{
			try {
				if(zf != null) zf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {				
				if(br != null) br.close();
				if(isr != null) isr.close();
				if(is != null) is.close();				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		// The trailing "<br>" (4 characters) is removed. The result is never null, so callers can
		// call trim() on it directly.
		if(!"".equals(readme) && readme.length()>4){
			readme=readme.substring(0,readme.length()-4);
		}	
		return readme;
		
	}
	
	/**
	 * 读取插件包中累计读取Readme文件，解析插件包
	 * @param pluging
	 * @return readme
	 */
	public String readPlugingZip(UmPluging pluging,String type) throws Exception{
		// Installs, upgrades or uninstalls one plugin, depending on type ("setup", "upgrade" or
		// "uninstall"). It returns an empty string on success and a message otherwise, and it
		// marks version and plugin state only on success. Dependency errors return before any file
		// is touched.
		String readme = "";	
		// The label used in messages is chosen before upgrade is mapped to setup, so messages
		// still say upgrade.
		String strType = "安装";
		if("upgrade".equalsIgnoreCase(type)){
			strType = "升级";
		}else if("uninstall".equalsIgnoreCase(type)){
			strType = "卸载";
		}

		// An upgrade uses the setup folder and the setup readme.xml of the package.
		if("upgrade".equalsIgnoreCase(type)){
			type="setup";
		}
		/* 增加插件包依赖关系验证 开始 */
		String plugingCode = pluging.getPlugingcode();
		String version = pluging.getVersion();
		
		// The dependency check uses this version's stored depend list and is skipped for uninstall
		// or when no version record exists.
		UmPlugingVersion pv = plugingService.findPlugingVersion(plugingCode,version);			
		if(pv!=null && !"uninstall".equalsIgnoreCase(type)){
			String depend = pv.getDepend();
			if(depend==null || "".equals(depend)){
				//直接进行下一步操作
			}else{
				String arrDepend[] = depend.split(",");
				for(int i=0;i<arrDepend.length;i++){
					String str = arrDepend[i];
					if(str==null || "".equals(str)) continue;
					// Each entry is split at its last underscore, e.g. "core_lib_1.2" gives code
					// "core_lib" and version "1.2"; an entry with no underscore throws, and the
					// exception reaches the calling action.
					String plugingCodeTemp = str.substring(0,str.lastIndexOf("_"));
					String versionTemp = str.substring(str.lastIndexOf("_")+1);
					//如果为插件包本身，则判断其依赖此插件的版本是否合理或者相同
					if(plugingCodeTemp.equalsIgnoreCase(plugingCode)){
						// Depending on its own code is rejected only when the required version is
						// newer, e.g. package 1.0 requiring itself at 1.1:
						// compareVersion("1.0","1.1") is true.
						if(compareVersion(version,versionTemp)){
							//说明是依赖于自身的版本，但版本信息冲突
							return "此插件包依赖于插件包本身，但版本高于现有版本!";
						}					
					}else{
						// 根据插件编码和版本号
						UmPlugingVersion pvTemp = plugingService.findPlugingVersion(plugingCodeTemp,versionTemp);
						// The plugin record is used only for the display name; the code is used
						// when there is none.
						UmPluging p = plugingService.findPluging(plugingCodeTemp,versionTemp);
						String pName = p==null?plugingCodeTemp:p.getPlugingname();
						if(pvTemp==null){
							//说明依赖的插件包不存在
							return "此插件包所依赖的插件包【"+pName+"_"+versionTemp+"】不存在!";
						}else{
							String isSetup = pvTemp.getIssetup();
							// A null, blank or "N" setup flag counts as not installed, and the
							// first failing dependency returns at once.
							if(isSetup==null || "".equals(isSetup) || "N".equalsIgnoreCase(isSetup)){
								//说明依赖的插件包还没有安装，则先安装此插件包所依赖的插件包
								return "此插件包所依赖的插件包【"+pName+"_"+versionTemp+"】未安装，请先安装其依赖的插件包【"+pName+"_"+versionTemp+"】!";
							}
						}
					}
				}
			}
		}
		/* 
		 * 增加插件包依赖关系验证
		 * 如果卸载操作时，判断是否有插件包依赖当前包
		 * 如果有依赖的话，则不予卸载
		 * 需要提示先要卸载那个包 
		 */
		if("uninstall".equalsIgnoreCase(type)){
			// For uninstall, the versions returned for the key code_version are checked, and those
			// marked installed ("Y") block the removal.
			version = pluging.getVersion();
			String depend = plugingCode+"_"+version;
			Pagelet pagelet = plugingService.queryPlugingVersion(depend);
			List list = pagelet.getPageList();	
			if (list != null && list.size()>0) {
				String depends = "";
				for (int i = 0; i < list.size(); i++) {
					UmPlugingVersion pv1 = (UmPlugingVersion) list.get(i);
					if(pv1!=null){
						if("Y".equalsIgnoreCase(pv1.getIssetup())){
							depends += pv1.getPlugingcode()+"_"+pv1.getPlugingversion()+",";
						}
					}
				}
				if(depends.length()>0){
					// The trailing comma is dropped, e.g. "a_1.0,b_2.0," becomes "a_1.0,b_2.0" in
					// the message.
					return "此插件包被插件包【"+depends.substring(0,depends.length()-1)+"】所依赖，请先卸载对应的插件包!";					
				}
			}

		}
		/* 
		 * 增加插件包依赖关系验证 结束
		 */
		
		String directory = BPAFConfig
			.getProperty("PLUGING_PATH");
			File fileDirectory = new File(directory);
			if (!fileDirectory.exists()) fileDirectory.mkdirs();
			// The whole package is unpacked into _PLUGINGTEMP, and its type subfolder is the
			// source for every copied file.
			String outputDirectory = directory + File.separator
			+ "_PLUGINGTEMP";	
			String zipFile = directory + File.separator
			+ pluging.getFilename();
			ZipHelper.releaseZipToFile(zipFile,outputDirectory);
			String plugingDirectory= directory + File.separator
			+ "_PLUGINGTEMP/"+type;
			//读取插件包回调的XML文档信息
			String sFile= directory + File.separator
			+ pluging.getFilename();		

			InputStream is = null;
			InputStreamReader isr = null;    
			BufferedReader br = null;
	
			File f = new File(sFile); 
			HashMap pluginMap = new HashMap();
			HashMap pluginTypeMap = new HashMap();
			try {
				// readme.xml is read only for packages with a zip extension; for any other
				// extension the maps stay empty, no steps are applied, and state is still updated.
				if (f.exists() && "zip".equalsIgnoreCase(pluging.getExtname())) {
					ZipFile zf = new ZipFile(f);
					ZipEntry ze = zf.getEntry(type+"/readme.xml");
					// A missing readme.xml for this operation cleans up the temporary folder and
					// returns a message before anything is changed.
					if(ze == null){
						zf.close();
						FileHelper.delFolder(outputDirectory);
						readme="插件包中不包含"+strType+"插件描述文件（readme.xml）!";
						return readme;
					}
	
					is = zf.getInputStream(ze);
					isr = new InputStreamReader(is);
					HashMap plugingFiles = new HashMap();
					try {
						br = new BufferedReader(isr);      
						String xmlString = "";
						String text = null;							
						// Lines are joined without line breaks before parsing.
						while ((text = br.readLine()) != null) {
							xmlString+=text;														
						}	
						Document fieldControlDoc = Dom4jHelper.loadXML(xmlString);
						Element root = fieldControlDoc.getRootElement();
						List list = root.elements();
						// Each child of the root is one file step. Steps are grouped by REPLABAG
						// in pluginMap, and REPLABAG maps to REPLABAGPATH in pluginTypeMap, so
						// when several steps share a bag the last path wins.
						for (int i = 0; i < list.size(); i++) {
							Element elePlugin = (Element) list.get(i);
							String fileName = elePlugin.elementText("FILENAME");
							String filePath = elePlugin.elementText("FILEPATH");
							String fileType = elePlugin.elementText("FILETYPE");
							String replaBagPath = elePlugin.elementText("REPLABAGPATH");
							String replaBag = elePlugin.elementText("REPLABAG");							
							String replaPath = elePlugin.elementText("REPLAPATH");
							String replaType = elePlugin.elementText("REPLATYPE");
							List listp =new ArrayList();
							
							PlugingFile plugingFile=new PlugingFile(fileName,filePath,fileType,replaBagPath,replaBag,replaPath,replaType);
							listp = (List) pluginMap.get(replaBag);
							if(listp==null) listp = new ArrayList();
							listp.add(plugingFile);
							pluginMap.put(replaBag, listp);
							pluginTypeMap.put(replaBag, replaBagPath);
						}
					} catch (Exception e) {
						// A parse error is only logged; the steps read so far are still applied
						// below.
						logger.error(e.getMessage(), e);
					}  							
					ze.clone();
					zf.close();
					is.close();
				}
				
				//项目路径 
				String context = SpringHelper.getServletContext().getRealPath(File.separator);
				// 更新对应的项目里的内容
				Iterator iter = pluginTypeMap.entrySet().iterator();
				while (iter.hasNext()) {	
					Map.Entry entry = (Map.Entry) iter.next();
					String key = (String) entry.getKey();
					String val = (String) entry.getValue();
					List list = (List) pluginMap.get(key);
					// A bag name with a dot is treated as an archive under the root plus
					// REPLABAGPATH. It is unpacked into a sibling folder named "_" plus the part
					// before the first dot (e.g. "lib.jar" gives "_lib"), the steps are applied
					// there, and it is zipped back over the original.
					if(key!=null && key.indexOf(".")!=-1){
						String replaBagPath = context + val + File.separator;
						String zipFileTemp = replaBagPath+key;
						String bagName = key.substring(0,key.indexOf("."));
						String bagTemp = replaBagPath+File.separator+"_"+bagName;
						ZipHelper.releaseZipToFile(zipFileTemp,bagTemp);
						for (int i = 0; i < list.size(); i++) {
							PlugingFile plugingFile = (PlugingFile) list.get(i);
							if(plugingFile!=null){															
								String replaPath = bagTemp+File.separator+plugingFile.getReplaPath()+File.separator;
								String filetype = plugingFile.getFileType();
								// A null or blank file type means the step acts on a directory.
								filetype = "".equals(filetype)|| filetype==null?"DIR":filetype;
								//直接删除文件操作，如遇到struts和spring操作不予处理
								if ("DEL".equalsIgnoreCase(plugingFile.getReplaType())) {
									if("DIR".equalsIgnoreCase(filetype)){
										FileHelper.delFolder(replaPath+plugingFile.getFileName());
									}else{
										FileHelper.delFile(replaPath+plugingFile.getFileName()+"."+plugingFile.getFileType());
									}	
								//如遇到struts和spring操作不予处理，直接添加默认文件
								}else if("DIR".equalsIgnoreCase(filetype)){
									String sourceFile = plugingDirectory+File.separator+plugingFile.getFilePath()+File.separator+plugingFile.getFileName();
									FileHelper.replaFile(sourceFile,replaPath);								
								}else{
									String sourceFile = plugingDirectory+File.separator+plugingFile.getFilePath()+File.separator+plugingFile.getFileName()+"."+plugingFile.getFileType();
									FileHelper.replaFile(sourceFile,replaPath);								
								}
							}
						}
						ZipHelper.createZip(bagTemp, zipFileTemp);
						FileHelper.delFolder(bagTemp);
					}else{
						// A bag without a dot is applied with target paths relative to the web
						// root.
						for (int i = 0; i < list.size(); i++) {
							PlugingFile plugingFile = (PlugingFile) list.get(i);
							if(plugingFile!=null){															
								String replaPath = context+File.separator+plugingFile.getReplaPath()+File.separator;
								String filetype = plugingFile.getFileType();
								filetype = "".equals(filetype)|| filetype==null?"DIR":filetype;
								if ("DEL".equalsIgnoreCase(plugingFile.getReplaType())) {
									if("DIR".equalsIgnoreCase(filetype)){
										FileHelper.delFolder(replaPath+plugingFile.getFileName());
									}else{
										// For a Struts or Spring DEL, the file's entry in web.xml
										// is removed through replaceConfigXml before the .xml file
										// is deleted.
										if("STRUTS".equalsIgnoreCase(filetype) || "SPRING".equalsIgnoreCase(filetype)){
											filetype = "xml" ; 
											this.replaceConfigXml("",replaPath+plugingFile.getFileName()+"."+filetype,plugingFile.getFileType(),plugingFile.getReplaType());
										}										
										FileHelper.delFile(replaPath+plugingFile.getFileName()+"."+filetype);
									}	
								}else if("DIR".equalsIgnoreCase(filetype)){
									String sourceFile = plugingDirectory+File.separator+plugingFile.getFilePath()+File.separator+plugingFile.getFileName();
									FileHelper.replaFile(sourceFile,replaPath);										
								}else if( "STRUTS".equalsIgnoreCase(filetype)||"SPRING".equalsIgnoreCase(filetype)){
									String sourceFile = plugingDirectory+File.separator+plugingFile.getFilePath()+File.separator+plugingFile.getFileName()+".xml";									
									if("ADD".equalsIgnoreCase(plugingFile.getReplaType())){								
										FileHelper.replaFile(sourceFile,replaPath);	
									}
									this.replaceConfigXml(sourceFile,replaPath+plugingFile.getFileName()+".xml",filetype,plugingFile.getReplaType());									
								}else{
									String sourceFile = plugingDirectory+File.separator+plugingFile.getFilePath()+File.separator+plugingFile.getFileName()+"."+filetype;
									// A .sql file is read as GBK and split on ";". Empty pieces
									// are skipped and a failing statement is ignored so the rest
									// still run; the URMS bag goes to urmsAdaptor, any other bag
									// to webformService.
									if("sql".equalsIgnoreCase(filetype)){
										InputStream file = new  FileInputStream(sourceFile);
										String ddl = FileHelper.readFile(file,"GBK");
										String[] ss = ddl.split(";");
										for(int j=0;j<ss.length;j++){
											if(ss[j].length()==0) continue;	
											try{
												if ("URMS".equalsIgnoreCase(key)) {
													urmsAdaptor.executeDDL(ss[j]);
												}else{
													webformService.executeDDL(ss[j]);
												}
											}catch(Exception e){
												
											}
										}
									}									
									// Files of the URMS bag are run but not copied into the
									// application.
									if (!"URMS".equalsIgnoreCase(key)) {
										FileHelper.replaFile(sourceFile,replaPath);
									}
								}
							}
						}
					}
				}			
			} catch (Exception e) {
				e.printStackTrace();			
				// Any exception turns into a failure message; the temporary folder is still
				// deleted below.
				readme = "插件包"+strType+"失败!";
			} finally {
				try {				
					if(br != null) br.close();
					if(isr != null) isr.close();
					if(is != null) is.close();				
				} catch (IOException e) {
					e.printStackTrace();
				}		
			}		

		// The unpacked copy is removed in every case that reaches this line.
		FileHelper.delFolder(outputDirectory);
		// On a failure message nothing is marked as installed or uninstalled.
		if(!"".equals(readme)) return readme;
		/**
		 * 插件安装、升级、卸载后对对应的子版本标记处理
		 */
		Pagelet pagelet = plugingService.queryPlugingVersionByCode(plugingCode);
		if (pagelet != null) {
			List list = pagelet.getPageList();
			if (list != null) {
				for (int j = 0; j < list.size(); j++) {
					UmPlugingVersion plugingVersion = (UmPlugingVersion) list.get(j);
					if(plugingVersion!=null){
						if("uninstall".equalsIgnoreCase(type)){
							plugingVersion.setIssetup("N");
						}else{
							plugingVersion.setIssetup("Y");
						}
						plugingService.updatePlugingVersion(plugingVersion);						
					}
					
				}
			}
		}
		/**
		 * 更新插件的安装状态
		 */
		if("uninstall".equalsIgnoreCase(type)){
			// The plugin's state ends as "N" after uninstall and "Y" after setup or upgrade.
			pluging.setState("N");
		}else{
			pluging.setState("Y");
		}
		plugingService.updatePluging(pluging);

		return readme;
	}
	
	/**
	 * 安装插件
	 */
	public ActionForward setupPluging(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {		
		
		// Collects a [name, message] pair for each package that failed; success adds nothing. Each
		// pair is a 5-slot array with only the first two slots filled. The try wraps the whole
		// batch loop, so an exception from one id skips the remaining ids.
		List resultList = new ArrayList();
		try {
			PlugingForm plugingForm = (PlugingForm) form;
			
			String plugingid=request.getParameter("plugingid");
			//如果为单项安装则执行此操作
			if(plugingid!=null && !"".equals(plugingid)){
				UmPluging commonPluging = plugingService.findPlugingById(plugingid);
				if(commonPluging!=null){
					String readme = this.readPlugingZip(commonPluging,"setup");
					if(readme!=null && !"".equals(readme)){
						String memo[] = new String[5];
						memo[0] = commonPluging.getPlugingname();
						memo[1] = readme;				
						resultList.add(memo);
					}
				}			
			}else{//否则按批量安装
				String[] ids = plugingForm.getIdArray();
				if (ids != null) {
					for (int i = 0; i < ids.length; i++) {
						UmPluging commonPluging = plugingService.findPlugingById(ids[i]);	
						if(commonPluging!=null){
							String readme = this.readPlugingZip(commonPluging,"setup");
							if(readme!=null && !"".equals(readme)){
								String memo[] = new String[5];
								memo[0] = commonPluging.getPlugingname();
								memo[1] = readme;				
								resultList.add(memo);
								
									
							}
						}
					}
				}		
			}			
		} catch (Exception e) {
			logger.error(this.getClass(), e);
		}
		Pagelet plugingPagelet = plugingService.queryPlugings(getPageIndex(request), getPageSize(request));
		List plugingsList = plugingPagelet.getPageList();		
		if (plugingsList == null) {
			plugingsList = new ArrayList();
		}
		request.setAttribute("plugingsList", plugingsList);
		// The failures are passed to the view as a JSON string, with resultType naming the
		// operation.
		String strResultList = JsonUtil.getJsonString4JavaPOJO(resultList);
		request.setAttribute("resultList", strResultList);
		request.setAttribute("resultType", "安装插件");
		
		request.setAttribute("pageSize", "" + getPageSize(request));
		request.setAttribute("totalRecord", "" + plugingPagelet.getTotalRecord());	
		return mapping.findForward("pluging_setup_child");
	}
	
	/**
	 * 升级插件
	 */
	public ActionForward upgradePlugings(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {		
		
		// Same flow as setupPluging, with readPlugingZip called for "upgrade", so files come from
		// the package's setup folder.
		List resultList = new ArrayList();
		try {
			PlugingForm plugingForm = (PlugingForm) form;
			
			String plugingid=request.getParameter("plugingid");
			//如果为单项升级则执行此操作
			if(plugingid!=null && !"".equals(plugingid)){
				UmPluging commonPluging = plugingService.findPlugingById(plugingid);
				if(commonPluging!=null){
					String readme = this.readPlugingZip(commonPluging,"upgrade");	
					if(readme!=null && !"".equals(readme)){
						String memo[] = new String[5];
						memo[0] = commonPluging.getPlugingname();
						memo[1] = readme;				
						resultList.add(memo);
						
							
					}
				}			
			}else{//否则按批量升级
				String[] ids = plugingForm.getIdArray();
				if (ids != null) {
					for (int i = 0; i < ids.length; i++) {
						UmPluging commonPluging = plugingService.findPlugingById(ids[i]);	
						if(commonPluging!=null){
							String readme = this.readPlugingZip(commonPluging,"upgrade");
							if(readme!=null && !"".equals(readme)){
								String memo[] = new String[5];
								memo[0] = commonPluging.getPlugingname();
								memo[1] = readme;				
								resultList.add(memo);
								
									
							}
						}
					}
				}		
			}			
		} catch (Exception e) {
			logger.error(this.getClass(), e);
		}
		String pageIndex = request.getParameter("pageIndex");		
		pageIndex = pageIndex == null ? "1" : pageIndex.trim();
		
		Pagelet plugingPagelet = plugingService.queryPlugings(getPageIndex(request), getPageSize(request));
		List plugingsList = plugingPagelet.getPageList();		
		if (plugingsList == null) {
			plugingsList = new ArrayList();
		}
		request.setAttribute("plugingsList", plugingsList);
		String strResultList = JsonUtil.getJsonString4JavaPOJO(resultList);
		request.setAttribute("resultList", strResultList);
		request.setAttribute("resultType", "升级插件");
		request.setAttribute("pageSize", "" + getPageSize(request));
		request.setAttribute("totalRecord", "" + plugingPagelet.getTotalRecord());
		return mapping.findForward("pluging_setup_child");
		
	}
	
	/**
	 * 卸载插件
	 */
	public ActionForward uninstallPlugings(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {		
		
		// Same flow as setupPluging, with readPlugingZip called for "uninstall"; installed
		// dependents block each removal.
		List resultList = new ArrayList();
		try {
			PlugingForm plugingForm = (PlugingForm) form;
			
			String plugingid=request.getParameter("plugingid");
			//如果为单项卸载则执行此操作
			if(plugingid!=null && !"".equals(plugingid)){
				UmPluging commonPluging = plugingService.findPlugingById(plugingid);
				if(commonPluging!=null){
					String readme = this.readPlugingZip(commonPluging,"uninstall");	
					if(readme!=null && !"".equals(readme)){
						String memo[] = new String[5];
						memo[0] = commonPluging.getPlugingname();
						memo[1] = readme;				
						resultList.add(memo);
					}
				}			
			}else{//否则按批量卸载
				String[] ids = plugingForm.getIdArray();
				if (ids != null) {
					for (int i = 0; i < ids.length; i++) {
						UmPluging commonPluging = plugingService.findPlugingById(ids[i]);	
						if(commonPluging!=null){
							String readme = this.readPlugingZip(commonPluging,"uninstall");
							if(readme!=null && !"".equals(readme)){
								String memo[] = new String[5];
								memo[0] = commonPluging.getPlugingname();
								memo[1] = readme;				
								resultList.add(memo);
							}
						}
					}
				}		
			}			
		} catch (Exception e) {
			logger.error(this.getClass(), e);
		}
		String pageIndex = request.getParameter("pageIndex");		
		pageIndex = pageIndex == null ? "1" : pageIndex.trim();
		
		Pagelet plugingPagelet = plugingService.queryPlugings(getPageIndex(request), getPageSize(request));
		List plugingsList = plugingPagelet.getPageList();		
		if (plugingsList == null) {
			plugingsList = new ArrayList();
		}
		request.setAttribute("plugingsList", plugingsList);
		String strResultList = JsonUtil.getJsonString4JavaPOJO(resultList);
		request.setAttribute("resultList", strResultList);
		request.setAttribute("resultType", "卸载插件");
		request.setAttribute("pageSize", "" + getPageSize(request));
		request.setAttribute("totalRecord", "" + plugingPagelet.getTotalRecord());
		return mapping.findForward("pluging_setup_child");
		
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	
	// 格式化版本号
	public String formatVersion(String version){
		// Builds a digit string with each dot-separated part padded to four digits, e.g. "1.2.10"
		// gives "000100020010". A non-numeric part clears what was built so far and is skipped:
		// "1.x.3" gives "0003".
		version  = version ==null?"":version.trim();
		String arr[] = version.split("\\.");
		String returnversion="";
		for(int i=0;i<arr.length;i++){
			String temp="";			
			try{
				int iTemp = Integer.parseInt(arr[i]);
				if(iTemp<10){
					temp = "000"+iTemp;
				}else if(iTemp<100){
					temp = "00"+iTemp;
				}else if(iTemp<1000){
					temp = "0"+iTemp;
				}
			}catch(Exception e){
				returnversion ="";
				continue;				
			}
			returnversion+=temp;
		}			
		return returnversion;
	}
	
	// 比较版本号
	public boolean compareVersion(String oldVersion,String newVersion){
		
		// Returns true only when newVersion is greater than oldVersion, and false when newVersion
		// formats to empty.
		oldVersion = oldVersion==null?"":oldVersion.trim();
		newVersion = newVersion==null?"":newVersion.trim();
		
		oldVersion = formatVersion(oldVersion);
		newVersion = formatVersion(newVersion);
		int newLength = newVersion.length();
		int oldLength = oldVersion.length();
		if("".equals(newVersion)) return false;
		
		// The shorter digit string is padded with zeros on the right so both have equal length,
		// e.g. "1.2" against "1.2.1" compares 000100020000 with 000100020001, which gives true;
		// "1.2" and "1.2.0" compare equal.
		if(newLength!=oldLength){
			if(newLength>oldLength){
				int len =newLength -oldLength;
				String temp="";
				for(int i=0;i<len;i++){
					temp+="0";
				}
				oldVersion+=temp;
			}else{
				int len =oldLength-newLength;
				String temp="";
				for(int i=0;i<len;i++){
					temp+="0";
				}
				newVersion+=temp;
			}
		}
		// Both padded strings are compared as long values.
		long loldVersion = Long.parseLong(oldVersion);
		long lnewVersion = Long.parseLong(newVersion);
		if (lnewVersion > loldVersion) return true;			
		return false;
	}
	/**
	 * 对需要安装的插件进行发布者认证
	 */
	public ActionForward setupPlugingValid(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {		
		
		// Takes a comma-separated newbags list of code_version keys and prints a question naming
		// the plugins whose version record is not certified ("Y"); it prints nothing when all are
		// certified or unknown. A missing newbags parameter throws inside the try and is only
		// logged.
		try {
			PlugingForm plugingForm = (PlugingForm) form;
			response.setContentType("text/html;charset=GBK");			
			PrintWriter out = response.getWriter();
			String newbags = request.getParameter("newbags");
			String arrNewbag[] = newbags.split(",");		
			String names="";
			for(int i=0;i<arrNewbag.length;i++){
				String newbag = arrNewbag[i];
				if( newbag!=null && !"".equals(newbag)){
					// Each key is split at its last underscore, as in readPlugingZip.
					String plugingCode = newbag.substring(0,newbag.lastIndexOf("_"));
					String version = newbag.substring(newbag.lastIndexOf("_")+1);
					UmPlugingVersion plugingVersion = plugingService.findPlugingVersion(plugingCode,version);
					if(plugingVersion!=null){
						String iscert = plugingVersion.getIscert();
						if(!"Y".equals(iscert)){
							UmPluging pluging = plugingService.findPluging(plugingCode,version);
							if(pluging!=null){
								String plugingName = pluging.getPlugingname();
								names+=plugingName+",";
							}
						}
					}
					
				}
			}
			if(names!=null && !"".equals(names)){
				//取掉最后的逗号
				names=names.substring(0,names.length()-1);
				out.print("插件包【"+names+"】未通过示例机构认证，是否继续？");
			}
		} catch (Exception e) {
			logger.error(this.getClass(), e);
		}
		return null;
	}
	
	/**
	 * 替换或修改物理文件中的配置
	 */
	public boolean replaceConfigXml(String xmlPath,String replacePath,String xmlType,String replaceType){	
		// Handles Struts or Spring configuration files. For any replace type other than UPDATE, it
		// adds or removes the file's path in web.xml. For UPDATE, it merges the elements of
		// xmlPath into the existing file at replacePath. Every path returns false, and
		// readPlugingZip does not use the result.
		String webXml = FileHelper.getFileRealPath("/WEB-INF/web.xml");//web.xml配置文件路径
		int webinfIndex = replacePath.indexOf("WEB-INF");
		// Targets outside WEB-INF are left untouched.
		if(webinfIndex==-1) return false;	
		// The path is cut to start just before WEB-INF so it matches the form used in web.xml,
		// e.g. ".../app/WEB-INF/conf/a.xml" gives "/WEB-INF/conf/a.xml".
		replacePath = replacePath.substring(webinfIndex-1);//配置页面在web.xml中配置路径
		// A null or empty replace type is treated as UPDATE.
		replaceType =replaceType==null||"".equals(replaceType)?"UPDATE":replaceType;
		String xmlNewFile=xmlPath;
		String xmlFile = FileHelper.getFileRealPath(replacePath);;//需要更新的文件路径
		if(!"UPDATE".equalsIgnoreCase(replaceType)){
			boolean changed = false;
			// 在web.xml中新增或删除配置文件路径
			try {
				Document webDoc = Dom4jHelper.loadXML(new File(webXml));
				Element webRoot = webDoc.getRootElement();
				if (xmlType.equalsIgnoreCase("STRUTS")) {
					// The Struts list is the config init-param of the servlet named "action".
					Element initParam = (Element) webRoot.selectSingleNode("servlet[servlet-name='action']/init-param[param-name='config']");
					if (initParam != null) {
						Element param_value = (Element) initParam.selectSingleNode("param-value");
						String paramValue = param_value.getText();
						//新增配置文件
						if("ADD".equalsIgnoreCase(replaceType)){
							//配置文件不存在时，才写入web.xml中
							if(paramValue.indexOf(replacePath)==-1){
								paramValue = paramValue+","+replacePath;
								changed = true;
							}							
						}else{	
							//删除配置文件
							int index = paramValue.indexOf(replacePath);
							if(index!=-1){
								String startTemp =paramValue.substring(0,index);//替换的文件路径
								int lastindex = startTemp.lastIndexOf(",");
								String start = paramValue.substring(0,lastindex);
								String end = paramValue.substring(index+replacePath.length());
								paramValue = start+end;
								changed = true;
							}							
						}						
						param_value.setText(paramValue);	
					}
				}else{				
					// The Spring list is the contextConfigLocation context-param.
					Element contextParam = (Element) webRoot.selectSingleNode("context-param[param-name='contextConfigLocation']");
					if (contextParam != null) {
						Element param_value = (Element) contextParam.selectSingleNode("param-value");
						String paramValue = param_value.getText();
						//新增配置文件
						if("ADD".equalsIgnoreCase(replaceType)){
							//配置文件不存在时，才写入web.xml中
							if(paramValue.indexOf(replacePath)==-1){
								paramValue = paramValue+","+replacePath;
								changed = true;
							}							
						}else{	
							//删除配置文件
							int index = paramValue.indexOf(replacePath);
							if(index!=-1){
								String startTemp =paramValue.substring(0,index);//替换的文件路径
								int lastindex = startTemp.lastIndexOf(",");
								String start = paramValue.substring(0,lastindex);
								String end = paramValue.substring(index+replacePath.length());
								paramValue = start+end;
								changed = true;
							}							
						}						
						param_value.setText(paramValue);	
					}
				}	
				// web.xml is rewritten in UTF-8 only when the list changed.
				if(changed){
					Dom4jHelper.createXML(webXml, webDoc, "UTF-8");
				}				
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}else if(xmlType.equalsIgnoreCase("STRUTS")){			
			try{
				Document operateDoc = Dom4jHelper.loadXML(new File(xmlFile));
				Element operateRoot = operateDoc.getRootElement();
				
				// Missing top-level sections are created so every merged element has a parent.
				Element data_sources = operateRoot.element("data-sources");
				if(data_sources==null) data_sources = operateRoot.addElement("data-sources");	
				Element global_forwards = operateRoot.element("global-forwards");
				if(global_forwards==null) global_forwards = operateRoot.addElement("global-forwards");	
				Element global_exceptions = operateRoot.element("global-exceptions");
				if(global_exceptions==null) global_exceptions = operateRoot.addElement("global-exceptions");
				Element form_beans = operateRoot.element("form-beans");
				if(form_beans==null) form_beans = operateRoot.addElement("form-beans");
				Element action_mappings = operateRoot.element("action-mappings");
				if(action_mappings==null) action_mappings = operateRoot.addElement("action-mappings");				
				
				Document newDoc = Dom4jHelper.loadXML(new File(xmlNewFile));
				Element newRoot = newDoc.getRootElement();
				
				Element data_sources_new = newRoot.element("data-sources");
				if(data_sources_new!=null){
					List dataSourcesList = data_sources_new.elements("data-source");
					for (int i = 0; i < dataSourcesList.size(); i++) {
						Element dataSources = (Element)dataSourcesList.get(i);
						if(dataSources!=null){
							String key = "";	
							List propertyList = dataSources.elements("set-property");
							for (int j = 0; j < propertyList.size(); j++) {
								Element propertyEle = (Element)propertyList.get(j);
								String property = propertyEle.attributeValue("property");
								if("key".equalsIgnoreCase(property)){
									key = propertyEle.attributeValue("value");
									// A data source is matched by its set-property with property
									// "key"; the existing data-source (the parent of that
									// set-property) is removed before the new one is added.
									List beanList =data_sources.selectNodes("data-source/set-property[@property='key'][@value='"+key+"']");	
						    		if(beanList!=null && beanList.size()>0){
						    			Element beans = (Element)beanList.get(0);
						    			data_sources.remove(beans.getParent());
						    		}
								}
							}
							// detach moves the element out of the package's document so it can be
							// added to the target document.
							data_sources.add(dataSources .detach());
						}
					}
				}
				
				Element global_forwards_new = newRoot.element("global-forwards");
				if(global_forwards_new!=null){
					List forwardList = global_forwards_new.elements("forward");
					for(int i=0;i<forwardList.size();i++){
						Element forward = (Element)forwardList.get(i);
						String name = forward.attributeValue("name");
						// Forwards are matched by name, exceptions by key, form beans by name and
						// actions by path; only the first match is removed before the new element
						// is added.
						List beanList =global_forwards.selectNodes("forward[@name='"+name+"']");	
			    		if(beanList!=null && beanList.size()>0){
			    			Element beans = (Element)beanList.get(0);
			    			global_forwards.remove(beans);
			    		}
			    		global_forwards.add(forward .detach());
					}
				}
				
				Element global_exceptions_new = newRoot.element("global-exceptions");
				if(global_exceptions_new!=null){
					List exceptionList = global_exceptions_new.elements("exception");
					for(int i=0;i<exceptionList.size();i++){
						Element exception = (Element)exceptionList.get(i);
						String key = exception.attributeValue("key");
						List beanList =global_exceptions.selectNodes("exception[@key='"+key+"']");	
			    		if(beanList!=null && beanList.size()>0){
			    			Element beans = (Element)beanList.get(0);
			    			global_exceptions.remove(beans);
			    		}
			    		global_exceptions.add(exception .detach());
					}
				}
				
				Element form_beans_new=newRoot.element("form-beans");
				if(form_beans_new!=null){
					List form_bean = form_beans_new.elements("form-bean");
					for(int i=0;i<form_bean.size();i++){
						Element formBean = (Element)form_bean.get(i);
						String name = formBean.attributeValue("name");
						List beanList =form_beans.selectNodes("form-bean[@name='"+name+"']");	
			    		if(beanList!=null && beanList.size()>0){
			    			Element beans = (Element)beanList.get(0);
			    			form_beans.remove(beans);
			    		}
			    		form_beans.add(formBean.detach());
					}
				}
				
				Element action_mappings_new = newRoot.element("action-mappings");
				if(action_mappings_new!=null){
					List actionList = action_mappings_new.elements("action");
					for(int i=0;i<actionList.size();i++){
						Element action = (Element)actionList.get(i);	
						String path = action.attributeValue("path");
						List beanList =action_mappings.selectNodes("action[@path='"+path+"']");	
			    		if(beanList!=null && beanList.size()>0){
			    			Element beans = (Element)beanList.get(0);
			    			action_mappings.remove(beans);
			    		}
			    		action_mappings.add(action.detach());
					}
				}				
					
				// The merged Struts file is written back in UTF-8 over the target.
				Dom4jHelper.createXML(xmlFile, operateDoc, "UTF-8");
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			
		}else{						
			HashMap beanMap = new HashMap();
			try {
				Document operateDoc = Dom4jHelper.loadXML(new File(xmlFile));
				Element operateRoot = operateDoc.getRootElement();				
				
				Document newDoc = Dom4jHelper.loadXML(new File(xmlNewFile));
				Element newRoot = newDoc.getRootElement();

				// For Spring, each top-level bean is matched against existing beans by name, or by
				// id when it has no name, and the first match is replaced.
				List listnew = newRoot.elements("bean");
				for (int i = 0; i < listnew.size(); i++) {
					Element bean = (Element)listnew.get(i);
					String beanname = bean.attributeValue("name");
					//如果为bean则取名称，如果为beans下的bean则取id
					if(beanname==null) beanname = bean.attributeValue("id");
		    		List beanList =operateRoot.selectNodes("bean[@name='"+beanname+"']|bean[@id='"+beanname+"']");
		    		if(beanList!=null && beanList.size()>0){
		    			Element beans = (Element)beanList.get(0);
		    			operateRoot.remove(beans);
		    		}
		    		operateRoot.add(bean .detach());
				}				
				Dom4jHelper.createXML(xmlFile, operateDoc, "UTF-8");
				return false;
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}	
		
		return false;
	}
	
	/**
	 * 获得注册信息详细
	 */
	public ActionForward registerPlugingUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {	
		
		PlugingUserForm plugingUserForm = (PlugingUserForm) form;
		LogonVO logon = WebHelper.getLogon(request);		
		BeanUtil.copyProperties(plugingUserForm, logon);
		
		String logonid = logon.getLogonid();		
		String uPassword=PlugingUserForm.USER_PASSWORD;
		String todo ="update";
		//查找注册用户信息,如果存在，则表示为修改操作，否则为新建操作
		//修改操作时，密码显示为占位密码，表示已存在，未修改
		if(!findPlugingUser(logonid)){
			uPassword="";
			todo ="create";
		}
		plugingUserForm.setPassword(uPassword);
		plugingUserForm.setAgainpassword(uPassword);
		String parentnames = logon.getParentnames();
		// A logon without parent names gets a fixed label; otherwise the email is taken from the
		// URMS user when one is found.
		if(parentnames ==null || parentnames.length()==0){
			parentnames = "超级管理员";
			plugingUserForm.setParentnames(parentnames);
		}else{
			UmUser user =urmsAdaptor.findUserByLogonid(logonid);
			if(user!=null){
				plugingUserForm.setEmail(user.getEmail());
			}
		}
		request.setAttribute("todo", todo);
		request.setAttribute("plugingUserForm", plugingUserForm);
		return mapping.findForward("pluging_register_child");
		
	}
	
	/**
	 * 保存注册信息
	 */
	public ActionForward saveRegisterPlugingUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {	
		String userinfo=request.getParameter("userinfo"); 
		// userinfo arrives URL-encoded JSON and is decoded before it is mapped onto
		// PlugingUserForm.
		userinfo= URLDecoder.decode(userinfo,"UTF-8");	
		PlugingUserForm plugingUserForm = (PlugingUserForm)JsonUtil.getObject4JsonString(userinfo, PlugingUserForm.class); 	
		// The logon id is always taken from the session, overriding anything in the JSON.
		plugingUserForm.setLogonid(WebHelper.getLogon(request).getLogonid());
		String todo =request.getParameter("todo");
		boolean isupdate=false;
		if("update".equalsIgnoreCase(todo)){
			isupdate=true;
		}
		
		// The view receives the boolean result of savePlugingUser as "saved".
		request.setAttribute("saved", this.savePlugingUser(plugingUserForm,isupdate));
		return mapping.findForward("pluging_register_child");
		
	}
	
	// 生成logonValida.xml文件
	public boolean savePlugingUser(PlugingUserForm plugingUserForm,boolean isupdate){
		try {
			// Rebuilds logonValida.xml from the users already stored by the service, not from the
			// form, and mails the current user a copy that holds only their own entry. It returns
			// false on any exception.
			String apppath = BPAFConfig.getProperty("PLUGING_PATH");
			File fileDirectory = new File(apppath);
			if (!fileDirectory.exists()) fileDirectory.mkdirs();
			String sFile = apppath + "/" + "logonValida.xml";
			Document doc = DocumentHelper.createDocument();		
			// 邮件附件只含注册用户自己的帐号
			Element userRoot = DocumentHelper.createDocument().addElement("root");
			Pagelet pagelet = plugingService.queryPlugingUsers();
			String valid="";
			if (pagelet != null) {
				List list = pagelet.getPageList();
				if (list != null) {
					Element root = doc.addElement("root");
					for (int i = 0; i < list.size(); i++) {
						UmPlugingUser umPlugingUser = (UmPlugingUser) list.get(i);
						if (umPlugingUser != null) {

							String logonid = umPlugingUser.getLogonid();
							String password = umPlugingUser.getPassword();
							String username = umPlugingUser.getUsername();
							String email = umPlugingUser.getEmail();					
							String logonvalid = umPlugingUser.getLogonvalid();
							logonvalid = logonvalid == null ? "" : logonvalid.trim();
							
							// The current user is matched case-insensitively, and their stored
							// validation code is kept for the mail text.
							if(logonid.equalsIgnoreCase(plugingUserForm.getLogonid())){
								valid=logonvalid;
							}
							
							Element userinfo = root.addElement("USERINFO")
								.addAttribute("logonid",logonid)
								.addAttribute("password",password)
								.addAttribute("username",username)
								.addAttribute("email",email)
								.addAttribute("logonvalid", logonvalid);
							if(logonid.equalsIgnoreCase(plugingUserForm.getLogonid()))
								userRoot.add(userinfo.createCopy());
							
						}
					}
					// The file is written only when the service returns a list; an empty list
					// writes a bare root element.
					Dom4jHelper.createXML(sFile, doc, "UTF-8");
				}			
			}
			
			//发送邮件，日注册信息
			String userEmail = plugingUserForm.getEmail();
			if(userEmail!=null && !"".equalsIgnoreCase(userEmail)){
				
				MailSenderInfo mailInfo = new MailSenderInfo();
				// Each mail setting comes from EmailCfgHelper, with a default used when the
				// property is null.
				mailInfo.setMailServerHost(EmailCfgHelper.getProperty("PLUGINGMAILSERVERHOST")==null?"smtp.example":EmailCfgHelper.getProperty("PLUGINGMAILSERVERHOST"));
				mailInfo.setMailServerPort(EmailCfgHelper.getProperty("PLUGINGMAILSERVERPORT")==null?"25":EmailCfgHelper.getProperty("PLUGINGMAILSERVERPORT"));
				mailInfo.setValidate(true);
				mailInfo.setUserName(EmailCfgHelper.getProperty("PLUGINGMAILUSERNAME")==null?"":EmailCfgHelper.getProperty("PLUGINGMAILUSERNAME"));
				mailInfo.setPassword(EmailCfgHelper.getProperty("PLUGINGMAILPASSWORD")==null?"":EmailCfgHelper.getProperty("PLUGINGMAILPASSWORD"));
				mailInfo.setFromAddress(EmailCfgHelper.getProperty("PLUGINGMAILADDRESS")==null?"":EmailCfgHelper.getProperty("PLUGINGMAILADDRESS"));		
				mailInfo.setToAddress(userEmail);
				String str="申请";
				if(isupdate)
					str="修改";
				mailInfo.setSubject("插件安装工具帐号"+str);
				String content = plugingUserForm.getUsername()
				             +":您好！<br>&nbsp;&nbsp;&nbsp;&nbsp;恭喜您，已经成功"+str+"您的插件安装工具帐号，"
				             +"附件为插件安装工具帐号的验证文件，"
				             +"请将其下载并替换您插件安装工具的xml文件夹下的logonValida.xml配置文件，"
				             +"替换后即可启动插件安装工具，使用您刚才申请的帐号即可登录插件安装工具系统"
				             +"<br>&nbsp;&nbsp;&nbsp;&nbsp;您的帐号第一次登录插件安装工具时的验证码为【"+valid+"】"
				             ;
				mailInfo.setContent(content);
				// 附件在临时目录下，文件名仍为logonValida.xml，发送后删除
				File userDir = Files.createTempDirectory("pluging").toFile();
				File userFile = new File(userDir, "logonValida.xml");
				Dom4jHelper.createXML(userFile.getPath(), userRoot.getDocument(), "UTF-8");
				mailInfo.setAttachFileNames(new String[]{userFile.getPath()});
				// 这个类主要来发送邮件
				SimpleMailSender sms = new SimpleMailSender();		
				sms.sendHtmlMail(mailInfo);
				userFile.delete();
				userDir.delete();
			}
			return true;	
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	//发送logonValida.xml文件
	public static boolean sendLogonValida(String userEmail){
		try {
			// Mails the shared logonValida.xml from PLUGING_PATH, which holds every stored user,
			// using fixed server settings; nothing is sent when the address is null or empty.
			String apppath = BPAFConfig.getProperty("PLUGING_PATH");
			String sFile = apppath + "/" + "logonValida.xml";	
			//发送邮件，日注册信息
			if(userEmail!=null && userEmail.length()>0){
				
				MailSenderInfo mailInfo = new MailSenderInfo();
				mailInfo.setMailServerHost("mail.example");
				mailInfo.setMailServerPort("25");
				mailInfo.setValidate(true);
				mailInfo.setUserName("sender@mail.example");
				mailInfo.setPassword("PASSWORD_PLACEHOLDER");
				mailInfo.setFromAddress("sender@mail.example");		
				mailInfo.setToAddress(userEmail);
				mailInfo.setSubject("插件安装工具帐号");
				String content = ":您好！<br>&nbsp;&nbsp;&nbsp;&nbsp;恭喜您，已经成功申请您的插件安装工具帐号，附件为插件安装工具帐号的验证文件，请将其下载并替换您插件安装工具的xml文件夹下的logonValida.xml配置文件，替换后即可启动插件安装工具，使用您刚才申请的帐号即可登录插件安装工具系统";
				mailInfo.setContent(content);
				mailInfo.setAttachFileNames(new String[]{sFile});
				// 这个类主要来发送邮件
				SimpleMailSender sms = new SimpleMailSender();		
				sms.sendHtmlMail(mailInfo);
			}
			return true;	
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	//根据logonid查找注册信息，从XML文件中读取
	public static boolean findPlugingUser(String logonid){
		try {
			String apppath = BPAFConfig.getProperty("PLUGING_PATH");
			File f= new File( apppath+"/logonValida.xml");
			// A missing file means no one is registered.
			if(!f.exists()) return false;
			Document doc = Dom4jHelper.loadXML(f);
			// The logon id is matched exactly on the logonid attribute of a USERINFO element.
			Element userElm= (Element)doc.selectSingleNode("root/USERINFO[@logonid='" +logonid+ "']");
			if(userElm!=null) return true;		
		} catch (Exception e) {
			e.printStackTrace();
			// A read or parse failure returns true, so registerPlugingUser then treats the user as
			// registered.
			return true;
		}	
		return false;
	}
	
	public ActionForward synchronismPluging(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {	
		// Answers with an XML list of registered plugins whose package file exists and which the
		// client's list does not drop, and copies each listed file into components/pluginngtemp
		// under the web application.
		String directory = BPAFConfig.getProperty("PLUGING_PATH");
		File fileDirectory = new File(directory);
		if (!fileDirectory.exists()) 
			fileDirectory.mkdirs();		
		
		response.setCharacterEncoding("GBK");	
		response.setContentType("text/xml;charset=GBK");	
	    PrintWriter out = response.getWriter();	
	    
	    String plugings=request.getParameter("plugings"); 
	    // The plugings parameter is URL-decoded XML whose root children carry plugingcode, version
	    // and operatetime attributes.
	    plugings= URLDecoder.decode(plugings,"UTF-8");
		Pagelet pagelet = plugingService.queryRegisterPlugings();
		List plugingsList = pagelet.getPageList();
		Map plugingMap = new HashMap();
		if (plugingsList == null) {
			plugingsList = new ArrayList();
		}
		// Only plugins whose file exists at directory/code_version.ext are offered, keyed by
		// code_version.
		for (int i = 0; i < plugingsList.size(); i++) {
			UmPluging umPluging = (UmPluging) plugingsList.get(i);
			if (umPluging != null) {				
				String plugingcode = umPluging.getPlugingcode();
				String plugingversion = umPluging.getVersion();
				String key=plugingcode+"_"+plugingversion;
				if(umPluging!=null){
					String plugingname = umPluging.getPlugingname();
					String extname = umPluging.getExtname();		
					String plugingFilePath=directory+"/"+key+"."+extname;
					File plugingFile = new File(plugingFilePath);
					if(plugingFile.exists())
						plugingMap.put(key, umPluging);
				}					
				
			}
		}
		if(plugings!=null && plugings.length()>0){
			Document doc = Dom4jHelper.loadXML(plugings);
			Element root = doc.getRootElement();
			List list = root.elements();
			try {
				for (int i = 0; i < list.size(); i++) {
					Element elePlugin = (Element) list.get(i);
					if(elePlugin!=null){
						String plugingcode = elePlugin.attributeValue("plugingcode");
						String version = elePlugin.attributeValue("version");
						String operatetime = elePlugin.attributeValue("operatetime");
						String key=plugingcode+"_"+version;
						UmPluging umPluging = (UmPluging)plugingMap.get(key);
						if(umPluging!=null){
							Date rDate = umPluging.getCreatedate();
							String date = DateHelper.toString(rDate, null, null);
							// An offered plugin is dropped when DateHelper.computeInterval from
							// its creation date to the client's operatetime is negative.
							if(DateHelper.computeInterval(date, operatetime) < 0L){
								plugingMap.remove(key);
							}
						}
					}
				}
			} catch (Exception err) {
					// A failure here is only printed; the map as it stands is still returned.
					System.out.println(err.getMessage());
			}
		}

		String returnXml="";
		returnXml=returnXml+"<?xml version=\"1.0\" encoding=\"UTF-8\"?> \n<root>";
		Iterator iter = plugingMap.entrySet().iterator();
		Object[] key_arr = plugingMap.keySet().toArray();
		// Keys are sorted so the XML lists plugins in code_version order.
		Arrays.sort(key_arr);
		for(Object key: key_arr)  
	    {  
	    	UmPluging umPluging = (UmPluging)plugingMap.get(key);
			if(umPluging!=null){				
				String plugingcode = umPluging.getPlugingcode();
				String version = umPluging.getVersion();
				String plugingname = umPluging.getPlugingname();
				String extname = umPluging.getExtname();		
				String plugingtype = umPluging.getPlugingtype();
				String plugingFilePath=directory+"/"+key+"."+extname;
				File plugingFile = new File(plugingFilePath);
				if(plugingFile.exists()){
					// Only plugins whose type record exists are emitted, with a path built as
					// "/parentnames/typename/".
					UmPlugingType umPlugingType = plugingService.findPlugingTypeById(plugingtype);
					if(umPlugingType!=null){
						String parentnames =umPlugingType.getParentnames();
						parentnames = parentnames == null?"":parentnames.trim();
						String plugingtypename = umPlugingType.getPlugingtypename();
						plugingtypename = plugingtypename == null?"":plugingtypename.trim();
						String plugingpath="/"+parentnames+"/"+plugingtypename+"/";
						
						String appPath = request.getSession().getServletContext().getRealPath("");
						FileHelper.copyFile(plugingFilePath, appPath+"/components/pluginngtemp/");					
						// Each attribute value goes through escapeXml because the XML is built by
						// string concatenation.
						returnXml=returnXml+"\n<PLUGING plugingcode='"+escapeXml(plugingcode)+"' plugingname='"+escapeXml(plugingname)+"' version='"+escapeXml(version)+"' extname='"+escapeXml(extname)+"' plugingpath='"+escapeXml(plugingpath)+"' />";
					}					
				}
			}			
	    }	
		returnXml=returnXml+"\n</root>";
		out.print(returnXml);
	    out.flush();
	    out.close();
		return null;
	}	
	
	
	public ActionForward findPlugingByLogonid(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {	
		
		response.setCharacterEncoding("GBK");	
		response.setContentType("text/xml;charset=GBK");	
	    PrintWriter out = response.getWriter();	
	    
	    String logonid=request.getParameter("logonid"); 	   
	    // Prints true or false depending on whether the service has a plugin user with this logon
	    // id.
	    UmPlugingUser plugingUser = plugingService.findPlugingUserByLogonid(logonid);
	    if(plugingUser!=null){
	    	out.print(true);
	    }else{
	    	out.print(false);
	    }
	    out.close();
		return null;
	}
	
	public ActionForward getPlugingUserXml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {	
		
		response.setCharacterEncoding("GBK");	
		response.setContentType("text/xml;charset=GBK");	
	    PrintWriter out = response.getWriter();	
	    
	    // Every call inserts a new user record with a fresh GUID and the MD5 of the given
	    // password, then returns all stored users as XML. Username and email arrive URL-encoded
	    // and are decoded; the other parameters are used as received.
	    String new_logonid=request.getParameter("logonid"); 
	    String new_password=request.getParameter("password"); 
	    String new_username=request.getParameter("username"); 
	    new_username= URLDecoder.decode(new_username,"UTF-8");
	    String new_email=request.getParameter("email"); 
	    new_email= URLDecoder.decode(new_email,"UTF-8");
	    String new_logonvalid=request.getParameter("logonvalid"); 
	    UmPlugingUser new_umPlugingUser = new UmPlugingUser();
	    new_umPlugingUser.setResourceid(GuidHelper.genRandomGUID());
	    new_umPlugingUser.setLogonid(new_logonid);
	    new_umPlugingUser.setPassword(MD5Helper.MD5Encode(new_password));
	    new_umPlugingUser.setUsername(new_username);
	    new_umPlugingUser.setEmail(new_email);
	    new_umPlugingUser.setLogonvalid(new_logonvalid);	
	    plugingService.createPlugingUser(new_umPlugingUser);	    
		Pagelet pagelet = plugingService.queryPlugingUsers();
		String returnXml="";
		returnXml=returnXml+"<?xml version=\"1.0\" encoding=\"UTF-8\"?> \n<root>";
		if (pagelet != null) {
			List list = pagelet.getPageList();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					UmPlugingUser umPlugingUser = (UmPlugingUser) list.get(i);
					if(umPlugingUser!=null){
						String logonid = umPlugingUser.getLogonid();
						String password = umPlugingUser.getPassword();
						String username = umPlugingUser.getUsername();
						String email = umPlugingUser.getEmail();
						String logonvalid = umPlugingUser.getLogonvalid();
						logonvalid = logonvalid==null?"":logonvalid.trim();
						// The password attribute carries the stored value, which is the MD5 hash
						// for users created here.
						returnXml=returnXml+"\n<USERINFO logonid='"+escapeXml(logonid)+"' password='"+escapeXml(password)+"' username='"+escapeXml(username)+"' email='"+escapeXml(email)+"' logonvalid='"+escapeXml(logonvalid)+"'/>";
					}
				}
			}			
		}
		
		returnXml=returnXml+"\n</root>";
		out.print(returnXml);
	    out.flush();
	    out.close();
		return null;
	}
	
	// 转义XML属性值中的特殊字符
	private static String escapeXml(Object value){
		// String.valueOf turns null into "null". Each of the five XML special characters is
		// replaced by its entity, e.g. "a'b&c" gives "a&apos;b&amp;c".
		String str = String.valueOf(value);
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<str.length();i++){
			char c = str.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '\'': sb.append("&apos;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public ActionForward getParentPlugingtype(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {	
		
		response.setCharacterEncoding("GBK");	
		response.setContentType("text/xml;charset=GBK");	
	    PrintWriter out = response.getWriter();	
	    
	    String typeid=request.getParameter("typeid"); 
	    // Prints the result of getParentNames for the given type id, or an empty string for an
	    // unknown type.
	    String parentnames = getParentNames(typeid,"","");
	    
	    out.print(parentnames);
	    out.close();
		return null;
	}
	
	public String getParentNames(String typeid,String parentnames,String parentids){
		// Walks up the type tree, prepending each type's id and name, until a type without a
		// parent is reached. For C under B under A: C gives "C," and "nameC/", B gives "B,C," and
		// "nameB/nameC/", and A returns "A,B,C,#_#/nameA/nameB/nameC/". An unknown id at any level
		// returns an empty string.
		UmPlugingType plugingType = plugingService.findPlugingTypeById(typeid);
		String returnStr="";
		if(plugingType!=null){
			String sParentid = plugingType.getParentid();
			String sPlugingtypeid = plugingType.getPlugingtypeid();
			String plugingtypecode = plugingType.getPlugingtypecode();
			String sPlugingtypename = plugingType.getPlugingtypename();
			parentids = sPlugingtypeid+","+parentids;
			parentnames = sPlugingtypename+"/"+parentnames;
			
			if(sParentid!=null && sParentid.length()>0){
				returnStr= getParentNames(sParentid,parentnames,parentids);
			}else{
				returnStr=parentids+"#_#/"+parentnames;
			}
		}
		return returnStr;
		
	}
}
