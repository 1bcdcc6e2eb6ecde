/*
 * Serializable bean describing one log configuration entry: a title, a value, source strings, a
 * method, a primary field name, request parameters, HQL and SQL objects and field descriptors. The
 * getters return the live lists, and the add methods append to whichever list a setter last
 * installed. getPrimaryFields derives its result from the field list alone, without reading the
 * separate primaryField string.
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigVO
  implements Serializable
{
  private static final long serialVersionUID = -3236989821115432380L;
  private String title;
  private String value;
  private String from;
  private String requestGetAttribute;
  private String sessionGetAttribute;
  private MethodVO method;
  private String primaryField;
  /**
   * Both lists start empty, so addReqParam and addField work without a prior setter call;
   * installing null through a setter makes later adds throw NullPointerException.
   */
  private List<ParamVO> reqParamList = new ArrayList();
  private HQLVO hql;
  private SQLVO sql;
  private List<FieldVO> fieldList = new ArrayList();
  
  /**
   * Builds a fresh list on each call and keeps the original order, e.g. fields A (primary), B, C
   * (primary) give [A, C]; an empty field list gives an empty result.
   */
  public List<FieldVO> getPrimaryFields()
  {
    List<FieldVO> list = new ArrayList();
    for (FieldVO field : this.fieldList) {
      if (field.isPrimary()) {
        list.add(field);
      }
    }
    return list;
  }
  
  public List<FieldVO> getFieldList()
  {
    return this.fieldList;
  }
  
  public void setFieldList(List<FieldVO> fieldList)
  {
    this.fieldList = fieldList;
  }
  
  public String getValue()
  {
    return this.value;
  }
  
  public void setValue(String value)
  {
    this.value = value;
  }
  
  public HQLVO getHql()
  {
    return this.hql;
  }
  
  public void setHql(HQLVO hql)
  {
    this.hql = hql;
  }
  
  public SQLVO getSql()
  {
    return this.sql;
  }
  
  public void setSql(SQLVO sql)
  {
    this.sql = sql;
  }
  
  public String getSessionGetAttribute()
  {
    return this.sessionGetAttribute;
  }
  
  public void setSessionGetAttribute(String sessionGetAttribute)
  {
    this.sessionGetAttribute = sessionGetAttribute;
  }
  
  public String getFrom()
  {
    return this.from;
  }
  
  public void setFrom(String from)
  {
    this.from = from;
  }
  
  /**
   * Appends without checking, so adding the same field twice keeps both entries.
   */
  public void addField(FieldVO field)
  {
    this.fieldList.add(field);
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public List<ParamVO> getReqParamList()
  {
    return this.reqParamList;
  }
  
  public void setReqParamList(List<ParamVO> reqParamList)
  {
    this.reqParamList = reqParamList;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public MethodVO getMethod()
  {
    return this.method;
  }
  
  public void setMethod(MethodVO method)
  {
    this.method = method;
  }
  
  public void addReqParam(ParamVO param)
  {
    this.reqParamList.add(param);
  }
  
  public String getPrimaryField()
  {
    return this.primaryField;
  }
  
  public void setPrimaryField(String primaryField)
  {
    this.primaryField = primaryField;
  }
  
  public String getRequestGetAttribute()
  {
    return this.requestGetAttribute;
  }
  
  public void setRequestGetAttribute(String requestGetAttribute)
  {
    this.requestGetAttribute = requestGetAttribute;
  }
}
