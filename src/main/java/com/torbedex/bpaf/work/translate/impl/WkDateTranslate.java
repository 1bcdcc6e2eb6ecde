/*
 * Reformats a non-blank date-time string through DateHelper with style argument 5; null, empty or
 * whitespace-only values are returned unchanged.
 */
package com.torbedex.bpaf.work.translate.impl;

import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.work.translate.WkTranslate;
import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.urms.core.model.UmWorkItemCfg;

/**
 * 工作时间转换类
 */
public class WkDateTranslate implements WkTranslate {

	public String translate(String po, WorkitemForm form,
			UmWorkItemCfg cfg, String param) throws Exception {
		if(po==null||po.trim().length()==0)
			return po;
		
		po = DateHelper.customDateTimeStr(po,5);
		return po;
	}

}
