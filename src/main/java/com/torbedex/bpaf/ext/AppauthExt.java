/*
 * Sets up access rights for the resource named by the request's resourceId. When the page is bound
 * to a flow, it first saves an owner record that names the logged-in user. It then initialises the
 * application team from request parameters, falling back to the logon user, that user's
 * organisations and the page's app type. Last, it adds the listed manager and read-only people to
 * that team. Every path that does not throw returns 0.
 */
package com.torbedex.bpaf.ext;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.bpaf.dsgn.model.WebPage;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.components.appauth.model.RigOrgRes;
import com.torbedex.components.appauth.service.RigOrgResService;
import com.torbedex.components.appauth.util.AuthInitUtil;
import com.torbedex.urms.core.model.UmUser;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

/**
 * 设置应用权限扩展
 */
public class AppauthExt extends WebFormExt{
	
	/**
	 * 应用权限扩展类型
	 */
	public static final String EXT_APPAUTH = "appauthExt";
	
	
	/**
	 * 应用权限扩展
	 * @param request
	 * @param response
	 * @param epage
	 * @param wfhelper 
	 */
	protected int ext(HttpServletRequest request,HttpServletResponse response,WebPage epage,WFWebHelper wfhelper) throws Exception{
		//获取参数
		boolean bindflow = epage.isBindflow();
		// getSession(false) never creates a session, so a session that already holds LOGONVO must
		// exist before this runs.
		HttpSession session = request.getSession(false);
		LogonVO logon = (LogonVO) session.getAttribute("LOGONVO");
		String resourceId = request.getParameter("resourceId");
		if (bindflow) {
			// 如果是绑定流程的应用，则设置应用的所属机构为当前登录用户
			RigOrgResService rigorgresService = (RigOrgResService) SpringHelper
					.getBean("rigOrgResService");
			RigOrgRes rigorgres = rigorgresService.findRigOrgRes(logon
					.getUserid(), resourceId);
			// The record found for this user and resource is reused, otherwise a new one is
			// started; either way every field below is overwritten, including the create date.
			if (rigorgres == null) {
				rigorgres = new RigOrgRes();
			}
			rigorgres.setOrgid(logon.getUserid());
			rigorgres.setOrgname(logon.getUsername());
			rigorgres.setOrgtype("YG");
			rigorgres.setCorpid(logon.getParentids());
			rigorgres.setAppid(resourceId);
			rigorgres.setApptype(epage.getApptype());
			rigorgres.setSyscode(epage.getSyscode());
			rigorgres.setCreatedate(new Date());
			rigorgresService.saveRigOrgRes(rigorgres);
		}
		//记录应用团队成员
		UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper.getBean("urmsAdaptor");
		String createPersonId = request.getParameter("APP_CREATEPERSONID");//创建人id
		String createPerson = request.getParameter("APP_CREATEPERSON");//创建人
		String readOnlyPersons = request.getParameter("APP_READONLYPERSONS");//浏览人员
		String managerPersons = request.getParameter("APP_MANAGERPERSONS");//管理人员
		String orgids = request.getParameter("APP_ORGIDS");//机构IDS
		String orgnames = request.getParameter("APP_ORGNAMES");//机构名称s
		String apptype = request.getParameter("APP_APPTYPE");//应用类型
		// If either the creator id or the creator name is blank, both are replaced together from
		// the logon user, so the pair always refers to the same person.
		if (createPersonId == null|| "".equals(createPersonId.trim())
				|| createPerson == null || "".equals(createPerson.trim())) {
			createPersonId = logon.getUserid();
			createPerson = logon.getUsername();
		}
		//若机构无值，则默认取人员归属机构和发起者的机构
		if (orgids == null || "".equals(orgids)) {
			UmUser user = urmsAdaptor.findUserById(createPersonId);
			if (user != null) {
				orgids = user.getParentids();
				orgnames = user.getParentnames();
			}
		}
		// isBlank also treats a whitespace-only type as missing, and then the page's own app type
		// is used.
		if(StringUtils.isBlank(apptype)){
			apptype=epage.getApptype();
		}
		// The team is initialised here, before the manager and read-only members below are added
		// to it.
		AuthInitUtil.initAppTeam(resourceId,epage.getFormcode(),apptype,epage.getTitle(),orgids,orgnames,createPerson,createPersonId);
		// 处理管理人员
		if (managerPersons != null && !"".equals(managerPersons.trim())) {
			// Ids are comma separated and are not trimmed. Each name is taken from the user
			// record, not from the request, and an id with no matching user is skipped, e.g.
			// "u1,u2" adds at most two managers.
			String[] managerArr = managerPersons.split(",");
			for (int i = 0; i < managerArr.length; i++) {
				String managerPersonId = managerArr[i];
				UmUser user = urmsAdaptor.findUserById(managerPersonId);
				if (user != null) {
					String managerPerson = user.getUsername();
					AuthInitUtil.saveManagerMembersToTeam(resourceId,
							managerPersonId, managerPerson,
							"创建人-" + logon.getUsername());
				}
			}
		}
		// 处理只读人员
		if (readOnlyPersons != null && !"".equals(readOnlyPersons.trim())) {
			String[] readArr = readOnlyPersons.split(",");
			for (int i = 0; i < readArr.length; i++) {
				String readOnlyPersonId = readArr[i];
				UmUser user = urmsAdaptor.findUserById(readOnlyPersonId);
				if (user != null) {
					String readOnlyPerson = user.getUsername();
					// Read-only members get a note with the prefix "创建者_", while managers above
					// get "创建人-"; both notes end with the logon user's name.
					AuthInitUtil.saveReadOnlyMembersToTeam(resourceId,
							readOnlyPersonId, readOnlyPerson,
							"创建者_" + logon.getUsername());
				}
			}
		}
		
		return 0;
	}
	
	

}
