/*
 * Ties a report, a condition and one chosen value, through the composite key, to another report
 * code and a condition order number.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptCondRel 查询条件关联报表表 (RPT_COND_REL)
 */
public class RptCondRel implements Serializable {

	/** 主键: 报表代码 + 条件代码 + 条件值 */
	private RptCondRelPK id;
	/** 关联的报表代码 */
	private String relRptCode;
	/** 查询条件顺序 */
	private Integer condSeq;

	public RptCondRelPK getId() {
		return id;
	}
	public void setId(RptCondRelPK id) {
		this.id = id;
	}
	public String getRelRptCode() {
		return relRptCode;
	}
	public void setRelRptCode(String relRptCode) {
		this.relRptCode = relRptCode;
	}
	/**
	 * An Integer order, null when unset, so sorting by it needs a null check.
	 */
	public Integer getCondSeq() {
		return condSeq;
	}
	public void setCondSeq(Integer condSeq) {
		this.condSeq = condSeq;
	}

	// equals 与 hashCode 只比较主键
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptCondRel)) {
			return false;
		}
		RptCondRel castObject = (RptCondRel) object;
		// Null keys on both sides compare equal; otherwise all three key fields must match.
		return (this.id == null ? castObject.id == null
				: this.id.equals(castObject.id));
	}

	public int hashCode() {
		return (this.id == null ? 0 : this.id.hashCode());
	}
}
