/*
 * Abstract extension for request-based hooks. The type constants name the binding, query and
 * select-loading hook points.
 */
package com.torbedex.bpaf.ext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class MapFormExt extends Ext {
	/**
	 * 页面绑定扩展类型
	 */
	public static final String EXT_BINDFLOW_BEFORE = "EXT_BINDFLOW_BEFORE";
	/**
	 * 查询扩展
	 */
	public static final String EXT_QUERYDATA_BEFORE = "EXT_QUERYDATA_BEFORE";

	/**
	 * 加载选择项扩展
	 */
	public static final String EXT_LOADSELECT_BEFORE = "EXT_LOADSELECT_BEFORE";

	/**
	 * Label plus extType in parentheses, the same format BpseAuthExt uses.
	 */
	public String getMemo() {
		StringBuffer memo = new StringBuffer("移动工单自定义扩展(");
		memo.append(extType).append(")");
		return memo.toString();
	}

	/**
	 * The first argument must be an HttpServletRequest and the second an HttpServletResponse.
	 * Missing positions are passed as null, and wrong types throw ClassCastException.
	 */
	public int ext(Object... objects) throws Exception {
		int len = objects.length;
		HttpServletRequest request = null;
		HttpServletResponse response = null;
		if (len > 0) {
			request = (HttpServletRequest) objects[0];
		}
		if (len > 1) {
			response = (HttpServletResponse) objects[1];
		}
		return ext(request, response);
	}

	abstract protected int ext(HttpServletRequest request,
			HttpServletResponse resp) throws Exception;

}
