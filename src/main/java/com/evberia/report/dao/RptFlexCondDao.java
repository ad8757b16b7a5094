/*
 * Persists report filter conditions in rpt_flex_cond, where each row is identified by a report
 * code and a condition code. The id is a String array whose element 0 is RPT_CODE and element 1 is
 * COND_CODE, and an array shorter than two throws ArrayIndexOutOfBoundsException. Because the
 * entity carries both codes as plain properties, insert and update bind them by name directly.
 * saveOrUpdate builds the array from the entity before checking with isExists.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptFlexCond;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptFlexCondDao extends AbstractDao<RptFlexCond,String[]>{
	/**
	 * Maps all eleven columns straight onto flat RptFlexCond properties, with no separate key
	 * object.
	 */
	private ParameterizedRowMapper<RptFlexCond> mapper = new ParameterizedRowMapper<RptFlexCond>() {
		public RptFlexCond mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			RptFlexCond c = new RptFlexCond();
			c.setRptCode(rs.getString("RPT_CODE"));
			c.setCondCode(rs.getString("COND_CODE"));
			c.setCondType(rs.getString("COND_TYPE"));
			c.setDsCode(rs.getString("DS_CODE"));
			c.setAddAllFlag(rs.getString("ADD_ALL_FLAG"));
			c.setInnerHtml(rs.getString("INNER_HTML"));
			c.setInitFun(rs.getString("INIT_FUN"));
			c.setJavaType(rs.getString("JAVA_TYPE"));
			c.setPreValue(rs.getString("PRE_VALUE"));
			c.setEndValue(rs.getString("END_VALUE"));
			c.setCondRel(rs.getString("COND_REL"));
			return c;
		}
	};
	public List<RptFlexCond> findAll() {
		String sql = "select RPT_CODE,COND_CODE,COND_TYPE,DS_CODE,ADD_ALL_FLAG,INNER_HTML,INIT_FUN,JAVA_TYPE,PRE_VALUE,END_VALUE,COND_REL from rpt_flex_cond order by RPT_CODE,COND_CODE";
		return super.simpleJdbcTemplate.query(sql,mapper);
	}

	public RptFlexCond getById(String[] id) {
		String sql = "select RPT_CODE,COND_CODE,COND_TYPE,DS_CODE,ADD_ALL_FLAG,INNER_HTML,INIT_FUN,JAVA_TYPE,PRE_VALUE,END_VALUE,COND_REL from rpt_flex_cond where RPT_CODE=? and COND_CODE=? ";
		// id[0] binds RPT_CODE and id[1] binds COND_CODE, in the order of the where clause.
		List<RptFlexCond> list =  super.simpleJdbcTemplate.query(sql,mapper
				,id[0],id[1]
		);
		if(list.size()>0){
			return list.get(0);
		}
		return null;
		
	}
	public void removeById(String[] id) {
		String sql="delete from rpt_flex_cond where RPT_CODE=? and COND_CODE=? ";
		 super.simpleJdbcTemplate.update(sql,id[0],id[1]
		 );
	}
	public void save(RptFlexCond e) {
	  SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		String sql = "insert into rpt_flex_cond(RPT_CODE,COND_CODE,COND_TYPE,DS_CODE,ADD_ALL_FLAG,INNER_HTML,INIT_FUN,JAVA_TYPE,PRE_VALUE,END_VALUE,COND_REL) values( :rptCode , :condCode , :condType , :dsCode , :addAllFlag , :innerHtml , :initFun , :javaType , :preValue , :endValue , :condRel )";
		super.simpleJdbcTemplate.update(sql,parameters);
	}
	public void update(RptFlexCond e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Key columns appear only in the where clause, so this never moves a condition to another
		// report or code.
		String sql="update rpt_flex_cond set COND_TYPE= :condType ,DS_CODE= :dsCode ,ADD_ALL_FLAG= :addAllFlag ,INNER_HTML= :innerHtml ,INIT_FUN= :initFun ,JAVA_TYPE= :javaType ,PRE_VALUE= :preValue ,END_VALUE= :endValue ,COND_REL= :condRel  where RPT_CODE= :rptCode and COND_CODE= :condCode ";
		super.simpleJdbcTemplate.update(sql,parameters);
	}
	public boolean isExists(String[] id) {
		String sql="select 1  from rpt_flex_cond where RPT_CODE=? and COND_CODE=? ";
		List list = super.simpleJdbcTemplate.queryForList(sql,id[0],id[1]);
	    if(list.size()>0){
	    	return true;
	    }
		return false;
	}
	public void saveOrUpdate(RptFlexCond e) {
		// The array order must match getById, removeById and isExists: report code first,
		// condition code second.
		String[] id=new String[2];
		id[0]=e.getRptCode();
		id[1]=e.getCondCode();
		if(isExists(id))
			update(e);
		else 
			save(e);
	}
	
	

}
