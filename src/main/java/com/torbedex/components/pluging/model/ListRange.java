/*
 * Generic reply bean that uploadAttach fills and JSONObject.fromObject turns into JSON through its
 * getters.
 */
package com.torbedex.components.pluging.model;

import java.util.List;

/**
 * 上传结果，以JSON返回给页面：是否成功、提示信息和相关的记录
 */
public class ListRange<T> {

	/**
	 * A primitive boolean, so it stays false until setSuccess(true) is called.
	 */
	private boolean success;
	private String message;
	private List<T> list;

	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<T> getList() {
		return list;
	}
	public void setList(List<T> list) {
		this.list = list;
	}
}
