/*
 * Maps URMS users, organizations and groups, fetched through urmsService, to the workflow engine's
 * Org entity, so that units, employees and work groups all travel as one type told apart by
 * orgtype: ZZ for an organization, YG for an employee, WG for a group. Each lookup calls the
 * adaptor and passes the record to one of the private converters, and an employee's parentid is
 * the last entry of its comma-separated parentids string. createXMLDocument renders the result of
 * getChildrenOrgs as one level of a tree, while isBelongGroup, isBelongOrg and getParentStr work
 * on the parentids string. Every lookup goes through urmsService, which is null until
 * setUrmsService is called. Most single lookups and membership tests print adaptor exceptions and
 * return null or false, while getChildrenOrgs, getChildrenWorkGroup and getWorkGroupPersons
 * rethrow them as RuntimeException.
 */
package com.torbedex.bpaf.wfe.orgtree.service.impl;

import com.torbedex.bpaf.common.base.BaseServiceImpl;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.wfe.orgtree.service.OrgtreeService;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmGroup;
import com.torbedex.urms.core.model.UmGroupitem;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.client.model.Org;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * <p>描述: 人员信息机构维护管理模块</p>
 * @content: 人员信息机构维护管理模块信息服务接口实现类，主要功能实现包括：
 *           1、设置adaptor
 *           2、根据personid得到人员的信息
 *           3、根据loginid得到人员信息
 *           4、根节点机构信息
 *           5、根据parentid和orgid得到该机构的子树信息，若orgtype是员工, 则列表为空
 *           6、根据orgid和orgtype得到机构的信息
 *           7、根据orgid得到机构的信息
 *           8、获得人员，机构子树XML文档
 *           9、判断某个人员是否是该机构的人员
 *           10、根据orgid获得父机构
 *           11、将系统机构实体转换为平台标准机构信息实体
 *           12、将系统用户实体转换为平台机构信息实体，其中组织代码保存了所属机构信息
 *           13、根据用户得到所属机构ID
 *           14、得到专业组的子树(子管理组列表)
 *           15、得到专业组实体信息
 *           16、得到专业组下的人员列表信息
 *           17、判断机构或人员是否属于某个机构,或该机构的子机构中
 *           18、根据orgid和orgType获得父机构ID串
 *
 */
