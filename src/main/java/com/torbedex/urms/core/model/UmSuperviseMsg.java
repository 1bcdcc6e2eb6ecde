package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 监察消息实体
 */
public class UmSuperviseMsg implements Serializable {

    /**
     * Changing this serialVersionUID stops previously serialized UmSuperviseMsg objects from
     * deserializing.
     */
    private static final long serialVersionUID = 8206686551935232575L;
    
    private String umsvmsgid;				//监察提醒消息id
    /**
     * umsvid carries the umsvid of the UmSuperviseCfg this message came from. Nothing here checks
     * that it exists.
     */
    private String umsvid;					//umsvconfig表中id，相当 oid
    private String umsvcfguserid;   //umsvcfgid的对应用户委托人（有代理人的就是代理人）用于过滤
    /**
     * umsvmsgstatus is a free string. No status values are defined or enforced in this class.
     */
    private String umsvmsgstatus;   //消息状态

    /**
     * @return the umsvmsgid
     */
    public String getUmsvmsgid() {
        return umsvmsgid;
    }
    /**
     * @param umsvmsgid the umsvmsgid to set
     */
    public void setUmsvmsgid(String umsvmsgid) {
        this.umsvmsgid = umsvmsgid;
    }
    /**
     * @return the umsvid
     */
    public String getUmsvid() {
        return umsvid;
    }
    /**
     * @param umsvid the umsvid to set
     */
    public void setUmsvid(String umsvid) {
        this.umsvid = umsvid;
    }

    public String getUmsvcfguserid() {
        return umsvcfguserid;
    }
    public void setUmsvcfguserid(String umsvcfguserid) {
        this.umsvcfguserid = umsvcfguserid;
    }
    /**
     * @return the umsvmsgstatus
     */
    public String getUmsvmsgstatus() {
        return umsvmsgstatus;
    }
    /**
     * @param umsvmsgstatus the umsvmsgstatus to set
     */
    public void setUmsvmsgstatus(String umsvmsgstatus) {
        this.umsvmsgstatus = umsvmsgstatus;
    }
}
