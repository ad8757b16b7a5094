/*
 * Holds one report's configuration row: display name and type, paging, totals, switches for print,
 * export, analysis, help and text export, template file details and audit fields. Flags are kept
 * as strings, so callers compare them with text codes rather than numbers or booleans. The key
 * classes in this package also carry a rptCode property.
 */
package com.evberia.report.model;

import java.io.Serializable;
import java.util.Date;

/**
 * RptCfg 报表配置表 (RPT_CFG)
 */
public class RptCfg implements Serializable {

	/** 报表代码 */
	private String rptCode;
	/** 报表名称 */
	private String rptName;
	/** 报表类型: 2 动态列, 3 通用Excel */
	private String rptType;
	/** 分页标志: 1 分页 */
	private String pageFlag;
	/** 每页行数 */
	private Integer pageNum;
	/** 合计标志: 1 有合计行 */
	private String totalFlag;
	/** 打印标志 */
	private String printFlag;
	/** 导出标志 */
	private String exportFlag;
	/** 分析标志 */
	private String analyseFlag;
	/** 帮助标志 */
	private String helpFlag;
	/** 默认列宽 */
	private Integer defaultWidth;
	/** 修改人 */
	private String updateStaffId;
	/** 修改时间 */
	private Date updateTime;
	/** 模板标志 */
	private String tmpFlag;
	/** 模板文件名 */
	private String tmpFn;
	/** 模板文件后缀 */
	private String tmpSuffix;
	/** 发送标志 */
	private String sendFlag;
	/** 导出文件名函数 */
	private String exportNameFun;
	/** TXT导出标志 */
	private String txtFlag;
	/** 子报表名称 */
	private String childName;
	/** 报表类型名称 (关联 RPT_TYPE) */
	private String typeName;
	/** 省份编号 */
	private String provinceId;
	/** 报表分类编号 */
	private String typeId;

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
	/**
	 * Returns the raw code as text; compare with String.equals, and note that no check limits it
	 * to the listed codes.
	 */
	public String getRptType() {
		return rptType;
	}
	public void setRptType(String rptType) {
		this.rptType = rptType;
	}
	public String getPageFlag() {
		return pageFlag;
	}
	public void setPageFlag(String pageFlag) {
		this.pageFlag = pageFlag;
	}
	/**
	 * An Integer, so null when no page size is set; unboxing it to int without a check throws
	 * NullPointerException.
	 */
	public Integer getPageNum() {
		return pageNum;
	}
	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}
	public String getTotalFlag() {
		return totalFlag;
	}
	public void setTotalFlag(String totalFlag) {
		this.totalFlag = totalFlag;
	}
	public String getPrintFlag() {
		return printFlag;
	}
	public void setPrintFlag(String printFlag) {
		this.printFlag = printFlag;
	}
	public String getExportFlag() {
		return exportFlag;
	}
	public void setExportFlag(String exportFlag) {
		this.exportFlag = exportFlag;
	}
	public String getAnalyseFlag() {
		return analyseFlag;
	}
	public void setAnalyseFlag(String analyseFlag) {
		this.analyseFlag = analyseFlag;
	}
	public String getHelpFlag() {
		return helpFlag;
	}
	public void setHelpFlag(String helpFlag) {
		this.helpFlag = helpFlag;
	}
	/**
	 * Same null rule as the page size: unboxing a missing default width throws.
	 */
	public Integer getDefaultWidth() {
		return defaultWidth;
	}
	public void setDefaultWidth(Integer defaultWidth) {
		this.defaultWidth = defaultWidth;
	}
	public String getUpdateStaffId() {
		return updateStaffId;
	}
	public void setUpdateStaffId(String updateStaffId) {
		this.updateStaffId = updateStaffId;
	}
	/**
	 * The getter and setter pass the same Date reference, so a caller changing that Date changes
	 * this bean's value too.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public String getTmpFlag() {
		return tmpFlag;
	}
	public void setTmpFlag(String tmpFlag) {
		this.tmpFlag = tmpFlag;
	}
	public String getTmpFn() {
		return tmpFn;
	}
	public void setTmpFn(String tmpFn) {
		this.tmpFn = tmpFn;
	}
	public String getTmpSuffix() {
		return tmpSuffix;
	}
	public void setTmpSuffix(String tmpSuffix) {
		this.tmpSuffix = tmpSuffix;
	}
	public String getSendFlag() {
		return sendFlag;
	}
	public void setSendFlag(String sendFlag) {
		this.sendFlag = sendFlag;
	}
	public String getExportNameFun() {
		return exportNameFun;
	}
	public void setExportNameFun(String exportNameFun) {
		this.exportNameFun = exportNameFun;
	}
	public String getTxtFlag() {
		return txtFlag;
	}
	public void setTxtFlag(String txtFlag) {
		this.txtFlag = txtFlag;
	}
	public String getChildName() {
		return childName;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	// equals 与 hashCode 只比较主键
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptCfg)) {
			return false;
		}
		RptCfg castObject = (RptCfg) object;
		// Two configs with null codes are equal; otherwise String.equals decides, so codes
		// differing only in case are different reports.
		return (this.rptCode == null ? castObject.rptCode == null
				: this.rptCode.equals(castObject.rptCode));
	}

	public int hashCode() {
		// Consistent with equals: a null code hashes to 0, and changing rptCode while the object
		// is a HashSet member or HashMap key strands it under the old hash.
		return (this.rptCode == null ? 0 : this.rptCode.hashCode());
	}
}
