/*
 * Composite key of a flow node: report code plus index, compared field by field with nulls
 * allowed.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * AdjustAccountsPK 调账流程节点主键类
 */
public class AdjustAccountsPK implements Serializable {

	/** 当前报表代码 */
	private String curRptCode;
	/** 序号 */
	private Integer idx;

	public String getCurRptCode() {
		return curRptCode;
	}
	public void setCurRptCode(String curRptCode) {
		this.curRptCode = curRptCode;
	}
	public Integer getIdx() {
		return idx;
	}
	public void setIdx(Integer idx) {
		this.idx = idx;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof AdjustAccountsPK)) {
			return false;
		}
		AdjustAccountsPK castObject = (AdjustAccountsPK) object;
		// Each field matches if both sides are null, the same reference, or equal by equals; null
		// on only one side fails.
		return
				((this.curRptCode == castObject.curRptCode) || (this.curRptCode != null && castObject.curRptCode != null && this.curRptCode.equals(castObject.curRptCode)))
				&& ((this.idx == castObject.idx) || (this.idx != null && castObject.idx != null && this.idx.equals(castObject.idx)));
	}

	public int hashCode() {
		// Example: code null and idx 1 give 37*17 = 629, then 37*629 + 1 = 23274; both null give
		// 23273.
		int result = 17;
		result = 37 * result + (curRptCode == null ? 0 : curRptCode.hashCode());
		result = 37 * result + (idx == null ? 0 : idx.hashCode());
		return result;
	}
}
