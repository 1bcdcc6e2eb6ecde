/*
 * Implements the custom filter service by forwarding most calls unchanged to an injected
 * CustomFilterDAO. It adds logic in only a few places: batch deletes that skip missing or blank
 * ids, a save that picks update or insert from the resource id, and a current-filter lookup that
 * runs a user-specific query before a shared one. The DAO must be set through the setter before
 * any other method runs, because no method checks the field for null.
 */
package com.torbedex.components.customtable.SSHConfig.service.impl;

import com.torbedex.bpaf.common.base.BaseServiceImpl;
import com.torbedex.components.customtable.SSHConfig.dao.CustomFilterDAO;
import com.torbedex.components.customtable.SSHConfig.service.CustomFilterService;
import com.torbedex.components.customtable.model.CustomFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomFilterServiceImpl
  extends BaseServiceImpl
  implements CustomFilterService
{
  private CustomFilterDAO dao_CustomFilter;
  
  public void setDao_CustomFilter(CustomFilterDAO dao_CustomFilter)
  {
    this.dao_CustomFilter = dao_CustomFilter;
  }
  
  /**
   * Each id is first resolved to an entity and that entity is deleted, so ids with no matching
   * record are skipped without error. A null or empty array does nothing.
   */
  public void delCustomFilters(String[] ids)
  {
    if ((ids != null) && (ids.length > 0)) {
      for (int i = 0; i < ids.length; i++)
      {
        CustomFilter customFilter = getCustomFilterById(ids[i]);
        if (customFilter != null) {
          this.dao_CustomFilter.delCustomFilter(customFilter);
        }
      }
    }
  }
  
  public List findCustomFilterWithPage(int rowSize, int startRow)
  {
    return this.dao_CustomFilter.findCustomFilterWithPage(rowSize, startRow);
  }
  
  public List findCustomFilterWithPage(int rowSize, int startRow, CustomFilter customFilter)
  {
    return this.dao_CustomFilter.findCustomFilterWithPage(rowSize, startRow, customFilter);
  }
  
  public CustomFilter getCustomFilterById(String id)
  {
    return this.dao_CustomFilter.getCustomFilterById(id);
  }
  
  /**
   * Returns the user's own filter (type 2) for the code, falling back to the shared filter (type 3).
   */
  public CustomFilter getCurrentCustomFilter(String viewCode, String userId)
  {
    // One map is reused for both queries. The second query switches the type and removes the user
    // id, so the shared lookup is not narrowed to one user.
    Map filterPropertyMap = new HashMap();
    List list = null;
    filterPropertyMap.put("filterCode", viewCode);
    filterPropertyMap.put("filterType", "2");
    filterPropertyMap.put("userId", userId);
    list = this.dao_CustomFilter.getCustomFilter(filterPropertyMap);
    CustomFilter customFilter = null;
    if ((list != null) && (list.size() > 0)) {
      // Only the first match is used, so when several rows match, the order the DAO returns them
      // in decides which one wins. Null is returned when neither query finds anything.
      customFilter = (CustomFilter)list.get(0);
    }
    if (customFilter == null)
    {
      filterPropertyMap.put("filterType", "3");
      filterPropertyMap.remove("userId");
      list = this.dao_CustomFilter.getCustomFilter(filterPropertyMap);
      if ((list != null) && (list.size() > 0)) {
        customFilter = (CustomFilter)list.get(0);
      }
    }
    return customFilter;
  }
  
  public int getCustomFilterRows()
  {
    return this.dao_CustomFilter.getCustomFilterRows();
  }
  
  public int getCustomFilterRows(CustomFilter customFilter)
  {
    return this.dao_CustomFilter.getCustomFilterRows(customFilter);
  }
  
  public List qryAllCustomFilter()
  {
    return this.dao_CustomFilter.qryAllCustomFilter();
  }
  
  public List qryCustomFiltersByExample(CustomFilter customFilter)
  {
    return this.dao_CustomFilter.qryCustomFiltersByExample(customFilter);
  }
  
  public CustomFilter saveCustomFilter(CustomFilter customFilter)
  {
    // A non-empty resource id marks an existing record and leads to an update; a null or empty id
    // leads to an insert. A null argument throws NullPointerException here, and the same object
    // passed in is returned.
    if ((customFilter.getResourceId() != null) && (customFilter.getResourceId().length() > 0)) {
      this.dao_CustomFilter.modCustomFilter(customFilter);
    } else {
      this.dao_CustomFilter.addCustomFilter(customFilter);
    }
    return customFilter;
  }
  
  public List findCustomFilterWithPage(int rowSize, int startRow, Map sortValueMap, Map filterPropertyMap)
  {
    return this.dao_CustomFilter.findCustomFilterWithPage(rowSize, startRow, sortValueMap, filterPropertyMap);
  }
  
  public int getCustomFilterRows(Map filterPropertyMap)
  {
    return this.dao_CustomFilter.getCustomFilterRows(filterPropertyMap);
  }
  
  public String getWhere(Map filterPropertyMap)
  {
    return this.dao_CustomFilter.getWhere(filterPropertyMap);
  }
  
  public void delChildCustomFilterDetails(String[] ids)
  {
    if ((ids != null) && (ids.length > 0)) {
      for (int i = 0; i < ids.length; i++) {
        // Null and whitespace-only ids are skipped, but a kept id is passed on untrimmed, so " 12
        // " reaches the DAO with its spaces.
        if ((ids[i] != null) && (!"".equals(ids[i].trim()))) {
          this.dao_CustomFilter.delChildCustomFilterDetail(ids[i]);
        }
      }
    }
  }
  
  public List getCustomFilter(Map filterPropertyMap)
  {
    return this.dao_CustomFilter.getCustomFilter(filterPropertyMap);
  }
  
  public CustomFilter getCommonCustomFilter(String filterCode)
  {
    return this.dao_CustomFilter.getCommonCustomFilter(filterCode);
  }
}
