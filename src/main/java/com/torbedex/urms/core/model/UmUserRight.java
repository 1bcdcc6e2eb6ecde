/*
 * Holds one rights entry as a serializable bean tying userid, syscode, menuid and menuitemid to
 * admin and operate strings. Each field starts null and is read and written directly.
 */
package com.torbedex.urms.core.model;

public class UmUserRight  implements java.io.Serializable {


    /**
     * Fixed serialization identity; changing it breaks reading UmUserRight objects serialized
     * earlier.
     */
    private static final long serialVersionUID = 30029016L;
	// Fields    

     private String userrightid;
     private String syscode;
     private String userid;
     private String menuid;
     private String menuitemid;
     /**
      * Plain string that no method here interprets, unlike the per-position flag strings that
      * UmUserRole reads through hasRight.
      */
     private String admin;
     private String operate;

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

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	/** default constructor */
    public UmUserRight() {
    }
   
    // Property accessors

    public String getUserid() {
        return this.userid;
    }
    
    public void setUserid(String userid) {
        this.userid = userid;
    }
    
    public String getUserrightid() {
        return this.userrightid;
    }
    
    public void setUserrightid(String userrightid) {
        this.userrightid = userrightid;
    }
    
    public String getMenuid() {
        return this.menuid;
    }
    
    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    public String getAdmin() {
        return this.admin;
    }
    
    public void setAdmin(String admin) {
        this.admin = admin;
    }
   

}
