/*
 * Pairs an organisation's id, name and UmOrg object with a field name held in unfitFiled, its old
 * value and a repair value. All members are plain properties with no checks or logic. Nothing in
 * the class keeps orgId or orgName in step with the values inside umOrg, so callers must set them
 * consistently.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

public class UmOrgRepair implements Serializable {

	private static final long serialVersionUID = -9097603538919340130L;

	private String orgId;

	private String orgName;

	private String oldValue;

	private String repairValue;

	private String unfitFiled;

	private UmOrg umOrg;

	public String getOrgId() {
		return orgId;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getRepairValue() {
		return repairValue;
	}

	public void setRepairValue(String repairValue) {
		this.repairValue = repairValue;
	}

	public String getUnfitFiled() {
		return unfitFiled;
	}

	public void setUnfitFiled(String unfitFiled) {
		this.unfitFiled = unfitFiled;
	}

	public UmOrg getUmOrg() {
		return umOrg;
	}

	public void setUmOrg(UmOrg umOrg) {
		this.umOrg = umOrg;
	}
}
