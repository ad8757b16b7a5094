/*
 * Holds one point of a reported-fault-count chart: a node name, a start time string, a
 * time-dimension name and the count, each read and written through plain getters and setters.
 */
package com.evberia.myanalysis.model;

/**
 * 上报故障数 图表 pojo
 * 
 *
 */
public class AlarmStatistics {
	/** 节点名称 */
	private String nodename;
	/** 时间 */
	private String starttime;
	/** 时间纬度名称 */
	private String dimenname;
	/** 上报故障数 */
	private Long alarmnum;
	public String getNodename() {
		return nodename;
	}
	public void setNodename(String nodename) {
		this.nodename = nodename;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getDimenname() {
		return dimenname;
	}
	public void setDimenname(String dimenname) {
		this.dimenname = dimenname;
	}
	/**
	 * The count is a boxed Long, so it stays null until set, and unboxing an unset value into a
	 * long throws a NullPointerException.
	 */
	public Long getAlarmnum() {
		return alarmnum;
	}
	public void setAlarmnum(Long alarmnum) {
		this.alarmnum = alarmnum;
	}
}
