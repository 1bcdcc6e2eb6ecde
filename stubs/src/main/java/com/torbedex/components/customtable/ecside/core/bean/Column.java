/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: one column of a table, its settings and the value it shows for the current row.
 */
package com.torbedex.components.customtable.ecside.core.bean;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;

public class Column {
	private final TableModel model;
	private String property;
	private String alias;
	private String title;
	private String cell;
	private String style;
	private String styleClass;
	private String headerStyle;
	private String width;
	private int minWidth;
	private String cellValue;
	private String editEvent;
	private String editTemplate;
	private Boolean editable;
	private boolean isLink;
	private String url;
	private String target;
	private String parameters;
	private Boolean nowrap;
	private String calc;
	private String calcTitle;
	private int calcSpan;
	private String format;
	private int cutSize;
	private Boolean sortable;
	private Boolean filterable;
	private String mappingItem;
	private Boolean ellipsis;
	private String tagAttributes;
	private String onchange;
	/** What the page gives for the current row (column body or value attribute); null if nothing. */
	private Object value;
	/** The current row's value of the property. */
	private Object propertyValue;

	public Column(TableModel model) {
		this.model = model;
	}


	/** The shown value: what the page gave for the row, else the property value (HTML-escaped). */
	public String getValueAsString() {
		if (value != null) {
			return value.toString();
		}
		return getPropertyValueAsString();
	}

	/** The row's property value as HTML-escaped text, "" when null. */
	public String getPropertyValueAsString() {
		if (propertyValue == null) {
			return "";
		}
		return ECSideUtils.escapeHtml(String.valueOf(propertyValue));
	}


	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(Object propertyValue) {
		this.propertyValue = propertyValue;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	/** The name the column goes by in parameters and inputs; the property when not set. */
	public String getAlias() {
		return alias != null ? alias : property;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** A cell alias of the preferences (column.cell.ALIAS) or a class name; "display" when not set. */
	public String getCell() {
		return cell;
	}

	public void setCell(String cell) {
		this.cell = cell;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getHeaderStyle() {
		return headerStyle;
	}

	public void setHeaderStyle(String headerStyle) {
		this.headerStyle = headerStyle;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}


	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}


	public void setCellValue(String cellValue) {
		this.cellValue = cellValue;
	}


	public void setEditEvent(String editEvent) {
		this.editEvent = editEvent;
	}


	public void setEditTemplate(String editTemplate) {
		this.editTemplate = editTemplate;
	}


	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public boolean isLink() {
		return isLink;
	}

	public void setIsLink(boolean isLink) {
		this.isLink = isLink;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/** Link parameters, "name=property,name2=property2". */
	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	/** Non-null when the column does not wrap. */
	public Boolean getNowrap() {
		return nowrap;
	}

	/** Any non-null value (e.g. "nowrap") keeps the column from wrapping. */
	public void setNowrap(String nowrap) {
		this.nowrap = nowrap == null ? null : Boolean.TRUE;
	}

	/** Calc aliases of the preferences (column.calc.ALIAS), comma separated. */
	public String getCalc() {
		return calc;
	}

	public void setCalc(String calc) {
		this.calc = calc;
	}

	/** The titles of the calc rows, comma separated in the order of getCalc. */
	public String getCalcTitle() {
		return calcTitle;
	}

	public void setCalcTitle(String calcTitle) {
		this.calcTitle = calcTitle;
	}

	/** The cells the calc row title spans, starting at this column. */
	public int getCalcSpan() {
		return calcSpan;
	}

	public void setCalcSpan(int calcSpan) {
		this.calcSpan = calcSpan;
	}

	/** A number or date pattern, or a named format of the messages (column.format.NAME). */
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	/** Longer text is cut to this many characters in the HTML view; 0 keeps it whole. */
	public int getCutSize() {
		return cutSize;
	}

	public void setCutSize(int cutSize) {
		this.cutSize = cutSize;
	}

	/** null: as the table says. */
	public Boolean getSortable() {
		return sortable;
	}

	public void setSortable(Boolean sortable) {
		this.sortable = sortable;
	}

	/** null: as the table says. */
	public Boolean getFilterable() {
		return filterable;
	}

	public void setFilterable(Boolean filterable) {
		this.filterable = filterable;
	}

	/** The request attribute holding a Map code -> shown text for the column's values. */
	public String getMappingItem() {
		return mappingItem;
	}

	public void setMappingItem(String mappingItem) {
		this.mappingItem = mappingItem;
	}

	public Boolean getEllipsis() {
		return ellipsis;
	}

	public void setEllipsis(Boolean ellipsis) {
		this.ellipsis = ellipsis;
	}

	public String getTagAttributes() {
		return tagAttributes;
	}


	public String getOnchange() {
		return onchange;
	}

}
