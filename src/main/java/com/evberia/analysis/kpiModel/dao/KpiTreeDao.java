/*
 * Answers lookups over the ckpimodel table through the injected JdbcTemplate: KPI names by type,
 * filtered name lists, and the distinct values of type, space dimension and time dimension. Each
 * method runs one query and wraps each row's single selected column in a new kpiModel with only
 * that field set, so callers read back just that property. The filtered variants build their WHERE
 * clause from whichever arguments are non-null and bind them as LIKE patterns. No state is kept
 * between calls.
 */
package com.evberia.analysis.kpiModel.dao;

import com.evberia.analysis.kpiModel.service.KpiTreeService;
import com.evberia.analysis.kpiModel.service.kpiModel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service
public class KpiTreeDao implements KpiTreeService {
	@Autowired
    private JdbcTemplate jdbcTemplate;
	@Override
	public List<kpiModel> findKpiName(String kpitype) throws Exception{
		// This is an exact match with kpitype bound as a parameter. A null argument compares with
		// NULL, and in standard SQL that matches no rows.
		String sql="select kpiname from ckpimodel where kpitype=?";
		List<kpiModel> kpiList = jdbcTemplate.query(sql, new RowMapper<kpiModel>() {
			@Override
			public kpiModel mapRow(ResultSet rs, int i) throws SQLException {
				kpiModel kpi=new kpiModel();
				kpi.setKpiname(rs.getString("kpiname"));
				return 	kpi;			
			}	
		}, kpitype);
		return kpiList;
	}
	@Override
	public List<kpiModel> findKpiName1(String kpitype,String kpiname) throws Exception{
		System.out.println("findKpiName1开始");
		StringBuffer sql=new StringBuffer();
		// bind values for the placeholders, in the order they are appended
		List<Object> args=new ArrayList<Object>();
		// The "1=1" lets each optional filter start with "and" no matter which filters are
		// present. When both arguments are null, the query returns every name.
		sql.append("select kpiname from ckpimodel where 1=1 ");
		if(kpitype != null){
			sql.append("and kpitype like ? ");
			// The value is wrapped in % signs for a substring match, so "rate" binds "%rate%". An
			// empty string becomes "%%" and matches any non-null value. Any % or _ inside the
			// argument also acts as a wildcard.
			args.add("%"+kpitype+"%");
		}
		if(kpiname != null){
			sql.append("and kpiname like ? ");
			args.add("%"+kpiname+"%");
		}
		String sql1=sql.toString();
		List<kpiModel> kpiList1 = jdbcTemplate.query(sql1, new RowMapper<kpiModel>() {
			@Override
			public kpiModel mapRow(ResultSet rs, int i) throws SQLException {
				kpiModel kpi=new kpiModel();
				kpi.setKpiname(rs.getString("kpiname"));
				return 	kpi;			
			}	
		}, args.toArray());
		return kpiList1;
	}
	@Override
	public List<kpiModel> findKpiType() throws Exception{
		// DISTINCT returns one row per type value, and a null type, if present, appears once.
		String sql="select DISTINCT(kpitype) from ckpimodel;";
		List<kpiModel> kpiList1 = jdbcTemplate.query(sql, new RowMapper<kpiModel>() {
			@Override
			public kpiModel mapRow(ResultSet rs, int i) throws SQLException {
				kpiModel kpi=new kpiModel();
				kpi.setKpitype(rs.getString("kpitype"));
				return 	kpi;			
			}	
		});
		return kpiList1;
	}
	@Override
	public List<kpiModel> findKpiType1(String space,String time,String kpiname) throws Exception{
		StringBuffer sql=new StringBuffer();
		// bind values for the placeholders, in the order they are appended
		List<Object> args=new ArrayList<Object>();
		// The filters are added in a fixed order: space, time, name. For example, space "bj", time
		// null and kpiname "x" give "... and spacedimen like ? and kpiname like ?" with args
		// ["%bj%", "%x%"].
		sql.append("select DISTINCT(kpitype) from ckpimodel where 1=1 ");
		if(space != null){
			sql.append("and spacedimen like ? ");
			args.add("%"+space+"%");
		}
		if(time != null){
			sql.append("and timedimen like ? ");
			args.add("%"+time+"%");
		}
		if(kpiname != null){
			sql.append("and kpiname like ? ");
			args.add("%"+kpiname+"%");
		}
		String sql1=sql.toString();
		List<kpiModel> kpiList1 = jdbcTemplate.query(sql1, new RowMapper<kpiModel>() {
			@Override
			public kpiModel mapRow(ResultSet rs, int i) throws SQLException {
				kpiModel kpi=new kpiModel();
				kpi.setKpitype(rs.getString("kpitype"));
				return 	kpi;			
			}	
		}, args.toArray());
		return kpiList1;
	}
	@Override
	public List<kpiModel> findspace() throws Exception{
		// Each row sets only spacedimen on the returned kpiModel.
		String sql="select DISTINCT(spacedimen) from ckpimodel;";
		List<kpiModel> kpiList2 = jdbcTemplate.query(sql, new RowMapper<kpiModel>() {
			@Override
			public kpiModel mapRow(ResultSet rs, int i) throws SQLException {
				kpiModel kpi=new kpiModel();
				kpi.setSpacedimen(rs.getString("spacedimen"));
				return 	kpi;			
			}	
		});
		return kpiList2;
	}
	@Override
	public List<kpiModel> findtime() throws Exception{
		// Each row sets only timedimen, with one entry per distinct time dimension.
		String sql="select DISTINCT(timedimen) from ckpimodel;";
		List<kpiModel> kpiList2 = jdbcTemplate.query(sql, new RowMapper<kpiModel>() {
			@Override
			public kpiModel mapRow(ResultSet rs, int i) throws SQLException {
				kpiModel kpi=new kpiModel();
				kpi.setTimedimen(rs.getString("timedimen"));
				return 	kpi;			
			}	
		});
		return kpiList2;
	}
}
