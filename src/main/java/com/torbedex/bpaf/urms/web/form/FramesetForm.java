/*
 * Stores the settings of one frameset layout: its code and name, template, style, organisation
 * range, size and ratio strings, row and column split strings, and a linked layout id and mode.
 * Every value is a plain property. The id is generated when the object is built, and layoutmod is
 * the one property whose getter fills in a default. The getters come before the fields they read,
 * which Java permits because instance fields are visible throughout the class.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

public class FramesetForm extends BaseStrutsForm{
	
	private static final long serialVersionUID = 1038940239267724589L;
		
	public String getColsone() {
		return colsone;
	}
	public void setColsone(String colsone) {
		this.colsone = colsone;
	}
	public String getColsthree() {
		return colsthree;
	}
	public void setColsthree(String colsthree) {
		this.colsthree = colsthree;
	}
	public String getColstwo() {
		return colstwo;
	}
	public void setColstwo(String colstwo) {
		this.colstwo = colstwo;
	}
	public String getFramesetcols() {
		return framesetcols;
	}
	public void setFramesetcols(String framesetcols) {
		this.framesetcols = framesetcols;
	}
	public String getFramesetrows() {
		return framesetrows;
	}
	public void setFramesetrows(String framesetrows) {
		this.framesetrows = framesetrows;
	}
	public String getRowsone() {
		return rowsone;
	}
	public void setRowsone(String rowsone) {
		this.rowsone = rowsone;
	}
	public String getRowsthree() {
		return rowsthree;
	}
	public void setRowsthree(String rowsthree) {
		this.rowsthree = rowsthree;
	}
	public String getRowstwo() {
		return rowstwo;
	}
	public void setRowstwo(String rowstwo) {
		this.rowstwo = rowstwo;
	}

	public String getScale() {
		return scale;
	}
	public void setScale(String scale) {
		this.scale = scale;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * Set by the field initializer from GuidHelper.genRandomGUID() as each instance is built,
	 * before any setter can run; setFramesetid replaces it.
	 */
	private String framesetid =
        GuidHelper.genRandomGUID();
	private String framesetcode;
	private String framesetname;
	private String template;
	private String stylecode;
	private String stylename;
	private String orgrange;
	private String orgname;
	private String orgtype;
	private String memo;
	/**
	 * A primitive float, unlike a boxed Float, so it reads 0.0 until set and can never be null;
	 * setShoworder cannot take null either.
	 */
	private float showorder;
	/**
	 * Width, height and scale are free-form strings; this class neither converts them nor checks
	 * them against each other.
	 */
	private String width;
	private String height;
	private String scale; //宽与高的比例
	
	private String framesetrows; // 行间的比例，用“，”分隔 不足行数用*补充
	private String framesetcols; // 列间的比例，用“，”分隔 不足列数用*补充
	/**
	 * These six strings are stored as given; nothing in this class splits framesetrows or
	 * framesetcols into them or checks that they agree.
	 */
	private String rowsone;
	private String rowstwo;
	private String rowsthree;
	private String colsone;
	private String colstwo;
	private String colsthree;
	
	private String layoutid;
	/**
	 * Boxed so that an unset value can be told apart; getLayoutmod turns that null into 0.
	 */
	private Integer layoutmod;
	
	public String getFramesetcode() {
		return framesetcode;
	}
	
	public void setFramesetcode(String framesetcode) {
		this.framesetcode = framesetcode;
	}
	
	public String getFramesetid() {
		return framesetid;
	}
	
	public void setFramesetid(String framesetid) {
		this.framesetid = framesetid;
	}
	
	public String getFramesetname() {
		return framesetname;
	}
	
	public void setFramesetname(String framesetname) {
		this.framesetname = framesetname;
	}
	
	public String getMemo() {
		return memo;
	}
	
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	public String getOrgrange() {
		return orgrange;
	}
	
	public void setOrgrange(String orgrange) {
		this.orgrange = orgrange;
	}
	
	public float getShoworder() {
		return showorder;
	}
	
	public void setShoworder(float showorder) {
		this.showorder = showorder;
	}
	
	public String getStylecode() {
		return stylecode;
	}
	
	public void setStylecode(String stylecode) {
		this.stylecode = stylecode;
	}
	
	public String getStylename() {
		return stylename;
	}
	
	public void setStylename(String stylename) {
		this.stylename = stylename;
	}
	
	public String getTemplate() {
		return template;
	}
	
	public void setTemplate(String template) {
		this.template = template;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getOrgtype() {
		return orgtype;
	}

	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	/**
	 * @return the layoutid
	 */
	public String getLayoutid() {
		return layoutid;
	}

	/**
	 * @param layoutid the layoutid to set
	 */
	public void setLayoutid(String layoutid) {
		this.layoutid = layoutid;
	}

	/**
	 * @return the layoutmod
	 */
	public Integer getLayoutmod() {
		// This writes the default back into the field: on a new form the first call stores 0 in
		// layoutmod and returns it, and later calls return that stored 0 until setLayoutmod
		// changes it, so calling the getter alone makes the field non-null.
		if(layoutmod==null){
			layoutmod = 0;
		}
		return layoutmod;
	}

	/**
	 * @param layoutmod the layoutmod to set
	 */
	public void setLayoutmod(Integer layoutmod) {
		this.layoutmod = layoutmod;
	}
}
