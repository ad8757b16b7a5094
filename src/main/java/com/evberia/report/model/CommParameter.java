/*
 * Bean for one row of common parameters: numeric id, key, value and note. Two rows with the same
 * key but different ids are different objects.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * CommParameter 公共参数表 (RPT_COMM_PARAMETER)
 */
public class CommParameter implements Serializable {

	/** 参数编号 */
	private Long paramId;
	/** 参数键 */
	private String paramKey;
	/** 参数值 */
	private String paramVal;
	/** 参数说明 */
	private String paramNote;

	/**
	 * A Long, so null until an id is assigned.
	 */
	public Long getParamId() {
		return paramId;
	}
	public void setParamId(Long paramId) {
		this.paramId = paramId;
	}
	public String getParamKey() {
		return paramKey;
	}
	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}
	public String getParamVal() {
		return paramVal;
	}
	public void setParamVal(String paramVal) {
		this.paramVal = paramVal;
	}
	public String getParamNote() {
		return paramNote;
	}
	public void setParamNote(String paramNote) {
		this.paramNote = paramNote;
	}

	// equals 与 hashCode 只比较主键
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof CommParameter)) {
			return false;
		}
		CommParameter castObject = (CommParameter) object;
		// Both ids null counts as equal; Long.equals compares values, so two separate Long objects
		// holding 5 still match.
		return (this.paramId == null ? castObject.paramId == null
				: this.paramId.equals(castObject.paramId));
	}

	public int hashCode() {
		// A null id hashes to 0, consistent with the null case in equals.
		return (this.paramId == null ? 0 : this.paramId.hashCode());
	}
}
