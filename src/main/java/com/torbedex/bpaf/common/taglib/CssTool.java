/*
 * Picks the stylesheet for the current user and renders it as a link tag. getCurrentCss resolves a
 * UmCss in this order: the css cached on the logon, then the logon's style code (or
 * DEFAULT_CSS_CODE when there is no session), then DEFAULT_CSS_CODE. It caches the result back on
 * the logon. getCurrentCssFile and doEndTag then check that the css file exists, switching to the
 * default code if it does not. They build the path under the context path, and the tag writes it
 * as a link element.
 */
package com.torbedex.bpaf.common.taglib;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.CssDefHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.urms.core.model.UmCss;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class CssTool extends BodyTagSupport {

	private static final long serialVersionUID = -5081160304836785742L;
	
	private String code;  

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public CssTool(){
		
	}
	
	public int doStartTag() {
    	// The tag body is included unchanged; all output happens in doEndTag.
    	return EVAL_BODY_INCLUDE;
    }
	
	public static final String Pix_CssFile = "cssfile_";
	/**
	 * For example, the code "blue" gives "/css/style/blue/cssfile_blue.css".
	 */
	public static String getCssPathByCode(String code){
		StringBuilder str = new StringBuilder();
    	str.append("/css/style/").append(code).append("/");
    	str.append(Pix_CssFile).append(code).append(".css");
    	return str.toString();
	}
	
	/**
	 * 获取当前样式
	 * @param session
	 * @return　CSS（当用户选择的css未存在时选择默认css）
	 */
	public static UmCss getCurrentCss(HttpSession session){
		// With a session but no logon or style code, this stays empty. URMSConfig.getCss is then
		// called with it, and the default code is tried only if that returns null.
		String csscode = "";
		UmCss umCss = null;
			//根据登录用户查找用户选择的CSS
		LogonVO logon = null;
		if(session!=null){
			// An exception here is swallowed and logon stays null, so pages that do not require
			// login still get a style.
			try {
				//处理无需登录就可使用的功能
				logon = WebHelper.getLogon(session);
			} catch (Exception e) {}
			if(logon!=null){
				if(logon.getStylecode()!=null && !"".equals(logon.getStylecode())){
					csscode = logon.getStylecode().trim();
				}
			}	
		}else{ //系统进行调用该CSS
			csscode = BPAFConfig.getProperty("DEFAULT_CSS_CODE");
		}
		try {
			if(logon!=null){
				// A css already cached on the logon takes precedence, so a changed style code has
				// no effect while a cached css is present.
				umCss = logon.getMyCss();	
			}
			if(umCss==null){
				umCss = URMSConfig.getCss(csscode);
			}
			//缺省如果系统中找不到指定样式时采用系统缺省样式
			if(umCss==null){
				umCss = URMSConfig.getCss(BPAFConfig.getProperty("DEFAULT_CSS_CODE"));
			}
			// Stores the resolved css, possibly null, so later calls in the same session skip the
			// lookups.
			if(logon!=null)
				logon.setMyCss(umCss);//存放当前Css
		} catch (Exception e) {
			e.printStackTrace();
		}
		return umCss;
	}
	
	/**
	 * 获取当前CSS文件对应路径
	 * @param request
	 * @return CSS文件路径，找不到样式时为空串
	 */
	public static String getCurrentCssFile(HttpServletRequest request) {
		HttpSession session = request.getSession();
		UmCss umCss = getCurrentCss(session);
		String baseURL = request.getContextPath();
    	String linkfile = "";
		if(umCss != null){
			boolean isExist = CssDefHelper.isExistCssFile(umCss.getCsscode());
			// Only the first choice is checked on disk; the default css used as the fallback is
			// not checked again.
			if(!isExist){	//如果目标路径下不存在文件
				umCss = URMSConfig.getCss( BPAFConfig.getProperty("DEFAULT_CSS_CODE"));
			}
			if(umCss != null){
				linkfile = baseURL+getCssPathByCode(umCss.getCsscode());
			}
		}
		return linkfile;
	}
	
    @Override
    public int doEndTag() throws JspException {
		HttpSession session = pageContext.getSession();
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		String baseURL = request.getContextPath();
    	JspWriter out = pageContext.getOut();
    	UmCss umCss = getCurrentCss(session);
		// When no css resolves, nothing is written. When the default lookup returns null, an empty
		// line is printed.
		if(umCss != null){
			boolean isExist = CssDefHelper.isExistCssFile(umCss.getCsscode());
			if(!isExist){	//如果目标路径下不存在文件
				umCss = URMSConfig.getCss( BPAFConfig.getProperty("DEFAULT_CSS_CODE"));
			}
			String link = "";
			if(umCss != null){
				link = "<link id=\'loadCss\' name=\'loadCss\' rel=\'StyleSheet\' type=\'text/css\' href=\'" + baseURL+getCssPathByCode(umCss.getCsscode()) + "\'>";
			}
			try{
				out.println(link);
			}catch(IOException e){
				e.printStackTrace();
			}
		}    	
    	return EVAL_PAGE;
    }
    
    @Override
    public void release(){
    	super.release();
    }

}
