/*
 * Holds, for one activity, three semicolon-separated lists of form field names: the fields it may
 * edit, the fields that must not be empty, and the fields to mask. It is a plain serializable
 * holder. Values pass through the getters and setters unchanged, and nothing here splits, trims or
 * checks the lists.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 节点表单域控制关系（活动编号(构件ID)、编辑域限制、非空域限制、脱敏域限制）PO对象定义
 * </pre>
 * 
 */
public class WfActivityField implements Serializable
{
    private static final long serialVersionUID = 10033020L;

    // 活动编号(构件ID)
    private String activityid;

    // 编辑域限制(可编辑域，字段之间以;隔开，如果没有数据表示不能编辑任何域)
    private String editfields;

    // 非空域限制(必填域，字段之间以;隔开)
    private String notnullfields;

    // 脱敏域(脱敏域字段之间以;隔开)
    private String maskfields;

    public String getActivityid()
    {
        return activityid;
    }

    public void setActivityid(String activityid)
    {
        this.activityid = activityid;
    }

    /**
     * Returned exactly as stored, null included. The field comment treats an empty value as
     * meaning no field may be edited.
     */
    public String getEditfields()
    {
        return editfields;
    }

    public void setEditfields(String editfields)
    {
        this.editfields = editfields;
    }

    public String getNotnullfields()
    {
        return notnullfields;
    }

    public void setNotnullfields(String notnullfields)
    {
        this.notnullfields = notnullfields;
    }

    public String getMaskfields()
    {
        return maskfields;
    }

    public void setMaskfields(String maskfields)
    {
        this.maskfields = maskfields;
    }

}
