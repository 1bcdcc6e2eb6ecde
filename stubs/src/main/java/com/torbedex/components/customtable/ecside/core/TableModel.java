/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: everything one table tag renders with - the table, its columns, exports and view, the
 * limit, the rows of the page and the row being rendered, the preferences and messages.
 */
package com.torbedex.components.customtable.ecside.core;

import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.core.bean.Export;
import com.torbedex.components.customtable.ecside.core.bean.Table;
import com.torbedex.components.customtable.ecside.core.context.WebContext;
import com.torbedex.components.customtable.ecside.table.calc.Calc;
import com.torbedex.components.customtable.ecside.table.cell.Cell;
import com.torbedex.components.customtable.ecside.table.limit.Limit;
import com.torbedex.components.customtable.ecside.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TableModel {
	private final WebContext context;
	private final Preferences preferences;
	private final Messages messages;
	private final Table table = new Table();
	private final TableHandler tableHandler = new TableHandler();
	private final ColumnHandler columnHandler = new ColumnHandler();
	private final ExportHandler exportHandler = new ExportHandler();
	private final ViewHandler viewHandler = new ViewHandler();
	private Registry registry;
	private Limit limit;
	private Collection pageRows = Collections.EMPTY_LIST;
	private final List renderedRows = new ArrayList();
	private Object currentRowBean;
	private int rowCount;

	public TableModel(WebContext context, String tableId) {
		this.context = context;
		this.table.setTableId(tableId);
		this.preferences = new PropertiesPreferences();
		this.preferences.init(context, tableId);
		this.messages = new BundleMessages();
		this.messages.init(context, context.getLocale());
	}

	public WebContext getContext() {
		return context;
	}

	public Table getTable() {
		return table;
	}

	public TableHandler getTableHandler() {
		return tableHandler;
	}

	public ColumnHandler getColumnHandler() {
		return columnHandler;
	}

	public ExportHandler getExportHandler() {
		return exportHandler;
	}

	public ViewHandler getViewHandler() {
		return viewHandler;
	}


	public Messages getMessages() {
		return messages;
	}

	public String getPreference(String key) {
		return preferences.getPreference(key);
	}

	/** The message of the key, or the key itself when there is none. */
	public String getMessage(String key) {
		String message = messages.getMessage(key);
		return message == null ? key : message;
	}

	public void addExport(Export export) {
		exportHandler.getExports().add(export);
	}

	/** A new column of this table; it shows only once handed to the column handler. */
	public Column getColumnInstance() {
		return new Column(this);
	}

	public Registry getRegistry() {
		return registry;
	}

	public void setRegistry(Registry registry) {
		this.registry = registry;
	}

	public Limit getLimit() {
		return limit;
	}

	public void setLimit(Limit limit) {
		this.limit = limit;
	}

	/** The beans of the rows on the page being rendered. */
	public Collection getPageRows() {
		return pageRows;
	}

	public void setPageRows(Collection pageRows) {
		this.pageRows = pageRows;
	}

	/** The rendered rows so far, each a String[] of the cells' output in column order. */
	public List getRenderedRows() {
		return renderedRows;
	}

	public Object getCurrentRowBean() {
		return currentRowBean;
	}

	public void setCurrentRowBean(Object currentRowBean) {
		this.currentRowBean = currentRowBean;
	}

	/** The number of the current row in the whole list, from 1. */
	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	/** Makes an instance of the class a preference names (KEY_PREFIX + alias), or of the alias as a class name. */
	public Object getInstance(String keyPrefix, String alias) {
		String className = preferences.getPreference(keyPrefix + alias);
		if (className == null) {
			className = alias;
		}
		try {
			return Class.forName(className.trim(), true, Thread.currentThread().getContextClassLoader()).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("No class for " + keyPrefix + alias + ": " + className, e);
		}
	}

	public class TableHandler {
		/** The prefix of the table's own parameters, TABLEID_. */
		public String prefixWithTableId() {
			return table.getTableId() + "_";
		}
	}

	public class ColumnHandler {
		private final List columns = new ArrayList();
		private final Map cells = new HashMap();
		private final Map calcs = new HashMap();

		/** The columns in the order they show; open to changes. */
		public List getColumns() {
			return columns;
		}

		public void addColumn(Column column) {
			columns.add(column);
		}

		/** Adds a column made by an AutoGenerateColumns plug-in, after the columns there are. */
		public void addAutoGenerateColumn(Column column) {
			columns.add(column);
		}

		public Cell getCell(Column column) {
			String alias = column.getCell() == null || "".equals(column.getCell().trim()) ? "display" : column.getCell().trim();
			Cell cell = (Cell) cells.get(alias);
			if (cell == null) {
				cell = (Cell) getInstance("column.cell.", alias);
				cells.put(alias, cell);
			}
			return cell;
		}

		public Calc getCalc(String alias) {
			Calc calc = (Calc) calcs.get(alias);
			if (calc == null) {
				calc = (Calc) getInstance("column.calc.", alias);
				calcs.put(alias, calc);
			}
			return calc;
		}

		/** The most calcs any column has: the number of calc rows. */
		public int getCalcRowCount() {
			int count = 0;
			for (Iterator it = columns.iterator(); it.hasNext();) {
				count = Math.max(count, splitList(((Column) it.next()).getCalc()).length);
			}
			return count;
		}
	}

	public class ExportHandler {
		private final List exports = new ArrayList();

		/** The first export rendering with the given view, or null. */
		public Export getExport(String view) {
			for (Iterator it = exports.iterator(); it.hasNext();) {
				Export export = (Export) it.next();
				if (view != null && view.equals(export.getView())) {
					return export;
				}
			}
			return null;
		}

		/** The exports of the table; open to changes. */
		public List getExports() {
			return exports;
		}
	}

	public class ViewHandler {
		private View view;
		private Export export;

		/** The view the table renders with: DefaultHtmlView for the page, an export view for an export. */
		public View getView() {
			return view;
		}

		public void setView(View view) {
			this.view = view;
		}

		/** The export being rendered, or null for the page. */
		public Export getExport() {
			return export;
		}

		public void setExport(Export export) {
			this.export = export;
		}

	}

	/** "a, b,,c" -> {"a","b","","c"}; null or blank -> {} */
	public static String[] splitList(String list) {
		if (list == null || "".equals(list.trim())) {
			return new String[0];
		}
		String[] items = list.split(",", -1);
		for (int i = 0; i < items.length; i++) {
			items[i] = items[i].trim();
		}
		return items;
	}
}
