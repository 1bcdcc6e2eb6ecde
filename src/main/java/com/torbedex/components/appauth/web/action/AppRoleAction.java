/*
 * Struts dispatch action for application roles: paged listing, editing and saving a role with its
 * user members, setting members' department scope, deleting roles and members, and saving a role's
 * field and extension-function permissions. Each handler reads request parameters and calls the
 * service fields set through the setters at the end, or beans fetched from SpringHelper. Most
 * handlers place results in request attributes and forward to a named mapping. Some write a bare
 * "Y" or "N" to the response and return null, so no view is forwarded. Permission saving rebuilds
 * one app type's function points from the modules held by AuthCacheManager, then clears and
 * reloads that role's cached permissions.
 */
package com.torbedex.components.appauth.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.components.appauth.common.helper.BeanUtil;
import com.torbedex.components.appauth.common.helper.StringHelper;
import com.torbedex.components.appauth.model.AppRole;
import com.torbedex.components.appauth.model.AppRoleFunctionPoint;
import com.torbedex.components.appauth.model.AppRoleMember;
import com.torbedex.components.appauth.model.AppTeam;
import com.torbedex.components.appauth.model.ExtFunc;
import com.torbedex.components.appauth.model.Field;
import com.torbedex.components.appauth.model.FieldModule;
import com.torbedex.components.appauth.service.AppRoleMemberService;
import com.torbedex.components.appauth.service.AppRoleService;
import com.torbedex.components.appauth.service.AppTeamService;
import com.torbedex.components.appauth.service.AppTypeInfoService;
import com.torbedex.components.appauth.service.FunctionPointService;
import com.torbedex.components.appauth.util.AuthCacheManager;
import com.torbedex.components.appauth.web.form.AppRoleForm;
import com.torbedex.components.customtable.common.CustomMapUtil;
import com.torbedex.components.customtable.ecside.table.limit.Limit;
import com.torbedex.components.customtable.ecside.util.RequestUtils;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.service.UrmsException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handlers keep no per-request state in fields; the only shared state is the service references
 * below.
 */
public class AppRoleAction extends BaseStrutsAction {
	/**
	 * Role service used by the listing, save, delete and permission handlers.
	 */
	private AppRoleService service_AppRole;
	private AppTypeInfoService service_AppTypeInfo;
	private FunctionPointService service_FunctionPoint;
	/**
	 * Member service used for filtered member queries, department scope updates and member
	 * deletion.
	 */
	private AppRoleMemberService service_AppRoleMember;

	@SuppressWarnings("unchecked")
	public ActionForward listAppRoleByPage(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The Limit carries the table component's paging, sort and filter state for this request.
		Limit limit = RequestUtils.getLimit(request);
		Map sortValueMap = limit.getSort().getSortValueMap();
		Map filterPropertyMap = limit.getFilterSet().getPropertyValueMap();
		// The filter map is widened with search values and then table-view values, and the three
		// explicit parameters below overwrite any entries with the same keys.
		filterPropertyMap = CustomMapUtil.getSearchMap(request,
				filterPropertyMap);
		filterPropertyMap = CustomMapUtil.getTableViewMap(request,
				filterPropertyMap);
		String appTypeCode = request.getParameter("appTypeCode");
		String roleNameSearch = request
				.getParameter("roleNameSearch");
		String roleCodeSearch = request
				.getParameter("roleCodeSearch");
		// Absent parameters are stored as null, so the service receives these keys even when no
		// search was entered.
		filterPropertyMap.put("appTypeCode", appTypeCode);
		filterPropertyMap.put("roleNameSearch", roleNameSearch);
		filterPropertyMap.put("roleCodeSearch", roleCodeSearch);
		// The count must run before setRowAttributes, because the row start and end read next are
		// derived from the total and the page size of 20.
		int totalRows = service_AppRole
				.getNoRunFlowEntityRows(filterPropertyMap);

		limit.setRowAttributes(totalRows, 20);
		int startRow = limit.getRowStart();
		int rowSize = limit.getRowEnd() - limit.getRowStart();
		// The window width is end minus start, which is then passed with the start row to the page
		// query.
		List voList = service_AppRole.findNoRunFlowEntityWithPage(rowSize,
				startRow, sortValueMap, filterPropertyMap);
		request.setAttribute("customVoList", voList);
		// The list is already placed in the request before this update runs, so the page shows
		// rows read before updateAuthModeData changes anything; the alert echoes the submitted
		// value.
		String dataMoveSubmit = request.getParameter("dataMoveSubmit");
		if (dataMoveSubmit != null && !"".equals(dataMoveSubmit)) {
			this.updateAuthModeData(dataMoveSubmit);
			request.setAttribute("alertM", "更新 " + dataMoveSubmit + " 成功！");
		}
		request.setAttribute("roleNameSearch", roleNameSearch);
		request.setAttribute("roleCodeSearch", roleCodeSearch);
		return mapping.findForward("listAppRoleByPage");
	}

