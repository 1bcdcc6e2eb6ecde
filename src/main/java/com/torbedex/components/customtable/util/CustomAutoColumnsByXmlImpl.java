package com.torbedex.components.customtable.util;

import com.torbedex.components.customtable.common.CacheManager;
import com.torbedex.components.customtable.common.CustomMapUtil;
import com.torbedex.components.customtable.dict.DictItem;
import com.torbedex.components.customtable.dict.DictionaryManager;
import com.torbedex.components.customtable.ecside.core.AutoGenerateColumns;
import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.core.bean.Export;
import com.torbedex.components.customtable.model.CustomTable;
import com.torbedex.components.customtable.model.CustomTableView;
import com.torbedex.components.customtable.model.CustomTableViewColumn;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomAutoColumnsByXmlImpl implements AutoGenerateColumns {

  private Log logger = LogFactory.getLog(CustomAutoGenerateColumnsImpl.class);

  /**
   * Reads the user id, view id and view code from table attributes, so these must be set on the
   * table before the model calls this method; all other changes go to the model, its table, its
   * export handler and its column handler.
   */
  @SuppressWarnings("unchecked")
  public void addColumns(TableModel model) {
    // 当前是哪个用户（权限使用）
    String curUserId = (String) model.getTable()
        .getAttribute("_custom_userid_");
    String tableViewId = (String) model.getTable().getAttribute(
        "_tableView_Id");
    String tableViewCode = (String) model.getTable().getAttribute(
        "_tableView_Code");
    // The cached views are looked up per view code and user, so different users can see different
    // view lists for the same code.
    List customTableViews = CacheManager.getInstance()
        .getCachedCustomTableViews(tableViewCode, curUserId);
    CustomTableView customTableView = null;

    // A blank or whitespace-only view id counts as no choice, so the default view is used instead.
    if (tableViewId != null && !"".equals(tableViewId.trim())) {
      customTableView = (CustomTableView) CustomMapUtil.getCurrentCustomObj(
          customTableViews, tableViewId);
    }
    if (customTableView == null) {
      // 没有前台选择, 取默认
      customTableView = (CustomTableView) CustomMapUtil
          .getDefaultCustomObj(customTableViews);
    }

    String baseUrl = "";
    baseUrl = (String) model.getTable().getAttribute("_base_url_");

    // With no view found at all, a fallback view is created so the rest of the method can run
    // without null checks.
    if (customTableView == null)
      customTableView = new CustomTableView("", "3", "", "pub");

    String tableCode = customTableView.getTableCode();
    CustomTable curCustomTable = CacheManager.getInstance()
        .getCachedCustomTable(tableCode);
    // An unknown table code yields an empty table, so the table-level link url, target and
    // parameters may be null and are null-checked where used.
    if (curCustomTable == null) {
      curCustomTable = new CustomTable();
    }
    String linkTarget = curCustomTable.getLinkTarget();
    String linkUrl = curCustomTable.getLinkUrl();
    String parameters = curCustomTable.getParameters();

    String exportFile = "";
    if (customTableView.getExportFile() != null
        && !"".equals(customTableView.getExportFile().trim())) {
      exportFile = customTableView.getExportFile();
    }

    // Each export is created only when the handler does not already hold one for that view, so
    // calling this again on the same model does not add duplicates.
    Export export = model.getExportHandler().getExport("xls");
    exportFile = "xls";
    if (exportFile.indexOf("xls") >= 0) {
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
    export = model.getExportHandler().getExport("csv");
    exportFile = "csv";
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
    export = model.getExportHandler().getExport("pdf");
    exportFile = "pdf";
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

    // 决定显示位置 top bottom both
    if (customTableView.getToolbarLocation() != null
        && !"".equals(customTableView.getToolbarLocation().trim())) {
      model.getTable().setToolbarLocation(
          customTableView.getToolbarLocation());
    }
    // 决定显示打印
    customTableView.setShowPrint("Y");

    if (customTableView.getShowPrint() != null
        && "Y".equals(customTableView.getShowPrint().trim())) {
      // The print export is looked up by the view name print and created with the same pattern as
      // the file exports.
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

    model.getTable().setResizeColWidth(true);
    model.getTable().setAutoIncludeParameters(false);
    model.getTable().setWidth("100%");
    model.getTable().setListWidth("100%");
    model.getTable().setUseAjax(true);
    model.getTable().setDoPreload(true);
    model.getTable().setFilterable(true);
    // Retrieving, sorting and filtering rows all go to the same callback class, named here by its
    // fully qualified name.
    model.getTable().setRetrieveRowsCallback(
        "com.torbedex.components.customtable.ecside.table.callback.LimitCallback");
    model.getTable().setSortable(true);
    model.getTable().setSortRowsCallback(
        "com.torbedex.components.customtable.ecside.table.callback.LimitCallback");
    model.getTable().setFilterRowsCallback(
        "com.torbedex.components.customtable.ecside.table.callback.LimitCallback");

    if (customTableView == null)
      return;

    java.util.List columns = model.getColumnHandler().getColumns();
    Column column = null;
    // Only when more than one column already exists are the first two narrowed and centered: the
    // first to 22px and the second to 35px, with matching minimum widths so resizing cannot shrink
    // them further.
    if (columns != null && columns.size() > 1) {
      column = (Column) columns.get(0);

      customTableView.setWidthUnits("px");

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

    // The fallback view above has no columns.
    Collection set = customTableView.getCustomTableViewColumns() != null
        ? customTableView.getCustomTableViewColumns() : Collections.EMPTY_SET;
    Iterator iterator = set.iterator();
    int colSize = set.size();
    // Each array holds one slot per view column, filled in iteration order by index i, so slot k
    // of every array describes the same column in the build loop below.
    String fieldtitles[] = new String[colSize];
    String fieldnames[] = new String[colSize];
    String fieldwidths[] = new String[colSize];
    String isNewlink[] = new String[colSize];
    String isLinks[] = new String[colSize];
    String target[] = new String[colSize];
    String urls[] = new String[colSize];
    String parameterses[] = new String[colSize];
    String dataType[] = new String[colSize];
    String dataTypeExpression[] = new String[colSize];
    String pageTotal[] = new String[colSize];
    String dictCode[] = new String[colSize];
    String allTotal[] = new String[colSize];
    String widthUnits[] = new String[colSize];
    int showLength[] = new int[colSize];
    String sortType[] = new String[colSize];
    Boolean columnFilterable[] = new Boolean[colSize];

    int i = 0;
    while (iterator.hasNext()) {
      CustomTableViewColumn customTableShowColumn = new CustomTableViewColumn();
      try {
        // Copy errors are only printed; the column then keeps whatever fields were set before
        // the failure.
        BeanUtils.copyProperties(customTableShowColumn, iterator.next());
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }

      fieldtitles[i] = customTableShowColumn.getColumnName();
      fieldnames[i] = customTableShowColumn.getColumnCode();
      // String.valueOf turns a null width into the text null, which the width check further down
      // skips.
      fieldwidths[i] = String.valueOf(customTableShowColumn.getColumnWidth());
      isNewlink[i] = String.valueOf(customTableShowColumn.getIsNewline());
      isLinks[i] = customTableShowColumn.getIsLink();
      urls[i] = customTableShowColumn.getLinkUrl();
      parameterses[i] = customTableShowColumn.getParameters();
      dataType[i] = customTableShowColumn.getColumnDataType();
      dataTypeExpression[i] = customTableShowColumn.getDataTypeExpression();
      target[i] = customTableShowColumn.getLinkTarget();
      pageTotal[i] = customTableShowColumn.getPageTotal();
      allTotal[i] = customTableShowColumn.getAllTotal();
      widthUnits[i] = customTableShowColumn.getWidthUnits();
      // A column without parameters gets 1=1, so the trim in the link setup always has a string to
      // work on.
      if (parameterses[i] == null)
        parameterses[i] = "1=1";

      // A missing show length defaults to 10 and later becomes the column's cut size.
      if (customTableShowColumn.getShowLength() != null)
        showLength[i] = customTableShowColumn.getShowLength();
      else
        showLength[i] = 10;
      sortType[i] = customTableShowColumn.getSortType();
      dictCode[i] = customTableShowColumn.getDictCode();

      // Only the exact text yes makes a column filterable; any other value, including null or Yes,
      // gives false.
      if ("yes".equals(customTableShowColumn.getColumnFilterable()))
        columnFilterable[i] = new Boolean(true);
      else
        columnFilterable[i] = new Boolean(false);

      i++;
    }
    if (fieldtitles == null || fieldtitles.length < 1)
      fieldtitles = (String[]) model.getContext().getRequestAttribute(
          "TITLE_NAMES");
    if (fieldtitles == null || fieldtitles.length < 1)
      fieldtitles = fieldnames;

    // These arrays come from table attributes and are matched to view columns by position; when
    // one is shorter than the column list, the remaining columns just skip that setting because of
    // the k < length guards.
    String CELL_VALUES[] = (String[]) model.getTable().getAttribute(
        "CELL_VALUES");
    String EDIT_EVENTS[] = (String[]) model.getTable().getAttribute(
        "EDIT_EVENTS");
    String EDIT_TEMPLATES[] = (String[]) model.getTable().getAttribute(
        "EDIT_TEMPLATES");
    String EDITABLES[] = (String[]) model.getTable().getAttribute("EDITABLES");

    for (int k = 0; k < fieldnames.length; k++) {
      // A fresh column is filled in from all the arrays and only added to the handler at the end
      // of the iteration, so later steps can still override earlier ones.
      column = model.getColumnInstance();
      // 取字段属性值
      column.setProperty(fieldnames[k]);
      column.setTitle(fieldtitles[k].trim());
      column.setStyle("text-align:center");

      if (fieldwidths != null && k < fieldwidths.length
          && StringUtils.isNotBlank(fieldwidths[k]))
        column.setWidth(fieldwidths[k].trim());

      if (CELL_VALUES != null && k < CELL_VALUES.length
          && StringUtils.isNotBlank(CELL_VALUES[k]))
        column.setCellValue(CELL_VALUES[k].trim());

      if (EDIT_EVENTS != null && k < EDIT_EVENTS.length
          && StringUtils.isNotBlank(EDIT_EVENTS[k]))
        column.setEditEvent(EDIT_EVENTS[k].trim());

      if (EDIT_TEMPLATES != null && k < EDIT_TEMPLATES.length
          && StringUtils.isNotBlank(EDIT_TEMPLATES[k]))
        column.setEditTemplate(EDIT_TEMPLATES[k].trim());

      if (EDITABLES != null && k < EDITABLES.length
          && StringUtils.isNotBlank(EDITABLES[k]))
        column.setEditable(Boolean.valueOf(EDITABLES[k].trim()));

      // Link type 1 uses the column's own url and target when it has a url and falls back to the
      // table-level link otherwise; type 2 always uses the table-level link; any other non-empty
      // value turns linking off.
      if (isLinks != null && k < isLinks.length
          && StringUtils.isNotEmpty(isLinks[k]))
        if ("1".equals(isLinks[k].trim())) {
          if (urls != null && k < urls.length && StringUtils.isNotEmpty(urls[k])) {
            column.setIsLink(true);
            // A url starting with js: is used as is; any other is prefixed with the base url, so
            // base /app and url view.do become /appview.do. The prefix test runs before trimming,
            // so a leading space hides it.
            if (urls[k].indexOf("js:") == 0)
              column.setUrl(urls[k].trim());
            else
              column.setUrl(baseUrl + urls[k].trim());
            if (target != null && k < target.length
                && StringUtils.isNotEmpty(target[k]))
              column.setTarget(target[k].trim());
            column.setParameters(parameterses[k].trim());
          }
          // 取表级的设置
          else if (linkUrl != null
              && StringUtils.isNotEmpty(linkUrl)) {
            column.setIsLink(true);
            if (linkUrl.indexOf("js:") == 0)
              column.setUrl(linkUrl.trim());
            else
              column.setUrl(baseUrl + linkUrl.trim());

            if (linkTarget != null
                && StringUtils.isNotEmpty(linkTarget))
              column.setTarget(linkTarget);

            // Table-level links use the table's parameters unchanged, without the 1=1 default that
            // column-level links get.
            column.setParameters(parameters);
          }
        } else if ("2".equals(isLinks[k].trim())) {
          // 取表级的设置
          if (linkUrl != null
              && StringUtils.isNotEmpty(linkUrl)) {
            column.setIsLink(true);
            if (linkUrl.indexOf("js:") == 0)
              column.setUrl(linkUrl.trim());
            else
              column.setUrl(baseUrl + linkUrl.trim());

            if (linkTarget != null
                && StringUtils.isNotEmpty(linkTarget))
              column.setTarget(linkTarget);

            column.setParameters(parameters);
          }
        } else
          column.setIsLink(false);

      // The width gets the view's units appended, so width 120 with units px becomes 120px and a
      // minimum width of 120. Integer.parseInt throws NumberFormatException on a value such as
      // 12.5.
      if (fieldwidths != null && k < fieldwidths.length
          && StringUtils.isNotBlank(fieldwidths[k])
          && !("null".equals(fieldwidths[k].trim()))) {
        column.setWidth(fieldwidths[k].trim()
            + customTableView.getWidthUnits());
        column.setMinWidth(Integer.parseInt(fieldwidths[k].trim()));
      }

      // Only a newline flag of exactly 0 stops the cell text from wrapping.
      if (isNewlink != null && k < isNewlink.length
          && StringUtils.isNotBlank(isNewlink[k]) && "0".equals(isNewlink[k]))
        column.setNowrap("nowrap");

      // Totals apply only to columns whose data type is number (any case) and whose total flag is
      // set and not 0.
      if (pageTotal != null && k < pageTotal.length
          && StringUtils.isNotBlank(pageTotal[k])
          && !("0".equals(pageTotal[k]))
          && "number".equalsIgnoreCase(dataType[k])) {
        // 合计行设置
        columns = model.getColumnHandler().getColumns();
        Column fcolumn = null;
        // The total title is spread over two cells starting at the first existing column; if there
        // is none, the new column itself gets the span.
        if (columns != null && columns.size() >= 1
            && columns.get(0) != null) {
          fcolumn = (Column) columns.get(0);
        } else {
          fcolumn = column;
        }
        fcolumn.setCalcSpan(2);
        // Flag 1 totals the current page, 2 asks for the database total, and 3 does both, giving
        // comma-separated calc names and titles that pair up in order.
        if ("1".equals(pageTotal[k])) // 当前页面合计
        {
          column.setCalc("total");
          column.setCalcTitle("当页合计:");
        } else if ("2".equals(pageTotal[k])) {
          column.setCalc("DataBaseTotal");
          column.setCalcTitle("全局合计:");
        } else if ("3".equals(pageTotal[k])) { // 当前页面与数据库合计
          column.setCalc("total,DataBaseTotal");
          column.setCalcTitle("当页合计:,全局合计:");
        }

        // This default number format is replaced further down when the column has its own format
        // expression.
        column.setFormat("###,###.##");
      }

      // 字符长度控制
      if (showLength != null && k < showLength.length)
        column.setCutSize(showLength[k]);

      // 前台排序
      if (sortType != null && k < sortType.length
          && StringUtils.isNotBlank(sortType[k])) {
        // A non-blank sort type other than 1 turns sorting off for the column, while a blank one
        // leaves the column's default.
        if ("1".equals(sortType[k]))
          column.setSortable(new Boolean(true));
        else
          column.setSortable(new Boolean(false));
      }

      if (dataType != null && k < dataType.length
          && StringUtils.isNotEmpty(dataType[k])) {
        // The lowercased data type becomes the cell type name, so NUMBER and number select the
        // same cell.
        column.setCell(dataType[k].toLowerCase());

        if (dataTypeExpression != null && k < dataTypeExpression.length
            && StringUtils.isNotEmpty(dataTypeExpression[k]))
          column.setFormat(dataTypeExpression[k]);

        // Number columns are right-aligned, replacing the centered style set at the start of the
        // loop.
        if (dataType[k].toLowerCase().equals("number")) {
          column.setStyle("text-align:right");
        }
      }

      // The mapping item and edit template names are derived from the dictionary code, so code SEX
      // gives SEX_Map and ecs_t_SEX; SEX_Map is the request attribute that setDictMap fills.
      if (dictCode != null && k < dictCode.length
          && StringUtils.isNotEmpty(dictCode[k])
          && setDictMap(dictCode[k], model)) {
        column.setMappingItem(dictCode[k] + "_Map");
        column.setEditTemplate("ecs_t_" + dictCode[k]);
      }

      // Every column gets an explicit filter flag from the view, which is false unless the view
      // says yes.
      column.setFilterable(columnFilterable[k]);
      model.getColumnHandler().addAutoGenerateColumn(column);
    }

  }

  /**
   * Returns true in both paths, so a caller's check only matters for the work it triggers here.
   */
  public boolean setDictMap(String dictCode, TableModel model) {
    Object obj = model.getContext().getRequestAttribute(dictCode + "_Map");
    // A Map already stored in the request under the same name is reused, so each dictionary is
    // loaded at most once per request even when several columns share it.
    if (obj instanceof Map) {
      return true;
    }
    Map<String, String> map = new HashMap<String, String>();
    List<DictItem> list = DictionaryManager.getInstance().getDictItem(
        dictCode);
    // Item codes become keys and item values the shown text; if two items share a code, the later
    // one in the list wins.
    for (DictItem item : list) {
      map.put(item.getItemCode(), item.getItemValue());
    }
    model.getContext().setRequestAttribute(dictCode + "_Map", map);
    return true;
  }

}
