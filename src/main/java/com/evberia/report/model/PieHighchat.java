/*
 * One pie slice: a label and a value; the value is a Double, so it may be null when unset.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * PieHighchat Highcharts 饼图的一个数据点
 */
public class PieHighchat implements Serializable {

	/** 名称 */
	private String name;
	/** 数值 */
	private Double y;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Double getY() {
		return y;
	}
	public void setY(Double y) {
		this.y = y;
	}
}
