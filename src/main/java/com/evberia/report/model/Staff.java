package com.evberia.report.model;

import java.io.Serializable;

/**
 * 员工信息
 */
public class Staff implements Serializable {

	/**
	 * Without equals or hashCode, two Staff objects with the same staffId are distinct keys in
	 * sets and maps.
	 */
	private String staffId; // 员工ID

	private String loginName; // 登录名称

	/**
	 * This is a primitive boolean, so a Staff whose flag is never set counts as not an
	 * administrator (false).
	 */
	private boolean adminFlag; // 管理员标志

	private String staffName; // 员工名称

	private String provinceId;

	/**
	 * This is a primitive int, so it reads 0 until set. No range is checked.
	 */
	private int flag;

	/**
	 * @return the provinceId
	 */
	public String getProvinceId() {
		return provinceId;
	}

	/**
	 * @param provinceId
	 *            the provinceId to set
	 */
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	/**
	 * @return the flag
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * @param flag
	 *            the flag to set
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * @return the staffId
	 */
	public String getStaffId() {
		return staffId;
	}

	/**
	 * @param staffId
	 *            the staffId to set
	 */
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * @param loginName
	 *            the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * @return the adminFlag
	 */
	public boolean isAdminFlag() {
		return adminFlag;
	}

	/**
	 * @param adminFlag
	 *            the adminFlag to set
	 */
	public void setAdminFlag(boolean adminFlag) {
		this.adminFlag = adminFlag;
	}

	/**
	 * @return the staffName
	 */
	public String getStaffName() {
		return staffName;
	}

	/**
	 * @param staffName
	 *            the staffName to set
	 */
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

}
