package com.torbedex.bpse.auth.dao;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpse.auth.model.UMSearchAuth;
import com.torbedex.bpse.auth.web.form.AuthSearchForm;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DAO for UMSearchAuth records and organization data-permission lookups. getAuthDate returns
 * nothing; it fills the caller's result set, so callers pass a set and read it afterwards. Every
 * method declares Exception, so callers must catch or rethrow it.
 */
public interface IAuthSearchDao {

	/**
	 * 查询所有的应用类型编码
	 * @return
	 */
	public Map<String,String> getAppTypeCodeMap() throws Exception;
	
	/**
	 * 用户单位数据权限
	 * @param orgId
	 * @param result
	 * @throws Exception
	 */
	public void getAuthDate(String orgId, Set<String> result) throws Exception;

	/**
	 * @param organizationId
	 * @throws Exception
	 */
	List<Set<String>> getDeptmentDate(String organizationId) throws Exception;

	/**
	 * @param id
	 * @return
	 */
	UMSearchAuth findUMSearchAuthById(String id) throws Exception;

	/**
	 * @param umSearchAuth
	 */
	void saveUMSearchAuth(UMSearchAuth umSearchAuth) throws Exception;

	/**
	 * @param umSearchAuth
	 */
	void updateUMSearchAuth(UMSearchAuth umSearchAuth) throws Exception;

	/**
	 * @param form
	 * @param curPage
	 * @param pageSize
	 * @return
	 */
	@SuppressWarnings("unchecked")
	Pagelet listUMSearchAuth(AuthSearchForm form, int curPage, int pageSize) throws Exception;

	/**
	 * @param strids
	 */
	void deleteUMSearchAuth(String[] strids) throws Exception;

	/**
	 * 根据用户Id查询
	 * @param personId
	 * @return
	 */
	UMSearchAuth findUMSearchAuthByPsersonId(String personId) throws Exception;
}
