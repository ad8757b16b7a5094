/*
 * Keeps condition data sources in rpt_flex_cond_ds, each identified by DS_CODE alone and holding a
 * name, an RPT_SQL text and an EXEC_DS value. Selects share one mapper, insert and update bind
 * bean properties by name, and saveOrUpdate checks DS_CODE with isExists before updating or
 * inserting.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptFlexCondDs;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptFlexCondDsDao extends AbstractDao<RptFlexCondDs,String>{
	private ParameterizedRowMapper<RptFlexCondDs> mapper = new ParameterizedRowMapper<RptFlexCondDs>() {
		public RptFlexCondDs mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			RptFlexCondDs c = new RptFlexCondDs();
			c.setDsCode(rs.getString("DS_CODE"));
			c.setDsName(rs.getString("DS_NAME"));
			c.setRptSql(rs.getString("RPT_SQL"));
			c.setExecDs(rs.getString("EXEC_DS"));
			return c;
		}
	};
	public List<RptFlexCondDs> findAll() {
		String sql = "select DS_CODE,DS_NAME,RPT_SQL,EXEC_DS from rpt_flex_cond_ds order by DS_CODE";
		return super.simpleJdbcTemplate.query(sql,mapper);
	}

	public RptFlexCondDs getById(String id) {
		// Looks up by DS_CODE; returns the first row, or null when none matches.
		String sql = "select DS_CODE,DS_NAME,RPT_SQL,EXEC_DS from rpt_flex_cond_ds where DS_CODE=? ";
		List<RptFlexCondDs> list =  super.simpleJdbcTemplate.query(sql,mapper
				,id
		);
		if(list.size()>0){
			return list.get(0);
		}
		return null;
		
	}
	public void removeById(String id) {
		String sql="delete from rpt_flex_cond_ds where DS_CODE=? ";
		 super.simpleJdbcTemplate.update(sql,id
		 );
	}
	public void save(RptFlexCondDs e) {
	  SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		String sql = "insert into rpt_flex_cond_ds(DS_CODE,DS_NAME,RPT_SQL,EXEC_DS) values( :dsCode , :dsName , :rptSql , :execDs )";
		super.simpleJdbcTemplate.update(sql,parameters);
	}
	public void update(RptFlexCondDs e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// DS_CODE only selects the row, so it cannot be changed through this method.
		String sql="update rpt_flex_cond_ds set DS_NAME= :dsName ,RPT_SQL= :rptSql ,EXEC_DS= :execDs  where DS_CODE= :dsCode ";
		super.simpleJdbcTemplate.update(sql,parameters);
	}
	public boolean isExists(String id) {
		String sql="select 1  from rpt_flex_cond_ds where DS_CODE=? ";
		List list = super.simpleJdbcTemplate.queryForList(sql,id);
	    if(list.size()>0){
	    	return true;
	    }
		return false;
	}
	public void saveOrUpdate(RptFlexCondDs e) {
		// One existence query, then a single update or insert for that DS_CODE.
		String id = e.getDsCode();
		if(isExists(id))
			update(e);
		else 
			save(e);
	}
	

}
