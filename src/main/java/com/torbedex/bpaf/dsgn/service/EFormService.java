package com.torbedex.bpaf.dsgn.service;

import com.torbedex.bpaf.common.exception.WebFormException;

/**
 * Methods take a database login name and return plain strings, such as table XML, a dataset
 * definition or a URL. The password may be empty, and every failure surfaces as WebFormException.
 */
public interface EFormService {

    /**
     * 获得数据库中所有用户表
     *
     * @param uid 数据库登录用户名
     * @param pwd 数据库密码,可空
     * @return 表特征xml字符串
     * @throws WebFormException
     */
    public String getAllTables(String uid,String pwd) throws WebFormException;

    /**
     * 获得数据库类型
     * @param uid 数据库登录用户名
     * @return 数据库类型
     */
    public String getDsType(String uid) throws WebFormException;

    /**
     * 通用数据集选择
     * @param uid 数据库登录用户名
     * @param pwd 数据库密码,可空
     * @param formcode 表单formcode
     * @param dsid 数据集ID
     * @param dsname 数据集名称
     * @return 数据集定义
     * @throws WebFormException
     */
    public String selectDataset(String uid, String pwd, String formcode, String dsid, String dsname) throws WebFormException;

    /**
     * 获得初始化url
     *
     * @param uid 数据库登录用户名
     * @param pwd 数据库密码
     * @param formcode 表单formcode
     * @param optype 操作类型
     * @param sessionId 会话ID
     * @param suid 用户ID
     * @return url
     * @throws WebFormException
     */
    public String getUrl(String uid,String pwd,String formcode,String optype,String sessionId,String suid) throws WebFormException;
}
