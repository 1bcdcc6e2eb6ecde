/*
 * Forms a recursive tree of modules. Each module names a function by name and code and lists its
 * nested child modules, its fields and its extension functions. No list is initialised here, so
 * each getter returns null until its setter is called, and callers must check for null before
 * iterating. The fixed serialVersionUID keeps serialised forms compatible while the class stays
 * the same.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;
import java.util.List;

public class FieldModule implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = 2857490664231626611L;

    /**
     * 功能名称
     */
    private String funcName;
    
    /**
     * 功能代码
     */
    private String funcCode;

    /**
     * 子模块信息
     */
    private List<FieldModule> childModule;
    
    /**
     * 子字段信息
     */
    private List<Field> childFields;
    
    /**
     * 子扩展功能信息
     */
    private List<ExtFunc> childExtFuncs;
    
	public String getFuncName() {
		return funcName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	/**
	 * Returns the stored list itself, or null. Nesting depth is limited only by what callers
	 * build.
	 */
	public List<FieldModule> getChildModule() {
		return childModule;
	}

	public void setChildModule(List<FieldModule> childModule) {
		this.childModule = childModule;
	}

	public List<Field> getChildFields() {
		return childFields;
	}

	public void setChildFields(List<Field> childFields) {
		this.childFields = childFields;
	}

	public String getFuncCode() {
		return funcCode;
	}

	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}

	public List<ExtFunc> getChildExtFuncs() {
		return childExtFuncs;
	}

	public void setChildExtFuncs(List<ExtFunc> childExtFuncs) {
		this.childExtFuncs = childExtFuncs;
	}
}
