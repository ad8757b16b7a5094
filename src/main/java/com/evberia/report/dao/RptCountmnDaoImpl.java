/*
 * Loads monthly per-province counts from count_prov_mn for one sort date, ordered by sortno, and
 * maps each row onto a new RptCountmn. Each call first prints the requested date to standard
 * output. The template is autowired but can also be replaced through the JdbcTemplate method.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptCountmn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptCountmnDaoImpl implements RptCountmnDao {
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	private  RptCountmn rptCountmn;
	
	/**
	 * Replaces the autowired template with the one passed in.
	 */
	public void JdbcTemplate(JdbcTemplate jdbcTemplate){
		this.jdbcTemplate=jdbcTemplate;
	}
	
	/*月表信息*/
	public List<RptCountmn> getRptCountmnList(String sortdate) {
		
		String sql="select  provname,sortdate,sortno,cval," +
				" comptype from count_prov_mn" +
         " where sortdate=? order by sortno";
		
		// Prints a line on every call, for example "sortdate:" followed by the value passed in.
		System.out.println(new StringBuilder("sortdate:").append(sortdate).toString());
		
       List<RptCountmn> list =jdbcTemplate.query(sql, new Object[]{sortdate},
				               new RowMapper() {      //匿名内部类
			                   public  RptCountmn mapRow(ResultSet pr,int i)
					               throws SQLException {
		       			             // Creates a new object for each row. getInt gives 0 for a
		       			             // NULL sortno, cval or comptype.
		       			             RptCountmn rptCountmn= new RptCountmn();
		       			             rptCountmn.setProvname(pr.getString("provname"));
		       			             rptCountmn.setSortdate(pr.getString("sortdate"));
			        	             rptCountmn.setSortno(pr.getInt("sortno"));
			        	             rptCountmn.setCval(pr.getInt("cval"));
			        	             rptCountmn.setComptype(pr.getInt("comptype"));
			        	             return rptCountmn;
			                      }
			                   });
		// Returns an empty list when no row has this sort date.
		return list;	
	}

	public RptCountmn getRptCountmn() {
		return rptCountmn;
	}


	public void setRptCountmn(RptCountmn rptCountmn) {
		this.rptCountmn = rptCountmn;
	}
	
}
