package com.torbedex.bpaf.dsgn.service;

import com.torbedex.bpaf.dsgn.service.impl.PageBuilder;

import java.util.HashMap;

/**
 * <p>Title: Html pagetag组装接口</p>
 *
 * <p>Description:HtmlBuilder使用</p>
 *
 *
 */
public interface HtmlService {

  //方法

  /**
   * 设置映射配置
   * 
   * @param builder
   * @param context
   */
  public void setContext(PageBuilder builder, HashMap<String, String> context);

  /**
   *  组装html标签
   * 
   * @return 返回组装好的标签
   */
  public String composeTag();
}
