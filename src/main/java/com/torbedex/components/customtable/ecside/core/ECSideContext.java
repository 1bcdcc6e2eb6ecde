/*
 * Table-wide defaults of GBK encoding and twenty rows per page, kept in mutable static fields.
 */
package com.torbedex.components.customtable.ecside.core;

public class ECSideContext {
    
    public static String ENCODING = "GBK"; 
    public static int DEFAULT_PAGE_SIZE = 20;
       
}
