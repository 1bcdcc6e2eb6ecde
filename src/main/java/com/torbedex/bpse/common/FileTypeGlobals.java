/*
 * Supported file extensions, one by one and as a comma-joined list, plus the explanation length
 * limit of 200.
 */
package com.torbedex.bpse.common;

public class FileTypeGlobals {
	//文档支持的格式
	public static final String Word="doc";
	//报表支持的格式
	public static final String Excel="xls";
	//审查报表支持的格式
	public static final String Pdf="pdf";
	//所有支持的格式
	public static final String AllSupportExtFile="doc,xls,pdf";
	//说明字段最大长度
	public static final int ExplainLength=200;
}
