/*
 * Represents one piece of content placed into an exported Excel sheet, keyed by a composite
 * RptExcelInPK and holding the value to insert. Equality and hashing delegate entirely to that
 * key.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptExcelIn Excel导出插入内容表 (RPT_EXCEL_IN)
 */
public class RptExcelIn implements Serializable {

	/** 主键: 报表代码 + 表现方式 + 开始坐标 */
	private RptExcelInPK id;
	/** 插入内容: #DATE, #STAFF 或文本 */
	private String inValue;

	public RptExcelInPK getId() {
		return id;
	}
	public void setId(RptExcelInPK id) {
		this.id = id;
	}
	public String getInValue() {
		return inValue;
	}
	public void setInValue(String inValue) {
		this.inValue = inValue;
	}

	// equals 与 hashCode 只比较主键
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptExcelIn)) {
			return false;
		}
		RptExcelIn castObject = (RptExcelIn) object;
		// Matching therefore depends on RptExcelInPK's own equals and hashCode, and two null keys
		// compare equal.
		return (this.id == null ? castObject.id == null
				: this.id.equals(castObject.id));
	}

	public int hashCode() {
		return (this.id == null ? 0 : this.id.hashCode());
	}
}
