/*
 * Composite key of an import condition, pairing the import code with a condition code. equals and
 * hashCode are defined over both values, so keys built separately from the same codes match.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptInCondPK 导入条件主键
 */
public class RptInCondPK implements Serializable {

	/** 导入编号 */
	private String inCode;
	/** 条件编号 */
	private String condCode;

	public String getInCode() {
		return inCode;
	}
	public void setInCode(String inCode) {
		this.inCode = inCode;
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
		if (!(object instanceof RptInCondPK)) {
			return false;
		}
		RptInCondPK castObject = (RptInCondPK) object;
		// Each field is equal when the references are the same, which covers both being null, or
		// when both are non-null and String.equals holds.
		return
				((this.inCode == castObject.inCode) || (this.inCode != null && castObject.inCode != null && this.inCode.equals(castObject.inCode)))
				&& ((this.condCode == castObject.condCode) || (this.condCode != null && castObject.condCode != null && this.condCode.equals(castObject.condCode)));
	}

	public int hashCode() {
		int result = 17;
		// Multiplying by 37 before adding each part makes the hash depend on field order.
		result = 37 * result + (inCode == null ? 0 : inCode.hashCode());
		result = 37 * result + (condCode == null ? 0 : condCode.hashCode());
		return result;
	}
}
