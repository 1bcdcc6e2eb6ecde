/*
 * Struts actions that list the users of an organisation and keep each user's logon ids for
 * external systems. Only systems whose extprop equals ExtendSystem are shown. getUmUserMappingList
 * merges those systems with the user's stored mappings and fills gaps with the user's own logonid;
 * the edit and save handlers both rebuild that list for the page. getExtendSystemUrl returns a
 * query string signed with MD5 for the current logon. urmsAdaptor must be injected before any
 * handler runs.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.UserForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.model.UmUserMapping;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 员工维护
 */

public class UserMappingAction extends BaseStrutsAction {
	/**
	 * F_UserList and F_User are forward names; ExtendSystem is the extprop value that marks
	 * external systems, and PriveteStr is the config key for the signing string.
	 */
	public static final String F_UserList = "F_UserList";

	public static final String F_User = "F_User";
	
	public static final String Org_List = "MY_LINKS";
	
	public static final String ExtendSystem = "ExtendSystem";
	
	public static final String ExtendSystemPriveteStr = "PriveteStr";
	
	private UrmsAdaptor urmsAdaptor;
	
	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}
	
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
	  this.urmsAdaptor = urmsAdaptor;
	}
	
	/**
	 * 查询员工列表.
	 */
	public ActionForward listUserByOrgId(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String username = StringHelper.convertStringNull(request.getParameter("username"));
		String logonid = StringHelper.convertStringNull(request.getParameter("logonid"));
		int pageIndex = super.getPageIndex(request);
		int pageSize = super.getPageSize(request);
		String orgid = StringHelper.convertStringNull(request.getParameter("orgid"));
		Pagelet pagelet = null;
		// With neither filter given, all users of the org are paged; any filter switches to the
		// search query, which still takes orgid.
		if("".equals(username) && "".equals(logonid)) {
		  pagelet = urmsAdaptor.queryOrgAllUsers(orgid, pageIndex, pageSize);
		}else {
		  pagelet = urmsAdaptor.queryUsers(orgid, logonid, username, pageIndex, pageSize);
		}
	  // The total record count is stored for the SplitPage paging tag.
	  SplitPage.setTotalRecord(request, pagelet.getTotalRecord());
	  request.setAttribute("username", username);
	  request.setAttribute("logonid", logonid);
	  request.setAttribute("list", pagelet.getPageList());
	  request.setAttribute("orgid", orgid);
		return mapping.findForward(F_UserList);
	}
	
