/*
 * Builds an ORDER BY clause from a field-to-direction map through one shared instance. The class
 * of that instance is read from the table.filter.sortBean property, and a plain BuildSort is used
 * when that class cannot be loaded.
 */
package com.torbedex.components.customtable.filter;

import com.torbedex.components.customtable.common.SysProperties;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BuildSort {

	private static final Log log = LogFactory.getLog(BuildSort.class);
	private static BuildSort buildSort;
	
	/**
	 * The configured class is loaded once by reflection. It needs a public no-argument constructor
	 * and must extend BuildSort, or the cast fails. Any exception, including a missing property,
	 * is logged, and a plain BuildSort is cached instead.
	 */
	public static BuildSort getInstance(){
		if(buildSort==null){
			try {
				Class cl=Class.forName(SysProperties.getPropertie("table.filter.sortBean"));
				buildSort=(BuildSort)cl.newInstance();
			} catch (Exception e) {
				log.info("生成:"+SysProperties.getPropertie("table.filter.sortBean")+"类失败!将采用默认方式");
				buildSort=new BuildSort();
			}
		}
		return buildSort;
	}
	
	/**
	 * Only the first key the iterator yields is used, and keys and values must be Strings.
	 * Example: {NAME=DESC} gives " ORDER BY NAME DESC"; a null or empty map gives "".
	 */
	public String getDefaultSortSQL(Map map){
		StringBuffer rs = new StringBuffer();
		if(map!=null){
			if(!map.isEmpty()){
				Iterator itor=map.keySet().iterator();
				if(itor.hasNext()){
					Object field = (String)itor.next();
					String ord = (String)map.get(field);
					rs.append(" ORDER BY " ).append(field ).append(" " ).append(ord );
				}
			}
		}
		return rs.toString();
	}
}
