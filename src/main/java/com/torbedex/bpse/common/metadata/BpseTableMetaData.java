/*
 * Runtime-retained annotation for a type that names, as strings, a record's id, title, URL, menu,
 * system code, secrecy, owner and data type. indexTitle, url, menucode, menuname and syscode have
 * no default, so every use must give them.
 */
package com.torbedex.bpse.common.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BpseTableMetaData {
	
	//资源ID
	public String resourceid() default "resourceId"; 
	
	// 索引标题
	public String indexTitle(); 
	
	// 最后修改时间
	public String lastmodified() default "";
	
	// 资源URL
	public String url(); 
	
	// 资源所属的菜单编码
	public String menucode();
	
	// 资源所属的菜单名称
	public String menuname(); 
	
	// 资源所属的业务系统编码
	public String syscode(); 
	
	// 是否是机密数据
	public String isSecret()	default "false"; 
	
	// 记录归属者的编码
	public String creatorCode()	default "";

	// 记录归属者的名称
	public String creatorName()	default "";  


	// BPSE的数据类型
	public String dataType()	default "NormalForm";
	
}
