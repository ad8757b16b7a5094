/*
 * Paged reads over two tables: findWordCon maps report_word_kpi rows into ReportKpi objects, and
 * findAllRptData returns rpt_model rows as raw column maps filtered by name. Each method runs a
 * page query and a separate count query and returns both in a HashMap.
 */
package com.evberia.report.dao;

import com.evberia.analysis.manyDimen.model.ReportKpi;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class WordConditionDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Column names must match the names in findWordCon's select list; all sixteen are read as
	 * strings.
	 */
	private ParameterizedRowMapper<ReportKpi> mapper = new ParameterizedRowMapper<ReportKpi>() {
		
		public ReportKpi mapRow(ResultSet rs, int rowNum) throws SQLException {
			ReportKpi kpi=new ReportKpi();
			kpi.setKpiId(rs.getString("kpiid"));
			kpi.setSpaceName(rs.getString("spacename"));
			kpi.setSpaceId(rs.getString("spaceid"));
			kpi.setBussName(rs.getString("bussname"));
			kpi.setBussId(rs.getString("bussid"));
			kpi.setTimeName(rs.getString("timename"));
			kpi.setTimeId(rs.getString("timeid"));
			kpi.setWordWay(rs.getString("wordway"));
			kpi.setSpaceConName(rs.getString("spaceconname"));
			kpi.setSpaceConId(rs.getString("spaceconid"));
			kpi.setBussConName(rs.getString("bussconname"));
			kpi.setBussConId(rs.getString("bussconid"));
			kpi.setTimeConName(rs.getString("timeconname"));
			kpi.setTimeConId(rs.getString("timeconid"));
			kpi.setReportId(rs.getString("reportid"));
			kpi.setKpiName(rs.getString("kpiname"));
			return kpi;
		}

	    };

	
	public Map<String, ReportKpi> findWordCon( int page, int rows) {
		String sql = "";
		sql += "SELECT reportid,spacename,spaceid,bussname,bussid,timename,timeid,wordway,spaceconname,spaceconid,bussconname,bussconid,timeconname,timeconid,kpiname,kpiid FROM report_word_kpi WHERE 1=1 ";
	
		// Page is one-based: page 2 with rows 20 gives "limit 20,20".
		sql += " limit " + (page - 1) * rows + "," + rows;
		String dataSql = "";
		List<ReportKpi> kpiList = jdbcTemplate.query(sql.toString(),mapper);
		String sqlTotal="select count(*) cou from report_word_kpi   WHERE 1=1 "+dataSql;
		// Counts the whole table because dataSql stays empty, so total does not depend on the page
		// requested.
		int total=jdbcTemplate.queryForInt(sqlTotal);
		Map kpiMap=new HashMap();
		kpiMap.put("rows", kpiList);
		kpiMap.put("total", total);
		return kpiMap;
	}
	
	
	public Map<String, Object> findAllRptData(String rptName,int page, int rows) {
		// A null name becomes empty, making the pattern "%%", which matches every non-null
		// rptname.
		if(rptName==null){
			rptName="";
		}
		String rptSql="select * from rpt_model where 1=1 and rptname like ? limit "+(page-1)*rows+","+rows;
		String countSql="select count(*) from rpt_model where 1=1 and rptname like ?";
		// For rptName "sales" the pattern is "%sales%", a substring match; the same value binds
		// both queries so the list and the count agree.
		String namePattern="%"+rptName+"%";
		List rptDataList= jdbcTemplate.queryForList(rptSql, namePattern);
		int count=jdbcTemplate.queryForInt(countSql, namePattern);
		Map<String,Object> finalMap=new HashMap<String,Object>();
		// Keys here are rptDataList and count, unlike the rows and total keys of findWordCon.
		finalMap.put("rptDataList", rptDataList);
		finalMap.put("count", count);
		return finalMap;
	}
}
