/*
 * Keeps RPT_PARAM code, value and label entries, keyed by param_code. Rows are read through one
 * shared row mapper and written through the inherited simpleJdbcTemplate. Positional queries bind
 * only the code, while save and update bind bean properties by name. saveOrUpdate checks isExists
 * before choosing update or save.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptParam;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptParamDao extends AbstractDao<RptParam, String> {

    private ParameterizedRowMapper<RptParam> mapper = new ParameterizedRowMapper<RptParam>() {
        public RptParam mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptParam c = new RptParam();

            c.setParamCode(rs.getString("param_code"));

            c.setParamValue(rs.getString("param_value"));

            c.setParamLabel(rs.getString("param_label"));

            return c;
        }
    };

	public List<RptParam> findAll() {
        // Returns all parameters sorted by code, or an empty list when the table is empty.
        String sql = "select param_code,param_value,param_label from rpt_param order by param_code";
        return this.simpleJdbcTemplate.query(sql, mapper, new Object[]{});
    }

    /**
     * Returns the first row mapped for the code, or null when none exists.
     */
    public RptParam getById(String id) {
    	String sql = "select param_code,param_value,param_label from rpt_param where param_code=? ";
		List<RptParam> list = this.simpleJdbcTemplate.query(sql, mapper,id);
        if (list.size() > 0) {
			return list.get(0);
		}
        return null;
    }


	public void removeById(String id) {
		String sql = "delete from rpt_param where param_code=? ";
		this.simpleJdbcTemplate.update(sql,id);
	}

	public void save(RptParam e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
	    String sql = "insert into rpt_param(param_code,param_value,param_label) values( :paramCode , :paramValue , :paramLabel )";
	    this.simpleJdbcTemplate.update(sql, parameters);
	}

	public void update(RptParam e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Only value and label change. An unknown code updates no row and raises no error here.
		String sql = "update rpt_param set param_value= :paramValue ,param_label= :paramLabel  where param_code= :paramCode ";
		this.simpleJdbcTemplate.update(sql, parameters);
	}

	public boolean isExists(String id) {
		String sql = "select 1  from rpt_param where param_code=? ";
		// Any returned row means the code exists, and selecting a constant avoids reading the
		// columns.
		List list = this.simpleJdbcTemplate.queryForList(sql,id);
        if (list.size() > 0) {
			return true;
		}
        return false;
	}
	
	public void saveOrUpdate(RptParam e) {
		// The code serves as the key for the existence check.
		String id = e.getParamCode();
        if (isExists(id)) {
			update(e);
		} else {
			save(e);
		}

	}
   
}
