/*
 * Describes one source of condition options: its name, the query text that yields them, the data
 * source alias to run it on, and the province it belongs to. RptCondition carries a srcCode
 * property of the same name.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptConditionSrc 条件数据来源表 (RPT_CONDITION_SRC)
 */
public class RptConditionSrc implements Serializable {

	/** 数据来源代码 */
	private String srcCode;
	/** 数据来源名称 */
	private String srcName;
	/** 数据来源SQL, 结果列为 value, label */
	private String srcSql;
	/** 数据源别名 */
	private String conDb;
	/** 省份编号 */
	private String provinceId;
	/** 省份名称 */
	private String provinceName;

	public String getSrcCode() {
		return srcCode;
	}
	public void setSrcCode(String srcCode) {
		this.srcCode = srcCode;
	}
	public String getSrcName() {
		return srcName;
	}
	public void setSrcName(String srcName) {
		this.srcName = srcName;
	}
	public String getSrcSql() {
		return srcSql;
	}
	public void setSrcSql(String srcSql) {
		this.srcSql = srcSql;
	}
	/**
	 * Stored as text; nothing here checks that it names a configured data source.
	 */
	public String getConDb() {
		return conDb;
	}
	public void setConDb(String conDb) {
		this.conDb = conDb;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	// equals 与 hashCode 只比较主键
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptConditionSrc)) {
			return false;
		}
		RptConditionSrc castObject = (RptConditionSrc) object;
		// Null codes on both sides compare equal, so two sources without a code collapse into one
		// entry in a HashSet.
		return (this.srcCode == null ? castObject.srcCode == null
				: this.srcCode.equals(castObject.srcCode));
	}

	public int hashCode() {
		// Matches equals; a null code hashes to 0.
		return (this.srcCode == null ? 0 : this.srcCode.hashCode());
	}
}
