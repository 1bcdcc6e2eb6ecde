/*
 * Handles one AJAX request, choosing an action by the ajaxFlag parameter: it checks style codes,
 * switches or previews a style, shows the current style, checks style content, or tests a remote
 * URL. Each action writes a short plain-text reply into a GBK response marked text/xml. The
 * style-switching actions resolve a UmCss, store it and its code on the session's LogonVO, and
 * return the stylesheet URL built from the context path plus /css/style/<code>/cssfile_<code>.css.
 * A missing or unknown flag writes nothing. The request encoding is set first because it only
 * affects parameters read after it.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.taglib.CssTool;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmCss;
import com.torbedex.urms.core.model.UmFrameset;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AjaxLoaderHelper {
	
	
	/**
	 * 加载Ajax
	 */
	public void execute(HttpServletRequest request,HttpServletResponse response,Map refData) throws Exception{
		
		//需要中文转码时转
		request.setCharacterEncoding("GBK");  	    
        HttpSession session = request.getSession();
		
	    // Set standard HTTP/1.1 no-cache headers.
        response.setHeader("Cache-Control", "no-cache");
        
        //指定编码
		response.setContentType("text/xml;charset=GBK");
		
		//ajax动作标志
		String ajaxFlag = request.getParameter("ajaxFlag");
		
		//效验编码唯一
		if ("checkUsedCss".equals(ajaxFlag)){
			
			String cssid = request.getParameter("cssid");
			String code = request.getParameter("csscode");
			
			UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();
			boolean isExist = urmsAdaptor.isExistCssCode(cssid,code);
			String responseText = "";
			// The reply tells the user whether the code is taken by another style; cssid is passed
			// along with the code.
			if (isExist){
				responseText = "对不起,此编码已被占用,请更换一个.";
			}else{
				responseText = "恭喜,此编码可以使用.";
			}
			response.getWriter().write(responseText);
		}else
		//top frame页面刷新加载框架css
		if ("top".equals(ajaxFlag)){
			
			String code = request.getParameter("framesetCode");
			
			UmFrameset umFrameset = URMSConfig.getFrameset(code);
			// When the code is not in the configured framesets, the frameset id is read from the
			// session's LOGONVO attribute and the frameset is loaded through the adaptor instead.
			if (umFrameset==null){
				LogonVO logon = (LogonVO)request.getSession().getAttribute("LOGONVO");     
				String framesetid =logon.getFramesetid();
				
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor)SpringHelper.getBean("urmsAdaptor");	
				umFrameset = urmsAdaptor.findFramesetById(framesetid);				
			}
			String cssCode = umFrameset.getStylecode();			
			UmCss umCss = URMSConfig.getCss(cssCode);
			
			//效验物理文件是否存在
			boolean isExist = CssDefHelper.isExistCssFile(cssCode);
			
			// Only myCss falls back to the default style here; stylecode on the LogonVO still
			// receives the requested cssCode.
			if (!isExist){
				//使用默认风格
				umCss = URMSConfig.getCss(BPAFConfig.getProperty("DEFAULT_CSS_CODE"));
			}
			
			LogonVO logon = WebHelper.getLogon(session);
			logon.setStylecode(cssCode);
			logon.setMyCss(umCss);
			// For example, with context path "/app" and css code "blue", the reply is
			// "/app/css/style/blue/cssfile_blue.css".
			String responseText =request.getContextPath()+"/css/style/" + umCss.getCsscode()+"/"+"cssfile_"+umCss.getCsscode()+".css";
			response.getWriter().write(responseText);
			
		}else
		//修改风格
		if ("changeStyle".equals(ajaxFlag)){
			String code = request.getParameter("csscode");
			
			UmCss umCss = URMSConfig.getCss(code);
			
			LogonVO logon = WebHelper.getLogon(session);
			logon.setStylecode(code);
			logon.setMyCss(umCss);
			
			String responseText =request.getContextPath()+"/css/style/" + umCss.getCsscode()+"/"+"cssfile_"+umCss.getCsscode()+".css";
			response.getWriter().write(responseText);
			
		}else
		//预览风格
		if ("previewStyle".equals(ajaxFlag)){
				
			String code = request.getParameter("csscode");		
			
			//效验文件是否存在
			String cssFilePath= SpringHelper.getServletContext().getRealPath(File.separator)+"/css/style/" + code +"/"+ "cssfile_"+code+".css";
			boolean isExist = FileHelper.isExist(cssFilePath);       		
			
			if (!isExist){
				// The client gets the literal "NoExist" instead of a URL and can branch on it.
				response.getWriter().write("NoExist");
				return;
			}
			String responseText =request.getContextPath()+"/css/style/" + code+"/"+"cssfile_"+code+".css";
			response.getWriter().write(responseText);
				
		}else
		//察看当前使用的风格
		if ("lookCurrentStyle".equals(ajaxFlag)){
			UmCss css = CssTool.getCurrentCss(session);	
			
			String responseText ="当前所使用的风格\t\n\n";
			responseText += "风格名称："+css.getCssname() +"\n";
			responseText += "风格描述："+css.getCssdesc() +"\n";				
			response.getWriter().write(responseText);
				
		}else
		//检查css风格中是否有内容(xml)
		if ("checkHasXML".equals(ajaxFlag)){
			String cssid = request.getParameter("cssid");
			
			UrmsAdaptor urmsAdaptor = (UrmsAdaptor)SpringHelper.getBean("urmsAdaptor");
			boolean isExist = urmsAdaptor.hasCssContent(cssid);
			String responseText="";
			if (isExist){
				responseText = "Y";			
			}else{
				responseText = "N";			
			}
			response.getWriter().write(responseText);
		}else		
		//测试远程连接
		if ("checkConnection".equals(ajaxFlag)){
			String url = request.getParameter("url");
			
			String responseText="";
			try{
				URL con = new URL(url);
				// Any scheme other than http or https is turned into a MalformedURLException, so
				// the catch below reports it as a failed connection.
				if(!"http".equals(con.getProtocol())&&!"https".equals(con.getProtocol())){	//只测试http/https地址
					throw new MalformedURLException(url);
				}
				URLConnection conn = con.openConnection();
				conn.setConnectTimeout(10000);	//连接、读取各限10秒
				conn.setReadTimeout(10000);
				// Opening the input stream forces the connection and the request. Any exception
				// here, a timeout included, ends in the failure reply.
				InputStream in = conn.getInputStream();
				in.close();	
				responseText = "连接成功!";				
			}catch(Exception ex){
				responseText = "连接失败!";		
				
			}
			response.getWriter().write(responseText);			
		}		
	}

}
