/*
 * Checks whether the logged-in user may manage public filter schemes, using the user authorisation
 * held in CacheManager.
 */
package com.torbedex.components.customtable.SSHConfig.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.common.CacheManager;
import com.torbedex.components.customtable.model.UserAuth;

import javax.servlet.http.HttpServletRequest;

/**
 * 自定义表格Action基类，提供公共方案授权判断
 */
public class CustomBaseAction extends BaseStrutsAction {
	/**
	 * 获取当前Session的登录用户,判断是否有过滤器公共方案授权
	 * @param request HttpServletRequest
	 * @return 有授权时返回true
	 */
	public boolean isAdminAuth(HttpServletRequest request) {
		LogonVO logon = WebHelper.getLogon(request);
        // Authorisation is looked up in the cache by the session user's id; a user with no cached
        // entry is treated as unauthorised, so the method returns true only when an entry exists
        // and its public view filter flag is set.
        UserAuth userAuth = CacheManager.getInstance().getCachedAuth(logon.getUserid());
        if(userAuth!=null&&userAuth.isPubViewFilterAuth()){//判断是否有过滤器公共方案授权
        	return true;
        }
		return false;
	}
}
