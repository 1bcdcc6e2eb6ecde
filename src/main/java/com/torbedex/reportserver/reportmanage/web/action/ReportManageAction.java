/*
 * Struts dispatch actions that manage a report catalogue: a tree of report directories, the
 * reports filed in them with their uploaded attachments, each report's parameters, and a SQL
 * preview used while setting up parameters. Most action methods read a form or request parameters,
 * then load or build entities through the injected IReportManageService. They copy values between
 * form and entity with BeanUtil.copyProperties(destination, source), put results into request
 * attributes and return a named forward. A few write script or XML straight to the response and
 * return null, so Struts follows no forward. The editFlag attribute, set to add or edit, tells the
 * shared edit page which mode to show; each save sets it to edit, so the next submit updates the
 * record just created.
 */
package com.torbedex.reportserver.reportmanage.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.reportserver.common.ReportHelper;
import com.torbedex.reportserver.common.TagHtmlHelperChild;
import com.torbedex.reportserver.reportmanage.model.ReportAttach;
import com.torbedex.reportserver.reportmanage.model.ReportDirectory;
import com.torbedex.reportserver.reportmanage.model.ReportInfo;
import com.torbedex.reportserver.reportmanage.model.ReportParameter;
import com.torbedex.reportserver.reportmanage.service.IReportManageService;
import com.torbedex.reportserver.reportmanage.web.dto.SqlList;
import com.torbedex.reportserver.reportmanage.web.form.ReportDirectoryForm;
import com.torbedex.reportserver.reportmanage.web.form.ReportInfoForm;
import com.torbedex.reportserver.reportmanage.web.form.ReportParameterForm;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReportManageAction extends BaseStrutsAction{
	/**
	 * Forward names returned to Struts; each must match a forward declared for this action in the
	 * Struts configuration, or findForward finds nothing.
	 */
	public static final String F_List = "list";
	public static final String F_Edit = "showEdit";
	public static final String F_Del="del";
	public static final String F_Tree="directoryTree";
	public static final String F_Parmeter = "F_Parmeter";
	public static final String F_ParmeterDetail = "F_ParmeterDetail";
	public static final String F_ParmeterSql = "F_ParmeterSql";
	public static final String F_ParmeterList = "F_ParmeterList";
	public static final String F_ShowReport = "F_ShowReport";

	/**
	 * Request attribute name that carries the page mode; the only values this class stores under
	 * it are Edit and Add below.
	 */
	public static final String EditFlag = "editFlag";
	/**
	 * Used only for the lazily loaded directory tree XML; its GBK charset matches the encoding
	 * declared in the XML header written by getSubDirectoryTree.
	 */
	public static final String CONTENT_TYPE = "text/xml;charset=GBK";
	public static final String Edit = "edit";
	public static final String Add = "add";

	/**
	 * Set through the setter below and used by almost every action method, so it must be set
	 * before any request is handled.
	 */
	private IReportManageService reportManageService ;
		
	public IReportManageService getReportManageService() {
		return reportManageService;
	}
	public void setReportManageService(IReportManageService reportManageService) {
		this.reportManageService = reportManageService;
	}
	/**
	 * Saves an edited directory: it loads the stored entity by the form's resourceId and
	 * overwrites it with the form's values, so every property the form shares with the entity
	 * takes the submitted value. The last-modified date is stamped after the copy, so the form
	 * cannot override it.
	 */
	public ActionForward editReportDirectory(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		ReportDirectoryForm reportDirectoryForm = (ReportDirectoryForm)form;
		//根据ID取目录
		ReportDirectory reportDirectory = reportManageService.findReportDirectoryById(reportDirectoryForm.getResourceId());
        //表单信息 TO 领域
        BeanUtil.copyProperties(reportDirectory, reportDirectoryForm);
		//修改目录信息
        reportDirectory.setLastmodifyDate(new Date());
        //保存目录修改
        reportManageService.modReportDirectory(reportDirectory);
		// The submitted form goes back to the page unchanged, in edit mode, so the user keeps
		// editing the same directory.
		request.setAttribute("ReportDirectoryForm",reportDirectoryForm);
		request.setAttribute(EditFlag,Edit);
		return mapping.findForward(F_Edit);
	}
	public ActionForward delReportDirectory(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		ReportDirectoryForm reportDirectoryForm = (ReportDirectoryForm)form;
		//根据ID取目录
    	ReportDirectory reportDirectory = reportManageService.findReportDirectoryById( reportDirectoryForm.getResourceId());
    	// Two guards come before the delete. The directory whose resourceId is the literal root is
    	// refused, and so is any directory that still has children. Any exception from these
    	// checks or from the service lands in the same catch.
    	try{
    		if(reportDirectory.getResourceId().equals("root")){
    			throw new Exception("根目录不能删除！");
    		}else if(reportDirectory.getDirectoryChild().size()>0){
    			//目录不为空，无法删除
    			throw new Exception("本目录下面还有子目录，不能删除！");
    		}else{//删除 
    			reportManageService.delReportDirectory(reportDirectory);
    		}
    	}catch(Exception e){
    		// On failure no forward is used: the exception message is shown in a browser alert and
    		// the browser steps back one page. Returning null tells Struts the response is already
    		// written.
    		response.setContentType("text/html;charset=GBK");
            PrintWriter out = response.getWriter();
    		out.println("<script>");
            out.println("alert('"+e.getMessage()+"')");
    		out.println("window.history.back();");
    		out.println("</script>");
            out.flush();
            out.close(); 
            return null;
    	}
		request.setAttribute("message","删除成功!");
		return mapping.findForward(F_Del);
	}
	/**
	 * Creates a directory under the parent named by the parentId request parameter, not by a form
	 * field. Creation and last-modified dates are both set to the current time.
	 */
	public ActionForward saveReportDirectory(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		ReportDirectoryForm reportDirectoryForm = (ReportDirectoryForm)form;
		ReportDirectory reportDirectory = new ReportDirectory();
    	//请求传过来的父目录id
    	String parentId = StringHelper.convertStringNull(request.getParameter("parentId"));
    	//表单信息 TO 领域
    	BeanUtil.copyProperties(reportDirectory, reportDirectoryForm);
    	reportDirectory.setCreateDate(new Date());
    	reportDirectory.setLastmodifyDate(new Date());
    	//取父目录信息
    	reportDirectory.setParentDirectory(reportManageService.findReportDirectoryById(parentId));
    	//创建目录
    	reportManageService.createReportDirectory(reportDirectory);
    	//领域信息TO表单
    	BeanUtil.copyProperties(reportDirectoryForm, reportDirectory);
    	// 传属性
    	request.setAttribute(EditFlag,Edit);
    	request.setAttribute("ReportDirectoryForm",reportDirectoryForm);
    	return mapping.findForward(F_Edit);
	}

	/**
	 * Prepares a blank directory form for adding a child. The form's resourceId is the parent's
	 * id, so it is passed on as the parentId attribute for saveReportDirectory. Only indexCode is
	 * carried over. indexName is filled with the string the service's getAllDir returns for the
	 * parent directory.
	 */
	public ActionForward initAddReportDirectory(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		ReportDirectoryForm reportDirectoryForm = (ReportDirectoryForm)form;
		ReportDirectoryForm newReportDirectoryForm = new ReportDirectoryForm();
		newReportDirectoryForm.setIndexCode(reportDirectoryForm.getIndexCode());
		newReportDirectoryForm.setIndexName(
				reportManageService.getAllDir(reportManageService.findReportDirectoryById(reportDirectoryForm.getResourceId())));
		//父目录ID号
		String parentId = reportDirectoryForm.getResourceId();
		request.setAttribute(EditFlag,Add);
		request.setAttribute("parentId",parentId);
		request.setAttribute("ReportDirectoryForm",newReportDirectoryForm);
    	
    	return mapping.findForward(F_Edit);
	}
	
	/**
	 * Loads the directory by the resourceId request parameter, not by the form's field, and fills
	 * the form from it for editing.
	 */
	public ActionForward initReportDirectory(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		ReportDirectoryForm reportDirectoryForm = (ReportDirectoryForm)form;
		String resourceid = StringHelper.convertStringNull(request.getParameter("resourceId"));
		ReportDirectory reportDirectory = reportManageService.findReportDirectoryById(resourceid);
    	BeanUtil.copyProperties(reportDirectoryForm, reportDirectory);
    	request.setAttribute(EditFlag,Edit);
    	request.setAttribute("ReportDirectoryForm",reportDirectoryForm);
    	return mapping.findForward(F_Edit);
	}
	/**
	 * Lists reports one page at a time. When flag is init, the directory code is replaced by an
	 * empty string, so the service gets no directory to filter on. Otherwise the directoryCode
	 * parameter is used.
	 */
	public ActionForward listReportInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception { 
		//分页用到
    	int pageIndex = super.getPageIndex(request);
    	int pageSize = super.getPageSize(request);
    	String directoryCode = StringHelper.convertStringNull(request.getParameter("directoryCode"));
    	String flag = StringHelper.convertStringNull(request.getParameter("flag"));
    	Pagelet pagelet = null;
    	if("init".equals(flag))
    		pagelet = reportManageService.listAllReportInfoes("", pageIndex, pageSize);
    	else
    		pagelet = reportManageService.listAllReportInfoes(directoryCode, pageIndex, pageSize);
    	//分页用到
    	SplitPage.setTotalRecord(request, pagelet.getTotalRecord());
    	// Sets a display URL on each ReportInfo of the current page before the list is exposed, so
    	// the page can link to every report.
    	getIpUrlList(pagelet.getPageList(),request);
    	request.setAttribute("list", pagelet.getPageList());
    	request.setAttribute("directoryCode", directoryCode);
    	// ipHead is the scheme, host address and port prefix from getIpHard, exposed so that
    	// relative report URLs can be turned into absolute ones.
    	request.setAttribute("ipHead", this.getIpHard(request));
    	return mapping.findForward(F_List);
	}
	/**
	 * 把报表展示url 加入reportinfo 域中
	 * @param list
	 * @throws Exception 
	 */
	private void getIpUrlList(List<ReportInfo> list,HttpServletRequest request) throws Exception{
		// Mutates the page's own ReportInfo objects. For resourceId 42 the URL becomes
		// /showReport.do?reportid=42.
		for (ReportInfo	seportInfo :list){
			seportInfo.setReportShowUrl(this.getReportUrl(request)+seportInfo.getResourceId());
		}		
	}
	/**
	 * Saves an edited report and rebuilds its attachment set from the posted files. The attachment
	 * arrays are read by index as parallel arrays sized by filePath. A shorter fileName, fileSize,
	 * uploadUser or fileExt array raises ArrayIndexOutOfBoundsException, and a non-numeric
	 * fileSize raises NumberFormatException from Float.valueOf.
	 */
	public ActionForward editReportInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		ReportInfoForm reportInfoForm = (ReportInfoForm)form;
    	//根据ID取报表
		ReportInfo reportInfo = reportManageService.findReportInfoById(reportInfoForm.getResourceId());
		// The stored directory code is kept before the copy, because copyProperties would
		// overwrite it with the form's value; it is put back right after, so an edit never moves
		// the report to another directory.
		String directoryCode = reportInfo.getDirectoryCode();
        //表单信息 TO 领域
        BeanUtil.copyProperties(reportInfo, reportInfoForm);
        //修改时间
        reportInfo.setLastmodifyDate(new Date());
        //旧目录pk
        reportInfo.setDirectoryCode(directoryCode);
        //新的存放报表的文件夹
        String  reportDirecory = StringHelper.convertStringNull(request.getParameter("reportDirecory"));
        String[] fileName = request.getParameterValues("fileName");
        String[] filePath = request.getParameterValues("filePath");
        String[] fileSize = request.getParameterValues("fileSize");
        String[] uploadUser = request.getParameterValues("uploadUser");
        String[] fileExt = request.getParameterValues("fileExt");
        String[] reportType = request.getParameterValues("reportType");
       // The report's attachment set is replaced with one built only from the posted files. A
       // LinkedHashSet keeps insertion order, which getMainReportName relies on to pick the first
       // posted file.
       reportInfo.setAttachChild(new LinkedHashSet<ReportAttach>(0));
       if(null!=filePath&&filePath.length>0){
    	   for (int  i=0;i<filePath.length;i++){
    		   ReportAttach  reportAttach= new ReportAttach();
    		   reportAttach.setFileSize(Float.valueOf(fileSize[i]));
    		   reportAttach.setFileName(fileName[i]);
    		   reportAttach.setUploadUser(uploadUser[i]);
    		   reportAttach.setExtendName(fileExt[i]);
    		   reportAttach.setFilePath(filePath[i]);
    		   reportAttach.setUploadTime(new Date());
    		   // Every posted file is marked mainReport, whatever reportType was posted. Both
    		   // sides of the link are set, so each attachment points back to this report.
    		   reportAttach.setReportType("mainReport"); //所有上传的文件都作为主报表
    		   reportInfo.getAttachChild().add(reportAttach);
    		   reportAttach.setReportInfo(reportInfo);
    	   }
       }
       //给报表设置main报表 默认取第一个主报表
       String urlPath = reportDirecory+"/"+getMainReportName(reportInfo);
       reportInfo.setReporturl(urlPath);
    	//保存报表修改
    	reportManageService.modReportInfo(reportInfo);
    	// The display URL is built from the form's resourceId, which the copy did not change.
    	reportInfoForm.setReportShowUrl(this.getReportUrl(request)+reportInfoForm.getResourceId());
    	request.setAttribute("ipHead", this.getIpHard(request));
    	request.setAttribute("reportDirecory", reportDirecory);
    	request.setAttribute("directoryCode", directoryCode);
    	request.setAttribute("attachList", reportInfo.getAttachChild());
    	request.setAttribute("ReportInfoForm",reportInfoForm);
    	request.setAttribute(EditFlag,Edit);
    	return mapping.findForward(F_Edit);
	}
	/**
	 * Deletes the reports whose ids arrive comma separated in ids. A missing or blank ids skips
	 * the service call. Either way the response is a script that steps back and reloads, and null
	 * is returned so no forward is followed.
	 */
	public ActionForward delReportInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		String ids = request.getParameter("ids");
		if(ids!=null&&ids.trim().length()>0){
			String idArr[]=ids.split(",");
			reportManageService.delReportInfo(idArr);// 删除
		}
		PrintWriter out = response.getWriter();
		out.println("<script>");
	    out.println("window.history.back();");
	    out.println("window.location.reload();");
		out.println("</script>");
	    out.flush();
	    out.close(); 

		return null;
	}
	
	/**
	 * Creates a report in the directory named by the directoryCode request parameter. The
	 * attachments are built exactly as in editReportInfo, with the same parallel-array rules and
	 * the same first-file main report URL.
	 */
	public ActionForward saveReportInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		String directoryCode = StringHelper.convertStringNull(request.getParameter("directoryCode"));
		String reportDirecory = StringHelper.convertStringNull(request.getParameter("reportDirecory"));
		ReportInfoForm reportInfoForm = (ReportInfoForm)form;
		ReportInfo reportInfo = new ReportInfo();
		 //表单信息 TO 领域
    	BeanUtil.copyProperties(reportInfo, reportInfoForm);
    	//上传文件  要循环存入
        String[] fileName = request.getParameterValues("fileName");
        String[] filePath = request.getParameterValues("filePath");
        String[] fileSize = request.getParameterValues("fileSize");
        String[] uploadUser = request.getParameterValues("uploadUser");
        String[] fileExt = request.getParameterValues("fileExt");
        String[] reportType = request.getParameterValues("reportType"); 
       reportInfo.setAttachChild(new LinkedHashSet<ReportAttach>(0));
       if(null!=filePath&&filePath.length>0){
    	   for (int  i=0;i<filePath.length;i++){
    		   ReportAttach  reportAttach= new ReportAttach();
    		   reportAttach.setFileSize(Float.valueOf(fileSize[i]));
    		   reportAttach.setFileName(fileName[i]);
    		   reportAttach.setUploadUser(uploadUser[i]);
    		   reportAttach.setExtendName(fileExt[i]);
    		   reportAttach.setFilePath(filePath[i]);
    		   reportAttach.setUploadTime(new Date());
    		   reportAttach.setReportType("mainReport"); //所有上传的文件都作为主报表
    		   
    		   reportInfo.getAttachChild().add(reportAttach);
    		   reportAttach.setReportInfo(reportInfo);
    	   }
       }
       //给报表设置main报表 默认取第一个主报表
       String urlPath = reportDirecory+"/"+getMainReportName(reportInfo);
       reportInfo.setReporturl(urlPath);
    	//修改时间和所属目录
    	reportInfo.setLastmodifyDate(new Date());
    	// Set after the form copy, so the request's directoryCode wins over any value the form
    	// carried.
    	reportInfo.setDirectoryCode(directoryCode);
    	//创建报表
    	reportManageService.createReportInfo(reportInfo);
    	// Copying the created entity back fills the form with what the service set. The display
    	// URL on the next line uses the form's resourceId after this copy.
    	BeanUtil.copyProperties(reportInfoForm,reportInfo);
    	reportInfoForm.setReportShowUrl(this.getReportUrl(request)+reportInfoForm.getResourceId());
    	request.setAttribute("ipHead", this.getIpHard(request));
    	request.setAttribute("attachList", reportInfo.getAttachChild());
    	request.setAttribute("reportDirecory", reportDirecory);
    	request.setAttribute("directoryCode", directoryCode);
    	request.setAttribute(EditFlag,Edit);
    	request.setAttribute("ReportInfoForm",reportInfoForm);
    	return mapping.findForward(F_Edit);
	}
	/**
	 * Opens the add-report page for the directory named by directoryCode. reportDirecory is the
	 * getAllDir string for that directory, later used as the prefix of the report URL on save.
	 */
	public ActionForward  initAddReportInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		ReportInfoForm reportInfoForm  = new ReportInfoForm();
		String directoryCode = StringHelper.convertStringNull(request.getParameter("directoryCode"));
		String reportDirecory = reportManageService.getAllDir(reportManageService.findReportDirectoryById(directoryCode));
		request.setAttribute(EditFlag,Add);
		request.setAttribute("directoryCode",directoryCode);
		request.setAttribute("ReportInfoForm",reportInfoForm);
		request.setAttribute("reportDirecory", reportDirecory);
		request.setAttribute(EditFlag,Add);
		
		return mapping.findForward(F_Edit);
	}
	/**
	 * Loads a report by the resourceId request parameter for editing. Its current attachments are
	 * exposed as attachList before the form copy, and the folder path is worked out again from the
	 * directoryCode request parameter.
	 */
	public ActionForward  initUpdateReportInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception{
		ReportInfoForm reportInfoForm  =(ReportInfoForm)form;
		String directoryCode = StringHelper.convertStringNull(request.getParameter("directoryCode"));
		//根据ID取报表
		String resourceid = StringHelper.convertStringNull(request.getParameter("resourceId"));
		ReportInfo reportInfo = reportManageService.findReportInfoById(resourceid);
		request.setAttribute("attachList", reportInfo.getAttachChild());
       BeanUtil.copyProperties(reportInfoForm, reportInfo);
       reportInfoForm.setReportShowUrl(this.getReportUrl(request)+reportInfoForm.getResourceId());
       request.setAttribute("ipHead", this.getIpHard(request));
       request.setAttribute(EditFlag,Edit);
       String reportDirecory = reportManageService.getAllDir(reportManageService.findReportDirectoryById(directoryCode));
       request.setAttribute("directoryCode", directoryCode);
       request.setAttribute("reportDirecory", reportDirecory);
       request.setAttribute("ReportInfoForm",reportInfoForm);
		return mapping.findForward(F_Edit);
	}
	
	//初始化根目录树根节点（不带下级目录）
	public ActionForward initDirectoryTree(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		String flag=StringHelper.convertStringNull(request.getParameter("flag"));
		ReportDirectory reportDirectory = reportManageService.findRootReportDirectory();
		request.setAttribute("ReportDirectory",reportDirectory);
		if("reportinfo".equals(flag))
			return mapping.findForward("reportinfo");
		return mapping.findForward(F_Tree);
	}	
	//初始化根目录树树根下级目录
	public ActionForward getSubDirectoryTree(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		//获得父目录ID
		String parentId =StringHelper.convertStringNull(request.getParameter("parentId"));
		//根据父目录ID得到根目录的子目录
		ReportDirectory rootReportDirectory = reportManageService.findReportDirectoryById(parentId);
		// Builds the XML for one level of a lazily loaded tree. Each child's src points back to
		// this same action with that child's id, so expanding a node in the browser fetches its
		// children. Its action calls doChangeMain with the id.
		Set<ReportDirectory> subReportDirectorySet = rootReportDirectory.getDirectoryChild();
		String urlBase = request.getContextPath();
    	response.setContentType(CONTENT_TYPE);
    	PrintWriter out = response.getWriter();
    	StringBuffer sbXML = new StringBuffer();
    	sbXML.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
    	sbXML.append("\t<tree>\n");
    	for(ReportDirectory reportDirectory:subReportDirectorySet){ 
    		String action ="javascript:doChangeMain('"+reportDirectory.getResourceId()+"')";
    		String icon = urlBase+"/bpaf/urms/img/xloadtree/folder.png";
    		String openIcon = urlBase+"/bpaf/urms/img/xloadtree/openfolder.png";
    		String src = urlBase+"/getSubDirectoryTree.do?parentId="+reportDirectory.getResourceId();
    		sbXML.append(TagHtmlHelperChild.makeItemXML(reportDirectory.getEntityName(), action, src, icon, openIcon));
    		}
    	sbXML.append("\t</tree>\n");
    	// The XML is written straight to the response and null is returned, so Struts renders no
    	// page.
    	out.print(sbXML.toString());
		return null;
	}
	public ActionForward downloadReportAttach(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		return null;
	}
	/**
	 * 设置报表参数
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 */
	public ActionForward initUpdateParameter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		// Loads the parameter by the resourceId request parameter into the form and exposes its
		// child entries as list for the parameter page in edit mode.
		ReportParameterForm  reportParameterForm = (ReportParameterForm)form;
		String resourceId=StringHelper.convertStringNull(request.getParameter("resourceId"));
		ReportParameter parameter = this.reportManageService.findParameterById(resourceId);
		BeanUtil.copyProperties(reportParameterForm,parameter);
		request.setAttribute("ReportParameterForm",reportParameterForm);
		request.setAttribute("list", parameter.getParameterChild());
    	request.setAttribute(EditFlag,Edit);
    	return mapping.findForward(F_Parmeter);
	}
	public ActionForward initAddParameter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		// Prepares an empty parameter form tied to the report named by reportinfoId, and passes
		// the id on so addParameter can read it back from the request.
		String reportinfoId=StringHelper.convertStringNull(request.getParameter("reportinfoId"));
		ReportParameterForm  reportParameterForm = new ReportParameterForm();
    	request.setAttribute(EditFlag,Add);
    	ReportInfo reportInfo = reportManageService.findReportInfoById(reportinfoId);
    	reportParameterForm.setReportInfo(reportInfo);
    	request.setAttribute("reportinfoId",reportinfoId);
    	request.setAttribute("ReportParameterForm",reportParameterForm);
    	
    	return mapping.findForward(F_Parmeter);
	}
	/**
	 * Creates a parameter for the report in reportinfoId. The keys and values arrays go to the
	 * service with an empty child set, and the service is left to pair them into children.
	 */
	public ActionForward addParameter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		ReportParameterForm  reportParameterForm = (ReportParameterForm)form;
		String reportinfoId=StringHelper.convertStringNull(request.getParameter("reportinfoId"));	
		 
		String keys[] =request.getParameterValues("keys") ;
		String valuess[] =request.getParameterValues("values") ;
		 
		ReportParameter reportParameter = new ReportParameter();
		BeanUtil.copyProperties(reportParameter,reportParameterForm);
		reportParameter.setReportInfo(reportManageService.findReportInfoById(reportinfoId));
		reportParameter.setParameterChild(new HashSet<>());
		reportManageService.createReportParameter(reportParameter,keys,valuess);
		
		// The created parameter is copied back into the form, and its children are listed, so the
		// page reopens in edit mode on the new record.
		BeanUtil.copyProperties(reportParameterForm,reportParameter);
		request.setAttribute("ReportParameterForm",reportParameterForm);
		request.setAttribute("list", reportParameter.getParameterChild());
		request.setAttribute(EditFlag,Edit);
    	return mapping.findForward(F_Parmeter);
	}
	public ActionForward updateParameter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		ReportParameterForm  reportParameterForm = (ReportParameterForm)form;
		
		String keys[] =request.getParameterValues("keys") ;
		String valuess[] =request.getParameterValues("values") ;
		
		// Loads the stored parameter by the form's resourceId; the submitted values then overwrite
		// it.
		ReportParameter reportParameter = this.reportManageService.findParameterById(reportParameterForm.getResourceId());
		
		// This must come before the copy: copyProperties writes the form's reportInfo onto the
		// entity, so without it the parameter would lose its report.
		reportParameterForm.setReportInfo(reportParameter.getReportInfo());	// the form carries no report
		BeanUtil.copyProperties(reportParameter,reportParameterForm);
		// keys and values go to the service together with the updated parameter, and the service
		// builds the child entries from them; list then shows the entity's children after the
		// update.
		reportManageService.modReportParameter(reportParameter,keys,valuess);
		
		request.setAttribute("ReportParameterForm",reportParameterForm);
		request.setAttribute("list", reportParameter.getParameterChild());
		request.setAttribute(EditFlag,Edit);
    	return mapping.findForward(F_Parmeter);
	}
	public ActionForward getParameterDetailById(ActionMapping mapping, ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception{
		//发送reportinfoID
		String parameterId=StringHelper.convertStringNull(request.getParameter("parameterId"));
		// The parameterId value is looked up as a report id. When no report is found, list is
		// never set and the page gets no parameters.
		ReportInfo reportinfo=this.reportManageService.findReportInfoById(parameterId);
		if(reportinfo!=null){
			request.setAttribute("list", reportinfo.getReportParameterSet());
		}
		return mapping.findForward(F_ParmeterList);
	}
	/**
	 * Loads the report named by reportid and lets ReportHelper turn its parameter set into the
	 * parameter markup shown above the report.
	 */
	public ActionForward showReport(ActionMapping mapping, ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception{
		String reportid=StringHelper.convertStringNull(request.getParameter("reportid"));
		ReportInfo reportInfo=this.reportManageService.findReportInfoById(reportid);
		Set<ReportParameter> parameterSet = reportInfo.getReportParameterSet();
		StringBuffer returnStringBuffer=ReportHelper.getShowParameter(parameterSet, reportid);
		request.setAttribute("reportid", reportid);
		request.setAttribute("parameter", returnStringBuffer);
		return mapping.findForward(F_ShowReport);
	}
	/**
	 * After deleting, a fresh empty form is shown in add mode, since the deleted parameter can no
	 * longer be edited.
	 */
	public ActionForward delParameter(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception{
		ReportParameterForm  reportParameterForm = new ReportParameterForm();
		String resourceId=StringHelper.convertStringNull(request.getParameter("resourceId"));
		reportManageService.delReportParameter(resourceId);
		request.setAttribute("ReportParameterForm",reportParameterForm);
		request.setAttribute(EditFlag,Add);
    	return mapping.findForward(F_Parmeter);
	}
	 //报表SQL
	
   public ActionForward getSqlResult(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception{
	   String reportid=StringHelper.convertStringNull(request.getParameter("reportid"));
	   String sql=StringHelper.convertStringNull(request.getParameter("sqls"));
	  
	   String sqlKeyColumn = StringHelper.convertStringNull(request.getParameter("sqlKeyColumn"));
	   String sqlValueColumn = StringHelper.convertStringNull(request.getParameter("sqlValueColumn"));
	   String errorMessage=""; //报错信息
	   SqlList sqlList=null;
	   LogonVO logon = WebHelper.getLogon(request);
	   if(!sql.equals("") && (logon == null || !logon.isSpuser())){//仅超级用户可执行sql语句
		   errorMessage="无权执行SQL语句";
	   }else if(!sql.equals("")){//如果sql语句正常那么执行后取得数据显示在页面中
		   // The result attributes are set only after the service returns, so on an exception the
		   // page gets the exception message and no column or data attributes.
		   try {
			   sqlList = this.reportManageService.getSqlResult(sql, reportid) ;
			   request.setAttribute("columnSize", sqlList.getColumnSize());
			   request.setAttribute("columnName", sqlList.getColumnName());
			   request.setAttribute("dataList", sqlList.getDataList());
		   } catch (Exception e) {
			   e.printStackTrace();
			   errorMessage=e.getMessage();
		   }	   
	   }
	   request.setAttribute("errorMessage", errorMessage);
	   // The chosen key and value column names are echoed back, so the page keeps the user's
	   // selection.
	   request.setAttribute("sqlKeyColumn", sqlKeyColumn);
	   request.setAttribute("sqlValueColumn", sqlValueColumn);
	   return mapping.findForward(F_ParmeterSql);
   }
   /**
    * Gives a fixed relative path; the report id is appended by callers, and the request is not
    * read.
    */
   private String  getReportUrl(HttpServletRequest request)throws Exception{
	   return "/showReport.do?reportid=";
   }
   private String  getIpHard(HttpServletRequest request)throws Exception{
	   return "http://"+InetAddress.getLocalHost().getHostAddress()+":"+request.getServerPort();
   }
	/**
	 * 给报表设置main报表 默认取第一个主报表
	 * @param reportInfo
	 * @return
	 */
	private String getMainReportName(ReportInfo reportInfo){
		// Returns the file name of the first attachment, in set iteration order, whose reportType
		// is mainReport. An empty set, or one with no main report, gives an empty string.
		String reportName ="";
		Set<ReportAttach> attachSet = reportInfo.getAttachChild();
		Iterator iterator = attachSet.iterator();
		while(iterator.hasNext()){
				ReportAttach reportAttach = (ReportAttach) iterator.next();
				if(reportAttach.getReportType().equals("mainReport")){
					return reportAttach.getFileName();
				}
			}
		return reportName;
	}
}
