/*
 * Serializable persistent object for a note attached to one activity node within one process
 * version. It is keyed by its own note ID and exposed through plain getters and setters with no
 * validation.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 节点说明（说明ID、流程版本ID、节点ID、说明内容）PO对象定义
 * </pre>
 * 
 */
public class WfActivityNote implements Serializable
{

    /**
     * Fixed serialVersionUID keeps serialized forms compatible; changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 10033023L;

    // 说明ID
    private String noteid;

    // 流程版本ID
    private String processid;

    // 节点ID
    private String activityid;

    // 说明内容
    private String note;

    public String getNoteid()
    {
        return noteid;
    }

    public void setNoteid(String noteid)
    {
        this.noteid = noteid;
    }

    public String getProcessid()
    {
        return processid;
    }

    public void setProcessid(String processid)
    {
        this.processid = processid;
    }

    public String getActivityid()
    {
        return activityid;
    }

    public void setActivityid(String activityid)
    {
        this.activityid = activityid;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

}
