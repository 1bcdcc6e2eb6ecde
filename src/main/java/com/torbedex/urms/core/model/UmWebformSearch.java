/*
 * Describes one search definition as a serializable bean: an id, a code, a name, a secret string,
 * a form type and a Float sort value, each read and written directly with no checks. Nothing in
 * the class uses the secret value beyond storing it.
 */
package com.torbedex.urms.core.model;

public class UmWebformSearch  implements java.io.Serializable {

	/**
	 * Fixed serialization identity, checked only against serialized UmWebformSearch objects.
	 */
	private static final long serialVersionUID = 1823224447016712177L;
	// Fields    

     private String webformsearchid;
     private String webformsearchcode;
     private String webformsearchname;
     private String webformsearchsecret;
     private String webformtype;
     /**
      * Boxed and nullable until set.
      */
     private Float showorder;


	public UmWebformSearch() {
        // Calls only the Object constructor, so every field starts null.
        super();
    }

	public String getWebformsearchid() {
		return webformsearchid;
	}

	public void setWebformsearchid(String webformsearchid) {
		this.webformsearchid = webformsearchid;
	}

	public String getWebformsearchcode() {
		return webformsearchcode;
	}

	public void setWebformsearchcode(String webformsearchcode) {
		this.webformsearchcode = webformsearchcode;
	}

	public String getWebformsearchname() {
		return webformsearchname;
	}

	public void setWebformsearchname(String webformsearchname) {
		this.webformsearchname = webformsearchname;
	}

	public String getWebformsearchsecret() {
		return webformsearchsecret;
	}

	public void setWebformsearchsecret(String webformsearchsecret) {
		this.webformsearchsecret = webformsearchsecret;
	}

	public String getWebformtype() {
		return webformtype;
	}

	public void setWebformtype(String webformtype) {
		this.webformtype = webformtype;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

}
