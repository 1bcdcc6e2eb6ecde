/*
 * Turns a minute count held as text into a readable duration in minutes, or in hours and minutes.
 */
package com.torbedex.bpaf.work.translate.impl;

import com.torbedex.bpaf.work.translate.WkTranslate;
import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.urms.core.model.UmWorkItemCfg;

/**
 * 工作时长（分钟）转换类：按小时、分钟显示
 */
public class WkMinuteTranslate implements WkTranslate {

	public String translate(String po, WorkitemForm form,
			UmWorkItemCfg cfg, String param) throws Exception {
		// Null, blank and the literal text null all give an empty string. Text that is not a
		// number throws NumberFormatException.
		if(po==null||po.trim().length()==0||"null".equals(po.trim()))
			return "";
		int minutes = Integer.parseInt(po.trim());
		// Below one hour, only minutes are shown, for example 45 gives 45分钟.
		if(minutes<60)
			return minutes+"分钟";
		// For 135: 135/60 = 2 and 135%60 = 15, which gives 2小时15分钟. 120 gives 2小时0分钟.
		return (minutes/60)+"小时"+(minutes%60)+"分钟";
	}

}
