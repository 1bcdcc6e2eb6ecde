/*
 * Field-name keys for a record's primary key, title, short explanation, content, last-modified
 * time, and owner id and name.
 */
package com.torbedex.bpse.common;

public class FieldNameGlobals {
    //主键编号
	public final static String Resourceid="resourceid";
	//标题
	public final static String IndexTitle="indexTitle";
	//说明
	public final static String ShortExplain="shortExplain";
	//内容
	public final static String IndexContent="indexContent";
	//最后修改时间
	public final static String Lastmodified="lastmodified";
	//所有人id
	public final static String OwnerId="ownerId";
	//所有人名称
	public final static String OwnerName="ownerName";
	
}
