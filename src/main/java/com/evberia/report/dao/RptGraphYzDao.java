/*
 * Reads and writes rpt_graph_yz rows, each pairing a Y column with its label for one series of a
 * graph, keyed by report code, graph id and Y id. One row mapper builds each RptGraphYz and its
 * three-part key for every typed read. Reads and deletes bind the key positionally, while save and
 * update bind bean properties by name, including nested id properties. saveOrUpdate checks
 * existence to choose between insert and update, and removeBy clears all series of one graph at
 * once.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptGraphYz;
import com.evberia.report.model.RptGraphYzPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptGraphYzDao extends AbstractDao<RptGraphYz, RptGraphYzPK> {
    /**
     * Every select list here names the five columns this mapper reads; getLong maps a NULL
     * GRAPH_ID or Y_ID to 0.
     */
    private ParameterizedRowMapper<RptGraphYz> mapper = new ParameterizedRowMapper<RptGraphYz>() {

        @Override
        public RptGraphYz mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptGraphYz c = new RptGraphYz();
            RptGraphYzPK id = new RptGraphYzPK();
            c.setId(id);

            id.setRptCode(rs.getString("RPT_CODE"));
            id.setGraphId(rs.getLong("GRAPH_ID"));
            id.setYId(rs.getLong("Y_ID"));

            c.setYColumn(rs.getString("Y_COLUMN"));
            c.setYLabel(rs.getString("Y_LABEL"));

            return c;
        }
    };

    @Override
    public List<RptGraphYz> findAll() {
        // Groups rows by report, then graph, with series in Y id order.
        String sql = "select RPT_CODE,GRAPH_ID,Y_ID,Y_COLUMN,Y_LABEL from rpt_graph_yz order by RPT_CODE,GRAPH_ID,Y_ID";

        return simpleJdbcTemplate.query(sql, mapper, new Object[] {});
    }

    /**
     * Returns the series of one graph in ascending Y id order, or an empty list.
     */
    public List<RptGraphYz> findBy(String rptCode, Long graphId) {
        String sql =
            "select RPT_CODE,GRAPH_ID,Y_ID,Y_COLUMN,Y_LABEL from rpt_graph_yz where RPT_CODE=? and GRAPH_ID=? order by RPT_CODE,GRAPH_ID,Y_ID";

        return simpleJdbcTemplate.query(sql, mapper, new Object[] { rptCode, graphId });
    }

    @Override
    public RptGraphYz getById(RptGraphYzPK id) {
        String sql = "select RPT_CODE,GRAPH_ID,Y_ID,Y_COLUMN,Y_LABEL from rpt_graph_yz where RPT_CODE=? and GRAPH_ID=? and Y_ID=? ";
        List<RptGraphYz> list =
            simpleJdbcTemplate.query(sql, mapper, new Object[] { id.getRptCode(), id.getGraphId(), id.getYId() });

        // Returns the first match, or null when the key has no row.
        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    @Override
    public void removeById(RptGraphYzPK id) {
        String sql = "delete from rpt_graph_yz where RPT_CODE=? and GRAPH_ID=? and Y_ID=? ";

        simpleJdbcTemplate.update(sql, new Object[] { id.getRptCode(), id.getGraphId(), id.getYId() });
    }

    /**
     * Deletes every series of the graph in one statement; it affects zero rows, without error,
     * when there are none.
     */
    public void removeBy(String rptCode, Long graphId) {
        String sql = "delete from rpt_graph_yz where RPT_CODE=? and GRAPH_ID=? ";

        simpleJdbcTemplate.update(sql, new Object[] { rptCode, graphId });
    }

    @Override
    public void save(RptGraphYz e) {
        // :id.YId resolves through getId().getYId(), and :YColumn and :YLabel keep their capitals
        // under the JavaBeans naming rule for getters like getYColumn.
        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);

        String sql =
            "insert into rpt_graph_yz(RPT_CODE,GRAPH_ID,Y_ID,Y_COLUMN,Y_LABEL) values( :id.rptCode , :id.graphId , :id.YId , :YColumn , :YLabel )";

        simpleJdbcTemplate.update(sql, parameters);
    }

    @Override
    public void update(RptGraphYz e) {
        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);

        // Only the column and label change; the three key parts appear in the WHERE clause alone.
        String sql =
            "update rpt_graph_yz set Y_COLUMN= :YColumn ,Y_LABEL= :YLabel  where RPT_CODE= :id.rptCode and GRAPH_ID= :id.graphId and Y_ID= :id.YId ";

        simpleJdbcTemplate.update(sql, parameters);
    }

    @Override
    public boolean isExists(RptGraphYzPK id) {
        String sql = "select 1  from rpt_graph_yz where RPT_CODE=? and GRAPH_ID=? and Y_ID=? ";
        List list = simpleJdbcTemplate.queryForList(sql, new Object[] { id.getRptCode(), id.getGraphId(), id.getYId() });

        if (list.size() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public void saveOrUpdate(RptGraphYz e) {
        RptGraphYzPK id = e.getId();

        // The existence check and the write are separate statements.
        if (isExists(id)) {
            update(e);
        } else {
            save(e);
        }
    }
}
