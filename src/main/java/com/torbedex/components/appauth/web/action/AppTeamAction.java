/*
 * Lets a team's creator or managers edit which people hold a given role in a team, lets ordinary
 * members share the team within their own role, and logs member additions and removals. Each
 * handler reads request parameters and the logged-on user. Most then check whether that user
 * created the team or is a manager role member of it, read or rewrite the team's member set
 * through the services, and put results on the request for the forwarded page. Save handlers
 * reload the team after deleting members, so the set no longer holds them before posted members
 * are merged in by member id. Every service is supplied through the setters at the end and must be
 * set before a handler that uses it runs.
 */
package com.torbedex.components.appauth.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.appauth.model.AppRole;
import com.torbedex.components.appauth.model.AppTeam;
import com.torbedex.components.appauth.model.AppTeamChangeLog;
import com.torbedex.components.appauth.model.AppTeamMember;
import com.torbedex.components.appauth.service.AppRoleMemberService;
import com.torbedex.components.appauth.service.AppRoleService;
import com.torbedex.components.appauth.service.AppTeamChangeLogService;
import com.torbedex.components.appauth.service.AppTeamMemberService;
import com.torbedex.components.appauth.service.AppTeamService;
import com.torbedex.components.appauth.service.AppTypeInfoService;
import com.torbedex.components.appauth.service.FunctionPointService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AppTeamAction extends BaseStrutsAction {

	/**
	 * Service references are only ever assigned by the setters below; none is created in this
	 * class.
	 */
	private AppTeamService service_AppTeam;
	
	private AppRoleService service_AppRole;

	private AppTypeInfoService service_AppTypeInfo;

	private FunctionPointService service_FunctionPoint;
	
	private AppTeamMemberService service_AppTeamMember;
	
	private AppRoleMemberService service_AppRoleMember;
	
	/**
	 * Holds the change log rows that saveAppTeamMembers writes and that the edit, save and list
	 * views query by team id and role id, newest first.
	 */
	private AppTeamChangeLogService service_AppTeamChangeLog;
	/**
	 * 根据业务类型代码查询用户相应的角色
	 */
	public ActionForward listAppRolesByTeam(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String appTeamId   = request.getParameter("appTeamId");
		LogonVO logon = WebHelper.getLogon(request);
		String userId = logon.getUserid();
		String appTypeCode = request.getParameter("appTypeCode");
		Collection<AppRole> voList = null;
		// A manager of this team, or a manager role member for the business type, gets the full
		// role list for the type. Anyone else gets only the roles they hold through team
		// membership plus those held through direct role membership.
		if (service_AppTeamMember.isManagerRoleMember(appTeamId, userId) ||
				service_AppRoleMember.isManagerRoleMember(appTypeCode, userId)) {
			voList = service_AppRole.getAppRoleAndFixed(appTypeCode);
		} else {
			voList = service_AppRole.getAppRolesByAppTeamMember(appTeamId,appTypeCode, userId);
			// addAll changes the list returned by the first service call in place before it is
			// wrapped.
			voList.addAll(service_AppRole.getAppRolesByAppRoleMember(appTypeCode, userId));
			// The LinkedHashSet drops roles returned by both queries and keeps first-seen order;
			// duplicates are judged by AppRole equals and hashCode.
			voList = new LinkedHashSet<AppRole>(voList);
		}
		request.setAttribute("customVoList", voList);
		return mapping.findForward("listAppRolesByTeam");
	}
	/**
	 * 编辑业务小组人员
	 */
	public ActionForward editAppTeamMembers(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		AppTeam entity = new AppTeam();
		String resourceid = request.getParameter("appTeamId");
		LogonVO logon = WebHelper.getLogon(request);
		String userId = logon.getUserid();
		entity = service_AppTeam.getEntityById(resourceid);
		AppRole appRole = null;
		String appRoleId = request.getParameter("appRoleId");
		// A non-empty appRoleId is used as given; an empty or missing one is replaced by a default
		// chosen in the branch below.
		if (appRoleId != null && !"".equals(appRoleId)) {
			appRole  = service_AppRole.getEntityById(appRoleId);
		}	
		// Creators and team managers default to the manager role of the team's business type, and
		// may list any role's members.
		if (entity.getCreatePersonId().equals(userId) ||
				service_AppTeamMember.isManagerRoleMember(resourceid, userId)) {
			if (appRoleId == null || "".equals(appRoleId.trim())){
				appRole = service_AppRole.getAppManagerRole(entity.getAppTypeCode());
				appRoleId = appRole.getResourceid();
			}
			AppTeamMember myTeamMember = service_AppTeamMember.getAppTeamMember(userId, entity.getResourceid(), appRoleId);
			List<AppTeamMember> appTeamMembers  = service_AppTeamMember.getAppTeamMembersByAppRole(appRoleId, resourceid);
			// The current user's own membership is taken out of the listed members, so the edit
			// page shows only the other people in the role.
			if (myTeamMember != null) {
				appTeamMembers.remove(myTeamMember);
			}
			request.setAttribute("appTeamMembers", appTeamMembers);
		} else {
			// This two-argument lookup finds the user's membership in the team whatever its role;
			// that membership's role becomes the default role.
			AppTeamMember appTeamMember = service_AppTeamMember.getAppTeamMember(userId, entity.getResourceid());
			if (appRoleId == null || "".equals(appRoleId.trim())){
				appRole = appTeamMember.getParentAppRole();
				appRoleId = appRole.getResourceid();
			}
			List<AppTeamMember> appTeamMembers  = service_AppTeamMember.getAppTeamMembersByAppRole(appRole.getResourceid(), entity.getResourceid());
			if (appTeamMember != null) {
				appTeamMembers.remove(appTeamMember);
			}
			request.setAttribute("appTeamMembers", appTeamMembers);
		}
		//查找该角色变更记录
		
		HashMap  filterPropertyMap = new HashMap();
		// Change log rows are filtered by this role and team and sorted by modifiedDate
		// descending, so the newest change comes first.
		filterPropertyMap.put("appRoleId", appRoleId);
		filterPropertyMap.put("appTeamId", resourceid);
		
		HashMap  sortValueMap = new HashMap();
		sortValueMap.put("modifiedDate", "desc");
		
		List teamChangeLogList = service_AppTeamChangeLog.findNoRunFlowEntityWithPage(Integer.MAX_VALUE, 0, sortValueMap, filterPropertyMap);
		// The attribute is set only when at least one row exists, so the page must read a missing
		// attribute as no history.
		if(teamChangeLogList!=null  && teamChangeLogList.size()>0){
			request.setAttribute("teamChangeLogList", teamChangeLogList);
		}
		request.setAttribute("appRole", appRole);
		request.setAttribute("appTeam", entity);
		// The role id actually used, including a default picked above, is appended to the forward
		// path; redirect is false, so the request attributes set here reach the page.
		String path = mapping.findForward("editAppTeamMembers").getPath() + "?appRoleId=" + appRoleId;
		return new ActionForward(path, false);
	}
	/**
	 * Saves one role's members in one team: removes requested members, merges the posted rows by
	 * member id, updates the team, and logs who was added and who was removed.
	 */
	public ActionForward saveAppTeamMembers(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		AppTeam entity = new AppTeam();
		String resourceid = request.getParameter("resourceid");
		String deleteIds = request.getParameter("deleteIds");
		// childmemberId, memberType and memberName are parallel arrays read with the same index;
		// the last two must be at least as long as the first.
		String[] childmemberId = request.getParameterValues("childmemberId");
		String[] memberType = request.getParameterValues("memberType");
		String[] memberName = request.getParameterValues("memberName");
		String appRoleId = request.getParameter("appRoleId");
		LogonVO logon = WebHelper.getLogon(request);
		String userId = logon.getUserid();
		//用于记录本次保存增加和删除了的人员
		HashMap addPersonMap = new HashMap();
		HashMap delPersonMap = new HashMap();
		entity = service_AppTeam.getEntityById(resourceid);
		// Only the team's creator or a manager of this team may save; anyone else gets HTTP 403
		// and nothing is changed.
		if (!userId.equals(entity.getCreatePersonId()) &&
				!service_AppTeamMember.isManagerRoleMember(resourceid, userId)) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return null;
		}
		// deleteIds is a comma-separated list of member record ids; it is only split when longer
		// than one character.
		if (deleteIds != null && deleteIds.length() > 1) {
			String[] deleteIdsArry = deleteIds.split(",");
			if (deleteIdsArry.length > 0) {
				for(int i=0;i<deleteIdsArry.length;i++){
					AppTeamMember delMemeber = service_AppTeamMember.getEntityById(deleteIdsArry[i]);
					// A record is removed only if it exists and belongs to this team, so ids of
					// other teams' members are skipped.
					if(delMemeber !=null && resourceid.equals(delMemeber.getParentAppTeam().getResourceid())){
						// Example: removing record r7 for person u3 named Ann of type P stores key
						// u3 with value "u3#Ann#P".
						delPersonMap.put(delMemeber.getMemberId(), delMemeber.getMemberId()+"#" +delMemeber.getMemberName() + "#" + delMemeber.getMemberType());
						service_AppTeamMember.remove(delMemeber);
					}
				}
			}
		}
		
		// The team is read again after the removals so its member set reflects them before the
		// merge.
		entity = service_AppTeam.getEntityById(resourceid);
		AppRole appRole = service_AppRole.getEntityById(appRoleId);
		Set<AppTeamMember> set = entity.getAppTeamMembers();
		Map<String, AppTeamMember> oldMap = new HashMap<String, AppTeamMember>();
		// oldMap holds only existing members of the posted role, so a person who holds another
		// role in the team gets a new membership record for this one.
		for (AppTeamMember arm : set) {
			if (arm.getParentAppRole() != null && arm.getParentAppRole().getResourceid().equals(appRole.getResourceid()))
				oldMap.put(arm.getMemberId(), arm);
		}
		AppTeamMember appTeamMember = null;
		for (int i = 0; childmemberId != null && i < childmemberId.length; i++) {
			appTeamMember = oldMap.get(childmemberId[i]);
			if (appTeamMember == null) {
				appTeamMember = new AppTeamMember();
				// A person deleted and posted again in the same save counts as unchanged: they
				// leave the removal log and are not logged as added. Example: deleteIds removes
				// u1's record and u1 is also posted, so u1 is neither added nor removed in the
				// log.
				if(delPersonMap.containsKey(childmemberId[i])){
					delPersonMap.remove(childmemberId[i]);
				}else {
					// The saving user adding themselves is not recorded as an addition.
					if(!childmemberId[i].equals(userId)){
						addPersonMap.put(childmemberId[i], childmemberId[i] + "#" +memberName[i] + "#" + memberType[i]);
					}						
				}
			}
			// Reused and new members alike get team, role, type code and status overwritten from
			// the current team and role.
			appTeamMember.setParentAppTeam(entity);
			appTeamMember.setAppTeamName(entity.getAppTeamName());
			appTeamMember.setParentAppRole(appRole);
			appTeamMember.setAppRoleName(appRole.getRoleName());
			appTeamMember.setMemberType(memberType[i]);
			appTeamMember.setMemberName(memberName[i]);
			appTeamMember.setMemberId(childmemberId[i]);
			appTeamMember.setAppTypeCode(entity.getAppTypeCode());
			appTeamMember.setRoleStatus(appRole.getRoleStatus());
			// Members reused from oldMap are the same instances already in the set, so adding them
			// again does not duplicate them.
			set.add(appTeamMember);
		}
		entity.setAppTeamMembers(set);
		service_AppTeam.updateEntity(entity);	
		
		// A change log row is written only when at least one person was added or removed.
		if(delPersonMap.size()>0 || addPersonMap.size()>0){
			AppTeamChangeLog changeLog= new  AppTeamChangeLog();
			changeLog.setModifiedDate(new Date());
			changeLog.setModifiedPersonId(logon.getUserid());
			changeLog.setModifiedPersonName(logon.getUsername());
			changeLog.setAppRoleId(appRoleId);
			changeLog.setAppRoleName(appRole.getRoleName());
			changeLog.setAppTeamId(resourceid);
			changeLog.setAppTeamName(entity.getAppTeamName());
			
			String addPersonId="";
			String addPersonName="";
			String addPersonType	="";
			// Values come out in HashMap order, not posted order, but each pass appends id, name
			// and type of the same entry, so the three lists stay aligned. Example: "u1#Ann#P" and
			// "u2#Bo#D" give ids "u1,u2", names "Ann,Bo", types "P,D".
			Iterator ite= addPersonMap.values().iterator();
			while(ite.hasNext()){
				String [] addPerson= ((String)ite.next()).split("#");
				addPersonId += addPerson[0] + ",";
				addPersonName += addPerson[1] + ",";
				addPersonType += addPerson[2] + ",";
			}
			// The trailing comma is cut off, and an empty list is stored as null rather than an
			// empty string.
			changeLog.setAddMembersId(addPersonId.equals("")?null:addPersonId.substring(0, addPersonId.length()-1));
			changeLog.setAddMembersName(addPersonName.equals("")?null:addPersonName.substring(0, addPersonName.length()-1));
			changeLog.setAddMembersType(addPersonType.equals("")?null:addPersonType.substring(0, addPersonType.length()-1));
			
			String delPersonId="";
			String delPersonName="";
			String delPersonType	="";
			Iterator ite1= delPersonMap.values().iterator();
			while(ite1.hasNext()){
				String [] delPerson= ((String)ite1.next()).split("#");
				delPersonId += delPerson[0] + ",";
				delPersonName += delPerson[1] + ",";
				delPersonType += delPerson[2] + ",";
			}
			changeLog.setDelMembersId(delPersonId.equals("")?null:delPersonId.substring(0, delPersonId.length()-1));
			changeLog.setDelMembersName(delPersonName.equals("")?null:delPersonName.substring(0, delPersonName.length()-1));
			changeLog.setDelMembersType(delPersonType.equals("")?null:delPersonType.substring(0, delPersonType.length()-1));
			
			service_AppTeamChangeLog.saveEntity(changeLog);
		}
		//end 保存操作记录
		request.setAttribute("appTeam", entity);
		// After saving, the role's members are listed again without the current user, as
		// editAppTeamMembers shows them.
		AppTeamMember myTeamMember = service_AppTeamMember.getAppTeamMember(userId, entity.getResourceid(), appRoleId);
		List<AppTeamMember> appTeamMembers  = service_AppTeamMember.getAppTeamMembersByAppRole(appRoleId, resourceid);
		if (myTeamMember != null){
			appTeamMembers.remove(myTeamMember);
		}
		//查找变更记录
		
		HashMap  filterPropertyMap = new HashMap();
		filterPropertyMap.put("appRoleId", appRoleId);
		filterPropertyMap.put("appTeamId", resourceid);
		HashMap  sortValueMap = new HashMap();
		sortValueMap.put("modifiedDate", "desc");
		List teamChangeLogList = service_AppTeamChangeLog.findNoRunFlowEntityWithPage(Integer.MAX_VALUE, 0, sortValueMap, filterPropertyMap);
		if(teamChangeLogList!=null  && teamChangeLogList.size()>0){
			request.setAttribute("teamChangeLogList", teamChangeLogList);
		}
		
		request.setAttribute("appTeamMembers",appTeamMembers);
		request.setAttribute("appRole", appRole);
		// The saved role id is appended so the target page shows the same role.
		String path = mapping.findForward("saveAppTeamMembers").getPath() + "?appRoleId=" + appRoleId;
		return new ActionForward(path, false);
	}
	/**
	 * 建立业务小组
	 */
	public ActionForward saveAppTeam(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		AppTeam entity = new AppTeam();
		String resourceid = request.getParameter("resourceid");
		entity = service_AppTeam.getEntityById(resourceid);
		String[] childmemberId = request.getParameterValues("childmemberId");
		String[] memberType = request.getParameterValues("memberType");
		String[] memberName = request.getParameterValues("memberName");
		// appRoleId is posted once per member row, parallel to childmemberId, so appRoleId[i]
		// names the role of member i.
		String[] appRoleId = request.getParameterValues("appRoleId");
		// Each distinct non-blank role id is loaded once and cached under the role's resource id.
		Map<String, AppRole>  appRoleMap= new HashMap(0);
		for(int i = 0; i<appRoleId.length;i++){
			if(!"".equals(appRoleId[i].trim())){
				if(appRoleMap.get(appRoleId[i])==null){
					AppRole appRole    = service_AppRole.getEntityById(appRoleId[i]);
					appRoleMap.put(appRole.getResourceid(), appRole);
				}
			}
		}

		Set<AppTeamMember> set = entity.getAppTeamMembers();
		Map<String, AppTeamMember> oldMap = new HashMap<String, AppTeamMember>();
		for (AppTeamMember arm : set) {
			// oldMap spans members of every role; if a member id appears more than once, the last
			// record read wins.
			oldMap.put(arm.getMemberId(), arm);
		}
		// The whole member set is cleared and rebuilt from the posted rows, so members not posted
		// drop out of the team's set, and existing records are reused by member id whatever their
		// former role.
		set.clear();
		for (int i = 0; childmemberId != null && i < childmemberId.length; i++) {
			AppTeamMember appTeamMember = oldMap.get(childmemberId[i]);
			if (appTeamMember == null) {
				appTeamMember = new AppTeamMember();
			}
			appTeamMember.setParentAppTeam(entity);
			appTeamMember.setAppTeamName(entity.getAppTeamName());
			// Role, role name, type code and status come from the row's own role rather than from
			// the team.
			appTeamMember.setParentAppRole(appRoleMap.get(appRoleId[i]));
			appTeamMember.setAppRoleName(appRoleMap.get(appRoleId[i]).getRoleName());
			appTeamMember.setMemberType(memberType[i]);
			appTeamMember.setMemberName(memberName[i]);
			appTeamMember.setMemberId(childmemberId[i]);
			appTeamMember.setAppTypeCode(appRoleMap.get(appRoleId[i]).getAppTypeCode());
			appTeamMember.setRoleStatus(appRoleMap.get(appRoleId[i]).getRoleStatus());
			set.add(appTeamMember);
		}
		entity.setAppTeamMembers(set);
		service_AppTeam.updateEntity(entity);
		request.setAttribute("appTeam", entity);
		request.setAttribute("appTeamMembers", set);
		request.setAttribute("appRoles", service_AppRole.getAppRole(entity.getAppTypeCode()));
		// Only the first row's role id is passed on to the target page.
		String path = mapping.findForward("saveAppTeam").getPath() + "?appRoleId=" + appRoleId[0];
		return new ActionForward(path, false);
	}
	/**
	 * 组员分享业务小组
	 */
	public ActionForward saveAppTeamSharing(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		AppTeam entity = new AppTeam();
		String resourceid = request.getParameter("resourceid");
		LogonVO logon = WebHelper.getLogon(request);
		String deleteIds = request.getParameter("deleteIds");
		entity = service_AppTeam.getEntityById(resourceid);
		// The caller must already be a member of the team; that membership fixes the single role
		// within which they may share.
		AppTeamMember myTeamMember = service_AppTeamMember.getAppTeamMember(logon.getUserid(), entity.getResourceid());
		if (myTeamMember == null) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return null;
		}
		AppRole appRole = myTeamMember.getParentAppRole();
		if (deleteIds != null && deleteIds.length() > 1) {
			String[] deleteIdsArry = deleteIds.split(",");
			List<String> allowedIds = new ArrayList<String>();
			for (String delId : deleteIdsArry) {
				AppTeamMember delMember = service_AppTeamMember.getEntityById(delId);
				// Deletion is limited to members of this team holding the caller's role; other ids
				// in deleteIds are skipped without error.
				if (delMember != null && resourceid.equals(delMember.getParentAppTeam().getResourceid())
						&& appRole.getResourceid().equals(delMember.getParentAppRole().getResourceid())) {
					allowedIds.add(delId);
				}
			}
			if (allowedIds.size() > 0) {
				// The permitted ids are deleted together in one service call, and only when there
				// is at least one.
				service_AppTeamMember.delEntitys(allowedIds.toArray(new String[0]));
			}
		}
		
		// The team is reloaded so its member set no longer holds the deleted members.
		entity = service_AppTeam.getEntityById(resourceid);
		String[] childmemberId = request.getParameterValues("childmemberId");
		String[] memberType = request.getParameterValues("memberType");
		String[] memberName = request.getParameterValues("memberName");
	
		Set<AppTeamMember> set = entity.getAppTeamMembers();
		Map<String, AppTeamMember> oldMap = new HashMap<String, AppTeamMember>();
		// As in saveAppTeamMembers, only existing members of the caller's role are reused by
		// member id.
		for (AppTeamMember arm : set) {
			if (arm.getParentAppRole() != null && arm.getParentAppRole().getResourceid().equals(appRole.getResourceid()))
				oldMap.put(arm.getMemberId(), arm);
		}
		for (int i = 0; childmemberId != null && i < childmemberId.length; i++) {
			AppTeamMember appTeamMember = oldMap.get(childmemberId[i]);
			if (appTeamMember == null) {
				appTeamMember = new AppTeamMember();
			}
			appTeamMember.setParentAppTeam(entity);
			appTeamMember.setAppTeamName(entity.getAppTeamName());
			appTeamMember.setParentAppRole(appRole);
			appTeamMember.setAppRoleName(appRole.getRoleName());
			appTeamMember.setMemberType(memberType[i]);
			appTeamMember.setMemberName(memberName[i]);
			appTeamMember.setMemberId(childmemberId[i]);
			// Type code is taken from the caller's role here, whereas saveAppTeamMembers takes it
			// from the team.
			appTeamMember.setAppTypeCode(appRole.getAppTypeCode());
			appTeamMember.setRoleStatus(appRole.getRoleStatus());
			set.add(appTeamMember);
		}
		// The caller's own membership is added to the set after the posted rows are merged.
		set.add(myTeamMember);
		entity.setAppTeamMembers(set);
		service_AppTeam.updateEntity(entity);
		request.setAttribute("appTeam", entity);
		List<AppTeamMember> appTeamMembers  = service_AppTeamMember.getAppTeamMembersByAppRole(appRole.getResourceid(), entity.getResourceid());
		// The caller is taken out of the list handed to the page, so only the people they share
		// with are shown.
		appTeamMembers.remove(myTeamMember);
		request.setAttribute("appTeamMembers",appTeamMembers);
		request.setAttribute("appRole", appRole);
		return mapping.findForward("saveAppTeamSharing");
	}
	
	public ActionForward sharingOrManager(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		LogonVO logon = WebHelper.getLogon(request);
		AppTeam entity = new AppTeam();
		String userId = logon.getUserid();
		String resourceid = request.getParameter("resourceid");
		entity = service_AppTeam.getEntityById(resourceid);
		String appTypeCode = request.getParameter("appTypeCode");
		String path = null;
		// Creators and team managers are sent to the management page with type code and team id;
		// everyone else goes to the sharing page with the team id only.
		if (userId.equals(entity.getCreatePersonId()) ||
				service_AppTeamMember.isManagerRoleMember(resourceid, userId)) {
			path = mapping.findForward("appTeamManager").getPath();
			path += "?appTypeCode=" + appTypeCode + "&resourceid=" + resourceid;
		} else {
			path = mapping.findForward("appTeamSharing").getPath() + "?resourceid=" + resourceid;
		}
		// The path is returned with redirect false, so the target is reached as a forward within
		// this request.
		return new ActionForward(path, false);
	}
	
	public ActionForward listAppTeamChangeLog(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String resourceid = request.getParameter("resourceid");
		String appRoleId  = request.getParameter("appRoleId");
		
		HashMap  filterPropertyMap = new HashMap();
		// Each filter is put in the map only when its parameter is non-empty; the matching team or
		// role is loaded and exposed to the page at the same time.
		if(resourceid!=null&&resourceid.length()>0){
			AppTeam appTeam = service_AppTeam.getEntityById(resourceid);
			filterPropertyMap.put("appTeamId", resourceid);
			request.setAttribute("appTeam", appTeam);
		}
		if(appRoleId!=null&&appRoleId.length()>0){
			AppRole appRole  = service_AppRole.getEntityById(appRoleId);
			filterPropertyMap.put("appRoleId", appRoleId);
			request.setAttribute("appRole", appRole);
		}
		HashMap  sortValueMap = new HashMap();
		// Rows are sorted by modifiedDate descending, as in the edit and save views.
		sortValueMap.put("modifiedDate", "desc");
		
		List teamChangeLogList = service_AppTeamChangeLog.findNoRunFlowEntityWithPage(Integer.MAX_VALUE, 0, sortValueMap, filterPropertyMap);
		// As elsewhere, teamChangeLogList is set only when at least one row matches.
		if(teamChangeLogList!=null  && teamChangeLogList.size()>0){
			request.setAttribute("teamChangeLogList", teamChangeLogList);
		}
		return mapping.findForward("listAppTeamChangeLog");
	}
	
	public ActionForward delAppTeam(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Forwards directly without reading the request or deleting anything.
		return mapping.findForward("delAppTeam");
	}

	/**
	 * The role member and change log services have setters but no getters.
	 */
	public AppTeamService getService_AppTeam() {
		return service_AppTeam;
	}

	public void setService_AppTeam(AppTeamService service_AppTeam) {
		this.service_AppTeam = service_AppTeam;
	}

	public AppTypeInfoService getService_AppTypeInfo() {
		return service_AppTypeInfo;
	}

	public void setService_AppTypeInfo(AppTypeInfoService service_AppTypeInfo) {
		this.service_AppTypeInfo = service_AppTypeInfo;
	}

	public FunctionPointService getService_FunctionPoint() {
		return service_FunctionPoint;
	}

	public void setService_FunctionPoint(FunctionPointService service_FunctionPoint) {
		this.service_FunctionPoint = service_FunctionPoint;
	}

	public AppTeamMemberService getService_AppTeamMember() {
		return service_AppTeamMember;
	}

	public void setService_AppTeamMember(AppTeamMemberService service_AppTeamMember) {
		this.service_AppTeamMember = service_AppTeamMember;
	}
	public AppRoleService getService_AppRole() {
		return service_AppRole;
	}
	public void setService_AppRole(AppRoleService service_AppRole) {
		this.service_AppRole = service_AppRole;
	}
	public void setService_AppTeamChangeLog(
			AppTeamChangeLogService service_AppTeamChangeLog) {
		this.service_AppTeamChangeLog = service_AppTeamChangeLog;
	}
	public void setService_AppRoleMember(AppRoleMemberService serviceAppRoleMember) {
		this.service_AppRoleMember = serviceAppRoleMember;
	}

}
