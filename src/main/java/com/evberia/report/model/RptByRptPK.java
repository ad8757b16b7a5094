/*
 * Two-part key of report code and sort number, with null-tolerant equality and a hash built from
 * both parts.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptByRptPK 并列报表主键类
 */
public class RptByRptPK implements Serializable {

	/** 被触发报表代码 */
	private String rptCode;
	/** 编号 */
	private Long rptSort;

	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public Long getRptSort() {
		return rptSort;
	}
	public void setRptSort(Long rptSort) {
		this.rptSort = rptSort;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptByRptPK)) {
			return false;
		}
		RptByRptPK castObject = (RptByRptPK) object;
		// rptSort is a Long: == only short-cuts the same reference, then equals compares values,
		// so two distinct Long objects of 5 still match.
		return
				((this.rptCode == castObject.rptCode) || (this.rptCode != null && castObject.rptCode != null && this.rptCode.equals(castObject.rptCode)))
				&& ((this.rptSort == castObject.rptSort) || (this.rptSort != null && castObject.rptSort != null && this.rptSort.equals(castObject.rptSort)));
	}

	public int hashCode() {
		// Example: code null and sort 5L give 629, then 37*629 + 5 = 23278, since a Long of 5
		// hashes to 5.
		int result = 17;
		result = 37 * result + (rptCode == null ? 0 : rptCode.hashCode());
		result = 37 * result + (rptSort == null ? 0 : rptSort.hashCode());
		return result;
	}
}
