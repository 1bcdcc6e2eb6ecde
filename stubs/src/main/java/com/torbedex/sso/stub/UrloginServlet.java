/*
 * Stand-in for the login servlet of the CAS 2 sign-on server the application was built to run
 * beside (mapped to /urlogin). It shows the login page (index.jsp) and checks what it posts with
 * the application's password handler (UrmsPasswordHandler, or the class of the init parameter
 * passwordHandler), running the login extensions before (LoginBeforeExt: request, response) and
 * after (UrloginAfterExt: checkOK, request, response); a visit or a post with no user goes on as a
 * login only when a LoginBeforeExt found the user (AutoLoginExt, from its cookies). A good login
 * gets a ticket-granting cookie (CASTGC) and goes on to the service with a one-time service
 * ticket, which ServiceValidateServlet answers with "userid#spuser#logonid#loginMode" (the mode
 * hands a key login on to CASFilter); without a service it goes on to /logon.do. A browser that
 * still holds a valid CASTGC goes on to the service without a login.
 */
package com.torbedex.sso.stub;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

import com.torbedex.bpaf.ext.ExtManager;
import com.torbedex.bpaf.security.model.LogonVO;

import edu.yale.its.tp.cas.auth.PasswordHandler;
import edu.yale.its.tp.cas.ticket.GrantorCache;
import edu.yale.its.tp.cas.ticket.TicketGrantingTicket;

public class UrloginServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(UrloginServlet.class);

	/** The cookie of the ticket-granting ticket (LogonAction clears it at logout). */
	static final String TGC_ID = "CASTGC";

	/** Context attributes of the two ticket caches. */
	static final String TGC_CACHE = "tgcCache";

	static final String ST_CACHE = "stCache";

	private static final String LOGIN_PAGE = "/index.jsp";

	private String handlerClass = "com.torbedex.bpaf.security.yale.UrmsPasswordHandler";

	public void init() throws ServletException {
		if (getInitParameter("passwordHandler") != null) {
			handlerClass = getInitParameter("passwordHandler");
		}
		ServletContext app = getServletContext();
		if (app.getAttribute(TGC_CACHE) == null) {
			app.setAttribute(TGC_CACHE, new GrantorCache("TGC", 8L * 60 * 60 * 1000));
		}
		if (app.getAttribute(ST_CACHE) == null) {
			app.setAttribute(ST_CACHE, new GrantorCache("ST", 5L * 60 * 1000));
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		response.setHeader("Cache-Control", "no-store");
		String service = request.getParameter("service");
		boolean credentials = notEmpty(request.getParameter("username")) || notEmpty(request.getParameter("userid"))
				|| notEmpty(request.getParameter("logonid"));
		if (!credentials) {
			TicketGrantingTicket tgt = grantingTicket(request);
			if (tgt != null && notEmpty(service)) {
				redirectWithTicket(response, service, tgt.getUsername());
				return;
			}
		}
		try {
			ExtManager.execute("LoginBeforeExt", request, response);
			if (response.isCommitted()) {
				return;
			}
			if (!credentials && request.getAttribute("LOGONVO") == null) {
				request.setAttribute("service", service);
				request.getRequestDispatcher(LOGIN_PAGE).forward(request, response);
				return;
			}
			boolean checkOK = handler().authenticate(request, value(request.getParameter("username")),
					value(request.getParameter("password")));
			ExtManager.execute("UrloginAfterExt", Boolean.valueOf(checkOK), request, response);
			if (response.isCommitted()) {
				return;
			}
			if (!checkOK) {
				request.setAttribute("service", service);
				request.getRequestDispatcher(LOGIN_PAGE).forward(request, response);
				return;
			}
		} catch (ServletException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new ServletException(e);
		}
		LogonVO logon = (LogonVO) request.getAttribute("LOGONVO");
		String user = logon.getUserid() + "#" + logon.isSpuser() + "#" + logon.getLogonid() + "#" + logon.getLoginMode();
		String tgtId = cache(TGC_CACHE).addTicket(new TicketGrantingTicket(user));
		Cookie cookie = new Cookie(TGC_ID, tgtId);
		cookie.setPath(request.getContextPath().length() == 0 ? "/" : request.getContextPath());
		response.addCookie(cookie);
		logger.debug("login " + user);
		if (notEmpty(service)) {
			redirectWithTicket(response, service, user);
		} else {
			request.getRequestDispatcher("/logon.do").forward(request, response);
		}
	}

	private void redirectWithTicket(HttpServletResponse response, String service, String user) throws IOException {
		String st = cache(ST_CACHE).addTicket(new String[] { user, service });
		response.sendRedirect(service + (service.indexOf('?') == -1 ? "?" : "&") + "ticket=" + st);
	}

	private TicketGrantingTicket grantingTicket(HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		for (int i = 0; cookies != null && i < cookies.length; i++) {
			if (TGC_ID.equals(cookies[i].getName())) {
				return (TicketGrantingTicket) cache(TGC_CACHE).getTicket(cookies[i].getValue());
			}
		}
		return null;
	}

	private GrantorCache cache(String name) {
		return (GrantorCache) getServletContext().getAttribute(name);
	}

	private PasswordHandler handler() throws ServletException {
		try {
			return (PasswordHandler) Class.forName(handlerClass).newInstance();
		} catch (Exception e) {
			throw new ServletException("password handler " + handlerClass, e);
		}
	}

	private static boolean notEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}
}
