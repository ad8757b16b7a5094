/*
 * Manages RPT_FLEX_MAIN, which holds one row per report with its code and name, keyed by the code.
 * Every select returns RPT_CODE and RPT_NAME so the shared mapper can fill RptFlexMain beans, and
 * writes bind bean properties by name. findBy offers substring search on both columns, and
 * saveOrUpdate chooses insert or update after checking whether the code already exists.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptFlexMain;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptFlexMainDao extends AbstractDao<RptFlexMain,String> {

    private ParameterizedRowMapper<RptFlexMain> mapper = new ParameterizedRowMapper<RptFlexMain>(){
        public RptFlexMain mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptFlexMain c=new RptFlexMain();
            c.setRptCode(rs.getString("RPT_CODE"));
            c.setRptName(rs.getString("RPT_NAME"));
            return c;
        }
    };

    @Override
    public List<RptFlexMain> findAll() {
        String sql="select RPT_CODE,RPT_NAME from RPT_FLEX_MAIN order by RPT_CODE";
        List<RptFlexMain> list = this.simpleJdbcTemplate.query(sql,mapper);
        return list;
    }

    /**
     * Each argument is wrapped in % so it matches anywhere in the column, and both conditions must
     * hold; for example, "R0" and "Sales" become "%R0%" and "%Sales%", which match code "R01"
     * named "Monthly Sales".
     */
    public List<RptFlexMain> findBy(String rptCode,String rptName){
        String sql="select RPT_CODE,RPT_NAME from RPT_FLEX_MAIN where rpt_code like ? and rpt_name like ? order by RPT_CODE";
        List<RptFlexMain> list = this.simpleJdbcTemplate.query(sql,mapper,"%"+rptCode+"%","%"+rptName+"%");
        return list;
    }

    /**
     * Returns the single report with this code, or null when there is none.
     */
    @Override
    public RptFlexMain getById(String id) {
        String sql = "select RPT_CODE,RPT_NAME from RPT_FLEX_MAIN where RPT_CODE=? ";
        List<RptFlexMain> list=this.simpleJdbcTemplate.query(sql,mapper,id);
        if(list.size()>0)
            return list.get(0);
        else
            return null;
    }

    @Override
    public void removeById(String id) {
        String sql = "delete from RPT_FLEX_MAIN where RPT_CODE=? ";
        this.simpleJdbcTemplate.update(sql,id);
    }

    @Override
    public void save(RptFlexMain e) {
        SqlParameterSource parameters=new BeanPropertySqlParameterSource(e);
        String sql="insert into RPT_FLEX_MAIN(RPT_CODE,RPT_NAME) values( :rptCode , :rptName )";
        this.simpleJdbcTemplate.update(sql, parameters);
    }


    /**
     * Only the name can change; the code serves solely to find the row.
     */
    @Override
    public void update(RptFlexMain e) {
        SqlParameterSource parameters=new BeanPropertySqlParameterSource(e);
        String sql="update RPT_FLEX_MAIN set RPT_NAME= :rptName  where RPT_CODE= :rptCode ";
        this.simpleJdbcTemplate.update(sql, parameters);
    }

    @Override
    public boolean isExists(String id) {
        String sql="select 1  from RPT_FLEX_MAIN where RPT_CODE=? ";
        List list=this.simpleJdbcTemplate.queryForList(sql,id);
        if(list.size()>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * A code already present leads to an update of its name, otherwise a new row is inserted.
     */
    @Override
    public void saveOrUpdate(RptFlexMain e) {
        String id=e.getRptCode();
        if(isExists(id))
            update(e);
        else
            save(e);
    }
}
