package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 专用用户领域对象
 */
public class UmSpuser implements Serializable {
    /**
     * Changing this serialVersionUID stops previously serialized UmSpuser objects from
     * deserializing.
     */
    private static final long serialVersionUID = 30025016L;
    
	/**
	 * These are the status codes isValid tests against. setStatus stores any string without
	 * checking it.
	 */
	public static final String SPUSER_STATUS_SY = "SY";	// 专用用户状态： 使用
	public static final String SPUSER_STATUS_TY = "TY";	// 专用用户状态： 停用
	public static final String SPUSER_STATUS_SC = "SC";	// 专用用户状态： 删除

    private String spuserid;        //专用用户id
    private String spusername;    	//专用用户名称
    private String logonid;         //专用用户登录id
    private String password;        //密码
    //专用用户状态SY-使用;TY-停用;SC-删除
    private String status;          //状态
    /**
     * age is an expiry time, not a person's age: isValid compares it with the current time.
     */
    private Calendar age;           //有效期限
    private Float showorder;        //显示顺序

    private String framesetid;      //关联的框架id

    public String getFramesetid() {
        return framesetid;
    }
    public void setFramesetid(String framesetid) {
        this.framesetid = framesetid;
    }
    /**
     * @return the spuserid
     */
    public String getSpuserid() {
        return spuserid;
    }
    /**
     * @param spuserid the spuserid to set
     */
    public void setSpuserid(String spuserid) {
        this.spuserid = spuserid;
    }
    /**
     * @return the spusername
     */
    public String getSpusername() {
        return spusername;
    }
    /**
     * @param spusername the spusername to set
     */
    public void setSpusername(String spusername) {
        this.spusername = spusername;
    }
    /**
     * @return the logonid
     */
    public String getLogonid() {
        return logonid;
    }
    /**
     * @param logonid the logonid to set
     */
    public void setLogonid(String logonid) {
        this.logonid = logonid;
    }
    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }
    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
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
     * @return the showorder
     */
    public Float getShoworder() {
        return showorder;
    }
    /**
     * @param showorder the showorder to set
     */
    public void setShoworder(Float showorder) {
        this.showorder = showorder;
    }
	/**
	 * @return the age
	 */
	public Calendar getAge() {
		return this.age;
	}
	/**
	 * @param age the age to set
	 */
	public void setAge(Calendar age) {
		this.age = age;
	}
	
	/**
	 * 状态为使用，且未设期限或期限未到时有效
	 */
	public boolean isValid() {
		if (this.getAge() == null) {
			if (UmSpuser.SPUSER_STATUS_SY.equals(this.getStatus())) {
				return true;
			}
			return false;
		}
		else {
			// The current time is read on each call, so the same object can be valid on one call
			// and invalid on a later one.
			if (UmSpuser.SPUSER_STATUS_SY.equals(this.getStatus()) 
					&& this.getAge().after(Calendar.getInstance())) {
				return true;
			}
			return false;
		}
	}
}
