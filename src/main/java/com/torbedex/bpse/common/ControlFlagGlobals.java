/*
 * String markers naming the add, update and delete control flags.
 */
package com.torbedex.bpse.common;

public class ControlFlagGlobals {
    //新增
    public final static String AddIndex="AddIndex";
    //更新
    public final static String UpdateIndex="UpdateIndex";
    //删除
    public final static String DeleteIndex="DeleteIndex";
	
}
