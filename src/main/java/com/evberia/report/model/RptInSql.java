/*
 * Stores a SQL statement tied to an import, keyed by a composite RptInSqlPK, plus a setting for
 * how the statement's return value is handled. Equality and hashing rely only on that key.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptInSql 导入前后执行的sql
 */
public class RptInSql implements Serializable {

	/** 主键 */
	private RptInSqlPK id;
	/** sql内容 */
	private String sqlText;
	/** 返回值处理 */
	private String retVal;

	public RptInSqlPK getId() {
		return id;
	}
	public void setId(RptInSqlPK id) {
		this.id = id;
	}
	public String getSqlText() {
		return sqlText;
	}
	public void setSqlText(String sqlText) {
		this.sqlText = sqlText;
	}
	public String getRetVal() {
		return retVal;
	}
	public void setRetVal(String retVal) {
		this.retVal = retVal;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptInSql)) {
			return false;
		}
		RptInSql castObject = (RptInSql) object;
		// Two entries with equal keys are equal even when their sqlText differs.
		return (this.id == null ? castObject.id == null
				: this.id.equals(castObject.id));
	}

	public int hashCode() {
		return (id == null ? 0 : this.id.hashCode());
	}
}
