package com.torbedex.components.appauth.common.base;

/**
 * Service基本接口 
 * 
 */
public interface BaseService {
	
}
