/*
 * Links a report, through its composite key of code and sort number, to the code of another
 * report.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptByRpt 并列报表表 (RPT_BY_RPT)
 */
public class RptByRpt implements Serializable {

	/** 主键: 报表代码 + 编号 */
	private RptByRptPK id;
	/** 触发报表代码 */
	private String byRptCode;

	public RptByRptPK getId() {
		return id;
	}
	public void setId(RptByRptPK id) {
		this.id = id;
	}
	public String getByRptCode() {
		return byRptCode;
	}
	public void setByRptCode(String byRptCode) {
		this.byRptCode = byRptCode;
	}

	// equals 与 hashCode 只比较主键
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptByRpt)) {
			return false;
		}
		RptByRpt castObject = (RptByRpt) object;
		// Null keys on both sides compare equal; otherwise the key's field-by-field equals
		// decides.
		return (this.id == null ? castObject.id == null
				: this.id.equals(castObject.id));
	}

	public int hashCode() {
		// Delegates to the key so equal keys share a bucket; a null key hashes to 0.
		return (this.id == null ? 0 : this.id.hashCode());
	}
}
