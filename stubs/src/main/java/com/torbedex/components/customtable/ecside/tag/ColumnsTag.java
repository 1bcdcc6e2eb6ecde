/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: hands the table to the AutoGenerateColumns plug-in the preferences name
 * (columns.autoGenerateColumns.ALIAS), which adds the columns.
 */
package com.torbedex.components.customtable.ecside.tag;

import com.torbedex.components.customtable.ecside.core.AutoGenerateColumns;
import com.torbedex.components.customtable.ecside.core.TableModel;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ColumnsTag extends TagSupport {
	private static final long serialVersionUID = 1L;
	private String autoGenerateColumns;

	public void setAutoGenerateColumns(String autoGenerateColumns) {
		this.autoGenerateColumns = autoGenerateColumns;
	}

	public int doStartTag() throws JspException {
		TableTag table = TagUtils.getTableTag(this);
		if (!table.isIteratingBody()) {
			TableModel model = table.getModel();
			AutoGenerateColumns plugin = (AutoGenerateColumns) model.getInstance("columns.autoGenerateColumns.", autoGenerateColumns);
			plugin.addColumns(model);
		}
		return SKIP_BODY;
	}

	public void release() {
		super.release();
		autoGenerateColumns = null;
	}
}
