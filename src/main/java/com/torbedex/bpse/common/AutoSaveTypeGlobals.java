/*
 * Flag names for save, delete and add, plus add-submit and save-submit values.
 */
package com.torbedex.bpse.common;

public class AutoSaveTypeGlobals {
	//保存
	public final static String	Save="saveFlag";
	//删除
	public final static String	Delete="deleteFlag";
	//增加
	public final static String	Add="addFlag";
	public final static String	AddSubmit="addsubmit";
	public final static String	SaveSubmit="savesubmit";
}
