package com.torbedex.wfengine.definition.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * <p>
 * 
 * <pre>
 * 过程文档（文档ID、流程版本ID、节点ID、文档名称、显示顺序、创建日期）PO对象定义
 * </pre>
 * 
 */
public class WfProcessAttach implements Serializable
{

    /**
     * Changing this serialVersionUID breaks deserialization of attachments serialized before.
     */
    private static final long serialVersionUID = 2213507600273076780L;

    // 文档ID(过程文件ID)
    private String resourceid;

    // 流程版本ID
    private String processid;

    // 节点ID
    private String activityid;

    // 文档名称
    private String attachname;

    // 显示顺序（默认为零）
    private Integer showorder;

    // 创建日期
    private Calendar createdate;

    /**
     * @return Returns the activityid.
     */
    public String getActivityid()
    {
        return activityid;
    }

    /**
     * @param activityid
     *            The activityid to set.
     */
    public void setActivityid(String activityid)
    {
        this.activityid = activityid;
    }

    /**
     * @return Returns the createdate.
     */
    public Calendar getCreatedate()
    {
        return createdate;
    }

    /**
     * @param createdate
     *            The createdate to set.
     */
    public void setCreatedate(Calendar createdate)
    {
        // The Calendar is stored by reference, so later changes to the caller's object show up
        // here.
        this.createdate = createdate;
    }

    /**
     * @return Returns the processid.
     */
    public String getProcessid()
    {
        return processid;
    }

    /**
     * @param processid
     *            The processid to set.
     */
    public void setProcessid(String processid)
    {
        this.processid = processid;
    }

    /**
     * @return Returns the resourceid.
     */
    public String getResourceid()
    {
        return resourceid;
    }

    /**
     * @param resourceid
     *            The resourceid to set.
     */
    public void setResourceid(String resourceid)
    {
        this.resourceid = resourceid;
    }

    public String getAttachname()
    {
        return attachname;
    }

    public void setAttachname(String attachname)
    {
        this.attachname = attachname;
    }

    public Integer getShoworder()
    {
        // A null order is replaced by 0 and written back to the field, so this getter changes
        // state. After the first call the field stays non-null until setShoworder(null) is called.
        if (showorder == null)
        {
            showorder = 0;
        }
        return showorder;
    }

    public void setShoworder(Integer showorder)
    {
        // Null is accepted here, and the next read turns it into 0.
        this.showorder = showorder;
    }

}
