/*
 * Declares no properties beyond its serialVersionUID, so it carries only what BaseStrutsForm
 * provides.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * 员工待办配置表单
 */
public class UmWorkItemCfgForm extends BaseStrutsForm{
	
	private static final long serialVersionUID = 642257398952451397L;
	
	
}
