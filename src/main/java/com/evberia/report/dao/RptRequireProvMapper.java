/*
 * Maps one cprovince row to a RptRequireProv using its proid and proname columns, for the JSON
 * list built in RptRequireProvDaoImp.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptRequireProv;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

class RptRequireProvMapper  implements RowMapper<RptRequireProv>{

	@Override
	public RptRequireProv mapRow(ResultSet rs, int rowNum) throws SQLException {
		RptRequireProv rp = new RptRequireProv();
		rp.setProid(rs.getString("proid"));
		rp.setProname(rs.getString("proname"));

		return rp;
	}

}
