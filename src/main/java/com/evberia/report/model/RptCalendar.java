/*
 * Describes one report instance on the calendar: its date, identity and type, and where its file
 * lives as host, directory, file name and extension. All values are strings with no checks, and
 * instances compare by identity since equals is not overridden.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptCalendar 报表日历 (RPT_CALENDAR)
 */
public class RptCalendar implements Serializable {

	/** 报表日期 */
	private String rptDate;
	/** 报表编号 */
	private String rptId;
	/** 报表名称 */
	private String rptName;
	/** 报表类型 */
	private String rptType;
	/** 文件扩展名 */
	private String rptExt;
	/** 文件所在主机 */
	private String rptIp;
	/** 文件目录 */
	private String rptDir;
	/** 文件名 */
	private String rptFile;

	/**
	 * The date is text, so any ordering or comparison callers do on it is by string, not by
	 * calendar value.
	 */
	public String getRptDate() {
		return rptDate;
	}
	public void setRptDate(String rptDate) {
		this.rptDate = rptDate;
	}
	public String getRptId() {
		return rptId;
	}
	public void setRptId(String rptId) {
		this.rptId = rptId;
	}
	public String getRptName() {
		return rptName;
	}
	public void setRptName(String rptName) {
		this.rptName = rptName;
	}
	public String getRptType() {
		return rptType;
	}
	public void setRptType(String rptType) {
		this.rptType = rptType;
	}
	public String getRptExt() {
		return rptExt;
	}
	public void setRptExt(String rptExt) {
		this.rptExt = rptExt;
	}
	public String getRptIp() {
		return rptIp;
	}
	public void setRptIp(String rptIp) {
		this.rptIp = rptIp;
	}
	public String getRptDir() {
		return rptDir;
	}
	public void setRptDir(String rptDir) {
		this.rptDir = rptDir;
	}
	/**
	 * Only the bare file name is stored; nothing here joins host, directory, name and extension
	 * into a full location.
	 */
	public String getRptFile() {
		return rptFile;
	}
	public void setRptFile(String rptFile) {
		this.rptFile = rptFile;
	}
}
