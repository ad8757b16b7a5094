/*
 * Reads and writes table rpt_tmp_sheet, whose rows are keyed by a two-part RptTmpSheetPK (report
 * code, sheet id) and hold a sheet name, a sequence string, and a condition code and value.
 * Lookups bind the key parts by position. Insert and update take named parameters from the
 * entity's bean properties, using nested id paths for the key. findByRptCode and removeByRptCode
 * work on all sheets of one report.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptTmpSheet;
import com.evberia.report.model.RptTmpSheetPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptTmpSheetDao extends AbstractDao<RptTmpSheet, RptTmpSheetPK> {

	private ParameterizedRowMapper<RptTmpSheet> mapper = new ParameterizedRowMapper<RptTmpSheet>() {
		public RptTmpSheet mapRow(ResultSet rs, int rowNum) throws SQLException {
			// The key object is set on the entity before its fields are filled. A SQL NULL in
			// SHEET_ID is read by getLong as 0.
			RptTmpSheet rptTmpSheet = new RptTmpSheet();
			RptTmpSheetPK id = new RptTmpSheetPK();
			rptTmpSheet.setId(id);
			
			id.setRptCode(rs.getString("RPT_CODE"));
			id.setSheetId(rs.getLong("SHEET_ID"));
			rptTmpSheet.setSheetName(rs.getString("SHEET_NAME"));
			rptTmpSheet.setSheetSeq(rs.getString("SHEET_SEQ"));
			rptTmpSheet.setCondCode(rs.getString("COND_CODE"));
			rptTmpSheet.setCondVal(rs.getString("COND_VAL"));
			return rptTmpSheet;
		}
	};

    @Override
	public List<RptTmpSheet> findAll(){
		String sql = "select RPT_CODE,SHEET_ID,SHEET_NAME,SHEET_SEQ,COND_CODE,COND_VAL from rpt_tmp_sheet order by RPT_CODE,SHEET_ID";
		return simpleJdbcTemplate.query(sql, mapper);
	}
    
	/**
	 * Returns the report's sheets ordered by SHEET_ID, or an empty list when the report has none.
	 */
	public List<RptTmpSheet> findByRptCode(String rptCode) {
		String sql = "select RPT_CODE,SHEET_ID,SHEET_NAME,SHEET_SEQ,COND_CODE,COND_VAL from rpt_tmp_sheet where RPT_CODE=? order by SHEET_ID";
		return simpleJdbcTemplate.query(sql, mapper, rptCode);
	}


    @Override
	public RptTmpSheet getById(RptTmpSheetPK id){
		String sql = "select RPT_CODE,SHEET_ID,SHEET_NAME,SHEET_SEQ,COND_CODE,COND_VAL from rpt_tmp_sheet where RPT_CODE=? and SHEET_ID=? ";
		// Both key parts must match; the first row found is returned, or null if none.
		List<RptTmpSheet> list = simpleJdbcTemplate.query(sql, mapper, id.getRptCode(),id.getSheetId());
		if (list.size() > 0)
			return list.get(0);
		else
			return null;
	}

    @Override
	public void removeById(RptTmpSheetPK id){
		String sql = "delete from rpt_tmp_sheet where RPT_CODE=? and SHEET_ID=? ";
		simpleJdbcTemplate.update(sql,id.getRptCode() ,id.getSheetId() );
	}

	/**
	 * Removes every sheet row of the report in a single delete.
	 */
	public void removeByRptCode(String rptCode) {
		String sql = "delete from rpt_tmp_sheet where RPT_CODE=? ";
		simpleJdbcTemplate.update(sql,rptCode );
	}

    @Override
	public void save(final RptTmpSheet entity){
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		// :id.rptCode and :id.sheetId are read through the entity's id property, so the id must be
		// set before the insert.
		String sql = "insert into rpt_tmp_sheet(RPT_CODE,SHEET_ID,SHEET_NAME,SHEET_SEQ,COND_CODE,COND_VAL) values( :id.rptCode , :id.sheetId , :sheetName , :sheetSeq , :condCode , :condVal )";
		simpleJdbcTemplate.update(sql, parameters);
	}

    @Override
	public void update(final RptTmpSheet entity){
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		// Rewrites the four non-key columns of the sheet matched by both key parts.
		String sql = "update rpt_tmp_sheet set SHEET_NAME= :sheetName ,SHEET_SEQ= :sheetSeq ,COND_CODE= :condCode ,COND_VAL= :condVal  where RPT_CODE= :id.rptCode and SHEET_ID= :id.sheetId ";
		simpleJdbcTemplate.update(sql, parameters);
	}

    @Override
	public boolean isExists(RptTmpSheetPK id){
		String sql = "select 1  from rpt_tmp_sheet where RPT_CODE=? and SHEET_ID=? ";
		List list = simpleJdbcTemplate.queryForList(sql, id.getRptCode(),id.getSheetId());
		if (list.size() > 0)
			return true;
		else
			return false;
	}

    @Override
	public void saveOrUpdate(RptTmpSheet entity){
		RptTmpSheetPK id = entity.getId();
		if(isExists(id)){
			update(entity);
		}else{
			save(entity);
		}
	}
}
