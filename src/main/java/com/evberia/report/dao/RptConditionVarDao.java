/*
 * Serves condition variables and option lists for report conditions. findAll maps the admin KPI
 * rows of one table onto RptConditionVar by matching column names to property names.
 * findProvOrCityList runs a source's stored SQL with a province or city filter appended, taking
 * the default province from the Struts2 session.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptConditionVar;
import com.opensymphony.xwork2.ActionContext;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Repository;

/**
* 条件变量Dao
*/
@Repository
public class RptConditionVarDao extends AbstractDao<RptConditionVar, String>{


    @Override
    public List<RptConditionVar> findAll() {
        return null;
    }
    
    public List<RptConditionVar> findAll(String tableName) {    	

 		String sql = "select kpiname,chinaname," +
 				"tableid,isadmin from ckpi" +
 				"  where isadmin = '1' and " +
 				" tableid=?";

     // BeanPropertyRowMapper fills each property whose name matches a selected column.
     return jdbcTemplate.query(sql,new Object[]{tableName},new BeanPropertyRowMapper<RptConditionVar>(RptConditionVar.class));
 	}


    @Override
    public RptConditionVar getById(String id) {
        return null;
    }


    @Override
    public void removeById(String id) {}


    @Override
    public void save(RptConditionVar e) {}


    @Override
    public void update(RptConditionVar e) {}


    @Override
    public boolean isExists(String id) {
        return false;
    }
    
    public  List<Map<String,Object>> findProvOrCityList(String srcCode,String findType
    		,String provCond){
    	
    	// Needs a Struts2 ActionContext on the current thread. The session's provinceId must be a
    	// String, or the cast fails.
    	Map session = ActionContext.getContext().getSession();
    	Object provid = session.get("provinceId");
    	String providString=(String)provid;

    	String sql="select src_sql from rpt_condition_src where src_code=?";
		// queryForMap expects exactly one row, so an unknown or duplicated srcCode throws.
		Map<String,Object> srcsqlMap = jdbcTemplate.queryForMap(sql, new Object[]{srcCode});

		String valSql= (String)srcsqlMap.get("src_sql");
		Object[] args = new Object[0];
		// The appended clause lets every row through when the province is 'JT' and otherwise
		// filters by it; both placeholders take the same value. Any other findType runs the stored
		// SQL unchanged, with no arguments.
		if("prov".equals(findType)){
			valSql =new StringBuilder(String.valueOf(valSql)).append(
					" where if( 'JT' = ?,1=1, organization_id= ?) ")
					.toString();
			args = new Object[]{providString, providString};
		}else if("city".equals(findType)){
			// A non-empty provCond replaces the session province in the city filter.
			if(!"".equals(provCond)){
				providString =provCond;
			}
			valSql =new StringBuilder(String.valueOf(valSql)).append(
					" where if( 'JT' = ?,1=1, proid= ?) ").toString();
			args = new Object[]{providString, providString};
		}

    	return jdbcTemplate.queryForList(valSql, args);
    }

    @Override
    public void saveOrUpdate(RptConditionVar e) {}

}
