/*
 * Serves three Struts Ajax requests for workflow screens, each writing a GBK XML declaration plus
 * markup straight to the response and returning no forward: a process instance's handling trace as
 * table rows, a checkbox table of the users allowed to act on an activity, and the document
 * address of an application type. For the trace, getProcessmessageServe indexes activity instances
 * by id, records which route targets belong to another process instance, then feeds each "from#to"
 * trace entry to buildTrace, which merges the text from buildFromTrace and buildToTrace into rows.
 * Both adaptor fields start null and must be injected through the setters before any request is
 * handled.
 */
package com.torbedex.bpaf.wfe.process.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.CalendarUtil;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessTrace;
import com.torbedex.wfengine.process.model.WfRouteInstance;
import com.torbedex.wfengine.process.service.WfeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 作用和功能：完成流程相关的查看操作的Ajax服务器
 */
public class ProcessServeAjaxAction extends BaseStrutsAction{
	/**
	 * Source of process traces, process instances, activity definitions and participants.
	 */
	private WfeAdaptor wfeAdaptor=null;
	/**
	 * Source of user and role lookups and of the application type query.
	 */
	private UrmsAdaptor urmsAdaptor = null;
	
	public void setUrmsAdaptor(UrmsAdaptor ua){
		this.urmsAdaptor=ua;
	}
    public void setWfeAdaptor(WfeAdaptor wfeAdaptor){
		this.wfeAdaptor = wfeAdaptor;
	}
	
