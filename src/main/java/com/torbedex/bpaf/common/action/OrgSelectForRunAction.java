/*
 * Serves the Struts dispatch actions that a workflow run page calls to choose the next
 * participants: organizations, users and roles. getForRun reads the route being taken and works
 * out an organization filter from the route or its target activity and the logged-in identity. It
 * then asks the workflow engine for candidate participants and writes them, with selection
 * settings, as GBK XML. The tree and search actions load org, role and user nodes on demand and
 * hide entries using request parameters such as orgTypes, isFilter and FILTERID. Shared helpers
 * convert URMS org, user and role records into the engine's Org type and escape values for XML,
 * HQL and script output.
 */
package com.torbedex.bpaf.common.action;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.process.model.WfActorProperty;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.web.struts.MappingDispatchActionSupport;

/**
 * 流程运行时的组织、人员、角色选择：获取过滤层级，由这个层级推出过滤点，再进行过滤；并决定是否显示组织树
 */
public class OrgSelectForRunAction extends MappingDispatchActionSupport {

	/**
	 * Filter strategy codes, compared with the route's or activity's selectorgstrategy in
	 * getForRun. Each one selects a getLogin*Id helper, and the code is appended after the org id
	 * in M_filter. Any other non-empty code is handled by getLoginCustomId.
	 */
	private static final String FILTER_BGS = "BGS";
	private static final String FILTER_BBM = "BBM";
	private static final String FILTER_BKS = "BKS";
	private static final String FILTER_BBZ = "BBZ";

	/**
	 * 组织树类型
	 */
	public static final String ORG_TYPE_GS = "GS";
	/**
	 * Org type codes set on Org objects. They decide tab codes, tree icons and whether an initial
	 * id counts as a user, role or org. UmUser2Org always sets YG and UmRole2Org always sets JS.
	 */
	public static final String ORG_TYPE_BM = "BM";
	public static final String ORG_TYPE_YG = "YG";
	public static final String ORG_TYPE_JS = "JS";
	public static final String ORG_TYPE_WG = "WG";
	public static final String ORG_TYPE_SG = "SG";

	/**
	 * Injected by its setter and used for every URMS lookup here except getLoginCustomId, which
	 * fetches its own bean from Spring.
	 */
	private UrmsAdaptor urmsAdaptor;

	/**
	 * Used only by getForRun, for route, activity and participant lookups.
	 */
	private WfeAdaptor wfeAdaptor;

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	// 获取登录人的公司id
	// 有过滤层级时，根据组织层级和组织类型，获取组织id
	private String getLoginCompId(HttpServletRequest request, String filterLevel) {
		// Returns "" whenever the lookup fails. Any exception inside the try, including a
		// non-numeric level, is logged and swallowed, so the caller gets an empty id instead of an
		// error.
		String compId = "";
		LogonVO logonVO = WebHelper.getLogon(request);
		// The ownerId parameter selects which of the logon's identities is acting. A missing key
		// yields a null user, which then fails inside the try.
		String ownerId = request.getParameter("ownerId");
		UmUser logon = logonVO.getAllIdentity().get(ownerId);
		try {
			// With no level configured, the company comes from WebHelper.getBGS. Otherwise the
			// parsed level is passed to getSelfOrg with type "GS".
			if (StringHelper.convertStringNull(filterLevel).length() == 0) {
				compId = WebHelper.getBGS(logon.getUserid()).getOrgid();
			} else {
				int level = -1;
				// A leading plus is stripped so "+2" parses as 2. A minus sign is left for
				// parseInt, so "-1" stays -1.
				if (filterLevel.startsWith("+")) {
					filterLevel = filterLevel.substring(1);
				}
				try {
					level = Integer.parseInt(filterLevel);
				} catch (Exception ex) {
					throw new Exception("过滤组织层级orgLevel=" + filterLevel
							+ "配置错误，必须为数字。。。");
				}
				UmOrg org = urmsAdaptor.getSelfOrg(logon.getUserid(), level, "GS");
				// When no org exists at that level the result is "", which getForRun still writes
				// into M_filter.
				compId = org != null ? org.getOrgid() : "";
			}
		} catch (Exception e) {
			System.out.println("OrgSelectForRunAction.getLoginCompId()"
					+ " 获取当前登录者公司id错误.............");
			e.printStackTrace();
		}
		return compId;
	}

	// 获取登录人的部门id
	// 有过滤层级时，根据组织层级和组织类型，获取组织id
	private String getLoginDeptId(HttpServletRequest request, String filterLevel) {
		// Same steps as getLoginCompId, but it uses WebHelper.getBBM and passes type "BM" to
		// getSelfOrg.
		String deptId = "";
		LogonVO logonVO = WebHelper.getLogon(request);

		String ownerId = request.getParameter("ownerId");
		UmUser logon = logonVO.getAllIdentity().get(ownerId);
		try {
			if (StringHelper.convertStringNull(filterLevel).length() == 0) {
				deptId = WebHelper.getBBM(logon.getUserid()).getOrgid();
			} else {
				int level = -1;
				if (filterLevel.startsWith("+")) {
					filterLevel = filterLevel.substring(1);
				}
				try {
					level = Integer.parseInt(filterLevel);
				} catch (Exception ex) {
					throw new Exception("过滤组织层级orgLevel=" + filterLevel
							+ "配置错误，必须为数字。。。");
				}
				UmOrg org = urmsAdaptor.getSelfOrg(logon.getUserid(), level, "BM");
				deptId = org != null ? org.getOrgid() : "";
			}
		} catch (Exception e) {
			System.out.println("OrgSelectForRunAction.getLoginDeptId()"
					+ " 获取当前登录者部门id错误.............");
			e.printStackTrace();
		}
		return deptId;
	}

