/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the table tag. Its body is read once for the columns (column, columns and attribute
 * tags), then once for each row of the page with the row in the page attribute named by var; the
 * rows come from the row callbacks, each row goes through the cells of its columns, and the view
 * renders the whole - HTML into the page, or an export file handed to the ECSideFilter.
 */
package com.torbedex.components.customtable.ecside.tag;

import com.torbedex.components.customtable.ecside.core.AbstractRegistry;
import com.torbedex.components.customtable.ecside.core.ECSideContext;
import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.TableRegistry;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.core.bean.Export;
import com.torbedex.components.customtable.ecside.core.bean.Table;
import com.torbedex.components.customtable.ecside.core.context.WebContext;
import com.torbedex.components.customtable.ecside.filter.ECSideFilter;
import com.torbedex.components.customtable.ecside.table.callback.FilterRowsCallback;
import com.torbedex.components.customtable.ecside.table.callback.ProcessRowsCallback;
import com.torbedex.components.customtable.ecside.table.callback.RetrieveRowsCallback;
import com.torbedex.components.customtable.ecside.table.callback.SortRowsCallback;
import com.torbedex.components.customtable.ecside.table.cell.Cell;
import com.torbedex.components.customtable.ecside.table.limit.Limit;
import com.torbedex.components.customtable.ecside.table.limit.TableLimit;
import com.torbedex.components.customtable.ecside.util.RequestUtils;
import com.torbedex.components.customtable.ecside.view.DefaultHtmlView;
import com.torbedex.components.customtable.ecside.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class TableTag extends BodyTagSupport {
	private static final long serialVersionUID = 1L;
	private String tableId;
	private Object items;
	private String var;
	private String action;
	private String title;
	private String rowsDisplayed;
	private String pageSizeList;
	private String filterable;
	private String sortable;
	private String toolbarLocation;
	private String width;
	private String state;
	private String stateAttr;
	private String autoIncludeParameters;
	private String retrieveRowsCallback;
	private String filterRowsCallback;
	private String sortRowsCallback;

	private TableModel model;
	private boolean prepared;
	private boolean iterating;
	private Iterator rows;
	private int rowNumber;
	private List tagColumns;
	private int tagColumnIndex;

	public int doStartTag() throws JspException {
		String id = tableId == null || "".equals(tableId.trim()) ? RequestUtils.DEFAULT_TABLE_ID : tableId.trim();
		model = new TableModel(new WebContext(pageContext), id);
		Table table = model.getTable();
		table.setItems(items);
		table.setVar(var == null || "".equals(var.trim()) ? "record" : var.trim());
		table.setAction(action);
		table.setTitle(title);
		table.setRowsDisplayed(toInt(rowsDisplayed != null ? rowsDisplayed : model.getPreference("table.rowsDisplayed"), ECSideContext.DEFAULT_PAGE_SIZE));
		table.setPageSizeList(pageSizeList != null ? pageSizeList : model.getPreference("table.pageSizeList"));
		table.setFilterable(isTrue(filterable != null ? filterable : model.getPreference("table.filterable")));
		table.setSortable(!"false".equals(sortable != null ? sortable : model.getPreference("table.sortable")));
		table.setToolbarLocation(toolbarLocation);
		table.setWidth(width);
		table.setState(state);
		table.setStateAttr(stateAttr);
		table.setAutoIncludeParameters(!"false".equals(autoIncludeParameters));
		table.setRetrieveRowsCallback(retrieveRowsCallback);
		table.setFilterRowsCallback(filterRowsCallback);
		table.setSortRowsCallback(sortRowsCallback);
		prepared = false;
		iterating = false;
		rows = null;
		tagColumns = new ArrayList();
		return EVAL_BODY_BUFFERED;
	}

	public int doAfterBody() throws JspException {
		if (!prepared) {
			prepare();
		} else {
			renderRow();
		}
		if (rows.hasNext()) {
			nextRow();
			iterating = true;
			bodyContent.clearBody();
			return EVAL_BODY_AGAIN;
		}
		iterating = false;
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		try {
			if (!prepared) {
				prepare();
				while (rows.hasNext()) {
					nextRow();
					renderRow();
				}
			}
			View view = model.getViewHandler().getView();
			Object output = view.render(model);
			Export export = model.getViewHandler().getExport();
			if (export != null) {
				pageContext.getRequest().setAttribute(ECSideFilter.EXPORT_ATTRIBUTE,
						new Object[] { view.getContentType(), export.getFileName(), output });
			} else {
				pageContext.getOut().print(output);
			}
			pageContext.removeAttribute(model.getTable().getVar());
			return EVAL_PAGE;
		} catch (JspException e) {
			throw e;
		} catch (IOException e) {
			throw new JspException(e);
		} catch (Exception e) {
			throw new JspException("Table " + model.getTable().getTableId() + " cannot be rendered: " + e, e);
		} finally {
			model = null;
			rows = null;
			tagColumns = null;
			iterating = false;
		}
	}

	/** Whether the body is being read for a row (not for the columns). */
	public boolean isIteratingBody() {
		return iterating;
	}

	public TableModel getModel() {
		return model;
	}

	/** Adds a column defined by a column tag. */
	public void addTagColumn(Column column) {
		tagColumns.add(column);
		model.getColumnHandler().addColumn(column);
	}

	/** The column of the next column tag of the row being read. */
	public Column nextTagColumn() {
		return (Column) tagColumns.get(tagColumnIndex++);
	}

	/** Columns are known: takes the parameters, the limit and the view, and gets the rows of the page. */
	private void prepare() throws JspException {
		prepared = true;
		try {
			Table table = model.getTable();
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			TableRegistry registry = new TableRegistry(model);
			model.setRegistry(registry);
			Limit limit = RequestUtils.getLimit(request, table.getTableId(), registry.getParameterMap());
			model.setLimit(limit);

			String exportView = table.getTableId().equals(request.getParameter(AbstractRegistry.EXPORT_TABLE_ID))
					? request.getParameter(table.getTableId() + TableLimit.EXPORT_VIEW) : null;
			if (exportView != null) {
				Export export = model.getExportHandler().getExport(exportView);
				if (export == null) {
					export = new Export(model);
					export.setView(exportView);
				}
				String fileName = request.getParameter(table.getTableId() + TableLimit.EXPORT_FILE_NAME);
				if (export.getFileName() == null) {
					export.setFileName(fileName != null ? fileName : table.getTableId() + "." + exportView);
				}
				model.getViewHandler().setExport(export);
			}
			model.getViewHandler().setView((View) model.getInstance("table.view.", exportView != null ? exportView : "html"));

			RetrieveRowsCallback retrieve = (RetrieveRowsCallback) callback("table.retrieveRowsCallback.", table.getRetrieveRowsCallback());
			FilterRowsCallback filter = (FilterRowsCallback) callback("table.filterRowsCallback.", table.getFilterRowsCallback());
			SortRowsCallback sort = (SortRowsCallback) callback("table.sortRowsCallback.", table.getSortRowsCallback());
			Collection all = retrieve.retrieveRows(model);
			all = filter.filterRows(model, all);
			all = sort.sortRows(model, all);

			if (limit.getTotalRows() == 0) {
				limit.setRowAttributes(all.size(), table.getRowsDisplayed());
			}
			List page = new ArrayList(all);
			rowNumber = limit.getRowStart();
			if (page.size() == limit.getTotalRows() && limit.getRowEnd() - limit.getRowStart() < page.size()) {
				if (exportView == null) {
					page = page.subList(limit.getRowStart(), limit.getRowEnd());
				} else {
					rowNumber = 0;
				}
			}
			model.setPageRows(page);
			rows = page.iterator();
		} catch (JspException e) {
			throw e;
		} catch (Exception e) {
			throw new JspException("Table " + model.getTable().getTableId() + " cannot get its rows: " + e, e);
		}
	}

	private Object callback(String keyPrefix, String alias) {
		if (alias == null || "".equals(alias.trim())) {
			return new ProcessRowsCallback();
		}
		return model.getInstance(keyPrefix, alias.trim());
	}

	private void nextRow() {
		Object bean = rows.next();
		rowNumber++;
		model.setCurrentRowBean(bean);
		model.setRowCount(rowNumber);
		pageContext.setAttribute(model.getTable().getVar(), bean);
		for (Iterator it = model.getColumnHandler().getColumns().iterator(); it.hasNext();) {
			((Column) it.next()).setValue(null);
		}
		tagColumnIndex = 0;
	}

	/** Runs the row through the cells of the columns: HTML for the page, text for an export file. */
	private void renderRow() {
		boolean html = model.getViewHandler().getView() instanceof DefaultHtmlView;
		List columns = model.getColumnHandler().getColumns();
		String[] cells = new String[columns.size()];
		for (int c = 0; c < cells.length; c++) {
			Column column = (Column) columns.get(c);
			column.setPropertyValue(ProcessRowsCallback.getProperty(model.getCurrentRowBean(), column.getProperty()));
			Cell cell = model.getColumnHandler().getCell(column);
			cells[c] = html ? cell.getHtmlDisplay(model, column) : cell.getExportDisplay(model, column);
		}
		model.getRenderedRows().add(cells);
	}

	private static int toInt(String value, int otherwise) {
		try {
			return value == null ? otherwise : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static boolean isTrue(String value) {
		return value != null && "true".equalsIgnoreCase(value.trim());
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public void setItems(Object items) {
		this.items = items;
	}

	public void setVar(String var) {
		this.var = var;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRowsDisplayed(String rowsDisplayed) {
		this.rowsDisplayed = rowsDisplayed;
	}

	public void setPageSizeList(String pageSizeList) {
		this.pageSizeList = pageSizeList;
	}

	public void setFilterable(String filterable) {
		this.filterable = filterable;
	}

	public void setSortable(String sortable) {
		this.sortable = sortable;
	}

	public void setToolbarLocation(String toolbarLocation) {
		this.toolbarLocation = toolbarLocation;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStateAttr(String stateAttr) {
		this.stateAttr = stateAttr;
	}

	public void setAutoIncludeParameters(String autoIncludeParameters) {
		this.autoIncludeParameters = autoIncludeParameters;
	}

	public void setRetrieveRowsCallback(String retrieveRowsCallback) {
		this.retrieveRowsCallback = retrieveRowsCallback;
	}

	public void setFilterRowsCallback(String filterRowsCallback) {
		this.filterRowsCallback = filterRowsCallback;
	}

	public void setSortRowsCallback(String sortRowsCallback) {
		this.sortRowsCallback = sortRowsCallback;
	}

	public void release() {
		super.release();
		tableId = var = action = title = rowsDisplayed = pageSizeList = filterable = sortable = null;
		toolbarLocation = width = state = stateAttr = autoIncludeParameters = null;
		retrieveRowsCallback = filterRowsCallback = sortRowsCallback = null;
		items = null;
	}
}
