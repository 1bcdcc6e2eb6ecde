/*
 * Holds one selection condition row for a route. The row has a field and its display name, a
 * comparison operator, a value, the kind of that value and an order among rows. The value kind is
 * a plain VALUE, an EXPR expression or a CALC computed value. The row links to its route only
 * through the routeid string. Every accessor stores or returns its value unchanged, so how the
 * condition is evaluated is left to the code that reads these rows.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 路由分配策略表达式（策略ID、路由编号、添加字段、字段名称、设定条件、设定值、值类型、显示顺序）PO对象定义
 * </pre>
 * 
 */
public class WfSelectStrategy implements Serializable
{
    private static final long serialVersionUID = -8688410782938855165L;

    // 策略ID
    private String strategyid;

    // 路由编号
    private String routeid;

    // 添加字段
    private String selectfield;

    // 字段名称
    private String selectname;

    // 设定条件
    private String selectopt;

    // 设定值
    private String selectvalue;

    // 值类型(值：VALUE，表达式：EXPR，动态计算值：CALC)
    private String selectvtype;

    // 显示顺序
    private Integer showorder;

    /**
     * 构造方法
     */
    public WfSelectStrategy()
    {

    }

    /**
     * Returns null when unset, because the field is an Integer and not an int.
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

    public String getSelectfield()
    {
        return selectfield;
    }

    public void setSelectfield(String selectfield)
    {
        this.selectfield = selectfield;
    }

    public String getSelectname()
    {
        return selectname;
    }

    public void setSelectname(String selectname)
    {
        this.selectname = selectname;
    }

    public String getSelectopt()
    {
        return selectopt;
    }

    /**
     * The operator is free text here. The show-strategy rows list codes such as EQ, NE and GT, but
     * this class checks none of them.
     */
    public void setSelectopt(String selectopt)
    {
        this.selectopt = selectopt;
    }

    public String getSelectvalue()
    {
        return selectvalue;
    }

    /**
     * Whether this text is a literal, an expression or a computed value is given by selectvtype,
     * so the two are meant to be set together.
     */
    public void setSelectvalue(String selectvalue)
    {
        this.selectvalue = selectvalue;
    }

    public String getSelectvtype()
    {
        return selectvtype;
    }

    /**
     * The field comment expects VALUE, EXPR or CALC, but any string, null included, is stored.
     */
    public void setSelectvtype(String selectvtype)
    {
        this.selectvtype = selectvtype;
    }

}
