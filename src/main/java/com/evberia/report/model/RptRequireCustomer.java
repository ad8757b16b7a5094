/*
 * Carries one customer option for a selection list as an id and a display name. No equality is
 * defined, so duplicates are compared by reference.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptRequireCustomer 客户选择列表
 */
public class RptRequireCustomer implements Serializable {

	/** 客户编号 */
	private String customerID;
	/** 客户名称 */
	private String customerName;

	public String getCustomerID() {
		return customerID;
	}
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
}
