/*
 * Maintains the query condition definitions in RPT_IN_COND, one row per condition, keyed by
 * COND_CODE and IN_CODE held in a RptInCondPK. The mapper copies each of the nineteen selected
 * columns into an entity field, and every select lists the same nineteen columns, so the mapper
 * always finds them. findBy returns one code's conditions in cond_seq order, while findAll sorts
 * by COND_CODE then IN_CODE. Inserts and updates bind bean properties by name, and saveOrUpdate
 * chooses between them with isExists.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptInCond;
import com.evberia.report.model.RptInCondPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

/**
 * 查询条件设置表
 * For Database Table Rpt_In_Cond
 */
@Repository
public class RptInCondDao extends AbstractDao <RptInCond, RptInCondPK> {
	
	
	/**
	 * ParameterizedRowMapper
	 */
	private ParameterizedRowMapper<RptInCond> mapper = new ParameterizedRowMapper<RptInCond>() {
		@Override
		public RptInCond mapRow(ResultSet rs, int rowNum) throws SQLException {
			RptInCond entity=new RptInCond();
			// A new key object is built for each row and attached first, so the two key columns
			// are stored on it rather than on the entity.
			RptInCondPK id=new RptInCondPK();
			entity.setId(id);
			id.setCondCode(rs.getString("COND_CODE"));
			id.setInCode(rs.getString("IN_CODE"));
			entity.setCondName(rs.getString("COND_NAME"));
			// COND_SEQ is the only numeric column, and getLong turns a NULL there into 0; every
			// other field is copied as a string and stays null for NULL.
			entity.setCondSeq(rs.getLong("COND_SEQ"));
			entity.setCondCols(rs.getString("COND_COLS"));
			entity.setCondType(rs.getString("COND_TYPE"));
			entity.setAddAllFlag(rs.getString("ADD_ALL_FLAG"));
			entity.setInnerHtml(rs.getString("INNER_HTML"));
			entity.setInitFun(rs.getString("INIT_FUN"));
			entity.setGroupRadio(rs.getString("GROUP_RADIO"));
			entity.setJavaType(rs.getString("JAVA_TYPE"));
			entity.setPreValue(rs.getString("PRE_VALUE"));
			entity.setEndValue(rs.getString("END_VALUE"));
			entity.setRightControl(rs.getString("RIGHT_CONTROL"));
			entity.setSrcCode(rs.getString("SRC_CODE"));
			entity.setCondRel(rs.getString("COND_REL"));
			entity.setExpType(rs.getString("EXP_TYPE"));
			entity.setCondFun(rs.getString("COND_FUN"));
			entity.setQryValidate(rs.getString("QRY_VALIDATE"));
			return entity;
		}
	};
	

	/**
	 * SQL COLUMNS:
	 * COND_CODE
	 * IN_CODE
	 * COND_NAME
	 * COND_SEQ
	 * COND_COLS
	 * COND_TYPE
	 * ADD_ALL_FLAG
	 * INNER_HTML
	 * INIT_FUN
	 * GROUP_RADIO
	 * JAVA_TYPE
	 * PRE_VALUE
	 * END_VALUE
	 * RIGHT_CONTROL
	 * SRC_CODE
	 * COND_REL
	 * EXP_TYPE
	 * COND_FUN
	 * QRY_VALIDATE
	 */
	public List<RptInCond> findBy(String inCode){
		// The WHERE clause fixes IN_CODE, so only cond_seq decides the order: conditions with seq
		// 3, 1, 2 come back as 1, 2, 3.
		String sql = "select COND_CODE,IN_CODE,COND_NAME,COND_SEQ,COND_COLS,COND_TYPE,ADD_ALL_FLAG,INNER_HTML,INIT_FUN,GROUP_RADIO,JAVA_TYPE,PRE_VALUE,END_VALUE,RIGHT_CONTROL,SRC_CODE,COND_REL,EXP_TYPE,COND_FUN,QRY_VALIDATE from RPT_IN_COND where IN_CODE=? order by IN_CODE,cond_seq";
		return simpleJdbcTemplate.query(sql,mapper,inCode);
	}
	
	/**
	 * Removes every condition of one code in a single statement; removeById deletes only one.
	 */
	public void removeBy(String inCode){
		String sql = "delete from RPT_IN_COND where IN_CODE=? ";
		simpleJdbcTemplate.update(sql, inCode);
	}

