/*
 * Reads the weekly per-province ranking rows in count_prov_wk for one sortdate and turns each row
 * into a RptCountwk, using the JdbcTemplate that Spring injects into the field.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptCountwk;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptCountwkDaoImpl implements RptCountwkDao{
	private RptCountwk rptCountwk;	
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	
	/**
	 * Replaces the injected template; later queries run on whichever template was set last.
	 */
	public void JdbcTemplate(JdbcTemplate jdbcTemplate){
		this.jdbcTemplate = jdbcTemplate;
	}	
	@Override
	public List<RptCountwk> getRptCountwkList(String sortdate) {
		 // Rows come back ordered by sortno, and a sortdate with no rows yields an empty list.
		 String sql = "select provname,sortno,cval,comptype,sortdate from count_prov_wk   where sortdate=? order by  sortno ";
		 List<RptCountwk> list = jdbcTemplate.query(sql,new Object[]{sortdate},new RowMapper(){
				public RptCountwk mapRow(ResultSet rs , int rowNum) throws SQLException{
					RptCountwk rptcountwk=new RptCountwk();
					rptcountwk.setProvname(rs.getString("provname"));
					// getInt turns a SQL NULL in sortno, cval or comptype into 0, so a missing
					// value cannot be told apart from a real zero.
					rptcountwk.setSortno(rs.getInt("sortno"));
					rptcountwk.setCval(rs.getInt("cval"));
					rptcountwk.setComptype(rs.getInt("comptype"));
					rptcountwk.setSortdate(rs.getString("sortdate"));
					return rptcountwk;
				}
			});
			
		return list;
	}

	public RptCountwk getRptCountwk() {
		return rptCountwk;
	}

	public void setRptCountwk(RptCountwk rptCountwk) {
		this.rptCountwk = rptCountwk;
	}
}
