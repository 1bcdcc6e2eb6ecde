/*
 * Servlet filter that snapshots request data for logged-in users on paths that have search-field
 * parameters configured. init loads the parameter definitions from the SearchFieldService bean
 * into BpseRun. doFilter looks up the servlet path in BpseRun.bpseParaMap, lets the request run
 * through the chain, and then queues a BpseFilterVo with parameters and request and session
 * attributes in BpseFilterQueue. It then starts a BpseFilterThread. Capture is skipped when there
 * is no logon or the BPSESTART setting is N.
 */
package com.torbedex.bpaf.common.filter;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.log.LogException;
import com.torbedex.bpaf.log.http.LogRequestWrapper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpse.Thread.BpseFilterThread;
import com.torbedex.bpse.field.BpseRun;
import com.torbedex.bpse.field.service.ISearchFieldService;
import com.torbedex.bpse.field.web.form.BpseFilterVo;
import com.torbedex.bpse.field.web.form.ParameterVo;
import com.torbedex.bpse.util.BpseFilterQueue;

import java.io.IOException;
import java.util.List;
import java.util.Map;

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
 * 
 * <p>
 * Title:处理查询初始化参数
 * </p>
 * <p>
 * Description:记录URL及参数
 * </p>
 * 
 */
public class BpseFilter implements Filter {

	private FilterConfig filterConfig = null;
	
	private Logger logger = Logger.getLogger(BpseFilter.class);
	
	/**
	 * Looked up from Spring while the filter object is constructed, before init runs.
	 */
	ISearchFieldService searchFieldService = ( ISearchFieldService ) SpringHelper.getBean( "SearchFieldService" );
	

	public void init ( FilterConfig filterConfig ) throws ServletException {
		logger.debug("进入BpseFilter 的init () 方法............");
		try {
			// A failure here is only printed; the filter still starts with whatever BpseRun
			// already holds.
			List<ParameterVo> list = searchFieldService.getAllActionDo();				
			BpseRun.load( list );
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.filterConfig = filterConfig;
		
	}

	public void doFilter ( ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain filterChain )
			throws IOException, ServletException {
		HttpServletRequest request = ( HttpServletRequest ) servletRequest;
		HttpServletResponse response = ( HttpServletResponse ) servletResponse;
		// Anonymous requests pass straight through with no capture.
		LogonVO logon = WebHelper.getLogon( request );
		if ( logon == null ) {
			filterChain.doFilter( request, response );
			return;
		}
		String logstart = StringHelper.convertStringNull( URMSConfig.getCfgdbValue( "BPSESTART" ) );
		String controlFlag = "";
		// Only a value equal to N ignoring case, such as n, turns capture off; any other value
		// keeps it on.
		if ("N".equalsIgnoreCase( logstart )) {
			filterChain.doFilter( request, response );
			return;
		} 
		
		String path = request.getServletPath();
		logger.debug("进入BpseFilter,Path....." + path);
		Map<String,ParameterVo> listMap = BpseRun.bpseParaMap.get(path);
		// Paths with no configured parameters are not captured.
		if ( listMap == null||listMap.size()==0 ) {
			filterChain.doFilter( request, response );
			logger.debug("out....." + path);
			return;
		}else{
			// The chain runs before the snapshot is taken, so the captured request and session
			// attributes include those set while the request was being handled.
			filterChain.doFilter( request, response );
			LogRequestWrapper req=null;
			
			try {
				req = new LogRequestWrapper(request);
			} catch (LogException ex) {
				// The response is already produced at this point, so a failing wrapper only drops
				// the capture.
				return;
			}
			Map<String,String[]> parameters = req.getParameterMap();
			Map<String,Object> reqAttributes = req.getAttributeMap();
			Map<String,Object> sesAttributes = req.getSessionAttributeMap();
			BpseFilterVo fvo = new BpseFilterVo(listMap,parameters,reqAttributes,sesAttributes);
			// One snapshot is queued and one new thread is started for every captured request.
			BpseFilterQueue.add(fvo);
			BpseFilterThread bt  = new BpseFilterThread();
			bt.start();		
			logger.debug("离开BpseFilter,Path....." + path);
		}

	}



	public void destroy () {
		this.filterConfig = null;
	}

}
