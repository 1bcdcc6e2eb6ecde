/*
 * Writes the MYSSOTOKEN cookie after login. It takes the LogonVO from the request or, failing
 * that, the session, and builds an identity string around the logon id. It then encrypts that
 * string with CryptionData and Base64-encodes it as the cookie value.
 */
package com.torbedex.bpaf.security.web.action.extlogin;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.Base64Helper;
import com.torbedex.bpaf.common.helper.CookieHelper;
import com.torbedex.bpaf.common.helper.CryptionData;
import com.torbedex.bpaf.ext.Ext;
import com.torbedex.bpaf.security.model.LogonVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 登录成功保存cookie供domino拦截
 */
public class SaveCookie4Domino extends Ext{
	private static final String DOMINO_ID="MYSSOTOKEN";

	public String getMemo(){
		return "保存登录cookie信息，供domino系统统一认证使用";
	}

	public int ext(Object... args) throws Exception {
		HttpServletRequest request = (HttpServletRequest) args[0];
		HttpServletResponse response =(HttpServletResponse)args[1];

		if(request==null||response==null){
			logger.debug("com.torbedex.bpaf.security.web.action.extlogin.SaveCookie4Domino.class,request or response is null !");
			return 0;
		}
		
		// A LogonVO found only in the session is copied to the request attribute so later steps
		// can read it there; with none in either place, nothing is written and 0 is returned.
		LogonVO vo = (LogonVO) request.getAttribute("LOGONVO");
		if(vo==null){
			vo = (LogonVO) request.getSession().getAttribute("LOGONVO");
			if(vo!=null)
				request.setAttribute("LOGONVO",vo);
		}
		if(vo==null){
			logger.debug("LogonVO.LOGONVO is not found in request and session!");
			return 0;
		}
		
		
		//*****************用来加密的数据*****************
		String id = "cn=;uid="+ vo.getLogonid() +";givenName=null;subsystem=gdcnoa; yjy";
		
 		//*****************主密钥*****************
		CryptionData crypData = new CryptionData("CHANGE_ME");
 		
		// Re-reads the string's ISO-8859-1 bytes as GB2312 before encryption.
		id = new String(id.getBytes("ISO8859_1"),"GB2312");
		id=crypData.EncryptionStringData(id);
		id=Base64Helper.encodeBase64(id);		//用base64编码
		
		String domain = BPAFConfig.getProperty("DOMINO_REGION");
		// An unset or empty DOMINO_REGION falls back to the host name of this request, so the
		// cookie domain is never left empty.
		if(domain==null || "".equals(domain))
			domain=request.getServerName();
		
		CookieHelper.setCookie(response,DOMINO_ID,id,-1,domain,
				"/",false);	//保存cookie，cookie对象为MYSSOTOKEN

		return 1;
	}
}
