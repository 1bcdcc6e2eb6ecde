package com.torbedex.components.pluging.model;

/**
 * A plugin category. Child types are fetched by parentid through queryPlugingTypeByParentid.
 * parentnames is stored as given and is not derived from parentid here.
 */
public class UmPlugingType {
	private String plugingtypeid;
	private String plugingtypecode;
	private String plugingtypename;
	private String parentid;
	private String parentnames;
	private Float showorder;
	public String getPlugingtypeid() {
		return plugingtypeid;
	}
	public void setPlugingtypeid(String plugingtypeid) {
		this.plugingtypeid = plugingtypeid;
	}
	public String getPlugingtypecode() {
		return plugingtypecode;
	}
	public void setPlugingtypecode(String plugingtypecode) {
		this.plugingtypecode = plugingtypecode;
	}
	public String getPlugingtypename() {
		return plugingtypename;
	}
	public void setPlugingtypename(String plugingtypename) {
		this.plugingtypename = plugingtypename;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getParentnames() {
		return parentnames;
	}
	public void setParentnames(String parentnames) {
		this.parentnames = parentnames;
	}
	public Float getShoworder() {
		return showorder;
	}
	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}
	
}
