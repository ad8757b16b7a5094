/*
 * Holds one header cell of a report view: its text, width, and row and column spans. Both spans
 * default to 1, and a span of 0 marks a cell covered by a merge.
 */
package com.evberia.report.util.rptView;

public class CellTitleData {
	
	private int rowspan = 1;// 默认单行, 0表示被合并
	private int colspan = 1;// 默认单列, 0表示被合并
	private String str; // 标题内容
	private int cellWidth;// 单元格宽度
	
	
	public int getRowspan() {
		return rowspan;
	}
	public void setRowspan(int rowspan) {
		this.rowspan = rowspan;
	}
	public int getColspan() {
		return colspan;
	}
	public void setColspan(int colspan) {
		this.colspan = colspan;
	}
	public String getStr() {
		return str;
	}
	public void setStr(String str) {
		this.str = str;
	}
	public int getCellWidth() {
		return cellWidth;
	}
	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}
}
