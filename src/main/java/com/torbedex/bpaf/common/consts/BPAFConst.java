/*
 * Holds shared string constants: a current-system key, organisation-unit type codes, a key-signing
 * source string and a configuration key. UKEY_SIGNDATA is built once, when the class loads, from
 * two separate reads of the clock in milliseconds. Its value stays fixed while the class is loaded
 * but differs from one run to the next.
 */
package com.torbedex.bpaf.common.consts;

import java.util.Calendar;

/**
 * BPAF常量
 * 
 */
public class BPAFConst {
    /**
     * 当前系统
     */
    public static final String Current_System = "currentSystem";
    
    /**
     * 组织单元类型： 员工
     */
    public static final String ORG_TYPE_YG = "YG";
    
    /**
     * 组织单元类型：班组
     */
    public static final String ORG_TYPE_BZ = "BZ";
    
    /**
     * 组织单元类型：科室
     */
    public static final String ORG_TYPE_KS = "KS";
    
    /**
     * 组织单元类型：部门
     */
    public static final String ORG_TYPE_BM = "BM";
    
    /**
     * 组织单元类型：公司
     */
    public static final String ORG_TYPE_GS = "GS";
    
    /**
     * 组织单元类型：集团
     */
    public static final String ORG_TYPE_JS = "JS";
    
    /**
     * 组织单元类型：外部组织
     */
    public static final String ORG_TYPE_WG = "WG";
    
    /**
     * KEY签名的源数据
     */
    public static final String UKEY_SIGNDATA = "<data1>bpaf" + Calendar.getInstance().getTimeInMillis()
            + "</data1><data2>urms" + Calendar.getInstance().getTimeInMillis() + "</data2>";
    
    public static final String CFG_ACCREDIT_RANGE = "CFG_ACCREDIT_RANGE";//授权范围
}
