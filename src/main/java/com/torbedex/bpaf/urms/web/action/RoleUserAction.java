/*
 * Manages which users belong to a role. It lists roles with paging and opens one role's paged user
 * list together with the organisation root id. It adds or removes users given comma-separated ids,
 * writing "true" straight to the response. It exports each chosen role's users to its own sheet of
 * an Excel workbook built with JExcelAPI (jxl). It imports user ids from the first column of an
 * uploaded workbook in batches of 50. Adaptor page arrays are turned into lists, with null
 * replaced by an empty list, and placed in request attributes for the forwarded views. Paging
 * comes from the base class's getPageIndex and getPageSize.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.exception.ActionException;
import com.torbedex.bpaf.common.helper.NoticeMessages;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.vo.ExcelError;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.FileUploadForm;
import com.torbedex.bpaf.urms.web.form.RoleForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmUser;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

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

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * 角色用户权限Action
 */
public class RoleUserAction extends BaseStrutsAction {

	/**
	 * Injected through the setter and used by every action method.
	 */
	UrmsAdaptor urmsAdaptor;

	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * 条件查询角色用户关联列表
	 */
	public ActionForward listRoleUsers(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		//查询条件
		String syscode = request.getParameter("syscode");
		String rolename = request.getParameter("rolename");
		String flag = request.getParameter("flag");
		String pageIndex = request.getParameter("pageIndex");
		pageIndex = (pageIndex == null) ? "1" : pageIndex.trim();

		List rolesList = null;

		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userId = logonVO.getUserid();

		//查询角色记录列表
		Pagelet roleUserPagelet = urmsAdaptor.queryViewRoles(userId,
				syscode, rolename, getPageIndex(request), getPageSize(request));
		// A null page array leaves rolesList null, and it is then replaced by an empty list.
		Object[] obj = roleUserPagelet.getPageList();
		if (obj != null) {
			rolesList = Arrays.asList(obj);
		}
		if (rolesList == null) {
			rolesList = new ArrayList();
		}

		request.setAttribute("rolesList", rolesList);
		List systemList = null;
		
		
		//查询系统记录列表
		Object[] objSys = urmsAdaptor
				.queryEditRoleSystems(logonVO.getUserid()).getPageList();
		if (objSys != null) {
			systemList = Arrays.asList(objSys);
		}
		if (systemList == null) {
			systemList = new ArrayList();
		}

		request.setAttribute("systemList", systemList);
		// Paging values are stored as strings by concatenating with "".
		request.setAttribute("pageSize", getPageSize(request) + "");//设置每页记录条数
		request.setAttribute("totalRecord", roleUserPagelet.getTotalRecord()
				+ "");//设置返回的总记录数

		// Only flag "roleuser" selects the alternate view. A missing or different flag goes to
		// roleuser_list_child.
		if (flag != null && flag.equals("roleuser")) {
			return mapping.findForward("roleuser_menuitem_list");
		}

		return mapping.findForward("roleuser_list_child");
	}

	
	
	
	/**
	 * 编辑某角色对应的用户记录列表
	 */
	public ActionForward editRoleUsers(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// If roleid is blank, no user query runs and roleUsers stays an empty list. The pageSize
		// and totalRecord attributes are then not set at all.
		String roleid = request.getParameter("roleid");
		UmRole role = urmsAdaptor.findRoleById(roleid);
		//获取角色名称
		String rolename = "";
		// An unknown role id gives an empty rolename rather than failing.
		if (role != null) {
			rolename = role.getRolename();
		}
		request.setAttribute("rolename", rolename);
		//查询某个角色对应的授权用户列表
		List roleUsers = new ArrayList();
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userId = logonVO.getUserid();
		if (roleid != null && !roleid.equals("")) {
			Pagelet pagelet = urmsAdaptor.queryRoleUsers(roleid, userId,
					getPageIndex(request), getPageSize(request));
			Object[] obj = pagelet.getPageList();
			if (obj != null) {
				roleUsers = Arrays.asList(obj);
			}
			request
					.setAttribute("pageSize", getPageSize(request)
							+ "");//设置每页记录条数
			request.setAttribute("totalRecord", pagelet.getTotalRecord() + "");//设置返回的总记录数
		}
		if (roleUsers == null) {
			roleUsers = new ArrayList();
		}

		request.setAttribute("roleUsers", roleUsers);
		//查询根节点
		String orgRootid = "";
		// The first entry of the root page is cast to UmOrg and taken as the root. An empty page
		// leaves orgRootid as "".
		Pagelet orgRoot = urmsAdaptor.getOrgRoot(userId);
		Object[] objOrgRoot = orgRoot.getPageList();
		List orgRootList = null;
		if (objOrgRoot != null) {
			orgRootList = Arrays.asList(objOrgRoot);
		}
		if (orgRootList != null && orgRootList.size() > 0) {
			UmOrg org = (UmOrg) orgRootList.get(0);
			orgRootid = org.getOrgid();
		}
		request.setAttribute("orgRootid", orgRootid);

		return mapping.findForward("roleuser_form_child");
	}

