/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: renders a table - the HTML of the page, or an export file.
 */
package com.torbedex.components.customtable.ecside.view;

import com.torbedex.components.customtable.ecside.core.TableModel;

public interface View {

	/** The table as HTML text (String) for the page, or the export file (byte[]). */
	public Object render(TableModel model) throws Exception;

	/** The content type of the export file; null for the page. */
	public String getContentType();
}
