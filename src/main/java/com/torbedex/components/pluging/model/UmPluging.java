package com.torbedex.components.pluging.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A stored plugin record. plugingcode together with version names one release, the same pair that
 * findPluging takes.
 */
public class UmPluging {	
	/**
	 * This formatter is shared by all instances and gives minute precision on a 24-hour clock.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private String plugingid;
	private String plugingcode;
	private String plugingname;
	private String extname;
	private Integer plugingsize;
	private Date createdate;
	private String datestr;
	private String userid;
	private String username;
	private String memo;
	private Float showorder;
	private String state;
	private String author;
	private String version;
	private String plugingtype;
	private String iscert;
	private String depend;

	public String getDepend() {
		return depend;
	}

	public void setDepend(String depend) {
		this.depend = depend;
	}

	public String getIscert() {
		return iscert;
	}

	public void setIscert(String iscert) {
		this.iscert = iscert;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}
	
	/**
	 * With an extension, the name is built from code and version. For example, code "demo",
	 * version "1.2" and extname "jar" give "demo_1.2.jar". A null or empty extname returns
	 * plugingid instead.
	 */
	public String getFilename(){
		if(extname!=null && extname.length()>0)
			return plugingcode +"_" + version +"." + extname;
		else
			return plugingid;
	}
	
	public String getPlugingid() {
		return plugingid;
	}
	public void setPlugingid(String plugingid) {
		this.plugingid = plugingid;
	}
	public String getPlugingname() {
		return plugingname;
	}
	public void setPlugingname(String plugingname) {
		this.plugingname = plugingname;
	}
	public Integer getPlugingsize() {
		return plugingsize;
	}
	public void setPlugingsize(Integer plugingsize) {
		this.plugingsize = plugingsize;
	}
	public Date getCreatedate() {
		return createdate;
	}
	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getExtname() {
		return extname;
	}
	public void setExtname(String extname) {
		this.extname = extname;
	}
	/**
	 * datestr has no setter and is rebuilt from createdate on every call, so createdate must be
	 * set before this is read.
	 */
	public String getDatestr() {
		datestr = new SimpleDateFormat(dateFormat.toPattern()).format(createdate);
		return datestr;
	}
	public String getPlugingcode() {
		return plugingcode;
	}
	public void setPlugingcode(String plugingcode) {
		this.plugingcode = plugingcode;
	}
	public String getPlugingtype() {
		return plugingtype;
	}
	public void setPlugingtype(String plugingtype) {
		this.plugingtype = plugingtype;
	}
	
}
