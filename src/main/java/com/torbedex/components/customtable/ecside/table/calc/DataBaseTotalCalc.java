/*
 * Looks up a precomputed total for one column in a map stored on the table under
 * "_count_fields_map", keyed by column property, and returns it as a BigDecimal, falling back to
 * zero when the map is absent, empty or has no matching key.
 */
package com.torbedex.components.customtable.ecside.table.calc;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

public class DataBaseTotalCalc implements Calc{

	/**
	 * 从表格属性"_count_fields_map"中取得当前列的统计值
	 */
	public Number getCalcResult(TableModel model, Column column) {
		String str = column.getProperty();
		Object objectMap = model.getTable().getAttribute("_count_fields_map");
		if(objectMap != null && objectMap instanceof Map && ((Map)objectMap).size() >0){
			Map totalMap = (Map)objectMap;
			Iterator iterator = totalMap.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry  entry = (Map.Entry )iterator.next();
				// Example: property "amount" with entry "amount" -> "12.50" returns 12.50.
				if(str.equals(entry.getKey())){
					try{
						return new BigDecimal(entry.getValue().toString());
					}
					catch(Exception e){
						// A null or non-numeric stored value also yields zero instead of an
						// exception.
						return new BigDecimal(0.0);
					}
				}
			}
		}		
		
		return new BigDecimal(0.0);
	}

}
