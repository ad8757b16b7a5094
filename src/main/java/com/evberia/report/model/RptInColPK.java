/*
 * Composite key identifying one column of an import configuration: the import code plus the column
 * name. Both parts must match for two keys to be equal, which lets it serve as a map key or entity
 * id.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptInColPK 导入字段主键
 */
public class RptInColPK implements Serializable {

	/** 导入编号 */
	private String inCode;
	/** 字段名 */
	private String colName;

	public String getInCode() {
		return inCode;
	}
	public void setInCode(String inCode) {
		this.inCode = inCode;
	}
	public String getColName() {
		return colName;
	}
	public void setColName(String colName) {
		this.colName = colName;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptInColPK)) {
			return false;
		}
		RptInColPK castObject = (RptInColPK) object;
		// A null part matches only another null, and the string comparison is case-sensitive.
		return
				((this.inCode == castObject.inCode) || (this.inCode != null && castObject.inCode != null && this.inCode.equals(castObject.inCode)))
				&& ((this.colName == castObject.colName) || (this.colName != null && castObject.colName != null && this.colName.equals(castObject.colName)));
	}

	public int hashCode() {
		int result = 17;
		// A key with both parts null hashes to 23273, since each null contributes 0.
		result = 37 * result + (inCode == null ? 0 : inCode.hashCode());
		result = 37 * result + (colName == null ? 0 : colName.hashCode());
		return result;
	}
}
