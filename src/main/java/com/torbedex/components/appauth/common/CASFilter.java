package com.torbedex.components.appauth.common;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmLogon;
import com.torbedex.urms.core.service.UrmsException;

import edu.yale.its.tp.cas.client.ProxyTicketValidator;
import edu.yale.its.tp.cas.client.Util;
import edu.yale.its.tp.cas.client.filter.CASFilterRequestWrapper;
import edu.yale.its.tp.cas.util.SecureURL;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * CAS client servlet filter.
 * 
 * <ul>
 * <li>1. Requests whose servlet path is listed as an entry in the
 * edu.yale.its.tp.cas.client.filter.excludeUrl parameter pass unchecked.</li>
 * <li>2. Requests with a logged-on session whose user has not been flagged as
 * logged out pass through.</li>
 * <li>3. Requests carrying a CAS service ticket in the "ticket" parameter are
 * validated against the CAS server; on success the user's logon information is
 * stored in the HTTP session.</li>
 * <li>4. All other requests are redirected to the CAS login page.</li>
 * </ul>
 * 
 * <p>
 * The behavior of the CASFilter depends on the following filter parameters:
 * </p>
 * 
 * <ul>
 * <li><b>edu.yale.its.tp.cas.client.filter.loginUrl</b> indicates the URL to
 * send an unauthenticated user to; "cashost" is replaced by the configured CAS
 * host.</li>
 * 
 * <li><b>edu.yale.its.tp.cas.client.filter.validateUrl</b> indicates the URL
 * for validating a ticket; "cashost" is replaced by the configured CAS
 * host.</li>
 * 
 * <li><b>edu.yale.its.tp.cas.client.filter.serviceUrl</b> indicates the service
 * parameter that will be included in a redirect to the CAS login server. Either
 * this parameter or the edu.yale.its.tp.cas.client.filter.serverName parameter
 * is required.</li>
 * 
 * <li><b>edu.yale.its.tp.cas.client.filter.serverName</b> indicates the
 * servername that will be used to build the service parameter; "myhost" is
 * replaced by the requested server name. If
 * edu.yale.its.tp.cas.client.filter.serviceUrl is specified, that value takes
 * precedence.</li>
 * 
 * <li><b>edu.yale.its.tp.cas.client.filter.casHosts</b> a comma separated list
 * of <code>server|cashost</code> pairs mapping the requested server name to a
 * CAS host.</li>
 * 
 * <li><b>edu.yale.its.tp.cas.client.filter.authorizedProxy</b> indicates that
 * this resource is prepared to accept proxied tickets. If the attribute's value
 * exists, it should be a space delimited list of proxies from which this
 * resource will accept requests.</li>
 * 
 * <li><b>edu.yale.its.tp.cas.client.filter.wrapRequest</b> if true, the
 * request is wrapped in a CASFilterRequestWrapper before it is passed to the
 * FilterChain; otherwise it is passed "as is". The default is false.</li>
 * 
 * <li><b>edu.yale.its.tp.cas.client.filter.renew</b> passed as the renew
 * parameter to the CAS login and validation.</li>
 * 
 * </ul>
 */
public class CASFilter implements Filter {
     Logger logger = Logger.getLogger(CASFilter.class);
    public static final String CAS_FILTER_USER = "gdcn.ticket.info";

    public static HashMap logoutMap = new HashMap();

    private String casLogin;
    private String casValidate;
    private String casAuthorizedProxy;
    private String casServiceUrl;
    private String casRenew;
    private String casServerName;
    private String loginURL;
    private String validateURL;
    private String excludeURL;
    private String loginServer;
    private HashMap hostMap = new HashMap();

    private boolean wrapRequest;

    static public synchronized void setLogoutFlag(String userid) {
        logoutMap.put(userid, "1");
    }

    static public synchronized void setLoginFlag(String userid) {
        logoutMap.remove(userid);
    }

    static private synchronized boolean isLoggedOut(String userid) {
        return logoutMap.containsKey(userid);
    }

