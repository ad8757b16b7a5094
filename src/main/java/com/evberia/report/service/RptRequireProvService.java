/*
 * Contract that returns the province list as one string, taking no arguments.
 */
package com.evberia.report.service;

public interface RptRequireProvService {
	public String getCprovinceList();

}