	// 获取登录人的科室id
	// 有过滤层级时，根据组织层级和组织类型，获取组织id
	private String getLoginOfficeId(HttpServletRequest request, String filterLevel) {
		// Same steps as getLoginCompId, but it uses WebHelper.getBKS and type "KS".
		String deptId = "";
		LogonVO logonVO = WebHelper.getLogon(request);
		String ownerId = request.getParameter("ownerId");
		UmUser logon = logonVO.getAllIdentity().get(ownerId);
		try {
			if (StringHelper.convertStringNull(filterLevel).length() == 0) {
				deptId = WebHelper.getBKS(logon.getUserid()).getOrgid();
			} else {
				int level = -1;
				if (filterLevel.startsWith("+")) {
					filterLevel = filterLevel.substring(1);
				}
				try {
					level = Integer.parseInt(filterLevel);
				} catch (Exception ex) {
					throw new Exception("过滤组织层级orgLevel=" + filterLevel
							+ "配置错误，必须为数字。。。");
				}
				UmOrg org = urmsAdaptor.getSelfOrg(logon.getUserid(), level, "KS");
				deptId = org != null ? org.getOrgid() : "";
			}
		} catch (Exception e) {
			System.out.println("OrgSelectForRunAction.getLoginDeptId()"
					+ " 获取当前登录者科室id错误.............");
			e.printStackTrace();
		}
		return deptId;
	}

	// 获取登录人的班组id
	// 有过滤层级时，根据组织层级和组织类型，获取组织id
	private String getLoginTeamId(HttpServletRequest request, String filterLevel) {
		// Same steps as getLoginCompId, but it uses WebHelper.getBBZ and type "BZ".
		String deptId = "";
		LogonVO logonVO = WebHelper.getLogon(request);
		String ownerId = request.getParameter("ownerId");
		UmUser logon = logonVO.getAllIdentity().get(ownerId);
		try {
			if (StringHelper.convertStringNull(filterLevel).length() == 0) {
				deptId = WebHelper.getBBZ(logon.getUserid()).getOrgid();
			} else {
				int level = -1;
				if (filterLevel.startsWith("+")) {
					filterLevel = filterLevel.substring(1);
				}
				try {
					level = Integer.parseInt(filterLevel);
				} catch (Exception ex) {
					throw new Exception("过滤组织层级orgLevel=" + filterLevel
							+ "配置错误，必须为数字。。。");
				}
				UmOrg org = urmsAdaptor.getSelfOrg(logon.getUserid(), level, "BZ");
				deptId = org != null ? org.getOrgid() : "";
			}
		} catch (Exception e) {
			System.out.println("OrgSelectForRunAction.getLoginDeptId()"
					+ " 获取当前登录者班组id错误.............");
			e.printStackTrace();
		}
		return deptId;
	}

	// 获取登录人自定义id
	private String getLoginCustomId(HttpServletRequest request, String cfg, String filterLevel) {
		String deptId = "";
		LogonVO logonVO = WebHelper.getLogon(request);
		String ownerId = request.getParameter("ownerId");
		UmUser logon = logonVO.getAllIdentity().get(ownerId);
		// The userid is read before the try block, so a null identity for ownerId propagates out
		// of this method instead of being logged.
		String userId = logon.getUserid();
		try {
			int level = -1;
			// With no level from the route or activity, the level is read from the config key
			// CFG_ORG_ followed by the strategy code; for example, code ABC reads CFG_ORG_ABC.
			if (StringHelper.convertStringNull(filterLevel).length() == 0) {
				filterLevel = URMSConfig.getCfgdbValue("CFG_ORG_" + cfg);
			}
			UmOrg umOrg = null;
			// An empty userid skips the lookup and the method returns "". A missing or non-numeric
			// config value throws, is logged, and also yields "".
			if (userId != null && !("").equals(userId)) {
				if (filterLevel == null || filterLevel.trim().equals("")) {
					throw new Exception("系统参数中 CFG_ORG_" + cfg + " 没有配置。。。");
				}
				if (filterLevel.startsWith("+")) {
					filterLevel = filterLevel.substring(1);
				}
				try {
					level = Integer.parseInt(filterLevel);
				} catch (Exception ex) {
					throw new Exception("系统参数中 CFG_ORG_" + cfg
							+ " 配置错误，必须为数字。。。");
				}
				// This local adaptor, looked up by the bean name urmsAdaptor, shadows the injected
				// field.
				UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper.getBean("urmsAdaptor");
				// The strategy code itself is passed as the org type for the level lookup.
				umOrg = urmsAdaptor.getSelfOrg(userId, level, cfg);
			}

			if (umOrg != null) {
				deptId = umOrg.getOrgid();
			}
		} catch (Exception e) {
			System.out.println("OrgSelectForRunAction.getLoginDeptId()"
					+ " 获取当前登录者自定义id错误.............");
			e.printStackTrace();
		}
		return deptId;
	}

	/**
	 * Returns the stored parentids string for the record behind org: a user record when the type
	 * is YG, otherwise an org record. Any lookup failure is logged and returns "".
	 */
	private String getParentIds(Org org) {
		String parentId = "";
		try {
			if (ORG_TYPE_YG.equals(org.getOrgtype())) {
				parentId = urmsAdaptor.findUserById(org.getOrgid()).getParentids();
			} else {
				parentId = urmsAdaptor.findOrgById(org.getOrgid()).getParentids();
			}
		} catch (Exception e) {
			System.out.println("OrgSelectForRunAction.getParentIds()"
					+ " 获取所有的父类字符串错误.............");
			e.printStackTrace();
		}
		return parentId;
	}

