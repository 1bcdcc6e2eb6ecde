/*
 * Builds and runs native SQL that pages through one user's workflow entries: work items that are
 * pending or handled, read notices, and pending items received through an active grant. Each
 * public search fills three buffers: the select list, the from clause and the where clause. It
 * adds optional filters taken from the request map and from an optional query definition, which
 * joins a business table under the alias tmp. It then counts the rows matched by the from and
 * where clauses, fetches one page ordered by creation date descending, and copies each positional
 * Object[] row into a WorkitemForm inside a Pagelet. Quoted literals go through escapeSql, and
 * date ranges come from createTimesql.
 */
package com.torbedex.bpaf.work.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.work.dao.WfQueryDAO;
import com.torbedex.bpaf.work.model.WfQuery;
import com.torbedex.bpaf.work.model.WfQueryFieldDetail;
import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.wfengine.common.helper.Pagelet;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;

/**
 * Holds no fields of its own; every call builds its SQL in local buffers, so calls share no query
 * state.
 */
public class WfQuerySqlserverDAOImpl extends BaseDAOHibernate implements WfQueryDAO
{
   
    @Override
    protected Class getModelClass()
    {
        return WfQuerySqlserverDAOImpl.class;
    }

    /**
     * A status of "YB" lists handled items from WFC_WfWorkitemo. Any other status, including a
     * missing one, lists "DB" items from WFC_WfWorkitemn. currpage counts from 1: page 3 with
     * pagesize 20 skips 40 rows.
     */
    public Pagelet searchWorkitemData(HashMap parameterMap, WfQuery wfQueryVO,String orgid,
    		int currpage,int pagesize) 
    {
    	StringBuffer select=new StringBuffer();
    	StringBuffer fromTable=new StringBuffer();
        // The later length() tests run on these three values, so each lookup goes through
        // convertStringNull first.
        String status=StringHelper.convertStringNull((String)parameterMap.get("status"));
        String apptype=StringHelper.convertStringNull((String)parameterMap.get("appType"));
        String title=StringHelper.convertStringNull((String)parameterMap.get("wf_title"));
    	Pagelet pagelet=new Pagelet();
    	select.append(" select b.PROCESSNAME,a.sendername,a.ACTIVITYNAME,b.TITLE,b.CREATEDATE,b.COMPLETEDATE ");
    	select.append(" ,b.APPID,a.WORKITEMID,b.APPTYPE,c.ACTIVITYID,b.systemcode,c.overtime,b.processid,b.processinstanceid,c.activityinstanceid");
    	StringBuffer join=new StringBuffer();
        if("YB".equals(status))
        {
        	fromTable.append(" from WFC_WfWorkitemo a,WFC_WfProcessInstance b, ");
            fromTable.append(" WFC_WfActivityInstance c,WFC_WfLastSubmitLog f ");
        	join.append(" where b.processinstanceid=a.processinstanceid and "); 
        	join.append(" c.activityinstanceid=a.activityinstanceid ");
        	// The inner join to WFC_WfLastSubmitLog keeps only handled items that have a
        	// last-submit row; an item without one drops out of both the count and the page.
        	join.append(" and f.workitemid=a.workitemid and a.status='YB' ");
            join.append(" and a.ownerid='" + escapeSql(orgid) + "'");
        }
        else
        {
        	fromTable.append(" from WFC_WfWorkitemn a,WFC_WfProcessInstance b, ");
            fromTable.append(" WFC_WfActivityInstance c ");
            join.append(" where b.processinstanceid=a.processinstanceid and "); 
            join.append(" c.activityinstanceid=a.activityinstanceid ");
        	join.append(" and a.status='DB' and a.ownerid='" + escapeSql(orgid) + "'");
        }
        // The key column defaults to resourceid. It is used only when wfQueryVO is present,
        // because only then is tmp joined to the process instance's APPID.
        String fieldname = wfQueryVO != null ? wfQueryVO.getPrimaryKey() : null;
        if (fieldname == null || fieldname.trim().length() == 0) 
        {
            fieldname = "resourceid";
        }
        if (apptype.length() > 0) 
        {
            join.append(" and a.apptype='" + escapeSql(apptype) + "' ");
        }
        if (title.length() > 0) 
        {
            // The title filter is a containment match: wf_title "plan" becomes like '%plan%', and
            // any single quote in it is doubled first.
            join.append(" and b.title like '%" + escapeSql(title)+ "%' ");
        }
        List workItems = new ArrayList();
        if (wfQueryVO != null) 
        {
            String tableName = wfQueryVO.getTableName();
            fromTable.append(" , " + tableName + " tmp");
            join.append(" and b.APPID=tmp." + fieldname + " ");
            List fieldlist = wfQueryVO.getWfQueryFieldDetails();
            // Text fields add a LIKE containment test, select fields add an equality test, and
            // date fields add a range built from the request keys start_<column> and end_<column>.
            // A field of any other type, or a text or select field with an empty value, adds
            // nothing.
            for (int k = 0; k < fieldlist.size(); k++) 
            {
                WfQueryFieldDetail de = (WfQueryFieldDetail) fieldlist.get(k);
                String type = StringHelper.convertStringNull(de.getType());
                String column = StringHelper.convertStringNull(de.getColumn());
                String value = StringHelper.convertStringNull((String) parameterMap.get(column));
                // Date fields always fall to the else branch, even when the map holds a value
                // under the plain column name; only the start_ and end_ keys count for them.
                if (value.length() > 0 && !"date".equals(type)) 
                {
                    if ("text".equals(type)) 
                    {
                        join.append(" and tmp." + column + " like '%" + escapeSql(value) + "%' ");
                    } 
                    else if ("select".equals(type)) 
                    {
                        join.append(" and tmp." + column + "='" + escapeSql(value) + "' ");
                    }
                } 
                else if ("date".equals(type)) 
                {
                    // For a date column signdate with only start_signdate set to S, this appends "
                    // and 'S' <= tmp.signdate ".
                    join.append(this.createTimesql((String) parameterMap.get("start_" + column),
                    (String) parameterMap.get("end_" + column), "tmp." + column, wfQueryVO.getDatabaseType()));
                }
            }
        }
        try
        {
        	// The count runs over exactly the same from and where text as the page query, so
        	// totalRecord reflects every filter, not only the rows on this page.
        	int totalRows = super.getRowsBySQL("select count(*) " + fromTable.toString() + join.toString());
        	pagelet.setTotalRecord(totalRows);
        	
            // Sorting by creation date descending puts the newest items first, and the offset
            // below is applied to that order.
            Query query=super.getSession().createSQLQuery(select.toString()+fromTable.toString()+join.toString()+" order by b.CREATEDATE desc");
            // The offset is (currpage-1)*pagesize, so currpage 1 starts at row 0 and currpage 2
            // with pagesize 10 starts at row 10.
            query.setFirstResult((currpage-1)*pagesize);
            query.setMaxResults(pagesize);
            List list=query.list();
            for(int i=0;i<list.size();i++)
            {
                // The indices follow the select list order: 0 PROCESSNAME, 1 sendername, 2
                // ACTIVITYNAME, through 14 activityinstanceid. Adding or reordering a selected
                // column shifts every index after it.
                Object[] objs=(Object[])list.get(i);
                WorkitemForm workitemForm=new WorkitemForm(); 
                workitemForm.setWorkitemId((String)objs[7]);
                workitemForm.setProcessId((String)objs[12]);
                workitemForm.setActivityId((String)objs[9]);
                workitemForm.setActivityInstanceId((String)objs[14]);
                workitemForm.setActivityName((String)objs[2]);
                workitemForm.setAppType((String)objs[8]);
                workitemForm.setCompleteDate(DateHelper.converDateToLongStr((Date)objs[5],19));
                workitemForm.setCreateDate(DateHelper.converDateToLongStr((Date)objs[4],19));
                workitemForm.setOverTime(DateHelper.converDateToLongStr((Date)objs[11],19));
                workitemForm.setProcessInstanceId((String)objs[13]);
                workitemForm.setResourceId((String)objs[6]);
                workitemForm.setSenderName((String)objs[1]);
                workitemForm.setTitle((String)objs[3]);
                // openSrc echoes the requested status onto each row, so YB and DB rows are marked
                // with the list they came from.
                workitemForm.setOpenSrc(status);
                workitemForm.setTodo("update");
                workItems.add(workitemForm);
            }
        }
        catch (Exception e)
        {
             throw new RuntimeException(e);
        }
        // pageList is set only when the page has rows. For an empty page it keeps whatever Pagelet
        // holds by default, while totalRecord is still set.
        if (workItems != null && workItems.size() > 0) 
        {
            pagelet.setPageList(workItems.toArray());
        }
        return pagelet;
    }

