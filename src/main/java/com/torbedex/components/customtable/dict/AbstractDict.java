/*
 * Dictionary base class that supplies the request-scoped override and leaves the one-argument
 * lookup to subclasses.
 */
package com.torbedex.components.customtable.dict;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractDict implements Dictionary{

	@Override
	public List<DictItem> getDictItem(String dictCode,
			HttpServletRequest request) {
		// A List stored in the request under dictCode plus _REQUESTDICT takes precedence over the
		// normal lookup; its elements are cast without being checked.
		Object obj = request.getAttribute(dictCode+"_REQUESTDICT");
		if(obj instanceof List){
			return (List<DictItem>) obj;
		}
		return getDictItem(dictCode);
	}
	
	
	
}
