/*
 * Keeps confirmation records per report in RPT_CONFIRM, keyed by RPT_CODE, each holding a flag, a
 * user and a time. The mapper reads four columns out of SELECT *. Writes bind bean properties by
 * name, and saveOrUpdate probes for the report code before it updates or inserts.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptConfirm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptConfirmDao extends AbstractDao<RptConfirm,String> {

    private ParameterizedRowMapper<RptConfirm> mapper = new
        ParameterizedRowMapper<RptConfirm>() {

        @Override
        public RptConfirm mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Column names differ from property names: CONFIRM_FLAG goes to flag, CONFIRM_USER to
            // user and CONFIRM_TIME to time, all read as strings.
            RptConfirm c = new RptConfirm();
            c.setRptCode(rs.getString("RPT_CODE"));
            c.setFlag(rs.getString("CONFIRM_FLAG"));
            c.setUser(rs.getString("CONFIRM_USER"));
            c.setTime(rs.getString("CONFIRM_TIME"));
            return c;
        }

    };

    @Override
    public List<RptConfirm> findAll() {
        String sql = "SELECT * FROM RPT_CONFIRM";
        return simpleJdbcTemplate.query(sql,mapper,new Object[]{});
    }

    /**
     * Lists every row for the report. getById runs the same query and keeps only the first row, or
     * returns null when there is none.
     */
    public List<RptConfirm> findBy(String rptCode) {
        String sql = "SELECT * FROM RPT_CONFIRM where RPT_CODE=?";
        return simpleJdbcTemplate.query(sql,mapper,new Object[]{ rptCode });
    }


    @Override
    public RptConfirm getById(String id) {
        String sql = "SELECT * FROM RPT_CONFIRM where RPT_CODE=?";
            List<RptConfirm> list = simpleJdbcTemplate.query(sql,mapper,
                new Object[] { id });
              if (list.size() > 0) {
                  return list.get(0);
             }
          return null;
    }


    @Override
    public void removeById(String id) {
        String sql = "delete from RPT_CONFIRM where RPT_CODE=?";
        simpleJdbcTemplate.update(sql, new Object[] { id });
    }

    /**
     * Runs the same delete as removeById; both clear every row with this report code.
     */
    public void removeBy(String rptCode) {
        String sql = "delete from RPT_CONFIRM where RPT_CODE=? ";
        simpleJdbcTemplate.update(sql, new Object[] { rptCode });
    }



    @Override
    public void save(RptConfirm e) {
        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
        String sql =
            "insert into RPT_CONFIRM(RPT_CODE,CONFIRM_FLAG,"
            + "CONFIRM_USER,CONFIRM_TIME) "
            + "values( :rptCode , :flag , :user , :time)";
        simpleJdbcTemplate.update(sql, parameters);
    }


    @Override
    public void update(RptConfirm e) {
        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
        // Only the flag changes. The user and time keep the values written by the original insert.
        String sql =
            "update RPT_CONFIRM set CONFIRM_FLAG= :flag"
            + "  where RPT_CODE= :rptCode";
        simpleJdbcTemplate.update(sql, parameters);
    }


    @Override
    public boolean isExists(String id) {

        String sql = "select 1  from RPT_CONFIRM where RPT_CODE=?";
        List list = simpleJdbcTemplate.queryForList(sql,
                                                    new Object[] { id });
        if (list.size() > 0) return true;

        return false;
    }

    @Override
    public void saveOrUpdate(RptConfirm e) {
        // For a report that already exists, only the flag is updated, so a new user or time passed
        // in e is not stored.
        String id = e.getRptCode();
        if (isExists(id)) {
            update(e);
        } else {
            save(e);
        }
    }

}
