/*
 * Service for RigOrgRes records that passes lookups, paged queries and deletes straight to the
 * injected RigOrgResDAO, adding logic only in save and in the bulk delete.
 */
package com.torbedex.components.appauth.service.impl;

import com.torbedex.components.appauth.common.base.BaseServiceImpl;
import com.torbedex.components.appauth.common.vo.pager.Pager;
import com.torbedex.components.appauth.dao.RigOrgResDAO;
import com.torbedex.components.appauth.model.RigOrgRes;
import com.torbedex.components.appauth.service.RigOrgResService;

import java.util.List;

public class RigOrgResServiceImpl extends BaseServiceImpl implements RigOrgResService{

	private RigOrgResDAO rigOrgResDAO;


	
	public void setRigOrgResDAO(RigOrgResDAO rigOrgResDAO) {
		this.rigOrgResDAO = rigOrgResDAO;
	}

	public RigOrgRes findRigOrgResById(String id) {
		return rigOrgResDAO.findRigOrgResById(id);
	}

	public RigOrgRes findRigOrgRes(String orgid, String appid) {
		return rigOrgResDAO.findRigOrgRes(orgid, appid);
	}

	public RigOrgRes saveRigOrgRes(RigOrgRes rigOrgRes) throws Exception {
		// A non-empty orgresid means the record already exists and is updated, while null or ""
		// routes to create; the same object is returned either way.
		if(rigOrgRes.getOrgresid() != null && rigOrgRes.getOrgresid().length() > 0){
			rigOrgResDAO.updateRigOrgRes(rigOrgRes);
		}else{
			rigOrgResDAO.createRigOrgRes(rigOrgRes);
		}
		return rigOrgRes;
	}

	public void deleteRigOrgRes(String[] orgResId) throws Exception {
		// A null or empty array does nothing. Each id is deleted on its own and empty strings are
		// skipped, but a null element throws on length().
		if(orgResId != null && orgResId.length > 0){
			for(int i=0;i<orgResId.length;i++){
				if(orgResId[i].length() > 0)
					rigOrgResDAO.deleteRigOrgRes(orgResId[i]);
			}
		}
	}

	public void deleteRigOrgRes(String orgid, String appid) {		
		rigOrgResDAO.deleteRigOrgRes(orgid, appid);
	}

	public void deleteRigOrgResByAppId(String appid) {
		rigOrgResDAO.deleteRigOrgResByAppId(appid);		
	}

	public Pager queryOrgRes(Pager pager, String orgId) {
		return rigOrgResDAO.queryOrgRes(pager, orgId);
	}

	public Pager querySysOrgRes(Pager pager, String syscode, String orgId) {
		return rigOrgResDAO.querySysOrgRes(pager, syscode, orgId);
	}

	public Pager querySysAndApptypeOrgRes(Pager pager, String syscode,
			String apptype, String orgId) {
		return rigOrgResDAO.querySysAndApptypeOrgRes(pager, syscode, apptype, orgId);
	}

	public List querySysOrgRes(String appid) {
		return rigOrgResDAO.querySysOrgRes(appid);
	}

	

}
