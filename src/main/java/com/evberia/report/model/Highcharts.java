/*
 * One chart series: a name and a raw list of data points, whose element type is not fixed, so any
 * objects may be stored.
 */
package com.evberia.report.model;

import java.io.Serializable;
import java.util.List;

/**
 * Highcharts 图表的一个数据序列
 */
public class Highcharts implements Serializable {

	/** 序列名称 */
	private String name;
	/** 序列数据 */
	private List data;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List getData() {
		return data;
	}
	public void setData(List data) {
		this.data = data;
	}
}
