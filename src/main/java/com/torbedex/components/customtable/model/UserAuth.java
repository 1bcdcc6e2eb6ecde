/*
 * Holds one permission flag, whether the user may filter public views; it is false until set.
 */
package com.torbedex.components.customtable.model;

/**
 * 用户权限
 * 
 */
public class UserAuth {
	 /**
	  * 公共视图过滤权限
	  */
	 private boolean pubViewFilterAuth;

	public boolean isPubViewFilterAuth() {
		return pubViewFilterAuth;
	}

	public void setPubViewFilterAuth(boolean pubViewFilterAuth) {
		this.pubViewFilterAuth = pubViewFilterAuth;
	}
	
}
