/*
 * Reads and writes rows of rpt_excel_in, whose key is the triple RPT_CODE, START_TYPE and
 * IN_LOCATION held in a RptExcelInPK, with IN_VALUE as the only other column. The single-row
 * methods bind the three key parts in that order, while findBy and removeBy act on every row of
 * one report code. Inserts and updates take the key values from the entity's id object through
 * nested names.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptExcelIn;
import com.evberia.report.model.RptExcelInPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptExcelInDao extends AbstractDao<RptExcelIn, RptExcelInPK> {
	//定义实体类中的属性 和数据库字段对应 的mapper
	private ParameterizedRowMapper<RptExcelIn> mapper =
		new ParameterizedRowMapper<RptExcelIn>() {
			// The key object is attached before it is filled, but since it is the same object, the
			// entity still ends up holding the filled key.
			public RptExcelIn mapRow(ResultSet rs, int rowNum) throws SQLException {
				RptExcelIn rptExcelIn = new RptExcelIn();
				RptExcelInPK id = new RptExcelInPK();
				rptExcelIn.setId(id);
				id.setRptCode(rs.getString("RPT_CODE"));
				id.setStartType(rs.getString("START_TYPE"));
				id.setInLocation(rs.getString("IN_LOCATION"));
				rptExcelIn.setInValue(rs.getString("IN_VALUE"));
				
				return rptExcelIn;
			}
	};
	@Override
	public List<RptExcelIn> findAll() {
		// Ordering by all three key columns keeps each report's rows together and in a fixed
		// order.
		String sql =  "select RPT_CODE,START_TYPE,IN_LOCATION,IN_VALUE from rpt_excel_in order by RPT_CODE,START_TYPE,IN_LOCATION";
		return simpleJdbcTemplate.query(sql, mapper);
	}
	
	/**
	 * Returns every row of one report code in the same key order as findAll; an unknown code gives
	 * an empty list.
	 */
	public List<RptExcelIn> findBy(String rptCode) {
		String sql =  "select RPT_CODE,START_TYPE,IN_LOCATION,IN_VALUE from rpt_excel_in where RPT_CODE=? order by RPT_CODE,START_TYPE,IN_LOCATION";
		return simpleJdbcTemplate.query(sql, mapper,rptCode);
	}
	@Override
	public RptExcelIn getById(RptExcelInPK id) {
		String sql =  "select RPT_CODE,START_TYPE,IN_LOCATION,IN_VALUE from rpt_excel_in where RPT_CODE=? and START_TYPE=? and IN_LOCATION=? ";
		// The array order must follow the ? order in the SQL: report code, start type, then
		// location.
		List<RptExcelIn> list = simpleJdbcTemplate.query(sql, mapper, new Object[]{id.getRptCode(),id.getStartType(),id.getInLocation()});
		if(list.size() > 0)return list.get(0);
		return null;
	}
	@Override
	public void removeById(RptExcelInPK id) {
		String sql =  "delete from rpt_excel_in where RPT_CODE=? and START_TYPE=? and IN_LOCATION=? ";
		simpleJdbcTemplate.update(sql,new Object[]{id.getRptCode(),id.getStartType(),id.getInLocation()});
	}
	
	/**
	 * Deletes all rows of the report code at once, where removeById deletes only one key.
	 */
	public void removeBy(String rptCode) {
		String sql =  "delete from rpt_excel_in where RPT_CODE=?  ";
		simpleJdbcTemplate.update(sql,new Object[]{rptCode});
	}
	@Override
	public void save(RptExcelIn e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Nested names such as :id.startType read getId().getStartType() from the entity.
		String sql =  "insert into rpt_excel_in(RPT_CODE,START_TYPE,IN_LOCATION,IN_VALUE) values( :id.rptCode , :id.startType , :id.inLocation , :inValue )";
		simpleJdbcTemplate.update(sql, parameters);
	}
	@Override
	public void update(RptExcelIn e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Only IN_VALUE changes; if no row has this key, nothing is updated and no error is
		// raised.
		String sql =  "update rpt_excel_in set IN_VALUE= :inValue  where RPT_CODE= :id.rptCode and START_TYPE= :id.startType and IN_LOCATION= :id.inLocation ";
		simpleJdbcTemplate.update(sql, parameters);
	}
	@Override
	public boolean isExists(RptExcelInPK id) {
		String sql =  "select 1 " +
		" from rpt_excel_in where RPT_CODE=? and START_TYPE=? and IN_LOCATION=? ";
		List l = simpleJdbcTemplate.queryForList(sql, new Object[]{id.getRptCode(),id.getStartType(),id.getInLocation()});
		if(l.size() > 0) return true;
		return false;
	}
	@Override
	public void saveOrUpdate(RptExcelIn e) {
		RptExcelInPK id = e.getId();
		if(isExists(id)){
			update(e);
		}else{
			save(e);
		}
	}
	
}
