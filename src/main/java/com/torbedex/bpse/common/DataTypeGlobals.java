/*
 * Names of the supported data types: system macro data, web-service data, attachments, reports and
 * web pages.
 */
package com.torbedex.bpse.common;

public class DataTypeGlobals {
    //系统宏数据类型
    public static final String NormalForm="NormalForm";
    //web服务数据类型
    public static final String Wfcsvc="Wfcsvc";
    //附件
    public static final String File="File";
    //报表
    public static final String Report="Report";
    //网页
    public static final String WebForm="WebForm";
}
