/*
 * Writes hidden textarea templates into the page, for use as edit-cell markup: one holds a text
 * input, and one is added for each request attribute whose name contains "_Map" and whose value is
 * a Map, holding a select built from that map's entries. The option whose key equals request
 * parameter "ec_f_<prefix>" is marked selected.
 */
package com.torbedex.components.customtable.taglib;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 生成编辑表格编辑的模板
 *
 */
@SuppressWarnings("unchecked")
public class BuildEditTemplateTag extends TagSupport {
	private static final long serialVersionUID = 1L;
	private Log logger = LogFactory.getLog(BuildEditTemplateTag.class);
	private String mapSuffix = "_Map";//字典变量的结尾

	@Override
	public int doStartTag() throws JspException {

		HttpServletRequest request = (HttpServletRequest) this.pageContext
				.getRequest();
		Enumeration e = request.getAttributeNames();
		StringBuffer buff = new StringBuffer();
		// input元素
		buff.append("<textarea id='ecs_t_input' rows='' cols='' style='display:none'>\n");
		buff.append("<input type='text' class='inputtext' value='' onblur='ECSideUtil.updateEditCell(this)' style='width:100%;' name='' />\n");
		buff.append("</textarea>\n");
		//生成下拉框
		while (e.hasMoreElements()) {
			String mapName = (String) e.nextElement();
			// The suffix must start at index 2 or later, so "a_Map" (index 1) is skipped, while
			// "sex_Map" (index 3) passes and yields the prefix "sex".
			if (mapName.indexOf(mapSuffix) > 1) {
				Object obj = request.getAttribute(mapName);
				// Cuts at the first occurrence of the suffix, so any text after it is dropped from
				// the prefix.
				mapName = mapName.substring(0, mapName
						.indexOf(mapSuffix));
				if (obj instanceof Map) {
					Map map = (Map) obj;
					Set set = map.entrySet();
					Iterator i = set.iterator();
					buff
							.append("<textarea id='ecs_t_" + mapName
									+ "' rows='' cols='' style='display:none'>");
					// Null when the parameter is absent, so no option is marked selected.
					String ec_s_value = request.getParameter("ec_f_"
							+ mapName);
					buff
							.append("<select onblur='ECSideUtil.updateEditCell(this)' style='width:100%;' name='ec_s_"
									+ mapName + "'>");
					buff.append("<option value='' >所有</option>");
					while (i.hasNext()) {
						Map.Entry entry = (Map.Entry) i.next();
						buff.append("<option value='" + entry.getKey()
								+ "' ");
						// Uses equals on the key, so a key that is not a String never matches the
						// parameter.
						if (entry.getKey().equals(ec_s_value))
							buff.append(" selected ");
						buff.append(" >" + entry.getValue() + "</option>");
					}
					buff.append("</select>");
					buff.append("</textarea>");
				}

			}
		}
		JspWriter out = this.pageContext.getOut();
		// Write failures are logged, and the tag still returns SKIP_BODY.
		try {
			out.print(buff.toString());
		} catch (Exception e1) {
			logger.error("Failed to write edit templates", e1);
		}
		return SKIP_BODY;
	}


}
