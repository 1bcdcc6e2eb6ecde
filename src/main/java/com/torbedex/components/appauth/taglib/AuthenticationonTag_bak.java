/*
 * A JSP body tag that shows its body only when the logged-in user may use a given function point
 * within an app team. doStartTag loads the team and member services through SpringHelper. It
 * treats the team creator and the module or team managers as always allowed. For other users it
 * gathers function points by team and by app type, then looks for a prefix match. The outcome is
 * cached as a map in the request, so later tags for the same team and type skip the service calls.
 * The three attributes must be set before doStartTag runs.
 */
package com.torbedex.components.appauth.taglib;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.appauth.model.AppTeam;
import com.torbedex.components.appauth.model.FunctionPoint;
import com.torbedex.components.appauth.service.AppRoleMemberService;
import com.torbedex.components.appauth.service.AppTeamMemberService;
import com.torbedex.components.appauth.service.AppTeamService;
import com.torbedex.components.appauth.service.FunctionPointService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class AuthenticationonTag_bak extends BodyTagSupport {
	
	private static final long serialVersionUID = 1L;

	private String appTeamId;
	
	private String appTypeCode;
	
	private String functionPointCode;
	
	public int doStartTag() {
		
		pageContext.getSession();
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		boolean isPass = false;
		Map authMap = null;//验证结果存储在request中
		LogonVO logon = WebHelper.getLogon(request);
		String userId = logon.getUserid();
		
		// The cache key ignores functionPointCode, so tags checking different points share one
		// entry: team "T1" with type "doc" gives "authMap_T1_doc".
		Object obj = request.getAttribute("authMap_"+appTeamId+"_"+appTypeCode);
		AppTeam appTeam = null;
		String isManager = null;
		List<FunctionPoint> functionPoints = null;
		
		// A cached map holds "appTeam" and either "isManager" = "M" or "functionPoints", so
		// exactly one of isManager and functionPoints is set here.
		if(obj != null && obj instanceof java.util.Map){//请求内已有缓存
			authMap = (Map)obj;
			appTeam = (AppTeam)authMap.get("appTeam");
			isManager = (String)authMap.get("isManager");
			functionPoints = (List<FunctionPoint>)authMap.get("functionPoints");
		}else{			
			authMap = new HashMap(0);
			AppTeamService service_AppTeam = (AppTeamService)SpringHelper.getBean("appTeamService");
			
			appTeam = service_AppTeam.getEntityById(appTeamId);
			if(appTeam == null){	//判断是否存在此应用团队
				// Returning 0, the value of SKIP_BODY, hides the body; nothing is cached, so the
				// next tag repeats the lookup.
				return 0;
			}
			
			AppRoleMemberService service_AppRoleMember = (AppRoleMemberService)SpringHelper.getBean("appRoleMemberService");
			
			AppTeamMemberService service_AppTeamMember = (AppTeamMemberService)SpringHelper.getBean("appTeamMemberService");

			//判断用户是否是创建者、模块管理员、团队管理员
			if(appTeam.getCreatePersonId().equals(userId)
					|| service_AppRoleMember.isManagerRoleMember(appTypeCode, userId)
					|| service_AppTeamMember.isManagerRoleMember(appTeamId, userId)){
				// Managers get no function point list; they pass later on the "M" flag alone.
				isManager = "M";
				authMap.put("isManager", "M");
			}else{
				FunctionPointService service_FunctionPoint = (FunctionPointService)SpringHelper.getBean("functionPointService");
				
				functionPoints = service_FunctionPoint.getFunctionPoint(userId, appTeamId);//用户在团队中的权限点
				//合并按模块类型取得的权限点
				functionPoints.addAll(service_FunctionPoint.getFunctionPointByAppTypeCode(userId, appTypeCode));
				authMap.put("functionPoints", functionPoints);
			}
			authMap.put("appTeam", appTeam);
			request.setAttribute("authMap_"+appTeamId+"_"+appTypeCode, authMap);
		}
		
		if("M".equals(isManager)){
			isPass = true;
		}else{
			if(functionPoints != null){//判断用户权限
				for(FunctionPoint fp:functionPoints){
					// This is a prefix test: with functionPointCode "doc", a point "doc.edit"
					// passes, and the loop keeps running after a match.
					if(fp.getPointCode().indexOf(functionPointCode) == 0){
						isPass = true;
					}
				}
			}
		}
			
		if(isPass){
			return BodyTagSupport.EVAL_BODY_INCLUDE;
		}else{
			return BodyTagSupport.SKIP_BODY;
		}
	}
	
	/**
	 * The rest of the page is evaluated whether or not the body was shown.
	 */
	public int doEndTag() throws JspException {		return BodyTagSupport.EVAL_PAGE;
}
	
	/**
	 * 释放标签对象，请尽量不要自行调用该函数。
	 */
	public void release() {
		super.release();
	}

	public String getAppTeamId() {
		return appTeamId;
	}

	public void setAppTeamId(String appTeamId) {
		this.appTeamId = appTeamId;
	}

	public String getAppTypeCode() {
		return appTypeCode;
	}

	public void setAppTypeCode(String appTypeCode) {
		this.appTypeCode = appTypeCode;
	}

	public String getFunctionPointCode() {
		return functionPointCode;
	}

	public void setFunctionPointCode(String functionPointCode) {
		this.functionPointCode = functionPointCode;
	}

}
