package com.torbedex.bpaf.security.web.action.extlogin;

import com.torbedex.bpaf.common.base.BpafMessage;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.ext.Ext;
import com.torbedex.bpaf.security.model.LogonVO;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * [方法场景]：此方法用以在用户登录后进行一些操作，在本方法中更新用户登陆时间和登陆次数
 */
public class DoSthAfterLogon extends Ext {
	public String getMemo() {
		return "用户登陆之后进行的操作，更新用户此次登录时间和登录次数";
	}

	public int ext(Object... args) throws Exception {
		HttpServletRequest request = (HttpServletRequest) args[0];

		// 获取用户信息
		LogonVO logonB = WebHelper.getLogon(request);
		// Proxy (spuser) logons are not recorded.
		if (logonB.isSpuser())
			return 1;
		// For a multiple logon the record belongs to the primary user id.
		String userid = logonB.isMulriple() ? logonB.getPrimaryUserid()
				: logonB.getUserid();

		// 更新用户登陆时间和登陆次数
		Integer logintimes = logonB.getLogintimes() == null ? 0 : logonB
				.getLogintimes();
		// The count is sent one higher than read, wrapped to 0 at the top, e.g. 2147483647 is sent as 0.
		// -1 (initial password not yet changed) is sent as read.
		if (logintimes == Integer.MAX_VALUE)
			logintimes = 0;
		else if (logintimes >= 0)
			logintimes = logintimes + 1;
		Map map = new HashMap();
		Calendar cal = Calendar.getInstance();
		map.put("lastlogin", cal);
		map.put("logintimes", logintimes);
		// The stored update is queued; only the in-memory lastlogin is set directly.
		BPAFConfig.offerNotifyQueue(new BpafMessage(
				130, userid, map));
		logonB.setLastlogin(Calendar.getInstance().getTime());
		return 1;
	}
}
