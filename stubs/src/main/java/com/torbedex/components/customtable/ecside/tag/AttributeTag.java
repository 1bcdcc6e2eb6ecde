/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (the table attributes the custom columns read: _tableView_Code, _tableView_Id,
 * _custom_userid_, _base_url_, _count_fields_map, CELL_VALUES ...): sets one table attribute.
 */
package com.torbedex.components.customtable.ecside.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class AttributeTag extends TagSupport {
	private static final long serialVersionUID = 1L;
	private String name;
	private Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public int doStartTag() throws JspException {
		TableTag table = TagUtils.getTableTag(this);
		if (!table.isIteratingBody()) {
			table.getModel().getTable().setAttribute(name, value);
		}
		return SKIP_BODY;
	}

	public void release() {
		super.release();
		name = null;
		value = null;
	}
}
