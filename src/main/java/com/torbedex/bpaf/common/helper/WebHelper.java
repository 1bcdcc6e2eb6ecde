/*
 * Provides static helpers for the web layer: reading attributes from request, session or
 * application scope, fetching the LogonVO kept in the session, and resolving a user's
 * organizations through the UrmsAdaptor bean obtained from SpringHelper. Each getB* method reads
 * an integer level from its URMSConfig key and passes it, with an org type, to
 * UrmsAdaptor.getSelfOrg. getSelectUserRange chains the rest. It reads CFG_ACCREDIT_RANGE and
 * calls this class's own getSelfOrg, which walks the user's parentids and parenttypes lists. If
 * that gives null it falls back to getManagecorpid and then to the logon's org id. The logger is
 * the only shared state.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.model.UmUserRole;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * WEB层工具类
 */

public class WebHelper {

	/**
	 * Used by getSelfOrg to log rejected arguments and users whose parent lists are empty.
	 */
	protected static Logger logger = Logger.getLogger(WebHelper.class);

	// 根据指定的scope 从对应容器中获取数据
		public static Object getObjectByWebContainer(HttpServletRequest request,
				String scope, String key) {
			Object returnValue = null;
			// A null scope is handled as the empty scope, which searches all three containers.
			if (scope == null) {
				scope = "";
			}
			if (scope.equals("request")) {
				returnValue = request.getAttribute(key);
				return returnValue;
			} else if (scope.equals("session")) {
				returnValue = request.getSession().getAttribute(key);
				return returnValue;
			} else if (scope.equals("application")) {
				returnValue = request.getSession().getServletContext().getAttribute(
						key);
				return returnValue;
			} else if (scope.equals("")) {
				// With an empty scope the order is request, then session, then servlet context,
				// and the first non-null value wins. A scope other than the four handled values
				// falls through to null.
				returnValue = request.getAttribute(key);
				if (returnValue != null)
					return returnValue;
				else
					returnValue = request.getSession().getAttribute(key);
				if (returnValue != null)
					return returnValue;
				else
					returnValue = request.getSession().getServletContext()
							.getAttribute(key);
				if (returnValue != null)
					return returnValue;
			}
			return null;
		}

	public static LogonVO getLogon(HttpSession session) {
		LogonVO logon = null;
		// A null session gives null. So does an attribute that is not a LogonVO, because the
		// failed cast is caught and swallowed.
		try {
			if (session == null)
				return null;

			logon = (LogonVO) session.getAttribute("LOGONVO");

		} catch (Exception e) {
		}
		return logon;
	}

	public static LogonVO getLogon(HttpServletRequest request) {
		// request.getSession() creates a session when none exists, so a new visitor gets a fresh
		// session and a null logon.
		return getLogon(request.getSession());
	}

	/**
	 * 根据用户ID获取用户所在的公司 / 公司名称 / 公司描述
	 * 
	 * @param userId
	 * @return UmOrg
	 * @throws Exception
	 */
	public static UmOrg getBGS(String userId, String gsOrgType)
			throws Exception {
		UmOrg umOrg = null;
		// A null or empty userId returns null without reading the configuration.
		if (userId != null && !"".equals(userId)) {

			String lev = URMSConfig
					.getCfgdbValue("CFG_ORG_BGS");

			if (lev == null || lev.trim().equals("")) {
				throw new Exception("系统参数中 CFG_ORG_BGS 没有配置。。。");
			}
			// For example "+2" becomes "2". A negative level such as "-1" is kept as is.
			if (lev.startsWith("+")) {
				lev = lev.substring(1);
			}
			try {
				// This parse only validates, so a non-numeric value raises the configuration
				// message instead of a NumberFormatException. The value is parsed again for the
				// call below.
				Integer.parseInt(lev);
			} catch (Exception ex) {
				throw new Exception("系统参数中 CFG_ORG_BGS 配置错误，必须为数字。。。");
			}
			UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper.getBean("urmsAdaptor");
			// A null gsOrgType falls back to "GS".
			umOrg = urmsAdaptor.getSelfOrg(userId, Integer.parseInt(lev),
					gsOrgType != null ? gsOrgType : "GS");
		}
		return umOrg;
	}

	public static UmOrg getBGS(String userId) throws Exception {
		return getBGS(userId, "GS");
	}

	/**
	 * 根据用户ID获取用户所在的部门 / 部门名称 / 部门描述
	 * 
	 * @param userId
	 * @return UmOrg
	 * @throws Exception
	 */
	public static UmOrg getBBM(String userId, String bmOrgType)
			throws Exception {
		// Follows the same steps as getBGS, with the CFG_ORG_BBM key and "BM" as the default org
		// type.
		UmOrg umOrg = null;
		if (userId != null && !"".equals(userId)) {

			String lev = URMSConfig
					.getCfgdbValue("CFG_ORG_BBM");

			if (lev == null || lev.trim().equals("")) {
				throw new Exception("系统参数中 CFG_ORG_BBM 没有配置。。。");
			}
			if (lev.startsWith("+")) {
				lev = lev.substring(1);
			}
			try {
				Integer.parseInt(lev);
			} catch (Exception ex) {
				throw new Exception("系统参数中 CFG_ORG_BBM 配置错误，必须为数字。。。");
			}
			UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
					.getBean("urmsAdaptor");
			umOrg = urmsAdaptor.getSelfOrg(userId, Integer.parseInt(lev),
					bmOrgType != null ? bmOrgType : "BM");
		}
		return umOrg;
	}

