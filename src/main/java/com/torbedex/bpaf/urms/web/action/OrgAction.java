/*
 * Handles the Struts requests for maintaining an organization tree and its users, with all data
 * access going through the injected urmsAdaptor. Handlers fill request attributes and return a
 * named forward, or write the response body themselves and return null. Each org carries a
 * two-character leaf string, kept by updateLeaf: the first character is "N" when the org has child
 * orgs and the second is "N" when it has users; createXMLDocument reads it to decide which tree
 * nodes can expand. Excel import and export come in two layouts. importOrg and exportOrg use
 * explicit ids (11 org columns, 18 user columns), while oldImportOrg and oldExportOrg locate orgs
 * by dash-separated name paths. Imports read the org sheet before the user sheet and recompute the
 * affected org's leaf as rows are created.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.common.helper.NoticeMessages;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.vo.ExcelError;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.FileUploadForm;
import com.torbedex.bpaf.urms.web.form.OrgForm;
import com.torbedex.bpaf.urms.web.form.UserForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmDict;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmOrgtype;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.model.UmUserRole;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Each public handler taking mapping, form, request and response either returns a forward looked
 * up in the mapping or returns null. getOrgCodeFlag, getOrgNodesXML and the export handlers return
 * null after writing the response themselves, and orderOrgs returns null after saving an order.
 */
public class OrgAction extends BaseStrutsAction{

	/**
	 * Data-access facade that every lookup and update in this class goes through. It is set
	 * through the setter and has to be in place before any handler runs, since no handler checks
	 * it for null.
	 */
	UrmsAdaptor urmsAdaptor;

