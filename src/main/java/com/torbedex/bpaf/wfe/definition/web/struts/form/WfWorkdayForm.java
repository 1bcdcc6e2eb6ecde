/*
 * Holds a workday calendar entry as string properties. Each setter stores its input as given, and
 * each getter returns it trimmed of leading and trailing whitespace, or null when nothing was
 * stored. For example, after setShortname(" abc ") getShortname() returns "abc", and a value made
 * only of spaces comes back as the empty string.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

public class WfWorkdayForm extends BaseStrutsForm {
	private static final long serialVersionUID = 232L;
	private String resourceid;

    private String shortname;

    private String worktime;

    private String workday;

    private String otherworkday;
    
    private String holiday;

    private String others;

    private String memo;

    public String getHoliday() {
        // Trimming happens on every read, so the stored field keeps any surrounding whitespace,
        // and code inside this class that reads a field directly sees the untrimmed text.
        return holiday == null ? null : holiday.trim();
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getMemo() {
        return memo == null ? null : memo.trim();
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOthers() {
        return others == null ? null : others.trim();
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getResourceid() {
        return resourceid == null ? null : resourceid.trim();
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getShortname() {
        return shortname == null ? null : shortname.trim();
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getWorkday() {
        return workday == null ? null : workday.trim();
    }

    public void setWorkday(String workday) {
        this.workday = workday;
    }

    public String getWorktime() {
        return worktime == null ? null : worktime.trim();
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

	public String getOtherworkday() {
		return otherworkday == null ? null : otherworkday.trim();
	}

	public void setOtherworkday(String otherworkday) {
		this.otherworkday = otherworkday;
	}
}
