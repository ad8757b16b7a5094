/*
 * Pairs a dimension name with one of its values. No equals or hashCode is defined, so two
 * instances with the same name and value stay distinct in sets and maps.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * Csysdic 维度字典 (CSYSDIC)
 */
public class Csysdic implements Serializable {

	/** 维度名称 */
	private String dimenName;
	/** 维度值 */
	private String dimenValue;

	public String getDimenName() {
		return dimenName;
	}
	public void setDimenName(String dimenName) {
		this.dimenName = dimenName;
	}
	public String getDimenValue() {
		return dimenValue;
	}
	public void setDimenValue(String dimenValue) {
		this.dimenValue = dimenValue;
	}
}
