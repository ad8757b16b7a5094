/*
 * Looks up the dictionary entries in csysdic whose UPDIMEN equals the given dimension type and
 * returns each one as a Csysdic holding its name and value. The class implements the service
 * interface itself and queries the database through an injected JdbcTemplate.
 */
package com.evberia.report.dao;

import com.evberia.report.model.Csysdic;
import com.evberia.report.service.RptCsysdicService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service
public class RptCsysdicDao implements RptCsysdicService{
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<Csysdic> findKpi(String dimenType) {
		String sql = "select DIMEN_NAME,DIMEN_VALUE from csysdic where UPDIMEN = ?";		
		// The bound ? keeps dimenType out of the SQL text, and a type with no children gives an
		// empty list.
		List<Csysdic> tableList = jdbcTemplate.query(sql, new Object[]{dimenType}, new RowMapper(){
			public Object mapRow(ResultSet rs , int i) throws SQLException{
				Csysdic csysdic = new Csysdic();
				csysdic.setDimenName(rs.getString("DIMEN_NAME"));
				csysdic.setDimenValue(rs.getString("DIMEN_VALUE"));
				return csysdic;
			}
		});
		return tableList;
	}
	
}
