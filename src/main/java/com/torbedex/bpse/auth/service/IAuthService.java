/*
 * Service contract for trimming a list of records to those the logged-in user may see, plus
 * create, read, update, list and delete operations on UMSearchAuth records.
 */
package com.torbedex.bpse.auth.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpse.auth.model.UMSearchAuth;
import com.torbedex.bpse.auth.web.form.AuthSearchForm;
import com.torbedex.bpse.core.model.BsCommonVO;

import java.util.List;

public interface IAuthService extends BaseService {
	
	/**
	 * 获取指定范围内用户有权查看数据
	 * @throws Exception 
	 */
	public List<BsCommonVO> getHasAuthDate(List<BsCommonVO> alllist,LogonVO logonVO) throws Exception ;
	
	
	/**
	 * In AuthServiceImpl these operations pass straight to the search-auth DAO, and save and
	 * update first set orgIdState.
	 */
	public UMSearchAuth findUMSearchAuthById (String id) throws Exception ;
	public void saveUMSearchAuth (UMSearchAuth obj) throws Exception ;
	public void updateUMSearchAuth (UMSearchAuth obj)  throws Exception  ;
	public Pagelet listUMSearchAuth(AuthSearchForm form,int pageIndex, int pageSize)  throws Exception ;
	public void deleteUMSearchAuth (String[] ids) throws Exception ;
	public UMSearchAuth findUMSearchAuthByPsersonId(String id) throws Exception ;
}
