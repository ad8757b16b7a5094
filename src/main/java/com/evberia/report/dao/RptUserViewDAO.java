/*
 * Returns one page of rpt_userview rows for a staff id, mapped by UserMapper, together with the
 * unpaged row count under the keys "rows" and "total".
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptUserView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class RptUserViewDAO {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public Map<String,Object> getByIdList( String staffid,String page, String rows, String sort ,String order) {
		Map<String,Object> map=new HashMap<String,Object>();
		// Offset from a one-based page: page "3" with rows "10" gives 20; a non-numeric page or
		// rows string throws NumberFormatException.
		int from = (Integer.parseInt(page) - 1) * Integer.parseInt(rows);
		int rowSize = Integer.parseInt(rows);
		String sql1="select  * ";
		String sql2="from rpt_userview a where staffid=?";
		String sql3="";
		// only plain column names and asc/desc may go into the order clause
		if (sort != null && sort.matches("\\w+")) {
			sql3+=" order by "+sort;
			if (order != null && (order.equalsIgnoreCase("asc") || order.equalsIgnoreCase("desc"))) {
				sql3+=" "+order;
			}
		}
		sql3+=" limit "+from+","+rowSize;
		String sql=sql1+sql2+sql3;
		List<RptUserView> userListlist =jdbcTemplate.query(sql, new Object[]{staffid}, new UserMapper());
		// Reuses sql2 so the count applies the same staffid filter, without ordering or limit.
		int total=jdbcTemplate.queryForInt("select count(*) cou "+sql2, staffid);
		map.put("rows",userListlist);
		map.put("total",total);
		return map;
	}
}
