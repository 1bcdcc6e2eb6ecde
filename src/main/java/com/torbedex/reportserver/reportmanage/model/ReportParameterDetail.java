package com.torbedex.reportserver.reportmanage.model;

import com.torbedex.bpaf.common.base.BaseModel;

import java.io.Serializable;

public class ReportParameterDetail extends BaseModel implements Serializable {

    /**
     * This value must stay fixed so that details serialized earlier can still be read back.
     */
    private static final long serialVersionUID = -6453819668438793303L;

    /* 键 */
    private String keys;

    /* 值 */
    private String valuess;

    /* 父节点 */
    private ReportParameter reportParameter;

    /**
     * @return Returns the keys.
     */
    public String getKeys() {
        return keys;
    }

    /**
     * @param keys
     *            The keys to set.
     */
    public void setKeys(String keys) {
        this.keys = keys;
    }

    /**
     * @return Returns the reportParameter.
     */
    public ReportParameter getReportParameter() {
        return reportParameter;
    }

    /**
     * @param reportParameter
     *            The reportParameter to set.
     */
    public void setReportParameter(ReportParameter reportParameter) {
        // This is the back link to the owning parameter. The service sets it on every detail it
        // builds, so both sides of the relation agree before saving.
        this.reportParameter = reportParameter;
    }

    /**
     * @return Returns the valuess.
     */
    public String getValuess() {
        return valuess;
    }

    /**
     * @param valuess
     *            The valuess to set.
     */
    public void setValuess(String valuess) {
        this.valuess = valuess;
    }

}
