/*
 * Holds a column set (FieldSet) whose fields carry row values, together with paging, sort and
 * row-cursor state, and builds parameterized SQL from those fields. The insert, update and delete
 * builders each replace the shared params field with a new FieldSet and append one field per "?"
 * in placeholder order, so params must be read after the builder call and before the next one. The
 * query text kept in opensql is rewritten by setOpensql, addWhere, clearWhere and formatSql, which
 * substitute marker strings. Paging uses a 1-based pagestart with pagesize, while rowidx is a
 * 0-based row cursor checked against rownum.
 */
package com.torbedex.bpaf.dsgn.model;

import com.torbedex.bpaf.common.config.URMSConfig;

import java.io.Serializable;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * <p>Description: 一个表数据封装了多条记录，类似一个ResultSet
 *  Table是数据库表的抽象,Grid是Table的显示组件和操作UI组件
 *  Table不但要记录数据本身，还要记录表结构，产生操作SQL
 * </p>
 */

public class Table implements Serializable{

    private static final long serialVersionUID = 50001001L;

    /**
     * Marker inside opensql that addWhere replaces with a where clause and clearWhere removes.
     */
    private static final String F_WHERE = "[where]";
    // 日期用TODATE（）括起来
    private static final String F_TODATE_START = "TODATE#";
    /**
     * The start and end markers wrap a date expression that formatSql_todata rewrites according to
     * the configured database type.
     */
    private static final String F_TODATE_END = "#TODATE";

    protected Logger logger = Logger.getLogger(this.getClass());
    private  String dsid;

    private String gridid;
    private boolean readonly;

    private String tablename;
    private String tablechname;
    private String opensql;
    private FieldSet fields = new FieldSet();

    private FieldSet params;

    private int pagesize;
    private int pagestart;
    private int total;
    private int keytype; //0,varchar;1,bigint,2,auto increment
    private int deltype; //0 delete,1 update delete flag to y
    /**
     * Zero-based row cursor; outOfRecord reports true once it reaches rownum().
     */
    private int rowidx;

