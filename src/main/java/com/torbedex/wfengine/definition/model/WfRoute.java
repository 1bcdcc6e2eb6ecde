/*
 * Holds the definition of one workflow route: where it starts and ends (process and activity ids),
 * its filter expression, string flags such as reject, default, deleted and points-to-end, the
 * settings for choosing the next handlers, and a display order. Almost every member is a plain
 * getter or setter over a String field, kept exactly as given. isRejectRoute turns the reject flag
 * into a boolean. compareTo orders routes by showorder so a sorted list of routes comes out in
 * display order. Routes are Serializable and may also carry the resolved target WfActivity and an
 * array of recent actors.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 路由信息（路由ID、来源流程版本编号、来源节点编号、路由别名、路由名称、路由描述、目标流程版本编号、目标信息、过滤表达式、是否指向完成、
 * 是否线性、是否被否决、是否删除、排序、结构配置、路由类型）PO对象定义
 * </pre>
 * 
 */
public class WfRoute implements Serializable, Comparable
{

    /**
     * A fixed serialVersionUID keeps previously serialized routes readable after a recompile, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 10029018L;

    /**
     * routeToType=EVENT 路由指向事件
     **/
    public final static String ROUTE_TO_EVENT = "EVENT";

    /**
     * routeToType=ACTIVITY 路由指向活动
     **/
    public final static String ROUTE_TO_ACTIVITY = "ACTIVITY";

    /**
     * 路由指向结束的标识 istopointtoend=Y
     **/
    public final static String ROUTE_TOEND_Y = "Y";

    /**
     * 路由指向结束的标识 istopointtoend=N
     **/
    public final static String ROUTE_TOEND_N = "N";

    /**
     * 路由指向结束的标识 istopointtoend=S
     **/
    public final static String ROUTE_TOEND_S = "S";

    // 路由ID
    private String routeid;

    // 来源流程版本编号
    private String fromprocessid;

    // 来源节点编号
    private String fromactivityid;

    // 路由名称
    private String routename;

    // 路由描述
    private String memo;

    // 目标流程版本编号
    private String toprocessid;

    // 目标节点编号
    private String toactivityid;

    // 过滤表达式（带参数的表达式）
    private String fliterexpr;

    // 是否指向完成
    private String ispointtoend;

    // 是否为线性（默认路由：Y）
    private String isdefaultroute;

    // 是否删除（默认：1）
    private String isdeleted;

    // 排序（默认：1）
    private Integer showorder;

    // 路由别名（默认）
    private String routealias;

    // 是否被否决路由（默认：N）
    private String isrejectroute;

    // 同步执行事件（默认）
    private String onexecuteevent;

    // 是否为与路由（默认：N）
    private String andRoute;

    // 是否为异或路由（默认：N）
    private String xorRoute;

    //路由指向节点的类型（节点为普通类或合并节点：ACT，子流程节点：ACTPROCESS，自动化节点：AUTOACT）
    private String toactivitytype;

    //选人部门类型
    private String selectorgtype;

    //操作（TRANDO(转办),REMOVE(收回),PIGEONHOLE(归档),FORWARD(传阅),REFUSE(拒绝),
    //REMAND(打回)，EntrustedPending(协办)四状态：IS(传阅)，NOT(转办)，US(经办)，PROC(协办办理)。）
    private String operation;

    //选人范围
    private String selectorgstrategy;

    //绑定部门
    private String bound;

    //是否显示组织机构树
    private String isshoworgtree;

    //路由类型(通办：GENERAL，会签交给主承办：SIGN，会签主承办接收：MAJOR，协办办理完毕：COHELP，
    //会签自动转交：AUTOSIGN，会签定时转交：TIMERSIGN，协办主承办转交完毕：ECOHLEP,)
    private String routetype;

    //选人部门ID
    private String orgrootid;

    //拓展工作派遣Bean
    private String extendwork;
    //选人部门分级（用于路由字段selectorgtype=ORG选人时）
    private String orglevel;
    //行为
    private String isshow;
    //是否共享策略（Y：共享,N：不共享，默认：不共享）
    private String showstrategytype;
    //是否共享策略（Y：共享,N：不共享，默认：不共享）
    private String orgstrategytype;

    /**
     * Resolved target activity object, set separately from toactivityid; nothing in this class
     * keeps the two consistent, so code that changes one must update the other. Because the field
     * is not transient, serializing a route also serializes this activity, which therefore has to
     * be serializable as well.
     */
    private WfActivity toActivity;

    /**
     * The setter stores and the getter returns the same array reference without copying, so
     * changes made to the array through either side show up in the route.
     */
    private Object[] latelyActors;

    //超时时间(步长*单位)(日期+时间：DATETIME，时间：TIME)
    private String overtime;