    /**
     * 生成一条时间区间的SQL语句
     */
    private String createTimesql(String startTime, String endTime, String column, String dbtype) 
    {
    	// Both bounds are escaped once here, so callers pass raw request values.
    	startTime = escapeSql(StringHelper.convertStringNull(startTime));
        endTime = escapeSql(StringHelper.convertStringNull(endTime));
        String sql = "";
        // Both bounds are inclusive. With both given the column must lie between them, and with
        // one given only that side is tested. With neither, the empty string is returned and the
        // caller's where clause is left unchanged.
        if (startTime.length() > 0 && endTime.length() > 0) 
        {
        	
                sql = " and '" + startTime + "' <= "+ column + " and "+ column + "<='" + endTime + "'";
            
        }
        else if (startTime.length() > 0 && endTime.length() == 0) 
        {
        	
                sql = " and '" + startTime + "' <= " + column + " ";
            
        }
        else if (startTime.length() == 0 && endTime.length() > 0) 
        {
        	
                sql = " and " + column + " <= '" + endTime + "' ";
            
        }
        return sql;
    }

    /**
     * text列（如executemsg）在H2等库中以Clob返回，其余情况为String
     */
    private String clobToString(Object value) throws java.sql.SQLException
    {
        // Clob positions start at 1, so getSubString(1, length) returns the whole text. Any other
        // value, null included, is cast straight to String.
        if (value instanceof java.sql.Clob)
        {
            java.sql.Clob clob = (java.sql.Clob) value;
            return clob.getSubString(1, (int) clob.length());
        }
        return (String) value;
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal.
     */
    private String escapeSql(String value)
    {
        // Null passes through as null. Otherwise each single quote is doubled, so it's becomes
        // it''s inside the quoted literal.
        if (value == null)
        {
            return null;
        }
        return value.replace("'", "''");
    }
    
    /**
     * A status of "CS" lists notices this user sent (matched by senderid); any other status lists
     * notices this user owns. Both lists skip rows whose isdeleted flag is not 'N'.
     */
    public Pagelet searchToreadData(HashMap parameterMap,WfQuery wfQueryVO, String orgid, int currpage, int pagesize) {
    	StringBuffer select = new StringBuffer();
    	StringBuffer fromTable = new StringBuffer();
        String status = StringHelper.convertStringNull((String) parameterMap.get("status"));
        String apptype = StringHelper.convertStringNull((String) parameterMap.get("appType"));
        String title = StringHelper.convertStringNull((String) parameterMap.get("wf_title"));
    	Pagelet pagelet = new Pagelet();
    	select.append(" select a.title,a.senderid,a.sendername,a.ownerid,a.ownername,a.syscode,a.apptype,a.activityid");
    	// toreadid is selected twice, at indices 15 and 16, so processinstanceid sits at 17,
    	// activityinstanceid at 18 and executemsg at 19.
    	select.append(",a.appid,a.hintinfo,a.isread,a.createdate,a.completedate,a.overtime,a.urgency,a.toreadid,a.toreadid,a.processinstanceid,a.activityinstanceid,a.executemsg ");
    	StringBuffer join = new StringBuffer();
        fromTable.append(" from WFC_Wftoread a ");
    	if("CS".equals(status))
    	{
    		join.append(" where a.senderid='" + escapeSql(orgid) + "' and a.isdeleted='N' ");
    	}
    	else
    	{
    		join.append(" where a.ownerid='" + escapeSql(orgid) + "' and a.isdeleted='N' ");
    	}
    	String fieldname = wfQueryVO != null ? wfQueryVO.getPrimaryKey() : null;
        if (fieldname == null || fieldname.trim().length() == 0) 
        {
            fieldname = "resourceid";
        }
        if (apptype.length() > 0) 
        {
            join.append(" and a.apptype='" + escapeSql(apptype) + "' ");
        }
        if (title.length() > 0) 
        {
            join.append(" and a.title like '%" + escapeSql(title) + "%' ");
        }
        List toreads = new ArrayList();
        if (wfQueryVO != null) 
        {
            String tableName = wfQueryVO.getTableName();
            fromTable.append(" , " + tableName + " tmp");
            // Here the business table joins on the notice's own APPID, because no process instance
            // table is in the from clause.
            join.append(" and a.APPID=tmp." + fieldname + " ");
            List fieldlist = wfQueryVO.getWfQueryFieldDetails();
            for (int k = 0; k < fieldlist.size(); k++) {
                WfQueryFieldDetail de = (WfQueryFieldDetail) fieldlist.get(k);
                String type = StringHelper.convertStringNull(de.getType());
                String column = StringHelper.convertStringNull(de.getColumn());
                String value = StringHelper.convertStringNull((String) parameterMap.get(column));
                // The custom-field loop follows the same text, select and date rules as in
                // searchWorkitemData.
                if (value.length() > 0 && !"date".equals(type)) {
                    if ("text".equals(type)) {
                        join.append(" and tmp." + column + " like '%" + escapeSql(value) + "%' ");
                    } else if ("select".equals(type)) {
                        join.append(" and tmp." + column + "='" + escapeSql(value) + "' ");
                    }
                } else if ("date".equals(type)) {
                    join.append(this.createTimesql((String) parameterMap.get("start_" + column),
                            (String) parameterMap.get("end_" + column), "tmp." + column, wfQueryVO
                                    .getDatabaseType()));
                }
            }
        }
        try {
        	// The total is counted with the same filters before the page is fetched.
        	int totalRows = super.getRowsBySQL("select count(*) " + fromTable.toString() + join.toString());
        	pagelet.setTotalRecord(totalRows);
        	
            Query query = super.getSession().createSQLQuery(select.toString() + fromTable.toString() + join.toString() + " order by a.CREATEDATE desc");
            query.setFirstResult((currpage - 1) * pagesize);
            query.setMaxResults(pagesize);
            List list = query.list();
            for (int i = 0; i < list.size(); i++) {
                Object[] objs = (Object[]) list.get(i);
                WorkitemForm workitemForm = new WorkitemForm();
                
                workitemForm.setToReadId((String)objs[15]);//toreadid
                workitemForm.setActivityId((String)objs[7]);//activityid
                workitemForm.setAppType((String) objs[6]);//apptype
                workitemForm.setCompleteDate(DateHelper.converDateToLongStr((Date)objs[12],19)); //completedate
                workitemForm.setCreateDate(DateHelper.converDateToLongStr((Date)objs[11],19));//createdate
                workitemForm.setOverTime(DateHelper.converDateToLongStr((Date)objs[13],19));//overtime
                workitemForm.setResourceId((String) objs[8]);//appid
                workitemForm.setSenderName((String)objs[2]);//sendername
                workitemForm.setTitle((String)objs[0]);//title
                workitemForm.setOpenSrc(status);
                workitemForm.setTodo("update");
                workitemForm.setOwnerName((String)objs[4]);//ownername
                // Only an isread value of "Y" gives the read label; "N", null or any other value
                // gives the unread label.
                workitemForm.setIsRead("Y".equals(objs[10])?"已阅":"待阅");//isread
                // executemsg may come back as a Clob or as a String depending on the database, so
                // it goes through clobToString.
                workitemForm.setOpinion(clobToString(objs[19]));//executemsg
                workitemForm.setProcessInstanceId((String) objs[17]);//processinstanceid
                workitemForm.setActivityInstanceId((String)objs[18]);//activityinstanceid
                
                // A null urgency is treated as 0. Then 0 maps to the ordinary label, 1 to the
                // urgent label, and every other number, such as 2 or -1, to the highest label.
                Long n = objs[14] == null ? null : Long.valueOf(objs[14]+"");//urgency
                String urgency = "";
				if (n == null)
					n = new Long(0L);
				if (n.longValue() == 0L)
					urgency = "普通";
				else if (n.longValue() == 1L)
					urgency = "紧急";
				else
					urgency = "特急";
                workitemForm.setUrgency(urgency);//urgency
                toreads.add(workitemForm);
            }
        } catch (Exception e) 
        {
            // Any SQL, cast or Clob read failure inside the loop aborts the whole page as an
            // unchecked exception.
            throw new RuntimeException(e);
        }
        if (toreads != null && toreads.size() > 0) {
            pagelet.setPageList(toreads.toArray());
        }
		return pagelet;
	}
    
    /**
	 * 读取委托事项的待办事宜
	 */
	public Pagelet searchGrantData(HashMap parameterMap, WfQuery wfQueryVO,String orgid, int currpage, int pagesize) 
	{
    	StringBuffer select=new StringBuffer();
    	StringBuffer fromTable=new StringBuffer();
        String status=StringHelper.convertStringNull((String)parameterMap.get("status"));
        String apptype=StringHelper.convertStringNull((String)parameterMap.get("appType"));
        String title=StringHelper.convertStringNull((String)parameterMap.get("wf_title"));
    	Pagelet pagelet=new Pagelet();
    	select.append(" select b.PROCESSNAME,a.sendername,c.ACTIVITYNAME,b.TITLE,b.CREATEDATE,b.COMPLETEDATE ");
    	// grantorname is inserted at index 12, so processid, processinstanceid and
    	// activityinstanceid move to 13, 14 and 15 compared with searchWorkitemData. ACTIVITYNAME
    	// here comes from the activity instance, not from the work item.
    	select.append(" ,b.APPID,a.WORKITEMID,b.APPTYPE,c.ACTIVITYID,b.systemcode,c.overtime,f.grantorname,b.processid,b.processinstanceid,c.activityinstanceid");
    	StringBuffer join=new StringBuffer();
        fromTable.append(" from WFC_WfWorkitemn a,WFC_WfProcessInstance b, ");
        fromTable.append(" WFC_WfActivityInstance c,WFC_WfAccredit f ");
    	join.append(" where b.processinstanceid=a.processinstanceid and "); 
    	join.append(" c.activityinstanceid=a.activityinstanceid ");
    	// An item matches when its owner is the grantor of an enabled ('Y') accredit row for the
    	// same apptype whose acceptor is orgid. If several such rows match one item, the join
    	// returns that item once per row, both in the count and in the page.
    	join.append(" and a.status='DB' and a.apptype=f.apptype and a.ownerid=f.grantorid and f.isstartup='Y' and f.acceptorid='" + escapeSql(orgid) + "'");
        // The grant window is inclusive at both ends and is checked against the item's creation
        // date, not against the current time.
        join.append(" and f.grantdate<=a.createdate and f.recededate>=a.createdate");
		String fieldname = wfQueryVO != null ? wfQueryVO.getPrimaryKey() : null;
        if (fieldname == null || fieldname.trim().length() == 0) 
        {
            fieldname = "resourceid";
        }
        if (apptype.length() > 0) 
        {
            join.append(" and a.apptype='" + escapeSql(apptype) + "' ");
        }
        if (title.length() > 0) 
        {
            join.append(" and b.title like '%" + escapeSql(title)+ "%' ");
        }
        List workItems = new ArrayList();
        // As in the other searches, the business table and its field filters are joined only when
        // a query definition is given.
        if (wfQueryVO != null) 
        {
            String tableName = wfQueryVO.getTableName();
            fromTable.append(" , " + tableName + " tmp");
            join.append(" and b.APPID=tmp." + fieldname + " ");
            List fieldlist = wfQueryVO.getWfQueryFieldDetails();
            for (int k = 0; k < fieldlist.size(); k++) {
                WfQueryFieldDetail de = (WfQueryFieldDetail) fieldlist.get(k);
                String type = StringHelper.convertStringNull(de.getType());
                String column = StringHelper.convertStringNull(de.getColumn());
                String value = StringHelper.convertStringNull((String) parameterMap.get(column));
                if (value.length() > 0 && !"date".equals(type)) {
                    if ("text".equals(type)) {
                        join.append(" and tmp." + column + " like '%" + escapeSql(value) + "%' ");
                    } else if ("select".equals(type)) {
                        join.append(" and tmp." + column + "='" + escapeSql(value) + "' ");
                    }
                } else if ("date".equals(type)) {
                    join.append(this.createTimesql((String) parameterMap.get("start_" + column),
                            (String) parameterMap.get("end_" + column), "tmp." + column, wfQueryVO
                                    .getDatabaseType()));
                }
            }
        }
        try
        {
        	// The count shares the grant join, so duplicates from several matching grants are
        	// counted as well.
        	int totalRows = super.getRowsBySQL("select count(*) " + fromTable.toString() + join.toString());
        	pagelet.setTotalRecord(totalRows);
        	
            Query query=super.getSession().createSQLQuery(select.toString()+fromTable.toString()+join.toString()+" order by b.CREATEDATE desc");
            query.setFirstResult((currpage-1)*pagesize);
            query.setMaxResults(pagesize);
            List list=query.list();
            for(int i=0;i<list.size();i++)
            {
                Object[] objs=(Object[])list.get(i);
                WorkitemForm workitemForm=new WorkitemForm(); 
                // The indices follow this method's select list, which differs from
                // searchWorkitemData after index 11.
                workitemForm.setWorkitemId((String)objs[7]);
                workitemForm.setProcessId((String)objs[13]);
                workitemForm.setActivityId((String)objs[9]);
                workitemForm.setActivityInstanceId((String)objs[15]);
                workitemForm.setActivityName((String)objs[2]);
                workitemForm.setAppType((String)objs[8]);
                workitemForm.setCompleteDate(DateHelper.converDateToLongStr((Date)objs[5],19));
                workitemForm.setCreateDate(DateHelper.converDateToLongStr((Date)objs[4],19));
                workitemForm.setOverTime(DateHelper.converDateToLongStr((Date)objs[11],19));
                workitemForm.setProcessInstanceId((String)objs[14]);
                workitemForm.setResourceId((String)objs[6]);
                workitemForm.setSenderName((String)objs[1]);
                workitemForm.setTitle((String)objs[3]);
                workitemForm.setOpenSrc(status);
                workitemForm.setTodo("update");
                workItems.add(workitemForm);
            }
        }
        catch (Exception e)
        {
             throw new RuntimeException(e);
        }
        // As in the other searches, an empty page leaves pageList unset and returns only the
        // total.
        if (workItems != null && workItems.size() > 0) 
        {
            pagelet.setPageList(workItems.toArray());
        }
        return pagelet;
	}    
}
