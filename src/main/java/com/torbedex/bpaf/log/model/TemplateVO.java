/*
 * Serializable template part of a log entry: an execution status, a log status, one primary
 * ConfigVO and a list of sub ConfigVO entries. LogVO.getExecutestatus returns this executestatus
 * when its log source is "template".
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TemplateVO
  implements Serializable
{
  private static final long serialVersionUID = 3285428984138820588L;
  private String executestatus;
  private String logstatus;
  private ConfigVO primary;
  private List<ConfigVO> subConfigList = new ArrayList();
  
  public String getExecutestatus()
  {
    return this.executestatus;
  }
  
  public void setExecutestatus(String executestatus)
  {
    this.executestatus = executestatus;
  }
  
  public String getLogstatus()
  {
    return this.logstatus;
  }
  
  public void setLogstatus(String logstatus)
  {
    this.logstatus = logstatus;
  }
  
  public ConfigVO getPrimary()
  {
    return this.primary;
  }
  
  public void setPrimary(ConfigVO primary)
  {
    this.primary = primary;
  }
  
  public List<ConfigVO> getSubConfigList()
  {
    return this.subConfigList;
  }
  
  public void setSubConfigList(List<ConfigVO> subConfigList)
  {
    this.subConfigList = subConfigList;
  }
  
  /**
   * Appends to the current list; setSubConfigList may have replaced the initial empty list.
   */
  public void addSubConfig(ConfigVO config)
  {
    this.subConfigList.add(config);
  }
}
