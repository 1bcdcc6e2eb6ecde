/*
 * Serializable pair of an execution status and an info string; LogVO.getExecutestatus returns this
 * status when its log source is "operate".
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;

public class OperateVO
  implements Serializable
{
  private static final long serialVersionUID = -6893737796833013696L;
  private String executestatus;
  private String info;
  
  public String getExecutestatus()
  {
    return this.executestatus;
  }
  
  public void setExecutestatus(String executestatus)
  {
    this.executestatus = executestatus;
  }
  
  public String getInfo()
  {
    return this.info;
  }
  
  public void setInfo(String info)
  {
    this.info = info;
  }
}