    private String sort;
    private String dir;


    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }


    public String getDir() {
        return dir;
    }


    public void setDir(String dir) {
        this.dir = dir;
    }

    public int getDeltype() {
        return deltype;
    }


    public void setDeltype(int deltype) {
        this.deltype = deltype;
    }

    public Table() {
    }

    /**
     * copyProperties copies the bean properties, including the fields reference. The copy then
     * gets fields.clone() in its place and a null params. If an exception occurs, it is printed
     * and the partly filled copy is still returned.
     */
    public Object clone() {
        Table tb = new Table();
        try {
            PropertyUtils.copyProperties(tb, this);
            tb.setFields((FieldSet)fields.clone());
            tb.setParams(null);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return tb;
    }

    public Table(String tablename) {
        this.tablename = tablename;
    }

    public void addField(Field o) {
        fields.addField(o);

    }

    public int getKeytype() {
        return keytype;
    }

    public void incRowidx() {
        rowidx++;
    }

    public void setKeytype(int keytype) {
        this.keytype = keytype;
    }

    /**
     * A missing field is logged and yields "" instead of null, so callers cannot tell a missing
     * column from an empty value.
     */
    public Object getFieldValue(String fieldname) {
        Field field = this.getField(fieldname);
        if(field == null ){
        	logger.error("getFieldValue error: " + fieldname +" no found!");
        	return "";
        }
        return field.getValue();
    }
    

    /**
     * A null or empty name and a null string value all come back as "".
     */
    public String getContent(String fieldname) {
        if (fieldname != null && fieldname.length() != 0) {
        	String result = getFieldValueStr(fieldname);
            if(result == null){
              	return "";
              }
              return result;
            }
        else {
            return "";
        }
    }


    public String getFieldValueStr(String fieldname) {
        Field field = this.getField(fieldname);
        if(field == null ){
        	logger.error("getFieldValueStr error: " + fieldname +" no found!");
        	return "";
        }
        return field.getValueStr();
    }

   public String getFieldValueStr(String fieldname,int index) {
       Field field = this.getField(fieldname);
       if(field == null ){
       	logger.error("getFieldValueStr error: " + fieldname +" no found!");
       	return "";
       }
       return field.getValueStr(index);
   }

    /**
     * If getField returns null, this call throws NullPointerException instead of logging like the
     * other getters.
     */
    public String getFieldTransStr(String fieldname) {
        return this.getField(fieldname).getTransStr();
    }

    /**
     * The name is lowercased before the lookup. A null name throws NullPointerException.
     */
    public Field getField(String fieldname) {
    	if(fields == null){
    		return null;
    	}
        return fields.getField(fieldname.toLowerCase());
    }


    /**
     * Key field names joined by commas in field order: key fields id and code give "id,code", and
     * no key fields give "".
     */
    public String getKeyStr() {

        List<Field> list = getFields(true);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                buf.append(',');
            }
            buf.append( list.get(i).getFieldname());
        }
        return buf.toString();
    }

    /**
     * The row count is read from the first field only, so every field is expected to hold the same
     * number of rows.
     */
    public int rownum() {
        if(fields == null || fields.size() ==0)return 0;
        return fields.getField(0).rownum();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public FieldSet getParams() {
        return params;
    }

    public void setParams(FieldSet params) {
        this.params = params;
    }


    /**
     * A field is skipped when its current value is null, its fieldtype is not 0, its operate is 0
     * or it is a blob. Example: id=5, name=null and a blob memo give "insert into t(id)values(?)"
     * with params holding only id.
     */
    public String getSQLInsert() {
        if(fields == null || fields.size() == 0)return null;
        params = new FieldSet();
        StringBuffer buf = new StringBuffer("insert into ");
        buf.append(tablename).append("(");
        StringBuffer vals = new StringBuffer();
        boolean comma = false;
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.getField(i);
            if (field.getValue() == null || field.getFieldtype() != 0 ||
                            field.getOperate() == 0 ||field.isBlob()) {continue;}
            if (comma) {
                buf.append(',');
                vals.append(',');
            }
            else comma = true;

            buf.append(field.getFieldname());
            vals.append("?");
            params.addField(field);
        }
        buf.append(")values(").append(vals).append(")");
        return buf.toString();
    }

    /**
     * Same rules as the no-argument version, but the null test reads row rownum of each field's
     * valuelist, so an out-of-range rownum throws. params receives the Field objects themselves,
     * not the row values.
     */
    public String getSQLInsert(int rownum) {
        if(fields == null || fields.size() == 0)return null;
        params = new FieldSet();
        StringBuffer buf = new StringBuffer("insert into ");
        buf.append(tablename).append("(");
        StringBuffer vals = new StringBuffer();
        boolean comma = false;
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.getField(i);
            Object[] vs = field.getValuelist();
            if (vs[rownum] == null || field.getFieldtype() != 0 ||
                            field.getOperate() == 0 ||field.isBlob()) {continue;}
            if (comma) {
                buf.append(',');
                vals.append(',');
            }
            else comma = true;
            buf.append(field.getFieldname());
            vals.append("?");
            params.addField(field);
        }
        buf.append(")values(").append(vals).append(")");
        return buf.toString();
    }




    /**
     * First key field in field order, or null when there is no key.
     */
    public Field keyField() {
        List<Field> list = getFields(true);
        if (list.size() == 0) {
            return null;
        }
        return  list.get(0);
    }

    /**
     * true selects key fields and false selects non-key fields, each in their original order.
     */
    public List<Field> getFields(boolean iskey) {
        List<Field> list =new ArrayList<Field>();
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.getField(i);
            if (iskey == field.isKey()) {
                list.add(field);
            }
        }
        return list;
    }


    /**
     * Applies the same skip rules as the insert builders except the null-value test, and joins
     * "name=?" with sep padded by spaces: a and b with "and" give "a=? and b=?". With buildparam
     * true, params must already exist; every caller passing true creates it first.
     */
    public String encodeParamSQL(List<Field> list, String sep, boolean buildparam) {
        boolean comma = false;
        StringBuffer buf = new StringBuffer(100);
        for (int i = 0; i < list.size(); i++) {
            Field field = list.get(i);
            if (field.getFieldtype() != 0 || field.getOperate() == 0 || field.isBlob()) { continue; }

            if (comma) {
                buf.append(" ").append(sep).append(" ");
            }
            else comma = true;

            buf.append(field.getFieldname()).append("=?");
            if (buildparam) {
                params.addField(field);
            }
        }
        return buf.toString();
    }


    /**
     * Non-key fields form the set list and key fields the where list. Both are appended to params
     * in that order, so the values bind in "?" order. Returns null when no non-key field
     * qualifies.
     */
    public String getSQLUpdate() {
        if(fields == null || fields.size() == 0)return null;
        params = new FieldSet();
        String encodePaeam = encodeParamSQL(getFields(false), ",", true);
        if (encodePaeam == null ||"".equalsIgnoreCase(encodePaeam)) {
            return null;
        }
        StringBuffer buf = new StringBuffer("update ");
        buf.append(tablename).append(" set ").append(encodePaeam)
                        .append(" where ").append(encodeParamSQL(getFields(true),
                        "and", true));
        return buf.toString();
    }

    /**
     * With deltype 1, the row is kept and deleted='Y' is set instead. Either way, params holds
     * only the key fields.
     */
    public String getSQLDelete() {
        if(fields == null || fields.size() == 0)return null;
    	params = new FieldSet();
        StringBuffer buf = new StringBuffer(100);
        if(deltype == 1) {
            buf = new StringBuffer("update ").append(tablename)
                            .append(" set deleted='Y' where ").
                            append(encodeParamSQL(getFields(true), "and", true));
        }
        else
        {
        	buf = new StringBuffer("delete from ").append(tablename)
        	.append(" where ").
        	append(encodeParamSQL(getFields(true), "and", true));
        }
        return buf.toString();
    }



    /**
     * A non-empty opensql takes precedence. Otherwise, a deltype 1 table filters deleted='N',
     * matching the flag set by getSQLDelete.
     */
    public String getSQLQuery() {
        String sql = null;
        if (opensql != null && opensql.length() > 0) {
            sql = opensql;
        }
        else {
        	if(deltype == 1) {
                sql = new StringBuilder("select * from ").append(tablename)
                                .append(" where deleted='N'")
                                .toString();
        	}
        	else {
                sql =  new StringBuilder("select * from ")
                .append(tablename).toString();
            }
        }
        return sql;
    }


    /**
     * buildparam is false, so params is left untouched and the caller must bind the key values
     * itself.
     */
    public String getFindRowSQL() {
        StringBuffer sql = new StringBuffer(100);
        sql.append("select * from ").append(tablename)
                        .append(" where ")
                        .append(encodeParamSQL(getFields(true), "and", false));

        return sql.toString();
    }



    public FieldSet getFields() {
        return fields;
    }

    public void setFields(FieldSet fields) {
        this.fields = fields;
    }


    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
    	
    	this.tablename= tablename;
    }

    public void clearData() {
        fields.clearData();
    }

    public String getOpensql() {
        return opensql;
    }

    /**
     *
     * 替换sql中的关键字， 一般是数据库相关， 例如: mysql、oracle
     * @param opensql
     */
    public void setOpensql(String opensql) {
    	// A null argument leaves the current opensql unchanged.
    	if(opensql == null){
    		return;
    	}
    	// The HTML character references for tab, carriage return and line feed become plain
    	// spaces.
    	opensql = opensql.replaceAll("&#9;", " ");
    	opensql = opensql.replaceAll("&#13;", " ");
    	opensql = opensql.replaceAll("&#10;", " ");
        // #WEBFORM_DATA_NAME# is replaced only when the configured value is "mysql" and the memo
        // is non-empty; otherwise the marker stays. replaceAll treats '$' and '\' in the memo as
        // replacement syntax.
        String webformDataType = URMSConfig.getCfgdbValue("WEBFORM_DATA_TYPE");
        String webformDataName = URMSConfig.getCfgdbMemo("WEBFORM_DATA_TYPE");
        if(webformDataName != null && webformDataName.length() > 0){
	        if(webformDataType != null){
	        	if("mysql".equals(webformDataType)){
	        		opensql = opensql.replaceAll("#WEBFORM_DATA_NAME#", webformDataName);
	        	}
	        }
        }
        
        this.opensql = opensql;
    }

    public String getDsid() {
    	return dsid;
    }

    public void setDsid(String dsid) {
    	this.dsid = dsid;
    }

    public String getGridid() {
        return gridid;
    }

    public void setGridid(String gridid) {
    	 this.gridid = gridid;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }
    
    
    public int getPagesize() {
        return pagesize;
    }
    
    public int getPagestart() {
       return pagestart;
    }

   /**
    * Example: total 36 and pagesize 18 step pagestart through 1, 19 and 37, and only 37 returns
    * true.
    */
   public boolean endOfPage() {
       if(pagestart >= total) {
           return true;
       }
       else {
           return false;
       }
   }


   /**
    * Inverse of setPageInfo: pagestart 37 with pagesize 18 gives 36/18+1 = 3. A pagesize of 0
    * reports page 1.
    */
   public int getPageindex() {
       if(pagesize == 0)return 1;
       return (pagestart - 1) / pagesize + 1;
   }

   /**
    * Page 3 of size 18 gives pagestart 37. A size of 0 defaults to 18, but negative values are
    * kept, unlike setPagesize.
    */
   public void setPageInfo(int pageindex, int pagesize) {
       if(pagesize == 0)pagesize = 18;
       this.pagesize = pagesize;
       pagestart = (pageindex- 1) * pagesize + 1;
   }


    /**
     * Assigns both values directly, with no default or clamping.
     */
    public void setPage(int pageStart, int pageSize) {
        this.pagestart = pageStart;
        this.pagesize = pageSize;

    }

   /**
    * The first call moves pagestart from 0 to 1, and later calls add pagesize: 1, 19, 37 for size
    * 18.
    */
   public void nextPage() {
       if(pagesize == 0)pagesize = 18;
       if(pagestart == 0) pagestart = 1;
       else pagestart += pagesize;
   }

   /**
    * Last 1-based row of the page: pagestart 19 with size 18 gives 36.
    */
   public int getPageend() {
       return  pagestart - 1 + pagesize;
   }

   public void setPagestart(int pagestart) {
       if(pagestart < 1 )pagestart = 1;
       this.pagestart = pagestart;
   }

   public void setPagesize(int pagesize) {
       if(pagesize < 1 )pagesize = 1;
       this.pagesize = pagesize;
   }

    /**
     * Without opensql, the argument follows "select * from t ", so it must carry its own where
     * keyword. Every marker is replaced literally, but a marker at index 0 is not detected and the
     * clause is appended instead. The result is stored back, so repeated calls accumulate.
     */
    public void addWhere(String where) {
          StringBuffer buf = new StringBuffer(100);
          if(opensql == null || opensql.length() == 0) {
              buf.append("select * from ").append(tablename).append(" ").
                              append(where);
          }
          else {
              if (opensql.indexOf(F_WHERE) > 0) {
                  buf.append(opensql.replace(F_WHERE, where));
              } else {
                  buf.append(opensql).append(" ").append(where);
              }
          }
          this.opensql = buf.toString();
    }
    
    
    /**
     * The regex matches the literal marker text, and every occurrence is removed.
     */
    public void clearWhere(){
     if (opensql != null && opensql.indexOf(F_WHERE) > -1) {
             opensql = opensql.replaceAll("\\[where]", "");
          }
    	
    }
    
    /**
     * 转换字符串日期
     */
    public void formatSql(){

    	 // The marker check here is case-sensitive, while formatSql_todata searches uppercased
    	 // text.
    	 if (opensql != null 
        		 && opensql.indexOf(F_TODATE_START) >-1
        		 && opensql.indexOf(F_TODATE_END)  >-1){
    		 formatSql_todata();
    	 } 
    }

    /**
     * Rewrites the first marked span, then recurses while both markers remain. For sqlserver or
     * mysql, it keeps the text before the first comma. Otherwise it wraps the whole span in
     * to_date(...). Example: "d=TODATE#x,fmt#TODATE" gives "d= to_date(x,fmt) " or "d= x ".
     */
    public void formatSql_todata(){
    	String webformDataType = URMSConfig.getCfgdbValue("WEBFORM_DATA_TYPE");
    		int istart = opensql.toUpperCase().indexOf(F_TODATE_START);
    		int iend = opensql.toUpperCase().indexOf(F_TODATE_END);
    		int istartlength = F_TODATE_START.length(); //todate#长度
    		int iendlength = F_TODATE_END.length();
    		
    		String opensql1 = opensql.substring(0, istart);		//替换TODATE之前的sql
    		String opensql2 = opensql.substring(istart+istartlength, iend); //用TODATE#、#TODATE包含的内容
    		
    		// A span without a comma keeps its markers and stops all further processing, including
    		// later spans.
    		if (opensql2.indexOf(",") == -1) return; //如果语句中没有逗号则返回
    		
    		String opensql3 = opensql.substring(iend+iendlength);//替换TOTADE之后的SQL
    		String todatesql = "";
    		if ("sqlserver".equalsIgnoreCase(webformDataType)){
    			todatesql = opensql2.split(",")[0];
    		}else if ("mysql".equalsIgnoreCase(webformDataType)){
    			todatesql = opensql2.split(",")[0];    		
    		}else{
	    		todatesql = new StringBuilder("to_date(")
	    	    .append(opensql2).append(")").toString();
    		}
    		// The added spaces keep the replacement apart from adjacent tokens.
    		opensql = opensql1 + " " + todatesql + " " +opensql3;
    		
    		//重新计算是否还有todate#开头和#todate结尾的标志
    		istart = opensql.toUpperCase().indexOf(F_TODATE_START);
    		iend = opensql.toUpperCase().indexOf(F_TODATE_END);
    		
    		if (opensql != null 
           		 && istart >-1
           		 && iend  >-1){
    			formatSql_todata();
    		}
    }
 
    public String getTablechname() {
        return tablechname;
    }

    public void setTablechname(String tablechname) {
        this.tablechname = tablechname;
    }


    /**
     * Creates a positional parameter named field0, field1, ... from the current count, and returns
     * this for chaining.
     */
    public Table addParam(Object value, int datatype)
    {
        if(params == null) {
            params = new FieldSet();
        }
        Field field = new Field("field" + params.size(), datatype, 1);
        field.setValue(value);
        params.addField(field);
        return this;
    }


    /**
     * Sets the value on the table's own Field and adds that same object, so later changes to it
     * appear in params. The name is not lowercased here, unlike getField.
     */
    public Table addParam(String fieldname, Object value) {
        Field field =  fields.getField(fieldname);
        field.setValue(value);
        if(params == null) {
            params = new FieldSet();
        }
        params.addField(field);
        return this;
    }

    public Table addStrParam(String str){
        return addParam(str, Types.VARCHAR);
    }


    public Table addDateParam(Date date){
        return addParam(date, Types.DATE);
    }

    public Table clearParam() {
        this.params = null;
        return this;
    }

    /**
     * The lookup is not lowercased, and the table itself is returned for chaining.
     */
    public Table setFieldValue(String fieldname, Object value){
        fields.getField(fieldname).setValue(value);
        return this;
    }


    /**
     * Includes every field, key or not and blob or not, in field order.
     */
    public String getAllFieldname() {
      StringBuffer buf = new StringBuffer();

      for (int i = 0; i < fields.size(); i++) {
       if (i > 0) {
           buf.append(",");
       }
       Field field = fields.getField(i);
       buf.append(field.getFieldname());
      }
      return buf.toString();
    }



    /**
     * Example: "select * from t[t]". A null opensql prints as "null".
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(opensql).append('[').append(tablename).append(']');
        return buf.toString();
    }

    public int getRowidx() {
        return rowidx;
    }

    /**
     * With 3 rows, rowidx 0 to 2 is in range and 3 is out. With no rows, the result is always
     * true.
     */
    public boolean outOfRecord() {
        int total = rownum();
        if(total == 0)return true;
        if(rowidx > total -1){
            return true;
        }
        else return false;
    }

    public void setRowidx(int rowidx) {
        this.rowidx = rowidx;
    }

}
