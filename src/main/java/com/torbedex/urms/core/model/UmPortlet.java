package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * Portlet对象<br>
 * 工作台Portlet配置
 */
public class UmPortlet implements Serializable {
	
	/**
	 * These are the layout codes expected in the layout field. The match is exact and
	 * case-sensitive, so "h" matches neither.
	 */
	public static final String PORTLET_LAYOUT_V = "V"; //Portlet纵向布局
	public static final String PORTLET_LAYOUT_H = "H"; //Portlet横向布局

    /**
     * Changing this serialVersionUID stops previously serialized UmPortlet objects from
     * deserializing.
     */
    private static final long serialVersionUID = 30022017L;

    private String portletid;			//Portletid
    private String frameid;				//对应登录框架id
    private String portletcode;			//portlet代码
    private String portletname;			//portlet显示名称
    private String framesetid;			//关联frameset id
    private String layout;				//布局代码 H (横向布局) V(纵向布局)
    private String bound;				//布局边框线
    private String url;					//URL
    private String syscode;				//默认url对应子系统code
    private String memo;				//说明
    /**
     * showorder is a Float rather than a float, so an unset order is null, not 0.0. Unboxing it
     * without a null check throws NullPointerException.
     */
    private Float showorder;			//显示顺序
    /**
     * scrolling is a free-form string. No allowed values are defined or enforced here.
     */
    private String scrolling;			//控制父子页面超出是否出现滚动条
    private String img;                  //portlet 图片地址
    
	/**
	 * @return the bound
	 */
	public String getBound() {
		return bound;
	}
	/**
	 * @param bound the bound to set
	 */
	public void setBound(String bound) {
		this.bound = bound;
	}
	/**
	 * @return 对应登录框架id
	 */
	public String getFrameid() {
		return frameid;
	}
	/**
	 * @param frameid the frameid to set
	 */
	public void setFrameid(String frameid) {
		this.frameid = frameid;
	}
	/**
	 * @return 关联frameset id
	 */
	public String getFramesetid() {
		return framesetid;
	}
	/**
	 * @param framesetid the framesetid to set
	 */
	public void setFramesetid(String framesetid) {
		this.framesetid = framesetid;
	}
	/**
	 * @return 布局代码 H (横向布局) V(纵向布局)
	 */
	public String getLayout() {
		return layout;
	}
	/**
	 * @param layout the layout to set
	 */
	public void setLayout(String layout) {
		// The value is stored unchecked: null or any code other than PORTLET_LAYOUT_H or
		// PORTLET_LAYOUT_V is kept as is.
		this.layout = layout;
	}
	/**
	 * @return 说明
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
	 * @return Portletid
	 */
	public String getPortletid() {
		return portletid;
	}
	/**
	 * @param portletid the portletid to set
	 */
	public void setPortletid(String portletid) {
		this.portletid = portletid;
	}
	/**
	 * @return 显示顺序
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
	 * @return URL
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return portlet显示名称
	 */
	public String getPortletname() {
		return portletname;
	}
	/**
	 * @param portletname the portletname to set
	 */
	public void setPortletname(String portletname) {
		this.portletname = portletname;
	}
	/**
	 * @return 默认url对应子系统code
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
	 * @return portlet代码
	 */
	public String getPortletcode() {
		return portletcode;
	}
	/**
	 * @param portletcode the portletcode to set
	 */
	public void setPortletcode(String portletcode) {
		this.portletcode = portletcode;
	}

	public String getScrolling() {
		return scrolling;
	}

	public void setScrolling(String scrolling) {
		this.scrolling = scrolling;
	}

	/**
	 * @return portlet 图片地址
	 */
    public String getImg() {
        return img;
    }

    /**
     * @param img portlet 图片地址
     */
    public void setImg(String img) {
        this.img = img;
    }
}
