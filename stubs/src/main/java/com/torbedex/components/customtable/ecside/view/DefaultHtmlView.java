/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the HTML of a table - title, toolbar (paging, page sizes, exports), header with sort
 * links and filter inputs, the rows the cells rendered, and the calc rows.
 */
package com.torbedex.components.customtable.ecside.view;

import com.torbedex.components.customtable.ecside.core.AbstractRegistry;
import com.torbedex.components.customtable.ecside.core.MessagesConstants;
import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.core.bean.Export;
import com.torbedex.components.customtable.ecside.core.bean.Table;
import com.torbedex.components.customtable.ecside.table.cell.NumberCell;
import com.torbedex.components.customtable.ecside.table.limit.Limit;
import com.torbedex.components.customtable.ecside.table.limit.TableLimit;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DefaultHtmlView implements View {

	public String getContentType() {
		return null;
	}

	public Object render(TableModel model) throws Exception {
		Table table = model.getTable();
		StringBuffer html = new StringBuffer();
		html.append("<div class=\"ecside\" id=\"").append(esc(table.getTableId())).append("_main\"");
		if (table.getListWidth() != null) {
			html.append(" style=\"width:").append(esc(table.getListWidth())).append('"');
		}
		html.append(">\n");
		boolean filterRow = hasFilterRow(model);
		if (filterRow && showToolbar()) {
			filterForm(model, html);
		}
		if (table.getTitle() != null) {
			html.append("<div class=\"title\">").append(esc(table.getTitle())).append("</div>\n");
		}
		if (showToolbar() && "top".equals(table.getToolbarLocation())) {
			toolbar(model, html, filterRow);
		}
		html.append("<table id=\"").append(esc(table.getTableId())).append("_table\" class=\"tableRegion\" border=\"1\" cellspacing=\"0\"");
		if (table.getWidth() != null) {
			String width = table.getWidth().trim();
			html.append(" style=\"width:").append(esc(width.matches("\\d+") ? width + "px" : width)).append('"');
		}
		html.append(">\n<thead>\n");
		header(model, html);
		if (filterRow && showToolbar()) {
			filters(model, html);
		}
		html.append("</thead>\n<tbody>\n");
		List columns = model.getColumnHandler().getColumns();
		List rows = model.getRenderedRows();
		if (rows.isEmpty()) {
			html.append("<tr><td colspan=\"").append(Math.max(1, columns.size())).append("\">")
					.append(esc(model.getMessage("statusbar.noResultsFound"))).append("</td></tr>\n");
		}
		for (int r = 0; r < rows.size(); r++) {
			String[] cells = (String[]) rows.get(r);
			html.append("<tr class=\"").append(r % 2 == 0 ? "odd" : "even").append("\">");
			for (int c = 0; c < cells.length; c++) {
				html.append(cells[c]);
			}
			html.append("</tr>\n");
		}
		calcRows(model, html);
		html.append("</tbody>\n</table>\n");
		if (showToolbar() && !"top".equals(table.getToolbarLocation())) {
			toolbar(model, html, filterRow);
		}
		html.append("</div>\n");
		return html.toString();
	}

	/** Whether the toolbar, sort links and filter inputs show (not in a printout). */
	protected boolean showToolbar() {
		return true;
	}

	private static boolean hasFilterRow(TableModel model) {
		if (!model.getTable().isFilterable()) {
			return false;
		}
		for (Iterator it = model.getColumnHandler().getColumns().iterator(); it.hasNext();) {
			if (isFilterable(model, (Column) it.next())) {
				return true;
			}
		}
		return false;
	}

	private static boolean isFilterable(TableModel model, Column column) {
		Boolean filterable = column.getFilterable();
		return column.getProperty() != null && (filterable != null ? filterable.booleanValue() : model.getTable().isFilterable());
	}

	private boolean isSortable(TableModel model, Column column) {
		Boolean sortable = column.getSortable();
		return showToolbar() && column.getProperty() != null && (sortable != null ? sortable.booleanValue() : model.getTable().isSortable());
	}

	private void header(TableModel model, StringBuffer html) {
		String tableId = model.getTable().getTableId();
		Limit limit = model.getLimit();
		html.append("<tr>");
		for (Iterator it = model.getColumnHandler().getColumns().iterator(); it.hasNext();) {
			Column column = (Column) it.next();
			String title = column.getTitle() != null ? column.getTitle() : column.getProperty();
			html.append("<td class=\"tableHeader\"");
			if (column.getWidth() != null) {
				html.append(" width=\"").append(esc(column.getWidth())).append('"');
			}
			if (column.getHeaderStyle() != null) {
				html.append(" style=\"").append(esc(column.getHeaderStyle())).append('"');
			}
			html.append('>');
			if (isSortable(model, column)) {
				String order = limit.getSort().getSortOrder(column.getProperty());
				Map set = new LinkedHashMap();
				set.put(tableId + TableLimit.SORT + column.getProperty(), "asc".equals(order) ? "desc" : "asc");
				html.append("<a href=\"").append(esc(link(model, set, new String[] { tableId + TableLimit.SORT, tableId + TableLimit.PAGE }))).append('"');
				html.append(" title=\"").append(esc(model.getMessage(MessagesConstants.COLUMN_HEADERCELL_TOOLTIP_SORT))).append("\">");
				html.append(esc(title));
				if (order != null) {
					html.append("asc".equals(order) ? " &#9650;" : " &#9660;");
				}
				html.append("</a>");
			} else {
				html.append(esc(title));
			}
			html.append("</td>");
		}
		html.append("</tr>\n");
	}

	/** The empty form the filter inputs belong to (by their form attribute), with the carried parameters. */
	private void filterForm(TableModel model, StringBuffer html) {
		String tableId = model.getTable().getTableId();
		html.append("<form id=\"").append(esc(tableId)).append("_filter\" method=\"get\" action=\"").append(esc(action(model))).append("\">");
		for (Iterator it = model.getRegistry().getParameterMap().entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String name = (String) e.getKey();
			if (name.startsWith(tableId + TableLimit.FILTER) || name.equals(tableId + TableLimit.PAGE)) {
				continue;
			}
			String[] values = (String[]) e.getValue();
			for (int i = 0; i < values.length; i++) {
				html.append("<input type=\"hidden\" name=\"").append(esc(name)).append("\" value=\"").append(esc(values[i])).append("\"/>");
			}
		}
		html.append("</form>\n");
	}

	private void filters(TableModel model, StringBuffer html) {
		String tableId = model.getTable().getTableId();
		Map values = model.getLimit().getFilterSet().getPropertyValueMap();
		html.append("<tr class=\"filter\">");
		for (Iterator it = model.getColumnHandler().getColumns().iterator(); it.hasNext();) {
			Column column = (Column) it.next();
			html.append("<td>");
			if (isFilterable(model, column)) {
				Object value = values.get(column.getProperty());
				html.append("<input type=\"text\" form=\"").append(esc(tableId)).append("_filter\" name=\"").append(esc(tableId + TableLimit.FILTER + column.getProperty()))
						.append("\" value=\"").append(esc(value == null ? "" : value.toString())).append("\"/>");
			}
			html.append("</td>");
		}
		html.append("</tr>\n");
	}

	private void calcRows(TableModel model, StringBuffer html) {
		List columns = model.getColumnHandler().getColumns();
		int count = model.getColumnHandler().getCalcRowCount();
		for (int k = 0; k < count; k++) {
			String title = "";
			for (Iterator it = columns.iterator(); it.hasNext();) {
				String[] titles = TableModel.splitList(((Column) it.next()).getCalcTitle());
				if (titles.length > k && titles[k].length() > 0) {
					title = titles[k];
					break;
				}
			}
			html.append("<tr class=\"calcRow\">");
			boolean titled = false;
			for (int c = 0; c < columns.size(); c++) {
				Column column = (Column) columns.get(c);
				String[] calcs = TableModel.splitList(column.getCalc());
				if (calcs.length > k && calcs[k].length() > 0) {
					Number result = model.getColumnHandler().getCalc(calcs[k]).getCalcResult(model, column);
					html.append("<td");
					if (column.getStyle() != null) {
						html.append(" style=\"").append(esc(column.getStyle())).append('"');
					}
					html.append(">").append(esc(format(model, column, result))).append("</td>");
				} else if (!titled) {
					int span = Math.max(1, Math.min(column.getCalcSpan(), columns.size() - c));
					for (int s = c + 1; s < c + span; s++) {
						if (TableModel.splitList(((Column) columns.get(s)).getCalc()).length > k) {
							span = s - c;
							break;
						}
					}
					html.append("<td class=\"calcTitle\"").append(span > 1 ? " colspan=\"" + span + "\"" : "").append('>').append(esc(title)).append("</td>");
					c += span - 1;
					titled = true;
				} else {
					html.append("<td></td>");
				}
			}
			html.append("</tr>\n");
		}
	}

	private static String format(TableModel model, Column column, Number result) {
		if (result == null) {
			return "";
		}
		if (column.getFormat() != null && !"".equals(column.getFormat().trim())) {
			try {
				return NumberCell.format(model, column.getFormat(), result);
			} catch (IllegalArgumentException e) {
				// not a number pattern (e.g. a date one): plain
			}
		}
		return result.toString();
	}

	private void toolbar(TableModel model, StringBuffer html, boolean filterRow) {
		Table table = model.getTable();
		String tableId = table.getTableId();
		Limit limit = model.getLimit();
		int page = limit.getPage();
		int rows = limit.getCurrentRowsDisplayed();
		int pages = rows <= 0 ? 1 : (int) Math.max(1, (limit.getTotalRows() + (long) rows - 1) / rows);
		String[] keep = new String[] { tableId + TableLimit.PAGE };
		html.append("<div class=\"toolbar\">");
		html.append("<span class=\"status\">");
		if (limit.getTotalRows() > 0) {
			html.append(esc(model.getMessages().getMessage("statusbar.resultsFound",
					new Object[] { new Integer(limit.getTotalRows()), new Integer(limit.getRowStart() + 1), new Integer(limit.getRowEnd()) })));
		} else {
			html.append(esc(model.getMessage("statusbar.noResultsFound")));
		}
		html.append("</span> ");
		if (pages > 1) {
			pageLink(model, html, "toolbar.text.first", 1, page > 1, keep);
			pageLink(model, html, "toolbar.text.prev", page - 1, page > 1, keep);
			pageLink(model, html, "toolbar.text.next", page + 1, page < pages, keep);
			pageLink(model, html, "toolbar.text.last", pages, page < pages, keep);
		}
		html.append("<span class=\"page\">").append(esc(model.getMessages().getMessage("toolbar.text.page", new Object[] { new Integer(page), new Integer(pages) }))).append("</span> ");
		String[] sizes = TableModel.splitList(table.getPageSizeList());
		if (sizes.length > 0) {
			html.append("<span class=\"pageSize\">").append(esc(model.getMessage("toolbar.text.pageSize")));
			for (int i = 0; i < sizes.length; i++) {
				Map set = new LinkedHashMap();
				set.put(tableId + TableLimit.CURRENT_ROWS_DISPLAYED, sizes[i]);
				if (sizes[i].equals(String.valueOf(rows))) {
					html.append(" <b>").append(esc(sizes[i])).append("</b>");
				} else {
					html.append(" <a href=\"").append(esc(link(model, set, keep))).append("\">").append(esc(sizes[i])).append("</a>");
				}
			}
			html.append("</span> ");
		}
		for (Iterator it = model.getExportHandler().getExports().iterator(); it.hasNext();) {
			Export export = (Export) it.next();
			Map set = new LinkedHashMap();
			set.put(AbstractRegistry.EXPORT_TABLE_ID, tableId);
			set.put(tableId + TableLimit.EXPORT_VIEW, export.getView());
			set.put(tableId + TableLimit.EXPORT_FILE_NAME, export.getFileName());
			html.append("<a class=\"export\" href=\"").append(esc(link(model, set, new String[0]))).append('"');
			if (export.getTooltip() != null) {
				html.append(" title=\"").append(esc(model.getMessage(export.getTooltip()))).append('"');
			}
			html.append('>').append(esc(model.getMessage(export.getText() != null ? export.getText() : export.getView()))).append("</a> ");
		}
		if (filterRow) {
			html.append("<input type=\"submit\" form=\"").append(esc(tableId)).append("_filter\" value=\"").append(esc(model.getMessage("toolbar.text.filter"))).append("\"/>");
		}
		html.append("</div>\n");
	}

	private void pageLink(TableModel model, StringBuffer html, String text, int page, boolean active, String[] remove) {
		if (!active) {
			html.append("<span>").append(esc(model.getMessage(text))).append("</span> ");
			return;
		}
		Map set = new LinkedHashMap();
		set.put(model.getTable().getTableId() + TableLimit.PAGE, String.valueOf(page));
		html.append("<a href=\"").append(esc(link(model, set, remove))).append("\">").append(esc(model.getMessage(text))).append("</a> ");
	}

	/** The table's action (its own, else the requested URL) */
	private static String action(TableModel model) {
		String action = model.getTable().getAction();
		if (action == null || "".equals(action.trim())) {
			action = (String) model.getContext().getRequestAttribute("javax.servlet.forward.request_uri");
			if (action == null) {
				action = model.getContext().getRequest().getRequestURI();
			}
		}
		return action;
	}

	/** The action with the carried parameters, less those starting with a removed prefix, plus those set. */
	private static String link(TableModel model, Map set, String[] remove) {
		StringBuffer url = new StringBuffer(action(model));
		char separator = url.indexOf("?") >= 0 ? '&' : '?';
		for (Iterator it = model.getRegistry().getParameterMap().entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String name = (String) e.getKey();
			boolean removed = set.containsKey(name);
			for (int i = 0; !removed && i < remove.length; i++) {
				removed = name.startsWith(remove[i]);
			}
			if (removed) {
				continue;
			}
			String[] values = (String[]) e.getValue();
			for (int i = 0; i < values.length; i++) {
				url.append(separator).append(encode(name)).append('=').append(encode(values[i]));
				separator = '&';
			}
		}
		for (Iterator it = set.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			url.append(separator).append(encode((String) e.getKey())).append('=').append(encode(String.valueOf(e.getValue())));
			separator = '&';
		}
		return url.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static String esc(String text) {
		return text == null ? "" : ECSideUtils.escapeHtml(text);
	}
}
