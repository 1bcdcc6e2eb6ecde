/*
 * Describes one department-based strategy row for a route. It records which form field carries the
 * department, the department's display name, and whether departments are taken at a single level
 * (DANJI) or recursively (DIGUI). It also records whether the value is an ID or a NAME. A nullable
 * showorder lets several rows under one route be ordered.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 路由分配策略表达式（策略ID、路由编号、部门字段、部门名称、部门分级、部门值类型）PO对象定义
 * </pre>
 * 
 */
public class WfOrgStrategy implements Serializable
{

    private static final long serialVersionUID = -3120087636982702798L;

    // 策略ID
    private String strategyid;

    // 路由编号
    private String routeid;

    // 部门字段
    private String orgfield;

    // 部门名称
    private String orgname;

    // 部门分级(单级(DANJI)、递归(DIGUI))
    private String orgtype;

    // 部门值类型(编号：ID，名称：NAME)
    private String orgvtype;

    //排序
    private Integer showorder;

    /**
     * 构造方法
     */
    public WfOrgStrategy()
    {

    }

    /**
     * Returns null when no order was set, because the field is an Integer and not an int. Unboxing
     * the result without a null check throws NullPointerException.
     */
    public Integer getShoworder()
    {
        return showorder;
    }

    public void setShoworder(Integer showorder)
    {
        this.showorder = showorder;
    }

    public String getStrategyid()
    {
        return strategyid;
    }

    public void setStrategyid(String strategyid)
    {
        this.strategyid = strategyid;
    }

    public String getRouteid()
    {
        return routeid;
    }

    public void setRouteid(String routeid)
    {
        this.routeid = routeid;
    }

    public String getOrgfield()
    {
        return orgfield;
    }

    public void setOrgfield(String orgfield)
    {
        this.orgfield = orgfield;
    }

    public String getOrgname()
    {
        return orgname;
    }

    public void setOrgname(String orgname)
    {
        this.orgname = orgname;
    }

    public String getOrgtype()
    {
        return orgtype;
    }

    /**
     * The field comment expects DANJI or DIGUI, but any string is stored.
     */
    public void setOrgtype(String orgtype)
    {
        this.orgtype = orgtype;
    }

    public String getOrgvtype()
    {
        return orgvtype;
    }

    /**
     * The field comment expects ID or NAME, but nothing checks the value.
     */
    public void setOrgvtype(String orgvtype)
    {
        this.orgvtype = orgvtype;
    }

}
