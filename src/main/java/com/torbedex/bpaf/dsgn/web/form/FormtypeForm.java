package com.torbedex.bpaf.dsgn.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

/**
 * Form for a form type record.
 */
public class FormtypeForm extends BaseStrutsForm {

    private static final long serialVersionUID = -1526942388589920831L;

    /**
     * Every new instance gets a fresh random GUID, so an unsaved form already carries an id. A
     * bound formtypeid replaces it.
     */
    private String            formtypeid       = GuidHelper.genRandomGUID();

    private String            formtypecode;

    private String            formtypename;

    private String            formpath;

    private String            orgid;

    private String            parentsid;

    /**
     * Primitive float, so it reads 0.0 when never set and can never be null.
     */
    private float           showorder;

    private String            isformap;

    /**
     * @return the formpath
     */
    public String getFormpath() {
        return formpath;
    }

    /**
     * @param formpath
     *            the formpath to set
     */
    public void setFormpath(String formpath) {
        this.formpath = formpath;
    }

    /**
     * @return the formtypecode
     */
    public String getFormtypecode() {
        return formtypecode;
    }

    /**
     * @param formtypecode
     *            the formtypecode to set
     */
    public void setFormtypecode(String formtypecode) {
        this.formtypecode = formtypecode;
    }

    /**
     * @return the formtypeid
     */
    public String getFormtypeid() {
        return formtypeid;
    }

    /**
     * @param formtypeid
     *            the formtypeid to set
     */
    public void setFormtypeid(String formtypeid) {
        // Overwrites the generated GUID, which is then lost.
        this.formtypeid = formtypeid;
    }

    /**
     * @return the formtypename
     */
    public String getFormtypename() {
        return formtypename;
    }

    /**
     * @param formtypename
     *            the formtypename to set
     */
    public void setFormtypename(String formtypename) {
        this.formtypename = formtypename;
    }

    /**
     * @return the parentsid
     */
    public String getParentsid() {
        return parentsid;
    }

    /**
     * @param parentsid
     *            the parentsid to set
     */
    public void setParentsid(String parentsid) {
        this.parentsid = parentsid;
    }

    /**
     * @return the showorder
     */
    public float getShoworder() {
        return showorder;
    }

    /**
     * @param showorder
     *            the showorder to set
     */
    public void setShoworder(float showorder) {
        this.showorder = showorder;
    }

    /**
     * @return the isformap
     */
    public String getIsformap() {
        return isformap;
    }

    /**
     * @param isformap
     *            the isformap to set
     */
    public void setIsformap(String isformap) {
        this.isformap = isformap;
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
