/*
 * Struts actions that serve supervision reminders for the logged-on user. Messages come from
 * urmsAdaptor, found by user id and status, and each message leads to its supervision config by
 * umsvid. The list methods then use wfeAdaptor to fetch the work items and process instance for
 * that config's process. hasTips, handleSuperviseMsg and getUrsvCfgContent write short text
 * straight into the response and return null, while the two list methods set request attributes
 * and forward to a named view. Both adaptors come in through setters and must be set before any
 * action method runs.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.urms.web.form.SuperviseMsgForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmSuperviseCfg;
import com.torbedex.urms.core.model.UmSuperviseMsg;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfWorkitemn;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 督办消息提醒
 */

public class SuperviseListMsgAction extends BaseStrutsAction{
	/**
	 * Source of supervision messages and configs; every action method reads through it without a
	 * null check.
	 */
	private UrmsAdaptor urmsAdaptor;
	/**
	 * Source of work items and process instances; only the two list methods use it.
	 */
	private WfeAdaptor wfeAdaptor;
	
	//更新督办配置时表示添加(create)还是更新(update)
	private String LIGHT_CREATE="create";
	private String LIGHT_UPDATE="update";
	
	//时点类型——每日（ED），每月(EM),指定时间(AT)
	private String POINTTIMETYPE_ED="ED";
	private String POINTTIMETYPE_EM="EM";
	private String POINTTIMETYPE_AT="AT";
	 
	/**
	 * Writes "Y" if the user has at least one message in status 'O', otherwise "N". Returning null
	 * means Struts does not forward, because the response is already written.
	 */
	public ActionForward hasTips(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		LogonVO logon = WebHelper.getLogon(request);
		
		String hql="from UmSuperviseMsg m where m.umsvcfguserid=? and m.umsvmsgstatus='O'";
		Object[]objs=urmsAdaptor.doFind(hql, logon.getUserid()).getPageList();
		if(objs==null||objs.length==0) {
			response.getWriter().write("N");
		}
		else{
			response.getWriter().write("Y");
		}
		return null;
	}
	
/**
 * Builds the tip text for the "showtip" view from open messages. A message with no config adds
 * nothing, and each visible work item of a config adds one entry.
 */
public ActionForward listSuperviseMsgTips(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		LogonVO logon = WebHelper.getLogon(request);
		
		String hql="from UmSuperviseMsg m where m.umsvcfguserid=? and m.umsvmsgstatus='O'";
		
		String chql="from UmSuperviseCfg c where c.umsvid = ? ";
		
		String whql="from WfWorkitemn wkn where wkn.processinstanceid = ? ";
		String wohql="from WfWorkitemn wkn where wkn.processinstanceid = ? and wkn.ownerid = ? ";
		
		Object[]objs=urmsAdaptor.doFind(hql, logon.getUserid()).getPageList();
		
		
		// Each entry ends with a comma, so the text stays open as "[" plus entries until the step
		// after the loops.
		StringBuffer content=new StringBuffer("[");
		if(objs==null||objs.length==0) {
		}
		else{
		
				for(int i=0;i<objs.length;i++) {
			
					UmSuperviseMsg msg=(UmSuperviseMsg)objs[i];
					//得到督办配置
					Object[] cfgobjs=urmsAdaptor.doFind(chql, msg.getUmsvid()).getPageList();
					if(cfgobjs==null||cfgobjs.length==0) {
						
					}
					else{
						
						// When a umsvid matches several configs, only the first row returned is
						// used.
						UmSuperviseCfg cfg=(UmSuperviseCfg)cfgobjs[0];
						//得到处理人姓名
						//登录人如果是固定督办人则查看流程所有处理人信息
						StringBuffer fixedman=new StringBuffer().append(cfg.getMandatorid()).append(",").append(cfg.getPrincipalid());
						Object[] wknobj=(Object[])null;
						// Substring test on the text "mandatorid,principalid". For example, with
						// mandator u1 and principal u2 the text is "u1,u2", so user u2 sees every
						// work item of the process, while any other user sees only the items they
						// own.
						if(fixedman.indexOf(logon.getUserid())!=-1){
							wknobj=wfeAdaptor.doFind(whql, new Object[]{cfg.getProcessinstanceid()}).getPageList();
						}
						else{
							wknobj=wfeAdaptor.doFind(wohql, new Object[]{cfg.getProcessinstanceid(),logon.getUserid()}).getPageList();
						}
						for(int j=0;j<wknobj.length;j++) {
							WfWorkitemn wkn=(WfWorkitemn)wknobj[j];
						
							  // Looked up once per work item, although every item here shares the
							  // config's process instance id.
							  WfProcessInstance wfprocessinstance=wfeAdaptor.findWfProcessInstanceById(wkn.getProcessinstanceid());
								
								//流程标题
								String title=wfprocessinstance.getTitle();
								//内容
								String ct=cfg.getMsgcontent();
								//下达人
								String mandator=cfg.getMandatorname();
								//当前工作项所有者
								String handler=wkn.getOwnername();
								
								//处理状态
	                            String isread=wkn.getIsread();
	                            String tp=null;
	                            // A missing or "N" read flag shows as not handled, and any other
	                            // value shows as in progress.
	                            if(isread==null||"N".equals(isread)){
	                            	tp="未处理";
	                            }
	                            else{
	                            	tp="处理中";
	                            }
								
								// Each data value goes through esc so that it cannot end the
								// single-quoted string. A null value reaches StringBuilder as null
								// and is appended as the text null.
								String out=new StringBuilder("{'content':'").append(esc(title))
								                                            .append("-")
								                                            .append(esc(ct))
			                                                                .append(",下达人：")
			                                                                .append(esc(mandator))
			                                                                .append("   当前状态:")
			                                                                .append(esc(handler))
			                                                                .append(" 在")
			                                                                .append(esc(wkn.getActivityname()))
			                                                                .append("活动")
			                                                                .append(tp)
								                                            .append("'},")
								                                            .toString();
								
								
								content.append(out);
							
							}
					}
			}

		}
		// Two entries give "[{...},{...}," and the final comma is replaced by "]". With no entries
		// the buffer is still "[" (length 1), so the view receives null rather than an empty list.
		if(content.length()>1)
			content.replace(content.length()-1, content.length(), "]");
		else content=null;
		
		request.setAttribute("listc",content);
		System.out.println(content);
		
		//注意此处跳转页面
		return mapping.findForward("showtip");
	}

	
	
