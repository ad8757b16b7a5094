/*
 * Serves paged, optionally date-filtered listings of rpt_calendar rows through an injected
 * JdbcTemplate. It returns the page and the overall match count together in one map. findByPage
 * builds a data query and a count query side by side. It appends the same optional filter to both,
 * so one argument array serves each, and it adds a limit clause only to the data query.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptCalendar;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Service;

@Service
public class RptCalendarDao extends AbstractDao<RptCalendar, String>{

	/**
	 * findByPage runs both of its queries on this template rather than on the inherited
	 * simpleJdbcTemplate.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Override
	public RptCalendar getById(String id) {
		return null;
	}

	@Override
	public List<RptCalendar> findAll() {
		return null;
	}

	@Override
	public void save(RptCalendar e) {
		
	}

	@Override
	public void removeById(String id) {
		
	}

	@Override
	public void update(RptCalendar e) {
		
	}

	@Override
	public boolean isExists(String id) {
		return false;
	}

	@Override
	public void saveOrUpdate(RptCalendar e) {
		
	}
	/**
	 * Reads the lowercase column names selected in findByPage, each as a string, including
	 * rptdate.
	 */
	private ParameterizedRowMapper<RptCalendar> mapper = new ParameterizedRowMapper<RptCalendar>() {

		@Override
		public RptCalendar mapRow(ResultSet rs, int rowNum) throws SQLException {
			RptCalendar cnd = new RptCalendar();

			cnd.setRptDate(rs.getString("rptdate"));
			cnd.setRptId(rs.getString("rptid"));
			cnd.setRptName(rs.getString("rptname"));
			cnd.setRptType(rs.getString("rpttype"));
			cnd.setRptExt(rs.getString("rptext"));
			cnd.setRptIp(rs.getString("rptip"));
			cnd.setRptDir(rs.getString("rptdir"));
			cnd.setRptFile(rs.getString("rptfile"));
			return cnd;
		}
	};
	public Map<String,Object> findByPage(int page,int rows,String calendar){
		String sql = "SELECT rptdate,rptid,rptname,rpttype,rptext,rptip,rptdir,rptfile FROM rpt_calendar where 1=1 ";
		String sqlTotal="select count(*) cou from rpt_calendar   WHERE 1=1 ";
		Object[] args = new Object[0];
		
		// The filter applies only when the value contains a hyphen. It is wrapped in % signs so it
		// can match anywhere in rptdate, e.g. "05-1" becomes "%05-1%".
		if(calendar!=null&&calendar!=""&&calendar.indexOf("-")!=-1){
			sql+=" AND rptdate like ?";
			sqlTotal+="  AND rptdate like ?";
			// Both queries receive this same array, so the count and the page are filtered alike;
			// without the filter, args stays empty.
			args = new Object[] { "%"+calendar+"%" };
		}
		if(rows>0){
			// The offset is (page-1)*rows, floored at zero, so page 3 with rows 10 gives "limit
			// 20,10" and page 0 acts like page 1. When rows is 0 or less, every match is returned.
			sql+=" limit "+Math.max(page-1,0)*rows+","+rows;
		}
		List<RptCalendar>kpiList = this.jdbcTemplate.query(sql.toString(), args, mapper);
		// The count query carries no limit, so total is the full match count, not the page size.
		int total = this.jdbcTemplate.queryForInt(sqlTotal, args);
		Map<String,Object> kpiMap = new HashMap<String,Object>();
		// The page goes under the key rows and the full count under the key total.
		kpiMap.put("rows",kpiList);
		kpiMap.put("total", total);
		return kpiMap;
	}
}
