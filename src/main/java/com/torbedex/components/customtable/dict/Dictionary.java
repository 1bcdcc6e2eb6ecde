/*
 * Contract for looking up dictionary items by code, either directly or through a request that may
 * already hold the items.
 */
package com.torbedex.components.customtable.dict;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface Dictionary{
	
	public List<DictItem> getDictItem(String dictCode);
	
	public List<DictItem> getDictItem(String dictCode, HttpServletRequest request); 
}
