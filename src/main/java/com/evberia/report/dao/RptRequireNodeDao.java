/*
 * Contract for fetching the node list as a ready-made JSON array string.
 */
package com.evberia.report.dao;

public interface RptRequireNodeDao {

	String getCnodeList();

}
