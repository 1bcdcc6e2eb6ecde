package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

/**
 * Form for one portlet. Every accessor stores and returns values as given, and nothing here checks
 * the layout or position fields.
 */
public class PortletForm extends BaseStrutsForm
{
	/**
	 * Fixed so serialized instances stay readable across builds.
	 */
	private static final long serialVersionUID = 1038940239267724589L;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * portletid is generated per instance by GuidHelper, so a new form always has an id.
	 * setPortletid overwrites it when the request carries one.
	 */
	private String portletid = GuidHelper.genRandomGUID(); //Portlet Id

	private String frameid; //Frame Id

	private String portletcode; //Portlet Code

	private String portletname; //Portlet名称

	private String framesetid; //FrameSetId

	private String layout; //布局

	private String bound; //边框

	/**
	 * left, top, width and height are strings, so no number format is enforced here. Whatever the
	 * page sends is kept as text.
	 */
	private String left; //左侧

	private String top; //顶部

	private String width; //宽度

	private String height; //高度

	/**
	 * Kept as given. This form does not check or encode the URL.
	 */
	private String url; //URL地址

	private String memo; //描述

	/**
	 * Boxed so a missing order stays null.
	 */
	private Float showorder; //排序
	
	/**
	 * syscode, scrolling and img have no defaults and stay null until set.
	 */
	private String syscode;
	
	private String scrolling;
	
	private String img;
	
	public String getScrolling() {
		return scrolling;
	}

	public void setScrolling(String scrolling) {
		this.scrolling = scrolling;
	}

	/**
	 * 取得边框
	 * @return bound
	 */
	public String getBound()
	{
		return bound;
	}

	/**
	 * 取得描述
	 * @return memo
	 */
	public String getMemo()
	{
		return memo;
	}

	/**
	 * 取得Frame Id
	 * @return frameid
	 */
	public String getFrameid()
	{
		return frameid;
	}

	/**
	 * 取得FrameSetId
	 * @return framesetid
	 */
	public String getFramesetid()
	{
		return framesetid;
	}

	/**
	 * 取得高度
	 * @return height
	 */
	public String getHeight()
	{
		return height;
	}

	/**
	 * 取得布局
	 * @return layout
	 */
	public String getLayout()
	{
		return layout;
	}

	/**
	 * 取得左侧
	 * @return left
	 */
	public String getLeft()
	{
		return left;
	}

	/**
	 * 取得名称
	 * @return portletname
	 */
	public String getPortletname()
	{
		return portletname;
	}

	/**
	 * 取得排序
	 * @return showorder
	 */
	public Float getShoworder() 
	{
		return showorder;
	}

	/**
	 * 取得顶部
	 * @return top
	 */
	public String getTop()
	{
		return top;
	}

	/**
	 * 取得URL地址
	 * @return url
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * 取得宽度
	 * @return width
	 */
	public String getWidth()
	{
		return width;
	}

	public String getSyscode()
	{
		return syscode;
	}

	public void setSyscode(String syscode)
	{
		this.syscode = syscode;
	}

	/**
	 * 设置边框
	 * @param value(String)
	 */
	public void setBound(String value)
	{
		bound = value;
	}

	/**
	 * 设置描述
	 * @param value(String)
	 */
	public void setMemo(String value)
	{
		memo = value;
	}

	/**
	 * 设置Frame Id
	 * @param value(String)
	 */
	public void setFrameid(String value)
	{
		frameid = value;
	}

	/**
	 * 设置FrameSetId
	 * @param value(String)
	 */
	public void setFramesetid(String value)
	{
		framesetid = value;
	}

	/**
	 * 设置高度
	 * @param value(String)
	 */
	public void setHeight(String value)
	{
		height = value;
	}

	/**
	 * 设置布局
	 * @param value(String)
	 */
	public void setLayout(String value)
	{
		layout = value;
	}

	/**
	 * 设置左侧
	 * @param value(String)
	 */
	public void setLeft(String value)
	{
		left = value;
	}

	/**
	 * 设置名称
	 * @param value(String)
	 */
	public void setPortletname(String value)
	{
		portletname = value;
	}

	/**
	 * 设置排序
	 * @param value(Float)
	 */
	public void setShoworder(Float value)
	{
		showorder = value;
	}

	/**
	 * 设置顶部
	 * @param value(String)
	 */
	public void setTop(String value)
	{
		top = value;
	}

	/**
	 * 设置URL地址
	 * @param value(String)
	 */
	public void setUrl(String value)
	{
		url = value;
	}

	/**
	 * 设置宽度
	 * @param value(String)
	 */
	public void setWidth(String value)
	{
		width = value;
	}

	/**
	 * 取得Portlet Id
	 * @return portletid
	 */
	public String getPortletid()
	{
		return portletid;
	}

	/**
	 * 设置Portlet Id
	 * @param value(String)
	 */
	public void setPortletid(String value)
	{
		portletid = value;
	}

	/**
	 * 取得Portlet Code
	 * @return portletcode
	 */
	public String getPortletcode()
	{
		return portletcode;
	}

	/**
	 * 设置Portlet Code
	 * @param value(String)
	 */
	public void setPortletcode(String value)
	{
		portletcode = value;
	}

}