/** 人员编辑 */
	public ActionForward initEditUserMapping(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
     // A fresh form, not the submitted one, is filled from the stored user.
     UserForm usersForm = new UserForm();
		
		String userid = StringHelper.convertStringNull(request.getParameter("userid"));
		
		UmUser umUser = urmsAdaptor.findUserById(userid);
		List<UmUserMapping> returnList = getUmUserMappingList(umUser);
		BeanUtil.copyProperties(usersForm, umUser);
		request.setAttribute("userid", userid);
		request.setAttribute("UserForm", usersForm);
		request.setAttribute("list", returnList);
		
		return mapping.findForward(F_User);
	}
	
  /** 保存人员映射 */
	public ActionForward saveUserMapping(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		UserForm usersForm = (UserForm) form;
		
		// childlogonid and syscode arrive as parallel arrays from the repeated form fields; the
		// list is rebuilt after saving so the page shows what was stored.
		String[] logonid = request.getParameterValues("childlogonid");
		String[] syscode = request.getParameterValues("syscode");
		String userid = StringHelper.convertStringNull(request.getParameter("userid"));
		urmsAdaptor.createUserMapping(userid, logonid, syscode);
		UmUser umUser = urmsAdaptor.findUserById(userid);
		List<UmUserMapping> returnList = getUmUserMappingList(umUser);
		request.setAttribute("list", returnList);
		request.setAttribute("UserForm", usersForm);
		return mapping.findForward(F_User);
	}
	
	//获取相应的URL
  public ActionForward getExtendSystemUrl(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    response.setHeader("Cache-Control", "no-cache");
    response.setContentType("text/xml;charset=GBK");
    PrintWriter out = response.getWriter();
    String extendSysCode = StringHelper.convertStringNull(request.getParameter("extendSysCode"));
    String cdate = StringHelper.convertStringNull(request.getParameter("cdate"));
    // cdate must match yyyy-MM-dd HH:mm:ss, otherwise parse throws ParseException and nothing is
    // written.
    Date cDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cdate);
	  LogonVO logon = WebHelper.getLogon(request);
		String logonid = logon.getLogonid();
		UmUserMapping vo = urmsAdaptor.findUserMappingByUserIdAndSysCode(logon.getUserid(), extendSysCode);
		// Without a stored mapping for this system, the login name falls back to the current
		// user's own logonid.
		if(vo == null){
		  vo = new UmUserMapping();
		  vo.setLogonid(logonid);
		}
		String loginName = vo.getLogonid();
		String loginId = logon.getUserid() ;
		String ldapName = logon.getUsername();

		long loginTime = new Date().getTime();
		String priveteStr = URMSConfig.getCfgdbValue(ExtendSystemPriveteStr); 
		// Each signature hashes the name or userid, then the millisecond time, then the configured
		// PriveteStr value, joined with no separators; name "zs", time 1000 and value "k" hash
		// "zs1000k".
		String md5 = MD5Helper.MD5Encode(new StringBuffer(loginName).append(loginTime).append(priveteStr).toString());
		String md52 = MD5Helper.MD5Encode(loginId + loginTime + priveteStr);
		
		StringBuffer url = new StringBuffer();
		url.append("LoginName=").append(loginName).append("&LdapName=").append(ldapName).append("&LoginTime=").
		append(loginTime).append("&Md5=").append(md5).append("&LoginId=").append(loginId).append("&Md52=").append(md52);
		out.print(url.toString());
    return null ;
  }
  
  /**
   * 获取已配置的子系统的URL
   */
  private List<UmUserMapping> getUmUserMappingList(UmUser umUser) throws Exception {
    List<UmUserMapping> returnList = new ArrayList<UmUserMapping>();
    Pagelet pagelet = urmsAdaptor.queryAllSystems();
    Object[] obj = pagelet.getPageList();
    Map<String,UmUserMapping> sysMap = getUserMappingMap(urmsAdaptor.queryUserMappingByUserId(umUser.getUserid()));
    // Only systems marked ExtendSystem are kept; each gets its stored mapping or a default one,
    // then its display name and first host.
    for(int i = 0; i < obj.length; i ++){
      UmSystem system = (UmSystem) obj[i];
      if(StringHelper.convertStringNull(system.getExtprop()).equals(ExtendSystem)){
        String key = system.getSyscode();
        UmUserMapping vo = sysMap.get(key);
        if(vo == null){
          vo = new UmUserMapping();
          vo.setUserid(umUser.getUserid());
          vo.setLogonid(umUser.getLogonid());
          vo.setSyscode(system.getSyscode());
        }
        vo.setSysShowName(system.getSysname());
        vo.setSysUrl(getFirstSystem(system.getHost()));
        returnList.add(vo);
      }
    }
    return returnList;
  }
  /**
   * 获取第一个系统URL
   */
  private String getFirstSystem(String host){
  	// Pads the host list to at least five entries with "0", so "h1,h2" becomes "h1,h2,0,0,0", then
  	// returns the first entry trimmed, or "" when it is "0".
  	String[] hosts = host.split(",");
  	int length = hosts.length;
  	for(int j = length; j< 5; j++){
  		host = host +",0";
  	}
  	hosts = host.split(",");
  	String address1 = hosts[0];
  	//如果第一个HOST为零的话，就去掉
  	address1 = address1.equals("0") ? "" : address1.trim();
  	return address1;
  }
  
  
  private Map<String,UmUserMapping> getUserMappingMap(List<UmUserMapping> list){
    // Keyed by syscode, so a later mapping with the same syscode replaces an earlier one; null or
    // empty input gives an empty map.
    Map<String,UmUserMapping> returnMap = new HashMap<String,UmUserMapping>();
    if(list!=null && list.size() > 0){
      for(UmUserMapping vo:list){
        returnMap.put(vo.getSyscode(), vo);
      }
      return returnMap;
    }
    return returnMap;
  }

}
