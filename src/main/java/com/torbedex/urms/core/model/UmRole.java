package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 角色领域对象 
 * 角色分为全局角色和局部角色，同时有子角色和父角色.<br>
 * 
 */
public class UmRole implements Serializable {

    /**
     * Changing this serialVersionUID stops previously serialized UmRole objects. The parents array
     * is serialized along with the role.
     */
    private static final long serialVersionUID = 30023016L;
    private String roleid;              //角色ID
    private String syscode;             //角色所属子系统，为空说明没有所属子系统
    private String rolename;            //角色名称
    private String rolecode;            //角色代码
    private String baserole;            //基础角色代码
    private String creator;             //创建人
    private String orgrange;            //机构范围
    private String memo;                //说明
    private Float showorder;            //显示顺序
    /**
     * parentids and parents are stored independently. Setting one never updates the other, so they
     * can disagree.
     */
    private String parentids;           //父角色ID列表，使用","隔开
    private UmRole[] parents;           //父角色列表
    private String framesetid;          //关联的框架集id
    private String isdefault;			//是否是框架的默认角色, Y/N

    public String getFramesetid() {
        return framesetid;
    }
    public void setFramesetid(String framesetid) {
        this.framesetid = framesetid;
    }
    /**
     * @return the parents
     */
    public UmRole[] getParents() {
        return this.parents;
    }
    /**
     * @param parents the parents to set
     */
    public void setParents(UmRole[] parents) {
        // Stores the caller's array itself, so later changes to that array show through
        // getParents.
        this.parents = parents;
    }
    /**
     * @return the roleid
     */
    public String getRoleid() {
        return roleid;
    }
    /**
     * @param roleid the roleid to set
     */
    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }
    /**
     * @return the rolename
     */
    public String getRolename() {
        return rolename;
    }
    /**
     * @param rolename the rolename to set
     */
    public void setRolename(String rolename) {
        this.rolename = rolename;
    }
    /**
     * 获取子系统代码
     * @return the syscode
     */
    public String getSyscode() {
        return syscode;
    }
    /**
     * 设置子系统代码
     * @param syscode the syscode to set
     */
    public void setSyscode(String syscode) {
        this.syscode = syscode;
    }
    /**
     * @return the creator
     */
    public String getCreator() {
        return creator;
    }
    /**
     * @param creator the creator to set
     */
    public void setCreator(String creator) {
        this.creator = creator;
    }
    /**
     * @return the orgrange
     */
    public String getOrgrange() {
        return orgrange;
    }
    /**
     * @param orgrange the orgrange to set
     */
    public void setOrgrange(String orgrange) {
        this.orgrange = orgrange;
    }
    /**
     * @return the parentids
     */
    public String getParentids() {
        return parentids;
    }
    /**
     * @param parentids the parentids to set
     */
    public void setParentids(String parentids) {
    	this.parentids = parentids;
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
     * 判断是否全局角色
     */
    public boolean isGlobal(){
        if(syscode==null || syscode.length()==0) {
            return true;
        }
        return false;
    }
    /**
	 * @return the rolecode
	 */
	public String getRolecode() {
		return rolecode;
	}
	/**
	 * 设置角色代码
	 * @param rolecode the rolecode to set
	 */
	public void setRolecode(String rolecode) {
		this.rolecode = rolecode;
	}
	/**
	 * 获取基础角色代码
	 * @return the baserole
	 */
	public String getBaserole() {
		return baserole;
	}
	/**
	 * 设置基础角色代码
	 * @param baserole the baserole to set
	 */
	public void setBaserole(String baserole) {
		this.baserole = baserole;
	}
	/**
	 * @return the isdefault
	 */
	public String getIsdefault() {
		// Never returns null: an unset isdefault reads as "N". Any other stored string, such as
		// "y", is returned unchanged.
		return isdefault == null ? "N" : isdefault;
	}
	/**
	 * @param isdefault the isdefault to set
	 */
	public void setIsdefault(String isdefault) {
		// Null is stored as "N" so the field agrees with the getter. Values other than "Y"/"N" are
		// not rejected.
		if (isdefault == null) {
			this.isdefault = "N";
		}
		else {
			this.isdefault = isdefault;
		}
	}
	
}
