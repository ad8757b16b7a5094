package com.evberia.report.model;

import java.io.Serializable;

/**
 * Export settings for one report. No serialVersionUID is declared, so the computed one changes
 * whenever fields change, and instances serialized before such a change will not deserialize
 * afterwards.
 */
public class RptImXlsSetting implements Serializable {

	private String  rptCode;
	private String  totalPageFlag;
	/**
	 * Only exportDateFlag and splitSheet start at "0". The other flags start null, so callers
	 * comparing flag text must allow for null.
	 */
	private String  exportDateFlag="0";
	private String  remarkFlag;
	private String  exportNamefun;
	private String  splitSheet="0";
	private String  helpDetail;
	/**
	 * totalPageTitle and remarkAlias start with non-null text, so their getters return null only
	 * after a setter has been passed null.
	 */
	private String  totalPageTitle="汇总";
	/**
	 * Both line counts are primitive ints that start at 0, so an unset count cannot be told apart
	 * from an explicit 0.
	 */
	private int     titleSmaLineNum;
	private int     smaContLineNum;
	private String  remarkAlias="备注";
	/**
	 * @return the remarkAlias
	 */
	public String getRemarkAlias() {
		return remarkAlias;
	}
	/**
	 * @param remarkAlias the remarkAlias to set
	 */
	public void setRemarkAlias(String remarkAlias) {
		this.remarkAlias = remarkAlias;
	}
	/**
	 * @return the titleSmaLineNum
	 */
	public int getTitleSmaLineNum() {
		return titleSmaLineNum;
	}
	/**
	 * @param titleSmaLineNum the titleSmaLineNum to set
	 */
	public void setTitleSmaLineNum(int titleSmaLineNum) {
		this.titleSmaLineNum = titleSmaLineNum;
	}
	/**
	 * @return the smaContLineNum
	 */
	public int getSmaContLineNum() {
		return smaContLineNum;
	}
	/**
	 * @param smaContLineNum the smaContLineNum to set
	 */
	public void setSmaContLineNum(int smaContLineNum) {
		this.smaContLineNum = smaContLineNum;
	}
	/**
	 * @return the rptCode
	 */
	public String getRptCode() {
		return rptCode;
	}
	/**
	 * @param rptCode the rptCode to set
	 */
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	/**
	 * @return the totalPageFlag
	 */
	public String getTotalPageFlag() {
		return totalPageFlag;
	}
	/**
	 * @param totalPageFlag the totalPageFlag to set
	 */
	public void setTotalPageFlag(String totalPageFlag) {
		this.totalPageFlag = totalPageFlag;
	}
	/**
	 * @return the exportDateFlag
	 */
	public String getExportDateFlag() {
		return exportDateFlag;
	}
	/**
	 * @param exportDateFlag the exportDateFlag to set
	 */
	public void setExportDateFlag(String exportDateFlag) {
		this.exportDateFlag = exportDateFlag;
	}
	/**
	 * @return the remarkFlag
	 */
	public String getRemarkFlag() {
		return remarkFlag;
	}
	/**
	 * @param remarkFlag the remarkFlag to set
	 */
	public void setRemarkFlag(String remarkFlag) {
		this.remarkFlag = remarkFlag;
	}
	/**
	 * @return the exportNamefun
	 */
	public String getExportNamefun() {
		return exportNamefun;
	}
	/**
	 * @param exportNamefun the exportNamefun to set
	 */
	public void setExportNamefun(String exportNamefun) {
		this.exportNamefun = exportNamefun;
	}
	/**
	 * @return the splitSheet
	 */
	public String getSplitSheet() {
		return splitSheet;
	}
	/**
	 * @param splitSheet the splitSheet to set
	 */
	public void setSplitSheet(String splitSheet) {
		this.splitSheet = splitSheet;
	}
    /**
     * @return the helpDetail
     */
	public String getHelpDetail() {
		return helpDetail;
	}
	/**
	 * @param helpDetail the helpDetail to set
	 */
	public void setHelpDetail(String helpDetail) {
		this.helpDetail = helpDetail;
	}
	/**
	 * @return the totalPageTitle
	 */
	public String getTotalPageTitle() {
		return totalPageTitle;
	}
	/**
	 * @param totalPageTitle the totalPageTitle to set
	 */
	public void setTotalPageTitle(String totalPageTitle) {
		this.totalPageTitle = totalPageTitle;
	}
	
}
