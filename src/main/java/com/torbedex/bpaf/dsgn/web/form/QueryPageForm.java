package com.torbedex.bpaf.dsgn.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * 页面过滤器查询页的提交值:过滤器id和各过滤项的比较值1、比较值2
 */
public class QueryPageForm extends BaseStrutsForm {

	private static final long serialVersionUID = 1L;

	private String filterid;

	private String[] value1;

	private String[] value2;

	public String getFilterid() {
		return filterid;
	}

	public void setFilterid(String filterid) {
		this.filterid = filterid;
	}

	public String[] getValue1() {
		return value1;
	}

	public void setValue1(String[] value1) {
		this.value1 = value1;
	}

	public String[] getValue2() {
		return value2;
	}

	public void setValue2(String[] value2) {
		this.value2 = value2;
	}
}
