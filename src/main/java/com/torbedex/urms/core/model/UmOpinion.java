/*
 * Carries one signing opinion as a serializable bean: an id, the opinion text and an owner value.
 * Each is reached only through a plain getter and setter with no checks, so any of them may be
 * null.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 签署意见对象. <br/>
 */
public class UmOpinion implements Serializable {

	private static final long serialVersionUID = 30018016L;

	// 签署意见ID
	private String opinionid;

	// 签署意见
	private String opinioncontent;

	// 拥有者
	private String owner;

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

}
