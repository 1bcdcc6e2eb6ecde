/*
 * Implements the custom table service by forwarding most calls unchanged to an injected
 * CustomTableDAO, including the column list and column paging queries. Logic of its own appears
 * only in the batch deletes, which skip ids that are missing or blank, and in save, which chooses
 * update or insert from the resource id. The DAO field stays null until setDao_CustomTable runs,
 * so that setter must be called before any other method.
 */
package com.torbedex.components.customtable.SSHConfig.service.impl;

import com.torbedex.bpaf.common.base.BaseServiceImpl;
import com.torbedex.components.customtable.SSHConfig.dao.CustomTableDAO;
import com.torbedex.components.customtable.SSHConfig.service.CustomTableService;
import com.torbedex.components.customtable.model.CustomTable;

import java.util.List;
import java.util.Map;

public class CustomTableServiceImpl
  extends BaseServiceImpl
  implements CustomTableService
{
  private CustomTableDAO dao_CustomTable;
  
  public void setDao_CustomTable(CustomTableDAO dao_CustomTable)
  {
    this.dao_CustomTable = dao_CustomTable;
  }
  
  /**
   * Looks up each id before deleting, so an id with no stored table is skipped rather than
   * failing. A null or empty array does nothing.
   */
  public void delCustomTables(String[] ids)
  {
    if ((ids != null) && (ids.length > 0)) {
      for (int i = 0; i < ids.length; i++)
      {
        CustomTable customTable = getCustomTableById(ids[i]);
        if (customTable != null) {
          this.dao_CustomTable.delCustomTable(customTable);
        }
      }
    }
  }
  
  public List getCustomTableColumns(String tableCode)
  {
    return this.dao_CustomTable.getCustomTableColumns(tableCode);
  }
  
  public List findCustomTableWithPage(int rowSize, int startRow)
  {
    return this.dao_CustomTable.findCustomTableWithPage(rowSize, startRow);
  }
  
  public List findCustomTableWithPage(int rowSize, int startRow, CustomTable customTable)
  {
    return this.dao_CustomTable.findCustomTableWithPage(rowSize, startRow, customTable);
  }
  
  public CustomTable getCustomTableById(String id)
  {
    return this.dao_CustomTable.getCustomTableById(id);
  }
  
  public int getCustomTableRows()
  {
    return this.dao_CustomTable.getCustomTableRows();
  }
  
  public int getCustomTableRows(CustomTable customTable)
  {
    return this.dao_CustomTable.getCustomTableRows(customTable);
  }
  
  public List qryAllCustomTable()
  {
    return this.dao_CustomTable.qryAllCustomTable();
  }
  
  public List qryCustomTablesByExample(CustomTable customTable)
  {
    return this.dao_CustomTable.qryCustomTablesByExample(customTable);
  }
  
  public CustomTable saveCustomTable(CustomTable customTable)
  {
    // An existing record is recognised by a non-empty resource id and updated; otherwise the table
    // is inserted. Passing null throws NullPointerException, and the argument itself is returned.
    if ((customTable.getResourceId() != null) && (customTable.getResourceId().length() > 0)) {
      this.dao_CustomTable.modCustomTable(customTable);
    } else {
      this.dao_CustomTable.addCustomTable(customTable);
    }
    return customTable;
  }
  
  public List findCustomTableWithPage(int rowSize, int startRow, Map sortValueMap, Map filterPropertyMap)
  {
    return this.dao_CustomTable.findCustomTableWithPage(rowSize, startRow, sortValueMap, filterPropertyMap);
  }
  
  public int getCustomTableRows(Map filterPropertyMap)
  {
    return this.dao_CustomTable.getCustomTableRows(filterPropertyMap);
  }
  
  public String getWhere(Map filterPropertyMap)
  {
    return this.dao_CustomTable.getWhere(filterPropertyMap);
  }
  
  public void delChildCustomTableDetails(String[] ids)
  {
    if ((ids != null) && (ids.length > 0)) {
      for (int i = 0; i < ids.length; i++) {
        // A null, empty or whitespace-only id is skipped, so an array like {"7", " "} deletes
        // details only for "7". Kept ids are passed on untrimmed.
        if ((ids[i] != null) && (!"".equals(ids[i].trim()))) {
          this.dao_CustomTable.delChildCustomTableDetail(ids[i]);
        }
      }
    }
  }
  
  public CustomTable getCustomTableByTableCode(String tableCode)
  {
    return this.dao_CustomTable.getCustomTableByTableCode(tableCode);
  }
  
  public List findCustomTableColumnWithPage(int rowSize, int startRow, Map sortValueMap, Map filterPropertyMap)
  {
    return this.dao_CustomTable.findCustomTableColumnWithPage(rowSize, startRow, sortValueMap, filterPropertyMap);
  }
  
  public int getCustomTableColumnRows(Map filterPropertyMap)
  {
    return this.dao_CustomTable.getCustomTableColumnRows(filterPropertyMap);
  }
}
