/*
 * Report type that loads its code and metadata through RptCache on construction. Every report
 * operation here has an empty body returning null or nothing.
 */
package com.evberia.report.rpt;

public class RptCommonRpt extends RptBase {

	/**
	 * 修改查询条件时更改后的报表编码
	 */
	private String chgRptCode;

	/**
	 * 更改后的报表元数据信息
	 */
	private RptInfo chgRptInfo;

	/**
	 * If RptCache.getRptInfo fails, rptInfo is null, and later RptBase methods that read it throw
	 * NullPointerException.
	 */
	public RptCommonRpt(String rptCode) {
		this.setRptCode(rptCode);
		this.setRptInfo(RptCache.getRptInfo(rptCode));
	}

	/**
	 * 切换查询条件
	 */
	public String chgCond() {
		return null;
	}

	/**
	 * 查询报表数据
	 */
	public String qry() {
		return null;
	}

	/**
	 * 输出文本格式数据
	 */
	public void expTxt() {

	}

	/**
	 * 输出模板
	 */
	public void expTemplate() {
	}

	/**
	 * 输出excel格式数据
	 */
	public void expXls() {

	}

	/**
	 * 输出csv格式数据
	 */
	public void expCsv() {

	}

	/**
	 * 输出pdf格式数据
	 */
	public void expPdf() {

	}

	/**
	 * 发送文本格式数据
	 */
	public String sendTxt() {
		return null;
	}
}
