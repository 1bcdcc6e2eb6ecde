/*
 * Describes one version of a process definition. It holds the version's ID and names, owning
 * system and corp, start and completion event hooks, diagram configuration, first activity and a
 * lifecycle status. The three public constants name the status codes for disabled (TY), formal
 * (SY) and draft (SC). The status field itself is a plain string, though, so nothing forces it to
 * one of these codes. Every accessor is a simple pass-through with no derived or shared state.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * 流程版本
 * 
 */
public class WfProcess implements Serializable
{
    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 10028018L;
    /**
     * 流程状态=TY 停用
     **/
    public final static String PROCESS_STATUS_TY = "TY";

    /**
     * 流程状态=SY 正式
     **/
    public final static String PROCESS_STATUS_SY = "SY";

    /**
     * 流程状态=SC 草稿
     **/

    public final static String PROCESS_STATUS_SC = "SC";

    // 流程版本的唯一ID,在实际应用中自定义的ID 需要是字母
    private String processid;

    // 流程名称
    private String processname;

    // 应用类型
    private String apptype;

    // 流程简称（工作单名称）
    private String processalias;

    // 启动流程触发事件
    private String onstartevent;

    //流程完成事件
    private String oncompleteevent;

    // 系统编号
    private String systemcode;

    // 系统编号名称
    private String systemname;

    // 附加描述
    private String memo;

    // 排序
    private Integer showorder;

    // 状态
    private String status;

    // 版本说明
    private String version;

    // 流程图配置信息
    private String flowmap;

    // 流程起始节点
    private String firstactivityid;

    //集团
    private String corpid;

    //拓展工作派遣Bean
    private String extendwork;

    /**
     * 构造方法
     */

    public WfProcess()
    {
    }

    /**
     * @return Returns the corpid.
    
     */
    public String getCorpid()
    {
        return corpid;
    }

    /**
     * @param corpid The corpid to set.
     
     */
    public void setCorpid(String corpid)
    {
        this.corpid = corpid;
    }

    public String getFirstactivityid()
    {
        return firstactivityid;
    }

    /**
     * Stores only the ID of the starting activity. No activity object is linked or checked here.
     */
    public void setFirstactivityid(String firstactivityid)
    {
        this.firstactivityid = firstactivityid;
    }

    public String getFlowmap()
    {
        return flowmap;
    }

    /**
     * The diagram configuration is kept as an opaque string and is not parsed here.
     */
    public void setFlowmap(String flowmap)
    {
        this.flowmap = flowmap;
    }

    public String getApptype()
    {
        return apptype;
    }

    public void setApptype(String apptype)
    {
        this.apptype = apptype;
    }

    /**
     * Returns the raw code. Compare it with the PROCESS_STATUS constants using equals, with the
     * constant on the left, so that an unset status gives false instead of throwing.
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * Accepts any string, null included. No rule about moving between draft, formal and disabled
     * is checked here.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    public String getOnstartevent()
    {
        return onstartevent;
    }

    /**
     * The start event is held only as a string reference. Nothing here resolves or fires it.
     */
    public void setOnstartevent(String onstartevent)
    {
        this.onstartevent = onstartevent;
    }

    public String getProcessalias()
    {
        return processalias;
    }

    public void setProcessalias(String processalias)
    {
        this.processalias = processalias;
    }

    public String getProcessid()
    {
        return processid;
    }

    /**
     * The field comment asks that custom IDs be letters, but this setter does not enforce that.
     */
    public void setProcessid(String processid)
    {
        this.processid = processid;
    }

    public String getProcessname()
    {
        return processname;
    }

    public void setProcessname(String processname)
    {
        this.processname = processname;
    }

    /**
     * Returns an Integer, so an unset order comes back as null and not as zero.
     */
    public Integer getShoworder()
    {
        return showorder;
    }

    public void setShoworder(Integer showorder)
    {
        this.showorder = showorder;
    }

    public String getOncompleteevent()
    {
        return oncompleteevent;
    }

    public void setOncompleteevent(String oncompleteevent)
    {
        this.oncompleteevent = oncompleteevent;
    }

    public String getSystemcode()
    {
        return systemcode;
    }

    public void setSystemcode(String systemcode)
    {
        this.systemcode = systemcode;
    }

    /**
     * @return Returns the version.
     * 
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * @param version
     *            The version to set.
     * 
     */
    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * @return Returns the systemname.
     * 
     */
    public String getSystemname()
    {
        return systemname;
    }

    /**
     * @param systemname
     *            The systemname to set.
     * 
     */
    public void setSystemname(String systemname)
    {
        this.systemname = systemname;
    }

    /**
     * @return Returns the extendwork.
     * 
     */
    public String getExtendwork()
    {
        return extendwork;
    }

    /**
     * @param extendwork
     *            The extendwork to set.
     * 
     */
    public void setExtendwork(String extendwork)
    {
        // Stored as a string name only. Nothing here looks up or instantiates it.
        this.extendwork = extendwork;
    }
}
