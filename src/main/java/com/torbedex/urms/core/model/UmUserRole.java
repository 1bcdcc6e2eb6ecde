package com.torbedex.urms.core.model;

/**
 * Serializable bean for a role assignment. The roleids and systems fields are comma-separated
 * lists that the add and del methods edit in place.
 */
public class UmUserRole  implements java.io.Serializable {


	    
	private static final long serialVersionUID = 30030016L;


	public static final String ALL_SYS_FLAG = "_ALL";

	// Fields    

     private String orgid;
     /**
      * 保存选择多个岗位或角色时，相应的IDs，用逗号分割
      */
     private String roleids;
     private String orgtype;
     private String orgrange;
     /**
      * 对自己信息操作权限（增加、查看、修改、删除）
      */
     private String admself;
     /**
      * 对全局信息操作权限（增加、查看、修改、删除）
      */
     private String admglobal;
     /**
      * 对系统信息操作权限（增加、查看、修改、删除）
      */
     private String admsystem;
     
     /**
      * 多系统时选择的系统ID集合，直接用逗号分割
      */
     private String systems;
     
     /**
      * 下属组织单位
      */
     private String includeorg;

     /**
	 * @return the admself
	 */
	public String getAdmself() {
		return admself;
	}

	/**
	 * Appends roleid unless it is already one of the comma-separated ids in roleids. A null or empty
	 * list is replaced by the id. A leading comma on the argument serves as the separator.
	 * Example: "a,b" plus "c" gives "a,b,c".
	 */
	public void addRoleid(String roleid){
    	if(roleids==null || roleids.length()==0){
    		roleids = roleid;
    	}else{
    		if(!containsId(roleids, roleid)){
    			if(roleid.startsWith(",")){
    				roleids += roleid;
    			}else{
	    			roleids += "," + roleid;
    			}
    		}
    	}
    }
    
    /**
     * Removes every id in the list equal to roleid, leaving its comma in place, then
     * merges doubled commas and strips one leading or one trailing comma. Example: "a,b,c" minus
     * "b" gives "a,,c" and then "a,c"; "a,b" minus "a" gives ",b" and then "b". A null roleids is
     * left unchanged.
     */
    public void delRoleid(String roleid){
    	if(roleids==null || roleid.length()==0){
    	}else{
    		roleids = blankId(roleids, roleid);
    		//合并连续的逗号
    		roleids = roleids.replaceAll(",,", ",");
    		if(",".equals(roleids)){
    			roleids = "";
    		}else{
	    		if(roleids.startsWith(",")){
	    			roleids = roleids.substring(1);
	    		}else if(roleids.endsWith(",")){
	    			roleids = roleids.substring(0, roleids.length()-1);
	    		}
    		}
    	}
    }
    
    /**
     * Follows the same rule as addRoleid, except that a comma is always inserted before the new
     * code.
     */
    public void addSystem(String syscode){
    	if(systems==null || systems.length()==0){
    		systems = syscode;
    	}else{
    		if(!containsId(systems, syscode)){
				systems += "," + syscode;
    		}
    	}
    }
    
    /**
     * Removes every code equal to syscode and merges doubled commas. Unlike delRoleid,
     * any leading or trailing comma left behind is kept.
     */
    public void delSystem(String syscode){
    	if(systems==null || systems.length()==0){
    	}else{
    		systems = blankId(systems, syscode);
    		systems = systems.replaceAll(",,", ",");
    	}
    }
    
    private static boolean containsId(String list, String id){
    	String key = id.startsWith(",") ? id.substring(1) : id;
    	for(String part : list.split(",", -1)){
    		if(part.equals(key)){
    			return true;
    		}
    	}
    	return false;
    }
    
    private static String blankId(String list, String id){
    	String key = id.startsWith(",") ? id.substring(1) : id;
    	String[] parts = list.split(",", -1);
    	StringBuilder sb = new StringBuilder();
    	for(int i=0; i<parts.length; i++){
    		if(i>0){
    			sb.append(',');
    		}
    		if(!parts[i].equals(key)){
    			sb.append(parts[i]);
    		}
    	}
    	return sb.toString();
    }
    
	/**
	 * @return the admglobal
	 */
	public String getAdmglobal() {
		return admglobal;
	}

	/**
	 * @param admglobal the admglobal to set
	 */
	public void setAdmglobal(String admglobal) {
		this.admglobal = admglobal;
	}

	/**
	 * @return the admsystem
	 */
	public String getAdmsystem() {
		return admsystem;
	}

	/**
	 * @param admsystem the admsystem to set
	 */
	public void setAdmsystem(String admsystem) {
		this.admsystem = admsystem;
	}

	/** default constructor */
    public UmUserRole() {
    }

