/*
 * Groups four maps so they travel as one object: ParameterVo values by string key, string arrays
 * by string key, and two string-to-object maps. There is no logic here, and each setter or
 * constructor argument stores the caller's map reference, so later changes the caller makes to
 * that map show through the getters.
 */
package com.torbedex.bpse.field.web.form;

import java.util.Map;

public class BpseFilterVo {

	/**
	 * Each ParameterVo value has already parsed its action parameter string into pairs when it was
	 * built.
	 */
	private Map<String,ParameterVo> listMap;
	private Map<String,String[]> parameters;
	private Map<String,Object> reqAttributes;
	private Map<String,Object> sesAttributes;
	
	public BpseFilterVo() {
		super();
	}
	
	public BpseFilterVo(Map<String, ParameterVo> listMap,
			Map<String, String[]> parameters, Map<String, Object> reqAttributes,
			Map<String, Object> sesAttributes) {
		super();
		this.listMap = listMap;
		this.parameters = parameters;
		this.reqAttributes = reqAttributes;
		this.sesAttributes = sesAttributes;
	}

	public Map<String, ParameterVo> getListMap() {
		return listMap;
	}
	public void setListMap(Map<String, ParameterVo> listMap) {
		this.listMap = listMap;
	}
	public Map<String, String[]> getParameters() {
		return parameters;
	}
	public void setParameters(Map<String, String[]> parameters) {
		this.parameters = parameters;
	}
	public Map<String, Object> getReqAttributes() {
		return reqAttributes;
	}
	public void setReqAttributes(Map<String, Object> reqAttributes) {
		this.reqAttributes = reqAttributes;
	}
	public Map<String, Object> getSesAttributes() {
		return sesAttributes;
	}
	public void setSesAttributes(Map<String, Object> sesAttributes) {
		this.sesAttributes = sesAttributes;
	}


	
}
