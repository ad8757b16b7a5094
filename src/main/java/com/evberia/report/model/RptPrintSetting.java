package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptPrintSetting set down report print attributes
 */
public class RptPrintSetting implements Serializable {

	/**
	 * Print settings for one report code. No equals or hashCode is declared, so instances compare
	 * by identity, and two settings for the same rptCode are not equal.
	 */
	private String rptCode;
	
	private String direction;
	
	/**
	 * scale, printQuality and printArea are primitives that start at 0 and can never be null, so
	 * an unset value reads the same as 0.
	 */
	private short scale;
	
	private String pageSize;
	
	private long printQuality;
	
	private String alignType;
	
	private int printArea;
	
	private String printTitle;
	
	/**
	 * topMargin is kept as a String, not a number. This class neither parses nor checks it.
	 */
	private String topMargin;

	/**
	 * @return the topMargin
	 */
	public String getTopMargin() {
		return topMargin;
	}

	/**
	 * @param topMargin the topMargin to set
	 */
	public void setTopMargin(String topMargin) {
		this.topMargin = topMargin;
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
	 * @return the direction
	 */
	public String getDirection() {
		return direction;
	}

	/**
	 * @param direction the direction to set
	 */
	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * @return the scale
	 */
	public short getScale() {
		return scale;
	}

	/**
	 * @param scale the scale to set
	 */
	public void setScale(short scale) {
		this.scale = scale;
	}

	/**
	 * @return the pageSize
	 */
	public String getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @return the printQuality
	 */
	public long getPrintQuality() {
		return printQuality;
	}

	/**
	 * @param printQuality the printQuality to set
	 */
	public void setPrintQuality(long printQuality) {
		this.printQuality = printQuality;
	}

	/**
	 * @return the alignType
	 */
	public String getAlignType() {
		return alignType;
	}

	/**
	 * @param alignType the alignType to set
	 */
	public void setAlignType(String alignType) {
		this.alignType = alignType;
	}

	/**
	 * @return the printArea
	 */
	public int getPrintArea() {
		return printArea;
	}

	/**
	 * @param printArea the printArea to set
	 */
	public void setPrintArea(int printArea) {
		this.printArea = printArea;
	}

	/**
	 * @return the printTitle
	 */
	public String getPrintTitle() {
		return printTitle;
	}

	/**
	 * @param printTitle the printTitle to set
	 */
	public void setPrintTitle(String printTitle) {
		this.printTitle = printTitle;
	}
	
}
