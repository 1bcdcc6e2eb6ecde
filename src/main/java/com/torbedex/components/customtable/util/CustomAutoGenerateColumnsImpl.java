package com.torbedex.components.customtable.util;

import com.torbedex.components.customtable.common.CacheManager;
import com.torbedex.components.customtable.common.CustomMapUtil;
import com.torbedex.components.customtable.common.SysProperties;
import com.torbedex.components.customtable.dict.DictItem;
import com.torbedex.components.customtable.dict.DictionaryManager;
import com.torbedex.components.customtable.ecside.core.AutoGenerateColumns;
import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.core.bean.Export;
import com.torbedex.components.customtable.model.CustomTable;
import com.torbedex.components.customtable.model.CustomTableView;
import com.torbedex.components.customtable.model.CustomTableViewColumn;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomAutoGenerateColumnsImpl implements AutoGenerateColumns {
	private Log logger = LogFactory.getLog(CustomAutoGenerateColumnsImpl.class);
	
	
	/**
	 * 实现AutoGenerateColumns接口，从CacheManager中获取列配置数据，
	 * 并根据传递过来的参数对表格和列做具体的设置。
	 */
	@SuppressWarnings("unchecked")
	public void addColumns(TableModel model) {
		
		
		// These three attributes are read from the table; userId and tableViewCode together select
		// the cached list of views, and tableViewId picks one view from that list.
		String userId=(String)model.getTable().getAttribute("_custom_userid_");
		String tableViewId = (String) model.getTable().getAttribute("_tableView_Id");
		String tableViewCode = (String) model.getTable().getAttribute("_tableView_Code");
		
		//取得视图列表
		List customTableViews = CacheManager.getInstance().getCachedCustomTableViews(tableViewCode,userId);
		
		CustomTableView customTableView = null;
		//是否已经指定对象,即为选择视图对象
		if(tableViewId==null || "".equals(tableViewId.trim())){
			//取得默认对象
			customTableView = (CustomTableView)CustomMapUtil.getDefaultCustomObj(customTableViews);
			
		}else{	
			// A null or whitespace-only id takes the default branch above; a non-blank id that
			// matches no view falls back to the default as well.
			customTableView = (CustomTableView) CustomMapUtil.getCurrentCustomObj(customTableViews,tableViewId);
			//找不到指定视图时取默认视图
			if(customTableView==null){
				customTableView = (CustomTableView)CustomMapUtil.getDefaultCustomObj(customTableViews);
			}
		}
		
		//未指定自定义类型时使用全部
		String useCustomType = model.getTable().getUseCustomType();
		
		// useCustomType is defaulted before the null-view return below, so it is set to "all" even
		// when no view is found.
		if (useCustomType == null || "".equals(useCustomType)) {
			model.getTable().setUseCustomType("all");
		} 


		
		//上下文常量
		String baseUrl = (String) model.getTable().getAttribute("_base_url_");
		
		// With no view the method stops here and adds no columns, so exports, toolbar and table
		// defaults keep whatever the tag already configured.
		if(customTableView==null){
			return;
		}
		String tableCode = customTableView.getTableCode();
		//取得table的对象
		CustomTable customTable = CacheManager.getInstance().getCachedCustomTable(tableCode);

		//取得缺省的与行相关的超链接总体设置
		String defaultTarget = customTable.getLinkTarget();
		// These table-wide link settings are the fallback for link mode "1" columns whose own URL
		// is empty and the only source for link mode "2".
		String defaultLinkUrl = customTable.getLinkUrl();
		String defaultParameters = customTable.getParameters();
		
		//导出文件
		String exportFile = "";
		if (customTableView.getExportFile()!=null && !"".equals(customTableView.getExportFile().trim())) {
			exportFile = customTableView.getExportFile();
		}

		//--是否显示Excel导出按钮
		Export export = model.getExportHandler().getExport("xls");
		// exportFile is matched by substring, so a value such as "xls,pdf" enables the xls and pdf
		// buttons and removes an existing csv button, while an empty value removes all three.
		if(exportFile.indexOf("xls")>=0){
			// A new export is built only when getExport finds none, so an export already present
			// on the table is kept with its own settings.
			if(export==null){
				model.getTable().setAttribute("xlsFileName", "listExport.xls");
				export = new Export(model);
				export.setFileName("listExport.xls"); 						//导出文件名,和上面对应 		
				export.setView("xls"); 																//ViewResolver对应的key	
				export.setViewResolver("xls");														//配置文件中的导出文件类型key
				export.setImageName("xls");
				export.setText("toolbar.text.xls"); 
				export.setTooltip("toolbar.tooltip.xls"); 
				model.addExport(export);
			}
		}else{
			if(export!=null){
				model.getExportHandler().getExports().remove(export);
			}
		}
		
		//=--是否显示CSV导出按钮
		export = model.getExportHandler().getExport("csv");
		// Same rule as the xls block: "csv" anywhere in exportFile adds the button if missing,
		// otherwise an existing csv export is removed.
		if(exportFile.indexOf("csv")>=0){
			if(export==null){
				model.getTable().setAttribute("cvsFileName", "listExport.csv");
				export = new Export(model);
				export.setFileName("listExport.csv"); 						//导出文件名,和上面对应 		
				export.setView("csv"); 																//ViewResolver对应的key	
				export.setViewResolver("csv");														//配置文件中的导出文件类型key
				export.setImageName("csv");
				export.setText("toolbar.text.csv"); 
				export.setTooltip("toolbar.tooltip.csv"); 
				model.addExport(export);
			}
		}else{
			if(export!=null){
				model.getExportHandler().getExports().remove(export);
			}
		}
		
		//=--是否显示PDF导出按钮
		export = model.getExportHandler().getExport("pdf");
		// Same rule for pdf: present in exportFile adds the button if missing, absent removes an
		// existing pdf export.
		if(exportFile.indexOf("pdf")>=0){
			if(export==null){
				model.getTable().setAttribute("pdfFileName", "listExport.pdf");
				export = new Export(model);
				export.setFileName("listExport.pdf"); 						//导出文件名,和上面对应 		
				export.setView("pdf"); 																//ViewResolver对应的key	
				export.setViewResolver("pdf");														//配置文件中的导出文件类型key
				export.setImageName("pdf");
				export.setText("toolbar.text.pdf"); 
				export.setTooltip("toolbar.tooltip.pdf"); 
				model.addExport(export);
			}
		}else{
			if(export!=null){
				model.getExportHandler().getExports().remove(export);
			}
		}
		
		//工具条显示位置
		if(customTableView.getToolbarLocation()!=null && !"".equals(customTableView.getToolbarLocation().trim())){
			// A blank toolbar location leaves the table's current location unchanged.
			model.getTable().setToolbarLocation(customTableView.getToolbarLocation());
		}

		
		//是否显示打印
		if(customTableView.getShowPrint()!=null && "Y".equals(customTableView.getShowPrint().trim())){
			export = model.getExportHandler().getExport("print");
			if(export==null){
				model.getTable().setAttribute("showPrint", "true");
				export = new Export(model);
				export.setFileName("_print_"); 						//导出文件名,和上面对应 		
				export.setView("print"); 															 	//ViewResolver对应的key	
				export.setViewResolver("print");											//配置文件中的导出文件类型key
				export.setImageName("print");
				export.setText("toolbar.tooltip.print"); 
				export.setTooltip("toolbar.tooltip.print"); 
				model.addExport(export);
			}
		}else{
			export = model.getExportHandler().getExport("print");
			if(export!=null){
				model.getExportHandler().getExports().remove(export);
			}
		}
		
		//设置是否可以拉伸调整列的宽度
		model.getTable().setResizeColWidth(true);
		//不自动包含请求参数
		model.getTable().setAutoIncludeParameters(false);
		//是否把全部数据都预装载
		model.getTable().setDoPreload(false);
		//启用表头过滤功能，默认设置启用
		model.getTable().setFilterable(true);
		//取数据回调
		model.getTable().setRetrieveRowsCallback(SysProperties.getPropertie("table.filterRowsCallback.limit"));
		//启用排序功能 ，默认设置启用
		model.getTable().setSortable(true);
		
		//排序回调
		model.getTable().setSortRowsCallback(SysProperties.getPropertie("table.filterRowsCallback.limit"));
		//过滤回调
		model.getTable().setFilterRowsCallback(SysProperties.getPropertie("table.filterRowsCallback.limit"));
		//显示每页的记录数
		model.getTable().setPageSizeList(SysProperties.getPropertie("table.pageSizeList"));		

		//设置系统默认的每页显示数
		if(customTableView.getPageSize()!=null){		
			// A positive view page size wins; null, zero or a negative value falls back to the
			// table.rowsDisplayed property, which must parse as an int, so pageSize 0 gives the
			// property value.
			if(customTableView.getPageSize().intValue()>0){
				model.getTable().setRowsDisplayed(customTableView.getPageSize().intValue());		
			}else{
				model.getTable().setRowsDisplayed(Integer.parseInt(SysProperties.getPropertie("table.rowsDisplayed")));
			}
		}else{
			model.getTable().setRowsDisplayed(Integer.parseInt(SysProperties.getPropertie("table.rowsDisplayed")));
		} 

		//如果没有视图，那么直接返回
		if(customTableView==null){
			return;
		}

		// A missing or non-positive width or height defaults to 790 and 290, e.g. width -1 becomes
		// "790"; listWidth is fixed at "100%" while width and height carry the numbers as strings.
		model.getTable().setClassic(false);
		Integer tableWidth = customTableView.getTableWidth();
		Integer tableHeight = customTableView.getTableHeight();
		if( tableWidth==null || tableWidth.intValue()<=0){
			tableWidth = 790;
		}
		
		if(tableHeight==null || tableHeight.intValue()<=0){
			tableHeight = 290;
		}
		
		model.getTable().setListWidth("100%");
		model.getTable().setHeight(tableHeight.toString());
		model.getTable().setWidth(tableWidth.toString());


		
		//取得表格的前两列,增加对选择,内行列序号的支持
		List columns = model.getColumnHandler().getColumns();
		Column column = null;
		
		// Only runs when at least two columns already exist on the handler; with "px" or "%" units
		// the first two get fixed narrow widths and centred text, and any other unit leaves them
		// untouched.
		if(columns!=null && columns.size()>1){
			column = (Column)columns.get(0);
			if("px".equals(customTableView.getWidthUnits())){
				column.setWidth("22px");
				column.setMinWidth(22);
				column.setStyle("text-align:center");
			}else if("%".equals(customTableView.getWidthUnits())){
				column.setWidth("3%");
				column.setStyle("text-align:center");
			}
			
			column = (Column)columns.get(1);
			if("px".equals(customTableView.getWidthUnits())){
				column.setWidth("35px");
				column.setMinWidth(35);
				column.setStyle("text-align:center");
			}else if("%".equals(customTableView.getWidthUnits())){
				column.setWidth("5%");
				column.setStyle("text-align:center");
			}
		}
		
		//取得显示的列
		Set set = customTableView.getCustomTableViewColumns();
		Iterator iterator = set.iterator();
		//视图列总数
		int colSize = set.size();

		// Parallel arrays indexed by the iteration order of the view's column set: index i in
		// every array describes the same view column, and the generated columns are added in that
		// order.
		String[]  fieldtitles = new String[colSize];		//字段标题,中文名称
		String[]  fieldnames = new String[colSize];			//字段名称
		String[]  fieldwidths = new String[colSize];		//字段宽度
		String[]  alignment = new String[colSize];			//字段对齐方式(left,right,center)
		String[]  isNewlink = new String[colSize];			//字段内容如超过显示宽度是否换行(1换行，0不换行)
		String[]  isLinks = new String[colSize];				//是否链接
		String[]  target = new String[colSize];				//链接显示方式
		String[]  urls = new String[colSize];					//超链接地址
		String[]  parameters = new String[colSize];		//超链接参数
		String[]  dataType = new String[colSize];			//数据类型(日期、字串、数字)
		String[]  dataTypeExpression = new String[colSize];			//数据类型解释(如日期：yyyy-mm-dd,数字：0.00)
		String[]  pageTotal = new String[colSize];						//合计方式
		String[]  dictCode = new String[colSize];						//字典编码
		String[]	allTotal = new String[colSize];									//是否全局合计
		String[]	widthUnits = new String[colSize];							//宽度单位
		int[]			showLength = new int[colSize];									//显示的文本长度
		String[]	sortType = new String[colSize];								//排序方式
		
		Boolean[]	columnFilterable = new Boolean[colSize];					//是否可过滤
		
		int i = 0;
		while(iterator.hasNext()){
			CustomTableViewColumn customTableShowColumn = (CustomTableViewColumn)iterator.next();
			
			fieldtitles[i] = customTableShowColumn.getColumnName();
			fieldnames[i] = customTableShowColumn.getColumnCode();
			fieldwidths[i] = String.valueOf(customTableShowColumn.getColumnWidth());
			alignment[i] = customTableShowColumn.getAlignment();
			isNewlink[i] = String.valueOf(customTableShowColumn.getIsNewline());
			isLinks[i] = customTableShowColumn.getIsLink();
			urls[i] = customTableShowColumn.getLinkUrl();
			parameters[i] = customTableShowColumn.getParameters();
			dataType[i] = customTableShowColumn.getColumnDataType();
			dataTypeExpression[i] = customTableShowColumn.getDataTypeExpression();
			target[i] = customTableShowColumn.getLinkTarget();
			pageTotal[i] = customTableShowColumn.getPageTotal();
			allTotal[i] = customTableShowColumn.getAllTotal();
			widthUnits[i] = customTableShowColumn.getWidthUnits();
			showLength[i] = customTableShowColumn.getShowLength();
			sortType[i] = customTableShowColumn.getSortType();
			dictCode[i] = customTableShowColumn.getDictCode();
			// Only the exact string "yes" makes a column filterable; anything else, including
			// null, gives false.
			if("yes".equals(customTableShowColumn.getColumnFilterable())){
				columnFilterable[i] = new Boolean(true); 
			}else{
				columnFilterable[i] = new Boolean(false);
			}
			
			
			i++;
		}
		
		//-----------------------------------------------------------------------------------------------------
		//取得表头栏目名称，如果出现换页，或者重新查询的时候，从客户端传递过来的标题名称
		if (fieldtitles == null  || fieldtitles.length<1) {
			// These fallbacks only take effect when the view has no columns, since fieldtitles
			// otherwise has colSize entries; titles then come from the TITLE_NAMES request
			// attribute, and failing that from fieldnames.
			fieldtitles = (String[]) model.getContext().getRequestAttribute(
					"TITLE_NAMES");
		}

		//表头栏目名称
		if (fieldtitles == null  || fieldtitles.length<1) {
			fieldtitles = fieldnames;
		}
		
		
		// Optional per-index arrays read from table attributes; each is used only at indexes it
		// has and only for non-blank entries, so a shorter or absent array leaves the remaining
		// columns at their defaults.
		String[] cellValues = (String[]) model.getTable().getAttribute("CELL_VALUES");	//栏目值
		String[] editEvents = (String[]) model.getTable().getAttribute("EDIT_EVENTS");	//栏目编辑事件
		String[] editTemplates = (String[]) model.getTable().getAttribute("EDIT_TEMPLATES"); //栏目编辑模版
		String[] editables = (String[]) model.getTable().getAttribute("EDITABLES");					//栏目是否可编辑
	
		for (int index = 0; index < fieldnames.length; index++) {
			column = model.getColumnInstance();	//取得新的列实例
			
			column.setProperty(fieldnames[index]);
			// Titles must be non-null here because trim is called directly on them.
			column.setTitle((fieldtitles[index]).trim());
			//对齐方式
			column.setStyle("text-align:"+alignment[index]);
			
			//列宽
			if(fieldwidths!=null && index<fieldwidths.length && StringUtils.isNotBlank(fieldwidths[index])){
				column.setWidth(fieldwidths[index].trim());
				// The width text must be a plain integer because it is also parsed for the minimum
				// width, e.g. "120" gives width "120" and minWidth 120, while "120px" throws
				// NumberFormatException.
				column.setMinWidth(Integer.parseInt(fieldwidths[index].trim()));
			}
			
			//栏目值
			if(cellValues!=null && index<cellValues.length && StringUtils.isNotBlank(cellValues[index])){
				column.setCellValue(cellValues[index].trim());
			}
			
			//栏目编辑事件
			if(editEvents!=null && index<editEvents.length && StringUtils.isNotBlank(editEvents[index])){
				column.setEditEvent(editEvents[index].trim());
			}
			
			//栏目编辑模版
			if(editTemplates!=null && index<editTemplates.length && StringUtils.isNotBlank(editTemplates[index])){
				column.setEditTemplate(editTemplates[index].trim());
			}
			
			//-栏目是否可编辑
			if(editables!=null && index<editables.length && StringUtils.isNotBlank(editables[index])){
				column.setEditable(Boolean.valueOf(editables[index].trim()));
			}
			
			// 是否有超链接
			if (isLinks!=null && index < isLinks.length && StringUtils.isNotEmpty(isLinks[index])) {
				// Mode "1" uses the column's own URL, target and parameters, falling back to the
				// table defaults when its URL is empty; mode "2" goes straight to the table
				// defaults; any other non-empty value clears the link, and an empty value leaves
				// the column untouched.
				if ("1".equals(isLinks[index].trim())) { //在对每个栏目进行单独设置
					//1.如果已经设置了具体的URL地址
					if (urls!=null && index < urls.length && StringUtils.isNotEmpty(urls[index])) {
						column.setIsLink(true);
						// URLs starting with "js:" are used as written; others get the base URL
						// prefixed, e.g. baseUrl "/app" and "/order/view.do" give
						// "/app/order/view.do".
						if(urls[index].indexOf("js:")==0){
							column.setUrl(urls[index].trim());
						}else{
							column.setUrl(baseUrl + urls[index].trim());
						}

							if (target!=null && index < target.length &&StringUtils.isNotEmpty(target[index])) {
								column.setTarget(target[index].trim());
							}
						column.setParameters(StringUtils.trim(parameters[index]));
					//2.否则使用表格的缺省URL地址
					}else if (defaultLinkUrl!=null && StringUtils.isNotEmpty(defaultLinkUrl)) {
						column.setIsLink(true);
						if(defaultLinkUrl.indexOf("js:")==0){
							column.setUrl(defaultLinkUrl.trim());
						}else{
							column.setUrl(baseUrl + defaultLinkUrl.trim());
						}

						if (defaultTarget!=null && StringUtils.isNotEmpty(defaultTarget)) {
							column.setTarget(defaultTarget);
						}
						column.setParameters(defaultParameters);
					}
				} else if ("2".equals(isLinks[index].trim())) { //以缺省的方式
					if (defaultLinkUrl!=null && StringUtils.isNotEmpty(defaultLinkUrl)) {
						column.setIsLink(true);
						if(defaultLinkUrl.indexOf("js:")==0){
							column.setUrl(defaultLinkUrl.trim());
						}else{
							column.setUrl(baseUrl + defaultLinkUrl.trim());
						}

						if (defaultTarget!=null && StringUtils.isNotEmpty(defaultTarget)) {
							column.setTarget(defaultTarget);
						}
						column.setParameters(defaultParameters);
					}
				} else {
					column.setIsLink(false);
				}
			}								

			//列栏是否换行
			if(isNewlink!=null && index < isNewlink.length && StringUtils.isNotBlank(isNewlink[index])){
				// Only "0" sets nowrap; "1" or any other value keeps the default wrapping.
				if("0".equals(isNewlink[index])){//不换行
					column.setNowrap("nowrap");
				}
			}
						
			//判断对整列的合计方式
			if(pageTotal!=null && index < pageTotal.length && StringUtils.isNotBlank(pageTotal[index]) && !"0".equals(pageTotal[index])){
				// Totals apply only to number columns: pageTotal "1" is the page total, "2" the
				// database total, "3" both as comma-separated calc and title lists; another
				// non-zero code still sets the span and format but no calc.
				if("number".equalsIgnoreCase(dataType[index])){
					//取得列数组
					columns = model.getColumnHandler().getColumns();
					//取得第一个栏目
					Column fcolumn = null;
					if(columns==null || columns.size()<1 || columns.get(0) == null){
						fcolumn = column;
					}else{
						fcolumn = (Column)columns.get(0);
					}
					
					// The span goes on the first column already on the handler, or on this column
					// when the handler has none or its first entry is null.
					fcolumn.setCalcSpan(3);

					if("1".equals(pageTotal[index])){
						column.setCalc("total");
						column.setCalcTitle("当页合计:"); 
					}else if("2".equals(pageTotal[index])){ 
						column.setCalc("DataBaseTotal"); 
						column.setCalcTitle("全局合计:");
					}else if("3".equals(pageTotal[index])){
						column.setCalc("total,DataBaseTotal");
						column.setCalcTitle("当页合计:,全局合计:");
					}
					//设置千位符
					column.setFormat("###,###,##0.00");
				}
			}
			
			//显示长度
			if(showLength!=null && index < showLength.length){
				// cutSize receives the view's showLength as is for every column.
				column.setCutSize(showLength[index]);
			}

			//是否可排序
			if(sortType!=null && index < sortType.length && StringUtils.isNotBlank(sortType[index])){	
				// Only "1" enables sorting; any other non-blank value disables it, and a blank
				// value leaves the column's default.
				if("1".equals(sortType[index])){
					column.setSortable(new Boolean(true));
				}else{
					column.setSortable(new Boolean(false));
				}
			}
			
			//数据类型
			if(dataType!=null && index < dataType.length && StringUtils.isNotEmpty(dataType[index])){
				// The cell type is the lower-cased data type; a non-empty dataTypeExpression
				// replaces the thousands-separator format set for totals, and number columns are
				// right-aligned whatever alignment the view gave.
				column.setCell(dataType[index].toLowerCase());
				//日期格式
				if(dataTypeExpression!=null && index < dataTypeExpression.length && StringUtils.isNotEmpty(dataTypeExpression[index]))
					column.setFormat(dataTypeExpression[index]);
				//如果是数字靠右排
				if(dataType[index].toLowerCase().equals("number")){
					column.setStyle("text-align:right");
				}
			}
			

			
			//设置字典Map
			if(dictCode!=null && index < dictCode.length && StringUtils.isNotEmpty(dictCode[index])){
				// setDictMap returns true on both of its paths, so any non-empty dictCode gets a
				// mapping item named code + "_Map", the same key the map is stored under in the
				// request, and an "ecs_t_" edit template that replaces one taken from
				// EDIT_TEMPLATES.
				if(this.setDictMap(dictCode[index], model)){
					column.setMappingItem(dictCode[index] + "_Map");
					column.setEditTemplate("ecs_t_" + dictCode[index]);
				}
			}
			
			//设置列的过滤标志
			//当用户点击该列标题的过滤按钮时,将显示该列的过滤文本字段
			column.setFilterable(columnFilterable[index]);
			
			//当文本超过列表宽时,用...表示
			column.setEllipsis(true);
			

				// Each column is appended only after all its settings are applied, so the handler
				// receives them in view-column order.
				model.getColumnHandler().addAutoGenerateColumn(column);
		}

	}


		
	/**
	 * 设置字典Map，先判断是否已经设置
	 */
	public boolean setDictMap(String dictCode, TableModel model){
		// The map is built once per request: a Map already stored under dictCode + "_Map" is
		// reused, so columns sharing a dictionary read it only once.
		Object obj = model.getContext().getRequestAttribute(dictCode+"_Map");
		if(obj instanceof Map){
			return true;
		}
		
		// LinkedHashMap keeps the dictionary's item order; a repeated item code keeps its first
		// position but takes the last value.
		Map<String, String> map = new LinkedHashMap<String, String>();
		// The returned list is iterated directly, so it must not be null.
		List<DictItem> list = DictionaryManager.getInstance().getDictItem(dictCode);
		for(DictItem dictItem : list){
			map.put(dictItem.getItemCode(), dictItem.getItemValue());
		}
			
		model.getContext().setRequestAttribute(dictCode+"_Map", map);
		return true;
	}

	


}
