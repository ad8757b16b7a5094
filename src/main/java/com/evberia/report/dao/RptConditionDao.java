/*
 * Reads and writes report query conditions in the rpt_condition table, keyed by report code plus
 * condition code. One shared row mapper turns each selected row into a condition with its
 * composite key, so every select here lists the same twenty columns the mapper reads. Writes bind
 * bean properties by name and reach the key through nested id paths. saveOrUpdate first probes
 * with isExists, then chooses insert or update. Lookups list all conditions, one report's
 * conditions in sequence order, or a report's conditions that have no import type yet.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionPK;
import com.evberia.report.model.RptImXlsConType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptConditionDao extends AbstractDao<RptCondition,RptConditionPK>{

    /**
     * Builds the key object and attaches it to the condition, then copies each column into the
     * matching property. Under JDBC, getInt yields 0 for a NULL cond_seq. Any query that uses this
     * mapper must select all of these columns under these names, or the column lookup throws
     * SQLException.
     */
    private ParameterizedRowMapper<RptCondition> mapper = new ParameterizedRowMapper<RptCondition>(){

        @Override
        public RptCondition mapRow(ResultSet rs, int rowNum)
                throws SQLException {

            RptCondition c = new RptCondition();
            RptConditionPK id = new RptConditionPK();
            c.setId(id);
            id.setRptCode( rs.getString( "rpt_code" ) );
            id.setCondCode( rs.getString( "cond_code" ) );
            c.setCondName( rs.getString("cond_name") );
            c.setCondSeq( rs.getInt("cond_seq") );
            c.setCondCols( rs.getString("cond_cols") );
            c.setCondType( rs.getString("cond_type") );
            c.setCondText( rs.getString("cond_text") );
            c.setCondValue( rs.getString("cond_value") );
            c.setSrcCode( rs.getString("src_code") );
            c.setAddAllFlag( rs.getString("add_all_flag") );
            c.setInnerHtml( rs.getString("inner_html") );
            c.setInitFun( rs.getString("init_fun") );
            c.setGroupRadio( rs.getString("group_radio") );
            c.setJavaType( rs.getString("java_type") );
            c.setPreValue( rs.getString("pre_value") );
            c.setEndValue( rs.getString("end_value") );
            c.setRightControl(rs.getString("right_control"));
            c.setCondFun(rs.getString("cond_fun"));
            c.setQryValidate(rs.getString("qry_validate"));
            c.setExportIsDisplay(rs.getString("EXPORT_IS_DISPLAY"));
            return c;
        }

    };


    @Override
    public List<RptCondition> findAll() {

        // Sorting by report code and then by cond_seq keeps each report's conditions together, in
        // their sequence order.
        String sql = "select rpt_code,cond_code,cond_name,cond_seq,cond_cols,cond_type,"
                + "cond_value,cond_text,"
                + "src_code,add_all_flag,inner_html,init_fun,group_radio,"
                + "java_type,pre_value,end_value,right_control,cond_fun,"
                + "qry_validate,EXPORT_IS_DISPLAY "
                + "from rpt_condition "
                + "order by rpt_code,cond_seq";

        return simpleJdbcTemplate.query( sql ,  mapper , new Object[]{} );
    }


    @Override
    public RptCondition getById(RptConditionPK id) {

        String sql = "select rpt_code,cond_code,cond_name,cond_seq,cond_cols,cond_type,"
                + "cond_value,cond_text,"
                + "src_code,add_all_flag,inner_html,init_fun,group_radio,"
                + "java_type,pre_value,end_value,right_control,cond_fun,"
                + "qry_validate,EXPORT_IS_DISPLAY "
                + "from rpt_condition where rpt_code=? and cond_code=? ";

        // Both key parts are bound by position. Querying for a list lets an absent key return null
        // below; if several rows matched, the first one would be returned.
        List<RptCondition> list = simpleJdbcTemplate.query(sql, mapper ,
                                                           new Object[] { id.getRptCode(),id.getCondCode() }
                                                          );
        if( list.size()>0 ){
            return list.get(0);
        }

        return null;
    }


    @Override
    public void removeById(RptConditionPK id) {

        String sql = "delete from rpt_condition where rpt_code=? and cond_code=? ";
        simpleJdbcTemplate.update(sql, new Object[] {id.getRptCode(),id.getCondCode() });
    }


    @Override
    public void save(RptCondition e) {

        // Named parameters are read from getters on e, so :id.rptCode and :id.condCode go through
        // getId(). The id must be set, or the nested property lookup fails.
        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);

        String sql = "insert into rpt_condition("
            + "rpt_code,cond_code,cond_name,cond_seq,cond_cols,"
            + "cond_type,cond_value,cond_text,src_code,add_all_flag,"
            + "inner_html,init_fun,group_radio,java_type,pre_value,"
            + "end_value,right_control,cond_fun,qry_validate,EXPORT_IS_DISPLAY) "
            + "values( :id.rptCode , :id.condCode , :condName , "
            + ":condSeq , :condCols , :condType , :condValue , :condText ,:srcCode , "
            + ":addAllFlag , :innerHtml , :initFun , "
            + ":groupRadio , :javaType , :preValue , :endValue , :rightControl,:condFun,:qryValidate,:exportIsDisplay "
            + ")";

        simpleJdbcTemplate.update( sql , parameters );
    }


    @Override
    public void update(RptCondition e) {
        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
        // Only non-key columns are set, and the key in the where clause picks the row. To change a
        // code, remove the row and save a new one.
        String sql = "update rpt_condition set "
                     + "cond_name= :condName ,cond_seq= :condSeq ,"
                     + "cond_cols= :condCols ,cond_type= :condType ,"
                     + "cond_value= :condValue ,cond_text= :condText ,"
                     + "src_code= :srcCode ,add_all_flag= :addAllFlag ,"
                     + "inner_html= :innerHtml ,init_fun= :initFun ,"
                     + "group_radio= :groupRadio ,java_type= :javaType ,"
                     + "pre_value= :preValue ,end_value= :endValue ,"
                     + "right_control= :rightControl,cond_fun=:condFun,qry_validate=:qryValidate,EXPORT_IS_DISPLAY=:exportIsDisplay  "
                     + " where rpt_code= :id.rptCode and cond_code= :id.condCode ";
        simpleJdbcTemplate.update( sql , parameters );
    }


    @Override
    public boolean isExists(RptConditionPK id) {

        // Selecting a constant needs no mapping. Any returned row means the key exists, and no row
        // means it does not.
        String sql = "select 1  from rpt_condition where rpt_code=? and cond_code=? ";
        List list = simpleJdbcTemplate.queryForList(sql, new Object[] { id.getRptCode(),id.getCondCode() } );
        if( list.size()>0 ) return true;

        return false;
    }


    @Override
    public void saveOrUpdate(RptCondition e) {

        // This takes two statements: an existence probe, then an insert or an update with the same
        // key.
        RptConditionPK id = e.getId();
        if( isExists(id) ){
            update(e);
        }else{
            save(e);
        }
    }

    /**
     * Uses the same column list as findAll so the shared mapper can read each row, filtered here
     * to one report and ordered by sequence.
     */
    public List<RptCondition> findBy(String rptCode){

        String sql = "select rpt_code,cond_code,cond_name,cond_seq,cond_cols,cond_type,"
                + "cond_value,cond_text,"
                + "src_code,add_all_flag,inner_html,init_fun,group_radio,"
                + "java_type,pre_value,end_value,right_control,cond_fun,"
                + "qry_validate,EXPORT_IS_DISPLAY "
                + "from rpt_condition where rpt_code=? order by rpt_code,cond_seq";

        return simpleJdbcTemplate.query( sql , mapper , rptCode );
    }

    /**
     * Deletes every condition of the report in a single statement.
     */
    public void removeBy(String rptCode){

        String sql = "delete from rpt_condition where rpt_code=? ";
        simpleJdbcTemplate.update(sql, new Object[] {rptCode });
    }

    /**
     * 查询报表中没有导入条件类型、且不在给定条件编码之列的条件
     */
	public List<RptCondition> findByNotExistsCondType(String rptCode,List<RptImXlsConType> rptXlsConTypes)
	{
		// The subquery drops conditions that already have a row in RPT_IM_XLS_CON_TYPE with the
		// same condition code for this report. The outer filter keeps only the given report's
		// conditions.
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT A.* FROM RPT_CONDITION A");
		sql.append(" WHERE NOT EXISTS");
		sql.append(" (SELECT 1 FROM RPT_IM_XLS_CON_TYPE B WHERE A.COND_CODE = B.COND_CODE ");
		sql.append("  AND RPT_CODE = ?)");
		sql.append("   AND A.RPT_CODE = ?");
		// The first two placeholders both take rptCode, in the order they appear in the SQL. Any
		// condition codes are appended after them.
		List<Object> params = new ArrayList<Object>();
		params.add(rptCode);
		params.add(rptCode);
		StringBuffer _condCodes = new StringBuffer();
		// An empty list would produce "NOT IN ()", which SQL rejects. For null or empty input the
		// clause is therefore left out, and only the NOT EXISTS filter applies.
		if( rptXlsConTypes!=null&&rptXlsConTypes.size() > 0 )
		{
			// Adds one placeholder per import type. For example, three entries give "?,?,?," and
			// append three codes, each converted to a string, to params.
			for( RptImXlsConType rxct: rptXlsConTypes ){
				_condCodes.append("?,");
				params.add(String.valueOf(rxct.getCondCode()));
			}
			String _str = _condCodes.toString();
			// Drops the trailing comma, so "?,?,?," becomes "?,?,?".
			_str = _str.substring(0,_str.length()-1);
			sql.append(" AND A.COND_CODE NOT IN (").append(_str).append(")");
		}
		// params.toArray() keeps the placeholder order: the report code twice, then each excluded
		// condition code.
		return simpleJdbcTemplate.query( sql.toString(),mapper,params.toArray());
	}

}
