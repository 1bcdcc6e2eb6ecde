/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (SelectCell): builds an HTML select element piece by piece.
 */
package com.torbedex.components.customtable.ecside.util;

public class HtmlBuilder {
	private final StringBuffer html = new StringBuffer();

	public HtmlBuilder select() {
		html.append("<select");
		return this;
	}

	public HtmlBuilder option() {
		html.append("<option");
		return this;
	}

	public HtmlBuilder name(String name) {
		return attribute("name", name);
	}

	public HtmlBuilder value(String value) {
		html.append(" value=\"").append(value == null ? "" : ECSideUtils.escapeHtml(value)).append('"');
		return this;
	}

	public HtmlBuilder styleClass(String styleClass) {
		return attribute("class", styleClass);
	}

	public HtmlBuilder onchange(String onchange) {
		return attribute("onchange", onchange);
	}

	public HtmlBuilder selected() {
		html.append(" selected=\"selected\"");
		return this;
	}

	/** Ends the start tag. */
	public HtmlBuilder close() {
		html.append('>');
		return this;
	}

	public HtmlBuilder selectEnd() {
		html.append("</select>");
		return this;
	}

	public HtmlBuilder append(Object text) {
		html.append(text);
		return this;
	}

	private HtmlBuilder attribute(String name, String value) {
		if (value != null && !"".equals(value.trim())) {
			html.append(' ').append(name).append("=\"").append(ECSideUtils.escapeHtml(value)).append('"');
		}
		return this;
	}

	public String toString() {
		return html.toString();
	}
}
