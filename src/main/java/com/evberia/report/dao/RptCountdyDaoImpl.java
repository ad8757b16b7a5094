/*
 * Loads daily per-province counts from count_prov_dy for one sort date, ordered by sortno. Each
 * row is mapped onto a new RptCountdy and the list is returned as is. The template is autowired
 * but can also be replaced through the JdbcTemplate method.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptCountdy;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptCountdyDaoImpl implements RptCountdyDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	private  RptCountdy rptcountdy;
	
	/**
	 * Replaces the autowired template with the one passed in.
	 */
	public void JdbcTemplate(JdbcTemplate jdbcTemplate){
		this.jdbcTemplate=jdbcTemplate;
	}
	
	/*日表信息*/
	public List<RptCountdy> getRptCountdyList(String sortdate) {
		
		// Returns rows in sortno order; a date with no rows gives an empty list.
		String sql="select provname,sortno,cval," +
				"comptype,sortdate from count_prov_dy " +
				"  where sortdate=?" +
				" order by  sortno ";
		List<RptCountdy > list=jdbcTemplate.query(sql, new Object[]{sortdate},
				new RowMapper() {  //匿名内部类
					public  RptCountdy mapRow(ResultSet pr,int i)
			        		throws SQLException {
			        	// Creates a new object for each row. getInt returns 0 where sortno, cval
			        	// or comptype is NULL.
			        	RptCountdy rptcountdy=new RptCountdy();
			        	rptcountdy.setProvname(pr.getString("provname"));
		       			rptcountdy.setSortno(pr.getInt("sortno"));
		       			rptcountdy.setCval(pr.getInt("cval"));
		       			rptcountdy.setComptype(pr.getInt("comptype"));
		       			rptcountdy.setSortdate(pr.getString("sortdate"));
			        	return rptcountdy;
			        }
			        });
		
		return list;	
	}

	public RptCountdy getRptcountdy() {
		return rptcountdy;
	}

	public void setRptcountdy(RptCountdy rptcountdy) {
		this.rptcountdy = rptcountdy;
	}
	
}
