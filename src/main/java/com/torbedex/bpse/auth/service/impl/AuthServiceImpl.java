/*
 * Narrows a list of BsCommonVO records to those the logged-in user may see, and passes
 * UMSearchAuth create, update, lookup, paging and delete calls to the injected IAuthSearchDao.
 * getHasAuthDate splits the records into two groups: those kept outright and secret ones that need
 * a check. It then builds SQL over the AppAuth team and role tables to find permitted resource
 * ids, and appends the matching records. The helpers share state through sets and lists created by
 * the caller and filled by getClassifyMap. Before save and update, setOrgIdState copies one of
 * three org fields into orgIdState, chosen by the org type.
 */
package com.torbedex.bpse.auth.service.impl;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpse.auth.dao.IAuthSearchDao;
import com.torbedex.bpse.auth.model.UMSearchAuth;
import com.torbedex.bpse.auth.service.IAuthService;
import com.torbedex.bpse.auth.web.form.AuthSearchForm;
import com.torbedex.bpse.core.model.BsCommonVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AuthServiceImpl implements IAuthService {
	
	/**
	 * This must be set through the setter before use, since every public method dereferences it.
	 */
	private IAuthSearchDao authSearchDao;

	
	
	public IAuthSearchDao getAuthSearchDao() {
		return authSearchDao;
	}



	public void setAuthSearchDao(IAuthSearchDao authSearchDao) {
		this.authSearchDao = authSearchDao;
	}



	/**
	 * 获取指定范围内用户有权查看数据
	 * @throws Exception 
	 */
	public List<BsCommonVO> getHasAuthDate(List<BsCommonVO> alllist,LogonVO logonVO) throws Exception {
		// getClassifyMap fills this list first with the records kept outright. filterAuthData then
		// appends the permitted secret records in set iteration order.
		List<BsCommonVO> returnList = new ArrayList<BsCommonVO>();
		Set<String> thisListAppTypeCodeSet = new HashSet<String>();
		Set<String> resourceidSet = new HashSet<String>();
		Map<String, String> authAppTypeCodeMap=authSearchDao.getAppTypeCodeMap();
		// With no configured auth codes, the same list object passed in is returned without
		// checks.
		if(authAppTypeCodeMap==null || authAppTypeCodeMap.size()==0){
			return alllist;
		}
		// Records are keyed by resourceid. If two records share an id, the later one wins.
		Map<String, BsCommonVO> keyValueBsCommonVO = getKeyValueBsCommonVO(alllist);
		Map<String,List<BsCommonVO>> classifyMap = getClassifyMap(alllist,authAppTypeCodeMap.keySet(),returnList,thisListAppTypeCodeSet,resourceidSet);
		Set<String> authDataSet = getAuthDataSet(logonVO, thisListAppTypeCodeSet,classifyMap,resourceidSet,authAppTypeCodeMap);
		filterAuthData(keyValueBsCommonVO, authDataSet, returnList);
		return returnList;
	}
	

	private void filterAuthData(Map<String, BsCommonVO> keyValueBsCommonVO, 
			Set<String> authDataSet, List<BsCommonVO> returnList) {
		for(String resourceid : authDataSet){
			BsCommonVO vo = keyValueBsCommonVO.get(resourceid);
			returnList.add(vo);
		}
	}

	private Map<String, BsCommonVO> getKeyValueBsCommonVO(
			List<BsCommonVO> alllist) {
		Map<String, BsCommonVO> returnMap = new HashMap<String,BsCommonVO>();
		for(BsCommonVO vo : alllist){
			returnMap.put(vo.getResourceid(), vo);
		}
		return returnMap;
	}

	/**
	 * Gathers the permitted ids in up to four queries, all limited to the candidate ids. The first
	 * finds teams where the user is a direct member. The second finds teams linked to the user's
	 * roles whose app type matches an auth code. The third and fourth run once per menu code and
	 * find teams whose manager department matches the department scope of the user's roles. One
	 * shared set removes duplicate ids.
	 */
	private Set<String> getAuthDataSet(LogonVO logonVO,
			Set<String> thisListAppTypeCodeSet,
			Map<String, List<BsCommonVO>> classifyMap,Set<String> resourceidSet,Map<String, String> authAppTypeCodeMap) throws Exception {
		Set<String> returnSet = new HashSet<String>();
		// With no secret records there is nothing to check, so no SQL runs.
		if(resourceidSet.isEmpty()){
			return returnSet;
		}
		String userid = logonVO.getUserid();
		String menucode = getCodes(thisListAppTypeCodeSet,authAppTypeCodeMap);
		String resourceids = getCodes(resourceidSet);
		String likeSQL = getLikeSql(thisListAppTypeCodeSet,authAppTypeCodeMap,"b.app_type_code");

		//扫描相关团队
		String sql1 = "select app_team_id from AppAuth_app_team_member where member_id='"+userid+"' and app_team_id in("+resourceids+") and app_type_code in ("+menucode+")";
		//相关角色
		String sql2 = "select app_team_id from AppAuth_app_team_member where  app_role_id in " +
				"  ( select distinct b.resourceid from AppAuth_app_role_member a,AppAuth_app_role b  where a.app_role_id=b.resourceid   and a.member_id ='"+userid+"'  "+
				"and ("+likeSQL+")  ) and  app_team_id in("+resourceids+")";
		authSearchDao.getAuthDate(sql1, returnSet);
		authSearchDao.getAuthDate(sql2, returnSet);
		////////接下来执行第三步查询部门
		
		for(String oneTypeCode : thisListAppTypeCodeSet){
		Set<String> oneTypeSet = new HashSet<String>();
		oneTypeSet.add(oneTypeCode);
		String oneLikeSQL = getLikeSql(oneTypeSet,authAppTypeCodeMap,"b.app_type_code");
		String oneMenucode = getCodes(oneTypeSet,authAppTypeCodeMap);
		String sql3 = " select distinct a.scope_info1,b.app_type_code ,b.role_name from AppAuth_app_role_member a, AppAuth_app_role b  where a.app_role_id=b.resourceid  "+
				"and a.member_id ='"+userid+"' "+
				" and ("+oneLikeSQL+")";
		List<Set<String>> deptmentMenuCodeVoList = authSearchDao.getDeptmentDate(sql3); 
		
		Set<String> deptCodeSet =deptmentMenuCodeVoList.get(0);
		Set<String> appTypeCodeSet = deptmentMenuCodeVoList.get(1);
		//再拼接sql执行第四步
		if(deptCodeSet==null || appTypeCodeSet==null || deptCodeSet.size()<=0 ||appTypeCodeSet.size()<=0 ){
			
		}else{
			// Passing a null map makes the department codes go into the LIKE clauses as they are,
			// for example "manager_dept_id like '%D1%'".
			String likeSQL2 = this.getLikeSql(deptCodeSet,null,"manager_dept_id");
			String sql4=" select distinct app_team_id from AppAuth_app_team_member where   app_team_id in ("+resourceids+")  and  ("+likeSQL2+") "+
			" and app_type_code in ("+oneMenucode+")";
			authSearchDao.getAuthDate(sql4, returnSet);
			System.out.println("sql4:"+sql4);
		}
		}
		return returnSet;
	}

	/**
	 * Builds a quoted IN list. For {X,Y} the buffer grows to "'X','Y','", and dropping the last 2
	 * characters gives "'X','Y'". An empty set leaves only the opening quote and returns "".
	 */
	private String getCodes(Set<String> thisListAppTypeCodeSet) {
		StringBuffer returnStr = new StringBuffer("'");
		for (String menucode : thisListAppTypeCodeSet) {
				returnStr.append(menucode).append("','");
		}
		return returnStr.toString().length()==1 ?"":returnStr.toString().substring(0,returnStr.toString().length()-2);
	}

	/**
	 * Works like the one-argument form but writes each code's mapped auth code. The codes come
	 * from getClassifyMap, which collects only keys of this map.
	 */
	private String getCodes(Set<String> thisListAppTypeCodeSet,Map<String, String> authAppTypeCodeMap) {
		StringBuffer returnStr = new StringBuffer("'");
		for (String menucode : thisListAppTypeCodeSet) {
			returnStr.append(authAppTypeCodeMap.get(menucode)).append("','");
		}
		return returnStr.toString().length()==1 ?"":returnStr.toString().substring(0,returnStr.toString().length()-2);
	}

	/**
	 * For field f and codes {A,B} the result is "f like '%A%' or f like '%B%' or ", and cutting
	 * the final 4 characters removes " or ". An empty set returns "".
	 */
	private String getLikeSql(Set<String> thisListAppTypeCodeSet,Map<String, String> authAppTypeCodeMap,String fieldName) {
		StringBuffer returnStr = new StringBuffer("");
		if(authAppTypeCodeMap==null){
			for (String menucode : thisListAppTypeCodeSet) {
				returnStr.append(fieldName).append(" like '%").append(menucode).append("%' or ");
			}
		}else{
			for (String menucode : thisListAppTypeCodeSet) {
				returnStr.append(fieldName).append(" like '%").append(authAppTypeCodeMap.get(menucode)).append("%' or ");
			}
		}
		return returnStr.toString().length()==0 ?"":returnStr.toString().substring(0,returnStr.toString().length()-4);
	}

	/**
	 * A record is kept outright when its menucode has no auth code, or when isSecret is exactly
	 * "false". Every other record adds its resourceid to resourceidSet and is grouped under its
	 * menucode. The first record seen for a menucode also adds that menucode to
	 * thisListAppTypeCodeSet.
	 */
	private Map<String, List<BsCommonVO>> getClassifyMap(
			List<BsCommonVO> alllist,Set<String> keySet,List<BsCommonVO> returnList,Set<String> thisListAppTypeCodeSet,Set<String> resourceidSet) throws Exception {
		Map<String, List<BsCommonVO>> reutrnMap = new HashMap<String, List<BsCommonVO>>();
		for(BsCommonVO vo : alllist){
			if(keySet.contains(vo.getMenucode())){
				if(!vo.getIsSecret().equals("false")){
					resourceidSet.add(vo.getResourceid());
				    if(reutrnMap.containsKey(vo.getMenucode())){
						List<BsCommonVO> list = reutrnMap.get(vo.getMenucode());
						list.add(vo);
						continue;
				   }
				   thisListAppTypeCodeSet.add(vo.getMenucode());
				   List<BsCommonVO> list = new ArrayList<BsCommonVO>();
				   list.add(vo);
				   reutrnMap.put(vo.getMenucode(), list);
				}else{
					returnList.add(vo);
				}
			}else{
				returnList.add(vo);
			}
		}
		return reutrnMap;
	}

	public UMSearchAuth findUMSearchAuthById(String id) throws Exception {
		return authSearchDao.findUMSearchAuthById(id);
	}
	
	public void saveUMSearchAuth(UMSearchAuth obj) throws Exception {
		setOrgIdState(obj);
		authSearchDao.saveUMSearchAuth(obj);
	}
	
	/**
	 * Org type "2" uses myselfOrgId, "1" uses myManigerOrgId and "3" uses orgIds. Any other value
	 * leaves orgIdState unchanged. listUMSearchAuth matches its orgId filter against this field.
	 */
	private void setOrgIdState(UMSearchAuth obj) {
		if(obj.getOrgType().equals("2")){
			obj.setOrgIdState(obj.getMyselfOrgId());
		}else if(obj.getOrgType().equals("1")){
			obj.setOrgIdState(obj.getMyManigerOrgId());
		}else if(obj.getOrgType().equals("3")){
			obj.setOrgIdState(obj.getOrgIds());
		}
	}
	
	public void updateUMSearchAuth(UMSearchAuth obj) throws Exception {
		setOrgIdState(obj);
		authSearchDao.updateUMSearchAuth(obj);
	}
	public Pagelet listUMSearchAuth(AuthSearchForm form,int pageIndex, int pageSize) throws Exception {
		return authSearchDao.listUMSearchAuth(form,pageIndex, pageSize);
	}

	public void deleteUMSearchAuth(String[] ids) throws Exception {
		authSearchDao.deleteUMSearchAuth(ids);
		
	}
	/**
	 * Returns null when no record has this person id.
	 */
	public UMSearchAuth findUMSearchAuthByPsersonId(String id) throws Exception {
		return authSearchDao.findUMSearchAuthByPsersonId(id);
	}

}
