/*
 * Contract for turning one work-item field value into display text, given the work-item form, its
 * field configuration and an extra parameter.
 */
package com.torbedex.bpaf.work.translate;

import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.urms.core.model.UmWorkItemCfg;

/**
 * 工作信息字段转化处理接口
 *
 */
public interface WkTranslate {
	
	public String translate(String po, WorkitemForm form,
			UmWorkItemCfg cfg, String param) throws Exception; 
}
