/*
 * Holds the parameters of one multidimensional analysis request as plain fields: a
 * target/operator/value condition, display colors and chart values, flags, selections for the
 * space, time and business dimensions, a KPI id and name, a start and end time, a model string, an
 * InputStream and an int. Callers fill it through the setters and read it back through the
 * getters. Only setSpaceVal changes what it is given; every other setter stores its argument as
 * is, including null.
 */
package com.evberia.analysis.manyDimen.model;

import java.io.InputStream;
import java.io.Serializable;

/**
 * 多维分析
 * 条件
 */
public class ManyDimenCondition implements Serializable {
	
	
	/**
	 * targetLabel, operate and valueText are separate strings, and nothing in this class checks
	 * that the operator or the value is well formed.
	 */
	private String targetLabel;
	private String operate;
	private String valueText;
	private String dispose;
	private String backColorVal;
	private String fontColorVal;
	private String compVal;
	private String grapVal;
	private String showType;
	
	private String sumFlag;//汇总标志
	private String pageFlag;//分页标志
	private String newWindowFlag;//新窗口标志
	private String findType;//查询类型 ,初始查询,查询
	
	/**
	 * spaceVal is the only field filtered on the way in; spaceStr and spaceHid keep exactly what
	 * was passed.
	 */
	private String spaceVal;
	private String spaceStr;
	private String spaceHid;
	private String timeVal;
	private String timeStr;
	private String starttime;//开始时间
	private String endtime;//结束时间
	/**
	 * The business fields follow the same Val, Str and Hid pattern as the space fields, but
	 * bussVal is not filtered the way spaceVal is.
	 */
	private String bussVal;
	private String bussStr;
	private String bussHid;
	private String kpiId;
	private String kpiName;
	
	/**
	 * setCond, filterFlage and compareFlage are free-form strings; this class defines no allowed
	 * values for them.
	 */
	private String setCond;
	private String filterFlage;
	private String compareFlage;
	
	private String dimenMold;//多维的模型
	
	/**
	 * Kept by reference only: this class never opens, reads or closes the stream, so whoever
	 * supplies it handles its lifecycle.
	 */
	private InputStream inputStream;
	
	/**
	 * A primitive int, so it reads 0 until set, whereas every String field reads null.
	 */
	private int kpiNam;
	
	private String obj;
	
	public String getDimenMold() {
		return dimenMold;
	}
	public void setDimenMold(String dimenMold) {
		this.dimenMold = dimenMold;
	}
	public String getFindType() {
		return findType;
	}
	public void setFindType(String findType) {
		this.findType = findType;
	}
	public String getTargetLabel() {
		return targetLabel;
	}
	public void setTargetLabel(String targetLabel) {
		this.targetLabel = targetLabel;
	}
	public String getOperate() {
		return operate;
	}
	public void setOperate(String operate) {
		this.operate = operate;
	}
	public String getValueText() {
		return valueText;
	}
	public void setValueText(String valueText) {
		this.valueText = valueText;
	}
	public String getDispose() {
		return dispose;
	}
	public void setDispose(String dispose) {
		this.dispose = dispose;
	}
	public String getBackColorVal() {
		return backColorVal;
	}
	public void setBackColorVal(String backColorVal) {
		this.backColorVal = backColorVal;
	}
	public String getFontColorVal() {
		return fontColorVal;
	}
	public void setFontColorVal(String fontColorVal) {
		this.fontColorVal = fontColorVal;
	}
	public String getCompVal() {
		return compVal;
	}
	public void setCompVal(String compVal) {
		this.compVal = compVal;
	}
	public String getGrapVal() {
		return grapVal;
	}
	public void setGrapVal(String grapVal) {
		this.grapVal = grapVal;
	}
	public String getShowType() {
		return showType;
	}
	public void setShowType(String showType) {
		this.showType = showType;
	}
	public String getSpaceVal() {
		return spaceVal;
	}
	/**
	 * In Java regex \W matches any character outside [a-zA-Z0-9_]. So "city_name; drop" is stored
	 * as "city_namedrop", a null argument stays null instead of throwing, and a value made only of
	 * punctuation becomes the empty string.
	 */
	public void setSpaceVal(String spaceVal) {
		//空间维度用作SQL列名前缀（cityname、cityid），只留字母、数字和下划线
		this.spaceVal = (spaceVal == null) ? null : spaceVal.replaceAll("\\W", "");
	}
	public String getSpaceStr() {
		return spaceStr;
	}
	public void setSpaceStr(String spaceStr) {
		this.spaceStr = spaceStr;
	}
	public String getTimeVal() {
		return timeVal;
	}
	public void setTimeVal(String timeVal) {
		this.timeVal = timeVal;
	}
	public String getTimeStr() {
		return timeStr;
	}
	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}
	public String getBussVal() {
		return bussVal;
	}
	public void setBussVal(String bussVal) {
		this.bussVal = bussVal;
	}
	public String getBussStr() {
		return bussStr;
	}
	public void setBussStr(String bussStr) {
		this.bussStr = bussStr;
	}
	public String getSetCond() {
		return setCond;
	}
	public void setSetCond(String setCond) {
		this.setCond = setCond;
	}
	public String getKpiId() {
		return kpiId;
	}
	public void setKpiId(String kpiId) {
		this.kpiId = kpiId;
	}
	public String getKpiName() {
		return kpiName;
	}
	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}
	public String getSumFlag() {
		return sumFlag;
	}
	public void setSumFlag(String sumFlag) {
		this.sumFlag = sumFlag;
	}
	public String getPageFlag() {
		return pageFlag;
	}
	public void setPageFlag(String pageFlag) {
		this.pageFlag = pageFlag;
	}
	public String getNewWindowFlag() {
		return newWindowFlag;
	}
	public void setNewWindowFlag(String newWindowFlag) {
		this.newWindowFlag = newWindowFlag;
	}
	public String getSpaceHid() {
		return spaceHid;
	}
	public void setSpaceHid(String spaceHid) {
		this.spaceHid = spaceHid;
	}
	public String getBussHid() {
		return bussHid;
	}
	public void setBussHid(String bussHid) {
		this.bussHid = bussHid;
	}
	public String getFilterFlage() {
		return filterFlage;
	}
	public void setFilterFlage(String filterFlage) {
		this.filterFlage = filterFlage;
	}
	public String getCompareFlage() {
		return compareFlage;
	}
	public void setCompareFlage(String compareFlage) {
		this.compareFlage = compareFlage;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public InputStream getInputStream() {
		return inputStream;
	}
	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	public int getKpiNam() {
		return kpiNam;
	}
	public void setKpiNam(int kpiNam) {
		this.kpiNam = kpiNam;
	}
	public String getObj() {
		return obj;
	}
	public void setObj(String obj) {
		this.obj = obj;
	}
	
	
}