	/**
	 * Only the value "0" does any work, and any other value returns with nothing changed. For "0"
	 * it loads every team (Integer.MAX_VALUE rows from offset 0, empty sort and filter maps). It
	 * then copies the creator's parent ids and names from the user directory into each team's
	 * manager department.
	 */
	public void updateAuthModeData(String modelN) throws UrmsException,
			RemoteException {
		UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();
		AppTeamService service_AppTeam = (AppTeamService) SpringHelper
				.getBean("appTeamService");
		if ("0".equals(modelN)) {
			List<AppTeam> appTeams = service_AppTeam
					.findNoRunFlowEntityWithPage(Integer.MAX_VALUE, 0,
							new HashMap<String, String>(),
							new HashMap<String, String>());
			for (AppTeam appTeam : appTeams) {
				UmUser umUser = urmsAdaptor.findUserById(appTeam
						.getCreatePersonId());
				// Teams whose creator is not found are left unsaved, and the loop continues with
				// the next team.
				if (umUser != null) {
					appTeam.setManagerDeptId(umUser.getParentids());
					appTeam.setManagerDeptName(umUser.getParentnames());
					service_AppTeam.saveEntity(appTeam);
				}
			}
		} else {
			return;
		}
	}

	/**
	 * With a non-blank resourceid, isQuery "Y" lists that role's members filtered by department
	 * and user name. Otherwise the stored role is loaded into the form together with all its
	 * members. Without a resourceid the form is shown blank, which serves a new role.
	 */
	public ActionForward editAppRole(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		AppRoleForm appRoleForm = (AppRoleForm) form;

		String resourceid = request.getParameter("resourceid");
		if (resourceid != null && !"".equals(resourceid.trim())) {
			String isQuery = request.getParameter("isQuery");
			if ("Y".equals(isQuery)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("appRoleId", resourceid);
				String deptName = request.getParameter("managerDept");
				// Only non-empty filters are added to the map and echoed back, so the service sees
				// keys just for the filters supplied.
				if (deptName != null && !"".equals(deptName)) {
					map.put("deptName", deptName);

					request.setAttribute("managerDept", deptName);
				}
				String memberName = request.getParameter("userName");
				if (memberName != null && !"".equals(memberName)) {
					map.put("memberName", memberName);
					request.setAttribute("userName", memberName);
				}
				request.setAttribute("appRoleMembers", service_AppRoleMember
						.getRoleMembers(map));
			} else {
				AppRole appRole = new AppRole();
				appRole = service_AppRole.getEntityById(resourceid);
				BeanUtil.copyBeanProperties(appRoleForm, appRole);

				request
						.setAttribute("appRoleMembers", appRole
								.getAppRoleMembers());
			}
		}
		// The module list is set on every path, since the edit view needs it for both new and
		// existing roles.
		request.setAttribute("appModules", AuthCacheManager
				.getAllFieldModule());
		request.setAttribute("appRoleForm", appRoleForm);
		return mapping.findForward("editAppRole");
	}

