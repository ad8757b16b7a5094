/*
 * Reads and writes RPT_IM_XLS_CON_TYPE rows, each tying a report code to a condition code with its
 * relation, export type and sequence. The DAO's key type is only the report code, so getById,
 * removeById and isExists work at report level even though a report can have several rows. One row
 * mapper serves every typed read, and writes bind bean properties by name. saveOrUpdate always
 * inserts.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptImXlsConType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptImXlsConTypeDao extends AbstractDao<RptImXlsConType, String> {
    /**
     * The SELECT * and A.* queries rely on the table providing these five columns. COND_SEQ is
     * read as a string.
     */
    private ParameterizedRowMapper<RptImXlsConType> mapper = new ParameterizedRowMapper<RptImXlsConType>() {

        @Override
        public RptImXlsConType mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptImXlsConType c = new RptImXlsConType();
            c.setCondCode(rs.getString("COND_CODE"));
            c.setCondRel(rs.getString("COND_REL"));
            c.setExpType(rs.getString("EXP_TYPE"));
            c.setRptCode(rs.getString("RPT_CODE"));
            c.setCondSeq(rs.getString("COND_SEQ"));

            return c;
        }
    };

    @Override
    public List<RptImXlsConType> findAll() {
        // No ORDER BY, so the row order is not fixed.
        String sql = "SELECT * FROM RPT_IM_XLS_CON_TYPE";

        return simpleJdbcTemplate.query(sql, mapper, new Object[] {});
    }

    public List<RptImXlsConType> findBy(String rptCode) {
        // Returns a report's conditions sorted by COND_SEQ, or an empty list.
        String sql = "SELECT A.* FROM RPT_IM_XLS_CON_TYPE A where A.RPT_CODE = ? ORDER BY COND_SEQ";

        return simpleJdbcTemplate.query(sql, mapper, new Object[] { rptCode });
    }

    @Override
    public RptImXlsConType getById(String rptCode) {
        // When a report has several conditions, the unordered query leaves it open which one comes
        // back first; null means the report has none.
        String sql = "SELECT A.* FROM RPT_IM_XLS_CON_TYPE A where A.RPT_CODE = ?";
        List<RptImXlsConType> list = simpleJdbcTemplate.query(sql, mapper, new Object[] { rptCode });

        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    @Override
    public void removeById(String rptCode) {
        // Removes every condition row of the report, not just one.
        String sql = "delete from RPT_IM_XLS_CON_TYPE where RPT_CODE=? ";

        simpleJdbcTemplate.update(sql, new Object[] { rptCode });
    }

    @Override
    public void save(RptImXlsConType e) {
        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);

        String sql =
            "insert into RPT_IM_XLS_CON_TYPE(RPT_CODE,COND_CODE,COND_REL,EXP_TYPE,COND_SEQ)" +
                "values( :rptCode , :condCode , :condRel , :expType,:condSeq)";

        simpleJdbcTemplate.update(sql, parameters);
    }

    @Override
    public void update(RptImXlsConType e) {
        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);

        // Rows are matched by report and condition code; COND_SEQ is not changed by an update.
        String sql =
            "update RPT_IM_XLS_CON_TYPE set COND_REL= :condRel ,EXP_TYPE= :expType  " +
                "where RPT_CODE= :rptCode and COND_CODE=:condCode";

        simpleJdbcTemplate.update(sql, parameters);
    }

    @Override
    public boolean isExists(String rptCode) {
        // True as soon as the report has any condition row.
        String sql = "select 1  from RPT_IM_XLS_CON_TYPE where RPT_CODE=? ";
        List list = simpleJdbcTemplate.queryForList(sql, new Object[] { rptCode });

        if (list.size() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public void saveOrUpdate(RptImXlsConType e) {
        // Inserts on every call and never consults isExists, so calling it for an existing
        // condition attempts a second insert.
        save(e);
    }
}