   //提醒列表
   public ActionForward listSuperviseListMsg(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {	
	    
	    LogonVO logon = WebHelper.getLogon(request);
		
	    // Paging comes from the base class and applies only to the message query, so a page of N
	    // messages can give more or fewer than N rows.
	    int pageIndex=super.getPageIndex(request);
		int pageSize=super.getPageSize(request);
		// No status filter, so messages in any status are listed, unlike in the tip methods.
		String hql="from UmSuperviseMsg m where m.umsvcfguserid=? ";
		String chql="from UmSuperviseCfg c where c.umsvid = ? ";
		String whql="from WfWorkitemn wkn where wkn.processinstanceid = ? ";
		String wohql="from WfWorkitemn wkn where wkn.processinstanceid = ? and wkn.ownerid = ? ";
		
		Pagelet msgPagelet=urmsAdaptor.doFind(hql, new Object[]{logon.getUserid()}, pageIndex, pageSize);
		// The total the pager shows counts messages, not the work-item rows built below.
		SplitPage.setTotalRecord(request, msgPagelet.getTotalRecord());
		Object[]objs=msgPagelet.getPageList();
	   
		List sumsglist=new ArrayList();
		
		if(objs==null||objs.length==0) {
			
			
		}
		else{
				for(int i=0;i<objs.length;i++) {
				
					UmSuperviseMsg msg=(UmSuperviseMsg)objs[i];
					//得到督办配置
					Object[] cfgobjs=urmsAdaptor.doFind(chql, msg.getUmsvid()).getPageList();
					if(cfgobjs==null||cfgobjs.length==0) {
						
					}
					else{
						
						UmSuperviseCfg cfg=(UmSuperviseCfg)cfgobjs[0];
						//得到处理人姓名
						
						//登录人如果是固定督办人则查看流程所有处理人信息
						StringBuffer fixedman=new StringBuffer().append(cfg.getMandatorid()).append(",").append(cfg.getPrincipalid());
						Object[] wknobj=(Object[])null;
						if(fixedman.indexOf(logon.getUserid())!=-1){
							wknobj=wfeAdaptor.doFind(whql, new Object[]{cfg.getProcessinstanceid()}).getPageList();
						}
						else{
							wknobj=wfeAdaptor.doFind(wohql, new Object[]{cfg.getProcessinstanceid(),logon.getUserid()}).getPageList();
						}
						for(int j=0;j<wknobj.length;j++) {
							WfWorkitemn wkn=(WfWorkitemn)wknobj[j];
						
						  WfProcessInstance wfprocessinstance=wfeAdaptor.findWfProcessInstanceById(wkn.getProcessinstanceid());
						  SuperviseMsgForm sform=new SuperviseMsgForm();
						  //标题
						  sform.setTitle(wfprocessinstance.getTitle());							
						  sform.setUmsvmsgid(msg.getUmsvmsgid());
						  
						  //传阅人
						  sform.setMandatorid(cfg.getMandatorid());
						  sform.setMandatorname(cfg.getMandatorname());	
						  //传阅实施人
						  sform.setPrincipalid(cfg.getPrincipalid());
						  sform.setPrincipalname(cfg.getPrincipalname());
						  //当前处理人
						  sform.setHandlerid(wkn.getOwnerid());
						  sform.setHandlername(wkn.getOwnername());
						  
						  //预计督办时间
						  sform.setAnticipanttime(DateHelper.converDateToLongStr(cfg.getAnticipanttime(), 16));
						  
						  //处理状态
						  sform.setWorkitemstatus(wkn.getIsread());
						  
						  //消息状态
						  sform.setUmsvmsgstatus(msg.getUmsvmsgstatus());
						
						
						// One form per work item, so a message with several visible work items
						// appears several times under the same umsvmsgid.
						sumsglist.add(sform);
					}
					
				   }
				
				
					
				}
		}
		request.setAttribute("sumsglist", sumsglist);
	   
	   return mapping.findForward("listmsgs");
   }
   
  /**
   * 更改督办消息状态
   * 
   */
    public ActionForward handleSuperviseMsg(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	   // An operatype of "O" or "C" sets the status to that letter. Any other value leaves the
	   // status as it was, yet the message is still saved and "suc" is written.
	   String operatype=request.getParameter("operatype");
	   String ursvmsgid=request.getParameter("ursvmsgid");
	   
       	  	 String hql="from UmSuperviseMsg m where m.umsvmsgid  = ?";
		     Object[]umsvmsgobj=urmsAdaptor.doFind(hql, ursvmsgid).getPageList();
		     UmSuperviseMsg umsvmsg=null;
		     // An unknown id ends the request with an empty response body.
		     if(umsvmsgobj==null||umsvmsgobj.length==0)
		    	   return null;
		     umsvmsg=(UmSuperviseMsg)umsvmsgobj[0];
		     if("O".equals(operatype)){
		    	 umsvmsg.setUmsvmsgstatus("O");
		     }
		     else if("C".equals(operatype))
		     {
		    	 umsvmsg.setUmsvmsgstatus("C");
		     }
		     urmsAdaptor.updateSuperviseMsg(umsvmsg);
		     response.getWriter().write("suc");
	   return null;
   }
    
    /**
     * 获取督办信息配置
     * 
     */
    public ActionForward getUrsvCfgContent(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

    	String umsvmsgid=request.getParameter("umsvmsgid");
    	String hql="from UmSuperviseMsg m where m.umsvmsgid=? ";
    	// A missing parameter, a missing message, a missing config or null content each leave the
    	// response body empty.
    	if(umsvmsgid==null)
    		return null;
    	Object[] objs=urmsAdaptor.doFind(hql, umsvmsgid).getPageList();
    	if(objs==null||objs.length==0) {
    		
    	}else{
    		UmSuperviseMsg m=(UmSuperviseMsg)objs[0];
    		String umsvid=m.getUmsvid();
    		
    		// Reads the config through findSuperviseCfgByUmsvid rather than the HQL query the list
    		// methods use.
    		UmSuperviseCfg c=urmsAdaptor.findSuperviseCfgByUmsvid(umsvid);
    	    if(c!=null&&c.getMsgcontent()!=null)
    	        response.getWriter().write(c.getMsgcontent());
    	}
        return null;
    }
	private static String esc(String s) {
		if(s==null) return null;
		StringBuilder b=new StringBuilder();
		for(int i=0;i<s.length();i++) {
			char ch=s.charAt(i);
			switch(ch) {
				case '\\': b.append("\\\\"); break;
				case '\'': b.append("\\'"); break;
				case '"': b.append("\\\""); break;
				case '<': b.append("\\u003c"); break;
				case '>': b.append("\\u003e"); break;
				case '&': b.append("\\u0026"); break;
				case '\n': b.append("\\n"); break;
				case '\r': b.append("\\r"); break;
				default: b.append(ch);
			}
		}
		return b.toString();
	}

	/**
	 * Must be called before any action method, since every one of them uses this adaptor.
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}


	/**
	 * Needed only by listSuperviseMsgTips and listSuperviseListMsg, which fail at their first
	 * work-item query if it is unset.
	 */
	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

}
