package com.torbedex.bpaf.dsgn.service;

import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.dsgn.model.RepPage;

/**
 * <p>Title: ReportService</p>
 *
 */

public interface ReportService {
  //常量

  /** WEBSERVICE常量 */
  public static final String WEBSERVICE_WFE = "wfe";

  /**
   * Same values as FormService.WEBSERVICE_WFE and WEBSERVICE_URMS. This interface does not extend
   * FormService, so keep both declarations equal by hand.
   */
  public static final String WEBSERVICE_URMS = "urms";
  //方法


  /**
   * 载入报表页面内容
   * 
   * @param formcode
   * @throws WebFormException
   */

  public RepPage getReportPage(String formcode) throws WebFormException;

  /**
   * 组装Report页面
   * 
   * @param repdata 报表页面
   * @param isPrint 是否打印
   * @throws WebFormException
   */
  public StringBuffer buildReport(RepPage repdata, boolean isPrint) throws WebFormException;

  /**
   * 预览Report页面
   * 
   * @param repdata 报表页面
   * @param isPrint 是否打印
   * @throws WebFormException
   */
  public StringBuffer previewReport(RepPage repdata, boolean isPrint) throws WebFormException;

  /**
   * 导出Report页面
   * 
   * @param repdata 报表页面
   * @throws WebFormException
   */
  public void expReport(RepPage repdata) throws WebFormException;
}