	@Override
	public List<RptInCond> findAll() {
		// Sorted by the key columns, so the conditions of a code appear here in COND_CODE order,
		// not in the cond_seq order that findBy gives.
		String sql = "select COND_CODE,IN_CODE,COND_NAME,COND_SEQ,COND_COLS,COND_TYPE,ADD_ALL_FLAG,INNER_HTML,INIT_FUN,GROUP_RADIO,JAVA_TYPE,PRE_VALUE,END_VALUE,RIGHT_CONTROL,SRC_CODE,COND_REL,EXP_TYPE,COND_FUN,QRY_VALIDATE from RPT_IN_COND order by COND_CODE,IN_CODE";
		return simpleJdbcTemplate.query(sql,mapper);
	}

	@Override
	public RptInCond getById(RptInCondPK id) {
		String sql = "select COND_CODE,IN_CODE,COND_NAME,COND_SEQ,COND_COLS,COND_TYPE,ADD_ALL_FLAG,INNER_HTML,INIT_FUN,GROUP_RADIO,JAVA_TYPE,PRE_VALUE,END_VALUE,RIGHT_CONTROL,SRC_CODE,COND_REL,EXP_TYPE,COND_FUN,QRY_VALIDATE from RPT_IN_COND where COND_CODE=? and IN_CODE=? ";
		// Arguments follow the placeholder order, condCode first and then inCode, which is the
		// reverse of the order findBy filters by.
		List<RptInCond> list=simpleJdbcTemplate.query(sql,mapper,id.getCondCode(),id.getInCode());
		if(list.size()>0){
			return list.get(0);
		}else{
			// Returns null when no condition matches both key parts.
			return null;
		}
	}

	@Override
	public void removeById(RptInCondPK id) {
		String sql = "delete from RPT_IN_COND where COND_CODE=? and IN_CODE=? ";
		// A key that matches nothing deletes no row and raises no error.
		simpleJdbcTemplate.update(sql, id.getCondCode(),id.getInCode());
	}

	@Override
	public void save(RptInCond entity) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		// The nineteen named parameters follow the column list in the same order. :id.condCode and
		// :id.inCode read the nested key, so entity.getId() must be set.
		String sql ="insert into RPT_IN_COND(COND_CODE,IN_CODE,COND_NAME,COND_SEQ,COND_COLS,COND_TYPE,ADD_ALL_FLAG,INNER_HTML,INIT_FUN,GROUP_RADIO,JAVA_TYPE,PRE_VALUE,END_VALUE,RIGHT_CONTROL,SRC_CODE,COND_REL,EXP_TYPE,COND_FUN,QRY_VALIDATE)"
		+" values( :id.condCode , :id.inCode , :condName , :condSeq , :condCols , :condType , :addAllFlag , :innerHtml , :initFun , :groupRadio , :javaType , :preValue , :endValue , :rightControl , :srcCode , :condRel , :expType , :condFun , :qryValidate )";
		simpleJdbcTemplate.update(sql,parameters);
	}

	@Override
	public void update(RptInCond entity) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(entity);
		// Every non-key column is overwritten with the entity's value, including nulls. An entity
		// with only some fields filled would set the others to NULL, so load the full entity
		// before changing it.
		String sql ="update RPT_IN_COND set COND_NAME= :condName ,COND_SEQ= :condSeq ,COND_COLS= :condCols ,COND_TYPE= :condType ,ADD_ALL_FLAG= :addAllFlag ,INNER_HTML= :innerHtml ,INIT_FUN= :initFun ,GROUP_RADIO= :groupRadio ,JAVA_TYPE= :javaType ,PRE_VALUE= :preValue ,END_VALUE= :endValue ,RIGHT_CONTROL= :rightControl ,SRC_CODE= :srcCode ,COND_REL= :condRel ,EXP_TYPE= :expType ,COND_FUN= :condFun ,QRY_VALIDATE= :qryValidate  where COND_CODE= :id.condCode and IN_CODE= :id.inCode ";
		simpleJdbcTemplate.update(sql,parameters);
	}

	@Override
	public boolean isExists(RptInCondPK id) {
		String sql="select 1  from RPT_IN_COND where COND_CODE=? and IN_CODE=? ";
		// Any returned row means the pair exists, and an empty list means it does not.
		List list=simpleJdbcTemplate.queryForList(sql,id.getCondCode(),id.getInCode());
		if(list.size()>0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void saveOrUpdate(RptInCond entity) {
		RptInCondPK id=entity.getId();
		// The check and the write run as two statements: an existing pair is updated, and a new
		// one is inserted.
		if(isExists(id)){
			update(entity);
		}else{
			save(entity);
		}
	}
}