	public ActionForward saveAppRole(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// A non-empty isCreateName makes this a name check: after toGBK, the name is counted among
		// roles. A count above zero prints "Y" and returns without saving. A count of zero falls
		// through and saves the submitted form like a normal request.
		String isCreateName = request.getParameter("isCreateName");

		if (isCreateName != null && isCreateName.length() > 0) {
			Map<String, String> filterPropertyMap = new HashMap<String, String>();
			isCreateName = StringHelper.toGBK(isCreateName);
			filterPropertyMap.put("isCreateRoleName", isCreateName);
			if (this.service_AppRole.getNoRunFlowEntityRows(filterPropertyMap) > 0) {
				response.getWriter().print("Y");
				return null;
			}
		}
		AppRoleForm appRoleForm = (AppRoleForm) form;
		AppRole appRole = new AppRole();
		String resourceid = appRoleForm.getResourceid();

		// An existing id loads the stored role so that its current members and any properties
		// absent from the form are kept; otherwise a new role is built.
		if (resourceid != null && !"".equals(resourceid)) {
			appRole = this.service_AppRole.getEntityById(resourceid);
		}
		BeanUtil.copyBeanProperties(appRole, appRoleForm);
		// 处理复选框所选值
		String[] appTypeCodes = request.getParameterValues("appTypeCode");
		// Selected codes are joined with commas and the trailing comma removed: ["A","B"] becomes
		// "A,B," and then "A,B". With nothing selected the role's code becomes the empty string.
		StringBuffer appTypeCodeBuf = new StringBuffer("");
		if (appTypeCodes != null) {
			for (String str : appTypeCodes) {
				appTypeCodeBuf.append(str).append(",");
			}
			if (appTypeCodeBuf.length() > 0
					&& appTypeCodeBuf.lastIndexOf(",") == appTypeCodeBuf
							.length() - 1) {
				appTypeCodeBuf.deleteCharAt(appTypeCodeBuf.length() - 1);
			}
			appRole.setAppTypeCode(appTypeCodeBuf.toString());
		}
		appRole.setAppTypeCode(appTypeCodeBuf.toString());
		// Every save clears the deleted flag, including a save of a role previously marked "Y" by
		// delAppRole.
		appRole.setFlgDeleted("N");

		// 如果用户选择了新的用户记录，则更新用户
		String userIds = request.getParameter("userIds");
		// userIds is a comma-separated list. Each id found in the user directory becomes a new
		// member added to the role's current set, and ids that are not found are skipped.
		if (userIds != null && !"".equals(userIds.trim())) {
			LogonVO logon = WebHelper.getLogon(request);

			UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();
			Set<AppRoleMember> set = appRole.getAppRoleMembers();

			for (String userId : userIds.split(",")) {
				UmUser so = urmsAdaptor.findUserById(userId);
				if (so != null) {
					AppRoleMember appRoleMember = new AppRoleMember();
					appRoleMember.setParentAppRole(appRole);
					appRoleMember.setMemberType("user");
					appRoleMember.setMemberName(so.getUsername());
					appRoleMember.setMemberId(so.getUserid());
					appRoleMember.setMemberFullName(so.getParentnames() + "->"
							+ so.getUsername());
					String parentId = so.getParentids();
					// Keeps the text after the last comma: "10,20,35" gives "35". With no comma,
					// or a comma only at index 0, the whole string is kept, and null gives "".
					parentId = parentId != null ? parentId.substring(parentId
							.lastIndexOf(",") > 0 ? parentId.lastIndexOf(",") + 1
							: 0)
							: "";
					appRoleMember.setScopeInfo1(parentId);
					String parentName = so.getParentnames();
					// Same rule with "-": "Head-Sales-East" gives "East", a name without "-" is
					// kept whole, and null gives "".
					parentName = parentName != null ? parentName
							.substring(parentName.lastIndexOf("-") > 0 ? parentName
									.lastIndexOf("-") + 1
									: 0)
							: "";
					appRoleMember.setScopeInfo2(parentName);
					appRoleMember.setScopeType("dept");
					// The member takes the role's status at the moment it is added, and the
					// logged-on user is recorded as the one who added it.
					appRoleMember.setRoleStatus(appRole.getRoleStatus());
					appRoleMember.setAddMemberId(logon.getUserid());
					appRoleMember.setAddMemberName(logon.getUsername());
					set.add(appRoleMember);
				}
			}
			appRole.setAppRoleMembers(set);

		}

		// The same resourceid test as above chooses between update and insert, so a role loaded by
		// id is never inserted a second time.
		if (resourceid != null && !"".equals(resourceid)) {
			this.service_AppRole.updateEntity(appRole);
		} else {
			this.service_AppRole.saveEntity(appRole);
		}
		// The form and members are refreshed from the persisted role before forwarding to
		// saveAppRoleChild.
		BeanUtil.copyProperties(appRoleForm, appRole);
		request.setAttribute("appRoleForm", appRoleForm);
		request.setAttribute("appRoleMembers", appRole.getAppRoleMembers());
		request.setAttribute("appModules", AuthCacheManager
				.getAllFieldModule());
		return mapping.findForward("saveAppRoleChild");
	}

