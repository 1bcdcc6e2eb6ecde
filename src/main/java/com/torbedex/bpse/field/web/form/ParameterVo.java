/*
 * Parses a string of key=value pairs joined by '&' into a private string map, and carries it next
 * to an action string, a map of string lists, a display-word map, a search field object and
 * several flag and key strings. The nine-argument constructor stores its arguments and then calls
 * loadParameterMap, and put, getKey, remove, clear, getKeySet and getParameterMapSize all act on
 * that parsed map.
 */
package com.torbedex.bpse.field.web.form;

import com.torbedex.bpse.field.model.UMSearchField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParameterVo {

	private String actionDo;
	private String actionParameter;
	/**
	 * loadParameterMap only adds entries, so calling it again merges new pairs into this map and
	 * overwrites duplicates.
	 */
	private Map<String,String> parameterMap = new HashMap<String,String>();
	private Map<String,List<String>> parameterSaveMap = new HashMap<String,List<String>>();
	private Map<String,String> showWordMap = new HashMap<String,String>();
	private UMSearchField searchField;
	private String controlFlag;	 //undefined   string   boolean  dateTime
	private String deletekey;
	private String addAttributeKey;
	private String addAttributeType;
	
	public ParameterVo() {
		
	}
	
	
	/**
	 * The maps passed in, which may be null, replace the default parameterSaveMap and showWordMap;
	 * actionparameter must not be null, because the parse at the end calls indexOf on it.
	 */
	public ParameterVo(String actionDo, String actionparameter,
			Map<String, List<String>> fieldSettingList, String controlFlag,
			UMSearchField searchField,Map<String,String> showWordMap,
			String deletekey,String addAttributeKey,String addAttributeType) {
		super();
		this.actionDo = actionDo;
		this.actionParameter = actionparameter;
		this.parameterSaveMap = fieldSettingList;
		this.controlFlag = controlFlag;
		this.searchField = searchField;
		this.showWordMap = showWordMap;
		this.deletekey = deletekey;
		this.addAttributeType = addAttributeType;
		this.addAttributeKey = addAttributeKey;
		

		// For example, "id=5&name=" yields id mapped to "5" and name mapped to "", while "id=5"
		// alone adds nothing because it contains no '&'.
		loadParameterMap(actionparameter);
	}


	public String getActionDo() {
		return actionDo;
	}

	public void setActionDo(String actionDo) {
		this.actionDo = actionDo;
	}

	public String getActionParameter() {
		return actionParameter;
	}

	/**
	 * Only stores the string; parameterMap keeps the pairs parsed earlier until loadParameterMap
	 * is called again.
	 */
	public void setActionParameter(String actionParameter) {
		this.actionParameter = actionParameter;
	}
	
	public void put(String key,String value){
		parameterMap.put(key, value);
	}
	
	public String getKey(String key){
		return parameterMap.get(key);
	}
	
	
	public void remove(String key){
		parameterMap.remove(key);
	}
	
	public void clear(){
		parameterMap.clear();
	}
	
	/**
	 * The returned set is the map's live key view, so removing a key from it also removes that
	 * entry from parameterMap.
	 */
	public Set<String> getKeySet(){
		return parameterMap.keySet();
	}

	public int getParameterMapSize(){
		return parameterMap.size();
	}

	// Parses "key=value&key=value" pairs; only done when the string contains '&'
	public void loadParameterMap(String condition){
		if(condition.indexOf("&") > -1){
			String [] css = condition.split("\\&");
			for(int i = 0;i<css.length;i++){
				if(css[i].indexOf("=") > -1){
					// Limit -1 keeps a trailing empty value, so "name=" gives two elements and
					// cs[1] is ""; for "a=b=c" only "b" is kept.
					String [] cs = css[i].split("\\=", -1);
					// A repeated key overwrites the earlier value, so "k=1&k=2" leaves k as "2".
					this.put(cs[0], cs[1]);
				}
			}
		}
	}

	public String getControlFlag() {
		return controlFlag;
	}


	public void setControlFlag(String controlFlag) {
		this.controlFlag = controlFlag;
	}


	public Map<String, List<String>> getParameterSaveMap() {
		return parameterSaveMap;
	}


	public void setParameterSaveMap(Map<String, List<String>> parameterSaveMap) {
		this.parameterSaveMap = parameterSaveMap;
	}



	public UMSearchField getSearchField() {
		return searchField;
	}


	public void setSearchField(UMSearchField searchField) {
		this.searchField = searchField;
	}

	public Map<String, String> getShowWordMap() {
		return showWordMap;
	}


	public void setShowWordMap(Map<String, String> showWordMap) {
		this.showWordMap = showWordMap;
	}


	public String getDeletekey() {
		return deletekey;
	}


	public void setDeletekey(String deletekey) {
		this.deletekey = deletekey;
	}


	public String getAddAttributeKey() {
		return addAttributeKey;
	}


	public void setAddAttributeKey(String addAttributeKey) {
		this.addAttributeKey = addAttributeKey;
	}


	public String getAddAttributeType() {
		return addAttributeType;
	}


	public void setAddAttributeType(String addAttributeType) {
		this.addAttributeType = addAttributeType;
	}
	
	
	
}
