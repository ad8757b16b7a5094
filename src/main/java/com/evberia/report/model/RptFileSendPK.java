/*
 * Composite key of a file-send configuration, made of a report code and an operation type, both
 * strings, with value-based equals and hashCode.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptFileSendPK 文件发送配置主键
 */
public class RptFileSendPK implements Serializable {

	/** 报表编号 */
	private String rptCode;
	/** 操作类型 1:FTP上传 2:TXT导出 */
	private String operType;

	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public String getOperType() {
		return operType;
	}
	public void setOperType(String operType) {
		this.operType = operType;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptFileSendPK)) {
			return false;
		}
		RptFileSendPK castObject = (RptFileSendPK) object;
		// Each field matches when both references are identical, which covers both being null, or
		// when both are non-null and String.equals holds; one null against one non-null never
		// matches.
		return
				((this.rptCode == castObject.rptCode) || (this.rptCode != null && castObject.rptCode != null && this.rptCode.equals(castObject.rptCode)))
				&& ((this.operType == castObject.operType) || (this.operType != null && castObject.operType != null && this.operType.equals(castObject.operType)));
	}

	public int hashCode() {
		// With both fields null the result is 37 * (37 * 17) = 37 * 629 = 23273.
		int result = 17;
		result = 37 * result + (rptCode == null ? 0 : rptCode.hashCode());
		result = 37 * result + (operType == null ? 0 : operType.hashCode());
		return result;
	}
}
