/*
 * Holds the data query for one report: its code, the SQL text, a stored procedure name, the data
 * source alias to connect to, and who last changed it and when. The SQL text and the procedure
 * name are independent fields, and this class does not choose between them.
 */
package com.evberia.report.model;

import java.io.Serializable;
import java.util.Date;

/**
 * RptSql 报表数据sql表
 */
public class RptSql implements Serializable {

	/** 报表编号 */
	private String rptCode;
	/** 报表sql */
	private String rptSql;
	/** 存储过程名 */
	private String procedureName;
	/** 数据源别名 */
	private String connDb;
	/** 修改人 */
	private String updateStaffId;
	/** 修改时间 */
	private Date updateTime;

	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public String getRptSql() {
		return rptSql;
	}
	public void setRptSql(String rptSql) {
		this.rptSql = rptSql;
	}
	public String getProcedureName() {
		return procedureName;
	}
	public void setProcedureName(String procedureName) {
		this.procedureName = procedureName;
	}
	public String getConnDb() {
		return connDb;
	}
	public void setConnDb(String connDb) {
		this.connDb = connDb;
	}
	public String getUpdateStaffId() {
		return updateStaffId;
	}
	public void setUpdateStaffId(String updateStaffId) {
		this.updateStaffId = updateStaffId;
	}
	/**
	 * The Date is stored and returned by reference, so a caller that mutates it changes this
	 * object's timestamp.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
