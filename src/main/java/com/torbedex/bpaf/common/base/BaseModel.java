/*
 * Base entity holding a string resourceId, exposed through a getter and setter.
 */
package com.torbedex.bpaf.common.base;

/**
 * 基类实体
 *
 */
public class BaseModel {

	protected String resourceId;

	public String getResourceId(){
		return resourceId;
	}
	
	public void setResourceId(String id){
		this.resourceId = id;
	}
	
	
}