	public UrmsAdaptor getUrmsAdaptor() {
        return urmsAdaptor;
    }

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }
    
    /**
     * Pages through users matching the criteria in the JSON request parameter searchUserParams,
     * building an HQL query whose positional parameters are collected in params in the same order
     * as the ? markers are appended. When the parameter does not parse to a form, the criteria
     * saved in the session by the previous search are reused, so paging requests can omit them;
     * the criteria actually used are saved again at the end.
     */
    public ActionForward searchUser(ActionMapping mapping,ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        HttpSession session = request.getSession();
        String searchUserParams = request.getParameter("searchUserParams");
        UserForm userForm = (UserForm) JsonUtil.getObject4JsonString(searchUserParams,UserForm.class);
        if(userForm==null){
            userForm = (UserForm) session.getAttribute("_searchUserForm");
            if(userForm==null) userForm = new UserForm();
        }
        LogonVO logon = WebHelper.getLogon(request);
        List userList = new ArrayList();
        int pageIndex = super.getPageIndex(request);//当前页数
        int pageSize = super.getPageSize(request);//每页显示条数
        // The always-true "1=1" lets every optional criterion below be appended uniformly as " and
        // ..." without tracking which one comes first.
        StringBuffer hql = new StringBuffer("from UmUser u where 1=1 ");
        List params = new ArrayList();
        // Non-superusers are limited to users under the org ids in their role: includeorg is used
        // when non-empty, otherwise orgrange. If both are empty the method returns an empty list
        // without querying. A user with no role record gets no org restriction at all.
        if(!logon.isSpuser()){
            UmUserRole userRole = urmsAdaptor.findUserRoleById(logon.getUserid());
            if(userRole!=null){
                String orgrange = StringHelper.convertStringNull(userRole.getIncludeorg());
                if(orgrange.length()==0){
                    orgrange = StringHelper.convertStringNull(userRole.getOrgrange());
                }
                if(orgrange.length()==0) {
                    request.setAttribute("userList", userList);
                    return mapping.findForward("org_list_child");
                }
                // Starting from "(1=0" keeps the group false unless one of the OR terms matches.
                // Wrapping parentids and the id in commas forces whole-entry matches: for
                // parentids "A1,B2" the tested text is ",A1,B2,", which matches id "B2" but not id
                // "B". If orgrange holds only commas, split yields no ids and the group stays
                // "(1=0 )", matching nothing.
                String[] orgids = orgrange.split(",");
                hql.append(" and (1=0 ");
                for(int i=0;i<orgids.length;i++){
                    String id = orgids[i];
                    hql.append(" or ','||u.parentids||',' like '%,'||?||',%' ");
                    params.add(id);
                }
                hql.append(") ");
            }
        }
        // Each text criterion is added only when its converted value is non-empty, and it is
        // trimmed and bound inside '%'||?||'%' so it matches anywhere in the column. A value of
        // only spaces passes the check and binds as an empty string, which turns the pattern into
        // '%%'.
        if(!"".equals(StringHelper.convertStringNull(userForm.getUsername()))){
            hql.append(" and u.username like '%'||?||'%' ");
            params.add(userForm.getUsername().trim());
        }
        if(!"".equals(StringHelper.convertStringNull(userForm.getLogonid()))){
            hql.append(" and u.logonid like '%'||?||'%' ");
            params.add(userForm.getLogonid().trim());
        }

        // leader holds a comma-separated list of ids, so the same comma wrapping as the org range
        // is used to match one whole id in it.
        if(!"".equals(StringHelper.convertStringNull(userForm.getLeader()))){
            hql.append(" and ','||u.leader||',' like '%,'||?||',%' ");
            params.add(userForm.getLeader().trim());
        }
            

        //查询条件
        if (!"".equals(StringHelper.convertStringNull(userForm.getFullname()))) {
                hql.append(" and u.fullname like '%'||?||'%' ");
                params.add(userForm.getFullname().trim());
        }
        if (!"".equals(StringHelper.convertStringNull(userForm.getEmploeeid()))) {
                hql.append(" and u.emploeeid like '%'||?||'%' ");
                params.add(userForm.getEmploeeid().trim());
        }
        if (!"".equals(StringHelper.convertStringNull(userForm.getTitle()))) {
                hql.append(" and u.title like '%'||?||'%' ");
                params.add(userForm.getTitle().trim());
        }
        if (!"".equals(StringHelper.convertStringNull(userForm.getPostid()))) {
                hql.append(" and u.postid like '%'||?||'%' ");
                params.add(userForm.getPostid().trim());
        }
        if (!"".equals(StringHelper.convertStringNull(userForm.getEmail()))) {
                hql.append(" and u.email like '%'||?||'%' ");
                params.add(userForm.getEmail().trim());
        }
        if (!"".equals(StringHelper.convertStringNull(userForm.getMobile()))) {
                hql.append(" and u.mobile like '%'||?||'%' ");
                params.add(userForm.getMobile().trim());
        }
        if (!"".equals(StringHelper.convertStringNull(userForm.getOfficephone()))) {
                hql.append(" and u.officephone like '%'||?||'%' ");
                params.add(userForm.getOfficephone().trim());
        }
        
        // Status "1" is treated as the default state: it also matches rows whose status is null,
        // empty or a single space. Any other value must match exactly.
        if (!"".equals(StringHelper.convertStringNull(userForm.getStatus()))) {
            if("1".equals(userForm.getStatus().trim())){
                hql.append(" and (u.status = '1' or u.status is null or " +
                		"u.status = '' or u.status = ' ') ");
            }else{
                hql.append(" and u.status = ? ");
                params.add(userForm.getStatus().trim());
            }
        }
            
        // Login type "0" is handled the same way, also matching null, empty or single-space
        // values.
        if (!"".equals(StringHelper.convertStringNull(userForm.getLogintype()))) {
                if("0".equals(userForm.getLogintype().trim())){
                    hql.append(" and (u.logintype = '0' or u.logintype is null or " +
                            "u.logintype = '' or u.logintype = ' ') ");
                }else{
                    hql.append(" and u.logintype = ? ");
                    params.add(userForm.getLogintype().trim());
                }
        }

        // A fixed ordering keeps page boundaries consistent between requests.
        hql.append(" order by u.logonid asc");

        // doFind returns one page plus the total match count; an empty or null page leaves the
        // empty list from above in the request.
        Pagelet let = urmsAdaptor.doFind(hql.toString(), params.toArray(), pageIndex, pageSize);
        Object[] obj = let.getPageList();
        if (obj != null && obj.length > 0)
            userList = Arrays.asList(obj);
        request.setAttribute("userList", userList);
        request.setAttribute("pageSize", pageSize);
        request.setAttribute("totalRecord", let.getTotalRecord());
        session.setAttribute("_searchUserForm",userForm);
        return mapping.findForward("org_list_child");
    }
	/**
	 * Lists users for the logged-in user through queryUsers, filtered by the trimmed username and
	 * logonid from the Struts form, and tells the page whether the user's role has a non-empty
	 * includeorg. Unlike searchUser, it stores pageSize and totalRecord as strings.
	 */
	public ActionForward listOrgs(ActionMapping mapping,ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		int pageIndex = super.getPageIndex(request);//当前页数
		int pageSize = super.getPageSize(request);//每页显示条数
		UserForm userRightsForm = (UserForm) form;

		//查询条件
		String username = userRightsForm.getUsername();
		String logonid = userRightsForm.getLogonid();
		if(username!=null) username = username.trim();
		if(logonid!=null) logonid = logonid.trim();
		String userid = logonVO.getUserid();

		//调用业务层
		Pagelet pageUser = urmsAdaptor.queryUsers(userid, logonid, 
				username, pageIndex, pageSize);
		Object[] obj = pageUser.getPageList();
		List userList = null;
		if(obj!=null){
		    userList = Arrays.asList(obj);
		}
		if(userList == null)
    		userList = new ArrayList();
		request.setAttribute("userList", userList);
		request.setAttribute("pageSize", getPageSize(request) + "");
		request.setAttribute("totalRecord", pageUser.getTotalRecord() + "");
		boolean isIncludeorg = false;
		UmUserRole userRole = urmsAdaptor.findUserRoleById(userid);
		if(userRole!=null){
			String includeorg = userRole.getIncludeorg();
			if(includeorg != null && !"".equals(includeorg)) isIncludeorg = true;
		}
		request.setAttribute("isIncludeorg", isIncludeorg);
		return mapping.findForward("org_list_child");
	}

	/**
	 * Prepares the org form page. With an orgid, the stored org is copied into the form and the
	 * comma-separated user-id fields are resolved to display names. Without one, a blank form is
	 * set up under the parentid parameter. In both cases the parent's display name is resolved,
	 * and for an org with no parent a single visible root is offered as the default parent.
	 */
	public ActionForward editOrgs(ActionMapping mapping,ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		OrgForm orgsForm = (OrgForm) form;

		String orgid = request.getParameter("orgid");
		UmOrg umOrg = null;
		String leaderName = "";
		String principalName = "";
		
		LogonVO logonVO = WebHelper.getLogon(request);
	    String userId = logonVO.getUserid();

		if (orgid != null && !orgid.equals("")) {
			umOrg = urmsAdaptor.findOrgById(orgid);

			// copyProperties takes the destination first here, filling the form from the entity.
			// createdate is a Calendar on the entity, so its Date is copied into createdate1 for
			// the form field.
			BeanUtil.copyProperties(orgsForm, umOrg);
			if (orgsForm.getCreatedate() != null)
				orgsForm.setCreatedate1(orgsForm.getCreatedate().getTime());

			// Leader ids are looked up one by one and their usernames joined with commas; empty
			// entries and ids with no user are skipped. For leader "u1,,u9" where u9 does not
			// exist, leaderName becomes the username of u1 alone. The three blocks below follow
			// the same pattern for principal, secretary and incomeman.
			if (orgsForm.getLeader() != null && !orgsForm.getLeader().equals("")) {
				String leaders[] = orgsForm.getLeader().split(",");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < leaders.length; i++) {
					if (!leaders[i].equals("")) {
						UmUser umUser = urmsAdaptor.findUserById(leaders[i]);
						if(umUser != null) {
							sb.append(umUser.getUsername()).append(",");
						}
					}
				}
				// Removes the comma left after the last appended name; the length check covers the
				// case where no id resolved to a user.
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				leaderName = sb.toString();
			} else {
				leaderName = "";
			}
			if (orgsForm.getPrincipal() != null && !orgsForm.getPrincipal().equals("")) {
				String principals[] = orgsForm.getPrincipal().split(",");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < principals.length; i++) {
					if (!principals[i].equals("")) {
						UmUser umUser = urmsAdaptor.findUserById(principals[i]);
						if(umUser != null) {
							sb.append(umUser.getUsername()).append(",");
						}
					}
				}
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				principalName = sb.toString();
			} else {
				principalName = "";
			}
			                            
            // The referenced org's name is shown when reforgid points to an existing org; a blank
            // or unknown id leaves reforgname as copied from the entity.
            String reforgid = umOrg.getReforgid();
            if(reforgid != null && reforgid.trim().length() > 0){
                UmOrg refOrg = urmsAdaptor.findOrgById(reforgid);
                if(refOrg != null){
                    orgsForm.setReforgname(refOrg.getOrgname());
                }
            }
			
			if (orgsForm.getSecretary() != null && !orgsForm.getSecretary().equals("")) {
			    String secretarys[] = orgsForm.getSecretary().split(",");
			    StringBuilder sb = new StringBuilder();
			    for (int i = 0; i < secretarys.length; i++) {
			        if (!secretarys[i].equals("")) {
			            UmUser umUser = urmsAdaptor.findUserById(secretarys[i]);
			            if(umUser != null) {
			                sb.append(umUser.getUsername()).append(",");
			            }
			        }
			    }
			    if (sb.length() > 0) {
			        sb.deleteCharAt(sb.length() - 1);
			    }
			    orgsForm.setSecretaryname(sb.toString());
			}
			if (orgsForm.getIncomeman() != null && !orgsForm.getIncomeman().equals("")) {
			    String incomemans[] = orgsForm.getIncomeman().split(",");
			    StringBuilder sb = new StringBuilder();
			    for (int i = 0; i < incomemans.length; i++) {
			        if (!incomemans[i].equals("")) {
			            UmUser umUser = urmsAdaptor.findUserById(incomemans[i]);
			            if(umUser != null) {
			                sb.append(umUser.getUsername()).append(",");
			            }
			        }
			    }
			    if (sb.length() > 0) {
			        sb.deleteCharAt(sb.length() - 1);
			    }
			    orgsForm.setIncomemanname(sb.toString());
			}
		} else {
			// A new org starts undeleted, with leaf "YY" (no child orgs and no users in
			// updateLeaf's encoding) and the current time as creation date. umOrg is an empty
			// entity used only for the title below.
			String parentid = request.getParameter("parentid");
			umOrg = new UmOrg();
			orgsForm.setParentid(parentid);
			orgsForm.setDeleted("N");
			orgsForm.setLeaf("YY");
			orgsForm.setCreatedate1(new Date());
		}

		String parentName = "";
		// A parentid that no longer matches an org is cleared, so the block below treats the form
		// as a root-level org.
		if (orgsForm.getParentid() != null && !orgsForm.getParentid().equals("")) {
			UmOrg umOrgTemp = urmsAdaptor.findOrgById(orgsForm.getParentid());
			if (umOrgTemp != null)
				parentName = umOrgTemp.getOrgname();
			else
				orgsForm.setParentid(null);
		} 
		// For an org without a parent, the roots visible to the logged-in user are fetched. If
		// there is exactly one and the form does not already carry that root's id, the root
		// becomes the default parent. Otherwise the label stays at the all-organizations text.
		if(orgsForm.getParentid() == null || "".equals(orgsForm.getParentid())) {
		    Object[] objs = urmsAdaptor.getOrgRoot(userId).getPageList();
		    List orgList = (objs != null && objs.length > 0 )? Arrays.asList(objs): new ArrayList();
		    parentName = "全部组织";
		    if(!orgList.isEmpty() && orgList.size() == 1) {
		        UmOrg org = (UmOrg)orgList.get(0);
		        if(!org.getOrgid().equals(orgsForm.getOrgid())) {
		            parentName = org.getOrgname();	
		            orgsForm.setParentid(org.getOrgid());
		        }
		    }
		}
		List orgtype = URMSConfig.getUmOrgtypeList();
		
		// The page title falls back to a fixed new-org label when the entity has no name.
		String orgname = umOrg.getOrgname() != null && umOrg.getOrgname().length() != 0 ? umOrg.getOrgname() : "新建组织";

		request.setAttribute("orgtype", orgtype);
		request.setAttribute("leaderName", leaderName);
		request.setAttribute("principalName", principalName);
		request.setAttribute("parentName", parentName);
		request.setAttribute("orgname", orgname);
		request.setAttribute("umOrg", orgsForm);

		// isIncludeorg tells the page whether the user's role restricts visibility with a
		// non-empty includeorg list.
		boolean isIncludeorg = false;
		UmUserRole userRole = urmsAdaptor.findUserRoleById(userId);
		if(userRole!=null){
			String includeorg = userRole.getIncludeorg();
			userRole.getOrgrange();
			if(includeorg != null && !"".equals(includeorg)) isIncludeorg = true;
		}
		request.setAttribute("isIncludeorg", isIncludeorg);
		return mapping.findForward("org_form_child");
	}
	/**
	 * Writes "exist" or "notexist" as the raw response body, depending on whether an org with the
	 * orgCode parameter exists, and returns null so no forward is rendered.
	 */
	public ActionForward getOrgCodeFlag(ActionMapping mapping,ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		PrintWriter out = response.getWriter();
		String str = "";
		String orgCode = request.getParameter("orgCode");
		UmOrg umOrg = urmsAdaptor.findOrgByCode(orgCode);
		if(umOrg == null){
			str = "notexist";
		}else{
			str = "exist";
		}
		out.print(str);
		return null;
	}
	/**
	 * Creates or updates an org from the submitted form, then re-renders the form page with the
	 * saved values and a success flag. The inherited isUpdate check, called several times, picks
	 * the path. Create also marks the parent as having child orgs, and both paths call
	 * updateOrgRefData when path-related data may have changed.
	 */
	public ActionForward saveOrgs(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		OrgForm orgsForm = (OrgForm) form;

		UmOrg umOrg = isUpdate(request) ? urmsAdaptor.findOrgById(orgsForm.getOrgid()) : new UmOrg();

		String leaderName = "";
		String principalName = "";

		// The name is trimmed on the form before copying, so both the stored name and the name
		// compared against oldOrgname below are trimmed.
		if(orgsForm.getOrgname()!=null)
			orgsForm.setOrgname(orgsForm.getOrgname().trim());

		// Arguments are the reverse of editOrgs: the form's values are copied onto the loaded or
		// new entity.
		BeanUtil.copyProperties(umOrg, orgsForm);

		// A missing creation date defaults to the current time. The form's Date is wrapped in a
		// Calendar because the entity stores createdate as a Calendar.
		Calendar cal = Calendar.getInstance();
		if (orgsForm.getCreatedate1() == null) orgsForm.setCreatedate1(new Date());
		cal.setTime(orgsForm.getCreatedate1());
		umOrg.setCreatedate(cal);
		// Updates compare against the oldParentid, oldOrgtype and oldOrgname request parameters
		// posted with the form. updateOrgRefData is called only when one of them changed, with
		// null for a root org and with the parent id otherwise. An unchanged name, type and parent
		// skips that refresh.
		if (isUpdate(request)) {
			//编辑组织
			urmsAdaptor.updateOrg(umOrg);
			//更新关联数据
			String oldParentid = request.getParameter("oldParentid");
			String oldOrgtype = request.getParameter("oldOrgtype");
			String oldOrgname = request.getParameter("oldOrgname");
			if(umOrg.getParentid()==null || umOrg.getParentid().length()==0){
				//主要用于根组织的变化修改
				if(!umOrg.getOrgtype().equals(oldOrgtype) ||
						!umOrg.getOrgname().equals(oldOrgname)
				) urmsAdaptor.updateOrgRefData(null);
			}else{
				//主要用于非根组织的变化修改
				if(!umOrg.getParentid().equals(oldParentid) || 
					!umOrg.getOrgtype().equals(oldOrgtype) ||
					!umOrg.getOrgname().equals(oldOrgname)
				) urmsAdaptor.updateOrgRefData(umOrg.getParentid());
			}
		}else{
			urmsAdaptor.createOrg(umOrg);
			orgsForm.setTodo("update");
			orgsForm.setOrgid(umOrg.getOrgid());
			//更新关联数据
			urmsAdaptor.updateOrgRefData(umOrg.getOrgid());
		}

		String parentName = "";
		if (umOrg.getParentid() != null && !umOrg.getParentid().equals("")) {
			UmOrg umOrgTemp = urmsAdaptor.findOrgById(umOrg.getParentid());
			if (umOrgTemp != null) {
				parentName = umOrgTemp.getOrgname();
				// Only on create, the parent's first leaf character is set to "N" while its user
				// flag is kept: "YY" becomes "NY" and "YN" becomes "NN". A null or empty leaf is
				// left untouched.
				if(!isUpdate(request)){
					String leaf = umOrgTemp.getLeaf();
					if(leaf!=null && !"".equals(leaf)){
						umOrgTemp.setLeaf("N" + leaf.substring(1));
						urmsAdaptor.updateOrg(umOrgTemp);
					}
				}
			}
		} else {
			parentName = "全部组织";
		}


		// Leader and principal names are echoed from the leadername and principalname request
		// parameters rather than looked up again, and only when the saved ids are non-empty.
		if (umOrg.getLeader() != null && !umOrg.getLeader().equals("")) {
			leaderName = request.getParameter("leadername") == null ? "" : request.getParameter("leadername");
		} else {
			leaderName = "";
		}
		if (umOrg.getPrincipal() != null && !umOrg.getPrincipal().equals("")) {
			principalName = request.getParameter("principalname") == null ? "" : request.getParameter("principalname");
		} else {
			principalName = "";
		}
		String orgname = umOrg.getOrgname() != null && umOrg.getOrgname().length() != 0 ? umOrg.getOrgname() : "新建组织";
		List orgtype = URMSConfig.getUmOrgtypeList();
		request.setAttribute("leaderName", leaderName);
		request.setAttribute("principalName", principalName);
		request.setAttribute("parentName", parentName);
		request.setAttribute("orgtype", orgtype);
		request.setAttribute("orgname", orgname);
		request.setAttribute("umOrg", orgsForm);
		// savaUmOrg with value savaSucceed is the flag the form page receives after a successful
		// save.
		request.setAttribute("savaUmOrg", "savaSucceed");
		return mapping.findForward("org_form_child");
	}


	/**
	 * Deletes an org after moving its child orgs and its users up to its parent, then refreshes
	 * reference data from that parent. Deleting a root passes a null parent, so its children
	 * become roots and its users get a null orgid. An orgid that matches no org changes nothing;
	 * the orgs forward is returned either way.
	 */
	public ActionForward deleteOrgs(ActionMapping mapping,ActionForm form,	
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		String orgid = request.getParameter("orgid");
		UmOrg umOrg = urmsAdaptor.findOrgById(orgid);
		if (umOrg != null) {

			// Read before the delete because the children and users are re-pointed to it.
			String parentid = umOrg.getParentid();

			//将该组织中的下级组织提到上级
			Object[] objs = urmsAdaptor.queryOrgChildrens(orgid).getPageList();
			List orgList = (objs != null && objs.length > 0)? 
					Arrays.asList(objs): new ArrayList();
			if(!orgList.isEmpty()) {
				Iterator orgIter = orgList.iterator();
				while(orgIter.hasNext()) {
					UmOrg umOrg1 = (UmOrg)orgIter.next();
					umOrg1.setParentid(parentid);
					urmsAdaptor.updateOrg(umOrg1);
				}
			}

			//将该组织中的用户转移到父级组织中
			objs = urmsAdaptor.queryOrgUsers(orgid).getPageList();
			List userList = (objs != null && objs.length > 0) ?
					Arrays.asList(objs) : new ArrayList();
			if(!userList.isEmpty()) {
				Iterator userIter = userList.iterator();
				while(userIter.hasNext()) {
					UmUser umUser = (UmUser)userIter.next();
					umUser.setOrgid(parentid);
					urmsAdaptor.updateUser(umUser);
				}
			}
			// The org is deleted only after the queried child orgs and users have been moved to
			// the parent.
			urmsAdaptor.deleteOrgById(umOrg.getOrgid());
			//更新关联数据
			urmsAdaptor.updateOrgRefData(parentid);
		}

		return mapping.findForward("orgs");
	}
	/**
	 * Sets the header node for the org tree page. With an orgid, the header keeps the defaults,
	 * including the FULLORG id that createXMLDocument treats as a request for the roots. Without
	 * one, the first root becomes the header: unrestricted roots in the address-book case,
	 * otherwise roots visible to the logged-in user. With no roots, the header id is empty and the
	 * type stays GS.
	 */
	public ActionForward orgTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String orgid = request.getParameter("orgid");
		String flgShow = request.getParameter("flgShow");
		flgShow = flgShow == null ? "all" : flgShow.trim();
		// The txlExp parameter is stored under the falg attribute, while the address-book test
		// below reads the separate falg request parameter.
		String falg = request.getParameter("txlExp");
		falg = falg == null ? "" : falg.trim();

		//初始化组织名称以及组织ID
		String orgHead = "全部组织" ;
		String orgHeadId = "FULLORG";
		String orgHeadType = "GS";
		
		List orgList = new ArrayList();
		LogonVO logonVO = WebHelper.getLogon(request);
		String userId = logonVO.getUserid();
		Object[] objs = (Object[])null;
		if(orgid !=null && !orgid.equals("")) {
			//查询下级组织
			objs = urmsAdaptor.queryOrgChildrens(orgid,userId).getPageList();
	    	orgList = (objs != null && objs.length > 0)? 
					Arrays.asList(objs): new ArrayList();
		}else{
			//初始化跟部门ID
			if("address".equals(request.getParameter("falg")) && "orguser".equals(request.getParameter("flgShow"))) {
				//通讯录用户都可查看
			    objs = urmsAdaptor.getOrgRoot().getPageList();
			}else{
			    objs = urmsAdaptor.getOrgRoot(userId).getPageList();
			}
			orgList = (objs != null && objs.length > 0)?
					Arrays.asList(objs): new ArrayList();
			if(!orgList.isEmpty()) {
				UmOrg org = (UmOrg)orgList.get(0);
				orgHead = org.getOrgname();
				orgHeadId = org.getOrgid();
				orgHeadType = org.getOrgtype();
			} else {
				orgHead = "全部组织"; 
				orgHeadId = "";
				orgHeadType = "GS";
			}
		}
		
		request.setAttribute("orgHead", orgHead);
		request.setAttribute("orgHeadId", orgHeadId);
		request.setAttribute("orgHeadType", orgHeadType);
		request.setAttribute("flgShow", flgShow);
		request.setAttribute("falg",falg);
		return mapping.findForward("org_tree");
	}
	/**
	 * Streams the XML tree fragment for one node. orgid selects whose children are listed (empty
	 * for the roots), and flgShow, defaulting to "all", selects which kinds of nodes appear. The
	 * document comes from createXMLDocument and is pretty-printed straight into the response
	 * writer, which is closed before returning null.
	 */
	public ActionForward getOrgNodesXML(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String CONTENT_TYPE = "text/xml;charset=GBK"; 
		String strFlgShow = request.getParameter("flgShow");
		strFlgShow = strFlgShow == null ? "all" : strFlgShow.trim();
		// 指定内容类型
		response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();

		//用户登陆信息
		LogonVO logonVO = WebHelper.getLogon(request);
		String userid =  logonVO.getUserid();

		//获得树节点值
		String orgid = request.getParameter("orgid");
		orgid = orgid == null ? "" : orgid.trim();
		
		//setup format
		Format format = Format.getPrettyFormat();
		format.setEncoding("GB2312");
		XMLOutputter output = new XMLOutputter(format);
		output.output(createXMLDocument(orgid,request.getContextPath(),strFlgShow,userid),out);
		output = null;
		out.close();
		return null;
	}
	/**
	 * Imports orgs from sheet 0 and, when present, users from sheet 1 of an uploaded Excel
	 * workbook. Bad rows are counted and recorded per sheet in hm, keyed by sheet name, instead of
	 * stopping the import. Good rows are written immediately, so a partly bad file still leaves
	 * its good rows stored. The counts and error map are handed to the result page.
	 */
	public ActionForward importOrg(ActionMapping mapping,ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
	    FileUploadForm fileUploadForm = (FileUploadForm) form;
	    String defpassword = "";
	    String initpassword = null;
		String importtype = request.getParameter("importtype");
		boolean fromimport = true;
		// importtype "0" keeps the passwords from the file and fills empty ones from the
		// configured default. Any other value sets fromimport false; in the 18-column user layout
		// every user then gets the initpassword parameter, or the configured default when that
		// parameter is empty.
		if(importtype.equals("0")) {
			defpassword = BPAFConfig.getProperty("USER_INIT_PASS");
		}else{
			fromimport = false;
			initpassword = request.getParameter("initpassword");
			if(initpassword == null || initpassword.length() == 0)
				initpassword = BPAFConfig.getProperty("USER_INIT_PASS");
		}
	    FormFile file = fileUploadForm.getFile();
	    // jxl reads the whole workbook from the upload stream here.
	    InputStream is = file.getInputStream();
	    Workbook rwb = Workbook.getWorkbook(is);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    
	    int impUserSuccessCount = 0;
	    int impOrgSuccessCount = 0;
	    int impUserErrorCount = 0;
	    int impOrgErrorCount = 0;
	    // orgMap is keyed by an org's dash-separated name path and is what the 15-column user
	    // layout uses to find a user's org.
	    Map orgMap = new HashMap();
	    HashMap<String,NoticeMessages> hm = new HashMap<String,NoticeMessages>();
	    if(rwb != null){
	        Sheet rsOrg = rwb.getSheet(0);
	        // A 9-column org sheet is handed to oldImportOrg, which expects the name-path layout.
	        // This stream and workbook are closed first, because oldImportOrg calls getInputStream
	        // on the upload again and builds its own workbook.
	        if(rsOrg.getColumns() == 9){
	            is.close();
	            if(rwb!=null) rwb.close();
	            return oldImportOrg(mapping, form, request, response);
	        }
	        int rsOrgRows = rsOrg.getRows();
	        NoticeMessages nm1 = new NoticeMessages();
	        int columns = rsOrg.getColumns();
	        if( columns == 9 ){
	            UmOrg org;
		        for(int i=1; i<rsOrgRows; i++){
		            try{
			            String deptName = rsOrg.getCell(1,i).getContents();
			            if(deptName == null || deptName.trim().equals("")){
			                nm1.add("org.orgname",new ExcelError(i+1,2,"org.error.orgname"));
			                impOrgErrorCount++;
			                continue;
			            }
			            
			            String parentNames = rsOrg.getCell(4,i).getContents();
			            if(parentNames!=null)
			                parentNames = parentNames.replace(",", "-");
			            org = findUmOrg(deptName, parentNames);
			            if(org == null){
			                nm1.add("org.parentNames",new ExcelError(i+1,5,"org.error.parentNames",deptName,parentNames));
	                        impOrgErrorCount++;
	                        continue;
			            }
			            if(org.getOrgid() == null){
			                org.setOrgid(GuidHelper.genRandomGUID());
			                org.setShortname(rsOrg.getCell(0,i).getContents());
						    org.setOrgname(deptName);
						    org.setOrgtype(rsOrg.getCell(2,i).getContents());
						    org.setOrgcode(rsOrg.getCell(3,i).getContents());
						    org.setParentnames(parentNames);
						    int showorder = StringHelper.convert2Int(rsOrg.getCell(6, i).getContents());
						    org.setShoworder((float)showorder);
						    org.setMemo(rsOrg.getCell(7, i).getContents());
		                    org.setLeaf("YY");
		                    Calendar cal = Calendar.getInstance();
					        cal.setTimeInMillis(System.currentTimeMillis());
					        org.setCreatedate(cal);	
						    urmsAdaptor.createOrg(org);//把解析获得的java对象保存到数据库
						    impOrgSuccessCount++;
						    updateLeaf(org.getParentid());//更新组织的叶子信息
			            }else{
			                impOrgSuccessCount++;
			            }
			            if( parentNames == null || parentNames.trim().equals("")){
			                orgMap.put(deptName, org);
			            }else{
			                orgMap.put(parentNames + "-" + deptName, org);
			            }
		            }catch(Exception e){
		                nm1.add("all.illegaldata",new ExcelError(i+1,0,"all.error.illegaldata"));
		                impOrgErrorCount++;
		            }
		        }
	        }else if( columns == 11){
	            // Eleven columns is the id-based layout written by exportOrg: 0 id, 1 short name,
	            // 2 name, 3 parent id, 4 type, 5 code, 6 attribute, 7 show order, 8 sapid, 9
	            // creation date, 10 memo. Row 0 is the header, so data starts at i=1. Errors
	            // report i+1 as the sheet row, so i=1 is reported as row 2.
	            UmOrg org;
	            for(int i=1; i<rsOrgRows; i++){
	                try{
                        String orgId = rsOrg.getCell(0, i).getContents();
                        if(orgId == null || orgId.trim().equals("")){
                            nm1.add("org.orgId", new ExcelError(i + 1,0,"org.error.orgIdIsEmpty"));
                            impOrgErrorCount++;
                            continue;
                        }
                        // An id already in use rejects the row instead of overwriting the existing
                        // org.
                        UmOrg checkOrgId = urmsAdaptor.findOrgById(orgId);
                        if(checkOrgId != null){
                            nm1.add("org.orgId", new ExcelError(i + 1,0,"org.error.orgIdIsExist",orgId));
                            impOrgErrorCount++;
                            continue;
                        }
                        String deptName = rsOrg.getCell(2,i).getContents();
                        if(deptName == null || deptName.trim().equals("")){
                            nm1.add("org.orgname",new ExcelError(i+1,2,"org.error.orgname"));
                            impOrgErrorCount++;
                            continue;
                        }
                        org = new UmOrg();
                        org.setOrgid(orgId);
                        org.setShortname(rsOrg.getCell(1,i).getContents());
                        org.setOrgname(deptName);
                        // The parent id is stored as given without checking that it exists; rows
                        // are saved in sheet order.
                        String parentid = rsOrg.getCell(3,i).getContents();
                        org.setParentid(parentid);
                        org.setOrgtype(rsOrg.getCell(4,i).getContents());
                        org.setOrgcode(rsOrg.getCell(5,i).getContents());
                        org.setOrgattribute(rsOrg.getCell(6,i).getContents());
                        // A blank show order becomes 0; any other non-numeric text throws, and the
                        // row is reported as illegal data.
                        String showOrder = rsOrg.getCell(7,i).getContents();
                        org.setShoworder(Float.valueOf(showOrder.equals("")?"0":showOrder));
                        org.setSapid(rsOrg.getCell(8,i).getContents());
                        org.setMemo(rsOrg.getCell(10,i).getContents());
                        // New orgs start with leaf "NY"; the parent's leaf is then recomputed from
                        // the database after the create.
                        org.setLeaf("NY");
                        Calendar cal = Calendar.getInstance();
                        // A blank creation date gets a fixed default string. The pattern is
                        // yyyy-MM-dd, and SimpleDateFormat.parse(String) stops once the pattern is
                        // satisfied, so any time part is ignored. This applies to the default and
                        // to exportOrg values written with hours, minutes and seconds.
                        String createdate = rsOrg.getCell(9,i).getContents();
                        createdate = (createdate != null && !createdate.equals(""))? createdate : "2099-01-01 00:00:00";
                        cal.setTime(dateFormat.parse(createdate));
                        org.setCreatedate(cal);
                        urmsAdaptor.createOrg(org);//把解析获得的java对象保存到数据库
                        impOrgSuccessCount++;
                        updateLeaf(org.getParentid());//更新组织的叶子信息
	                }catch(Exception e){
	                    nm1.add("all.illegaldata",new ExcelError(i+1,0,"all.error.illegaldata"));
		                impOrgErrorCount++;
	                }
	            }
	            
	        }else{
	            // Any other column count records a single error against row 1 and imports no orgs.
	            nm1.add("org.columns",new ExcelError(1,0,"org.error.columns"));
	        }
		        
	        // Messages are stored under the sheet name only when there are any, so an error-free
	        // sheet has no entry.
	        if(nm1.size() > 0) hm.put(rsOrg.getName(),nm1);
	        
	        if(rwb.getNumberOfSheets() > 1) {
	            Sheet rsUser = rwb.getSheet(1);	
		        int rsUserRows = rsUser.getRows();
		        // User rows are processed in pages of ten. totalcount excludes the header row, and
		        // pagecount rounds up with integer division: 23 data rows give ((23-1)/10)+1 = 3
		        // pages covering rows 1-10, 11-20 and 21-23. With no data rows pagecount still
		        // computes to 1, but the totalcount > 0 guard skips the loop.
		        int totalcount = (rsUserRows-1);//共多少条记录
		        int pagesize = 10; //每页显示多少条记录
		        int pageindex = 1;  //显示第几页
		        long pagecount = ((totalcount - 1) / pagesize) + 1; //计算总页数 
		        
			    UmUser user;
			    String userName;
			    String loginId;
			    String parentId;
				String password;
			    String parentNames;
			    String unencpassword;
			    String age = null;
			    NoticeMessages nm2 = new NoticeMessages();
			    int columns2 = rsUser.getColumns();
			    // Fifteen columns is the name-path user layout: 0 org path, 1 name, 2 full name, 3
			    // login id, 4 password, 5 office phone, 6 mobile, 8 fax, 10 email, 11 title, 12
			    // age date, 13 show order, 14 memo. Columns 7 and 9 are not read.
			    if(columns2 == 15){
			        try{
			            if( totalcount > 0 ){
			                System.out.println("==========总记录数："+totalcount+"条，分"+pagecount+"页显示，每页"+pagesize+"条=====");
					    	System.out.println("");
					    	System.out.println("");
			                while( pageindex < (pagecount+1) ){
					    		System.out.println("");
					    		System.out.println("");
							    System.out.println("==========开始读取第"+pageindex+"页/共"+pagecount+"页==========");
					    		System.out.println("");
					    		System.out.println("");
				                // i is both the loop variable and the sheet row. Page p starts at
				                // row (p-1)*10+1 and ends nine rows later, capped at totalcount,
				                // so page 3 of 23 rows covers rows 21 to 23.
				                int i = ((pageindex-1) * pagesize) + 1; //起始记录
				                int pageend = (i+pagesize)-1;	//终止记录
				    	    	if( pageend > totalcount ){
				    	    	    pageend = totalcount;
				    	    	}
			                    // Every failed check adds a message, increments the user error
			                    // count and continues with the next row; nothing is written for
			                    // that row.
			                    for( ; i <= pageend; i++ ){
			                        try{
			                            user = new UmUser();
			                            userName = rsUser.getCell(1, i).getContents();
			                            if(userName == null){
			                                nm2.add("user.error.nullname",new ExcelError(i+1,3,"user.error.nullname"));
		                                    impUserErrorCount++;
		                                    continue;
			                            }
			                            if(userName!=null && userName.length() > 30){
			                                nm2.add("user.error.bigname",new ExcelError(i+1,2,"user.error.bigname",userName,30));
		                                    impUserErrorCount++;
		                                    continue;
			                            }
			                            // The org path cell may separate levels with commas; these
			                            // are turned into dashes so the path matches the orgMap
			                            // keys, e.g. "HQ,Sales" becomes "HQ-Sales".
			                            parentNames = rsUser.getCell(0,i).getContents();
			                            if(parentNames == null){
			                                nm2.add("user.nullparent",new ExcelError(i+1,1,"user.error.nullparent",userName));
		                                    impUserErrorCount++;
		                                    continue;
			                            }
			                            if(parentNames!=null){
			                                parentNames = parentNames.replace(",", "-");
			                            }
			                            loginId = rsUser.getCell(3, i).getContents();
			                            UmOrg org = (UmOrg)orgMap.get(parentNames);
			                            if(org == null){
			                                nm2.add("user.parentnames",new ExcelError(i+1,1,"user.error.parentnames",userName,parentNames));
	    		                            impUserErrorCount++;
	    		                            continue;
			                            }
			                            if(loginId == null){
			                                nm2.add("user.error.nullloginid",new ExcelError(i+1,4,"user.error.nullloginid",userName));
		                                    impUserErrorCount++;
		                                    continue;
			                            }
			                            if(loginId!=null && loginId.length() > 20){
			                                nm2.add("user.error.bigloginid",new ExcelError(i+1,4,"user.error.bigloginid",userName,"20"));
			                                impUserErrorCount++;
			                                continue;
			                            }
			                            password = rsUser.getCell(4, i).getContents();
			                            if(password == null) password = "";
			                            if(password.length() > 32){
			                                nm2.add("user.error.bigpassword",new ExcelError(i+1,5,"user.error.bigpassword",32));
			                                impUserErrorCount++;
			                                continue;
			                            }
	    		                        // The existence check passes both the login id and the
	    		                        // cell's password to findUser.
	    		                        UmUser users = urmsAdaptor.findUser(loginId, password);
	    		                        if(users != null){
	    		                            nm2.add("user.error.existuser",new ExcelError(i+1,4,"user.error.existuser",loginId));
		                                    impUserErrorCount++;
		                                    continue;
	    		                        }
			                            // New users get a random GUID and inherit the org's
			                            // ancestor path with the org itself appended. Org
			                            // parentids "A,B" and org id "C" give "A,B,C"; a root org
			                            // gives just "C".
			                            user.setUserid(GuidHelper.genRandomGUID());
			                            user.setOrgid(org.getOrgid());
			                            user.setParentnames(parentNames);
					                    if(org.getParentids()!= null && !org.getParentids().trim().equals("")){
				                            user.setParentids(org.getParentids()+","+org.getOrgid());
				                        }else{
				                            user.setParentids(org.getOrgid());
				                        }
			                            user.setUsername(userName);
			                            user.setFullname(rsUser.getCell(2, i).getContents());
			                            user.setLogonid(loginId);
			                            user.setPassword(password);
			                            // The office phone is checked after most fields are set,
			                            // but a rejected row is still not saved, because continue
			                            // skips createUser.
			                            String ofp = rsUser.getCell(5, i).getContents();
			                            if(ofp.length() > 200){
			                                nm2.add("user.error.officephone",new ExcelError(i+1,6,"user.error.officephone",ofp,"200"));
			                                impUserErrorCount++;
		                                    continue;
			                            }
			                            user.setOfficephone(ofp);
			                            user.setMobile(rsUser.getCell(6, i).getContents());
			                            user.setFax(rsUser.getCell(8, i).getContents());
			                            user.setEmail(rsUser.getCell(10, i).getContents());
			                            user.setTitle(rsUser.getCell(11, i).getContents());
			                            age = rsUser.getCell(12, i).getContents();
			                            Calendar createDate = Calendar.getInstance();
								        createDate.setTimeInMillis(System.currentTimeMillis());
								        user.setCreatedate(createDate);
								        // An empty age cell gets a fixed default date string. A
								        // value not in yyyy-MM-dd form throws ParseException,
								        // which is reported with the offending text through the
								        // age variable.
								        age = (age != null && !age.equals(""))? age : "2099-01-01";
								        Calendar cal = Calendar.getInstance();
								        cal.setTime(dateFormat.parse(age));
					                    user.setAge(cal);
			                            // new Float on an empty or non-numeric show order throws
			                            // NumberFormatException, which the general catch reports
			                            // as illegal data.
			                            user.setShoworder(new Float(rsUser.getCell(13, i).getContents()));
			                            user.setMemo(rsUser.getCell(14, i).getContents());
			                            user.setPwdupdate(Calendar.getInstance());
			                            urmsAdaptor.createUser(user);
			                            impUserSuccessCount++;
			                            // The org now has a stored user, so recomputing its leaf
			                            // sets the second character to "N".
			                            updateLeaf(user.getOrgid());//更新组织的叶子信息
			                        }catch(ParseException e){
			                            nm2.add("user.useDate",new ExcelError(i+1,13,"user.error.useDate",age,"yyyy-MM-dd"));
		                                impUserErrorCount++;
			                        }catch(Exception e){
			                            nm2.add("all.illegaldata",new ExcelError(i+1,0,"all.error.illegaldata"));
			                            impUserErrorCount++;
			                        }
			                    }
			                    pageindex++;
			                }
					    }
			        }catch(Exception e){
			            e.printStackTrace();
			        }
			    }else if(columns2 == 18){
				    // Eighteen columns is the id-based layout written by exportOrg: 0 user id, 1
				    // login id, 2 name, 3 full name, 4 password, 5 org id, 6 office phone, 7
				    // mobile, 8 fax, 9 email, 10 post, 11 creation date, 12 show order, 13 sapid,
				    // 14 English name, 15 memo, 16 title, 17 plain password.
				    try{
			            if( totalcount > 0 ){
			                System.out.println("==========总记录数："+totalcount+"条，分"+pagecount+"页显示，每页"+pagesize+"条=====");
					    	System.out.println("");
					    	System.out.println("");
			                while( pageindex < (pagecount+1) ){
					    		System.out.println("");
					    		System.out.println("");
							    System.out.println("==========开始读取第"+pageindex+"页/共"+pagecount+"页==========");
					    		System.out.println("");
					    		System.out.println("");
				                int i = ((pageindex-1) * pagesize) + 1; //起始记录
				                int pageend = (i+pagesize)-1;	//终止记录
				    	    	if( pageend > totalcount ){
				    	    	    pageend = totalcount;
				    	    	}
			                    for( ; i <= pageend; i++ ){
			                        try{
			                            user = new UmUser();
			                            String userId = rsUser.getCell(0, i).getContents();
			                            if(userId == null){
			                                nm2.add("user.error.nulluserId",new ExcelError(i+1,1,"user.error.nulluserId"));
		                                    impUserErrorCount++;
		                                    continue;
			                            }
			                            if(userId!=null && userId.length() > 32){
			                                nm2.add("user.error.biguserId",new ExcelError(i+1,1,"user.error.biguserId",userId,32));
		                                    impUserErrorCount++;
		                                    continue;
			                            }
			                            // A user id already in the database rejects the row, so
			                            // re-importing rows that already exist reports them as
			                            // errors rather than overwriting them.
			                            UmUser umUser = urmsAdaptor.findUserById(userId);
			                            if(umUser != null){
			                                nm2.add("user.error.userIdIsExist",new ExcelError(i+1,2,"user.error.userIdIsExist",userId));
		                                    impUserErrorCount++;
		                                    continue;
			                            }
			                            userName = rsUser.getCell(2, i).getContents();
			                            if(userName == null){
			                                nm2.add("user.error.nullname",new ExcelError(i+1,3,"user.error.nullname"));
		                                    impUserErrorCount++;
		                                    continue;
			                            }
			                            if(userName!=null && userName.length() > 30){
			                                nm2.add("user.error.bigname",new ExcelError(i+1,2,"user.error.bigname",userName,30));
		                                    impUserErrorCount++;
		                                    continue;
			                            }
	                                    loginId = rsUser.getCell(1, i).getContents();
	                                    if(loginId == null){
			                                nm2.add("user.error.nullloginid",new ExcelError(i+1,1,"user.error.nullloginId",userName));
		                                    impUserErrorCount++;
		                                    continue;
			                            }
			                            if(loginId!=null && loginId.length() > 20){
			                                nm2.add("user.error.bigloginid",new ExcelError(i+1,2,"user.error.bigloginid",loginId,"20"));
			                                impUserErrorCount++;
			                                continue;
			                            }
	                                    // The org id is required but not checked against existing
	                                    // orgs; updateLeaf on an unknown id does nothing.
	                                    parentId = rsUser.getCell(5, i).getContents();
			                            if(parentId == null || parentId.trim().equals("")){
			                                nm2.add("user.error.parentId",new ExcelError(i+1,6,"user.error.parentId",32));
			                                impUserErrorCount++;
			                                continue;
			                            }
			                            password = rsUser.getCell(4, i).getContents();
			                            unencpassword = rsUser.getCell(17, i).getContents();
	                                    // With fromimport, a non-empty password cell of up to 32
	                                    // characters is stored as given. An empty one is replaced
	                                    // by the MD5 of the plain-password cell; when that is
	                                    // empty too, the MD5 of the configured default is used,
	                                    // and the default also becomes the stored plain password.
	                                    // Without fromimport, every row gets the MD5 of
	                                    // initpassword.
	                                    if(fromimport) {
		                                    if(unencpassword != null && unencpassword.length() > 32){
		                                        nm2.add("user.error.bigunencpassword",new ExcelError(i+1,17,"user.error.bigunencpassword",32));
			                                    impUserErrorCount++;
				                                continue;
		                                    }
		                                    if(password == null || password.length() == 0){
		                                        if(unencpassword != null && unencpassword.length() > 0){
					                                password = MD5Helper.MD5Encode(unencpassword);
					                            }else{
					                                password = MD5Helper.MD5Encode(defpassword);
					                                unencpassword = defpassword;
					                            }
		                                    }else{
					                            if(password.length() > 32){
					                                nm2.add("user.error.bigpassword",new ExcelError(i+1,4,
					                                        "user.error.bigpassword",32));
					                                impUserErrorCount++;
					                                continue;
					                            }
					                        }
	                                    }else{
	                                        password = MD5Helper.MD5Encode(initpassword);
	                                        unencpassword = initpassword;
					                    }
					                    user.setUserid(userId);
			                            user.setLogonid(loginId);
			                            user.setUsername(userName);
	                                	user.setPassword(password);
				                        user.setUnencpassword(unencpassword);
			                            user.setFullname(rsUser.getCell(3, i).getContents());
			                            user.setPassword(password);
			                            user.setOrgid(parentId);
			                            String ofp = rsUser.getCell(6, i).getContents();
			                            if(ofp.length() > 200){
			                                nm2.add("user.officephone",new ExcelError(i+1,7,"user.error.officephone",ofp,"200"));
			                                impUserErrorCount++;
		                                    continue;
			                            }
			                            user.setOfficephone(ofp);
			                            user.setMobile(rsUser.getCell(7, i).getContents());
				                        user.setFax(rsUser.getCell(8, i).getContents());
				                        user.setEmail(rsUser.getCell(9, i).getContents());
				                        user.setPostid(rsUser.getCell(10, i).getContents());
				                        // A blank creation date keeps the current time. age is set
				                        // to the cell text first, so a ParseException reports the
				                        // bad value.
				                        Calendar createCal = Calendar.getInstance();
				                        String createdate = rsUser.getCell(11, i).getContents();
				                        age = createdate;
							        	if(createdate != null && !createdate.equals("")){
										    createCal.setTime(dateFormat.parse(createdate));
										}
			                            user.setCreatedate(createCal);
			                            // A blank show order becomes 0, as in the org sheet.
			                            // exportOrg writes values such as 3.0, which Float.valueOf
			                            // reads back.
			                            String showOrder = rsUser.getCell(12, i).getContents();
			                            user.setShoworder(Float.valueOf(showOrder.equals("")?"0":showOrder));
			                            user.setSapid(rsUser.getCell(13, i).getContents());
			                            user.setEnname(rsUser.getCell(14, i).getContents());
			                            user.setMemo(rsUser.getCell(15, i).getContents());
			                            user.setTitle(rsUser.getCell(16, i).getContents());
			                            user.setPwdupdate(Calendar.getInstance());
			                            // The age field is not read from this layout and gets a
			                            // fixed default date.
			                            Calendar cl = Calendar.getInstance();
				                        cl.setTime(dateFormat.parse("2099-01-01"));
				                        user.setAge(cl);
			                            urmsAdaptor.createUser(user);
			                            impUserSuccessCount++;
			                            updateLeaf(user.getOrgid());//更新组织的叶子信息
			                        }catch(ParseException e){
			                            nm2.add("user.error.date.format",new ExcelError(i+1,12,"user.error.date.format",age,"yyyy-MM-dd"));
		                                impUserErrorCount++;
			                        }catch(Exception e){
			                            nm2.add("all.illegaldata",new ExcelError(i+1,0,"all.error.illegaldata"));
			                            impUserErrorCount++;
			                        }
			                    }
			                    pageindex++;
			                }
					    }
				    }catch(Exception e){
				        e.printStackTrace();
				    }
			    }else{
			        nm2.add("user.columns",new ExcelError(1,0,"user.error.columns"));
			    }
			    // User-sheet messages are stored under the sheet's name when any exist.
			    if(nm2.size() > 0) hm.put(rsUser == null?"用户导入":rsUser.getName(),nm2);
	        }
	        // Reference data for the whole tree is refreshed once after both sheets, then the
	        // stream and workbook are closed. A failure here is only printed, and the result page
	        // is still shown.
	        try{
	        	//更新关联数据
	        	urmsAdaptor.updateOrgRefData(null);
	            is.close();
			    if(rwb!=null) rwb.close();
			}catch(Exception e){
			    e.printStackTrace();
			}
	    }
	    // errorMap maps each sheet name to its messages; the four counts are shown as ready-made
	    // sentences.
	    request.setAttribute("errorMap",hm);
		request.setAttribute("impUserSuccessResult", impUserSuccessCount + " 条用户记录导入成功");
		request.setAttribute("impOrgSuccessResult", impOrgSuccessCount + " 条组织记录导入成功");
		request.setAttribute("impUserErrorResult", impUserErrorCount + " 条用户记录导入失败");
		request.setAttribute("impOrgErrorResult", impOrgErrorCount + " 条组织记录导入失败");
		return mapping.findForward("imp_org_result");
	}
	 /**
	  * Resolves the org for a name-path import row. With a path, each dash-separated segment is
	  * matched by trimmed name, starting from the roots and descending into the matched org's
	  * children; a segment that matches nothing returns null. Under the last matched org, an
	  * existing child named deptName is returned, otherwise a new unsaved UmOrg whose parentid and
	  * parentids point at that org. Without a path, the first root is returned if it has that
	  * name, otherwise a blank UmOrg. Callers treat a null orgid as an org to create.
	  */
	 private UmOrg findUmOrg(String deptName, String parentNames) throws Exception{
	     if(parentNames != null && !parentNames.trim().equals("")){
	         String parents[] = parentNames.split("-");
	         Object[] objs = urmsAdaptor.getOrgRoot().getPageList();
	         UmOrg org = null;
	         // For path "HQ-Sales" and deptName "East", HQ is looked up among the roots, Sales
	         // among HQ's children, and East among Sales's children.
	         for(int i=0;i<parents.length;i++){
	             if(objs.length == 0) return null;
	             for(int j=0;j<objs.length;j++){
	                 org = (UmOrg)objs[j];
	                 if(org.getOrgname().equals(parents[i].trim())){
	                     objs = urmsAdaptor.queryOrgChildrens(org.getOrgid()).getPageList();
	                     break;
	                 }else if(j==objs.length-1 && !org.getOrgname().equals(parents[i].trim())){
                         // Reached when the last candidate at this level also differs from the
                         // segment, meaning the path does not exist.
                         return null;
	                 }
	             }
	         }
	         // org now holds the org matched by the last path segment, whose children are searched
	         // for deptName by exact, untrimmed name.
	         objs = urmsAdaptor.queryOrgChildrens(org.getOrgid()).getPageList();
	         UmOrg tempOrg = null;
	         for(int k=0;k<objs.length;k++){
	             tempOrg = (UmOrg)objs[k];
	             if(tempOrg.getOrgname().equals(deptName)){
	                 return tempOrg;
	             }
	         }
             UmOrg returnOrg = new UmOrg();
             returnOrg.setParentid(org.getOrgid());
             // parentids is the ancestor chain plus the parent itself: a parent with parentids "A"
             // and id "B" gives "A,B" for the new org.
             if(org.getParentids()!= null && !org.getParentids().trim().equals("")){
                 returnOrg.setParentids(org.getParentids()+","+org.getOrgid());
             }else{
                 returnOrg.setParentids(org.getOrgid());
             }
             return returnOrg;
	     }else{
	         // Without a path, only the first root is compared; a different name yields a blank
	         // org, which the caller creates as a new root.
	         Object[] objs = urmsAdaptor.getOrgRoot().getPageList();
	         if(objs != null && objs.length > 0){
	             UmOrg rootOrg = (UmOrg)objs[0];
	             if(rootOrg.getOrgname().equals(deptName)){
	                 return rootOrg;
	             }else{
	                 return new UmOrg();
	             }
	         }
         }
	     return new UmOrg();
	 }

	/**
	 * Collects the first root and its direct children into orgCol for the export page to offer as
	 * starting points.
	 */
	public ActionForward initExpOrg(ActionMapping mapping,ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String rootId = "";
		List orgs = new ArrayList();
		//查询树的根节点
		Object[] childrenOrg = (Object[])null;
	    Object[] objs = urmsAdaptor.getOrgRoot().getPageList();
		if(objs != null && objs.length > 0){
			rootId = ((UmOrg)objs[0]).getOrgid();
			System.out.println(rootId);
			orgs.add(objs[0]);
		}
		//查询树根节点的子节点
		if(rootId != null && !rootId.equals("")){
			childrenOrg= urmsAdaptor.queryOrgChildrens(rootId).getPageList();
			if(childrenOrg != null){
				orgs.addAll(Arrays.asList(childrenOrg));
			}
		}
		
		request.setAttribute("orgCol", orgs);
		return mapping.findForward("exp_org");
	}
	
	/**
	 * Writes the org subtree or single user selected by corpid and orgtype as an Excel download
	 * with two sheets. Their columns follow the 11-column org layout and 18-column user layout
	 * that importOrg reads. The data is gathered first by genOrgAndUserList. If jxl cannot create
	 * the workbook, nothing is written and null is still returned.
	 */
	public ActionForward exportOrg(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response)throws Exception{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String orgId = request.getParameter("corpid");
		String orgtype = request.getParameter("orgtype");
		String contentType = "application/vnd.ms-excel;charset=GBK";
		response.setContentType(contentType);
		// The file name is URL-encoded for the Content-disposition header.
		response.setHeader("Content-disposition", "attachment; filename="
				+ URLEncoder.encode("OrgInfoExport.xls", "UTF-8"));// 定义输出类型
		OutputStream fos = response.getOutputStream();  
		WritableSheet orgSheet, userSheet;
		String[] orgSheetCellHeader, userSheetCellHeader, orgSheetCellData, userSheetCellData;
		int orgRowNum = 0, userRowNum = 0;
		List orgList = new ArrayList();
		List userList = new ArrayList();
		genOrgAndUserList(orgId, orgList, userList,orgtype);
		
		//create Excel
		WritableWorkbook wwb = null;
		try {
			wwb = Workbook.createWorkbook(fos);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		if(wwb != null){
			//create orgs sheet and cell header
			orgSheet = wwb.createSheet("组织导出", 0);
			orgSheetCellHeader = new String[]{ 
					"组织ID(必填，最大长度:32)",
					"组织简称(必填，最大字节长度50)",
					"组织全称(必填，最大字节长度50)",
					"上层组织ID(非根组织则必填，最大长度:32)",
					"部门类型(最大长度:5)",
					"部门编码(最大长度:20)",
					"组织属性",
					"显示序号(数字)",
					"SAPID(最大长度:20)",
					"创建日期(年-月-日,如:2008-08-08),",
					"备注(最大字节长度:250)"
					};
			// Row 0 of each sheet is the header. A failing header cell is only printed, while a
			// failing data cell below propagates out of the method.
			for (int i = 0; i < orgSheetCellHeader.length; i++) {
				Label orgLabel = new Label(i, orgRowNum, orgSheetCellHeader[i]);
				// 添加单元格到EXCEL工作表中
				try {
					orgSheet.addCell(orgLabel);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			orgRowNum++;

			//write org cell data
			for (int i = 0; i < orgList.size(); i++) {
				UmOrg org = (UmOrg) orgList.get(i);
				orgSheetCellData = new String[orgSheetCellHeader.length];
				orgSheetCellData[0] = org.getOrgid();
				orgSheetCellData[1] = org.getShortname();
				orgSheetCellData[2] = org.getOrgname();
				orgSheetCellData[3] = org.getParentid();
				orgSheetCellData[4] = org.getOrgtype();
				orgSheetCellData[5] = org.getOrgcode();
				orgSheetCellData[6] = org.getOrgattribute();
				orgSheetCellData[7] = org.getShoworder()+"";
				orgSheetCellData[8] = org.getSapid();
				// Dates are written with hours, minutes and seconds; importOrg's yyyy-MM-dd parse
				// reads only the date part back.
				orgSheetCellData[9] = dateFormat.format(org.getCreatedate().getTime());
				orgSheetCellData[10] = org.getMemo();

				for (int j = 0; j < orgSheetCellData.length; j++) {
					Label dataLabel = new Label(j, orgRowNum, orgSheetCellData[j]);
					orgSheet.addCell(dataLabel);
				}

				orgRowNum++;
			}	
			
			//create user sheet and cell header
			userSheet = wwb.createSheet("用户导出", 1);

			userSheetCellHeader = new String[]{
					"用户ID(必填，最大长度:32)",
					"登陆账号(必填，最大字节长度:20)", 
					"员工名(必填，最大字节长度:30)", 
					"员工全名（FULLNAME）",
					"密码(经过MD5编码的字母，最大长度:32，为空则为系统默认密码)", 
					"所属组织ID(最大长度:32)",
					"办公电话(最大长度:200)", 
					"手机(最大长度:200)", 
					"传真(最大长度:20)",
					"邮箱(最大长度:50)", 
					"岗位", 
					"创建时间(年-月-日,如:2008-08-08)",
					"显示序号(数字)", 
					"SAPID(最大长度:20)", 
					"英文名(最大长度:30)",
					"备注(最大长度:255)",
					"职务(最大字节长度:30)",
					"明文密码(仅存储未加密密码，不作其他用途，用户不可通过修改此字段来修改登陆密码，最大字节长度:32)"
					};
			for (int i = 0; i < userSheetCellHeader.length; i++) {
				Label userLabel = new Label(i, userRowNum, userSheetCellHeader[i]);
				// 添加单元格到EXCEL工作表中
				try {
					userSheet.addCell(userLabel);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			userRowNum++;

			//write user cell data
			for (int i = 0; i < userList.size(); i++) {
				UmUser user = (UmUser) userList.get(i);
				userSheetCellData = new String[userSheetCellHeader.length];
				userSheetCellData[0] = user.getUserid();
				userSheetCellData[1] = user.getLogonid();
				userSheetCellData[2] = user.getUsername();
				userSheetCellData[3] = user.getFullname();
				userSheetCellData[4] = user.getPassword();
				userSheetCellData[5] = user.getOrgid();
				userSheetCellData[6] = user.getOfficephone();
				userSheetCellData[7] = user.getMobile();
				userSheetCellData[8] = user.getFax();
				userSheetCellData[9] = user.getEmail();
				userSheetCellData[10] = user.getPostid();
				// Same full timestamp format as the org sheet; importOrg parses only its date
				// part.
				userSheetCellData[11] = dateFormat.format(user.getCreatedate().getTime());
				userSheetCellData[12] = user.getShoworder()+"";
				userSheetCellData[13] = user.getSapid();
				userSheetCellData[14] = user.getEnname();
				userSheetCellData[15] = user.getMemo();
				userSheetCellData[16] = user.getTitle();
				userSheetCellData[17] = user.getUnencpassword();

				for (int j = 0; j < userSheetCellHeader.length; j++) {
					Label label = new Label(j, userRowNum, userSheetCellData[j]);
					userSheet.addCell(label);
				}

				userRowNum++;
			}
			
			//关闭流
			try {
				// write must come before close; close sits in finally so the workbook is released
				// even when writing fails.
				wwb.write();
				fos.flush();
			} finally {
				wwb.close();
			}
			
		} 	
		return null;
	}

	
	/**
	 * Collects orgs and users depth-first into the two caller-supplied lists. orgtype "YG" means
	 * parentId is a user id: that user and the user's org are added and nothing else. Otherwise
	 * the org is added, then its users, then each child subtree, with "BM" passed down so
	 * recursion never takes the user branch. For A with children B and C, and B with child D, the
	 * org order is A, B, D, C.
	 */
	private void genOrgAndUserList(String parentId, List orgList, List userList, String orgtype) throws Exception{
		//递归组织
		if(orgtype != null && orgtype.equals("YG")) {
			UmUser umUser = urmsAdaptor.findUserById(parentId);
			if(umUser != null) {
				userList.add(umUser);
				orgList.add(urmsAdaptor.findOrgById(umUser.getOrgid()));
			}
			return;
		}
		orgList.add(urmsAdaptor.findOrgById(parentId));
		Pagelet userPagelet = urmsAdaptor.queryOrgUsers(parentId);
		userList.addAll(Arrays.asList(userPagelet.getPageList()));

		Pagelet orgPagelet = urmsAdaptor.queryOrgChildrens(parentId);
		Object[] orgObjs = orgPagelet.getPageList();
		if(orgObjs.length<=0)return;
		else{
			for(int i=0;i<orgObjs.length;i++){
				UmOrg org = (UmOrg)orgObjs[i];
				genOrgAndUserList(org.getOrgid(), orgList, userList, "BM");
			}
		}
	}
	
	/**
	 * Builds the XML for one level of the lazily loaded tree: a tree root element whose child tree
	 * elements are the orgs and then the users under orgid. flgShow picks the parts: "all" and
	 * "orguser" add both, "onlyorg" adds only orgs, and "onlyuser" adds only users. Errors are
	 * logged and rethrown as a plain Exception carrying the message.
	 */
	public Document createXMLDocument(String orgid, String path ,String flgShow, String userid) throws Exception {
		logger.debug("createXMLDocument ...");
		try {
			//初始化
			Document xmlDoc = null;
			Collection cols = null;
			String srcurl = "";
			String action = "";
			
			//获得根节点
			Element tree = new Element("tree");
			xmlDoc = new Document(tree);
			
			if (flgShow.equals("all") || flgShow.equals("onlyorg") || flgShow.equals("orguser")) {
				Object[] obj = (Object[])null;
				// A null, empty or FULLORG id asks for the unrestricted roots; any other id lists
				// that org's children as filtered for userid.
				if(orgid == null || orgid.equals("FULLORG") || orgid.equals(""))
					obj = urmsAdaptor.getOrgRoot().getPageList();
				else obj = urmsAdaptor.queryOrgChildrens(orgid,userid).getPageList();
				
				if(obj!=null) cols = Arrays.asList(obj);
		    	if(cols == null) cols = new ArrayList();
		    	
				Iterator iterator = cols.iterator();
				while(iterator.hasNext()){
					Element nodeTree = new Element("tree");
					UmOrg org = (UmOrg)iterator.next();
					if(org != null){
						// The action calls the page's openSrc function with the org's id, parent
						// id, kind "org", type, parentids and parentnames quoted as JavaScript
						// strings.
						action = "javascript:openSrc('" + org.getOrgid() 
								+ "','" + org.getParentid() + "','org','" 
								+org.getOrgtype() + "','" + org.getParentids() 
								+ "','" + org.getParentnames() +"')";
						// Orgs whose type is null or "YG" are drawn as user-style nodes in the
						// else branch below, without a src link.
						if(org.getOrgtype() != null && !org.getOrgtype().equals("YG")){
							srcurl = path + "/getOrgNodesXML.do?flgShow=" 
									+ flgShow + "&orgid="+ org.getOrgid().trim();
							nodeTree.setAttribute(new Attribute("text", org.getOrgname()));
							// src makes a node expandable by pointing at getOrgNodesXML for its
							// children. In onlyorg mode only child orgs count, which is the first
							// leaf character; otherwise either character does. A leaf of "YN"
							// (users, no child orgs) is expandable in all mode but not in onlyorg.
							if (flgShow.equals("onlyorg")) {
			    				if(org.getLeaf().substring(0,1).equals("N")) 
			    				    nodeTree.setAttribute(new Attribute("src", srcurl));
							}else{
								if(org.getLeaf().substring(0,1).equals("N")
										|| org.getLeaf().substring(1,2).equals("N")) 
									nodeTree.setAttribute(new Attribute("src", srcurl));
							}
							nodeTree.setAttribute(new Attribute("action", action));
							UmOrgtype orgtype = null;
							if(orgtype != null){
								nodeTree.setAttribute(new Attribute("openIcon",path + orgtype.getSmallicon()));
								nodeTree.setAttribute(new Attribute("icon",path + orgtype.getSmallicon()));
							}
						}else{
							// For a role with a non-empty includeorg, the node is filled in only
							// when orgid occurs as a substring of that list; otherwise an empty
							// tree element is still appended.
							boolean b = true;
							UmUserRole userRole = urmsAdaptor.findUserRoleById(userid);
							if(userRole!=null){
							    String includeorg = userRole.getIncludeorg();
							    if(includeorg != null && !"".equals(includeorg)){
							        if(includeorg.indexOf(orgid)==-1) b = false;
							    }
							}
							
							if(b){
								nodeTree.setAttribute(new Attribute("text", org.getOrgname()));
								nodeTree.setAttribute(new Attribute("icon", path + "/bpaf/urms/img/xloadtree/user.gif"));
								nodeTree.setAttribute(new Attribute("action", action));
							}
						}
					}
					tree.addContent(nodeTree);
				}
			}

			if (flgShow.equals("all") || flgShow.equals("onlyuser") || flgShow.equals("orguser")) {
				// Users under orgid are listed only when b ends true. When both a role and the org
				// are found, a non-empty includeorg allows it when orgid occurs in the list or one
				// of its ids occurs in the org's parentids. Otherwise a non-empty orgrange allows
				// it when it occurs in the org's parentids plus its own id, and a role with
				// neither is denied. When the role or the org is missing, users are listed only if
				// there is no role.
				boolean b = false;
				UmUserRole userRole = urmsAdaptor.findUserRoleById(userid);
				UmOrg curorg = urmsAdaptor.findOrgById(orgid);
				if(userRole!=null && curorg!=null){
				    String includeorg = userRole.getIncludeorg();
				    if(includeorg != null) includeorg=includeorg.trim();
				    String orgRange = userRole.getOrgrange();
				    if(includeorg != null && !"".equals(includeorg)){
				        String pids = curorg.getParentids();
				        if(pids != null)
				            pids = pids.trim();
				        // Example: includeorg "X,Y" and an org with parentids "R,X" that is not
				        // itself listed. "X" is found in the parentids, so the users are shown.
				        String[] includeorgs = includeorg.split(",");
				        //可查看下属所有组织用户时
				        if(includeorg.indexOf(orgid)==-1){
				            if(pids!=null){
					            for(int i=0;i<includeorgs.length;i++){
					                if(pids.indexOf(includeorgs[i])>=0){
					                    b=true;
					                }
					            }
				            }else b= false;
				        } else b=true;
				    }else if(orgRange!=null && !"".equals(orgRange)){
				        String pids = curorg.getParentids();
				        if(pids != null) pids = pids.trim();
				        pids = pids + "," + curorg.getOrgid();
				        if(pids.indexOf(orgRange)>=0) b=true;
				    }
				}else b=userRole==null;
				if(b){
					Object[] obj = urmsAdaptor.queryOrgUsers(orgid).getPageList();
					if(obj!=null) cols = Arrays.asList(obj);
			    	if(cols == null) cols = new ArrayList();
			    	
					Iterator iterator = cols.iterator();
					while(iterator.hasNext()){
						Element nodeTree = new Element("tree");
						UmUser user = (UmUser)iterator.next();
						// User nodes carry kind "user" and type "YG" in the openSrc call and get
						// no src attribute, so they cannot expand.
						if(user != null){
							action = "javascript:openSrc('" + user.getUserid() 
									+ "','" + user.getOrgid() + "','user','YG','" 
									+ user.getParentids() + "','" + user.getParentnames() 
									+ "')";
							nodeTree.setAttribute(new Attribute("text", user.getUsername()));
							nodeTree.setAttribute(new Attribute("icon", path + "/bpaf/urms/img/xloadtree/user.gif"));
							nodeTree.setAttribute(new Attribute("action", action));
						}
						tree.addContent(nodeTree);
					}
				}
			}
			return xmlDoc;
		} catch (Exception e) {
			String errmsg = "createXMLDocument error:" + e.getMessage();
			logger.error(errmsg, e);
			throw new Exception(errmsg);
		}
	}

	/**
	 * Recomputes an org's two-character leaf string from the database. The first character is "N"
	 * if the org has child orgs and the second is "N" if it has users, with "Y" otherwise, so an
	 * org with child orgs and no users becomes "NY". A null, empty or unknown id changes nothing.
	 * Call it after storing the child or user, since it counts what is stored.
	 */
	public void updateLeaf(String parentid) throws Exception{
        String leaf = "YY";
        String leaforg = "";
        String leafuser = "";
        UmOrg umOrg = null;
        if(parentid!=null && !parentid.equals("")){
            umOrg = urmsAdaptor.findOrgById(parentid);
            if(umOrg != null){
                Object[] obj1 = urmsAdaptor.queryOrgUsers(parentid).getPageList();
                List userList1 = null;
                if(obj1!=null) userList1 = Arrays.asList(obj1);
                if(userList1 == null) userList1 = new ArrayList();
                Object[] obj = urmsAdaptor.queryOrgChildrens(parentid).getPageList();
                List orgList1 = null;
                if(obj!=null) orgList1 = Arrays.asList(obj);
                if(orgList1 == null) orgList1 = new ArrayList();
                if(orgList1!=null &&orgList1.size()>0){
                    leaforg = "N";
                }else{
                    leaforg = "Y";
                }
                if(userList1!=null &&userList1.size()>0){
                    leafuser = "N";
                }else{
                    leafuser = "Y";
                }
                leaf = leaforg + leafuser;  
                umOrg.setLeaf(leaf);
                urmsAdaptor.updateOrg(umOrg);
            }
        }
    }
	
	public ActionForward orderOrgs(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String ordertype = request.getParameter("ordertype");
		String orgid = request.getParameter("orgid");
		String flag = request.getParameter("flag");
		String index = request.getParameter("index");

		List orgList = null;
		List userList = null;
		// The save branch stores one new position: index plus 1000 as the show order, so index "3"
		// gives 1003.0. This goes to the user in userid when ordertype is "user", otherwise to the
		// org in orgid. It returns null without writing a response, and a non-numeric index
		// throws.
		if(flag != null && flag.equals("save")){
			if(ordertype != null && ordertype.equals("user")){
				String userid = request.getParameter("userid");
				UmUser user = urmsAdaptor.findUserById(userid);
				if(user != null){
					user.setShoworder(Float.valueOf(String.valueOf(Integer.valueOf(index)+1000)));
					urmsAdaptor.updateUser(user);
				}
			}else{
				UmOrg org = urmsAdaptor.findOrgById(orgid);
				if(org != null){
					org.setShoworder(Float.valueOf(String.valueOf(Integer.valueOf(index)+1000)));
					urmsAdaptor.updateOrg(org);
				}
			}
			return null;
		}else{

			HttpSession session = request.getSession();
			LogonVO logonVO = WebHelper.getLogon(session);
			String userid =  logonVO.getUserid();
			// Otherwise the reordering page is prepared. For users, it lists the users of orgid.
			// For orgs, it lists the visible roots when orgid is empty and that org's children
			// when it is not.
			if(ordertype != null && ordertype.equals("user")){
				//用户排序
				if(orgid != null && !orgid.equals("")){
					//查询下级用户
					Object[] userObj = urmsAdaptor.queryOrgUsers(orgid).getPageList();
					if(userObj != null)
						userList = Arrays.asList(userObj);
				}
				if(userList == null)
					userList = new ArrayList();
				
				request.setAttribute("userList", userList);
				
				return mapping.findForward("order_users");
				
			}else{
				//组织排序
				Object[] orgObj = (Object[])null;
				if(orgid == null || orgid.equals("")){
					//查询根组织
					orgObj = urmsAdaptor.getOrgRoot(userid).getPageList();
					
				}else{
					//查询下级组织
					orgObj = urmsAdaptor.queryOrgChildrens(orgid).getPageList();
			
				}
				if(orgObj != null)
					orgList = Arrays.asList(orgObj);
				if(orgList == null)
					orgList = new ArrayList();
				
				request.setAttribute("orgList",orgList);
				return mapping.findForward("order_orgs");
			}
		}
	}
	
	/**
	 * Looks up two orgs for userid through getSelfOrg with the CFG_ORG_BGS and CFG_ORG_BBM keys.
	 * Empty UmOrg objects are stored instead when userid is missing or nothing is found, so the
	 * page receives both attributes.
	 */
	public ActionForward selectOrgTree(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String userid = request.getParameter("userid");
		UmOrg orgbgs = null;
		UmOrg orgbbm = null;
		if(userid != null &&  !userid.equals("")){
			orgbgs = urmsAdaptor.getSelfOrg(userid, "CFG_ORG_BGS");
			orgbbm = urmsAdaptor.getSelfOrg(userid, "CFG_ORG_BBM");
		}
		if(orgbgs == null) orgbgs = new UmOrg();
		if(orgbbm == null) orgbbm = new UmOrg();
		request.setAttribute("orgbgs",orgbgs);
		request.setAttribute("orgbbm",orgbbm);
		return mapping.findForward("select_orgtree");
	}
	
	/**
	 * Lists the items of the dictionary whose code is the dictcode parameter; an unknown code or
	 * an empty result gives an empty list.
	 */
	public ActionForward selectOrgattribute(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String dictCode = request.getParameter("dictcode");
		UmDict dict = urmsAdaptor.findDictsByDictcode(dictCode);
		List dictitems = null;
		if(dict != null && dict.getDictid() != null){
			Pagelet pagelet = urmsAdaptor.findDictitemByDictId(dict.getDictid());
			Object[] objs = pagelet.getPageList();
			if(objs != null){
				dictitems = Arrays.asList(objs);
			}
		}

		if(dictitems == null) dictitems = new ArrayList();
		request.setAttribute("dictitems",dictitems);
		return mapping.findForward("org_attr");
	}
	
	/**
	 * Refreshes reference data for the whole tree by passing null, as importOrg does after an
	 * import.
	 */
	public ActionForward updateOrgData(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response ) throws Exception {
		urmsAdaptor.updateOrgRefData(null);
		return mapping.findForward("org_data_update");
	}
	
	/**
	 * Pushes ancestor paths down the subtree below orgid. Each child org and each user of orgid
	 * receives the given parentids, parentnames and parenttypes, which describe the path down to
	 * and including orgid. Recursion then extends them with the child: its id after a comma, its
	 * name after a dash and its type after a comma. Called with "A", "HQ" and "GS" for org A,
	 * child B named Sales of type BM gets those values, and B's own children get "A,B", "HQ-Sales"
	 * and "GS,BM".
	 */
	void updateOrgFields(String orgid, String parentids, String parentnames, String parenttypes) throws Exception {
		Object[] childOrgs = urmsAdaptor.queryOrgChildrens(orgid).getPageList();
		for(int i=0; i<childOrgs.length; i++) {
			UmOrg childOrg = (UmOrg)childOrgs[i];
			childOrg.setParentids(parentids);
			childOrg.setParentnames(parentnames);
			childOrg.setParenttypes(parenttypes);
			urmsAdaptor.updateOrg(childOrg);
			
			updateOrgFields(childOrg.getOrgid(), parentids + "," + childOrg.getOrgid(),
					parentnames + "-" + childOrg.getOrgname(), parenttypes + "," + childOrg.getOrgtype());
		}
		
		Object[] childUsers = urmsAdaptor.queryOrgUsers(orgid).getPageList();
		for(int i=0; i<childUsers.length; i++) {
			UmUser childUser = (UmUser)childUsers[i];
			childUser.setParentids(parentids);
			childUser.setParentnames(parentnames);
			childUser.setParenttypes(parenttypes);
			urmsAdaptor.updateUser(childUser);
		}
	}
	/**
	 * Writes the name-path layout read by oldImportOrg: a 9-column org sheet and a 16-column user
	 * sheet, with orgs and users located by dash-separated parent names instead of ids. It uses
	 * the same genOrgAndUserList walk and workbook handling as exportOrg.
	 */
	public ActionForward oldExportOrg(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response)throws Exception{
	    String orgId = request.getParameter("corpid");
        String orgtype = request.getParameter("orgtype");
        String contentType = "application/vnd.ms-excel;charset=GBK";
        response.setContentType(contentType);
        response.setHeader("Content-disposition", "attachment; filename="
                + URLEncoder.encode("OrgInfoExport.xls", "UTF-8"));// 定义输出类型
        OutputStream fos = response.getOutputStream();  
        WritableSheet orgSheet, userSheet;
        String[] orgSheetCellHeader, userSheetCellHeader, orgSheetCellData, userSheetCellData;
        int orgRowNum = 0, userRowNum = 0;
        List orgList = new ArrayList();
        List userList = new ArrayList();
        genOrgAndUserList(orgId, orgList, userList,orgtype);
        
        //create Excel
        WritableWorkbook wwb = null;
        try {
            wwb = Workbook.createWorkbook(fos);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        
        if(wwb != null){
            //create orgs sheet and cell header
            orgSheet = wwb.createSheet("组织导出", 0);
            orgSheetCellHeader = new String[]{ 
                    "组织简称",
                    "组织全称",
                    "组织类型",
                    "部门编码",
                    "上层组织",
                    "组织属性",
                    "显示序号",
                    "备注",
                    "SAPID"
                    };
            for (int i = 0; i < orgSheetCellHeader.length; i++) {
                Label orgLabel = new Label(i, orgRowNum, orgSheetCellHeader[i]);
                // 添加单元格到EXCEL工作表中
                try {
                    orgSheet.addCell(orgLabel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            orgRowNum++;

            //write org cell data
            for (int i = 0; i < orgList.size(); i++) {
                UmOrg org = (UmOrg) orgList.get(i);
                orgSheetCellData = new String[orgSheetCellHeader.length];
                orgSheetCellData[0] = org.getShortname();
                orgSheetCellData[1] = org.getOrgname();
                orgSheetCellData[2] = org.getOrgtype();
                orgSheetCellData[3] = org.getOrgcode();
                // Stored parent names are converted from commas to dashes, the separator the
                // name-path import expects.
                if(org.getParentnames()!=null){
                    orgSheetCellData[4] = org.getParentnames().replace(",", "-");
                }else{
                    orgSheetCellData[4] = org.getParentnames();
                }
                
                // Column 5 is written empty, and oldImportOrg does not read it. A null show order
                // is written as 0.0.
                orgSheetCellData[5] ="";
                orgSheetCellData[6] = (org.getShoworder() == null?0d:org.getShoworder())+"";
                orgSheetCellData[7] = org.getMemo();
                orgSheetCellData[8] = org.getSapid();

                for (int j = 0; j < orgSheetCellData.length; j++) {
                    Label dataLabel = new Label(j, orgRowNum, orgSheetCellData[j]);
                    orgSheet.addCell(dataLabel);
                }

                orgRowNum++;
            }   
            
            //create user sheet and cell header
            userSheet = wwb.createSheet("用户导出", 1);

            userSheetCellHeader = new String[]{
                    "上层组织", 
                    "员工姓名",
                    "员工全名",
                    "登陆帐号(不允许重复)",
                    "密码", 
                    "办公电话", 
                    "手机号码", 
                    "小灵通",
                    "传真", 
                    "其他方式",
                    "电子邮件",
                    "职务", 
                    "使用期限", 
                    "显示序号",
                    "备注",
                    "SAPID" 
                    };
            for (int i = 0; i < userSheetCellHeader.length; i++) {
                Label userLabel = new Label(i, userRowNum, userSheetCellHeader[i]);
                // 添加单元格到EXCEL工作表中
                try {
                    userSheet.addCell(userLabel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            userRowNum++;

            //write user cell data
            for (int i = 0; i < userList.size(); i++) {
                UmUser user = (UmUser) userList.get(i);
                userSheetCellData = new String[userSheetCellHeader.length];
                if(user.getParentnames()!=null){
                    userSheetCellData[0] = user.getParentnames().replace(",", "-");
                }else{
                    userSheetCellData[0] = null;
                }
                
                userSheetCellData[1] = user.getUsername();
                userSheetCellData[2] = user.getFullname();
                userSheetCellData[3] = user.getLogonid();
                userSheetCellData[4] = user.getPassword();
                userSheetCellData[5] = user.getOfficephone();
                userSheetCellData[6] = user.getMobile();
                // Columns 7 and 9 are written empty, and the name-path import skips them.
                userSheetCellData[7] = "" ;
                userSheetCellData[8] = user.getFax();
                userSheetCellData[9] = "";
                userSheetCellData[10] = user.getEmail();
                userSheetCellData[11] = user.getTitle();
                // The age date is written as year-month-day without zero padding; MONTH is
                // zero-based, hence the +1. oldImportOrg accepts one- or two-digit month and day
                // fields.
                String age = "";
                Calendar cal = user.getAge();
                if(cal!=null){
                    age += cal.get(Calendar.YEAR);
                    age += "-" + (cal.get(Calendar.MONTH)+1);
                    age += "-" + cal.get(Calendar.DAY_OF_MONTH);
                }
                userSheetCellData[12] = age;
                userSheetCellData[13] = (user.getShoworder() == null?0d:user.getShoworder())+"";
                userSheetCellData[14] = user.getMemo();
                userSheetCellData[15] = user.getSapid();

                for (int j = 0; j < userSheetCellHeader.length; j++) {
                    Label label = new Label(j, userRowNum, userSheetCellData[j]);
                    userSheet.addCell(label);
                }

                userRowNum++;
            }
            
            //关闭流
            try {
                wwb.write();
                fos.flush();
            } finally {
                wwb.close();
            }
            
        }   
        return null;
	}
	
	/**
	 * Imports the name-path layout, with sheets of at least 9 and 16 columns. Org rows are located
	 * through findUmOrg by their parent-name path, and user rows are attached through orgMap to
	 * orgs from this same file. Org rows must list parents before children, because each path is
	 * resolved against the database as earlier rows are saved. Errors are collected per sheet as
	 * in importOrg.
	 */
	public ActionForward oldImportOrg(ActionMapping mapping,ActionForm form, 
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        FileUploadForm fileUploadForm = (FileUploadForm) form;
        FormFile file = fileUploadForm.getFile();
        InputStream is = file.getInputStream();
        Workbook rwb = Workbook.getWorkbook(is);
        String deptName;
        String parentNames;
        String loginId;
        String password;
        int impUserSuccessCount = 0;
        int impOrgSuccessCount = 0;
        int impUserErrorCount = 0;
        int impOrgErrorCount = 0;
        HashMap<String,NoticeMessages> hm = new HashMap<String,NoticeMessages>();
        if(rwb != null){
            Sheet rsOrg = rwb.getSheet(0);
            int rsOrgRows = rsOrg.getRows();
            Map orgMap = new HashMap();
            NoticeMessages nm1 = new NoticeMessages();
            int columns = rsOrg.getColumns();
            if( columns >= 9 ){
                for(int i=1; i<rsOrgRows; i++){
                    try {
                        // Contents are trimmed before the empty check, so a name of only spaces is
                        // rejected.
                        deptName = rsOrg.getCell(1,i).getContents().trim();
                        if(deptName == null || deptName.equals("")){
                            nm1.add("org.orgname",new ExcelError(i+1,2,"org.error.orgname"));
                            impOrgErrorCount++;
                            continue;
                        }
                        parentNames = rsOrg.getCell(4,i).getContents().trim();
                        if(parentNames!=null){
                            parentNames = parentNames.replace(",", "-");
                        }
                        // findUmOrg returns null for an unknown path, an existing org to reuse, or
                        // an unsaved org without an id that is created below.
                        UmOrg org = findUmOrg(deptName, parentNames);
                        if(org == null){
                            nm1.add("org.parentNames",new ExcelError(i+1,5,"org.error.parentNames",deptName,parentNames));
                            impOrgErrorCount++;
                            continue;
                        }
                        if(org.getOrgid() == null){
                            org.setOrgid(GuidHelper.genRandomGUID());
                            org.setShortname(rsOrg.getCell(0,i).getContents());
                            org.setOrgname(deptName);
                            org.setOrgtype(rsOrg.getCell(2,i).getContents());
                            org.setOrgcode(rsOrg.getCell(3,i).getContents());
                            org.setParentnames(parentNames);
                            org.setShoworder(StringHelper.convert2Float(rsOrg.getCell(6,i).getContents()));
                            org.setMemo(rsOrg.getCell(7,i).getContents());
                            org.setLeaf("YY");
                            org.setSapid(rsOrg.getCell(8,i).getContents());
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(System.currentTimeMillis());
                            org.setCreatedate(cal);    
                            urmsAdaptor.createOrg(org);//把解析获得的java对象保存到数据库
                            impOrgSuccessCount++;
                            updateLeaf(org.getParentid());//更新组织的叶子信息
                        }else{
                            // An org that already exists is counted as imported but is not changed
                            // or created again.
                            impOrgSuccessCount++;
                        }
                        // Keys are full name paths. A row with parent "HQ,Sales" and name East is
                        // stored as "HQ-Sales-East", and a root named HQ as "HQ". A user whose org
                        // path cell reads "HQ,Sales,East" resolves to that org.
                        if( parentNames == null || parentNames.trim().equals("")){
                            orgMap.put(deptName, org);
                        }else{
                            orgMap.put(parentNames + "-" + deptName, org);
                        }
                    }catch(Exception e){
                        nm1.add("all.illegaldata",new ExcelError(i+1,0,"all.error.illegaldata"));
                        impOrgErrorCount++;
                    }
                }
            }else{
                nm1.add("org.columns",new ExcelError(1,0,"org.error.columns"));
            }
            if(nm1.size() > 0) hm.put(rsOrg.getName(),nm1);
            if(rwb.getNumberOfSheets() > 1) {
                Sheet rsUser = rwb.getSheet(1);
                int rsUserRows = rsUser.getRows();
                int totalcount = (rsUserRows-1);//共多少条记录
                int pagesize = 10; //每页显示多少条记录
                int pageindex = 1;  //显示第几页
                long pagecount = ((totalcount - 1) / pagesize) + 1; //计算总页数
                NoticeMessages nm2 = new NoticeMessages();
                int columns2 = rsUser.getColumns();
                // At least 16 columns are required: the same first 15 as importOrg's name-path
                // layout, plus sapid in column 15.
                if(columns2 >= 16){
                    try{
                        if( totalcount > 0 ){
                            System.out.println("==========总记录数："+totalcount+"条，分"+pagecount+"页显示，每页"+pagesize+"条=====");
                            System.out.println("");
                            System.out.println("");
                            while( pageindex < (pagecount+1) ){
                                System.out.println("");
                                System.out.println("");
                                System.out.println("==========开始读取第"+pageindex+"页/共"+pagecount+"页==========");
                                System.out.println("");
                                System.out.println("");
                                int i = ((pageindex-1) * pagesize) + 1; //起始记录
                                int pageend = (i+pagesize)-1;   //终止记录
                                if( pageend > totalcount ){
                                    pageend = totalcount;
                                }
                                UmUser user;
                                String userName;
                                for( ; i <= pageend; i++ ){
                                    try{
                                        user = new UmUser();
                                        userName = rsUser.getCell(1, i).getContents();
                                        if(userName!=null && userName.length() > 30){
                                            nm2.add("user.error.bigname",new ExcelError(i+1,2,"user.error.bigname",userName,30));
                                            impUserErrorCount++;
                                            continue;
                                        }
                                        parentNames = rsUser.getCell(0,i).getContents();
                                        if(parentNames == null){
                                            nm2.add("user.nullparent",new ExcelError(i+1,1,"user.error.nullparent",userName));
                                            impUserErrorCount++;
                                            continue;
                                        }
                                        if(parentNames!=null){
                                            parentNames = parentNames.replace(",", "-");
                                        }
                                        loginId = rsUser.getCell(3, i).getContents();
                                        UmOrg org = (UmOrg)orgMap.get(parentNames);
                                        if(org == null){
                                            nm2.add("user.parentnames",new ExcelError(i+1,1,"user.error.parentnames",userName,parentNames));
                                            impUserErrorCount++;
                                            continue;
                                        }
                                        if(loginId == null){
                                            nm2.add("user.error.nullloginid",new ExcelError(i+1,4,"user.error.nullloginid",userName));
                                            impUserErrorCount++;
                                            continue;
                                        }
                                        if(loginId!=null && loginId.length() > 20){
                                            nm2.add("user.error.bigloginid",new ExcelError(i+1,4,"user.error.bigloginid",userName,"20"));
                                            impUserErrorCount++;
                                            continue;
                                        }
                                        password = rsUser.getCell(4, i).getContents();
                                        if(password == null) password = "";
                                        if(password.length() > 32){
                                            nm2.add("user.error.bigpassword",new ExcelError(i+1,5,"user.error.bigpassword",32));
                                            impUserErrorCount++;
                                            continue;
                                        }
                                        // As in importOrg, the duplicate check passes both the
                                        // login id and the password to findUser.
                                        UmUser users = urmsAdaptor.findUser(loginId, password);
                                        if(users != null){
                                            nm2.add("user.existuser",new ExcelError(i+1,4,"user.error.existuser",loginId));
                                            impUserErrorCount++;
                                            continue;
                                        }
                                        user.setUserid(GuidHelper.genRandomGUID());
                                        user.setOrgid(org.getOrgid());
                                        user.setParentnames(parentNames);
                                        if(org.getParentids()!= null && !org.getParentids().trim().equals("")){
                                            user.setParentids(org.getParentids()+","+org.getOrgid());
                                        }else{
                                            user.setParentids(org.getOrgid());
                                        }
                                        user.setUsername(userName);
                                        user.setFullname(rsUser.getCell(2, i).getContents());
                                        user.setLogonid(loginId);
                                        user.setPassword(password);
                                        String ofp = rsUser.getCell(5, i).getContents();
                                        if(ofp.length() > 200){
                                            nm2.add("user.officephone",new ExcelError(i+1,6,"user.error.officephone",ofp,"200"));
                                            impUserErrorCount++;
                                            continue;
                                        }
                                        user.setOfficephone(ofp);
                                        user.setMobile(rsUser.getCell(6, i).getContents());
                                        user.setFax(rsUser.getCell(8, i).getContents());
                                        user.setEmail(rsUser.getCell(10, i).getContents());
                                        user.setTitle(rsUser.getCell(11, i).getContents());
                                        String age = rsUser.getCell(12, i).getContents();
                                        Calendar createDate = Calendar.getInstance();
                                        createDate.setTimeInMillis(System.currentTimeMillis());
                                        user.setCreatedate(createDate);
                                        // The age must split on dashes into a four-digit year and
                                        // a month and day of at most two digits each. Text that
                                        // does not split into three parts, including empty text,
                                        // rejects the row.
                                        if(age != null){
                                            String[] fields = age.split("-");
                                            if(fields.length != 3 || fields[0].length() != 4 || 
                                                    fields[1].length() > 2 || fields[2].length() > 2){
                                                nm2.add("user.useDate",new ExcelError(i+1,13,"user.error.useDate",age,"yyyy-MM-dd"));
                                                impUserErrorCount++;
                                                continue;
                                            }
                                            Calendar cal = Calendar.getInstance();
                                            // Calendar months are zero-based, so month field "3"
                                            // is set as index 2. The time of day stays at the
                                            // current time from getInstance.
                                            cal.set(new Integer(fields[0]),new Integer(fields[1])-1,new Integer(fields[2]));
                                            user.setAge(cal);
                                        }
                                        // convert2Float is used for the show order here, where
                                        // importOrg uses new Float.
                                        user.setShoworder(StringHelper.convert2Float(rsUser.getCell(13, i).getContents()));
                                        user.setMemo(rsUser.getCell(14, i).getContents());
                                        user.setSapid(rsUser.getCell(15, i).getContents());
                                        user.setPwdupdate(Calendar.getInstance());
                                        urmsAdaptor.createUser(user);
                                        impUserSuccessCount++;
                                        // Recomputes the org's leaf after each user, so its user
                                        // flag reflects the new member.
                                        updateLeaf(user.getOrgid());//更新组织的叶子信息
                                    }catch(Exception e){
                                        nm2.add("all.illegaldata",new ExcelError(i+1,0,"all.error.illegaldata"));
                                        impUserErrorCount++;
                                    }
                                }
                                pageindex++;
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    nm2.add("user.columns",new ExcelError(1,0,"user.error.columns"));
                }
                if(nm2.size() > 0) hm.put(rsUser == null?"用户导入":rsUser.getName(),nm2);
            }
            // The stream and workbook are closed once both sheets are done; a failure here is only
            // printed.
            try{
                is.close();
                if(rwb!=null) rwb.close();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        request.setAttribute("errorMap",hm);
        request.setAttribute("impUserSuccessResult", impUserSuccessCount + " 条用户记录导入成功");
        request.setAttribute("impOrgSuccessResult", impOrgSuccessCount + " 条组织记录导入成功");
        request.setAttribute("impUserErrorResult", impUserErrorCount + " 条用户记录导入失败");
        request.setAttribute("impOrgErrorResult", impOrgErrorCount + " 条组织记录导入失败");
        return mapping.findForward("imp_org_result");
    }
	
	
}
