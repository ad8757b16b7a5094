/*
 * Contract that returns a customer list for a name as one string.
 */
package com.evberia.report.service;

public interface RptRequireCustomerService {
	public String getCustomerList(String name);
}
