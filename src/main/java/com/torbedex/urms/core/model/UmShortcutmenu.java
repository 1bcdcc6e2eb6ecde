package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 快捷方式
 */
public class UmShortcutmenu implements Serializable {
    /**
     * Changing this serialVersionUID stops previously serialized UmShortcutmenu objects from
     * deserializing.
     */
    private static final long serialVersionUID = 30049016L;

    private String shortcutmenuid;
    private String menuid;
    private String userid;
    /**
     * clicks is a primitive int, so a new object starts at 0, not null. setClicks stores any int,
     * including negatives.
     */
    private int clicks;
    /**
     * clickstime may be null. The getter and setter share the one Calendar instance with callers.
     */
    private Calendar clickstime;
    /**
     * isfixed is a free string. This class defines and checks no allowed values.
     */
    private String isfixed;
    /**
     * showorder is a Float, so an unset order is null. Unboxing it without a check throws
     * NullPointerException.
     */
    private Float showorder;

    /**
     * @return the shortcutmenuid
     */
    public String getShortcutmenuid() {
        return shortcutmenuid;
    }
    /**
     * @param shortcutmenuid the shortcutmenuid to set
     */
    public void setShortcutmenuid(String shortcutmenuid) {
        this.shortcutmenuid = shortcutmenuid;
    }
    /**
     * @return the menuid
     */
    public String getMenuid() {
        return menuid;
    }
    /**
     * @param menuid the menuid to set
     */
    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }
    /**
     * @return the userid
     */
    public String getUserid() {
        return userid;
    }
    /**
     * @param userid the userid to set
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }
    /**
     * @return the clicks
     */
    public int getClicks() {
        return clicks;
    }
    /**
     * @param clicks the clicks to set
     */
    public void setClicks(int clicks) {
        this.clicks = clicks;
    }
    /**
     * @return the clickstime
     */
    public Calendar getClickstime() {
        return clickstime;
    }
    /**
     * @param clickstime the clickstime to set
     */
    public void setClickstime(Calendar clickstime) {
        this.clickstime = clickstime;
    }

    /**
     * @return the isfixed
     */
    public String getIsfixed() {
        return isfixed;
    }
    /**
     * @param isfixed the isfixed to set
     */
    public void setIsfixed(String isfixed) {
        this.isfixed = isfixed;
    }

    /**
     * @return the showorder
     */
    public Float getShoworder() {
        return showorder;
    }
    /**
     * @param showorder the showorder to set
     */
    public void setShoworder(Float showorder) {
        this.showorder = showorder;
    }
}
