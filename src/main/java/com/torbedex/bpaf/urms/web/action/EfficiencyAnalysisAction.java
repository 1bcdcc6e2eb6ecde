/*
 * Serves a workflow efficiency analysis page as a Struts action. It lists the systems a user may
 * edit, returns grid column headers, returns paged per-process duration rows, returns a footer of
 * averages, and exports an Excel sheet. The data methods share one filter pattern: a process id,
 * an optional created-date range and title, and an optional activity plus executor list expanded
 * from an org. From these filters they build HQL over process and activity instances and keep only
 * processes whose matching activity durations sum above zero. Durations are summed per activity
 * and printed divided by 3600 with at most three decimals. Collaborators arrive through setters,
 * and the shared formatter is used only inside the two synchronized builders.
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
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.WritableWorkbook;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 效率分析
 */

 public class EfficiencyAnalysisAction extends BaseStrutsAction
 {
   /**
    * Workflow engine access: activity definitions of a process, and HQL queries through doFind,
    * both paged and unpaged.
    */
   private WfeAdaptor wfeAdaptor = null;
 
   /**
    * User and role lookups: the systems a user may edit, and all users of an org.
    */
   private UrmsAdaptor urmsAdaptor = null;
   /**
    * Fills the export workbook from the filter map built in exportEffAnalysisData.
    */
   private WfIOService wfIOService = null;	
   /**
    * Keeps at most three fraction digits, for example 1000/3600 = 0.27777 formats as ".278". Only
    * the synchronized builders use it, so calls on one instance never share it concurrently.
    */
   private DecimalFormat rsFormat=new DecimalFormat(".###"); 
   
   /**
    * The collaborators are never null-checked, so each must be injected before a request that uses
    * it is dispatched.
    */
   public void setWfeAdaptor(WfeAdaptor wfeAdaptor)
     {
       this.wfeAdaptor = wfeAdaptor;
     }
 
     public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor)
     {
       this.urmsAdaptor = urmsAdaptor;
     }
     
 	public void setWfIOService(WfIOService wfIOService) {
 		this.wfIOService = wfIOService;
 	}
 
     /**
      * Exposes the logged-in user's editable systems as request attribute "systemlist" and
      * forwards to "list_EffAnalysis". A request without a logon fails at getUserid.
      */
     public ActionForward listEffAnalysis(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
       throws Exception
     {
       LogonVO logon = WebHelper.getLogon(request);
       //用户拥有可编辑权限的系统
       Object[] ahmcsystem = this.urmsAdaptor.queryEditRoleSystems(logon.getUserid()).getPageList();
       List systemlist = null;
       // A null page list leaves the attribute null rather than an empty list, so the page must
       // handle a missing list.
       if (ahmcsystem != null)
       {
         systemlist = Arrays.asList(ahmcsystem);
       }
       
       request.setAttribute("systemlist", systemlist);
 
       return mapping.findForward("list_EffAnalysis");
     }
 
     /**
      * Writes {title:'平均时间', ...footer...}, the per-activity and overall averages for the same
      * filters as the grid. It returns null, so Struts does not forward and the written text is
      * the whole response.
      */
     public ActionForward getEffAnalysisDataStatistics(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
       throws Exception
     {
       response.setContentType("text/html;charset=UTF-8");
 
       // Defaulting to "" keeps the first HQL parameter non-null when no process is given.
       String processid = "";
       String activityid=null;
       String orgid =null;
       if (request.getParameter("processid") != null) {
         processid = request.getParameter("processid");
       }
       String doctitle = request.getParameter("doctitle");
       String fromtime = request.getParameter("fromtime");
       // A value shorter than 19 characters, such as a bare yyyy-MM-dd day, is padded to the first
       // millisecond of that day; the end time below is padded to the last millisecond. Longer
       // values pass unchanged and must already match the parse pattern used later.
       if ((fromtime != null) && (fromtime.length() < 19) && (!"".equals(fromtime))) {
         fromtime = fromtime + " 00:00:00.001";
       }
       String endtime = request.getParameter("endtime");
       if ((endtime != null) && (endtime.length() < 19) && (!"".equals(endtime))) {
         endtime = endtime + " 23:59:59.999";
       }

       //查询限制部分
       //1:参数处理
       if((request.getParameter("activityid")!=null&&request.getParameter("activityid").length()>0)&&(request.getParameter("orgid")!=null&&request.getParameter("orgid").length()>0)){
    	   activityid=request.getParameter("activityid");
    	   orgid=request.getParameter("orgid");
    	   String orgtype=request.getParameter("orgtype");
    	   //如果查询的是个人，则不需转换和重新组装
    	   if(!"YG".equals(orgtype)){
	    	  // Replaces the org id with its users' ids joined by commas, e.g. users u1 and u2
	    	  // give "u1,u2". If the org returns no users, the raw org id stays and is compared
	    	  // with executorid as is.
	    	  Pagelet pagelet=this.urmsAdaptor.queryAllUsers(orgid);
	    	  if(pagelet.getPageList()!=null&&pagelet.getPageList().length>0){
	    		  Object[] list=pagelet.getPageList();
	    		  orgid="";
	    		  for(int i=0;i<list.length;i++){
	    			  UmUser umuser=(UmUser) list[i];
	    			  orgid=orgid+umuser.getUserid()+",";
	    		  }
	    		  // Drops the trailing comma left by the loop.
	    		  if(orgid!=null&&!"".equals(orgid)){
	    			  orgid=orgid.substring(0,orgid.length()-1);
	    		  }
	    	  }
    	   }
       }
       
       //获取活动名称
       Object[] activityobjs=wfeAdaptor.findWfActivityByprocessid(processid).getPageList();
       
       // Keyed by process instance id so each process counts once; its size is the divisor of the
       // overall average.
       HashMap wpiHm = new HashMap();
       HashMap waiHm = new HashMap();
       List waiparams = new ArrayList();
 
       //考虑活动分类情况
       StringBuffer waihql = new StringBuffer("from WfActivityInstance wai ,WfProcessInstance wpi where wai.processinstanceid=wpi.processinstanceid and wai.processinstanceid in (select wpi.processinstanceid from WfProcessInstance wpi,WfActivityInstance wai where wpi.processinstanceid=wai.processinstanceid and wpi.processid=? ");
       waiparams.add(processid);
       if ((fromtime != null) && (!"".equals(fromtime))) {
         waihql.append(" and wpi.createdate>=? ");
         Date ft = CalendarUtil.ConvertStrToTimestamp(fromtime, "yyyy-MM-dd HH:mm:ss.SSS");
         waiparams.add(ft);
       }
       if ((endtime != null) && (!"".equals(endtime))) {
         waihql.append(" and wpi.createdate<=? ");
         Date nt = CalendarUtil.ConvertStrToTimestamp(endtime, "yyyy-MM-dd HH:mm:ss.SSS");
         waiparams.add(nt);
       }
       if ((doctitle != null) && (!"".equals(doctitle))) {
         waihql.append(" and wpi.title like ? ");
         // The title arrives URL-encoded as UTF-8 and is decoded before being wrapped in % for a
         // substring match.
         doctitle = URLDecoder.decode(doctitle, "utf-8");
         waiparams.add("%" + doctitle + "%");
       }
       if((activityid!=null&&orgid!=null)){
    	   waihql.append(" and wai.activityid=? ");
    	   waiparams.add(activityid);
    	   //获取相应的处理过的人
    	   String orgids[]=orgid.split(",");
    	   waihql.append("and (1!=1 ");
    	   for(String tporgid:orgids){
    		   waihql.append(" or wai.executorid = ? ");
    		   waiparams.add(tporgid);
    	   }
    	   waihql.append(") ");
       }
       // Because grouping happens inside the subquery, with an activity filter a process qualifies
       // when that activity's rows for the listed executors sum above zero; the outer query still
       // returns all of its activity instances.
       waihql.append(" group by wpi.processinstanceid  having sum(wai.duration)>0 ) ");
       com.torbedex.wfengine.common.helper.Pagelet waipagelet = this.wfeAdaptor.doFind(waihql.toString(), waiparams.toArray());
       Object[] wairs = waipagelet.getPageList();
       // Each row is [activity instance, process instance]; the maps drop repeats of either by id.
       if ((wairs != null) && (wairs.length > 0)) {
         for (int i = 0; i < wairs.length; i++) {
           Object[] t = (Object[])wairs[i];
           WfActivityInstance wfactivityinstance = (WfActivityInstance)t[0];
           waiHm.put(wfactivityinstance.getActivityinstanceid(), wfactivityinstance);
           WfProcessInstance wfprocessinstance = (WfProcessInstance)t[1];
           wpiHm.put(wfprocessinstance.getProcessinstanceid(), wfprocessinstance);
         }
       }
 
       String Statistics = "{title:'平均时间',"+createTableFootData(waiHm,activityobjs,wpiHm)+"}";
         
 
       response.getWriter().println(Statistics);
       return null;
 
     }
     
 	/**
 	 * 导出效率分析表
 	 * @param mapping
 	 * @param form
 	 * @param request
 	 * @param response
 	 * @return
 	 * @throws Exception
 	 */
 	public ActionForward exportEffAnalysisData(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
 		// Unlike the other data methods, processid is not defaulted here and reaches the service
 		// as null when absent.
 		String processid=request.getParameter("processid");
 		String doctitle=request.getParameter("doctitle");
 		String activityid=null;
 		String orgid=null;
         String fromtime = request.getParameter("fromtime");
         if ((fromtime != null) && (fromtime.length() < 19) && (!"".equals(fromtime))) {
           fromtime = fromtime + " 00:00:00.001";
         }
         String endtime = request.getParameter("endtime");
         if ((endtime != null) && (endtime.length() < 19) && (!"".equals(endtime))) {
           endtime = endtime + " 23:59:59.999";
         }
         
         //1参数处理
         request.getParameter("activityid");
         // Same org-to-user-id expansion as in getEffAnalysisDataStatistics, so the export and the
         // screen filter alike.
         if((request.getParameter("activityid")!=null&&request.getParameter("activityid").length()>0)&&(request.getParameter("orgid")!=null&&request.getParameter("orgid").length()>0)){
      	   activityid=request.getParameter("activityid");
      	   orgid=request.getParameter("orgid");
      	   String orgtype=request.getParameter("orgtype");
      	   //如果查询的是个人，则不需转换和重新组装
      	   if(!"YG".equals(orgtype)){
  	    	  Pagelet pagelet=this.urmsAdaptor.queryAllUsers(orgid);
  	    	  if(pagelet.getPageList()!=null&&pagelet.getPageList().length>0){
  	    		  Object[] list=pagelet.getPageList();
  	    		  orgid="";
  	    		  for(int i=0;i<list.length;i++){
  	    			  UmUser umuser=(UmUser) list[i];
  	    			  orgid=orgid+umuser.getUserid()+",";
  	    		  }
  	    		  if(orgid!=null&&!"".equals(orgid)){
  	    			  orgid=orgid.substring(0,orgid.length()-1);
  	    		  }
  	    	  }
      	   }
         }
        	
        
 		String contentType="";   
 		String filename="超时分析";
 		// The base name plus the current date and time strings without separators is URL-encoded
 		// as UTF-8, which keeps the header value ASCII.
 		filename=new String(URLEncoder.encode(filename+DateHelper.getCurrentDateStrNoDiv()+DateHelper.getCurrentTimeStrNoDiv(),"utf-8"));

 		try{
 				contentType="application/vnd.ms-excel;charset=GBK";
 				 // 设置响应头和下载保存的文件名
 				 response.setContentType(contentType);  
 				 response.addHeader("Content-disposition", "attachment; filename="+ filename+".xls");
 				// 建立 输出流对象
 				OutputStream fos = response.getOutputStream();
 				// The workbook streams straight to the response; book.write must run before close,
 				// or nothing is emitted.
 				WritableWorkbook book = Workbook.createWorkbook(fos);
 				// The service reads the filters from this map; activityid and orgid are null when
 				// no activity filter was given.
 				HashMap hm=new HashMap();
 				hm.put("processid", processid);
 				hm.put("fromtime", fromtime);
 				hm.put("endtime", endtime);
 				hm.put("doctitle", doctitle);
 				
 				hm.put("activityid", activityid);
 				hm.put("orgid", orgid);
 				
 				wfIOService.exportEfficiencyAnalysisExcel(hm, book);
 				
 				book.write();  
 				fos.flush();
 				book.close();
 			}catch(Exception ex){
 				ex.printStackTrace();
 				throw ex;
 			}
 			return null;
 		}
 	
     /**
      * 效率分析数据查询表头
      * @param mapping
      * @param form
      * @param request
      * @param response
      * @return ActionForward
      * @throws Exception
      */
     public ActionForward queryEffAnalysisHead(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
 		// Builds the grid column array: title, then apptype and appid at width 0, then one column
 		// per activity and a closing total. For activities A1 and A2 the tail is
 		// {..._A1...},{..._A2...},{header:'总历时',dataIndex:'totaltime',...}.
 		response.setContentType("text/html;charset=UTF-8");
 		
 		String processid="";
 		if(request.getParameter("processid")!=null){
 			processid=request.getParameter("processid");	
 		}
 		
 		//获取活动名称
         Object[]  activityobjs=wfeAdaptor.findWfActivityByprocessid(processid).getPageList();
         String rs="";
         if(activityobjs!=null&&activityobjs.length>0){
         	for(int i=0;i<activityobjs.length;i++){
         		WfActivity wfactivity=(WfActivity) activityobjs[i];
         		String activityname=wfactivity.getActivityname();
         		String activityid=wfactivity.getActivityid();
         		// The dataIndex "_" + activityid must match the keys createRowText emits. The name
         		// is inserted between quotes unchanged.
         		rs+="{header:'"+activityname+"',dataIndex:'_"+activityid+"',width:'150'}";
         		if(i!=activityobjs.length-1){
         			rs+=",";
         		}else{
         			rs+=",{header:'总历时',dataIndex:'totaltime',width:'150'}";
         		}
         		
         	}
         }
         
         String ors="[{header:'文档标题',dataIndex:'title',width:'150'},{header:'应用类型',dataIndex:'apptype',width:'0'},{header:'应用id',dataIndex:'appid',width:'0'}";
         // With no activities only the three fixed columns are sent, with no totaltime column.
         if(!"".equals(rs)){
 			ors+=","+rs;
 		}
     	ors+="]";
         response.getWriter().println(ors);
         return null;
     }
     
     /**
      * 效率分析数据查询数据
      * @param mapping
      * @param form
      * @param request
      * @param response
      * @return ActionForward
      * @throws Exception
      */
     public ActionForward queryEffAnalysisData(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
 		// Returns one grid page as {totalrecord:N,root:[rows]}, where each row holds title,
 		// apptype, appid, one hours cell per activity, and totaltime.
 		response.setContentType("text/html;charset=UTF-8");
 		int pageSize = Integer.parseInt(request.getParameter("limit"));
 		// Converts the grid's row offset to a 1-based page, e.g. start 40 with limit 20 gives page
 		// 3. A missing limit throws NumberFormatException, and a limit of 0 throws
 		// ArithmeticException.
 		int pageIndex = Integer.parseInt(request.getParameter("start")) / pageSize + 1;
 		String processid="";
 		String activityid=null;
 		String orgid =null;
 		if(request.getParameter("processid")!=null){
 			processid=request.getParameter("processid");	
 		}
 		
 		String doctitle=request.getParameter("doctitle");
 		String fromtime=request.getParameter("fromtime");
 		if(fromtime!=null&&fromtime.length()<19&&(!"".equals(fromtime))){
 			fromtime=fromtime+" 00:00:00.001";}
 		
 		
 		String endtime=request.getParameter("endtime");
 		if(endtime!=null&&endtime.length()<19&&(!"".equals(endtime))){
 			endtime=endtime+" 23:59:59.999";}

 		//1:参数处理
        if((request.getParameter("activityid")!=null&&request.getParameter("activityid").length()>0)&&(request.getParameter("orgid")!=null&&request.getParameter("orgid").length()>0)){
     	   activityid=request.getParameter("activityid");
     	   orgid=request.getParameter("orgid");
     	   String orgtype=request.getParameter("orgtype");
     	   //如果查询的是个人，则不需转换和重新组装
     	   if(!"YG".equals(orgtype)){
 	    	  Pagelet pagelet=this.urmsAdaptor.queryAllUsers(orgid);
 	    	  if(pagelet.getPageList()!=null&&pagelet.getPageList().length>0){
 	    		  Object[] list=pagelet.getPageList();
 	    		  orgid="";
 	    		  for(int i=0;i<list.length;i++){
 	    			  UmUser umuser=(UmUser) list[i];
 	    			  orgid=orgid+umuser.getUserid()+",";
 	    		  }
 	    		  if(orgid!=null&&!"".equals(orgid)){
 	    			  orgid=orgid.substring(0,orgid.length()-1);
 	    		  }
 	    	  }
     	   }
        }
        
 		
 		//获取活动名称
         Object[]  activityobjs=wfeAdaptor.findWfActivityByprocessid(processid).getPageList();
         

         
         List params = new ArrayList();
         
         // The filter clause is shared by the page select and the count select, so both see
         // identical conditions and parameters.
         StringBuffer comhql = new StringBuffer(" from WfProcessInstance wpi where wpi.processinstanceid in (select wpi.processinstanceid from WfProcessInstance wpi , WfActivityInstance wai where wpi.processinstanceid=wai.processinstanceid and wpi.processid=? ");
         StringBuffer hql= new StringBuffer(" select wpi ");
         StringBuffer rowhql= new StringBuffer(" select count(*) ");

         params.add(processid);
         if(fromtime!=null&&!"".equals(fromtime)){
         	comhql.append(" and wpi.createdate>=? ");
             Date ft = CalendarUtil.ConvertStrToTimestamp(fromtime, "yyyy-MM-dd HH:mm:ss.SSS");
             params.add(ft);
         }
         if(endtime!=null&&!"".equals(endtime)){
         	comhql.append(" and wpi.createdate<=? ");
             Date nt = CalendarUtil.ConvertStrToTimestamp(endtime, "yyyy-MM-dd HH:mm:ss.SSS");
             params.add(nt);
         }
         if(doctitle!=null&&!"".equals(doctitle)){
         	comhql.append(" and wpi.title like ? ");
         	doctitle=URLDecoder.decode(doctitle, "utf-8");
             params.add("%"+doctitle+"%");
         }
         if((activityid!=null&&orgid!=null)){
      	   comhql.append(" and wai.activityid=? ");
      	   params.add(activityid);
      	   //获取相应的处理过的人
      	   String orgids[]=orgid.split(",");
      	   // Unlike the statistics query, the executor tests are joined directly, e.g. "a,b" gives
      	   // ( wai.executorid=? or wai.executorid=? ).
      	   if(orgids.length!=0)
      	   {
      		 comhql.append(" and ( ");
      		 for(int x=0;x<orgids.length;x++ )
      		 {
          		   comhql.append(" wai.executorid=? ");
          		   params.add(orgids[x]);
          		   if(x<orgids.length-1)
          		   {
          			 comhql.append(" or ");
          		   }
             }
      		   comhql.append(" )");
      	    }
         }
         
         comhql.append(" group by wpi.processinstanceid having sum(wai.duration)>0 ) order by wpi.createdate desc ");
         
         
         hql.append(comhql);
         // The page query returns only process instances, newest first.
         com.torbedex.wfengine.common.helper.Pagelet wpipagelet = this.wfeAdaptor.doFind(hql.toString(), params.toArray(),pageIndex, pageSize);
         Object[] wpirs = wpipagelet.getPageList();
         //获取总数
         rowhql.append(comhql);
         com.torbedex.wfengine.common.helper.Pagelet rownum = this.wfeAdaptor.doFind(rowhql.toString(), params.toArray());
         Object[] rownumpagelet=rownum.getPageList();
         // The count query returns a single value, read from the first element.
         int totalrecodrnum=Integer.parseInt(rownumpagelet[0].toString());
         // Builds a string such as "x,p1,p2" from the page's process ids. The next query returns
         // each activity instance whose processinstanceid occurs anywhere inside that string.
         StringBuffer processinstanceids=new StringBuffer("x,");
         if(wpirs!=null&&wpirs.length>0){
        	 for(int i=0;i<wpirs.length;i++){
        		 WfProcessInstance wfprocessinstance=(WfProcessInstance) wpirs[i];
        		 processinstanceids.append(wfprocessinstance.getProcessinstanceid());
        		 if(i!=wpirs.length-1){
        			 processinstanceids.append(",");
        		 }
        	 }
         }
         
         HashMap waiHm=new HashMap();
         String waihql="from WfActivityInstance wai where ? like '%'||wai.processinstanceid||'%'";
         com.torbedex.wfengine.common.helper.Pagelet waipagelet = this.wfeAdaptor.doFind(waihql, new Object[]{processinstanceids.toString()});
         Object[] wairs = waipagelet.getPageList();
         if(wairs!=null&&wairs.length>0){
         	for(int i=0;i<wairs.length;i++){
         		WfActivityInstance wfactivityinstance=(WfActivityInstance) wairs[i];
     			waiHm.put(wfactivityinstance.getActivityinstanceid(), wfactivityinstance);
         	}
         }

         StringBuffer recordstr=new StringBuffer("totalrecord:"+totalrecodrnum);
         
         StringBuffer rowtext=new StringBuffer();
         if(wpirs!=null){
         	for(int i=0;i<wpirs.length;i++){
         		WfProcessInstance wfprocessinstance=(WfProcessInstance) wpirs[i];
         		
         		StringBuffer row=new StringBuffer();
         		// Single quotes in the title become &apos; so the quoted value is not cut short;
         		// apptype and appid are inserted unchanged.
         		row.append("{" +
         				"title:'"+StringHelper.replace(wfprocessinstance.getTitle(), "'", "&apos;")+"'," +
     					"apptype:'" +wfprocessinstance.getApptype()+"'," +
     					"appid:'" +wfprocessinstance.getAppid()+"'");
         		//同一个流程下的活动
         		HashMap hmProcessActivityInstance=this.getWaiHmByProcessInstanceid(waiHm,wfprocessinstance.getProcessinstanceid());

 				row.append(","+createRowText(hmProcessActivityInstance,activityobjs));   	

         		row.append("}");
         		if(i!=wpirs.length-1){
         			row.append(",");
         		}
         		rowtext.append(row);
         	}
         }
         StringBuffer frs=new StringBuffer("{"+recordstr+",root:["+rowtext+"]}");
         System.out.println(frs);
         String o=StringHelper.htmlEncode(frs.toString());
         response.getWriter().println(o);
         return null;
     }
     
     //根据流程号获取他的所有活动实例
     private HashMap getWaiHmByProcessInstanceid(HashMap<String, WfActivityInstance> source,String processInstanceid){
     	HashMap waihm=new HashMap();
     	Iterator iterator=source.entrySet().iterator();
     	while(iterator.hasNext()){
     		Map.Entry entry=(Map.Entry) iterator.next();
     		WfActivityInstance wfactivityinstance=(WfActivityInstance) entry.getValue();
 			if(wfactivityinstance.getProcessinstanceid().equals(processInstanceid)){
 				waihm.put(wfactivityinstance.getActivityinstanceid(), wfactivityinstance);	
 			}
     	}
    	 return waihm;
     }
     //根据活动id筛选出属于该活动的活动实例
  	private HashMap getWaiHmByActivityId(HashMap<String, WfActivityInstance> source,String activityid) {
  		HashMap waihm=new HashMap();
     	Iterator iterator=source.entrySet().iterator();
     	while(iterator.hasNext()){
     		Map.Entry entry=(Map.Entry) iterator.next();
     		String wpikey=(String) entry.getKey();
     		WfActivityInstance wfactivityinstance=(WfActivityInstance) entry.getValue();
 			if(wfactivityinstance.getActivityid().equals(activityid)){
 				waihm.put(wfactivityinstance.getActivityinstanceid(), wfactivityinstance);	
 			}
     	}
    	 return waihm;
 	}

 	/**
 	 * Returns the row cells: the sum of every duration in the process, and per listed activity the
 	 * sum of its instances, each divided by 3600. For A1 = 3600 + 1800 and A2 = 900 this gives
 	 * _A1:'1.5',_A2:'0.25',totaltime:'1.75'. Null durations are skipped.
 	 */
 	private synchronized String createRowText(HashMap hmProcessActivityInstance,Object[] wfActivitys){
 			StringBuffer row=new StringBuffer();
 			//1:总历时
 			Integer processinstancedurtime=new Integer(0);
 			Iterator iterator=hmProcessActivityInstance.entrySet().iterator();
 			while(iterator.hasNext()){
 				Map.Entry entry=(Map.Entry) iterator.next();
 				WfActivityInstance wfactivityinstance=(WfActivityInstance) entry.getValue();
 				if(wfactivityinstance.getDuration()!=null){
 					// Instances whose activity is not in wfActivitys still add to the total while
 					// getting no cell of their own.
 					processinstancedurtime=processinstancedurtime+wfactivityinstance.getDuration();
					
 				}
 			}
			//2:活动历时
 			Integer waicelltime=null;
 			for(int i=0;i<wfActivitys.length;i++){
 				WfActivity wfactivity=(WfActivity) wfActivitys[i];
 				waicelltime=new Integer(0);
 				HashMap hmWaiCellTp=this.getWaiHmByActivityId(hmProcessActivityInstance, wfactivity.getActivityid());
        	 	Iterator itertp=hmWaiCellTp.entrySet().iterator();
        	 	while(itertp.hasNext()){
        	 		Map.Entry entry=(Map.Entry) itertp.next();
     				WfActivityInstance wfactivityinstance=(WfActivityInstance) entry.getValue();
     				if(wfactivityinstance.getDuration()!=null){
     					waicelltime=waicelltime+wfactivityinstance.getDuration();
     				}
        	 	}
        	 	// The float cast keeps fractions. The formatted text is then reparsed as a Float,
        	 	// so ".25" prints as "0.25".
        	 	row.append("_"+wfactivity.getActivityid()+":'"+new Float(rsFormat.format((float)waicelltime/3600))+"'");
        	 	if(i!=wfActivitys.length-1){
        	 		row.append(",");
        	 	}
 			}
 			 
    	 	// The comma is added only when activity cells come before the total.
    	 	row.append((wfActivitys.length>0?",":"")+"totaltime:'"+new Float(rsFormat.format((float)processinstancedurtime/3600))+"'");
    	 	return row.toString();
 	}
 	/**
 	 * 生成统计列Json
 	 * @param hmAllWfActivityInstance 所有活动实例
 	 * @param wfActivitys 流程的活动
 	 * @param wfProcessInstances 所有流程实例
 	 * @return
 	 */
 	private synchronized String createTableFootData(HashMap hmAllWfActivityInstance,
 			Object[] wfActivitys, HashMap wfProcessInstances) {
 		Float rs=null;
 		Float trs= new Float(0);
 		Float srs=new Float(0);
 		StringBuffer foot=new StringBuffer();
 		//循环每个活动
 		for(int i=0;i<wfActivitys.length;i++){
 			WfActivity wfactivity=(WfActivity) wfActivitys[i];
 			Iterator itertp=hmAllWfActivityInstance.entrySet().iterator();
 			// Reset for each activity; srs stays 0 when nothing matched, which avoids dividing by
 			// an empty counter.
 			rs=new Float(0);
 			srs=new Float(0);
 			// Used as a set of process ids, so several instances of one activity in one process
 			// count that process once.
 			HashMap counter=new HashMap();
 		 	while(itertp.hasNext()){
 		 		Map.Entry entry=(Map.Entry) itertp.next();
				WfActivityInstance wfactivityinstance=(WfActivityInstance) entry.getValue();
				if(wfactivityinstance.getActivityid().equals(wfactivity.getActivityid())){
					// Zero durations neither add time nor count their process toward the divisor.
					if(wfactivityinstance.getDuration()!=null&&wfactivityinstance.getDuration().intValue()!=0){
						rs=rs+wfactivityinstance.getDuration();
						counter.put(wfactivityinstance.getProcessinstanceid(), "");
					}
				}
				
 		 	}
    	 	trs=trs+rs;					
    	 	if(rs.floatValue()!=0){
    	 		srs=(rs)/(counter.size());
    	 	}
    	 	foot.append("_"+wfactivity.getActivityid()+":'"+new Float(rsFormat.format((float)srs/3600))+"'");			
    	 	if(i!=wfActivitys.length-1){
    	 		foot.append(",");
    	 	}
 		}
 		// When trs is zero, the total prints the srs left by the last pass, which is 0 for an
 		// activity without time and also 0 when there are no activities.
 		if(trs.floatValue()!=0){
	 		srs=new Float(0);
	 		srs=((trs)/wfProcessInstances.size());
		}
 		
 		foot.append((wfActivitys.length>0?",":"")+"totaltime:'"+new Float(rsFormat.format((float)srs/3600))+"'");	
 		

 		return foot.toString();
 	}
 }
