package com.torbedex.bpaf.dsgn.service;

import com.torbedex.bpaf.dsgn.model.Filter;
import com.torbedex.bpaf.dsgn.model.FilterItem;

import java.util.List;

/**
 * <p>Title: 查询条件接口</p>
 *
 */
public interface FilterService {

  /**
   * 通过filterId获取Filter对象
   *
   * @param filterId 过滤器id
   * @return Filter对象
   */
  public Filter queryFilterById(String filterId);

  /**
   * 通过formCode获取所有Filter对象
   *
   * @param formCode 视图编码
   * @return Filter对象列表
   */
  public List queryFilterByFormCode(String formCode);


  /**
   * 通过formCode获取用户权限内所有Filter对象
   *
   * @param formCode 视图编码
   * @param userAccount 用户账号
   * @return Filter对象列表
   */
  public List queryFilterByFormCodeInPurview (String formCode,
                                              String userAccount);

  /**
   * 新增视图过滤对象到数据库
   *
   * @param filter Filter对象
   * @return 过滤器ID
   */
  public String createFilter(Filter filter);

  /**
   * 修改视图过滤器
   *
   * @param filter Filter对象
   */
  public void modFilter(Filter filter);

  /**
   * 删除视图过滤器
   *
   * @param filterId 视图过滤器ID
   */
  public void delFilter(String filterId);

  /**
   * 列出FilterItem列表
   *
   * @param filterId 视图过滤器ID
   * @return FilterItem对象列表
   */
  public List queryFilterItem(String filterId);

  /**
   * 保存FilterItem项
   *
   * @param filterId 视图过滤器ID
   * @param FilterItems 过滤列
   */
  public void modFilterItem(String filterId, FilterItem[] FilterItems);

  /**
   * 删除查询过滤器项
   *
   * @param filterId 视图过滤器ID
   */
  public void delFilterItem(String filterId);


}
