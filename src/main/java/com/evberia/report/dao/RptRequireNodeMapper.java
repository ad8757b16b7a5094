/*
 * Maps one cnode row to a RptRequireNode by its nodeid and nodename columns, for the JSON list
 * built in RptRequireNodeDaoImp.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptRequireNode;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

class RptRequireNodeMapper implements RowMapper<RptRequireNode>{

	@Override
	public RptRequireNode mapRow(ResultSet rs, int rownum) throws SQLException {
		RptRequireNode rnode = new RptRequireNode();
		rnode.setNodeid(rs.getString("nodeid"));
		rnode.setNodename(rs.getString("nodename"));
		
		return rnode;
	}

}
