/*
 * Records one monitor entry for each request from a logged-in user when the MONITORSTART setting
 * is "Y". Paths that contain any noFilterURI entry are passed on without a record. The entry is
 * built only after the chain returns, from the servlet path plus any formcode parameter and the
 * logon data. It goes to BPAFConfig's notify queue as message 180.
 */
package com.torbedex.bpaf.common.filter;

import com.torbedex.bpaf.common.base.BpafMessage;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.urms.core.model.UmMonitor;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 监控用户操作
 */
public class MonitorFilter implements Filter {
    
    Logger logger = Logger.getLogger(MonitorFilter.class);
    
    private static FilterConfig filterConfig = null;

    private static String noFilterURI = null;
    /**
     * Static, so the exclusion fragments are shared by every instance and set by the last init
     * call.
     */
    private static String[] directs;
    
    public MonitorFilter() {
    }
    
    public void init(FilterConfig filterConfig) throws ServletException {
        noFilterURI = filterConfig.getInitParameter("noFilterURI");
        directs = noFilterURI.split(",");
    }
        
    
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest)servletRequest;
        HttpServletResponse response= (HttpServletResponse)servletResponse;

        //未启用监控功能,直接通过过滤
        String monitorstart = URMSConfig.getCfgdbValue("MONITORSTART");
        // Only "Y", in any case, turns monitoring on; a null or any other value leaves it off.
        if(!"Y".equalsIgnoreCase(monitorstart)) {
            filterChain.doFilter(request, response);
            return;
        }

        //如果该用户没有登录，则不作监控
        LogonVO logon = WebHelper.getLogon(request);
        if(logon==null) {
            filterChain.doFilter(request, response);
            return;
        }

        String path = request.getServletPath();
        // Read before the chain runs, so the value is the one the client sent.
        String formcode = request.getParameter("formcode");
        if(noFilterURI!=null&&noFilterURI.length()>0) {
            for(int i=0;i<directs.length; i++) {
                // Substring match: an entry "/static" skips monitoring for "/static/app.js".
                if(path.indexOf(directs[i])>=0) {
                    filterChain.doFilter(servletRequest, servletResponse);
                    return;
                }
            }
        }

        // If the chain throws, the method exits here and nothing is recorded.
        filterChain.doFilter(request, response);
        // A blank formcode or the literal text "null" adds nothing; with path "/form/open.do" and
        // formcode "F01", the recorded request becomes "/form/open.do?formcode=F01".
        if(formcode != null && formcode.trim().length() > 0 && !formcode.trim().equalsIgnoreCase("null")) {
            if(path.indexOf("formcode=") == -1) {
                if(path.indexOf("?") > -1) {//有?说明前面有其它参数，则在后面继续接&参数formcode=参数值
                    path += "&formcode="+formcode;
                } else {//没有?则以?开始拼接formcode参数值
                    path += "?formcode="+formcode;
                }
            }
        }

        //准备监控日志信息
        UmMonitor monitor = new UmMonitor();
        // Each entry gets a fresh random GUID as its id.
        monitor.setMonitorid(GuidHelper.genRandomGUID());
        monitor.setRequest(path);
        monitor.setUserid(logon.getUserid());
        monitor.setUsername(logon.getUsername());
        monitor.setCreatedate(Calendar.getInstance());
        monitor.setLogonid(logon.getLogonid());
        // Super users are recorded under a fixed administrator label instead of their parent
        // names.
        String dept = logon.isSpuser()?"超级管理员":logon.getParentnames();
        monitor.setDept(dept);
        monitor.setIp(logon.getLoginip());

        //放入异步通知队列
        BPAFConfig.offerNotifyQueue(
                new BpafMessage(180, monitor));
    }
    
    public void destroy() {
        this.filterConfig = null;
        this.directs = null;
        this.noFilterURI = null;
        this.logger = null;
    }
}
