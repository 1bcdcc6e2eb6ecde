package com.torbedex.bpaf.wfe.orgtree.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.wfengine.client.model.Org;

import java.util.List;

import org.jdom.Document;

/**
 * <p>描述: 人员信息机构维护管理模块</p>
 * @content: 人员信息机构维护管理模块信息服务接口，主要功能实现包括：
 *           1、根据personid得到人员的信息
 *           2、根据loginid得到人员信息
 *           3、根节点机构信息
 *           4、根据parentid和orgid得到该机构的子树信息
 *           5、根据orgid和orgtype得到机构的信息
 *           6、根据orgid得到机构的信息
 *           7、获得人员，机构子树XML文档
 *           8、判断某个人员是否是该机构的人员
 *           9、根据orgid获得父机构
 *           10、得到专业管理组子树信息
 *           11、根据orgid得到专业管理组信息
 *           12、根据orgid获得该专业组的人员信息
 *           13、判断机构或人员是否属于某个机构,或该机构的子机构中
 *           14、根据orgid和orgType获得父机构ID串
 */
public interface OrgtreeService extends BaseService{

    /**
     * 根据personid得到人员的信息
     * @param personid String 人员id
     * @return 人员的信息
     */
    Org getPerson(String personid);

    /**
     * 根据loginid得到人员信息
     * @param loginid 人员登录标识
     * @return 人员的信息
     */
    Org getLoginPerson(String loginid);

    /**
     * 根节点机构信息
     * @return 机构的信息
     */
    Org getTopOrg();

    /**
     * 根据parentid和orgid得到该机构的子树信息
     * @param parentid String 父机构id
     * @param orgid String 机构id
     * @param orgtype String 机构类型
     * @return 机构的信息
     */
    List getChildrenOrgs(String parentid, String orgid, String orgtype);

    /**
     * 根据orgid得到机构的信息
     * @param orgid String 机构id
     * @return 机构的信息
     */
    Org getOrg(String orgid);

    /**
     * 根据orgid和orgtype得到机构的信息
     * @param orgid String 机构id
     * @param orgtype String 机构类型
     * @return 机构的信息
     */
    Org getOrg(String orgid, String orgtype);

    /**
     * 获得人员，机构子树XML文档
     * @param parentid String 父机构id
     * @param orgid String 机构id
     * @param orgtype String 机构类型
     * @param flgShow String 显示标示
     * @param path String 物理逻辑根目录
     * @return Document XML文件
     */
    Document createXMLDocument(String parentid, String orgid, String orgtype, String flgShow, String path);

    /**
     * 判断某个人员是否是该机构的人员
     * @param personid String
     * @param orgid String
     * @return 是返回true，不是返回false
     */
    boolean isBelongGroup(String personid, String orgid);

    /**
     * 根据orgid获得父机构
     * @param orgid String
     * @return Org
     */
    Org getParentOrg(String orgid);

    /**
     * 得到专业管理组子树信息
     * @param orgid String
     * @param orgtype String
     * @return List
     */
    List getChildrenWorkGroup(String orgid, String orgtype);

    /**
     * 根据orgid得到专业管理组信息
     * @param orgid String
     * @return Org
     */
    Org getWorkGroup(String orgid);

    /**
     * 根据orgid获得该专业组的人员信息
     * @param orgid String
     * @return List
     */
    List getWorkGroupPersons(String orgid);

    /**
     * 判断机构或人员是否属于某个机构,或该机构的子机构中
     * @param orgid String 机构或人员id
     * @param orgtype String 类型
     * @param corpid String 机构id
     * @return boolean
     */
    boolean isBelongOrg(String orgid, String orgtype, String corpid);

    /**
     * 根据orgid和orgType获得父机构ID串
     * @param orgId String orgId
     * @param orgType String orgType
     * @return String
     */
    String getParentStr(String orgId, String orgType);
}
