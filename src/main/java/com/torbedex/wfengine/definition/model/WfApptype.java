/*
 * Serializable persistent object describing a business type: its ID, code and name, the owning
 * system referenced both by ID and by code, a business URL, a document URL and an integer display
 * order. All state is held in plain fields with matching getters and setters, and nothing is
 * validated.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 业务类型（业务类型ID、业务类型代码、业务名称、所属系统、文档URL、业务URL、显示顺序）PO对象定义
 * </pre>
 * 
 */
public class WfApptype implements Serializable
{

    /**
     * This explicit serialVersionUID differs from the sibling model classes; altering it breaks
     * deserialization of stored or transmitted instances.
     */
    private static final long serialVersionUID = 10033021L;

    // 业务类型ID
    private String apptypeid;

    // 业务类型代码
    private String apptype;

    // 业务类型名称
    private String appname;

    // 所属系统ID
    private String syscodeid;

    // 所属系统代码
    private String systemcode;

    // 业务URL
    private String url;

    // 文档URL
    private String docurl;

    // 显示顺序
    private int showorder;

    public String getApptypeid()
    {
        return apptypeid;
    }

    public void setApptypeid(String apptypeid)
    {
        this.apptypeid = apptypeid;
    }

    public String getApptype()
    {
        return apptype;
    }

    public void setApptype(String apptype)
    {
        this.apptype = apptype;
    }

    public String getAppname()
    {
        return appname;
    }

    public void setAppname(String appname)
    {
        this.appname = appname;
    }

    public String getSyscodeid()
    {
        return syscodeid;
    }

    public void setSyscodeid(String syscodeid)
    {
        this.syscodeid = syscodeid;
    }

    public String getSystemcode()
    {
        return systemcode;
    }

    public void setSystemcode(String systemcode)
    {
        this.systemcode = systemcode;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDocurl()
    {
        return docurl;
    }

    public void setDocurl(String docurl)
    {
        this.docurl = docurl;
    }

    public int getShoworder()
    {
        return showorder;
    }

    /**
     * Any int is accepted with no range or uniqueness check; an instance never given a value holds
     * 0.
     */
    public void setShoworder(int showorder)
    {
        this.showorder = showorder;
    }

}
