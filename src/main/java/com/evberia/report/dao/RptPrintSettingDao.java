/*
 * Keeps one print setting per report code in RPT_PRINT_SETTING through the simpleJdbcTemplate
 * inherited from AbstractDao. Reads turn each row into a RptPrintSetting through one shared row
 * mapper. Writes bind the bean's properties by name. saveOrUpdate chooses an insert or an update
 * after checking whether the report code already exists.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptPrintSetting;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
 public  class RptPrintSettingDao extends AbstractDao<RptPrintSetting,String>{
 	/**
 	 * Copies each column into the matching setter, reading PRINT_AREA as int, PRINT_quality as
 	 * long and scale as short. By JDBC rules, a NULL in those numeric columns becomes 0.
 	 */
 	private ParameterizedRowMapper<RptPrintSetting> mapper = new ParameterizedRowMapper<RptPrintSetting>() {
 		@Override
 		public RptPrintSetting mapRow( ResultSet rs, int rowNum ) throws SQLException {
	 		RptPrintSetting c = new RptPrintSetting();
 			c.setAlignType(rs.getString( "align_type"));
 			c.setDirection(rs.getString( "DIRECTION"));
 			c.setPageSize(rs.getString( "PAGE_SIZE"));
 			c.setPrintArea(rs.getInt( "PRINT_AREA"));
 			c.setPrintQuality(rs.getLong( "PRINT_quality"));
 			c.setPrintTitle(rs.getString( "PRINT_TITLE"));
 			c.setRptCode(rs.getString( "RPT_CODE"));
 			c.setScale(rs.getShort( "scale"));
 			return c;
 		}
 	}; 	
	
 	@Override
 	public List<RptPrintSetting> findAll() {
 		String sql  = "select * from RPT_PRINT_SETTING order by RPT_CODE" ;
 		return simpleJdbcTemplate.query(sql, mapper);
 	}
 	
 	@Override
 	public RptPrintSetting getById(String rptCode) {
 		String sql  = "select * from RPT_PRINT_SETTING where RPT_CODE=?";
 		List<RptPrintSetting> list = simpleJdbcTemplate.query(sql, mapper, rptCode);
 		if(list.size()>0 ){
 			return list.get(0);
 		}else{
 			return null;
 		}
 	}
 	@Override
 	public void removeById(String rptCode) {
 		String sql  = "delete from RPT_PRINT_SETTING where RPT_CODE=?";
 		simpleJdbcTemplate.update(sql , rptCode );
 	}
 	
 	@Override
 	public void save(RptPrintSetting e) {
 		// Each :name placeholder is resolved through the RptPrintSetting getter of the same name,
 		// so placeholder names must match the bean's property names.
 		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
 		String sql  = "insert into RPT_PRINT_SETTING(RPT_CODE,DIRECTION,scale,PAGE_SIZE,PRINT_quality,align_type,PRINT_AREA,PRINT_TITLE)" + 
 				" values( :rptCode , :direction , :scale , :pageSize , :printQuality , :alignType , :printArea , :printTitle)" ;
 		simpleJdbcTemplate.update(sql, parameters );
 	}
 	
 	@Override
 	public void update(RptPrintSetting e) {
 		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
 		// RPT_CODE appears only in the WHERE clause, so an update never changes a setting's key.
 		String sql  = "update RPT_PRINT_SETTING" +
 				" set DIRECTION= :direction ,scale= :scale ,PAGE_SIZE= :pageSize ,PRINT_quality= :printQuality" +
 				" ,align_type= :alignType ,PRINT_AREA= :printArea ,PRINT_TITLE= :printTitle" +
 				" where RPT_CODE= :rptCode";
 		simpleJdbcTemplate.update(sql , parameters );

 	}
 	
 	@Override
 	public boolean isExists(String rptCode) {
 		String sql  = "select 1 from RPT_PRINT_SETTING where RPT_CODE=? ";
 		List list = simpleJdbcTemplate.queryForList(sql , rptCode );
 		if(list.size()>0 ){
 			return true;
 		}else{
 			return false;
 		}
 	}
 	
 	@Override
 	public void saveOrUpdate(RptPrintSetting e) {
 		// The existence check and the write run as separate statements.
 		if (isExists(e.getRptCode())) {
 			update(e);
 		} else {
 			save(e);
 		}
 	}

 }
