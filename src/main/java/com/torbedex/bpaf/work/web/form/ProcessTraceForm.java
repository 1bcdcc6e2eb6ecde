/*
 * Serializable bean that carries one process trace entry as nine String properties, set through
 * the full constructor or through the empty constructor plus setters. No field is validated,
 * converted or derived from another.
 */
package com.torbedex.bpaf.work.web.form;

import java.io.Serializable;

public class ProcessTraceForm implements Serializable {

	/**
	 * As long as this value stays fixed, serialized instances stay compatible. Changing it makes
	 * previously serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 625821295943047973L;

    private String splitmsg;

    private String activityname;

    private String executorname;

    /**
     * Dates are held as plain strings, so their format is whatever the caller supplies.
     */
    private String createdate;

    private String completedate;

    private String status;

    private String executemsg;

    private String esign;

    private String others;

    /**
     * Each argument is stored in the field of the same name. Because all nine are String, swapped
     * arguments still compile, so call sites must follow this order.
     */
    public ProcessTraceForm(String splitmsg, String activityname, String executorname, String createdate, String completedate, String status, String executemsg, String esign, String others) {
        this.splitmsg = splitmsg;
        this.activityname = activityname;
        this.executorname = executorname;
        this.createdate = createdate;
        this.completedate = completedate;
        this.status = status;
        this.executemsg = executemsg;
        this.esign = esign;
        this.others = others;
    }

    /**
     * Lets frameworks create an empty instance and fill it through setters. Every field starts as
     * null.
     */
    public ProcessTraceForm() {

    }

    public String getSplitmsg() {
        return splitmsg;
    }

    public void setSplitmsg(String splitmsg) {
        this.splitmsg = splitmsg;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getExecutorname() {
        return executorname;
    }

    public void setExecutorname(String executorname) {
        this.executorname = executorname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getCompletedate() {
        return completedate;
    }

    public void setCompletedate(String completedate) {
        this.completedate = completedate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExecutemsg() {
        return executemsg;
    }

    public void setExecutemsg(String executemsg) {
        this.executemsg = executemsg;
    }

    public String getEsign() {
        return esign;
    }

    public void setEsign(String esign) {
        this.esign = esign;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }
}