	/**
	 * Sets a department scope on one member (memberId), or else on a comma-separated batch
	 * (memberIds), and memberId wins when both are sent. Without deptIds, or with neither id
	 * parameter, it returns null and writes nothing.
	 */
	public ActionForward saveRoleMemberManagerDept(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String memberId = request.getParameter("memberId");// 单个更新
		String memberIds = request.getParameter("memberIds");// 批量更新的用户Id
		String deptIds = request.getParameter("deptIds");
		String deptNames = request.getParameter("deptNames");

		if (deptIds != null && !"".equals(deptIds)) {
			if (deptIds == null || "".equals(deptIds)) {
				return null;
			}
			if (memberId != null && !"".equals(memberId)) {

				AppRoleMember appRoleMember = this.service_AppRoleMember
						.getEntityById(memberId);
				if (appRoleMember != null) {
					appRoleMember.setScopeInfo1(deptIds);
					appRoleMember.setScopeInfo2(deptNames);
					appRoleMember.setScopeType("dept");
					appRoleMember = this.service_AppRoleMember
							.saveEntity(appRoleMember);
					// The single update prints "Y" when the member exists and "N" when it does
					// not.
					response.getWriter().print("Y");// 更新成功
				} else {
					response.getWriter().print("N");
				}
			} else if (memberIds != null && !"".equals(memberIds)) {
				String[] allmemberId = memberIds.split(",");
				boolean updateSucess = true;
				for (int i = 0; i < allmemberId.length; i++) {
					AppRoleMember appRoleMember = this.service_AppRoleMember
							.getEntityById(allmemberId[i]);
					// A missing id does not stop the batch: the members that are found are still
					// saved, but the reply becomes "N".
					if (appRoleMember != null) {
						appRoleMember.setScopeInfo1(deptIds);
						appRoleMember.setScopeInfo2(deptNames);
						appRoleMember.setScopeType("dept");
						appRoleMember = this.service_AppRoleMember
								.saveEntity(appRoleMember);
					} else {
						updateSucess = false;
					}
				}

				if (updateSucess) {
					response.getWriter().print("Y");
					return null;
				} else {
					response.getWriter().print("N");
					return null;
				}
			} else {
				return null;
			}

		}
		return null;
	}

	/**
	 * Splits selectedRowIds on commas and passes all ids to delEntitys in one call. It writes no
	 * response body and forwards nowhere.
	 */
	public ActionForward delAppRoleMember(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String selectedRowIds = request.getParameter("selectedRowIds");
		if (selectedRowIds != null && !"".equals(selectedRowIds)) {
			String[] selectedRowIdsArry = selectedRowIds.split(",");
			if (selectedRowIdsArry != null && selectedRowIdsArry.length > 0) {
				this.service_AppRoleMember.delEntitys(selectedRowIdsArry);
			}
		}

		return null;
	}

