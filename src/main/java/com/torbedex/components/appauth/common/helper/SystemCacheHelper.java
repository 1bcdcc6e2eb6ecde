/*
 * Keeps two static maps in SystemCache in step for each dictionary code: the type record in
 * DictionaryTypeCache and its entry list in DictionaryCache. Updating reloads the type through the
 * Spring bean named Service_DictionaryType, builds the entry list and stores both, while deleting
 * drops both for one code or an array of codes.
 */
package com.torbedex.components.appauth.common.helper;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.components.appauth.common.SystemCache;
import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionary;
import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionaryType;
import com.torbedex.components.appauth.common.dictionary.service.IDictionaryTypeService;
import com.torbedex.components.appauth.common.vo.DictHelperVo;

import java.util.ArrayList;
import java.util.List;

public class SystemCacheHelper
{
  public SystemCacheHelper() {}
  
  /**
   * Requires that a type exists for the code, since its data_from is read without a null check;
   * both cache entries are stored at the end under the type's own dictionary code.
   */
  public static void updateDictCache(String strDictCode)
  {
    IDictionaryTypeService service_DictionaryType = (IDictionaryTypeService)SpringHelper.getBean("Service_DictionaryType");
    BPAFDictionaryType dictionaryTypePo = service_DictionaryType.getDictionaryTypeByCode(strDictCode);
    String isSQL = dictionaryTypePo.getData_from();
    BPAFDictionaryType dicTypePo = (BPAFDictionaryType)SystemCache.DictionaryTypeCache.get(strDictCode);
    List listCacheCur = (List)SystemCache.DictionaryCache.get(strDictCode);
    // Stays empty when data_from is neither 0 nor 1, or when SQL loading is deferred, so the code
    // is still cached with an empty list.
    List listDictionatyCache = new ArrayList();
    
    // A stale list is removed only when a type entry is cached for the same code.
    if (dicTypePo != null) {
      SystemCache.DictionaryTypeCache.remove(strDictCode);
      if (listCacheCur != null) {
        SystemCache.DictionaryCache.remove(strDictCode);
      }
    }
    
    // With data_from 0 the entries come from the type's child list, each copied into a
    // DictHelperVo in list order.
    if (StringHelper.doWithNull(isSQL).equals("0")) {
      List dictionaryList = dictionaryTypePo.getChildList();
      if ((dictionaryList != null) && (dictionaryList.size() > 0)) {
        BPAFDictionary dictionaryPo = null;
        DictHelperVo dictHepVo = null;
        for (int j = 0; j < dictionaryList.size(); j++) {
          dictionaryPo = (BPAFDictionary)dictionaryList.get(j);
          
          dictHepVo = new DictHelperVo();
          
          dictHepVo.setText(dictionaryPo.getDictionaryName());
          
          dictHepVo.setValue(dictionaryPo.getDictionaryValue());
          
          dictHepVo.setDictId(dictionaryPo.getDictionaryId());
          
          dictHepVo.setDefaultValue(dictionaryPo.getIsDefault());
          
          dictHepVo.setUsering(dictionaryPo.getIsUseing());
          dictHepVo.setFilterString(dictionaryPo.getFilterString());
          
          listDictionatyCache.add(dictHepVo);
        }
      }
      
    }
    else if (StringHelper.doWithNull(isSQL).equals("1")) {
      String begin_load = StringHelper.doWithNull(dictionaryTypePo.getBegin_load());
      // SQL entries are fetched now only when begin_load is 0; any other value leaves the list
      // empty.
      if (begin_load.equals("0")) {
        listDictionatyCache = service_DictionaryType.getDictionaryBySql(dictionaryTypePo);
      }
    }
    

    SystemCache.DictionaryTypeCache.put(dictionaryTypePo.getDictionary_code(), dictionaryTypePo);
    
    SystemCache.DictionaryCache.put(dictionaryTypePo.getDictionary_code(), listDictionatyCache);
  }
  




  public static void deleteDictCache(String[] strDictCodeArr)
  {
    // A null array does nothing; otherwise each code is cleared as in the single-code method.
    if (strDictCodeArr == null) {
      return;
    }
    for (int i = 0; i < strDictCodeArr.length; i++) {
      BPAFDictionaryType dicTypePo = (BPAFDictionaryType)SystemCache.DictionaryTypeCache.get(strDictCodeArr[i]);
      List listCacheCur = (List)SystemCache.DictionaryCache.get(strDictCodeArr[i]);
      if (dicTypePo != null) {
        SystemCache.DictionaryTypeCache.remove(strDictCodeArr[i]);
        if (listCacheCur != null) {
          SystemCache.DictionaryCache.remove(strDictCodeArr[i]);
        }
      }
    }
  }
  

  public static void deleteDictCache(String strDictCode)
  {
    // A list cached without a matching type entry is left in place.
    BPAFDictionaryType dicTypePo = (BPAFDictionaryType)SystemCache.DictionaryTypeCache.get(strDictCode);
    List listCacheCur = (List)SystemCache.DictionaryCache.get(strDictCode);
    if (dicTypePo != null) {
      SystemCache.DictionaryTypeCache.remove(strDictCode);
      if (listCacheCur != null) {
        SystemCache.DictionaryCache.remove(strDictCode);
      }
    }
  }
}
