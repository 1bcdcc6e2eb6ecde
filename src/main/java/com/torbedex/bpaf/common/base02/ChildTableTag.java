/*
 * Runtime-retained annotation carrying a class, a page key name and a model key name, so
 * reflection can read them.
 */
package com.torbedex.bpaf.common.base02;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 
 * Title: 用于界面需要加载下级表数据的jsp；把一个pojo的一个字段设置成一个外键,table的其他所有td
 * 都是外键表相关字段<br>
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ChildTableTag {
	Class type();

	/**
	 * 针对的页面主键
	 */
	String htmlPrimaryKey();// reportdefid==redefId
	/**
	 * 指定主表主键
	 */
	String modelPrimaryKey();// redefId

}