    private void parseCASHost(ServletRequest request) {
        String server = request.getServerName();
        this.casServerName = this.loginServer == null ? null : this.loginServer.replaceAll("myhost", server);
        String vh = (String) hostMap.get(server);
        if (vh == null) {
            System.out.println("Warning no valid cashost configure!");
            this.casValidate = null;
            this.casLogin = null;
            return;
        }
        this.casValidate = this.validateURL.replaceAll("cashost", vh);
        this.casLogin = this.loginURL.replaceAll("cashost", vh);

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig config) throws ServletException {
        this.loginURL = config
                .getInitParameter("edu.yale.its.tp.cas.client.filter.loginUrl");

        if ((this.loginURL == null) || (this.loginURL.indexOf("https") > -1)) {
            SecureURL.flag = "IPS";
        } else {
            SecureURL.flag = "IP";
        }

        this.validateURL = config
                .getInitParameter("edu.yale.its.tp.cas.client.filter.validateUrl");
        this.excludeURL = config
                .getInitParameter("edu.yale.its.tp.cas.client.filter.excludeUrl");
        this.loginServer = config
                .getInitParameter("edu.yale.its.tp.cas.client.filter.serverName");
        this.casServiceUrl = config
                .getInitParameter("edu.yale.its.tp.cas.client.filter.serviceUrl");
        this.casAuthorizedProxy = config
                .getInitParameter("edu.yale.its.tp.cas.client.filter.authorizedProxy");
        this.casRenew = config
                .getInitParameter("edu.yale.its.tp.cas.client.filter.renew");

        this.wrapRequest = Boolean
                .valueOf(
                        config
                                .getInitParameter("edu.yale.its.tp.cas.client.filter.wrapRequest"))
                .booleanValue();

        String vhs = config
                .getInitParameter("edu.yale.its.tp.cas.client.filter.casHosts");
        if (vhs == null)
            return;
        String[] vhsa;
        try {
            vhsa = vhs.split(",");
            for (int i = 0; i < vhsa.length; ++i) {
                String[] ss = vhsa[i].split("\\|");
                String key = ss[0];
                if (ss.length > 1)
                    this.hostMap.put(key, ss[1]);
                else
                    this.hostMap.put(key, key);
            }
        } catch (Exception e) {

            this.logger.error("bad validate hosts configure, error:"
                    + e.getMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest,
     *      javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws ServletException, IOException {
        ServletRequest req = request;
        String url = ((HttpServletRequest) req).getServletPath();

        if (isExcluded(excludeURL, url)) {
            chain.doFilter(req, response);
            return;
        }

        if ((!(req instanceof HttpServletRequest))
                || (!(response instanceof HttpServletResponse))) {

            throw new ServletException(
                    "CASFilter protects only HTTP resources");
        }

        if (this.wrapRequest) {

            req = new CASFilterRequestWrapper(
                    (HttpServletRequest) req);
        }

        HttpSession session = ((HttpServletRequest) req)
                .getSession(false);
        // 如果session存在，并且session中已经存有Credential信息
        if (session != null) {
            if (session.getAttribute("LOGONVO") != null) {
                String ticketinfo = (String) session
                        .getAttribute("gdcn.ticket.info");
                String[] arr = ticketinfo.split("#");

                /* 如果不在logoutmap中，则直接放行，否则继续按票据校验或重定向到cas地址 */
                if (!isLoggedOut(arr[0])) {

                    chain.doFilter(req, response);

                    logger.debug("session validate .... OK");
                    return;
                }
            }

        }
        String ticket = req.getParameter("ticket");

        this.logger.debug("ticket....." + ticket);

        String ticketinfo;
        synchronized (this) {
        this.parseCASHost(req);

        if ((ticket == null) || (ticket.equals(""))) {
            // this is not a request with a 'ticket' parameter

            if (this.casLogin == null) {
                throw new ServletException(
                        "When CASFilter protects pages that do not receive a 'ticket' parameter, "
                                + "it needs a edu.yale.its.tp.cas.client.filter.loginUrl filter parameter");
            }

            // no ticket parameter present - redirect to login page
            ((HttpServletResponse) response)
                    .sendRedirect(this.casLogin
                            + "?service="
                            + this.getService((HttpServletRequest) req)
                            + (((this.casRenew == null) || (this.casRenew
                                    .equals(""))) ? "" : ("&renew=" + this.casRenew)));

            return;
        }

        // this is a login request from a browser
        // now having a ticket parameter, validate against a CAS server
        ticketinfo = getAuthenticatedUser((HttpServletRequest) req);
        }

        this.logger.debug("ticketinfo=" + ticketinfo);

        if (ticketinfo == null) {
            // something went wrong
            throw new ServletException(
                    "Unexpected CAS authentication error");
        } else {
            // we've been authenticated
            // pass the request to the FilterChain

            // set session information in the session
            if (session != null) {
                session.invalidate();
            }
            session = ((HttpServletRequest) req).getSession();

            String[] arr = ticketinfo.split("#");
            UrmsAdaptor urms = (UrmsAdaptor) SpringHelper
                    .getBean("urmsAdaptor");
            String userId = arr[0];
            String spuser = arr[1];
            String logonId = arr[2];

            CASFilter.setLoginFlag(userId);

            UmLogon logonVO = null;
			try {
				logonVO = urms.getLogonInfo(userId, "true".equals(spuser)); //spuser标识是系统管理员还是普通用户
			} catch (UrmsException e) {
				e.printStackTrace();
				throw new ServletException(e);
			}
            session.setAttribute("LOGONVO", new LogonVO(logonVO));
            session.setAttribute("gdcn.ticket.info", ticketinfo);

            chain.doFilter(req, response);
        }
    }

    public void destroy() {
    }

    public static boolean isExcluded(String excludeURL, String url) {
        if ((excludeURL == null) || (url == null) || (url.length() == 0)) {
            return false;
        }
        int from = 0;
        int idx;
        while ((idx = excludeURL.indexOf(url, from)) > -1) {
            int end = idx + url.length();
            if ((idx == 0 || !isPathChar(excludeURL.charAt(idx - 1)))
                    && (end == excludeURL.length() || !isPathChar(excludeURL.charAt(end)))) {
                return true;
            }
            from = idx + 1;
        }
        return false;
    }

    private static boolean isPathChar(char c) {
        return Character.isLetterOrDigit(c) || "/._-~%".indexOf(c) > -1;
    }

    private String getAuthenticatedUser(HttpServletRequest request)
            throws ServletException {

        ProxyTicketValidator pv = null;

        try {
            pv = new ProxyTicketValidator();

            pv.setCasValidateUrl(this.casValidate);
            pv.setServiceTicket(request.getParameter("ticket"));
            pv.setService(this.getService(request));
            pv.setRenew((new Boolean(this.casRenew)).booleanValue());

            pv.validate();

            if (!pv.isAuthenticationSuccesful()) {
                throw new ServletException(
                        "CAS authentication error: " + pv.getErrorCode()
                                + ": " + pv.getErrorMessage());
            }

            if (pv.getProxyList().size() != 0) {
                // we've received proxied requests.
                // check that we accept proxied requests, and that
                // the top-most proxy is an authorized one.
                if (this.casAuthorizedProxy == null) {
                    throw new ServletException(
                            "this page does not accept proxied tickets");
                }

                // accepts proxied tickets; is the top proxy allowed?
                boolean authorized = false;
                String proxy = (String) pv.getProxyList().get(0);
                for (StringTokenizer casProxies = new StringTokenizer(
                        this.casAuthorizedProxy); casProxies.hasMoreTokens();) {
                    if (proxy.equals(casProxies.nextToken())) {
                        authorized = true;
                        break;
                    }
                }
                if (!authorized) {
                    throw new ServletException("unauthorized top-level proxy: '"
                            + pv.getProxyList().get(0) + "'");
                }
            }

            return pv.getUser();
        } catch (SAXException ex) {
            String xmlResponse = "";
            if (pv != null) {
                xmlResponse = pv.getResponse();
            }
            throw new ServletException(ex + " " + xmlResponse);
        } catch (ParserConfigurationException ex) {
            throw new ServletException(ex);
        } catch (IOException ex) {
            throw new ServletException(ex);
        }
    }

    private String getService(HttpServletRequest request)
            throws ServletException {
        if ((this.casServerName == null) && (this.casServiceUrl == null)) {
            throw new ServletException(
                    "need one of the following configuration parameters: "
                            + "edu.yale.its.tp.cas.client.filter.serviceUrl or "
                            + "edu.yale.its.tp.cas.client.filter.serverName");
        }

        if (this.casServiceUrl != null) {
            return URLEncoder.encode(this.casServiceUrl);
        }

        return Util.getService(request, this.casServerName);
    }
}
