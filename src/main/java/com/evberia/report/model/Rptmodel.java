/*
 * Holds basic metadata for a report model: id, name, creator and creation time, last modifier and
 * modification time, and a note. Unlike RptSql, both timestamps are plain strings, so their format
 * is whatever the caller writes, and ordering them compares text, not time. No equals is defined,
 * so instances compare by reference.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * Rptmodel 报表模型
 */
public class Rptmodel implements Serializable {

	/** 报表编号 */
	private String rptid;
	/** 报表名称 */
	private String rptname;
	/** 创建人 */
	private String auser;
	/** 创建时间 */
	private String adate;
	/** 修改人 */
	private String muser;
	/** 修改时间 */
	private String mdate;
	/** 备注 */
	private String note;

	public String getRptid() {
		return rptid;
	}
	public void setRptid(String rptid) {
		this.rptid = rptid;
	}
	public String getRptname() {
		return rptname;
	}
	public void setRptname(String rptname) {
		this.rptname = rptname;
	}
	public String getAuser() {
		return auser;
	}
	public void setAuser(String auser) {
		this.auser = auser;
	}
	public String getAdate() {
		return adate;
	}
	public void setAdate(String adate) {
		this.adate = adate;
	}
	public String getMuser() {
		return muser;
	}
	public void setMuser(String muser) {
		this.muser = muser;
	}
	public String getMdate() {
		return mdate;
	}
	public void setMdate(String mdate) {
		this.mdate = mdate;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
