/*
 * Holds page settings plus a growable array of Table objects, filled through addTable or setTable
 * and searched by position, name or dsid. tbsize counts the slots in use, and the array may be
 * longer, so every loop stops at tbsize. clone copies the bean properties, then gives the copy its
 * own Table clones. param2Json turns a query string into a JavaScript object literal.
 */
package com.torbedex.bpaf.dsgn.model;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * <p>Title: WebPage</p>
 * <p>Description: editform配置表的映射
 * 显示模板中的表单和表格</p>
 */

public class WebPage {

    /**
     * Starts with 5 slots. Only indexes below tbsize hold live entries.
     */
    private  Table[] tables = new Table[5];
    private int tbsize;
    private String title;
    private String formurl;
    private String formchildurl;
    private String formcode;
    private String ctrlfile;
    private String template;
    private String pagetype;
    private String menucode;
    private String apptype;
    private String syscode;
    private boolean bindflow;
    private String fieldvalidate;
    private String useesigns;
    private String resourceid;
    private String formtype;

    public String getFormtype() {
		return formtype;
	}


	public void setFormtype(String formtype) {
		this.formtype = formtype;
	}


	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	/**
	 * copyProperties moves the tables through getTables/setTables. tbsize has no setter, so it is
	 * copied by hand before the array is replaced with per-table clones. If an exception occurs,
	 * it is printed and the partial copy is returned.
	 */
	public Object clone() {
     WebPage epage = new WebPage();
     try {
         PropertyUtils.copyProperties(epage, this);
         epage.tbsize = tbsize;
         Table[] tbs = new Table[tbsize];
         for(int i = 0; i < tbsize; i++) {
           tbs[i] = (Table)tables[i].clone();
         }
         epage.setTables(tbs);
         return epage;
     }
     catch (Exception ex) {
       ex.printStackTrace();
     }
     return epage;
   }

    /**
     * Only the exact string "no" disables validation. A null or any other value gives false.
     */
    public boolean noFieldValidate(){
        return "no".equals(this.fieldvalidate);
    }

    /**
     * True only for an exact, case-sensitive "Y".
     */
    public boolean isUseesign() {
        return "Y".equals(this.useesigns);
    }

    public boolean isBindflow() {
        return bindflow;
    }

    public void setBindflow(boolean bindflow) {
        this.bindflow = bindflow;
    }

    public String getMenucode() {
        return menucode;
    }

    public void setMenucode(String menucode) {
        this.menucode = menucode;
    }

    public String getPagetype() {
        return pagetype;
    }

    public void setPagetype(String pagetype) {
       this.pagetype = pagetype;
    }


    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getFormchildurl() {
        return formchildurl;
    }

    public void setFormchildurl(String formchildurl) {
        this.formchildurl = formchildurl;
    }

    public String getFormcode() {
        return formcode;
    }

    public void setFormcode(String formcode) {
        this.formcode = formcode;
    }

    public String getFormurl() {
        return formurl;
    }

    public void setFormurl(String formurl) {
        this.formurl = formurl;
    }

    public int tbsize() {
        return tbsize;
    }

    public WebPage() {
    }

    /**
     * Grows the array before writing at tbsize, and always returns true.
     */
    public boolean addTable(Table o) {
        ensureCapacity(tbsize + 1);
        tables[tbsize ++] = o;
        return true;
    }


    /**
     * The index is not checked against tbsize: a free slot returns null or a stale table, and an
     * index past the array throws.
     */
    public Table getTable(int index) {
        return tables[index];
    }


    /**
     * Returns the first exact, case-sensitive name match. A null or empty name gives null.
     */
    public Table getTableByName(String tablename) {
       if (tablename == null || tablename.length() == 0) {
           return null;
       }
       for (int i = 0; i < tbsize; i++) {
           if(tablename.equals(tables[i].getTablename())) {
             return  tables[i];
           }
       }
       return null;
   }

   /**
    * A null id is compared as "".
    */
   public Table getTableById(String id) {
       id = id==null? "":id;
       for (int i = 0; i < tbsize; i++) {
           if(id.equals(tables[i].getDsid())) {
             return  tables[i];
           }
       }
       return null;
   }



   public Table getTable() {
       if(tbsize ==0) {return null;}
       return tables[0];
   }

   /**
    * Leaves only this table counted. Later slots keep their references but fall outside tbsize. A
    * null argument is ignored.
    */
   public void setTable(Table table) {
       if(table == null){return;}
       ensureCapacity(1);
       tables[0] = table;
       tbsize = 1;
   }




    /**
     * Grows by half plus one: 5 slots needing 6 become 8. Only the first tbsize entries are
     * copied, and the array never shrinks.
     */
    public void ensureCapacity(int minCapacity) {
        int oldCapacity = tables.length;
        if (minCapacity > oldCapacity) {
            Object oldData[] = tables;
            int newCapacity = (oldCapacity * 3)/2 + 1;
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            tables = new Table[newCapacity];
            System.arraycopy(oldData, 0, tables, 0, tbsize);
        }
    }


    public static void main(String[] args) {

    }

    public String getCtrlfile() {
        return ctrlfile;
    }

    public void setCtrlfile(String ctrlfile) {
        this.ctrlfile = ctrlfile;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
       this.apptype = apptype;
    }

    public String getSyscode() {
        return syscode;
    }

    public void setSyscode(String syscode) {
        this.syscode = syscode;
    }

    /**
     * Returns a fresh array of exactly tbsize entries, while the Table objects themselves stay
     * shared.
     */
    public Table[] getTables() {
        Table[] tb = new Table[tbsize];
        for (int i = 0; i < tbsize; i++) {
            tb[i] = tables[i];
        }
        return tb;
    }

    /**
     * Stores the given array itself and counts every element as used, nulls included.
     */
    public void setTables(Table[] tables) {
        this.tables = tables;
        this.tbsize = tables == null ? 0 : tables.length;
    }

    /**
     * Example: "a=1&b=&c" gives "{a:'1',b:'',c:'',_empty:0}". Empty segments are skipped, and the
     * trailing _empty:0 follows the last comma. Keys and values are copied as they are, and null
     * or empty input gives "{}".
     */
    public String param2Json(String params) {
        StringBuffer buf = new StringBuffer(100);
        buf.append("{");
        if(params == null || params.length() == 0) {
            return buf.append("}").toString();
        }
        String[] ss =  params.split("&");
        for (int i = 0; i < ss.length; i++) {
            if(ss[i] == null || ss[i].length() ==0)
            { continue;}
            String[] s1 = ss[i].split("=", 2);
            buf.append(s1[0]);
            if(s1.length > 1){
               buf.append(":'").append(s1[1]).append("'");
            }
            else {
                buf.append(":''");
            }
            buf.append(',');
        }
        buf.append("_empty:0}");
        return buf.toString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
       this.title = title;
    }


    public String getFieldvalidate() {
        return fieldvalidate;
    }

    public void setFieldvalidate(String fieldvalidate) {
       this.fieldvalidate = fieldvalidate;
    }

    public String getUseesigns() {
        return useesigns;
    }

    public void setUseesigns(String useesigns) {
        this.useesigns = useesigns;
    }
}
