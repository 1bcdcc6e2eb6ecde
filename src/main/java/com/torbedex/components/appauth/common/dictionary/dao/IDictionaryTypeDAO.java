/*
 * Declares data access for dictionary types and their entries: filtered counting and paging,
 * lookup by id or code, saving with children, SQL-driven entry lists, code-uniqueness counting and
 * bulk deletion.
 */
package com.torbedex.components.appauth.common.dictionary.dao;

import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionaryType;

import java.util.List;

public interface IDictionaryTypeDAO  {
	
	/**
	 * Takes the same filter object as findDictionaryTypeWithPage, so the total and the pages it is
	 * split into match.
	 */
	public int getDictionaryTypeRows(BPAFDictionaryType dictionaryTypePo) ;
	
	public List findDictionaryTypeWithPage(int pageSize,int startRow,BPAFDictionaryType dictionaryTypePo);
	
	public BPAFDictionaryType getDictionaryTypePoByCode(String dictionary_type_id);
	
	public String saveDictionaryTypePo(BPAFDictionaryType dictionaryTypePo);
	
	public List getAllDictionaryType() ;
	
	public List getDictionaryByParentId(String dictionary_type_id);
	
	public List getDictionaryBySql(BPAFDictionaryType dictionaryType);
	
	public BPAFDictionaryType getDictionaryTypeByCode(String code);
	public int getEqualDataWithCode(BPAFDictionaryType dictionaryTypePo) ;
	public  void delDictionaryTypes(String[] dictIds);
}
