package com.torbedex.wfengine.definition.model;

import com.torbedex.wfengine.client.model.Org;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 步骤参与者（步骤参与者ID、流程版本ID、节点ID、部门ID、部门名称、参与者类型）PO对象定义
 * </pre>
 * 
 */
public class WfParticipant implements Serializable
{

    /**
     * Changing this serialVersionUID breaks deserialization of participants serialized before.
     */
    private static final long serialVersionUID = 10027018L;

    // 步骤参与者ID
    private String participantid;

    // 流程版本ID
    private String processid;

    // 节点ID
    private String activityid;

    // 部门ID（流程主管类型为：OWSUP(为groups To Send表的空字段)）
    private String orgid;

    // 部门名称
    private String orgname;

    // 流程主管类型为：OWSUP(工作者类型)/组织类型
    private String orgtype;

    //排序
    private Integer showorder;

    private String parentnames;

    /**
     * 构造方法
     */
    public WfParticipant()
    {}

    public WfParticipant(Org org)
    {
        // Only the three org fields are copied. participantid, processid, activityid, showorder
        // and parentnames stay null until set. A null org throws NullPointerException here.
        orgid = org.getOrgid();
        orgname = org.getOrgname();
        orgtype = org.getOrgtype();
    }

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
     * @return Returns the orgid.
     */
    public String getOrgid()
    {
        return orgid;
    }

    /**
     * @param orgid
     *            The orgid to set.
     */
    public void setOrgid(String orgid)
    {
        // orgid is stored as given. It is not cleared or checked when orgtype names a type without
        // a department id.
        this.orgid = orgid;
    }

    /**
     * @return Returns the orgname.
     */
    public String getOrgname()
    {
        return orgname;
    }

    /**
     * @param orgname
     *            The orgname to set.
     */
    public void setOrgname(String orgname)
    {
        this.orgname = orgname;
    }

    /**
     * @return Returns the orgtype.
     */
    public String getOrgtype()
    {
        return orgtype;
    }

    /**
     * @param orgtype
     *            The orgtype to set.
     */
    public void setOrgtype(String orgtype)
    {
        this.orgtype = orgtype;
    }

    /**
     * @return Returns the participantid.
     */
    public String getParticipantid()
    {
        return participantid;
    }

    /**
     * @param participantid
     *            The participantid to set.
     */
    public void setParticipantid(String participantid)
    {
        this.participantid = participantid;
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

    public Integer getShoworder()
    {
        // May be null when unset; no default of zero is applied.
        return showorder;
    }

    public void setShoworder(Integer showorder)
    {
        this.showorder = showorder;
    }

    public String getParentnames()
    {
        return parentnames;
    }

    public void setParentnames(String parentnames)
    {
        this.parentnames = parentnames;
    }

}
