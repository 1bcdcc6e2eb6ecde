/*
 * Holds an opinion's id, its content and the user it belongs to as three string properties. No
 * field gets a value at construction, so each getter returns what its setter last stored, or null
 * if the setter was never called.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

public class OpinionForm extends BaseStrutsForm {

	/**
	 * 委办局意见POJO类
	 */
	//UmOpinion
	private String opinionid; //意见ID

	private String opinioncontent; //意见内容

	public String getOpinioncontent() {
		return opinioncontent;
	}

	public void setOpinioncontent(String opinioncontent) {
		this.opinioncontent = opinioncontent;
	}

	public String getOpinionid() {
		return opinionid;
	}

	public void setOpinionid(String opinionid) {
		this.opinionid = opinionid;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	private String owner; //所属用户

}
