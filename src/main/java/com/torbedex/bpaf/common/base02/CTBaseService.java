package com.torbedex.bpaf.common.base02;

import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.common.PageSet;
import com.torbedex.components.customtable.ecside.table.limit.Limit;

public interface CTBaseService<T> extends BaseService<T>{
	/***
	 * 翻页功能  <br>
	 * @param limit
	 * @param logon
	 * @param params
	 * @return
	 */
	public PageSet findEntity(
			Limit limit,
			LogonVO logon,
			Object ... params);
	
}
