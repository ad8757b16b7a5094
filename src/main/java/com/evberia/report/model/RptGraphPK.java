/*
 * Composite key of a report graph, made of the report code string and a numeric graph id, with
 * value-based equality and a hash built from both.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptGraphPK 报表图形主键
 */
public class RptGraphPK implements Serializable {

	/** 报表编号 */
	private String rptCode;
	/** 图形编号 */
	private Long graphId;

	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public Long getGraphId() {
		return graphId;
	}
	public void setGraphId(Long graphId) {
		this.graphId = graphId;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptGraphPK)) {
			return false;
		}
		RptGraphPK castObject = (RptGraphPK) object;
		// graphId is a Long, so values are compared with equals; the == branch only short-circuits
		// identical references or both null.
		return
				((this.rptCode == castObject.rptCode) || (this.rptCode != null && castObject.rptCode != null && this.rptCode.equals(castObject.rptCode)))
				&& ((this.graphId == castObject.graphId) || (this.graphId != null && castObject.graphId != null && this.graphId.equals(castObject.graphId)));
	}

	public int hashCode() {
		int result = 17;
		result = 37 * result + (rptCode == null ? 0 : rptCode.hashCode());
		// For rptCode null and graphId 5 the result is 37 * 629 + 5 = 23278, since Long.hashCode
		// of 5 is 5.
		result = 37 * result + (graphId == null ? 0 : graphId.hashCode());
		return result;
	}
}
