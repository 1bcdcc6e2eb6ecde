/*
 * Handles portal sign-in, sign-out and a few small AJAX queries as Struts dispatch actions. The
 * login, waplogin and logon handlers resolve the user and wrap the result in a LogonVO, which they
 * store under the session key "LOGONVO". Login and logon then run the "LoginAfterExt" extension
 * and forward to the user's frameset URL, unless the extension has already committed the response.
 * The logout handlers delete the CAS ticket-granting ticket named by the CASTGC cookie before
 * invalidating the session. Most handlers write straight to the response or forward themselves,
 * then return null so Struts adds no further forward, and urmsAdaptor must be injected before any
 * handler that uses it runs.
 */
package com.torbedex.bpaf.security.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.filter.CASFilter;
import com.torbedex.bpaf.common.helper.FramesetHelper;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.ext.ExtManager;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.security.online.Online;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmCert;
import com.torbedex.urms.core.model.UmFrameset;
import com.torbedex.urms.core.model.UmLogon;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUser;

import edu.yale.its.tp.cas.ticket.GrantorCache;
import edu.yale.its.tp.cas.ticket.TicketGrantingTicket;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.security.cert.X509Certificate;
import java.util.Random;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.netca.jce.SimplePKCS7SignedData;
import net.netca.secuInter.CertInfo;
import net.netca.util.encoders.Base64;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Title:登陆系统
 * </p>
 * <p>
 * Description:
 * 
 * 提供系统登陆，退出，安全校验功能
 * </p>
 * 
 */
public class LogonAction extends BaseStrutsAction {
	/** 框架标识 */
	public static String F_FRAMEID = "frameid";

	/** 框架标码 */
	public static String F_FRAMECODE = "framecode";

	/** 转发登陆判断 */
	public static String F_FORWARD = "forward";

	/** 重复身份判断 */
	public static String F_IDENTITY = "identity";

	/** 门户Portlet */
	public static String F_PORTLET = "portlet";

	/** 默认框架地址 */
	public static String F_FRAMEURL = "/frame";

	/** 默认URL */
	public static String F_URL = "url";

	public static String F_SHOWPORTLETS = "/showPortlets.do?";

	/** 错误页面 */
	public static String F_ERRORPAGE = "errorPage";

	/** 强制登陆 */
	public static String F_FORCELOGINPAGE = "forceLoginPage";

	/**
	 * Name of the cookie that carries the ticket-granting ticket id; clearTicket reads it and
	 * destroyTgc overwrites it.
	 */
	private static final String TGC_ID = "CASTGC";

	/** The response's content type. */
	private static final String CONTENT_TYPE = "text/xml; charset=UTF-8";

	/**
	 * 值为String类型。
	 */
	public static final String SAVE_PROMPT_KEY = "SAVE_PROMPT_KEY";

	Logger logger = Logger.getLogger(LogonAction.class);

	/**
	 * Set through setUrmsAdaptor; login, waplogin, showPortlets, secuLogin and havePortlets
	 * dereference it without a null check.
	 */
	private UrmsAdaptor urmsAdaptor;

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * Builds an inline script, stored as the request attribute "script", that calls /logout.do
	 * through AjaxLoader when the browser page unloads. It reads LOGONVO from the request
	 * attributes, so callers must set that first; without it the URL carries loginfrom "0" and an
	 * empty userid.
	 */
	private void setEventScript(HttpServletRequest request) {
		StringBuffer buf = new StringBuffer();
		LogonVO logonVO = (LogonVO) request.getAttribute("LOGONVO");
		String loginfrom = "0";
		String userid = "";
		if (logonVO != null) {
			loginfrom = logonVO.getLoginfrom();
			userid = logonVO.getUserid();
		}
		buf.append("<script type=\"text/javascript\">\n");
		buf.append("   function closeWindows(){ \n");
		// The closing quote before +new Date() ends the JavaScript string, so the timestamp is
		// added in the browser on each unload and every logout URL differs.
		buf.append("   \t\tvar url = '").append(request.getContextPath())
				.append("/logout.do?userid=").append(userid)
				.append("&loginfrom=").append(loginfrom).append(
						"&r='+new Date().getTime();");
		buf.append("\n \t\tAjaxLoader.send(url);");
		buf.append("\n }");
		buf.append("\n window.onbeforeunload=closeWindows;\n");
		buf.append("</script> \n\n");
		request.setAttribute("script", buf.toString());
	}

