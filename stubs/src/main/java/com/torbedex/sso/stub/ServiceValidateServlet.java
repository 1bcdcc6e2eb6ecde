/*
 * Stand-in for the ticket validation of the CAS 2 sign-on server (mapped to /serviceValidate):
 * answers a service ticket issued by UrloginServlet, once and only for the service it was issued
 * for, in the CAS 2 protocol's XML, which the CAS client's ProxyTicketValidator reads; the user
 * is "userid#spuser#logonid#loginMode".
 */
package com.torbedex.sso.stub;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import edu.yale.its.tp.cas.ticket.GrantorCache;

public class ServiceValidateServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		String ticket = request.getParameter("ticket");
		String service = request.getParameter("service");
		response.setContentType("text/xml; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp/cas'>");
		GrantorCache cache = (GrantorCache) getServletContext().getAttribute(UrloginServlet.ST_CACHE);
		String[] st = cache == null || ticket == null ? null : (String[]) cache.getTicket(ticket);
		if (cache != null && ticket != null) {
			cache.deleteTicket(ticket);
		}
		if (st == null) {
			failure(out, "INVALID_TICKET", "ticket '" + ticket + "' not recognized");
		} else if (service == null || !same(service, st[1])) {
			failure(out, "INVALID_SERVICE", "ticket '" + ticket + "' was not issued for this service");
		} else {
			out.println("\t<cas:authenticationSuccess>");
			out.println("\t\t<cas:user>" + escape(st[0]) + "</cas:user>");
			out.println("\t</cas:authenticationSuccess>");
		}
		out.println("</cas:serviceResponse>");
	}

	/** Services compare after decoding, since a client may send it encoded once more. */
	private boolean same(String a, String b) throws IOException {
		return a.equals(b) || URLDecoder.decode(a, "UTF-8").equals(URLDecoder.decode(b, "UTF-8"));
	}

	private void failure(PrintWriter out, String code, String message) {
		out.println("\t<cas:authenticationFailure code='" + code + "'>" + escape(message) + "</cas:authenticationFailure>");
	}

	private String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