	/**
	 * 批量增加角色授权用户
	 */
	public ActionForward addRoleUsers(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// For example, userids "u1,u2" becomes ["u1","u2"]. Empty or missing ids skip the adaptor,
		// but the response still says true.
		String roleid = request.getParameter("roleid");
		String userids = request.getParameter("userids");
		if (userids != null && !userids.equals("")) {
			String[] userArr = userids.split(",");
			urmsAdaptor.createRoleUsers(roleid, userArr);
		}
		//direct output return value
		PrintWriter out = response.getWriter();
		out.print(true);
		// Returning null tells Struts not to forward, so the printed "true" is the whole response
		// body.
		return null;
	}

	/**
	 * 批量删除角色授权用户
	 */
	public ActionForward deleteRoleUsers(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Same flow as addRoleUsers, ending in deleteRoleUsers.
		String roleid = request.getParameter("roleid");
		String userids = request.getParameter("userids");
		if (userids != null && !userids.equals("")) {
			String[] userArr = userids.split(",");
			urmsAdaptor.deleteRoleUsers(roleid, userArr);
		}
		//direct output return value
		PrintWriter out = response.getWriter();
		out.print(true);
		return null;
	}

	/**
	 * 批量导出角色人员信息数据
	 */
	public ActionForward exportRoleUsers(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// A roleid parameter takes precedence over the form's idArray. Ids and names are parallel
		// comma-separated lists. For example, "r1,r2" with "A,B" gives sheets A and B and the file
		// name 角色人员-A等.xls, while a single role gives 角色人员-A.xls.
		RoleForm roleForm = (RoleForm)form;
				
		String roleid = request.getParameter("roleid");
		roleid=(roleid==null)?"":roleid.trim();
		
				
		String rolename = request.getParameter("rolename");
		rolename=(rolename==null)?"":rolename;
		
		String[] ids=null;
		String[] names=null;
		
		if(!roleid.equals("")){
			ids=roleid.split(",");
			names=rolename.split(",");
		}else{
			ids=roleForm.getIdArray();
			names=roleForm.getNames().split(",");
		}
				
		if (ids != null) {
			
			// The body is declared GBK, and the file name is URL-encoded as UTF-8 for the
			// Content-disposition header.
			String contentType = "application/vnd.ms-excel;charset=GBK";	
			response.setContentType(contentType);
			response.setHeader("Content-disposition", "attachment; filename="
					+ URLEncoder.encode("角色人员-"+names[0]+(names.length==1?".xls":"等.xls"), "UTF-8"));
			OutputStream fos = response.getOutputStream();
	        WritableWorkbook wwb = null;  
	        
	        // Bold 12-point centred format, used only for the header row.
	        WritableFont fontHead=new WritableFont(WritableFont.createFont("GBK"),12,WritableFont.BOLD);
	        WritableCellFormat formatHead=new WritableCellFormat(fontHead);
	        formatHead.setAlignment(Alignment.CENTRE);
	        
	        new WritableFont(WritableFont.createFont("GBK"),10);
	        
	        // If the workbook cannot be created, the error is printed and the method returns with
	        // nothing written to the stream.
	        try {  
	        	wwb = Workbook.createWorkbook(fos);
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }
	        if (wwb == null) return null;
	        // Each role gets sheet v, named after names[v].
	        for (int v = 0; v < ids.length; v++) { 

	            //创建用户展示分页
	            WritableSheet wsUserRight = wwb.createSheet(names[v]+"", v);
	            //设置页眉，单元格的样式
	            String[] wsUserRightCellHeader = { "用户ID(必填)", "所属部门 ",
							"用户名(必填)", "登录ID" };

	            // A header cell that fails to add is printed and skipped, while data-cell failures
	            // below propagate.
	            for(int j=0;j<wsUserRightCellHeader.length;j++){
	            	Label labelwsUserRights=new Label(j, 0, wsUserRightCellHeader[j],formatHead);
	            	try {  
	            		wsUserRight.addCell(labelwsUserRights);
	            	} catch (Exception e) {  
	    	            e.printStackTrace();  
	    	        }
	            }
	            wsUserRight.setColumnView(0, 50);
	    		wsUserRight.setColumnView(1, 20);

				List list = null;
				// Each role's users are fetched through the one-argument queryRoleUsers, without
				// the page index or size used by the paged overload.
				Object[] obj = urmsAdaptor.queryRoleUsers(ids[v]).getPageList();
				if (obj != null) {
					list = Arrays.asList(obj);
				}

				String[] cellValue;
				String parentnames;
				// Data starts at row 1 below the header. The index advances only for non-null
				// users, so null entries leave no blank rows.
				int index=1;
				Label label;
				UmUser user;
				if (list != null) {

					for (int n = 0; n < list.size(); n++) {
						user = (UmUser) list.get(n);
						cellValue = new String[4];
	
						if (user != null) {
							parentnames = user.getParentnames();

							// Parent names are wrapped in 【】, and missing ones become 【无】.
							if (parentnames != null && !parentnames.equals("")) {
								parentnames = "【" + parentnames + "】";
							} else {
								parentnames = "【无】";
							}

							cellValue[0] = user.getUserid();
							cellValue[1] = parentnames;
							cellValue[2] = user.getUsername();
							cellValue[3] = user.getLogonid();
							
							for (int j = 0; j < cellValue.length; j++) {

								label = new Label(j, index, cellValue[j]);
								wsUserRight.addCell(label);
							}
							index++;
						}
					}
				}
			}
			
	        // The workbook is written to the response stream and flushed. close runs even if
	        // writing fails.
	        try {  
	            wwb.write();  
	            fos.flush();  
	        } finally {  
	            wwb.close();  
	        }  
		}
		return null;
	}

