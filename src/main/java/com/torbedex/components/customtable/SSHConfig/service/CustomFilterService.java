/*
 * Declares the service operations for custom filter records. These cover paged listing and
 * matching row counts, each in an unfiltered, example-based and map-based form, plus lookup by id,
 * saving, and batch deletion of filters and of their child details. It also resolves the filter
 * that applies to a user for a filter code, or the common filter for that code. Each paged finder
 * has a row-count method taking the same filter argument, so a caller can work out page totals for
 * one selection.
 */
package com.torbedex.components.customtable.SSHConfig.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.components.customtable.model.CustomFilter;

import java.util.List;
import java.util.Map;

public abstract interface CustomFilterService
  extends BaseService
{
  public abstract List findCustomFilterWithPage(int rowSize, int startRow, Map sortValueMap, Map filterPropertyMap);
  
  public abstract String getWhere(Map filterPropertyMap);
  
  public abstract int getCustomFilterRows(Map filterPropertyMap);
  
  public abstract int getCustomFilterRows();
  
  public abstract int getCustomFilterRows(CustomFilter customFilter);
  
  public abstract List findCustomFilterWithPage(int rowSize, int startRow);
  
  public abstract List findCustomFilterWithPage(int rowSize, int startRow, CustomFilter customFilter);
  
  public abstract CustomFilter getCustomFilterById(String id);
  
  public abstract CustomFilter saveCustomFilter(CustomFilter customFilter);
  
  public abstract List qryAllCustomFilter();
  
  public abstract List qryCustomFiltersByExample(CustomFilter customFilter);
  
  public abstract void delCustomFilters(String[] ids);
  
  public abstract void delChildCustomFilterDetails(String[] ids);
  
  public abstract CustomFilter getCurrentCustomFilter(String filterCode, String userId);
  
  public abstract List getCustomFilter(Map filterPropertyMap);
  
  public abstract CustomFilter getCommonCustomFilter(String filterCode);
}
