/*
 * Serializable bean that holds one grouped count: an apptype code, its apptypename and a total.
 * Each value is set and read through plain accessors with no checks. The SOAP stub lists this
 * class among its bean classes.
 */
package com.torbedex.wfengine.process.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 传阅/抄送分组（业务类型、业务类型名称、条数）
 * </pre>
 * 
 */
public class WfToreadGroup implements Serializable
{

    private static final long serialVersionUID = 10017031L;

    // 业务类型
    private String apptype;

    // 业务类型名称
    private String apptypename;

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

    /**
     * total is a boxed Integer, so it reads null until it is set.
     */
    public Integer getTotal()
    {
        return total;
    }

    public void setTotal(Integer total)
    {
        this.total = total;
    }

}
