/*
 * Holds a list of search records together with a menucode, a FieldForm and a map of maps, exposed
 * as plain getters and setters. It has no logic of its own: values are stored and returned as
 * given.
 */
package com.torbedex.bpse.util;

import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.field.web.form.FieldForm;

import java.util.List;
import java.util.Map;

public class BpseBsCommonVoList {

	private List<BsCommonVO> bsCommonVOList;
	
	private String menucode;
	
	private FieldForm fieldForm;
	
	private Map<String,Map> returnMap;
	
	public List<BsCommonVO> getBsCommonVOList() {
		return bsCommonVOList;
	}

	public void setBsCommonVOList(List<BsCommonVO> bsCommonVOList) {
		this.bsCommonVOList = bsCommonVOList;
	}

	public String getMenucode() {
		return menucode;
	}

	public void setMenucode(String menucode) {
		this.menucode = menucode;
	}

	public FieldForm getFieldForm() {
		return fieldForm;
	}

	public void setFieldForm(FieldForm fieldForm) {
		this.fieldForm = fieldForm;
	}

	public Map<String, Map> getReturnMap() {
		return returnMap;
	}

	public void setReturnMap(Map<String, Map> returnMap) {
		this.returnMap = returnMap;
	}
	
}
