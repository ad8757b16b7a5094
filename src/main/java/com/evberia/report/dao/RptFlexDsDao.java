/*
 * Reads and writes rows of RPT_FLEX_DS, where each row is one data set of a report and is keyed by
 * the pair of report code and data-set code. A single shared row mapper turns each selected row
 * into an RptFlexDs bean, so every select lists the same seven columns. Composite keys arrive as a
 * String array: index 0 is the report code and index 1 is the data-set code. Inserts and updates
 * bind bean properties by name, and saveOrUpdate picks between them with an existence check on the
 * key pair.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptFlexDs;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptFlexDsDao extends AbstractDao<RptFlexDs,String[]> {

    /**
     * Columns are read by name, so any query using this mapper must select all seven of them;
     * PAGE_NUM is read with getInt, so a SQL NULL arrives as 0.
     */
    private ParameterizedRowMapper<RptFlexDs> mapper = new ParameterizedRowMapper<RptFlexDs>(){
        public RptFlexDs mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptFlexDs c=new RptFlexDs();
            c.setRptCode(rs.getString("RPT_CODE"));
            c.setDsCode(rs.getString("DS_CODE"));
            c.setDsName(rs.getString("DS_NAME"));
            c.setRptSql(rs.getString("RPT_SQL"));
            c.setExecDs(rs.getString("EXEC_DS"));
            c.setPageFlag(rs.getString("PAGE_FLAG"));
            c.setPageNum(rs.getInt("PAGE_NUM"));
            return c;
        }
    };

    
    /**
     * Returns every data set of one report, sorted by DS_CODE; an unknown report code gives an
     * empty list, not null.
     */
    public List<RptFlexDs> findByRptCode(String rptCode){
    	String sql="select RPT_CODE,DS_CODE,DS_NAME,RPT_SQL,EXEC_DS,PAGE_FLAG,PAGE_NUM from RPT_FLEX_DS where RPT_CODE=? order by RPT_CODE,DS_CODE";
        List<RptFlexDs> list = this.simpleJdbcTemplate.query(sql,mapper,rptCode);
        return list;    	
    }
    
    /**
     * Deletes all data sets of the report in one statement, whatever their DS_CODE.
     */
    public void removeByRptCode(String rptCode){
        String sql = "delete from RPT_FLEX_DS where RPT_CODE=? ";
        this.simpleJdbcTemplate.update(sql,rptCode);
    }
    
    @Override
    public List<RptFlexDs> findAll() {
        String sql="select RPT_CODE,DS_CODE,DS_NAME,RPT_SQL,EXEC_DS,PAGE_FLAG,PAGE_NUM from RPT_FLEX_DS order by RPT_CODE,DS_CODE";
        List<RptFlexDs> list = this.simpleJdbcTemplate.query(sql,mapper);
        return list;
    }

    /**
     * id must hold at least two elements, or indexing throws; when nothing matches the pair, null
     * is returned instead of an exception.
     */
    @Override
    public RptFlexDs getById(String[] id) {
        String sql = "select RPT_CODE,DS_CODE,DS_NAME,RPT_SQL,EXEC_DS,PAGE_FLAG,PAGE_NUM from RPT_FLEX_DS where RPT_CODE=? and DS_CODE=? ";
        List<RptFlexDs> list=this.simpleJdbcTemplate.query(sql,mapper,id[0],id[1]);
        if(list.size()>0)
            return list.get(0);
        else
            return null;
    }

    @Override
    public void removeById(String[] id) {
        String sql = "delete from RPT_FLEX_DS where RPT_CODE=? and DS_CODE=? ";
        this.simpleJdbcTemplate.update(sql,id[0],id[1]);
    }

    @Override
    public void save(RptFlexDs e) {
        // Each :name placeholder is filled from the bean getter with the same property name, so
        // renaming a bean property means renaming its placeholder too.
        SqlParameterSource parameters=new BeanPropertySqlParameterSource(e);
        String sql="insert into RPT_FLEX_DS(RPT_CODE,DS_CODE,DS_NAME,RPT_SQL,EXEC_DS,PAGE_FLAG,PAGE_NUM) values( :rptCode , :dsCode , :dsName , :rptSql , :execDs,:pageFlag,:pageNum )";
        this.simpleJdbcTemplate.update(sql, parameters);
    }


    @Override
    public void update(RptFlexDs e) {
        SqlParameterSource parameters=new BeanPropertySqlParameterSource(e);
        // The key columns appear only in the where clause, so this cannot move a row to another
        // key, and a key with no row changes nothing.
        String sql="update RPT_FLEX_DS set DS_NAME= :dsName ,RPT_SQL= :rptSql ,EXEC_DS= :execDs,PAGE_FLAG=:pageFlag,PAGE_NUM=:pageNum  where RPT_CODE= :rptCode and DS_CODE= :dsCode ";
        this.simpleJdbcTemplate.update(sql, parameters);
    }

    @Override
    public boolean isExists(String[] id) {
        String sql="select 1  from RPT_FLEX_DS where RPT_CODE=? and DS_CODE=? ";
        // Only the number of returned rows matters, so the query selects a constant instead of
        // real columns.
        List list=this.simpleJdbcTemplate.queryForList(sql,id[0],id[1]);
        if(list.size()>0){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void saveOrUpdate(RptFlexDs e) {
        String[] id={e.getRptCode(),e.getDsCode()};
        if(isExists(id))
            update(e);
        else
            save(e);
    }
}
