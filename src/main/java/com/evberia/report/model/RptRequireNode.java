/*
 * Carries one node option for a selection list: a node id and its display name, both strings, with
 * no further logic.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptRequireNode 节点选择列表
 */
public class RptRequireNode implements Serializable {

	/** 节点编号 */
	private String nodeid;
	/** 节点名称 */
	private String nodename;

	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}
	public String getNodename() {
		return nodename;
	}
	public void setNodename(String nodename) {
		this.nodename = nodename;
	}
}
