package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 回收站领域对象<br>
 * 用来标记究竟是哪儿个实体数据被删除到了回收站<br>
 * 
 */
public class UmRecycleBin implements Serializable {

    /**
     * Changing this serialVersionUID stops previously serialized UmRecycleBin objects from
     * deserializing.
     */
    private static final long serialVersionUID = 1005778782028083717L;
    private String resourceid;                  //实体表对应的主键
    private String tablename;                   //实体数据所在表名
    private String dataid;                      //实体数据ID
    private String otherdata;                   //实体的其他语义可读数据
    /**
     * deletetime is nullable. The getter and setter share the one Calendar instance with callers.
     */
    private Calendar deletetime;                //删除时间
    private String deleterid;                   //删除人id
    private String deletername;                 //删除人名称
    /**
     * status is a free string. No status codes are defined or checked in this class.
     */
    private String status;                      //删除时状态
    /**
     * remaintables and deletetables each hold a list of table names in a single String, not an
     * array. This class applies no separator and does no parsing.
     */
    private String remaintables;                //删除时，还存在的与该children相关联的其他实体表名
    private String deletetables;                //删除时，与之关联被删除的实体表名数组
    private String memo;                        //备注
    private String relationid;                  //对应um_recyclerelation的id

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
    public String getDataid() {
        return dataid;
    }
    public void setDataid(String dataid) {
        this.dataid = dataid;
    }
    /**
     * @return the otherdata
     */
    public String getOtherdata() {
        return otherdata;
    }
    /**
     * @param otherdata the otherdata to set
     */
    public void setOtherdata(String otherdata) {
        this.otherdata = otherdata;
    }
    public String getDeleterid() {
        return deleterid;
    }
    public void setDeleterid(String deleterid) {
        this.deleterid = deleterid;
    }
    /**
     * @return the deletername
     */
    public String getDeletername() {
        return deletername;
    }
    /**
     * @param deletername the deletername to set
     */
    public void setDeletername(String deletername) {
        this.deletername = deletername;
    }
    /**
     * @return the deletetime
     */
    public Calendar getDeletetime() {
        // Returns the stored Calendar itself, so editing the result changes this record's
        // deletetime.
        return deletetime;
    }
    /**
     * @param deletetime the deletetime to set
     */
    public void setDeletetime(Calendar deletetime) {
        // Keeps the caller's Calendar instance rather than a copy.
        this.deletetime = deletetime;
    }
    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }
    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }
    /**
     * @param memo the memo to set
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }
    /**
     * @return the remaintables
     */
    public String getRemaintables() {
        return remaintables;
    }
    /**
     * @param remaintables the remaintables to set
     */
    public void setRemaintables(String remaintables) {
        this.remaintables = remaintables;
    }
    /**
     * @return the deletetables
     */
    public String getDeletetables() {
        return deletetables;
    }
    /**
     * @param deletetables the deletetables to set
     */
    public void setDeletetables(String deletetables) {
        this.deletetables = deletetables;
    }
    /**
     * @return the relationid
     */
    public String getRelationid() {
        return relationid;
    }
    /**
     * @param relationid the relationid to set
     */
    public void setRelationid(String relationid) {
        this.relationid = relationid;
    }

}
