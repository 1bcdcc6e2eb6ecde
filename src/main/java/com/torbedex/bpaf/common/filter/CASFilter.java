/*
 * Enforces CAS single sign-on on HTTP requests. Excluded paths pass straight through. A session
 * that already holds a logon object also passes, unless its user has been flagged as logged out.
 * Any other request is redirected to the CAS login page, or, when it carries a ticket, the ticket
 * is validated against the CAS host mapped to the request's server name. After validation the old
 * session is replaced and the user's logon data is loaded through the URMS adaptor and stored in
 * the session and the request. The static logout map is shared by all instances, and the
 * per-request CAS URLs live in instance fields, so host parsing and validation run while
 * synchronized on the filter.
 */
package com.torbedex.bpaf.common.filter;

import com.torbedex.bpaf.common.helper.CookieHelper;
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

public class CASFilter implements Filter {

    Logger logger = Logger.getLogger(CASFilter.class);
    
    /**
     * Session key for the validated ticket info string, which doFilter splits on '#' into user id,
     * a "true"/other flag, logon id and an optional login mode.
     */
    public static final String CAS_FILTER_USER = "gdcn.ticket.info";
    
    /**
     * Keyed by user id, and shared by every filter instance in the class loader; a key's presence
     * means that user must log in again. The synchronized static helpers below lock on the class.
     */
    public static HashMap logoutMap = new HashMap();
    
    /**
     * After this call, a user whose session still holds ticket info falls through to ticket
     * handling or redirect on their next request.
     */
    public static synchronized void setLogoutFlag(String userid){
		logoutMap.put(userid, "1");
	}
    
    public static synchronized void setLoginFlag(String userid){
		logoutMap.remove(userid);
	}
    
    private static synchronized boolean isLoggedOut(String userid){
		return logoutMap.containsKey(userid);
	}

	/**
	 * casLogin, casValidate and casServerName are rewritten by parseCASHost on each authenticating
	 * request, so they are only valid inside the synchronized block in doFilter.
	 */
	private String casLogin;  //跳转登录
	private String casValidate;  //登录校验
	private String casAuthorizedProxy;
	private String casServiceUrl;
	private String casRenew;
	private String casServerName;
	private String loginURL;
	private String validateURL;
	private String excludeURL;
	private String loginServer; 
	
	/**
	 * Maps a request server name to the CAS host that is substituted for "cashost" in loginURL and
	 * validateURL; filled once in init.
	 */
	private HashMap hostMap = new HashMap();    //主机名关联
	private boolean wrapRequest;

    private void parseCASHost(ServletRequest request){
    	String server = request.getServerName();
    	casServerName = loginServer == null ? null : loginServer.replaceAll("myhost", server);    	
    	String vh = (String)hostMap.get(server);
    	// With no mapping for this server, the login URL is cleared, so a request without a ticket
    	// then fails with the ServletException in doFilter.
    	if(vh == null){
    		System.out.println("Warning no valid cashost configure!");
    		casValidate = null;
    		casLogin = null;
    		return;
    	}
     	   	
    	casValidate = validateURL.replaceAll("cashost", vh);
    	casLogin = loginURL.replaceAll("cashost", vh);
    }
    
    /**
     * 获取初始化参数
     */
    public void init(FilterConfig config) throws ServletException {
        loginURL = config
        	.getInitParameter("edu.yale.its.tp.cas.client.filter.loginUrl");
        // The flag is "IP" only when a login URL is configured and contains no "https"; a missing
        // URL also selects "IPS".
        if(loginURL!=null&&loginURL.indexOf("https")<=-1){
        	SecureURL.flag="IP";
        }else{
        	SecureURL.flag="IPS";
        }
        
        validateURL = config
        	.getInitParameter("edu.yale.its.tp.cas.client.filter.validateUrl");
        
        excludeURL = config
    		.getInitParameter("edu.yale.its.tp.cas.client.filter.excludeUrl");
        

        loginServer = config.getInitParameter("edu.yale.its.tp.cas.client.filter.serverName");
        
        casServiceUrl = config
            .getInitParameter("edu.yale.its.tp.cas.client.filter.serviceUrl");

        casAuthorizedProxy = config
            .getInitParameter("edu.yale.its.tp.cas.client.filter.authorizedProxy");

        casRenew = config
            .getInitParameter("edu.yale.its.tp.cas.client.filter.renew");

        // Boolean.valueOf yields true only for "true" (any case); a missing parameter disables
        // wrapping.
        wrapRequest = Boolean
                .valueOf(config
                        .getInitParameter("edu.yale.its.tp.cas.client.filter.wrapRequest"))
                .booleanValue();
        
        /** 配置过滤服务器的关系 **/
        String vhs = config
    		.getInitParameter("edu.yale.its.tp.cas.client.filter.casHosts");//登录用CAS主机

        if(vhs==null)
        	return;
        try{
	        // Entries are comma-separated, each "server|casHost" or just "server", which maps to
	        // itself; e.g. "a|b,c" gives a->b and c->c.
	        String[] vhsa = vhs.split(",");
	        for(int i=0;i<vhsa.length;i++){
	        	String[] ss = vhsa[i].split("\\|");	        	
	        	String key = ss[0];
	        	if(ss.length > 1)
	        		hostMap.put(key,ss[1]);	        	
	        	else
	        		hostMap.put(key,key);
	        }
        }catch(Exception e){
        	// An exception stops parsing the rest of the list, but entries added before it stay in
        	// the map.
        	logger.error("bad validate hosts configure, error:" + e.getMessage(), e);
        }
    }

