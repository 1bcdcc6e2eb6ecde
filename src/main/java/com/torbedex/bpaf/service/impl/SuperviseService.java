/*
 * Runs the supervision pass for workflow processes: it loads the supervision configurations that
 * are due, closes those whose process instance is missing or ended, and for the rest sends a
 * notice about every work item of the instance to its owner and to the configured people.
 * handleSupervice drives the pass, calling validate, genSupervisePeople, decomposeCfg and
 * reformCfg in that order for each configuration. handleCfg keeps one open message record per
 * configuration and user, then sends by SMS, mail or both. The adaptors and the two Communicate
 * services are injected through setters and must be set before a pass runs.
 */
package com.torbedex.bpaf.service.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.esb.communication.Communicate;
import com.torbedex.urms.core.model.UmSuperviseCfg;
import com.torbedex.urms.core.model.UmSuperviseMsg;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfWorkitemn;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SuperviseService {

	UrmsAdaptor urmsAdaptor;
	
	WfeAdaptor wfeAdaptor;
	
	/**
	 * setMailService and setMailServices both write this field, as the two SMS setters do for
	 * smsServices, so either property name wires it.
	 */
	Communicate mailServices;
	
	Communicate smsServices;
	
	private Logger logger = Logger.getLogger(this.getClass());

	public boolean handleSupervice(Map argmap) {
		
		// The map argument is not used; this overload turns any exception from the pass into a
		// false result.
		try {
			return handleSupervice();
		} catch (Exception e) {
			logger.warn(e.getMessage(), e);
			return false;
		}

	}

	public boolean handleSupervice(){
		List cfglist = null;

		try {
			// A failed query is printed and treated like an empty result, so the pass still
			// returns true.
			cfglist = urmsAdaptor.querySuperviseCfgsMature();			
		} catch (Exception e) {
			System.out.println(e);
		}

		if (cfglist == null || cfglist.size() == 0) {
			return true;
		}

		for (int i = 0; i < cfglist.size(); i++) {
			UmSuperviseCfg cfg = (UmSuperviseCfg) cfglist.get(i);
			// A configuration whose instance is gone or ended is marked over and saved, so it
			// drops out of later passes.
			if (!validate(cfg)) {
				// 如果验证不通过
				// 将已接受督办设置为结束状态
				cfg.setIsover("Y");// 'Y' 为结束状态
				try {
					urmsAdaptor.updateSuperviseCfg(cfg);
				} catch (Exception e) {
				    logger.warn("updateUmSuperviseCfg exception:"+e.getMessage(),e);
				}
				continue;
			}

			// decomposeCfg must run before reformCfg: it raises svnum only in memory, and the
			// update in reformCfg is what saves it.
			HashMap peopleMap = genSupervisePeople(cfg);

			// With no mandator or principal found there is no one to notify, and the configuration
			// is left unchanged for the next pass.
			if (peopleMap.size() == 0 || peopleMap.isEmpty()) {
				continue;
			}

			// 通知短信、mail 接口情况、本地消息记录。
			decomposeCfg(cfg, peopleMap);
			// 是否更新督办设置的下个时间点
			reformCfg(cfg);

		}

		return true;
	}

	public void decomposeCfg(UmSuperviseCfg cfg, HashMap hashmap) {
		/*
		 * 对流程实例的每个工作项，向当前处理人及督办相关人员发送督办消息
		 * 
		 * 通知短信、mail 接口情况、本地消息记录。
		 */
		// 当前处理人不一定在hashmap中定义。

		String whql = "from WfWorkitemn wkn where wkn.processinstanceid = ? ";
		Pagelet pagelet = null;
		try {
			// Loads every work item of the instance; a failed query ends the call without raising
			// svnum.
			pagelet = wfeAdaptor.doFind(whql, new Object[] { cfg.getProcessinstanceid() });
		} catch (Exception e) {
		    logger.warn("docompseCfg -wfeAdaptor.dofind[WfWorkitemn] :"+e.getMessage(),e);
		}

		if (pagelet == null) {
			return;
		}

		Object[] objs = pagelet.getPageList();

		WfWorkitemn wkn = null;
		for (int i = 0; i < objs.length; i++) {
			wkn = (WfWorkitemn) objs[i];
			String dbownerid = wkn.getOwnerid();
			UmUser user = null;
			try {
				user = urmsAdaptor.findUserById(dbownerid);				
			} catch (Exception e) {
			    logger.warn("docompseCfg -urmsAdaptor.findUserById(dbownerid) :"+e.getMessage(),e);
			}

			// The owner is notified here only when not already in the map, so a configured person
			// who owns an item gets one notice for it, not two.
			if (!hashmap.containsKey(dbownerid) && user != null) {
				handleCfg(cfg, wkn, user);
			}

			Iterator itertp = hashmap.entrySet().iterator();

			while (itertp.hasNext()) {
				Map.Entry entry = (Map.Entry) itertp.next();

				UmUser gduser = (UmUser) entry.getValue();

				handleCfg(cfg, wkn, gduser);

			}

		}

		// Counts one notice round per call, however many users were reached.
		cfg.setSvnum(cfg.getSvnum() + 1);

	}

	public void handleCfg(UmSuperviseCfg cfg, WfWorkitemn wkn, UmUser user) {

		// 用户和 配置 唯一对应一个
		String uhql = "from UmSuperviseMsg a where a.umsvid = ? and a.umsvcfguserid = ? and (a.umsvmsgstatus='O' or a.umsvmsgstatus is null)";
		Object[] msgobj = null;

		try {
			// Looks for an open record (status O or null) for this configuration and user; a
			// failed query skips this user.
			msgobj = urmsAdaptor.doFind(uhql, new Object[] { cfg.getUmsvid(),
					user.getUserid() }).getPageList();
		} catch (Exception e) {
		    logger.warn("handleCfg -urmsAdaptor.doFind  :"+e.getMessage(),e);
			return;
		}

		UmSuperviseMsg umsupervisemsg = null;

		// The first notice to a user creates the record with status O, so later rounds reuse it.
		if (msgobj == null || msgobj.length == 0) {
			// 需重新为 每个人创建一个 消息接收对象
			umsupervisemsg = new UmSuperviseMsg();
			umsupervisemsg.setUmsvmsgid(GuidHelper.genRandomGUID());
			umsupervisemsg.setUmsvcfguserid(user.getUserid());
			umsupervisemsg.setUmsvid(cfg.getUmsvid());
			umsupervisemsg.setUmsvmsgstatus("O");
			try {
			    urmsAdaptor.createSupervisMsg(umsupervisemsg);
			} catch (Exception e) {
			    logger.warn("handleCfg  urmsAdaptor.createUmSupervisMsg(umsupervisemsg) :"+e.getMessage(),e);
				return;
			}

		} else {
			umsupervisemsg = (UmSuperviseMsg) msgobj[0];
		}
		
		// A reused record with null status matches the query but is not sent; status C also stops
		// sending.
		if(umsupervisemsg.getUmsvmsgstatus() ==null || "C".equals(umsupervisemsg.getUmsvmsgstatus())){
			// 无状态或已关闭的督办事项不发送
			return;
		}

		String sendContent = null;

		WfProcessInstance wpi = null;

		try {
			wpi = wfeAdaptor.findWfProcessInstanceById(wkn.getProcessinstanceid());
		} catch (Exception e) {
		    logger.warn("handleCfg  wfeAdaptor.findWfProcessInstanceById  : "+e.getMessage(),e);
			e.printStackTrace();
		}

		if (wpi == null) {
			return;
		}
		String title = wpi.getTitle();

		String cfgContent = cfg.getMsgcontent();

		String mandatorname = cfg.getMandatorname();

		String ownername = wkn.getOwnername();

		String activityname = wkn.getActivityname();

		String ishandle = "";

		String isread = wkn.getIsread();

		// A work item with isread null or N is labeled 未处理, any other value 处理中.
		if (isread == null || "N".equals(isread)) {
			ishandle = "未处理";
		} else {
			ishandle = "处理中";
		}

		sendContent = title + "-" + cfgContent + ",下达人:" + mandatorname + ", 当前状态:"
				+ ownername + "在 " + activityname + "环节" + ishandle;

		// The type is searched by substring, so a value holding both MSG and MAIL sends both; a
		// null type throws out of the pass.
		String msgtype = cfg.getMsgtype();

		// 推送短信消息
		if (msgtype.indexOf("MSG") > -1) {

			System.out.println("发送督  办短信消息     - " + sendContent);

			HashMap mapargs = new HashMap();

			try {
			    smsServices.send(mapargs);
			} catch (Exception e) {
			    logger.warn(" superviseService smsService.sned :"+e.getMessage(), e);
			}

		}

		// 推送邮件消息
		if (msgtype.indexOf("MAIL") > -1) {

			System.out.println("发送督办  邮件消息     - " + sendContent);

			HashMap mapargs = new HashMap();
			// The mail goes to the user's e-mail address under the process title, with the
			// mandator as sender.
			mapargs.put("senderid", cfg.getMandatorid());
			mapargs.put("descMail", user.getEmail());
			mapargs.put("title", title);
			mapargs.put("content", sendContent);

			try {
			    mailServices.send(mapargs);
			} catch (Exception e) {
			    logger.warn(" superviseService mailService.send :"+e.getMessage(),e);
			}
		}
	}

	public void reformCfg(UmSuperviseCfg cfg) {
		String pointtype = cfg.getPointtimetype();

		// ED moves the next point one day later by editing the same Calendar object in place; AT
		// closes the configuration after this round; other types keep their time, and svnum is
		// still saved.
		if ("ED".equals(pointtype)) {
			Calendar pointtime = cfg.getPointtime();
			pointtime.add(Calendar.DATE, 1);
			cfg.setPointtime(pointtime);

		} else if ("AT".equals(pointtype)) {
			cfg.setIsover("Y"); // 当前时间点生成督办信息后设置。
		}

		try {
		    urmsAdaptor.updateSuperviseCfg(cfg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public HashMap genSupervisePeople(UmSuperviseCfg cfg) {
		// Keys are user ids, so a principal repeated in the list, or equal to the mandator,
		// collapses into one entry; mandator u1 with principals u1,u2 yields two entries.
		HashMap supervisePeople = new HashMap();
		UmUser muser = null;
		try {
			muser = urmsAdaptor.findUserById(cfg.getMandatorid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (muser != null) {
			supervisePeople.put(cfg.getMandatorid(), muser);
		}

		String pns = cfg.getPrincipalid();
		if(pns!=null){
			
			// Split on commas without trimming, so a space beside a comma becomes part of the id
			// looked up; ids whose lookup fails or returns null are left out.
			String[] pn = pns.split(",");
			for (int i = 0; i < pn.length; i++) {
				UmUser puser = null;
				try {
					puser = urmsAdaptor.findUserById(pn[i]);					
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (puser != null) {
					supervisePeople.put(pn[i], puser);

				}
			}

			return supervisePeople;
		}else{
			return supervisePeople;
		}
		
		
	}

	public boolean validate(UmSuperviseCfg cfg) {
		// 验证受督办的过程实例是否结束
		WfProcessInstance wpi = null; 
		try {
			wpi = wfeAdaptor.findWfProcessInstanceById(cfg.getProcessinstanceid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed or empty lookup counts as invalid, which makes the caller close the
		// configuration.
		if (wpi == null) {
			return false;
		}

		// JS is the one status this check treats as ended.
		if ("JS".equals(wpi.getStatus())) {
			return false;
		}
		return true;
	}

	public static void main(String[] args) {

	}

	
	/**
	 * @param urmsAdaptor the urmsAdaptor to set
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * @param wfeAdaptor the wfeAdaptor to set
	 */
	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	public void setMailService(Communicate mailService) {
		this.mailServices = mailService;
	}

	public void setSmsService(Communicate smsService) {
		this.smsServices = smsService;
	}

	/**
	 * @param mailServices the mailServices to set
	 */
	public void setMailServices(Communicate mailServices) {
		this.mailServices = mailServices;
	}

	/**
	 * @param smsServices the smsServices to set
	 */
	public void setSmsServices(Communicate smsServices) {
		this.smsServices = smsServices;
	}

}
