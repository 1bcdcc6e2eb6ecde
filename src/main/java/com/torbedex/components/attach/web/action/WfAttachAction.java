package com.torbedex.components.attach.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.attach.model.WfAttach;
import com.torbedex.components.attach.service.WfAttachService;
import com.torbedex.components.attach.web.form.WfAttachForm;
import com.torbedex.components.pluging.model.ListRange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * 流程表单附件（标签WfAttachView）：上传、下载（downAttach.do?attachid=）和删除。
 * 文件存放在BPAFConfig ATTACH_PATH加上传时的子目录savepath下。
 */
public class WfAttachAction extends BaseStrutsAction {

	private WfAttachService wfAttachService;

	public void setWfAttachService(WfAttachService wfAttachService) {
		this.wfAttachService = wfAttachService;
	}

	/**
	 * 上传附件：参数appid、apptype、attachcode、attachtype、savepath，文件在表单的uploadfile中
	 */
	public ActionForward uploadAttach(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		FormFile file = ((WfAttachForm) form).getUploadfile();
		String savepath = request.getParameter("savepath");
		savepath = savepath == null ? "" : savepath;
		ListRange<WfAttach> psList = new ListRange<WfAttach>();
		psList.setSuccess(false);
		if (file != null && file.getFileSize() > 0
				&& !("/" + savepath.replace('\\', '/') + "/").contains("/../")) {
			LogonVO logon = WebHelper.getLogon(request);
			String fileName = file.getFileName();
			int i = fileName.lastIndexOf(".");
			WfAttach attach = new WfAttach();
			attach.setAttachid(GuidHelper.genRandomGUID());
			attach.setAppid(request.getParameter("appid"));
			attach.setApptype(request.getParameter("apptype"));
			attach.setAttachcode(request.getParameter("attachcode"));
			attach.setAttachtype(request.getParameter("attachtype"));
			attach.setAttachname(i == -1 ? fileName : fileName.substring(0, i));
			attach.setExtname(i == -1 ? "" : fileName.substring(i + 1).toLowerCase());
			attach.setAttachsize(new Integer(file.getFileSize()));
			attach.setFilepath(savepath);
			attach.setCreatedate(new Date());
			attach.setUserid(logon.getUserid());
			attach.setUsername(logon.getUsername());

			File directory = new File(BPAFConfig.getProperty("ATTACH_PATH") + savepath);
			directory.mkdirs();
			InputStream streamIn = file.getInputStream();
			try {
				OutputStream streamOut = new FileOutputStream(new File(directory, attach.getFilename()));
				try {
					int bytesRead = 0;
					byte[] buffer = new byte[1024];
					while ((bytesRead = streamIn.read(buffer, 0, 1024)) != -1) {
						streamOut.write(buffer, 0, bytesRead);
					}
				} finally {
					streamOut.close();
				}
			} finally {
				streamIn.close();
			}

			wfAttachService.createAttach(attach);
			List<WfAttach> list = new ArrayList<WfAttach>();
			list.add(attach);
			psList.setList(list);
			psList.setSuccess(true);
			psList.setMessage("上传附件成功!");
		}
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.write(JSONObject.fromObject(psList).toString());
		return null;
	}

	/**
	 * 根据attachid下载附件
	 */
	public ActionForward downAttach(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String attachid = request.getParameter("attachid");
		WfAttach attach = wfAttachService.findAttachById(attachid);
		if (attach == null) return null;
		File file = new File(BPAFConfig.getProperty("ATTACH_PATH") + attach.getFilepath(), attach.getFilename());
		String showName = attach.getAttachname();
		if (attach.getExtname() != null && attach.getExtname().length() > 0)
			showName = showName + "." + attach.getExtname();
		response.setContentType("application/octet-stream");
		response.setContentLength((int) file.length());
		response.setHeader("Content-Disposition", "attachment;filename=\""
				+ URLEncoder.encode(showName, "UTF-8").replace("+", "%20") + "\"");
		InputStream bis = new FileInputStream(file);
		OutputStream opStream = response.getOutputStream();
		try {
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = bis.read(buffer)) != -1) {
				opStream.write(buffer, 0, bytesRead);
			}
			opStream.flush();
		} finally {
			bis.close();
		}
		return null;
	}

	/**
	 * 删除附件（参数attachid，可多个）及其文件
	 */
	public ActionForward delAttach(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String[] ids = request.getParameterValues("attachid");
		for (int i = 0; ids != null && i < ids.length; i++) {
			WfAttach attach = wfAttachService.findAttachById(ids[i]);
			if (attach != null) {
				new File(BPAFConfig.getProperty("ATTACH_PATH") + attach.getFilepath(), attach.getFilename()).delete();
				wfAttachService.deleteAttach(ids[i]);
			}
		}
		response.setContentType("text/html;charset=UTF-8");
		response.getWriter().print(true);
		return null;
	}
}
