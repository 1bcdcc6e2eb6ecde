/*
 * Handles Struts AJAX calls for a workflow UI. Each public action builds a WFWebHelper from the
 * request and a WFOperator from that helper, reads request parameters, and runs one workflow or
 * lookup call. It then writes the whole reply to the response and returns null, so Struts forwards
 * nowhere. Workflow operations answer inside a GBK XML workflow envelope, and their success or
 * error element takes its code and text from the WFOperation configured under that operation's
 * key. routesView writes JavaScript for a client-side WFRouteContainer, the trace and circulation
 * views write HTML tables, and the injected urmsAdaptor and wfeAdaptor must be set before any
 * action that uses them.
 */
package com.torbedex.bpaf.work.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFTempInfoHelper;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.vo.WFOperation;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmOpinion;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfEXPStrategy;
import com.torbedex.wfengine.definition.model.WfJSStrategy;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfActorProperty;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessTrace;
import com.torbedex.wfengine.process.model.WfRouteInstance;
import com.torbedex.wfengine.process.model.WfToread;
import com.torbedex.wfengine.process.model.WfWorkitem;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Title: 工作流AJAX执行
 * </p>
 */
public class WfInfoAjaxAction extends BaseStrutsAction{
	
	/**
	 * Configuration key read through URMSConfig.getCfgdbValue in withdraw. Any value other than
	 * "false" in any letter case, including no value at all, turns on the check that refuses a
	 * withdrawal once the workitem has been opened.
	 */
	public static final String WITHDRAW_OPEN = "WITHDRAW_OPEN";
	
	/**
	 * Used only by addCommonOpinion, to check for and store a user's saved opinions.
	 */
	private UrmsAdaptor urmsAdaptor;
	
	/**
	 * Workflow engine access used by sendBack, withdraw, getNextWorkitem, routesView, the trace
	 * views, latelyActors and buildToTrace for queries and lookups that WFOperator does not cover.
	 */
	private WfeAdaptor wfeAdaptor;
	
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	
	public void setWfeAdaptor(WfeAdaptor wfeAdaptor){
		this.wfeAdaptor = wfeAdaptor;
	}
	
	/**
	 * Looks up the code and description configured for the key and renders them as a self-closing
	 * error element. Both values are appended exactly as returned; StringBuilder writes a null
	 * value as the text "null". Callers pick the key by failure case, for example "1" for a
	 * missing required parameter in most actions.
	 */
	private String getErrorStr(WFOperation operation,String key){
		String code = operation.getErrorCode(key);
		String desc = operation.getErrorDesc(key);
		return new StringBuilder("<error code=\"")
			.append(code).append("\" desc=\"")
			.append(desc).append("\" />").toString();
	}
	
	/**
	 * Same shape as getErrorStr but reads the success entry; every action passes the key "ok"
	 * after its workflow call returns without throwing.
	 */
	private String getSuccessStr(WFOperation operation,String key){
		String code = operation.getSuccessCode(key);
		String desc = operation.getSuccessDesc(key);
		return new StringBuilder("<success code=\"")
			.append(code).append("\" desc=\"")
			.append(desc).append("\" />").toString();
	}
	
