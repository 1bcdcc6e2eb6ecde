/*
 * Ignores the incoming field value and builds a status line from the form: the last activity name,
 * the text " 处理完毕", then the completion date, with no separator before the date.
 */
package com.torbedex.bpaf.work.translate.impl;

import com.torbedex.bpaf.work.translate.WkTranslate;
import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.urms.core.model.UmWorkItemCfg;

/**
 * 工作状态处理类
 */
public class WkInfoTranslate implements WkTranslate {

	public String translate(String po, WorkitemForm form,
			UmWorkItemCfg cfg, String param) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append(form.getLastActivityName()).append(" 处理完毕").append(form.getCompleteDate());
		return sb.toString();
	}

}
