/*
 * Stores RPT_IN_SQL rows through the inherited simpleJdbcTemplate. Each row holds an SQL text and
 * a return value, keyed by IN_CODE, EXEC_TYPE and EXEC_SEQ in an RptInSqlPK. Every list query
 * sorts by the full key, so within one IN_CODE and EXEC_TYPE the statements come back in EXEC_SEQ
 * order. Single-row reads, deletes and existence checks bind the three key parts by position. save
 * and update bind bean properties by name through the nested id path.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptInSql;
import com.evberia.report.model.RptInSqlPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptInSqlDao extends AbstractDao<RptInSql, RptInSqlPK> {

    private ParameterizedRowMapper<RptInSql> mapper = new ParameterizedRowMapper<RptInSql>() {
        public RptInSql mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptInSql c = new RptInSql();
            RptInSqlPK id = new RptInSqlPK();
            c.setId(id);
            id.setInCode(rs.getString("IN_CODE"));
            id.setExecType(rs.getString("EXEC_TYPE"));
            // getLong turns a NULL EXEC_SEQ into 0, so such a row maps to the same key as a row
            // with sequence 0.
            id.setExecSeq(rs.getLong("EXEC_SEQ"));
            c.setSqlText(rs.getString("SQL_TEXT"));
            c.setRetVal(rs.getString("RET_VAL"));
            return c;
        }
    };

    /**
     * Returns the statements of one IN_CODE and EXEC_TYPE ordered by EXEC_SEQ, so sequences 3, 1
     * and 2 come back as 1, 2, 3. Returns an empty list when none match.
     */
    public List<RptInSql> findBy(String inCode,String execType) {
        String sql = "select IN_CODE,EXEC_TYPE,EXEC_SEQ,SQL_TEXT,RET_VAL from rpt_in_sql where IN_CODE=? and EXEC_TYPE=? order by IN_CODE,EXEC_TYPE,EXEC_SEQ";
        return this.simpleJdbcTemplate.query(sql, mapper, new Object[]{inCode,execType});
    }
    public List<RptInSql> findBy(String inCode) {
        String sql = "select IN_CODE,EXEC_TYPE,EXEC_SEQ,SQL_TEXT,RET_VAL from rpt_in_sql where IN_CODE=? order by IN_CODE,EXEC_TYPE,EXEC_SEQ";
        return this.simpleJdbcTemplate.query(sql, mapper, new Object[]{inCode});
    }

	public List<RptInSql> findAll() {
        String sql = "select IN_CODE,EXEC_TYPE,EXEC_SEQ,SQL_TEXT,RET_VAL from rpt_in_sql order by IN_CODE,EXEC_TYPE,EXEC_SEQ";
        return this.simpleJdbcTemplate.query(sql, mapper, new Object[]{});
    }

    public RptInSql getById(RptInSqlPK id) {
    	String sql = "select IN_CODE,EXEC_TYPE,EXEC_SEQ,SQL_TEXT,RET_VAL from rpt_in_sql where IN_CODE=? and EXEC_TYPE=? and EXEC_SEQ=? ";
		List<RptInSql> list = this.simpleJdbcTemplate.query(sql, mapper,id.getInCode(),id.getExecType(),id.getExecSeq());
        if (list.size() > 0) {
			return list.get(0);
		}
        return null;
    }
    
	/**
	 * Deletes every statement of the given IN_CODE across all exec types in one statement, whereas
	 * removeById deletes a single one.
	 */
	public void removeBy(String inCode) {
		String sql = "delete from rpt_in_sql where IN_CODE=? ";
		this.simpleJdbcTemplate.update(sql,inCode);
	}

	public void removeById(RptInSqlPK id) {
		String sql = "delete from rpt_in_sql where IN_CODE=? and EXEC_TYPE=? and EXEC_SEQ=? ";
		this.simpleJdbcTemplate.update(sql,id.getInCode(),id.getExecType(),id.getExecSeq());
	}

	public void save(RptInSql e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
	    String sql = "insert into rpt_in_sql(IN_CODE,EXEC_TYPE,EXEC_SEQ,SQL_TEXT,RET_VAL) values( :id.inCode , :id.execType , :id.execSeq , :sqlText , :retVal )";
	    this.simpleJdbcTemplate.update(sql, parameters);
	}

	public void update(RptInSql e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Only SQL_TEXT and RET_VAL change, and the key columns only locate the row. When no row
		// matches, nothing is written.
		String sql = "update rpt_in_sql set SQL_TEXT= :sqlText ,RET_VAL= :retVal  where IN_CODE= :id.inCode and EXEC_TYPE= :id.execType and EXEC_SEQ= :id.execSeq ";
		this.simpleJdbcTemplate.update(sql, parameters);
	}

	public boolean isExists(RptInSqlPK id) {
		String sql = "select 1  from rpt_in_sql where IN_CODE=? and EXEC_TYPE=? and EXEC_SEQ=? ";
		List list = this.simpleJdbcTemplate.queryForList(sql,id.getInCode(),id.getExecType(),id.getExecSeq());
        if (list.size() > 0) {
			return true;
		}
        return false;
	}

	/**
	 * Checks the key first, then updates the existing row or inserts a new one. The check and the
	 * write are two separate statements.
	 */
	public void saveOrUpdate(RptInSql e) {
		RptInSqlPK id = e.getId();
        if (isExists(id)) {
			update(e);
		} else {
			save(e);
		}

	}
   
}
