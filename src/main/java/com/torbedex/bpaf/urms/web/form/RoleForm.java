/*
 * Holds one role: its id, code, name, owning system, creator, scope, memo, order and frame set id,
 * plus its parent roles kept both as UmRole objects and as id and name strings. Most accessors
 * store or return their field unchanged. baserole and isdefault differ: their getters never yield
 * null and fall back to "N".
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.urms.core.model.UmRole;

//UmRole
public class RoleForm extends BaseStrutsForm
{
	private static final long serialVersionUID = 1964707193653884583L;

	/**
	 * Starts from GuidHelper.genRandomGUID() per instance; setRoleid replaces it for an existing
	 * role.
	 */
	private String roleid = GuidHelper.genRandomGUID(); // 角色Id

	private String rolecode; // 角色编号

	private String rolename; // 角色名称

	private String syscode; // 所属系统

	private String creator; // 创建人

	private String orgrange; // 组织范围

	private String parentids; // 父角色ids

	private String memo; // 描述

	private Float showorder; // 显示顺序

	/**
	 * parents, parentids and names are set independently. Nothing here builds the strings from the
	 * array, so they stay in step only if callers set all three.
	 */
	private UmRole[] parents; // 父角色

	private String framesetid; // FrameSetId

	private String names; // 父角色名称

	private String baserole;

	private String isdefault;

	public String getCreator()
	{
		return creator;
	}

	public void setCreator(String creator)
	{
		this.creator = creator;
	}

	public String getMemo()
	{
		return memo;
	}

	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	public String getOrgrange()
	{
		return orgrange;
	}

	public void setOrgrange(String orgrange)
	{
		this.orgrange = orgrange;
	}

	public String getParentids()
	{
		return parentids;
	}

	public void setParentids(String parentids)
	{
		this.parentids = parentids;
	}

	public UmRole[] getParents()
	{
		return parents;
	}

	public void setParents(UmRole[] parents)
	{
		this.parents = parents;
	}

	public String getRoleid()
	{
		return roleid;
	}

	public void setRoleid(String roleid)
	{
		this.roleid = roleid;
	}

	public String getRolename()
	{
		return rolename;
	}

	public void setRolename(String rolename)
	{
		this.rolename = rolename;
	}

	public Float  getShoworder() 
	{
		return showorder;
	}

	public void setShoworder(Float showorder) 
	{
		this.showorder = showorder;
	}

	public String getSyscode()
	{
		return syscode;
	}

	public void setSyscode(String syscode)
	{
		this.syscode = syscode;
	}

	public String getRolecode()
	{
		return rolecode;
	}

	public void setRolecode(String rolecode)
	{
		this.rolecode = rolecode;
	}

	public String getNames()
	{
		return names;
	}

	public void setNames(String names)
	{
		this.names = names;
	}
	
	public String getFramesetid() 
	{
		return framesetid;
	}
	
	public void setFramesetid(String framesetid) 
	{
		this.framesetid = framesetid;
	}

	public String getBaserole()
	{
		// Reports "N" while baserole is unset, but the field itself stays null, so only callers
		// that go through this getter see the default.
		return baserole == null ? "N" : baserole;
	}

	public void setBaserole(String baserole)
	{
		this.baserole = baserole;
	}
	
	public String getIsdefault()
	{
		return isdefault == null ? "N" : isdefault;
	}

	public void setIsdefault(String isdefault)
	{
		// Unlike setBaserole, maps null to "N" when storing. Together with the getter fallback,
		// isdefault reads as "N" both before any set and after setIsdefault(null).
		if(isdefault == null){
			this.isdefault = "N";
		}else{
			this.isdefault = isdefault;
		}
	}

}
