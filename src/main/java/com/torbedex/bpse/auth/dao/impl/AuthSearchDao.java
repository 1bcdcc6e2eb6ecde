/*
 * Stores, loads, pages and deletes UMSearchAuth records through the Hibernate base DAO, and runs
 * raw SQL built by the service for its permission checks. getAppTypeCodeMap turns UMSearchField
 * rows into a menu-code to auth-code map. getAuthDate and getDeptmentDate run a caller-built SQL
 * string over the session's JDBC connection and gather column values into sets. listUMSearchAuth
 * pages results in one of two ways: a filtered HQL query with positional parameters, or the base
 * class's countRows and doFind helpers when no filter applies.
 */
package com.torbedex.bpse.auth.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpse.auth.dao.IAuthSearchDao;
import com.torbedex.bpse.auth.model.UMSearchAuth;
import com.torbedex.bpse.auth.web.form.AuthSearchForm;
import com.torbedex.bpse.field.model.UMSearchField;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.Session;

public class AuthSearchDao extends BaseDAOHibernate implements IAuthSearchDao {
	
	/**
	 * Keys are menucodes and values are authcodes, taken only from rows whose authcode is neither
	 * null nor empty. When two rows share a menucode, the later row in the result list wins. An
	 * empty map makes the service return its input unfiltered.
	 */
	public Map<String,String> getAppTypeCodeMap(){
		Map<String,String> returnMap = new HashMap<String,String>();
		List<UMSearchField> list = super.doFind(" from UMSearchField a where a.authcode!='' and a.authcode is not null ");
		for(UMSearchField vo : list){
			returnMap.put(vo.getMenucode(),vo.getAuthcode());
		}
		return returnMap;
	}
	
