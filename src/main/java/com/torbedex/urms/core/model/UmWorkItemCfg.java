/*
 * Configures one column of the to-do or done work-item list. It sets the field shown, its title
 * and memo, whether it links or shows, its order, sorting and status, a translator class name, and
 * its width.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 待办/已办列表字段配置对象. <br/>
 */
public class UmWorkItemCfg implements Serializable {

	private static final long serialVersionUID = 1L;

	private String wkcfgid; // 配置ID
	private String fieldname; // 字段名
	private String fieldtype; // 字段类型：0 固定字段
	private String title; // 列标题
	private String memo; // 备注
	/**
	 * The link and show flags are Y/N strings, not booleans, so null and other values must be
	 * handled by whoever reads them.
	 */
	private String islink; // 是否链接 Y/N
	private String isshow; // 是否显示 Y/N
	/**
	 * Unlike the Float orders in the other models, this order is an Integer and is null until set.
	 */
	private Integer showorder; // 显示顺序
	/**
	 * N marks no sorting; ASC and DESC give the direction, and orderby names the field to sort on.
	 */
	private String sort; // 排序方式 ASC/DESC/N
	private String orderby; // 排序字段
	/**
	 * The same class serves both lists, and this status tells which list a row belongs to.
	 */
	private String status; // DB 待办 YB 已办
	/**
	 * Holds a class name only as text; nothing in this class loads or checks it.
	 */
	private String translate; // 解析器类名
	private String width; // 列宽

	public String getWkcfgid() {
		return wkcfgid;
	}

	public void setWkcfgid(String wkcfgid) {
		this.wkcfgid = wkcfgid;
	}

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	public String getFieldtype() {
		return fieldtype;
	}

	public void setFieldtype(String fieldtype) {
		this.fieldtype = fieldtype;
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

	public String getIslink() {
		return islink;
	}

	public void setIslink(String islink) {
		this.islink = islink;
	}

	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public Integer getShoworder() {
		return showorder;
	}

	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTranslate() {
		return translate;
	}

	public void setTranslate(String translate) {
		this.translate = translate;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

}
