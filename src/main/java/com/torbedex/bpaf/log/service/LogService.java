/*
 * Declares query methods in two families, doFind and doSQL. Each takes a query string alone, with
 * one parameter or with an array of parameters, returns a raw List and may throw LogException.
 */
package com.torbedex.bpaf.log.service;

import com.torbedex.bpaf.log.LogException;

import java.io.Serializable;
import java.util.List;

public abstract interface LogService
  extends Serializable
{
  public abstract List doSQL(String query)
    throws LogException;
  
  public abstract List doFind(String query)
    throws LogException;
  
  public abstract List doFind(String query, Object param)
    throws LogException;
  
  public abstract List doFind(String query, Object[] params)
    throws LogException;
  
  public abstract List doSQL(String query, Object param)
    throws LogException;
  
  public abstract List doSQL(String query, Object[] params)
    throws LogException;
}
