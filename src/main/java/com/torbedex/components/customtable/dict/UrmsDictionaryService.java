/*
 * Supplies dictionary items from the URMS adaptor bean, mapping each stored item's value and code
 * onto a DictItem; the request-aware variant first lets a list placed on the request take the
 * place of the lookup.
 */
package com.torbedex.components.customtable.dict;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmDict;
import com.torbedex.urms.core.model.UmDictitem;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class UrmsDictionaryService implements Dictionary {
	
	private UrmsAdaptor urmsAdaptor= (UrmsAdaptor)SpringHelper.getBean("urmsAdaptor");

	@Override
	public List<DictItem> getDictItem(String dictCode) {
		List<DictItem> dictItem=new ArrayList<DictItem>();
		try {
			UmDict umDict = urmsAdaptor.findDictsByDictcode(dictCode);
			if(umDict!=null){
				Pagelet pl = urmsAdaptor.findDictitemByDictId(umDict.getDictid());
				for(Object o : pl.getPageList()){
					UmDictitem di = (UmDictitem)o;
					DictItem di2 = new DictItem();
					di2.setItemValue(di.getItemvalue());
					di2.setItemCode(di.getItemcode());
					dictItem.add(di2);
				}
			}
		} catch (Exception e) {
			// Any failure is printed and swallowed, so callers get the items gathered so far,
			// possibly none.
			e.printStackTrace();
		}
		return dictItem;
	}

	@Override
	public List<DictItem> getDictItem(String dictCode, HttpServletRequest request) {
		// For code "sex" the attribute checked is "sex_REQUESTDICT"; any List found there is
		// returned as is, with its elements unchecked.
		Object obj = request.getAttribute(dictCode+"_REQUESTDICT");
		if(obj instanceof List){
			return (List<DictItem>) obj;
		}
		return getDictItem(dictCode);
	}
 
}
