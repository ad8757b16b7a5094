/*
 * Serializable carrier of the acting staff member's id and name, with no checks; the fixed
 * serialVersionUID keeps the serialized form compatible while fields stay the same.
 */
package com.evberia.report.action;

import java.io.Serializable;

/**
 * 导出与参数替换时附带的当前操作员信息
 */
public class AdditionalParams implements Serializable {
	private static final long serialVersionUID = 1L;
	private String staffId;
	private String staffName;

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
}
