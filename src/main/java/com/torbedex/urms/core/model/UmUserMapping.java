/*
 * Pairs a user, given by both userid and logonid, with one system code plus that system's display
 * name and URL, as a serializable bean with accessors only. Each field is set and read directly,
 * and nothing keeps userid and logonid consistent with each other.
 */
package com.torbedex.urms.core.model;

public class UmUserMapping  implements java.io.Serializable {


    /**
     * Fixed serialization identity; changing it stops earlier serialized mappings from
     * deserializing.
     */
    private static final long serialVersionUID = 30004019L;
	// Fields    

     private String usermappingid;
     private String userid;
     private String logonid;
     private String syscode;
     private String sysShowName;
     private String sysUrl;

    public String getSysUrl() {
		return sysUrl;
	}

	public void setSysUrl(String sysUrl) {
		this.sysUrl = sysUrl;
	}

	public String getSysShowName() {
		return sysShowName;
	}

	public void setSysShowName(String sysShowName) {
		this.sysShowName = sysShowName;
	}

	public String getLogonid() {
		return logonid;
	}

	public void setLogonid(String logonid) {
		this.logonid = logonid;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	/** default constructor */
    public UmUserMapping() {
    }
   
    // Property accessors

    public String getUserid() {
        return this.userid;
    }
    
    public void setUserid(String userid) {
        this.userid = userid;
    }
    
    public String getUsermappingid() {
        return this.usermappingid;
    }
    
    public void setUsermappingid(String usermappingid) {
        this.usermappingid = usermappingid;
    }

}
