/*
 * Reads and writes rows of RPT_IM_XLS_SETTING keyed by RPT_CODE, and turns each row into a
 * RptImXlsSetting through the shared row mapper. Reads select every column, so the mapper can pick
 * each one by name. Writes fill named SQL parameters from the entity's bean properties.
 * saveOrUpdate calls isExists first and then picks update or insert, so the entity's rptCode must
 * be set before the call.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptImXlsSetting;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

/**
 * 导入Excel报表模板功能设置表
 * For Database Table Rpt_Im_Xls_Setting
 */
@Repository
public class RptImXlsSettingDao extends AbstractDao <RptImXlsSetting, String> {
	
	
	/**
	 * ParameterizedRowMapper
	 */
	private ParameterizedRowMapper<RptImXlsSetting> mapper = new ParameterizedRowMapper<RptImXlsSetting>() {
		// Called once per result row. SMALL_CONT_LINE_NUM and TITLE_SMALL_LINE_NUM are read with
		// getInt, which gives 0 for a NULL value, while string columns stay null.
		@Override
		public RptImXlsSetting mapRow(ResultSet rs, int rowNum) throws SQLException {
			RptImXlsSetting entity=new RptImXlsSetting();			
			entity.setExportDateFlag(rs.getString("EXPORTDATEFLAG"));
			entity.setExportNamefun(rs.getString("EXPORT_NAME_FUN"));
			entity.setHelpDetail(rs.getString("HELP_DETAIL"));
			entity.setRemarkFlag(rs.getString("REMARK_FLAG"));
			entity.setRptCode(rs.getString("RPT_CODE"));
			entity.setSmaContLineNum(rs.getInt("SMALL_CONT_LINE_NUM"));
			entity.setSplitSheet(rs.getString("SPLIT_SHEET"));
			entity.setTitleSmaLineNum(rs.getInt("TITLE_SMALL_LINE_NUM"));
			entity.setTotalPageFlag(rs.getString("TOTAL_PAGE_FLAG"));
			entity.setTotalPageTitle(rs.getString("TOTAL_PAGE_TITLE"));
			entity.setRemarkAlias(rs.getString("REMARK_ALIAS"));
			return entity;
		}
	};
	

	/**
	 * SQL COLUMNS:
	 * EXPORTDATEFLAG
	 * EXPORT_NAME_FUN
	 * HELP_DETAIL
	 * REMARK_FLAG
	 * RPT_CODE
	 * SMALL_CONT_LINE_NUM
	 * SPLIT_SHEET
	 * TITLE_SMALL_LINE_NUM
	 * TOTAL_PAGE_FLAG
	 * TOTAL_PAGE_TITLE
	 * REMARK_ALIAS
	 */
	@Override
	public List<RptImXlsSetting> findAll() {
		// SELECT * works only while the table holds every column the mapper reads by name; if one
		// is missing, mapping each row fails.
		String sql="SELECT * FROM RPT_IM_XLS_SETTING";
		return simpleJdbcTemplate.query(sql,mapper);
		}
	
	
	/**
	 * Returns every row for the code, and an empty list when there is none; getById runs the same
	 * query but keeps only the first row.
	 */
	public List<RptImXlsSetting> findBy(String rptCode){
		String sql ="SELECT * FROM RPT_IM_XLS_SETTING where RPT_CODE=?";
		return simpleJdbcTemplate.query(sql,mapper,rptCode);
	}
	
	@Override
	public RptImXlsSetting getById(String rptCode){
		String sql ="SELECT * FROM RPT_IM_XLS_SETTING where RPT_CODE=?";
		List<RptImXlsSetting> list=simpleJdbcTemplate.query(sql,mapper,rptCode);
		// With no match this returns a new entity with no fields set instead of null, so a null
		// check cannot detect a missing setting; isExists answers that.
		if(list.size()>0){
			return list.get(0);
		}else{
			return new RptImXlsSetting();
		}
		
	}
	@Override
	public void removeById(String rptCode){
		String sql ="delete from RPT_IM_XLS_SETTING where RPT_CODE=? ";
		// A code with no rows deletes nothing and returns without error.
		simpleJdbcTemplate.update(sql,rptCode);
	}
	
	@Override
	public void save(RptImXlsSetting entity){
		// Each :name placeholder is filled from the entity getter of that property name, so
		// :smaContLineNum feeds SMALL_CONT_LINE_NUM and :titleSmaLineNum feeds
		// TITLE_SMALL_LINE_NUM.
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		String sql ="insert into RPT_IM_XLS_SETTING(RPT_CODE,TOTAL_PAGE_FLAG,exportDateFlag,REMARK_FLAG,EXPORT_NAME_FUN,"+
					"SPLIT_SHEET,HELP_DETAIL,TOTAL_PAGE_TITLE,SMALL_CONT_LINE_NUM,TITLE_SMALL_LINE_NUM,REMARK_ALIAS) "
					+ "values( :rptCode , :totalPageFlag , :exportDateFlag , :remarkFlag , :exportNamefun , "
					+ ":splitSheet , :helpDetail , :totalPageTitle,:smaContLineNum,:titleSmaLineNum,:remarkAlias )";
		simpleJdbcTemplate.update(sql,parameters);
	}
	
	@Override
	public void update(RptImXlsSetting entity){
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		// RPT_CODE appears only in the WHERE clause, so the key never changes. Every other column
		// takes the entity's value, including nulls, and a code that matches no row updates
		// nothing.
		String sql ="update RPT_IM_XLS_SETTING set TOTAL_PAGE_FLAG= :totalPageFlag ,exportDateFlag= :exportDateFlag ,"+
				"REMARK_FLAG= :remarkFlag ,TOTAL_PAGE_TITLE= :totalPageTitle ,EXPORT_NAME_FUN= :exportNamefun ,"+
				"SPLIT_SHEET= :splitSheet,HELP_DETAIL=:helpDetail,SMALL_CONT_LINE_NUM=:smaContLineNum,TITLE_SMALL_LINE_NUM=:titleSmaLineNum,"+
				"REMARK_ALIAS=:remarkAlias "+
				" where RPT_CODE= :rptCode ";
		simpleJdbcTemplate.update(sql,parameters);
	}
	
	@Override
	public boolean isExists(String rptCode){
		String sql="select 1  from RPT_IM_XLS_SETTING where RPT_CODE=? ";
		// queryForList returns one map per matching row, so any non-empty list means the code is
		// present.
		List list=simpleJdbcTemplate.queryForList(sql,rptCode);
		if(list.size()>0){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void saveOrUpdate(RptImXlsSetting entity){
		String rptCode=entity.getRptCode();
		// The check and the write are separate statements: a known code is updated, and an unknown
		// one is inserted.
		if(isExists(rptCode)){
			update(entity);
		}else{
			save(entity);
		}
	}
}