public class OrgtreeServiceImpl extends BaseServiceImpl implements OrgtreeService {
    /** 持久层服务类 */
    UrmsAdaptor urmsService = null;
    /**
     * 设置adaptor
     * @param urmsService UrmsAdaptor
     */
    public void setUrmsService(UrmsAdaptor urmsService) {
        // Until this runs the field is null and every lookup below fails on it.
        this.urmsService = urmsService;
    }
    /**
     * 根据personid得到人员的信息
     * @param personid String 人员id
     * @return 人员的信息
     */
    public Org getPerson(String personid){
        // A null or empty id returns null without calling the adaptor; an adaptor failure is
        // printed and also yields null.
        if(personid==null || personid.equals("")){
            return null;
        }
        Org person = null;
        try{
            UmUser sysorg = urmsService.findUserById(personid);
            // SysUser2Org maps a null user to null, so an unknown id gives null rather than an
            // error.
            person = SysUser2Org(sysorg);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return person;
    }
    /**
     * 根据loginid得到人员信息
     * @param loginid 人员登录标识
     * @return 人员的信息
     */
    public Org getLoginPerson(String loginid){
        if(loginid==null || loginid.equals("")){
            return null;
        }
        Org person = null;
        try{
            // Looks the user up by login name rather than by user id; an unknown login leaves
            // person null.
            UmUser sysorg = urmsService.findUserByLogonid(loginid);
            if(sysorg!=null)
                person = SysUser2Org(sysorg);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return person;
    }
    /**
     * 根节点机构信息
     * @return 机构的信息
     */
    public Org getTopOrg() {
        Org top = null;
        try{
            Pagelet roolist = urmsService.getOrgRoot();
            // Only the first element of the root page is used; a missing or empty page leaves top
            // null.
            if(roolist!=null && roolist.getPageList()!=null && roolist.getPageList().length>0){
                Object[] obj = roolist.getPageList();
                top = SysOrg2Org((UmOrg)obj[0]);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return top;
    }
    /**
     * 根据parentid和orgid得到该机构的子树信息
     * @param parentid String 父机构id
     * @param orgid String 机构id
     * @param orgtype String 机构类型
     * @return 机构的信息
     */
    public List getChildrenOrgs(String parentid, String orgid, String orgtype) {
        // A null orgid or orgtype gives null rather than an empty list; parentid takes no part in
        // the lookup.
        if (orgtype == null || orgid==null) {
            return null;
        }
        List orglist = new ArrayList();
        // An employee has no children, so YG returns the empty list without querying.
        if(orgtype.equals("YG")){
            return orglist;
        }
        try{
            // Child units are added first and the users placed directly under orgid after them, so
            // a unit with two sub-units and one user gives the order [ZZ, ZZ, YG].
            Pagelet orgPage = urmsService.queryOrgChildrens(orgid);
            if(orgPage!=null && orgPage.getPageList()!=null && orgPage.getPageList().length>0){
                //将系统机构实体转换为平台标准机构信息实体
                Object[] tmplist = orgPage.getPageList();
                for(int i=0;i<tmplist.length;i++){
                    UmOrg sysorg = (UmOrg)tmplist[i];
                    Org org = SysOrg2Org(sysorg);
                    orglist.add(org);
                }
            }
            Pagelet userPage = urmsService.queryOrgUsers(orgid);
            if(userPage!=null && userPage.getPageList()!=null && userPage.getPageList().length>0){
                //将系统用户实体转换为平台标准用户信息实体
                Object[] userlist = userPage.getPageList();
                for(int i=0;i<userlist.length;i++){
                    UmUser user = (UmUser)userlist[i];
                    Org org = SysUser2Org(user);
                    orglist.add(org);
                }
            }
        }catch(Exception ex){
            // A failure is passed on to the caller rather than returning a partial list.
            throw new RuntimeException(ex);
        }
        return orglist;
    }
    /**
     * 根据orgid得到机构的信息
     * @param orgid String 机构id
     * @return 机构的信息
     */
    public Org getOrg(String orgid){
        Org org = null;
        try{
            // An id that is not an organization is retried as a user id, so this form returns
            // either kind, and null if neither matches.
            UmOrg sysorg = urmsService.findOrgById(orgid);
            if(sysorg!=null){
                org = SysOrg2Org(sysorg);
            }else{
                org = getPerson(orgid);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return org;
    }
    /**
     * 根据orgid和orgtype得到机构的信息
     * @param orgid String 机构id
     * @param orgtype String 机构类型
     * @return 机构的信息
     */
    public Org getOrg(String orgid, String orgtype){
        if (orgid == null || orgtype == null) {
            return null;
        }
        Org org = null;
        try{
            UmOrg sysorg = null;
            UmUser sysuser = null;
            // Only YG is looked up in the user store; ZZ and any other code, such as GS or WG, are
            // looked up as organizations and come back typed ZZ.
            if(orgtype.equals("ZZ")){
            	//组织机构
                sysorg = urmsService.findOrgById(orgid);
            }else if(orgtype.equals("YG")){
            	//员工
                sysuser = urmsService.findUserById(orgid);
            }else{
                sysorg = urmsService.findOrgById(orgid);
            }
            // At most one of sysorg and sysuser is set, so only one conversion runs.
            if(sysorg!=null){
            	//组织机构转换
                org = SysOrg2Org(sysorg);
            }
            if(sysuser!=null){
            	//员工转换
                org = SysUser2Org(sysuser);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return org;
    }
    /**
     * 获得人员，机构子树XML文档
     * @param parentid String 父机构id
     * @param orgid String 机构id
     * @param orgtype String 机构类型
     * @param flgShow String 显示标示
     * @param path String 物理逻辑根目录
     * @return XML文件
     */
    public Document createXMLDocument(String parentid, String orgid, String orgtype, String flgShow, String path) {
        Document xmlDoc = null;
        Collection cols = null;
        // Builds a single level: each child becomes one tree element under the root, and deeper
        // levels are loaded through the src URL of each non-employee node.
        cols = this.getChildrenOrgs(parentid, orgid, orgtype);
        Iterator iterator = cols.iterator();
        Element tree = new Element("tree");
        xmlDoc = new Document(tree);
        String srcurl = "";
        String action = "";
        while (iterator.hasNext()) {
            Element nodeTree = new Element("tree");
            Org org1 = (Org) iterator.next();
            // The same action is used for both node kinds and calls openSrc with the id, the type,
            // the id again and the name, each inside single quotes.
            action = "javascript:openSrc('"+org1.getOrgid()+"','"+org1.getOrgtype().trim()+"','"+org1.getOrgid().trim()+"','"+org1.getOrgname().trim()+"')";
            // Employees become leaf nodes with a user icon and no src; every other type gets a src
            // URL, so the tree can expand under it.
            if (org1.getOrgtype() == null || org1.getOrgtype().equals("YG")) {
                nodeTree.setAttribute(new Attribute("text", org1.getOrgname()));
                nodeTree.setAttribute(new Attribute("icon", path + "/bpaf/js/xtree/css/user.gif"));
                nodeTree.setAttribute(new Attribute("action", action));
            } else {
                // With path "/app", flgShow "1", orgid "A1", parentid "A0" and orgtype "ZZ" this
                // gives "/app/getWfOrgNodesXML.do?flgShow=1&orgid=A1&parentid=A0&orgtype=ZZ",
                // which asks for the next level with this node as orgid.
                srcurl = path + "/getWfOrgNodesXML.do?flgShow=" + flgShow + "&orgid=" + org1.getOrgid().trim() + "&parentid=" + org1.getParentid() + "&orgtype=" + org1.getOrgtype();
                nodeTree.setAttribute(new Attribute("text", org1.getOrgname()));
                nodeTree.setAttribute(new Attribute("src", srcurl));
                nodeTree.setAttribute(new Attribute("action", action));
            }
            tree.addContent(nodeTree);
        }
        return xmlDoc;
    }
    /**
     * 判断某个人员是否是该机构的人员
     * @param personid String 人员id
     * @param orgid String 机构id
     * @return boolean
     */
    public boolean isBelongGroup(String personid, String orgid) {
        boolean flag = false;
        // Blank ids give false without any lookup.
        if (personid == null || personid.trim().length() == 0 || orgid == null || orgid.trim().length() == 0) {
            return flag;
        }
        try{
            UmUser user = urmsService.findUserById(personid);
            if(user == null || user.getParentids() == null || user.getParentids().trim().length()<=0){
                return flag;
            }
            // The whole ancestor chain is checked: parentids "A,B,C" matches orgid A, B or C, so a
            // user belongs to every ancestor, not only its direct unit; the comparison is exact,
            // so an entry with spaces does not match.
            String[] parentids = user.getParentids().split(",");
            if(parentids.length<=0){
                return flag;
            }
            for(int i=0;i<parentids.length;i++){
                if(orgid.equals(parentids[i])){
                    flag = true;
                    break;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return flag;
    }
    /**
     * 根据orgid获得父机构
     * @param orgid String
     * @return Org
     */
    public Org getParentOrg(String orgid){
        UmOrg org = null;
        UmUser user = null;
        String parentid = null;
        try{
            // The id is tried first as a user and only then as an organization.
            user = urmsService.findUserById(orgid);
            if(user == null){
                org = urmsService.findOrgById(orgid);
            }
            if(user != null){
                //得到员工所在的最后的父机构ID
                parentid = getUserParentid(user);
            }
            if(org != null){
                parentid = org.getParentid();
                // The found organization is cleared so that, when it has no parentid, null is
                // converted instead of the organization itself.
                org = null;
            }
            if(parentid != null){
                // When nothing matched or the parent lookup failed, org stays null and SysOrg2Org
                // returns null.
                org = urmsService.findOrgById(parentid);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return SysOrg2Org(org);
    }
    /**
     * 将系统机构实体转换为平台标准机构信息实体
     * @param sysorg UmOrg
     * @return Org
     */
    private Org SysOrg2Org(UmOrg sysorg){
        if(sysorg==null){
            return null;
        }
        Org org = new Org();
        org.setOrgid(sysorg.getOrgid());
        org.setOrgname(sysorg.getOrgname());
        // Every organization is typed ZZ, whatever kind of unit it is in URMS.
        org.setOrgtype("ZZ");
        org.setParentid(sysorg.getParentid());
        org.setParentnames(sysorg.getParentnames());
        return org;
    }
    /**
     * 将系统用户实体转换为平台机构信息实体，其中组织代码保存了所属机构信息
     * @param sysorg UmUser
     * @return Org
     */
    private Org SysUser2Org(UmUser sysorg){
        if(sysorg==null){
            return null;
        }
        Org org = new Org();
        // The user id goes into orgid, so users and organizations share the id field and callers
        // tell them apart only by orgtype.
        org.setOrgid(sysorg.getUserid());
        org.setOrgname(sysorg.getUsername());
        org.setOrgtype("YG");
        //得到员工所在的最后的父机构ID
        org.setParentid(getUserParentid(sysorg));
        org.setParentnames(sysorg.getParentnames());
        return org;
    }
    /**
     * 根据用户得到所属机构ID
     * @param user UmUser
     * @return String
     */
    private String getUserParentid(UmUser user){
        String parentid = null;
        if(user != null && user.getParentids() != null && user.getParentids().length()>0){
            //得到所属机构ID列表
            String[] parentids = user.getParentids().split(",");
            // Takes the last entry as the direct unit: "A,B,C" gives "C", and because split drops
            // trailing empty strings, "A,B," gives "B".
            parentid = parentids[parentids.length-1];
        }
        return parentid;
    }
    /**
     * 得到专业组的子树(子管理组列表)
     * @param orgid String
     * @param orgtype String
     * @return List
     */
    public List getChildrenWorkGroup(String orgid, String orgtype) {
        // The work groups are the URMS groups: with no orgid every group, otherwise the groups below it.
        List result = new ArrayList();
        try{
            // All groups are fetched and filtered in memory by parentid; a null or empty orgid
            // returns every group, and orgtype is not used.
            Pagelet groups = urmsService.listAllGroups();
            if(groups!=null && groups.getPageList()!=null){
                Object[] obj = groups.getPageList();
                for(int i=0;i<obj.length;i++){
                    UmGroup group = (UmGroup)obj[i];
                    if(orgid==null || orgid.equals("") || orgid.equals(group.getParentid())){
                        result.add(SysGroup2Org(group));
                    }
                }
            }
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
        return result;
    }
    /**
     * 得到专业组实体信息
     * @param orgid String
     * @return Org
     */
    public Org getWorkGroup(String orgid) {
        Org org = null;
        try{
            // An unknown id gives null because SysGroup2Org maps null to null.
            org = SysGroup2Org(urmsService.findGroupById(orgid));
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return org;
    }
    /**
     * 将群组实体转换为平台机构信息实体(专业组, 类型WG)
     * @param group UmGroup
     * @return Org
     */
    private Org SysGroup2Org(UmGroup group){
        if(group==null){
            return null;
        }
        Org org = new Org();
        org.setOrgid(group.getGroupid());
        org.setOrgname(group.getGroupname());
        org.setOrgtype("WG");
        // Groups carry no parentnames, unlike organizations and users.
        org.setParentid(group.getParentid());
        return org;
    }
    /**
     * 得到专业组下的人员列表信息
     * @param orgid String
     * @return List
     */
    public List getWorkGroupPersons(String orgid) {
        List result = new ArrayList();
        try{
            // Only items typed YG are resolved, each through getPerson, so an item whose user
            // cannot be found adds a null entry to the list.
            Pagelet items = urmsService.queryGroupitems(orgid);
            if(items!=null && items.getPageList()!=null){
                Object[] obj = items.getPageList();
                for(int i=0;i<obj.length;i++){
                    UmGroupitem item = (UmGroupitem)obj[i];
                    if("YG".equals(item.getOrgtype())){
                        result.add(getPerson(item.getOrgid()));
                    }
                }
            }
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
        return result;
    }
    /**
     * 得到所属机构ID串，未实现，始终返回null
     * @param orgid String
     * @return String
     */
    public String getParentOrgStr(String orgid){
        return null;
    }
    /**
     * 判断机构或人员是否属于某个机构,或该机构的子机构中
     * @param orgid String 机构或人员id
     * @param orgtype String 类型
     * @param corpid String 机构id
     * @return boolean
     */
    public boolean isBelongOrg(String orgid, String orgtype, String corpid) {
        // The early false applies only when all three arguments are blank.
        if ((orgid == null || orgid.trim().length() == 0) && (orgtype == null || orgtype.trim().length() == 0) && (corpid == null || corpid.trim().length() == 0)) {
            return false;
        }
        boolean flag = false;
        String parentids = "";
        try{
        	//如果总公司或者分公司又包含，则直接返回true
            if((orgtype.equals("GS") || orgtype.equals("BM")) && isInIdList(corpid, orgid)){
                return true;
            }

            if(orgtype.equals("YG")){
                UmUser umuser = urmsService.findUserById(orgid);
                if(umuser != null){
                    parentids = umuser.getParentids();
                }
            }else{
                UmOrg umorg = urmsService.findOrgById(orgid);
                if(umorg != null){
                    parentids = umorg.getParentids();
                }
            }
            // A record with no ancestors, or no record at all, gives false.
            if(parentids == null || parentids.trim().length()<=0){
                return flag;
            }
            // With parentids "R,A,B" and corpid "X,A", entry A matches and the result is true.
            String[] parentidslist = parentids.split(",");
            for(int i=0;i<parentidslist.length;i++){
                String id = parentidslist[i];
                // The result is true as soon as any ancestor id is one of the ids of corpid.
                if(isInIdList(corpid, id)){
                    flag = true;
                    break;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return flag;
    }
    /**
     * corpid可为逗号分隔的机构id串（如流程的corpid、可管理机构），逐个精确比较；空id不匹配
     */
    private boolean isInIdList(String idlist, String id){
        if(id == null || id.length() == 0){
            return false;
        }
        // Entries are compared exactly with no trimming, so "A, B" does not contain "B" because
        // its second entry is " B".
        String[] ids = idlist.split(",");
        for(int i=0;i<ids.length;i++){
            if(id.equals(ids[i])){
                return true;
            }
        }
        return false;
    }
    /**
     * 根据orgid和orgType获得父机构ID串
     * @param orgId String orgId
     * @param orgType String orgType
     * @return String
     */
    public String getParentStr(String orgId, String orgType){
        String parentidStr = null;
        // Blank arguments give null without a lookup.
        if(orgId == null || orgId.trim().length() == 0 || orgType == null || orgType.trim().length() == 0){
            return parentidStr;
        }
        try{
            // YG is read from the user store and any other type from the organization store; the
            // raw comma-separated parentids string is returned unchanged.
            if(orgType.equals("YG")){
                UmUser user = urmsService.findUserById(orgId);
                parentidStr = user.getParentids();
            }else{
                UmOrg org = urmsService.findOrgById(orgId);
                if(org != null){
                    parentidStr = org.getParentids();
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return parentidStr;
    }
}
