/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: one column of a table tag. While the table reads its columns the tag defines the
 * column; while it goes through the rows, the tag's value attribute or body (if any) is what the
 * column shows for the row.
 */
package com.torbedex.components.customtable.ecside.tag;

import com.torbedex.components.customtable.ecside.core.bean.Column;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ColumnTag extends BodyTagSupport {
	private static final long serialVersionUID = 1L;
	private String property;
	private String alias;
	private String title;
	private String cell;
	private String width;
	private String style;
	private String styleClass;
	private String headerStyle;
	private String format;
	private String sortable;
	private String filterable;
	private String calc;
	private String calcTitle;
	private String calcSpan;
	private String mappingItem;
	private String ellipsis;
	private String nowrap;
	private Object value;
	private Column column;

	public int doStartTag() throws JspException {
		TableTag table = TagUtils.getTableTag(this);
		if (!table.isIteratingBody()) {
			Column c = table.getModel().getColumnInstance();
			c.setProperty(property);
			c.setAlias(alias);
			c.setTitle(title);
			c.setCell(cell);
			c.setWidth(width);
			c.setStyle(style);
			c.setStyleClass(styleClass);
			c.setHeaderStyle(headerStyle);
			c.setFormat(format);
			c.setSortable(TagUtils.toBoolean(sortable));
			c.setFilterable(TagUtils.toBoolean(filterable));
			c.setCalc(calc);
			c.setCalcTitle(calcTitle);
			if (calcSpan != null && calcSpan.trim().length() > 0) {
				c.setCalcSpan(Integer.parseInt(calcSpan.trim()));
			}
			c.setMappingItem(mappingItem);
			c.setEllipsis(TagUtils.toBoolean(ellipsis));
			c.setNowrap(nowrap);
			table.addTagColumn(c);
			return SKIP_BODY;
		}
		column = table.nextTagColumn();
		if (value != null) {
			column.setValue(value);
			return SKIP_BODY;
		}
		return EVAL_BODY_BUFFERED;
	}

	public int doEndTag() throws JspException {
		if (column != null && column.getValue() == null && bodyContent != null) {
			String body = bodyContent.getString().trim();
			if (body.length() > 0) {
				column.setValue(body);
			}
		}
		column = null;
		return EVAL_PAGE;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCell(String cell) {
		this.cell = cell;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public void setHeaderStyle(String headerStyle) {
		this.headerStyle = headerStyle;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setSortable(String sortable) {
		this.sortable = sortable;
	}

	public void setFilterable(String filterable) {
		this.filterable = filterable;
	}

	public void setCalc(String calc) {
		this.calc = calc;
	}

	public void setCalcTitle(String calcTitle) {
		this.calcTitle = calcTitle;
	}

	public void setCalcSpan(String calcSpan) {
		this.calcSpan = calcSpan;
	}

	public void setMappingItem(String mappingItem) {
		this.mappingItem = mappingItem;
	}

	public void setEllipsis(String ellipsis) {
		this.ellipsis = ellipsis;
	}

	public void setNowrap(String nowrap) {
		this.nowrap = nowrap;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void release() {
		super.release();
		property = alias = title = cell = width = style = styleClass = headerStyle = format = null;
		sortable = filterable = calc = calcTitle = calcSpan = mappingItem = ellipsis = nowrap = null;
		value = null;
		column = null;
	}
}
