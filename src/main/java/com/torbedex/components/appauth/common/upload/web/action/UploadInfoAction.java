/*
 * Struts actions for the upload records kept by IUploadInfoService: paged lists, an edit page,
 * saving an uploaded file's details, and deleting a record together with its file. The plain
 * methods work on records tied to a target id, desId. The "Normal" variants also handle uploads
 * saved without one: saveUploadInfoNormal records their ids in OpFileInfo, and
 * listUploadInfoByPageNormal reads those ids back when no desId is given. Each delete action
 * removes the file on disk only when isRecordedFile matches the posted path to the stored path.
 * The record is deleted either way.
 */
package com.torbedex.components.appauth.common.upload.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.appauth.common.helper.PagerHelper;
import com.torbedex.components.appauth.common.upload.model.UploadInfo;
import com.torbedex.components.appauth.common.upload.service.IUploadInfoService;
import com.torbedex.components.appauth.common.upload.util.OpFileInfo;
import com.torbedex.components.appauth.common.upload.web.form.UploadInfoForm;
import com.torbedex.components.appauth.common.vo.pager.Pager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class UploadInfoAction extends BaseStrutsAction {

    private IUploadInfoService service_UploadInfo;

    public void setService_UploadInfo(IUploadInfoService service_UploadInfo) {
        this.service_UploadInfo = service_UploadInfo;
    }
    
    //上传文件分页列表显示
    public ActionForward listUploadInfoByPage(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception{
        UploadInfoForm uploadInfoForm = new UploadInfoForm();
        //设置显示的具体条件
        String desId = request.getParameter("desId");
        List voList = null;
        // Without a desId nothing is queried: pagerData is null and no pager attribute is set.
        if(desId != null && desId.length()> 0){
            uploadInfoForm.setDesResourceid(desId);
            UploadInfo uploadInfo =new UploadInfo();
            BeanUtil.copyProperties(uploadInfo, uploadInfoForm);
            // The total row count feeds PagerHelper, whose page size and start row then bound the
            // query.
            int rowsUploadInfo = this.service_UploadInfo.getUploadInfoRows(uploadInfo);
            Pager pager = PagerHelper.getPager(request, rowsUploadInfo);
            //查找
            voList = this.service_UploadInfo.qryUploadInfosByExample(pager.getPageSize(), pager.getStartRow(), uploadInfo);
            request.setAttribute("pager", pager);
        }
        request.setAttribute("desId", desId);
        request.setAttribute("uploadInfoForm", uploadInfoForm);
        request.setAttribute("pagerData", voList);
        return mapping.findForward("listUploadInfoByPage");
    }
    
    //上传文件分页列表显示，无desId时显示已记录ID的文件
    public ActionForward listUploadInfoByPageNormal(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception{
        UploadInfoForm uploadInfoForm = new UploadInfoForm();
        //设置显示的具体条件
        String desId = request.getParameter("desId");
        List voList = new ArrayList();
        // With no desId the pager still comes from the count of an empty example, but the rows
        // shown are the ids kept by OpFileInfo. They are fetched one by one and are not limited to
        // a page.
        if(desId == null || desId.length() <= 0){
            UploadInfo uploadInfo =new UploadInfo();
            BeanUtil.copyProperties(uploadInfo, uploadInfoForm);
            int rowsUploadInfo = this.service_UploadInfo.getUploadInfoRows(uploadInfo);
            Pager pager = PagerHelper.getPager(request, rowsUploadInfo);
            //查找所有的ID进行查询
            OpFileInfo opFileInfo = new OpFileInfo();
            String[] showinfos = new String[opFileInfo.getUpdateTableRows()];
            showinfos = opFileInfo.getUpdateTableIds();
            for(int i=0;i<showinfos.length;i++){
                voList.add(this.service_UploadInfo.getUploadInfoById(showinfos[i]));
            }
            request.setAttribute("pager", pager);
        }else{
            uploadInfoForm.setDesResourceid(desId);
            UploadInfo uploadInfo =new UploadInfo();
            BeanUtil.copyProperties(uploadInfo, uploadInfoForm);
            int rowsUploadInfo = this.service_UploadInfo.getUploadInfoRows(uploadInfo);
            Pager pager = PagerHelper.getPager(request, rowsUploadInfo);
            //查找
            voList = this.service_UploadInfo.qryUploadInfosByExample(pager.getPageSize(), pager.getStartRow(), uploadInfo);
            request.setAttribute("pager", pager);
        }
        request.setAttribute("desId", desId);
        request.setAttribute("uploadInfoForm", uploadInfoForm);
        request.setAttribute("pagerData", voList);
        return mapping.findForward("listUploadInfoByPageNormal");
    }
    
    public ActionForward editUploadInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
    	String id = request.getParameter("resourceid");
        UploadInfo uploadInfo = new UploadInfo();
        UploadInfoForm uploadInfoForm = new UploadInfoForm();
    	// The literal text "null" is treated as no id, so the form stays empty.
    	if(id != null && id.length() > 0 && !"null".equals(id)){
    		uploadInfo = this.service_UploadInfo.getUploadInfoById(id);
    		BeanUtil.copyProperties(uploadInfoForm, uploadInfo);
    	}
    	String todo = request.getParameter("todo");
        if (todo == null || todo.equals(""))
            todo = "show";
        request.setAttribute("todo", todo);
        request.setAttribute("uploadInfoForm", uploadInfoForm);
        return mapping.findForward("editUploadInfo");
    	
    }
    
    public ActionForward saveUploadInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        request.getSession();
        LogonVO logon = WebHelper.getLogon(request);
        
        String parentStr = (String)request.getSession().getAttribute("PARENT_STR");
        //将归档信息收集到最后一级部门的名称上
        String creator = parentStr.split("#")[1].replaceAll(",", "-");
        
        int comArraySize = creator.split("-").length;
        String comName = ""; 
        // The last dash segment is the unit, "East" in the example. A creator made only of dashes
        // splits to zero parts, and this check then keeps comName as "" instead of using index -1.
        if(comArraySize>0)
        	comName = creator.split("-")[comArraySize - 1];
        
        UploadInfo uploadInfo = new UploadInfo();
        UploadInfoForm uploadInfoForm = (UploadInfoForm) form;
        FormFile file = uploadInfoForm.getTheFile();
        String size = String.valueOf(file.getFileSize());
        String fileName =file.getFileName();
        String filePath = request.getParameter("desFilePath");
        if(filePath == null || filePath.length() < 0)
            filePath = "";

        uploadInfoForm.setUploadunit(comName);
        uploadInfoForm.setFilesize(size);
        uploadInfoForm.setFilename(fileName);
        uploadInfoForm.setFilepath(filePath);
        uploadInfoForm.setUploadperson(logon.getUsername());
        // Form values are copied into the entity before saving and back afterwards, so the form
        // also carries what the service set during the save.
        BeanUtil.copyProperties(uploadInfo, uploadInfoForm);

        this.service_UploadInfo.saveUploadInfo(uploadInfo);
        BeanUtil.copyProperties(uploadInfoForm, uploadInfo);
        
        request.setAttribute("UploadInfoForm", uploadInfoForm);
        request.setAttribute("todo", "mod");
        // Redirects to the saved record's page using the resourceid read after the save.
        String path=mapping.findForward("saveUploadInfo").getPath()+"?resourceid="+uploadInfo.getResourceid();
        return new ActionForward(path, true);
    }
    
    public ActionForward saveUploadInfoNormal(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        request.getSession();
        LogonVO logon = WebHelper.getLogon(request);
        UploadInfo uploadInfo = new UploadInfo();
        UploadInfoForm uploadInfoForm = (UploadInfoForm) form;
        FormFile file = uploadInfoForm.getTheFile();
        String size = String.valueOf(file.getFileSize());
        String fileName =file.getFileName();
        String filePath = request.getParameter("desFilePath");
        if(filePath == null || filePath.length() < 0)
            filePath = "";

        uploadInfoForm.setFilesize(size);
        uploadInfoForm.setFilename(fileName);
        uploadInfoForm.setFilepath(filePath);
        uploadInfoForm.setUploadperson(logon.getUsername());
        BeanUtil.copyProperties(uploadInfo, uploadInfoForm);

        this.service_UploadInfo.saveUploadInfo(uploadInfo);
        OpFileInfo opFileInfo = new OpFileInfo();
        //无desId时记录文件ID
        if(uploadInfo.getDesResourceid() == null || uploadInfo.getDesResourceid().length() == 0){
            opFileInfo.addUpdateTable(uploadInfo.getResourceid());
        }

        BeanUtil.copyProperties(uploadInfoForm, uploadInfo);        
        request.setAttribute("UploadInfoForm", uploadInfoForm);
        request.setAttribute("desId", uploadInfo.getDesResourceid());
        request.setAttribute("uploadFileId", uploadInfo.getResourceid());
        request.setAttribute("todo", "mod");
        return mapping.findForward("saveUploadInfoNormal");
    }
    
    public ActionForward delUploadInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        // The encoding is set before any parameter is read, so the path and id are decoded as GBK.
        request.setCharacterEncoding("GBK");
        String id = request.getParameter("resourceId");
        String filePath = request.getParameter("path");
        File f = new File(filePath);
        // The file is deleted only when an id is given, the file exists and isRecordedFile matches
        // it. The record deletion below runs in every case.
        if(id != null && id.length() > 0){
            if(f.exists() && isRecordedFile(id, filePath))
                f.delete();
        }
        this.service_UploadInfo.delUploadInfos(id);
        // Returns to the list for the same desId the request carried.
        return new ActionForward("/listUploadInfoByPage.do?desId="+request.getParameter("desId"));
    }
    
    //删除上传的文件
    public ActionForward delUploadInfoNormal(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        request.setCharacterEncoding("GBK");
        String id = request.getParameter("resourceId");
        String filePath = request.getParameter("path");
        File f = new File(filePath);
        if(id != null && id.length() > 0){
            if(f.exists() && isRecordedFile(id, filePath))
                f.delete();
        }
        this.service_UploadInfo.delUploadInfos(id);
        return new ActionForward("/listUploadInfoByPageNormal.do?desId="+request.getParameter("desId"));
    }
    
    public ActionForward delUploadInfo2(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        request.setCharacterEncoding("GBK");
        String id = request.getParameter("resourceId");
        String filePath = request.getParameter("path");
        File f = new File(filePath);
        if(id != null && id.length() > 0){
            if(f.exists() && isRecordedFile(id, filePath))
                f.delete();
        }
        this.service_UploadInfo.delUploadInfos(id);
        // Unlike the other two delete actions, this one returns to the project schedule page, with
        // desId passed as resourceid.
        return new ActionForward("/showProjectScheduleforDocument.do?resourceid="+request.getParameter("desId"));
    }

    //只允许删除与记录中保存的路径一致的文件
    private boolean isRecordedFile(String id, String filePath) throws Exception {
        UploadInfo uploadInfo = this.service_UploadInfo.getUploadInfoById(id);
        // Without a stored path nothing can be matched, so no file may be deleted.
        if(uploadInfo == null || uploadInfo.getFilepath() == null || uploadInfo.getFilepath().length() == 0)
            return false;
        // Both sides are made canonical so that ".." segments and links are resolved before
        // comparing.
        File f = new File(filePath).getCanonicalFile();
        File recorded = new File(uploadInfo.getFilepath()).getCanonicalFile();
        if(f.equals(recorded))
            return true;
        // Also accepts the stored path joined with the stored file name. For a stored "/data/up"
        // and "a.doc", the posted "/data/up/../up/a.doc" resolves to "/data/up/a.doc" and matches.
        return uploadInfo.getFilename() != null && f.equals(new File(recorded, uploadInfo.getFilename()).getCanonicalFile());
    }
}