	/**
	 * Returns true when the entry should be hidden. Without isFilter=true nothing is hidden. With
	 * it, an entry is kept only when FILTERID is non-blank and occurs in its parentids, so a blank
	 * FILTERID hides every entry. Example: FILTERID "D1" with parentids "C0,D1" keeps the entry.
	 */
	private boolean isFilter(HttpServletRequest request, Org org) {
		boolean isFilter = true;

		String filter = request.getParameter("isFilter");
		if (!"true".equals(filter)) {
			return false;
		}

		String filterId = request.getParameter("FILTERID");
		String parentIds = getParentIds(org);

		if (filterId != null && !filterId.trim().equals("")) {
			if (parentIds.indexOf(filterId) > -1) {
				isFilter = false;
			}
		}
		return isFilter;
	}

	/**
	 * 判断此组织机构是否需要显示
	 */
	private boolean isShow(HttpServletRequest request, Org org) {
		if (org == null) {
			return false;
		}
		String orgTypes = request.getParameter("orgTypes");

		String orgType = org.getOrgtype();
		// A blank or absent orgTypes, or one containing "*", shows everything. Otherwise the type
		// only has to occur somewhere in the string; for example, "GS,BM" shows BM entries but
		// hides YG ones.
		if (orgTypes == null || ("").equals(orgTypes.trim())) {
			return true;
		}
		if (orgTypes.indexOf("*") > -1) {
			return true;
		}
		if (orgTypes.indexOf(orgType) > -1) {
			return true;
		}
		return false;
	}

	/**
	 * 获取选择组织，人员，角色相关信息
	 */
	public ActionForward getForRun(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The response is GBK XML: an <orgs> root holding one <org> element per candidate,
		// followed by the <map> entries built from argMap.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");

		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<orgs>\n");
		String processInstanceId = request.getParameter("processInstanceId");
		String routeId = request.getParameter("routeId");

		WfRoute wfRoute = wfeAdaptor.findWfRouteById(routeId);

		HashMap argMap = new HashMap();
		String isEnd = wfRoute.getIspointtoend();
		// A route flagged S or Y leads to the end, so only M_end=Y is returned and no participants
		// are queried.
		if ("S".equals(isEnd) || "Y".equals(isEnd)) {
			// 如果到结束，则不需要选择人
			argMap.put("M_end", "Y");
			sb.append(getArgMapInfo(argMap));
			sb.append("</orgs>");
			response.getWriter().write(sb.toString());
			return null;
		}
		// refData carries _FILTERDEP, the filter org id, into the engine's participant query.
		HashMap refData = new HashMap();

		String filterCode = "";
		String filterLevel = "";
		// NOASSIGN routes defer to the target activity, but only when that activity's type is
		// FILTER. Routes of type FILTER or FILTERACTIVITY use their own strategy and level. Any
		// other type leaves both empty, so no filter is applied.
		if ("NOASSIGN".equals(wfRoute.getSelectorgtype())) {
			// 路由未指定，则取目标活动的过滤策略
			WfActivity towfactivity = wfeAdaptor.findWfActivityById(wfRoute
					.getToactivityid());
			if ("FILTER".equals(towfactivity.getSelectorgtype())) {
				filterCode = towfactivity.getSelectorgstrategy();
				filterLevel = towfactivity.getOrglevel();
			}
		} else if ("FILTER".equals(wfRoute.getSelectorgtype())
				|| "FILTERACTIVITY".equals(wfRoute
						.getSelectorgtype())) {
			filterCode = wfRoute.getSelectorgstrategy();
			filterLevel = wfRoute.getOrglevel();
		}

		// M_filter is "orgId,code"; for example, dept D1 under BBM gives "D1,BBM". A failed lookup
		// gives ",BBM".
		if (FILTER_BGS.equals(filterCode)) {
			// 以登录人公司为过滤条件
			String companyId = getLoginCompId(request, filterLevel);
			argMap.put("M_filter", companyId + "," + FILTER_BGS);
			refData.put("_FILTERDEP", companyId);
		} else if (FILTER_BBM.equals(filterCode)) {
			// 以登录人部门为过滤条件
			String deptId = getLoginDeptId(request, filterLevel);
			argMap.put("M_filter", deptId + "," + FILTER_BBM);
			refData.put("_FILTERDEP", deptId);
		} else if (FILTER_BKS.equals(filterCode)) {
			// 以登录人科室为过滤条件
			String deptId = getLoginOfficeId(request, filterLevel);
			argMap.put("M_filter", deptId + "," + FILTER_BKS);
			refData.put("_FILTERDEP", deptId);
		} else if (FILTER_BBZ.equals(filterCode)) {
			// 以登录人班组为过滤条件
			String deptId = getLoginTeamId(request, filterLevel);
			argMap.put("M_filter", deptId + "," + FILTER_BBZ);
			refData.put("_FILTERDEP", deptId);
		} else if (!"".equals(filterCode)) {
			// 以自定义岗位为过滤条件
			String deptId = getLoginCustomId(request, filterCode, filterLevel);
			argMap.put("M_filter", deptId + "," + filterCode);
			refData.put("_FILTERDEP", deptId);
		}

		WfActorProperty actorProperty = wfeAdaptor.getActivityParticipants(
				processInstanceId, routeId, refData);

		Object[] apColl = null;
		// With no actor property the mode stays XOR and the candidate array is empty, so the
		// response lists no <org> elements.
		String operateMode = "XOR";

		if (actorProperty != null) {
			apColl = actorProperty.getOwnerOrgs();
			operateMode = actorProperty.getOperateMode();
		}
		if (apColl == null) {
			apColl = new Object[0];
		}

		String singleSelect = "Y";// 默认是单选
		String showKeyButton = "N";// 是否显示关键按钮，如会签的全部同意
		// XOR means single selection. Any other mode allows multiple selection, and AND also turns
		// on the key button. For example, OR gives multi-select without the button.
		if (!"XOR".equals(operateMode)) {
			singleSelect = "N";
		}
		if ("AND".equals(operateMode)) {
			showKeyButton = "Y";
		}

		argMap.put("M_singleSelect", singleSelect);
		argMap.put("M_showKeyButton", showKeyButton);

		// map is used as a set of the distinct org types among the candidates; its keys later
		// decide which tabs the client shows.
		HashMap map = new HashMap();
		StringBuffer userIds = new StringBuffer();
		StringBuffer roleIds = new StringBuffer();
		StringBuffer orgIds = new StringBuffer();

		// Each candidate goes into the user, role or org id list by its type and is also written
		// as an <org> element in engine order.
		for (int i = 0; i < apColl.length; i++) {
			Org org = (Org) apColl[i];
			String orgType = org.getOrgtype();
			String orgId = org.getOrgid();
			if (ORG_TYPE_YG.equals(orgType)) {
				userIds.append(orgId).append(",");
			} else if (ORG_TYPE_JS.equals(orgType)) {
				roleIds.append(orgId).append(",");
			} else {
				orgIds.append(orgId).append(",");
			}
			if (!map.containsKey(orgType)) {
				map.put(orgType, orgType);
			}
			sb.append("<org ").append(orgToStr(org)).append(" />\n");
		}

		// Each id list ends with a comma after the loop, so the last character is cut; for
		// example, "U1,U2," becomes "U1,U2".
		if (userIds.length() > 0) {
			userIds.setLength(userIds.length() - 1);
		}

		if (roleIds.length() > 0) {
			roleIds.setLength(roleIds.length() - 1);
		}
		if (orgIds.length() > 0) {
			orgIds.setLength(orgIds.length() - 1);
		}
		argMap.put("M_init_userIds", userIds.toString());
		argMap.put("M_init_roleIds", roleIds.toString());
		argMap.put("M_init_orgIds", orgIds.toString());

		// 需要显示的页签
		Set keys = map.keySet();
		String tabCodes = "";
		for (Iterator iter = keys.iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			tabCodes = tabCodes + getTabCode(key) + ",";
		}
		if (!"".equals(tabCodes)) {
			tabCodes = tabCodes.substring(0, tabCodes.length() - 1);
		}

		// 是否显示组织树
		String showorgtree = wfRoute.getIsshoworgtree();
		// The orgtree tab is added only when the flag is Y (in any case) and a non-blank root id
		// exists. That root id goes to the client as M_rootId.
		if ("Y".equalsIgnoreCase(showorgtree)) {
			String rootId = wfRoute.getOrgrootid();
			if (rootId != null && !("").equals(rootId.trim())) {
				argMap.put("M_rootId", rootId);
				if (!"".equals(tabCodes)) {
					tabCodes = tabCodes + ",orgtree";
				} else {
					tabCodes = "orgtree";
				}
			}
		}

		// Substring checks on the route's operation string turn on extra client flags for
		// department managers and accept-send.
		String operation = wfRoute.getOperation();
		if (operation != null && operation.indexOf("V_DEPTMANAGER") > -1) {
			argMap.put("M_showDeptManager", "Y");
		}
		if (operation != null && operation.indexOf("V_DEPTACCEPTSEND") > -1) {
			argMap.put("M_showDeptAcceptSend", "Y");
		}
		argMap.put("M_tabCodes", tabCodes);

		String argMapInfo = getArgMapInfo(argMap);
		sb.append(argMapInfo);
		sb.append("</orgs>\n");
		response.getWriter().write(sb.toString());
		return null;
	}

