/*
 * Turns each row of a customer query into a RptRequireCustomer, copying only the CustomerID and
 * CustomerName columns and ignoring any other columns in the row.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptRequireCustomer;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

class RptRequireCustomerMapper implements RowMapper<RptRequireCustomer>{

	@Override
	public RptRequireCustomer mapRow(ResultSet rs, int rownum)
			throws SQLException {
		RptRequireCustomer rc = new RptRequireCustomer();
		rc.setCustomerID(rs.getString("CustomerID"));
		rc.setCustomerName(rs.getString("CustomerName"));
		
		return rc;
	}

}
