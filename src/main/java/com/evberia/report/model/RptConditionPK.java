/*
 * Key of a report condition: report code plus condition code, with a no-argument constructor for
 * filling by setters and a two-argument one for direct building.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptConditionPK 报表查询条件主键类
 */
public class RptConditionPK implements Serializable {

	/** 报表代码 */
	private String rptCode;
	/** 条件代码 */
	private String condCode;

	public RptConditionPK() {
	}

	/**
	 * Stores both codes as given; either may be null, which equals and hashCode accept.
	 */
	public RptConditionPK(String rptCode, String condCode) {
		this.rptCode = rptCode;
		this.condCode = condCode;
	}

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

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptConditionPK)) {
			return false;
		}
		RptConditionPK castObject = (RptConditionPK) object;
		// Example: (R1, null) equals (R1, null) because both condition codes are null, while (R1,
		// null) against (R1, C1) fails.
		return
				((this.rptCode == castObject.rptCode) || (this.rptCode != null && castObject.rptCode != null && this.rptCode.equals(castObject.rptCode)))
				&& ((this.condCode == castObject.condCode) || (this.condCode != null && castObject.condCode != null && this.condCode.equals(castObject.condCode)));
	}

	public int hashCode() {
		// Both codes null give 37*17 = 629, then 37*629 = 23273.
		int result = 17;
		result = 37 * result + (rptCode == null ? 0 : rptCode.hashCode());
		result = 37 * result + (condCode == null ? 0 : condCode.hashCode());
		return result;
	}
}
