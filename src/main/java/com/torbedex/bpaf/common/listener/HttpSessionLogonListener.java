/*
 * Turns add, remove and replace events on the "LOGONVO" session attribute into updates of the
 * Online user list and queued logon records. Each record is built from a LogonVO by
 * LogRun.getDolog, tagged LOGIN or LOGOUT, and offered to BPAFConfig's notify queue as message
 * code 110. Removal also sets a CAS logout flag for the user and queues a code 100 message
 * carrying the user id and login source.
 */
package com.torbedex.bpaf.common.listener;

import com.torbedex.bpaf.common.base.BpafMessage;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.filter.CASFilter;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.log.LogRun;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.security.online.Online;
import com.torbedex.urms.core.model.UmDolog;

import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

import org.apache.log4j.Logger;

/**
 * logon事件的监听器
 * 保存用户登录信息，
 * 注销时删除
 */
public class HttpSessionLogonListener implements HttpSessionAttributeListener {
	
	
	private static Logger logger = Logger.getLogger(HttpSessionLogonListener.class);
	private static final String NOORG="未知组织"; 
	private static final String LOGTYPE_LOGIN ="LOGIN"; 
	private static final String LOGTYPE_LOGOUT ="LOGOUT";
	
	public void attributeAdded(HttpSessionBindingEvent sbe) {
		// Every other attribute name returns at once, so only the logon object drives these
		// events.
		if(!"LOGONVO".equals(sbe.getName())) return;
		// A value of any other type under this name would make the cast throw ClassCastException.
		LogonVO logonVO = (LogonVO)sbe.getValue();
		Online.add(logonVO, sbe.getSession());//保存当前在线用户
		//保存登录信息
		UmDolog log = LogRun.getDolog(logonVO);
		log.setLogtype(LOGTYPE_LOGIN);
		BPAFConfig.offerNotifyQueue(new BpafMessage(110,log));
	}

	public void attributeRemoved(HttpSessionBindingEvent sbe) {
		if(!"LOGONVO".equals(sbe.getName())) return;
		LogonVO logonVO = (LogonVO)sbe.getValue();

		// A removed attribute with a null value has nothing to clean up, so no flag, removal or
		// record follows.
		if(logonVO == null) return;
		//设置退出登录标志
		CASFilter.setLogoutFlag(logonVO.getUserid());
		//删除当前在线用户
		Online.remove(logonVO.getSessionid());
		//保存退出信息
		UmDolog log = LogRun.getDolog(logonVO);
		log.setLogtype(LOGTYPE_LOGOUT);
		BPAFConfig.offerNotifyQueue(new BpafMessage(110,log));
		// This second message follows the logout record and carries the user id with the login
		// source instead of a log entry.
		BPAFConfig.offerNotifyQueue(new BpafMessage(100, logonVO.getUserid(),logonVO.getLoginfrom())); 
	}

	public void attributeReplaced(HttpSessionBindingEvent sbe) {
		if(!"LOGONVO".equals(sbe.getName())) return;
		// For a replace event getValue returns the previous value, while the session now holds the
		// new logon, read back through WebHelper.
		LogonVO oldVO = (LogonVO)sbe.getValue();
		LogonVO newVO = WebHelper.getLogon(sbe.getSession());
		// If the same user id sets the attribute again, nothing is logged or queued.
		if(oldVO==null || newVO==null) return;
		// A different user id means another logon overwrote this session; a warning is logged,
		// the online list is updated, and logout/login records are queued.
		if(!oldVO.getUserid().equals(newVO.getUserid())){
			StringBuffer sb = new StringBuffer();
			sb.append("\n==================覆盖登录发生=================");
			sb.append("\n========被覆盖人========\n"+oldVO.toString());
			sb.append("\n\n========覆盖人========\n"+newVO.toString());
			sb.append("\n=============================================\n");
			logger.warn(sb.toString());
			UmDolog outLog = LogRun.getDolog(oldVO);
			outLog.setLogtype(LOGTYPE_LOGOUT);
			BPAFConfig.offerNotifyQueue(new BpafMessage(110,outLog));
			Online.add(newVO, sbe.getSession());
			UmDolog inLog = LogRun.getDolog(newVO);
			inLog.setLogtype(LOGTYPE_LOGIN);
			BPAFConfig.offerNotifyQueue(new BpafMessage(110,inLog));
		}
	}
	
}
