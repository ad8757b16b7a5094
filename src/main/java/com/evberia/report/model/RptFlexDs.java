/*
 * Describes one dataset attached to a flexible report: the owning report code, the dataset code
 * and name, the SQL to run, the executing data source and the paging settings. Instances are
 * collected in RptFlexMain's dsList, and since no equality is defined, duplicates in that list are
 * not detected.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptFlexDs 灵活报表数据集
 */
public class RptFlexDs implements Serializable {

	/** 报表编号 */
	private String rptCode;
	/** 数据集编号 */
	private String dsCode;
	/** 数据集名称 */
	private String dsName;
	/** 数据集sql */
	private String rptSql;
	/** 执行数据源 */
	private String execDs;
	/** 分页标志 */
	private String pageFlag;
	/** 每页行数 */
	private Integer pageNum;

	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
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
	public String getPageFlag() {
		return pageFlag;
	}
	public void setPageFlag(String pageFlag) {
		this.pageFlag = pageFlag;
	}
	/**
	 * pageNum is a boxed Integer and may be null, so unboxing it without a check throws
	 * NullPointerException.
	 */
	public Integer getPageNum() {
		return pageNum;
	}
	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}
}
