/*
 * Declares the service operations for custom table views. These cover paged listing and matching
 * row counts in unfiltered, example-based and map-based forms, lookup by id, saving, and batch
 * deletion of views and their child details. It also resolves the view that applies to a user for
 * a view code, or the common view, and lists the views tied to a table code.
 */
package com.torbedex.components.customtable.SSHConfig.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.components.customtable.model.CustomTableView;

import java.util.List;
import java.util.Map;

public abstract interface CustomTableViewService
  extends BaseService
{
  public abstract List findCustomTableViewWithPage(int rowSize, int startRow, Map sortValueMap, Map filterPropertyMap);
  
  public abstract String getWhere(Map filterPropertyMap);
  
  public abstract int getCustomTableViewRows(Map filterPropertyMap);
  
  public abstract int getCustomTableViewRows();
  
  public abstract int getCustomTableViewRows(CustomTableView customTableView);
  
  public abstract List findCustomTableViewWithPage(int rowSize, int startRow);
  
  public abstract List findCustomTableViewWithPage(int rowSize, int startRow, CustomTableView customTableView);
  
  public abstract CustomTableView getCustomTableViewById(String id);
  
  public abstract CustomTableView saveCustomTableView(CustomTableView customTableView);
  
  public abstract List qryAllCustomTableView();
  
  public abstract List qryCustomTableViewsByExample(CustomTableView customTableView);
  
  public abstract void delCustomTableViews(String[] ids);
  
  public abstract void delChildCustomTableViewDetails(String[] ids);
  
  public abstract CustomTableView getCurrentCustomTableView(String viewCode, String userId);
  
  public abstract List getCustomTableView(Map filterPropertyMap);
  
  public abstract CustomTableView getCommonCustomTableView(String viewCode);
  
  /**
   * This is the one method here whose List is typed; the other list methods return raw List, so
   * their callers must cast the elements.
   */
  public abstract List<CustomTableView> getCustomTableViewsByTableCode(String tableCode);
}
