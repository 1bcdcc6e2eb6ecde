/*
 * Serves URMS roles as Org entities typed JS and role members as Org entities typed YG, whose
 * parentid is the last entry of the user's comma-separated parentids. Each method calls
 * urmsService, which is null until setUrmsService is called, and converts the results with
 * SysRole2Org or SysUser2Org. getRole and isBelongRole print adaptor exceptions and return null or
 * false, while getRolePersons and getRoleList rethrow them as RuntimeException.
 */
package com.torbedex.bpaf.wfe.orgtree.service.impl;

import com.torbedex.bpaf.common.base.BaseServiceImpl;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.wfe.orgtree.service.RoleService;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.client.model.Org;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述: 人员信息角色维护管理模块</p>
 * @content: 人员信息角色维护管理模块信息服务接口实现类，主要功能实现包括：
 *           1、根据角色id，获得角色信息
 *           2、根据personid,角色id，判断人员id是否是角色下的人员
 *           3、根据角色id，得到角色下面的所有人员信息
 *           4、根据系统代码得到角色列表
 *           5、将系统角色实体转换为平台标准角色信息实体
 *           6、将系统用户实体转换为平台标准用户信息实体
 *           7、根据用户得到所属机构ID
 *
 */
public class RoleServiceImpl extends BaseServiceImpl implements RoleService {
    /** adaptor */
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
     * 根据角色id，获得角色信息
     * @param roleid String 角色id
     * @return Org
     */
    public Org getRole(String roleid) {
        // A blank id returns null without a lookup; an adaptor failure is printed, leaves role
        // null and so also gives null.
        if (roleid == null || roleid.trim().length() == 0) {
            return null;
        }
        UmRole role = null;
        try{
            role = urmsService.findRoleById(roleid);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return SysRole2Org(role);
    }
    /**
     * 根据personid,角色id，判断人员id是否是角色下的人员
     * @param personid String 人员id
     * @param roleid String 角色id
     * @param syscode String 系统代码
     * @return boolean
     */
    public boolean isBelongRole(String personid, String roleid, String syscode) {
        boolean flag = false;
        // Blank ids give false; syscode takes no part in the check.
        if (personid == null || personid.trim().length() == 0 || roleid == null || roleid.trim().length() == 0) {
            return flag;
        }
        try{
        	//得到用户所有角色信息
            Pagelet pagelet = urmsService.queryUserAllRoles(personid);
            Object[] rolelist = pagelet.getPageList();
            if(rolelist==null || rolelist.length<=0){
                return flag;
            }
            //判断当前角色是否存在于用户所有角色中
            for(int i=0;i<rolelist.length;i++){
                UmRole role = (UmRole)rolelist[i];
                if(role.getRoleid().equals(roleid)){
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
     * 根据角色id，得到角色下面的所有人员信息
     * @param roleid String 角色id
     * @param sysCode String 系统代码
     * @return List
     */
    public List getRolePersons(String roleid, String sysCode) {
        // A null roleid or sysCode gives null rather than an empty list; sysCode is only checked
        // and is not passed to the query.
        if (roleid == null || sysCode == null) {
            return null;
        }
        List result = new ArrayList();
        try{
            Pagelet pagelet = urmsService.queryRoleUsers(roleid);
            if(pagelet !=null && pagelet.getPageList()!=null && pagelet.getPageList().length>0){
                Object[] list = pagelet.getPageList();
                for(int i=0;i<list.length;i++){
                    // Each page element is a user.
                    UmUser user = (UmUser)list[i];
                    //将系统用户实体转换为平台标准用户信息实体
                    Org org = SysUser2Org(user);
                    result.add(org);
                }
            }
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
        return result;
    }
    /**
     * 根据系统代码得到角色列表
     * @param syscode String 系统代码
     * @return 角色信息列表
     */
    public List getRoleList(String syscode){
        // A null syscode gives null; otherwise the roles come back in the order the adaptor lists
        // them.
        if(syscode==null){
            return null;
        }
        List result = new ArrayList();
        try{
            List list = urmsService.queryRolesBySyscode(syscode);
            if(list!=null && list.size()>0){
                for(int i=0;i<list.size();i++){
                    UmRole role = (UmRole)list.get(i);
                    //将系统角色实体转换为平台标准角色信息实体
                    Org org = SysRole2Org(role);
                    result.add(org);
                }
            }
        }catch(Exception ex){
            // A failure is passed on to the caller rather than returning a partial list.
            throw new RuntimeException(ex);
        }
        return result;
    }
    /**
     * 将系统角色实体转换为平台标准角色信息实体
     * @param sysrole UmRole
     * @return Org
     */
    private Org SysRole2Org(UmRole sysrole){
        if(sysrole==null){
            return null;
        }
        Org org = new Org();
        org.setOrgid(sysrole.getRoleid());
        org.setOrgname(sysrole.getRolename());
        // Roles carry only id, name and type JS; parentid and parentnames stay unset.
        org.setOrgtype("JS");
        return org;
    }

    /**
     * 将系统用户实体转换为平台标准用户信息实体
     * @param sysorg UmUser
     * @return Org
     */
    private Org SysUser2Org(UmUser sysorg){
        if(sysorg==null){
            return null;
        }
        Org org = new Org();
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
            // Takes the last entry as the direct unit: "A,B,C" gives "C", and "A,B," gives "B"
            // because split drops trailing empty strings.
            parentid = parentids[parentids.length-1];
        }
        return parentid;
    }
}
