/*
 * Renders a column as an HTML select drop-down when its mapping item names a request-scoped Map.
 * Each map key becomes an option value, each map value becomes the option label, and the key equal
 * to the current property string is preselected. Export shows the mapped label instead. With no
 * mapping name or no such Map, both paths fall back to the raw property string.
 */
package com.torbedex.components.customtable.ecside.table.cell;

import com.torbedex.components.customtable.dict.DictItem;
import com.torbedex.components.customtable.dict.Dictionary;
import com.torbedex.components.customtable.dict.DictionaryManager;
import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.util.HtmlBuilder;
import com.torbedex.components.customtable.ecside.view.html.ColumnBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class SelectCell implements Cell
{

	/* (非 Javadoc)
	 * @see com.torbedex.components.customtable.ecside.table.cell.Cell#getExportDisplay(com.torbedex.components.customtable.ecside.core.TableModel, com.torbedex.components.customtable.ecside.core.bean.Column)
	 */
	public String getExportDisplay(TableModel theTableModel, Column theColumn)
	{
		return getExportValue(theTableModel, theColumn);
	}

	/* (非 Javadoc)
	 * @see com.torbedex.components.customtable.ecside.table.cell.Cell#getHtmlDisplay(com.torbedex.components.customtable.ecside.core.TableModel, com.torbedex.components.customtable.ecside.core.bean.Column)
	 */
	public String getHtmlDisplay(TableModel theTableModel, Column theColumn)
	{
		
		ColumnBuilder columnBuilder = new ColumnBuilder(theColumn);
		columnBuilder.tdStart();
		columnBuilder.tdBody(getCellValue(theTableModel, theColumn));
		columnBuilder.tdEnd();

		return columnBuilder.toString();
	}
	
	private String getExportValue(TableModel theTableModel, Column theColumn){
		final String code_map = theColumn.getMappingItem();
		if(code_map == null){
			return theColumn.getPropertyValueAsString();
		}

		Map dictMap = (Map)theTableModel.getContext().getRequestAttribute(code_map);
		if(dictMap == null){
			return theColumn.getPropertyValueAsString();
		}
		
		// Map values are cast to String. A property value missing from the map exports as an empty
		// string, not as the raw value.
		String val = (String)dictMap.get(theColumn.getPropertyValueAsString());
		return val == null ? "" : val;
	}
	
	private String getCellValue(TableModel theTableModel, Column theColumn){
		final String code_map = theColumn.getMappingItem();
		if(code_map == null){
			return theColumn.getPropertyValueAsString();
		}

		Map dictMap = (Map)theTableModel.getContext().getRequestAttribute(code_map);
		if(dictMap == null){
			return theColumn.getPropertyValueAsString();
		}
		
		// The select is named after the column alias, so the submitted form field is keyed by it.
		String selectName = theColumn.getAlias();
		
		HtmlBuilder build = new HtmlBuilder();
		build.select().name(selectName);
		if(theColumn.getStyleClass() != null){//如果指定了样式，则设置当前select的样式
			build.styleClass(theColumn.getStyleClass());
		}else{
			// With no style class set on the column, the class "select" is used.
			build.styleClass("select");
		}
		if(StringUtils.isNotBlank(theColumn.getTagAttributes())){
			// Extra tag attributes are inserted as written, padded with spaces.
			build.append(" ").append(theColumn.getTagAttributes()).append(" ");
		}
		build.onchange(theColumn.getOnchange());
		build.close();
		Set s = dictMap.keySet();
		// Options appear in the map's iteration order, so a LinkedHashMap keeps insertion order
		// while a HashMap has no fixed order.
		for(Iterator it = s.iterator();it.hasNext();){
			String key = (String)it.next();
			String val = (String)dictMap.get(key);
			
			build.option().value(key);
			// Selection compares the key by string equality with the property string, so "1" does
			// not match "01".
			if(key.equals(theColumn.getPropertyValueAsString())){build.selected(); }
			build.close().append(val);
		}
		build.selectEnd();
		
		return build.toString();
	}
	
	private List<DictItem> getDictMap(String dictCode) {
		// Dictionary items for the given code are fetched from the shared DictionaryManager
		// instance.
		Dictionary dm = DictionaryManager.getInstance(); 
		return dm.getDictItem(dictCode);
	}
}