	public static UmOrg getBBM(String userId) throws Exception {
		return getBBM(userId, "BM");
	}

	/**
	 * 根据用户ID获取用户所在的科室 / 科室名称 / 科室描述
	 * 
	 * @param userId
	 * @return UmOrg
	 * @throws Exception
	 */
	public static UmOrg getBKS(String userId, String ksOrgType)
			throws Exception {
		// Follows the same steps as getBGS, with the CFG_ORG_BKS key and "KS" as the default org
		// type.
		UmOrg umOrg = null;
		if (userId != null && !"".equals(userId)) {

			String lev = URMSConfig
					.getCfgdbValue("CFG_ORG_BKS");

			if (lev == null || lev.trim().equals("")) {
				throw new Exception("系统参数中 CFG_ORG_BKS 没有配置。。。");
			}
			if (lev.startsWith("+")) {
				lev = lev.substring(1);
			}
			try {
				Integer.parseInt(lev);
			} catch (Exception ex) {
				throw new Exception("系统参数中 CFG_ORG_BKS 配置错误，必须为数字。。。");
			}
			UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
					.getBean("urmsAdaptor");
			umOrg = urmsAdaptor.getSelfOrg(userId, Integer.parseInt(lev),
					ksOrgType != null ? ksOrgType : "KS");
		}
		return umOrg;
	}

	public static UmOrg getBKS(String userId) throws Exception {
		return getBKS(userId, "KS");
	}

	/**
	 * 根据用户ID获取用户所在的班组 / 班组名称 / 班组描述
	 * 
	 * @param userId
	 * @return UmOrg
	 * @throws Exception
	 */
	public static UmOrg getBBZ(String userId, String bzOrgType)
			throws Exception {
		// Follows the same steps as getBGS, with the CFG_ORG_BBZ key and "BZ" as the default org
		// type.
		UmOrg umOrg = null;
		if (userId != null && !"".equals(userId)) {

			String lev = URMSConfig
					.getCfgdbValue("CFG_ORG_BBZ");

			if (lev == null || lev.trim().equals("")) {
				throw new Exception("系统参数中 CFG_ORG_BBZ 没有配置。。。");
			}
			if (lev.startsWith("+")) {
				lev = lev.substring(1);
			}
			try {
				Integer.parseInt(lev);
			} catch (Exception ex) {
				throw new Exception("系统参数中 CFG_ORG_BBZ 配置错误，必须为数字。。。");
			}
			UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
					.getBean("urmsAdaptor");
			umOrg = urmsAdaptor.getSelfOrg(userId, Integer.parseInt(lev),
					bzOrgType != null ? bzOrgType : "BZ");
		}
		return umOrg;
	}

	public static UmOrg getBBZ(String userId) throws Exception {
		return getBBZ(userId, "BZ");
	}
	
