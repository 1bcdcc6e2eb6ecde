/*
 * Struts dispatch actions that manage portal framesets: list, edit, save, copy and delete them,
 * export them to XML and import them from XML, and answer page scripts with short plain-text
 * replies. Each handler reads request parameters or the form bean and does all reads and writes
 * through the injected adaptor. It then either forwards to a named view, or writes straight to the
 * response and returns null. A frameset's row and column layout is stored as comma-separated
 * strings; when a stored value is blank, edit, copy and the user views use the default for its
 * template from URMSConfig. Edit, save and copy split each string into three parts for the form.
 * Deleting a frameset first detaches special users from it and deletes its portlets, then
 * re-resolves the logged-in user's frameset.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.FileUploadForm;
import com.torbedex.bpaf.urms.web.form.FramesetForm;
import com.torbedex.bpaf.urms.web.form.LayoutForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmConfig;
import com.torbedex.urms.core.model.UmFrameset;
import com.torbedex.urms.core.model.UmFramexml;
import com.torbedex.urms.core.model.UmLayout;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmPortlet;
import com.torbedex.urms.core.model.UmSpuser;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.service.UrmsException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class FramesetAction extends BaseStrutsAction {
	
	/**
	 * Adaptor injected through the setter below; every lookup and write in this class goes through
	 * it, so it must be set before any action runs.
	 */
	UrmsAdaptor urmsAdaptor;
	
	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	/**
	 * 分页显示所有框架
	 */
	public ActionForward listFramesets(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The flag parameter picks both the query and the view. "sys" searches by code and name
		// and forwards to the selection list. "notnull" runs its own paged query and view. Any
		// other value, including a missing flag (which is trimmed to empty), runs the third query
		// and view.
		String flag = request.getParameter("flag");
		String framesetcode = request.getParameter("framesetcode");
		String framesetname = request.getParameter("framesetname");
		String pageIndex = request.getParameter("pageIndex") ;
		pageIndex = pageIndex == null ? "1":pageIndex.trim();
		flag = flag == null ? "":flag.trim();
		Pagelet framesetPagelet = null;
		if(flag.equals("sys")){
			framesetPagelet = this.urmsAdaptor.queryFramesetByCodeAndName(framesetcode,framesetname,this.getPageIndex(request),this.getPageSize(request));
		}else if(flag.equals("notnull")){
			framesetPagelet = this.urmsAdaptor.queryNotNullFramesets(this.getPageIndex(request),this.getPageSize(request));
		}else{
			framesetPagelet = this.urmsAdaptor.queryIsNullFramesets(this.getPageIndex(request),this.getPageSize(request));
		}
		// A null page list becomes an empty list, so the view can always iterate framesetsList;
		// page size and total are passed as strings.
		Object[] obj = framesetPagelet.getPageList();
		List framesetsList = null;
		if( obj != null){
			framesetsList = Arrays.asList(obj);
		}
		if(framesetsList == null){
			framesetsList = new ArrayList();
		}
		request.setAttribute("framesetsList",framesetsList);
		request.setAttribute("pageSize",getPageSize(request)+"");
		request.setAttribute("totalRecord",framesetPagelet.getTotalRecord()+"");
		
		if(flag.equals("sys")){
			return mapping.findForward("frameset_select_list");
		}else if(flag.equals("notnull")){
			return mapping.findForward("frameset_list_notnull_child");
		}else{
			return mapping.findForward("frameset_list_isnull_child");
		}
	}
	
	/**
	 * 编辑框架
	 */
	public ActionForward editFramesets(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Loads the frameset named by framesetid into the form. When the id is blank or not found,
		// it prepares defaults for a new frameset instead. Then it adds the CSS list and forwards
		// to the form view.
		FramesetForm framesetsForm = (FramesetForm) form;
		String framesetId = request.getParameter("framesetid");
		UmFrameset umFrameset = null;
		if(framesetId != null && !framesetId.trim().equals("")){
			umFrameset = this.urmsAdaptor.findFramesetById(framesetId);
		}
		if(umFrameset != null){
			if(umFrameset.getLayoutmod() == null){//未设置布局模式时初始化为0
				umFrameset.setLayoutmod(0);
			}
			BeanUtil.copyProperties(framesetsForm,umFrameset);
			String template = umFrameset.getTemplate();
			String rows = umFrameset.getFramesetrows();  //44,*,56
			String cols = umFrameset.getFramesetcols();  //20%,*,80%
			// Stored rows and cols take priority; only blank values fall back to the template's
			// defaults, and if the template has no config entry the stored values are kept as they
			// are.
			UmFramexml frame = URMSConfig.getFrmxml(template);
			if ( frame != null ){
				if ( rows == null || "".equals(rows.trim()) ) rows=frame.getRows();
				if ( cols == null || "".equals(cols.trim()) ) cols=frame.getCols();
			}
			//为框架布局赋值
			framesetsForm.setFramesetrows(rows);
			// Each layout string needs at least three comma-separated parts, or indexing [2]
			// throws ArrayIndexOutOfBoundsException; for example "44,*,56" gives rowsone 44,
			// rowstwo *, rowsthree 56.
			framesetsForm.setRowsone((rows.split(","))[0]);
			framesetsForm.setRowstwo((rows.split(","))[1]);
			framesetsForm.setRowsthree((rows.split(","))[2]);			
			framesetsForm.setFramesetcols(cols);
			framesetsForm.setColsone((cols.split(","))[0]);
			framesetsForm.setColstwo((cols.split(","))[1]);
			framesetsForm.setColsthree((cols.split(","))[2]);
			/**
			 * 设置页面主体区域布局
			 */
			if(framesetsForm.getLayoutmod() > 0){
				// A positive layout mode needs a layout record; if the id points at nothing, mode
				// and id are reset so the form shows no body layout.
				UmLayout layout = urmsAdaptor.findLayoutById(framesetsForm.getLayoutid());
				if (layout != null){
					LayoutForm layoutForm = new LayoutForm();
					BeanUtil.copyProperties(layoutForm,layout);
					request.setAttribute("layoutForm",layoutForm);
				}else{
					framesetsForm.setLayoutmod(0);
					framesetsForm.setLayoutid("");
				}
			}
			request.setAttribute("template",template);
		}else{
			umFrameset = new UmFrameset();
			// Keeps an id the form already carries, otherwise generates a GUID; a new frameset
			// starts at 1024 by 768, scale 100, with template f2r2c.
			if(framesetsForm.getFramesetid() == null || framesetsForm.getFramesetid().trim().equals("")){
				framesetsForm.setFramesetid(GuidHelper.genRandomGUID());
			}
			framesetsForm.setWidth("1024");
			framesetsForm.setHeight("768");
			framesetsForm.setScale("100");
			
			String template = "f2r2c";
			framesetsForm.setTemplate(template);
			UmFramexml frame = URMSConfig.getFrmxml(template);
			
			framesetsForm.setOrgname("【无组织】");
			// A new frameset has no stored layout, so rows and cols come straight from the f2r2c
			// template config and are split the same way as above.
			String rows = frame.getRows();
			String cols = frame.getCols();
			framesetsForm.setFramesetrows(rows);
			framesetsForm.setRowsone((rows.split(","))[0]);
			framesetsForm.setRowstwo((rows.split(","))[1]);
			framesetsForm.setRowsthree((rows.split(","))[2]);
			
			framesetsForm.setFramesetcols(cols);
			framesetsForm.setColsone((cols.split(","))[0]);
			framesetsForm.setColstwo((cols.split(","))[1]);
			framesetsForm.setColsthree((cols.split(","))[2]);
			request.setAttribute("template",template);
		}
		// Same null-to-empty handling as the list action, so the view always gets a CSS list.
		Object[] obj = this.urmsAdaptor.listAllCsses().getPageList();
		List cssList = null;
		if( obj != null){
			cssList = Arrays.asList(obj);
		}
		if(cssList == null){
			cssList = new ArrayList();
		}
		request.setAttribute("cssList",cssList);
		// The form, not the entity, is exposed as umFrameset, so the view sees the split row and
		// column parts.
		request.setAttribute("umFrameset",framesetsForm);
		
		return mapping.findForward("frameset_form_child");
	}
	
	/**
	 * 保存框架布局
	 */
	public ActionForward saveFramesets(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Builds the display org name, makes the body-layout settings consistent, creates or
		// updates the frameset from the form, then redisplays the form view with the saved entity.
		FramesetForm framesetsForm = (FramesetForm) form;
		UmFrameset umFrameset = null;
		String orgname = "【无组织】";
		String parentnames = null;
		
		//YG使用人员过滤，带出名称，其他判断组织过滤，带出名称
        if("YG".equals(framesetsForm.getOrgtype())){
			UmUser umUserTemp = this.urmsAdaptor.findUserById(framesetsForm.getOrgrange());
			
        	if(umUserTemp != null){
				parentnames =umUserTemp.getParentnames();
				if(parentnames != null && parentnames.trim().length()>0){
				   orgname = "【"+parentnames+"】"+umUserTemp.getUsername();
			    }else{
			       orgname = umUserTemp.getUsername();
			    }
        	}			
		}else{
			UmOrg umOrgTemp = this.urmsAdaptor.findOrgById(framesetsForm.getOrgrange()); 
		    
			if(umOrgTemp != null){
				parentnames =umOrgTemp.getParentnames();
				if(parentnames != null && parentnames.trim().length()>0){
					orgname = "【"+parentnames+"-"+umOrgTemp.getOrgname()+"】";
				}else{
					orgname = "【"+umOrgTemp.getOrgname()+"】";
				}
		    }
        }
        framesetsForm.setOrgname(orgname);
        
       /**
        * 设置框架页主体区域布局
        */
        String lid = framesetsForm.getLayoutid();
        // These checks keep mode and id consistent: a blank id forces mode 0, mode 0 clears the
        // id, and a positive mode whose layout can't be found is reset to 0 with an empty id.
        if(StringHelper.isNull(lid)){
        	framesetsForm.setLayoutmod(0);
        }
        if(framesetsForm.getLayoutmod() == 0){
        	framesetsForm.setLayoutmod(0);
        }
        //layoutmod为0时清空layoutid
        if(framesetsForm.getLayoutmod() == 0){
        	framesetsForm.setLayoutid("");
        }
        //根据layoutid查找layout实体，存入request
        if(framesetsForm.getLayoutmod() > 0){
			UmLayout layout = urmsAdaptor.findLayoutById(framesetsForm.getLayoutid());
			if (layout != null){
				LayoutForm layoutForm = new LayoutForm();
				BeanUtil.copyProperties(layoutForm,layout);
				request.setAttribute("layoutForm",layoutForm);
			}else{
				framesetsForm.setLayoutmod(0);
				framesetsForm.setLayoutid("");
			}
		}
        
		// Update loads the stored frameset by the form's id and copies the form onto it; create
		// copies the form onto a new entity.
		if (isUpdate(request)) {
			String framesetId = framesetsForm.getFramesetid();
			umFrameset = this.urmsAdaptor.findFramesetById(framesetId);
			BeanUtil.copyProperties(umFrameset,framesetsForm);
			
			this.urmsAdaptor.updateFrameset(umFrameset);
			request.setAttribute("savaUmFrameset","savaSucceed");
		}else{
			umFrameset = new UmFrameset();
			BeanUtil.copyProperties(umFrameset,framesetsForm);
			this.urmsAdaptor.createFrameset(umFrameset);
			request.setAttribute("savaUmFrameset","savaSucceed");
			framesetsForm.setTodo("update");
			framesetsForm.setFramesetid(umFrameset.getFramesetid());
		}
		
		// Unlike edit, there is no template fallback here: the saved rows and cols must already
		// hold three comma-separated parts, or the splits below throw.
		String template = umFrameset.getTemplate();
		String rows = umFrameset.getFramesetrows();  //44,*,56
		String cols = umFrameset.getFramesetcols();  //20%,*,80%

		//为框架布局赋值
		framesetsForm.setRowsone((rows.split(","))[0]);
		framesetsForm.setRowstwo((rows.split(","))[1]);
		framesetsForm.setRowsthree((rows.split(","))[2]);
		
		framesetsForm.setColsone((cols.split(","))[0]);
		framesetsForm.setColstwo((cols.split(","))[1]);
		framesetsForm.setColsthree((cols.split(","))[2]);

		
		request.setAttribute("template",template);
		
		Object[] obj = this.urmsAdaptor.listAllCsses().getPageList();
		List cssList = null;
		if( obj != null){
			cssList = Arrays.asList(obj);
		}
		if(cssList == null){
			cssList = new ArrayList();
		}
		// Here the saved entity is exposed as umFrameset, while edit and copy expose the form.
		request.setAttribute("umFrameset",umFrameset);
		request.setAttribute("cssList",cssList);		
		
		return mapping.findForward("frameset_form_child");
	}
	
	/**
	 * 验证框架编码是否存在
	 */
	public ActionForward getFramesetcodeFlag(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Writes "exist" or "notexist" as plain text for a script checking whether a frameset code
		// is taken; it returns null because the response is already written.
		PrintWriter out = response.getWriter();
		String str = "";
		UmFrameset umFrameset = this.urmsAdaptor.findFramesetByFramesetcode(request.getParameter("framesetcode"));
		if(umFrameset == null){
			str = "notexist";
		}else{
			str = "exist";
		}
		out.print(str);
		return null;
	}
	//返回框架布局设置的参数
	public ActionForward getFramesetcolsandrows(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		// Replies with "cols|**|rows" for the requested frameset, for example
		// "20%,*,80%|**|44,*,56".
		PrintWriter out = response.getWriter();
		
		String framesetcode = request.getParameter("framesetcode");
		LogonVO logon = WebHelper.getLogon(request);
		
		UmFrameset umFrameset = null;
		// "_self" and "_myworkbench" use the logged-in user's frameset. "_first" looks up the code
		// stored under config key GDCN_FIRST_FRAMESET and falls back to the user's frameset. Any
		// other value is looked up as a frameset code.
		if("_self".equals(framesetcode) || "_myworkbench".equals(framesetcode)) {
			umFrameset = this.urmsAdaptor.findFramesetById(logon.getFramesetid());
		} else if("_first".equals(framesetcode)) {
			framesetcode = URMSConfig.getConfigValue("GDCN_FIRST_FRAMESET");
			umFrameset = this.urmsAdaptor.findFramesetByFramesetcode(framesetcode);
			if(umFrameset == null){
				umFrameset = this.urmsAdaptor.findFramesetById(logon.getFramesetid());
			}
		} else {
			umFrameset = this.urmsAdaptor.findFramesetByFramesetcode(framesetcode);
		}
		
		String strColsRows = "";
		if(umFrameset == null){
			// No frameset gives "0|**|0"; if the frameset's template has no config entry, the
			// reply stays an empty string.
			strColsRows = "0|**|0";
		}else{
			String template = umFrameset.getTemplate();			
			UmFramexml frame = URMSConfig.getFrmxml(template);
			if (frame != null){
				String rowstemp = frame.getRows();  //44,*,56
				String colstemp = frame.getCols();  //20%,*,80%
				
				// Each value falls back from stored, to template default, to "0", so when the
				// template is known the reply always has both parts.
				String cols = umFrameset.getFramesetcols();
				if ( cols == null || "".equals(cols.trim()) ) cols=colstemp;
				if ( cols == null || "".equals(cols.trim()) ) cols="0";
				String rows = umFrameset.getFramesetrows();
				if ( rows == null || "".equals(rows.trim()) ) rows=rowstemp;
				if ( rows == null || "".equals(rows.trim()) ) rows="0";
				
				strColsRows = cols+"|**|"+rows;
			}
				
		}
		out.print(strColsRows);
		return null;
	}
	
	/**
	 * 删除框架  应该同时删除和框架相关的门户页面和用户默认框架
	 */
	public ActionForward deleteFramesets(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {		
		// For each selected id, in order: clears the frameset id on every special user pointing at
		// it, deletes its portlets, then deletes the frameset. A null id array deletes nothing.
		FramesetForm framesetsForm = (FramesetForm) form;
		
		String[] ids = framesetsForm.getIdArray();
		if (ids != null) {
			for(int i=0;i < ids.length; i++){
				Object[] obj = this.urmsAdaptor.querySpusersByFramesetid(ids[i]).getPageList();
				List list = null;
				if( obj != null){
					list = Arrays.asList(obj);
				}
				if(list == null){
					list = new ArrayList();
				}
				for(int j=0;j<list.size();j++){
					UmSpuser spuser=(UmSpuser)list.get(j);
					if (spuser!=null){
						// Special users are detached and updated, not deleted.
						spuser.setFramesetid(null);
						this.urmsAdaptor.updateSpuser(spuser);
					}
				}
				
				Object[] objs = this.urmsAdaptor.queryPortlets(ids[i]).getPageList();
				List portletList = null;
				if( objs != null){
					portletList = Arrays.asList(objs);
				}
				if(portletList == null){
					portletList = new ArrayList();
				}
				for(int j=0;j<portletList.size();j++){
					UmPortlet portlet =(UmPortlet)portletList.get(j);
					if (portlet!=null){
						this.urmsAdaptor.deletePortletById(portlet.getPortletid());
					}
				}
				
				this.urmsAdaptor.deleteFramesetById(ids[i]);
			}
		}
		
		// After the deletions, the session's logon is re-resolved through setLoginFrameset, so it
		// moves off a deleted frameset whenever a user or default frameset can be found.
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		this.setLoginFrameset(logonVO);
		return mapping.findForward("frameset_list_child");
	}
	
	/**
	 * 我的框架管理
	 */
	public ActionForward userFramesets(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Shows the logged-in user's current frameset, with template fallback for blank rows and
		// cols; the session's frameset id must resolve, or getTemplate throws
		// NullPointerException.
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		
		UmFrameset frameset =  null ;
		String framesetid = logonVO.getFramesetid();
		frameset = this.urmsAdaptor.findFramesetById(framesetid);
		
		String template = frameset.getTemplate();
		String rows = frameset.getFramesetrows();  //44,*,56
		String cols = frameset.getFramesetcols();  //20%,*,80%
		UmFramexml frame = URMSConfig.getFrmxml(template);
		if ( frame != null ){
			if ( rows == null || "".equals(rows.trim()) ) rows=frame.getRows();
			if ( cols == null || "".equals(cols.trim()) ) cols=frame.getCols();
		}
		// clear is true only when the frameset's orgrange equals the user's id, that is, when the
		// frameset was set up for this user; saveFrameLayout applies the same ownership test when
		// flag is "user".
		boolean clear = true;
		if(!logonVO.getUserid().equals(frameset.getOrgrange())){
			clear = false;
		}
		request.setAttribute("clear",clear);
		request.setAttribute("rows",rows);
		request.setAttribute("cols",cols);
		request.setAttribute("framesetid",frameset.getFramesetid());
		request.setAttribute("template",frameset.getTemplate());
		request.setAttribute("scale",frameset.getScale());
		String user = "user";
		request.setAttribute("flag",user);
		request.setAttribute("laymod",frameset.getLayoutmod());
		return mapping.findForward("userFramesets");
	}
	
	/**
	 * 删除自定义框架 
	 */
	public ActionForward deleteUserFrameset(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Deletes the frameset found by the logged-in user's id, in the same order as
		// deleteFramesets (detach users, delete portlets, delete frameset). Then it re-resolves
		// the session frameset and returns null with no forward.
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		
		UmFrameset frameset =  null ;
		
		
		frameset = this.urmsAdaptor.findFrameset(logonVO.getUserid());
		if(frameset != null){
			Object[] obj = this.urmsAdaptor.querySpusersByFramesetid(frameset.getFramesetid()).getPageList();
			List list = null;
			if( obj != null){
				list = Arrays.asList(obj);
			}
			if(list == null){
				list = new ArrayList();
			}
			for(int j=0;j<list.size();j++){
				UmSpuser spuser=(UmSpuser)list.get(j);
				if (spuser!=null){
					spuser.setFramesetid(null);
					this.urmsAdaptor.updateSpuser(spuser);
				}
			}
			
			Object[] objs = this.urmsAdaptor.queryPortlets(frameset.getFramesetid()).getPageList();
			List portletList = null;
			if( objs != null){
				portletList = Arrays.asList(objs);
			}
			if(portletList == null){
				portletList = new ArrayList();
			}
			for(int j=0;j<portletList.size();j++){
				UmPortlet portlet =(UmPortlet)portletList.get(j);
				if (portlet!=null){
					this.urmsAdaptor.deletePortletById(portlet.getPortletid());
				}
			}
			
			this.urmsAdaptor.deleteFramesetById(frameset.getFramesetid());
		}
		this.setLoginFrameset(logonVO);
		return null;
	}
	
	/**
	 * Points the logon's frameset id at the user's own frameset, or else at the frameset whose id
	 * is the DEFAULT_PORTAL_ID config value; if neither is found, the logon keeps its previous id.
	 */
	public void setLoginFrameset(LogonVO logonVO) throws UrmsException, RemoteException {
		UmFrameset frameset =  this.urmsAdaptor.findUserFrameset(logonVO.getUserid());
		if ( frameset==null ) {
			//由于没有用户自定义默认框架，使用系统默认框架
			UmConfig config = URMSConfig.getCfgdbMap("DEFAULT_PORTAL_ID");
			if(config != null){
				String framesetId = config.getCfgvalue();
				frameset =  this.urmsAdaptor.findFramesetById(framesetId);
			}
		}
		if ( frameset!=null ) {
			logonVO.setFramesetid(frameset.getFramesetid());
		}
	}
	/**
	 * 复制框架
	 */
	
	public ActionForward copyFramesets(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Copies the frameset named by framesetid, together with all its portlets, and shows the
		// copy in the edit form; a blank id skips copying and shows the form with only the CSS
		// list.
		FramesetForm framesetsForm = (FramesetForm) form;
		
		String framesetId = request.getParameter("framesetid");
		UmFrameset copyFrameset = null;
		if(framesetId != null && !framesetId.trim().equals("")){
			UmFrameset umFrameset = this.urmsAdaptor.findFramesetById(framesetId); 
			
			copyFrameset = new UmFrameset();
		    BeanUtil.copyProperties(copyFrameset,umFrameset);
			
		    //生成四位随机字符串
		    String strRand = getRand();
		    //生成随机的 无重复编码
            String framesetcode = "copy_"+umFrameset.getFramesetcode();
		    UmFrameset framesettemp = this.urmsAdaptor.findFramesetByFramesetcode(framesetcode);
		    while(framesettemp != null){
		       strRand = getRand();
	           framesetcode = "copy_"+umFrameset.getFramesetcode()+"_"+strRand;
		       framesettemp = urmsAdaptor.findFramesetByFramesetcode(framesetcode);
		    }
	        
            // A fresh GUID keeps the copy from overwriting the source record; the name gets the
            // "复制  " prefix.
            copyFrameset.setFramesetid(GuidHelper.genRandomGUID());
            copyFrameset.setFramesetcode(framesetcode);
		    copyFrameset.setFramesetname("复制  "+umFrameset.getFramesetname());
			urmsAdaptor.createFrameset(copyFrameset);
			
			//同时复制框架布局中的portlet 
			Object[] objPortlets = this.urmsAdaptor.queryPortlets(framesetId).getPageList();
			List list = null;
			if( objPortlets != null){
				list = Arrays.asList(objPortlets);
			}
			if(list != null && list.size() > 0){
				for(int i = 0; i < list.size(); i++){
					UmPortlet porlet = (UmPortlet) list.get(i);
					UmPortlet copyPorlet = new UmPortlet();
					BeanUtil.copyProperties(copyPorlet,porlet);
					copyPorlet.setPortletid(GuidHelper.genRandomGUID());
					copyPorlet.setFramesetid(copyFrameset.getFramesetid());
					urmsAdaptor.createPortlet(copyPorlet);
				}
			}
		    BeanUtil.copyProperties(framesetsForm,copyFrameset);

		    // Same stored-then-template fallback as edit; rows and cols must then have three parts
		    // for the splits below.
		    String template = copyFrameset.getTemplate();
		    String rows = copyFrameset.getFramesetrows();  //44,*,56
		    String cols = copyFrameset.getFramesetcols();  //20%,*,80%
		    
		    UmFramexml frame = URMSConfig.getFrmxml(template);
		    if ( frame != null ){
		    	if ( rows == null || "".equals(rows.trim()) ) rows=frame.getRows();
		    	if ( cols == null || "".equals(cols.trim()) ) cols=frame.getCols();
		    }
		    //为框架布局赋值
		    framesetsForm.setRowsone((rows.split(","))[0]);
		    framesetsForm.setRowstwo((rows.split(","))[1]);
		    framesetsForm.setRowsthree((rows.split(","))[2]);
		
		    framesetsForm.setColsone((cols.split(","))[0]);	
		    framesetsForm.setColstwo((cols.split(","))[1]);	
		    framesetsForm.setColsthree((cols.split(","))[2]);
		
		    request.setAttribute("template",template);
		    
		}
		Object[] obj = this.urmsAdaptor.listAllCsses().getPageList();
		List cssList = null;
		if( obj != null){
			cssList = Arrays.asList(obj);
		}
		if(cssList == null){
			cssList = new ArrayList();
		}
		request.setAttribute("cssList",cssList);		
		request.setAttribute("umFrameset",framesetsForm);
		return mapping.findForward("frameset_form_child");
	}
	
	/**
	 * 得到一个四位的随机字符串
	 */
	public  String getRand(){
		  // Returns four lowercase hex characters built from bytes 5 and 6 of nine random bytes.
		  // Formatter prints a negative byte as its unsigned value, so each byte gives exactly two
		  // digits; for example, 0x3f and -96 give "3fa0".
		  String strRand = "";
		  Random random = new Random();
  		  int index = 5;
  		  byte[] bytes = new byte[9];
  		  random.nextBytes(bytes);
  		  String rand = String.format("%02x%02x", bytes[index], bytes[index + 1]);
  		  strRand =  rand;		  
		  return strRand;
	}
	
	
	/**
	 * 导出框架布局
	 */
	public ActionForward exportFramesets(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Streams the selected framesets as a UTF-8 XML attachment named form.xml. The root
		// element framesets holds one frameset element per id that resolves, each with its portlet
		// elements. Ids that resolve to nothing are skipped, and the id array must be non-null for
		// the loop.
		FramesetForm framesetsForm = (FramesetForm) form;
		
		String contentType = "text/xml;charset=UTF-8";
		response.setContentType(contentType);
		response.setHeader("Content-disposition","attachment; filename="+URLEncoder.encode("form.xml","UTF-8"));
		OutputStream fos = response.getOutputStream();
		
		Document doc = new Document();
		Element root = new Element("framesets");
		doc.setRootElement(root);
		
		String[] ss = framesetsForm.getIdArray();
		for(String id : ss){
			UmFrameset frameset = this.urmsAdaptor.findFramesetById(id);
			if(frameset != null){
				// Every field goes through convertStringNull before it becomes an attribute, so
				// each attribute is written for every frameset.
				String code = StringHelper.convertStringNull(frameset.getFramesetcode());
				String name = StringHelper.convertStringNull(frameset.getFramesetname());
				String height = StringHelper.convertStringNull(frameset.getHeight());
				String width = StringHelper.convertStringNull(frameset.getWidth());
				String scale = StringHelper.convertStringNull(frameset.getScale());
				String orgName = StringHelper.convertStringNull(frameset.getOrgname());
				String orgRange = StringHelper.convertStringNull(frameset.getOrgrange());
				String orgType = StringHelper.convertStringNull(frameset.getOrgtype());
				String rows = StringHelper.convertStringNull(frameset.getFramesetrows());
				String columns = StringHelper.convertStringNull(frameset.getFramesetcols());
				String styleCode = StringHelper.convertStringNull(frameset.getStylecode());
				String styleName = StringHelper.convertStringNull(frameset.getStylename());
				String template = StringHelper.convertStringNull(frameset.getTemplate());
				String memo = StringHelper.convertStringNull(frameset.getMemo());
				
				Element e = new Element("frameset");
				e.setAttribute("id", id);
				e.setAttribute("code", code);
				e.setAttribute("name",name);
				// size packs three fields as "height,width,scale", for example "768,1024,100";
				// importFramesets splits it in the same order.
				e.setAttribute("size",height+","+width+","+scale);
				e.setAttribute("orgRange",orgRange);
				e.setAttribute("orgName",orgName);
				e.setAttribute("orgType",orgType);
				e.setAttribute("rows",rows);
				e.setAttribute("columns",columns);
				e.setAttribute("styleCode", styleCode);
				e.setAttribute("styleName", styleName);
				e.setAttribute("template", template);
				e.setAttribute("memo", memo);
				
				//Framesets's child node portlet...
				Pagelet pagelet = this.urmsAdaptor.queryPortlets(id);
				if(pagelet.getPageList() != null){
					for(Object obj : pagelet.getPageList()){
						UmPortlet portlet = (UmPortlet)obj;
						String portletId = StringHelper.convertStringNull(portlet.getPortletid());
						String portletCode = StringHelper.convertStringNull(portlet.getPortletcode());
						String portletName = StringHelper.convertStringNull(portlet.getPortletname());
						String portletScrolling = StringHelper.convertStringNull(portlet.getScrolling());
						String portletSyscode = StringHelper.convertStringNull(portlet.getSyscode());
						String portletURL = StringHelper.convertStringNull(portlet.getUrl());
						String portletLayout = StringHelper.convertStringNull(portlet.getLayout());
						String portletBound = StringHelper.convertStringNull(portlet.getBound());
						String portletFrameid = StringHelper.convertStringNull(portlet.getFrameid());
						
						Element childElement = new Element("portlet");
						childElement.setAttribute("id", portletId);
						childElement.setAttribute("code", portletCode);
						childElement.setAttribute("name", portletName);
						childElement.setAttribute("scrolling", portletScrolling);
						childElement.setAttribute("syscode", portletSyscode);
						childElement.setAttribute("URL", portletURL);
						childElement.setAttribute("layout", portletLayout);
						childElement.setAttribute("bound", portletBound);
						childElement.setAttribute("frameid", portletFrameid);
						e.addContent(childElement);
					}
				}
				root.addContent(e);
			}
		}
		// Write errors are only printed; the method returns null either way, because the body goes
		// straight to the response stream.
		try{
			XMLOutputter serializer = new XMLOutputter();
			Format format = Format.getPrettyFormat();
			format.setEncoding("UTF-8");
			serializer.setFormat(format);
			serializer.output(doc, fos);
			fos.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		return null;
	}
	
	/**
	 * 导入框架布局
	 */
	public ActionForward importFramesets(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Parses an uploaded XML file in the export format, creates or updates framesets and their
		// portlets, and forwards to "import" with a message in str; a parse failure forwards with
		// "导入失败" before anything is saved.
		FileUploadForm fileUploadForm = (FileUploadForm) form;
		FormFile file = fileUploadForm.getFile();
		
		Document doc = null;
		InputStream is = null;
		try {
			SAXBuilder PrintSaxBuilder = new SAXBuilder();	
			//禁止解析外部实体
			PrintSaxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			PrintSaxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			PrintSaxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			is= file.getInputStream();
			doc = PrintSaxBuilder.build(is);
			
		} catch (Exception e) {
			e.printStackTrace();
			request.setAttribute("str","导入失败");
			return mapping.findForward("import");
		} finally {
			if(is != null){
				is.close();
			}
		}
		// Only frameset elements directly under the root are read; other children are ignored.
		Element root = doc.getRootElement();
		List list = root.getChildren("frameset");
		String str = "";
		if(list == null)
			return null;
		for(Object obj : list){
			Element e = (Element)obj;
			String id = StringHelper.doWithNull(e.getAttributeValue("id"));
			String code = StringHelper.doWithNull(e.getAttributeValue("code"));
			String name = StringHelper.doWithNull(e.getAttributeValue("name"));
			String size = StringHelper.doWithNull(e.getAttributeValue("size"));
			// size must have three parts: "768,1024,100" gives height 768, width 1024 and scale
			// 100. With fewer parts, the split throws ArrayIndexOutOfBoundsException and the
			// import stops.
			String height = size.split(",")[0];
			String width = size.split(",")[1];
			String scale = size.split(",")[2];
			String orgRange = StringHelper.doWithNull(e.getAttributeValue("orgRange"));
			String orgName = StringHelper.doWithNull(e.getAttributeValue("orgName"));
			String orgType = StringHelper.doWithNull(e.getAttributeValue("orgType"));
			String rows = StringHelper.doWithNull(e.getAttributeValue("rows"));
			String columns = StringHelper.doWithNull(e.getAttributeValue("columns"));
			String styleCode = StringHelper.doWithNull(e.getAttributeValue("styleCode"));
			String styleName = StringHelper.doWithNull(e.getAttributeValue("styleName"));
			String template = StringHelper.doWithNull(e.getAttributeValue("template"));
			String memo = StringHelper.doWithNull(e.getAttributeValue("memo"));
			
			// A frameset with the same id is updated in place. If the id is not found but the code
			// is taken, "_1" is appended to the code and a note is added to str, so "home" is
			// stored as "home_1". In both not-found cases a new record is created under the file's
			// id; an object found by code only serves as a holder, and its id is replaced.
			UmFrameset frameset = this.urmsAdaptor.findFramesetById(id);
			boolean isUpdateFrameset = true;
			if(frameset == null){
				frameset = this.urmsAdaptor.findFramesetByFramesetcode(code);
				if(frameset == null){
					frameset = new UmFrameset();
				}else{
					str = str + code+ "编码存在,已经修改成"+code+"_1导入 " ;
					code = code + "_1";
				}
				isUpdateFrameset = false;
			}
			frameset.setFramesetid(id);
			frameset.setFramesetcode(code);
			frameset.setFramesetname(name);
			frameset.setHeight(height);
			frameset.setWidth(width);
			frameset.setScale(scale);
			frameset.setOrgrange(orgRange);
			frameset.setOrgname(orgName);
			frameset.setOrgtype(orgType);
			frameset.setFramesetcols(columns);
			frameset.setFramesetrows(rows);
			frameset.setStylecode(styleCode);
			frameset.setStylename(styleName);
			frameset.setTemplate(template);
			frameset.setMemo(memo);
			// Show order is reset to 0 for every imported frameset and portlet.
			frameset.setShoworder((float)0);
			if(isUpdateFrameset){
				this.urmsAdaptor.updateFrameset(frameset);
			}else{
				this.urmsAdaptor.createFrameset(frameset);
			}
			
			List portletList = e.getChildren("portlet");
			if(portletList != null){
				for(Object childObj : portletList){
					Element	childElement = (Element)childObj;
					String portletId = StringHelper.doWithNull(childElement.getAttributeValue("id"));
					String portletCode = StringHelper.doWithNull(childElement.getAttributeValue("code"));
					String portletName = StringHelper.doWithNull(childElement.getAttributeValue("name"));
					String portletScrolling = StringHelper.doWithNull(childElement.getAttributeValue("scrolling"));
					String portletSyscode = StringHelper.doWithNull(childElement.getAttributeValue("syscode"));
					String portletURL = StringHelper.doWithNull(childElement.getAttributeValue("URL"));
					String portletLayout = StringHelper.doWithNull(childElement.getAttributeValue("layout"));
					String portletBound = StringHelper.doWithNull(childElement.getAttributeValue("bound"));
					String portletFrameId = StringHelper.doWithNull(childElement.getAttributeValue("frameid"));
					
					boolean isUpdatePortlet = true;
					// Portlets are matched by id only: existing ones are updated, others are
					// created. framesetid is always set to the parent element's id, so each
					// portlet attaches to the imported frameset.
					UmPortlet portlet = this.urmsAdaptor.findPortletById(portletId);
					if(portlet == null){
						portlet = new UmPortlet();
						isUpdatePortlet = false;
					}
					portlet.setPortletid(portletId);
					portlet.setPortletname(portletName);
					portlet.setPortletcode(portletCode);
					portlet.setScrolling(portletScrolling);
					portlet.setSyscode(portletSyscode);
					portlet.setUrl(portletURL);
					portlet.setLayout(portletLayout);
					portlet.setBound(portletBound);
					portlet.setFrameid(portletFrameId);
					portlet.setFramesetid(id);
					portlet.setShoworder((float)0);
					if(isUpdatePortlet){
						this.urmsAdaptor.updatePortlet(portlet);
					}else{
						this.urmsAdaptor.createPortlet(portlet);
					}
				}
			}
		}
		// str stays empty only when no code clashed, and then it becomes the success message;
		// otherwise the clash notes are shown instead.
		if(str != null && str.equals("")){
			str = "导入成功";
		}
		request.setAttribute("str",str);
		return mapping.findForward("import");
	}
	
	
	 /**
	  * 保存框架布局的页主体区域布局设置
	  */
	public ActionForward saveFrameLayout(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {		
		// Saves the body-layout mode and id for one frameset, replying "1" on success or "0" when
		// the request is refused.
		String framesetid = request.getParameter("framesetid");
		String strmod = request.getParameter("layoutmod");
		String layoutid = request.getParameter("layoutid"); 
		PrintWriter out = response.getWriter();
		LogonVO logonVO = WebHelper.getLogon(request.getSession());
		String flag = request.getParameter("flag");
		// The framesetid parameter must be non-empty even in user mode, where it is then replaced
		// by the session's frameset id.
		if ( framesetid==null || "".equals(framesetid) ){
			out.print("0");
			out.close();
			return null;
		}
		if ( "user".equals(flag) ) framesetid = logonVO.getFramesetid();		
		UmFrameset frameset = urmsAdaptor.findFramesetById(framesetid);
		if ( frameset == null ){
			out.print("0");
			out.close();
			return null;
		}
		// In user mode, a non-special user may only change a frameset whose orgrange equals their
		// user id; special users, and any other flag value, skip this check.
		if ( !logonVO.isSpuser()  && "user".equals(flag) && !logonVO.getUserid().equals(frameset.getOrgrange()) ){
			out.print("0");
			out.close();
			return null;
		}
		
		int layoutmod = StringHelper.convert2Int(strmod);
		// Mode 0 stores an empty layout id, the same rule saveFramesets keeps.
		if ( layoutmod == 0 ) layoutid = "";
		frameset.setLayoutmod(layoutmod);
		frameset.setLayoutid(layoutid);
		urmsAdaptor.updateFrameset(frameset);
		
		out.print("1");
		out.close();
		return null;
	}
		
}
