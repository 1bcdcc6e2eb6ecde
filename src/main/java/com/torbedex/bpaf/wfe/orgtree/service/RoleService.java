package com.torbedex.bpaf.wfe.orgtree.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.wfengine.client.model.Org;

import java.util.List;

/**
 * <p>描述: 人员信息角色维护管理模块</p>
 * @content: 人员信息角色维护管理模块信息服务接口，主要功能实现包括：
 *           1、根据角色id，获得角色信息
 *           2、根据personid,角色id，判断人员id是否是角色下的人员
 *           3、根据角色id，得到角色下面的所有人员信息
 *           4、根据系统代码得到角色列表
 */
public interface RoleService extends BaseService{
    /**
     * 根据角色id，获得角色信息
     * @param roleid String 角色id
     * @return Org
     */
    Org getRole(String roleid);

    /**
     * 根据personid,角色id，判断人员id是否是角色下的人员
     * @param personid String 人员id
     * @param roleid String 角色id
     * @param syscode String 系统代码
     * @return boolean
     */
    boolean isBelongRole(String personid, String roleid, String syscode);

    /**
     * 根据角色id，得到角色下面的所有人员信息
     * @param roleid String 角色id
     * @param sysCode String 系统代码
     * @return List
     */
    List getRolePersons(String roleid, String sysCode);

    /**
     * 根据系统代码得到角色列表
     * @param syscode String 系统代码
     * @return 角色信息列表
     */
    List getRoleList(String syscode);
}
