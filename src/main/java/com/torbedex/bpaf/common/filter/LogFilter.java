/*
 * Records action logs for requests from logged-in users, unless the LOGSTART setting is "N". It
 * looks up the loggers that LogRun registers for the servlet path and wraps the request in
 * LogRequestWrapper to capture parameters, request attributes and session attributes. Each started
 * logger reads its before data ahead of the chain. After the chain each logger is re-initialised
 * with fresh attributes, then either built at once through makeLog or handed, with the other lazy
 * loggers and their before data, to BPAFConfig's notify queue. A failure before the chain only
 * skips logging; the request still runs once.
 */
package com.torbedex.bpaf.common.filter;

import com.torbedex.bpaf.common.base.BpafMessage;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.log.LogException;
import com.torbedex.bpaf.log.LogRun;
import com.torbedex.bpaf.log.http.LogRequestWrapper;
import com.torbedex.bpaf.log.model.InfoVO;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.urms.core.model.UmDolog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * 对action进行日志控制
 */
public class LogFilter implements Filter {
    
    Logger logger = Logger.getLogger(LogFilter.class);
    private FilterConfig filterConfig = null;
    
    public LogFilter() {
    }
    
    
    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
    }
    
    
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest)servletRequest;
        HttpServletResponse response= (HttpServletResponse)servletResponse;
        //判断用户是否登陆，如果没有登陆则不做任何日志处理
        LogonVO logon = WebHelper.getLogon(request);
        if(logon==null) {
            filterChain.doFilter(request, response);
            return;
        }
        //判断日志过滤器是否打开
        String logstart = URMSConfig.getCfgdbValue("LOGSTART");
        // Only "N", in any case, turns logging off; a null or any other value leaves it on.
        if("N".equalsIgnoreCase(logstart)) {
            filterChain.doFilter(request, response);
            return;
        }

        //查找所有的日志记录器
        String path = request.getServletPath();
        List<com.torbedex.bpaf.log.Logger> loggerList = LogRun.getLogger(path);
        
        // A path with no registered loggers, whether null or an empty list, is passed on
        // untouched.
        if(loggerList==null||loggerList.size()==0) {
            filterChain.doFilter(request, response);
            return;
        }

        //进行包装以便获取到所有请求内容
        LogRequestWrapper req=null;
        try{
            req = new LogRequestWrapper(request);
        }catch(LogException ex){
            // If the wrapper cannot be built, the original request goes on unwrapped and nothing
            // is logged.
            logger.error("日志过滤器创建LogRequestWrapper时异常", ex);
            filterChain.doFilter(request, response);
            return;
        }
        
        // The three maps are taken once here. Parameters are reused after the chain, while both
        // attribute maps are read again so loggers see what the action set.
        Map<String, String[]> parameters = req.getParameterMap();
        Map<String, Object> reqAttributes = req.getAttributeMap();
        Map<String, Object> sesAttributes = req.getSessionAttributeMap();
        //以下才是对放行对象进行包装后的代码        
        req.reset();
        // From here on every chain call, including the error exit below, gets the wrapper instead
        // of the original request.
        request = req;
        
        // Each executing logger is keyed to its before list; the same instance listed twice keeps
        // only the later list, since put replaces it.
        Map<com.torbedex.bpaf.log.Logger, List<InfoVO>> atOnceMap = new HashMap<com.torbedex.bpaf.log.Logger, List<InfoVO>>();
        Map<com.torbedex.bpaf.log.Logger, List<InfoVO>> lazyMap = new HashMap<com.torbedex.bpaf.log.Logger, List<InfoVO>>();
        
        //处理变化前的数据
        try{
            for(int i=0; i<loggerList.size(); i++) {
                // This local name hides the log4j field only inside the loop body; the catch below
                // logs through the field again.
                com.torbedex.bpaf.log.Logger logger = loggerList.get(i);
                
                //判断是否着手生成这个日志
                if(!logger.isStart()) {
                    continue;
                }
                
                //初始化
                logger.init(parameters, reqAttributes, sesAttributes);
                // init runs before isExecute, so a logger can decide from the captured request
                // state whether it applies; loggers that don't are left out of both maps.
                if(logger.isExecute()) {
                    //获取变化前的数据
                    List<InfoVO> befores = logger.before();
                    //判断该日志记录是否为延时状态生成
                    if(logger.isLazy()) {
                        lazyMap.put(logger, befores);
                    }
                    else {
                        atOnceMap.put(logger, befores);
                    }
                }
            }
        }catch(Throwable e){
            // Any failure here drops all logging for the request, including loggers already
            // collected, but still runs the chain once.
            logger.error("日志获取变化前数据出错", e);
            filterChain.doFilter(request, response);
            return;
        }

        // If the chain throws, the method leaves here and no log is produced for either map.
        filterChain.doFilter(request, response);
        
        boolean logCreated=false;
        
        //如果atOnceMap有需要处理的项目，则继续处理
        if(!atOnceMap.isEmpty()) {
            logCreated=true;
            //重新初始化
            reqAttributes = req.getAttributeMap();
            sesAttributes = req.getSessionAttributeMap();
            
            //开始在这里实时创建日志,如果要根据变化前的数据变化后的数据组合成日志则请使用延时模式
            Set<com.torbedex.bpaf.log.Logger> keySet = atOnceMap.keySet();
            Iterator<com.torbedex.bpaf.log.Logger> keys = keySet.iterator();
            while(keys.hasNext()) {
                com.torbedex.bpaf.log.Logger lgr = keys.next();
                
                //重新初始化
                lgr.init(parameters, reqAttributes, sesAttributes);
                
                //创建日志
                try {
                    List<InfoVO> befores = atOnceMap.get(lgr);
                    makeLog(lgr, befores);
                }catch(LogException e){
                    // A failure for one logger is logged with its class name, and the loop goes on
                    // to the rest.
                    logger.error("创建拦截日志信息过程中错误:"+lgr.getClass().getName(), e);
                } catch (Exception e) {
                    logger.error("创建拦截日志信息过程中错误:"+lgr.getClass().getName(), e);
                } 
            }
        }
        
        //如果lazyMap有数据，证明有延时创建日志的需要
        if(!lazyMap.isEmpty()) {
            logCreated=true;
            //重新初始化
            reqAttributes = req.getAttributeMap();
            sesAttributes = req.getSessionAttributeMap();
            
            //重新初始化所有延时日志记录器
            Set<com.torbedex.bpaf.log.Logger> keySet = lazyMap.keySet();
            Iterator<com.torbedex.bpaf.log.Logger> keys = keySet.iterator();
            while(keys.hasNext()) {
                // Lazy loggers are only re-initialised here; the whole map with its before lists
                // goes to the queue as message 160 and is turned into logs elsewhere.
                com.torbedex.bpaf.log.Logger lgr = keys.next();

                //重新初始化
                lgr.init(parameters, reqAttributes, sesAttributes);
            }
            //创建异步处理消息
            BPAFConfig.offerNotifyQueue(
                    new BpafMessage(160, lazyMap));
        }

        if(logCreated) {
            this.logger.debug(new StringBuffer("create log for ").append(path));
        }
    }
    
    public void destroy() {
        this.filterConfig = null;
    }
    
    /**
     * Builds the UmDolog from the logger's current state and its before list, then queues it as
     * message 110; any failure propagates to the caller's per-logger catch.
     */
    private void makeLog(com.torbedex.bpaf.log.Logger baseLogger, List<InfoVO> befores) throws LogException, Exception {
        //创建dolog日志
        UmDolog log = LogRun.getDolog(baseLogger, befores);
        //放入异步处理队列，进行处理
        BPAFConfig.offerNotifyQueue(new BpafMessage(110, log));
    }
}