	/**
	 * Accepts a username and password, a userid picked from a multiple-identity list, or a request
	 * with a Ukey parameter. The old session is invalidated and replaced, but the MULRIPLE_USERS
	 * list from it is kept in a local so that a later identity pick can still be checked.
	 */
	public ActionForward login(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		HttpSession session = request.getSession(false);
		String allowedUsers = null;
		if (session != null) {
			// Read before invalidate, because the attributes are gone once the session is
			// invalidated.
			allowedUsers = (String) session.getAttribute("MULRIPLE_USERS");
			session.invalidate();
		}
		// A fresh session is created for the new login, so no attribute except the saved user list
		// carries over.
		session = request.getSession();
		String logonid = request.getParameter("username");
		String password = request.getParameter("password");
		String userid = request.getParameter("userid");
		// 不能两个都为空
		if (userid == null && (logonid == null || password == null)) {
			if (request.getParameter("Ukey") == null) {
				request.setAttribute("err", "用户名或者密码错误，请重新输入。");
				return mapping.findForward(F_ERRORPAGE);
			}
		}

		UmLogon logonVO = null;
		// Password path: when a non-special user has a non-empty mulriple value, their own id is
		// added to it. With mulriple "u2,u3" and userid "u1", "u2,u3,u1" is stored in the session
		// and queried to build the chooser list.
		if (userid == null) {
			logonVO = urmsAdaptor.getLogonInfo(logonid, password);
			if (logonVO != null) {
				
				String mulriple = logonVO.getMulriple();
				if (!logonVO.isSpuser()) {
					if (mulriple != null && mulriple.length() > 0) {
						mulriple += "," + logonVO.getUserid();
						session.setAttribute("MULRIPLE_USERS", mulriple);
						Object[] users = urmsAdaptor.queryUsers(mulriple)
								.getPageList();
						// The chooser page posts back to /login.do, which arrives with a userid
						// parameter and takes the containsId branch below.
						request.setAttribute("action", request
								.getContextPath()
								+ "/login.do");
						request.setAttribute("userlist", users);
						return mapping.findForward(F_IDENTITY);
					}
				}
			}
		} else if (containsId(allowedUsers, userid)) {
			// A userid is accepted only when it is in the list saved from the previous session;
			// otherwise logonVO stays null and the error page is shown.
			logonVO = urmsAdaptor.getLogonInfo(userid, false);
		}
		if (logonVO == null) {
			request.setAttribute("err", "用户名或者密码错误，请重新输入。");
			return mapping.findForward(F_ERRORPAGE);
		}
		if (logonVO.isOutofdate()) {
			request.setAttribute("err", "用户帐号已经过期。");
			return mapping.findForward(F_ERRORPAGE);
		}

		// 把登陆信息放入session
		LogonVO logon = new LogonVO(logonVO);
		logon.setRequestValue(request);
		session.setAttribute("LOGONVO", logon);
		request.setAttribute("LOGONVO", logon);
		setEventScript(request);
		ExtManager.execute("LoginAfterExt", request, response);
		// The extension may already have committed the response, and forwarding after a commit
		// throws IllegalStateException, so the frameset forward is skipped in that case.
		if (!response.isCommitted()) {
			String framsetid = logonVO.getFramesetid();
			// A user with no frameset has nowhere to land, so this is reported as a configuration
			// error instead of forwarding.
			if (framsetid == null || framsetid.trim().length() == 0) {
				request.setAttribute("err", "未找到您能使用的门户框架！请检查配置！");
				return mapping.findForward(F_ERRORPAGE);
			}
			String url = FramesetHelper.getFrameURL(request, logon);
			request.getRequestDispatcher(url).forward(request, response);
		}

		return null;
	}

