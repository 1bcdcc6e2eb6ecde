/*
 * Handles a logout request. When the userid parameter is present and non-empty, it records a
 * logout flag for that user through CASFilter and logs the event with the current time. It then
 * returns null, so Struts performs no forward.
 */
package com.torbedex.components.appauth.common.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.filter.CASFilter;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WindowAction extends BaseStrutsAction {

	public ActionForward logout(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String userid = request.getParameter("userid");
		// A missing or empty userid skips both the flag and the log line, and the method still
		// returns null.
		if (userid != null && userid.length() > 0) {
			// 留下当前用户的注销标记
			CASFilter.setLogoutFlag(userid);
			logger.debug(new StringBuilder("User: (")
					.append(userid).append(")  logout the system. ").append(
							new java.util.Date()).toString());
			
		}

		return null;
	}
}
