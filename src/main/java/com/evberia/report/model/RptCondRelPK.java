/*
 * Three-part key of report code, condition code and condition value, compared part by part with
 * nulls allowed and hashed from all three in order.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptCondRelPK 查询条件关联报表主键类
 */
public class RptCondRelPK implements Serializable {

	/** 报表代码 */
	private String rptCode;
	/** 查询条件属性 */
	private String condCode;
	/** 查询条件值 */
	private String condVal;

	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public String getCondCode() {
		return condCode;
	}
	public void setCondCode(String condCode) {
		this.condCode = condCode;
	}
	public String getCondVal() {
		return condVal;
	}
	public void setCondVal(String condVal) {
		this.condVal = condVal;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptCondRelPK)) {
			return false;
		}
		RptCondRelPK castObject = (RptCondRelPK) object;
		// All three parts must match; a part matches when both are null or equal, and null against
		// a value fails. "A" and "a" differ, as String.equals is case-sensitive.
		return
				((this.rptCode == castObject.rptCode) || (this.rptCode != null && castObject.rptCode != null && this.rptCode.equals(castObject.rptCode)))
				&& ((this.condCode == castObject.condCode) || (this.condCode != null && castObject.condCode != null && this.condCode.equals(castObject.condCode)))
				&& ((this.condVal == castObject.condVal) || (this.condVal != null && castObject.condVal != null && this.condVal.equals(castObject.condVal)));
	}

	public int hashCode() {
		// Order matters: swapping code and value changes the hash. All parts null give 17, 629,
		// 23273, then 37*23273 = 861101.
		int result = 17;
		result = 37 * result + (rptCode == null ? 0 : rptCode.hashCode());
		result = 37 * result + (condCode == null ? 0 : condCode.hashCode());
		result = 37 * result + (condVal == null ? 0 : condVal.hashCode());
		return result;
	}
}