    /**
     *　过滤请求，是否需要单点登录
     */
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain filterChain) throws ServletException, IOException {

    	Object currentRequest = request;
    	String url = ((HttpServletRequest)currentRequest).getServletPath();
    	//排除的路径须是排除列表中完整的一项，空路径不排除
    	if(com.torbedex.components.appauth.common.CASFilter.isExcluded(excludeURL, url)){
    		// Excluded paths skip the HTTP type check, wrapping and all authentication.
    		filterChain.doFilter((ServletRequest)currentRequest, response);
    		return;
    	}
    	
    	if ((!(currentRequest instanceof HttpServletRequest))
                || (!(response instanceof HttpServletResponse))) {
            throw new ServletException("CASFilter protects only HTTP resources");
        }
    	if (wrapRequest) {
            currentRequest = new CASFilterRequestWrapper((HttpServletRequest)currentRequest);
        }

    	/** 如果已验证过了，直接放行 **/
        HttpSession session = ((HttpServletRequest) currentRequest).getSession(false);
        if(session!=null)  {
        		  
        	Object logonVO = session.getAttribute("LOGONVO");
        	if(logonVO!=null){
	        	String ticketinfo = (String)session.getAttribute(CAS_FILTER_USER);
	        	
		        // A logon object without ticket info was not put there by this filter's ticket
		        // flow and is accepted as is, without the logout check.
		        if (ticketinfo == null) {
		        	((ServletRequest) currentRequest).setAttribute("LOGONVO", logonVO);
		        	filterChain.doFilter((ServletRequest)currentRequest, response);
			        logger.debug("session validate .... OK");
			        return;
		        } else {
		        	// The first '#' field is the user id; if it is flagged as logged out, control
		        	// falls through to ticket handling below.
		        	String[] arr = ticketinfo.split("#");
		        	//如果已经注销了，则要重新登录
		        	if(!isLoggedOut(arr[0])){
		        		
		        		// The session's logon object is copied only when the request lacks one;
		        		// the debug message is logged when one is already present.
		        		if(((ServletRequest) currentRequest).getAttribute("LOGONVO")==null)
			        	  ((ServletRequest) currentRequest).setAttribute("LOGONVO",session.getAttribute("LOGONVO"));
			        	else
			        	  logger.debug("LogonVO.LOGONVO is not in request");
			        	
			        	filterChain.doFilter((ServletRequest)currentRequest, response);
				        logger.debug("session validate .... OK");
				        return;
		        	}
		        }
        	}
        }
        
        /** 如果有票据，执行票据检验，并完成显示转向 **/
        String ticket =  ((ServletRequest) currentRequest).getParameter("ticket");
        logger.debug("ticket....." + ticket);
        String ticketinfo;
        // parseCASHost writes shared instance fields that the redirect and getAuthenticatedUser
        // then read, so both must happen under the same lock to keep another request's host from
        // being used.
        synchronized (this) { //CAS主机随请求而定，校验和转向都用本请求的主机
        parseCASHost(((ServletRequest) currentRequest));
        if(ticket !=null && !ticket.equals("")){
        	// A cookie named after the ticket value marks it as already used; a reused ticket is
        	// then dropped and the user is redirected for a new one.
        	String cokTicket = CookieHelper.getCookie(((HttpServletRequest) currentRequest),ticket);
        	if(cokTicket!=null && !cokTicket.equals("")){//票据已使用过，忽略
        		ticket=null;
        	}else{
        		CookieHelper.setCookie(((HttpServletResponse) response),ticket,"expired",-1,null,"/",false);
        	}
        }
        
        if (ticket == null || ticket.equals("")) {
            if (casLogin == null) {
                throw new ServletException(
                        "When CASFilter protects pages that do not receive a 'ticket' parameter, "
                                + "it needs a edu.yale.its.tp.cas.client.filter.loginUrl filter parameter");
            }
            ((HttpServletResponse) response).sendRedirect(casLogin
                    + "?service=" + getService((HttpServletRequest) currentRequest)
                    + ((casRenew == null || casRenew.equals("")) ? "" : ("&renew=" + casRenew)));
            return;
        }
        // Reached only with a non-empty, first-use ticket, which getAuthenticatedUser reads again
        // from the request parameter.
        ticketinfo = getAuthenticatedUser((HttpServletRequest) currentRequest);
        }
            logger.debug("ticketinfo=" + ticketinfo);
            if (ticketinfo == null) {
                throw new ServletException("Unexpected CAS authentication error");
            }
            
            if(session!=null)
            	session.invalidate(); //登录换用新会话
            // With no argument, getSession creates the new session that replaces the invalidated
            // one.
            session = ((HttpServletRequest) currentRequest).getSession();
            
            // At least three '#' fields are required; fewer throw ArrayIndexOutOfBoundsException
            // below.
            String[] arr = ticketinfo.split("#");
            
            UrmsAdaptor urms = (UrmsAdaptor)SpringHelper.getBean("urmsAdaptor");
            
            String userId = arr[0];
            String spuser = arr[1];
            String logonId = arr[2];
            
            
            //用户登入，去掉登出的标记
            setLoginFlag(userId);

            UmLogon logonVO = null;
            
            try {
				// The second argument is true only when the second field is exactly "true".
				logonVO = urms.getLogonInfo(userId,"true".equals(spuser));
			} catch (UrmsException e1) {
				e1.printStackTrace();
				throw new ServletException(e1);
			}
        
            LogonVO logon = new LogonVO(logonVO);
        	logon.setRequestValue((ServletRequest)currentRequest);
        	if (arr.length > 3) logon.setLoginMode(arr[3]); //登录方式由登录服务器带回
            
            ((ServletRequest) currentRequest).setAttribute("LOGONVO", logon);

            session.setAttribute("LOGONVO", logon);
            
            // Storing ticket info puts later requests on this session through the logout-map
            // check.
            session.setAttribute(CAS_FILTER_USER, ticketinfo);
            
            filterChain.doFilter((ServletRequest)currentRequest, response);
    }

    public void destroy() {
    }

    /**
     * 获得认证的用户
     * @param request
     * @return
     * @throws ServletException
     */
    private String getAuthenticatedUser(HttpServletRequest request) throws ServletException {
        // Validates the request's ticket at the host-specific validate URL, using the same service
        // string that was sent to the login page.
        ProxyTicketValidator pv = null;
        try {
            pv = new ProxyTicketValidator();
            pv.setCasValidateUrl(casValidate);
            pv.setServiceTicket(request.getParameter("ticket"));
            pv.setService(getService(request));
            // Boolean.valueOf makes renew true only when the configured value is "true".
            pv.setRenew(Boolean.valueOf(casRenew));
            pv.validate();
            if (!pv.isAuthenticationSuccesful()) {
                throw new ServletException("CAS authentication error: " + pv.getErrorCode()
                        + ": " + pv.getErrorMessage());
            }
            // For proxied tickets only the first proxy in the list is checked, against the
            // whitespace-separated entries of the authorized-proxy parameter, and it must match
            // one exactly.
            if (pv.getProxyList().size() != 0) {
                if (casAuthorizedProxy == null) {
                    throw new ServletException("this page does not accept proxied tickets");
                }
                boolean authorized = false;
                String proxy = (String) pv.getProxyList().get(0);
                StringTokenizer casProxies = new StringTokenizer(casAuthorizedProxy);
                while (casProxies.hasMoreTokens()) {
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
            // The user string returned by the CAS server is the '#'-separated ticket info that
            // doFilter parses.
            return pv.getUser();
        } catch (SAXException ex) {
            // The raw validation response, when available, is appended to the error to show what
            // failed to parse.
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

    
    /**
     * 获得跳转地址
     * @param request
     * @return
     * @throws ServletException
     */
    private String getService(HttpServletRequest request) throws ServletException {
        // casServerName is null whenever no server name parameter was configured.
        if (casServerName == null && casServiceUrl == null) {
            throw new ServletException(
                    "need one of the following configuration parameters: "
                            + "edu.yale.its.tp.cas.client.filter.serviceUrl or "
                            + "edu.yale.its.tp.cas.client.filter.serverName");
        }
        // A fixed service URL takes priority and is encoded with the single-argument
        // URLEncoder.encode, which uses the platform default charset; otherwise the service is
        // built from the request and the resolved server name.
        if (casServiceUrl != null) {
            return URLEncoder.encode(casServiceUrl);
        }
        return Util.getService(request, casServerName);
    }
}
