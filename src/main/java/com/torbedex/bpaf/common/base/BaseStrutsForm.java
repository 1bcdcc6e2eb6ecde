package com.torbedex.bpaf.common.base;

import java.io.Serializable;

import org.apache.struts.action.ActionForm;

/**
 * 所有ActionForm的基类：页面操作类型todo，记录主键id/resourceId，以及列表页勾选的主键数组idArray。
 */
public class BaseStrutsForm extends ActionForm implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 页面的操作类型（create、update、delete、view，见BaseStrutsAction）
	 */
	private String todo;

	private String id;

	private String resourceId;

	/**
	 * 列表中选中记录的主键
	 */
	private String[] idArray;

	public String getTodo() {
		return todo;
	}

	public void setTodo(String todo) {
		this.todo = todo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String[] getIdArray() {
		return idArray;
	}

	public void setIdArray(String[] idArray) {
		this.idArray = idArray;
	}
}
