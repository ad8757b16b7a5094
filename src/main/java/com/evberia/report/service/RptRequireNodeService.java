/*
 * Contract that returns the node list as one string, taking no arguments.
 */
package com.evberia.report.service;

public interface RptRequireNodeService {
	public String getCnodeList();

}