	/**
	 * Copies the optional "opinion" parameter into refData under "_PROCESSMSG", URL-decoded as
	 * UTF-8 because the client sends it encoded. When the parameter is absent or empty the key is
	 * not added at all, so the engine sees no message rather than an empty one. The caught
	 * exception covers only an unsupported charset, which cannot happen for UTF-8. A malformed
	 * percent escape makes URLDecoder throw IllegalArgumentException, which is not caught here and
	 * reaches the caller.
	 */
	@SuppressWarnings("unchecked")
	private void setOpinion(HttpServletRequest request,HashMap refData){
		String opinion = StringHelper.convertStringNull(request.getParameter("opinion"));
		if(opinion!=null && opinion.length()>0){
			try {
				opinion = URLDecoder.decode(opinion, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				logger.warn("流程处理意见decode异常：", e);
			}
			refData.put("_PROCESSMSG", opinion);
		}
	}

	/**
	 * 转派
	 * 需要接收参数:org,opinion
	 */
	@SuppressWarnings("unchecked")
	public ActionForward assign(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Reassigns the current work to one or more orgs. The character encoding is set before any
		// getParameter call so the parameters are decoded as GBK.
		response.setHeader("Cache-Control", "no-cache");
		// The content type and charset must be set before getWriter is called, or the writer will
		// not encode the reply as GBK.
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		// Error keys for this operation: "1" means no org was given, and "2" means resolving an
		// org or the assign call threw.
		WFOperation operation = URMSConfig.getWFOperation("assign");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		//接收参数
		String orgIds = request.getParameter("org");
		// An absent or blank operatemode falls back to "OR". The value is forwarded unchanged in
		// refData under "_OPERMODE".
		String operatemode = request.getParameter("operatemode");
		if(operatemode == null || "".equals(operatemode.trim())){
			operatemode = "OR";
		}
		if(orgIds!=null && !"".equals(orgIds.trim())){
			try{
				List owners = new ArrayList();
				// String.split drops trailing empty strings but keeps inner ones. For example,
				// "a,b," gives ["a","b"], while "a,,b" passes an empty id to getWfOrg, which
				// resolves each id as a "YG" org in input order.
				String[] orgArr = orgIds.split(",");
				for (int i = 0; i < orgArr.length; i++) {
					String orgId = orgArr[i];
					Org wfOrg = WFOperator.getWfOrg(orgId, "YG");
					owners.add(wfOrg); 
				}
				HashMap refData = new HashMap();
				refData.put("_OPERMODE", operatemode);
				//设置流程意见
				setOpinion(request,refData);
				
				// The keys owners and refData make up the argument map handed to
				// wfOperator.assign. The opinion, if any, travels inside refData.
				HashMap map = new HashMap();
				map.put("owners", owners);
				map.put("refData", refData);
				wfOperator.assign(map);
				
				sb.append(getSuccessStr(operation,"ok"));
			}catch(Exception e){
				// The exception is only logged; the client receives the configured error "2" with
				// no exception detail.
				logger.error(e);
				sb.append(getErrorStr(operation,"2"));
			}
		}else{
			sb.append(getErrorStr(operation,"1"));
		}
		// Every branch appends exactly one success or error element before the envelope is closed
		// here, so the client always gets well-formed XML.
		sb.append("</workflow>");
		out.println(sb.toString());
		// Returning null tells Struts the response is already complete, so no forward is looked
		// up.
		return null;
	}
	
	/**
	 * 跳转
	 * 需要接收参数:toActivityId,org,opinion
	 */
	@SuppressWarnings("unchecked")
	public ActionForward jump(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Moves the process to a chosen activity with new owners. Checks run in order:
		// toActivityId missing gives error "1", org missing gives "2", and a failure during
		// resolution or the jump gives "3".
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("jump");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		//接收参数
		String toActivityId = request.getParameter("toActivityId");
		String orgIds = request.getParameter("org");
		if(toActivityId!=null && !"".equals(toActivityId.trim())){
			if(orgIds!=null && !"".equals(orgIds.trim())){
				try{
					List owners = new ArrayList();
					String[] orgArr = orgIds.split(",");
					for (int i = 0; i < orgArr.length; i++) {
						String orgId = orgArr[i];
						Org wfOrg = WFOperator.getWfOrg(orgId, "YG");
						owners.add(wfOrg); 
					}
					HashMap refData = new HashMap();
					//设置流程意见
					setOpinion(request,refData);
					
					// Unlike assign, no operate mode is sent. Only the target activity, the owner
					// list and the optional opinion go to wfOperator.jump.
					HashMap map = new HashMap();
					map.put("toActivityId", toActivityId);
					map.put("owners", owners);
					map.put("refData", refData);
					wfOperator.jump(map);
					
					sb.append(getSuccessStr(operation,"ok"));
				}catch(Exception e){
					logger.error(e);
					sb.append(getErrorStr(operation,"3"));
				}
			}else{
				sb.append(getErrorStr(operation,"2"));
			}
		}else{
			sb.append(getErrorStr(operation,"1"));
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 协办
	 * 需要接收参数:synFlag,org,opinion
	 */
	public ActionForward assist(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Adds assisting orgs to the current work. The operation is configured under the key
		// "assit1", spelled as written. Error "1" means no org was given, and "2" means the call
		// failed.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("assit1");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		//接收参数
		String synFlag = request.getParameter("synFlag");
		String orgIds = request.getParameter("org");
		if(orgIds!=null && !"".equals(orgIds.trim())){
			try{
				List owners = new ArrayList();
				String[] orgArr = orgIds.split(",");
				for (int i = 0; i < orgArr.length; i++) {
					String orgId = orgArr[i];
					Org wfOrg = WFOperator.getWfOrg(orgId, "YG");
					owners.add(wfOrg); 
				}
				HashMap refData = new HashMap();
				//设置流程意见
				setOpinion(request,refData);
				
				HashMap map = new HashMap();
				map.put("synFlag", synFlag);
				map.put("owners", owners);
				map.put("refData", refData);
				wfOperator.assist(map);
				
				sb.append(getSuccessStr(operation,"ok"));
			}catch(Exception e){
				logger.error(e);
				sb.append(getErrorStr(operation,"2"));
			}
		}else{
			sb.append(getErrorStr(operation,"1"));
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 传阅
	 * 需要接收参数:fromSrc,fromId,urgency,org,opinion
	 */
	public ActionForward toread(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Circulates the work for reading. fromSrc, fromId and org are required and checked in
		// that order, giving errors "1", "2" and "3"; a failure during the call gives "4".
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("toread");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		//接收参数
		String fromSrc = request.getParameter("fromSrc");
		String fromId = request.getParameter("fromId");
		String urgency = request.getParameter("urgency");
		String orgIds = request.getParameter("org");
		if(fromSrc!=null && !"".equals(fromSrc.trim())){
			if(fromId!=null && !"".equals(fromId.trim())){
				if(orgIds!=null && !"".equals(orgIds.trim())){
					try{
						List owners = new ArrayList();
						String[] orgArr = orgIds.split(",");
						for (int i = 0; i < orgArr.length; i++) {
							String orgId = orgArr[i];
							Org wfOrg = WFOperator.getWfOrg(orgId, "YG");
							owners.add(wfOrg); 
						}
						HashMap refData = new HashMap();
						//设置流程意见
						setOpinion(request,refData);
						// setOpinion has already run, so refData can carry both the opinion and
						// these circulation fields. urgency is stored even when null.
						refData.put("_TOREADFROM", fromSrc);
						refData.put("_URGENTGRADE", urgency);
						
						HashMap map = new HashMap();
						map.put("fromId", fromId);
						map.put("owners", owners);
						map.put("refData", refData);
						wfOperator.toread(map);
						
						sb.append(getSuccessStr(operation,"ok"));
					}catch(Exception e){
						logger.error(e);
						sb.append(getErrorStr(operation,"4"));
					}
				}else{
					sb.append(getErrorStr(operation,"3"));
				}
			}else{
				sb.append(getErrorStr(operation,"2"));
			}
		}else{
			sb.append(getErrorStr(operation,"1"));
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 退回
	 * 需要接收参数:act,org,opinion,toActivityId
	 * act=0 退回发起人
	 * act=1 退回指定环节
	 * act=2 退回上一个环节
	 */
	@SuppressWarnings("unchecked")
	public ActionForward goBack(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Sends the work back, with the mode chosen by act. "0" sends it back to a single org, "1"
		// jumps to a chosen activity tagged as route "TH", and any other value, including an
		// absent parameter, falls through to wfOperator.sendBack.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("goBack");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		//接收参数
		String act = request.getParameter("act");
		String toActivityId = request.getParameter("toActivityId");
		String orgIds = request.getParameter("org");
		
		// refData and the opinion are prepared before the branch, and outside any try. A decoding
		// exception from setOpinion therefore leaves the action instead of becoming an error
		// element.
		HashMap refData = new HashMap();
		//设置流程意见
		setOpinion(request,refData);
		
		if("0".equals(act)){
			try{
				// In this mode the whole org parameter is resolved as one id, not split, so "a,b"
				// is looked up as a single "YG" org. toActivityId is passed even if it is null.
				Org owner = WFOperator.getWfOrg(orgIds, "YG");
				HashMap map = new HashMap();
				map.put("toActivityId", toActivityId);
				map.put("owner", owner);
				map.put("refData", refData);
				wfOperator.goBack(map);
				sb.append(getSuccessStr(operation,"ok"));
			}catch(Exception e){
				logger.error(e);
				sb.append(getErrorStr(operation,"3"));
			}
		}else if("1".equals(act)){
			if(toActivityId!=null && !"".equals(toActivityId.trim())){
				if(orgIds!=null && !"".equals(orgIds.trim())){
					try{
						List owners = new ArrayList();
						String[] orgArr = orgIds.split(",");
						for (int i = 0; i < orgArr.length; i++) {
							String orgId = orgArr[i];
							Org wfOrg = WFOperator.getWfOrg(orgId, "YG");
							owners.add(wfOrg); 
						}
						// The route id "TH" and its display name tag the jump as a send-back; the
						// trace view later recognises "TH" and labels the move accordingly.
						refData.put("_ROUTEID", "TH");
						refData.put("_ROUTENAME", "退回");
						
						HashMap map = new HashMap();
						map.put("toActivityId", toActivityId);
						map.put("owners", owners);
						map.put("refData", refData);
						wfOperator.jump(map);
						
						sb.append(getSuccessStr(operation,"ok"));
					}catch(Exception e){
						logger.error(e);
						sb.append(getErrorStr(operation,"4"));
					}
				}else{
					sb.append(getErrorStr(operation,"2"));
				}
			}else{
				sb.append(getErrorStr(operation,"1"));
			}
		}else{
			// With no recognised act, only refData is sent. Failure here reuses error "4", the
			// same key as the act="1" failure.
			try{
				HashMap map = new HashMap();
				map.put("refData", refData);
				wfOperator.sendBack(map);
				sb.append(getSuccessStr(operation,"ok"));
			}catch(Exception e){
				logger.error(e);
				sb.append(getErrorStr(operation,"4"));
			}
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 驳回上一环节
	 * 需要接收参数:opinion
	 */
	public ActionForward sendBack(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Rejects the work back to the previous step, unless a system-directed jump already led
		// into this activity instance.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("sendBack");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		try{
			// The instance id comes from the request helper first; when blank it falls back to the
			// operator's current activity instance. If both are empty the reply is error "2".
			String activityInstanceId = wfWebHelper.getActivityInstanceId();
			if(activityInstanceId == null || activityInstanceId.trim().length() == 0) {
				WfActivityInstance actInst = wfOperator.getCurrentActivityInstance();
				if(actInst!=null) {
					activityInstanceId = actInst.getActivityinstanceid();
				}
			}
			
			if(activityInstanceId == null || activityInstanceId.trim().length() == 0) {
				sb.append(getErrorStr(operation,"2"));
			} else {
					
				// Counts route instances with route id "NA" that end at this activity instance.
				// The bound parameter replaces the single "?".
				String hql = "select count(t.routeinstanceid) from WfRouteInstance t where t.routeid='NA' and t.toactivityinstid = ?";
				
				Pagelet let = wfeAdaptor.doFind(hql, new String[]{activityInstanceId});
				int count=0;
				// The first row of the page list holds the count and is cast to Integer. An empty
				// or null result leaves the count at 0, which allows the send-back.
				if(let!=null && let.getPageList().length>0) {
					count = (Integer)let.getPageList()[0];
				}
				// A positive count blocks the send-back with error "3". Any exception in the
				// lookups or the call is reported as error "1".
				if(count>0) {
					sb.append(getErrorStr(operation,"3"));//在系统指定退回时，不允许进行上一环节驳回，意即只能退回此环节重做。
				} else {
					
					HashMap refData = new HashMap();
					//设置流程意见
					setOpinion(request,refData);
					
					HashMap map = new HashMap();
					map.put("refData", refData);
					wfOperator.sendBack(map);
					sb.append(getSuccessStr(operation,"ok"));
				}
			}
		}catch(Exception e){
			logger.error(e);
			sb.append(getErrorStr(operation,"1"));
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 单独结束
	 * 需要接收参数:toActivityId,org
	 * toActivityId:结束环节ID
	 * org:流程发起人
	 */
	public ActionForward sendDone(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Ends a branch by jumping to the given end activity with the given owners, tagged as
		// route "TH" like goBack with act="1". Errors: "1" when toActivityId is missing, "2" when
		// org is missing, and "3" when the call fails.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("senddone");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		//接收参数
		String toActivityId = request.getParameter("toActivityId");
		String orgIds = request.getParameter("org");
		
		if(toActivityId!=null && !"".equals(toActivityId.trim())){
			if(orgIds!=null && !"".equals(orgIds.trim())){
				try{
					List owners = new ArrayList();
					String[] orgArr = orgIds.split(",");
					for (int i = 0; i < orgArr.length; i++) {
						String orgId = orgArr[i];
						Org wfOrg = WFOperator.getWfOrg(orgId, "YG");
						owners.add(wfOrg); 
					}
					HashMap refData = new HashMap();
					//设置流程意见
					setOpinion(request,refData);
					refData.put("_ROUTEID", "TH");
					refData.put("_ROUTENAME", "退回");
					
					HashMap map = new HashMap();
					map.put("toActivityId", toActivityId);
					map.put("owners", owners);
					map.put("refData", refData);
					wfOperator.jump(map);
					
					sb.append(getSuccessStr(operation,"ok"));
				}catch(Exception e){
					logger.error(e);
					sb.append(getErrorStr(operation,"3"));
				}
			}else{
				sb.append(getErrorStr(operation,"2"));
			}
		}else{
			sb.append(getErrorStr(operation,"1"));
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 驳回到拟稿人
	 * 需要接收参数:opinion
	 */
	public ActionForward toCreator(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Sends the work back to its creator, tagging refData with route id "CT" and a display
		// name that the trace view later shows for "CT".
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("toCreator");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		try{
			
			HashMap refData = new HashMap();
			//设置流程意见
			setOpinion(request,refData);
			
			HashMap map = new HashMap();
			// refData is already referenced by the map, so entries put into it after the map is
			// filled are still seen by toCreator; HashMap stores the reference, not a snapshot.
			refData.put("_ROUTEID", "CT");
			refData.put("_ROUTENAME", "驳回拟稿人");
			map.put("refData", refData);
			wfOperator.toCreator(map);
			sb.append(getSuccessStr(operation,"ok"));
		}catch(Exception e){
			logger.error(e);
			sb.append(getErrorStr(operation,"1"));
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 克隆流程
	 */
	public ActionForward clone(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Clones the current process through wfOperator._cloneExt with an empty refData. No
		// request parameters are read, and any failure is reported as error "1".
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("clone");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		try{
			HashMap refData = new HashMap();
			HashMap map = new HashMap();
			map.put("refData", refData);
			wfOperator._cloneExt(map);
			sb.append(getSuccessStr(operation,"ok"));
		}catch(Exception e){
			logger.error(e);
			sb.append(getErrorStr(operation,"1"));
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 撤回己处理的流程(只限前一环节)
	 * 需要接收参数:opinion
	 */
	public ActionForward withdraw(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Withdraws work the user has already submitted. Optionally it first refuses if the next
		// workitem has already been opened.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("withdraw");
		
		//开关控制撤回流程时是否检测待办已被打开
		boolean isOpen = false;
		// isOpenedWorkitem runs outside the try below, so an exception from it leaves the action
		// without a reply body. When the switch is "false", isOpen stays false and the withdrawal
		// is always attempted.
		if(!"false".equalsIgnoreCase(URMSConfig.getCfgdbValue(WITHDRAW_OPEN))) {
			isOpen = wfeAdaptor.isOpenedWorkitem(wfWebHelper.getProcessInstanceId());
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		// An opened workitem gives error "4", and wfOperator.withdraw is not called at all.
		if (isOpen)
		{
			//已经被打开
			sb.append(getErrorStr(operation,"4"));
		}
		else
		{
			try{
				HashMap refData = new HashMap();
				HashMap map = new HashMap();
				map.put("refData", refData);
				HashMap returnMap = wfOperator.withdraw(map);
				// The engine reports its outcome as a string under "state". A missing value makes
				// parseInt throw NumberFormatException, which the catch below turns into error
				// "3".
				int state = Integer.parseInt((String)returnMap.get("state"));
				// State 0 is success, and states 4, 5 and 11 map to errors "1", "2" and "5". Any
				// other state adds no element, so the reply is an empty workflow envelope.
				if(state == 0){
					sb.append(getSuccessStr(operation,"ok"));
				}else if(state == 4){//流程正在被撤回
					sb.append(getErrorStr(operation,"1"));
					
				}else if(state == 5){//前一环节(WORK状态)已经提交
					sb.append(getErrorStr(operation,"2"));
					
				}else if(state == 11){//撤回(撤消会签环节等人数低于环节结合的阀值的全部workitem)
					sb.append(getErrorStr(operation,"5"));
					
				}
			}catch(Exception e){
				logger.error(e);
				sb.append(getErrorStr(operation,"3"));
			}
		}
	
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 作废流程
	 */
	public ActionForward abortProcess(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Aborts the current process with an empty argument map; every input comes from the
		// operator's own request context. Any failure is reported as error "1".
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("abortProcess");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		try{
			
			HashMap  map = new HashMap();
			
			wfOperator.abortProcess(map);
			sb.append(getSuccessStr(operation,"ok"));
		}catch(Exception e){
			logger.error(e);
			sb.append(getErrorStr(operation,"1"));
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 传阅：批阅
	 * 需要接收参数:readMsg
	 */
	public ActionForward reading(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Records a reader's response to circulated work. The toread id comes from the request
		// helper, and readMsg is passed exactly as received, without the URL-decoding that opinion
		// gets.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("reading");
		String toReadId = wfWebHelper.getToReadId();
		String readMsg = request.getParameter("readMsg");
		
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		
		try{
			
			HashMap refData = new HashMap();
			HashMap map = new HashMap();
			map.put("toReadId", toReadId);
			map.put("readMsg", readMsg);
			map.put("refData", refData);
			wfOperator.reading(map);
			sb.append(getSuccessStr(operation,"ok"));
		}catch(Exception e){
			logger.error(e);
			sb.append(getErrorStr(operation,"1"));
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 获取发起流程的菜单
	 */
	public ActionForward subMenuView(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Lists the processes the current user may start. Each entry gets a link built from the
		// app type's configured URL.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		String baseURL=request.getContextPath();
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		String appType = wfWebHelper.getAppType();
		StringBuffer sb = new StringBuffer();
		// An unknown app type or one with no URL leaves url empty, which leads to the hard-coded
		// error "1" instead of a configured error.
		UmApptype umApptype = URMSConfig.getUmApptype(appType);
		String url = "";
		if(umApptype!=null){
			url = umApptype.getUrl();
		}
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		if(url!=null && !"".equals(url)){
			// The appType query parameter is joined with "&" when the URL already has a "?",
			// otherwise with "?". For example "/a.do" becomes "/a.do?appType=X", and "/a.do?m=1"
			// becomes "/a.do?m=1&appType=X".
			if(url.indexOf("?")>-1){
				url = url +"&"+"appType="+appType;
			}else{
				url = url +"?"+"appType="+appType;
			}
			//获取当前人可发起的流程列表
			List processList = wfOperator.getProcesses();
			if(processList != null && processList.size() != 0){
				for(int i=0;i<processList.size();i++){
					WfProcess wfProcess = (WfProcess)processList.get(i);
					String processId = wfProcess.getProcessid();
					// The context path is prefixed so the link is absolute within the server.
					// Since the URL already carries a query string, openSrc and processId always
					// follow with "&".
					String toUrl = baseURL+url+"&openSrc=NEW&processId="+processId;
					// Every "&" is turned into "&amp;" so the URL can sit inside an XML attribute.
					// Process ids and names are appended as they are.
					toUrl = toUrl.replaceAll("&", "&amp;");
					sb.append("<process id=\""+wfProcess.getProcessid()+"\" name=\""+wfProcess.getProcessname()+"\" url=\""+toUrl+"\" />");
				}
			}else{
				sb.append("<error code=\"2\" desc=\"没有配置流程或无此流程权限，请检查！\" />");
			}
		}else{
			sb.append("<error code=\"1\" desc=\"此业务类型 "+appType+" 尚未配置链接地址，请检查！\" />");
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 获取流程环节图URL
	 */
	public ActionForward getFlowMapURL(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Returns the flow-map image URL for the current process. getCurrentFlowMapURL runs
		// outside any try, so its exceptions propagate; an empty URL gives error "1".
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		WFOperation operation = URMSConfig.getWFOperation("flowmap");
		String mapUrl = wfOperator.getCurrentFlowMapURL();
		
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		if(mapUrl!=null && !"".equals(mapUrl)){
			mapUrl = mapUrl.replaceAll("&", "&amp;");
			sb.append("<data url=\""+mapUrl+"\" />");
		}else{
			sb.append(getErrorStr(operation,"1"));
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 添加常用意见
	 */
	public ActionForward addCommonOpinion(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Saves the given opinion as a reusable opinion for the current user, unless the same text
		// already exists for that user. The reply is a plain status sentence, not XML, despite the
		// XML content type.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		UmUser user = wfOperator.getOwner();
		
		String opinion = request.getParameter("opinion");
		String responseText = "";
		UmOpinion umOpinion = new UmOpinion();
		umOpinion.setOpinioncontent(opinion);
		umOpinion.setOwner(user.getUserid());
		// The existence check and the create run inside one try. Any exception from either
		// produces only the failure text; the exception is not logged.
		try{
			boolean isExist = urmsAdaptor.isExistOpinion(opinion, user.getUserid());
			if(!isExist){
				urmsAdaptor.createOpinion(umOpinion);
				responseText = "增加意见成功";
			}else{
				responseText = "意见已经存在";
			}
		}catch(Exception e){
			responseText = "增加意见失败";
		}
		out.println(responseText);
		return null;
	}
	
	/**
	 * AJAX获取待办URL
	 */
	public ActionForward getWorkitemURL(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Returns the entry URL for the current app type, with appType appended using the same "?"
		// or "&" rule as subMenuView. A missing URL yields the hard-coded error code "0".
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		String appType = wfWebHelper.getAppType();
		UmApptype umApptype = URMSConfig.getUmApptype(appType);
		String url = "";
		if(umApptype!=null){
			url = umApptype.getUrl();
		}
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		if(url!=null && !"".equals(url)){
			if(url.indexOf("?")>-1){
				url = url +"&"+"appType="+appType;
			}else{
				url = url +"?"+"appType="+appType;
			}
			url = url.replaceAll("&", "&amp;");
			sb.append("<data url=\""+url+"\" />");
		}else{
			sb.append("<error code=\"0\" desc=\"此业务类型 "+appType+" 尚未配置链接地址，请检查！\" />");
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * AJAX获取下一条待办
	 */
	public ActionForward getNextWorkitem(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Finds the user's next open workitem and returns it as JSON. It prefers the current app
		// type and falls back to all app types when that finds nothing.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		LogonVO logon = WebHelper.getLogon(request);
		StringBuffer hql=new StringBuffer("from WfWorkitemn where ");
		List params = new ArrayList();
		// For a user with several identities, all ids are wrapped in commas and matched against
		// ",ownerid,". For example, ids "11,12" give ",11,12,", which matches owner 12 through
		// "%,12,%" but not owner 1, because "%,1,%" does not occur in it.
		if(logon.isMulriple()){
			String allIdentityIds = new StringBuffer(",").append(logon.getAllIdentityIds()).append(",").toString();
			hql.append(" ? like '%,'||ownerid||',%' ");
			params.add(allIdentityIds);
		}else{
			hql.append(" ownerid=? ");
			params.add(String.valueOf(logon.getUserid()));
		}
		hql.append(" and status <> 'SC' ");
		String appType=wfWebHelper.getAppType();
		// The query text and parameters are snapshotted before the apptype clause is added, so the
		// fallback query reuses them without the app type. When appType is null the two queries
		// are identical.
		String noApptype = hql.toString();
		String[] noApptypeParams = (String[])params.toArray(new String[params.size()]);
		if(appType!=null){
			//应用类型以参数绑定
			hql.append(" and apptype = ? ");
			params.add(appType);
		}
		String[] hqlParams = (String[])params.toArray(new String[params.size()]);
		// Sort order comes from the "DB" workitem configuration: any value containing "asc" sorts
		// oldest first, and anything else, including blank, sorts newest first.
		String sort = URMSConfig.getWorkItemCfgSort("DB");
		if(sort==null || sort.trim().length() == 0){
			sort = "desc";
		}
		if(sort.indexOf("asc")>-1){
			sort = "order by createdate asc";
		} else{
			sort = "order by createdate desc";
		}
		//获取列表数据
		hql.append(sort);
		Pagelet pagelet=null;
		pagelet = wfeAdaptor.doFind(hql.toString(), hqlParams);
		Object[] objs = pagelet.getPageList();
		if(objs==null || objs.length==0){
			//若按应用类型没待办，查其他应用类型
			pagelet = wfeAdaptor.doFind(noApptype+sort, noApptypeParams);
			objs = pagelet.getPageList();
		}
		StringBuffer sb = new StringBuffer("");
		// Only the first row is used, so the chosen sort order decides which workitem comes next.
		// With no rows the reply is an empty line.
		if(objs!=null && objs.length>0){
			WfWorkitem workitem = (WfWorkitem)objs[0];
			WfProcessInstance p = wfeAdaptor.findWfProcessInstanceById(workitem.getProcessinstanceid());
			// The form is built with an empty activity instance and the source "DB", so only the
			// workitem and process instance fields carry data.
			WorkitemForm workitemForm = new WorkitemForm(workitem,p,new WfActivityInstance(),"DB");
			String json = JsonUtil.getJsonString4JavaPOJO(workitemForm);
			sb.append(json);
		}
		out.println(sb.toString());
		return null;
	}
	
	/**
	 * 获取当前环节的路由
	 * 需要接收参数:showRoutes
	 */
	@SuppressWarnings({"unchecked", "unchecked"})
	public ActionForward routesView(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception{
		// 禁止浏览器cache
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();

		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		UmUser user = wfOperator.getOwner();
		
		StringBuffer sb = new StringBuffer("");
		//当前环节
		WfActivity wfActivity = wfOperator.getCurrentActivity();
		//当前路由列表
		List routeList = wfOperator.getCurrentRoutes();
		
		String splitmode = "";//分支模式
		if(wfActivity!=null && wfActivity.getSplitmode()!=null){
			splitmode = wfActivity.getSplitmode();
		}
		
		// Any failure reading the temporary actor data is ignored, so the route list still renders
		// without tempActors.
		try {
			Map map = WFTempInfoHelper.read(user, wfWebHelper.getWorkitemId());
			List actorList = (List)map.get("Current_Actors");
			if(actorList!=null){
				String actorJson = JsonUtil.getJsonString4JavaPOJO(actorList,new String[]{},"yyyy-MM-dd");
				sb.append("WFRouteContainer.tempActors=").append(actorJson).append(";");
			}
		} catch (Exception e1) {
		}
		
		sb.append(new StringBuilder("WFRouteContainer.splitMode='").append(splitmode).append("';").toString());
		// isSingleSelect is evaluated in the browser from splitMode, so only an "XOR" split
		// restricts the choice to one route.
		sb.append("WFRouteContainer.isSingleSelect= WFRouteContainer.splitMode == 'XOR';");
		
		WfActivityInstance wfaInstance = wfOperator.getCurrentActivityInstance();
		
		if(routeList != null && routeList.size() != 0){
			if(wfaInstance!= null && wfaInstance.isSNAssist()){
				sb.append("WFRouteContainer.isSNAssist=true;");
			}
			//显示配置显示的路由
			String showRoutes = request.getParameter("showRoutes");
			boolean showAllRoutes = true;
			// If any route alias occurs in showRoutes, only routes whose alias occurs there are
			// shown; otherwise all are shown. Matching is by substring. For example, showRoutes
			// "A1,B2" with aliases "A1" and "C3" shows only A1, and an alias "A" would also match.
			if(showRoutes!=null && !"".equals(showRoutes)){
				for (int i = 0; i < routeList.size(); i++) {
					WfRoute route = (WfRoute)routeList.get(i);
					String alias = route.getRoutealias();
					if(alias!=null && !"".equals(alias)){
						if(showRoutes.indexOf(alias)>-1){
							showAllRoutes=false;
							break;
						}
					}
				}
			}
			for(int i=0;i<routeList.size();i++){
				WfRoute route = (WfRoute)routeList.get(i);
				//并行驳回不允许选择驳回路由
				if(wfActivity!=null && ("AND".equals(wfActivity.getOperatemode()) || "LOOP".equals(wfActivity.getOperatemode()))){
					if("Y".equals(route.getIsrejectroute())){
						sb.append("WFRouteContainer.canNotSelectRoute=true;");
					}
				}
				
				String routeId = route.getRouteid();
				String alias = route.getRoutealias();
				String isDefaultRoute = route.getIsdefaultroute();
				
				if(showAllRoutes || (alias!=null && showRoutes.indexOf(alias)>-1)){
					String operateMode = "";
					//组装路由数据
					WfActivity toActivity = route.getToActivity();
					if(toActivity!=null){
						operateMode = toActivity.getOperatemode();
					}
					// Each shown route gets a fresh row object, filled with the strategy data
					// below and then passed to addRow.
					sb.append("var row={};");
					//显示条件数据
					String showstrategytype = route.getShowstrategytype();
					// Show strategy type "1" is a JSON list of field strategies, "2" is JavaScript
					// inserted as code, and "3" is an expression inserted inside single quotes.
					// The empty default is written first, so the key exists even when no strategy
					// is stored.
					if("1".equals(showstrategytype)){
						sb.append("row.showfieldStrategy = [];");
						Object[] strategys = wfeAdaptor.queryWfShowStrategyByRouteid(routeId);
						if(strategys!=null && strategys.length>0){
							sb.append("row.showfieldStrategy = ").append(JsonUtil.getJsonString4JavaPOJO(strategys)).append(";");
						}
					} else if("2".equals(showstrategytype)){
						sb.append("row.showjsStrategy = '';");
						// The second argument to findWfJSStrategy tells the strategy kinds apart.
						// Here "0" goes with show strategies, "1" with org strategies and "2" with
						// select strategies.
						WfJSStrategy wfJSStrategy = wfeAdaptor.findWfJSStrategy(routeId,"0");
						if(wfJSStrategy!=null && wfJSStrategy.getJs()!=null){
							sb.append("row.showjsStrategy = ").append(wfJSStrategy.getJs()).append(";");
						}
					} else if("3".equals(showstrategytype)){
						sb.append("row.showexpressionStrategy = '';");
						WfEXPStrategy wfEXPStrategy = wfeAdaptor.findWfEXPStrategy(routeId,"0");
						if(wfEXPStrategy!=null && wfEXPStrategy.getExpression()!=null){
							sb.append("row.showexpressionStrategy = '").append(wfEXPStrategy.getExpression()).append("';");
						}
					}
					//组织机构策略数据
					String orgstrategytype = route.getOrgstrategytype();
					if("1".equals(orgstrategytype)){
						sb.append("row.orgfieldStrategy = [];");
						Object[] strategys = wfeAdaptor.queryWfOrgStrategyByRouteid(routeId);
						if(strategys!=null && strategys.length>0){
							sb.append("row.orgfieldStrategy = ").append(JsonUtil.getJsonString4JavaPOJO(strategys)).append(";");
						}
					} else if("2".equals(orgstrategytype)){
						sb.append("row.orgjsStrategy = '';");
						WfJSStrategy wfJSStrategy = wfeAdaptor.findWfJSStrategy(routeId,"1");
						if(wfJSStrategy!=null && wfJSStrategy.getJs()!=null){
							sb.append("row.orgjsStrategy = ").append(wfJSStrategy.getJs()).append(";");
						}
					}
					
					//流向选择策略数据
					String selectstrategytype = route.getSelectstrategytype();
					if("1".equals(selectstrategytype)){
						sb.append("row.selectfieldStrategy = [];");
						Object[] strategys = wfeAdaptor.queryWfSelectStrategyByRouteid(routeId);
						if(strategys!=null && strategys.length>0){
							sb.append("row.selectfieldStrategy = ").append(JsonUtil.getJsonString4JavaPOJO(strategys)).append(";");
						}
					} else if("2".equals(selectstrategytype)){
						sb.append("row.selectjsStrategy = '';");
						WfJSStrategy wfJSStrategy = wfeAdaptor.findWfJSStrategy(routeId,"2");
						if(wfJSStrategy!=null && wfJSStrategy.getJs()!=null){
							sb.append("row.selectjsStrategy = ").append(wfJSStrategy.getJs()).append(";");
						}
					}
					
					String json = JsonUtil.getJsonString4JavaPOJO(route,new String[]{},"yyyy-MM-dd");
					sb.append("var route = ").append(json).append(";");
					
					sb.append("row.route=route;");
					sb.append("row.operateMode='").append(operateMode).append("';");
					
					Org[] lately=null;
					// A failure fetching recent actors is logged and replaced by an empty array,
					// so one route's error does not stop the others from rendering.
					try {
						lately = wfOperator.getCurrentWfLatelyAactors(route);
					} catch(Exception e) {
						logger.error("显示路由时获取最近提交人出错.",e);
						lately=new Org[0];
					}
					StringBuffer latelyBuf = new StringBuffer("[");
					for(int j=0;j<lately.length;j++){
						Org o = lately[j];
						// Fields are written into single-quoted JavaScript literals as they are.
						// The comma goes between entries only, giving [] for none and
						// [{...},{...}] for two.
						latelyBuf.append("{orgId:'").append(o.getOrgid()).append("',orgName:'").append(o.getOrgname()).append("',orgType:'")
							.append(o.getOrgtype()).append("',parentName:'").append(o.getParentnames()).append("'}");
						if(j<(lately.length-1)){
							latelyBuf.append(",");
						}
					}
					latelyBuf.append("]");
					sb.append("row.latelyActors = ").append(latelyBuf).append(";");
					
					//默认路由时查找当前路由的人员，若只有1个人员，则设置为默认显示
					if("Y".equals(isDefaultRoute)){
						WfActorProperty actor = wfOperator.getCurrentWfActors(routeId, new HashMap());
						if(actor!=null){
							Object[] ownerOrgs = actor.getOwnerOrgs();
							if(ownerOrgs!=null && ownerOrgs.length==1){
								Org defaultOrg = (Org)ownerOrgs[0];
								if("YG".equals(defaultOrg.getOrgtype())){
									sb.append("row.defaultActor = ").append("{orgId:'").append(defaultOrg.getOrgid()).append("',orgName:'")
										.append(defaultOrg.getOrgname()).append("',orgType:'").append(defaultOrg.getOrgtype()).append("'}").append(";");
								}
							}
						}
					}
					sb.append("WFRouteContainer.addRow(row);");
				}
			}
		}else{
			// With no routes, the container is told routing may be skipped for "AND" or "LOOP"
			// work, checked on the instance first and then on the activity, and for assist or
			// goback instances. Otherwise a red warning is rendered.
			String html = "&nbsp;";
			//并行环节、协办和退回环节允许没有路由
			if(wfaInstance!=null && ("AND".equals(wfaInstance.getOperateMode()) || "LOOP".equals(wfaInstance.getOperateMode()))){
				sb.append("WFRouteContainer.canNoRoute=true;");
			} else if(wfActivity!=null && ("AND".equals(wfActivity.getOperatemode()) || "LOOP".equals(wfActivity.getOperatemode()))){
				sb.append("WFRouteContainer.canNoRoute=true;");
			} else if(wfaInstance!=null && wfaInstance.isAssist()){
				sb.append("WFRouteContainer.canNoRoute=true;");
			} else if(wfaInstance!=null && wfaInstance.isGoback()){
				sb.append("WFRouteContainer.canNoRoute=true;");
			} else{
				html="<label style=\"color:red;font-size:12px;\">此环节尚未配置路由，请检查！</label>";
			}
			sb.append("WFRouteContainer.getRender().innerHTML='").append(html).append("';");
		}
		// All CR and LF characters are stripped so the script arrives as one line, which keeps the
		// quoted innerHTML string intact. Inserted strategy scripts are joined onto that line as
		// well.
		out.println(sb.toString().replaceAll("\n|\r", ""));
		return null;
	}
	
	

	/**
	 * Escapes "&" first so the entities added afterwards are not escaped a second time. For
	 * example "a<b&c" becomes "a&lt;b&amp;c". Null passes through as null.
	 */
	private static String escapeHtml(String s){
		if(s==null){
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
			.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Indexes activity instances by instance id. A null or empty list gives an empty map, and a
	 * repeated id keeps the last instance.
	 */
	private HashMap getActivityInstMap(List activityInstList)
	{
		HashMap map = new HashMap();
		if(activityInstList != null && activityInstList.size() > 0)
		{
			for(int i=0;i<activityInstList.size();i++)
			{
				WfActivityInstance actinst = (WfActivityInstance)activityInstList.get(i);
				map.put(actinst.getActivityinstanceid(),actinst);
			}
			return map;
		}
		return map;
	}
	
	/**
	 * 待阅
	 */
	public ActionForward docToreadView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Renders the circulation records of the current resource as an HTML table, one row per
		// record, in the order the engine returns them.
		String F_TR="<tr onmouseover='this.style.backgroundColor=\"#EFEFEF\"'  style.cursor='default' onmouseout='this.style.backgroundColor=\"#ffffff\"' bgColor=#ffffff>\n";
		String F_TRE = "</tr>\n";
		String F_TDL="<td  class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=center height=25 style=\"PADDING-LEFT: 8px\">";
		String F_TD="<td  class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=center height=25 style=\"PADDING-LEFT: 8px\">";
		String F_TDE="</td>\n";
		String F_TBE="</table>\n";
		request.setCharacterEncoding("GBK");
		// 禁止浏览器cache
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
	
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"GBK\"?>");
		buf.append(" <table border=\"0\" class=\"FormListTable\"  width=\"96%\" cellpadding=0 align=\"center\"> \n");
		buf.append("   <tr align=center> \n");
		buf.append("     <td width=\"10%\" height=25 nowrap class=FormListTableHead >抄送人</td> \n");
		buf.append("     <td width=\"20%\" height=25 nowrap class=FormListTableHead >环节</td> \n");
		buf.append("     <td width=\"10%\" height=25 nowrap class=FormListTableHead >阅知人</td> \n");
		buf.append("     <td width=\"5%\" height=25  class=FormListTableHead >状态</td> \n");
		buf.append("     <td width=\"20%\" height=25  class=FormListTableHead >阅知意见</td> \n");
		buf.append("     <td width=\"15%\" height=25 class=FormListTableHead >日期</td> \n");
		buf.append("   </tr> \n");
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		String resourceId = wfWebHelper.getResourceId();
		try{
			// Page 1 with Integer.MAX_VALUE as the page size fetches every record in one call.
			Pagelet pagelet = wfeAdaptor.queryDocToread(resourceId,1,Integer.MAX_VALUE);
			Object[] toreadArr =pagelet.getPageList();
			if(toreadArr !=null && toreadArr.length>0){
				for(int i=0;i<toreadArr.length;i++){
					WfToread toread = (WfToread)toreadArr[i];
					WorkitemForm workitemForm = new WorkitemForm(toread,wfWebHelper.getOpenSrc());
					String sender=workitemForm.getSenderName();
					// Null names, dates and opinions become "&nbsp;" so every cell keeps its
					// height. Only the opinion is HTML-escaped, and isRead is written as is.
					if(sender==null){
						sender="&nbsp;";
					}
					String activityName=workitemForm.getActivityName();
					if(activityName==null){
						activityName="&nbsp;";
					}
					String owner=workitemForm.getOwnerName();
					if(owner==null){
						owner="&nbsp;";
					}
					String isRead=workitemForm.getIsRead();
					String opinion=escapeHtml(workitemForm.getOpinion());
					if(opinion==null){
						opinion="&nbsp;";
					}
					String date=workitemForm.getCompleteDate();
					if(date==null){
						date="&nbsp;";
					}
					buf.append(F_TR)
						.append(F_TDL).append(sender).append("&nbsp;").append(F_TDE)
						.append(F_TD).append(activityName).append("&nbsp;").append(F_TDE)
						.append(F_TD).append(owner).append("&nbsp;").append(F_TDE)
						.append(F_TD).append(isRead).append("&nbsp;").append(F_TDE)
						.append(F_TD).append(opinion).append("&nbsp;").append(F_TDE)
						.append(F_TD).append(date).append("&nbsp;").append(F_TDE)
						.append(F_TRE);
				}
			}
			buf.append(F_TBE);
			response.getWriter().write(buf.toString());
			return null;
		}catch(Exception ex){
			// Any failure is printed and rethrown as ServletException, so the client gets a server
			// error instead of a partial table.
			ex.printStackTrace();
			throw new ServletException(ex);
		}
	}
	
	/**
	 * 处理轨迹查看
	 * 需要接收参数:openSrc,resourceId,traceUseEsign
	 * openSrc:查看来源
	 * resourceId:资源对象ID
	 * traceUseEsign:是否显示签名Key，用于区别电子审批签名
	 */
	public ActionForward processTraceView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// Renders the processing history of the current process as an HTML table. Rows are grouped
		// by the activity instance each route leaves from, and pending workitems are listed under
		// their step.
		request.setCharacterEncoding("GBK");
		// 禁止浏览器cache
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		// A new document, or a list view whose resource has no process instance, gets only a short
		// message, and no table is written.
		if(wfWebHelper.isNew()){
			response.getWriter().write("尚未绑定流程。");
			return null;
		}
		if(wfWebHelper.isList()){
			WfProcessInstance p = wfeAdaptor.findWfProcessInstanceByAppId(wfWebHelper.getResourceId());
			if(p==null){
				response.getWriter().write("尚未绑定流程。");
				return null;
			}
		}
		//是否使用签名模式
		String traceUseEsign = request.getParameter("traceUseEsign");
		
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"GBK\"?>");
		buf.append(" <table border=\"0\" class=\"FormListTable\" style=\"table-layout: auto\"  width=\"96%\" cellpadding=0 align=\"center\"> \n");
		buf.append("   <thead><tr > \n");
		buf.append("     <td  height=25 nowrap class=FormListTableHead width=1%>分支</td> \n");
		buf.append("     <td  height=25 nowrap class=FormListTableHead width=10%>环节</td> \n");
		buf.append("     <td  height=25 nowrap class=FormListTableHead width=10%>处理人</td> \n");
		buf.append("     <td  height=25 nowrap class=FormListTableHead width=12%>到达时间</td> \n");
		buf.append("     <td  height=25 nowrap class=FormListTableHead width=12%>完成时间</td> \n");
		buf.append("     <td  height=25 nowrap class=FormListTableHead width=18%>状态</td> \n");
		buf.append("     <td  height=25 class=FormListTableHead>意见</td> \n");
		// Any non-empty traceUseEsign adds a signature column, which shows the activity instance
		// id in each row.
		if(traceUseEsign!=null && !"".equals(traceUseEsign)){
			buf.append(" <td  height=25 nowrap class=FormListTableHead width=13%>签名</td> \n");
		}
		buf.append("   </thead></tr><tbody> \n");
		try{
			WfProcessTrace processTrace = wfOperator.getCurrentWfProcessTrace();
			WfProcessInstance processInstance = wfOperator.getCurrentProcessInstance();
			Object[] activityInsts = processTrace.getActivityInstanceList();
			Object[] routeInsts = processTrace.getRouteInstanceList();
			Object[] workitemns = processTrace.getWorkitemnList();
			// No activity instances means the process never started. A single message row closes
			// the table.
			if(activityInsts.length==0){//尚未启动流程
				buf.append("<tr><td colspan='7' class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25>尚未绑定流程</td></tr>");
				buf.append("</tbody></table>");
				response.getWriter().write(buf.toString());
				return null;
			}
			
			//如果整个流程已经正常结束了，并且只有一个环节时，则直接展示环节信息
			if("JS".equals(processInstance.getStatus()) && activityInsts.length==1){
				WfActivityInstance from = (WfActivityInstance)activityInsts[0];
				buf.append("   <tr  style='background-color:#E8E8E8'> \n");
				buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
					.append(StringHelper.convertStringNull(from.getSplitmsg())).append("&nbsp;</td> \n");
				buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
					.append(from.getActivityname()).append("</td> \n");
				buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25>")
					.append(from.getExecutorname()).append("</td> \n");
				buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
					.append(DateHelper.converDateToLongStr(from.getCreatedate(),19)).append("</td> \n");
				buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
					.append(DateHelper.converDateToLongStr(from.getCompletedate(), 19)).append("</td> \n");
				buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >");
				buf.append("(提交)->归档/结束");
				buf.append("   </td> \n");
				buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
					.append(escapeHtml(StringHelper.convertStringNull(from.getExecutemsg()))).append("&nbsp;</td> \n");
				if(traceUseEsign!=null && !"".equals(traceUseEsign)){
					buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
						.append(from.getActivityinstanceid()).append("</td> \n");
				}
				buf.append(" </tr> \n");
				buf.append("<tr><td colspan='7' class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25><font color=red>流程已经正常结束</font></td></tr>");
				buf.append("</tbody></table>");
				response.getWriter().write(buf.toString());
				return null;
			}
			
			HashMap activityInstMap = new HashMap();
			// The two maps index route instances by their target and by their source instance id.
			// Later routes overwrite earlier ones for the same id, so each map keeps the last
			// route per instance.
			HashMap toRouteInstMap = new HashMap();//主要是to环节实例与路由建立索引
			HashMap fromRouteInstMap = new HashMap();
			HashMap workitemnMap = new HashMap();
			List routeList = new ArrayList();
			//处理路由实例为重复指定环节引用路由，添加发起，挂起，结束等信息
			routeList.addAll(Arrays.asList(routeInsts));
			for(int i=0;i<routeList.size();i++){
				WfRouteInstance o = (WfRouteInstance)routeList.get(i);
				fromRouteInstMap.put(o.getFromactivityinstid(), o);
				toRouteInstMap.put(o.getToactivityinstid(), o);
			}
			
			//对实例按时间排序
			final WfProcess process = wfeAdaptor.findProcessById(processInstance.getProcessid());
			final String firstActivityId = process.getFirstactivityid();
			///按创建时间升序
			Arrays.sort(activityInsts, new Comparator(){
				public int compare(Object o1, Object o2) {
					WfActivityInstance a1 = (WfActivityInstance)o1;
					WfActivityInstance a2 = (WfActivityInstance)o2;
					if(a1.getCreatedate().compareTo(a2.getCreatedate())==0){
						//如果两个环节都是首环节则实际依然是并行
						if(firstActivityId.equals(a1.getActivityid()) && firstActivityId.equals(a2.getActivityid())){
						} else{
							//异常，多发起的情况下
							if(firstActivityId.equals(a1.getActivityid())){
								return -1;
							} else if(firstActivityId.equals(a2.getActivityid())){
								return 1;
							}
						}
					}
					return a1.getCreatedate().compareTo(a2.getCreatedate());
				}
			});
			
			// Each instance with a control message may get a synthetic route inserted just after
			// the last real route that enters it. "_SEND" is for a message starting with "S",
			// "_GQ" for status "GQ", and "_ZEND" when the second comma field is "Z". An instance
			// that no route enters gets no marker.
			for(int i=0;i<activityInsts.length;i++){
				WfActivityInstance o = (WfActivityInstance)activityInsts[i];
				activityInstMap.put(o.getActivityinstanceid(), o);
				if(o.getCtrlmsg()!=null){
					//发起
					if(o.getCtrlmsg().startsWith("S")){
						WfRouteInstance r = new WfRouteInstance();
						r.setRouteid("_SEND");
						r.setFromactivityinstid(o.getActivityinstanceid());
						int index = -1;
						// The loop has no break, so index ends at the last route entering this
						// instance, and the marker lands after it.
						for(int j=0;j<routeList.size();j++){
							WfRouteInstance route = (WfRouteInstance)routeList.get(j);
							if(o.getActivityinstanceid().equals(route.getToactivityinstid())){
								index = j;
							}
						}
						if(index!=-1){
							routeList.add(index+1,r);
						}
					//挂起
					} else if("GQ".equalsIgnoreCase(o.getStatus())){
						WfRouteInstance r = new WfRouteInstance();
						r.setRouteid("_GQ");
						r.setFromactivityinstid(o.getActivityinstanceid());
						int index = -1;
						for(int j=0;j<routeList.size();j++){
							WfRouteInstance route = (WfRouteInstance)routeList.get(j);
							if(o.getActivityinstanceid().equals(route.getToactivityinstid())){
								index = j;
							}
						}
						if(index!=-1){
							routeList.add(index+1,r);
						}
					}else{
						String[] ctrlmsgs = o.getCtrlmsg().split(",");
						//正常结束
						if(ctrlmsgs.length>=2 && "Z".equals(ctrlmsgs[1])){
							WfRouteInstance r = new WfRouteInstance();
							r.setRouteid("_ZEND");
							r.setFromactivityinstid(o.getActivityinstanceid());
							int index = -1;
							for(int j=0;j<routeList.size();j++){
								WfRouteInstance route = (WfRouteInstance)routeList.get(j);
								if(o.getActivityinstanceid().equals(route.getToactivityinstid())){
									index = j;
								}
							}
							if(index!=-1){
								routeList.add(index+1,r);
							}
						//收回重处理
						} else if(i<(activityInsts.length-2) && ctrlmsgs.length>3 && "Y".equals(ctrlmsgs[3])){
							WfRouteInstance toroute = (WfRouteInstance)toRouteInstMap.get(o.getActivityinstanceid());
							//如果到此环节的流向则是发起或撤回
							if(toroute==null){
								int nextnextIndex=-1;
								for(int k=(activityInsts.length-1);k>i;k--){
									WfActivityInstance t = (WfActivityInstance)activityInsts[k];
									WfRouteInstance tempRoute = (WfRouteInstance)toRouteInstMap.get(t.getActivityinstanceid());
									if(tempRoute!=null && tempRoute.getFromactivityinstid().equals(o.getActivityinstanceid())){
										nextnextIndex=k;
										break;
									}
								}
								WfActivityInstance next=null;
								WfActivityInstance nextnext=null;
								if(nextnextIndex!=-1 && nextnextIndex+1<activityInsts.length){
									next  = (WfActivityInstance)activityInsts[nextnextIndex];
									nextnext = (WfActivityInstance)activityInsts[nextnextIndex+1];
								}
								
								if(next!=null && nextnext!=null){
									WfRouteInstance tonextroute = (WfRouteInstance)fromRouteInstMap.get(next.getActivityinstanceid());
									//说明是待办撤回
									if(tonextroute!=null){
										continue;
									}
									// Otherwise next is shown with its notify names, and a
									// "_WITHDRAW" route from next to nextnext is inserted after
									// next's incoming route. nextnext's incoming route is
									// redirected to this instance, which changes the route objects
									// used when rendering below.
									next.setExecutorname(next.getNotifyorgnames());
									WfRouteInstance tonextnextroute = (WfRouteInstance)toRouteInstMap.get(nextnext.getActivityinstanceid());
									WfRouteInstance r = new WfRouteInstance();
									r.setRouteid("_WITHDRAW");
									r.setFromactivityinstid(next.getActivityinstanceid());
									r.setToactivityinstid(nextnext.getActivityinstanceid());
									WfRouteInstance nextroute = (WfRouteInstance)toRouteInstMap.get(next.getActivityinstanceid());
									routeList.add(routeList.indexOf(nextroute)+1, r);
									if(tonextnextroute!=null){
										tonextnextroute.setToactivityinstid(o.getActivityinstanceid());
									}
								}
							}
						}
					}
				}
			}
			// From here the rows are driven by the augmented list, with the markers included.
			routeInsts=routeList.toArray();
			
			// Groups workitems by activity instance id, keeping their original order within each
			// group.
			for(int i=0;i<workitemns.length;i++){
				WfWorkitem o = (WfWorkitem)workitemns[i];
				List list = (List)workitemnMap.get(o.getActivityinstanceid());
				if(list==null){
					list = new ArrayList();
				}
				list.add(o);
				workitemnMap.put(o.getActivityinstanceid(), list);
			}
			// The colour flips before each grouped row, so the first row is white and rows then
			// alternate.
			String backgroundColor ="#E8E8E8";
			// With no routes, only the workitems of the earliest activity instance are listed,
			// each shown as unprocessed.
			if(routeInsts.length==0){//尚无路由，显示首环节的待办
				WfActivityInstance first = (WfActivityInstance)activityInsts[0];
				List list = (List)workitemnMap.get(first.getActivityinstanceid());
				for(Object object:list){
					WfWorkitem w = (WfWorkitem)object;
					buf.append("   <tr  style='background-color:#CCE8CF'> \n");
					buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
						.append(StringHelper.convertStringNull(first.getSplitmsg())).append("&nbsp;</td> \n");
					buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
						.append(w.getActivityname()).append("</td> \n");
					buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25>")
						.append(w.getOwnername()).append("</td> \n");
					buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
						.append(DateHelper.converDateToLongStr(w.getCreatedate(), 19)).append("</td> \n");
					buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >&nbsp;</td> \n");
					buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 ><font color=red>未处理</font></td> \n");
					buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
						.append(escapeHtml(StringHelper.convertStringNull(first.getExecutemsg()))).append("</td> \n");
					if(traceUseEsign!=null && !"".equals(traceUseEsign)){
						buf.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
							.append(first.getActivityinstanceid()).append("</td> \n");
					}
					buf.append("   </tr> \n");
				}
			}else{
				HashMap map = new HashMap();
				for(int i=0;i<routeInsts.length;i++){
					WfRouteInstance o = (WfRouteInstance)routeInsts[i];
					// map marks routes already printed as siblings. Each source instance yields
					// one row at its first route, and its later routes are absorbed into that row.
					if(!map.containsKey(o)){
						String fromId = o.getFromactivityinstid();
						WfActivityInstance from = (WfActivityInstance)activityInstMap.get(fromId);
						// For "DB" or "DD" instances the notify names are shown in place of the
						// executor name.
						String executorname = "DB".equals(from.getStatus())|"DD".equals(from.getStatus()) ? 
								from.getNotifyorgnames() : from.getExecutorname();
						
						StringBuffer sb = new StringBuffer();
						backgroundColor = backgroundColor.equals("#E8E8E8") ? "#FFFFFF" : "#E8E8E8";
						sb.append(new StringBuilder("   <tr  style='background-color:").append(backgroundColor).append("'> \n").toString());
						sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
							.append(StringHelper.convertStringNull(from.getSplitmsg())).append("&nbsp;</td> \n");
						sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
							.append(from.getActivityname()).append("</td> \n");
						sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25>")
							.append(executorname).append("</td> \n");
						sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
							.append(DateHelper.converDateToLongStr(from.getCreatedate(),19)).append("</td> \n");
						sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
							.append(DateHelper.converDateToLongStr(from.getCompletedate(), 19)).append("</td> \n");
						sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >");
						List list = new ArrayList();
						list.add(o);
						// Collects every other route leaving the same source, so that one status
						// cell lists all its targets.
						for(int j=0;j<routeInsts.length;j++){
							//路由
							WfRouteInstance r = (WfRouteInstance)routeInsts[j];
							if(r!=o && r.getFromactivityinstid().equals(fromId)){
								list.add(r);
								map.put(r,r);
							}
						}
						StringBuffer executemsg = new StringBuffer("");
						for(int j=0;j<list.size();j++){
							WfRouteInstance r = (WfRouteInstance)list.get(j);
							String toId = r.getToactivityinstid();
							WfActivityInstance to = (WfActivityInstance)activityInstMap.get(toId);
							// Marker routes get fixed labels. "_SEND", "_ZEND" and "_GQ" carry no
							// target, so `to` may be null and is not read in those branches.
							if("_XAND".equals(r.getRouteid())){
								sb.append("协办提交");
							} else if("_SEND".equals(r.getRouteid())){
								sb.append("提交结束");
							} else if("_ZEND".equals(r.getRouteid())){
								sb.append("被系统自动提交完成");
							} else if("_GQ".equals(r.getRouteid())){
								sb.append("挂起");
							} else if("_WITHDRAW".equals(r.getRouteid())){
								sb.append(new StringBuilder(String.valueOf(to.getActivityname())).append("(").append(to.getNotifyorgnames()).append(")").toString()).append("<-(收回重处理)");
							} else{
								String routeId = r.getRouteid();
								String submitInfo = "";
								if("AND".equals(routeId)){
									submitInfo = "(并行会签-非最后处理人提交)";
								} else if("_ASSIST1".equals(routeId)){
									submitInfo = "(内审提交)";
									// A finished "_ASSIST1" target also adds its executor and
									// escaped message to the opinion cell, ahead of the source's
									// own message.
									if("YB".equals(to.getStatus())){
										executemsg.append("(").append(to.getExecutorname()).append(" 内审)：").append(escapeHtml(to.getExecutemsg())).append("<br>");
									}
								} else if("_ASSIST0".equals(routeId)){
									submitInfo = "(发起内审提交)";
								} else if("_GOBACK".equals(routeId)){
									submitInfo = "(退回修改)";
								} else if("_GOBACKRET".equals(routeId)){
									submitInfo = "(修改提交)";
								} else if("_SENDBACK".equals(routeId)){
									submitInfo = "(驳回上一环节)";
								} else if("_ASSIGN".equals(routeId)){
									submitInfo = "(改派提交)";
								} else if("_XAND".equals(routeId)){
									submitInfo = "(协办提交)";
								} else if("NA".equals(routeId)){
									submitInfo = "(跳转)";
								} else if("TH".equals(routeId)){
									submitInfo = "(驳回重走)";
								} else if("CT".equals(routeId)){
									submitInfo = "(驳回拟稿人)";
								} else{
									submitInfo="(提交)";
								}
								sb.append(new StringBuilder(submitInfo).append("->").toString()).append(new StringBuilder(String.valueOf(to.getActivityname())).append("(").append(to.getNotifyorgnames()).append(")").toString());
							}
							if(j<(list.size()-1)){
								sb.append(" <br> ");
							}
						}
						sb.append("   </td> \n");
						// The source's own message is shown unless the source is still "DB".
						if(!"DB".equals(from.getStatus())){
							executemsg.append(escapeHtml(StringHelper.convertStringNull(from.getExecutemsg())));
						}
						sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
							.append(executemsg.toString()).append("&nbsp;</td> \n");
						if(traceUseEsign!=null && !"".equals(traceUseEsign)){
							sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
								.append(from.getActivityinstanceid()).append("</td> \n");
						}
						sb.append(" </tr> \n");
						// For each target still in status "DB", pending workitems are listed after
						// the row in reverse route order.
						for(int j=(list.size()-1);j>=0;j--){
							WfRouteInstance r = (WfRouteInstance)list.get(j);
							String toId = r.getToactivityinstid();
							WfActivityInstance to = (WfActivityInstance)activityInstMap.get(toId);
							//为空则表示退回重处理
							if(to!=null && "DB".equals(to.getStatus())){
								String ctlmsg = to.getCtrlmsg();
								String tip="未处理";
								if(ctlmsg!=null){
									String[] ctlmsgs = ctlmsg.split(",");
									// The fifth comma field picks the tip. For example
									// "a,b,c,d,SN0" gives the first alternate text, "SY1" gives
									// the second, and anything else keeps the default.
									if(ctlmsgs.length>=5){
										if("SN0".equals(ctlmsgs[4])){
											tip="等待内审处理中...";
										} else if("SY1".equals(ctlmsgs[4])){
											tip="内审未处理";
										}
									}
								}
								List workList = (List)workitemnMap.get(to.getActivityinstanceid());
								if(workList!=null){
									for(Object obj:workList){
										WfWorkitem w = (WfWorkitem)obj;
										sb.append("   <tr  style='background-color:#CCE8CF'> \n");
										sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
											.append(StringHelper.convertStringNull(from.getSplitmsg())).append("&nbsp;</td> \n");
										sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
											.append(w.getActivityname()).append("</td> \n");
										sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25>")
											.append(w.getOwnername()).append("</td> \n");
										sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
											.append(DateHelper.converDateToLongStr(w.getCreatedate(),19)).append("</td> \n");
										sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >&nbsp;</td> \n");
										sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 ><font color=red>")
											.append(tip).append("</font></td> \n");
										sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
											.append(escapeHtml(StringHelper.convertStringNull(to.getExecutemsg()))).append("</td> \n");
										if(traceUseEsign!=null && !"".equals(traceUseEsign)){
											sb.append("     <td class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 >")
												.append(to.getActivityinstanceid()).append("</td> \n");
										}
										sb.append("   </tr> \n");
									}
									// The group is removed once printed, so a target reached by
									// several routes lists its workitems only once.
									workitemnMap.remove(to.getActivityinstanceid());
								}
							}
						}
						buf.append(sb);
					}
				}
			}
			buf.append("</tbody></table>");
			// A closing notice follows the table for statuses "JS", "ZZ" and "GQ"; any other
			// status adds nothing.
			String status = processInstance.getStatus();
			if("JS".equals(status)){
				buf.append("<div style='width:96%'><font color=red>流程已经正常结束</div>");
			} else if("ZZ".equals(status)){
				buf.append("<div style='width:96%'><font color=red>流程已经被终止</div>");
			} else if("GQ".equals(status)){
				buf.append("<div style='width:96%'><font color=red>流程已经被挂起</div>");
			}
			response.getWriter().write(buf.toString());
			return null;
		}catch(Exception ex){
			// The buffer is written only on success, so a failure sends no partial table, only the
			// ServletException.
			logger.error(ex);
			throw new ServletException(ex);
		}
	}
	
	
	/**
	 * 获取环节最近提交人
	 * 需要接收参数:routeId,latelyActorIds
	 */
	public ActionForward latelyActors(ActionMapping mapping, ActionForm form
			, HttpServletRequest request, HttpServletResponse response)throws Exception
	{
		// Returns the recent actors for a route as a JavaScript array literal. Before recomputing,
		// it deletes any ids the client asked to forget for this activity and user.
		request.setCharacterEncoding("GBK");
		// 禁止浏览器cache
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		wfWebHelper.getProcessInstanceId();
		String activityId = wfWebHelper.getActivityId();
		String routeId = request.getParameter("routeId");
		String latelyActorIds = request.getParameter("latelyActorIds");
		
		UmUser user = wfOperator.getOwner();
		
		if(latelyActorIds != null && !latelyActorIds.equals("")) {
			wfeAdaptor.deleteLatelyActors(activityId,user.getUserid(), latelyActorIds);
		}
		
		
		
		// The current user id under "_LATELYUSE" is passed to getCurrentWfActors along with the
		// route id.
		HashMap  refData = new HashMap();
		//添加自动选择标示
		refData.put("_LATELYUSE", user.getUserid());
		WfActorProperty actorproperty = wfOperator.getCurrentWfActors(routeId, refData);
		Object[] it = new Object [0];
		
		// With no actor property the array stays empty and the reply is "[]".
		if(actorproperty != null) {
			it = actorproperty.getOwnerOrgs();
		} 
		
		StringBuffer sb = new StringBuffer("[");
		for(int i=0;i<it.length;i++){
			Org org = (Org)it[i];
			sb.append("{orgId:'").append(org.getOrgid()).append("',orgName:'").append(org.getOrgname()).append("',orgType:'").append(org.getOrgtype()).append("'}");
			if(i<(it.length-1)){
				sb.append(",");
			}
		}
		sb.append("]");
		
		response.getWriter().write(sb.toString());
		
		return null;
	}
	
	/**
	 * 流程记录
	 */
	public ActionForward processTraceView_1(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// Renders an older style of processing record. Each entry of the trace list becomes one
		// row through buildTrace, and a closing row is added for finished processes.
		response.setContentType("text/xml;charset=GBK");
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		if(wfWebHelper.isNew()){
			response.getWriter().write("尚未绑定流程。");
			return null;
		}
		if(wfWebHelper.isList()){
			WfProcessInstance p = wfeAdaptor.findWfProcessInstanceByAppId(wfWebHelper.getResourceId());
			if(p==null){
				response.getWriter().write("尚未绑定流程。");
				return null;
			}
		}
		String F_TR_TD="<tr align=center onmouseover='this.style.backgroundColor=\"#EFEFEF\"'  style.cursor='default' onmouseout='this.style.backgroundColor=\"#ffffff\"' bgColor=#ffffff>\n"
			+"<td  class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 style=\"PADDING-LEFT: 8px\">";
		
		String F_TDE_TD="&nbsp;</td><td  class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 style=\"PADDING-LEFT: 8px\">\n";
		
		String F_TRE_TDE="&nbsp;</td></tr>\n";
		
		String F_TBE="</table>\n";
		
		request.setCharacterEncoding("GBK");
		// 禁止浏览器cache
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
	
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"GBK\"?>");
		buf.append(" <table border=\"0\" class=\"FormListTable\"  width=\"96%\" cellpadding=0 align=\"center\"> \n");
		buf.append("   <tr align=center> \n");
		buf.append("     <td width=\"20%\" height=25 nowrap class=FormListTableHead >环节</td> \n");
		buf.append("     <td width=\"25%\" height=25 nowrap class=FormListTableHead >状态</td> \n");
		buf.append("     <td width=\"30%\" height=25  class=FormListTableHead >提交</td> \n");
		buf.append("     <td width=\"20%\" height=25 class=FormListTableHead >意见</td> \n");
		buf.append("   </tr> \n");
		
		HashMap actInstMap = new HashMap();
		HashMap subFlowMap = new HashMap();
		HashMap processInfoMap = new HashMap();
		try{
			WfProcessTrace processTrace = wfOperator.getCurrentWfProcessTrace();
			WfProcessInstance processInst = wfOperator.getCurrentProcessInstance();
			Object[] processTraceArr = processTrace.getTraceList();
			List activityInstList = Arrays.asList(processTrace.getActivityInstanceList());
			List routeInstList = Arrays.asList(processTrace.getRouteInstanceList());
			
			if(activityInstList != null && activityInstList.size()>0){
				for(int i=0;i<activityInstList.size();i++){
					WfActivityInstance actinst = (WfActivityInstance)activityInstList.get(i);
					actInstMap.put(actinst.getActivityinstanceid(),actinst);
				}
			}
			//子流程记录
			if(routeInstList != null && routeInstList.size()>0){
				for(int i=0;i<routeInstList.size();i++){
					WfRouteInstance routeinst = (WfRouteInstance)routeInstList.get(i);
					String toActivityInstanceId = routeinst.getToactivityinstid();
					WfActivityInstance toActInst = (WfActivityInstance)actInstMap.get(toActivityInstanceId);
					if(toActInst != null){
						if(processInfoMap.get(routeinst.getToactivityinstid())==null){
							if (!toActInst.getProcessinstanceid().equals(routeinst.getProcessinstanceid())){
								processInfoMap.put(routeinst.getToactivityinstid(),toActInst.getProcessinstanceid());
							}
						}else {
							if (!toActInst.getProcessinstanceid().equals(routeinst.getProcessinstanceid())
									&& !Arrays.asList(((String)processInfoMap.get(routeinst.getToactivityinstid())).split(",")).contains(toActInst.getProcessinstanceid())){
								String processidStr = (String)processInfoMap.get(routeinst.getToactivityinstid());
								processidStr =  processidStr + "," + toActInst.getProcessinstanceid();
								processInfoMap.put(routeinst.getToactivityinstid(),processidStr);
							}
						}
					}
				}
			}
			
			// Each trace entry has the form "from#to" with comma-separated instance ids, for
			// example "id1,id2#id3". With no "#", the to-side is [""].
			if(processTraceArr != null&&processTraceArr.length>0){
				if(!("JS".equals(processInst.getStatus()) && activityInstList.size()==1)){
					HashMap fromMap = new HashMap();
					for(int i=0;i<processTraceArr.length;i++){
						String traceStr = (String)processTraceArr[i];
						String[] traceStrs = traceStr.split("#");
						String[] fromStrs = traceStrs[0].split(",");
						String[] toStrs = {""};
						if(traceStrs.length>1){
							toStrs = traceStrs[1].split(",");
						}
						List fromList = new ArrayList();
						List tolist = new ArrayList();
						for(int k=0;k<fromStrs.length;k++)
						{
							fromList.add((WfActivityInstance)actInstMap.get(fromStrs[k]));
						}
						for(int j=0;j<toStrs.length;j++)
						{
							// To-side ids of 10 characters or fewer are skipped, which drops the
							// empty default. From-side ids are looked up without any filter.
							if(toStrs[j].length()>10)
							{
								tolist.add((WfActivityInstance)actInstMap.get(toStrs[j]));
							}
						}
						// fromMap is shared across all entries, so buildFromTrace can look up any
						// source instance recorded so far.
						buf.append(buildTrace(fromList,tolist,actInstMap,subFlowMap,processInfoMap,fromMap));
					}
				}
				//流程已结束时，显示最后一个环节及结束信息
				if(activityInstList.size()>=1){
					WfActivityInstance activityInst = (WfActivityInstance)activityInstList.get(activityInstList.size()-1);
					if("JS".equals(processInst.getStatus())){
						if(activityInst.getIsReady()==null || !"S".equals(activityInst.getIsReady())){
							String status = " 提交结束";
							String commit = "<br>";
							String excename = ""+activityInst.getExecutorname();
							String msg = escapeHtml(activityInst.getExecutemsg());
							// The literal text "null" is treated like an empty message.
							if(msg==null || msg.trim().length()==0 || msg.equals("null")){
								msg="&nbsp;";
							}
							buf.append(F_TR_TD).append(activityInst.getActivityname()).append(F_TDE_TD).append(excename).append("&nbsp;")
								.append(DateHelper.converDateToLongStr(activityInst.getCompletedate(),19)).append(status).append(F_TDE_TD).append(commit).append(F_TDE_TD).append(msg).append(F_TRE_TDE);
							buf.append("<font color=red>本流程已结束</font>");
						}
					}
				}
			}else{
				// With no trace entries, only the first activity instance is shown, marked
				// unprocessed when its status is "DB".
				if(activityInstList.size()>0){
					WfActivityInstance activityinst = (WfActivityInstance)activityInstList.get(0);
					String status = StringHelper.convertStringNull(activityinst.getExecutorname())+" "+DateHelper.converDateToLongStr(activityinst.getCompletedate(),19);
					
					if("DB".equals(activityinst.getStatus())){
						status+=" <font color=red>未处理</font>";
					}
					
					buf.append(F_TR_TD).append(activityinst.getActivityname()).append(F_TDE_TD).append(status).append(F_TDE_TD).append("&nbsp;").append(F_TDE_TD).append(escapeHtml(StringHelper.convertStringNull(activityinst.getExecutemsg()))).append(F_TRE_TDE);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			throw new ServletException(ex);
		}
		
		buf.append(F_TBE);
		response.getWriter().write(buf.toString());
		return null;
	}
	/**
	 * 返回指定环节实例的状态
	 * @param activityInstance
	 * @return
	 */
	private String getActivityInstStatus(WfActivityInstance activityInstance) 
	{
		// Describes an instance's state. "DB" or "DD" gives the notify names with the creation
		// time, "YB" gives the executor with the completion time, and any other status gives an
		// empty string.
		String stastr = "";
		String status = activityInstance.getStatus();
		String notify = activityInstance.getNotifyorgnames();
		String executor = activityInstance.getExecutorname();
		if(("DB".equals(status)) || ("DD".equals(status))) //未处理 || 部分完成，可以接受处理
		{
			String datestr = DateHelper.converDateToLongStr(activityInstance.getCreatedate().getTime(),19);
			stastr = notify+" "+datestr+"收到 <font color=red>未处理</font>";
		}
		else if("YB".equals(status))// 已处理=YB
		{
			String datestr = DateHelper.converDateToLongStr(activityInstance.getCompletedate().getTime(),19);
			stastr = executor+" "+datestr+" 已处理";
		}
		return stastr;
	}
	
	/**
	 * 计算指定路由实例的提交信息
	 * @param routeInstance
	 * @return
	 */
	private String getSubmitInfo(WfRouteInstance routeInstance,HashMap actInstMap) 
	{
		// Route ids with fixed labels return those labels. Any other route is described from its
		// target instance: notify names for "DB" or "DD", otherwise executor names, with null
		// names shown as empty.
		String submitInfo = "提交 ";
		String routeId = routeInstance.getRouteid();
		if("AND".equals(routeId))
		{
			submitInfo = "（并行会签-非最后处理人提交）已处理";
		}
		else if("_ASSIST1".equals(routeId))
		{
			submitInfo = "（内审提交）已处理";
		}
		else if("_ASSIST0".equals(routeId))
		{
			submitInfo = "（发起内审提交）已处理";
		}
		else if("_SENDBACK".equals(routeId))
		{
			submitInfo = "（回退）已处理";
		}
		else if("_ASSIGN".equals(routeId))
		{
			submitInfo = "（改派提交）已处理";
		}
		else if("_XAND".equals(routeId))
		{
			submitInfo = "（协办提交）已处理";
		}
		else
		{
			WfActivityInstance toActivityInstance = (WfActivityInstance)actInstMap.get(routeInstance.getToactivityinstid());
			String operator = toActivityInstance.getExecutorname();
			String status = toActivityInstance.getStatus();
			if(("DB".equals(status)) || ("DD".equals(status)))
			{
				operator = toActivityInstance.getNotifyorgnames();
				if(operator == null)
					operator = "";
				submitInfo = submitInfo+operator+" "+toActivityInstance.getActivityname()+" <font color=red>未处理</font>";
			}
			else
			{
				operator = toActivityInstance.getExecutorname();
				if(operator == null)
					operator = "";
				submitInfo = submitInfo+operator+" "+toActivityInstance.getActivityname()+" 已处理";
			}
		}
		return submitInfo;
	}
	
	/**
	 * 获取处理轨迹
	 * @param fromList
	 * @param tolist
	 * @return
	 * @throws Exception
	 */
	private String buildTrace(List fromList,List tolist,HashMap actInstMap,HashMap subFlowMap,HashMap processInfoMap,HashMap fromMap) throws Exception
	{
		String F_TR_TD="<tr align='center' onmouseover='this.style.backgroundColor=\"#EFEFEF\"'  style.cursor='default' onmouseout='this.style.backgroundColor=\"#ffffff\"' bgColor=#ffffff>\n"
			+"<td  class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 style=\"PADDING-LEFT: 8px\">";
		
		String F_TDE_TD="&nbsp;</td><td  class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 style=\"PADDING-LEFT: 8px\">\n";
		
		String F_TRE_TDE="&nbsp;</td></tr>\n";
		
		// Builds at most two table rows for one trace entry: the from/to row with any assist rows,
		// and a closing row.
		String xml = "";
		String status = "";//状态
		String commit = "";//已提交
		String excename = "";//处理人
		String msg = "";//意见
		String activityname = "";//环节名称
		String xml1 = "";
		
		if(fromList!= null && fromList.size()>0 )
		{
			// The empty status and activity name are starting values that buildFromTrace appends
			// to. It returns the joined message, status and activity name.
			String[] parm = buildFromTrace(fromList,processInfoMap,status,activityname,fromMap);
			msg = parm[0];
			status = parm[1];
			activityname = parm[2];
			if(tolist!= null && tolist.size()>0 )
			{
				String parm2[] = buildToTrace(tolist,actInstMap, processInfoMap, subFlowMap,status,activityname);
				commit = parm2[0];
				xml1 = xml1+parm2[2];
			}
			
			if(msg==null||msg.length()==0){
				msg="&nbsp;";
			}
			if(msg==null||msg.length()==0){
				msg="&nbsp;";
			}
			// The from/to row is written only when both the status and the commit text are
			// non-blank. Assist rows from buildToTrace follow it.
			if(status.trim().length()>0&&commit.trim().length()>0){
				xml = xml+F_TR_TD+activityname+F_TDE_TD+status+F_TDE_TD+commit+F_TDE_TD+msg+F_TRE_TDE+xml1;
			}
		}
		if(tolist!= null && tolist.size()>0 )
		{
			Iterator toIt = tolist.iterator();
			// Only the first target is checked; if it is marked "S", a closing row and the
			// finished notice are appended.
			if(toIt.hasNext()) {
				WfActivityInstance actInstanceto=(WfActivityInstance)toIt.next();
				if("S".equals(actInstanceto.getIsReady())) {
					status = " 提交结束";
					commit = "<br>";
					excename = ""+actInstanceto.getExecutorname();
					msg = escapeHtml(actInstanceto.getExecutemsg());
					if(msg==null || msg.length()==0){
						msg="&nbsp;";
					}
					xml = xml+F_TR_TD+actInstanceto.getActivityname()+F_TDE_TD+excename+"&nbsp;"+DateHelper.converDateToLongStr(actInstanceto.getCompletedate(),19)+status+F_TDE_TD+commit+F_TDE_TD+msg+F_TRE_TDE;
					xml = xml+"<font color=red>本流程已结束</font>";
				}
			}
		}
		return xml;
	}
	
	/**
	 * Joins one line per source instance with "<br>" into three texts, returned in the order
	 * message, status and activity name. Each source is also recorded in fromMap.
	 */
	private String[] buildFromTrace(List fromList,HashMap processInfoMap,String status,String activityname,HashMap fromMap)
	{
		String msgtmp="";
		String msg = "";
		String[] para = new String[3];
		String statustmp = "";
		String completedTime = "";
		Iterator fromIt = fromList.iterator();
		while(fromIt.hasNext())
		{
			WfActivityInstance actInstancefrom=(WfActivityInstance)fromIt.next();
			fromMap.put(actInstancefrom.getActivityinstanceid(),actInstancefrom);
			statustmp = actInstancefrom.getExecutorname();
			statustmp+= " ";
			if(actInstancefrom.getCompletedate()!=null)
			{
				completedTime = DateHelper.converDateToLongStr(actInstancefrom.getCompletedate(),19);
			}else
			{
				completedTime = "&nbsp;";
			}
			statustmp +=completedTime;
			msgtmp=escapeHtml(actInstancefrom.getExecutemsg());
			
			String splitmsg = actInstancefrom.getSplitmsg();
			String activitynametmp = actInstancefrom.getActivityname();
			if(splitmsg!=null)
			{
				// The split message is appended in parentheses, so "Review" with splitmsg "1"
				// becomes "Review(1)".
				activitynametmp += "("+splitmsg+")";
			}
			
			statustmp = StringHelper.convertStringNull(actInstancefrom.getExecutorname())
						+" "+DateHelper.converDateToLongStr(actInstancefrom.getCompletedate(),19);
			// A "YB" source is shown as handled; otherwise its notify names are appended with the
			// not-yet-submitted text.
			if("YB".equals(actInstancefrom.getStatus())){
				statustmp+=" 已处理";
			}else{
				statustmp+=StringHelper.convertStringNull(actInstancefrom.getNotifyorgnames())+" 已处理，未提交下一环节";
			}
			
			if(status.length()>0)
			{
				status = status+"<br>"+statustmp;
			}
			else
			{
				status = status+statustmp;
			}
			if(status.trim().length()<1)
			{
				status = status.trim() + "&nbsp;";
			}
			// When the accumulated status is exactly "null &nbsp;", it is replaced by the
			// instance's notify names and creation time, with the red pending mark unless its
			// status is "YB".
			if("null &nbsp;".equals(status.trim()))
			{
				WfActivityInstance actInstancefrom1 = (WfActivityInstance)fromMap.get(actInstancefrom.getActivityinstanceid());
				status = actInstancefrom1.getNotifyorgnames()+" "+DateHelper.converDateToLongStr(actInstancefrom1.getCreatedate(),19);
				if(!actInstancefrom1.getStatus().equals("YB")){
					status+=" <font color=red>未处理</font>";
				}
			}
			
			if(activityname.length()>0)
			{
				activityname = activityname+"<br>"+activitynametmp;
			}
			else
			{
				activityname = activityname+activitynametmp;
			}
			if(msgtmp==null)
			{
				msgtmp = "";
			}
			if(msg.length()>0)
			{
				msg = msg+"<br>"+msgtmp;
			}
			else
			{
				msg = msg+msgtmp;
			}
		}
		para[0]=msg;//意见
		para[1]= status;//状态
		para[2]= activityname;//环节名称
		return para;
	}
	
	@SuppressWarnings("unchecked")
	private String[] buildToTrace(List tolist,HashMap actInstMap,HashMap processInfoMap,HashMap subFlowMap,String status,String activityname) throws Exception
	{
		// Describes each target in commit text, joined with "<br>" in list order. It returns the
		// commit text, the escaped messages and extra assist rows.
		String F_TR_TD="<tr align='center' onmouseover='this.style.backgroundColor=\"#EFEFEF\"'  style.cursor='default' onmouseout='this.style.backgroundColor=\"#ffffff\"' bgColor=#ffffff>\n"
			+"<td  class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 style=\"PADDING-LEFT: 8px\">";
		
		String F_TDE_TD="&nbsp;</td><td  class='FormListTableBody' style='padding:0px;font-family: tahoma;white-space: normal;' align=left height=25 style=\"PADDING-LEFT: 8px\">\n";
		
		String F_TRE_TDE="&nbsp;</td></tr>\n";
		
		String[] result = new String[3];
		String commit = "";
		String msg = "";
		String xml1 = "";
		
		Iterator it = tolist.iterator();
		while(it.hasNext())
		{
			WfActivityInstance actInstanceto=(WfActivityInstance)it.next();
			String committmp = "";
			String prefix = "提交 ";
			String msgtmp = "";
			String opermode = actInstanceto.getOperateMode();
			String toActivityInstanceId = actInstanceto.getActivityinstanceid();
			String routeType = (String)subFlowMap.get(toActivityInstanceId);
			String splitmsg = actInstanceto.getSplitmsg();
			if(splitmsg!=null){
				splitmsg = "("+splitmsg+")";
			}else{
				splitmsg = "";
			}
			String subProcessInstanceId = "";
			if("S".equals(routeType)||"A".equals(routeType))
			{
				subProcessInstanceId = actInstanceto.getProcessinstanceid();
			}
			
			// A non-empty operate mode switches the prefix to the reassign wording.
			if(opermode!=null && opermode.length()>0)
			{
				prefix = "转派 ";
			}
			//若是该环节已处理
			if(actInstanceto.getStatus().equals("YB"))//已处理=YB
			{
				committmp = prefix+actInstanceto.getNotifyorgnames()+" "+actInstanceto.getActivityname()+splitmsg;
			}else{
				committmp = prefix+actInstanceto.getNotifyorgnames()+" "+actInstanceto.getActivityname()+splitmsg+" <font color=red>未处理</font>";
			}
			
			//加上内审状态
			if(actInstanceto.isAssist1()){
				committmp = committmp+" (内审完毕)";
			}
			
			// For a target that is not "YB", the earlier text is replaced: notify names (or the
			// fallback "他人") with either the not-reviewed text, when both assist flags are set, or
			// the activity name with the red pending mark.
			if(!actInstanceto.getStatus().equals("YB"))//已处理=YB
			{
				String temp = "他人";
				if(actInstanceto.getNotifyorgnames()!=null)
				{
					temp = actInstanceto.getNotifyorgnames();
				}
				
				//判断是否需要内审
				if(actInstanceto.isAssist1() && actInstanceto.isAssist()){
					committmp = prefix+temp+" 未审核";
				}else{
					committmp = prefix+temp+" "+actInstanceto.getActivityname()+" <font color=red>未处理</font>";
				}
			}
			
			//如果提交该环节后，该环节启动流程，则显示启动的流程跟链接
			String processStr = (String)processInfoMap.get(actInstanceto.getActivityinstanceid());
			// Targets that started other process instances show those instances instead, each
			// wrapped in LinkS, LinkN and LinkE markers around its id and name, separated by
			// commas.
			if(processStr!=null){
				String[] processStrs = processStr.split(",");
				if(processStrs!=null && processStrs.length>0){
					committmp = StringHelper.convertStringNull(actInstanceto.getNotifyorgnames())+" 已启动子流程:";
					for(int i=0;i<processStrs.length;i++){
						WfProcessInstance processInst = wfeAdaptor.findWfProcessInstanceById(processStrs[i]);
						if(i>0){
							committmp+=",";
						}
						committmp += "LinkS"+processInst.getProcessinstanceid()+"LinkN"+processInst.getProcessname()+" LinkE";
					}
				}
			}
			
			msgtmp=escapeHtml(StringHelper.convertStringNull(actInstanceto.getExecutemsg()));
			if(commit.length()>0)
			{
				commit = commit+"<br>"+committmp;
			}
			else
			{
				commit = commit+committmp;
			}
			
			// An assist target with a real executor name also gets its own row, showing its
			// completion time and escaped message.
			if(actInstanceto.getExecutorname()!=null && !actInstanceto.getExecutorname().equals("null") && actInstanceto.isAssist())
			{
				String msgtmp1 = escapeHtml(actInstanceto.getExecutemsg());
				if(msgtmp1==null || msgtmp1.length()==0){
					msgtmp1="&nbsp;";
				}
				xml1 = xml1+F_TR_TD+actInstanceto.getActivityname()+splitmsg+F_TDE_TD+actInstanceto.getExecutorname()+" "+DateHelper.converDateToLongStr(actInstanceto.getCompletedate(),19)+" 已审核</td><td><br></td><td>"+msgtmp1+"</td></tr>";
			}
			if(msg.length()>0)
			{
				msg = msg+"<br>"+msgtmp;
			}
			else
			{
				msg = msg+msgtmp;
			}
		}
		result[0]=commit;
		result[1]=msg;
		result[2]=xml1;
		return result;
	}
	
	/**
	 * 修改执行人
	 * 需要接收参数:org,prompt
	 */
	public ActionForward alterOperator(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		// 禁止浏览器cache
		request.setCharacterEncoding("GBK");
		// Changes the executor of the current workitem to a single org, with an optional prompt
		// stored as the execute message.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		WFOperation operation = URMSConfig.getWFOperation("alteroperator");
		WfWorkitem wfWorkitem = wfOperator.getCurrentWorkitem();
		String prompt = StringHelper.convertStringNull(request.getParameter("prompt"));
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<workflow>");
		//接收参数
		String orgIds = request.getParameter("org");
		String workitemId = wfWorkitem.getWorkitemid();
		// The org parameter is resolved as one "YG" id, not split, and outside the try. A null
		// result gives error "2", and a blank workitem id gives "1".
		Org corg = WFOperator.getWfOrg(orgIds, "YG");
		if(workitemId!=null && !"".equals(workitemId.trim())){
			if(corg==null){
				sb.append(getErrorStr(operation,"2"));
			}else{
				try{
					// The prompt is URL-decoded as UTF-8 inside the try, so a malformed escape is
					// reported as error "3" together with any failure of alterOperator.
					if(prompt!=null && prompt.length()>0){
						prompt = URLDecoder.decode(prompt, "UTF-8");
					}
					
					HashMap map = new HashMap();
					map.put("workitemId", workitemId);
					map.put("newOperator", corg);
					map.put("executeMsg", prompt);
					wfOperator.alterOperator(map);
					
					sb.append(getSuccessStr(operation,"ok"));
				}catch(Exception e){
					logger.error(e);
					sb.append(getErrorStr(operation,"3"));
				}
			}
		}else{
			sb.append(getErrorStr(operation,"1"));
		}
		sb.append("</workflow>");
		out.println(sb.toString());
		return null;
	}
}
