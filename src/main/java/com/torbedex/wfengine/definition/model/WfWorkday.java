package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * 工作日历配置
 * 
 */
public class WfWorkday implements Serializable
{

    /**
     * Holds one work calendar as raw strings. Changing this serialVersionUID breaks
     * deserialization of calendars serialized before.
     */
    private static final long serialVersionUID = 10031018L;

    //资源ID(代码ID（工作计划代码在此处设置扩展代码为空）)
    private String resourceid;

    //计划名称
    private String shortname;

    //定义周工作时间（默认工作时间:周工作时间）
    private String worktime;

    //每周的工作日（1：,2：,3：,3：,4：,5：,6：,7：星期天）
    private String workday;

    //其他工作日（指定日期方式配置）
    private String otherworkday;

    //节假日
    private String holiday;

    //其他
    private String others;

    //备注说明
    private String memo;

    //命名日期（NAMEDATE:指定日期	THISMONTH:本月	NEXTMONTH：下月					
    public static final String WORKDAY_NAMEDATE = "NAMEDATE";

    //命名日期（NAMEDATE:指定日期	THISMONTH:本月	NEXTMONTH：下月					
    public static final String WORKDAY_THISMONTH = "THISMONTH";

    //命名日期（NAMEDATE:指定日期	THISMONTH:本月	NEXTMONTH：下月					
    public static final String WORKDAY_NEXTMONTH = "NEXTMONTH";

    public static final String WORKDAY_WHOLEDAY = "WHOLEDAY";

    //不存在（NONE:不存在	RULE：日期规则存在）		
    public static final String WORKDAY_NONE = "NONE";

    //不存在（NONE:不存在	RULE：日期规则存在）				
    public static final String WORKDAY_RULE = "RULE";

    public static final long WORKDAY_YEARTIME = 1827387392L;

    /**
     *  构造方法
     */

    public WfWorkday()
    {
    }

    /**
     * @return Returns the holiday.
     * 
     */
    public String getHoliday()
    {
        return holiday;
    }

    /**
     * @param holiday
     *            The holiday to set.
     * 
     */
    public void setHoliday(String holiday)
    {
        // The holiday list is stored raw. It is not parsed as dates or checked for overlap with
        // otherworkday.
        this.holiday = holiday;
    }

    /**
     * @return Returns the memo.
     * 
     */
    public String getMemo()
    {
        return memo;
    }

    /**
     * @param memo
     *            The memo to set.
     * 
     */
    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    /**
     * @return Returns the others.
     * 
     */
    public String getOthers()
    {
        return others;
    }

    /**
     * @param others
     *            The others to set.
     * 
     */
    public void setOthers(String others)
    {
        this.others = others;
    }

    /**
     * @return Returns the resourceid.
     * 
     */
    public String getResourceid()
    {
        return resourceid;
    }

    /**
     * @param resourceid
     *            The resourceid to set.
     * 
     */
    public void setResourceid(String resourceid)
    {
        this.resourceid = resourceid;
    }

    /**
     * @return Returns the shortname.
     * 
     */
    public String getShortname()
    {
        return shortname;
    }

    /**
     * @param shortname
     *            The shortname to set.
     * 
     */
    public void setShortname(String shortname)
    {
        this.shortname = shortname;
    }

    /**
     * @return Returns the workday.
     * 
     */
    public String getWorkday()
    {
        return workday;
    }

    /**
     * @param workday
     *            The workday to set.
     * 
     */
    public void setWorkday(String workday)
    {
        // The weekday list is kept as one raw string, and the codes 1 to 7 are not parsed or
        // range-checked here.
        this.workday = workday;
    }

    /**
     * @return Returns the worktime.
     * 
     */
    public String getWorktime()
    {
        return worktime;
    }

    /**
     * @param worktime
     *            The worktime to set.
     * 
     */
    public void setWorktime(String worktime)
    {
        // The weekly work time is stored as given, with no format check.
        this.worktime = worktime;
    }

    /**
     * @return Returns the otherworkday.
     */
    public String getOtherworkday()
    {
        return otherworkday;
    }

    /**
     * @param otherworkday The otherworkday to set.
     */
    public void setOtherworkday(String otherworkday)
    {
        // Extra working dates are stored raw; no date parsing happens here.
        this.otherworkday = otherworkday;
    }

}
