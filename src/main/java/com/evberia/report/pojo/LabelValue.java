/*
 * Holds one display entry as four strings: a label, a value, and two extra fields, data and tab,
 * each null until set.
 */
package com.evberia.report.pojo;

import java.io.Serializable;

/**
 * 下拉框、树节点等的标签/值对
 */
public class LabelValue implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private String label;
	private String value;
	private String data;
	private String tab;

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTab() {
		return tab;
	}

	public void setTab(String tab) {
		this.tab = tab;
	}
}