	/**
	 * Mobile variant: every outcome forwards to wapmsg.jsp with a code and a message. The codes
	 * are 3 for missing credentials, 4 for an unknown login, 5 for an expired account and 1 for
	 * success. The userid branch calls getLogonInfo(userid, false) directly, and no extension runs
	 * and no unload script is set.
	 */
	public org.apache.struts.action.ActionForward waplogin(
			org.apache.struts.action.ActionMapping mapping,
			org.apache.struts.action.ActionForm form,
			javax.servlet.http.HttpServletRequest request,
			javax.servlet.http.HttpServletResponse response) throws Exception {
		String url = "/bpaf/common/wapmsg.jsp";
		// 把可能存在的SESSION注销
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.invalidate();
		}
		session = request.getSession();
		String logonid = request.getParameter("username");
		String password = request.getParameter("password");
		String userid = request.getParameter("userid");
		if (userid == null && (logonid == null || password == null)) {
			if (request.getParameter("Ukey") == null) {
				request.setAttribute("code", "3");
				request.setAttribute("msg", "用户名或者密码不能为空。");
				request.getRequestDispatcher(url).forward(request, response);
				return null;
			}
		}
		UmLogon logonVO = null;
		if (userid == null) {
			logonVO = urmsAdaptor.getLogonInfo(logonid, password);
		} else {
			logonVO = urmsAdaptor.getLogonInfo(userid, false);
		}

		if (logonVO == null) {
			request.setAttribute("code", "4");
			request.setAttribute("msg", "用户名或者密码错误。");
			request.getRequestDispatcher(url).forward(request, response);
			return null;
		}
		if (logonVO.isOutofdate()) {
			request.setAttribute("code", "5");
			request.setAttribute("msg", "用户帐号已经过期。");
			request.getRequestDispatcher(url).forward(request, response);
			return null;
		}
		// 把登录信息放入session
		LogonVO logon = new LogonVO(logonVO);
		logon.setRequestValue(request);
		session.setAttribute("LOGONVO", logon);

