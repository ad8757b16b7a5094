/*
 * Reads and writes table rpt_tmp_column, whose rows are keyed by a three-part RptTmpColumnPK
 * (report code, sheet id, XLS location) and carry one RE_LOCATION value. Positional queries pass
 * the key parts one by one. Save and update bind named parameters from the entity's bean
 * properties and reach the key parts through the nested id path. findBy and removeBy act on all
 * column rows of one report sheet at once.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptTmpColumn;
import com.evberia.report.model.RptTmpColumnPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptTmpColumnDao extends AbstractDao<RptTmpColumn, RptTmpColumnPK> {

	/**
	 * The key object is attached to the entity first and filled afterwards. SHEET_ID is read with
	 * getLong, so a SQL NULL comes back as 0.
	 */
	private ParameterizedRowMapper<RptTmpColumn> mapper = new ParameterizedRowMapper<RptTmpColumn>() {
		public RptTmpColumn mapRow(ResultSet rs, int rowNum) throws SQLException {
			RptTmpColumn rptTmpColumn = new RptTmpColumn();
			RptTmpColumnPK id = new RptTmpColumnPK();
			rptTmpColumn.setId(id);
			
			id.setRptCode(rs.getString("RPT_CODE"));
			id.setSheetId(rs.getLong("SHEET_ID"));
			id.setXlsLocation(rs.getString("XLS_LOCATION"));
			rptTmpColumn.setReLocation(rs.getString("RE_LOCATION"));
			return rptTmpColumn;
		}
	};

    @Override
	public List<RptTmpColumn> findAll(){
		String sql = "select RPT_CODE,SHEET_ID,XLS_LOCATION,RE_LOCATION from rpt_tmp_column order by RPT_CODE,SHEET_ID,XLS_LOCATION";
		return simpleJdbcTemplate.query(sql, mapper);
	}
    
	/**
	 * Returns all rows for one sheet of one report. The filter fixes the first two sort keys, so
	 * in effect the rows are ordered by XLS_LOCATION.
	 */
	public List<RptTmpColumn> findBy(String rptCode, Long sheetId) {
		String sql = "select RPT_CODE,SHEET_ID,XLS_LOCATION,RE_LOCATION from rpt_tmp_column where RPT_CODE=? and SHEET_ID=? order by RPT_CODE,SHEET_ID,XLS_LOCATION";
		return simpleJdbcTemplate.query(sql, mapper, rptCode, sheetId);
	}

    @Override
	public RptTmpColumn getById(RptTmpColumnPK id){
		// All three key parts must match; the first row found is returned, or null if none.
		String sql = "select RPT_CODE,SHEET_ID,XLS_LOCATION,RE_LOCATION from rpt_tmp_column where RPT_CODE=? and SHEET_ID=? and XLS_LOCATION=? ";
		List<RptTmpColumn> list = simpleJdbcTemplate.query(sql, mapper, id.getRptCode(),id.getSheetId(),id.getXlsLocation());
		if (list.size() > 0)
			return list.get(0);
		else
			return null;
	}

    @Override
	public void removeById(RptTmpColumnPK id){
		String sql = "delete from rpt_tmp_column where RPT_CODE=? and SHEET_ID=? and XLS_LOCATION=? ";
		simpleJdbcTemplate.update(sql,id.getRptCode() ,id.getSheetId() ,id.getXlsLocation() );
	}

	/**
	 * Deletes every column row of the given sheet in one statement; if nothing matches, nothing is
	 * removed.
	 */
	public void removeBy(String rptCode, Long sheetId) {
		String sql = "delete from rpt_tmp_column where RPT_CODE=? and SHEET_ID=? ";
		simpleJdbcTemplate.update(sql,rptCode, sheetId );
	}

    @Override
	public void save(final RptTmpColumn entity){
		// BeanPropertySqlParameterSource resolves :id.rptCode as the rptCode property of the
		// entity's id, so the id must be set before saving.
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		String sql = "insert into rpt_tmp_column(RPT_CODE,SHEET_ID,XLS_LOCATION,RE_LOCATION) values( :id.rptCode , :id.sheetId , :id.xlsLocation , :reLocation )";
		simpleJdbcTemplate.update(sql, parameters);
	}

    @Override
	public void update(final RptTmpColumn entity){
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		// Only RE_LOCATION changes; the three key parts pick the row.
		String sql = "update rpt_tmp_column set RE_LOCATION= :reLocation  where RPT_CODE= :id.rptCode and SHEET_ID= :id.sheetId and XLS_LOCATION= :id.xlsLocation ";
		simpleJdbcTemplate.update(sql, parameters);
	}

    @Override
	public boolean isExists(RptTmpColumnPK id){
		String sql = "select 1  from rpt_tmp_column where RPT_CODE=? and SHEET_ID=? and XLS_LOCATION=? ";
		List list = simpleJdbcTemplate.queryForList(sql, id.getRptCode(),id.getSheetId(),id.getXlsLocation());
		if (list.size() > 0)
			return true;
		else
			return false;
	}

    @Override
	public void saveOrUpdate(RptTmpColumn entity){
		RptTmpColumnPK id = entity.getId();
		if(isExists(id)){
			update(entity);
		}else{
			save(entity);
		}
	}
}