	/**
	 * Maps an org type to the client tab code. GS, BM and any unlisted type, SG included, all fall
	 * back to "org".
	 */
	private String getTabCode(String orgType) {
		if (ORG_TYPE_YG.equals(orgType)) {
			return "operator";
		} else if (ORG_TYPE_JS.equals(orgType)) {
			return "role";
		} else if (ORG_TYPE_GS.equals(orgType)
				|| ORG_TYPE_BM.equals(orgType)) {
			return "org";
		} else if (ORG_TYPE_WG.equals(orgType)) {
			return "systemgroup";
		} else {
			return "org";
		}
	}

	/**
	 * 异步获得初始组织树根节点，或展开节点的下级组织和人员
	 */
	public ActionForward getOrgTreeForRun(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The response is a <tree> element of <item> nodes without an XML declaration; the id is
		// echoed back escaped.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");

		// An id of "tree" asks for the initial level. Any other value is the org id of the node
		// being expanded.
		String tree = request.getParameter("id");

		request.getParameter("orgTypes");
		String isOpen = request.getParameter("isOpen");
		String orgId = "";
		StringBuffer sb = new StringBuffer();
		sb.append("<tree id=\"").append(escapeXml(tree)).append("\">\n");

		if ("tree".equals(tree)) {
			String orgIds = request.getParameter("orgIds");
			// When orgIds is absent, blank or the literal text "null", the URMS roots are listed.
			// Otherwise each listed org id is looked up in order.
			if (orgIds == null || orgIds.trim().equals("null") || orgIds.trim().length() <= 0) {
				Pagelet pagelet = urmsAdaptor.getOrgRoot();
				if (pagelet != null && pagelet.getPageList().length > 0) {// 有记录
					Object[] objArr = pagelet.getPageList();
					for (int i = 0; i < objArr.length; i++) {
						UmOrg umOrg = (UmOrg) objArr[i];
						Org org = UmOrg2Org(umOrg);
						if (!isShow(request, org)) {
							continue;
						}
						// child="1" marks org nodes as expandable, so the client calls back with
						// their id.
						sb.append(orgToItem(org, "1", false, false, true))
								.append("\n");
					}
				}
			} else {
				String[] orgIdArr = orgIds.split(",");
				for (int i = 0; i < orgIdArr.length; i++) {
					orgId = orgIdArr[i];
					// An unknown id converts to null, and isShow rejects it, so it is skipped
					// silently.
					UmOrg umOrg = urmsAdaptor.findOrgById(orgId);
					Org org = UmOrg2Org(umOrg);
					if (!isShow(request, org)) {
						continue;
					}
					sb.append(orgToItem(org, "1", false, false, true)).append(
							"\n");
				}
			}
		} else {// 展开节点
			orgId = tree;

			UmOrg umOrg = urmsAdaptor.findOrgById(orgId);
			if (umOrg != null) {
				String showDeptManager = request.getParameter("showDeptManager");
				request.getParameter("showDeptAcceptSend");
				List otherOrgIdList = new ArrayList();
				// When showDeptManager is Y and the org has principals, only those principal users
				// are listed. The comma-separated principal ids replace the usual child orgs and
				// users.
				if (showDeptManager != null
						&& showDeptManager.trim().equals("Y")) {
					String managers = umOrg.getPrincipal();
					if (managers != null && managers.trim().length() > 0) {
						otherOrgIdList.addAll(Arrays.asList(managers.split(",")));
					}
				}
				if (otherOrgIdList.size() > 0) {
					for (int i = 0; i < otherOrgIdList.size(); i++) {
						String id = (String) otherOrgIdList.get(i);
						// These principal users are not passed through isShow. A missing user
						// converts to null, and orgToItem renders it as "".
						UmUser temp = urmsAdaptor.findUserById(id);
						Org org = UmUser2Org(temp);

						if ("true".equals(isOpen)) {
							sb.append(orgToItem(org, "0", true, false, true)).append("\n");
						} else {
							sb.append(orgToItem(org, "0", false, false, true)).append("\n");
						}
					}
				} else {
					// Without principals, child orgs come first with child="1", then the org's
					// users with child="0". Each is passed through isShow, and isOpen=true adds
					// the open attribute.
					Pagelet pagelet = urmsAdaptor.queryOrgChildrens(orgId);
					List subOrgList = new ArrayList();
					if (pagelet != null) {
						subOrgList.addAll(Arrays.asList(pagelet.getPageList()));
					}
					if (subOrgList != null && subOrgList.size() > 0) {
						for (int i = 0; i < subOrgList.size(); i++) {
							UmOrg temp = (UmOrg) subOrgList.get(i);
							Org org = UmOrg2Org(temp);
							org.getOrgtype();
							if (!isShow(request, org)) {
								continue;
							}
							if ("true".equals(isOpen)) {
								sb.append(orgToItem(org, "1", true, false, true)).append("\n");
							} else {
								sb.append(orgToItem(org, "1", false, false, true)).append("\n");
							}
						}
					}
					// 获取组织下的人员
					pagelet = urmsAdaptor.queryOrgUsers(orgId);
					List subUserList = new ArrayList();
					if (pagelet != null) {
						subUserList.addAll(Arrays.asList(pagelet.getPageList()));
					}
					if (subUserList != null && subUserList.size() > 0) {
						for (int i = 0; i < subUserList.size(); i++) {
							UmUser temp = (UmUser) subUserList.get(i);
							Org org = UmUser2Org(temp);
							org.getOrgtype();
							if (!isShow(request, org)) {
								continue;
							}
							if ("true".equals(isOpen)) {
								sb.append(orgToItem(org, "0", true, false, true)).append("\n");
							} else {
								sb.append(orgToItem(org, "0", false, false, true)).append("\n");
							}
						}
					}
				}
			}
		}
		sb.append("</tree>\n");
		response.getWriter().write(sb.toString());
		return null;
	}

