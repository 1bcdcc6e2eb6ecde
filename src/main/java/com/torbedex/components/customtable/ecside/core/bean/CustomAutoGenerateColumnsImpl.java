package com.torbedex.components.customtable.ecside.core.bean;

import com.torbedex.components.customtable.common.CacheManager;
import com.torbedex.components.customtable.common.CustomMapUtil;
import com.torbedex.components.customtable.common.SysProperties;
import com.torbedex.components.customtable.dict.DictItem;
import com.torbedex.components.customtable.dict.DictionaryManager;
import com.torbedex.components.customtable.ecside.core.AutoGenerateColumns;
import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.model.CustomTable;
import com.torbedex.components.customtable.model.CustomTableView;
import com.torbedex.components.customtable.model.CustomTableViewColumn;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 表格中的列的生成过程，可根据自己的需要进行扩展 客户化表格继承类
 */
public class CustomAutoGenerateColumnsImpl implements AutoGenerateColumns {

	/**
	 * 日志，用于程序调试
	 */
	private Log logger = LogFactory.getLog(CustomAutoGenerateColumnsImpl.class);

	public void addColumns(TableModel model) {
		String userId = (String) model.getTable().getAttribute("_custom_userid_");
		String tableViewId = (String) model.getTable().getAttribute("_tableView_Id");
		String tableViewCode = (String) model.getTable().getAttribute("_tableView_Code");
		// The candidate views come from the cache for this view code and user, and the view used
		// below is chosen from this list.
		List customTableViews = CacheManager.getInstance().getCachedCustomTableViews(tableViewCode, userId);
		CustomTableView customTableView = null;
		// A null or whitespace-only view id skips the lookup by id and goes straight to the
		// default view.
		if (tableViewId != null && !"".equals(tableViewId.trim())) {
			customTableView = (CustomTableView) CustomMapUtil.getCurrentCustomObj(customTableViews, tableViewId);
		}
		// The default view is also used when an id was given but matched no view in the list.
		if (customTableView == null)
			customTableView = (CustomTableView) CustomMapUtil.getDefaultCustomObj(customTableViews);
		/**
		 * 激活数据库客户化
		 */
		String useCustomType = model.getTable().getUseCustomType();
		// This runs before the early return below, so a table with no resolvable view still gets
		// the "all" custom type.
		if (useCustomType == null || "".equals(useCustomType)) {
			model.getTable().setUseCustomType("all");
		}
		// The base URL is later put in front of every link URL that does not start with "js:".
		String baseUrl = (String) model.getTable().getAttribute("_base_url_");
		// With no view, exports, table settings and columns are left as they are, apart from the
		// custom type set above.
		if (customTableView == null) {
			return;
		}
		String tableCode = customTableView.getTableCode();
		CustomTable customTable = CacheManager.getInstance().getCachedCustomTable(tableCode);
		// These table-level link settings serve as defaults for columns whose isLink is "2", or
		// "1" without a URL of their own.
		String DefaultTarget = customTable.getLinkTarget();
		String DefaultlinkUrl = customTable.getLinkUrl();
		String DefaultParameters = customTable.getParameters();
		// When the view's export setting is blank, this stays empty, every indexOf check below
		// fails, and the xls, csv and pdf exports are removed.
		String exportFile = "";
		// excel,csv,print,pdf
		if (customTableView.getExportFile() != null && !"".equals(customTableView.getExportFile().trim())) {
			exportFile = customTableView.getExportFile();
		}

		// 集成导出功能
		Export export = model.getExportHandler().getExport("xls");
		if (exportFile.indexOf("xls") >= 0) {
			// An existing export is kept unchanged and a new one is built only when none exists,
			// so repeated calls never add a second xls export.
			if (export == null) {
				model.getTable().setAttribute("xlsFileName", "listExport.xls");
				export = new Export(model);
				export.setFileName("listExport.xls");
				export.setView("xls");
				export.setViewResolver("xls");
				export.setImageName("xls");
				export.setText("toolbar.text.xls");
				export.setTooltip("toolbar.tooltip.xls");
				model.addExport(export);

			}

		} else {
			if (export != null) {
				model.getExportHandler().getExports().remove(export);
			}

		}
		// The csv export follows the same keep, add or remove pattern, and its file name is stored
		// under the attribute key "cvsFileName".
		export = model.getExportHandler().getExport("csv");
		if (exportFile.indexOf("csv") >= 0) {
			if (export == null) {
				model.getTable().setAttribute("cvsFileName", "listExport.csv");
				export = new Export(model);
				export.setFileName("listExport.csv");
				export.setView("csv");
				export.setViewResolver("csv");
				export.setImageName("csv");
				export.setText("toolbar.text.csv");
				export.setTooltip("toolbar.tooltip.csv");
				model.addExport(export);
			}

		} else {
			if (export != null) {
				model.getExportHandler().getExports().remove(export);
			}

		}
		// The pdf export follows the same pattern, keyed on "pdf" appearing anywhere in the export
		// setting.
		export = model.getExportHandler().getExport("pdf");
		if (exportFile.indexOf("pdf") >= 0) {
			if (export == null) {
				model.getTable().setAttribute("pdfFileName", "listExport.pdf");
				export = new Export(model);
				export.setFileName("listExport.pdf");
				export.setView("pdf");
				export.setViewResolver("pdf");
				export.setImageName("pdf");
				export.setText("toolbar.text.pdf");
				export.setTooltip("toolbar.tooltip.pdf");
				model.addExport(export);

			}
		} else {
			if (export != null) {
				model.getExportHandler().getExports().remove(export);
			}

		}
		// Only a non-blank toolbar location from the view replaces the table's current one.
		if (customTableView.getToolbarLocation() != null && !"".equals(customTableView.getToolbarLocation().trim())) {
			model.getTable().setToolbarLocation(customTableView.getToolbarLocation());
		}
		// The print export depends on showPrint being "Y" after trimming, not on the export
		// setting string.
		if (customTableView.getShowPrint() != null && "Y".equals(customTableView.getShowPrint().trim())) {
			export = model.getExportHandler().getExport("print");

			if (export == null) {
				model.getTable().setAttribute("showPrint", "true");
				export = new Export(model);
				export.setFileName("_print_");
				export.setView("print");
				export.setViewResolver("print");
				export.setImageName("print");
				export.setText("toolbar.tooltip.print");
				export.setTooltip("toolbar.tooltip.print");
				model.addExport(export);

			}

		} else {
			export = model.getExportHandler().getExport("print");
			if (export != null) {
				model.getExportHandler().getExports().remove(export);
			}

		}

		// These settings are applied on every call for any resolved view, whatever the view says.
		model.getTable().setResizeColWidth(true);
		model.getTable().setAutoIncludeParameters(false);
		model.getTable().setDoPreload(false);
		model.getTable().setFilterable(true);
		// The same "table.filterRowsCallback.limit" property supplies the retrieve, sort and
		// filter callbacks.
		model.getTable().setRetrieveRowsCallback(SysProperties.getPropertie("table.filterRowsCallback.limit"));
		model.getTable().setSortable(true);
		model.getTable().setSortRowsCallback(SysProperties.getPropertie("table.filterRowsCallback.limit"));
		model.getTable().setFilterRowsCallback(SysProperties.getPropertie("table.filterRowsCallback.limit"));
		model.getTable().setPageSizeList(SysProperties.getPropertie("table.pageSizeList"));
		// A positive view page size wins; otherwise "table.rowsDisplayed" is parsed as an int, and
		// a non-numeric value throws NumberFormatException.
		if (customTableView.getPageSize() != null && customTableView.getPageSize().intValue() > 0) {
			model.getTable().setRowsDisplayed(customTableView.getPageSize());
		} else {
			model.getTable().setRowsDisplayed(Integer.parseInt(SysProperties.getPropertie("table.rowsDisplayed")));
		}

		// 如果自定义对象为空，则直接返回默认的表格
		if (customTableView == null) {
			return;
		}
		model.getTable().setClassic(false);
		Integer tableWidth = customTableView.getTableWidth();
		Integer tableHeight = customTableView.getTableHeight();
		// A missing or non-positive size falls back to 790 by 290, so a view width of 0 makes the
		// table width "790".
		if (tableWidth == null || tableWidth.intValue() <= 0) {
			tableWidth = new Integer(790);
		}
		if (tableHeight == null || tableHeight.intValue() <= 0) {
			tableHeight = new Integer(290);
		}
		model.getTable().setListWidth("100%");
		model.getTable().setHeight(tableHeight.toString());
		model.getTable().setWidth(tableWidth.toString());

		// 设置前两列的宽度和对齐方式
		Column column = null;
		List columns = model.getColumnHandler().getColumns();
		// At least two columns must already exist; per the comment above, the first two get 22px
		// and 35px, or 3% and 5%, and any other unit leaves them untouched.
		if (columns != null && columns.size() > 1) {
			column = (Column) columns.get(0);
			if ("px".equals(customTableView.getWidthUnits())) {
				column.setWidth("22px");
				column.setMinWidth(22);
				column.setStyle("text-align:center");
			} else if ("%".equals(customTableView.getWidthUnits())) {
				column.setWidth("3%");
				column.setStyle("text-align:center");
			}
			column = (Column) columns.get(1);
			if ("px".equals(customTableView.getWidthUnits())) {
				column.setWidth("35px");
				column.setMinWidth(35);
				column.setStyle("text-align:center");
			} else if ("%".equals(customTableView.getWidthUnits())) {
				column.setWidth("5%");
				column.setStyle("text-align:center");
			}
		}

		// 获取显示列
		Set set = customTableView.getCustomTableViewColumns();
		// The set's iteration order fixes the column order, and all the arrays below are parallel,
		// indexed by the same i.
		Iterator iterator = set.iterator();
		int colSize = set.size();
		String[] fieldtitles = new String[colSize];
		String[] fieldnames = new String[colSize];
		String[] fieldwidths = new String[colSize];
		String[] alignment = new String[colSize];
		String[] isNewlink = new String[colSize];
		String[] isLinks = new String[colSize];
		String[] target = new String[colSize];
		String[] Urls = new String[colSize];
		String[] Parameters = new String[colSize];
		String[] Types = new String[colSize];
		String[] TypePattern = new String[colSize];
		String[] pageTotal = new String[colSize];
		String[] dictCode = new String[colSize];
		String[] allTotal = new String[colSize];
		String[] widthUnits = new String[colSize];
		int[] showLength = new int[colSize];
		String[] sortType = new String[colSize];
		Boolean[] columnFilterable = new Boolean[colSize];
		int i = 0;
		while (iterator.hasNext()) {
			CustomTableViewColumn customTableShowColumn = (CustomTableViewColumn) iterator.next();
			fieldtitles[i] = customTableShowColumn.getColumnName();
			fieldnames[i] = customTableShowColumn.getColumnCode();
			// The width is stored as a string so the loop below can trim it and parse it as both
			// the display width and the minimum width.
			fieldwidths[i] = String.valueOf(customTableShowColumn.getColumnWidth());
			alignment[i] = customTableShowColumn.getAlignment();
			// The new-line flag is kept as a string, and later an exact "0" means no wrapping.
			isNewlink[i] = String.valueOf(customTableShowColumn.getIsNewline());
			isLinks[i] = customTableShowColumn.getIsLink();
			Urls[i] = customTableShowColumn.getLinkUrl();
			Parameters[i] = customTableShowColumn.getParameters();
			Types[i] = customTableShowColumn.getColumnDataType();
			TypePattern[i] = customTableShowColumn.getDataTypeExpression();
			target[i] = customTableShowColumn.getLinkTarget();
			pageTotal[i] = customTableShowColumn.getPageTotal();
			allTotal[i] = customTableShowColumn.getAllTotal();
			widthUnits[i] = customTableShowColumn.getWidthUnits();
			showLength[i] = customTableShowColumn.getShowLength();
			sortType[i] = customTableShowColumn.getSortType();
			dictCode[i] = customTableShowColumn.getDictCode();
			// Only the exact value "yes" makes a column filterable; anything else, including null,
			// gives false.
			if ("yes".equals(customTableShowColumn.getColumnFilterable())) {
				columnFilterable[i] = new Boolean(true);
			} else {
				columnFilterable[i] = new Boolean(false);
			}
			i++;
		}
		if (fieldtitles == null || fieldtitles.length < 1) {
			fieldtitles = (String[]) model.getContext().getRequestAttribute("TITLE_NAMES");
		}
		if (fieldtitles == null || fieldtitles.length < 1) {
			fieldtitles = fieldnames;
		}
		/* 与表格可编辑有关 */
		String[] cellValues = (String[]) model.getTable().getAttribute("CELL_VALUES");
		String[] editEvents = (String[]) model.getTable().getAttribute("EDIT_EVENTS");
		String[] editTemplates = (String[]) model.getTable().getAttribute("EDIT_TEMPLATES");
		String[] editables = (String[]) model.getTable().getAttribute("EDITABLES");
		for (i = 0; i < fieldnames.length; i++) {
			// A fresh column is created on each pass and added to the handler at the end of the
			// pass.
			column = model.getColumnInstance();
			column.setProperty(fieldnames[i]);
			column.setTitle(fieldtitles[i].trim());
			// This alignment style may be replaced below with right alignment when the column type
			// is number.
			column.setStyle("text-align:" + alignment[i]);
			// 如果用户自己指定了宽度
			if (fieldwidths != null && i < fieldwidths.length && StringUtils.isNotBlank(fieldwidths[i])) {
				column.setWidth(fieldwidths[i].trim());
				column.setMinWidth(Integer.parseInt(fieldwidths[i].trim()));
			}

			// 表格可编辑功能
			if (cellValues != null && i < cellValues.length && StringUtils.isNotBlank(cellValues[i])) {
				column.setCellValue(cellValues[i].trim());
			}
			if (editEvents != null && i < editEvents.length && StringUtils.isNotBlank(editEvents[i])) {
				column.setEditEvent(editEvents[i].trim());
			}
			if (editTemplates != null && i < editTemplates.length && StringUtils.isNotBlank(editTemplates[i])) {
				column.setEditTemplate(editTemplates[i].trim());
			}
			if (editables != null && i < editables.length && StringUtils.isNotBlank(editables[i])) {
				column.setEditable(Boolean.valueOf(editables[i].trim()));
			}

			// Link codes: "1" uses the column's own URL and falls back to the table default, "2"
			// uses only the table default, any other non-empty value disables the link, and an
			// empty code leaves the column unchanged.
			if (isLinks != null && i < isLinks.length && StringUtils.isNotEmpty(isLinks[i])) {
				// 如果指定列超级链接
				if ("1".equals(isLinks[i].trim())) {
					if (Urls != null && i < Urls.length && StringUtils.isNotEmpty(Urls[i])) {
						column.setIsLink(true);
						// URLs starting with "js:" are used as they are; others are prefixed, so a
						// base URL "/app" and "/edit.do" give "/app/edit.do".
						if (Urls[i].indexOf("js:") == 0) {
							column.setUrl(Urls[i].trim());
						} else {
							column.setUrl(baseUrl + Urls[i].trim());
						}
						if (target != null && i < target.length && StringUtils.isNotEmpty(target[i])) {
							column.setTarget(target[i].trim());
						}
						// StringUtils.trim returns null for null input, so a link with no
						// parameters gets null parameters.
						column.setParameters(StringUtils.trim(Parameters[i]));
					} else if (DefaultlinkUrl != null
							&& StringUtils.isNotEmpty(DefaultlinkUrl)) {
						column.setIsLink(true);
						if (DefaultlinkUrl.indexOf("js:") == 0) {
							column.setUrl(DefaultlinkUrl.trim());
						} else {
							column.setUrl(baseUrl + DefaultlinkUrl.trim());
						}
						if (DefaultTarget != null && StringUtils.isNotEmpty(DefaultTarget)) {
							column.setTarget(DefaultTarget);
						}
						column.setParameters(DefaultParameters);
					}
				} else if ("2".equals(isLinks[i].trim())) {
					if (DefaultlinkUrl != null && StringUtils.isNotEmpty(DefaultlinkUrl)) {
						column.setIsLink(true);
						if (DefaultlinkUrl.indexOf("js:") == 0) {
							column.setUrl(DefaultlinkUrl.trim());
						} else {
							column.setUrl(baseUrl + DefaultlinkUrl.trim());
						}
						if (DefaultTarget != null && StringUtils.isNotEmpty(DefaultTarget)) {
							column.setTarget(DefaultTarget);
						}
						column.setParameters(DefaultParameters);
					}
				} else {
					column.setIsLink(false);
				}
			}

			// 如果不换行
			if (isNewlink != null && i < isNewlink.length && StringUtils.isNotBlank(isNewlink[i])) {
				// Only the exact, untrimmed string "0" turns on nowrap.
				if ("0".equals(isNewlink[i])) {
					column.setNowrap("nowrap");
				}
			}
			// 如果指定了小计合计
			if (pageTotal != null && i < pageTotal.length && StringUtils.isNotBlank(pageTotal[i])) {
				// Totals apply only to number columns whose pageTotal is not "0". The first column
				// in the handler, or this column if there is none, gets calc span 3. Then "1"
				// gives a page total, "2" a database total and "3" both, with comma-separated
				// titles.
				if (!"0".equals(pageTotal[i]) && "number".equals(StringUtils.lowerCase(Types[i]))) {
					Column fcolumn;
					columns = model.getColumnHandler().getColumns();
					// 第一列为序号列
					if (columns != null && columns.size() >= 1 && columns.get(0) != null) {
						fcolumn = (Column) columns.get(0);
					} else {
						fcolumn = column;
					}
					fcolumn.setCalcSpan(3);
					if ("1".equals(pageTotal[i])) {
						column.setCalc("total");
						column.setCalcTitle("当页合计:");
					} else if ("2".equals(pageTotal[i])) {
						column.setCalc("DataBaseTotal");
						column.setCalcTitle("全局合计:");
					} else if ("3".equals(pageTotal[i])) {
						column.setCalc("total,DataBaseTotal");
						column.setCalcTitle("当页合计:,全局合计:");
					}
					// A data type pattern set further below replaces this default number format.
					column.setFormat("###,###,##0.00");
				}
			}

			// 显示最大的裁断长度
			if (showLength != null && i < showLength.length)
				column.setCutSize(showLength[i]);
			// 判断此列是否排序
			if (sortType != null && i < sortType.length && StringUtils.isNotBlank(sortType[i])) {
				// "1" makes the column sortable and any other non-blank value makes it unsortable,
				// while a blank value keeps the table's default.
				if ("1".equals(sortType[i]))
					column.setSortable(new Boolean(true));
				else
					column.setSortable(new Boolean(false));

			}
			// 如果配置了类型
			if (Types != null && i < Types.length && StringUtils.isNotEmpty(Types[i])) {
				// The lowercased type selects the cell renderer, and the number type also forces
				// right alignment over the view's alignment.
				column.setCell(Types[i].toLowerCase());
				if (TypePattern != null && i < TypePattern.length && StringUtils.isNotEmpty(TypePattern[i])) {
					column.setFormat(TypePattern[i]);

				}
				if (Types[i].toLowerCase().equals("number"))
					column.setStyle("text-align:right");
			}
			// 判断此列是否需要字典转换
			if (dictCode != null && i < dictCode.length && StringUtils.isNotEmpty(dictCode[i])) {
				// The mapping item and the edit template both use the dictionary code, so the
				// mapping name matches the request attribute that setDictMap stores.
				if (setDictMap(dictCode[i], model)) {
					column.setMappingItem(dictCode[i] + "_Map");
					column.setEditTemplate("ecs_t_" + dictCode[i]);

				}

			}
			// 设置此列是否可以过滤
			column.setFilterable(columnFilterable[i]);
			// 设置溢出显示省略号
			column.setEllipsis(true);
			// Columns are appended in view order, after any columns that were already present.
			model.getColumnHandler().addAutoGenerateColumn(column);
		}

	}

	/**
	 * 
	 * @param dictCode
	 *            字典code
	 * @param model
	 * @return 如果能被设置成map，则返回true
	 */
	public boolean setDictMap(String dictCode, TableModel model) {
		// An existing Map under this key is reused, so each dictionary is loaded at most once per
		// request context.
		Object obj = model.getContext().getRequestAttribute(dictCode + "_Map");
		if (obj instanceof Map) {
			return true;
		}
		// Items map item code to item value; if two items share a code, the later one wins, and an
		// empty item list still stores an empty map and returns true.
		Map<String, String> map = new HashMap<String, String>();
		List<DictItem> list = DictionaryManager.getInstance().getDictItem(dictCode);
		for (DictItem dictItem : list) {
			map.put(dictItem.getItemCode(), dictItem.getItemValue());
		}
		model.getContext().setRequestAttribute(dictCode + "_Map", map);
		return true;
	}
}