	/**
	 * 获取可管理公司
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public static String getManagecorpid(HttpServletRequest request) throws Exception {
		// Starts empty. It can end as null when the role's orgrange is null and no root org is
		// found.
		String managecorpid = "";
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();
		// A LogonVO must be present in the session before this is called.
		if (!logonVO.isSpuser()) {
			String userId = logonVO.getUserid();
			//获取不是超级管理员的可管理公司
			UmUserRole userrole = urmsAdaptor.findUserRoleById(userId);
			if(userrole != null) {
				managecorpid = userrole.getOrgrange();
			}	
			// Without an orgrange, the first org on the user's root-org page is used.
			if(managecorpid==null || "".equals(managecorpid)){
				com.torbedex.urms.common.helper.Pagelet pagelet1 = urmsAdaptor.getOrgRoot(userId);
				if (pagelet1 != null) {
					Object[] orgList = pagelet1.getPageList();
					if (orgList != null && orgList.length > 0) {
						UmOrg org = (UmOrg) orgList[0];
						managecorpid = org.getOrgid();
					}
				}
			}
			// A non-empty includeorg overrides both the orgrange and the root org.
			String includeorg = userrole != null ? userrole.getIncludeorg() : null;
			if (includeorg != null && !"".equals(includeorg)) {
				managecorpid = includeorg;
			}
		} else {
			// A super user gets the first org on the overall root page.
			com.torbedex.urms.common.helper.Pagelet pagelet1 = urmsAdaptor.getOrgRoot();
			if (pagelet1 != null) {
				Object[] orgList = pagelet1.getPageList();
				if (orgList != null && orgList.length > 0) {
					UmOrg org = (UmOrg) orgList[0];
					managecorpid = org.getOrgid();
				}
			}
		}
		return managecorpid;
	}
	
	/**
	 * 根据授权范围(设置)获取人员查找范围(根据用户的的直属部门或班组的ID)
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public static String getSelectUserRange(HttpServletRequest request) throws Exception{
		String corpid = null,type;
		int level = 1;
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String range = URMSConfig.getCfgdbValue("CFG_ACCREDIT_RANGE");
		// Super users and an empty CFG_ACCREDIT_RANGE skip the configured range and go straight to
		// the fallbacks.
		if(!logonVO.isSpuser() && (range != null && !"".equals(range))) {
			try {
				String[] ranArr =  range.split(",");
				type = ranArr[0];
				// For example "BM,+2" gives type BM and level 2, and "BM,0" becomes level 1. A
				// value with no comma, or with a non-numeric level, lands in the catch.
				level = Integer.parseInt(ranArr[1].startsWith("+") ? ranArr[1].substring(1) : ranArr[1]);
				level = level == 0 ? 1 : level;
			} catch (Exception e) {
				throw new Exception("授权范围参数配置错误，格式必须为：类型,级别，如BM,1或BM,-1");
			}
			corpid = WebHelper.getSelfOrg(logonVO.getUserid(), level, type);
		}
		// Only null triggers the fallbacks; an empty string from getManagecorpid is returned as it
		// is.
		if(corpid==null) {
			corpid = WebHelper.getManagecorpid(request);
		}
		if(corpid==null) {
			corpid = logonVO.getOrgid();
		}
		return corpid;
	}
	
	/**
	 * 获取用户的上级组织ID
	 * @param userId 用户ID
	 * @param lev 级别, 正数为按父组织列表从前往后数第几个指定类型的组织，负数为从后往前数，0按1处理
	 * @param orgtype 上级组织类型
	 * @return 组织ID
	 */
	public static String getSelfOrg(String userId, int lev, String orgtype) {
		// Any exception, for example from an unknown user, is printed, and whatever orgid holds at
		// that point is returned, which is null unless the failure came after orgid was set.
		String orgid = null;
		try {
			UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();
			if(orgtype==null || orgtype.length()==0 || userId==null || userId.length()==0) {
				logger.error("getSelfOrg("+userId+","+lev+","+orgtype+")传入的参数不正确。");
				return null;
			}
			UmUser user = urmsAdaptor.findUserById(userId);
			String parentIds = user.getParentids();
			if(parentIds==null || parentIds.length()==0) {
				logger.error("当前用户(ID:"+userId+")对应的父组织ID为空");
				return null;
			}
			String parentTypes = user.getParenttypes();
			if(parentTypes==null || parentTypes.length()==0) {
				logger.error("当前用户(ID:"+userId+")对应的父组织类型为空");
				return null;
			}
			//去除前后自带的逗号
			if(parentIds.startsWith(",")) {
				parentIds = parentIds.substring(1);
			}
			if(parentIds.endsWith(",")) {
				parentIds = parentIds.substring(0, parentIds.length()-1);
			}
			if(parentTypes.startsWith(",")) {
				parentTypes = parentTypes.substring(1);
			}
			if(parentTypes.endsWith(",")) {
				parentTypes = parentTypes.substring(0, parentTypes.length()-1);
			}
			// ids[i] and types[i] describe the same ancestor, so both lists must line up in length
			// and order.
			String[] ids = parentIds.split(",");
			String[] types = parentTypes.split(",");
			lev = (lev==0) ? 1 : lev;
			int times = 0;
			int latest = 0;
			// A positive lev counts matches of orgtype from the start, a negative one from the
			// end. With types GS,BM,GS,BM,BM,BM and orgtype BM, lev 1 picks index 1, lev 3 picks
			// index 4, lev -1 picks index 5 and lev -2 picks index 4. If lev is larger than the
			// number of matches, latest stays on the last match seen, so lev 9 gives index 5.
			if(lev>0) {
				for(int i=0;i<types.length;i++){
					String type = types[i];
					if(orgtype.equals(type)) {
						times++;
						latest = i;
						if(lev==times){
							break;
						}
					}
				}
			} else {
				for(int i=types.length-1;i>=0;i--) {
					String type = types[i];
					if(orgtype.equals(type)) {
						times++;
						latest = i;
						if(lev+times==0){
							break;
						}
					}		
				}
			}
			// With no match orgid stays null. When findOrgById finds nothing, the raw id from
			// parentids is returned.
			if(times>0) {
				orgid = ids[latest];
				UmOrg org = urmsAdaptor.findOrgById(orgid);
				if(org != null) {
					orgid = org.getOrgid();
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orgid;
	}
	
	/**
	 * Calls getSelfOrg with an empty userId, which logs the argument error and prints null.
	 */
	public static void main(String[] args) {		
		String userId = "";
		String parentIds = "A,B,C,D,E,F";
		String parentTypes = "GS,BM,GS,BM,BM,BM";
		int lev = 0;
		String orgtype = "BM";
		String orgid = getSelfOrg(userId, lev, orgtype);		
		System.out.println(orgid);
	}
}
