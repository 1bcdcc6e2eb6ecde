/*
 * Lists and exports user activity logs for a Struts web front end, with every query going through
 * the injected UrmsAdaptor. The operation-log list and its Excel export share queryDologs, which
 * turns request parameters into an HQL query and limits the rows to what the logged-on user may
 * see. The login summaries use a start/end window, defaulting to today when the start is blank,
 * and either render a page or stream a workbook. Each export sets Excel response headers, writes
 * one sheet through jxl into the response stream and returns a null forward, because the response
 * body is the file itself.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmDolog;
import com.torbedex.urms.core.model.UmUserRole;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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

/**
 * 日志管理相关
 */
public class DologAction extends BaseStrutsAction {

   //注入
	UrmsAdaptor urmsAdaptor;

	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}
	/**
	 * Every action method reaches the data layer through this field, so it must be injected before
	 * any request is handled.
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	/**
	 * The filter clauses are appended first, and the select/from prefix is inserted at index 0
	 * later, once the visibility rules decide whether UmUser must be joined. None of the inserted
	 * prefixes contains a '?', so prepending them leaves the positional parameters aligned. A
	 * pageIndex and pageSize of -1 each ask for the full, unpaged result.
	 */
	private Pagelet queryDologs(HttpServletRequest request,
			int pageIndex,int pageSize)throws Exception{
		String syscode = request.getParameter("syscode");
		String modulename = request.getParameter("modulename");
		String deptid = request.getParameter("deptid");
		String extinfo = request.getParameter("extinfo");
		String logtype = request.getParameter("logtype");
		String username= request.getParameter("username");
		String userid=request.getParameter("userid");
		String startTimeStr = request.getParameter("startTime");
		String endTimeStr = request.getParameter("endTime");
		Date startTime = null;
		Date endTime = null;
		// A blank or missing time leaves that end of the range open, and only non-blank text is
		// parsed.
		if (startTimeStr != null && startTimeStr.trim().length() != 0) {
			startTime = DateHelper
					.converStrToCalendar(startTimeStr).getTime();
		}
		if (endTimeStr != null && endTimeStr.trim().length() != 0) {
			endTime = DateHelper
					.converStrToCalendar(endTimeStr).getTime();
		}
		StringBuffer hql = new StringBuffer();
		List params=new ArrayList();
		// Each clause and its parameter are added in the same step, so the order of the ?
		// placeholders always matches the order of params.
		if (syscode != null && syscode.trim().length() > 0) {
			hql.append(" and log.syscode = ? ");
			params.add(syscode);
		}
		if (modulename != null && modulename.trim().length() > 0) {
			// The module name is matched as a substring of doctitle by concatenating wildcards
			// around the bound value, so the value stays a bind parameter.
			hql.append(" and log.doctitle like '%'||?||'%' ");
			params.add(modulename);
		}
		if (extinfo != null && extinfo.trim().length() > 0) {
			hql.append(" and log.extinfo like '%'||?||'%' ");
			params.add(extinfo);
		}
		if (logtype != null && logtype.trim().length() > 0) {
			hql.append(" and log.logtype = ? ");
			params.add(logtype);
		}
		// With both bounds the range uses BETWEEN and includes both ends. With only
		// startTime=10:00 the filter becomes createdate >= 10:00, and with neither bound no time
		// clause is added.
		if (startTime != null
				&& endTime != null) {
			hql.append(" and (log.createdate between ? and ?) ");
			params.add(startTime);
			params.add(endTime);
		} else if (startTime != null) {
			hql.append(" and log.createdate >= ? ");
			params.add(startTime);
		} else if (endTime != null) {
			hql.append(" and log.createdate <= ? ");
			params.add(endTime);
		}
		
		//查询当前登录人
		LogonVO logon = WebHelper.getLogon(request);
		// Superusers get no organisation restriction. Only the department and user filters narrow
		// their results.
		if(logon.isSpuser()){//若是超级用户
			if(deptid!=null&& deptid.trim().length() > 0){
				// UmUser is joined only when a department filter is given, because only that
				// filter needs u.parentids, which is matched by substring against deptid.
				hql.insert(0, "select log from UmDolog log,UmUser u where u.userid=log.userid ");
				hql.append(" and u.parentids like '%'||?||'%' ");
				params.add(deptid);
			}else{
				// The "where 1=1" lets every appended fragment start with "and", whichever filters
				// are present.
				hql.insert(0, "select log from UmDolog log where 1=1 ");
			}
			// userid takes precedence, so username is matched by substring only when userid is
			// blank.
			if(userid!=null&& userid.trim().length() > 0){
				hql.append(" and log.userid = ? ");
				params.add(userid);
			}else if (username != null && username.trim().length() > 0) {
				hql.append(" and log.username like '%'||?||'%' ");
				params.add(username);
			}
		
		}else{//不是超级用户，那么要根据各个用户的角色的组织范围来查询
		    // For other users the visible scope comes from their role record. It is looked up by
		    // the logged-on user's id.
		    UmUserRole userRole=	urmsAdaptor.findUserRoleById(logon.getUserid());
		    String s=null;
			if(userRole!=null){
				// includeorg is used when it is non-blank, otherwise orgrange.
				s=userRole.getIncludeorg();
				if(s==null||s.trim().length()==0){
					s=userRole.getOrgrange();
				}
				// With a role but no organisation scope, the user sees only their own logs, still
				// narrowed by department when one is given.
				if(s ==null||s.trim().length()==0){
				  //组织范围为空，只能看自己的日志
					if(deptid!=null&& deptid.trim().length() > 0){
						hql.insert(0, "select log from UmDolog log,UmUser u where u.userid=log.userid ");
						hql.append(" and u.parentids like '%'||?||'%' ");
						params.add(deptid);
					}else{
						hql.insert(0, "select log from UmDolog log where 1=1 ");
					}
		            hql.append(" and log.userid=? ");
		            params.add(logon.getUserid());
				}else{
					//组织范围不为空，只能看该组织范围内用户的日志
					hql.insert(0, "select log from UmDolog log,UmUser u where u.userid=log.userid ");
					
					// The department filter is ANDed with the scope, so it can only narrow the
					// scoped set.
					if(deptid!=null&& deptid.trim().length() > 0){
						hql.append(" and u.parentids like '%'||?||'%' ");
						params.add(deptid);
					}
					// The scope is a comma-separated list, and each entry becomes one OR'ed
					// parentids substring test. For s="A,B" the result is " and ( u.parentids like
					// ... or u.parentids like ... ) " with A then B added to params. The variable
					// s is reused as the loop item.
					String[] ss=s.split(",");
					hql.append(" and (");
					for(int i=0;i<ss.length;i++){
						s=ss[i];
						hql.append(" u.parentids like '%'||?||'%' ");
						params.add(s);
						if(i<(ss.length-1)){
							hql.append(" or ");
						
						}
					}
					hql.append(" ) ");
				}
			}else{
                //没有角色，只能看自己日志
					if(deptid!=null&& deptid.trim().length() > 0){
						// A user without a role record is limited to their own logs, the same as
						// one with an empty scope.
						hql.insert(0, "select log from UmDolog log,UmUser u where u.userid=log.userid ");
						hql.append(" and u.parentids like '%'||?||'%' ");
						params.add(deptid);
					}else{
						hql.insert(0, "select log from UmDolog log where 1=1 ");
					}
		            hql.append(" and log.userid=? ");
		            params.add(logon.getUserid());
			}
			
			// These filters are ANDed after the scope. For example, a user limited to their own
			// logs who filters on another userid gets no rows, because both userid conditions must
			// hold.
			if(userid!=null&& userid.trim().length() > 0){
				
				hql.append(" and log.userid = ? ");
				params.add(userid);
				
			}else if (username != null && username.trim().length() > 0) {
				hql.append(" and log.username like '%'||?||'%' ");
				params.add(username);
			}
			
		}
		//排列顺序为创建时间递减
		hql.append(" order by log.createdate desc");
		Pagelet pagelet = null;
		// exportDologs passes the -1/-1 pair to get every matching row in one list, while the list
		// page passes real paging values.
		if(pageIndex == -1 && pageSize == -1){
			pagelet = urmsAdaptor.doFind(hql.toString(),
					params.toArray());
		}else{
			pagelet = urmsAdaptor.doFind(hql.toString(),
					params.toArray(),pageIndex,pageSize);
		}
		
		return pagelet;
	}
	public ActionForward listDologs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
			
			// The page index and size come from BaseStrutsAction helpers reading the request, and
			// the same filters apply as in the export.
			Pagelet pagelet = queryDologs(request,
					this.getPageIndex(request), this.getPageSize(request));
			// The total is handed to the SplitPage tag for the pager and also set as a string
			// attribute for the page.
			SplitPage.setTotalRecord(request, pagelet.getTotalRecord());
			request.setAttribute("totalRecord", pagelet.getTotalRecord() + "");
			request.setAttribute("logList", pagelet.getPageList());
			return mapping.findForward("dolog_list");
		
		
	}
    /**
     * 登录总次数
     */
	public ActionForward listLoginlogs(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// Counts logins per department for the time window, one page at a time.
		String startTimeStr = request.getParameter("startTime");
		String endTimeStr = request.getParameter("endTime");
		
		//如果控件的值为空，给开始时间,结束时间赋默认值,默认:开始时间当天0时,结束时间当时时间
		if(startTimeStr == null || startTimeStr.trim().equals("")){
			//当天0时
			Calendar cal = Calendar.getInstance();
			// Appending " 00:00:00" to the date text of the current Calendar gives the
			// start-of-day value that the comment above describes.
			startTimeStr = DateHelper.convertCalToStr(cal);
			startTimeStr += " 00:00:00";
			//当前时间
			Date date = new Date(System.currentTimeMillis());
			endTimeStr = DateHelper.converDateToLongStr(date, 1000);
		}
			 
		//把时间字符串转成Date对象
		Date startTime = DateHelper.converStrToCalendar
				(startTimeStr).getTime();
		Date endTime = DateHelper.converStrToCalendar
				(endTimeStr).getTime();
		
		Pagelet pagelet = null;	
		List loginlogList = new ArrayList();
		//登录总数统计列表
		pagelet = this.urmsAdaptor.queryLoginLogs(startTime,endTime,
				this.getPageIndex(request),this.getPageSize(request));
		Object[] objs = null;
		if (pagelet != null) {
			objs = pagelet.getPageList();
		}
		if(objs != null){
			// The page array is wrapped as a List for the JSP, and the list stays empty when no
			// page array comes back.
			loginlogList = Arrays.asList(objs);
		}
		request.setAttribute("totalRecord", pagelet.getTotalRecord()+"");				
		request.setAttribute("loginlogList",loginlogList);	
		//回传到页面
		request.setAttribute("startTime",startTimeStr);
		request.setAttribute("endTime",endTimeStr);
		return mapping.findForward("loginlog_list");
		
	}
	
    /**
     * 导出登录总次数到excel
     */
	public ActionForward exportLoginlogs(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
			throws Exception{
	         
		// This export uses the same default window as listLoginlogs, but it takes every row from
		// queryLoginlogs unpaged, each row being a List.
		String startTimeStr = request.getParameter("startTime");
		String endTimeStr = request.getParameter("endTime");
		
		//如果控件的值为空，给开始时间,结束时间赋默认值,默认:开始时间当天0时,结束时间当时时间
		if(startTimeStr == null || startTimeStr.trim().equals("")){
			//当天0时
			Calendar cal = Calendar.getInstance();
			startTimeStr = DateHelper.convertCalToStr(cal);
			startTimeStr += " 00:00:00";
			//当前时间
			Date date = new Date(System.currentTimeMillis());
			endTimeStr = DateHelper.converDateToLongStr(date, 1000);	
		}
    	//把传过来的定义统计时间段的参数转成Date对象
		Date startTime = DateHelper.converStrToCalendar
				(startTimeStr).getTime();
		Date endTime = DateHelper.converStrToCalendar
				(endTimeStr).getTime();
				
		// The headers are set before the output stream is obtained and written, because headers
		// cannot change once the body is committed.
		String contentType = "application/vnd.ms-excel;charset=GBK";		
		response.setContentType(contentType);
		// The Chinese file name is URL-encoded as UTF-8 so it can be carried in the header value.
		response.setHeader("Content-disposition", "attachment; filename="
				+ URLEncoder.encode("登录日志.xls", "UTF-8"));
		
		// 获得文件输出流
		OutputStream fos = response.getOutputStream();
		// 创建Excel工作薄
		WritableWorkbook wwb = null;
		
		try {
			// A creation failure is only printed. wwb then stays null, the block below is skipped,
			// and the response has headers but no workbook.
			wwb = Workbook.createWorkbook(fos);  
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (wwb != null) {
			// 创建一个可写入的工作表
			WritableFont font=new WritableFont(WritableFont.createFont("GBK"), 10,WritableFont.NO_BOLD);
			WritableCellFormat format=new WritableCellFormat(font);
			format.setAlignment(Alignment.CENTRE);
			
			WritableSheet wsLog = wwb.createSheet("登录日志", 0);
			// 设置表头
			String[] wsLogCellHeader = new String[] { "部门名称",
					"登录人数", "登录人次" };
			// 行索引值
			int index = 1;

			// Headers fill row 0, so data rows start at index 1 and index advances once per
			// record.
			for (int i = 0; i < wsLogCellHeader.length; i++) {
				Label labelmenus = new Label(i, 0, wsLogCellHeader[i],format);
				try {
					wsLog.addCell(labelmenus);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			List logList = null;
			
			logList = this.urmsAdaptor.queryLoginlogs(startTime, endTime);
			if (logList != null) {
				for (Iterator it = logList.iterator(); it.hasNext();) {	
					// Each row is expected to hold the department name, then two Integer counts at
					// positions 1 and 2. A different type would fail the casts below.
					List l1 = (List)it.next();
					String[] logs = new String[wsLogCellHeader.length];
					
					String depName = (String)l1.get(0);
					// A null or empty department name is shown as the super administrator label.
					if(depName == null || depName.equals("")){
						depName = "超级管理员";
					}
					logs[0] = depName;
					
					logs[1] = ((Integer)l1.get(1)).toString();
					logs[2] = ((Integer)l1.get(2)).toString();
					
					// A failure to add a cell is printed and skipped, so the row may be written
					// partly while the export goes on.
					for (int i = 0; i < logs.length; i++) {
						Label labellogs = new Label(i,index,logs[i],format);
						try {
							wsLog.addCell(labellogs);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					index++;
				}
			}
			try {
				// The workbook is serialised into the stream on write(). A write failure is
				// rethrown, and close() in finally runs in both cases.
				wwb.write();
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				wwb.close();
			}
		}
		
		// The null forward tells Struts that the response has already been produced.
		return null;
		
	}
	
    /**
     * 导出操作日志到excel
     */
	public ActionForward exportDologs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The export reuses the same filters and visibility rules as listDologs, but with -1/-1 so
		// it returns all matching rows.
		Pagelet pagelet = queryDologs(request,
				-1,-1);
		
		String contentType = "application/vnd.ms-excel;charset=GBK";
		
		response.setContentType(contentType);
		response.setHeader("Content-disposition", "attachment; filename="
				+ URLEncoder.encode("操作日志.xls", "UTF-8"));
		
		// 获得文件输出流
		OutputStream fos = response.getOutputStream();
		// 创建Excel工作薄
		WritableWorkbook wwb = null;
		
		try {
			wwb = Workbook.createWorkbook(fos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (wwb != null) {
			// 创建一个可写入的工作表
			WritableFont font=new WritableFont(WritableFont.createFont("GBK"), 10,WritableFont.NO_BOLD);
			WritableCellFormat format=new WritableCellFormat(font);
			format.setAlignment(Alignment.CENTRE);
			
			WritableSheet wsLog = wwb.createSheet("操作日志", 0);
			// 设置表头
			String[] wsLogCellHeader = new String[] { "登录ID",
					"用户名", "部门", "时间", "IP地址", "所属模块","扩展信息"};
			// 行索引值
			int index = 1;
			for (int i = 0; i < wsLogCellHeader.length; i++) {
				Label labelmenus = new Label(i, 0, wsLogCellHeader[i],format);
				try {
					wsLog.addCell(labelmenus);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				// The result array is wrapped as a list, or left as an empty list when there is
				// none.
				List logList = new ArrayList();
				Object[] objs = null;
				if (pagelet != null) {
					objs = pagelet.getPageList();
				}
				if (objs != null) {
					logList = Arrays.asList(objs);
				}
			
			if (logList != null) {
				for (Iterator it = logList.iterator(); it.hasNext();) {	
					// Each element is a UmDolog, and its columns are filled in the same order as
					// the header array.
					UmDolog umdolog = (UmDolog)it.next();
					String[] logs = new String[wsLogCellHeader.length];
					logs[0] = umdolog.getLogonid();
					logs[1] = umdolog.getUsername();
					logs[2] = umdolog.getDeptname();
					// createdate is a Calendar. It is turned into a Date for the same long-string
					// formatting that listLoginlogs uses for its default end time.
					Date date=umdolog.getCreatedate().getTime();
					logs[3]=DateHelper.converDateToLongStr(date,1000);
					logs[4] = umdolog.getIpaddr();
					logs[5] = umdolog.getDoctitle();
                    logs[6] = umdolog.getExtinfo();
					for (int i = 0; i < logs.length; i++) {
						Label labellogs = new Label(i,index,logs[i],format);
						try {
							wsLog.addCell(labellogs);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					index++;
				}
			}
		}
		try {
			wwb.write();
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			wwb.close();
		}
		
		return null;
	}
	/**
	 * Builds per-user login statistics: the first and last login time and the login count of each
	 * user in the window, one page at a time, with a separate query for the total.
	 */
	public ActionForward queryUserLoginlogs(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		//统计时间开始时间
		String startTimeStr = request.getParameter("startTime");
		//统计时间结束时间
		String endTimeStr   = request.getParameter("endTime");
		String userId = request.getParameter("userId");
		String userName = request.getParameter("userName");
		String orgId = request.getParameter("orgId");
		String orgName = request.getParameter("orgName");
		
		//pagelet
		Pagelet dologinlogPagelet = null;
		
		/****************查询条件******************/
		Date startTime=null;
		Date endTime=null;
		
		// The time filter is used only when both bounds are given. A single bound is ignored.
		if(!StringHelper.isNull(startTimeStr)&&!StringHelper.isNull(endTimeStr)){
			startTime = DateHelper.converStrToCalendar	(startTimeStr).getTime();
			endTime = DateHelper.converStrToCalendar
					(endTimeStr).getTime();
		}
		/****************查询条件END******************/
		//hql语句
		List dologinParams = new ArrayList();
		/**需查询的字段**/
		StringBuffer dologinHql = new StringBuffer("select u.parentnames ,u.userid, u.username , " +
				"min(d.createdate), max(d.createdate), count(d.userid) ");
		// The total counts users whose ids appear in the grouped subquery. That equals the number
		// of grouped rows, since each group holds one user.
		StringBuffer countHql = new StringBuffer("select count(u.userid) from UmUser u where u.userid " +
				"in ( select u.userid  ");
		
		StringBuffer conditionHql= new StringBuffer(" from UmDolog d , UmUser u  " +
				"where d.userid=u.userid ");
		// Only records whose logtype is the bound value "LOGIN" are counted.
		conditionHql.append(" and d.logtype=? ");
		dologinParams.add("LOGIN");
		if(startTime!=null&&endTime!=null){
			conditionHql.append(" and d.createdate between ? and ? ");
			dologinParams.add(startTime);
			dologinParams.add(endTime);
		}
		// userId takes precedence over orgId. orgId is an exact match on u.orgid, not a parentids
		// substring.
		if(!StringHelper.isNull(userId)){
			conditionHql.append(" and u.userid= ? ");
			dologinParams.add(userId);
		}else if(!StringHelper.isNull(orgId)){
			conditionHql.append(" and u.orgid= ? ");
			dologinParams.add(orgId);
		}
		// The grouping lists every non-aggregated selected column, as HQL aggregation requires.
		conditionHql.append(" group by u.parentnames,u.userid,u.username ");
		//把条件语句添上
		dologinHql.append(conditionHql);
		dologinHql.append(" order by u.username ");
		
		//查询
		dologinlogPagelet = urmsAdaptor.doFind(dologinHql.toString(),dologinParams.toArray(),
						this.getPageIndex(request),this.getPageSize(request));
		// conditionHql carries no ordering, because "order by" was appended only to dologinHql, so
		// it can be nested as the subquery. The same params array fits both queries, since their
		// placeholders appear in the same order.
		countHql.append(conditionHql+" )");
		Object[] totallog  =  urmsAdaptor.doFind(countHql.toString(),dologinParams.toArray()).getPageList();
		Object[] dologins = null;
		if(dologinlogPagelet !=null){
			dologins = dologinlogPagelet.getPageList();
		}

		List rslist = new ArrayList();
		rslist = Arrays.asList(dologins);
		//回传
		request.setAttribute("pageSize", this.getPageSize(request));
		// The count query returns one value, the first element of its result array, which is used
		// as the total.
		request.setAttribute("totalRecord", totallog[0] + "");
		request.setAttribute("rslist", rslist);
		
		//控件的值
		if(userId == null) userId = "";
		request.setAttribute("userId", userId);
		if(userName == null) userName = "";
		request.setAttribute("userName", userName);
		if(orgId == null) orgId = "";
		request.setAttribute("orgId", orgId);
		if(orgName == null) orgName = "";
		request.setAttribute("orgName", orgName);
		if(startTimeStr == null) startTimeStr = "";
		request.setAttribute("startTime", startTimeStr);
		if(endTimeStr == null) endTimeStr = "";
		request.setAttribute("endTime", endTimeStr);
		
		return mapping.findForward("queryuserloginlogs_list");
		
		
	}
	/**
	 * Runs the same per-user login statistics as queryUserLoginlogs, but unpaged and without a
	 * count query, and writes the rows to an Excel sheet.
	 */
	public ActionForward exportQueryDologs(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		
		//统计时间开始时间
		String startTimeStr = request.getParameter("startTime");
		//统计时间结束时间
		String endTimeStr   = request.getParameter("endTime");
		String userId = request.getParameter("userId");
		String orgId = request.getParameter("orgId");
		
		//pagelet
		Pagelet dologinlogPagelet = null;
		
		/****************查询条件******************/
		Date startTime=null;
		Date endTime=null;
		
		if(!StringHelper.isNull(startTimeStr)&&!StringHelper.isNull(endTimeStr)){
			startTime = DateHelper.converStrToCalendar	(startTimeStr).getTime();
			endTime = DateHelper.converStrToCalendar
					(endTimeStr).getTime();
		}
		/****************查询条件END******************/
		//hql语句
		List dologinParams = new ArrayList();
		//查询语句
		StringBuffer dologinHql = new StringBuffer("select u.parentnames ,u.userid, u.username , min(d.createdate), max(d.createdate), count(d.userid) ");
		
		StringBuffer conditionHql= new StringBuffer(" from UmDolog d , UmUser u  " +
				"where d.userid=u.userid ");
		conditionHql.append(" and d.logtype=? ");
		dologinParams.add("LOGIN");
		if(startTime!=null&&endTime!=null){
			conditionHql.append(" and d.createdate between ? and ? ");
			dologinParams.add(startTime);
			dologinParams.add(endTime);
		}
		if(!StringHelper.isNull(userId)){
			conditionHql.append(" and u.userid= ? ");
			dologinParams.add(userId);
		}else if(!StringHelper.isNull(orgId)){
			conditionHql.append(" and u.orgid= ? ");
			dologinParams.add(orgId);
		}
		conditionHql.append(" group by u.parentnames,u.userid,u.username ");
		//把条件语句添上
		dologinHql.append(conditionHql);
		dologinHql.append(" order by u.username ");
		
		//查询
		dologinlogPagelet = urmsAdaptor.doFind(dologinHql.toString(),dologinParams.toArray());
		Object[] dologins = null;
		if(dologinlogPagelet !=null){
			dologins = dologinlogPagelet.getPageList();
		}

		List rslist = new ArrayList();
		rslist = Arrays.asList(dologins);
		
		
		
		String contentType = "application/vnd.ms-excel;charset=GBK";
		
		response.setContentType(contentType);
		response.setHeader("Content-disposition", "attachment; filename="
				+ URLEncoder.encode("登录日志.xls", "UTF-8"));
		
		// 获得文件输出流
		OutputStream fos = response.getOutputStream();
		// 创建Excel工作薄
		WritableWorkbook wwb = null;
		
		try {
			wwb = Workbook.createWorkbook(fos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (wwb != null) {
			// 创建一个可写入的工作表
			WritableFont font=new WritableFont(WritableFont.createFont("GBK"), 10,WritableFont.NO_BOLD);
			WritableCellFormat format=new WritableCellFormat(font);
			format.setAlignment(Alignment.CENTRE);
			
			WritableSheet wsLog = wwb.createSheet("登录日志", 0);
			// 设置表头
			String[] wsLogCellHeader = new String[] { "部门",
					"用户", "起始时间", "结束时间", "登录次数" };
			// 行索引值
			int index = 1;
			for (int i = 0; i < wsLogCellHeader.length; i++) {
				Label labelmenus = new Label(i, 0, wsLogCellHeader[i],format);
				try {
					wsLog.addCell(labelmenus);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			
			if (rslist != null) {
				for (Iterator it = rslist.iterator(); it.hasNext();) {	
					// Each row is an Object[] in select-list order. Index 1, the user id, is not
					// exported.
					Object[] o = (Object[])it.next();
					String[] logs = new String[wsLogCellHeader.length];
					String dep = (String)o[0];
					String username = (String)o[2];
					Calendar btime = (Calendar)o[3];
					Calendar ntime = (Calendar)o[4];
					Integer loginNum = (Integer)o[5];
					
					logs[0]=dep;
					logs[1]=username;
					// Missing first or last times are shown as "--", and a missing count is shown
					// as "0", so every cell gets text.
					if (btime !=null){
						// An explicit second-precision pattern is used here, not the long-string
						// helper that the other exports use.
						logs[2] = DateHelper.converCalendarToStr(btime, "yyyy-MM-dd HH:mm:ss");
					} else{
						logs[2] = "--";
					}
					if(ntime!=null){
						logs[3] = DateHelper.converCalendarToStr(ntime, "yyyy-MM-dd HH:mm:ss");
					}else{
						logs[3] = "--";
					}
					if(loginNum !=null){
						logs[4] =loginNum.toString();
					}else{
						logs[4]="0";
					}
					

					for (int i = 0; i < logs.length; i++) {
						Label labellogs = new Label(i,index,logs[i],format);
						try {
							wsLog.addCell(labellogs);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					index++;
				}
			}
		}
		try {
			wwb.write();
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			wwb.close();
		}
		
		// The workbook is already in the response, so no forward is returned.
		return null;
		
		
		
	}

	
}
