package com.torbedex.components.customtable.SSHConfig.service.impl;

import com.torbedex.bpaf.common.base.BaseServiceImpl;
import com.torbedex.components.customtable.SSHConfig.dao.CustomTableViewDAO;
import com.torbedex.components.customtable.SSHConfig.service.CustomTableViewService;
import com.torbedex.components.customtable.model.CustomTableView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the custom table view service, forwarding most calls unchanged to an injected
 * CustomTableViewDAO. Its own logic is limited to batch deletes that ignore missing or blank ids,
 * a save that picks update or insert from the resource id, and getCurrentCustomTableView. That
 * method runs a user-specific query and, only when nothing is found, a shared query through the
 * same DAO method. setDao_CustomTableView must run before any other method, since the DAO field is
 * otherwise null.
 */
public class CustomTableViewServiceImpl
  extends BaseServiceImpl
  implements CustomTableViewService
{
  private CustomTableViewDAO dao_CustomTableView;
  
  public void setDao_CustomTableView(CustomTableViewDAO dao_CustomTableView)
  {
    this.dao_CustomTableView = dao_CustomTableView;
  }
  
  /**
   * Each id is resolved to a view first and the view object is deleted, so unknown ids are skipped
   * silently. A null or empty array does nothing.
   */
  public void delCustomTableViews(String[] ids)
  {
    if ((ids != null) && (ids.length > 0)) {
      for (int i = 0; i < ids.length; i++)
      {
        CustomTableView customTableView = getCustomTableViewById(ids[i]);
        if (customTableView != null) {
          this.dao_CustomTableView.delCustomTableView(customTableView);
        }
      }
    }
  }
  
  public List findCustomTableViewWithPage(int rowSize, int startRow)
  {
    return this.dao_CustomTableView.findCustomTableViewWithPage(rowSize, startRow);
  }
  
  public List findCustomTableViewWithPage(int rowSize, int startRow, CustomTableView customTableView)
  {
    return this.dao_CustomTableView.findCustomTableViewWithPage(rowSize, startRow, customTableView);
  }
  
  public CustomTableView getCustomTableViewById(String id)
  {
    return this.dao_CustomTableView.getCustomTableViewById(id);
  }
  
  public CustomTableView getCommonCustomTableView(String viewCode)
  {
    return this.dao_CustomTableView.getCommonCustomTableView(viewCode);
  }
  
  /**
   * Returns the user's own view (type 2) for the code, falling back to the shared view (type 3).
   */
  public CustomTableView getCurrentCustomTableView(String viewCode, String userId)
  {
    // The map starts with the view code, type "2" and the user id. The same map is edited in place
    // for the fallback query rather than rebuilt.
    Map filterPropertyMap = new HashMap();
    List list = null;
    filterPropertyMap.put("viewCode", viewCode);
    filterPropertyMap.put("viewType", "2");
    filterPropertyMap.put("userId", userId);
    list = this.dao_CustomTableView.getCustomTableView(filterPropertyMap);
    CustomTableView customTableView = null;
    if ((list != null) && (list.size() > 0)) {
      // Only the first row is kept; if a user has several matching views, the DAO's result order
      // picks the winner.
      customTableView = (CustomTableView)list.get(0);
    }
    if (customTableView == null)
    {
      // The user id is removed so the shared query is not restricted to this user. If this query
      // also finds nothing, null is returned.
      filterPropertyMap.put("viewType", "3");
      filterPropertyMap.remove("userId");
      list = this.dao_CustomTableView.getCustomTableView(filterPropertyMap);
      if ((list != null) && (list.size() > 0)) {
        customTableView = (CustomTableView)list.get(0);
      }
    }
    return customTableView;
  }
  
  public int getCustomTableViewRows()
  {
    return this.dao_CustomTableView.getCustomTableViewRows();
  }
  
  public int getCustomTableViewRows(CustomTableView customTableView)
  {
    return this.dao_CustomTableView.getCustomTableViewRows(customTableView);
  }
  
  public List qryAllCustomTableView()
  {
    return this.dao_CustomTableView.qryAllCustomTableView();
  }
  
  public List qryCustomTableViewsByExample(CustomTableView customTableView)
  {
    return this.dao_CustomTableView.qryCustomTableViewsByExample(customTableView);
  }
  
  public CustomTableView saveCustomTableView(CustomTableView customTableView)
  {
    // A non-empty resource id means the view already exists and is updated; a null or empty id
    // means it is inserted. A null view throws NullPointerException, and the same object is
    // returned.
    if ((customTableView.getResourceId() != null) && (customTableView.getResourceId().length() > 0)) {
      this.dao_CustomTableView.modCustomTableView(customTableView);
    } else {
      this.dao_CustomTableView.addCustomTableView(customTableView);
    }
    return customTableView;
  }
  
  public List findCustomTableViewWithPage(int rowSize, int startRow, Map sortValueMap, Map filterPropertyMap)
  {
    return this.dao_CustomTableView.findCustomTableViewWithPage(rowSize, startRow, sortValueMap, filterPropertyMap);
  }
  
  public int getCustomTableViewRows(Map filterPropertyMap)
  {
    return this.dao_CustomTableView.getCustomTableViewRows(filterPropertyMap);
  }
  
  public String getWhere(Map filterPropertyMap)
  {
    return this.dao_CustomTableView.getWhere(filterPropertyMap);
  }
  
  public void delChildCustomTableViewDetails(String[] ids)
  {
    if ((ids != null) && (ids.length > 0)) {
      for (int i = 0; i < ids.length; i++) {
        // Null and whitespace-only ids are skipped, and kept ids reach the DAO untrimmed, so an
        // empty array or {""} deletes nothing.
        if ((ids[i] != null) && (!"".equals(ids[i].trim()))) {
          this.dao_CustomTableView.delChildCustomTableViewDetail(ids[i]);
        }
      }
    }
  }
  
  public List getCustomTableView(Map filterPropertyMap)
  {
    return this.dao_CustomTableView.getCustomTableView(filterPropertyMap);
  }
  
  public List<CustomTableView> getCustomTableViewsByTableCode(String tableCode)
  {
    return this.dao_CustomTableView.getCustomTableViewsByTableCode(tableCode);
  }
}