	/**
	 * Each selectedRow id that resolves to a role is marked "Y" and updated, then passed to
	 * updateAppTeamMember; ids that resolve to null are skipped.
	 */
	public ActionForward delAppRole(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String[] ids = request.getParameterValues("selectedRow");
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				AppRole appRole = this.service_AppRole
						.getEntityById(ids[i]);
				if (appRole != null) {
					appRole.setFlgDeleted("Y");
					this.service_AppRole.updateEntity(appRole);
					this.service_AppRole.updateAppTeamMember(appRole);
				}
			}
		}
		return mapping.findForward("delAppRole");
	}

	public ActionForward listAppRoleByAppTypeCode(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String appTypeCode = request.getParameter("appTypeCode");
		// A blank appTypeCode falls back to the first cached module's func code. If the cache
		// holds no modules, the blank value is passed to getAppRole unchanged.
		List<FieldModule> list = AuthCacheManager.getAllFieldModule();
		if (list != null && list.size() > 0
				&& (appTypeCode == null || "".equals(appTypeCode.trim()))) {
			appTypeCode = list.get(0).getFuncCode();
		}
		List<AppRole> appRoleList = this.service_AppRole
				.getAppRole(appTypeCode);
		request.setAttribute("appTypeCode", appTypeCode);
		request.setAttribute("appRoleList", appRoleList);
		request.setAttribute("appModules", list);
		return mapping.findForward("listAppRoleByAppTypeCode");
	}

	public ActionForward editAppRoleAuth(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String appRoleId = request.getParameter("appRoleId");
		String appTypeCode = request.getParameter("appTypeCode");
		// Without a role id it returns null and forwards nowhere.
		if (appRoleId == null || "".equals(appRoleId.trim())) {
			return null;
		}
		AppRole ar = this.service_AppRole.getEntityById(appRoleId);
		request.setAttribute("appRole", ar);
		request.setAttribute("appRoleId", appRoleId);
		request.setAttribute("appTypeCode", appTypeCode);
		request.setAttribute("fieldModuleList", AuthCacheManager
				.getAppRoleAuth(appRoleId, appTypeCode));
		return mapping.findForward("editAppRoleAuth");
	}

	/**
	 * The role's points for this app type are cleared and then rebuilt from every cached module of
	 * that type. For each field, operType is taken from the request parameter named after the
	 * field, or "01" when absent. Each extension function gets "0" unless its name is among the
	 * extFunc values, which gives "1".
	 */
	public ActionForward saveAppRoleAuth(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String appRoleId = request.getParameter("appRoleId");// 角色Id
		String appTypeCode = request.getParameter("appTypeCode");// 系统类别
		if (appRoleId != null && !"".equals(appRoleId.trim())) {
			if (appRoleId != null && !"".equals(appRoleId.trim())) {
				request.setAttribute("appRoleId", appRoleId);
				request.setAttribute("appTypeCode", appTypeCode);
				AppRole appRole = this.service_AppRole
						.getEntityById(appRoleId);
				appRole.cleanAppRoleFunctionPoints(appTypeCode);
				Set<AppRoleFunctionPoint> set = appRole
						.getAppRoleFunctionPoints();

				List<FieldModule> list = AuthCacheManager
						.getAllFieldModule(appTypeCode);
				for (FieldModule fm : list) {
					List<Field> flist = fm.getChildFields();
					for (Field field : flist) {
						AppRoleFunctionPoint appRoleFunctionPoint = new AppRoleFunctionPoint();
						BeanUtil.copyProperties(appRoleFunctionPoint, field);
						appRoleFunctionPoint.setParentAppRole(appRole);
						// The stored code joins type and module, so type "HR" with module "LEAVE"
						// gives "HR/LEAVE".
						appRoleFunctionPoint.setAppTypeCode(appTypeCode + "/"
								+ fm.getFuncCode());
						appRoleFunctionPoint.setPointCode(field.getName());
						appRoleFunctionPoint.setPointName(field.getAlias());
						String fev = request.getParameter(field.getName());
						if (fev != null) {
							appRoleFunctionPoint.setOperType(fev);
						} else {
							appRoleFunctionPoint.setOperType("01");
						}
						appRoleFunctionPoint.setPointType("_field");
						set.add(appRoleFunctionPoint);
					}
					List<ExtFunc> extFuncList = fm.getChildExtFuncs();
					// The checked extFunc names are read once per module and matched exactly. For
					// example, extFunc=export&extFunc=print sets "1" on just those two functions
					// in every module that has them.
					String[] fevs = request.getParameterValues("extFunc");
					for (ExtFunc extFunc : extFuncList) {
						AppRoleFunctionPoint appRoleFunctionPoint = new AppRoleFunctionPoint();
						BeanUtil.copyProperties(appRoleFunctionPoint, extFunc);
						appRoleFunctionPoint.setParentAppRole(appRole);
						appRoleFunctionPoint.setAppTypeCode(appTypeCode + "/"
								+ fm.getFuncCode());
						appRoleFunctionPoint.setPointName(extFunc.getAlias());
						appRoleFunctionPoint.setPointCode(extFunc.getName());
						appRoleFunctionPoint.setPointType("_extfunc");
						appRoleFunctionPoint.setOperType("0");
						if (fevs != null && fevs.length > 0) {
							for (String str : fevs) {
								if (str.equals(extFunc.getName())) {
									appRoleFunctionPoint.setOperType("1");
								}
							}
						}
						set.add(appRoleFunctionPoint);
					}

				}

				// The cached permissions are cleared only after the save, so the getAppRoleAuth
				// call that follows cannot return the entry cached before this change.
				this.service_AppRole.saveEntity(appRole);
				request.setAttribute("appRole", appRole);

				// 清除缓存权限
				AuthCacheManager.clearCachedAppRoleAuth(appRoleId, appTypeCode);
				request.setAttribute("fieldModuleList", AuthCacheManager
						.getAppRoleAuth(appRoleId, appTypeCode));
			}
		}
		return mapping.findForward("saveAppRoleAuth");
	}

	/**
	 * Getters and setters for the service fields, through which the handlers receive their
	 * services.
	 */
	public AppRoleService getService_AppRole() {
		return service_AppRole;
	}

	public void setService_AppRole(AppRoleService service_AppRole) {
		this.service_AppRole = service_AppRole;
	}

	public AppTypeInfoService getService_AppTypeInfo() {
		return service_AppTypeInfo;
	}

	public void setService_AppTypeInfo(
			AppTypeInfoService service_AppTypeInfo) {
		this.service_AppTypeInfo = service_AppTypeInfo;
	}

	public FunctionPointService getService_FunctionPoint() {
		return service_FunctionPoint;
	}

	public void setService_FunctionPoint(
			FunctionPointService service_FunctionPoint) {
		this.service_FunctionPoint = service_FunctionPoint;
	}

	public AppRoleMemberService getService_AppRoleMember() {
		return service_AppRoleMember;
	}

	public void setService_AppRoleMember(
			AppRoleMemberService service_AppRoleMember) {
		this.service_AppRoleMember = service_AppRoleMember;
	}

}
