/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: where a tag stands relative to the table tag around it.
 */
package com.torbedex.components.customtable.ecside.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class TagUtils {

	private TagUtils() {
	}

	/** Whether the tag is inside a table tag that is going through its rows (not reading its columns). */
	public static boolean isIteratingBody(Tag tag) {
		TableTag table = (TableTag) TagSupport.findAncestorWithClass(tag, TableTag.class);
		return table != null && table.isIteratingBody();
	}

	public static TableTag getTableTag(Tag tag) throws JspException {
		TableTag table = (TableTag) TagSupport.findAncestorWithClass(tag, TableTag.class);
		if (table == null) {
			throw new JspException(tag.getClass().getName() + " must be inside a table tag");
		}
		return table;
	}

	/** "true"/"false" to a Boolean; null or blank to null. */
	public static Boolean toBoolean(String value) {
		if (value == null || "".equals(value.trim())) {
			return null;
		}
		return Boolean.valueOf(value.trim());
	}
}
