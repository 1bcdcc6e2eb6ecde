/*
 * Serializable persistent object for a business system, holding its ID, code and name as plain
 * strings behind getters and setters with no validation, so any field may be null.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 业务系统（系统ID、系统代码、系统名称）PO对象定义
 * </pre>
 * 
 */
public class WfSyscode implements Serializable
{

    /**
     * Explicit serialVersionUID pins serialization compatibility; changing it makes earlier
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = 10033022L;

    // 系统ID
    private String syscodeid;

    // 系统代码
    private String syscode;

    // 系统名称
    private String sysname;

    public String getSyscodeid()
    {
        return syscodeid;
    }

    public void setSyscodeid(String syscodeid)
    {
        this.syscodeid = syscodeid;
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

}
