/*
 * Describes one node in a tree of report types, with its id, name, province id, code, parent id
 * and a detail flag. parentId is an Integer while typeId is a String, so matching a child to its
 * parent needs a conversion.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptType 报表类型表
 */
public class RptType implements Serializable {

	/** 类型编号 */
	private String typeId;
	/** 类型名称 */
	private String typeName;
	/** 省份编号 */
	private Integer provinceId;
	/** 类型代码 */
	private String code;
	/** 父类型编号 -1:根节点 */
	private Integer parentId;
	/** 明细标志 0:有子节点 1:无子节点 */
	private Integer detail;

	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public Integer getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Integer getParentId() {
		return parentId;
	}
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
	/**
	 * detail is a boxed Integer, and null means the flag was never set, which matches neither 0
	 * nor 1.
	 */
	public Integer getDetail() {
		return detail;
	}
	public void setDetail(Integer detail) {
		this.detail = detail;
	}
}
