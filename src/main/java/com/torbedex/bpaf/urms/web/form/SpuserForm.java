/*
 * Holds one privileged user: id, name, logon id, password and a second password field, status, two
 * age fields, display order and frame set id. Accessors store and return fields with no checks.
 * Comparing password with againpassword, or limiting status to the constants declared here, is
 * left to callers.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

import java.util.Calendar;
import java.util.Date;

//UmSpuser
public class SpuserForm extends BaseStrutsForm
{

	private static final long serialVersionUID = 4691903714746375643L;

	/**
	 * 取得FrameSetId
	 * 
	 * @return framesetid
	 */
	public String getFramesetid()
	{
		return framesetid;
	}

	/**
	 * 设置FrameSetId
	 * 
	 * @param value(String)
	 */
	public void setFramesetid(String value)
	{
		framesetid = value;
	}

	/**
	 * 取得密码
	 * 
	 * @return password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * 取得显示顺序
	 * 
	 * @return showorder
	 */
	public Float getShoworder() 
	{
		return showorder;
	}

	/**
	 * 取得特人员Id
	 * 
	 * @return spuserid
	 */
	public String getSpuserid()
	{
		return spuserid;
	}

	/**
	 * 取得特权人员名称
	 * 
	 * @return spusername
	 */
	public String getSpusername()
	{
		return spusername;
	}

	/**
	 * 取得状态
	 * 
	 * @return status
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * 设置密码
	 * 
	 * @param value(String)
	 */
	public void setPassword(String value)
	{
		password = value;
	}

	/**
	 * 设置显示顺序
	 * 
	 * @param value(Float)
	 */
	public void setShoworder(Float value)
	{
		showorder = value;
	}

	/**
	 * 设置特人员Id
	 * 
	 * @param value(String)
	 */
	public void setSpuserid(String value)
	{
		spuserid = value;
	}

	/**
	 * 设置特权人员名称
	 * 
	 * @param value(String)
	 */
	public void setSpusername(String value)
	{
		spusername = value;
	}

	/**
	 * 设置状态
	 * 
	 * @param value(String)
	 */
	public void setStatus(String value)
	{
		status = value;
	}
	
	/**
	 * Candidate status codes; setStatus does not check against them, so any string can be stored.
	 */
	public static final String SPUSER_STATUS_SY ="SY";
	public static final String SPUSER_STATUS_TY ="TY";
	public static final String SPUSER_STATUS_SC ="SC";
	
	/**
	 * Computed once when the class is initialised and shared by all instances, unlike spuserid,
	 * which is computed for each instance.
	 */
	public static final String SPUSER_PASSWORD = GuidHelper.genRandomGUID();

	/**
	 * Starts from GuidHelper.genRandomGUID() for each instance; setSpuserid replaces it.
	 */
	private String spuserid = GuidHelper.genRandomGUID(); // 特人员Id

	private String spusername; // 特权人员名称

	private String logonid; // 帐号

	private String password; // 密码

	private String status; // 状态

	/**
	 * age (Calendar) and age1 (Date) are independent; setting one leaves the other unchanged.
	 */
	private Calendar age;

	private Date age1;
	
	private Float showorder; // 显示顺序

	private String againpassword;

	private String framesetid; // FrameSetId

	/**
	 * Returns the same Calendar object the setter received, so changes made through it show up in
	 * this form.
	 */
	public Calendar getAge()
	{
		return age;
	}

	public void setAge(Calendar age)
	{
		this.age = age;
	}

	public String getLogonid()
	{
		return logonid;
	}

	public void setLogonid(String logonid)
	{
		this.logonid = logonid;
	}

	public Date getAge1()
	{
		return age1;
	}

	public void setAge1(Date age1)
	{
		this.age1 = age1;
	}

	public String getAgainpassword() {
		return againpassword;
	}

	public void setAgainpassword(String againpassword)
	{
		this.againpassword = againpassword;
	}

}
