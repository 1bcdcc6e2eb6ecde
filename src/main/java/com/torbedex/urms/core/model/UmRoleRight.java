package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 按资源分配角色给用户
 */
public class UmRoleRight implements Serializable {
    /**
     * Changing this serialVersionUID stops previously serialized UmRoleRight objects from
     * deserializing.
     */
    private static final long serialVersionUID = 30024016L;

    private String rolerightid;     //角色权限表主键ID
    private String roleid;          //角色id
    private String syscode;         //子系统代码
    private String menuid;          //资源的权限信息
    /**
     * menuitemid is set independently of menuid. Nothing here keeps the two consistent.
     */
    private String menuitemid;
    /**
     * operate and admin are free strings. This class neither checks them nor derives any right
     * from them.
     */
    private String operate;         //该标签的控制权
    private String admin;           //该系统为每条资源指定一个administrator,如果用户对应资源有administrator,
                                    //该用户全权拥有该条资源

    /**
     * @return the rolerightid
     */
    public String getRolerightid() {
        return rolerightid;
    }
    /**
     * @param roleapid the rolerightid to set
     */
    public void setRolerightid(String roleapid) {
        // The roleapid argument becomes rolerightid. There is no separate roleapid field.
        this.rolerightid = roleapid;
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
     * @return the menuitemid
     */
    public String getMenuitemid() {
        return menuitemid;
    }
    /**
     * @param menuitemid the menuitemid to set
     */
    public void setMenuitemid(String menuitemid) {
        this.menuitemid = menuitemid;
    }
    /**
     * @return the operate
     */
    public String getOperate() {
        return operate;
    }
    /**
     * @param operate the operate to set
     */
    public void setOperate(String operate) {
        this.operate = operate;
    }
    /**
     * @return the admin
     */
    public String getAdmin() {
        return admin;
    }
    /**
     * @param admin the admin to set
     */
    public void setAdmin(String admin) {
        this.admin = admin;
    }
	/**
	 * @return the menuid
	 */
	public String getMenuid() {
		return menuid;
	}
	/**
	 * @param menuid the menuid to set
	 */
	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}
}
