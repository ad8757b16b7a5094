/*
 * Holds one per-province daily check row: province name, sort number, check value, comparison type
 * and the statistic date as text. It defines no equals or hashCode, so instances compare by
 * identity, and RptCountdyServiceImpl returns lists of them fetched for a given sortdate.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptCountdy 分省日报核查 (COUNT_PROV_DY)
 */
public class RptCountdy implements Serializable {

	/** 省份名称 */
	private String provname;
	/** 排序号 */
	private Integer sortno;
	/** 核查值 */
	private Integer cval;
	/** 比较类型 */
	private Integer comptype;
	/** 统计日期 */
	private String sortdate;

	public String getProvname() {
		return provname;
	}
	public void setProvname(String provname) {
		this.provname = provname;
	}
	public Integer getSortno() {
		return sortno;
	}
	public void setSortno(Integer sortno) {
		this.sortno = sortno;
	}
	public Integer getCval() {
		return cval;
	}
	public void setCval(Integer cval) {
		this.cval = cval;
	}
	public Integer getComptype() {
		return comptype;
	}
	public void setComptype(Integer comptype) {
		this.comptype = comptype;
	}
	public String getSortdate() {
		return sortdate;
	}
	public void setSortdate(String sortdate) {
		this.sortdate = sortdate;
	}
}
