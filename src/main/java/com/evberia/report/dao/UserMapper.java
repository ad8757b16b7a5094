/*
 * Row mapper that RptUserViewDAO hands to JdbcTemplate, copying each named column of an
 * rpt_userview row into an RptUserView.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptUserView;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

class UserMapper  implements RowMapper<RptUserView> {
	
	
	/**
	 * Every column is read with getString whatever its SQL type, and a column name absent from the
	 * result set makes the call throw SQLException.
	 */
	public RptUserView mapRow(ResultSet rs, int rowNum) throws SQLException {

		RptUserView user = new RptUserView();
		user.setStaffid(rs.getString("staffid"));
		user.setCreatTime(rs.getString("creatTime"));
		user.setRequier(rs.getString("requier"));
		user.setElmentsize(rs.getString("elmentsize"));
		user.setEnd(rs.getString("end"));
		user.setPermissions(rs.getString("permissions"));
		user.setPostscript(rs.getString("postscript"));
		user.setRptCode(rs.getString("rptCode"));
		user.setRptName(rs.getString("rptName"));
		user.setStart(rs.getString("start"));
		user.setTimes(rs.getString("times"));
		user.setTimesize(rs.getString("timesize"));
		return user;
}
}
