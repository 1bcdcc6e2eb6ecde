package com.torbedex.bpaf.dsgn.service;

import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.dsgn.model.WebPage;

/**
 * <p>Title: WebFormService</p>
 *
 */
public interface WebFormService extends FormService {

  //方法

  /**
   * 组装页面
   * 
   * @param formCode
   * @return
   */
  public String buildWebpage(String formCode) throws WebFormException;

  /**
   * 取得WebPage类
   * 
   * @param formCode
   * @return
   */
  public WebPage loadWebPage(String formCode) throws WebFormException;
}