	/**
	 * 根据检索条件获取组织人员信息
	 */
	public ActionForward getOrgBySearchForRun(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The request is decoded as UTF-8 while the response is GBK. orgName and loginId are also
		// URL-decoded a second time below.
		request.setCharacterEncoding("UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");

		StringBuffer sb = new StringBuffer();

		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<orgs>\n");

		// A literal "null" parameter is treated as absent.
		String orgIds = request.getParameter("orgIds");
		if ("null".equals(orgIds)) {
			orgIds = null;
		}
		String userIds = request.getParameter("userIds");

		if ("null".equals(userIds)) {
			userIds = null;
		}

		String roleIds = request.getParameter("roleIds");
		if ("null".equals(roleIds)) {
			roleIds = null;
		}

		String orgName = request.getParameter("orgName");

		String loginId = request.getParameter("loginId");

		orgName = orgName == null ? null : URLDecoder.decode(orgName, "UTF-8");
		loginId = loginId == null ? null : URLDecoder.decode(loginId, "UTF-8");

		WebHelper.getLogon(request);

		// "1=1" lets every later condition start with "and". When no name, login id or scope is
		// given, all users are queried.
		StringBuffer hql = new StringBuffer("from UmUser u where 1=1 ");

		// Non-blank login id and name are combined with and. escapeHql doubles single quotes, so a
		// value such as O'Neil stays inside its literal.
		if (loginId != null && loginId.trim().length() > 0
				&& orgName != null && orgName.trim().length() > 0) {
			hql.append(" and u.logonid like '%" + escapeHql(loginId) + "%' and u.username like '%"
					+ escapeHql(orgName) + "%'");
		} else if (loginId != null && loginId.trim().length() > 0
				&& (orgName == null || orgName.trim().length() == 0)) {
			hql.append(" and u.logonid like '%" + escapeHql(loginId) + "%'");
		} else if (orgName != null && orgName.trim().length() > 0
				&& (loginId == null || loginId.trim().length() == 0)) {
			hql.append(" and u.username like '%" + escapeHql(orgName) + "%'");
		}

		// p collects scope groups joined by or: users whose parentids contain a listed org, users
		// listed by id, and users holding a listed role. The whole group is ANDed with the name
		// conditions. Example: orgIds "A,B" with userIds "U1" gives (parentids like A or like B)
		// or (userid = U1).
		StringBuffer p = new StringBuffer();
		if (orgIds != null && orgIds.trim().length() > 0) {
			String[] orgIdsArr = orgIds.split(",");
			p.append("  ( ");
			for (int i = 0; i < orgIdsArr.length; i++) {
				String orgId = orgIdsArr[i];
				p.append(" u.parentids like '%" + escapeHql(orgId) + "%' ");
				if (i < orgIdsArr.length - 1) {
					p.append(" or ");
				}
			}
			p.append(" ) ");
		}

		if (userIds != null && userIds.trim().length() > 0) {
			String[] userIdsArr = userIds.split(",");
			if (p.length() > 0) {
				p.append(" or ");
			}
			p.append(" ( ");
			for (int i = 0; i < userIdsArr.length; i++) {
				String userId = userIdsArr[i];
				p.append(" u.userid = '" + escapeHql(userId) + "' ");
				if (i < userIdsArr.length - 1) {
					p.append(" or ");
				}
			}
			p.append(" ) ");
		}
		if (roleIds != null && roleIds.trim().length() > 0) {
			String[] roleIdsArr = roleIds.split(",");
			if (p.length() > 0) {
				p.append(" or ");
			}
			p.append(" ( ");
			for (int i = 0; i < roleIdsArr.length; i++) {
				String roleId = roleIdsArr[i];
				// A user matches a role when some UmUserRole row with orgid equal to the userid
				// has roleids containing that role id.
				p.append(" (select count(orgid) from UmUserRole r"
					 +" where r.orgid=u.userid and "
					 + " r.roleids like '%'||'"+escapeHql(roleId)+"'||'%' )>0 ");
				if (i < roleIdsArr.length - 1) {
					p.append(" or ");
				}
			}
			p.append(" ) ");

		}

		if (p.length() > 0) {
			hql.append(" and ( ").append(p).append(" )");
		}
		// Each returned user is then dropped if isFilter hides it or isShow rejects its type.
		Pagelet pagelet = urmsAdaptor.doFind(hql.toString());
		Object[] users = pagelet.getPageList();
		if (users != null && users.length > 0) {
			for (int i = 0; i < users.length; i++) {
				UmUser temp = (UmUser) users[i];
				Org org = UmUser2Org(temp);
				if (isFilter(request, org) || !isShow(request, org)) {
					continue;
				}
				sb.append("<org ").append(orgToStr(org)).append(" />\n");
			}
		}
		sb.append("</orgs>\n");
		response.getWriter().write(sb.toString());

		return null;
	}

