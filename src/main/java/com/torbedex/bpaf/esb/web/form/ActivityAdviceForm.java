/*
 * Form bean holding one activity node's Advice, a flag telling whether advice data exists, and a
 * nullable Integer sort key that ActivityAdviceFormComparator reads to order these forms.
 */
package com.torbedex.bpaf.esb.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.esb.advice.model.Advice;

/**
 * <p>Title: 流程功能</p>
 * <p>Description: 节点建议信息</p>
 */
public class ActivityAdviceForm extends BaseStrutsForm {
	private static final long serialVersionUID = 7499649534817469005L;

	public Advice getAdvice() {
		return advice;
	}

	public void setAdvice(Advice advice) {
		this.advice = advice;
	}

	/** 节点建议信息*/
	private Advice advice;
	
	/** 是否存在节点建议数据*/
	private boolean isadvicedataexit;

	public boolean isIsadvicedataexit() {
		return isadvicedataexit;
	}

	public void setIsadvicedataexit(boolean isadvicedataexit) {
		this.isadvicedataexit = isadvicedataexit;
	}

	/**
	 * May return null; the comparator treats a null key on either side as equal to anything.
	 */
	public Integer getActshoworder() {
		return actshoworder;
	}

	public void setActshoworder(Integer actshoworder) {
		this.actshoworder = actshoworder;
	}
	
	/**排序字段*/
	private Integer actshoworder;
	
}