	/**
	 * 执行SQL，将结果中的app_team_id加入set
	 * @param sql
	 * @param set
	 * @throws Exception 
	 * */
	public void getAuthDate(String sql,Set<String> set) throws Exception{
		Map<String,String> returnMap = new HashMap<String,String>();
		// Every row must carry an app_team_id column. Each value, null included, goes into the
		// caller's set, so several calls with the same set add up to one combined result.
		Connection con =  super.getSession().connection();
		Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                String resourceid = rs.getString("app_team_id");
                set.add(resourceid);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // The exception is printed and then rethrown, so the caller still sees the failure
            // after the finally block has run.
            throw e;
        }finally{
        	if(rs!=null){rs.close();}
        	if(stmt!=null){stmt.close();}
        	if(con!=null){con.close();}
        }
	}

	/**
	 * 执行SQL，返回[部门编码集合, 办件类型编码集合]
	 * */
	public List<Set<String>> getDeptmentDate(String sql) throws Exception{
		// Each row's scope_info1 and app_type_code go into separate sets, so the pairing between
		// the two columns in a row is lost.
		Set<String> deptCodeSet=new HashSet<String>();
		Set<String> appTypeCodeSet=new HashSet<String>();
		List<Set<String>> returnList=new ArrayList<Set<String>>();
		Connection con =  super.getSession().connection();
		Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                String scope_info1 = rs.getString("scope_info1");
                String app_type_code = rs.getString("app_type_code");
                deptCodeSet.add(scope_info1);
                appTypeCodeSet.add(app_type_code);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }finally{
        	if(rs!=null){rs.close();}
        	if(stmt!=null){stmt.close();}
        	if(con!=null){con.close();}
        }
        // The order is fixed: index 0 holds department codes and index 1 holds app type codes, and
        // the service reads them by these positions.
        returnList.add(deptCodeSet);
        returnList.add(appTypeCodeSet);
        return returnList;
	}
	
	/**
	 * findUMSearchAuthById casts the result of doFindObjectById to this type.
	 */
	protected Class getModelClass() {
		return UMSearchAuth.class;
	}
	public UMSearchAuth findUMSearchAuthById(String id) throws Exception {
		return (UMSearchAuth) super.doFindObjectById(id);
	}
	public void saveUMSearchAuth(UMSearchAuth obj) throws Exception {
		super.doCreateObject(obj);
	}
	public void updateUMSearchAuth(UMSearchAuth obj) throws Exception {
		super.doUpdateObject(obj);
	}
	/**
	 * pageIndex is 1-based. For example, page 3 with pageSize 10 starts at row 20 and returns at
	 * most 10 rows.
	 */
	public Pagelet listUMSearchAuth(AuthSearchForm form,int pageIndex, int pageSize)
			throws Exception {
		String whereSql="";
		List<String> params=new ArrayList<String>();
		Pagelet pagelet=new Pagelet();
		if(form!=null){
			if(!StringHelper.convertStringNull(form.getApptype()).equals("")){
				// A comma list becomes one OR group. For "A,B" the result is "( a.appTypes like ?
				// or a.appTypes like ?) and" with params "%A%" and "%B%". The substring drops the
				// final "or".
				String[] apptypes=form.getApptype().split(",");
				whereSql+="(";
				for(String apptype:apptypes){
					whereSql+=" a.appTypes like ? or";
					params.add("%"+apptype+"%");
				}
				whereSql=whereSql.substring(0, whereSql.length()-2)+") and";
			}
			if(!StringHelper.convertStringNull(form.getRoleId()).equals("")){
				whereSql+=" a.roleIds like ? and";
				params.add("%"+form.getRoleId()+"%");
			}
			if(!StringHelper.convertStringNull(form.getOrgId()).equals("")){
				whereSql+=" a.orgIdState like ? and";
				params.add("%"+form.getOrgId()+"%");
			}
			if(!StringHelper.convertStringNull(form.getPersonName()).equals("")){
				whereSql+=" a.personName like ? and";
				params.add("%"+form.getPersonName()+"%");
			}
			if(!whereSql.equals("")){
				// Every condition is added with a trailing "and", so cutting the last 3 characters
				// always removes exactly that word.
				whereSql=whereSql.substring(0, whereSql.length()-3);
				whereSql=" where "+whereSql;
			}
		}
		if(!whereSql.equals("")){
			String hql="from UMSearchAuth a  "+whereSql;
			Session session =super.getSession();
			Query query = session.createQuery(hql);
			// Parameters are bound by position, starting at 0, in the same order their
			// placeholders were appended.
			for(int i=0;i<params.size();i++){
				query.setString(i, params.get(i));
			}
			// The total comes from the size of the full result list, and the same query then runs
			// again with a row window. Unlike the unfiltered branch, this branch applies no
			// ordering.
			pagelet.setTotalRecord(query.list().size());
			query.setFirstResult((pageIndex - 1) * pageSize).setMaxResults(pageSize);
			pagelet.setPageList(query.list());
			pagelet.setPageName("listUMSearchAuth");
			return pagelet;
		}
		// A null form, or a form whose fields are all empty, reaches this branch.
		String hql="from UMSearchAuth a  " ;
		// The count is taken on the bare query before the order clause is appended.
		int count=super.countRows(hql);
		hql+="order by a.lastmodified  desc";
		List pageList=super.doFind(hql, pageIndex, pageSize);
		pagelet.setPageList(pageList);
		pagelet.setTotalRecord(count);
		pagelet.setPageName("listUMSearchAuth");
		return pagelet;
	}
	public void deleteUMSearchAuth(String[] ids) throws Exception {
		for(String id:ids){
			// Each id is loaded and then deleted, one at a time.
			super.doDeleteObject(super.doFindObjectById(id));
		}
	}
	/**
	 * Returns the first record whose personId matches, or null when there is none. Any further
	 * matches are ignored.
	 */
	public UMSearchAuth findUMSearchAuthByPsersonId(String id) throws Exception {
		Query query=super.getSession().createQuery("from UMSearchAuth  a where a.personId=?");
		query.setString(0, id);
		List<UMSearchAuth> list=query.list();
		UMSearchAuth obj=new UMSearchAuth();
		if(list!=null && list.size()!=0){
			obj=list.get(0);
		}else{
			return null;
		}
		return obj;
	}

}
