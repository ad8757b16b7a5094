/*
 * Composite key of a template sheet, made of a report code and a sheet id. Its equals and hashCode
 * compare the two values, so two separate key objects with the same fields match in hash-based
 * collections.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptTmpSheetPK 模板sheet主键
 */
public class RptTmpSheetPK implements Serializable {

	/** 报表编号 */
	private String rptCode;
	/** sheet编号 */
	private Long sheetId;

	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public Long getSheetId() {
		return sheetId;
	}
	public void setSheetId(Long sheetId) {
		this.sheetId = sheetId;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptTmpSheetPK)) {
			return false;
		}
		RptTmpSheetPK castObject = (RptTmpSheetPK) object;
		// A field matches when both sides are null, or when both are non-null and equal, so a key
		// with both fields null equals any other such key.
		return
				((this.rptCode == castObject.rptCode) || (this.rptCode != null && castObject.rptCode != null && this.rptCode.equals(castObject.rptCode)))
				&& ((this.sheetId == castObject.sheetId) || (this.sheetId != null && castObject.sheetId != null && this.sheetId.equals(castObject.sheetId)));
	}

	public int hashCode() {
		int result = 17;
		// A null field counts as 0, which keeps hashing consistent with equals: a key with both
		// fields null gives 37*(37*17+0)+0 = 23273.
		result = 37 * result + (rptCode == null ? 0 : rptCode.hashCode());
		result = 37 * result + (sheetId == null ? 0 : sheetId.hashCode());
		return result;
	}
}
