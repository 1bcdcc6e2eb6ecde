/*
 * Loads the items of one dictionary type and stores them in the request as a code-to-value map for
 * later tags and the page. With a non-empty toMapName and at least one item, only the map is
 * stored, under that name. Otherwise it is stored as "<type>_Map", next to the raw item list as
 * "<type>_REQUESTDICT".
 */
package com.torbedex.components.customtable.taglib;

import com.torbedex.components.customtable.dict.DictItem;
import com.torbedex.components.customtable.dict.DictionaryManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 根据字典类型构造该类型的字典项的KEY-VALUE
 * 
 * 
 */
public class ColumnsMapDictionaryTag extends BodyTagSupport {
	/**
	 * 字典类型
	 */
	private String dictionaryType;
	/**
	 * 写到的请求属性名
	 */
	private String toMapName;

	public String getDictionaryType() {
		return dictionaryType;
	}

	public void setDictionaryType(String dictionaryType) {
		this.dictionaryType = dictionaryType;
	}

	@Override
	public int doEndTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		List<DictItem> list = DictionaryManager.getInstance().getDictItem(
				dictionaryType, request);
		// A HashMap does not keep dictionary order, and a repeated item code keeps only the last
		// item's value.
		Map<String, String> map = new HashMap<String, String>();
		for (DictItem dictItem : list) {
			map.put(dictItem.getItemCode(), dictItem.getItemValue());
		}
		// An empty dictionary ignores toMapName and falls through to the default names, so the
		// page still finds "<type>_Map".
		if (toMapName != null && !"".equals(toMapName) && map != null
				&& map.size() > 0) {
			request.setAttribute(toMapName, map);
		} else {
			request.setAttribute(dictionaryType + "_Map", map);
			request.setAttribute(dictionaryType + "_REQUESTDICT", list);
		}
		return EVAL_PAGE;
	}

	public String getToMapName() {
		return toMapName;
	}

	public void setToMapName(String toMapName) {
		this.toMapName = toMapName;
	}
}
