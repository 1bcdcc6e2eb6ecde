package com.torbedex.bpaf.dsgn.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

/**
 * Form for a report type record.
 */
public class ReptypeForm extends BaseStrutsForm {

    private static final long serialVersionUID = 4841186303112343977L;

    /**
     * Generated anew for each instance, so a blank form already holds a unique id until
     * setReptypeid replaces it.
     */
    private String            reptypeid        = GuidHelper.genRandomGUID();

    private String            reptypecode;

    private String            reptypename;

    private String            reppath;

    private String            parentsid;

    /**
     * Primitive float: defaults to 0.0 and cannot represent a missing value.
     */
    private float             showorder;

    private String            isrepap;

    private String            orgid;

    /**
     * @return the isrepap
     */
    public String getIsrepap() {
        return isrepap;
    }

    /**
     * @param isrepap
     *            the isrepap to set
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
     * @param parentsid
     *            the parentsid to set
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
     * @param reppath
     *            the reppath to set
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
     * @param reptypecode
     *            the reptypecode to set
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
     * @param reptypeid
     *            the reptypeid to set
     */
    public void setReptypeid(String reptypeid) {
        // Replaces the GUID generated at construction.
        this.reptypeid = reptypeid;
    }

    /**
     * @return the reptypename
     */
    public String getReptypename() {
        return reptypename;
    }

    /**
     * @param reptypename
     *            the reptypename to set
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
     * @param showorder
     *            the showorder to set
     */
    public void setShoworder(float showorder) {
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
