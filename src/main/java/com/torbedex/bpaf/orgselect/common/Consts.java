/*
 * String constants: four FILTER_ codes and six ORG_TYPE_ codes, each value equal to the suffix of
 * its constant name.
 */
package com.torbedex.bpaf.orgselect.common;

public class Consts
{
  public static final String FILTER_BZ = "BZ";
  public static final String FILTER_BKS = "BKS";
  public static final String FILTER_BBM = "BBM";
  public static final String FILTER_BGS = "BGS";
  public static final String ORG_TYPE_YG = "YG";
  public static final String ORG_TYPE_JS = "JS";
  public static final String ORG_TYPE_BM = "BM";
  public static final String ORG_TYPE_GS = "GS";
  public static final String ORG_TYPE_WG = "WG";
  public static final String ORG_TYPE_SG = "SG";
}
