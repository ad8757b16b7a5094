/*
 * Pairs an indicator type id with its type name, both strings, and defines no equality, so
 * instances compare by identity.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptLbType 指标类型
 */
public class RptLbType implements Serializable {

	/** 类型编号 */
	private String typeid;
	/** 类型名称 */
	private String typename;

	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
}
