package com.torbedex.bpaf.common.consts;

/**
 * URMS常量
 * 
 */
public class UrmsConst {

    /**
     * 缺省门户ID
     */
    public static final String DEFAULT_PORTAL_ID = "DEFAULT_PORTAL_ID";

    /**
     * 识别登录失败次数键
     */
    public static final String PASSWORD_ERROR_COUNT = "PASSWORD_ERROR_COUNT";

    /**
     * 用户密码锁定时间
     */
    public static final String PASSWORD_FREEZE_TIME = "PASSWORD_FREEZE_TIME";
    
    /**
     * 用户密码强度配置属性键
     */
    public static final String PASSWORD_STRONG = "PASSWORD_STRONG";

    /**
     *  提示信息
     */
    public static final String LOGIN_ERROR_TIP = "err";
    
    /**
     * 用户密码修改时间
     */
    public static final String PASSWORD_UPDATE_TIME = "PASSWORD_UPDATE_TIME";
    
    /**
     * 用户密码预警天数配置属性键
     */
    public static final String PASSWORD_WARN_TIME = "PASSWORD_WARN_TIME";
    
    /**
     * 帐号未登录失效时间
     */
    public static final String ACCOUNT_NOLOGIN_TIME = "ACCOUNT_NOLOGIN_TIME";
    
    /**
     * 资源显示统一页大小
     */
    public static final String ALL_PAGE_SIZE = "ALL_PAGE_SIZE";
    
    /**
     * 是否检查账户失效
     */
    public static final String CHECK_ACC_EXPIRE = "CHECK_ACC_EXPIRE";
    
    /**
     * 是否检查密码过期
     */
    public static final String CHECK_PWD_EXPIRE = "CHECK_PWD_EXPIRE";

    /**
     * 是否开启自动登录
     */
    public static final String OPEN_AUTO_LOGIN = "OPEN_AUTO_LOGIN";
    
    /**
     * 配置最大识别次数
     */
    public static final String CHECK_PWD_ERRNUM = "CHECK_PWD_ERRNUM";
}
