/*
 * Declares a customer lookup by name fragment that returns its result as JSON text.
 */
package com.evberia.report.dao;

public interface RptRequireCustomerDao {
	String getCustomerList(String customername);
	
	
}