	// Property accessors
    
    public String getOrgid() {
        return this.orgid;
    }
    
    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }
    
    public String getOrgrange() {
        return this.orgrange;
    }
    
    public void setOrgrange(String orgrange) {
        this.orgrange = orgrange;
    }

    public String getOrgtype() {
        return this.orgtype;
    }
    
    public void setOrgtype(String orgtype) {
        this.orgtype = orgtype;
    }
    
    public String getRoleids() {
        return this.roleids;
    }
    
    public void setRoleids(String roleids) {
        this.roleids = roleids;
    }

    public String getSystems() {
        return this.systems;
    }
    
    public void setSystems(String systems) {
        this.systems = systems;
    }

    public void setAdmself(String admself) {
    	this.admself = admself;
    }
    
	/**
	 * @return the isaddrglobal
	 */
	public boolean isAddrglobal() {
		if(hasRight(admglobal, 0) || hasRight(admglobal, 2)){
			return true;
		}
		return false;
	}

	/**
	 * @return the isaddrsys
	 */
	public boolean isAddrsys() {
		if(hasRight(admsystem, 0) || hasRight(admsystem, 2)){
			return true;
		}
		return false;
	}

	/**
	 * @return the isaddrself
	 */
	public boolean isAddrself() {
		if(hasRight(admself, 0) || hasRight(admself, 2)){
			return true;
		}
		return false;
	}

	/**
	 * @return the isadmrglobal
	 */
	public boolean isAdmrglobal() {
		// Checks position 0 alone.
		return hasRight(admglobal, 0);
	}

	/**
	 * @return the isadmrsys
	 */
	public boolean isAdmrsys() {
		return hasRight(admsystem, 0);
	}

	/**
	 * @return the isadmrself
	 */
	public boolean isAdmrself() {
		return hasRight(admself, 0);
	}

	/**
	 * @return the isdelrglobal
	 */
	public boolean isDelrglobal() {
		if(hasRight(admglobal, 0) || hasRight(admglobal, 4)){
			return true;
		}
		return false;
	}

		/**
	 * @return the isdelrself
	 */
	public boolean isDelrself() {
		if(hasRight(admself,0)||hasRight(admself,4)){
			return true;
		}
		return false;
	}

	/**
	 * @return the isdelrsys
	 */
	public boolean isDelrsys() {
		if(hasRight(admsystem, 0) || hasRight(admsystem, 4)){
			return true;
		}
		return false;
	}

	/**
	 * @return the iseditrglobal
	 */
	public boolean isEditrglobal() {
		if(hasRight(admglobal, 0) || hasRight(admglobal, 3)){
			return true;
		}
		return false;
	}

	/**
	 * @return the iseditrself
	 */
	public boolean isEditrself() {
		if(hasRight(admself, 0) || hasRight(admself, 3)){
			return true;
		}
		return false;
	}

	/**
	 * @return the iseditrsys
	 */
	public boolean isEditrsys() {
		if(hasRight(admsystem, 0) || hasRight(admsystem, 3)){
			return true;
		}
		return false;
	}

	/**
	 * @return the isviewrglobal
	 */
	public boolean isViewrglobal() {
		if(hasRight(admglobal, 0) || hasRight(admglobal, 1)){
			return true;
		}
		return false;
	}

	/**
	 * @return the isviewrself
	 */
	public boolean isViewrself() {
		if(hasRight(admself, 0) || hasRight(admself, 1)){
			return true;
		}
		return false;
	}

	/**
	 * @return the isviewrsys
	 */
	public boolean isViewrsys() {
		if(hasRight(admsystem, 0) || hasRight(admsystem, 1)){
			return true;
		}
		return false;
	}
	
	
	/**
	 * @return the isallrsys
	 */
	public boolean isAllrsys() {
		// Reads only position 5. Unlike the other checks, position 0 does not imply it.
		return hasRight(admsystem, 5);
	}

	/**
	 * A rights string is a row of flags where '1' at a position grants that right, and a null or
	 * too-short string means not granted. In the checks above, position 0 implies view (1), add
	 * (2), edit (3) and delete (4). Example: "0101" grants view and edit, denies add, and denies
	 * delete because index 4 is past the end.
	 */
	protected boolean hasRight(String rigstr, int ipos){
		if(rigstr==null){
			return false;
		}
		if(rigstr.length()-1 < ipos){
			return false;
		}
		if(rigstr!=null && rigstr.length()>ipos && rigstr.charAt(ipos)=='1'){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * @return the includeorg
	 */
	public String getIncludeorg() {
		return includeorg;
	}

	/**
	 * @param includeorg the includeorg to set
	 */
	public void setIncludeorg(String includeorg) {
		this.includeorg = includeorg;
	}

}
