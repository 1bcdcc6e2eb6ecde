/*
 * Checks a COMMON-mode username and password while no LOGONVO attribute is set, and counts failed
 * attempts per user in a static map shared by all requests. When a password matches, the count and
 * its cookie are cleared. A LOGONVO is then stored unless the account is frozen and its freeze
 * window has not run out. A failed match is split into unknown user, super user, frozen account
 * and plain wrong password. Only the last one increments the count, and it queues a freeze message
 * once the count reaches PASSWORD_ERROR_COUNT. Every error sets "err" and forwards to index.jsp.
 */
package com.torbedex.bpaf.security.yale.extUrlogin;

import com.torbedex.bpaf.common.base.BpafMessage;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.CookieHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.ext.Ext;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmLogon;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//对用户密码的相关功能判断，是否输入的错误次数过多。如果24小时内错误次数达到配置的值，则帐户冻结
public class ValidatePwdErrCount extends Ext {
	private final static String LOGIN_URL="index.jsp";
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms.
	 */
	private final static long ERR_COUNT_PERIOD=24L*60*60*1000;
	/**
	 * Each value holds the failure count at [0] and the time of the last failure in ms at [1]. It
	 * lives only in memory.
	 */
	private final static ConcurrentHashMap<String,long[]> errCounts=new ConcurrentHashMap<String,long[]>();
	@Override
	public String getMemo() {

		return "对用户密码的相关功能判断，是否输入的错误次数过多。如果24小时内错误次数达到配置的值，则帐户冻结";
	}

	/**
	 * Synchronized because entry[0]++ on a shared array is not atomic under ConcurrentHashMap
	 * alone. The window slides from the last failure: failures 23 h apart give 1 then 2, and a
	 * failure 25 h after that starts again at 1.
	 */
	private static synchronized int increaseErrCount(String key){
		long now=System.currentTimeMillis();
		long[] entry=errCounts.get(key);
		if(entry==null||entry[1]+ERR_COUNT_PERIOD<now) entry=new long[]{0,now};
		entry[0]++;
		entry[1]=now;
		errCounts.put(key,entry);
		return (int)entry[0];
	}


