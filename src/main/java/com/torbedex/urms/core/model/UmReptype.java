package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 报表归类领域对象
 */
public class UmReptype implements Serializable {

	/**
	 * Changing this serialVersionUID stops previously serialized UmReptype objects from
	 * deserializing.
	 */
	private static final long serialVersionUID = 4462904048344540465L;
	
	private String reptypeid;			//报表归类表主键ID
	private String reptypename;			//报表归类表名称
	private String reptypecode;			//报表归类代码
	private String reppath;				//报表归类路径
	private String parentsid;			//父报表节点识别ID
	/**
	 * Unlike the Float showorder in other models, this is a primitive float. An unset value reads
	 * as 0.0 and is never null.
	 */
	private float showorder;			//排列顺序
	/**
	 * isrepap is a plain String flag. This class defines and checks no allowed values.
	 */
	private String isrepap;				//是否审计报表
	private String orgid;				//机构归属

	/**
	 * @return the isrepap
	 */
	public String getIsrepap() {
		return isrepap;
	}
	/**
	 * @param isrepap the isrepap to set
	 */
	public void setIsrepap(String isrepap) {
		this.isrepap = isrepap;
	}
	/**
	 * @return the parentsid
	 */
	public String getParentsid() {
		return parentsid;
	}
	/**
	 * @param parentsid the parentsid to set
	 */
	public void setParentsid(String parentsid) {
		this.parentsid = parentsid;
	}
	/**
	 * @return the reppath
	 */
	public String getReppath() {
		return reppath;
	}
	/**
	 * @param reppath the reppath to set
	 */
	public void setReppath(String reppath) {
		this.reppath = reppath;
	}
	/**
	 * @return the reptypecode
	 */
	public String getReptypecode() {
		return reptypecode;
	}
	/**
	 * @param reptypecode the reptypecode to set
	 */
	public void setReptypecode(String reptypecode) {
		this.reptypecode = reptypecode;
	}
	/**
	 * @return the reptypeid
	 */
	public String getReptypeid() {
		return reptypeid;
	}
	/**
	 * @param reptypeid the reptypeid to set
	 */
	public void setReptypeid(String reptypeid) {
		this.reptypeid = reptypeid;
	}
	/**
	 * @return the reptypename
	 */
	public String getReptypename() {
		return reptypename;
	}
	/**
	 * @param reptypename the reptypename to set
	 */
	public void setReptypename(String reptypename) {
		this.reptypename = reptypename;
	}
	/**
	 * @return the showorder
	 */
	public float getShoworder() {
		return showorder;
	}
	/**
	 * @param showorder the showorder to set
	 */
	public void setShoworder(float showorder) {
		// Any float is accepted, including NaN and negative values.
		this.showorder = showorder;
	}
	/**
	 * @return the orgid
	 */
	public String getOrgid() {
		return orgid;
	}
	/**
	 * @param orgid the orgid to set
	 */
	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

}
