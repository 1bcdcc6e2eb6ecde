/*
 * Checks how old a common-mode user's password is against the PASSWORD_UPDATE_TIME setting in
 * days. An expired password forwards to index.jsp with an error. Within PASSWORD_WARN_TIME days of
 * expiry, it stores the days left in the session and keeps a JavaScript confirm prompt in a static
 * map keyed by user id. getTip hands that prompt out once and then removes it.
 */
package com.torbedex.bpaf.security.yale.extUrlogin;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.ext.Ext;
import com.torbedex.bpaf.security.model.LogonVO;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CheckPwdOutofdate extends Ext{
	private final static String LOGIN_URL="index.jsp";
	public final static String ALARM_DAY="ALARM_DAY";
	@Override
	public String getMemo() {
		return "检查用户密码是否在指定的时间内进行更新，达到预警时间则提示。超过过期时间则不允许登录";
	}

	@Override
	public int ext(Object... objects) throws Exception {
		boolean checkOK=(Boolean)objects[0];
		HttpServletRequest request = (HttpServletRequest)objects[1];
		HttpServletResponse response = (HttpServletResponse)objects[2];
		if(!checkOK) return 0;
		if(response.isCommitted()) return 0;

		LogonVO logon=(LogonVO)request.getAttribute("LOGONVO");
		if(!"COMMON".equals(logon.getLoginMode())) return 0;
		if(logon.isOutofdate()||logon.isSpuser()||logon.getPwdupdate()==null) return 0;

		int updateTime=StringHelper.convert2Int(URMSConfig.getCfgdbValue("PASSWORD_UPDATE_TIME"));
		if(updateTime<=0) return 0;
		long nowTime=Calendar.getInstance().getTimeInMillis()/1000;	//now time
		long pwdupdate=logon.getPwdupdate().getTime()/1000;	//last change pwd time
		// All times here are in seconds; with updateTime 90 and a change 91 days ago, liveTime is
		// about minus 86400, so the password has expired.
		long liveTime=pwdupdate+updateTime*24*60*60-nowTime;
		if(liveTime < 0){
			//password outofdate
			request.setAttribute("err","对不起，您的密码已过期，请联系管理员!");
			request.getRequestDispatcher(LOGIN_URL).forward(request,response);
		}else{
			int warnTime=StringHelper.convert2Int(URMSConfig.getCfgdbValue("PASSWORD_WARN_TIME"));
			if(warnTime>0){
				// The warning starts warnTime days before expiry: with values 90 and 10, timeDiff
				// reaches zero 80 days after the change.
				long timeDiff=pwdupdate+(updateTime-warnTime)*24*60*60-nowTime;
				if(timeDiff<=0){
					//应发出警告了
					long day=liveTime/(24*60*60)+1;
					request.getSession().setAttribute(ALARM_DAY,day);
					
					String tip=new StringBuilder("对不起，您的密码还有").append(day).append("天到期，请及时修改!").toString();
					StringBuilder sb=new StringBuilder();
					sb.append("(function(){try{if(confirm(\"").append(tip).append("\"))top.mainIframe.contentFrame.location=\"")
					.append(request.getContextPath()).append("/grpassword.do\";")
					.append("}catch(ex){}})();");
					setTip(logon, sb.toString());
				}
			}
			return 1;
		}
		return 1;
	}

	private static ConcurrentHashMap userTip=new ConcurrentHashMap();
	private void setTip(LogonVO logon,String tip){
		// setTip keys by the primary user id when the logon is not the primary user, while getTip
		// chooses by isMulriple; both must yield the same id for the tip to be found.
		String userid=(!logon.isPrimaryUser() ? logon.getPrimaryUserid() : logon.getUserid());
		userTip.put(userid, tip);
	}
	public static String getTip(LogonVO logon){
		if(logon==null) return null;

		String userid=(logon.isMulriple() ? logon.getPrimaryUserid() : logon.getUserid());
		String tip=(String)userTip.get(userid);
		if(tip!=null) userTip.remove(userid);
		return tip;
	}
}
