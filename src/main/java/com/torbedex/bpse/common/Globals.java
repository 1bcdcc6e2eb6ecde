/*
 * Shares one constant array of keyword separator characters with the search code.
 */
package com.torbedex.bpse.common;

public class Globals {
	/**
	 * 搜索关键字中作为分隔符的字符（空格、全角空格、逗号、顿号、分号），
	 * BpseRequestUtil.filterKeywork 把它们换成关键字之间的连接符（作正则表达式使用）
	 */
	public final static String[] filterWords = { " ", "　", ",", "，", "、", ";", "；" };
}
