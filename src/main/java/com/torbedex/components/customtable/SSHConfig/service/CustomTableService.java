/*
 * Declares the service operations for custom table definitions. These cover paged listing with
 * matching row counts in unfiltered, example-based and map-based forms, lookup by id or by table
 * code, saving, and batch deletion of tables and of their child details. A second group works on a
 * table's columns: a plain column list for a table code, and a paged column listing with its own
 * row count.
 */
package com.torbedex.components.customtable.SSHConfig.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.components.customtable.model.CustomTable;

import java.util.List;
import java.util.Map;

public abstract interface CustomTableService
  extends BaseService
{
  public abstract List getCustomTableColumns(String tableCode);
  
  public abstract List findCustomTableWithPage(int rowSize, int startRow, Map sortValueMap, Map filterPropertyMap);
  
  public abstract String getWhere(Map filterPropertyMap);
  
  public abstract int getCustomTableRows(Map filterPropertyMap);
  
  public abstract int getCustomTableRows();
  
  public abstract int getCustomTableRows(CustomTable customTable);
  
  public abstract List findCustomTableWithPage(int rowSize, int startRow);
  
  public abstract List findCustomTableWithPage(int rowSize, int startRow, CustomTable customTable);
  
  public abstract CustomTable getCustomTableById(String id);
  
  public abstract CustomTable getCustomTableByTableCode(String tableCode);
  
  public abstract CustomTable saveCustomTable(CustomTable customTable);
  
  public abstract List qryAllCustomTable();
  
  public abstract List qryCustomTablesByExample(CustomTable customTable);
  
  public abstract void delCustomTables(String[] ids);
  
  public abstract void delChildCustomTableDetails(String[] ids);
  
  /**
   * Pairs with getCustomTableColumnRows, which takes the same filter map, so a page and its total
   * describe one selection of columns.
   */
  public abstract List findCustomTableColumnWithPage(int rowSize, int startRow, Map sortValueMap, Map filterPropertyMap);
  
  public abstract int getCustomTableColumnRows(Map filterPropertyMap);
}
