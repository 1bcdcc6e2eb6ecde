/*
 * Carries one form record as a serializable bean with no behavior: each field starts null and is
 * set and read only through its own accessor pair. Ids, codes, names, paths and URLs are plain
 * strings that the class never validates or relates to each other. The two Calendar timestamps and
 * the Float showorder are handed back as the same objects that were stored, not copies.
 */
package com.torbedex.urms.core.model;

import java.util.Calendar;

public class UmUserForm  implements java.io.Serializable {


    /**
     * Fixed serialization identity; changing it breaks reading UmUserForm objects written with the
     * current value.
     */
    private static final long serialVersionUID = 30031016L;
	// Fields    

     private String userformid;
     private String formcode;
     private String formname;
     private String savepath;
     private String apptype;
     private String formurl;
     private String formchildurl;
     private String creator;
     /**
      * Both Calendar fields keep the caller's instance, so later changes the caller makes to that
      * Calendar show through this form.
      */
     private Calendar createdate;
     private String type;
     private String template;
     /**
      * Boxed and nullable; ordering code must treat a missing value explicitly rather than unbox
      * it.
      */
     private Float showorder;
     private String formtype;
     private Calendar compiledate;
     private String menucode;
     private String pagetype;
    
    
	public String getMenucode() {
		return menucode;
	}

	public void setMenucode(String menucode) {
		this.menucode = menucode;
	}

	public String getPagetype() {
		return pagetype;
	}

	public void setPagetype(String pagetype) {
		this.pagetype = pagetype;
	}

	public Calendar getCompiledate() {
		// Returns the stored Calendar directly; copy it with clone() before changing it if the
		// form must keep its original date.
		return compiledate;
	}

	public void setCompiledate(Calendar compiledate) {
		this.compiledate = compiledate;
	}

	public String getFormtype() {
		return formtype;
	}

	public void setFormtype(String formtype) {
		this.formtype = formtype;
	}

    /** default constructor */
    public UmUserForm() {
    }

    // Property accessors
    public String getUserformid() {
        return this.userformid;
    }
    
    public void setUserformid(String userformid) {
        this.userformid = userformid;
    }

    public String getFormcode() {
        return this.formcode;
    }
    
    public void setFormcode(String formcode) {
        this.formcode = formcode;
    }
    
    public String getFormname() {
        return this.formname;
    }
    
    public void setFormname(String formname) {
        this.formname = formname;
    }
    
    public String getFormurl() {
        return this.formurl;
    }
    
    public void setFormurl(String formurl) {
        this.formurl = formurl;
    }
    
    public String getFormchildurl() {
        return this.formchildurl;
    }
    
    public void setFormchildurl(String formchildurl) {
        this.formchildurl = formchildurl;
    }
    
    public String getCreator() {
        return this.creator;
    }
    
    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Calendar getCreatedate() {
        return this.createdate;
    }
    
    public void setCreatedate(Calendar createdate) {
        this.createdate = createdate;
    }

    public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}
	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public String getSavepath() {
		return savepath;
	}

	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}

}
