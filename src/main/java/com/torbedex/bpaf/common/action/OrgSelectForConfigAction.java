/*
 * Answers Struts dispatch requests from an organization, user and role picker with XML tree
 * fragments, reading the directory through the injected UrmsAdaptor. Each public handler sets GBK
 * response headers, builds a tree or orgs document in a StringBuffer, writes it to the response
 * itself and returns null so Struts forwards nowhere. Org, user and role records become item
 * elements through the orgToItem overloads, with roles first wrapped as UmOrg by UmRole2Org. Every
 * record passes through an isShow overload that filters it against the orgTypes request parameter.
 * setUrmsAdaptor must run before any handler that reads the directory.
 */
package com.torbedex.bpaf.common.action;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.model.UmUserRole;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.web.struts.MappingDispatchActionSupport;

/**
 * The only field is the injected adaptor; all request data is kept in locals, so handlers share no
 * per-request state.
 */
public class OrgSelectForConfigAction extends MappingDispatchActionSupport {

	private static final String FILTER_BGS = "BGS";// 文件筛选“办公室”
	private static final String FILTER_BBM = "BBM";// 文件筛选“本部门”
	
	/**
	 * These codes are matched as substrings of the orgTypes parameter in isShow and pick the icon
	 * in orgToItem; because ORG_TYPE_BM is the single character "2", an orgTypes value such as
	 * "02" also admits departments.
	 */
	public static final String ORG_TYPE_GS = "01";
	public static final String ORG_TYPE_BM = "2";

	public static final String ORG_TYPE_YG = "YG";
	public static final String ORG_TYPE_JS = "JS";
	public static final String ORG_TYPE_WG = "WG";
	public static final String ORG_TYPE_SG = "SG";  //集团组

	/**
	 * Set once through the setter below; handlers other than the two group handlers call it on
	 * every request.
	 */
	private UrmsAdaptor urmsAdaptor;

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/* 根据用户名查询用户公司id */
	private String getLoginCompId(HttpServletRequest request) {
		return "";
	}

	/* 根据用户名查询用户部门id */
	private String getLoginDeptId(HttpServletRequest request) {
		// 查询用户所在部门ID
		return "";
	}

	private String getParentIds(UmUser org) {
		String parentIds = "";
		// Any exception during the split is printed and the initial value is returned.
		try {
			String parentId = "";
			if (parentId != null) {
				// 部门树递归查询所要使用的父亲ID数组
				parentIds = parentId.split("#")[0];
			}

		} catch (Exception e) {
			System.out.println("OrgSelectForRunAction.getParentIds() 获取所有的父类字符串错误.............");
			e.printStackTrace();
		}
		return parentIds;
	}

	/**
	 * Returns false, meaning keep the row, whenever the isFilter parameter is not exactly "true";
	 * otherwise it drops the row unless FILTERID is non-blank and occurs as a substring of the
	 * string from getParentIds.
	 */
	private boolean isFilter(HttpServletRequest request, UmUser org) {
		boolean isFilter = true;
		// 是否是文件筛选
		String filter = request.getParameter("isFilter");
		if (!"true".equals(filter)) {// 非过滤查询
			return false;
		}
		// /////////////是否过滤///////////////////////
		String filterId = request.getParameter("FILTERID");
		String parentIds = this.getParentIds(org);
		if (filterId != null && !filterId.trim().equals("")) {
			if (parentIds.indexOf(filterId) > -1) {
				// 是其中一员,不过滤
				isFilter = false;
			}
		}
		return isFilter;
	}

