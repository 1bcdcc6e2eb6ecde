package com.torbedex.components.appauth.common.dictionary.service;

import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionaryType;
import com.torbedex.components.appauth.common.exception.BaseServiceException;

import java.util.List;

public interface IDictionaryTypeService {

	/**
	 * 
	 * @param dictionaryType
	 * @return int
	 */
	public int getDictionaryTypeRows(BPAFDictionaryType dictionaryType);

	/**
	 * 
	 * @param pageSize
	 * @param startRow
	 * @param dictionaryTypePo
	 * @return List
	 */
	public List findDictionaryTypeWithPage(int pageSize, int startRow,
			BPAFDictionaryType dictionaryTypePo);

	/**
	 * 根据字典类别编码获得某一字典类别
	 * 
	 * @param dictionary_type_id
	 * @return BPAFDictionaryType
	 */
	public BPAFDictionaryType getDictionaryTypePoByCode(
			String dictionary_type_id);

	/**
	 * 
	 * @param dictionaryTypePo
	 * @return String
	 * @throws BaseServiceException
	 */
	public String saveDictionaryTypePo(BPAFDictionaryType dictionaryTypePo)
			throws BaseServiceException;

	/**
	 * 
	 * @return List
	 */
	public List getAllDictionaryType();

	/**
	 * 根据字典类型获得子字典
	 * 
	 * @param dictionary_type_id
	 * @return List
	 */
	public List getDictionaryByParentId(String dictionary_type_id);

	/**
	 * 
	 * @param dictionaryType
	 * @return List
	 */
	public List getDictionaryBySql(BPAFDictionaryType dictionaryType);

	/**
	 * 根据字典类别代码获得字典分类信息
	 * 
	 * @param code
	 * @return BPAFDictionaryType
	 */
	public BPAFDictionaryType getDictionaryTypeByCode(String code);

	/**
	 * 删除选择的字典
	 * 
	 */
	public void delDictionaryTypes(String[] dictIds);
}
