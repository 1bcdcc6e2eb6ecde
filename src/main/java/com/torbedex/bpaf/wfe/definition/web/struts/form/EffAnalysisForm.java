package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * FormBean of workflow effect analysis
 */
public class EffAnalysisForm extends BaseStrutsForm {

}
