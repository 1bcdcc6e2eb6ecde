/*
 * Struts action behind a staff work-efficiency report over workflow data. One handler loads the
 * systems the logged-on user can edit and forwards to the report page. Two query handlers read
 * filter parameters, build a parameterised HQL join of process instances, activity instances and
 * work items, and run it through the workflow adaptor twice: once for a page of rows and once for
 * the total count. They return a JSON-like text body. The export handler resolves the same filters
 * and hands them to the IO service, which fills an Excel workbook streamed to the response.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.CalendarUtil;
import com.torbedex.bpaf.wfe.common.helper.DateHelper;
import com.torbedex.bpaf.wfe.definition.service.WfIOService;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmUser;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.WritableWorkbook;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WorkEfficiencyAction extends BaseStrutsAction
{
	/**
	 * Runs the paged and unpaged HQL queries; the setters are the only way these three
	 * collaborators are assigned, so each must be injected before any handler runs.
	 */
	private WfeAdaptor wfeAdaptor = null;
	/**
	 * Supplies the editable systems for the page and expands an organisation node into its users.
	 */
	private UrmsAdaptor urmsAdaptor = null;
	
	/**
	 * Fills the Excel workbook in the export handler.
	 */
	private WfIOService wfIOService = null;
	/**
	 * @param wfeAdaptor the wfeAdaptor to set
	 */
	public void setWfeAdaptor(WfeAdaptor wfeAdaptor)
	{
		this.wfeAdaptor = wfeAdaptor;
	}

	/**
	 * @param urmsAdaptor the urmsAdaptor to set
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor)
	{
		this.urmsAdaptor = urmsAdaptor;
	}
	
	/**
	 * @param wfIOService the wfIOService to set
	 */
	public void setWfIOService(WfIOService wfIOService)
	{
		this.wfIOService = wfIOService;
	}
	
	/**
	 * Backslashes are doubled first so the backslashes added for quotes and line breaks are not
	 * doubled again; the result can sit inside the single-quoted values of the row literals.
	 * Callers turn null columns into "" before calling.
	 */
	private static String jsEscape(String s)
	{
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}
	
	/**
	 * 跳转至人员任务情况展现页面
	 */
	public ActionForward listWorkEfficiency(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		// The systems come from the logged-on user's id; a null page list leaves the request
		// attribute null rather than an empty list.
		LogonVO logon = WebHelper.getLogon(request);
		Object[] systems = urmsAdaptor.queryEditRoleSystems(
				logon.getUserid()).getPageList();
		List systemlist = null;
		if (systems != null) systemlist = Arrays.asList(systems);
		request.setAttribute("systemlist", systemlist);
		
		return mapping.findForward("listWorkEfficiencyPage");
	}
	
	
	/**
	 * 根据条件动态查询人员效率数据
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryWorkEfficiencyData(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html;charset=UTF-8");
		// Ext-style paging: limit is the page size and start the row offset, so start 40 with
		// limit 20 gives page 3. A missing or non-numeric value throws NumberFormatException, and
		// limit 0 throws ArithmeticException.
		int pageSize = Integer.parseInt(request.getParameter("limit")); 
		int pageIndex = (Integer.parseInt(request.getParameter("start")))/pageSize+1;
		
		String processid = null;
		String activityid = null;
		String orgid = null;
		String orgtype = null;
		
		if(request.getParameter("processid") != null)
		{
			processid = request.getParameter("processid");
		}
		if(request.getParameter("activityid") != null)
		{
			activityid = request.getParameter("activityid");
		}
		
		String createfromtime =  request.getParameter("createfromtime");
		// A value shorter than 19 characters is taken as a bare day and padded to the start of
		// that day, so a yyyy-MM-dd string becomes "yyyy-MM-dd 00:00:00.001" and fits the pattern
		// used below; longer values pass through unchanged and must already match it.
		if(createfromtime != null && createfromtime.length() < 19 && !"".equals(createfromtime))
		{
			createfromtime = createfromtime+" 00:00:00.001";
		}
		
		String createendtime =  request.getParameter("createendtime");
		// End bounds are padded to the last millisecond of the day so the inclusive <= filter
		// covers the whole day.
		if(createendtime != null && createendtime.length() < 19 && !"".equals(createendtime))
		{
			createendtime = createendtime+" 23:59:59.999";
		}
		
		String execfromtime =  request.getParameter("execfromtime");
		if(execfromtime != null && execfromtime.length() < 19 && !"".equals(execfromtime))
		{
			execfromtime = execfromtime+" 00:00:00.001";
		}
		
		String execendtime =  request.getParameter("execendtime");
		if(execendtime != null && execendtime.length() < 19 && !"".equals(execendtime))
		{
			execendtime = execendtime+" 23:59:59.999";
		}
		
		if(request.getParameter("orgid") != null && request.getParameter("orgid").length() > 0)
		{
			//获取组织机构树ID
			orgid = request.getParameter("orgid");
			//获取组织机构类型
			orgtype = request.getParameter("orgtype");
			
			// Unless the node type is "YG", the id is treated as an organisation node and replaced
			// by a comma-joined list of its users' ids, for example users a and b give "a,b". If
			// the node has no users, the node id itself is kept and later matched as an owner id.
			if(!"YG".equals(orgtype))
			{
				Pagelet pagelet = urmsAdaptor.queryAllUsers(orgid);
				if(pagelet.getPageList() != null && pagelet.getPageList().length > 0)
				{
					Object list[] = pagelet.getPageList();
					orgid = "";
					UmUser umuser = null;
					for(int i =0 ; i<list.length ; i++)
					{
						umuser = (UmUser)list[i];
						orgid += umuser.getUserid() + ",";
					}
					
					if(orgid != null && !"".equals(orgid))
					{
						// Drops the trailing comma left by the loop.
						orgid = orgid.substring(0, orgid.length()-1);
					}
				}
			}
		}
		
		// Each work item is joined to its activity instance and process instance; grouping by
		// department, owner and process gives one row per owner per process, with the distinct
		// instance count and the summed activity duration.
		StringBuffer hql = new StringBuffer("select wko.ownerdept,wko.ownerid,wko.ownername,wpi.processid," +
				"count(distinct wpi.processinstanceid),sum(wai.duration)  from WfProcessInstance wpi, WfActivityInstance wai ," +
				"WfWorkitemo wko where wpi.processinstanceid  = wai.processinstanceid  and wai.activityinstanceid = wko.activityinstanceid ");
		
		// Placeholders and values are added in the same order, so params stays aligned with each
		// "?" in the query.
		List params = new ArrayList();
		
		if(processid!=null && !"".equals(processid))
		{
			hql.append(" and wai.processid=? ");
			params.add(processid);
		}
		
		if(activityid!=null && !"".equals(activityid))
		{
			hql.append(" and wai.activityid=? ");
			params.add(activityid);
		}
		
		if(createfromtime!=null && !"".equals(createfromtime))
		{
			hql.append(" and wpi.createdate>=? ");
			params.add(CalendarUtil.ConvertStrToTimestamp(createfromtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		
		if(createendtime!=null && !"".equals(createendtime))
		{
			hql.append(" and wpi.createdate<=? ");
			params.add(CalendarUtil.ConvertStrToTimestamp(createendtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		
		if(execfromtime!=null && !"".equals(execfromtime))
		{
			hql.append(" and wko.completedate>=? ");
			params.add(CalendarUtil.ConvertStrToTimestamp(execfromtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		
		if(execendtime!=null && !"".equals(execendtime))
		{
			hql.append(" and wko.completedate<=? ");
			params.add(CalendarUtil.ConvertStrToTimestamp(execendtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		
		if(orgid!=null && !"".equals(orgid))
		{
			// Each owner id becomes its own bound placeholder, joined with "or" and wrapped in
			// parentheses so the alternatives do not bind to the preceding "and" conditions.
			String orgids[] = orgid.split(",");
			if(orgids.length != 0)
			{
				hql.append(" and ( ");
				for(int i=0; i < orgids.length; i++)
				{
					hql.append(" wko.ownerid = ? ");
					params.add(orgids[i]);
					if(i!=(orgids.length-1))
					{
						hql.append(" or ");
					}
				}
				hql.append(" ) ");
			}
		}
		hql.append(" group by wko.ownerdept,wko.ownerid,wko.ownername,wpi.processid ");
		com.torbedex.wfengine.common.helper.Pagelet pagelet = 
			wfeAdaptor.doFind(hql.toString(),params.toArray(),pageIndex,pageSize);
		
		// The same query without paging is used only for its total record count, which the grid
		// needs for its pager.
		com.torbedex.wfengine.common.helper.Pagelet rowpagelet = 
			wfeAdaptor.doFind(hql.toString(),params.toArray());
		long rows = rowpagelet.getTotalRecord();
		
		Object[] objs=pagelet.getPageList();
		Object[] t = null;
		StringBuffer rs=new StringBuffer();
		StringBuffer rowbf = new StringBuffer();
		// One per request (DecimalFormat is not thread-safe); ".###" formats 0.5 as ".5".
		DecimalFormat rsFormat = new DecimalFormat(".###");
		if (objs!=null && objs.length!=0){
			for (int i=0;i<objs.length;i++){
				t=(Object[])objs[i];
				
				String department = t[0]==null?"":t[0].toString();
				String ownerid = t[1]==null?"":t[1].toString();
				String ownername = t[2]==null?"":t[2].toString();
				String tprocessid = t[3]==null?"":t[3].toString();
				String processinstancecount = t[4]==null?"":t[4].toString();
				
				// Durations are divided by 3600 to give hours and rounded to three decimals
				// through the format, so 5400 becomes 1.5. The cast assumes the sum comes back as
				// an Integer.
				Float durationsum = t[5]==null?0f:new Float(rsFormat.format(((Integer)t[5])/3600f)).floatValue();
				// The Integer division of the summed duration by the instance count runs before
				// the division by 3600, so 7200 over 3 instances gives 2400, then 0.667 hours.
				Float durationavg = t[5]==null?0f:new Float(rsFormat.format(((Integer)t[5])/((Integer)t[4])/3600f)).floatValue();
				
				// Rows are written as object literals with single-quoted values; the count and
				// hours are not passed through jsEscape because they are numeric text.
				rowbf.append("{department:'"+jsEscape(department)+"',ownerid:'"+jsEscape(ownerid)+"'," +
						"ownername:'"+jsEscape(ownername)+"',processid:'"+jsEscape(tprocessid)+"'," +
						"processinstancecount:'"+processinstancecount+"'," +
						"durationsum:'"+durationsum+"',durationavg:'"+durationavg+"'}");
				if (i!=objs.length-1)
					rowbf.append(",");
			}
		}
		// The body has the shape {totalrecord:n,root:[...]}; with no rows, root is empty while
		// totalrecord still comes from the count query.
		rs.append("{totalrecord:"+rows+",root:[");
		rs.append(rowbf).append("]}");
		String o = StringHelper.htmlEncode(rs.toString());
		System.out.println(o);
		response.getWriter().println(o);
		
		return null;
	}
	
	/**
	 * 导出人员效率Excel文件
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward exportWorkEfficiencyData(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		// Replaced below by the Excel content type once the filters are resolved.
		response.setContentType("text/html;charset=UTF-8");
		
		String processid = null;
		String activityid = null;
		String orgid = null;
		String orgtype = null;
		
		if(request.getParameter("processid") != null)
		{
			processid = request.getParameter("processid");
		}
		if(request.getParameter("activityid") != null)
		{
			activityid = request.getParameter("activityid");
		}
		
		String createfromtime =  request.getParameter("createfromtime");
		if(createfromtime != null && createfromtime.length() < 19 && !"".equals(createfromtime))
		{
			createfromtime = createfromtime+" 00:00:00.001";
		}
		
		String createendtime =  request.getParameter("createendtime");
		if(createendtime != null && createendtime.length() < 19 && !"".equals(createendtime))
		{
			createendtime = createendtime+" 23:59:59.999";
		}
		
		String execfromtime =  request.getParameter("execfromtime");
		if(execfromtime != null && execfromtime.length() < 19 && !"".equals(execfromtime))
		{
			execfromtime = execfromtime+" 00:00:00.001";
		}
		
		String execendtime =  request.getParameter("execendtime");
		if(execendtime != null && execendtime.length() < 19 && !"".equals(execendtime))
		{
			execendtime = execendtime+" 23:59:59.999";
		}
		
		// Same organisation expansion as in the query handler, so the export covers the same
		// owners as the grid.
		if(request.getParameter("orgid") != null && request.getParameter("orgid").length() > 0)
		{
			//获取组织机构树ID
			orgid = request.getParameter("orgid");
			//获取组织机构类型
			orgtype = request.getParameter("orgtype");
			
			if(!"YG".equals(orgtype))
			{
				Pagelet pagelet = urmsAdaptor.queryAllUsers(orgid);
				if(pagelet.getPageList() != null && pagelet.getPageList().length > 0)
				{
					Object list[] = pagelet.getPageList();
					orgid = "";
					UmUser umuser = null;
					for(int i =0 ; i<list.length ; i++)
					{
						umuser = (UmUser)list[i];
						orgid += umuser.getUserid() + ",";
					}
					
					if(orgid != null && !"".equals(orgid))
					{
						orgid = orgid.substring(0, orgid.length()-1);
					}
				}
			}
		}
		
		
		String contentType="";
		String filename="人员效率分析";
		// The report name gets the current date and time appended and is URL-encoded as UTF-8 so
		// the non-ASCII name can go in the Content-disposition header.
		filename=new String(URLEncoder.encode(filename
				+DateHelper.getCurrentDateStrNoDiv()+DateHelper.getCurrentTimeStrNoDiv(),"utf-8"));
		try {
			contentType="application/vnd.ms-excel;charset=GBK";
			response.setContentType(contentType);
			response.addHeader("Content-disposition","attachment; filename="+filename+".xls");
			OutputStream fos = response.getOutputStream();
			// The workbook writes straight to the response stream, so the headers must be set
			// before this point.
			WritableWorkbook book = Workbook.createWorkbook(fos);
			// Only the resolved filters are passed; orgtype is left out because orgid already
			// holds the expanded user list, and no paging values are included.
			HashMap hm = new HashMap();
			hm.put("processid", processid);
			hm.put("activityid", activityid);
			hm.put("createfromtime", createfromtime);
			hm.put("createendtime", createendtime);
			hm.put("execfromtime", execfromtime);
			hm.put("execendtime", execendtime);
			hm.put("orgid", orgid);
			wfIOService.exportWorkEfficiencyExcel(hm, book);
			// write() must run before close() for the sheets to reach the stream.
			book.write();
			fos.flush();
			book.close();
		}catch (Exception ex)
		{
			ex.printStackTrace();
			// The stack trace is printed and the exception rethrown, so the framework still sees
			// the failure.
			throw ex;
	    }
	
		return null;
	}
	
	
	/**
	 * 动态查询所选人员所办理的所有数据
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryParticularData(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		// Returns the process instances behind one row of the summary grid; the paging and date
		// rules match the summary query.
		response.setContentType("text/html;charset=UTF-8");
		int pageSize = Integer.parseInt(request.getParameter("limit")); 
		int pageIndex = (Integer.parseInt(request.getParameter("start")))/pageSize+1;
		
		String processid = null;
		String activityid = null;
		String ownerid = null;
		String department = null;
		
		if(request.getParameter("processid") != null)
		{
			processid = request.getParameter("processid");
		}
		if(request.getParameter("activityid") != null)
		{
			activityid = request.getParameter("activityid");
		}
		if(request.getParameter("ownerid") != null)
		{
			ownerid = request.getParameter("ownerid");
		}
		if(request.getParameter("department") != null)
		{
			department = request.getParameter("department");
		}
		
		String createfromtime =  request.getParameter("createfromtime");
		if(createfromtime != null && createfromtime.length() < 19 && !"".equals(createfromtime))
		{
			createfromtime = createfromtime+" 00:00:00.001";
		}
		
		String createendtime =  request.getParameter("createendtime");
		if(createendtime != null && createendtime.length() < 19 && !"".equals(createendtime))
		{
			createendtime = createendtime+" 23:59:59.999";
		}
		
		String execfromtime =  request.getParameter("execfromtime");
		if(execfromtime != null && execfromtime.length() < 19 && !"".equals(execfromtime))
		{
			execfromtime = execfromtime+" 00:00:00.001";
		}
		
		String execendtime =  request.getParameter("execendtime");
		if(execendtime != null && execendtime.length() < 19 && !"".equals(execendtime))
		{
			execendtime = execendtime+" 23:59:59.999";
		}
		
		StringBuffer hql = new StringBuffer();
		
		// Grouping by instance title, id and application fields gives one row per process
		// instance, with the summed duration of the matching activities.
		hql.append("select wpi.title,wpi.processinstanceid,wpi.apptype,wpi.appid,sum(wai.duration)" +
				" from WfProcessInstance wpi, WfActivityInstance wai ," +
				"WfWorkitemo wko  where wpi.processinstanceid  = wai.processinstanceid " +
				" and wai.activityinstanceid = wko.activityinstanceid  ");
		
		List params = new ArrayList();
		
		if(processid!=null && !"".equals(processid))
		{
			hql.append(" and wai.processid=? ");
			params.add(processid);
		}
		
		if(activityid!=null && !"".equals(activityid))
		{
			hql.append(" and wai.activityid=? ");
			params.add(activityid);
		}
		
		if(createfromtime!=null && !"".equals(createfromtime))
		{
			hql.append(" and wpi.createdate>=? ");
			params.add(CalendarUtil.ConvertStrToTimestamp(createfromtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		
		if(createendtime!=null && !"".equals(createendtime))
		{
			hql.append(" and wpi.createdate<=? ");
			params.add(CalendarUtil.ConvertStrToTimestamp(createendtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		
		if(execfromtime!=null && !"".equals(execfromtime))
		{
			hql.append(" and wko.completedate>=? ");
			params.add(CalendarUtil.ConvertStrToTimestamp(execfromtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		
		if(execendtime!=null && !"".equals(execendtime))
		{
			hql.append(" and wko.completedate<=? ");
			params.add(CalendarUtil.ConvertStrToTimestamp(execendtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		
		if(ownerid!=null && !"".equals(ownerid))
		{
			hql.append(" and wko.ownerid=? ");
			params.add(ownerid);
		}
		
		
		if(department!=null && !"".equals(department))
		{
			hql.append(" and wko.ownerdept =? ");
			// The department arrives URL-encoded from the client and is decoded before binding.
			params.add(URLDecoder.decode(department, "UTF-8"));
		}else
		{
			// A blank department is read as "no department", matching summary rows where the
			// department column was null and was sent back as "".
			hql.append(" and wko.ownerdept is null ");
		}
		
		hql.append(" group by wpi.title,wpi.processinstanceid,wpi.apptype,wpi.appid ");
		com.torbedex.wfengine.common.helper.Pagelet pagelet = 
			wfeAdaptor.doFind(hql.toString(),params.toArray(),pageIndex,pageSize);
		
		com.torbedex.wfengine.common.helper.Pagelet rowpagelet = 
			wfeAdaptor.doFind(hql.toString(),params.toArray());
		long rows = rowpagelet.getTotalRecord();
		
		Object[] objs=pagelet.getPageList();
		Object[] t = null;
		StringBuffer rs=new StringBuffer();
		StringBuffer rowbf = new StringBuffer();
		// One per request (DecimalFormat is not thread-safe); ".###" formats 0.5 as ".5".
		DecimalFormat rsFormat = new DecimalFormat(".###");
		if (objs!=null && objs.length!=0){
			for (int i=0;i<objs.length;i++){
				t=(Object[])objs[i];
				
				String title = t[0]==null?"":t[0].toString();
				String processinstanceid = t[1]==null?"":t[1].toString();
				String apptype = t[2]==null?"":t[2].toString();
				String appid = t[3]==null?"":t[3].toString();
				
				// Same hour conversion as the summary: summed seconds divided by 3600 and rounded
				// to three decimals.
				Float durationsum = t[4]==null?0f:new Float(rsFormat.format(((Integer)t[4])/3600f)).floatValue();
				
				rowbf.append("{title:'"+jsEscape(title)+"',processinstanceid:'"+jsEscape(processinstanceid)+"'," +
						"apptype:'"+jsEscape(apptype)+"',appid:'"+jsEscape(appid)+"'," +
						"durationsum:'"+durationsum+"'}");
				if (i!=objs.length-1)
					rowbf.append(",");
			}
		}
		// Same {totalrecord, root} shape as the summary response, so both grids can read it the
		// same way.
		rs.append("{totalrecord:"+rows+",root:[");
		rs.append(rowbf).append("]}");
		String o = StringHelper.htmlEncode(rs.toString());
		System.out.println(o);
		response.getWriter().println(o);
		
		return null;
	}
	
	
	
}
