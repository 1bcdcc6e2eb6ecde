/*
 * Describes one search item as a serializable bean. It carries a webformsearchcode string, the
 * same field name that UmWebformSearch holds, but nothing here checks that the two match. The
 * string flags isshortexplain and isindexcontent are stored unchecked and never interpreted. The
 * datasetid, tablename and sort value likewise pass through their accessors unchanged.
 */
package com.torbedex.urms.core.model;

public class UmWebformSearchitem  implements java.io.Serializable {

	/**
	 * Fixed serialization identity; it is compared only with streams of this class, not with the
	 * UmWebformSearch value.
	 */
	private static final long serialVersionUID = 1823224447016712176L;
	// Fields    

     private String webformsearchitemid;
     private String webformsearchitemcode;
     private String webformsearchitemname;
     /**
      * Plain string copy of a code; changing the code on a search object does not update items
      * holding the old value.
      */
     private String webformsearchcode;
     /**
      * Stored as a string rather than a boolean, so callers decide which values count as set; null
      * is possible.
      */
     private String isshortexplain;
     private String isindexcontent;   
     private String datasetid;   
     private String tablename;
     /**
      * Boxed and nullable; sort code must handle a missing value.
      */
     private Float showorder;


	public UmWebformSearchitem() {
        super();
    }

	public String getWebformsearchitemid() {
		return webformsearchitemid;
	}

	public void setWebformsearchitemid(String webformsearchitemid) {
		this.webformsearchitemid = webformsearchitemid;
	}

	public String getWebformsearchitemcode() {
		return webformsearchitemcode;
	}

	public void setWebformsearchitemcode(String webformsearchitemcode) {
		this.webformsearchitemcode = webformsearchitemcode;
	}

	public String getWebformsearchitemname() {
		return webformsearchitemname;
	}

	public void setWebformsearchitemname(String webformsearchitemname) {
		this.webformsearchitemname = webformsearchitemname;
	}

	public String getWebformsearchcode() {
		return webformsearchcode;
	}

	public void setWebformsearchcode(String webformsearchcode) {
		this.webformsearchcode = webformsearchcode;
	}

	public String getIsshortexplain() {
		return isshortexplain;
	}

	public void setIsshortexplain(String isshortexplain) {
		this.isshortexplain = isshortexplain;
	}

	public String getIsindexcontent() {
		return isindexcontent;
	}

	public void setIsindexcontent(String isindexcontent) {
		this.isindexcontent = isindexcontent;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getDatasetid() {
		return datasetid;
	}

	public void setDatasetid(String datasetid) {
		this.datasetid = datasetid;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

}