	/**
	 * Writes JavaScript calls on a client tree component, not XML, though the content type is XML.
	 * Init mode adds one expandable node per role id in rootId. Otherwise it adds the org path of
	 * each unfiltered user of role parentId, then the user as a selectable leaf.
	 */
	public ActionForward getRoleForRun_(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");

		StringBuffer sb = new StringBuffer();
		boolean init = Boolean.parseBoolean(StringHelper.convertStringNull(
				request.getParameter("init")));
		boolean singleSelect = Boolean.parseBoolean(StringHelper.convertStringNull(
				request.getParameter("singleSelect")));
		String rootId = StringHelper.convertStringNull(request.getParameter("rootId"));
		String treeId = StringHelper.convertStringNull(request.getParameter("treeId"));

		if (init) {
			String[] rootIdArr = rootId.split(",");
			for (int i = 0; i < rootIdArr.length; i++) {
				UmRole temp = urmsAdaptor.findRoleById(rootIdArr[i]);
				Org role = UmRole2Org(temp);
				// Root role nodes are keyed "0_" plus the role id.
				String index = "0_" + role.getOrgid();
				sb.append("gdcn.getComp('").append(escapeJs(treeId)).append("')");
				sb.append(".addNode('").append(escapeJs(index)).append("',{id:'").append(
						escapeJs(role.getOrgid()));
				sb.append("',text:'").append(escapeJs(role.getOrgname())).append(
						"',isLeaf:false,isLoad:false");
				if (!singleSelect) {
					sb.append(",select:true");
				}
				sb.append("});");
			}
		} else {
			String roleId = StringHelper.convertStringNull(request.getParameter("parentId"));
			Pagelet pagelet = urmsAdaptor.queryRoleUsers(roleId);
			List orgs = new ArrayList();
			if (pagelet != null) {
				orgs.addAll(Arrays.asList(pagelet.getPageList()));
			}
			if (orgs != null && orgs.size() > 0) {
				// orgMap makes sure each parent org node is added only once per response, even
				// when several users share it.
				HashMap orgMap = new HashMap();
				for (int i = 0; i < orgs.size(); i++) {
					UmUser temp = (UmUser) orgs.get(i);
					Org org = UmUser2Org(temp);
					boolean isFilter = isFilter(request, org);
					if (!isFilter) {
						// Ids and types are split on commas but names on "-". A missing name or
						// type at a position falls back to "".
						String[] parentIds = StringHelper.convertStringNull(temp.getParentids()).split(",");
						String[] parentNames = StringHelper.convertStringNull(temp.getParentnames()).split("-");
						String[] parentTypes = StringHelper.convertStringNull(temp.getParenttypes()).split(",");
						String index = "";
						String parentIndex = "";

						for (int j = 0; j < parentIds.length; j++) {
							String parentId = parentIds[j];
							if (!orgMap.containsKey(parentId)) {
								orgMap.put(parentId, parentId);
								String parentName = j < parentNames.length ? parentNames[j] : "";
								String parentType = j < parentTypes.length ? parentTypes[j] : "";
								// Keys chain through the path. For role R and parentids "A,B", A
								// gets "R_RA", B gets "RA_RB", and user U gets "RB_U".
								parentIndex = j == 0 ? roleId : roleId + parentIds[j - 1];
								index = parentIndex + "_" + roleId + parentId;
								sb.append("gdcn.getComp('").append(escapeJs(treeId)).append("')");
								sb.append(".addNode('").append(escapeJs(index)).append("',{id:'").append(escapeJs(parentId));
								sb.append("',text:'").append(escapeJs(parentName)).append("',isLeaf:false,isLoad:true});");
							}
						}

						index = roleId + parentIds[parentIds.length - 1] + "_" + org.getOrgid();
						sb.append("gdcn.getComp('").append(escapeJs(treeId)).append("')");
						sb.append(".addNode('").append(escapeJs(index)).append("',{id:'").append(
								escapeJs(org.getOrgid()));
						sb.append("',text:'").append(escapeJs(org.getOrgname())).append(
								"',isLeaf:true,select:true});");
					}
				}
			}
		}
		System.out.println(sb.toString());
		response.getWriter().write(sb.toString());
		return null;
	}

