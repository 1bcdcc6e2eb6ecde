package com.torbedex.bpaf.dsgn.service;

import com.torbedex.bpaf.dsgn.service.mapimpl.MapBuilder;

import java.util.HashMap;

/**
 * <p>Title: Map pagetag组装接口</p>
 *
 * <p>Description:MapBuilder使用</p>
 *
 *
 */
public interface MapService {

  //方法

  /**
   * 设置映射配置
   * 
   * @param builder
   * @param context
   */
  public void setContext(MapBuilder builder, HashMap<String, String> context);

  /**
   *  组装MAP标签
   * 
   * @return 返回组装好的标签
   */
  public String composeTag();
}
