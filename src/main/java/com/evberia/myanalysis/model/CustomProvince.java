/*
 * Carries one province's user statistics as plain strings: a user total and increment, a second
 * total and increment, active users, and the province name and id. Everything goes through getters
 * and setters with no validation.
 */
package com.evberia.myanalysis.model;

/**
 * 省分用户数统计
 * 
 *
 */
public class CustomProvince {
	/*
	 * 用户总量
	 */
	private String usernum;
	/*
	 * 用户增量
	 */
	private String userincnum;
	/*
	 * 政客总量
	 */
	private String customnum;
	/*
	 * 政客增量
	 */
	private String customincnum;
	/*
	 * 活跃用户数
	 */
	private String acivecustomnum;
	/*
	 * 省分名称
	 */
	private String model;
	/*
	 * 省分id
	 */
	private String target;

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

	public String getCustomnum() {
		return customnum;
	}

	public void setCustomnum(String customnum) {
		this.customnum = customnum;
	}

	public String getCustomincnum() {
		return customincnum;
	}

	public void setCustomincnum(String customincnum) {
		this.customincnum = customincnum;
	}

	/**
	 * Uses the same "acivecustomnum" spelling as CustomProduct and customTime, so one property
	 * name maps across all three beans.
	 */
	public String getAcivecustomnum() {
		return acivecustomnum;
	}

	public void setAcivecustomnum(String acivecustomnum) {
		this.acivecustomnum = acivecustomnum;
	}

	/**
	 * Per the field comments, "model" holds the province name and "target" the province id, so
	 * these accessor names differ from what they carry.
	 */
	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

}