	@Override
	public int ext(Object... objects) throws Exception {
		HttpServletRequest request=(HttpServletRequest)objects[0];
		HttpServletResponse response=(HttpServletResponse)objects[1];
		LogonVO logonVO=(LogonVO)request.getAttribute("LOGONVO");
		// A logon set by an earlier step is not checked again.
		if(logonVO!=null) return 0;

		int count=StringHelper.convert2Int(URMSConfig.getCfgdbValue("PASSWORD_ERROR_COUNT"));
		// A zero, negative or unparsable setting turns counting off.
		if(count<=0) return 0;
		String loginMode=StringHelper.convertStringNull(request.getParameter("loginMode"));
		// A missing mode counts as COMMON; any other mode is not password-checked here.
		if(loginMode.length()==0) loginMode="COMMON";
		if(!"COMMON".equals(loginMode)) return 0;

		String password=request.getParameter("password");
		String username=request.getParameter("username");
		if(username==null||password==null) return 0;
		UrmsAdaptor urmsAdaptor=SpringHelper.getUrmsAdaptor();
		UmLogon logon=urmsAdaptor.getLogonInfo(username, password);
		if(logon!=null){
				//找到该用户
				String key=new StringBuilder(username).append("_errCount").toString();
				// The key is built the same way in the failure branch, so this remove hits the
				// entry that increaseErrCount created.
				key=URLEncoder.encode(key,"GBK");
				errCounts.remove(key);		 //把错误次数记录删除
				CookieHelper.delCookie(response,key,null,"/",false);
				if(logon.isSpuser()){	//超级用户
					logonVO=new LogonVO(logon);
					logonVO.setRequestValue(request);
					request.setAttribute("LOGONVO", logonVO);
					return 1;
				}else if(logon.isFrozen()){
					//帐号冻结，密码错误冻结
					float freezetime =StringHelper.convert2Float(URMSConfig.getCfgdbValue("PASSWORD_FREEZE_TIME"));			//单位H
					// Hours to ms, e.g. 0.5 h gives 1,800,000.
					freezetime=freezetime*60*60*1000;	//毫秒
					if(freezetime>0){
						if(logon.getFreezetime()!=null){
								// The freeze has run out once freeze start plus the window is past
								// now, e.g. frozen at hour 10 with a 2 h window, a login at hour
								// 12.5 passes.
								if((logon.getFreezetime().getTimeInMillis()+freezetime)<Calendar.getInstance().getTimeInMillis()){
									BPAFConfig.offerNotifyQueue(new BpafMessage(140,logon.getUserid(),"1"));
									logonVO=new LogonVO(logon);
									logonVO.setRequestValue(request);
									request.setAttribute("LOGONVO", logonVO);
									return 1;
								}else{
									logger.debug("freezetime="+logon.getFreezetime().getTimeInMillis()+",cfgtime="+freezetime+",now="+Calendar.getInstance().getTimeInMillis());
									request.setAttribute("err","您的帐号已被冻结，请与管理员联系!");
									request.getRequestDispatcher(LOGIN_URL).forward(request, response);
									return 1;
								}
						}else{
							// A frozen account with no freeze timestamp returns without a LOGONVO
							// and without a forward.
							return 1;
						}
					}
					// Reached when the configured freeze time is zero or less, so the account
					// stays frozen.
					logger.debug("freezetime="+(logon.getFreezetime()!=null?String.valueOf(logon.getFreezetime().getTimeInMillis()):"null")+",cfgtime="+freezetime+",now="+Calendar.getInstance().getTimeInMillis());
					request.setAttribute("err","您的帐号已被冻结，请与管理员联系!");
					request.getRequestDispatcher(LOGIN_URL).forward(request, response);
					return 1;
				}else{	//登录成功
					logonVO=new LogonVO(logon);
					logonVO.setRequestValue(request);
					request.setAttribute("LOGONVO", logonVO);
					return 1;
				}
			}else{
				// This lookup takes the name alone, to tell a wrong password from an unknown user.
				logon=urmsAdaptor.getLogonInfo(username); 	//用户是否存在
				if(logon!=null){
					if(logon.isSpuser()){
						//超级用户判断是否停用
						if(logon.isFrozen()) request.setAttribute("err", "帐号已停用!");
						else request.setAttribute("err","密码错误，请重新输入!");
						request.getRequestDispatcher(LOGIN_URL).forward(request, response);
						return 1;
					}else if(logon.isFrozen()){
						request.setAttribute("err","您的帐号已被冻结，请与管理员联系!");
						request.getRequestDispatcher(LOGIN_URL).forward(request, response);
						return 1;
					}
					//帐号存在,已经输入密码,但没有找到该帐号，密码错误
					String key=new StringBuilder(username).append("_errCount").toString();
					key=URLEncoder.encode(key,"GBK");
					// Super users and frozen accounts have already returned, so they are never
					// counted.
					int ec=increaseErrCount(key); //保存输入错误次数
					//帐号存在，输入密码却错了，累加输入错误次数
					if(ec >= count){
							//将用户帐号冻结
						    BPAFConfig.offerNotifyQueue(new BpafMessage(150,logon.getUserid(),Calendar.getInstance()));
						  	request.setAttribute("err","对不起，您输入的错误次数过多，帐号已被冻结，请与管理员联系!");
							request.getRequestDispatcher(LOGIN_URL).forward(request, response);
							return 1;
					}else{
							request.setAttribute("err", "密码错误,请重新输入!您还有"+(count-ec)+"次机会!");
							request.getRequestDispatcher(LOGIN_URL).forward(request, response);
							return 1;
					}
				}else{
					//用户名都不存在
					request.setAttribute("err","用户名不存在，请检查!");
					request.getRequestDispatcher(LOGIN_URL).forward(request, response);
					return 1;
				}
			}
	}

}
