package com.torbedex.bpaf.dsgn.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.util.Calendar;

/**
 * Form for a user-defined form record. Every property is held exactly as set, with no defaults and
 * no checks.
 */
public class UserformForm extends BaseStrutsForm {
	
	private static final long serialVersionUID = -7534920850562535522L;

	private String userformid;

	private String formcode;
	
	private String formname;

	private String savepath;

	private String formurl;

	private String formchildurl;

	private String creator;
	
	/**
	 * The only property that is neither a String nor a number. Getter and setter share the
	 * Calendar instance rather than copying it.
	 */
	private Calendar createdate;

	private String pagetype;

	private String menucode;

	private String tablename;

	private String type;

	/**
	 * The property name is customSQL, matching getCustomSQL and setCustomSQL.
	 */
	private String customSQL;

	private String events;

	private String proc;

	private String template;

	/**
	 * Boxed Float, so it stays null until set, unlike the float showorder of the type forms; a Float
	 * like UmUserForm's, so that BeanUtil.copyProperties copies it (and the properties after it).
	 */
	private Float showorder;

	private String addlinkurl;

	private String editlinkurl;

	private String dellinkurl;

	private String backlinkurl;

	private String printlinkurl;

	private String explinkurl;

	private String importlinkurl;

	/**
	 * @return the proc
	 */
	public String getProc() {
		return proc;
	}

	/**
	 * @param proc
	 *            the proc to set
	 */
	public void setProc(String proc) {
		this.proc = proc;
	}

	/**
	 * @return the customSQL
	 */
	public String getCustomSQL() {
		return customSQL;
	}

	/**
	 * @param customSQL
	 *            the customSQL to set
	 */
	public void setCustomSQL(String customSQL) {
		this.customSQL = customSQL;
	}

	/**
	 * @return the pagetype
	 */
	public String getPagetype() {
		return pagetype;
	}

	/**
	 * @param pagetype
	 *            the pagetype to set
	 */
	public void setPagetype(String pagetype) {
		this.pagetype = pagetype;
	}

	/**
	 * @return the menucode
	 */
	public String getMenucode() {
		return menucode;
	}

	/**
	 * @param menucode
	 *            the menucode to set
	 */
	public void setMenucode(String menucode) {
		this.menucode = menucode;
	}

	/**
	 * @return the tablename
	 */
	public String getTablename() {
		return tablename;
	}

	/**
	 * @param tablename
	 *            the tablename to set
	 */
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	/**
	 * @return the userformid
	 */
	public String getUserformid() {
		return userformid;
	}

	/**
	 * @param userformid
	 *            the userformid to set
	 */
	public void setUserformid(String userformid) {
		this.userformid = userformid;
	}

	/**
	 * @return the formcode
	 */
	public String getFormcode() {
		return formcode;
	}

	/**
	 * @param formcode
	 *            the formcode to set
	 */
	public void setFormcode(String formcode) {
		this.formcode = formcode;
	}

	/**
	 * @return the formname
	 */
	public String getFormname() {
		return formname;
	}

	/**
	 * @param formname
	 *            the formname to set
	 */
	public void setFormname(String formname) {
		this.formname = formname;
	}

	/**
	 * @return the formurl
	 */
	public String getFormurl() {
		return formurl;
	}

	/**
	 * @param formurl
	 *            the formurl to set
	 */
	public void setFormurl(String formurl) {
		this.formurl = formurl;
	}

	/**
	 * @return the formchildurl
	 */
	public String getFormchildurl() {
		return formchildurl;
	}

	/**
	 * @param formchildurl
	 *            the formchildurl to set
	 */
	public void setFormchildurl(String formchildurl) {
		this.formchildurl = formchildurl;
	}

	/**
	 * @return the creator
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * @param creator
	 *            the creator to set
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * @return the createdate
	 */
	public Calendar getCreatedate() {
		// Returns the stored Calendar itself, so changing it changes the form's value.
		return createdate;
	}

	/**
	 * @param createdate
	 *            the createdate to set
	 */
	public void setCreatedate(Calendar createdate) {
		// Keeps the caller's Calendar instance. Later changes the caller makes to it show up here.
		this.createdate = createdate;
	}

	/**
	 * @return the events
	 */
	public String getEvents() {
		return events;
	}

	/**
	 * @param events
	 *            the events to set
	 */
	public void setEvents(String events) {
		this.events = events;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the showorder
	 */
	public Float getShoworder() {
		return showorder;
	}

	/**
	 * @param showorder
	 *            the showorder to set
	 */
	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	/**
	 * @return the template
	 */
	public String getTemplate() {
		return template;
	}

	/**
	 * @param template
	 *            the template to set
	 */
	public void setTemplate(String template) {
		this.template = template;
	}

	/**
	 * @return the addlinkurl
	 */
	public String getAddlinkurl() {
		return addlinkurl;
	}

	/**
	 * @param addlinkurl
	 *            the addlinkurl to set
	 */
	public void setAddlinkurl(String addlinkurl) {
		this.addlinkurl = addlinkurl;
	}

	/**
	 * @return the backlinkurl
	 */
	public String getBacklinkurl() {
		return backlinkurl;
	}

	/**
	 * @param backlinkurl
	 *            the backlinkurl to set
	 */
	public void setBacklinkurl(String backlinkurl) {
		this.backlinkurl = backlinkurl;
	}

	/**
	 * @return the dellinkurl
	 */
	public String getDellinkurl() {
		return dellinkurl;
	}

	/**
	 * @param dellinkurl
	 *            the dellinkurl to set
	 */
	public void setDellinkurl(String dellinkurl) {
		this.dellinkurl = dellinkurl;
	}

	/**
	 * @return the editlinkurl
	 */
	public String getEditlinkurl() {
		return editlinkurl;
	}

	/**
	 * @param editlinkurl
	 *            the editlinkurl to set
	 */
	public void setEditlinkurl(String editlinkurl) {
		this.editlinkurl = editlinkurl;
	}

	/**
	 * @return the explinkurl
	 */
	public String getExplinkurl() {
		return explinkurl;
	}

	/**
	 * @param explinkurl
	 *            the explinkurl to set
	 */
	public void setExplinkurl(String explinkurl) {
		this.explinkurl = explinkurl;
	}

	/**
	 * @return the importlinkurl
	 */
	public String getImportlinkurl() {
		return importlinkurl;
	}

	/**
	 * @param importlinkurl
	 *            the importlinkurl to set
	 */
	public void setImportlinkurl(String importlinkurl) {
		this.importlinkurl = importlinkurl;
	}

	/**
	 * @return the printlinkurl
	 */
	public String getPrintlinkurl() {
		return printlinkurl;
	}

	/**
	 * @param printlinkurl
	 *            the printlinkurl to set
	 */
	public void setPrintlinkurl(String printlinkurl) {
		this.printlinkurl = printlinkurl;
	}

	/**
	 * @return the savepath
	 */
	public String getSavepath() {
		return savepath;
	}

	/**
	 * @param savepath the savepath to set
	 */
	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}

}
