/*
 * Holds one sheet of an uploaded report template: its key, name, order value, a condition code and
 * value pair, and the columns it carries. Equality and hashing read only the id. So two sheets
 * with the same key but different names or columns count as equal in sets and maps, and two sheets
 * with null ids are equal to each other.
 */
package com.evberia.report.model;

import java.io.Serializable;
import java.util.List;

/**
 * 报表模板上传sheet
 */
public class RptTmpSheet implements Serializable {

	/**
	 * Composite key, and the only field that equals and hashCode read.
	 */
	private RptTmpSheetPK id;

	private String sheetName; // sheet名称

	/**
	 * Order is kept as text, so comparing these values as Strings puts "10" before "2".
	 */
	private String sheetSeq; // sheet排序

	private String condCode;

	private String condVal;

	private List<RptTmpColumn> columnList;

	public RptTmpSheetPK getId() {
		return id;
	}

	public void setId(RptTmpSheetPK id) {
		this.id = id;
	}

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public String getSheetSeq() {
		return sheetSeq;
	}

	public void setSheetSeq(String sheetSeq) {
		this.sheetSeq = sheetSeq;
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

	public List<RptTmpColumn> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<RptTmpColumn> columnList) {
		this.columnList = columnList;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptTmpSheet))
			return false;
		RptTmpSheet castObject = (RptTmpSheet) object;
		// A null id matches only another null id.
		return (this.id == null) ? (castObject.id == null) : this.id
				.equals(castObject.id);
	}

	public int hashCode() {
		// Matches equals: a null id hashes to 0, otherwise the key's own hash is used.
		return (this.id == null) ? 0 : this.id.hashCode();
	}

}
