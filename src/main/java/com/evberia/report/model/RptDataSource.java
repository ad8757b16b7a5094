/*
 * Describes one database connection configuration: identifier, alias, driver class, host, user,
 * password, database type and JDBC URL, each kept as a string. Equality and hashing use dsId only,
 * so two entries with the same id count as the same data source whatever their connection settings
 * are.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptDataSource 数据源表 (RPT_DATASOURCE)
 */
public class RptDataSource implements Serializable {

	/** 数据源编号 */
	private String dsId;
	/** 数据源别名 */
	private String dsAlias;
	/** 驱动类 */
	private String dsDirver;
	/** 主机地址 */
	private String dsIp;
	/** 密码 */
	private String dsPass;
	/** 数据库类型 */
	private String dsType;
	/** 连接URL */
	private String dsUrl;
	/** 用户名 */
	private String dsUser;

	public String getDsId() {
		return dsId;
	}
	public void setDsId(String dsId) {
		this.dsId = dsId;
	}
	public String getDsAlias() {
		return dsAlias;
	}
	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}
	/**
	 * The property is spelled dsDirver in the field and both accessors, so bean-based mapping has
	 * to use that exact spelling.
	 */
	public String getDsDirver() {
		return dsDirver;
	}
	public void setDsDirver(String dsDirver) {
		this.dsDirver = dsDirver;
	}
	public String getDsIp() {
		return dsIp;
	}
	public void setDsIp(String dsIp) {
		this.dsIp = dsIp;
	}
	public String getDsPass() {
		return dsPass;
	}
	public void setDsPass(String dsPass) {
		this.dsPass = dsPass;
	}
	public String getDsType() {
		return dsType;
	}
	public void setDsType(String dsType) {
		this.dsType = dsType;
	}
	public String getDsUrl() {
		return dsUrl;
	}
	public void setDsUrl(String dsUrl) {
		this.dsUrl = dsUrl;
	}
	public String getDsUser() {
		return dsUser;
	}
	public void setDsUser(String dsUser) {
		this.dsUser = dsUser;
	}

	// equals 与 hashCode 只比较主键
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptDataSource)) {
			return false;
		}
		RptDataSource castObject = (RptDataSource) object;
		// Null ids match each other, and a non-null id is compared with String.equals, which is
		// case-sensitive.
		return (this.dsId == null ? castObject.dsId == null
				: this.dsId.equals(castObject.dsId));
	}

	public int hashCode() {
		return (this.dsId == null ? 0 : this.dsId.hashCode());
	}
}
