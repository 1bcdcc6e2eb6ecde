/*
 * Service layer for dictionary types over an IDictionaryTypeDAO. Every method except the save
 * passes its arguments straight to the DAO and returns its result. The DAO must be injected
 * through setDao_DictionaryType before any call, or each method fails with a NullPointerException.
 * saveDictionaryTypePo adds a duplicate check first: it asks the DAO how many stored rows clash
 * with the type and throws BaseServiceException before writing anything.
 */
package com.torbedex.components.appauth.common.dictionary.service.impl;

import com.torbedex.bpaf.common.base.BaseServiceImpl;
import com.torbedex.components.appauth.common.dictionary.dao.IDictionaryTypeDAO;
import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionaryType;
import com.torbedex.components.appauth.common.dictionary.service.IDictionaryTypeService;
import com.torbedex.components.appauth.common.exception.BaseServiceException;

import java.util.List;

public class DictionaryTypeServiceImpl extends BaseServiceImpl implements
		IDictionaryTypeService {

	/**
	 * Set only by setter injection. No constructor assigns it.
	 */
	private IDictionaryTypeDAO dao_DictionaryType;

	public void setDao_DictionaryType(IDictionaryTypeDAO dao_DictionaryType) {
		this.dao_DictionaryType = dao_DictionaryType;
	}

	public int getDictionaryTypeRows(BPAFDictionaryType dictionaryTypePo) {
		return dao_DictionaryType.getDictionaryTypeRows(dictionaryTypePo);
	}

	public List findDictionaryTypeWithPage(int pageSize, int startRow,
			BPAFDictionaryType dictionaryTypePo) {

		return dao_DictionaryType.findDictionaryTypeWithPage(pageSize,
				startRow, dictionaryTypePo);
	}

	public BPAFDictionaryType getDictionaryTypePoByCode(
			String dictionary_type_id) {

		return dao_DictionaryType
				.getDictionaryTypePoByCode(dictionary_type_id);
	}

	public String saveDictionaryTypePo(BPAFDictionaryType dictionaryTypePo)
			throws BaseServiceException {
		// Any count above zero counts as a duplicate. For example, a count of 1 throws here, and
		// saveDictionaryTypePo on the DAO is never reached.
		int count = dao_DictionaryType.getEqualDataWithCode(dictionaryTypePo);
		if (count > 0) {
			// Built with the no-arg constructor, then given the message. Callers read this Chinese
			// text as the reason the save was refused.
			BaseServiceException serviceException = new BaseServiceException();
			serviceException.setMessage("数据字典明码已经存在！");
			throw serviceException;
		}
		return dao_DictionaryType.saveDictionaryTypePo(dictionaryTypePo);
	}

	public List getAllDictionaryType() {

		return dao_DictionaryType.getAllDictionaryType();
	}

	public List getDictionaryByParentId(String dictionary_type_id) {

		return dao_DictionaryType.getDictionaryByParentId(dictionary_type_id);
	}

	public List getDictionaryBySql(BPAFDictionaryType dictionaryType) {

		return dao_DictionaryType.getDictionaryBySql(dictionaryType);
	}

	public BPAFDictionaryType getDictionaryTypeByCode(String code) {

		return dao_DictionaryType.getDictionaryTypeByCode(code);
	}

	public void delDictionaryTypes(String[] dictIds) {
		// The array is passed on untouched. Any null or empty handling is left to the DAO.
		dao_DictionaryType.delDictionaryTypes(dictIds);
	}
}
