/*
 * Holds the main settings of a data import: its code and name, the target table and its columns as
 * text, the first and last line, a flag for multiple sheets, and a sheet to check. Only accessors
 * are defined, so keeping tabName consistent with tabCols, and startLine consistent with endLine,
 * is left to callers.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptInMain 导入配置主表
 */
public class RptInMain implements Serializable {

	/** 导入编号 */
	private String inCode;
	/** 导入表名 */
	private String tabName;
	/** 导入表字段 */
	private String tabCols;
	/** 开始行 */
	private Long startLine;
	/** 结束行 */
	private Long endLine;
	/** 是否多sheet */
	private String isSheets;
	/** 导入名称 */
	private String inName;
	/** 校验sheet */
	private String chkSheet;

	public String getInCode() {
		return inCode;
	}
	public void setInCode(String inCode) {
		this.inCode = inCode;
	}
	public String getTabName() {
		return tabName;
	}
	public void setTabName(String tabName) {
		this.tabName = tabName;
	}
	public String getTabCols() {
		return tabCols;
	}
	public void setTabCols(String tabCols) {
		this.tabCols = tabCols;
	}
	/**
	 * startLine and endLine are boxed Long values and may be null.
	 */
	public Long getStartLine() {
		return startLine;
	}
	public void setStartLine(Long startLine) {
		this.startLine = startLine;
	}
	public Long getEndLine() {
		return endLine;
	}
	public void setEndLine(Long endLine) {
		this.endLine = endLine;
	}
	public String getIsSheets() {
		return isSheets;
	}
	public void setIsSheets(String isSheets) {
		this.isSheets = isSheets;
	}
	public String getInName() {
		return inName;
	}
	public void setInName(String inName) {
		this.inName = inName;
	}
	public String getChkSheet() {
		return chkSheet;
	}
	public void setChkSheet(String chkSheet) {
		this.chkSheet = chkSheet;
	}
}
