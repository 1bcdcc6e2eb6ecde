package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 顶级导航栏Menu
 */
public class UmStNav implements Serializable {
    /**
     * Changing this serialVersionUID breaks old serialized UmStNav objects. A non-null ummenu or
     * umSystem must also be Serializable, or serialization throws NotSerializableException.
     */
    private static final long serialVersionUID = 30026016L;
    private String navid;           //顶级导航栏ID
    private String menuid;          //menu表ID
    private String userid;          //用户ID
    private String syscode;         //子系统代码
    /**
     * showorder is a Float, so an unset order is null rather than 0.0.
     */
    private Float showorder;        //顶级导航显示顺序
    /**
     * ummenu and umSystem are set separately from menuid and syscode. The setters do not keep them
     * matching.
     */
    private UmMenu ummenu;          //"多对一"映射中间变量
    private UmSystem umSystem;      //"多对一"映射中间变量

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
     * @return the umSystem
     */
    public UmSystem getUmSystem() {
        return umSystem;
    }
    /**
     * @param umSystem the umSystem to set
     */
    public void setUmSystem(UmSystem umSystem) {
        this.umSystem = umSystem;
    }

    /**
     * @return the ummenu
     */
    public UmMenu getUmmenu() {
        return ummenu;
    }
    /**
     * @param ummenu the ummenu to set
     */
    public void setUmmenu(UmMenu ummenu) {
        this.ummenu = ummenu;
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
    /**
     * @return the navid
     */
    public String getNavid() {
        return navid;
    }
    /**
     * @param navid the navid to set
     */
    public void setNavid(String navid) {
        this.navid = navid;
    }
    /**
     * @return the userid
     */
    public String getUserid() {
        return userid;
    }
    /**
     * @param userid the userid to set
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }
    
}
