/*
 * Keeps the values in rpt_in_col_row, where each row is named by IN_CODE, IN_COL and ROW_SEQ
 * together in a RptInColRowPK and holds one ROW_VAL. Lookups work at three levels: all rows of a
 * code, the rows of one column of a code, and one row by the full key. Every list query sorts by
 * IN_CODE, IN_COL, then ROW_SEQ. Writes bind the nested key properties by name, and saveOrUpdate
 * picks insert or update after an isExists check.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptInColRow;
import com.evberia.report.model.RptInColRowPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

/**
 * 批量导入表
 * For Database Table Rpt_In_Col_Row
 */
@Repository
public class RptInColRowDao extends AbstractDao <RptInColRow, RptInColRowPK> {
	
	
	/**
	 * ParameterizedRowMapper
	 */
	private ParameterizedRowMapper<RptInColRow> mapper = new ParameterizedRowMapper<RptInColRow>() {
		@Override
		public RptInColRow mapRow(ResultSet rs, int rowNum) throws SQLException {
			RptInColRow entity=new RptInColRow();
			RptInColRowPK id=new RptInColRowPK();
			// The key is attached before its fields are filled, and all three parts are read as
			// strings.
			entity.setId(id);
			id.setInCode(rs.getString("IN_CODE"));
			id.setInCol(rs.getString("IN_COL"));
			id.setRowSeq(rs.getString("ROW_SEQ"));
			entity.setRowVal(rs.getString("ROW_VAL"));
			return entity;
		}
	};
	

	/**
	 * SQL COLUMNS:
	 * IN_CODE
	 * IN_COL
	 * ROW_SEQ
	 * ROW_VAL
	 */
	public List<RptInColRow> findBy(String inCode,String inCol){
		// Narrows findBy(inCode) to one column and returns its values in ROW_SEQ order, or an
		// empty list when the column has none.
		String sql = "select IN_CODE,IN_COL,ROW_SEQ,ROW_VAL from rpt_in_col_row where IN_CODE=? and IN_COL=? order by IN_CODE,IN_COL,ROW_SEQ";
		return simpleJdbcTemplate.query(sql,mapper,inCode,inCol);
	}

	public List<RptInColRow> findBy(String inCode){
		String sql = "select IN_CODE,IN_COL,ROW_SEQ,ROW_VAL from rpt_in_col_row where IN_CODE=? order by IN_CODE,IN_COL,ROW_SEQ";
		// Returns every column's rows for the code, grouped by IN_COL because of the sort.
		return simpleJdbcTemplate.query(sql,mapper,inCode);
	}

	@Override
	public List<RptInColRow> findAll() {
		String sql = "select IN_CODE,IN_COL,ROW_SEQ,ROW_VAL from rpt_in_col_row order by IN_CODE,IN_COL,ROW_SEQ";
		return simpleJdbcTemplate.query(sql,mapper);
	}

	@Override
	public RptInColRow getById(RptInColRowPK id) {
		String sql = "select IN_CODE,IN_COL,ROW_SEQ,ROW_VAL from rpt_in_col_row where IN_CODE=? and IN_COL=? and ROW_SEQ=? ";
		// Arguments follow the placeholder order: inCode, then inCol, then rowSeq. A row is found
		// only when all three match.
		List<RptInColRow> list =simpleJdbcTemplate.query(sql,mapper,id.getInCode(),id.getInCol(),id.getRowSeq());
		if(list.size()>0){
			return list.get(0);
		}else{
			// Missing rows give null, not an empty entity.
			return null;
		}
	}
	
	/**
	 * Clears every value row of one column of a code; rows of the code's other columns stay.
	 */
	public void removeBy(String inCode,String inCol){
		String sql = "delete from rpt_in_col_row where IN_CODE=? and IN_COL=? ";
		simpleJdbcTemplate.update(sql, inCode,inCol);
	}
	
	@Override
	public void removeById(RptInColRowPK id) {
		String sql = "delete from rpt_in_col_row where IN_CODE=? and IN_COL=? and ROW_SEQ=? ";
		// Deletes at most the one row that matches all three key parts; with no match it changes
		// nothing.
		simpleJdbcTemplate.update(sql, id.getInCode(),id.getInCol(),id.getRowSeq());
	}

	@Override
	public void save(RptInColRow entity) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		// :id.inCode, :id.inCol and :id.rowSeq read the nested key, so entity.getId() must be
		// non-null.
		String sql ="insert into rpt_in_col_row(IN_CODE,IN_COL,ROW_SEQ,ROW_VAL)"
		+" values( :id.inCode , :id.inCol , :id.rowSeq , :rowVal )";
		simpleJdbcTemplate.update(sql,parameters);
	}

	@Override
	public void update(RptInColRow entity) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		// Only ROW_VAL can change. All three key parts must match, or no row is updated.
		String sql ="update rpt_in_col_row set ROW_VAL= :rowVal  where IN_CODE= :id.inCode and IN_COL= :id.inCol and ROW_SEQ= :id.rowSeq ";
		simpleJdbcTemplate.update(sql,parameters);
	}

	@Override
	public boolean isExists(RptInColRowPK id) {
		String sql="select 1  from rpt_in_col_row where IN_CODE=? and IN_COL=? and ROW_SEQ=? ";
		List list=simpleJdbcTemplate.queryForList(sql,id.getInCode(),id.getInCol(),id.getRowSeq());
		if(list.size()>0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void saveOrUpdate(RptInColRow entity) {
		RptInColRowPK id=entity.getId();
		// Sends the entity to update when its full key exists, and to save otherwise.
		if(isExists(id)){
			update(entity);
		}else{
			save(entity);
		}
	}
	
}