		// On success the name, organisation and id are passed as request attributes for the
		// message page to render.
		if (!response.isCommitted()) {
			request.setAttribute("code", "1");
			request.setAttribute("msg", "登录成功。");
			request.setAttribute("username", logon.getUsername());
			request.setAttribute("orgname", logon.getOrgname());
			request.setAttribute("userid", logon.getUserid());
			request.getRequestDispatcher(url).forward(request, response);
			return null;
		}
		return null;
	}

	/**
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the form bean instance
	 * @param request
	 *            the HTTP request
	 * @param response
	 *            the HTTP response
	 * @return an ActionForward object identifying the next destination
	 * @throws Exception
	 *             if any error occurs during processing
	 */
	public ActionForward logon(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		response.setHeader("pragma", "no-cache");
		response.setHeader("Cache-Control", "no-cache");
		response.setHeader("Cache-Control", "no-store");
		response.setDateHeader("Expires", 0);

		// The LogonVO is taken from a request attribute, not from parameters, so this handler
		// succeeds only when an earlier step in the same request has set it. The LoginBeforeExt
		// extension runs just before that check.
		ExtManager.execute("LoginBeforeExt", request, response);
		if (response.isCommitted()) {
			return null;
		}

		LogonVO logonVO = (LogonVO) request.getAttribute("LOGONVO");
		if (logonVO == null) {
			// 没有登陆
			request.setAttribute("err", "用户名或者密码错误，请重新输入。");
			// The literal "errorPage" is the same forward name as F_ERRORPAGE.
			return mapping.findForward("errorPage");
		}
		if (logonVO.isOutofdate()) {
			request.setAttribute("err", "对不起，您的帐号已过期，请联系管理员!");
			return mapping.findForward("errorPage");
		}
		HttpSession session = request.getSession();

		// 把登陆信息放入session
		session.setAttribute("LOGONVO", logonVO);
		setEventScript(request);
		ExtManager.execute("LoginAfterExt", request, response);
		if (!response.isCommitted()) {
			String framsetid = logonVO.getFramesetid();
			if (framsetid == null || framsetid.trim().length() == 0) {
				request.setAttribute("err", "未找到您能使用的门户框架！请检查配置！");
				return mapping.findForward(F_ERRORPAGE);
			}

			String url = FramesetHelper.getFrameURL(request, logonVO);

			request.getRequestDispatcher(url).forward(request, response);
		}

		return null;
	}

	/**
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the form bean instance
	 * @param request
	 *            the HTTP request
	 * @param response
	 *            the HTTP response
	 * @return an ActionForward object identifying the next destination
	 * @throws Exception
	 *             if any error occurs during processing
	 */
	public ActionForward logout(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Failures during ticket clearing or invalidation are swallowed, and the client always
		// gets an empty response.
		try {
			clearTicket(request, response);
			HttpSession session = request.getSession(false);
			if (session != null) {

				session.invalidate();
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the form bean instance
	 * @param request
	 *            the HTTP request
	 * @param response
	 *            the HTTP response
	 * @return an ActionForward object identifying the next destination
	 * @throws Exception
	 *             if any error occurs during processing
	 */
	public ActionForward clientLogout(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Like logout, but it also flags the user in CASFilter and removes the session from the
		// Online registry.
		try {
			clearTicket(request, response);

			// The userid comes from the request parameter first and falls back to a request
			// attribute when the parameter is empty.
			String userid = StringHelper.convertStringNull(request
					.getParameter("userid"));
			if (userid.length() == 0) {
				userid = StringHelper.convertStringNull((String) request
						.getAttribute("userid"));
			}
			if (userid != null && userid.length() > 0) {
				// 用户名不为空
				CASFilter.setLogoutFlag(userid);
			}
			HttpSession session = request.getSession(false);
			if (session != null) {

				// Removed from Online before invalidate, while the session id is still read from a
				// live session.
				Online.remove(session.getId());
				session.invalidate();
			}
		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the form bean instance
	 * @param request
	 *            the HTTP request
	 * @param response
	 *            the HTTP response
	 * @return an ActionForward object identifying the next destination
	 * @throws Exception
	 *             if any error occurs during processing
	 */
	public ActionForward queryLoginInfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Writes the login host for the given syscode and login source, followed by "#" and an
		// empty ticket. A host value H therefore produces the line "H#".
		String syscode = request.getParameter("syscode");
		response.setContentType("text/html;charset=GBK");
		LogonVO logon = (LogonVO) request.getSession().getAttribute(
				"LOGONVO");
		String serverURL = URMSConfig.getLoginHost(syscode, logon.getLoginfrom());
		String ticket = "";
		PrintWriter out = response.getWriter();
		out.println(serverURL + "#" + ticket);
		return null;

	}

	/**
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the form bean instance
	 * @param request
	 *            the HTTP request
	 * @param response
	 *            the HTTP response
	 * @return an ActionForward object identifying the next destination
	 * @throws Exception
	 *             if any error occurs during processing
	 */
	public ActionForward showPortlets(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// Without an existing session, it forwards to the session-expired page instead of building
		// a portal.
		HttpSession session = request.getSession(false);
		if (session == null) {
			logger.debug("no valid session: /showPortlets.do");
			String errorPage = "/bpaf/error/error_ses.jsp";

			request.setAttribute("errorInfo", " 会话已经失效，请重新登录。");
			request.getRequestDispatcher(errorPage).forward(request, response);
			return null;
		}
		// currentSystem is cleared on every call and set again only when a specific frameset is
		// requested with a known syscode.
		session.removeAttribute("currentSystem");
		LogonVO logon = WebHelper.getLogon(request);
		// Combines the login source and the context path, so loginfrom "0" and context "/bpaf"
		// give "0#/bpaf".
		String contextPath = logon.getLoginfrom() + "#"
				+ request.getContextPath();
		response.setContentType("text/html;charset=GBK");
		String frameId = request.getParameter(F_FRAMEID);
		String frameCode = request.getParameter(F_FRAMECODE);
		// For non-special users, an empty or "_first" frame code is replaced by the configured
		// GDCN_FIRST_FRAMESET code; special users keep whatever was sent.
		if (!logon.isSpuser()) {
			if (frameCode == null || "".equals(frameCode)
					|| "_first".equals(frameCode.trim())) {
				frameCode = URMSConfig.getConfigValue("GDCN_FIRST_FRAMESET");
			}
		}
		String forward = request.getParameter(F_FORWARD);
		// forward=1 asks the adaptor for a URL and forwards to it. An empty URL leaves the
		// response empty, and no portlet content is written either way.
		if ("1".equals(forward)) {
			String url = urmsAdaptor.getForwardURL(contextPath, frameId, logon
					.getFramesetid());
			if (!url.equals("")) {
				request.getRequestDispatcher(url).forward(request, response);
			}
			return null;
		}
		UmFrameset frameset = null;
		String framesetid = logon.getFramesetid();
		String content = "";
		// An empty code or one of the three reserved codes shows the user's own frameset; any
		// other code is looked up as a named frameset.
		if ((frameCode == null || "".equals(frameCode.trim()))
				|| "_self".equals(frameCode.trim())
				|| "_first".equals(frameCode.trim())
				|| "_myworkbench".equals(frameCode.trim())) {
			// 显示用户自身的框架，否则显示指定的框架
			content = urmsAdaptor.getPortalFrame(contextPath, frameId,
					framesetid);
		} else {

			// 根据syscode设置当前系统
			String sysCode = request.getParameter("syscode");
			if (sysCode != null && !"".equals(sysCode)) {
				UmSystem system = URMSConfig.getUmSystem(sysCode);
				if (system != null) {
					session.setAttribute("currentSystem", system);
				}
			}
			frameset = URMSConfig.getFrameset(frameCode);
			if (frameset != null) {
				framesetid = frameset.getFramesetid();
				content = urmsAdaptor.getPortalFrame(contextPath, frameId,
						framesetid);
			} else {
				// No frameset matches the code, so content stays empty and an empty line is
				// written unless an extension commits.
				logger.warn("Warning " + sysCode + " no define frameset found!");
			}
		}
		// ShowPortletExt sees the built content and may write the response itself; the content is
		// printed only if it has not.
		ExtManager.execute("ShowPortletExt", content, request, response);
		if (!response.isCommitted()) {
			PrintWriter out = response.getWriter();
			out.println(content);
		}
		return null;
	}

	/**
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the form bean instance
	 * @param request
	 *            the HTTP request
	 * @param response
	 *            the HTTP response
	 * @return an ActionForward object identifying the next destination
	 * @throws Exception
	 *             if any error occurs during processing
	 */
	public ActionForward getRand(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Writes four random digits, one per random byte, through toPrintable. Errors are
		// swallowed and leave an empty body.
		Random random = new Random();
		try {
			byte[] bytes = new byte[4];
			random.nextBytes(bytes);
			String rand = toPrintable(bytes);
			PrintWriter out = response.getWriter();
			out.print(rand);
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the form bean instance
	 * @param request
	 *            the HTTP request
	 * @param response
	 *            the HTTP response
	 * @return an ActionForward object identifying the next destination
	 * @throws Exception
	 *             if any error occurs during processing
	 */
	public ActionForward getOnlineSize(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Set the content type of the response.
		response.setContentType(CONTENT_TYPE);
		// Expires is set to 1 ms after the epoch, a date already past, so the count is not cached.
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expires", 1L);
		PrintWriter out = response.getWriter();
		out.print(String.valueOf(Online.getSize()));
		out.close();

		return null;
	}

	/**
	 * Splits on commas, trims each part and compares exactly, returning false when either argument
	 * is null. For example, "u1, u2" contains "u2". Because split drops only trailing empty parts,
	 * "a,,b" contains the empty id.
	 */
	public static boolean containsId(String ids, String id) {
		if (ids == null || id == null) {
			return false;
		}
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].trim().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Maps each byte to a character of "1234567890" by remainder. Negative remainders are shifted
	 * up by 10, so byte -7 gives -7, then 3, then '4', and byte 25 gives 5, then '6'.
	 */
	private String toPrintable(byte[] b) {
		char[] alphabet = "1234567890".toCharArray();
		char[] out = new char[b.length];
		for (int i = 0; i < b.length; i++) {
			int index = b[i] % alphabet.length;
			if (index < 0) {
				index += alphabet.length;
			}
			out[i] = alphabet[index];
		}
		return new String(out);
	}

	// 清除门户单点登录信息
	private void clearTicket(HttpServletRequest request,
			HttpServletResponse response) {

		try {
			// 清门户SESSION
			ServletContext app = request.getSession().getServletContext();
			GrantorCache tgcCache = (GrantorCache) app.getAttribute("tgcCache");

			final Cookie[] cookies = request.getCookies();

			// Only cookies named CASTGC whose ticket is still in the cache are acted on; for
			// those, the ticket is deleted and an expiring cookie is sent back. Any exception,
			// such as a missing tgcCache attribute, ends the loop silently.
			if (cookies != null) {

				for (int i = 0; i < cookies.length; i++) {

					if (cookies[i].getName().equals(TGC_ID)) {

						TicketGrantingTicket t = (TicketGrantingTicket) tgcCache
								.getTicket(cookies[i].getValue());
						if (t != null) {
							tgcCache.deleteTicket(cookies[i].getValue());
							destroyTgc(response);

						}

					}

				}
			}
		} catch (Exception ex) {
		}
	}

	private void destroyTgc(HttpServletResponse response) {
		// A max age of 0 tells the browser to drop the cookie, and the value "destroyed" replaces
		// the ticket id in the meantime.
		Cookie tgcOverwrite = new Cookie(TGC_ID, "destroyed");

		tgcOverwrite.setMaxAge(0);
		response.addCookie(tgcOverwrite);
	}

	/**
	 * Writes "F" only when the session still holds a logon but the Online registry has no entry
	 * for its id. Otherwise the body is empty, and with no session nothing at all is set on the
	 * response.
	 */
	@Deprecated
	public ActionForward checkOn(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		HttpSession session = request.getSession(false);

		if (session == null) {

			return null;
		}
		response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();

		LogonVO logon = Online.getBySessionid(session.getId());
		LogonVO webLogon = WebHelper.getLogon(session);
		if (logon == null) {
			if (webLogon != null) {
				out.print("F");
			}

		}

		out.close();
		return null;
	}

	/**
	 * 安全组件登录验证
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward secuLogin(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Verifies a PKCS#7 signature from the key device and replies with a brace-delimited text
		// of key:"value" pairs. Every reply has msg, which is empty on success. A successful reply
		// also adds logonid (Base64 of the bound login id), s (the MD5 of that Base64 text) and
		// loginmode.
		request.setCharacterEncoding("UTF-8");
		response.setHeader("Cache-Control", "no-cache");// HTTP 1.1
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		StringBuffer sb = new StringBuffer("{");
		// 签名值
		String result = request.getParameter("result");
		result = URLDecoder.decode(result, "UTF-8");
		String certthumbprint = "";

		X509Certificate[] certs;
		SimplePKCS7SignedData sd = new SimplePKCS7SignedData(
				new ByteArrayInputStream(Base64.decode(new String(result))));
		boolean isVerify = sd.verify();
		if (isVerify) {
			// 在调用verify()方法后，可以进一步调用下列方法获取更多信息
			// 注：调用下列方法将获得签名
			// 数据的原始内容(未经base64编码)
			byte[] b = sd.getContent();
			// The signed content is decoded as UTF-16LE, and the comparison needs the same text as
			// UKEY_SIGNDATA in the session.
			String signData = new String(b, "UTF-16LE");
			certs = null;
			// 验证通过后， 导出签名证书的subject 及 签名信息 和原文(本会话登录页给出的，只用一次)是否一致
			if (signData.equals(request.getSession().getAttribute("UKEY_SIGNDATA"))) {
				// The stored challenge is removed only after a match, so a matched challenge
				// cannot be used again. A mismatch leaves it in place.
				request.getSession().removeAttribute("UKEY_SIGNDATA");

				try {
					certs = sd.getSignCertificates();
					CertInfo certInfo = new CertInfo();
					certInfo.setCert(certs[0]);
					certthumbprint = certInfo.getThumbprint();
					UmCert cert = urmsAdaptor
							.getCertByThumbPrint(certthumbprint);
					// The certificate must be found by thumbprint and have bind status "Y", and
					// its user must exist and have ukeyenabled "Y". Each failed check yields its
					// own message.
					if (cert != null && "Y".equals(cert.getBindstatus())) {
						String logonid = cert.getLogonid();
						UmUser user = urmsAdaptor.findUserByLogonid(logonid);
						if (user == null) {
							sb
									.append("msg:\"您的密钥所绑定的帐号不存在，请联系管理员进行检查!\"");
						} else {
							if (!"Y".equals(user.getUkeyenabled())) {
								sb
										.append("msg:\"您的密钥登录功能没有启用，请联系管理员进行检查！\"");
							} else {
								sb.append("msg:\"\"");
								logonid = new String(Base64.encode(logonid
										.getBytes()));
								// The Base64 form, not the raw login id, is kept in the session
								// and used as input to the MD5.
								request.getSession().setAttribute("UKEY_LOGONID", logonid);
								String md5id = MD5Helper.MD5Encode(logonid);
								sb.append(",logonid:\"").append(logonid)
										.append("\"");
								sb.append(",s:\"").append(md5id).append("\"");
								sb.append(",loginmode:\"").append(
										cert.getLoginmode()).append("\"");
							}
						}
					} else {
						sb.append("msg:\"您的密钥尚未绑定帐号，请联系管理员进行绑定!\"");
					}
				} catch (Exception ex) {
					// Any failure while reading the certificate or looking it up is logged and
					// reported as a generic verification failure.
					logger.error(ex);
					sb.append("msg:\"密钥验证不通过!\"");
				}
			} else {
				sb.append("msg:\"签名信息和原文不一致，验证不通过!\"");
			}
		} else {
			sb.append("msg:\"密钥验证不通过!\"");
		}
		sb.append("}");

		out.println(sb.toString());
		out.close();
		return null;
	}

	public ActionForward havePortlets(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Counts the portlets in the given frame of the frameset with the given code. It prints 0
		// when either parameter is missing or empty, or when the query returns no page list.
		String frameid = request.getParameter("frameId");
		String framesetCode = request.getParameter("framesetCode");
		int count = 0;
		if (frameid != null && framesetCode != null
				&& framesetCode.length() > 0 && frameid.length() > 0) {
			Pagelet p = urmsAdaptor
					.doFind(
							"select count(*) from UmPortlet p,UmFrameset f where p.frameid=? and p.framesetid=f.framesetid and f.framesetcode=?",
							new Object[] { frameid, framesetCode });
			if (p.getPageList() != null) {
				// count(*) returns a single row, so the first element of the page list holds the
				// count, cast to Integer.
				count = (Integer) p.getPageList()[0];
			}
		}
		PrintWriter out = response.getWriter();
		out.println(count);
		return null;
	}

}
