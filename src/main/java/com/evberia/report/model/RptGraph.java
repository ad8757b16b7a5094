/*
 * Holds the configuration of one chart drawn for a report, together with data filled in for
 * rendering. The configuration covers the title, axis names, chart type, the X-axis column, size,
 * a related report, the sort column and direction. valueList holds the rows to plot as
 * column-name-to-value maps, and yzList holds the Y-axis series definitions. Equality and hashing
 * use only the composite RptGraphPK, so the filled data never affects whether two graphs are
 * equal.
 */
package com.evberia.report.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * RptGraph 报表图形配置表
 */
public class RptGraph implements Serializable {

	/** 主键 */
	private RptGraphPK id;
	/** 图形标题 */
	private String graphName;
	/** X轴名称 */
	private String xName;
	/** Y轴名称 */
	private String yName;
	/** 图形类型 1:折线图 2:柱状图 3:饼图 */
	private String graphType;
	/** X轴字段 */
	private String xColumn;
	/** 图形宽度 */
	private Integer graphWidth;
	/** 图形高度 */
	private Integer graphHeight;
	/** 关联报表 */
	private String relRptCode;
	/** 排序列 */
	private String orderColumn;
	/** 排序方式 2:降序 */
	private String ascDesc;
	/** 图形数据 */
	private List<Map<String, Object>> valueList;
	/** Y轴列表 */
	private List<RptGraphYz> yzList;
	/** Y轴标签 */
	private String yLabel;

	public RptGraphPK getId() {
		return id;
	}
	public void setId(RptGraphPK id) {
		this.id = id;
	}
	public String getGraphName() {
		return graphName;
	}
	public void setGraphName(String graphName) {
		this.graphName = graphName;
	}
	/**
	 * Under JavaBeans introspection, getXName yields the property name XName while getyLabel
	 * yields yLabel, so expressions that bind by property name must use those forms.
	 */
	public String getXName() {
		return xName;
	}
	public void setXName(String xName) {
		this.xName = xName;
	}
	public String getYName() {
		return yName;
	}
	public void setYName(String yName) {
		this.yName = yName;
	}
	public String getGraphType() {
		return graphType;
	}
	public void setGraphType(String graphType) {
		this.graphType = graphType;
	}
	public String getXColumn() {
		return xColumn;
	}
	public void setXColumn(String xColumn) {
		this.xColumn = xColumn;
	}
	public Integer getGraphWidth() {
		return graphWidth;
	}
	public void setGraphWidth(Integer graphWidth) {
		this.graphWidth = graphWidth;
	}
	public Integer getGraphHeight() {
		return graphHeight;
	}
	public void setGraphHeight(Integer graphHeight) {
		this.graphHeight = graphHeight;
	}
	public String getRelRptCode() {
		return relRptCode;
	}
	public void setRelRptCode(String relRptCode) {
		this.relRptCode = relRptCode;
	}
	public String getOrderColumn() {
		return orderColumn;
	}
	public void setOrderColumn(String orderColumn) {
		this.orderColumn = orderColumn;
	}
	public String getAscDesc() {
		return ascDesc;
	}
	public void setAscDesc(String ascDesc) {
		this.ascDesc = ascDesc;
	}
	public List<Map<String, Object>> getValueList() {
		return valueList;
	}
	public void setValueList(List<Map<String, Object>> valueList) {
		this.valueList = valueList;
	}
	public List<RptGraphYz> getYzList() {
		return yzList;
	}
	public void setYzList(List<RptGraphYz> yzList) {
		this.yzList = yzList;
	}
	public String getyLabel() {
		return yLabel;
	}
	public void setyLabel(String yLabel) {
		this.yLabel = yLabel;
	}
	/**
	 * Y轴名称(同getYName)
	 */
	public String getyName() {
		return yName;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptGraph)) {
			return false;
		}
		RptGraph castObject = (RptGraph) object;
		// Graphs with the same key are equal even when their titles, types or loaded valueList
		// data differ.
		return (this.id == null ? castObject.id == null
				: this.id.equals(castObject.id));
	}

	public int hashCode() {
		return (id == null ? 0 : this.id.hashCode());
	}
}