    //选人分配策略类型(START：活动启动时，END：活动结束时)
    private String selectstrategytype;

    //需要过滤的处理者（如果有多个，用分号分开）
    private String filteractor;

    /**
     * Every field starts as null; the defaults noted in the field comments, such as isdeleted 1 or
     * isrejectroute N, are not filled in by this class.
     */
    public WfRoute()
    {}

    public String getOrgstrategytype()
    {
        return orgstrategytype;
    }

    public void setOrgstrategytype(String orgstrategytype)
    {
        this.orgstrategytype = orgstrategytype;
    }

    public String getShowstrategytype()
    {
        return showstrategytype;
    }

    public void setShowstrategytype(String showstrategytype)
    {
        this.showstrategytype = showstrategytype;
    }

    public String getIsshow()
    {
        return isshow;
    }

    public void setIsshow(String isshow)
    {
        this.isshow = isshow;
    }

    public String getOrglevel()
    {
        return orglevel;
    }

    public void setOrglevel(String orglevel)
    {
        this.orglevel = orglevel;
    }

    public String getOperation()
    {
        return operation;
    }

    public void setOperation(String operation)
    {
        this.operation = operation;
    }

    public String getOrgrootid()
    {
        return orgrootid;
    }

    public void setOrgrootid(String orgrootid)
    {
        this.orgrootid = orgrootid;
    }

    public String getIsshoworgtree()
    {
        return isshoworgtree;
    }

    //是否被否决的路由
    public boolean isRejectRoute()
    {
        // Exact, case-sensitive match on "Y", so "y", "N" or null all give false. Calling equals
        // on the literal avoids a NullPointerException when the flag was never set.
        if ("Y".equals(this.isrejectroute)) { return true; }
        return false;
    }

    public void setIsshoworgtree(String isshoworgtree)
    {
        this.isshoworgtree = isshoworgtree;
    }

    public String getBound()
    {
        return bound;
    }

    public void setBound(String bound)
    {
        this.bound = bound;
    }

    /**
     * Returned as the raw stored string; unlike the reject flag there is no boolean helper, so
     * callers compare the value themselves.
     */
    public String getAndRoute()
    {
        return andRoute;
    }

    public void setAndRoute(String andRoute)
    {
        this.andRoute = andRoute;
    }

    public String getXorRoute()
    {
        return xorRoute;
    }

    public void setXorRoute(String xorRoute)
    {
        this.xorRoute = xorRoute;
    }

    public String getOnexecuteevent()
    {
        return onexecuteevent;
    }

    public void setOnexecuteevent(String onexecuteevent)
    {
        this.onexecuteevent = onexecuteevent;
    }

    public String getIsrejectroute()
    {
        return isrejectroute;
    }

    /**
     * Stored as given; only the value "Y" makes isRejectRoute return true.
     */
    public void setIsrejectroute(String isrejectroute)
    {
        this.isrejectroute = isrejectroute;
    }

    public String getFliterexpr()
    {
        return fliterexpr;
    }

    public void setFliterexpr(String fliterexpr)
    {
        this.fliterexpr = fliterexpr;
    }

    public String getIsdefaultroute()
    {
        return isdefaultroute;
    }

    public void setIsdefaultroute(String isdefaultroute)
    {
        this.isdefaultroute = isdefaultroute;
    }

    public String getIsdeleted()
    {
        return isdeleted;
    }

    public void setIsdeleted(String isdeleted)
    {
        this.isdeleted = isdeleted;
    }

    public String getIspointtoend()
    {
        return ispointtoend;
    }

