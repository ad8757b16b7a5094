/*
 * Reads rpt_model rows through Spring's JdbcTemplate, either as one page or as a total count, both
 * using the same optional substring filter on rptname so counts match pages.
 */
package com.evberia.report.dao.impl;

import com.evberia.report.dao.RptmodelDao;
import com.evberia.report.model.Rptmodel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptmodelDaoImpl implements RptmodelDao {
    @Autowired
    private JdbcTemplate jdbcTemplate;
    
	public List<Rptmodel> findAll(String rptname, int page, int rows) {
		String where = "";
		Object[] args = new Object[0];
		// A null or empty name skips filtering; otherwise % on both sides matches the name
		// anywhere in rptname.
		if (rptname != null && !rptname.isEmpty()) {
			where = " WHERE rptname LIKE ?";
			args = new Object[] { "%" + rptname + "%" };
		}
		// Page is 1-based: page 3 with rows 10 gives offset 20, so LIMIT 20,10; both numbers are
		// concatenated into the SQL, not bound.
		String sql = "SELECT  rptid,rptname,auser,adate,muser,mdate,note FROM rpt_model" + where + " limit "+(page-1)*rows+","+rows+" ";
		// Each row becomes a Rptmodel with all seven columns read as strings, dates included.
		List<Rptmodel> queryForList = jdbcTemplate.query(sql, (RowMapper)(new RowMapper<Rptmodel>() {
		    public Rptmodel mapRow(ResultSet set, int rowNum) throws SQLException {
		    	Rptmodel rpt = new Rptmodel();
		    	rpt.setRptid(set.getString("rptid"));
		    	rpt.setRptname(set.getString("rptname"));
		    	rpt.setAuser(set.getString("auser"));
		    	rpt.setAdate(set.getString("adate"));
		    	rpt.setMuser(set.getString("muser"));
		    	rpt.setMdate(set.getString("mdate"));
		    	rpt.setNote(set.getString("note"));
		    	return rpt;
		    }
		}), args);
    	return queryForList;
	}

	//按名称条件的总行数
	public int count(String rptname) {
		if (rptname != null && !rptname.isEmpty()) {
			return jdbcTemplate.queryForInt("SELECT count(*) FROM rpt_model WHERE rptname LIKE ?", "%" + rptname + "%");
		}
		return jdbcTemplate.queryForInt("SELECT count(*) FROM rpt_model");
	}

}
