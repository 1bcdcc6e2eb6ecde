package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

/**
 * Form bean for a group and its member organisations. The member arrays itemorgid, itemorgname,
 * itemorgtype and itemshoworder are not checked here for matching lengths or nulls.
 */
public class GroupForm extends BaseStrutsForm {
	
	private static final long serialVersionUID = 7671003329273123437L;	
	
	private String groupid;
	private String groupname;
	/**
	 * parentid is a plain string. Nothing here checks that it differs from groupid.
	 */
	private String parentid;
	private String owner;
	private String syscode;
	private Float showorder;
	/**
	 * The array setters keep the caller's array itself. The getters return that same reference, so
	 * either side can change the form's contents.
	 */
	private String[] itemorgid;	
	private String[] itemorgname;
	private String[] itemorgtype;
	/**
	 * Float[] so individual orders may be null.
	 */
	private Float[] itemshoworder;
    
	/**
	 * Generates a groupid for each instance. Supplying an id through setGroupid replaces it.
	 */
	public GroupForm(){
		this.groupid=GuidHelper.genRandomGUID();
	}
	
    /**
	 * @return the groupid
	 */
	public String getGroupid() {
		return groupid;
	}
	/**
	 * @param groupid the groupid to set
	 */
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	/**
	 * @return the groupname
	 */
	public String getGroupname() {
		return groupname;
	}
	/**
	 * @param groupname the groupname to set
	 */
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	/**
	 * @return the itemorgid
	 */
	public String[] getItemorgid() {
		return itemorgid;
	}
	/**
	 * @param itemorgid the itemorgid to set
	 */
	public void setItemorgid(String[] itemorgid) {
		this.itemorgid = itemorgid;
	}
	/**
	 * @return the itemorgname
	 */
	public String[] getItemorgname() {
		return itemorgname;
	}
	/**
	 * @param itemorgname the itemorgname to set
	 */
	public void setItemorgname(String[] itemorgname) {
		this.itemorgname = itemorgname;
	}
	/**
	 * @return the itemorgtype
	 */
	public String[] getItemorgtype() {
		return itemorgtype;
	}
	/**
	 * @param itemorgtype the itemorgtype to set
	 */
	public void setItemorgtype(String[] itemorgtype) {
		this.itemorgtype = itemorgtype;
	}
	/**
	 * @return the itemshoworder
	 */
	public Float[] getItemshoworder() {
		return itemshoworder;
	}
	/**
	 * @param itemshoworder the itemshoworder to set
	 */
	public void setItemshoworder(Float[] itemshoworder) {
		this.itemshoworder = itemshoworder;
	}
	/**
	 * @return the owner
	 */
	public String getOwner() {
		return owner;
	}
	/**
	 * @param owner the owner to set
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}
	/**
	 * @return the showorder
	 */
	public Float getShoworder() {
		return showorder;
	}
	/**
	 * @param showorder the showorder to set
	 */
	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}
	/**
	 * @return the syscode
	 */
	public String getSyscode() {
		return syscode;
	}
	/**
	 * @param syscode the syscode to set
	 */
	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	
}
