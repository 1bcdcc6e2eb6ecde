/*
 * Builds a per-login session snapshot from a UmLogon record and answers questions about the user's
 * organisation chain and identities. The organisation helpers index into the parallel strings
 * parentids, parentnames and parenttypes. The identity helpers lazily load the primary user and
 * the comma-separated secondary ("mulriple") users through the Spring-provided UrmsAdaptor and
 * cache them in a map. setRequestValue fills in the request-specific fields, such as the session
 * id, client address, login mode and source-host index. The authorised-org range fields are also
 * fetched lazily on first access and then cached.
 */
package com.torbedex.bpaf.security.model;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmCss;
import com.torbedex.urms.core.model.UmLogon;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.model.UmUserRole;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class LogonVO implements Serializable {

    private static final long serialVersionUID = 1132716465693268556L;
    private static Logger logger = Logger.getLogger(LogonVO.class);

    public static final String LOGONVO = "LOGONVO";
    public static final String SSO_LOGIN_SYSCODE = "SSO_LOGIN_SYSCODE";
    public static final String LOGINTYPE_MORE_IP = "0";
    public static final String LOGINTYPE_MORE_WINDOW = "1";
    public static final String LOGINTYPE_SINGLE_LOGIN = "2";

	public static final String LOGINMODE_COMMON = "COMMON";
	public static final String LOGINMODE_IDENTITY = "IDENTITY"; //身份登录
	public static final String LOGINMODE_QJ = "QJ"; //全局帐号登录
	public static final String LOGINMODE_UKEY = "UKEY"; //UKEY登录
	public static final String LOGINMODE_OTHER = "OTHER"; //其他方式登录
	
	public static final String UKEYENABLED_Y = "Y"; //是否使用水晶锁登录(启用)
	public static final String UKEYENABLED_N = "N"; //是否使用水晶锁登录(不启用)
	
	
    private String sessionid;
    private String userid;
    private String logonid;
    private String orgid; // 获取登录用户所在的组织ID
    private String orgname; // 获取登录用户所在的组织名称
    private String password;
    private String username;
    private String parentids;
    private String parentnames;
    private String parenttypes;
    private Date deadline;
    private boolean spuser;
    private boolean outofdate;
    private String currsys;
    private String framesetid;
    private String template;
    private String stylecode;
    private String loginfrom;
    private String loginhost;
    private String loginip;
    private Date createdate;
    private String mulriple;
    private String logintype;
    /**
     * Counter that only changes through setRelogtimes and addRelogtimes.
     */
    private int relogtimes;
    private Date pwdupdate; // 密码修改时间

    /***
     * 是主身份,还是副身份登录?
     */
    private String primaryUserid; // 主身份用户ID
    private String loginMode; // 登录方式 身份登录或全局帐号登录;
    private String ukeyenabled; // 是否启用水晶锁登录
    
    private UmCss myCss; // 使用的css样式
    private Date lastlogin;//最后登录时间
    private Integer logintimes;//登录次数
    
	/**
	 * A null value means the identities are not loaded yet. getAllIdentity fills this map and sets
	 * it back to null after a failed load so that the next call retries.
	 */
	private Map<String, UmUser> allIdentityMap = null;//本人所有身份
	
	private String orgrange;
	private String includeorg;
    
	private String shortcuttype;
	private Integer shortcutviewnum;
	
    /**
     * Copies the logon record field by field. Dates that are present are converted via getTime().
     * pwdupdate defaults to the construction time when it is missing, and createdate is always the
     * construction time. primaryUserid starts as the logged-in userid, so a new instance counts as
     * a primary-identity login until setRequestValue or setPrimaryUserid changes it.
     */
    public LogonVO(UmLogon logon) {
        userid = logon.getUserid();
        logonid = logon.getLogonid();
        username = logon.getUsername();
        parentids = logon.getParentids();
        parentnames = logon.getParentnames();
        parenttypes = logon.getParenttypes();
        if (logon.getDeadline()!=null)
            deadline = logon.getDeadline().getTime();
        spuser = logon.isSpuser();
        outofdate = logon.isOutofdate();
        currsys = logon.getCurrsys();
        framesetid = logon.getFramesetid();
        template = logon.getTemplate();
        stylecode = logon.getStylecode();
        loginip = logon.getLoginip();
        loginhost = logon.getLoginhost();
        createdate = new Date();
        sessionid = logon.getSessionid();
        password = logon.getPassword();
        mulriple = logon.getMulriple();
        orgid = logon.getOrgid();
        logintype = logon.getLogintype();
        ukeyenabled = logon.getUkeyenabled();
        pwdupdate = (logon.getPwdupdate()!=null?logon.getPwdupdate().getTime():new Date());
        lastlogin = (logon.getLastlogin()!=null?logon.getLastlogin().getTime():null);
                
        primaryUserid = this.userid; // 初始时,是主身份登录
        logintimes = logon.getLogintimes();
        
        shortcuttype = logon.getShortcuttype();
        shortcutviewnum = logon.getShortcutviewnum();
    }

    public String getCurrsys() {
        return currsys;
    }

    public void setCurrsys(String currsys) {
        this.currsys = currsys;
    }

    public Date getDeadline() {
        return deadline;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    public String getFramesetid() {
        return framesetid;
    }

    public void setFramesetid(String framesetid) {
        this.framesetid = framesetid;
    }

    public String getLogonid() {
        return logonid;
    }

    public void setLogonid(String logonid) {
        this.logonid = logonid;
    }

    public boolean isOutofdate() {
        return outofdate;
    }

    public void setOutofdate(boolean outofdate) {
        this.outofdate = outofdate;
    }

    public String getParentids() {
        return parentids;
    }

    public void setParentids(String parentids) {
        this.parentids = parentids;
    }

    public String getParentnames() {
        return parentnames;
    }

    public void setParentnames(String parentnames) {
        this.parentnames = parentnames;
    }

    public boolean isSpuser() {
        return spuser;
    }

    public boolean getSpuser() {
        return spuser;
    }

    public void setSpuser(boolean spuser) {
        this.spuser = spuser;
    }

    public String getStylecode() {
        return stylecode;
    }

    public void setStylecode(String stylecode) {
        this.stylecode = stylecode;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public String getLoginhost() {
        return loginhost;
    }

    public void setLoginhost(String loginhost) {
        this.loginhost = loginhost;
    }

    public String getLoginip() {
        return loginip;
    }

    public void setLoginip(String loginip) {
        this.loginip = loginip;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public UmCss getMyCss() {
        return myCss;
    }

    public void setMyCss(UmCss myCss) {
        this.myCss = myCss;
    }

    public String getLoginfrom() {
        return loginfrom;
    }

    public void setLoginfrom(String loginfrom) {
        this.loginfrom = loginfrom;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMulriple() {
        return mulriple;
    }

    /**
     * Returns null for a superuser, for a blank userid, or when the identity map has no entry for
     * the current userid. The lookup goes through getAllIdentity, so it may trigger the lazy load.
     */
    public UmUser toUmUser() {
        UmUser user = null;
        if (this.userid != null && this.userid.trim().length() != 0) {
            if (this.spuser) {
                logger.warn("当前用户为超级管理员，不是组织架构用户。");
            } else {
                try {
                    user = this.getAllIdentity().get(this.userid);
                } catch (Exception e) {
                    logger.error("findUserById(" + this.userid + ")出错。", e);
                }
            }
        } else {
            logger.error("userid为空：" + this.userid);
        }
        return user;
    }

    /**
     * 获取用户指定级别的授权组织
     * 正：正数表示向上数第几个组织，负数表示向下数第几个组织
     * 0或者超级用户返回空串
     * */
    public String getSelfOrgname(int level) {
        // parentnames is split on hyphens. A positive level counts from the first segment, and a
        // negative one counts back from the last. For "A-B-C": level 1 gives "A", -1 gives "C",
        // and 4 or -4 gives "". A null parentnames for a non-superuser throws NullPointerException
        // here.
        if(spuser||level==0) return "";
        String[] names = this.parentnames.split("-");
        if(Math.abs(level)>names.length) return "";
        return level>0?names[level-1]:names[names.length+level];
    }
    // 获取指定级别组织，同时指定组织类型
    public String getSelfOrgname(int level,String orgtype) {
        // Keeps only the names whose position in parenttypes equals orgtype, and then indexes that
        // filtered list the same way as the single-argument form. For types "1,2,2", names "A-B-C"
        // and orgtype "2", the list is [B, C]: level 1 gives "B", -1 gives "C", and 3 falls into
        // the catch and gives "". If names is shorter than types, the error is caught the same
        // way.
        if(spuser||level==0||orgtype==null||orgtype.trim().length()==0) return "";
        try{
        String[] names = this.parentnames.split("-");
        String[] types =this.parenttypes.split(",");
        List<String> nameList=new ArrayList<String>();
        for(int i=0;i<types.length;i++){
        	if(types[i].equals(orgtype)) nameList.add(names[i]);
        }
        return level>0?nameList.get(level-1):nameList.get(nameList.size()+level);
        }catch(Exception e){
        	return "";
        }
    }
    /***
     * 当为字串时
     * @param s 正数表示向上数第几个组织，负数表示向下数第几个组织
     */
    public String getSelfOrgname(String s) {
    	// When the text is null or not an integer, lvl stays -1, which selects the last segment. A
    	// leading "+" is stripped first, so "+2" becomes 2.
    	int lvl = -1;
    	try{
	    	if(s!=null&&s.startsWith("+")){
	    		s = s.substring(1);
	    	}
    		lvl = Integer.parseInt(s);
    	}catch(Exception e){
    		
    	}
    	return getSelfOrgname(lvl);
    }
    
    public String getSelfOrgid(int level) {
        if(spuser||level==0) return "";
        // Works like getSelfOrgname(int), but parentids is comma-separated rather than
        // hyphen-separated.
        String[] ids = this.parentids.split(",");
        if(Math.abs(level)>ids.length) return "";
        return level>0?ids[level-1]:ids[ids.length+level];
    }
    // 获取指定级别组织，同时指定组织类型
    public String getSelfOrgid(int level,String orgtype) {
        // Filters ids by matching parenttypes positions, so both strings must list organisations
        // in the same order. Any index or null error yields "".
        if(spuser||level==0||orgtype==null||orgtype.trim().length()==0) return "";
        try{
        String[] ids = this.parentids.split(",");
        String[] types =this.parenttypes.split(",");
        List<String> idList=new ArrayList<String>();
        for(int i=0;i<types.length;i++){
        	if(types[i].equals(orgtype)) idList.add(ids[i]);
        }
        return level>0?idList.get(level-1):idList.get(idList.size()+level);
        }catch(Exception e){
        	return "";
        }
    }
    /***
     * 当为字串时
     * @param s 正数表示向上数第几个组织，负数表示向下数第几个组织
     */
    public String getSelfOrgid(String s) {
    	// Same parsing rule as getSelfOrgname(String): unparsable or null text falls back to -1,
    	// the last id.
    	int lvl = -1;
    	try{
	    	if(s!=null&&s.startsWith("+")){
	    		s = s.substring(1);
	    	}
    		lvl = Integer.parseInt(s);
    	}catch(Exception e){
    		
    	}
    	return getSelfOrgid(lvl);
    }
    /**
     * Indexes the comma-separated parenttypes with the same sign convention. Superusers and level
     * 0 give "".
     */
    public String getSelfOrgtype(int level) {
        if(spuser||level==0) return "";
        String[] ids = this.parenttypes.split(",");
        if(Math.abs(level)>ids.length) return "";
        return level>0?ids[level-1]:ids[ids.length+level];
    }
    /***
     * 当为字串时
     * @param s 正数表示向上数第几个组织，负数表示向下数第几个组织
     */
    public String getSelfOrgtype(String s) {
    	// Unparsable or null text defaults to -1, which is the last type in the chain.
    	int lvl = -1;
    	try{
	    	if(s!=null&&s.startsWith("+")){
	    		s = s.substring(1);
	    	}
    		lvl = Integer.parseInt(s);
    	}catch(Exception e){
    		
    	}
    	return getSelfOrgtype(lvl);
    }

    /***
     * 是否多重身份
     */
    public boolean isMulriple() {

        // userid must be non-null past this point, because equals is called on it. A superuser is
        // never reported as having multiple identities.
        if (isSpuser()) {
            return false;
        }

        // 当前用户不是主身份，或者有兼岗信息时，返回 true
        // 否则返回false
        if (!this.userid.equals(getPrimaryUserid()))
            return true;

        if (mulriple != null && mulriple.trim().length() > 0)
            return true;
        else
            return false;
    }

    /**
     * Compares against getPrimaryUserid, which falls back to userid when primaryUserid is blank.
     * That makes this true on a fresh instance.
     */
    public boolean isPrimaryUser() {
        return this.userid.equals(getPrimaryUserid());
    }

    /***
     * 获取主身份用户对象
     */
    public UmUser getPrimaryUser() {
        // Returns null when the primary user is not in the identity map, for example for a
        // superuser, whose map is always empty.
        return this.getAllIdentity().get(this.getPrimaryUserid());
    }

    /***
     * 获得所有身份用户的ID，逗号为分隔符。
     */
    public String getAllIdentityIds() {
        // A superuser has no loaded identities, so its own id is returned directly.
        if (isSpuser())
            return this.userid;

        StringBuffer ids = new StringBuffer();
        Map<String, UmUser> map = getAllIdentity();
        Set ks = map.keySet();
        // Keys come from a ConcurrentHashMap, so the order of the ids is not the order of
        // insertion.
        for (Object object : ks) {
            String key = (String) object;
            ids.append(key).append(",");
        }
        if (ids.length() > 0)
            return ids.substring(0, ids.length() - 1);

        // Only reached when the map is empty, for example after a failed load, and then the result
        // is just the current userid.
        ids.append(this.userid);
        return ids.toString();
    }

    /***
     * 返回本人所有身份
     */
    public Map<String, UmUser> getAllIdentity() {
        // The first call builds the map, and later calls return the cached instance. A superuser's
        // empty map is cached as well.
        if (allIdentityMap == null) {
            allIdentityMap = new ConcurrentHashMap<String, UmUser>();

            // 超级管理员没有兼岗信息,故返回空map
            if (isSpuser())
                return allIdentityMap;

            UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();

            try {
                // The primary user is loaded first. Its mulriple field lists the other identities,
                // and those are loaded together in one query.
                UmUser user = urmsAdaptor.findUserById(this.getPrimaryUserid());
                allIdentityMap.put(user.getUserid(), user);

                String mulriple = user.getMulriple(); // 兼岗信息：用逗号分隔。

                if (mulriple != null && mulriple.trim().length() > 0) {
                    String[] userids = mulriple.split(",");

                    // For mulriple "u2,u3", the query built is: from UmUser where userid = 'u2' or
                    // userid = 'u3'.
                    StringBuffer hql = new StringBuffer("from UmUser where ");
                    for (int i = 0; i < userids.length; i++) {
                        hql.append(" userid = '").append(userids[i]).append("' ");

                        if (i < userids.length - 1)
                            hql.append(" or ");
                    }

                    Pagelet let = urmsAdaptor.doFind(hql.toString());
                    if (let != null && let.getPageList() != null
                            && let.getPageList().length > 0) {
                        Object[] objs = let.getPageList();
                        for (int i = 0; i < objs.length; i++) {
                            UmUser u = (UmUser) objs[i];
                            allIdentityMap.put(u.getUserid(), u);
                        }
                    }

                }
            } catch (Exception e) {
                logger.error("findUserById(" + this.getPrimaryUserid() + ")出错。", e);
                // Hands back whatever was loaded before the failure but leaves the cache empty, so
                // a later call starts the whole load again.
                Map<String, UmUser> partial = allIdentityMap;
                allIdentityMap = null;
                return partial;
            }
        }
        return allIdentityMap;
    }

    /**
     * 取表单参数
     */
    public void setRequestValue(ServletRequest request) {
        // convertStringNull is used so that a missing parameter can be tested by length. A blank
        // mode becomes LOGINMODE_COMMON.
        String loginMode = StringHelper.convertStringNull(request.getParameter("loginMode"));
        if (loginMode.length() == 0)
        	loginMode = LogonVO.LOGINMODE_COMMON;

        // A primary id is only overwritten when the parameter is present. Otherwise the
        // constructor's value stays.
        String primaryUserid = request.getParameter("primaryUserid");
        if (primaryUserid != null)
            this.setPrimaryUserid(primaryUserid);
        // Both loginhost and loginip take the same remote address.
        this.setLoginhost(request.getRemoteAddr());
        this.setLoginip(request.getRemoteAddr());
        this.setLoginMode(loginMode);
        // The cast requires an HttpServletRequest, even though the parameter is declared as
        // ServletRequest.
        this.setSessionid(((HttpServletRequest) request).getSession().getId());
        // 登录来源站点信息
        String loginfrom = "0"; //default from index 0 system
        String syscode = URMSConfig.getCfgdbValue(SSO_LOGIN_SYSCODE);
        // currsys is set before the check, so it becomes null or empty when the key is not
        // configured.
        this.setCurrsys(syscode);
        if (syscode == null || syscode.length() == 0) {
            logger.warn("Warning sso login syscode no configure.[" + SSO_LOGIN_SYSCODE + "]");
        } else {
            UmSystem system = URMSConfig.getUmSystem(syscode);
            if (system == null) {
                logger.warn("Warning sso login system is null. syscode="
                        + syscode);
            } else {
                String hosts = system.getHost();
                // comma-separated hosts; the index of the one containing the server name becomes loginfrom
                if (hosts != null && hosts.length() > 0) {
                    String[] ha = hosts.split(",");
                    String serverName = request.getServerName();
                    // The loop does not break, so the last host containing the server name wins.
                    // For hosts "alpha,beta" and server name "beta", loginfrom becomes "1". With
                    // no match, it stays "0".
                    for (int i = 0; i < ha.length; i++) {
                        if (ha[i].indexOf(serverName) != -1)
                            loginfrom = String.valueOf(i);
                    }
                }
            }
        }
        this.setLoginfrom(loginfrom);
    }

    public void setMulriple(String mulriple) {
        this.mulriple = mulriple;
    }

    public String getParenttypes() {
        return parenttypes;
    }

    public void setParenttypes(String parenttypes) {
        this.parenttypes = parenttypes;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    /**
     * Derived from the last parentnames segment rather than from the orgname field that setOrgname
     * writes. For "A-B-C" it returns "C", and for a superuser it returns "".
     */
    public String getOrgname() {
    	return getSelfOrgname(-1);
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public int getRelogtimes() {
        return relogtimes;
    }

    public void setRelogtimes(int relogtimes) {
        this.relogtimes = relogtimes;
    }

    public void addRelogtimes() {
        this.relogtimes++;
    }

    /**
     * A null or blank primaryUserid falls back to userid, so callers always get an id while userid
     * is set.
     */
    public String getPrimaryUserid() {
        if (this.primaryUserid == null
                || this.primaryUserid.trim().length() == 0)
            return this.userid;
        return primaryUserid;
    }

    public void setPrimaryUserid(String primaryUserid) {
        this.primaryUserid = primaryUserid;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }
    public String getUkeyenabled() {
        return ukeyenabled;
    }

    public void setUkeyenabled(String ukeyenabled) {
        this.ukeyenabled = ukeyenabled;
    }

    public Date getPwdupdate() {
        return pwdupdate;
    }

    public void setPwdupdate(Date pwdupdate) {
        this.pwdupdate = pwdupdate;
    }

    public Date getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(Date lastlogin) {
        this.lastlogin = lastlogin;
    }

    public Integer getLogintimes() {
        return logintimes;
    }

    public void setLogintimes(Integer logintimes) {
        this.logintimes = logintimes;
    }

	/**
	 * Lazily loads and caches the range. A superuser gets the id of the first root organisation,
	 * and other users get their role's orgrange. If the load throws, or yields null, the field
	 * stays null and the lookup runs again on the next call.
	 */
	public String getOrgrange() {
		try{
			if(this.orgrange != null) return orgrange;
			if(this.spuser){
				Object[] orgs = SpringHelper.getUrmsAdaptor().getOrgRoot().getPageList();
				if(orgs==null||orgs.length==0){
					logger.warn("public LogonVO(UmLogon logon) --> getOrgRoot() 查找不到根组织.");
				}else{
					// Only the first entry of the root-organisation page is used.
					UmOrg umorg = (UmOrg)orgs[0];
					this.orgrange = umorg.getOrgid();
				}
			}else{
				// A null role throws here, and the catch below turns that into a warning and a
				// null result.
				UmUserRole umuserrole = SpringHelper.getUrmsAdaptor().findUserRoleById(this.userid);
				this.orgrange = umuserrole.getOrgrange();
			}
		}catch(Exception e){
			logger.warn("设置LogonVO的授权管理组织范围异常! \n "+e.getMessage());
		}
		return orgrange;
	}

	public void setOrgrange(String orgrange) {
		this.orgrange = orgrange;
	}

	/**
	 * Uses the same lazy pattern as getOrgrange: a superuser gets the first root organisation's
	 * id, and other users get their role's includeorg. A failure leaves the field null, so the
	 * next call retries.
	 */
	public String getIncludeorg() {
		try{
			if(this.includeorg != null) return includeorg;
			if(this.spuser){
				Object[] orgs = SpringHelper.getUrmsAdaptor().getOrgRoot().getPageList();
				if(orgs==null||orgs.length==0){
					logger.warn("public LogonVO(UmLogon logon) --> getOrgRoot() 查找不到根组织.");
				}else{
					UmOrg umorg = (UmOrg)orgs[0];
					this.includeorg = umorg.getOrgid();
				}
			}else{
				UmUserRole umuserrole = SpringHelper.getUrmsAdaptor().findUserRoleById(this.userid);
				this.includeorg = umuserrole.getIncludeorg();
			}
		}catch(Exception e){
			logger.warn("设置LogonVO的授权管理组织范围异常! \n "+e.getMessage());
		}
		return includeorg;
	}

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("用户名："+this.getUsername());
		sb.append("\n账号："+this.getLogonid());
		sb.append("\nID："+this.getUserid());
		// For a superuser the identity lines are skipped, so isPrimaryUser and isMulriple are only
		// evaluated for ordinary users.
		if(this.isSpuser()){
			sb.append("\n是否超级管理员：是");
		}else{
			sb.append("\n是否超级管理员：否");
			sb.append("\n是否主身份登录："+this.isPrimaryUser());
			sb.append("\n是否拥有多重身份："+this.isMulriple());
			sb.append("\n父组织："+this.getParentnames());
		}
		sb.append("\n登录模式："+this.getLoginMode());
		sb.append("\n登录ip："+this.getLoginip());
		// createdate is set in the constructor, so this line shows when the instance was built.
		sb.append("\n登录时间："+DateHelper.converDateToStr(this.getCreatedate(), "yyyy-MM-dd HH:mm:ss"));
		
		return sb.toString();
	}

	public void setIncludeorg(String includeorg) {
		this.includeorg = includeorg;
	}

	public String getShortcuttype() {
		return shortcuttype;
	}

	public void setShortcuttype(String shortcuttype) {
		this.shortcuttype = shortcuttype;
	}

	public Integer getShortcutviewnum() {
		return shortcutviewnum;
	}

	public void setShortcutviewnum(Integer shortcutviewnum) {
		this.shortcutviewnum = shortcutviewnum;
	}
	
}
