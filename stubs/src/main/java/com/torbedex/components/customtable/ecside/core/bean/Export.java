/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: one export button of a table (file name, view, toolbar text).
 */
package com.torbedex.components.customtable.ecside.core.bean;

import com.torbedex.components.customtable.ecside.core.TableModel;

public class Export {
	private final TableModel model;
	private String fileName;
	private String view;
	private String viewResolver;
	private String imageName;
	private String text;
	private String tooltip;

	public Export(TableModel model) {
		this.model = model;
	}


	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/** The view the export renders with (xls, csv, pdf, print). */
	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}


	public void setViewResolver(String viewResolver) {
		this.viewResolver = viewResolver;
	}


	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/** A message key or the text itself. */
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
}