	/**
	 * 异步获取角色初始树节点，或展开角色下的人员
	 */
	public ActionForward getRoleForRun(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");

		// An id of "tree" lists the roles named in roleIds as expandable nodes. Any other id is a
		// role id whose users are listed as leaves, with their last parent name appended, after
		// isShow and isFilter.
		String tree = request.getParameter("id");
		String roleId = "";
		StringBuffer sb = new StringBuffer();
		sb.append("<tree id=\"").append(escapeXml(tree)).append("\">\n");

		if ("tree".equals(tree)) {
			String roleIds = request.getParameter("roleIds");
			if (roleIds != null && !"null".equals(roleIds)
					&& roleIds.trim().length() > 0) {
				String[] roleIdArr = roleIds.split(",");
				for (int i = 0; i < roleIdArr.length; i++) {
					roleId = roleIdArr[i];
					UmRole temp = urmsAdaptor.findRoleById(roleId);
					Org role = UmRole2Org(temp);
					if (!isShow(request, role)) {
						continue;
					}
					sb.append(orgToItem(role, "1", false, false, true)).append("\n");
				}
			}
		} else {
			roleId = tree;
			Pagelet pagelet = urmsAdaptor.queryRoleUsers(roleId);
			List orgs = new ArrayList();
			if (pagelet != null) {
				orgs.addAll(Arrays.asList(pagelet.getPageList()));
			}
			if (orgs != null && orgs.size() > 0) {
				for (int i = 0; i < orgs.size(); i++) {
					UmUser temp = (UmUser) orgs.get(i);
					Org org = UmUser2Org(temp);
					if (!isShow(request, org)) {
						continue;
					}
					boolean isFilter = isFilter(request, org);
					if (!isFilter) {
						sb.append(orgToItem(org, "0", false, true, true)).append("\n");
					}
				}
			}
		}
		sb.append("</tree>\n");
		response.getWriter().write(sb.toString());
		return null;
	}

	/**
	 * 异步获得用户组树，当前只返回空树
	 */
	public ActionForward getSystemGroupForRun(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");

		// Returns only an empty tree element echoing the escaped id.
		String tree = request.getParameter("id");

		String groupId = "";
		StringBuffer sb = new StringBuffer();
		sb.append("<tree id=\"").append(escapeXml(tree)).append("\">\n");

		sb.append("</tree>\n");
		response.getWriter().write(sb.toString());
		return null;
	}

	/**
	 * 异步获得个人组树，当前只返回空树
	 */
	public ActionForward getPersonGroupForRun(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");

		StringBuffer sb = new StringBuffer();
		// Like getSystemGroupForRun, but it adds an XML declaration before the empty tree.
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		String tree = request.getParameter("id");
		String groupId = "";
		sb.append("<tree id=\"").append(escapeXml(tree)).append("\">\n");

		sb.append("</tree>\n");
		response.getWriter().write(sb.toString());
		return null;
	}

