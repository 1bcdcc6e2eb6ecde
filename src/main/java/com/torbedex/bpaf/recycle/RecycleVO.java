/*
 * Describes one kind of data the recycle bin handles as a code, a title and a note. All three are
 * plain strings that are only stored and returned.
 */
package com.torbedex.bpaf.recycle;

/**
 * 回收站中的一类数据(cfg/bpaf/recycle.xml 的 table)：编码、标题、说明.
 */
public class RecycleVO {

	private String code; // 类型编码 UM_USER 等

	private String title; // 标题

	private String memo; // 说明

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