	/**
	 * 批量导入角色人员数据
	 */
	public ActionForward importRoleUsers(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		InputStream is = null;
		Workbook rwb = null;
		
		String roleid=request.getParameter("roleid");
		
		// Only an empty-string roleid is rejected here.
		if("".equals(roleid)){
			throw new ActionException("导入角色用户失败，角色ID不能为空!");
		}
		
		int impUserSuccessCount=0;
		int impUserErrorCount=0;
		
		HashMap<String, NoticeMessages> hm=new HashMap<String, NoticeMessages>();

		try {

			FileUploadForm fileUploadForm = (FileUploadForm) form;			
			FormFile file = fileUploadForm.getFile();

			is = file.getInputStream();
			rwb = Workbook.getWorkbook(is);			
			Sheet userSheet = rwb.getSheet(0);
			NoticeMessages nm1 = new NoticeMessages();
						
			//判断上传文件列数不少于4列
			int columns = userSheet.getColumns();	
	
			// At least four columns are required. Otherwise a single column-count error is
			// recorded and no rows are read.
			if (columns >= 4 ) {	
				
				List<String> list=new ArrayList<String>();
				Cell[] cells = userSheet.getColumn(0);
				Cell cell;
				String userid;
				UmUser user;
				
				Cell[] names = userSheet.getColumn(2);
				
				// Row 0 is the header. Each column-0 value is looked up as a user id.
				for(int i=1;i<cells.length;i++){

					cell=cells[i];
					userid=cell.getContents();
					
					user=urmsAdaptor.findUserById(userid);
					
					if(user==null){						
						// The error records the 1-based sheet row and column 3, with the name
						// taken from column 2 when that column reaches this row. For example, i=4
						// is reported as row 5.
						nm1.add("roleuser.user.error.notexist",new ExcelError(i+1,3,"roleuser.user.error.notexist",i<names.length?names[i].getContents():""));
						impUserErrorCount++;
					}else{						
						list.add(userid);
						impUserSuccessCount++;
						
						//每收集50条执行一次授权操作
						if(list.size()>=50){
							// Valid ids are granted in batches of 50. For example, 120 valid ids
							// give calls after 50 and 100, and the final 20 are granted after the
							// loop.
							urmsAdaptor.createRoleUsers(roleid,list.toArray(new String[0]));
							list.clear();
						}
					}
					
				}
				if(list.size()>0){
					urmsAdaptor.createRoleUsers(roleid,list.toArray(new String[0]));
				}

			}else{
				nm1.add("roleuser.user.error.cols",new ExcelError(0,0,"roll.user.error.cols",4));
			}

			// Errors are filed under "角色用户" only when at least one was recorded.
			if(nm1.size()>0){
				hm.put("角色用户", nm1);
			}			
		}catch(Exception e){
			// Any failure aborts with an ActionException. Batches already sent stay granted, and
			// no result attributes are set.
			throw  new ActionException("导入角色用户失败,"+e.toString());
		}finally{
			// The upload stream and workbook are closed whether or not the import succeeded.
			if(is!=null){is.close();}
			if(rwb!=null){rwb.close();}
		}
		
			
		//添加错误信息hashMap
		request.setAttribute("errorMap", hm);		
		//返回导入结果信息
		request.setAttribute("impUserSuccessResult", impUserSuccessCount+" 条用户记录导入成功");
		// Both counts are turned into message strings for the import_res view.
		request.setAttribute("impUserErrorResult", impUserErrorCount+" 条用户记录导入失败");

		return mapping.findForward("import_res");
		
	}
}
