package com.torbedex.components.pluging.model;

import java.util.Date;

/**
 * One registered version of a plugin, looked up by the plugingcode and plugingversion pair. iscert
 * and depend share names with fields on UmPluging, but they are set separately from them.
 */
public class UmPlugingVersion {
	private String plugingversionid;
	private String plugingcode;
	private String plugingversion;
	private String issetup;
	private String iscert;
	private String depend;
	private Date   registerdate;

	public Date getRegisterdate() {
		return registerdate;
	}
	public void setRegisterdate(Date registerdate) {
		this.registerdate = registerdate;
	}
	public String getIssetup() {
		return issetup;
	}
	public void setIssetup(String issetup) {
		this.issetup = issetup;
	}
	public String getPlugingversionid() {
		return plugingversionid;
	}
	public void setPlugingversionid(String plugingversionid) {
		this.plugingversionid = plugingversionid;
	}
	public String getPlugingcode() {
		return plugingcode;
	}
	public void setPlugingcode(String plugingcode) {
		this.plugingcode = plugingcode;
	}
	public String getPlugingversion() {
		return plugingversion;
	}
	public void setPlugingversion(String plugingversion) {
		this.plugingversion = plugingversion;
	}
	public String getIscert() {
		return iscert;
	}
	public void setIscert(String iscert) {
		this.iscert = iscert;
	}
	public String getDepend() {
		return depend;
	}
	public void setDepend(String depend) {
		this.depend = depend;
	}
	
	
}
