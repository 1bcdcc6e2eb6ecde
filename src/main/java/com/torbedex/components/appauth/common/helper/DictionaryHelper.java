/*
 * Looks up dictionary items by type code. The cached type record decides whether the items come
 * from the item cache or from a fresh SQL read through the Service_DictionaryType bean. CodeToName
 * then scans that list for a value and returns its display text.
 */
package com.torbedex.components.appauth.common.helper;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.components.appauth.common.SystemCache;
import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionaryType;
import com.torbedex.components.appauth.common.dictionary.service.IDictionaryTypeService;
import com.torbedex.components.appauth.common.vo.DictHelperVo;

import java.util.List;

/**
 * 字典助手: 从字典缓存(SystemCache, 启动时由DictionaryInitLoadPlugIn载入)中取字典项
 */
public class DictionaryHelper {

	/**
	 * 取某一字典类别的字典项(DictHelperVo)列表. 数据来源为SQL且启动时不预读的字典, 每次按其SQL读取.
	 * @param typeCode 字典类别代码
	 * @return List DictHelperVo列表, 无此字典时为null
	 */
	public static List getDictionaryByTypeCode(String typeCode) {
		BPAFDictionaryType dictionaryType = (BPAFDictionaryType) SystemCache.DictionaryTypeCache.get(typeCode);
		// Takes the SQL path only when data_from is "1" and begin_load is anything other than "0";
		// both fields pass through doWithNull before they are compared.
		if (dictionaryType != null && StringHelper.doWithNull(dictionaryType.getData_from()).equals("1")
				&& !StringHelper.doWithNull(dictionaryType.getBegin_load()).equals("0")) {
			IDictionaryTypeService service_DictionaryType = (IDictionaryTypeService) SpringHelper
					.getBean("Service_DictionaryType");
			return service_DictionaryType.getDictionaryBySql(dictionaryType);
		}
		// Every other case, including a type code missing from the type cache, reads the item
		// cache, which yields null when it holds no entry for the code.
		return (List) SystemCache.DictionaryCache.get(typeCode);
	}

	/**
	 * 取字典值对应的名称
	 * @param typeCode 字典类别代码
	 * @param value 字典值
	 * @return 名称, 找不到时为空串
	 */
	public static String CodeToName(String typeCode, String value) {
		// Goes through getDictionaryByTypeCode, so an SQL-backed type runs its query again on
		// every lookup.
		List list = getDictionaryByTypeCode(typeCode);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				DictHelperVo dictHelperVo = (DictHelperVo) list.get(i);
				// The first match wins, and items with a null value are skipped. For example, with
				// items (A,"1") and (B,"1"), looking up "1" returns A. A null value argument never
				// matches.
				if (dictHelperVo.getValue() != null && dictHelperVo.getValue().equals(value)) {
					return dictHelperVo.getText();
				}
			}
		}
		// Also returned for an unknown type, so an empty result cannot tell a missing type apart
		// from a missing value.
		return "";
	}
}
