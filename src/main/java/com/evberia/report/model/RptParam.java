/*
 * Holds one system parameter as three strings: its code, its value and a descriptive label. The
 * value is kept as text, so any numeric or boolean meaning has to be parsed by the caller.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptParam 系统参数
 */
public class RptParam implements Serializable {

	/** 参数编号 */
	private String paramCode;
	/** 参数值 */
	private String paramValue;
	/** 参数说明 */
	private String paramLabel;

	public String getParamCode() {
		return paramCode;
	}
	public void setParamCode(String paramCode) {
		this.paramCode = paramCode;
	}
	public String getParamValue() {
		return paramValue;
	}
	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
	public String getParamLabel() {
		return paramLabel;
	}
	public void setParamLabel(String paramLabel) {
		this.paramLabel = paramLabel;
	}
}
