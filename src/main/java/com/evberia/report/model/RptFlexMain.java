/*
 * Aggregates a flexible report: its code and name plus the list of datasets and the list of cell
 * definitions. Both lists are stored and returned by reference, so changes made through a getter's
 * result alter this object, and each list is null until set.
 */
package com.evberia.report.model;

import java.io.Serializable;
import java.util.List;

/**
 * RptFlexMain 灵活报表主表
 */
public class RptFlexMain implements Serializable {

	/** 报表编号 */
	private String rptCode;
	/** 报表名称 */
	private String rptName;
	/** 数据集列表 */
	private List<RptFlexDs> dsList;
	/** 单元格列表 */
	private List<RptFlexNode> nodeList;

	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public String getRptName() {
		return rptName;
	}
	public void setRptName(String rptName) {
		this.rptName = rptName;
	}
	public List<RptFlexDs> getDsList() {
		return dsList;
	}
	public void setDsList(List<RptFlexDs> dsList) {
		this.dsList = dsList;
	}
	public List<RptFlexNode> getNodeList() {
		return nodeList;
	}
	public void setNodeList(List<RptFlexNode> nodeList) {
		this.nodeList = nodeList;
	}
}
