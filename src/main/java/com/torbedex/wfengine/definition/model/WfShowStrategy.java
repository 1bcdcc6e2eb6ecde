/*
 * Holds one display condition row for a route. It has the same shape as the selection rows: a
 * field, its name, an operator, a value, the value's kind and an order. Per the field comment, the
 * operator codes are EQ, NE, GT, LT, GE and LE, plus the logical AND and OR. The value kinds are
 * VALUE, EXPR and CALC. Nothing in this class evaluates or validates these codes.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 路由分配显示策略表达式（策略ID、路由编号、添加字段、字段名称、设定条件、设定值、值类型、显示顺序）PO对象定义
 * </pre>
 * 
 */
public class WfShowStrategy implements Serializable
{
    private static final long serialVersionUID = -2904756826506197084L;

    // 策略ID
    private String strategyid;

    // 路由编号
    private String routeid;

    // 添加字段
    private String showfield;

    // 字段名称
    private String showname;

    // 设定条件(EQ：等于，NE：不等于，GT：大于，LT：小于，GE：大于等于，LE：小于等于，AND：与，OR：或)
    private String showopt;

    // 设定值
    private String showvalue;

    // 值类型(值：VALUE，表达式：EXPR，动态计算值：CALC)
    private String showvtype;

    // 显示顺序
    private Integer showorder;

    /**
     * 构造方法
     */
    public WfShowStrategy()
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

    public String getShowfield()
    {
        return showfield;
    }

    public void setShowfield(String showfield)
    {
        this.showfield = showfield;
    }

    public String getShowname()
    {
        return showname;
    }

    public void setShowname(String showname)
    {
        this.showname = showname;
    }

    public String getShowopt()
    {
        return showopt;
    }

    /**
     * Any string is stored, even one outside the eight operator codes listed in the field comment.
     */
    public void setShowopt(String showopt)
    {
        this.showopt = showopt;
    }

    public String getShowvalue()
    {
        return showvalue;
    }

    /**
     * How this value is read depends on showvtype: as a literal, as an expression or as a computed
     * value.
     */
    public void setShowvalue(String showvalue)
    {
        this.showvalue = showvalue;
    }

    public String getShowvtype()
    {
        return showvtype;
    }

    /**
     * The field comment expects VALUE, EXPR or CALC, but nothing checks the value.
     */
    public void setShowvtype(String showvtype)
    {
        this.showvtype = showvtype;
    }

}
