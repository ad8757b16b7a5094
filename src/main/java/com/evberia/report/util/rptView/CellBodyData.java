/*
 * Holds one body cell of a rendered report: its text plus span, colour, alignment and formatting
 * attributes. Exporters read these cells from a two-dimensional array; the CSV writer uses only
 * the text, and the PDF writer uses the text and the row span.
 */
package com.evberia.report.util.rptView;

public class CellBodyData {
	
	/**
	 * A row span of 0 makes the PDF writer skip the cell, treating it as covered by a merged cell
	 * above.
	 */
	private int rowspan = 1;// 默认单行
	/**
	 * The PDF writer never applies colspan to body cells.
	 */
	private int colspan = 1;// 默认单列
	private String str; // 记录数据数组, XML的值
	private boolean procSpan = false; // 数组是否占用
	private String bc; //背景色
	private String fc; //前景色
	private String alignType;
	
	
	private String fieldNote;
	private String dataType;//数据类型
	private String showFormat; //显示格式
	
	
	public int getRowspan() {
		return rowspan;
	}
	public void setRowspan(int rowspan) {
		this.rowspan = rowspan;
	}
	public String getStr() {
		return str;
	}
	public void setStr(String str) {
		this.str = str;
	}
	public int getColspan() {
		return colspan;
	}
	public void setColspan(int colspan) {
		this.colspan = colspan;
	}
	public boolean isProcSpan() {
		return procSpan;
	}
	public void setProcSpan(boolean procSpan) {
		this.procSpan = procSpan;
	}
	public String getBc() {
		return bc;
	}
	public void setBc(String bc) {
		this.bc = bc;
	}
	public String getFc() {
		return fc;
	}
	public void setFc(String fc) {
		this.fc = fc;
	}
	public String getAlignType() {
		return alignType;
	}
	public void setAlignType(String alignType) {
		this.alignType = alignType;
	}
	public String getFieldNote() {
		return fieldNote;
	}
	public void setFieldNote(String fieldNote) {
		this.fieldNote = fieldNote;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getShowFormat() {
		return showFormat;
	}
	public void setShowFormat(String showFormat) {
		this.showFormat = showFormat;
	}
}
