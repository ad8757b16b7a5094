/*
 * Maps one node of an account-adjustment flow: a composite key plus the report codes and names of
 * the node itself and of its neighbours before and after, so a node's predecessor and successor
 * can be found by code.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * AdjustAccounts 调账流程节点表 (T_ADJUST_ACCOUNTS_FLOW)
 */
public class AdjustAccounts implements Serializable {

	/** 主键: 当前报表代码 + 序号 */
	private AdjustAccountsPK id;
	/** 上一节点报表代码 */
	private String frontRptCode;
	/** 下一节点报表代码 */
	private String backRptCode;
	/** 上一节点名称 */
	private String frontNodeName;
	/** 当前节点名称 */
	private String curNodeName;
	/** 下一节点名称 */
	private String backNodeName;

	public AdjustAccountsPK getId() {
		return id;
	}
	public void setId(AdjustAccountsPK id) {
		this.id = id;
	}
	public String getFrontRptCode() {
		return frontRptCode;
	}
	public void setFrontRptCode(String frontRptCode) {
		this.frontRptCode = frontRptCode;
	}
	public String getBackRptCode() {
		return backRptCode;
	}
	public void setBackRptCode(String backRptCode) {
		this.backRptCode = backRptCode;
	}
	public String getFrontNodeName() {
		return frontNodeName;
	}
	public void setFrontNodeName(String frontNodeName) {
		this.frontNodeName = frontNodeName;
	}
	public String getCurNodeName() {
		return curNodeName;
	}
	public void setCurNodeName(String curNodeName) {
		this.curNodeName = curNodeName;
	}
	public String getBackNodeName() {
		return backNodeName;
	}
	public void setBackNodeName(String backNodeName) {
		this.backNodeName = backNodeName;
	}

	// equals 与 hashCode 只比较主键
	public boolean equals(Object object) {
		// Two instances whose keys are both null count as equal, so keyless rows collapse to one
		// entry in a HashSet.
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		// instanceof also accepts subclass instances that share the key.
		if (!(object instanceof AdjustAccounts)) {
			return false;
		}
		AdjustAccounts castObject = (AdjustAccounts) object;
		return (this.id == null ? castObject.id == null
				: this.id.equals(castObject.id));
	}

	/**
	 * Matches equals: equal keys give equal hash codes and a null key gives 0; changing the key
	 * while the object sits in a hashed collection strands it under the old hash.
	 */
	public int hashCode() {
		return (this.id == null ? 0 : this.id.hashCode());
	}
}
