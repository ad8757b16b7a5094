/*
 * Loads every row of the syportal table through Spring's JdbcTemplate and maps each row to a
 * NuoenPortal.
 */
package com.evberia.analysis.portal.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class PortalDaoImp implements PortalDaoI<NuoenPortal>{
	@Autowired
	private JdbcTemplate jdbcTemplate;

	public List<NuoenPortal> getAll() {
		String sql=" select * from syportal ";

		// query calls mapRow once per row; with no ORDER BY the row order is whatever the database
		// returns, and an empty table gives an empty list.
		List<NuoenPortal>  list= jdbcTemplate.query(sql,new RowMapper(){

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				NuoenPortal nuoenPortal=new NuoenPortal();
				nuoenPortal.setTitle(rs.getString("TITLE"));
				nuoenPortal.setSrc(rs.getString("SRC"));
				nuoenPortal.setClosable(rs.getString("CLOSABLE"));
				nuoenPortal.setCollapsible(rs.getString("COLLAPSIBLE"));
				nuoenPortal.setId(rs.getString("ID"));
				// getBigDecimal returns null for SQL NULL, so SEQ and HEIGHT can be null rather
				// than zero.
				nuoenPortal.setSeq(rs.getBigDecimal("SEQ"));
				nuoenPortal.setHeight(rs.getBigDecimal("HEIGHT"));
				return nuoenPortal;
			}
			
		});
		return list;
	}
}