	/**
	 * 功能和作用：获取当前流程的办理轨迹
	 */
	public ActionForward getProcessmessageServe(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
throws Exception {
		// The request encoding is set before the parameter is read, and the declared content type
		// matches the GBK declaration written at the front of the output.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		
		// When the parameter is absent, getParameter returns null and toString throws
		// NullPointerException here, before the try block, so it is not wrapped in
		// ServletException.
		String targetId = request.getParameter("processinstanceid").toString();
		String xml_start = "<table class='FormListTable'>";
		String xml_end = "</table>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		String xml = "";
		WfProcessTrace processTrace = null;
		List activityInstList = null;
		List routeInstList = null;
		HashMap actInstMap = new HashMap();//活动实例队列
		HashMap subFlowMap = new HashMap();
		// Keys are target activity instance ids and values are comma-joined process instance ids,
		// for example "P2,P3".
		HashMap processInfoMap = new HashMap();//存储活动实例触发的子流程信息
		try {
			// The trace and the process instance are both looked up with the same request id.
			processTrace = wfeAdaptor.findWfProcessTraceById(targetId);
			// convert turns a null array into an empty list, so these lists are never null below.
			activityInstList = convert(processTrace.getActivityInstanceList());//活动实例列表
			routeInstList = convert(processTrace.getRouteInstanceList());//路由实例列表
			WfProcessInstance processInst = wfeAdaptor.findWfProcessInstanceById(targetId);
			//建立活动实例的ID和对象的映射
			if(activityInstList!=null && activityInstList.size()>0){
				for(int i=0;i<activityInstList.size();i++){
					WfActivityInstance actinst = (WfActivityInstance)activityInstList.get(i);
					actInstMap.put(actinst.getActivityinstanceid(), actinst);
				}
			}
			//建立触发子流程或子流程混合触发信息
			if(routeInstList!=null && routeInstList.size()>0){
				// Every route target must appear in actInstMap, otherwise toActInst is null, the
				// dereference below throws, and the request fails with ServletException.
				for(int i=0;i<routeInstList.size();i++){
					WfRouteInstance routeinst = (WfRouteInstance)routeInstList.get(i);
					WfActivityInstance toActInst = (WfActivityInstance)actInstMap.get(routeinst.getToactivityinstid());
					// A target is recorded only when its process instance differs from the
					// route's. For example, a route in P1 reaching A7 of P2 stores A7 -> "P2".
					if(processInfoMap.get(routeinst.getToactivityinstid())==null){
						if(!toActInst.getProcessinstanceid().equals(routeinst.getProcessinstanceid())){
							processInfoMap.put(routeinst.getToactivityinstid(), toActInst.getProcessinstanceid());
						}
					}else{
						// The split and contains check keeps the list free of duplicates: with
						// "P2" stored, P3 gives "P2,P3" and a second P2 changes nothing.
						if(!toActInst.getProcessinstanceid().equals(routeinst.getProcessinstanceid())
								&& !Arrays.asList(((String)processInfoMap.get(routeinst.getToactivityinstid())).split(",")).contains(toActInst.getProcessinstanceid())){
							String processidStr=(String)processInfoMap.get(routeinst.getToactivityinstid());
							processidStr=processidStr+","+toActInst.getProcessinstanceid();
							processInfoMap.put(routeinst.getToactivityinstid(), processidStr);
						}
					}
				}
			}
			
			//构建轨迹
			List processTraceList = convert(processTrace.getTraceList());
			// Each trace entry has the form "fromIds#toIds" with comma-separated ids. "A1#A2,A3"
			// gives fromList [A1] and tolist [A2,A3]. An entry without '#' throws
			// ArrayIndexOutOfBoundsException, and ids missing from actInstMap add null elements.
			if(processTraceList!=null && processTraceList.size()>0){
				// A process with status "JS" and a single activity instance skips the step rows,
				// so only the end row below can be written.
				if(!("JS".equals(processInst.getStatus()) && activityInstList.size()==1)){
					Iterator traceit = processTraceList.iterator();
					// Shared across every buildTrace call of this request. buildFromTrace stores
					// each source instance in it by id.
					HashMap fromMap = new HashMap();
					while(traceit.hasNext()){
						String traceStr =(String) traceit.next();
						String[] traceStrs = traceStr.split("#");
						String[] fromStrs = traceStrs[0].split(",");
						String[] toStrs = traceStrs[1].split(",");
						List fromList = new ArrayList();
						List tolist =  new ArrayList();
						for(int i=0;i<fromStrs.length;i++){
							fromList.add((WfActivityInstance)actInstMap.get(fromStrs[i]));
						}
						for(int j=0;j<toStrs.length;j++){
							tolist.add((WfActivityInstance)actInstMap.get(toStrs[j]));
						}
						// Rows accumulate in the order the trace list gives.
						xml = xml + buildTrace(fromList,tolist,actInstMap,subFlowMap,processInfoMap,fromMap);
					}
				}
				//还未执行的结束节点显示
				if(activityInstList.size()>=1){
					// The last activity instance in the array is taken as the end node. The size
					// guard above keeps this from reading index -1.
					WfActivityInstance activityInst = (WfActivityInstance)activityInstList.get(activityInstList.size()-1);
					// An instance marked "S" gets its end row from buildTrace when it appears as a
					// trace target, so this branch covers only the other case.
					if("JS".equals(processInst.getStatus()) && (activityInst.getIsReady()==null || !"S".equals(activityInst.getIsReady()))){
						String status =  " 提交结束";
						String commit = "/n";
						// escapeHtml returns null for a null name, and null + "" yields the text
						// "null".
						String excename =escapeHtml(activityInst.getExecutorname())+"";
						String msg = escapeHtml(activityInst.getExecutemsg());
						if (msg==null || msg.length()==0){
							// "%====%" is the placeholder written into any empty cell throughout
							// this class.
							msg = "%====%";
						}
						xml = xml + "<tr><td class='FormListTableBody'>"+escapeHtml(activityInst.getActivityname())
						+"</td><td class='FormListTableBody'>"+excename+" "+CalendarUtil.ConvertCalendarToStr(activityInst.getCompletedate(),"yyyy-MM-dd HH:mm") + status
						+"</td><td class='FormListTableBody'>"+commit
						+"</td><td class='FormListTableBody'>"+msg+"</td></tr>";
						// The <end> element is written inside the table markup, directly after the
						// end row.
						xml = xml + "<end>本流程已结束</end>";
					}
				}
			}else if(activityInstList.size()>0){
				//没有轨迹时从第一个活动实例读取
				WfActivityInstance activityinst = (WfActivityInstance)activityInstList.get(0);
				// Used only when there are no trace entries: one row is built from the first
				// activity instance. Status "DB" adds the unhandled suffix, and a null message
				// prints as "null" in the last cell.
				String status = StringHelper.convertStringNull(escapeHtml(activityinst.getExecutorname()))+" "+CalendarUtil.ConvertCalendarToStr(activityinst.getCompletedate(),"yyyy-MM-dd HH:mm");
				if("DB".equals(activityinst.getStatus())){
					status = status + " 未处理";
				}
				xml = xml + "<tr><td class='FormListTableBody'>"+escapeHtml(activityinst.getActivityname())
				+"</td><td class='FormListTableBody'>"+status +"</td><td class='FormListTableBody'>"+ " "
				+"</td><td class='FormListTableBody'>"+escapeHtml(activityinst.getExecutemsg())+"</td></tr>";
			}
		} catch (Exception ex) {
			// Any failure, including a missing map entry, is printed and rethrown before anything
			// is written, so no partial XML reaches the client.
			ex.printStackTrace();
			throw new ServletException(ex);
			
		}
		// Returning null tells Struts not to forward, because the body has already been written.
		String last_xml = xmlhead+xml_start+xml+xml_end;
		response.getWriter().write(last_xml);
		return null;
	}
	
	//轨迹生成
	public List createTraceList(List actInstList,List routeInstList){
		// Groups route instances into Object[2] entries of {fromList, toList}. A route whose
		// source already started a group adds its target to that group. Otherwise, a route whose
		// target already started a group adds its source. Otherwise it opens a new group. For
		// example, A1→A2 opens group 0, A1→A3 makes its to-list [A2,A3], and A4→A2 makes its
		// from-list [A1,A4].
		List resultList = new ArrayList();
		HashMap actMap = new HashMap();
		HashMap fromMap = new HashMap();
		HashMap toMap = new HashMap();
		
		// With no activity instances there is nothing to group, so the empty list is returned.
		if(actInstList==null || actInstList.size()==0){
			return resultList;
		}
		
		WfActivityInstance firstActivityInstance=null;
		
		//建立活动实例HashMap
	    Iterator it = actInstList.iterator();
	    while(it.hasNext()){
	    	WfActivityInstance wfActivityInstance=(WfActivityInstance)it.next();
	    	actMap.put(wfActivityInstance.getActivityinstanceid(), wfActivityInstance);
	    	if(firstActivityInstance==null){
	    		firstActivityInstance = wfActivityInstance;
	    	}
	    }
	    
	    // Without routes, the result is a single group holding the first activity instance as
	    // source and an empty target list.
	    if(routeInstList==null || routeInstList.size()==0){
	    	Object[] arr = new Object[2];
	    	if(firstActivityInstance!=null){
	    		List fromList=new ArrayList();
	    		fromList.add(firstActivityInstance);	
	    		arr[0]=fromList;
	    	}
	    	arr[1]=new ArrayList();
	    	resultList.add(arr);
	    	return resultList;
	    }	

	    
	    it = routeInstList.iterator();
	    // i counts only newly opened groups, so it always equals that group's index in resultList.
	    int i = 0;
	    while(it.hasNext()){
	      	WfRouteInstance wfRouteInstance=(WfRouteInstance)it.next();
	      	
	      	WfActivityInstance fromActivityInstance=(WfActivityInstance)actMap.get(wfRouteInstance.getFromactivityinstid());	      	
	      	WfActivityInstance toActivityInstance=(WfActivityInstance)actMap.get(wfRouteInstance.getToactivityinstid());
	      	
	      	Object[] arr=null;
	      	List fromList=null;
	      	List toList =null;
	      	
	      	// Only the ids that opened a group are registered. An id added through one of these
	      	// continue branches is not registered, so a later route from or to it opens a new
	      	// group. A route endpoint missing from actMap causes a NullPointerException here or
	      	// below.
	      	if(fromMap.containsKey(fromActivityInstance.getActivityinstanceid())){
	      		Integer idx = (Integer)fromMap.get(fromActivityInstance.getActivityinstanceid());
	      		arr = (Object[])resultList.get(idx);
	      		toList = (List)arr[1];
	      		toList.add((WfActivityInstance)actMap.get(wfRouteInstance.getToactivityinstid()));
	      		continue;
	      	}
	      	
	      	if(toMap.containsKey(toActivityInstance.getActivityinstanceid())){
	      		Integer idx = (Integer)toMap.get(toActivityInstance.getActivityinstanceid());
	      		arr = (Object[])resultList.get(idx);
	      		fromList = (List)arr[0];
	      		fromList.add((WfActivityInstance)actMap.get(wfRouteInstance.getFromactivityinstid()));
	      		continue;
	      	}

	      	
	     	arr = new Object[2];
	     	fromList = new ArrayList();
	      	toList = new ArrayList();
	      	
	    	fromMap.put(fromActivityInstance.getActivityinstanceid(), new Integer(i));
	    	toMap.put(toActivityInstance.getActivityinstanceid(), new Integer(i));
	    	
	      	fromList.add((WfActivityInstance)actMap.get(wfRouteInstance.getFromactivityinstid()));
	      	toList.add((WfActivityInstance)actMap.get(wfRouteInstance.getToactivityinstid()));
	    
	      	arr[0]=fromList;
	      	arr[1]=toList;
	      	
	      	resultList.add(arr);
	      	
	      	i++;	      
	    }
	    
		return resultList;
	}
	
	/**
	 * Copies the array into a new list. A null or empty array gives an empty list, never null.
	 */
	private List convert(Object[] instancelist){
		List returnList=new ArrayList();
		if(instancelist==null || instancelist.length<=0){
			return returnList;
		}
		for(int i=0;i<instancelist.length;i++){
			returnList.add(instancelist[i]);
		}
	    return returnList;
	}
	
	/**
	 * Null passes through as null, so string concatenation prints "null". The single quote is
	 * escaped because the HTML built here quotes its attribute values with single quotes. For
	 * example, "a<b" becomes "a&lt;b".
	 */
	private static String escapeHtml(String s){
		if(s==null){
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 功能和作用：根据activity的定义来获取相应的参与者列表动态文件
	 */
	public ActionForward getActivityOperatorsHtml(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception {
		// Builds the operator selection table for an activity. Each participant with a non-blank
		// org type is expanded into users: "YG" is one user, "JS" is a role's users, and "BM" or
		// "GS" is all users of an organisation. operatorFilter drops users already shown, and
		// every remaining user becomes a checkbox row.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		
		String activityid = request.getParameter("activityid");
		
		WfActivity wfacitivity =  wfeAdaptor.findWfActivityById(activityid);
		// The activity's operate mode travels in a hidden input. An unknown activity gives an
		// empty value.
		String xml_start = "<input type='hidden' name='operatemode' id='operatemode' value='"+(wfacitivity!=null?escapeHtml(wfacitivity.getOperatemode()):"")+"'><table>";//操作员
		String xml_end = "</table>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		StringBuffer xml = new StringBuffer("");

		xml.append("<table id='rsTable2' width='100%' class='FormListTable'><thead><tr><td width=10% height=23 class='FormListTableHead' nowrap>选择</td>");
		xml.append("<td width=85% height=23 class='FormListTableHead' nowrap>处理人</td><td width=15% height=23 class='FormListTableHead' nowrap>类型</td></tr></thead><TBODY>");
		xml.append("");

		Object[] list = wfeAdaptor.queryWfParticipants(activityid).getPageList();
		List operatorlist=new ArrayList();
		String operatorsStr="";
		List tmp=null;
		
		if(wfacitivity != null){
			if(list!=null && list.length>0){
				for(int i=0;i<list.length;i++){
					//上一个参与者的过滤结果不能被重复加入
					tmp=null;
					List checkOperatorList=new ArrayList();
					WfParticipant wfParticipant = (WfParticipant)list[i];
					// Participants with a null or blank org type contribute nobody.
					if(wfParticipant.getOrgtype() == null || wfParticipant.getOrgtype().trim().length() <= 0)
						continue;
					String type = wfParticipant.getOrgtype();
					Pagelet tempPage = null;
					if(type.equals("YG")){//员工
						UmUser org = urmsAdaptor.findUserById(wfParticipant.getOrgid());
						checkOperatorList.add(org);
						tmp = operatorFilter(operatorsStr,checkOperatorList,"YG");
					}else if(type.equals("JS")){ //某个角色的所有员工
						tempPage = urmsAdaptor.queryRoleUsers(wfParticipant.getOrgid());
						if(tempPage!=null && tempPage.getPageList()!=null && tempPage.getTotalRecord()>0){
							checkOperatorList = Arrays.asList(tempPage.getPageList());
							tmp = operatorFilter(operatorsStr,checkOperatorList,"JS");
						}
					}else if(type.equals("BM") || type.equals("GS")){//本部门/公司的所有员工
							tempPage = urmsAdaptor.queryAllUsers(wfParticipant.getOrgid());
							if(tempPage!=null && tempPage.getPageList()!=null && tempPage.getTotalRecord()>0){
								checkOperatorList = Arrays.asList(tempPage.getPageList());
								// Organisation participants are filtered under the type "ZZ",
								// which operatorFilter handles the same way as "YG" and "JS".
								tmp = operatorFilter(operatorsStr,checkOperatorList,"ZZ");
							}
					}
					// tmp holds the updated id accumulator first and the newly admitted users
					// second. If a role yields u1 and u2, operatorsStr becomes "|u1||u2|", and a
					// later "YG" participant for u2 then adds nobody.
					if(tmp!=null){
						operatorsStr = (String)tmp.get(0);
						checkOperatorList = (List)tmp.get(1);
						if(checkOperatorList!=null && checkOperatorList.size()>0){
							operatorlist.addAll(checkOperatorList);
						}
					}
				}
			}
			if(operatorlist!=null && operatorlist.size()>0){
				for(int j=0;j<operatorlist.size();j++){
					UmUser user = (UmUser)operatorlist.get(j);
					xml.append("<tr onmouseover='this.style.backgroundColor=\"#EFEFEF\"' style.cursor='default' onmouseout='this.style.backgroundColor=\"#ffffff\"' bgColor=#ffffff>");
					xml.append("<td height=20 align=center class='FormListTableBody'>");
					// The checkbox posts the user id under the name selectOperator.
					xml.append("<input type='checkbox' class='FormCheckBox' name='selectOperator' value='"+escapeHtml(user.getUserid())+"'></td>");
					xml.append("<td height=20 class='FormListTableBody'>"+escapeHtml(user.getUsername())+"</td>");
					xml.append("<td height=20 class='FormListTableBody'>人员</td></tr>");
				}
			}
			// The inner table is closed only when the activity exists.
			xml.append("</tbody></table>");
		}
		
		String last_xml = xmlhead+xml_start+xml.toString()+xml_end;
		response.getWriter().write(last_xml);
		return null;
	}
	
	
	/**
	 * Returns the document URL of an application type as
	 * <selects><select><value>…</value></select></selects>, using the first match of the query.
	 */
	public ActionForward findAppdocAddressXml(ActionMapping mapping,ActionForm form,
		        HttpServletRequest request,
		        HttpServletResponse response)
		throws Exception {
			request.setCharacterEncoding("GBK");
			response.setHeader("Cache-Control", "no-cache");
			response.setContentType("text/xml;charset=GBK");
			
			String apptype = request.getParameter("apptype");
			String address = "NONE";
			WfApptype wfapptype = null;
			// "NONE" stays the value when the parameter is missing or blank, the query finds
			// nothing, or the URL is blank.
			if(apptype!=null && apptype.trim().length()>0){
				Object[] list = urmsAdaptor.queryWfApptypeByType(apptype);
				if(list!=null && list.length>0){
					wfapptype =  (WfApptype)list[0];
				}
			}
			if(wfapptype!=null && wfapptype.getDocurl()!=null && wfapptype.getDocurl().trim().length()>0){
				address = escapeHtml(wfapptype.getDocurl());
			}
			String xml_start = "<selects>";
			String xml_end = "</selects>";
			String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
			String xml="";
			String last_xml ="";
			xml = xml + "<select><value>"+address+"</value></select>";
			last_xml = xmlhead + xml_start + xml+  xml_end ;
			response.getWriter().write(last_xml);
			return null;
	}

	
	//构造轨迹
	private String buildTrace(List fromList,List tolist,HashMap actInstMap,HashMap subFlowMap,HashMap processInfoMap,HashMap fromMap) throws Exception{
		// Builds the rows for one trace step. The source side supplies the name, status and
		// message. The target side supplies the commit text, replaces the message and adds review
		// rows. Each target marked "S" then adds a finished row and an <end> element.
		String xml = "";
		String status = "";
		String commit = "";
		String excename = "";
		String msg = "";
		String activityname="";
		String xml1="";
		
		if(fromList!=null && fromList.size()>0){//有前向节点
			// status and activityname are passed in as empty strings. Strings are immutable, so
			// the accumulated values come back only through the returned array.
			String[] parm = buildFromTrace(fromList,processInfoMap,status,activityname,fromMap);			
			msg=parm[0];
			status=parm[1];
			activityname=parm[2];
			
			if(tolist!=null && tolist.size()>0){
				//构造对应的后续节点信息
				String[] parm2 = buildToTrace(tolist,actInstMap,processInfoMap,subFlowMap,status,activityname);
				commit=parm2[0];
				// When targets exist, the message column shows the targets' messages instead of
				// the sources'.
				msg=parm2[1];
				xml1 = xml1+parm2[2];
			}
			// Because commit is given a placeholder here when blank, the row condition below in
			// practice depends only on status.
			if(commit.trim().length()<1){
				commit=commit.trim()+"%====%";
			}
			if(msg==null || msg.length()==0){
				msg = "%====%";
			}
			// The review rows from buildToTrace follow the main row.
			if(status.trim().length()>0 && commit.trim().length()>0){
				xml = xml + "<tr><td class='FormListTableBody'>"+activityname+"</td><td class='FormListTableBody'>"+status 
				+"</td><td class='FormListTableBody'>"+commit
				+"</td><td class='FormListTableBody'>"+msg+"</td></tr>"+xml1;
			}
		}else{//持续状态、发起节点
			// Reached only when fromList is null or empty, which gives a row with an empty name,
			// "(空)" status and empty commit and message cells.
			xml = xml + "<tr><td class='FormListTableBody'>"+activityname+"</td><td class='FormListTableBody'>(空)" 
			+"</td><td>"+commit
			+"</td><td class='FormListTableBody'>"+msg+"</td></tr>"+xml1;
		}
		if(tolist!=null && tolist.size()>0){
			Iterator it = tolist.iterator();
			while(it.hasNext()){
				WfActivityInstance actInstanceto = (WfActivityInstance)it.next();
				// Several targets marked "S" each add their own finished row and <end> element.
				if("S".equals(actInstanceto.getIsReady())){
					status =  " 提交结束";
					commit = "/n";
					excename = escapeHtml(actInstanceto.getExecutorname())+"";
					msg = escapeHtml(actInstanceto.getExecutemsg());
					if (msg==null || msg.length()==0){
						msg = "%====%";
					}
					xml = xml + "<tr><td class='FormListTableBody'>"+escapeHtml(actInstanceto.getActivityname())
					+"</td><td class='FormListTableBody'>"+excename+" "+CalendarUtil.ConvertCalendarToStr(actInstanceto.getCompletedate()
							,"yyyy-MM-dd HH:mm")+ status
					+"</td><td class='FormListTableBody'>"+commit
					+"</td><td class='FormListTableBody'>"+msg+"</td></tr>";
					xml = xml + "<end>本流程已结束</end>";
				}
			}
			return xml;
		}
		return xml;
	}
	
	/**
	 * For each source instance, joins its name, status and message onto the running values with
	 * the "/n" token, and returns {messages, statuses, names}.
	 */
	private String[] buildFromTrace(List fromList,HashMap processInfoMap,String status,String activityname,HashMap fromMap){
		String statustmp="";
		String msgtmp="";
		String msg = "";
		String completedTime = "";
		String[] para = new String[3];//处理意见  处理状态 活动名
		Iterator fromIt = fromList.iterator();
		while(fromIt.hasNext()){
			WfActivityInstance actInstancefrom =(WfActivityInstance) fromIt.next();
			// This is how the caller's fromMap collects every source seen during the request.
			fromMap.put(actInstancefrom.getActivityinstanceid(), actInstancefrom);
				statustmp = actInstancefrom.getExecutorname();
				statustmp = statustmp + " ";

				if(actInstancefrom.getCompletedate()!=null){
					completedTime = CalendarUtil.ConvertCalendarToStr(actInstancefrom.getCompletedate(),"yyyy-MM-dd HH:mm");
				}else{
					completedTime = "%====%";
				}
				statustmp=statustmp+completedTime;
			
				msgtmp=escapeHtml(actInstancefrom.getExecutemsg());
				String activitynametmp = actInstancefrom.getActivityname();				
			
				// Each status reads as the escaped executor name, a space and the completion time
				// formatted as yyyy-MM-dd HH:mm.
				statustmp = StringHelper.convertStringNull(escapeHtml(actInstancefrom.getExecutorname()))+" "+CalendarUtil.ConvertCalendarToStr(actInstancefrom.getCompletedate(),"yyyy-MM-dd HH:mm");
			
				// "YB" marks a handled step. Any other status shows the notified organisation
				// names with a handled but not submitted note.
				if("YB".equals(actInstancefrom.getStatus())){
					statustmp = statustmp + " 已处理";
				}else{
					statustmp = statustmp + StringHelper.convertStringNull(escapeHtml(actInstancefrom.getNotifyorgnames())) + " 已处理，未提交下一环节";
				}
			
			if(status.length()>0){
				status=status+"/n"+statustmp;
			}else{
				status=status+statustmp;
			}
			if(status.trim().length()<1){
				status=status.trim()+"%====%";
			}
			if("null %====%".equals(status.trim())){
				WfActivityInstance actInstancefrom1 = (WfActivityInstance)fromMap.get(actInstancefrom.getActivityinstanceid());
				status = escapeHtml(actInstancefrom1.getNotifyorgnames())+" "+CalendarUtil.ConvertCalendarToStr(actInstancefrom1.getCreatedate(),"yyyy-MM-dd HH:mm");
				if(!actInstancefrom1.getStatus().equals("YB"))
					status = status+ " 未处理";
			}
			if(activityname.length()>0){
				activityname=activityname+"/n"+escapeHtml(activitynametmp);
			}else{
				activityname=activityname+escapeHtml(activitynametmp);
			}
			// A null message counts as empty, so messages "ok" and null join to "ok/n".
			if(msgtmp==null){
				msgtmp = "";
			}
			if(msg.length()>0){
				msg=msg+"/n"+msgtmp;
			}else{
				msg=msg+msgtmp;
			}
		}
		para[0]=msg;
		para[1]=status;
		para[2]=activityname;
		return para;
	}
	
	/**
	 * For each target, builds its commit text and message, joined with "/n", and returns {commits,
	 * messages, extra review rows}. Any failure, including a null status or a missing sub-process
	 * instance, is wrapped in a RuntimeException.
	 */
	private String[] buildToTrace(List tolist,HashMap actInstMap,HashMap processInfoMap,HashMap subFlowMap,String status,String activityname) throws WfeException{
		String[] result = new String[3];
		String commit="";
		String msg="";
		String xml1 = "";
		Iterator it = tolist.iterator();
		/**
		 * 构建后续节点的状态
		 * 分别为提交/子流程提交，待审核环节，提交过子流程的待审核环节
		 */
		try{
			while(it.hasNext()){
				WfActivityInstance actInstanceto = (WfActivityInstance)it.next();
				String committmp="";
				String msgtmp="";
				String str ="提交 ";
				String opermode = actInstanceto.getOperateMode();
				
				String toActivityInstanceId = actInstanceto.getActivityinstanceid();
				String routeType = (String)subFlowMap.get(toActivityInstanceId);
				String subProcessInstanceId = "";
					if("S".equals(routeType) || "A".equals(routeType)){
						subProcessInstanceId = actInstanceto.getProcessinstanceid();
				}
				// A non-empty operate mode switches the prefix from submit to reassign.
				if(opermode!=null && opermode.length()>0){
					str ="转派 ";
				}
				if(actInstanceto.getStatus().equals("YB")){
						committmp=str+escapeHtml(actInstanceto.getNotifyorgnames())+" "+escapeHtml(actInstanceto.getActivityname());
				}else{
						committmp=str+escapeHtml(actInstanceto.getNotifyorgnames())+" "+escapeHtml(actInstanceto.getActivityname())+" 未处理";
				}
			
				if(actInstanceto.isAssist1()){
						committmp=committmp+" (内审完毕)";
				}
				
				// For a target not marked "YB", the text is rebuilt and drops the assist suffix.
				// Notified names fall back to "他人" when null. When both assist flags are set, the
				// target shows as not yet reviewed instead of naming the activity.
				if(!actInstanceto.getStatus().equals("YB")){
					String temp = "他人";
					if(actInstanceto.getNotifyorgnames()!=null)
						temp = escapeHtml(actInstanceto.getNotifyorgnames());
					if(actInstanceto.isAssist1()&&actInstanceto.isAssist())
							committmp = str+temp+" 未审核";
					else
							committmp = str+temp+" "+escapeHtml(actInstanceto.getActivityname())+" 未处理";
				}
				
				
				// Sub-process information recorded by getProcessmessageServe overrides the commit
				// text completely.
				String processStr =(String)processInfoMap.get(actInstanceto.getActivityinstanceid());

				if(processStr!=null){
					String[] processStrs =processStr.split(",");
				
					if(processStrs!=null && processStrs.length>0){
						committmp=StringHelper.convertStringNull(escapeHtml(actInstanceto.getNotifyorgnames()))+" 已启动子流程:";
						for(int i=0;i<processStrs.length;i++){
							WfProcessInstance processInst = wfeAdaptor.findWfProcessInstanceById(processStrs[i]);
							if(i>0){
								committmp=committmp+",";
							}
							// Each sub-process becomes "LinkS" + id + "LinkN" + name + " LinkE",
							// comma-joined. "P2,P3" yields two such groups after the
							// started-sub-process label.
							committmp=committmp+"LinkS"+escapeHtml(processInst.getProcessinstanceid())+"LinkN"+escapeHtml(processInst.getProcessname())+" LinkE";
						}
					}
				}
				msgtmp = StringHelper.convertStringNull(escapeHtml(actInstanceto.getExecutemsg()));
				if(commit.length()>0){
					commit=commit+"/n"+committmp;
				}else{
					commit=commit+committmp;
				}
			

				// An assisting target with an executor name, other than the literal "null", also
				// gets its own review row.
				if(actInstanceto.getExecutorname()!=null && !actInstanceto.getExecutorname().equals("null")&& actInstanceto.isAssist()){
					xml1 = xml1 + "<tr><td class='FormListTableBody'>"+escapeHtml(actInstanceto.getActivityname())
					+"</td><td class='FormListTableBody'>"+escapeHtml(actInstanceto.getExecutorname())+" "+CalendarUtil.ConvertCalendarToStr(actInstanceto.getCompletedate(),"yyyy-MM-dd HH:mm")+" 已审核</td><td class='FormListTableBody'>%===="
					+"%</td><td class='FormListTableBody'>"+escapeHtml(actInstanceto.getExecutemsg())+"</td></tr>";
				}
				if(msg.length()>0){
					msg=msg+"/n"+msgtmp;
				}else{
					msg=msg+msgtmp;
				}
			}
		}catch(Exception e){
			// The exception is printed and rethrown unchecked, so getProcessmessageServe's catch
			// turns it into ServletException.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		result[0]=commit;
		result[1]=msg;
		result[2]=xml1;
		return result;
	}
	/**
	 * 功能和作用：获取参与者检测器
	 */
	private List operatorFilter(String str,List operatorList, String type)throws Exception{
		// Takes the "|id|" accumulator and a candidate user list, and returns {updated
		// accumulator, users not seen before}. Types other than "YG", "ZZ" and "JS" admit nobody.
		List result = new ArrayList();
		List operlist = new ArrayList();
		
		if(operatorList!=null && operatorList.size()>0){
			for(int i=0;i<operatorList.size();i++){
				if(type.equals("YG") || type.equals("ZZ") || type.equals("JS")){
					UmUser user = (UmUser)operatorList.get(i);
					if(user!=null){
						// The user object itself is renamed with its parent names before the
						// duplicate check, so skipped users are renamed too.
						if(user.getParentnames()!=null){
							user.setUsername(user.getParentnames()+"："+user.getUsername());														
						}
						// The surrounding bars stop partial matches: "|u1|" is not found in
						// "|u11|". Users with a null id are never admitted.
						if(user.getUserid()!=null && str.indexOf("|"+user.getUserid()+"|")<0){
							operlist.add(user);
							str=str+"|"+user.getUserid()+"|";
						}
					}
				}
			}
		}
		result.add(str);
		result.add(operlist);
		return result;
	}
	
}
