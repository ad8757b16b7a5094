/*
 * Carries one row of a per-product user statistics table as plain strings: total users, the
 * increment over the previous day, active users, and the product id and name. Values are exposed
 * through getters and setters with no checks.
 */
package com.evberia.myanalysis.model;

/**
 * 二级产品统计表
 * 
 *
 */
public class CustomProduct {
	/*
	 * 整体用户数
	 */
	private String usernum;
	/*
	 * 增量用户数（较昨日）
	 */
	private String userincnum;
	/*
	 * 活跃用户数
	 */
	private String acivecustomnum;
	/*
	 * 产品id
	 */
	private String productid;
	/*
	 * 产品name
	 */
	private String productname;

	/**
	 * Counts are kept as strings, so nothing here parses or checks them as numbers; a caller that
	 * sums or compares them has to convert first.
	 */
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

	/**
	 * The property name follows the field spelling "acivecustomnum", so any mapping by JavaBeans
	 * property name must use it exactly as written.
	 */
	public String getAcivecustomnum() {
		return acivecustomnum;
	}

	public void setAcivecustomnum(String acivecustomnum) {
		this.acivecustomnum = acivecustomnum;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

}
