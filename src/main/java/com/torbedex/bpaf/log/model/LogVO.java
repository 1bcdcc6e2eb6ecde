/*
 * Serializable description of one log entry: identifiers, module code and name, path, type, run
 * status and a source selector. It also holds template, operate and custom parts and a
 * string-keyed map of TranslateVO. getExecutestatus reads logsource to decide which part supplies
 * the execution status.
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LogVO
  implements Serializable
{
  private static final long serialVersionUID = 1481058816451367411L;
  private String id;
  private String syscode;
  private String modulecode;
  private String modulename;
  private String path;
  private String logtype;
  private String runstatus;
  private String logsource;
  /**
   * Starts true; only setLazy changes it.
   */
  private boolean lazy = true;
  private TemplateVO template;
  private OperateVO operate;
  private CustomVO custom;
  /**
   * Starts as an empty HashMap, so getTranMap returns a usable map unless setTranMap installs
   * null.
   */
  private Map<String, TranslateVO> tranMap = new HashMap();
  
  /**
   * Source "template" or "operate" in any letter case delegates to that part, e.g. logsource
   * "OPERATE" returns operate.getExecutestatus(). Any other source, including "custom" or null,
   * returns an empty string, since equalsIgnoreCase(null) is false. The selected part must have
   * been set, or the call throws NullPointerException.
   */
  public String getExecutestatus()
  {
    if ("template".equalsIgnoreCase(getLogsource())) {
      return this.template.getExecutestatus();
    }
    if ("operate".equalsIgnoreCase(getLogsource())) {
      return this.operate.getExecutestatus();
    }
    return "";
  }
  
  public String getId()
  {
    return this.id;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public String getSyscode()
  {
    return this.syscode;
  }
  
  public void setSyscode(String syscode)
  {
    this.syscode = syscode;
  }
  
  public String getModulecode()
  {
    return this.modulecode;
  }
  
  public void setModulecode(String modulecode)
  {
    this.modulecode = modulecode;
  }
  
  public String getPath()
  {
    return this.path;
  }
  
  public void setPath(String path)
  {
    this.path = path;
  }
  
  public String getLogtype()
  {
    return this.logtype;
  }
  
  public void setLogtype(String logtype)
  {
    this.logtype = logtype;
  }
  
  public String getRunstatus()
  {
    return this.runstatus;
  }
  
  public void setRunstatus(String runstatus)
  {
    this.runstatus = runstatus;
  }
  
  public String getLogsource()
  {
    return this.logsource;
  }
  
  public void setLogsource(String logsource)
  {
    this.logsource = logsource;
  }
  
  public TemplateVO getTemplate()
  {
    return this.template;
  }
  
  public void setTemplate(TemplateVO template)
  {
    this.template = template;
  }
  
  public CustomVO getCustom()
  {
    return this.custom;
  }
  
  public void setCustom(CustomVO custom)
  {
    this.custom = custom;
  }
  
  public OperateVO getOperate()
  {
    return this.operate;
  }
  
  public void setOperate(OperateVO operate)
  {
    this.operate = operate;
  }
  
  public boolean isLazy()
  {
    return this.lazy;
  }
  
  public void setLazy(boolean lazy)
  {
    this.lazy = lazy;
  }
  
  public String getModulename()
  {
    return this.modulename;
  }
  
  public void setModulename(String modulename)
  {
    this.modulename = modulename;
  }
  
  public Map<String, TranslateVO> getTranMap()
  {
    return this.tranMap;
  }
  
  public void setTranMap(Map<String, TranslateVO> tranMap)
  {
    this.tranMap = tranMap;
  }
}
