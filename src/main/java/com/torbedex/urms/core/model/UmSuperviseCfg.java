package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 监察提醒配置实体
 */
public class UmSuperviseCfg implements Serializable {

    /**
     * Changing this serialVersionUID stops previously serialized UmSuperviseCfg objects from
     * deserializing.
     */
    private static final long serialVersionUID = -6628919741204069523L;
    
    private String umsvid;				//监察cofig主键id，相当 oid
    private String processinstanceid;	//流程实例id
    private String principalid;          //委托人
    private String principalname;
    private String mandatorid;           //代办人
    private String mandatorname;         
    private String msgcontent;          //msg内容
    private String msgtype;             //消息类型
    /**
     * anticipanttime and pointtime are nullable Calendars. Their getters and setters share the
     * instance with callers, so edits show through.
     */
    private Calendar anticipanttime;     //提前时间
    private Calendar pointtime;          //开始提醒的时间点
    /**
     * pointtimetype, msgtype and isover are free strings. No allowed values are defined or checked
     * in this class.
     */
    private String pointtimetype;       //开始提醒的时间点类型
    /**
     * svnum is an Integer and starts as null until one of the setSvnum overloads is called.
     */
    private Integer svnum;             //提醒的次数
    private String isover;              //是否已提醒完成

    /**
     * @return the mandatorid
     */
    public String getMandatorid() {
        return mandatorid;
    }
    public String getUmsvid() {
        return umsvid;
    }
    public void setUmsvid(String umsvid) {
        this.umsvid = umsvid;
    }
    public String getProcessinstanceid() {
        return processinstanceid;
    }
    public void setProcessinstanceid(String processinstanceid) {
        this.processinstanceid = processinstanceid;
    }
    /**
     * @param mandatorid the mandatorid to set
     */
    public void setMandatorid(String mandatorid) {
        this.mandatorid = mandatorid;
    }
    /**
     * @return the mandatorname
     */
    public String getMandatorname() {
        return mandatorname;
    }
    /**
     * @param mandatorname the mandatorname to set
     */
    public void setMandatorname(String mandatorname) {
        this.mandatorname = mandatorname;
    }
    /**
     * @return the principalid
     */
    public String getPrincipalid() {
        return principalid;
    }
    /**
     * @param principalid the principalid to set
     */
    public void setPrincipalid(String principalid) {
        this.principalid = principalid;
    }
    /**
     * @return the principalname
     */
    public String getPrincipalname() {
        return principalname;
    }
    /**
     * @param principalname the principalname to set
     */
    public void setPrincipalname(String principalname) {
        this.principalname = principalname;
    }
    /**
     * @return the msgcontent
     */
    public String getMsgcontent() {
        return msgcontent;
    }
    /**
     * @param msgcontent the msgcontent to set
     */
    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }
    /**
     * @return the msgtype
     */
    public String getMsgtype() {
        return msgtype;
    }
    /**
     * @param msgtype the msgtype to set
     */
    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }
    /**
     * @return the anticipanttime
     */
    public Calendar getAnticipanttime() {
        return anticipanttime;
    }
    /**
     * @param anticipanttime the anticipanttime to set
     */
    public void setAnticipanttime(Calendar anticipanttime) {
        this.anticipanttime = anticipanttime;
    }
    /**
     * @return the pointtime
     */
    public Calendar getPointtime() {
        return pointtime;
    }
    /**
     * @param pointtime the pointtime to set
     */
    public void setPointtime(Calendar pointtime) {
        this.pointtime = pointtime;
    }

	/**
	 * @param svnum the svnum to set
	 */
	public void setSvnum(Integer svnum) {
		this.svnum = svnum;
	}
	/**
	 * @return the pointtimetype
	 */
	public String getPointtimetype() {
		return pointtimetype;
	}
	/**
	 * @param pointtimetype the pointtimetype to set
	 */
	public void setPointtimetype(String pointtimetype) {
		this.pointtimetype = pointtimetype;
	}
	/**
	 * @return 提醒的次数
	 */
	public int getSvnum() {
		// A config with no count yet (svnum null) has sent no reminder: 0.
		return svnum == null ? 0 : svnum;
	}
	public void setSvnum(int svnum) {
		this.svnum = svnum;
	}
    /**
     * @return the isover
     */
    public String getIsover() {
        return isover;
    }
    /**
     * @param isover the isover to set
     */
    public void setIsover(String isover) {
        this.isover = isover;
    }
}
