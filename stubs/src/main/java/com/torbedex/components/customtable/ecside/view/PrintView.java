/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (export "print"): the table alone on an HTML page, without toolbar, sort links or filters.
 */
package com.torbedex.components.customtable.ecside.view;

import com.torbedex.components.customtable.ecside.core.TableModel;

public class PrintView extends DefaultHtmlView {

	public String getContentType() {
		return "text/html;charset=UTF-8";
	}

	protected boolean showToolbar() {
		return false;
	}

	public Object render(TableModel model) throws Exception {
		StringBuffer html = new StringBuffer();
		html.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"/><title>");
		html.append(esc(model.getTable().getTitle())).append("</title></head><body>\n");
		html.append(super.render(model));
		html.append("</body></html>\n");
		return html.toString().getBytes("UTF-8");
	}
}
