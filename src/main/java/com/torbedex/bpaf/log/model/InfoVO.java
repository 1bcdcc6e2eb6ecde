/*
 * Serializable holder pairing one primary object with rows of objects; addSub appends each row to
 * the initially empty list that getSubList returns directly.
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoVO
  implements Serializable
{
  private static final long serialVersionUID = -2957163503641076649L;
  private Object primary;
  private List<List<Object>> subList = new ArrayList();
  
  public Object getPrimary()
  {
    return this.primary;
  }
  
  public void setPrimary(Object primary)
  {
    this.primary = primary;
  }
  
  public List<List<Object>> getSubList()
  {
    return this.subList;
  }
  
  public void addSub(List<Object> sub)
  {
    this.subList.add(sub);
  }
}
