/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (the cells): the HTML table cell of one column.
 */
package com.torbedex.components.customtable.ecside.view.html;

import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;

public class ColumnBuilder {
	private final Column column;
	private final StringBuffer html = new StringBuffer();

	public ColumnBuilder(Column column) {
		this.column = column;
	}

	public void tdStart() {
		html.append("<td");
		attribute("class", column.getStyleClass());
		attribute("style", column.getStyle());
		attribute("width", column.getWidth());
		if (column.getNowrap() != null) {
			html.append(" nowrap=\"nowrap\"");
		}
		html.append(">");
	}

	public void tdBody(String body) {
		html.append(body == null ? "" : body);
	}

	public void tdEnd() {
		html.append("</td>");
	}

	private void attribute(String name, String value) {
		if (value != null && !"".equals(value.trim())) {
			html.append(' ').append(name).append("=\"").append(ECSideUtils.escapeHtml(value.trim())).append('"');
		}
	}

	public String toString() {
		return html.toString();
	}
}
