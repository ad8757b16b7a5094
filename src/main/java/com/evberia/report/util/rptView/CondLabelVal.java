/*
 * Carries one report query condition: its label or number, value, column count, type and
 * export-display flag. Every field, even the column count, is held as a String with plain
 * accessors and no checks.
 */
package com.evberia.report.util.rptView;

public class CondLabelVal {
	
	private String label; // 条件名称或条件编号
	private String value; // 条件值
	private String condCols; // 条件占用列数
	private String condType; // 条件类型
	private String exportIsDisplay; // 导出时是否显示 0:不显示
	
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getCondCols() {
		return condCols;
	}
	public void setCondCols(String condCols) {
		this.condCols = condCols;
	}
	public String getCondType() {
		return condType;
	}
	public void setCondType(String condType) {
		this.condType = condType;
	}
	public String getExportIsDisplay() {
		return exportIsDisplay;
	}
	public void setExportIsDisplay(String exportIsDisplay) {
		this.exportIsDisplay = exportIsDisplay;
	}
}
