/*
 * Carries one condition entry of a report: report code, condition code, relation, exp type,
 * display name and sequence, plus a linked RptCondition object. It defines no equals or hashCode,
 * so instances compare by identity.
 */
package com.evberia.report.model;

import java.io.Serializable;

public class RptImXlsConType implements Serializable{

	private String rptCode;
	private String condCode;
	private String condRel;
	private String expType;
	private String condName;
	/**
	 * The sequence is stored as a String, so sorting on it compares text and puts "10" before "9".
	 */
	private String condSeq;
	/**
	 * Full RptCondition object held as given; this class does not keep it in step with condCode.
	 */
	private RptCondition cond;
	
	public RptCondition getCond() {
		return cond;
	}
	public void setCond(RptCondition cond) {
		this.cond = cond;
	}
	public String getCondSeq() {
		return condSeq;
	}
	public void setCondSeq(String condSeq) {
		this.condSeq = condSeq;
	}
	public String getCondName() {
		return condName;
	}
	public void setCondName(String condName) {
		this.condName = condName;
	}
	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public String getCondCode() {
		return condCode;
	}
	public void setCondCode(String condCode) {
		this.condCode = condCode;
	}
	public String getCondRel() {
		return condRel;
	}
	public void setCondRel(String condRel) {
		this.condRel = condRel;
	}
	public String getExpType() {
		return expType;
	}
	public void setExpType(String expType) {
		this.expType = expType;
	}
	
	
}
