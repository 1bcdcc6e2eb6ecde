/*
 * Renders a rich-text editor as a div wrapping a textarea, followed by a deferred script that
 * creates an FCKeditor for that textarea and replaces it. Editor-specific entries are read and
 * removed from the map before the parent composes the markup that the div reuses.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc   在线编辑设计器
 */
public class HtmHtmlEditor extends HtmServImpl implements HtmlService{

	public String composeTag() {

		String id = map.get("id");
		String value = map.get("value");
		value = value == null ? "" : value;
		String className = map.get("class");
		// Defaults: class falls back to default, which names the skin folder, toolbar falls back
		// to WEBFORM, and value falls back to empty text inside the textarea.
		className = className == null ? "default" : className;
		String toolbar = map.get("toolbar");
		toolbar = toolbar == null ? "WEBFORM" : toolbar;
		String readOnly = null;
		map.remove("toolbar");
		map.remove("class");
		map.remove("value");
		map.remove("alt");
		map.remove("id");
		readOnly = map.get("readOnly");
		// Any non-empty readOnly or disabled value becomes readOnly=true or disabled=true on the
		// textarea, and null or empty adds nothing.
		if (readOnly == null || "".equalsIgnoreCase(readOnly)) {
			readOnly = "";
		} else {
			readOnly = "readOnly=true";
		}
		map.remove("readOnly");
		String disabled = map.get("disabled");
		if (disabled == null || "".equalsIgnoreCase(disabled)) {
			disabled = "";
		} else {
			disabled = "disabled=true";
		}
		map.remove("disabled");
		map.put("ctrltype", map.get("controltype"));
		StringBuffer bufold = new StringBuffer(super.composeTag());
		StringBuffer buf = new StringBuffer();
		StringBuffer script = new StringBuffer(100);
		// The first five characters of the parent output are dropped and the rest follows the new
		// opening div and its editor_ id; the textarea is named with the original id.
		buf.append("<div id=\"editor_").append(id).append("\" ").append(
				bufold.substring(5));
		buf.append("<textarea rows='4' cols='60' name='" + id + "'  "
				+ readOnly + " " + disabled + ">" + value + "</textarea>");
		buf.append("</div>\n");
		script.append("<script language=\"javascript\" defer> \n");
		script.append("var oFCKeditor = new FCKeditor('").append(id).append(
				"','100%','100%','").append(toolbar).append("') ;\n ");		
		// The base and skin paths contain a JSP baseURL expression, which is resolved when the
		// generated page runs.
		script.append(
				"oFCKeditor.BasePath = '<%=baseURL%>/bpaf/js/fckeditor/';\n").append(
				"oFCKeditor.Config['SkinPath'] = '<%=baseURL%>/bpaf/js/fckeditor/editor/skins/")
				.append(className).append("/';\n");
		script.append("oFCKeditor").append(".ReplaceTextarea();").append(
				"\n</script>");
		if (script.length() > 0)
			buf.append(script);
		return buf.toString();
	}

}
