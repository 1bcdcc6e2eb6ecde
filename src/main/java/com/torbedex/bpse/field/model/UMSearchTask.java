/*
 * Bean for a timed task tied to a field id, made of a time type, a since and to pair held as
 * Strings, two String flags and an Integer frequency, exposed through plain getters and setters.
 */
package com.torbedex.bpse.field.model;

import com.torbedex.bpaf.common.base.BaseModel;

public class UMSearchTask extends BaseModel {

	private String fieldId;
	private String timeType;
	private String timeSince;
	private String timeTo;
	private String isIgnore;
	private String isTming;
	/**
	 * Boxed Integer, so it is null until set, and unboxing an unset value into an int throws
	 * NullPointerException.
	 */
	private Integer frequency;
	
	public Integer getFrequency() {
		return frequency;
	}
	public void setFrequency(Integer frequency) {
		this.frequency = frequency;
	}
	public String getIsIgnore() {
		return isIgnore;
	}
	public void setIsIgnore(String isIgnore) {
		this.isIgnore = isIgnore;
	}
	public String getIsTming() {
		return isTming;
	}
	public void setIsTming(String isTming) {
		this.isTming = isTming;
	}
	public String getFieldId() {
		return fieldId;
	}
	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}
	public String getTimeSince() {
		return timeSince;
	}
	public void setTimeSince(String timeSince) {
		this.timeSince = timeSince;
	}
	public String getTimeTo() {
		return timeTo;
	}
	public void setTimeTo(String timeTo) {
		this.timeTo = timeTo;
	}
	public String getTimeType() {
		return timeType;
	}
	public void setTimeType(String timeType) {
		this.timeType = timeType;
	}
	
	
}
