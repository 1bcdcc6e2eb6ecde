/*
 * Carries one report record as a serializable bean with no behavior beyond its accessors:
 * identifiers, name, save path, template, type, creator, a Float sort value and two Calendar
 * timestamps. Each field starts null and is read and written directly. The Calendar values are
 * kept by reference, so changing a returned Calendar changes this record.
 */
package com.torbedex.urms.core.model;

import java.util.Calendar;

public class UmUserRep  implements java.io.Serializable {

	/**
	 * Fixed serialization identity; objects written under a different value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 58312044963776817L;

	// Fields    

     private String userrepid;
     private String repcode;
     private String repname;
     private String savepath;
     private String creator;
     private Calendar createdate;
     private String template;
     /**
      * Boxed and nullable, so sorting by it must allow for records that never had it set.
      */
     private Float showorder;
     private String reptype;
     private Calendar compiledate;
     
     public Calendar getCompiledate() {
		// Hands back the stored instance itself, not a copy.
		return compiledate;
	}

	public void setCompiledate(Calendar compiledate) {
		this.compiledate = compiledate;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	/** default constructor */
    public UmUserRep() {
    }
   
    // Property accessors

    public String getRepcode() {
        return this.repcode;
    }
    
    public void setRepcode(String repcode) {
        this.repcode = repcode;
    }
    
    public String getRepname() {
        return this.repname;
    }
    
    public void setRepname(String repname) {
        this.repname = repname;
    }

    public String getReptype() {
        return this.reptype;
    }
    
    public void setReptype(String reptype) {
        this.reptype = reptype;
    }
    
    public String getSavepath() {
        return this.savepath;
    }
    
    public void setSavepath(String savepath) {
        this.savepath = savepath;
    }
    
    public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getUserrepid() {
		return userrepid;
	}

	public void setUserrepid(String userrepid) {
		this.userrepid = userrepid;
	}
   

}
