/*
 * Serializable bean that holds one grouped count keyed by apptype and syscode, each paired with a
 * display name (apptypename, sysname), plus a total. The accessors store and return values
 * unchanged and do no validation. WfServiceSoapBindingStub lists this class in BEAN_CLASSES and
 * uses it as a parameter type of genSerialModel.
 */
package com.torbedex.wfengine.process.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 待办/已办分组（业务类型、业务类型名称、系统代码、系统名称、条数）
 * </pre>
 * 
 */
public class WfWorkitemGroup implements Serializable
{

    /**
     * A fixed serialVersionUID keeps the serialized class version stable when fields are added or
     * removed in a compatible way.
     */
    private static final long serialVersionUID = 10017032L;

    // 业务类型
    private String apptype;

    // 业务类型名称
    private String apptypename;

    // 系统代码
    private String syscode;

    // 系统名称
    private String sysname;

    // 条数
    private Integer total;

    public String getApptype()
    {
        return apptype;
    }

    public void setApptype(String apptype)
    {
        this.apptype = apptype;
    }

    public String getApptypename()
    {
        return apptypename;
    }

    public void setApptypename(String apptypename)
    {
        this.apptypename = apptypename;
    }

    public String getSyscode()
    {
        return syscode;
    }

    public void setSyscode(String syscode)
    {
        this.syscode = syscode;
    }

    public String getSysname()
    {
        return sysname;
    }

    public void setSysname(String sysname)
    {
        this.sysname = sysname;
    }

    public Integer getTotal()
    {
        return total;
    }

    public void setTotal(Integer total)
    {
        this.total = total;
    }

}
