package com.torbedex.bpaf.dsgn.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.util.Calendar;

/**
 * 设计报表的登记信息及其列表页定义(保存为 savepath/repcode.xml)
 */
public class UserrepForm extends BaseStrutsForm {

	private static final long serialVersionUID = 1L;

	private String userrepid;
	private String repcode;
	private String repname;
	private String savepath;
	private String creator;
	private Calendar createdate;
	private String template;
	private Float showorder;
	private String reptype;
	private Calendar compiledate;
	private String pagetype;
	private String menucode;
	private String tablename;
	private String addlinkurl;
	private String editlinkurl;
	private String dellinkurl;
	private String backlinkurl;
	private String printlinkurl;
	private String explinkurl;
	private String importlinkurl;
	private String events;

	public String getUserrepid() {
		return userrepid;
	}

	public void setUserrepid(String userrepid) {
		this.userrepid = userrepid;
	}

	public String getRepcode() {
		return repcode;
	}

	public void setRepcode(String repcode) {
		this.repcode = repcode;
	}

	public String getRepname() {
		return repname;
	}

	public void setRepname(String repname) {
		this.repname = repname;
	}

	public String getSavepath() {
		return savepath;
	}

	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getReptype() {
		return reptype;
	}

	public void setReptype(String reptype) {
		this.reptype = reptype;
	}

	public Calendar getCompiledate() {
		return compiledate;
	}

	public void setCompiledate(Calendar compiledate) {
		this.compiledate = compiledate;
	}

	public String getPagetype() {
		return pagetype;
	}

	public void setPagetype(String pagetype) {
		this.pagetype = pagetype;
	}

	public String getMenucode() {
		return menucode;
	}

	public void setMenucode(String menucode) {
		this.menucode = menucode;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getAddlinkurl() {
		return addlinkurl;
	}

	public void setAddlinkurl(String addlinkurl) {
		this.addlinkurl = addlinkurl;
	}

	public String getEditlinkurl() {
		return editlinkurl;
	}

	public void setEditlinkurl(String editlinkurl) {
		this.editlinkurl = editlinkurl;
	}

	public String getDellinkurl() {
		return dellinkurl;
	}

	public void setDellinkurl(String dellinkurl) {
		this.dellinkurl = dellinkurl;
	}

	public String getBacklinkurl() {
		return backlinkurl;
	}

	public void setBacklinkurl(String backlinkurl) {
		this.backlinkurl = backlinkurl;
	}

	public String getPrintlinkurl() {
		return printlinkurl;
	}

	public void setPrintlinkurl(String printlinkurl) {
		this.printlinkurl = printlinkurl;
	}

	public String getExplinkurl() {
		return explinkurl;
	}

	public void setExplinkurl(String explinkurl) {
		this.explinkurl = explinkurl;
	}

	public String getImportlinkurl() {
		return importlinkurl;
	}

	public void setImportlinkurl(String importlinkurl) {
		this.importlinkurl = importlinkurl;
	}

	public String getEvents() {
		return events;
	}

	public void setEvents(String events) {
		this.events = events;
	}
}
