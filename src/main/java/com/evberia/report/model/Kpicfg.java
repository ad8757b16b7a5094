/*
 * Describes one indicator by id, internal name and Chinese display name, as plain text properties
 * with no checks; instances compare by identity since equals is not overridden.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * Kpicfg 指标配置 (C_KPI)
 */
public class Kpicfg implements Serializable {

	/** 指标编号 */
	private String id;
	/** 指标名 */
	private String kpiname;
	/** 指标中文名 */
	private String chinaname;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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
}
