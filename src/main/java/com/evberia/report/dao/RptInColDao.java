/*
 * Stores the column settings of rpt_in_col, where each row is keyed by the pair IN_CODE and
 * COL_NAME held in a RptInColPK. The row mapper rebuilds that key object and the other fields from
 * each row. findBy and findAll sort rows by sort_seq within each IN_CODE. Writes bind the nested
 * key as :id.inCode and :id.colName, and saveOrUpdate picks insert or update after calling
 * isExists with the same key.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptInCol;
import com.evberia.report.model.RptInColPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

/**
 * 查询列设置表
 * For Database Table Rpt_In_Col
 */
@Repository
public class RptInColDao extends AbstractDao <RptInCol, RptInColPK> {
	
	/**
	 * ParameterizedRowMapper
	 */
	private ParameterizedRowMapper<RptInCol> mapper = new ParameterizedRowMapper<RptInCol>() {
		// COLUMN_SEQ and sort_seq are read with getLong, so a NULL value arrives as 0.
		@Override
		public RptInCol mapRow(ResultSet rs, int rowNum) throws SQLException {
			RptInCol entity=new RptInCol();
			// A new key object is made for each row and attached to the entity, because the key
			// columns live on RptInColPK rather than on RptInCol.
			RptInColPK id=new RptInColPK();
			entity.setId(id);
			id.setInCode(rs.getString("IN_CODE"));
			id.setColName(rs.getString("COL_NAME"));
			entity.setColType(rs.getString("COL_TYPE"));
			entity.setValMethod(rs.getString("VAL_METHOD"));
			entity.setColVal(rs.getString("COL_VAL"));
			entity.setColumnSeq(rs.getLong("COLUMN_SEQ"));
			entity.setSortSeq(rs.getLong("sort_seq"));
			return entity;
		}
	};
	

	/**
	 * SQL COLUMNS:
	 * IN_CODE
	 * COL_NAME
	 * COL_TYPE
	 * VAL_METHOD
	 * COL_VAL
	 * COLUMN_SEQ
	 * sort_seq
	 */
	public List<RptInCol> findBy(String inCode){
		// For one IN_CODE, rows with sort_seq 3, 1, 2 come back as 1, 2, 3, whatever their
		// COLUMN_SEQ.
		String sql = "select IN_CODE,COL_NAME,COL_TYPE,VAL_METHOD,COL_VAL,COLUMN_SEQ,sort_seq from rpt_in_col where IN_CODE=? order by IN_CODE,sort_seq";
		return simpleJdbcTemplate.query(sql,mapper,inCode);
	}

	@Override
	public List<RptInCol> findAll() {
		String sql = "select IN_CODE,COL_NAME,COL_TYPE,VAL_METHOD,COL_VAL,COLUMN_SEQ,sort_seq from rpt_in_col order by IN_CODE,sort_seq";
		return simpleJdbcTemplate.query(sql,mapper);
	}

	@Override
	public RptInCol getById(RptInColPK id) {
		String sql = "select IN_CODE,COL_NAME,COL_TYPE,VAL_METHOD,COL_VAL,COLUMN_SEQ,sort_seq from rpt_in_col where IN_CODE=? and COL_NAME=? ";
		List<RptInCol> list= simpleJdbcTemplate.query(sql,mapper,id.getInCode(),id.getColName());
		// Returns null when no row has both key parts, so callers must check before use.
		if(list.size()>0){
			return list.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * Deletes every column setting of one code in a single statement; removeById removes only one
	 * column.
	 */
	public void removeBy(String inCode){
		String sql = "delete from rpt_in_col where IN_CODE=? ";
		simpleJdbcTemplate.update(sql, inCode);
	}

	@Override
	public void removeById(RptInColPK id) {
		String sql = "delete from rpt_in_col where IN_CODE=? and COL_NAME=? ";
		simpleJdbcTemplate.update(sql, id.getInCode(),id.getColName());
	}

	@Override
	public void save(RptInCol entity) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		// The :id.inCode and :id.colName placeholders are resolved as nested bean paths, so
		// entity.getId() must be set before saving.
		String sql ="insert into rpt_in_col(IN_CODE,COL_NAME,COL_TYPE,VAL_METHOD,COL_VAL,COLUMN_SEQ,sort_seq)"
		+" values( :id.inCode , :id.colName , :colType , :valMethod , :colVal , :columnSeq , :sortSeq)";
		simpleJdbcTemplate.update(sql,parameters);
	}

	@Override
	public void update(RptInCol entity) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		// Only the non-key columns change. Null properties are written as NULL, and the key pair
		// picks the row.
		String sql ="update rpt_in_col set COL_TYPE= :colType ,VAL_METHOD= :valMethod ,COL_VAL= :colVal ,COLUMN_SEQ= :columnSeq ,sort_seq= :sortSeq where IN_CODE= :id.inCode and COL_NAME= :id.colName ";
		simpleJdbcTemplate.update(sql,parameters);
	}

	@Override
	public boolean isExists(RptInColPK id) {
		String sql="select 1  from rpt_in_col where IN_CODE=? and COL_NAME=? ";
		List list=simpleJdbcTemplate.queryForList(sql,id.getInCode(),id.getColName());
		if(list.size()>0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void saveOrUpdate(RptInCol entity) {
		RptInColPK id=entity.getId();
		// The key found here drives both isExists and, through the entity, the WHERE clause of
		// update or the key values of save.
		if(isExists(id)){
			update(entity);
		}else{
			save(entity);
		}
	}
}
