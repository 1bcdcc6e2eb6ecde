/*
 * Serves the web pages and calls that manage menus: listing, editing, saving and deleting them,
 * moving them to a different system or parent, and rebuilding each menu's comma-separated ancestor
 * path (parentids). It also moves menus and their function points in and out of Excel workbooks
 * through jxl, and it keeps each user's shortcut menus, including fixed ones, display order and
 * click counts. Each public action reads request parameters and the session logon record and calls
 * the shared urmsAdaptor. It then either fills request attributes and returns a named Struts
 * forward, or writes a text, JSON or spreadsheet body and returns null. getParams turns stored
 * bracketed parameter text into a comma list for export and the parameter endpoints, and
 * updateChildren walks the menu tree recursively to rewrite ancestor paths.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.NoticeMessages;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.vo.ExcelError;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.FileUploadForm;
import com.torbedex.bpaf.urms.web.form.MenuForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmMenuitem;
import com.torbedex.urms.core.model.UmParam;
import com.torbedex.urms.core.model.UmShortcutmenu;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.service.UrmsException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * 
 * MenuAction  <pre>  
 * 菜单控制器 
 * </pre>
 */
public class MenuAction  extends BaseStrutsAction{
	/**
	 * Service facade that every action calls; it stays null until setUrmsAdaptor injects it, so
	 * any action run before injection fails with a NullPointerException on its first adaptor call.
	 */
	UrmsAdaptor urmsAdaptor = null;

	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	/**
	 * Setter used for injection; a later call replaces the adaptor for every request that follows,
	 * because one action instance holds a single field.
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：查询当前用户在某系统下的菜单列表
	 * </pre>
	 */
	public ActionForward listMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// Starts as an empty list so the view always gets a list, even when the adaptor's page
		// list is null.
		List menusList = new ArrayList();
		
		String flgShow = StringHelper.convertStringNull(request.getParameter("flgShow"));
	    String syscode = request.getParameter("syscode");
	    HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		Object[] objmenu=null;
		// Menus of the requested system that are visible to the logged-in user; the logon record
		// from the session is dereferenced, so this needs a logged-in session.
		Pagelet menuPagelet = urmsAdaptor.queryUserMenus(syscode,logonVO.getUserid());
		objmenu = menuPagelet.getPageList();
		
		// Arrays.asList wraps the array in a fixed-size list view, and the view only reads it; a
		// null page list keeps the empty list from above.
		if(objmenu!=null)
			menusList = Arrays.asList(objmenu);
		if(menusList == null)menusList = new ArrayList();
		
	    request.setAttribute("menusList",menusList);
	    request.setAttribute("flgShow",flgShow);

		// Picks the view from flgShow: "field" gives field_list_child, "index" gives
		// index_list_child, and any other value, including empty, gives menu_list_child.
		if( flgShow.equals("field") )
			return mapping.findForward("field_list_child");
		else if( flgShow.equals("index") )
			return mapping.findForward("index_list_child");
		else
			return mapping.findForward("menu_list_child");
	}
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：菜单属性编辑<br>
	 * 1.菜单基本信息(菜单对象,参数,功能点)
	 * 2.父菜单名称(parentid)
	 * </pre>
	 */
	public ActionForward editMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		MenuForm menusForm = (MenuForm)form;
		String menuid = request.getParameter("menuid");
		String syscode = request.getParameter("syscode");
		String todo = request.getParameter("todo");
		if( todo == null || todo.equals("") ) return null;
		
		/**存放菜单的功能点*/
		List menuitemList = new ArrayList();
		
		/**获得“所属父目录”数据列表 */
		List menuList = null;
		
		// Every menu is offered as a candidate parent. The form object is stored as "umMenu"
		// before it is filled, and because the attribute holds the same reference, the values
		// copied into the form further down still reach the view.
		R:{
		Object[] objmenu =urmsAdaptor.listAllMenus().getPageList();
		if(objmenu!=null) menuList = Arrays.asList(objmenu);
		if(menuList == null) menuList = new ArrayList();
		
		    request.setAttribute("menuList",menuList);
		    request.setAttribute("umMenu", menusForm);
		}
		
		
		UmMenu umMenu = null;
		
		String parentname = "";
		UmSystem sys = null;
		String menuname = "新建菜单";
		
		
		/**编辑已有菜单*/
		if( menuid != null && ! menuid.equals("")){
		// Edit mode: when menuid is given, the stored menu is loaded, and its properties and its
		// separate parameter record fill the form.
		umMenu = urmsAdaptor.findMenuById(menuid);
			{
			UmParam param = urmsAdaptor.findParamById(menuid);
			BeanUtil.copyProperties(menusForm, umMenu);
			// Input and output parameters live in a UmParam record keyed by the menu id; when no
			// record exists the form keeps the values it already had.
			if(param != null){
				menusForm.setParamin(param.getParamin());
				menusForm.setParamout(param.getParamout());
			}
		}	
			
			
		Obj:{
			// Function points of this menu, shown in the form's list; a null page list leaves the
			// empty list made earlier.
			Object[] obj = urmsAdaptor.queryMenuitems(menuid).getPageList();
		if(obj != null)
		  	 menuitemList = Arrays.asList(obj);
		}
			
			
		Ir:{
		// The requested syscode is replaced by the stored menu's own system, so the system lookup
		// and the app-type query below use the menu's real system.
		syscode = umMenu.getSyscode();
		sys = URMSConfig.getUmSystem(syscode);
		// Parent label: the parent menu's name when parentid is set and that menu exists; for a
		// top-level menu it is the system's name; a parentid that names no menu leaves it empty.
		if(umMenu.getParentid() != null && ! umMenu.getParentid().equals("")){
			UmMenu menu = urmsAdaptor.findMenuById(umMenu.getParentid());
			if(menu != null)
			 parentname = menu.getMenuname();
		}else{
			if( sys != null ){parentname = sys.getSysname();}
		}
		  	menuname = umMenu.getMenuname();
		}}
		
		
		else{
		/**新建菜单*/
		{	
		// New-menu mode: parentid comes from the request, the system from the requested syscode,
		// and the form's status is preset to "SY".
		String parentid = request.getParameter("parentid");
		sys = URMSConfig.getUmSystem(syscode);
		umMenu=new UmMenu();
		menusForm.setStatus("SY");
		
		menusForm.setParentid(parentid);
		// Same parent-label rule as in edit mode, but driven by the requested parentid instead of
		// a stored menu.
		if(parentid != null && ! parentid.equals("")){
			UmMenu menu = urmsAdaptor.findMenuById(parentid);
			if(menu != null)
			 parentname = menu.getMenuname();
		}else{
			if( sys != null ){parentname = sys.getSysname();}
		}}}
		
		
