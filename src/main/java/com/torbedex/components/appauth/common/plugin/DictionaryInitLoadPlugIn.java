/*
 * Builds the dictionary caches when the Struts module starts: each dictionary type returned by the
 * Service_DictionaryType bean gets a list of entries, and both that list and the type itself are
 * filed under the type's dictionary code. The entries come either from the type's child dictionary
 * rows or from the service's SQL lookup, depending on the type's data_from and begin_load values.
 * Both maps are filled locally and assigned to the static SystemCache fields only after every type
 * has been processed.
 */
package com.torbedex.components.appauth.common.plugin;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.components.appauth.common.SystemCache;
import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionary;
import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionaryType;
import com.torbedex.components.appauth.common.dictionary.service.IDictionaryTypeService;
import com.torbedex.components.appauth.common.vo.DictHelperVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

public class DictionaryInitLoadPlugIn implements PlugIn {

	public void destroy() {
	}

	/**
	 * 读取字段类型缓存和字典类型缓存
	 */
	@SuppressWarnings("unchecked")
	public void init(ActionServlet servlet, ModuleConfig moduleConfig)
			throws ServletException {

		IDictionaryTypeService service_DictionaryType = (IDictionaryTypeService) SpringHelper
				.getBean("Service_DictionaryType");
		List allDictionaryType = service_DictionaryType.getAllDictionaryType();
		Map dictionaryCache = new HashMap();
		Map dictionaryTypeCache = new HashMap();

		// With no types, init returns before touching SystemCache, so any maps already stored
		// there stay in place.
		if (allDictionaryType == null || allDictionaryType.size() <= 0) {
			return;
		}
		for (int i = 0; i < allDictionaryType.size(); ++i) {
			// A fresh list is made per type, so a type matching neither branch below is still
			// cached, with this empty list.
			List dictionaryCacheList = new ArrayList();

			BPAFDictionaryType dictionaryTypePo = (BPAFDictionaryType) allDictionaryType
					.get(i);
			String data_from = dictionaryTypePo.getData_from();
			// For data_from "0", each child dictionary row becomes a DictHelperVo carrying its
			// name as text, its value, id, default flag, in-use flag and filter string.
			if (StringHelper.doWithNull(data_from).equals("0")) {
				List dictionaryList = service_DictionaryType
						.getDictionaryByParentId(dictionaryTypePo
								.getDictionary_type_id());

				if (dictionaryList != null && dictionaryList.size() > 0) {
					for (int j = 0; j < dictionaryList.size(); ++j) {

						BPAFDictionary dictionaryPo = (BPAFDictionary) dictionaryList
								.get(j);

						DictHelperVo dictHelperVo = new DictHelperVo();
						dictHelperVo.setText(dictionaryPo.getDictionaryName());
						dictHelperVo.setValue(dictionaryPo.getDictionaryValue());
						dictHelperVo.setDictId(dictionaryPo.getDictionaryId());
						dictHelperVo.setDefaultValue(dictionaryPo
								.getIsDefault());
						dictHelperVo.setUsering(dictionaryPo.getIsUseing());
						dictHelperVo.setUsering(dictionaryPo.getIsUseing());
						dictHelperVo.setFilterString(dictionaryPo
								.getFilterString());

						dictionaryCacheList.add(dictHelperVo);

					}
				}

			} else if (StringHelper.doWithNull(data_from).equals("1")
					&& StringHelper.doWithNull(
							dictionaryTypePo.getBegin_load()).equals("0")) {
				// 只有配置 数据来源 于 sql 语句 并且 站态启动时刷新 为 '否' 的 才读取
				dictionaryCacheList = service_DictionaryType
						.getDictionaryBySql(dictionaryTypePo);
			}
			// Both maps are keyed by dictionary code, so if two types share a code, only the later
			// one is kept in either map.
			dictionaryCache.put(dictionaryTypePo.getDictionary_code(),
					dictionaryCacheList);

			dictionaryTypeCache.put(dictionaryTypePo.getDictionary_code(),
					dictionaryTypePo);
		}

		SystemCache.DictionaryCache = dictionaryCache;
		SystemCache.DictionaryTypeCache = dictionaryTypeCache;
	}
}
