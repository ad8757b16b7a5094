/*
 * Holds one condition variable record as four plain string properties: the variable name, its
 * display name, the owning table id and an admin-indicator string, with no defaults or validation
 * applied.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptConditionVar 条件变量 (CKPI)
 */
public class RptConditionVar implements Serializable {

	/** 指标名 */
	private String kpiname;
	/** 指标中文名 */
	private String chinaname;
	/** 所属表 */
	private String tableid;
	/** 是否管理指标 */
	private String isadmin;

	public String getKpiname() {
		return kpiname;
	}
	public void setKpiname(String kpiname) {
		this.kpiname = kpiname;
	}
	public String getChinaname() {
		return chinaname;
	}
	public void setChinaname(String chinaname) {
		this.chinaname = chinaname;
	}
	public String getTableid() {
		return tableid;
	}
	public void setTableid(String tableid) {
		this.tableid = tableid;
	}
	public String getIsadmin() {
		return isadmin;
	}
	public void setIsadmin(String isadmin) {
		this.isadmin = isadmin;
	}
}
