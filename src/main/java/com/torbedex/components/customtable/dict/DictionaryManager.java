/*
 * Creates the dictionary service whose class is named by the table.dictionary.serviceBean
 * property.
 */
package com.torbedex.components.customtable.dict;

import com.torbedex.components.customtable.common.SysConfigConstants;
import com.torbedex.components.customtable.common.SysProperties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DictionaryManager {
	private static final Log log = LogFactory.getLog(DictionaryManager.class);
	
	public static Dictionary getInstance(){
		Dictionary dictionary= null;
		try {
			// A new instance is built by reflection on each call, which needs a public no-argument
			// constructor; any failure, including an unset property, is logged and null is
			// returned.
			Class classs= Class.forName(SysProperties.getPropertie(SysConfigConstants.DICT_SERVICE_BEAN));
			dictionary=(Dictionary)classs.newInstance();
		} catch (Exception e) {
			log.info("动态生成:"+SysProperties.getPropertie(SysConfigConstants.DICT_SERVICE_BEAN)+"类失败!");
		}
		return dictionary;
	}
}