	/**
	 * Builds one <item>: icon attributes by type, open="1" when isOpen, the given child flag, and
	 * userdata for id, name, type, parent id and parent names. With isEnd false the item is left
	 * unclosed, so the caller can append children and close it.
	 */
	private String orgToItem(Org org, String isChild, boolean isOpen,
			boolean isShowParent, boolean isEnd) {
		if (org == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		String img = "";
		String orgType = org.getOrgtype();
		if (ORG_TYPE_YG.equals(orgType)) {
			img = "im0=\"YG.gif\" im1=\"YG.gif\" im2=\"YG.gif\" ";
		} else if (ORG_TYPE_GS.equals(orgType)) {
			img = "im0=\"GS.gif\" im1=\"GS.gif\" im2=\"GS.gif\" ";
		} else if (ORG_TYPE_BM.equals(orgType)) {
			img = "im0=\"BM.gif\" im1=\"BM.gif\" im2=\"BM.gif\" ";
		} else if (ORG_TYPE_SG.equals(orgType)) {
			img = "im0=\"iconClient.gif\" im1=\"iconClient.gif\" im2=\"iconClient.gif\" ";
		} else if (ORG_TYPE_JS.equals(orgType)) {
			img = "im0=\"iconClient.gif\" im1=\"iconClient.gif\" im2=\"iconClient.gif\" ";
		} else if (ORG_TYPE_WG.equals(orgType)) {
			img = "im0=\"iconClient.gif\" im1=\"iconClient.gif\" im2=\"iconClient.gif\" ";
		}
		String open = "";
		if (isOpen) {
			open = " open=\"1\"";
		}
		String text = org.getOrgname();

		String pn = org.getParentnames();
		// For users shown with their parent, the last parent name is appended. Parent names are
		// split on "-" when one occurs after the first character, otherwise on ","; for example,
		// "HQ-Sales" gives "name - Sales".
		if (ORG_TYPE_YG.equals(orgType) && (isShowParent)) {
			if (pn != null && !"".equals(pn.trim())) {
				String[] ps = null;
				if (pn.indexOf("-") > 0) {
					ps = pn.split("-");
				} else {
					ps = pn.split(",");
				}
				text += " - " + ps[ps.length - 1];
			}
		}
		sb.append("<item id=\"").append(escapeXml(org.getOrgid())).append("\" text=\"").append(
				escapeXml(text)).append("\" ").append(open).append(" child=\"").append(
				isChild).append("\" ").append(img).append(" >");
		// 增加节点属性
		sb.append("<userdata name=\"orgId\" >");
		sb.append(escapeXml(org.getOrgid()));
		sb.append("</userdata>");
		sb.append("<userdata name=\"orgName\" >");
		sb.append(escapeXml(org.getOrgname()));
		sb.append("</userdata>");
		sb.append("<userdata name=\"orgType\" >");
		sb.append(escapeXml(org.getOrgtype()));
		sb.append("</userdata>");
		sb.append("<userdata name=\"parentId\" >");
		sb.append(escapeXml(org.getParentid()));
		sb.append("</userdata>");
		sb.append("<userdata name=\"parentName\" >");
		sb.append(escapeXml(org.getParentnames()));
		sb.append("</userdata>");
		if (isEnd) {
			sb.append("</item>");
		}
		return sb.toString();
	}

	/**
	 * Builds the attribute text of an <org/> element. Only parentName goes through doWithNull;
	 * other null fields come back null from escapeXml and concatenate as the text "null".
	 */
	private String orgToStr(Org org) {
		return "orgId=\"" + escapeXml(org.getOrgid()) + "\"" + " orgName=\"" + escapeXml(org.getOrgname())
				+ "\"" + " parentId=\"" + escapeXml(org.getParentid()) + "\"" + " parentName=\""
				+ escapeXml(StringHelper.doWithNull(org.getParentnames())) + "\"" + " orgType=\""
				+ escapeXml(org.getOrgtype()) + "\" ";
	}

	/**
	 * Emits one <map key value/> element per entry, in HashMap iteration order.
	 */
	private String getArgMapInfo(Map argMap) {
		String info = "";
		Set keySet = argMap.keySet();
		for (Iterator iter = keySet.iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			String value = (String) argMap.get(key);
			info += "<map key=\"" + escapeXml(key) + "\" value=\"" + escapeXml(value) + "\" />";
		}
		return info;
	}

	// 转义HQL字符串常量中的单引号
	private String escapeHql(String value) {
		// Only single quotes are doubled. % and _ pass through unchanged and act as LIKE wildcards
		// inside the search patterns.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	// 转义脚本字符串常量中的特殊字符
	private String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer out = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				out.append("\\\\");
				break;
			case '\'':
				out.append("\\'");
				break;
			case '"':
				out.append("\\\"");
				break;
			case '\n':
				out.append("\\n");
				break;
			case '\r':
				out.append("\\r");
				break;
			case '<':
				out.append("\\u003c");
				break;
			case '>':
				out.append("\\u003e");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}

	// 转义XML文本及属性值中的特殊字符
	private String escapeXml(String value) {
		// Null returns null. The five XML special characters become entities, with the apostrophe
		// written as a numeric reference.
		if (value == null) {
			return null;
		}
		StringBuffer out = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				out.append("&amp;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&#39;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Copies id, name, parent names and parent id into an Org. Parent names come before the type
	 * mapping, and getOrgtype is dereferenced there.
	 */
	private Org UmOrg2Org(UmOrg umOrg) {
		if (umOrg == null) {
			return null;
		}
		Org org = new Org();
		org.setOrgid(umOrg.getOrgid());
		org.setOrgname(umOrg.getOrgname());
		org.setParentnames(umOrg.getParentnames());

		// A non-YG type that occurs within "01", such as "0" or "1", becomes GS. Every other
		// non-YG type, for example "2", becomes BM.
		if (!umOrg.getOrgtype().equals(ORG_TYPE_YG)) {
			if ("01".indexOf(umOrg.getOrgtype()) >= 0) {
				org.setOrgtype(ORG_TYPE_GS);
			} else {
				org.setOrgtype(ORG_TYPE_BM);
			}
		} else {
			org.setOrgtype(umOrg.getOrgtype());
		}

		org.setParentid(umOrg.getParentid());
		return org;
	}

	/**
	 * The Org's parentid holds the user's full parentids string rather than a single id, and its
	 * type is always YG.
	 */
	private Org UmUser2Org(UmUser umUser) {
		if (umUser == null) {
			return null;
		}
		Org org = new Org();
		org.setOrgid(umUser.getUserid());
		org.setOrgname(umUser.getUsername());
		org.setParentnames(umUser.getParentnames());
		org.setOrgtype(ORG_TYPE_YG);
		org.setParentid(umUser.getParentids());
		return org;
	}

	/**
	 * No parent fields are set, so role items render empty parent userdata and no parent name.
	 */
	private Org UmRole2Org(UmRole umRole) {
		if (umRole == null) {
			return null;
		}
		Org org = new Org();
		org.setOrgid(umRole.getRoleid());
		org.setOrgname(umRole.getRolename());
		org.setOrgtype(ORG_TYPE_JS);
		return org;
	}

}
