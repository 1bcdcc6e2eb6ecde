package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 回收站领域对象辅助数据<br>
 * 
 */
public class UmRecycleData implements Serializable {

    /**
     * Changing this serialVersionUID stops previously serialized UmRecycleData objects from
     * deserializing.
     */
    private static final long serialVersionUID = 6175086636912399914L;
    private String resourceid;      //每条children表记录对应着这里的一条记录
    /**
     * Several UmRecycleData rows can carry the same binid, one row for each child-table record.
     */
    private String binid;           //回收站表关联ID，相当于um_recycle_bin的oid
    private String tablename;       //children表名
    /**
     * reldata is a single opaque String. No format is imposed here.
     */
    private String reldata;         //存放children关联的除资源表以外的其他相关表数据

    /**
     * @return the resourceid
     */
    public String getResourceid() {
        return resourceid;
    }
    /**
     * @param resourceid the resourceid to set
     */
    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }
    /**
     * @return the binid
     */
    public String getBinid() {
        return binid;
    }
    /**
     * @param binid the binid to set
     */
    public void setBinid(String binid) {
        this.binid = binid;
    }
    /**
     * @return the tablename
     */
    public String getTablename() {
        return tablename;
    }
    /**
     * @param tablename the tablename to set
     */
    public void setTablename(String tablename) {
        this.tablename = tablename;
    }
    /**
     * @return the reldata
     */
    public String getReldata() {
        return reldata;
    }
    /**
     * @param reldata the reldata to set
     */
    public void setReldata(String reldata) {
        this.reldata = reldata;
    }
    
}
