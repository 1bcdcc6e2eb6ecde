/*
 * Rejects a common-mode login whose account has gone unused longer than the ACCOUNT_NOLOGIN_TIME
 * setting in days. It acts only when the credential check passed, and it reads the LogonVO stored
 * on the request. On expiry it queues notify message 120 and forwards back to index.jsp with an
 * error text.
 */
package com.torbedex.bpaf.security.yale.extUrlogin;

import com.torbedex.bpaf.common.base.BpafMessage;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.ext.Ext;
import com.torbedex.bpaf.security.model.LogonVO;

import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//帐号由于久不登录而过期的判断
public class CheckAccOvertimeExpire extends Ext{
	private final static String LOGIN_URL="index.jsp";
	@Override
	public String getMemo() {
		//帐号登录的时候只是判断用户密码是否正确，该扩展就是判断帐号是否过期
		return "检查用户帐号是否由于长时间未登陆而过期";
	}

	@Override
	public int ext(Object... objects) throws Exception {
		// The arguments are the check result, the request and the response, in that order; a
		// failed check or an already committed response returns 0.
		boolean checkOK=(Boolean)objects[0];
		HttpServletRequest request = (HttpServletRequest)objects[1];
		HttpServletResponse response = (HttpServletResponse)objects[2];
		if(!checkOK) return 0;
		if(response.isCommitted()) return 0;

		LogonVO logon=(LogonVO)request.getAttribute("LOGONVO");
		if(!"COMMON".equals(logon.getLoginMode())) return 0;
		if(logon.isOutofdate()||logon.isSpuser()||logon.getLastlogin()==null) return 0;

		int noLoginTime=StringHelper.convert2Int(URMSConfig.getCfgdbValue("ACCOUNT_NOLOGIN_TIME")); //帐号多久未登录有效判断
		if(noLoginTime<=0) return 0;

		//最后一次登录时间
		long lastTime=logon.getLastlogin().getTime();
		//lastTime到现在的毫秒差
		long liveTime=lastTime+noLoginTime*24L*60*60*1000 - Calendar.getInstance().getTimeInMillis();
		// With 30 days configured and a last login 31 days ago, liveTime is about minus one day,
		// so the account counts as expired; the 24L keeps the day product in long arithmetic.
		if(liveTime<0){
			//帐号因为长时间未登陆而过期
			Calendar cal=Calendar.getInstance();
			cal.add(Calendar.DAY_OF_YEAR, -1);	//取24小时前的时间
			BPAFConfig.offerNotifyQueue(new BpafMessage(120,logon.getUserid(),cal));
			request.setAttribute("err","对不起，您的帐号由于太长时间未登录而过期，请联系管理员!");
			request.getRequestDispatcher(LOGIN_URL).forward(request, response);
		}
		return 1;
	}

}
