/*
 * Manages condition data sources in rpt_condition_src. Each source has a code, a name, SQL text, a
 * database and an owning province. Queries can filter to one province plus the shared province
 * 999, and can join g_organization for the province name. Paging uses nested ROWNUM selects, and
 * getCount gives the total for the same filter. Helpers also read KPI captions from c_kpi and a
 * report's table name from rpt_title through the plain jdbcTemplate. saveOrUpdate checks existence
 * by src_code before it inserts or updates.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.util.PageInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptConditionSrcDao extends AbstractDao<RptConditionSrc,String>{

    /**
     * Reads PROVINCE_NAME as well as the table's own columns. Each query that uses this mapper
     * must supply that column, either through a join or through an empty alias.
     */
    private ParameterizedRowMapper<RptConditionSrc> mapper = new ParameterizedRowMapper<RptConditionSrc>(){

        @Override
        public RptConditionSrc mapRow(ResultSet rs, int rowNum)
                throws SQLException {

            RptConditionSrc c = new RptConditionSrc();
            c.setSrcCode( rs.getString("src_code") );
            c.setSrcName( rs.getString("src_name") );
            c.setSrcSql( rs.getString("src_sql") );
            c.setConDb( rs.getString("con_db") );
            c.setProvinceId( rs.getString("PROVINCE_ID"));
            c.setProvinceName(rs.getString("PROVINCE_NAME"));
            return c;
        }

    };

    @Override
    public List<RptConditionSrc> findAll() {

        // This query has no join, so it selects an empty PROVINCE_NAME to satisfy the mapper.
        String sql = "select src_code,src_name,src_sql,con_db,province_id,'' as PROVINCE_NAME "
                     + "from rpt_condition_src order by src_code";

        return simpleJdbcTemplate.query( sql , mapper , new Object[]{} );
    }

    public List<RptConditionSrc> findAll(String provinceId) {

        // The left join keeps sources whose province has no organization row; their name comes
        // back null. Rows with province 999 are included for every caller.
        String sql = "select a.*,b.organization_name PROVINCE_NAME from " +
        		"rpt_condition_src a left join g_organization b on a.province_id = b.organization_id " +
        		"where (a.province_id = ? or a.province_id = 999) " +
        		"order by a.src_code";

        return simpleJdbcTemplate.query( sql , mapper , new Object[]{provinceId} );
    }


    /**
     * Returns raw column maps of KPI name and caption for the admin KPIs (isadmin '1') of the
     * given table.
     */
    public List<Map<String, Object>> condVar(String tableName) {
		String sql = "select kpiname,chinaname from c_kpi" +
				"  where isadmin = '1' and " +
				" tableid=?";
	    return jdbcTemplate.queryForList(sql, new Object[]{tableName});
	}


    public String findKpiChinaname(String tableName,String kpiString){
    	String sql="select chinaname from c_kpi where "+
                "isadmin = '1' and  tableid=?" +
                " and kpiname=?";

    	// Returns an empty string when no admin KPI matches. With several matches, the first row's
    	// caption is used.
    	List<Map<String, Object>> kpiChinaname = jdbcTemplate.queryForList(sql, new Object[]{tableName, kpiString});

    	if(kpiChinaname.size()>0){
    		return (String)kpiChinaname.get(0).get("chinaname");
    	}else{
    		return "";
    	}
    }
    public String findTableName(String rptCode){
    	String sql="select TABLENAME from  rpt_title " +
    			"where RPT_CODE=?";
    	// A single-column query read as strings. Returns null when the report has no rpt_title
    	// row, and the first value otherwise.
    	List<String> tableNameList = jdbcTemplate.queryForList(sql, new Object[]{rptCode}, String.class);
    	if(tableNameList.isEmpty()){
    		return null;
    	}else{
    		return tableNameList.get(0);
    	}
    }


    @Override
    public RptConditionSrc getById(String id) {

        // Uses the same empty PROVINCE_NAME alias as findAll, so the mapper works without a join.
        String sql = "select src_code,src_name,src_sql,con_db,province_id,'' as PROVINCE_NAME from " +
        		"rpt_condition_src where src_code=? ";

        List<RptConditionSrc> list = simpleJdbcTemplate.query(sql, mapper , new Object[] { id } );
        if( list.size()>0 ){
            return list.get(0);
        }

        return null;
    }


    @Override
    public void removeById(String id) {

        String sql = "delete from rpt_condition_src where src_code=? ";
        simpleJdbcTemplate.update(sql, new Object[] {id });
    }


    @Override
    public void save(RptConditionSrc e) {

        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);

        String sql = "insert into rpt_condition_src(src_code,src_name,src_sql,con_db,province_id) "
                     + "values( :srcCode , :srcName , :srcSql , :conDb,:provinceId )";

        simpleJdbcTemplate.update( sql , parameters );
    }


    @Override
    public void update(RptConditionSrc e) {

        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
        String sql = "update rpt_condition_src set "
                     + "src_name= :srcName ,src_sql= :srcSql ,con_db= :conDb ,province_id=:provinceId where src_code= :srcCode ";
        simpleJdbcTemplate.update( sql , parameters );
    }


    @Override
    public boolean isExists(String id) {

        String sql = "select 1  from rpt_condition_src where src_code=? ";
        List list = simpleJdbcTemplate.queryForList(sql, new Object[] { id } );
        if( list.size()>0 ) return true;

        return false;
    }

    public List<RptConditionSrc> findAll(PageInfo page,String srcCode,String srcName,String provinceId){

    	// decode gives province 999 rows a fixed caption and other rows the joined organization
    	// name. Both text filters are contains matches, so an empty text becomes "%%" and matches
    	// any non-null value.
    	String sql = "select a.*,decode(a.province_id,'999','公共数据源'," +
    			"b.organization_name) PROVINCE_NAME from rpt_condition_src a " +
    			"left join g_organization b on a.province_id = b.organization_id where (a.province_id = ? or a.province_id = 999) " +
    			" and a.src_code like ? " +
    			" and a.src_name like ? " +
    			" order by a.province_id";

    	// Wraps the query to keep rows startRow through startRow+pageRow-1. For example, startRow
    	// 11 and pageRow 10 keep ROWNUM <= 20, then PAGE_ROW_NUM > 10, which gives rows 11 to 20.
    	// The two numbers are spliced in as text, and only the three filters are bound.
    	sql = new StringBuilder("SELECT * FROM (SELECT * FROM (SELECT PAGE_TABLE_A.*, ROWNUM PAGE_ROW_NUM " +
    			"FROM (").append(sql)
    			.append(") PAGE_TABLE_A ) WHERE ROWNUM <= ")
    			.append((page.getStartRow()+page.getPageRow()-1))
    			.append(") PAGE_TABLE_B WHERE PAGE_ROW_NUM > ")
    			.append((page.getStartRow()-1)).toString();

    	return simpleJdbcTemplate.query(sql,mapper,
    			new Object[]{provinceId,
    			new StringBuilder("%").append(srcCode).append("%").toString(),
    			new StringBuilder("%").append(srcName).append("%").toString()});

    }

    public Long getCount(String srcCode,String srcName,String provinceId){

    	String sql = "select count(*) from rpt_condition_src a left join g_organization b " +
    			"on a.province_id = b.organization_id where (a.province_id = ? or a.province_id = 999) " +
    			" and  a.src_code like ? " +
    			" and a.src_name like ?";

    	// Uses the same join and filters as the paged findAll, so the count matches the rows being
    	// paged.
    	return simpleJdbcTemplate.queryForLong(sql,
    			new Object[]{provinceId,
    			new StringBuilder("%").append(srcCode).append("%").toString(),
    			new StringBuilder("%").append(srcName).append("%").toString()});

    }


    @Override
    public void saveOrUpdate(RptConditionSrc e) {

        // The source code is both the key and a bean property, so the update's where clause uses
        // the same value probed here.
        String id = e.getSrcCode();
        if( isExists(id) ){
            update(e);
        }else{
            save(e);
        }
    }

}
