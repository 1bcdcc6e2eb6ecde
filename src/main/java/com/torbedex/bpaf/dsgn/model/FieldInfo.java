/*
 * Public-field record of a column's name, type, size and decsize, defaulting 0.
 */
package com.torbedex.bpaf.dsgn.model;

public class FieldInfo {
  public  String name;
  public  String type;
  public  int size;
  public  int decsize = 0;
      
}
