/*
 * Carries one time point of user statistics as strings: a start time, the user total and
 * increment, active users and a time-dimension value, through plain getters and setters.
 */
package com.evberia.myanalysis.model;

/**
 * The class name starts in lowercase, so any reference by name must use "customTime" exactly. The
 * dates field is kept separate from starttime.
 */
public class customTime {
	/*
	 * 开始时间
	 */
	private String starttime;
	/*
	 * 用户总量
	 */
	private String usernum;
	/*
	 * 用户增量
	 */
	private String userincnum;
	/*
	 * 活跃用户数
	 */
	private String acivecustomnum;
	/*
	 * 时间纬度
	 */
	private String dates;

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getUsernum() {
		return usernum;
	}

	public void setUsernum(String usernum) {
		this.usernum = usernum;
	}

	public String getUserincnum() {
		return userincnum;
	}

	public void setUserincnum(String userincnum) {
		this.userincnum = userincnum;
	}

	public String getAcivecustomnum() {
		return acivecustomnum;
	}

	public void setAcivecustomnum(String acivecustomnum) {
		this.acivecustomnum = acivecustomnum;
	}

	public String getDates() {
		return dates;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

}
