/*
 * Holds one script-based strategy for a route. It has the same strategy ID, route ID and
 * GROUP/CALC/SELECT type fields as the expression strategy, but carries a JavaScript body in place
 * of a single expression. Every accessor passes its value through unchanged.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 路由分配策略JS表达式（策略ID、路由编号、策略类型、JS表达式）PO对象定义
 * </pre>
 * 
 */
public class WfJSStrategy implements Serializable
{
    private static final long serialVersionUID = 10034018L;

    // 策略ID
    private String strategyid;

    // 路由编号
    private String routeid;

    // 策略类型(分组策略：GROUP，计算策略：CALC，选人策略：SELECT)
    private String strategytype;

    // JS表达式(为动态计算提供js框架)
    private String js;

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

    public void setStrategytype(String strategytype)
    {
        this.strategytype = strategytype;
    }

    public String getJs()
    {
        return js;
    }

    /**
     * The script text is stored as given, and nothing here compiles or runs it.
     */
    public void setJs(String js)
    {
        this.js = js;
    }

}