//获取此菜单所属系统的应用类型
	List apptype = null;
	// A system whose cosys flag is "Y" is offered every app type; any other system gets only the
	// app types of syscode. When no system is found, the list stays empty.
	if( sys != null){
	  Object[] obj=(Object[])null;
	  if(sys.getCosys()!=null && sys.getCosys().equals("Y"))
		  obj = urmsAdaptor.listAllApptypes().getPageList();
	  else
	      obj = urmsAdaptor.queryApptypes(syscode).getPageList();
	  if(obj != null)
	     apptype = Arrays.asList(obj);
	}
	
	if(apptype == null)apptype = new ArrayList();
	request.setAttribute("apptype",apptype);
	
	request.setAttribute("parentname",parentname);
	
	// The full system list from URMSConfig feeds the system selector, and null becomes an empty
	// list.
	List sysList = URMSConfig.getSystem();
	if(sysList == null) sysList = new ArrayList();
	request.setAttribute("sysList",sysList);
	
	if(menuitemList == null) menuitemList = new ArrayList();
	request.setAttribute("menuitemList",menuitemList);
	request.setAttribute("menuname",menuname);
	
	return mapping.findForward("menu_form_child");
	}
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能:菜单属性保存
	 * </pre>
	 */
	public ActionForward saveMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		MenuForm menusForm = (MenuForm) form;
		
		UmMenu umMenu = null;
		String menuid = menusForm.getMenuid();
		String parentid = menusForm.getParentid();
		UmMenu umParentMenu = null;
		
		/**如果为更新模式*/
		if(isUpdate(request)){
		umMenu = urmsAdaptor.findMenuById(menuid);
		}else{
		umMenu = new UmMenu();}
		
		
		// The menu's own path before the change is its stored ancestors plus its id, e.g.
		// parentids "A,B" and menuid "C" give "A,B,C", and no ancestors give just "C". It is read
		// before the form is copied in, so the stored value is used.
		String oldparentids = "";
		if (umMenu != null) {
			if (umMenu.getParentids() != null && ! umMenu.getParentids().trim().equals("")) {
				oldparentids = umMenu.getParentids().trim() + "," + menuid;
			} else {
				oldparentids = menuid;
			}
		   BeanUtil.copyProperties(umMenu, menusForm);
		}
		
		// A blank or missing parentid leaves umParentMenu null, which makes this a top-level menu
		// below.
		if(parentid != null && ! parentid.trim().equals("")){
			umParentMenu = urmsAdaptor.findMenuById(parentid);
		}
		
		// New ancestor path = parent's ancestors plus the parent's id, e.g. a parent with
		// parentids "A" and id "B" gives "A,B"; with no parent found the path is cleared to "".
		if (umMenu != null && umParentMenu != null) {
			String parentParentids = umParentMenu.getParentids();
			parentParentids = parentParentids == null ? "":parentParentids.trim();
			String parentids = "";
			if (parentParentids.equals(""))
				parentids = umParentMenu.getMenuid();
			else
				parentids = parentParentids + "," + umParentMenu.getMenuid();
			umMenu.setParentids(parentids);
		}else if (umMenu != null) {
			/**无父菜单时parentids为空*/
			umMenu.setParentids("");
		}
		
		/**如果为更新模式*/
		if (isUpdate(request)) {
			if(umMenu != null){
				
			String newparentids = "";
			// The menu row is saved first; its parameter record and the paths of its descendants
			// are handled after it.
			urmsAdaptor.updateMenu(umMenu);
			
			UmParam para = urmsAdaptor.findParamById(menuid);
			// Keeps one parameter record per menu: it is created when missing and updated
			// otherwise.
			boolean addpara = false;
			if(para == null){
				para = new UmParam();
				addpara = true;
			}
			
			para.setMenuid(menuid);
			para.setParamin(menusForm.getParamin());
			para.setParamout(menusForm.getParamout());
			
			if(addpara){
				urmsAdaptor.createParam(para);
			}else{
				urmsAdaptor.updateParam(para);
			}
			
			/**计算新的目录编号*/
			if (umParentMenu != null) {
				if (umParentMenu.getParentids() != null && ! umParentMenu.getParentids().equals("")) {
					newparentids = umParentMenu.getParentids() + "," + parentid + "," + menuid;
				} else {
					newparentids = parentid + "," + menuid;
				}
			} else {
				newparentids = menuid;
			}
			
			/**更新子节点的目录编号（原目录编号，新目录编号）*/
			urmsAdaptor.updateMenuChildrens(oldparentids, newparentids, umMenu.getSyscode());}
			request.setAttribute("savaUmMenu", "savaSucceed");
		}else {
			/**创建菜单*/
			urmsAdaptor.createMenu(umMenu);
			
			UmParam para = new UmParam();
			para.setMenuid(umMenu.getMenuid());
			para.setParamin(menusForm.getParamin());
			para.setParamout(menusForm.getParamout());
			
			urmsAdaptor.createParam(para);
			request.setAttribute("savaUmMenu", "savaSucceed");
			menusForm.setMenuid(umMenu.getMenuid());
			menusForm.setTodo("update");
			
		}
		
	
		// Rebuilds the same view attributes as editMenus, so the form page can be redrawn with the
		// saved values.
		if(umMenu!=null){
	 List menuitemList = null;
	 Object[] obj = urmsAdaptor.queryMenuitems(umMenu.getMenuid()).getPageList();
	    if (obj != null) {
	    	menuitemList = Arrays.asList(obj);
	    }
		
	    UmSystem sys = URMSConfig.getUmSystem(umMenu.getSyscode());
	    String parentname = "";
		// The parent label here uses parentid from the submitted form, not a value read back from
		// storage.
		if(parentid != null && ! parentid.equals("")){
			UmMenu umMenuTemp = urmsAdaptor.findMenuById(parentid);
			if(umMenuTemp != null)
			 parentname = umMenuTemp.getMenuname();
		}else{
			if( sys != null ){parentname = sys.getSysname();}
		}
	    
		    request.setAttribute("parentname",parentname);
	    
		    List apptype = null;
		if( sys != null){
		  Object[] objapptype =(Object[]) null;
		  if(sys.getCosys()!=null && sys.getCosys().equals("Y"))
			  objapptype = urmsAdaptor.listAllApptypes().getPageList();
		  else
		objapptype = urmsAdaptor.queryApptypes(umMenu.getSyscode()).getPageList();
		  if(objapptype != null)
		     apptype = Arrays.asList(objapptype);
		}
		if(apptype == null)apptype = new ArrayList();
			  	  request.setAttribute("apptype",apptype);
			  	  request.setAttribute("parentname",parentname);
			  	  
			  	  
		
			  Object[] objsystem =(Object[]) null;
			   objsystem= urmsAdaptor.queryMenuitems(umMenu.getMenuid()).getPageList();
		if(objsystem != null)
			  	 menuitemList = Arrays.asList(objsystem);
		if(menuitemList == null) menuitemList = new ArrayList();
			  	request.setAttribute("menuitemList",menuitemList);
		   	
		   	 }

			  	    	
		List sysList = URMSConfig.getSystem();
			  	   if(sysList == null) sysList = new ArrayList();
			  	   request.setAttribute("sysList",sysList);
				   	
				   	// The menu name is empty when update mode found no stored menu.
				   	String menuname = umMenu == null ? "" : umMenu.getMenuname();
				   	request.setAttribute("menuname",menuname);
					request.setAttribute("umMenu", menusForm);
				   	
		return mapping.findForward("menu_form_child");
	}
	
	
	
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能---菜单代码是否重复(各个系统之间!)
	 * </pre>
	 */
	public ActionForward getMenucodeFlag(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		PrintWriter out = response.getWriter();
		String str = "";
		
		// The lookup is by menucode alone, with no system code, so the check spans every system;
		// the reply is the plain text "exist" or "notexist" and no view is forwarded.
		UmMenu umMenu = urmsAdaptor.findMenusByMenucode(request.getParameter("menucode"));
		if (umMenu == null){
			str = "notexist";
		} else {
			str = "exist";
		}
		out.print(str);
		out.close();
		return null;
	}
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：删除菜单
	 * </pre>
	 */
	public ActionForward deleteMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		MenuForm menusForm = (MenuForm) form;
		/** 删除菜单，两种方式：1、传递menuid菜单编号且为ajax请求  2、从表单中得到 */
		String menuid = request.getParameter("menuid");
		// There are two modes. A non-empty menuid parameter deletes one menu and answers "true".
		// Otherwise every id in the form's idArray is deleted and no body is written.
		if(menuid != null && ! menuid.equals("")) {
			// The menu is deleted first, then its function points are fetched by the same id and
			// deleted one at a time, skipping null entries.
			urmsAdaptor.deleteMenu(menuid);
			List menuitemList = new ArrayList();
			
			Object[] obj = urmsAdaptor.queryMenuitems(menuid).getPageList();
			if(obj != null){
				menuitemList = Arrays.asList(obj);
			}
			Iterator iter = menuitemList.iterator();
			while(iter.hasNext()){
				UmMenuitem umMenuitem = (UmMenuitem)iter.next();
				if(umMenuitem != null){
					urmsAdaptor.deleteMenuitem(umMenuitem);
				}
			}
			PrintWriter out = response.getWriter();
			out.write("true");
			out.close();
			return null;
		}else{
			String[] ids = menusForm.getIdArray();
			if(ids != null){
				for(int i = 0; i < ids.length; i++){
					// Same delete sequence as the single-id mode, applied to each id in array
					// order.
					urmsAdaptor.deleteMenu(ids[i]);	
					List menuitemList = new ArrayList();
					
					Object[] obj = urmsAdaptor.queryMenuitems(ids[i]).getPageList();
					if(obj != null){
						menuitemList = Arrays.asList(obj);
					}
					Iterator iter = menuitemList.iterator();
					while(iter.hasNext()){
						UmMenuitem umMenuitem = (UmMenuitem)iter.next();
						if(umMenuitem != null){
							urmsAdaptor.deleteMenuitem(umMenuitem);
						}
					}	
				}
				// Both branches return null, so no view is shown; an empty idArray or a null one
				// deletes nothing.
				return null;
			} 
		}
		return null;
	}
	

	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：菜单树(系统为主导)
	 * </pre>
	 */
	public ActionForward systemMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {

	    HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		
		List systemList = null;
		// Systems the user may view; type "menuitem" selects the function-point parameter tree,
		// and any other value selects the system menu tree.
		Object[] obj = urmsAdaptor.queryViewRoleSystems(logonVO.getUserid()).getPageList();
		if(obj != null){
			systemList = Arrays.asList(obj);
		}
		if(systemList == null) systemList = new ArrayList();
		request.setAttribute("systemList",systemList);
		
		String type = request.getParameter("type");
		if(type != null && type.equals("menuitem")) {
			return mapping.findForward("menu_tree_param");
		}else{
			return mapping.findForward("menu_system_tree");
		}
	}
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：导入菜单
	 * 结果：菜单及功能点的Excel导入结果页面
	 * </pre>
	 */
	public ActionForward importMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		FileUploadForm fileUploadForm = (FileUploadForm)form;	
		FormFile file = fileUploadForm.getFile();
		// Reads the uploaded workbook from the multipart form; the parameter syscode is used only
		// when a menu row leaves its system column blank.
		InputStream ins = file.getInputStream();
		List errorList = new ArrayList();
		
		/**所属系统为空时使用的默认系统*/
		String syscode = request.getParameter("syscode");
		
		// Parses the whole stream; input that is not a readable .xls workbook throws here before
		// any row is processed.
		Workbook workbook = Workbook.getWorkbook(ins);
		// Maps a sheet name to its error messages; a sheet is added only when it has at least one
		// error.
		HashMap<String,NoticeMessages> hm = new HashMap<String,NoticeMessages>();
		NoticeMessages nm1 = new NoticeMessages();
		
		int impMenuSuccessCount = 0;	//菜单导入成功总数
		int impItemSuccessCount = 0;    //菜单功能点导入成功总数
		int impMenuFailureCount = 0;	//总共菜单导入失败总数
		int impItemFailureCount = 0;	//总共菜单功能点导入失败总数
		// Sheet 0 holds menus and must have exactly 18 columns, the layout that exportMenus
		// writes. Row 0 is the header, so data starts at row 1, and errors report 1-based rows as
		// i + 1.
		if(workbook != null){
			Sheet menuSheet = workbook.getSheet(0);//菜单
			int columns = menuSheet.getColumns();//菜单表应为18列
			if(columns == 18){
				for (int i = 1; i < menuSheet.getRows(); i++) {
					try{
					Cell[] cells = menuSheet.getRow(i);
					
					String menuid = cells[0].getContents();
					String sys = cells[1].getContents();
					String menucode = cells[2].getContents();
					// Checks run in order, and the first one that fails records a single error,
					// counts one failure and skips the row: id required and at most 32 chars,
					// system code at most 20, code required and at most 20, name required and at
					// most 50.
					if(menuid != null && ! menuid.equals("")){
						if( menuid.length() > 32 ){
							// ExcelError takes the 1-based row, the 1-based column, a message key
							// and, in some calls, a value such as the length limit.
							nm1.add("menu.bigmenuid", new ExcelError((i + 1),1,"menu.error.bigmenuid"));
							impMenuFailureCount++;
						}
						else if (sys != null && sys.length() > 20) {
							nm1.add("menu.bigrefurl", new ExcelError((i + 1), 2,"system.error.bigsyscode", 20));
							impMenuFailureCount ++ ;
						}
						else if (menucode != null && !menucode.equals("")) {
							if (menucode.length() > 20) {
								nm1.add("menu.bigmenucode", new ExcelError((i + 1), 3,"menu.error.bigmenucode"));
								impMenuFailureCount++;
							} else {
								String menuname = cells[3].getContents();
								if (menuname != null && !menuname.equals("")) {
									if (menuname.length() > 50) {
										nm1.add("menu.bigmenuname", new ExcelError( (i + 1), 4,"menu.error.bigmenuname"));
										impMenuFailureCount++;
									} else {
										// An over-long show type (over 4 chars) or leaf flag (over
										// 2 chars) is blanked, not rejected, so the row still
										// imports.
										String showtype = cells[4].getContents();
										if (showtype != null && showtype.length() > 4)
											showtype = "";
		
										String leaf = cells[14].getContents();
										if (leaf.length() > 2)
											leaf = "";
		
										// The display order comes from the last column, index 17,
										// through convert2Float.
										float showorder = StringHelper.convert2Float(cells[17].getContents());
		
										UmMenu menu = null;
										// A stored menu is matched by id first and then by code. A
										// row with a new id but an existing code therefore updates
										// that menu, and its id is then set to the row's id.
										menu = urmsAdaptor.findMenuById(menuid);
										if (menu == null) {
											menu = urmsAdaptor.findMenusByMenucode(menucode);
										}
										String parentid = cells[7].getContents();
										String parentids = cells[13].getContents();
										// A blank system column falls back to the syscode request
										// parameter.
										String systemcode = cells[1].getContents();
										if (systemcode == null || "".equals(systemcode))
											systemcode = syscode;
		
										// Both branches set the same fields from the same columns.
										// The ancestor path is taken as written in column 13 and
										// not recomputed; updateMenuParentids can rebuild paths
										// afterwards.
										if (menu == null) {
											menu = new UmMenu();
											menu.setMenuid(menuid);
											menu.setSyscode(systemcode);
											menu.setMenucode(cells[2].getContents());
											menu.setMenuname(menuname);
											menu.setShowtype(showtype);
											menu.setRefurl(cells[5].getContents());
											menu.setTarget(cells[6].getContents());
											menu.setParentid(parentid);
											menu.setSmallicon(cells[8].getContents());
											menu.setBigicon(cells[9].getContents());
											menu.setRefsys(cells[10].getContents());
											menu.setApptype(cells[11].getContents());
											menu.setProcessid(cells[12].getContents());
											menu.setParentids(parentids);
											menu.setLeaf(leaf);
											menu.setShoworder(showorder);
		
											urmsAdaptor.createMenu(menu);
		
											// The parameter record, from columns 15 and 16, is
											// created or updated so each imported menu ends with
											// exactly one.
											UmParam param = urmsAdaptor.findParamById(menu.getMenuid());
											if (param == null) {
												param = new UmParam();
												param.setMenuid(menu.getMenuid());
												param.setParamin(cells[15].getContents());
												param.setParamout(cells[16].getContents());
												urmsAdaptor.createParam(param);
											} else {
												param.setParamin(cells[15].getContents());
												param.setParamout(cells[16].getContents());
												urmsAdaptor.updateParam(param);
											}
		
										}else {
											
											menu.setSyscode(systemcode);
											menu.setMenuid(menuid);
											menu.setMenucode(cells[2].getContents());
											menu.setMenuname(menuname);
											menu.setShowtype(showtype);
											menu.setRefurl(cells[5].getContents());
											menu.setTarget(cells[6].getContents());
											menu.setParentid(parentid);
											menu.setSmallicon(cells[8].getContents());
											menu.setBigicon(cells[9].getContents());
											menu.setRefsys(cells[10].getContents());
											menu.setApptype(cells[11].getContents());
											menu.setProcessid(cells[12].getContents());
											menu.setParentids(parentids);
											menu.setLeaf(leaf);
											menu.setShoworder(showorder);
		
											urmsAdaptor.updateMenu(menu);
		
											UmParam param = urmsAdaptor.findParamById(menu.getMenuid());
											if (param == null) {
												param = new UmParam();
												param.setMenuid(menu.getMenuid());
												param.setParamin(cells[15].getContents());
												param.setParamout(cells[16].getContents());
												urmsAdaptor.createParam(param);
											} else {
												param.setParamin(cells[15].getContents());
												param.setParamout(cells[16].getContents());
												urmsAdaptor.updateParam(param);
											}
										}
											
										// A row counts as imported only after both the menu and
										// its parameter record are saved.
										impMenuSuccessCount++;
									}
								}else{
									nm1.add("menu.nullmenuname", new ExcelError((i + 1), 4,"menu.error.nullmenuname"));
									impMenuFailureCount++;
								}	
							}						
						}else{
							nm1.add("menu.nullmenucode", new ExcelError((i + 1), 3,"menu.error.nullmenucode"));
							impMenuFailureCount++;
						}				
					}else{
						nm1.add("menu.nullmenuid", new ExcelError((i + 1),1,"menu.error.nullmenuid"));
						impMenuFailureCount++;
					}				
					}catch(Exception e){
						nm1.add("all.illegaldata", new ExcelError((i +1),0,"all.error.illegaldata"));
						impMenuFailureCount++;
					}
				}
			}else{
				// A wrong column count yields one error on row 1 carrying the actual count; no
				// menu rows are read and the failure counters stay unchanged.
				nm1.add("menu.columns", new ExcelError(1,0,"menu.error.columns",columns));
			}
			if(nm1.size() > 0){
				hm.put(menuSheet.getName(), nm1);
			}
			
			// The optional second sheet holds function points and needs at least 10 columns;
			// column 10, the memo, is read only when a row has it.
			if(workbook.getNumberOfSheets() > 1){
			  Sheet menuitemSheet = workbook.getSheet(1);//菜单功能点
			  NoticeMessages nm2 = new NoticeMessages();
			  
			  columns = menuitemSheet.getColumns();//功能点表至少10列
			  if(columns >= 10){ 
			  for (int i = 1; i < menuitemSheet.getRows(); i++) {
				try{
					Cell[] cells = menuitemSheet.getRow(i);
					
					String menuid = cells[4].getContents();//所属菜单
					String pagetype = cells[1].getContents();//页面类型	
					String objectid = cells[2].getContents();//功能点编号
					String itemname = cells[3].getContents();//功能点名称
					
					// A point needs its code (column 2) and its name (column 3), and the menu
					// named in column 4 must exist; otherwise the row is recorded as an error with
					// its column.
					if(objectid != null && !objectid.equals("")){
						if(itemname != null && !itemname.equals("")){
							
					UmMenu menu = urmsAdaptor.findMenuById(menuid);
						if(menu != null){
							
							// An existing point is matched by menu id, page type and object id
							// together; a new one gets a random GUID as its id.
							UmMenuitem menuitem = urmsAdaptor.findMenuitem(menuid, pagetype, objectid);
							if (menuitem == null) {
								menuitem = new UmMenuitem();
								menuitem.setMenuitemid(GuidHelper.genRandomGUID());
								menuitem.setPagetype(cells[1].getContents());
								menuitem.setObjectid(objectid);
								menuitem.setCaption(itemname.toString());
								menuitem.setMenuid(cells[4].getContents());
								menuitem.setJsfunction(cells[5].getContents());
								menuitem.setIconfile(cells[6].getContents());
								menuitem.setTarget(cells[7].getContents());
								menuitem.setParamap(cells[8].getContents());
								
								menuitem.setShoworder(StringHelper.convert2Float(cells[9].getContents()));
								
								if(cells.length > 10){//备注列为可选
									menuitem.setMemo(cells[10].getContents());
								}
									
									urmsAdaptor.createMenuitem(menuitem);
							}else{
								menuitem.setPagetype(cells[1].getContents());
								menuitem.setObjectid(cells[2].getContents());
								menuitem.setCaption(cells[3].getContents());
								menuitem.setMenuid(cells[4].getContents());
								menuitem.setJsfunction(cells[5].getContents());
								menuitem.setIconfile(cells[6].getContents());
								menuitem.setTarget(cells[7].getContents());
								menuitem.setParamap(cells[8].getContents());
								
								menuitem.setShoworder(StringHelper.convert2Float(cells[9].getContents()));
								
								if(cells.length > 10){
									menuitem.setMemo(cells[10].getContents());
								}
									
									urmsAdaptor.updateMenuitem(menuitem);
							}
								impItemSuccessCount++;
						}else{
							// The missing menu id is passed into the error so the result page can
							// show which menu was not found.
							nm2.add("menuitem.notexistmenu", new ExcelError((i + 1), 5,"menuitem.error.notexistmenu",menuid));
							impItemFailureCount++;
							System.out.println("不存在该菜单(" + menuid + ")");
						}			
					   }else{
						   nm2.add("menuitem.nullname", new ExcelError((i + 1), 4,"menuitem.error.nullname"));
				   		   impItemFailureCount++;
					   }
					}else{
						nm2.add("menuitem.nullitem", new ExcelError((i + 1), 3,"menuitem.error.nullitem"));
						impItemFailureCount++;
					}
					}catch(Exception e){
						nm2.add("all.illegaldata", new ExcelError((i+1),0,"all.error.illegaldata"));
						impItemFailureCount++;
					}
				}
			  }else{
				  nm2.add("menuitem.columns", new ExcelError(1,0,"menuitem.error.columns",columns));
			  }
			  if(nm2.size() > 0){
				   hm.put(menuitemSheet.getName(), nm2);
			  }	
			}
		}
		
		// The stream and workbook are closed after both sheets are done; a failure while closing
		// is printed and ignored.
		try{
			ins.close();
			if(workbook != null)workbook.close();
		}catch(Exception e){e.printStackTrace();}
		
		request.setAttribute("errorMap", hm);
		request.setAttribute("errorList", errorList);
		// The four counters become result messages; menu and function-point counts are kept
		// separately.
		request.setAttribute("impMenuSuccessResult", impMenuSuccessCount + " 条菜单导入成功");
		request.setAttribute("impMenuitemSuccessResult", impItemSuccessCount + " 条功能点导入成功");
		request.setAttribute("impMenuErrorResult", impMenuFailureCount + " 条菜单导入失败");	
		request.setAttribute("impMenuitemErrorResult", impItemFailureCount + " 条功能点导入失败");	
		return mapping.findForward("imp_menu_result");
	}
	
	

	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：菜单（Excel）导出
	 * </pre>
	 */
	public ActionForward exportMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		MenuForm menusForm = (MenuForm) form;
		
		String menuid = request.getParameter("menuid");
		// A non-empty menuid parameter may hold several comma-separated ids and sets the flag to
		// "N"; otherwise ids come from the form's idArray with flag "Y". The flag is passed to
		// queryMenus.
		menuid = menuid == null ? "" : menuid.trim();
		String[] ids = null;
		String falg = "Y";
		
		if( !menuid.equals("") ){
			ids = menuid.split(",");
			falg = "N";
		}else{
			ids = menusForm.getIdArray();
			falg = "Y";
		}
		
		
		// With no ids nothing is written at all and the action returns null.
		if( ids != null){
			String contentType = "application/vnd.ms-excel;charset=GBK";
			response.setContentType(contentType); 
			 
			// The attachment file name is URL-encoded as UTF-8, while the content type declares
			// GBK.
			response.setHeader("Content-disposition", "attachment; filename=" + URLEncoder.encode("菜单" + ".xls","UTF-8")); 
			OutputStream fos = response.getOutputStream();
			WritableWorkbook wwb = null;
			try{	
				// If the workbook can't be created the error is printed, wwb stays null, and no
				// sheets are written.
				wwb = Workbook.createWorkbook(fos);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);	
			
		// Row counters for the two sheets start at 1 because row 0 holds the headers. They carry
		// over across all ids, so rows from each query follow on without gaps.
		int indexmenu = 1,indexmenuitem = 1;
			
		if(wwb != null){
		WritableFont font = new WritableFont(WritableFont.createFont("GBK"), 10, WritableFont.BOLD);
		WritableCellFormat format = new WritableCellFormat(font);
		format.setAlignment(Alignment.CENTRE);
			
		WritableSheet wsMenu = wwb.createSheet("菜单", 0);
		WritableSheet wsMenuitem = wwb.createSheet("功能点", 1);
			
		// 18 header titles, in the column order that importMenus reads back.
		String wsMenuCellHeader[] = {"菜单ID","所属系统","菜单编码","菜单名称","显示类型","参考链接","打开目标",
			"父菜单编号","小图标","大图标","关联系统","业务类型","流程ID","全部父菜单编号","是否为子节点","输入参数","输出参数","显示顺序"};
		for (int i=0; i<wsMenuCellHeader.length; i++) {
			Label labelmenus= new Label(i, 0,wsMenuCellHeader[i], format);
			try {
				wsMenu.addCell(labelmenus);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}			

		// 11 titles for function points, matching the second sheet that importMenus reads: column
		// 4 is the menu id and column 10 is the memo.
		String wsMenuitemCellHeader[] = {"序号","页面类型","功能点编码","功能点名称","菜单编号","方法/URL","图标","打开目标","参数","显示顺序","备注"};
		for (int i=0; i<wsMenuitemCellHeader.length; i++) {
			Label labelwsMenuitems= new Label(i, 0,wsMenuitemCellHeader[i], format);
			try {
				wsMenuitem.addCell(labelwsMenuitems);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		int i=0;
		for (i=0; i<ids.length; i++) {
			List menuList = null;
			// Each id can return several menus, and all of them are written in the order the
			// adaptor returns them.
			Object[] obj = urmsAdaptor.queryMenus(ids[i], logonVO.getUserid(), falg).getPageList();
			
			if(obj != null){
				menuList = Arrays.asList(obj);	
			}
		
		if(menuList != null && obj.length > 0){
		for (int j=0; j< menuList.size(); j++) {
			UmMenu menu = (UmMenu)menuList.get(j);
			if(menu != null){
				
			    String menus[] = new String[wsMenuCellHeader.length];
			    menus[0] = menu.getMenuid();//菜单ID
				menus[1] = menu.getSyscode();//所属系统
				menus[2] = menu.getMenucode();//菜单编码
				menus[3] = menu.getMenuname();//菜单名称
				menus[4] = menu.getShowtype();//显示类型
				menus[5] = menu.getRefurl();//参考链接
				menus[6] = menu.getTarget();//打开目标
				menus[7] = menu.getParentid();//父菜单编号
				menus[8] = menu.getSmallicon();//小图标
				menus[9] = menu.getBigicon();//大图标
				menus[10] = menu.getRefsys();//关联系统
				menus[11] = menu.getApptype();//业务类型
				menus[12] = menu.getProcessid();//流程ID
				menus[13] = menu.getParentids();//全部父菜单编号
				menus[14] = menu.getLeaf();//是否为子节点
				// Parameters are exported as a comma list through getParams, e.g. a stored "[id]
				// [orgname]" is written as "id,orgname".
				menus[15] = getParams(menu.getMenuid(), "IN");//输入参数,[id] [orgname]格式   id,orgname格式
				menus[16] = getParams(menu.getMenuid(), "OUT");//输出参数
				menus[17] = menu.getShoworder().toString();//显示顺序
				
				for (int k=0; k<menus.length; k++) {
					Label labelmenus= new Label(k, indexmenu,menus[k]);
					try {
						wsMenu.addCell(labelmenus);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}		
				
				List list = null;
				Object[] obj1 = urmsAdaptor.queryMenuitems(menu.getMenuid().toString()).getPageList();
			
			  if(obj1 != null)
				list = Arrays.asList(obj1);
				
			  if(list != null && list.size() > 0){
				int n = 0;
			for (n=0; n< list.size(); n++) {
				UmMenuitem menuitem = (UmMenuitem)list.get(n);
				if(menuitem != null){
					String menuitems[] = new String[12];
					// The serial number is the running row counter across every exported menu, not
					// a position within one menu.
					menuitems[0] = String.valueOf(indexmenuitem);//序号
					menuitems[1] = menuitem.getPagetype();//页面类型
					menuitems[2] = menuitem.getObjectid();//功能点编码
					menuitems[3] = menuitem.getCaption();//功能点名称
					menuitems[4] = menuitem.getMenuid();//菜单编号
					menuitems[5] = menuitem.getJsfunction();//方法/URL
					menuitems[6] = menuitem.getIconfile();//图标
					menuitems[7] = menuitem.getTarget();//打开目标
					menuitems[8] = menuitem.getParamap();//参数
					
					if(menuitem.getShoworder() != null)
						menuitems[9] = menuitem.getShoworder().toString();//显示顺序
					else
						menuitems[9] = "0";
					
					if(menuitem.getMemo() != null)
						menuitems[10] = menuitem.getMemo().toString();//备注
					else
						menuitems[10] = "";
					
					for (int k=0; k<menuitems.length; k++) {
						Label labelmenuitems= new Label(k, indexmenuitem,menuitems[k]);
						try {
							wsMenuitem.addCell(labelmenuitems);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}	
						indexmenuitem++;
				 	}
					}
				  }
				  // The menu row counter only advances for non-null menus, so null entries leave
				  // no blank rows.
				  indexmenu++;
				 }
				}
			  }
			}
			// The workbook is written and the stream flushed; the workbook is closed even when
			// writing throws. The response body is the file, hence the null forward.
			try{
				wwb.write();
				fos.flush();
			}finally{
				wwb.close();
			}
		  }
		}
		return null;
	}
	
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：功能点导入
	 * </pre>
	 */
	public ActionForward importMenuitems(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		FileUploadForm fileUploadForm = (FileUploadForm)form;		
		FormFile file = fileUploadForm.getFile();
		InputStream ins = file.getInputStream();
		Workbook workbook = Workbook.getWorkbook(ins);
		try{
		if(workbook != null){
			Sheet menuitemSheet = workbook.getSheet(0);//菜单功能点
			int itemrows=menuitemSheet.getRows();
			for (int i = 1; i < itemrows; i++) {	
				Cell[] cells = menuitemSheet.getRow(i);
				// Every row is attached to the menuid request parameter, not to a column, and
				// column 0 is not read. When that menu doesn't exist, every row is skipped
				// silently.
				String menuid = request.getParameter("menuid");//所属菜单
				String pagetype = cells[1].getContents();//页面类型	
				String objectid = cells[2].getContents();//功能点编号
				UmMenu menu = urmsAdaptor.findMenuById(menuid);
				
				if(menu != null){
					// Matching uses menu id, page type and object id, as in importMenus, but the
					// columns follow exportMenuitems' 10-column layout: order in column 8, memo in
					// column 9.
					UmMenuitem menuitem = urmsAdaptor.findMenuitem(menuid, pagetype, objectid);
					if (menuitem == null) {
						menuitem = new UmMenuitem();
						menuitem.setMenuitemid(GuidHelper.genRandomGUID());
					
						menuitem.setPagetype(cells[1].getContents());
						menuitem.setObjectid(cells[2].getContents());
						menuitem.setCaption(cells[3].getContents());
						menuitem.setMenuid(menuid);
						menuitem.setJsfunction(cells[4].getContents());
						menuitem.setIconfile(cells[5].getContents());
						menuitem.setTarget(cells[6].getContents());
						menuitem.setParamap(cells[7].getContents());
						// Float.valueOf throws on a non-numeric or blank order. That stops the
						// import at that row, while rows saved before it stay saved; the finally
						// block still closes the stream.
						menuitem.setShoworder(Float.valueOf(cells[8].getContents()));
						if(cells.length > 9) menuitem.setMemo(cells[9].getContents());
						
						urmsAdaptor.createMenuitem(menuitem);
					}else{
						menuitem.setPagetype(cells[1].getContents());
						menuitem.setObjectid(cells[2].getContents());
						menuitem.setCaption(cells[3].getContents());
						menuitem.setMenuid(menuid);
						menuitem.setJsfunction(cells[4].getContents());
						menuitem.setIconfile(cells[5].getContents());
						menuitem.setTarget(cells[6].getContents());
						menuitem.setParamap(cells[7].getContents());
						menuitem.setShoworder(Float.valueOf(cells[8].getContents()));
						if(cells.length > 9) menuitem.setMemo(cells[9].getContents());
										
						urmsAdaptor.updateMenuitem(menuitem);
					}	
				}
			}
		}
		
		// "flag" is set only when every row was processed without an exception.
		request.setAttribute("flag", "成功");	
		}finally{
		try{
			ins.close();
			workbook.close();
		}catch(Exception e){e.printStackTrace();}
		}
		
		return mapping.findForward("imp_menuitem");
	}
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：功能点（Excel）导出
	 * </pre>
	 */
	public ActionForward exportMenuitems(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		MenuForm menusForm = (MenuForm) form;
		// Headers are set before the ids are checked, so even with no ids the reply is an empty
		// Excel-typed attachment.
		String contentType = "application/vnd.ms-excel;charset=GBK";
		response.setContentType(contentType); 
		response.setHeader("Content-disposition", "attachment; filename=" + URLEncoder.encode("菜单功能点.xls","UTF-8")); 
		
		OutputStream fos = response.getOutputStream();
		
		// The ids are function-point ids taken from the form, not menu ids.
		String[] ids = menusForm.getMenuitemid(); 
		if(ids != null){
			WritableWorkbook wwb = null;
			WritableFont font = new WritableFont(WritableFont.createFont("GBK"), 10, WritableFont.BOLD);
			WritableCellFormat format = new WritableCellFormat(font);
			format.setAlignment(Alignment.CENTRE);
			
			try{	
				wwb = Workbook.createWorkbook(fos);
			}catch(Exception e){
				e.printStackTrace();
			}
			if(wwb != null){
				WritableSheet wsMenuitem = wwb.createSheet("功能点", 0);
				
				String wsMenuitemCellHeader[] = {"序号","页面类型","功能点编码","功能点名称",
				"方法/URL","图标","打开目标","参数","显示顺序","备注"};
				for (int i=0; i<wsMenuitemCellHeader.length; i++) {
					Label labelwsMenuitems= new Label(i, 0,wsMenuitemCellHeader[i], format);
					try {
						wsMenuitem.addCell(labelwsMenuitems);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}					
				
				// Row i + 1 is used for the i-th id, so an id that finds no point leaves that row
				// blank.
				for (int i=0; i<ids.length; i++) {
					UmMenuitem menuitem = urmsAdaptor.findMenuitemById(ids[i]);
					if(menuitem != null){
						
						String menuitems[] = new String[wsMenuitemCellHeader.length];
						
						menuitems[0] = String.valueOf(i + 1);//序号
						menuitems[1] = menuitem.getPagetype();//页面类型
						menuitems[2] = menuitem.getObjectid();//功能点编码
						menuitems[3] = menuitem.getCaption();
						menuitems[4] = menuitem.getJsfunction();//方法/URL
						menuitems[5] = menuitem.getIconfile();//图标
						menuitems[6] = menuitem.getTarget();//打开目标
						menuitems[7] = menuitem.getParamap();//参数
						menuitems[8] = menuitem.getShoworder() == null ? "0" : menuitem.getShoworder().toString();//显示顺序
						menuitems[9] = menuitem.getMemo();//备注
							
						for (int k=0; k<menuitems.length; k++) {
							Label labelmenuitems= new Label(k, i + 1,menuitems[k]);
							try {
								wsMenuitem.addCell(labelmenuitems);
							} catch (Exception e) {
								e.printStackTrace();
					}
				}
			}
			}
			try{
				wwb.write();
				fos.flush();
			}finally{
				wwb.close();
			}
		}	
	}
		return null;
	}
	
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：菜单树
	 * </pre>
	 */
	public ActionForward menuTree(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		MenuForm menusForm = (MenuForm)form;
		String flgShow = request.getParameter("flgShow");
		String syscode = request.getParameter("syscode");
		String type = request.getParameter("type");
		String flag= StringHelper.convertStringNull(request.getParameter("flag"));
		request.setAttribute("flag", flag);
		// flgShow defaults to "all" and syscode to "", so both string checks below are null-safe.
		flgShow = flgShow == null ? "all": flgShow.trim();
		request.setAttribute("flgShow",flgShow);
		syscode = syscode == null ? "": syscode.trim();
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		
		// type "tree" returns the menu tree. flgShow "open" asks queryOthersMenus with the menuid
		// parameter, and any other value asks queryAdminMenus. Without type "tree", the user's
		// viewable systems are listed and the form is preset to the logon's current system.
		if( type != null && type.equals("tree")){
		    List menuList=null;
		    Object[] obj=(Object[])null;
		    if(flgShow.equals("open")){
		    	String menuid = request.getParameter("menuid");
		    	obj = urmsAdaptor.queryOthersMenus(syscode, logonVO.getUserid(),menuid).getPageList();
		    }else{
		    	obj = urmsAdaptor.queryAdminMenus(syscode,logonVO.getUserid()).getPageList();
		    }
			
			if(obj != null)
				 menuList = Arrays.asList(obj);
			if(menuList == null)menuList = new ArrayList();
			request.setAttribute("menuList",menuList);
		    return mapping.findForward("menu_tree");
		}else{
		List systemList = null;
		Object[] objsystem = urmsAdaptor.queryViewRoleSystems(logonVO.getUserid()).getPageList();
		if(objsystem != null)
			systemList = Arrays.asList(objsystem);
		if(systemList == null) systemList = new ArrayList();
		request.setAttribute("systemList",systemList);	
		menusForm.setSyscode(logonVO.getCurrsys());
		
		return mapping.findForward("menu_system");
		}
	}
	
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：复制功能点
	 * </pre>
	 */
	public ActionForward copyMenuitems(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{

		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		
		List systemList = null;
		Object[] objsys = urmsAdaptor.queryViewRoleSystems(logonVO.getUserid()).getPageList();
		if(objsys != null)
			systemList = Arrays.asList(objsys);
		if(systemList == null) systemList = new ArrayList();
		
		request.setAttribute("systemList",systemList);
		// The logon's current system becomes the default selection on the copy page.
		request.setAttribute("syscode",logonVO.getCurrsys());
		return mapping.findForward("open_menuitem");
	}

	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：获取功能点
	 * </pre>
	 */
	public ActionForward getMenuitems(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		/** 获取功能点列表数据 */
		String menuid = request.getParameter("menuid");
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = logonVO.getUserid();
		
		/** 存放页面功能点信息 */
		List menuitemList = null;
		
		if(menuid != null && menuid != "" ){
			// Function points of the menu filtered for the current user; without a menuid the view
			// gets an empty list.
			Object[] obj = urmsAdaptor.queryUserMenuitems(userid, menuid).getPageList();
			if(obj != null)
			  	menuitemList = Arrays.asList(obj);
		}
	    if(menuitemList == null) menuitemList = new ArrayList();
	    request.setAttribute("menuitemList",menuitemList);
	    
	    return mapping.findForward("menu_menuitem_list");
	}
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：获取输入参数
	 * </pre>
	 */
	public ActionForward getInParams(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		String menuid = request.getParameter("menuid");
		// Writes the comma list of input parameters as plain text and forwards nothing; the writer
		// is left for the container to close.
		response.setContentType("text/text;charset=GBK");
		
		PrintWriter out = response.getWriter();
		String str = getParams(menuid,"IN");
		out.print(str);
		
		return null;
	}
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：获取参数列表
	 * </pre>
	 */
	public ActionForward getParamList(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String menuid = request.getParameter("menuid");
		String inParam = "";
		String outParam = "";
		String[] inParams = null;
		String[] outParams = null;
		
		if(menuid != null && ! menuid.equals("")){
			inParam = getParams(menuid,"IN");
			outParam = getParams(menuid,"OUT");
		}
		
		// Each list is split on commas into an array. When there are no parameters, the attribute
		// is null rather than an empty array.
		if(inParam != null && ! inParam.equals(""))
			inParams = inParam.split(",");
		if(outParam != null && ! outParam.equals(""))
			outParams = outParam.split(",");

		request.setAttribute("inParams",inParams);
		request.setAttribute("outParams",outParams);
		
		return mapping.findForward("menu_tree_param_list");
	}
	
	
	/**
	 * 
	 * @param menuid String 
	 * @param paramType String ("IN"或"OUT")
	 * @return String 
	 * @throws UrmsException UrmsException 
	 * @throws RemoteException RemoteException 
	 * 
	 * <pre> 
	 * 功能：获取参数,把[id] [orgname]格式转为id,orgname格式
	 * </pre>
	 */
	public String getParams(String menuid,String paramType) throws UrmsException, RemoteException{
		String str = "";
		UmParam umParam = null;
		// This looks the record up with findParamByMenuid. Any paramType other than "IN" or "OUT"
		// leaves the text empty.
		if(menuid != null && menuid != ""){
			umParam = urmsAdaptor.findParamByMenuid(menuid);
			if(umParam != null){
				if(paramType != null && paramType.equals("IN")){
					str = umParam.getParamin();
				}else if(paramType != null && paramType.equals("OUT")){
					str = umParam.getParamout();
				}
			}	
		}
		str = str == null ? "": str;
		// Every "]"-ended piece contributes the text after its first "[". For example, "[id]
		// [orgname]" splits into "[id" and " [orgname" and gives "id,orgname". Text without any
		// "[" contributes nothing, so plain "id,orgname" gives "".
		String[] strs = str.split("]");
		String strParams = "";
		
		for (int i = 0; i < strs.length; i++) {
			if(strs[i].indexOf("[") != -1){
				if(strParams.equals("")){
					strParams = strs[i].substring(strs[i].indexOf("[")+1);
				}else{
					strParams = strParams + "," + strs[i].substring(strs[i].indexOf("[")+1);	
				}
			}
		}
		return strParams;
	}

	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：菜单树
	 * </pre>
	 */
	public ActionForward navmenuTree(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		MenuForm menusForm = (MenuForm)form;
		String flgShow = request.getParameter("flgShow");
		String syscode = request.getParameter("syscode");
		String type = request.getParameter("type");
		
		// Same flow as menuTree but forwards to navmenu_tree and sets no flag attribute; flgShow
		// is stored only in the tree branch.
		flgShow = flgShow == null ? "all": flgShow.trim();
		syscode = syscode == null ? "": syscode.trim();
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		
		/** 选择树方式进入 */
		if( type != null && type.equals("tree")){
			List menuList = null;
			Object[] objMenu = (Object[])null;
			
			if(flgShow.equals("open")){
		    	String menuid = request.getParameter("menuid");
		    	objMenu = urmsAdaptor.queryOthersMenus(syscode, logonVO.getUserid(),menuid).getPageList();
		    }else{
		    	objMenu = urmsAdaptor.queryAdminMenus(syscode,logonVO.getUserid()).getPageList();
		    }
			
			if(objMenu != null)
				 menuList = Arrays.asList(objMenu);
			if(menuList == null)menuList = new ArrayList();
			request.setAttribute("menuList",menuList);
			request.setAttribute("flgShow",flgShow);
		    return mapping.findForward("navmenu_tree");
		}
		
		/** 选择系统方式进入 */
		else{
			List systemList = null;
			Object[] obj = urmsAdaptor.queryViewRoleSystems(logonVO.getUserid()).getPageList();
			if(obj != null)
				systemList = Arrays.asList(obj);
			if(systemList == null) systemList = new ArrayList();
			request.setAttribute("systemList",systemList);	
			menusForm.setSyscode(logonVO.getCurrsys());
			return mapping.findForward("menu_system");
		}
		
		
	}
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：打开系统菜单
	 * </pre>
	 */
	public ActionForward openSysMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		MenuForm menusForm = (MenuForm)form;
		String syscode = request.getParameter("syscode");
		String type = request.getParameter("type");
		String todo = request.getParameter("todo");
		
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		List systemList = new ArrayList();
		
		if("webform".equals(type)){
			Object[] objMenu = urmsAdaptor.queryViewRoleSystems(logonVO.getUserid()).getPageList();
			if(objMenu != null)
				systemList = Arrays.asList(objMenu);
			if(systemList == null) systemList = new ArrayList();
		}else{
			//选择系统的方式
			if("update".equals(todo)){
				UmSystem sys = urmsAdaptor.findSystemsBySyscode(syscode);
				if(sys != null)
					systemList.add(sys);
			}else{
				//更改所属系统界面,显示有权限的系统
				Object[] objMenu = urmsAdaptor.queryViewRoleSystems(logonVO.getUserid()).getPageList();
				if(objMenu != null)
					systemList = Arrays.asList(objMenu);
				if(systemList == null) systemList = new ArrayList();			
			}
		}
		request.setAttribute("systemList",systemList);	
		// The form's system is the requested syscode, so the page selects it.
		menusForm.setSyscode(syscode);
		
		return mapping.findForward("menu_system");
	}
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：按菜单编码更新菜单的所属系统和父菜单
	 * </pre>
	 */
	public ActionForward updateMenuParents(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
	
		PrintWriter out = response.getWriter();
		String menucode = request.getParameter("menucode");
		String syscode = request.getParameter("syscode");
		String parentid = request.getParameter("parentid");
		// The menu is found by code, and only its system and parentid change; its ancestor path is
		// left as it was. The reply body is empty either way.
		UmMenu menu = urmsAdaptor.findMenusByMenucode(menucode);
		
		if( menu != null ){
			menu.setSyscode(syscode);
			menu.setParentid(parentid);
			urmsAdaptor.updateMenu(menu);
		}
		
		out.print("");
		out.close();
		
		return null;
	}
	
	
	/**
	 * 
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 * @throws Exception Exception 
	 * 
	 * <pre> 
	 * 功能：
	 * 更新菜单的parentids
	 * </pre>
	 */
	public ActionForward updateMenuParentids(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		/** 先检查parentid不为空但是在表中没有父节点的菜单，改为清空 */
		Pagelet all = urmsAdaptor.doFind("from UmMenu t where t.parentid is not null");
		Object[] allMenus = all.getPageList();
		if(all != null){
			allMenus = all.getPageList();
		}else{
			allMenus = new Object[0];
		}
		for(Object o:allMenus) {
			UmMenu menu = (UmMenu)o;
			UmMenu parentMenu = urmsAdaptor.findMenuById(menu.getParentid());
			if( parentMenu == null ){
				menu.setParentid("");
				menu.setParentids("");
				urmsAdaptor.updateMenu(menu);
			}
		}
		
		/** 查询所有最根级父节点 */
		Pagelet roots = urmsAdaptor.doFind("from UmMenu t where t.parentid is null");
		
		Object[] rootMenus = (Object[])null;
		if(roots != null){
			rootMenus = roots.getPageList();
			
			for(Object o: rootMenus) {
				UmMenu menu = (UmMenu)o;
				
				/** 根Menu的parentids为空 */
				if( menu.getParentids() != null && ! menu.getParentids().equals("")){
					menu.setParentids("");
					urmsAdaptor.updateMenu(menu);
				}
				
				/** 根据根菜单更新下级菜单的parentids */
				updateChildren(menu);
			}
			
			// Forwards to the result page only when the root query returned a page; otherwise it
			// returns null.
			return mapping.findForward("menu_parentids_update");
		}
		
		return null;
	}
	
	/** 递归更新下级菜单的parentids */
	private void updateChildren(UmMenu parentMenu) throws UrmsException, RemoteException{
		
		// Direct children of this menu, found by its id.
		Pagelet clildPagelet = urmsAdaptor.queryMenuChildrens(parentMenu.getMenuid());
		
		Object[] childMenus = clildPagelet.getPageList();
		
	
		if( childMenus != null && childMenus.length > 0 ){
			
			for(Object o: childMenus) {
				UmMenu menu = (UmMenu)o;
				
				// A child's path = parent's path plus parent id. For example, root "A" with an
				// empty path gives children the path "A", and their child under "B" gets "A,B".
				// Each child is saved before recursing, so its new path is used for its own
				// children.
				String ppids = parentMenu.getParentids();
				
				String parentids = "";
				if( ppids!=null && ! ppids.equals("")){
					parentids = ppids + "," + parentMenu.getMenuid();
				}else{
					parentids = parentMenu.getMenuid();
				}
				menu.setParentids(parentids);
				urmsAdaptor.updateMenu(menu);
				
				updateChildren(menu);
			}
		}
	}
	
	
	/**常用菜单的配置*/
	public ActionForward listShortcutMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = logonVO.getUserid();
		// A super user gets no view at all, which is how shortcut menus are left out for that
		// account.
		if(logonVO.isSpuser() ){
			return null;
		}
		
		/**如果为超级管理员，则不支持个性化常用菜单*/
		/**查询出系统列表*/
		List sysList = new ArrayList();
		Pagelet sysPagelet = urmsAdaptor.queryLoginSystems(userid);
		Object[] objsys = sysPagelet.getPageList();
		if(objsys != null)
			sysList = Arrays.asList(objsys);
		if(sysList == null) sysList = new ArrayList();

		List systemList = new ArrayList();
		
		String SHORTCUTMENU_SHOW=URMSConfig.getCfgdbValue("SHORTCUTMENU_SHOW");
		// SHORTCUTMENU_SHOW chooses the systems. Missing means "0", all login systems; "1" keeps
		// systems with cosys "Y"; "2" keeps those with "N". Any other value leaves the list empty.
		// The loops run backwards, so systemList is in reverse order.
		if(StringHelper.isNull(SHORTCUTMENU_SHOW)) SHORTCUTMENU_SHOW="0";
		
		if("0".equals(SHORTCUTMENU_SHOW)){
		for (int i = sysList.size() - 1; i >= 0; i--) {	
			systemList.add((UmSystem)sysList.get(i));
		}
		}else if("1".equals(SHORTCUTMENU_SHOW)){
			for (int i = sysList.size() - 1; i >= 0; i--) {	
				UmSystem sys =(UmSystem)sysList.get(i);
				String cosys=sys.getCosys();
				if("Y".equals(cosys)) systemList.add(sys);
			}
		}else if("2".equals(SHORTCUTMENU_SHOW)){
			for (int i = sysList.size() - 1; i >= 0; i--) {	
				UmSystem sys =(UmSystem)sysList.get(i);
				String cosys=sys.getCosys();
				if("N".equals(cosys)) systemList.add(sys);
			}
		}
		
		
		/**每个系统的菜单*/
		Map menuMap = new HashMap();
		// Menus of each shown system for this user, keyed by system code; the loop direction does
		// not affect the map.
		for (int i = systemList.size() - 1; i >= 0; i--) {
			List menuList = new ArrayList();
			UmSystem sys = (UmSystem)systemList.get(i);
			if (sys != null) {
				String sysCode = sys.getSyscode();
				UmMenu[] menus = URMSConfig.getUserMenus(sysCode,userid);
				
				menuMap.put(sysCode,menus);
			}
		}
		Map childrenMap = urmsAdaptor.queryLeafMenus(userid,systemList);
		
		UmUser user = urmsAdaptor.findUserById(userid);
		
		// The user's stored shortcut type defaults to "1".
		String shortcuttype=user.getShortcuttype();
		shortcuttype=shortcuttype==null ? "1":shortcuttype;
		Integer viewnum=0;
		// A configured SHORTCUT_VIEWNUM overrides the user's own count and marks cfgviewnum "Y";
		// otherwise the user's count is used with "N". A null count becomes 10, and a non-numeric
		// configured value throws.
		String shortcutviewnum=URMSConfig.getCfgdbValue("SHORTCUT_VIEWNUM");
		String cfgviewnum="N";
		if(shortcutviewnum!=null && !"".equals(shortcutviewnum)){
			viewnum=Integer.valueOf(shortcutviewnum);
			cfgviewnum="Y";
		}else{
			viewnum=user.getShortcutviewnum();
			cfgviewnum="N";
		}
		viewnum=viewnum==null ? 10:viewnum;
		
		/**查询固定的常用菜单*/
		Pagelet fiexpagelet = urmsAdaptor.queryShortcutmenus(userid,"1");
		Object[] fiexobj = fiexpagelet.getPageList();
		List fiexlist=null;
		if(fiexobj!=null)
			fiexlist = Arrays.asList(fiexobj);
		if(fiexlist==null) fiexlist=new ArrayList();
		
		// Ids are joined with a comma before and after each one, e.g. m1 and m2 give ",m1,m2,", so
		// a search for ",m1," matches only that whole id.
		String fiexMenuids=",";
		for(int i=0;i<fiexlist.size();i++){
			UmShortcutmenu shortcutmenu =(UmShortcutmenu)fiexlist.get(i);
			String menuid=shortcutmenu.getMenuid();
			fiexMenuids +=menuid+",";
		}
		
		request.setAttribute("fiexMenuids", fiexMenuids);// 固定的菜单ID
		
		request.setAttribute("shortcuttype", shortcuttype);// 配置类型
		request.setAttribute("cfgviewnum", cfgviewnum);// 显示个数配置方式（修改权限）
		request.setAttribute("viewnum", viewnum);// 常用菜单显示个数
		
		request.setAttribute("sysList", systemList);
		request.setAttribute("menuMap", menuMap);
		request.setAttribute("childrenMap", childrenMap);
		
		return mapping.findForward("shortcutmenu_config");
	}
	
	
	
	/**保存常用菜单的配置*/
	public ActionForward saveShortcutMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		String shortcuttype=request.getParameter("shortcuttype");
		String viewnum=request.getParameter("viewnum");
		String menuids=request.getParameter("menuids");
		
		PrintWriter out = response.getWriter();
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = logonVO.getUserid();
		// Type "1", ignoring case, means fixed shortcuts. menuids must be a non-empty string whose
		// last character is a separator, which is cut off, e.g. "m1,m2," becomes "m1,m2".
		if("1".equalsIgnoreCase(shortcuttype)){
			menuids=menuids.substring(0,menuids.length()-1);
			List list =null;
			Pagelet pagelet =urmsAdaptor.queryShortcutmenus(userid,"ALL");
			Object[] obj = pagelet.getPageList();
			if(obj!=null)
				list = Arrays.asList(obj);
			if(list==null) list=new ArrayList();
			
			//清空所有固定的
			if(list.size()>0){
				for(int i=0;i<list.size();i++){
					UmShortcutmenu shortcutmenu = (UmShortcutmenu)list.get(i);
					
					if(shortcutmenu!=null){
						shortcutmenu.setIsfixed("N");
						urmsAdaptor.updateShortcutmenu(shortcutmenu);
					}
				}
			}
			//设置固定的
			String[] menuarr=menuids.split(",");
			for(int i=0;i<menuarr.length;i++){
				String menuid = menuarr[i];
				
				if(menuid!=null && !"".equals(menuid)){
					UmShortcutmenu shortcutmenu = urmsAdaptor.findShortcutmenu(menuid,userid);
					if(shortcutmenu!=null){
						shortcutmenu.setIsfixed("Y");
						urmsAdaptor.updateShortcutmenu(shortcutmenu);
					}else{
						shortcutmenu = new UmShortcutmenu();
						shortcutmenu.setShortcutmenuid(GuidHelper.genRandomGUID());
						shortcutmenu.setUserid(userid);
						shortcutmenu.setClicks(0);
						shortcutmenu.setMenuid(menuid);
						shortcutmenu.setIsfixed("Y");
						
						urmsAdaptor.createShortcutmenu(shortcutmenu);
					}
				}
			}
		}
		// The type and count are saved for every type. viewnum must be an integer string, or
		// Integer.valueOf throws before the user is updated.
		UmUser user = urmsAdaptor.findUserById(userid);
		user.setShortcuttype(shortcuttype);
		user.setShortcutviewnum(Integer.valueOf(viewnum));
		urmsAdaptor.updateUser(user);
		
		// 配置更改后，一起设置到当前登入信息
		logonVO.setShortcuttype(shortcuttype);
		logonVO.setShortcutviewnum(Integer.valueOf(viewnum));
		
		out.print(true);
		out.close();
		return null;
	}
	
	
	/**保存常用菜单排序信息*/
	public ActionForward saveShortcutMenuOrders(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		String data=request.getParameter("data");
		
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = logonVO.getUserid();
		
		// data is a JSON array of objects with the keys "showrtcutemenuorder" and
		// "shortcutemenuid", spelled as the code reads them; a non-numeric order throws and stops
		// the loop after the earlier updates are done.
		JSONArray array = JSONArray.fromObject(data);
		String hql = "update UmShortcutmenu a set a.showorder=? where a.shortcutmenuid=? and a.userid=? ";
		
		StringBuffer resultjson = new StringBuffer();//返回的json
		String isSuc = null;
		
		StringBuffer faillist = new StringBuffer();
		for(int i = 0;i < array.size(); i ++){
			JSONObject obj = (JSONObject)array.get(i);
			// The update is limited to the current user, so an id owned by someone else, or
			// unknown, changes 0 rows and is listed as failed.
			int rs = urmsAdaptor.executeUpdate(hql, new Object[]{Float.parseFloat(obj.getString("showrtcutemenuorder")),obj.getString("shortcutemenuid"),userid});
			if(rs == 0){
				isSuc = "exception";
				faillist.append(obj.getString("shortcutemenuid") + ",");
			}
		}
		if (isSuc ==null){
			isSuc = "suc";
		}
		// Reply shape: {"rs":"suc" or "exception","faillist":"id1,id2,"}, with a trailing comma
		// after each failed id.
		resultjson.append("{\"rs\"      :\"" + isSuc + "\",");
		resultjson.append(" \"faillist\":\"" + faillist + "\"");
		resultjson.append("}");

		PrintWriter out = response.getWriter();
		out.print(resultjson);
		out.close();
		
		return null;
	}
	
	
	
	/**常用菜单排序页面*/
	public ActionForward listShortcutMenuOrders(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = logonVO.getUserid();
		if(logonVO.isSpuser() )
			return null;
		
		// Fixed shortcuts of the user joined with their menu and system, ordered by showorder for
		// the sorting page; a super user gets no view.
		String hql=" from UmShortcutmenu a , UmMenu b ,UmSystem c where a.menuid = b.menuid and b.syscode=c.syscode and a.userid=? and a.isfixed = ?  order by a.showorder";
		
		Pagelet fiexpagelet = urmsAdaptor.doFind(hql, new Object[]{userid,"Y"});
		Object[] fiexobj = fiexpagelet.getPageList();
		List fiexlist=null;
		if(fiexobj!=null){
			fiexlist = Arrays.asList(fiexobj);
		}
		if(fiexlist==null) fiexlist=new ArrayList();
		
		request.setAttribute("fiexlist", fiexlist);// 固定的菜单ID集
		
		return mapping.findForward("shortcutmenu_config_sortpage");
	}
	
	
	
	/**更新常用菜单的点击数*/
	public ActionForward saveCommonMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		String menuid = request.getParameter("menuid");
		PrintWriter out = response.getWriter();
		
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = logonVO.getUserid();
		
		// Clicks are not tracked for a super user, but the reply is still "true".
		if( !logonVO.isSpuser() ){
			/**查询该用户此菜单的常用菜单记录*/
			
			UmShortcutmenu shortcutmenu = urmsAdaptor.findShortcutmenu(menuid,userid);
			
			// An existing record gets one more click (null counts as 0) and a new click time;
			// otherwise a non-fixed record is created with one click.
			if(shortcutmenu!=null){
				Integer clicks=shortcutmenu.getClicks();
				clicks=clicks==null ? 0:clicks;
				shortcutmenu.setClicks(clicks + 1);
				shortcutmenu.setClickstime(Calendar.getInstance());
				urmsAdaptor.updateShortcutmenu(shortcutmenu);
			}else{
				shortcutmenu=new UmShortcutmenu();
				shortcutmenu.setShortcutmenuid(GuidHelper.genRandomGUID());
				shortcutmenu.setUserid(userid);
				shortcutmenu.setClicks(1);
				shortcutmenu.setClickstime(Calendar.getInstance());
				shortcutmenu.setMenuid(menuid);
				shortcutmenu.setIsfixed("N");
				urmsAdaptor.createShortcutmenu(shortcutmenu);
			}
		}
		
		out.print(true);
		out.close();
		return null;
	}
	
	
	
	/**显示常用菜单的查询*/
	public ActionForward showShortcutMenus(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		String menuid = request.getParameter("menuid");
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = logonVO.getUserid();
		
		// Type and count come from the session logon record, which saveShortcutMenus keeps
		// current. A configured SHORTCUT_VIEWNUM overrides the count, and null becomes 0, unlike
		// the default of 10 on the configuration page.
		String shoetcuttype=logonVO.getShortcuttype();
		shoetcuttype=shoetcuttype==null ? "1":shoetcuttype;
		Integer viewnum = 0;
		
		String snum = URMSConfig.getCfgdbValue("SHORTCUT_VIEWNUM"); 
		if(snum == null || "".equalsIgnoreCase(snum)){
			viewnum = logonVO.getShortcutviewnum();
		}else{
			viewnum = Integer.valueOf(snum);
		}
		viewnum=viewnum==null ? 0:viewnum;
		
		
		// Asks for at most viewnum shortcuts of the given type for this user; the fourth argument
		// is passed as null.
		Pagelet pagelet =urmsAdaptor.queryShortcutmenus(userid,shoetcuttype,viewnum,null);
		List shortcutmenulist=new ArrayList();
		Object[] obj = pagelet.getPageList();
		if(obj!=null)
			shortcutmenulist = Arrays.asList(obj);
		if(shortcutmenulist==null) shortcutmenulist=new ArrayList();
		
		request.setAttribute("shortcutmenulist", shortcutmenulist);
		String loginfrom= logonVO.getLoginfrom();
		request.setAttribute("loginfrom", loginfrom);
		
		return mapping.findForward("shortcutmenu_show");
	}
}
