/*
 * Sets up request and session attributes for a frameset page and returns the frame JSP path. It
 * picks the user's frameset from the id on the logon record, or for non-special users from a
 * configured frameset code. Rows and cols come from that frameset, or else from its template's
 * frame XML. It then sets a fixed portlet URL and a configurable title. Finally it copies request
 * parameters into the session, tracking the keys it wrote so later calls can refresh them.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmFrameset;
import com.torbedex.urms.core.model.UmFramexml;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class FramesetHelper {
	private static String F_URL = "url";
	private static String F_SHOWPORTLETS = "/showPortlets.do?";

	private static String GDCN_TITLE="GDCN_TITLE";
	private static String GDCN_FIRST_FRAMESET="GDCN_FIRST_FRAMESET";

	private static String DEFAULT_TEMPLATEFRAME_JSP = "/frame/templateFrame.jsp";

	private static String F_PARAM_KEYS = "FRAMESET_PARAM_KEYS";

	public static String getFrameURL
	(HttpServletRequest request, LogonVO logonVO) throws Exception {
		return getFrameURL(request,logonVO,DEFAULT_TEMPLATEFRAME_JSP);
	}

	public static String getFrameURL
	(HttpServletRequest request, LogonVO logonVO,String customTemplateFrame_jsp) throws Exception {
		UrmsAdaptor urmsAdaptor = (UrmsAdaptor)SpringHelper.getBean("urmsAdaptor");
		StringBuffer buf = new StringBuffer();
		
		
		/*---------------------------页面自适应框架-----------------------*/
		UmFrameset frameset = null;
		String framesetid = logonVO.getFramesetid();
		frameset = urmsAdaptor.findFramesetById(framesetid);
		// For non-special users, a non-empty configured code replaces the frameset found by id.
		if (!logonVO.isSpuser()) {
			String framesetcode = URMSConfig.getConfigValue(GDCN_FIRST_FRAMESET);
			if (framesetcode != null && !framesetcode.equals("")) {
				frameset = urmsAdaptor.findFramesetByFramesetcode(framesetcode);
			}
		}
		
		if(frameset!=null){
			String template = frameset.getTemplate();
			
			UmFramexml frame = URMSConfig.getFrmxml(template);

			String rowstemp="";
			String colstemp="";
			if(frame!=null){
				rowstemp = frame.getRows();
				colstemp = frame.getCols();
			}
			String rows = frameset.getFramesetrows();
			String cols = frameset.getFramesetcols();
			// Blank frameset values fall back to the template's, which stay "" when no frame XML
			// matches the template.
			if(cols==null || "".equals(cols)){
				cols = colstemp;
			}			
			if(rows==null || "".equals(rows)){
				rows = rowstemp;
			}			
			// Rows and cols are set only when a frameset was found.
			request.setAttribute("rows",rows);		
			request.setAttribute("cols",cols);
		}
		/*--------------------------------------------------------------*/
		buf.append(customTemplateFrame_jsp);

		request.setAttribute(F_URL, F_SHOWPORTLETS);
		
		String title = URMSConfig.getConfigValue(GDCN_TITLE);
		// A missing or empty config value falls back to a built-in default title.
		if(title==null||title.equals("")){
			title = "GDCN 企业信息门户";
		}
		request.setAttribute("title", title);
		
		//设置 session属性，供jsp页面使用
		HttpSession session = request.getSession();
	    Map<String,String[]> map = request.getParameterMap();
	    Set<String> keySet = map.keySet();
	    @SuppressWarnings("unchecked")
	    Set<String> paramKeys = (Set<String>)session.getAttribute(F_PARAM_KEYS);
	    if(paramKeys==null){
	    	paramKeys = new HashSet<String>();
	    }
	    for(String key:keySet){
	    	// Skips the tracking key itself and any session attribute this method did not write
	    	// earlier, so parameters never overwrite it; keys copied earlier are refreshed.
	    	if(F_PARAM_KEYS.equals(key) || (session.getAttribute(key)!=null && !paramKeys.contains(key))){
	    		continue;
	    	}
	    	paramKeys.add(key);
	    	String[] values = map.get(key);	    	
	    	// A single value is stored as a String and multiple values as the String[].
	    	if(values.length==1){
	    		session.setAttribute(key,values[0]);   	
	    	}else{
	    		session.setAttribute(key,values);   
	    	}
	    }
	    // Stores the set back so a newly created set persists for the next call.
	    session.setAttribute(F_PARAM_KEYS, paramKeys);
		return buf.toString();
	}
}
