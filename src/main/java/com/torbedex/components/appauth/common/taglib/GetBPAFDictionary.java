/*
 * JSP tag that looks up a dictionary type by its code through the Service_DictionaryType bean and
 * exposes that type's child entries to the rest of the request as request attributes.
 */
package com.torbedex.components.appauth.common.taglib;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionary;
import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionaryType;
import com.torbedex.components.appauth.common.dictionary.service.IDictionaryTypeService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class GetBPAFDictionary extends BodyTagSupport {

	private String dictionaryType;

	public String getDictionaryType() {
		return dictionaryType;
	}

	public void setDictionaryType(String dictionaryType) {
		this.dictionaryType = dictionaryType;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int doEndTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		IDictionaryTypeService service_DictionaryType = (IDictionaryTypeService) SpringHelper
				.getBean("Service_DictionaryType");
		BPAFDictionaryType bpafDictionaryType = service_DictionaryType
				.getDictionaryTypeByCode(dictionaryType);

		List list = bpafDictionaryType.getChildList();
		// Builds a value-to-name map from the child list; if two children share a value, the later
		// name wins.
		Map map = new HashMap();
		for (Iterator it = list.iterator(); it.hasNext();) {
			BPAFDictionary dictionary = (BPAFDictionary) it.next();
			map.put(dictionary.getDictionaryValue(), dictionary
					.getDictionaryName());
		}

		// Attribute names are the code plus a suffix: for code "sex" the map is stored as sexMap
		// and the unchanged child list as sexList.
		request.setAttribute(dictionaryType + "Map", map);
		request.setAttribute(dictionaryType + "List", list);
		return javax.servlet.jsp.tagext.Tag.EVAL_PAGE;
	}

}
