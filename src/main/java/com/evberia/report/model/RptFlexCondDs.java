/*
 * Describes a dataset used to fill the conditions of a flexible report: its code, its name, the
 * SQL text and the data source that executes it. Unlike RptFlexDs it carries no report code and no
 * paging settings.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptFlexCondDs 灵活报表条件数据集
 */
public class RptFlexCondDs implements Serializable {

	/** 数据集编号 */
	private String dsCode;
	/** 数据集名称 */
	private String dsName;
	/** 数据集sql */
	private String rptSql;
	/** 执行数据源 */
	private String execDs;

	public String getDsCode() {
		return dsCode;
	}
	public void setDsCode(String dsCode) {
		this.dsCode = dsCode;
	}
	public String getDsName() {
		return dsName;
	}
	public void setDsName(String dsName) {
		this.dsName = dsName;
	}
	public String getRptSql() {
		return rptSql;
	}
	public void setRptSql(String rptSql) {
		this.rptSql = rptSql;
	}
	public String getExecDs() {
		return execDs;
	}
	public void setExecDs(String execDs) {
		this.execDs = execDs;
	}
}
