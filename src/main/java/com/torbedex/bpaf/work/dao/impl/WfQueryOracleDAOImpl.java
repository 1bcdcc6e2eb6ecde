/*
 * Builds and runs hand-written Oracle SQL for three work lists, returning one page of rows as
 * WorkitemForm objects inside a Pagelet. The first method lists pending or finished work items for
 * an owner, the second lists to-read items by owner or sender, and the third lists pending items
 * whose owners have delegated them to the given id. Each method starts from fixed joins, adds
 * filters from the request parameter map, and can optionally join a business table described by a
 * WfQuery. Its configured fields add text, exact-match or date-range conditions, built with the
 * shared escapeSql and createTimesql helpers. A count query runs before the paged select so the
 * Pagelet carries the full filtered total.
 */
package com.torbedex.bpaf.work.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.work.dao.WfQueryDAO;
import com.torbedex.bpaf.work.model.WfQuery;
import com.torbedex.bpaf.work.model.WfQueryFieldDetail;
import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.wfengine.common.helper.Pagelet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;

public class WfQueryOracleDAOImpl extends BaseDAOHibernate implements WfQueryDAO{

	@Override
	protected Class getModelClass() {
		return WfQueryOracleDAOImpl.class;
	}

	// 转义SQL字符串字面量中的单引号
	private String escapeSql(String value){
		// Null passes through; every single quote is doubled so the value stays inside the
		// surrounding quoted literal, e.g. O'Neil becomes O''Neil.
		return value==null?null:value.replace("'","''");
	}

//查询待办箱字段
  public Pagelet searchWorkitemData(HashMap parameterMap,WfQuery wfQueryVO,String orgid,int currpage,int pagesize){
    StringBuffer select=new StringBuffer();
    StringBuffer fromTable=new StringBuffer();
    String status=StringHelper.convertStringNull((String)parameterMap.get("status"));
    String apptype=(StringHelper.convertStringNull((String)parameterMap.get("appType")));
    String title=(StringHelper.convertStringNull((String)parameterMap.get("wf_title")));
    Pagelet pagelet=new Pagelet();
    // The column order here fixes the objs indexes read in the mapping loop, so adding or
    // reordering a column means renumbering those reads; dates are formatted with to_char so they
    // arrive as strings for the (String) casts.
    select.append(" select b.PROCESSNAME,a.sendername,a.ACTIVITYNAME,b.TITLE,to_char(b.CREATEDATE,'yyyy-mm-dd hh24:mi:ss'),to_char(b.COMPLETEDATE,'yyyy-mm-dd hh24:mi:ss') ");
	select.append(" ,b.APPID,a.WORKITEMID,b.APPTYPE,c.ACTIVITYID,b.systemcode,to_char(c.overtime,'yyyy-mm-dd hh24:mi:ss'),b.processid,b.processinstanceid,c.activityinstanceid");
	StringBuffer join=new StringBuffer();
	if(("YB").equals(status)){//已办
		fromTable.append(" from WFC_WfWorkitemo a,WFC_WfProcessInstance b, ");
        fromTable.append(" WFC_WfActivityInstance c,WFC_WfLastSubmitLog f ");
    	join.append(" where b.processinstanceid=a.processinstanceid and ");
    	join.append(" c.activityinstanceid=a.activityinstanceid ");
    	join.append(" and f.workitemid=a.workitemid and a.status='YB' ");
    	join.append(" and a.ownerid='"+escapeSql(orgid)+"'");
    } else {//待办
    	fromTable.append(" from WFC_WfWorkitemn a,WFC_WfProcessInstance b, ");
        fromTable.append(" WFC_WfActivityInstance c ");
    	join.append(" where b.processinstanceid=a.processinstanceid and ");
    	join.append(" c.activityinstanceid=a.activityinstanceid ");
		join.append(" and a.status='DB' and a.ownerid='"+escapeSql(orgid)+"'");

    }
    // The key column defaults to resourceid when there is no WfQuery or its primary key is blank;
    // it is used only in the business-table join below.
    String fieldname=wfQueryVO==null?null:wfQueryVO.getPrimaryKey();
    if(fieldname==null||fieldname.trim().length()==0){
    	fieldname="resourceid";
    }
    // Empty parameters add no condition; the title is matched as a substring, e.g. wf_title "plan"
    // adds b.title like '%plan%'.
    if(apptype.length()>0){
    	join.append(" and a.apptype='"+escapeSql(apptype)+"' ");
    }
    if(title.length()>0){
    join.append(" and b.title like '%"+escapeSql(title)+"%' ");
    }
    List workItems=new ArrayList();
    if(wfQueryVO!=null){
    	String tableName=wfQueryVO.getTableName();
    	// The business table is aliased tmp and tied to the process instance through b.APPID equal
    	// to its key column.
    	fromTable.append(" , "+tableName+" tmp");
    	join.append(" and b.APPID=tmp."+fieldname+" ");
		//构造特殊查询参数
		List fieldlist=wfQueryVO.getWfQueryFieldDetails();
		// For each configured field, "text" adds a substring match, "select" adds equality, and
		// "date" adds a range from the start_<column> and end_<column> parameters; other types and
		// empty values add nothing. For example, a select column dept with parameter dept=HR adds
		// tmp.dept='HR'.
		for(int k=0;k<fieldlist.size();k++){
			WfQueryFieldDetail de=(WfQueryFieldDetail)fieldlist.get(k);
			String type=StringHelper.convertStringNull(de.getType());
			String column=StringHelper.convertStringNull(de.getColumn());
			String value=StringHelper.convertStringNull((String)parameterMap.get(column));
			// Date fields are excluded here so they always fall to the range branch, even when a
			// value is posted under the plain column name.
			if(value.length()>0&&!"date".equals(type)){
				if("text".equals(type)){
					join.append(" and tmp."+column+" like '%" + escapeSql(value) + "%' ");
				}else if("select".equals(type)){
					join.append(" and tmp."+column+"='" + escapeSql(value) + "' ");
				}
			}else if("date".equals(type)){
				join.append(createTimesql((String)parameterMap.get("start_"+column),(String)parameterMap.get("end_"+column),"tmp."+column));
			}

		}
    }
    // Any failure in either query or in the row casts is rethrown unchecked with the original
    // exception as its cause.
    try{
     // The count reuses the same from and where text without ordering or paging, so the total
     // covers every filtered row, not just this page.
     int totalRows = super.getRowsBySQL("select count(*) " + fromTable.toString() +
   join.toString());
   pagelet.setTotalRecord(totalRows);
   Query query = super.getSession().createSQLQuery( select.toString() +fromTable.toString()+
	   join.toString()+ " order by b.CREATEDATE desc" );
   // 设置从第(currpage-1)*pagesize条开始
   query.setFirstResult((currpage - 1) * pagesize);
   // For example, currpage 3 with pagesize 10 skips 20 rows and returns at most rows 21 to 30.
   query.setMaxResults(pagesize);
   List list = query.list();

   for (int i = 0; i < list.size(); i++) {
    Object[] objs = (Object[]) list.get(i);
   WorkitemForm workitemForm = new WorkitemForm();
  // Indexes follow the select list; PROCESSNAME (0) and systemcode (10) are selected but not
  // copied into the form.
  workitemForm.setWorkitemId((String)objs[7]);
    workitemForm.setProcessId((String)objs[12]);
  workitemForm.setActivityId((String)objs[9]);
 workitemForm.setActivityInstanceId((String)objs[14]);
   workitemForm.setActivityName( (String)objs[2]);
   workitemForm.setAppType( (String)objs[8]);
   workitemForm.setCompleteDate((String)objs[5]);
   workitemForm.setCreateDate( (String)objs[4]);
   workitemForm.setOverTime( (String)objs[11]);
   workitemForm.setProcessInstanceId( (String)objs[13]);
   workitemForm.setResourceId( (String)objs[6]);
   workitemForm.setSenderName( (String)objs[1]);
   workitemForm.setTitle((String)objs[3]);
   // The requested status is echoed back so the caller can tell which list a row came from.
   workitemForm.setOpenSrc(status);
   workitemForm.setTodo("update");
   workItems.add(workitemForm);
  }
   }catch(Exception e){throw new RuntimeException(e);}
   // When the page is empty the page list is left unset, while the total record count has still
   // been set.
   if(workItems!=null&&workItems.size()>0){pagelet.setPageList(workItems.toArray());}
   return pagelet;
}

