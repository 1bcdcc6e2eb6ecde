/*
 * Holds one expression-based strategy tied to a route by its routeid string. The type, which the
 * field comment lists as GROUP, CALC or SELECT, and the expression text are stored as raw strings.
 * Nothing here parses or evaluates the expression.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 *  路由分配策略表达式（策略ID、路由编号、策略类型、表达式）PO对象定义
 * </pre>
 * 
 */
public class WfEXPStrategy implements Serializable
{
    private static final long serialVersionUID = 8765440271516020334L;

    // 策略ID
    private String strategyid;

    // 路由编号
    private String routeid;

    // 策略类型(分组策略：GROUP，计算策略：CALC，选人策略：SELECT)
    private String strategytype;

    // 表达式(当表达式正确时返回true)
    private String expression;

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

    public String getStrategytype()
    {
        return strategytype;
    }

    /**
     * Accepts any string, null included, without checking it against the three listed type codes.
     */
    public void setStrategytype(String strategytype)
    {
        this.strategytype = strategytype;
    }

    public String getExpression()
    {
        return expression;
    }

    public void setExpression(String expression)
    {
        this.expression = expression;
    }

}