    public void setIspointtoend(String ispointtoend)
    {
        this.ispointtoend = ispointtoend;
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    public String getToactivityid()
    {
        return toactivityid;
    }

    /**
     * Changes only the id; a toActivity object set earlier keeps pointing at the previous target.
     */
    public void setToactivityid(String activityid)
    {
        this.toactivityid = activityid;
    }

    public String getToprocessid()
    {
        return toprocessid;
    }

    public void setToprocessid(String processid)
    {
        this.toprocessid = processid;
    }

    public String getFromprocessid()
    {
        return fromprocessid;
    }

    public void setFromprocessid(String processid)
    {
        this.fromprocessid = processid;
    }

    public String getRoutealias()
    {
        return routealias;
    }

    public void setRoutealias(String routealias)
    {
        this.routealias = routealias;
    }

    public String getRouteid()
    {
        return routeid;
    }

    public void setRouteid(String routeid)
    {
        this.routeid = routeid;
    }

    /**
     * @return Returns the routename.
     */
    public String getRoutename()
    {
        return routename;
    }

    /**
     * @param routename
     *            The routename to set.
     */
    public void setRoutename(String routename)
    {
        this.routename = routename;
    }

    public Integer getShoworder()
    {
        return showorder;
    }

    /**
     * Null is allowed and makes compareTo place this route after every route that has an order.
     */
    public void setShoworder(Integer showorder)
    {
        this.showorder = showorder;
    }

    /**
     * @return Returns the fromactivityid.
     */
    public String getFromactivityid()
    {
        return fromactivityid;
    }

    /**
     * @param fromactivityid
     *            The fromactivityid to set.
     */
    public void setFromactivityid(String fromactivityid)
    {
        this.fromactivityid = fromactivityid;
    }

    /**
     * @return Returns the toactivitytype.
     */
    public String getToactivitytype()
    {
        return toactivitytype;
    }

    /**
     * @param toactivitytype
     *            The toactivitytype to set.
     */
    public void setToactivitytype(String toactivitytype)
    {
        this.toactivitytype = toactivitytype;
    }

    public String getSelectorgstrategy()
    {
        return selectorgstrategy;
    }

    public void setSelectorgstrategy(String selectorgstrategy)
    {
        this.selectorgstrategy = selectorgstrategy;
    }

    public String getSelectorgtype()
    {
        return selectorgtype;
    }

    public void setSelectorgtype(String selectorgtype)
    {
        this.selectorgtype = selectorgtype;
    }

    /**
     * @return Returns the routetype.
     */
    public String getRoutetype()
    {
        return routetype;
    }

    /**
     * @param routetype
     *            The routetype to set.
     */
    public void setRoutetype(String routetype)
    {
        this.routetype = routetype;
    }

    /**
     * @return Returns the extendwork.
     */
    public String getExtendwork()
    {
        return extendwork;
    }

    /**
     * @param extendwork
     *            The extendwork to set.
     */
    public void setExtendwork(String extendwork)
    {
        this.extendwork = extendwork;
    }

    public Object[] getLatelyActors()
    {
        return latelyActors;
    }

    public void setLatelyActors(Object[] latelyActors)
    {
        this.latelyActors = latelyActors;
    }

    /**
     * @return Returns the toActivity.
     */
    public WfActivity getToActivity()
    {
        return toActivity;
    }

    /**
     * @param toActivity
     *            The toActivity to set.
     */
    public void setToActivity(WfActivity toActivity)
    {
        this.toActivity = toActivity;
    }

    /**
     * Raw Comparable, so the parameter is typed Object; this lets Collections.sort and sorted
     * collections order routes by showorder without a separate comparator.
     */
    public int compareTo(Object arg0)
    {
        // Returns 0 when the argument is null. A route without showorder sorts after any route
        // with one, and two such routes count as equal. The argument must be a WfRoute or the
        // cast throws ClassCastException.
        if (arg0 != null)
        {
            WfRoute arg = (WfRoute) arg0;
            // Both values are checked before the subtraction below, because unboxing a null
            // Integer there would throw NullPointerException.
            if (this.showorder == null || arg.getShoworder() == null)
            {
                // Example: this null and the other 2 gives 1, so this route sorts later; this 2
                // and the other null gives -1; both null gives 0.
                return this.showorder == null ? (arg.getShoworder() == null ? 0 : 1) : -1;
            }
            // Ascending by showorder: 3 against 5 returns -2, so the route with 3 comes first.
            // Equal orders give 0, and a stable sort such as Collections.sort then keeps those
            // routes in their incoming order.
            return this.showorder - arg.getShoworder();
        }
        return 0;
    }

    public String getOvertime()
    {
        return overtime;
    }

    /**
     * Stored unparsed; this class does not interpret the step or the unit of the timeout.
     */
    public void setOvertime(String overtime)
    {
        this.overtime = overtime;
    }

    public String toString()
    {
        // Builds a short summary from just routeid, routename and routetype, and an unset field
        // shows as the text null. The capacity of 100 is only a starting size and grows when the
        // values are longer.
        StringBuffer buf = new StringBuffer(100);
        buf.append("{routeid:").append(this.routeid).append(",").append("routename:").append(this.routename)
                .append(",").append("routetype").append(this.routetype).append("}");
        return buf.toString();
    }

    public String getSelectstrategytype()
    {
        return selectstrategytype;
    }

    /**
     * Raw string naming when actors are chosen; this class does not check it against START or END.
     */
    public void setSelectstrategytype(String selectstrategytype)
    {
        this.selectstrategytype = selectstrategytype;
    }

    /**
     * @return Returns the filteractor.
     */
    public String getFilteractor()
    {
        return filteractor;
    }

    /**
     * @param filteractor The filteractor to set.
     */
    public void setFilteractor(String filteractor)
    {
        // Kept as one raw string in which several actors are separated by semicolons; this class
        // neither splits nor checks it.
        this.filteractor = filteractor;
    }

}
