/*
 * Takes the flow-map file from a multipart Struts form and forwards its bytes, with the form's
 * system code and flowmap value, to the workflow adaptor obtained from SpringHelper. A missing or
 * empty file is ignored, and a file over MAXSIZE is rejected with an exception before anything is
 * sent.
 */
package com.torbedex.bpaf.wfe.common.helper;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfDefProcessForm;

import java.io.File;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 功能：流程描述文件上传处理类
 */
public class FileUploadHelper {

	
	//流程描述文件字段名
	public static final String FLOWMAPFILE = "flowmapFile";
	
	//流程描述文件最大限制大小
	public static final int MAXSIZE = 3145728;
	
	//附件域名称
	public static final String ATTACHFILE = "attachFile";
	//附件的基本目录
	public static final String ATTACHFILE_BASEPATH = BPAFConfig.getProperty("ATTACH_PATH")+ File.separator 
												+ "wfprocessattach" + File.separator;

	/**
	 * 功能：上传流程描述图片
	 */ 
	public static void uploadFlowImg(ActionForm form, HttpServletRequest request) throws Exception{
		// The form must be a WfDefProcessForm, or this cast throws ClassCastException.
		WfDefProcessForm processForm = (WfDefProcessForm) form;
		Hashtable files = form.getMultipartRequestHandler().getFileElements();
		//流程描述文件不存在，可能是在更新操作
		FormFile file = (FormFile) files.get(FLOWMAPFILE);
		if(file != null){
			int size = file.getFileSize();
			//可能是在更新操作
			if(size == 0){
				return;
			}
			//流程描述文件大小限制
			else if(size > MAXSIZE){
				// MAXSIZE is 3 × 1024 × 1024 bytes, so a file of exactly 3145728 bytes is still
				// accepted.
				throw new Exception("上传的流程超过3M，请重新上传！");
			}
			byte[] bytes = file.getFileData();
			SpringHelper.getWfeAdaptor().uploadFlowMap(processForm.getSystemcode(),processForm.getFlowmap(), bytes);
		}
	 
	}
}