	/**
	 * 是否显示组织
	 * 
	 * @param request
	 * @param org
	 * @return
	 */
	private boolean isShow(HttpServletRequest request, UmOrg org) {
		// Null arrives when an id lookup finds nothing or UmRole2Org got a null role, and such
		// records are simply hidden.
		if (org == null) {
			return false;
		}
		// ////////////////////是否显示该组织/角色//////////////////
		String orgTypes = request.getParameter("orgTypes");
		// Plain substring test: orgTypes "01,JS" shows types "01" and "JS", and a blank, missing
		// or "*"-containing value shows everything; orgtype must be non-null whenever that test is
		// actually reached.
		String orgType = org.getOrgtype();
		// 过滤组织类别
		if (orgTypes == null || "".equals(orgTypes.trim())
				|| orgTypes.indexOf("*") > -1
				|| orgTypes.indexOf(orgType) > -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Users carry no type of their own, so each one is judged as ORG_TYPE_YG and shows when
	 * orgTypes is blank, contains "*" or contains "YG".
	 */
	private boolean isShow(HttpServletRequest request, UmUser user) {
		if (user == null) {
			return false;
		}
		// ////////////////////是否显示该组织/角色//////////////////
		String orgTypes = request.getParameter("orgTypes");
		String orgType = ORG_TYPE_YG;
		// 过滤组织类别
		if (orgTypes == null || "".equals(orgTypes.trim())
				|| orgTypes.indexOf("*") > -1
				|| orgTypes.indexOf(orgType) > -1) {
			return true;
		} else {
			return false;
		}
	}

	/* 转义写入XML属性的请求参数 */
	private String escapeXml(String value) {
		// Ampersands are replaced first so the entities added by later replacements are not
		// escaped twice; null is returned unchanged, and callers then append it as the text null.
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * 显示组织部门
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getOrgTreeForConfig(ActionMapping mapping,ActionForm form, 
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		// The encoding must be set before the first getParameter call, or parameters are already
		// decoded with the container default.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		// The value "tree" asks for the root level; any other value is taken as the org id whose
		// children and users are listed.
		String tree = request.getParameter("id");
		request.getParameter("orgTypes");
		//*****是否展开
		String isOpen = request.getParameter("isOpen");
		// A missing ctrlRole parses to false, which lifts the role restriction in both branches
		// below.
		boolean ctrlRole = Boolean.parseBoolean(request.getParameter("ctrlRole"));  
		LogonVO logon = WebHelper.getLogon(request);
		String userid = logon.getUserid();
		String orgId = "";
		StringBuffer sb = new StringBuffer();
		sb.append("<tree id=\"" + escapeXml(tree) + "\">\n");

		if ("tree".equals(tree)) {
			String orgIds = request.getParameter("orgIds");
			// A listed orgIds restricts the root to those ids, and the literal text "null" counts
			// as absent; each id is looked up on its own and unknown ids are dropped by isShow.
			if (orgIds != null && (!orgIds.trim().equals("null"))&& orgIds.trim().length() > 0) {// 只要显示指定单位
				String[] orgIdArr = orgIds.split(",");
				for (int i = 0; i < orgIdArr.length; i++) {
					orgId = orgIdArr[i];
					UmOrg org = this.urmsAdaptor.findOrgById(orgId);
					if (isShow(request, org)) {
						sb.append(this.orgToItem(org, "1", false, false, true)
								+ "\n");
					}
				}
			} else {
				Pagelet pagelet = null;
				//*******拥有组织机构节点控制角色能看全局部门
				//一般情况下是全局部门
				if(logon.isSpuser() || !ctrlRole){
					pagelet = this.urmsAdaptor.getOrgRoot();
				}else{
					pagelet = this.urmsAdaptor.getOrgRoot(userid);
				}
				if (pagelet != null && pagelet.getPageList().length > 0) {
					Object[] objArr = pagelet.getPageList();
					for (int i = 0; i < objArr.length; i++) {
						UmOrg org = (UmOrg) objArr[i];
						if (isShow(request, org)) {
							sb.append(this.orgToItem(org, "1", false, false,
									true) + "\n");
						}
					}
				}
			}
		} else {
			orgId = tree;
			Pagelet pagelet = null;		
			//*******拥有组织机构节点控制角色能看全局部门
			UmUserRole userRole = this.urmsAdaptor.findUserRoleById(userid);
			if(logon.isSpuser() || !ctrlRole){
				pagelet = this.urmsAdaptor.queryOrgChildrens(orgId);
			}else{
				// With ctrlRole set and no role record for the user, pagelet stays null, so no
				// child orgs are listed.
				if(userRole != null){
					String orgIds = StringHelper.convertStringNull(userRole.getIncludeorg());
					// An includeorg that converts to the empty string places no restriction, so
					// the unrestricted child query is used.
					if("".equals(orgIds.toString())){
						pagelet = this.urmsAdaptor.queryOrgChildrens(orgId);
					}else{
						pagelet = this.urmsAdaptor.queryOrgChildrens(orgId,userid);
					}
				}
			}
			//下级组织
			List subOrgList = new ArrayList();
			if (pagelet != null) {
				subOrgList.addAll((Collection) Arrays.asList(pagelet.getPageList()));
			}
			if (subOrgList != null && subOrgList.size() > 0) {
				for (int i = 0; i < subOrgList.size(); i++) {
					UmOrg org = (UmOrg) subOrgList.get(i);
					org.getOrgtype();
					if (isShow(request, org)) {
						// isOpen "true" gives every emitted item open="1"; any other value leaves
						// items closed.
						if ("true".equals(isOpen)) {
							sb.append(this.orgToItem(org, "1", true, false, true)
									+ "\n");
						} else {
							sb.append(this.orgToItem(org, "1", false, false,
									true) + "\n");
						}
					}
				}
			}
			//读取部门人员
			if(!logon.isSpuser() && ctrlRole){
				if(userRole != null){
					String orgIds = StringHelper.convertStringNull(userRole.getIncludeorg());
					if("".equals(orgIds.toString()) || (orgIds.indexOf(orgId)>-1)){
						pagelet = this.urmsAdaptor.queryOrgUsers(orgId);
					}else{
						pagelet = new Pagelet();
					}
				}
			}else{
				pagelet = this.urmsAdaptor.queryOrgUsers(orgId);
			}

			//部门人员
			List subUserList = new ArrayList();
			// The fresh Pagelet built above for a non-matching org may have no page list, hence
			// the null check before wrapping it.
			if (pagelet != null && pagelet.getPageList() != null && pagelet.getPageList().length > 0) {
				subUserList.addAll((Collection) Arrays.asList(pagelet.getPageList()));
			}
			if (subUserList != null && subUserList.size() > 0) {
				for (int i = 0; i < subUserList.size(); i++) {
					UmUser org = (UmUser) subUserList.get(i);
					String orgType = ORG_TYPE_YG;	
					if (isShow(request, org)) {
						if ("true".equals(isOpen)) {
							// Users are emitted with child "0" as leaves, while orgs carry "1" so
							// the client can expand them.
							sb.append(this.orgToItem(org, "0", true, false, true)
									+ "\n");
						} else {
							sb.append(this.orgToItem(org, "0", false, false,
									true) + "\n");
						}
					}
				}
			}
		
		}
		sb.append("</tree>\n");
		response.getWriter().write(sb.toString());
		// Null tells Struts the response is already written and no forward follows.
		return null;
	}

	/**
	 * 按登录名和名称查询人员
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getOrgBySearchForConfig(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Parameters are read as UTF-8 and then URL-decoded a second time below, so a client value
		// encoded twice arrives as plain text.
		request.setCharacterEncoding("UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		StringBuffer sb = new StringBuffer();
		// Unlike the tree handlers, this emits a flat orgs document of self-closing org elements
		// built by orgToStr.
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<orgs>\n");
		String orgName = request.getParameter("orgName");
		String loginId = request.getParameter("loginId");
		orgName = orgName == null ? null : URLDecoder.decode(orgName, "UTF-8");
		loginId = loginId == null ? null : URLDecoder.decode(loginId, "UTF-8");
		WebHelper.getLogon(request);
		
		// The first criterion is passed as null; only login id and name narrow the user query.
		Pagelet pagelet = this.urmsAdaptor.queryUsers(null,loginId, orgName);
		Object[] users = pagelet.getPageList();
		if (users != null && users.length > 0) {
			for (int i = 0; i < users.length; i++) {
				UmUser org = (UmUser) users[i];
				if (isShow(request, org)) {
					sb.append("<org " + this.orgToStr(org) + " />\n");
				}
			}
		}
		sb.append("</orgs>\n");
		response.getWriter().write(sb.toString());
		return null;
	}
	
	public ActionForward getRoleForConfig(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		String tree = request.getParameter("id");
		
		StringBuffer sb = new StringBuffer();
		sb.append("<tree id=\"" + escapeXml(tree) + "\">\n");
		// At the root, roleCodes takes precedence over roleIds, and when both are absent all roles
		// for sysCode are listed.
		if ("tree".equals(tree)) {
			String roleCodes = request.getParameter("roleCodes");
			String roleIds = request.getParameter("roleIds");
			String sysCode = request.getParameter("sysCode");
			if (roleCodes != null && (!"null".equals(roleCodes))
					&& roleCodes.trim().length() > 0) { // 只要显示指定角色编码
				String[] roleCodeArr = roleCodes.split(",");
				for (int i = 0; i < roleCodeArr.length; i++) {
					String roleCode = roleCodeArr[i];
					UmRole temp = this.urmsAdaptor.findRoleByRolecode(roleCode);
					// Roles become UmOrg records of type JS, so orgTypes must admit "JS", be blank
					// or contain "*" for them to appear.
					UmOrg role = UmRole2Org(temp);
					if (isShow(request, role)) {
						sb.append(this.orgToItem(role, "1", false, false, true)
								+ "\n");
					}
				}
			} else if (roleIds != null && (!"null".equals(roleIds))
					&& roleIds.trim().length() > 0) { // 只要显示指定角色Ids
				String[] roleIdArr = roleIds.split(",");
				for (int i = 0; i < roleIdArr.length; i++) {
					String roleId = roleIdArr[i];
					UmRole temp = this.urmsAdaptor.findRoleById(roleId);
					UmOrg role = UmRole2Org(temp);
					if (isShow(request, role)) {
						sb.append(this.orgToItem(role, "1", false, false, true)
								+ "\n");
					}
				}
			} else {
				List roles = this.urmsAdaptor.queryRolesBySyscode(sysCode);
				for (int i = 0; i < roles.size(); i++) {
					UmRole temp = (UmRole) roles.get(i);
					UmOrg role = UmRole2Org(temp);
					if (isShow(request, role)) {
						sb.append(this.orgToItem(role, "1", false, false, true)
								+ "\n");
					}
				}
			}
		} else {
			// A non-root id is a role id; its users are listed as leaves with the last parent name
			// appended, and isFilter false means the user is kept.
			String roleId = tree;
			Pagelet pagelet = this.urmsAdaptor.queryRoleUsers(roleId);
			List orgs = new ArrayList();
			if (pagelet != null) {
				orgs.addAll((Collection) Arrays.asList(pagelet.getPageList()));
			}
			if (orgs != null && orgs.size() > 0) {
				for (int i = 0; i < orgs.size(); i++) {
					UmUser org = (UmUser) orgs.get(i);
					if (isShow(request, org)) {
						boolean isFilter = this.isFilter(request, org);
						if (isFilter == false) {
							sb.append(this.orgToItem(org, "0", false, true,
									true) + "\n");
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
	 * 获取单位的所有的岗位组
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getSystemGroupForConfig(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Always answers with an empty tree whose id echoes the escaped id parameter.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		String tree = request.getParameter("id");
		String groupId = "";
		StringBuffer sb = new StringBuffer();
		sb.append("<tree id=\"" + escapeXml(tree) + "\">\n");
		sb.append("</tree>\n");
		response.getWriter().write(sb.toString());
		return null;
	}

	
	
	/**
	 * 获取单位下人员岗位组
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getPersonGroupForConfig(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		StringBuffer sb = new StringBuffer();
		// Same empty tree as the system-group handler, but preceded by an XML prolog.
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		String tree = request.getParameter("id");
		String groupId = "";
		sb.append("<tree id=\"" + escapeXml(tree) + "\">\n");
		sb.append("</tree>\n");
		response.getWriter().write(sb.toString());
	return null;
	}
	
	private String orgToItem(UmOrg org, String isChild, boolean isOpen,
			boolean isShowParent, boolean isEnd) {
		// A null record yields the empty string, so callers append only the newline.
		if (org == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		String img = "";
		String orgType = org.getOrgtype();
		// The icon is chosen by type code; any other code gets no im attributes and the client
		// falls back to its defaults.
		if (ORG_TYPE_YG.equals(orgType)) {
			img = "im0=\"YG.gif\" im1=\"YG.gif\" im2=\"YG.gif\" ";
		} else if (ORG_TYPE_GS.equals(orgType)) {
			img = "im0=\"GS.gif\" im1=\"GS.gif\" im2=\"GS.gif\" ";
		} else if (ORG_TYPE_BM.equals(orgType)) {
			img = "im0=\"BM.gif\" im1=\"BM.gif\" im2=\"BM.gif\" ";
		}else if (ORG_TYPE_SG.equals(orgType)) {
			img = "im0=\"iconClient.gif\" im1=\"iconClient.gif\" im2=\"iconClient.gif\" ";
		}else if (ORG_TYPE_JS.equals(orgType)) {
			img = "im0=\"iconClient.gif\" im1=\"iconClient.gif\" im2=\"iconClient.gif\" ";
		}else if (ORG_TYPE_WG.equals(orgType)) {
			img = "im0=\"iconClient.gif\" im1=\"iconClient.gif\" im2=\"iconClient.gif\" ";
		}
		String open = "";
		if (isOpen) {
			open = " open=\"1\"";
		}
		String text = org.getOrgname();
		// Only type YG records get their parent names appended to the label, and only when
		// isShowParent is set.
		if (ORG_TYPE_YG.equals(orgType) && isShowParent) {
			text += " - " + org.getParentnames();
		}
		sb.append("<item id=\"" + org.getOrgid() + "\" text=\"" + escapeXml(text) + "\" "
				+ open + " child=\"" + isChild + "\" " + img + " >");
		sb.append("<userdata name=\"orgId\" >");
		sb.append(org.getOrgid());
		sb.append("</userdata>");
		sb.append("<userdata name=\"orgName\" >");
		sb.append(escapeXml(org.getOrgname()));
		sb.append("</userdata>");
		sb.append("<userdata name=\"orgType\" >");
		sb.append(org.getOrgtype());
		sb.append("</userdata>");
		sb.append("<userdata name=\"parentId\" >");
		sb.append(org.getParentids());
		sb.append("</userdata>");
		sb.append("<userdata name=\"parentName\" >");
		sb.append(escapeXml(org.getParentnames()));
		sb.append("</userdata>");
		// With isEnd false the item is left open so children could be nested; every caller here
		// passes true.
		if (isEnd) {
			sb.append("</item>");
		}
		return sb.toString();
	}
	
	private String orgToItem(UmUser user, String isChild, boolean isOpen,
			boolean isShowParent, boolean isEnd) {
		if (user == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		String img = "";
 
			img = "im0=\"YG.gif\" im1=\"YG.gif\" im2=\"YG.gif\" ";
			
		String open = "";
		if (isOpen) {
			open = " open=\"1\"";
		}
		String text = user.getUsername();
		
		String pn = user.getParentnames();
		// The parent label is the last piece of parentnames, split on "-" when a dash appears
		// after the first character and on "," otherwise: "Head-Finance" gives "Name - Finance",
		// "A,B" gives "Name - B".
		if (isShowParent) {
			if(pn!=null
				&& !"".equals(pn.trim())){
				String[] ps = new String[]{};
				if(pn.indexOf("-") > 0){
					ps = pn.split("-");
				}else{
					ps = pn.split(",");
				}
				text += " - " +(ps[ps.length-1]);
			}
		}
		sb.append("<item id=\"" + user.getUserid() + "\" text=\"" + escapeXml(text) + "\" "
				+ open + " child=\"" + isChild + "\" " + img + " >");
		sb.append("<userdata name=\"orgId\" >");
		sb.append(user.getUserid());
		sb.append("</userdata>");
		sb.append("<userdata name=\"orgName\" >");
		sb.append(escapeXml(user.getUsername()));
		sb.append("</userdata>");
		sb.append("<userdata name=\"orgType\" >");
		// Users are always reported as type YG so the client handles them like staff nodes of the
		// org tree.
		sb.append(ORG_TYPE_YG);
		sb.append("</userdata>");
		sb.append("<userdata name=\"parentId\" >");
		sb.append(user.getParentids());
		sb.append("</userdata>");
		sb.append("<userdata name=\"parentName\" >");
		sb.append(escapeXml(user.getParentnames()));
		sb.append("</userdata>");
		if (isEnd) {
			sb.append("</item>");
		}
		return sb.toString();
	}

	/**
	 * Builds the attribute list for a search-result org element; parent names pass through
	 * doWithNull before escaping.
	 */
	private String orgToStr(UmOrg org) {
		return "orgId=\"" + org.getOrgid() + "\" "
				+ "orgName=\"" + escapeXml(org.getOrgname()) + "\" "
				+ "parentId=\"" + org.getParentids() + "\" "
				+ "parentName=\"" + escapeXml(StringHelper.doWithNull(org.getParentnames()))
				+ "\" " + "orgType=\"" + org.getOrgtype()
				+ "\" ";
	}

	/**
	 * User counterpart used by getOrgBySearchForConfig, with the user id and name in the org
	 * attributes and a fixed type of YG.
	 */
	private String orgToStr(UmUser org) {
		return "orgId=\"" + org.getUserid() + "\" "
				+ "orgName=\"" + escapeXml(org.getUsername()) + "\" "
				+ "parentId=\"" + org.getParentids() + "\" "
				+ "parentName=\""
				+ escapeXml(StringHelper.doWithNull(org.getParentnames()))
				+ "\" " + "orgType=\"" + ORG_TYPE_YG
				+ "\" ";
	}
	/**
	 * Copies only id and name and sets type JS; parent fields are left unset, so the items built
	 * from the result print whatever UmOrg holds for them.
	 */
	private UmOrg UmRole2Org(UmRole role) {
		if (role == null) {
			return null;
		}
		UmOrg org = new UmOrg();
		org.setOrgid(role.getRoleid());
		org.setOrgname(role.getRolename());
		org.setOrgtype(ORG_TYPE_JS);
		return org;
	}
	


}
