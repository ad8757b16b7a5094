/*
 * Carries one time point of order statistics as strings: the order total and increment, the
 * backtotal and backnew pair, the start time, a time-dimension name and a province code. All
 * values go through plain getters and setters.
 */
package com.evberia.myanalysis.model;

/**
 * The field comments give the four count fields in units of ten thousand, but the values are
 * stored as strings, so this class does no scaling or parsing.
 */
public class ProceedsStatistics {
	/** 总量(万单位) */
	private String ordernum;
	/** 增量(较昨日万单位) */
	private String orderincnum;
	/** 回单量(万单位) */
	private String backtotal;
	/** 回单增量(较昨日万单位) */
	private String backnew;
	/** 开始时间 */
	private String starttime;
	/** 时间纬度名称 */
	private String dimenname;
	/**
	 * 省分编码
	 */
	private String provinceid;

	/**
	 * The accessors are declared in a different order from the fields, which has no effect on
	 * behaviour, because property names come from the getter and setter names.
	 */
	public String getProvinceid() {
		return provinceid;
	}
	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}
	public String getDimenname() {
		return dimenname;
	}
	public void setDimenname(String dimenname) {
		this.dimenname = dimenname;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	public String getOrderincnum() {
		return orderincnum;
	}
	public void setOrderincnum(String orderincnum) {
		this.orderincnum = orderincnum;
	}
	public String getBacktotal() {
		return backtotal;
	}
	public void setBacktotal(String backtotal) {
		this.backtotal = backtotal;
	}
	public String getBacknew() {
		return backnew;
	}
	public void setBacknew(String backnew) {
		this.backnew = backnew;
	}
	
}
