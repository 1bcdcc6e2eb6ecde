package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * FormBean of workflow monitor
 */
public class MonitorForm extends BaseStrutsForm {
   
}
