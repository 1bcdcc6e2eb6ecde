/*
 * Thin service over two DAOs. Filter headers go through FilterDAO and their condition items
 * through FilterItemDAO, both keyed by the filter id. Deleting a filter also deletes its items,
 * and updating items replaces the whole set by deleting and then recreating it. Both DAOs must be
 * injected through the setters before any method is called.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.dao.FilterDAO;
import com.torbedex.bpaf.dsgn.dao.FilterItemDAO;
import com.torbedex.bpaf.dsgn.model.Filter;
import com.torbedex.bpaf.dsgn.model.FilterItem;
import com.torbedex.bpaf.dsgn.service.FilterService;

import java.util.List;

/**
 * @see com.torbedex.bpaf.dsgn.service.FilterService
 */
public class FilterServiceImpl implements FilterService {
  protected FilterDAO filterDAO;

  protected FilterItemDAO filterItemDAO;

  /**
   * @param filterDAO
   *          要设置的 filterDAO。
   */
  public void setFilterDAO(FilterDAO filterDAO) {
    this.filterDAO = filterDAO;
  }

  /**
   * @param filterItemDAO
   *          要设置的 filterItemDAO。
   */
  public void setFilterItemDAO(FilterItemDAO filterItemDAO) {
    this.filterItemDAO = filterItemDAO;
  }

  /**
   * @see com.torbedex.bpaf.dsgn.service.FilterService#createFilter(com.torbedex.bpaf.dsgn.model.Filter)
   */
  public String createFilter(Filter filter) {
    return this.filterDAO.createFilter(filter);
  }

  /**
   * @see com.torbedex.bpaf.dsgn.service.FilterService#delFilter(java.lang.String)
   */
  public void delFilter(String filterId) {
    // The filter row is removed first, then every item carrying the same filter id.
    this.filterDAO.delFilter(filterId);
    this.filterItemDAO.delFilterItems(filterId);
  }

  /**
   * Removes only the items and leaves the filter itself in place.
   */
  public void delFilterItem(String filterId) {
    this.filterItemDAO.delFilterItems(filterId);
  }
  /**
   * @see com.torbedex.bpaf.dsgn.service.FilterService#modFilter(com.torbedex.bpaf.dsgn.model.Filter)
   */
  public void modFilter(Filter filter) {
    this.filterDAO.modFilter(filter);
  }

  /**
   * @see com.torbedex.bpaf.dsgn.service.FilterService#modFilterItem(java.lang.String, com.torbedex.bpaf.dsgn.model.FilterItem[])
   */
  public void modFilterItem(String filterId, FilterItem[] itemArr) {
    //先删除旧数据,再新增数据
    this.filterItemDAO.delFilterItems(filterId);
    // filterId is used only for the delete; the new rows come entirely from itemArr, so an empty
    // array leaves the filter with no items.
    this.filterItemDAO.creatFilterItmes(itemArr);
  }

  /**
   * @see com.torbedex.bpaf.dsgn.service.FilterService#queryFilterByFormCode(java.lang.String)
   */
  public List queryFilterByFormCode(String formCode) {
    return this.filterDAO.queryFilterByFormCode(formCode);
  }

  /**
   * @see com.torbedex.bpaf.dsgn.service.FilterService#queryFilterByFormCodeInPurview(java.lang.String, java.lang.String)
   */
  public List queryFilterByFormCodeInPurview(String formCode, String userId) {
    // The user id goes to the DAO together with the form code to narrow the result.
    return this.filterDAO.queryFilterByFormCodeInPurview(formCode, userId);
  }

  /**
   * @see com.torbedex.bpaf.dsgn.service.FilterService#queryFilterById(java.lang.String)
   */
  public Filter queryFilterById(String filterId) {
    return this.filterDAO.queryFilterById(filterId);
  }

  /**
   * @see com.torbedex.bpaf.dsgn.service.FilterService#queryFilterItem(java.lang.String)
   */
  public List queryFilterItem(String filterId) {
    return this.filterItemDAO.queryFilterItems(filterId);
  }

}
