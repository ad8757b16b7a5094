/*
 * Carries one report confirmation record: the report code, the confirmation flag, the confirming
 * user and the time, all as strings. Equality and hashing hinge on rptCode alone, so instances can
 * act as keys in hash-based collections indexed by report.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptConfirm 报表确认表 (RPT_CONFIRM)
 */
public class RptConfirm implements Serializable {

	/** 报表代码 */
	private String rptCode;
	/** 确认标志 */
	private String flag;
	/** 确认人 */
	private String user;
	/** 确认时间 */
	private String time;

	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	// equals 与 hashCode 只比较主键
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptConfirm)) {
			return false;
		}
		RptConfirm castObject = (RptConfirm) object;
		// Two confirmations with the same rptCode are equal even when flag, user or time differ,
		// and two null codes also compare equal.
		return (this.rptCode == null ? castObject.rptCode == null
				: this.rptCode.equals(castObject.rptCode));
	}

	public int hashCode() {
		return (this.rptCode == null ? 0 : this.rptCode.hashCode());
	}
}
