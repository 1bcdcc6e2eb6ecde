/*
 * Struts action methods for managing saved table views: listing them, filling the edit form,
 * saving a view with its column rows, deleting views, and two Ajax endpoints that write JavaScript
 * literals straight to the response. The admin check decides what a user may see, save and delete.
 * View type "3" is handled as a public view owned by "pub", and non-admins cannot save one. Each
 * write clears the matching entries in the shared CacheManager singleton, either for one view code
 * or for one view code and user. The list endpoint reads a per-session history map to choose the
 * selected view.
 */
package com.torbedex.components.customtable.SSHConfig.web.action;

import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.SSHConfig.service.CustomTableViewService;
import com.torbedex.components.customtable.SSHConfig.web.form.CustomTableViewForm;
import com.torbedex.components.customtable.common.CacheManager;
import com.torbedex.components.customtable.common.CustomMapUtil;
import com.torbedex.components.customtable.model.CustomTableView;
import com.torbedex.components.customtable.model.CustomTableViewColumn;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CustomTableViewAction extends CustomBaseAction {
	private CustomTableViewService service_CustomTableView;
	
	/**
	 * Request attribute name set to true only when the current user passes the admin check, for
	 * the page to read.
	 */
	private final String isAdmin = "_ct_admin";
	
	public ActionForward listCustomTableViewByPage(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)throws Exception{
		String viewCode = request.getParameter("viewCode");
		Map filterPropertyMap = new HashMap();
		filterPropertyMap.put("viewCode", viewCode);
		LogonVO logon=WebHelper.getLogon(request);
		filterPropertyMap.put("userId", logon.getUserid());
		// Non-admins are limited to view types 2, 1 and 0 of their own user id; type 3 never
		// appears in this filter.
		if(!this.isAdminAuth(request)){
			//普通用户只能查类型为0、1、2的视图
			filterPropertyMap.put("viewType", "2,1,0");
		}else{
			//管理员不作任何限制，也可查到隐藏的
			request.setAttribute(this.isAdmin,true);
		}
	    // The number of matching rows is passed as the first argument to the paged query, with 0
	    // and a null third argument, so one call gets the page for every match found by the count.
	    int rowSize = service_CustomTableView.getCustomTableViewRows(filterPropertyMap);
	        //查询分页显示的数据
		List customTableViewList = service_CustomTableView.findCustomTableViewWithPage(rowSize, 0, null, filterPropertyMap);
	        //将数据集放到Model中
		request.setAttribute("customTableViewList", customTableViewList);
		return mapping.findForward("listCustomTableViewByPage");
	}
	/**
	 * Fills the edit form from a stored view when resourceId names one; otherwise the form is
	 * shown as Struts bound it from the request.
	 */
	public ActionForward editCustomTableView(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)throws Exception{
		String resourceid=request.getParameter("resourceId");
		CustomTableViewForm customTableViewForm=(CustomTableViewForm)form;
		CustomTableView customTableView=new CustomTableView();		
		if(this.isAdminAuth(request)){
			request.setAttribute(this.isAdmin, true);
		}
		if(resourceid!=null&&!"".equals(resourceid)){
			customTableView=service_CustomTableView.getCustomTableViewById(resourceid);
			//清空该视图后，新增一个默认的视图，用的是viewCode
			if(customTableView==null&&customTableViewForm.getViewCode().equals(customTableViewForm.getResourceId())){				
				customTableViewForm.setResourceId(null);
				customTableViewForm.setViewType("3");
			}else if(customTableView!=null){//将定制视图拷贝进form中
				if(isAdminAuth(request)){
					PropertyUtils.copyProperties(customTableViewForm, customTableView);
				}else {
					// A non-admin opening a public view gets only its table and view codes, with a
					// null id, so saving makes a new private view instead of overwriting the
					// public one.
					if(customTableView.getViewType().equals("3")){
						customTableViewForm.setResourceId(null);
						customTableViewForm.setTableCode(customTableView.getTableCode());
						customTableViewForm.setViewCode(customTableView.getViewCode());
					}else{
						PropertyUtils.copyProperties(customTableViewForm, customTableView);
					}
				}
			}
		}		
		request.setAttribute("customTableViewForm", customTableViewForm);
		return mapping.findForward("editCustomTableView");
	}
	/**
	 * Builds a fresh entity from the form, so fields not posted in the form are not carried over
	 * from the stored view.
	 */
	public ActionForward saveCustomTableView(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)throws Exception{
		CustomTableViewForm customTableViewForm=(CustomTableViewForm)form;
		CustomTableView customTableView=new CustomTableView();
		PropertyUtils.copyProperties(customTableView, customTableViewForm);
		customTableView.setCustomTableViewColumns(this.getChild(request, customTableView));	
		String[] exportFiles =	request.getParameterValues("exportFile");
		String exportFile = "";
		// Joins every exportFile value with a trailing comma, e.g. ["xls","pdf"] gives "xls,pdf,".
		// No values give "".
		for(int i=0;exportFiles!=null&&i<exportFiles.length;i++){
			exportFile += exportFiles[i] + ",";
		}
		customTableView.setExportFile(exportFile);
		LogonVO logon=WebHelper.getLogon(request);
		boolean admin = this.isAdminAuth(request);
		// Non-admins always save as themselves; an admin keeps the posted userId unless it is
		// blank.
		if(!admin || customTableView.getUserId()==null || "".equals(customTableView.getUserId())){
			customTableView.setUserId(logon.getUserid());
		}
		// This downgrade runs before the check below, so a non-admin never reaches the branch that
		// assigns "pub".
		if(!admin && "3".equals(customTableView.getViewType())){
			customTableView.setViewType("0");
		}
		// A blank type defaults to private type "0"; type "3" is stored under the shared owner
		// "pub".
		if(customTableView.getViewType()==null || "".equals(customTableView.getViewType().trim())){			
			customTableView.setViewType("0");				
		}else if("3".equals(customTableView.getViewType())){
			customTableView.setUserId("pub");
		}
		service_CustomTableView.saveCustomTableView(customTableView);
		//清除所有与该视图相关的缓存
		if("3".equals(customTableView.getViewType())){
			//公有视图
			CacheManager.getInstance().clearCachedCustomTableViews(customTableView.getViewCode());
		}else{
			//私有视图
			CacheManager.getInstance().clearCachedCustomTableViews(customTableView.getViewCode(), logon.getUserid());
		}
		// Built from the forward's path plus query parameters. The second argument false makes
		// Struts forward inside the server instead of redirecting.
		String forward=mapping.findForward("listCustomTableViewFrame").getPath()+"?tableCode="+customTableView.getTableCode()
		+"&viewCode="+customTableView.getViewCode()+"&tableViewId="+customTableView.getResourceId();
		return  new ActionForward(forward, false);
		
	}
	/**
	 * Builds the column set from parallel request arrays that share one index, then runs any
	 * requested deletions through the service right away, before the parent is saved.
	 */
	private Set getChild(HttpServletRequest request,CustomTableView parent){
		//如果是process，先放入应有的set中，如果在页面上没有，则删除。如果是新的，计入过程set，如果页面上没有相关id，则新建一个
		Set set=parent.getCustomTableViewColumns();
		// A LinkedHashSet keeps the columns in the order they were posted.
		if(set==null){
			set=new LinkedHashSet();
		}
		// Columns are read only when childresourceid is posted. Each other array must have at
		// least as many entries as childresourceid, since every array is read at the same index.
		if(request.getParameter("childresourceid")!=null){
			String childresourceid[] = request.getParameterValues("childresourceid");//column id,主要是有无来区分是新增还是修改
			String columnCode[] = request.getParameterValues("columnCode");//绑定Bean property
			String columnDataType[] = request.getParameterValues("columnDataType");//"int","double","String","Date","Boolean" 不写默认为string
			String dataTypeExpression[] = request.getParameterValues("dataTypeExpression");//针对columnDataType进行格式解释
			String parameters[] = request.getParameterValues("parameters");//解释中用到的某个属性
			//后期如果需要页面上控制尺寸，需要再增加linkWidth, linkHeight
			String linkTarget[] = request.getParameterValues("linkTarget");//_blank _self
			String linkUrl[] = request.getParameterValues("linkUrl");//相对路径 ${xxx.a} d.a表示某个bean的属性
			//后期如果需要页面上控制尺寸，需要再增加linkWidth, linkHeight
			String columnName[]=request.getParameterValues("columnName");//每个JavaSe包含的哪些Column的信息
			String isLink[]=request.getParameterValues("isLink");
			String columnWidth[]=request.getParameterValues("columnWidth");
			String alignment[]=request.getParameterValues("alignment");
			String sortType[]=request.getParameterValues("sortType");
			String columnFilterable[]=request.getParameterValues("columnFilterable");
			String showOrder[]=request.getParameterValues("showOrder");
			String pageTotal[]=request.getParameterValues("pageTotal");
			String isNewline[]=request.getParameterValues("isNewline");
			String childRemark[]=request.getParameterValues("childRemark");

			String showLength[]=request.getParameterValues("showLength");
			String dictCode[]=request.getParameterValues("dictCode");
			String tempStr=null;//临时字符串
			for(int childIndex=0;childIndex<childresourceid.length;childIndex++){
				CustomTableViewColumn childvo=new CustomTableViewColumn();
				// A blank id leaves the resourceId null, which marks the row as a new column; a
				// non-blank id marks an existing one.
				if(!"".equals(childresourceid[childIndex].trim())){
					childvo.setResourceId(childresourceid[childIndex]);
				}
				childvo.setIsLink(isLink[childIndex]);
				childvo.setColumnName(columnName[childIndex]);
				childvo.setAlignment(alignment[childIndex]);
				//子childColumnWidth
				tempStr=columnWidth[childIndex];
				// A missing or empty width falls back to 10. Show order below does the same, and
				// show length falls back to 0. A non-numeric value throws NumberFormatException
				// out of the action.
				if(tempStr!=null && !"".equals(tempStr)){
					childvo.setColumnWidth(Integer.valueOf(tempStr));
				}else{
					childvo.setColumnWidth(Integer.valueOf("10"));
				}
				//子childShowOrder
				tempStr=showOrder[childIndex];
				if(tempStr!=null && !"".equals(tempStr)){
					childvo.setShowOrder(Integer.valueOf(tempStr));
				}else{
					childvo.setShowOrder(Integer.valueOf("10"));
				}
				
				childvo.setSortType(sortType[childIndex]);
				childvo.setColumnFilterable(columnFilterable[childIndex]);
				childvo.setPageTotal(pageTotal[childIndex]);
				childvo.setRemark(childRemark[childIndex]);
				childvo.setColumnCode(columnCode[childIndex]);
				childvo.setLinkUrl(linkUrl[childIndex]);
				childvo.setColumnDataType(columnDataType[childIndex]);
				childvo.setDataTypeExpression(dataTypeExpression[childIndex]);
				childvo.setParameters(parameters[childIndex]);
				childvo.setLinkTarget(linkTarget[childIndex]);
				childvo.setIsNewline(isNewline[childIndex]);
				childvo.setDictCode(dictCode[childIndex]);
				if(showLength[childIndex]!=null && !"".equals(showLength[childIndex])){
					childvo.setShowLength(new Integer(showLength[childIndex]));
				}else{
					childvo.setShowLength(new Integer("0"));
				}
				// The back-reference ties each column to the view being saved.
				childvo.setParentTableView(parent);				
				set.add(childvo);
			}
		}
		// deleteIds is a comma-separated list, e.g. "4,9" deletes columns 4 and 9.
		if(request.getParameter("deleteIds") != null && !request.getParameter("deleteIds").equals("")){
			String[] deleteIds = request.getParameter("deleteIds").split(",");
			if(deleteIds != null && deleteIds.length > 0){
				service_CustomTableView.delChildCustomTableViewDetails(deleteIds);
			}
		}
		return set;
	}
	/**
	 * 删除Customtable，可以多选
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward delCustomTableView(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
		// Deletes each selected view the user may remove, then clears the user's cached views for
		// the view code, the cached filters when the user is an admin, and the session's history
		// entry.
		String viewCode = request.getParameter("viewCode");
		String tableCode = request.getParameter("tableCode");
		String[] ids = request.getParameterValues("selectedRow");
		for(int i=0;ids!=null&&i<ids.length;i++){
			// Blank ids are skipped without a lookup, and so are ids that match no view.
			CustomTableView view = "".equals(ids[i]) || ids[i] == null ? null : service_CustomTableView.getCustomTableViewById(ids[i]);
			// Admins may delete any view. Other users may delete only views they own whose type is
			// not "3".
			if(view!=null && (this.isAdminAuth(request) || (!"3".equals(view.getViewType())
					&& WebHelper.getLogon(request).getUserid().equals(view.getUserId())))){
				service_CustomTableView.delCustomTableViews(new String[]{ids[i]});
			}
		}
		LogonVO logon=WebHelper.getLogon(request);
		CacheManager.getInstance().clearCachedCustomTableViews(viewCode, logon.getUserid());
		//如果是管理员 ，还要清除一些内容
		if(this.isAdminAuth(request)){
			CacheManager.getInstance().clearCachedCustomFilters(viewCode);
		}
		CacheManager.getInstance().clearCachedHistoryCustomTableMap(request.getSession().getId());
		String forward=mapping.findForward("delCustomTableView").getPath()+"?viewCode="+viewCode+"&tableCode="+tableCode;
		return  new ActionForward(forward, false);
	}	
	/**
	 * Ajax save with two modes. When changeRowsDisplayed is "true" it stores pageSize. Otherwise
	 * it stores the table size and column widths. A blank id, a blank pageSize or an unknown view
	 * returns without writing any response.
	 */
	public void extSaveCustomTableView(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)throws Exception{//保存每页显示行数
		String changeRowsDisplayed = request.getParameter("changeRowsDisplayed");
		String resourceId = request.getParameter("resourceId");
		if(resourceId==null || "".equals(resourceId.trim())){
			return ;
		}
		CustomTableView customTableView = null;
		if("true".equals(changeRowsDisplayed)){
			String pageSize = request.getParameter("pageSize");
			if(pageSize==null || "".equals(pageSize.trim())){
				return ;
			}
			Integer pageSizein = Integer.valueOf(pageSize);
			customTableView = service_CustomTableView.getCustomTableViewById(resourceId);
			if(customTableView!=null){
				customTableView.setPageSize(pageSizein);
				service_CustomTableView.saveCustomTableView(customTableView);
			}
		}else{
			String tableWidth = request.getParameter("tableWidth");
			String tableHeight = request.getParameter("tableHeight");
			String columnsWidth = request.getParameter("columnsWidth");
			customTableView = service_CustomTableView.getCustomTableViewById(resourceId);
			if(customTableView!=null){
				// The table width must parse as an int. A width of 0 or less leaves both width and
				// height unchanged.
				if(Integer.valueOf(tableWidth).intValue()>0){
					customTableView.setTableWidth(Integer.valueOf(tableWidth));
					customTableView.setTableHeight(Integer.valueOf(tableHeight));
				}
				if(columnsWidth != null && columnsWidth.length() > 0){
					// columnsWidth holds code:width pairs, e.g. "name:120,age:60" sets column name
					// to 120 and age to 60.
					String[] columnsWidthArray = columnsWidth.split(",");
					Set<CustomTableViewColumn> customTableViewColumns = customTableView.getCustomTableViewColumns();
					// Every column is checked against every pair, so if one code appears twice the
					// later pair wins.
					for(CustomTableViewColumn ctv : customTableViewColumns){
						for(int i=0;i<columnsWidthArray.length;i++){
							String[] tempStr = columnsWidthArray[i].split(":");
							if(ctv.getColumnCode().equals(tempStr[0])){
								ctv.setColumnWidth(Integer.parseInt(tempStr[1]));
							}
						}
					}
				}
				service_CustomTableView.saveCustomTableView(customTableView);			
			}
		}
		if(customTableView!=null){
			//删除该视图相关的缓存
			String jsonString ="{success:true}";
			LogonVO logon=WebHelper.getLogon(request);
			if("3".equals(customTableView.getViewType())){//公有视图
				CacheManager.getInstance().clearCachedCustomTableViews(customTableView.getViewCode());
			}else{//私有视图
				CacheManager.getInstance().clearCachedCustomTableViews(customTableView.getViewCode(), logon.getUserid());
			}				
			try{
				response.setContentType("text/javascript;charset=GBK");
				PrintWriter out = response.getWriter();
				out.write(jsonString);
				out.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}		
	}
	/**
	 * 获取一个viewCode所有视图的列表，用于屏幕上的combobox
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public void extListCustomTableView(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)throws Exception{//combobox获取列表
		// Writes a JavaScript array of {name, selected, id, type} objects for the views cached
		// under viewCode for the user.
		String viewCode=request.getParameter("viewCode");
		LogonVO logon=WebHelper.getLogon(request);
		response.setContentType("text/javascript;charset=GBK");
        PrintWriter out = response.getWriter();
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        List customTableViews = CacheManager.getInstance().getCachedCustomTableViews(viewCode, logon.getUserid());
        if(customTableViews!=null && customTableViews.size()>0){
        	CustomTableView currCustomTableView = null;
        	// The history map sits under the session id plus "_view". It is used only when its
        	// stored view code matches the requested one.
        	String cachedId = request.getSession().getId() + "_view";
        	Object historyCustomTableObj = CacheManager.getInstance().getCachedHistoryCustomTableMap(cachedId);
        	if(historyCustomTableObj != null){
        		Map historyCustomTableMap = (Map)historyCustomTableObj;
        		if(viewCode.equals(historyCustomTableMap.get("_tableView_Code"))){
        			String currTableViewId = (String)historyCustomTableMap.get("_tableView_Id");
        			//重新从customTableViews查找
        			currCustomTableView = (CustomTableView)CustomMapUtil.getCurrentCustomObj(customTableViews, currTableViewId);
        		}
        	}
        	// Falls back to the default view when the history gives none. If no view resolves, the
        	// reply is "[]" even when views exist.
        	if(currCustomTableView == null){
        		//找到当前或默认
        		currCustomTableView = (CustomTableView)CustomMapUtil.getDefaultCustomObj(customTableViews);
        	}
			if(currCustomTableView!=null){
				for(CustomTableView customTableView:(List<CustomTableView>)customTableViews){
					// escapeJsString returns null for a null name, and string concatenation turns
					// it into the text "null" inside the quotes.
					sb.append("{name:").append("\"" + escapeJsString(customTableView.getViewName()) + "\"");
					sb.append(",selected:").append("\"");
					// selected is the string "true" for the current view and "" for every other
					// view, e.g.
					// [{name:"A",selected:"",id:"1",type:"0"},{name:"B",selected:"true",id:"2",type:"3"}].
					if(customTableView.getResourceId().equals(currCustomTableView.getResourceId())){
						sb.append("true");						
					}
					sb.append("\"");
					sb.append(",id:").append("\"" + customTableView.getResourceId() + "\"");
					sb.append(",type:").append("\"" + customTableView.getViewType() + "\"");
					sb.append("},");					
				}
				// Drops the comma after the last object. This runs only when at least one object
				// was appended.
				sb.delete(sb.length()-1, sb.length());//去掉最后一个逗号
			}
        }
        try{
        	sb.append("]");
        	out.write(sb.toString());
			out.close();
        }catch(Exception e){
			e.printStackTrace();
		}
	}
	//转义双引号字符串中的反斜杠和双引号
	private String escapeJsString(String value){
		if(value==null){
			return null;
		}
		// Backslashes are escaped before quotes, so the backslashes added for quotes are not
		// doubled again; e.g. a"b\ becomes a\"b\\.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	public CustomTableViewService getService_CustomTableView() {
		return service_CustomTableView;
	}
	/**
	 * The service must be injected before any action method runs, since every one except
	 * escapeJsString calls it or the cache through it.
	 */
	public void setService_CustomTableView(
			CustomTableViewService service_CustomTableView) {
		this.service_CustomTableView = service_CustomTableView;
	}

}