  /**
   * Returns a condition fragment starting with " and ", or an empty string when both bounds are
   * empty. Bounds are inclusive and parsed with the format 'yyyy-mm-dd hh24:mi:ss', so text in any
   * other format fails when the query runs. A start alone gives a lower bound only, and an end
   * alone gives an upper bound only.
   */
  private String createTimesql(String startTime,String endTime,String column){
    startTime=escapeSql(StringHelper.convertStringNull(startTime));
    endTime=escapeSql(StringHelper.convertStringNull(endTime));
    String sql="";
    if(startTime.length()>0&&endTime.length()>0){
      sql=" and to_date('"+startTime+"','yyyy-mm-dd hh24:mi:ss') <= "+column+" and "+column+
          "<=to_date('"+endTime+"','yyyy-mm-dd hh24:mi:ss')";
    }else if(startTime.length()>0&&endTime.length()==0){
      sql =" and to_date('"+startTime+"','yyyy-mm-dd hh24:mi:ss')<= "+column+" ";
    }else if(startTime.length()==0&&endTime.length()>0){
      sql =" and "+column+" <= to_date('"+endTime+"','yyyy-mm-dd hh24:mi:ss') ";
    }
    return sql;
  }
//查询已阅箱字段
  public Pagelet searchToreadData(HashMap parameterMap,WfQuery wfQueryVO,String orgid,int currpage,int pagesize){
    StringBuffer select=new StringBuffer();
    StringBuffer fromTable=new StringBuffer();
    String status=StringHelper.convertStringNull((String)parameterMap.get("status"));
    String apptype=(StringHelper.convertStringNull((String)parameterMap.get("appType")));
    String title=(StringHelper.convertStringNull((String)parameterMap.get("wf_title")));
    Pagelet pagelet=new Pagelet();
    // Index map for the loop below: 0 title, 2 sendername, 4 ownername, 6 apptype, 7 activityid, 8
    // appid, 10 isread, 11 to 13 formatted dates, 14 urgency, 15 toreadid, 16 and 17 instance ids,
    // 18 executemsg.
    select.append(" select a.title,a.senderid,a.sendername,a.ownerid,a.ownername,a.syscode,a.apptype,a.activityid");
	select.append(",a.appid,a.hintinfo,a.isread,to_char(a.createdate,'yyyy-mm-dd hh24:mi:ss'),to_char(a.completedate,'yyyy-mm-dd hh24:mi:ss'),to_char(a.overtime,'yyyy-mm-dd hh24:mi:ss'),a.urgency,a.toreadid,a.processinstanceid,a.activityinstanceid,a.executemsg ");
	StringBuffer join=new StringBuffer();
	fromTable.append(" from WFC_Wftoread a ");
	if("CS".equals(status)){//按发送人查询已发
		 join.append(" where a.senderid='"+escapeSql(orgid)+"' and a.isdeleted='N' ");
	} else {
		 join.append(" where a.ownerid='"+escapeSql(orgid)+"' and a.isdeleted='N' ");
    }
    String fieldname=wfQueryVO==null?null:wfQueryVO.getPrimaryKey();
    if(fieldname==null||fieldname.trim().length()==0){
    	fieldname="resourceid";
    }
    if(apptype.length()>0){
    	join.append(" and a.apptype='"+escapeSql(apptype)+"' ");
    }
    if(title.length()>0){
      join.append(" and a.title like '%"+escapeSql(title)+"%' ");
    }
    List toreads=new ArrayList();
    if(wfQueryVO!=null){
      String tableName=wfQueryVO.getTableName();
      fromTable.append(" , "+tableName+" tmp");
      // Here the business table joins on the to-read row's own appid, as there is no process
      // instance table in this query.
      join.append(" and a.appid=tmp."+fieldname+" ");
		//构造特殊查询参数
      List fieldlist=wfQueryVO.getWfQueryFieldDetails();
      for(int k=0;k<fieldlist.size();k++){
        WfQueryFieldDetail de=(WfQueryFieldDetail)fieldlist.get(k);
        String type=StringHelper.convertStringNull(de.getType());
        String column=StringHelper.convertStringNull(de.getColumn());
        String value=StringHelper.convertStringNull((String)parameterMap.get(column));
        if(value.length()>0&&!"date".equals(type)){
          if("text".equals(type)){
            join.append(" and tmp."+column+" like '%" + escapeSql(value) + "%' ");
          }else if("select".equals(type)){
            join.append(" and tmp."+column+"='" + escapeSql(value) + "' ");
          }
        }else if("date".equals(type)){
          join.append(createTimesql((String)parameterMap.get("start_"+column),(String)parameterMap.get("end_"+column),"tmp."+column));
        }

      }
    }
    try{
     int totalRows = super.getRowsBySQL("select count(*) " + fromTable.toString() +
   join.toString());
   pagelet.setTotalRecord(totalRows);
   Query query = super.getSession().createSQLQuery( select.toString() +fromTable.toString()+
	   join.toString()+ " order by a.CREATEDATE desc" );
   // The same paging as the other lists: offset (currpage-1)*pagesize, at most pagesize rows.
   query.setFirstResult((currpage - 1) * pagesize);
   query.setMaxResults(pagesize);
   List list = query.list();
   for (int i = 0; i < list.size(); i++) {
    Object[] objs = (Object[]) list.get(i);
   WorkitemForm workitemForm = new WorkitemForm();
   workitemForm.setToReadId((String) objs[15]);//待阅id
   workitemForm.setActivityId((String) objs[7]);//环节id
   workitemForm.setAppType((String)objs[6]);//应用类型id
   workitemForm.setCompleteDate((String) objs[12]);//完成日期
   workitemForm.setCreateDate((String) objs[11]);//创建日期
   workitemForm.setOverTime((String) objs[13]);//过期日期
   workitemForm.setResourceId((String) objs[8]);//appid
   workitemForm.setSenderName((String) objs[2]);//发送人姓名
   workitemForm.setTitle((String) objs[0]);//流程标题
   workitemForm.setOpenSrc(status);//发件CS
   workitemForm.setTodo("update");
   workitemForm.setOwnerName( (String) objs[4]);//接收人姓名
   // Only "Y" shows as read (已阅); null or any other value shows as unread (待阅).
   workitemForm.setIsRead( "Y".equals(objs[10]) ? "已阅" : "待阅");//是否已阅
   workitemForm.setOpinion((String)objs[18]);//处理意见
   workitemForm.setProcessInstanceId((String) objs[16]);
   workitemForm.setActivityInstanceId((String) objs[17]);
   // The urgency value is converted through its string form, so any numeric type the driver
   // returns is accepted; null counts as 0.
   Long n = objs[14]==null?null:Long.valueOf(objs[14]+"");
   String urgency = "";
  if (n == null) {
    n = new Long(0);
  }
  // 0 maps to normal, 1 to urgent, and any other number, e.g. 2 or -1, to most urgent.
  if (n.longValue() == 0) urgency = "普通";
  else if (n.longValue() == 1) urgency = "紧急";
  else urgency = "特急";
  workitemForm.setUrgency(urgency);//紧急程度
   toreads.add(workitemForm);
  }
   }catch(Exception e){throw new RuntimeException(e);}
   if(toreads!=null&&toreads.size()>0){pagelet.setPageList(toreads.toArray());}
   return pagelet;
}
//查询授权的待办箱字段
  public Pagelet searchGrantData(HashMap parameterMap,WfQuery wfQueryVO,String orgid,int currpage,int pagesize){
    StringBuffer select=new StringBuffer();
    StringBuffer fromTable=new StringBuffer();
    String status=StringHelper.convertStringNull((String)parameterMap.get("status"));
    String apptype=(StringHelper.convertStringNull((String)parameterMap.get("appType")));
    String title=(StringHelper.convertStringNull((String)parameterMap.get("wf_title")));
    Pagelet pagelet=new Pagelet();
    select.append(" select b.PROCESSNAME,a.sendername,c.ACTIVITYNAME,b.TITLE,to_char(b.CREATEDATE,'yyyy-mm-dd hh24:mi:ss'),to_char(b.COMPLETEDATE,'yyyy-mm-dd hh24:mi:ss') ");
	// grantorname is added at index 12, which shifts processid, processinstanceid and
	// activityinstanceid to 13, 14 and 15; it is not copied into the form.
	select.append(" ,b.APPID,a.WORKITEMID,b.APPTYPE,c.ACTIVITYID,b.systemcode,to_char(c.overtime,'yyyy-mm-dd hh24:mi:ss'),f.grantorname,b.processid,b.processinstanceid,c.activityinstanceid");
	StringBuffer join=new StringBuffer();
		fromTable.append(" from WFC_WfWorkitemn a,WFC_WfProcessInstance b, ");
        fromTable.append(" WFC_WfActivityInstance c,WFC_WfAccredit f ");
    	join.append(" where b.processinstanceid=a.processinstanceid and ");
    	join.append(" c.activityinstanceid=a.activityinstanceid ");
		join.append(" and a.status='DB' and a.apptype=f.apptype and a.ownerid=f.grantorid and f.isstartup='Y' and f.acceptorid='"+escapeSql(orgid)+"'");
		join.append(" and f.grantdate<=a.createdate and f.recededate>=a.createdate");
    String fieldname=wfQueryVO==null?null:wfQueryVO.getPrimaryKey();
    if(fieldname==null||fieldname.trim().length()==0){
    	fieldname="resourceid";
    }
    if(apptype.length()>0){
    	join.append(" and a.apptype='"+escapeSql(apptype)+"' ");
    }
    if(title.length()>0){
    join.append(" and b.title like '%"+escapeSql(title)+"%' ");
    }
    List workItems=new ArrayList();
    if(wfQueryVO!=null){
    	String tableName=wfQueryVO.getTableName();
    	fromTable.append(" , "+tableName+" tmp");
    	// The business table joins on the work item's appid instead of the process instance's
    	// APPID used by the first method.
    	join.append(" and a.appid=tmp."+fieldname+" ");
		//构造特殊查询参数
		List fieldlist=wfQueryVO.getWfQueryFieldDetails();
		for(int k=0;k<fieldlist.size();k++){
			WfQueryFieldDetail de=(WfQueryFieldDetail)fieldlist.get(k);
			String type=StringHelper.convertStringNull(de.getType());
			String column=StringHelper.convertStringNull(de.getColumn());
			String value=StringHelper.convertStringNull((String)parameterMap.get(column));
			if(value.length()>0&&!"date".equals(type)){
				if("text".equals(type)){
					join.append(" and tmp."+column+" like '%" + escapeSql(value) + "%' ");
				}else if("select".equals(type)){
					join.append(" and tmp."+column+"='" + escapeSql(value) + "' ");
				}
			}else if("date".equals(type)){
				join.append(createTimesql((String)parameterMap.get("start_"+column),(String)parameterMap.get("end_"+column),"tmp."+column));
			}

		}
    }
    try{
     int totalRows = super.getRowsBySQL("select count(*) " + fromTable.toString() +
   join.toString());
   pagelet.setTotalRecord(totalRows);
   Query query = super.getSession().createSQLQuery( select.toString() +fromTable.toString()+
	   join.toString()+ " order by b.CREATEDATE desc" );
   // 设置从第(currpage-1)*pagesize条开始
   query.setFirstResult((currpage - 1) * pagesize);
   query.setMaxResults(pagesize);
   List list = query.list();

   for (int i = 0; i < list.size(); i++) {
    Object[] objs = (Object[]) list.get(i);
   WorkitemForm workitemForm = new WorkitemForm();
  // Apart from the shifted 13 to 15 indexes, the mapping matches the first method.
  workitemForm.setWorkitemId((String)objs[7]);
    workitemForm.setProcessId((String)objs[13]);
  workitemForm.setActivityId((String)objs[9]);
 workitemForm.setActivityInstanceId((String)objs[15]);
   workitemForm.setActivityName( (String)objs[2]);
   workitemForm.setAppType( (String)objs[8]);
   workitemForm.setCompleteDate((String)objs[5]);
   workitemForm.setCreateDate( (String)objs[4]);
   workitemForm.setOverTime( (String)objs[11]);
   workitemForm.setProcessInstanceId( (String)objs[14]);
   workitemForm.setResourceId( (String)objs[6]);
   workitemForm.setSenderName( (String)objs[1]);
   workitemForm.setTitle((String)objs[3]);
   // Status only affects this echoed value here; the query always lists 'DB' items regardless of
   // status.
   workitemForm.setOpenSrc(status);
   workitemForm.setTodo("update");
   workItems.add(workitemForm);
  }
   }catch(Exception e){throw new RuntimeException(e);}
   if(workItems!=null&&workItems.size()>0){pagelet.setPageList(workItems.toArray());}
   return pagelet;
}

}
