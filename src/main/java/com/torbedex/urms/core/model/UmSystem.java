package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 子系统领域对象
 */
public class UmSystem implements Serializable {

    /**
     * Changing this serialVersionUID stops previously serialized UmSystem objects from
     * deserializing.
     */
    private static final long serialVersionUID = 30027016L;

    /**
     * These are the expected values of the status field. The match is exact and case-sensitive, so
     * "sy" matches none of them.
     */
    public static final String SYSTEM_STATUS_SY = "SY";	// 子系统状态： 使用
	public static final String SYSTEM_STATUS_TY = "TY";	// 子系统状态： 停用
	public static final String SYSTEM_STATUS_SC = "SC";	// 子系统状态： 删除
    
    private String systemid;			//子系统id
    private String sysname;				//子系统名称
    private String syscode;				//子系统代码
    private String cosys;	            //子系统类型
    private String status;			    //子系统状态 SY 使用，TY 停用 SC 删除
    /**
     * framesetcode may be null. This class supplies no default frameset when it is unset.
     */
    private String framesetcode;			//子系统的默认framesetcode
    /**
     * host, context, ssopage and serviceaddr are stored separately. This class never joins them
     * into a URL or checks their form.
     */
    private String host;                //服务器
    private String context;             //部署context
    private String ssopage;             //单点登录页面
    /**
     * extprop is one opaque String. No format is parsed here.
     */
    private String extprop;            //子系统拓展属性
    private String serviceaddr;		   //服务地址
    private String memo;               //说明
    /**
     * showorder is a Float, so an unset order is null. Unboxing it without a check throws
     * NullPointerException.
     */
    private Float showorder;           //显示顺序
	
    /**
     * @return the serviceaddr
     */
    public String getServiceaddr() {
        return serviceaddr;
    }
    /**
     * @param serviceaddr the serviceaddr to set
     */
    public void setServiceaddr(String serviceaddr) {
    	this.serviceaddr = serviceaddr;
    }
    
    /**
     * @return the framesetcode
     */
    public String getFramesetcode() {
        return framesetcode;
    }
    /**
     * @param framesetcode the framesetcode to set
     */
    public void setFramesetcode(String framesetcode) {
        this.framesetcode = framesetcode;
    }
    /**
     * @return the syscode
     */
    public String getSyscode() {
        return syscode;
    }
    /**
     * @param syscode the syscode to set
     */
    public void setSyscode(String syscode) {
        this.syscode = syscode;
    }
    /**
     * @return the sysname
     */
    public String getSysname() {
        return sysname;
    }
    /**
     * @param sysname the sysname to set
     */
    public void setSysname(String sysname) {
        this.sysname = sysname;
    }
	/**
	 * @return the ssopage
	 */
	public String getSsopage() {
		return ssopage;
	}
	/**
	 * @param ssopage the ssopage to set
	 */
	public void setSsopage(String ssopage) {
		this.ssopage = ssopage;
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
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		// Any string, including null, is stored unchecked. Nothing here limits status to SY, TY or
		// SC.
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
	 * @return the systemid
	 */
	public String getSystemid() {
		return systemid;
	}
	/**
	 * @param systemid the systemid to set
	 */
	public void setSystemid(String systemid) {
		this.systemid = systemid;
	}
	/**
	 * @return the context
	 */
	public String getContext() {
		return context;
	}
	/**
	 * @param context the context to set
	 */
	public void setContext(String context) {
		this.context = context;
	}

    /**
     * @return the cosys
     */
    public String getCosys() {
        return cosys;
    }
    /**
     * @param cosys the cosys to set
     */
    public void setCosys(String cosys) {
        this.cosys = cosys;
    }
	/**
	 * @return the extprop
	 */
	public String getExtprop() {
		return extprop;
	}
	/**
	 * @param extprop the extprop to set
	 */
	public void setExtprop(String extprop) {
		this.extprop = extprop;
	}
	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}
	/**
	 * @param host the host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}
}
