/*
 * Describes one workflow operation: its code, name, mapped function, title, icon, visibility text
 * and a bywf flag, plus two lists of outcome entries for success and for error. Each entry is a
 * String[] whose index 0 is an outcome code and index 1 its description. The lookup methods scan
 * the matching list and return the first entry whose code equals the argument. They fall back to a
 * pair of empty strings when nothing matches, so the code and description getters return "" rather
 * than null.
 */
package com.torbedex.bpaf.common.vo;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class WFOperation implements Serializable {

	private static final long serialVersionUID = -8500381228554352018L;
	
	private String code; //流程操作代码
	private String name; //流程操作名称
	private String function;  //流程操作映射函数
	private String title;
    private String icon;
    /**
     * Starts as true and changes only through setBywf.
     */
    private boolean bywf = true;
   
    private String visible;
    /**
     * Elements must be String[]; the lookups cast each element, so any other type throws
     * ClassCastException.
     */
    private List successList;
	private List errorList;
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public List getSuccessList() {
		return successList;
	}
	public void setSuccessList(List successList) {
		this.successList = successList;
	}
	public List getErrorList() {
		return errorList;
	}
	public void setErrorList(List errorList) {
		this.errorList = errorList;
	}
	/**
	 * 根据成功代码取对应的成功代码和描述数组
	 * @param code
	 * @return
	 */
	public String[] getSuccessArr(String code)
	{
		// The list must be set and code non-null, or this throws NullPointerException; with
		// duplicate codes the earliest entry wins.
		Iterator it = this.successList.iterator();
		while(it.hasNext())
		{
			String[] tmp = (String[]) it.next();
			if(code.equals(tmp[0]))
				return tmp;
		}
		// For a list [["OK","done"]] and code "X" this returns {"",""}, so getSuccessDesc("X")
		// gives "".
		return new String[] {"", ""};
	}
	
	public String[] getErrorArr(String code)
	{
		// Same first-match scan as getSuccessArr, run over errorList.
		Iterator it = this.errorList.iterator();
		while(it.hasNext())
		{
			String[] tmp = (String[]) it.next();
			if(code.equals(tmp[0]))
				return tmp;
		}
		return new String[] {"", ""};
	}
	/**
	 * 根据成功代码取成功代码
	 * @param code
	 * @return
	 */
	public String getSuccessCode(String code)
	{
		// When found, this returns the entry's own code, which equals the argument; a miss returns
		// "".
		return getSuccessArr(code)[0];
	}
	/**
	 * 根据成功代码取成功描述
	 * @param code
	 * @return
	 */
	public String getSuccessDesc(String code)
	{
		// A matched entry with fewer than two elements throws ArrayIndexOutOfBoundsException here.
		return getSuccessArr(code)[1];
	}
	
	
	/**
	 * 根据失败代码取失败代码
	 * @param code
	 * @return
	 */
	public String getErrorCode(String code)
	{
		return getErrorArr(code)[0];
	}
	/**
	 * 根据失败代码获取失败信息
	 * @param code
	 * @return
	 */
	public String getErrorDesc(String code)
	{
		return getErrorArr(code)[1];
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getVisible() {
		return visible;
	}
	public void setVisible(String visible) {
		this.visible = visible;
	}
	
	public boolean isBywf() {
		return bywf;
	}
	public void setBywf(boolean bywf) {
		this.bywf = bywf;
	}
	
}
