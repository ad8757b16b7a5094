/*
 * Reads and writes rows of rpt_graph, one per graph, keyed by report code plus graph id, using the
 * JDBC templates inherited from AbstractDao. One row mapper builds each RptGraph with its
 * composite RptGraphPK for every typed read. save and update bind bean properties by name,
 * including nested id properties, and saveOrUpdate checks existence before choosing between them.
 * findBy works differently: it builds a query over pserver from the current HTTP request's
 * parameters. It looks up each parameter in rpt_condition to decide how it filters, then adds a
 * province filter from the session unless the request sent provid.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptGraph;
import com.evberia.report.model.RptGraphPK;
import com.opensymphony.xwork2.ActionContext;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptGraphDao extends AbstractDao<RptGraph, RptGraphPK> {
    /**
     * Shared by every typed query here, so each select list must name all twelve columns read
     * below; a missing column makes the ResultSet getter throw SQLException.
     */
    private ParameterizedRowMapper<RptGraph> mapper = new ParameterizedRowMapper<RptGraph>() {

        @Override
        public RptGraph mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptGraph c = new RptGraph();
            // The key object is attached first and filled afterwards, so the entity and its id
            // always come back linked.
            RptGraphPK id = new RptGraphPK();
            c.setId(id);

            id.setRptCode(rs.getString("RPT_CODE"));
            // getLong returns 0 for SQL NULL, so a null GRAPH_ID maps to graph id 0 rather than
            // failing.
            id.setGraphId(rs.getLong("GRAPH_ID"));

            c.setGraphName(rs.getString("GRAPH_NAME"));
            c.setXName(rs.getString("X_NAME"));
            c.setYName(rs.getString("Y_NAME"));
            c.setGraphType(rs.getString("GRAPH_TYPE"));
            c.setXColumn(rs.getString("X_COLUMN"));
            // Width and height also read NULL as 0.
            c.setGraphWidth(rs.getInt("GRAPH_WIDTH"));
            c.setGraphHeight(rs.getInt("GRAPH_HEIGHT"));
            c.setRelRptCode(rs.getString("REL_RPT_CODE"));
            c.setOrderColumn(rs.getString("ORDER_COLUMN"));
            c.setAscDesc(rs.getString("ASC_DESC"));

            return c;
        }
    };

    @Override
    public List<RptGraph> findAll() {
        String sql = "select RPT_CODE,GRAPH_ID,GRAPH_NAME,X_NAME,Y_NAME,GRAPH_TYPE,X_COLUMN,GRAPH_WIDTH,GRAPH_HEIGHT,REL_RPT_CODE,ORDER_COLUMN,ASC_DESC from rpt_graph order by RPT_CODE,GRAPH_ID";

        // There are no placeholders, so the argument array is empty; rows come back grouped by
        // report, then ascending graph id.
        return simpleJdbcTemplate.query(sql, mapper, new Object[] {});
    }

    /**
     * Returns every graph of one report ordered by graph id, or an empty list when the report has
     * none.
     */
    public List<RptGraph> findByRptCode(String rptCode) {
        String sql = "SELECT RPT_CODE,GRAPH_ID,GRAPH_NAME,X_NAME,Y_NAME,GRAPH_TYPE,X_COLUMN,GRAPH_WIDTH,GRAPH_HEIGHT,REL_RPT_CODE,ORDER_COLUMN,ASC_DESC FROM rpt_graph WHERE RPT_CODE=? ORDER BY GRAPH_ID";

        return simpleJdbcTemplate.query(sql, mapper, new Object[] { rptCode });
    }

    @Override
    public RptGraph getById(RptGraphPK id) {
        String sql = "select RPT_CODE,GRAPH_ID,GRAPH_NAME,X_NAME,Y_NAME,GRAPH_TYPE,X_COLUMN,GRAPH_WIDTH,GRAPH_HEIGHT,REL_RPT_CODE,ORDER_COLUMN,ASC_DESC from rpt_graph where RPT_CODE=? and GRAPH_ID=? ";
        // Binds the composite key in placeholder order, report code first, then graph id.
        List<RptGraph> list = simpleJdbcTemplate.query(sql, mapper, new Object[] { id.getRptCode(), id.getGraphId() });

        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * Returns the largest graph id for a report, for example 5 when the ids are 1, 2 and 5. MAX
     * over no rows still yields one row holding NULL, so the inner null check is what returns null
     * for a report without graphs.
     */
    public Long getMaxId(String rptCode) {
        String sql = "select max(GRAPH_ID) GRAPH_ID from rpt_graph where RPT_CODE=?  ";
        List list = simpleJdbcTemplate.queryForList(sql, new Object[] { rptCode });
        if (list.size() > 0) {
            // The map key is the alias given in the SQL. The cast requires the driver to return
            // the aggregate as BigDecimal; any other numeric type throws ClassCastException.
            BigDecimal tmp = (BigDecimal) ((Map) list.get(0)).get("GRAPH_ID");
            if (tmp != null) {
                return tmp.longValue();
            }
        }

        return null;
    }

    @Override
    public void removeById(RptGraphPK id) {
        String sql = "delete from rpt_graph where RPT_CODE=? and GRAPH_ID=? ";

        // Deleting a key that does not exist affects zero rows and raises no error.
        simpleJdbcTemplate.update(sql, new Object[] { id.getRptCode(), id.getGraphId() });
    }

    @Override
    public void save(RptGraph e) {
        // BeanPropertySqlParameterSource resolves :id.rptCode through getId().getRptCode(). Names
        // such as :XName follow the JavaBeans rule that a getter like getXName, whose first two
        // letters are capitals, keeps the property name capitalized.
        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);

        String sql =
            "insert into rpt_graph(RPT_CODE,GRAPH_ID,GRAPH_NAME,X_NAME,Y_NAME,GRAPH_TYPE,X_COLUMN,GRAPH_WIDTH,GRAPH_HEIGHT,REL_RPT_CODE,ORDER_COLUMN,ASC_DESC) values( :id.rptCode , :id.graphId , :graphName , :XName , :YName , :graphType , :XColumn , :graphWidth ,:graphHeight,:relRptCode,:orderColumn,:ascDesc )";

        simpleJdbcTemplate.update(sql, parameters);
    }

    @Override
    public void update(RptGraph e) {
        SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);

        // The key appears only in the WHERE clause, so update can never move a graph to another
        // key, and a missing row is silently left untouched.
        String sql =
            "update rpt_graph set GRAPH_NAME= :graphName ,X_NAME= :XName ,Y_NAME= :YName ,GRAPH_TYPE= :graphType ,X_COLUMN= :XColumn,GRAPH_WIDTH=:graphWidth ,GRAPH_HEIGHT=:graphHeight,REL_RPT_CODE=:relRptCode,ORDER_COLUMN=:orderColumn,ASC_DESC=:ascDesc  where RPT_CODE= :id.rptCode and GRAPH_ID= :id.graphId ";

        simpleJdbcTemplate.update(sql, parameters);
    }

    @Override
    public boolean isExists(RptGraphPK id) {
        // Selecting the constant 1 is enough because only the row count is checked.
        String sql = "select 1  from rpt_graph where RPT_CODE=? and GRAPH_ID=? ";
        List list = simpleJdbcTemplate.queryForList(sql, new Object[] { id.getRptCode(), id.getGraphId() });

        if (list.size() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public void saveOrUpdate(RptGraph e) {
        RptGraphPK id = e.getId();

        // The check and the write are two separate statements, so the choice reflects the table at
        // the moment of the check.
        if (isExists(id)) {
            update(e);
        } else {
            save(e);
        }
    }

    /**
     * Same rows as findByRptCode but without ORDER BY, so their order is whatever the database
     * returns.
     */
    public List<RptGraph> findByTypeCode(String rptCode) {
        String sql =
            "select RPT_CODE,GRAPH_ID,GRAPH_NAME,X_NAME,Y_NAME,GRAPH_TYPE,X_COLUMN,GRAPH_WIDTH,GRAPH_HEIGHT,REL_RPT_CODE,ORDER_COLUMN,ASC_DESC from rpt_graph where RPT_CODE=? ";
        List<RptGraph> list = simpleJdbcTemplate.query(sql, mapper, new Object[] { rptCode });

        return list;
    }

    /**
     * Returns one map per pserver row, holding the requested columns plus oname. columns is placed
     * into the select list exactly as passed. Must run while a Struts action is handling a
     * request, since the filters come from that request.
     */
    public List<RptGraph> findBy(String columns, String rptCode) {
        // The trailing "where 1=1" lets every filter below append " and ..." without tracking
        // whether it is the first one.
        String dataSql =
            new StringBuilder().append("select ").append(columns).append(", oname from ").append("pserver ").append(" where 1=1  ")
                .toString();

        String conSql, cTypt;
        List<Object> params = new ArrayList<Object>();

        HttpServletRequest request = ServletActionContext.getRequest();
        Enumeration condName = request.getParameterNames();
        String conName, conValue;
        cTypt = "";
        // Stays true until a provid parameter appears, whatever its value. provid itself is still
        // filtered by the loop like any other parameter.
        Boolean provString = true;

        // Each request parameter becomes a filter, shaped by its condition type in rpt_condition
        while (condName.hasMoreElements()) {
            // Reset on each pass because the condition clause is appended to it further down.
            conSql = "select c.COND_TYPE from rpt_condition c where 1=1 ";
            conName = (String) condName.nextElement();

            if ("provid".equals(conName)) {
                provString = false;
            }

            conValue = request.getParameter(conName);
            // Empty or absent values add no filter. Each placeholder's value is added to params at
            // the moment its clause is appended, keeping the two in step.
            if ((conName == "starttime" || "starttime".equals(conName)) && conValue != null && !"".equals(conValue)) {
                dataSql = dataSql + " and " + conName + " >= ?";
                params.add(conValue);

            } else if ((conName == "endtime" || "endtime".equals(conName)) && conValue != null && !"".equals(conValue)) {
                // endtime bounds the same starttime column from above. For example, starttime=A
                // and endtime=B produce "and starttime >= ? and starttime <= ?" with params [A,
                // B].
                dataSql = dataSql + " and starttime <= ?";
                params.add(conValue);

            } else {

                try {
                    // A condition is matched by its code equal to the parameter name, within the
                    // given report; only the first row found is used.
                    conSql = conSql + "and c.cond_code = ? and c.RPT_CODE=?";
                    List<Map<String, Object>> conList = jdbcTemplate.queryForList(conSql, new Object[] { conName, rptCode });

                    // A parameter with no matching rpt_condition row contributes nothing to the
                    // query.
                    if (conList.size() > 0) {
                        cTypt = (String) conList.get(0).get("COND_TYPE");

                        // Types 1, 2 and 5 each add an equality filter on the column named after
                        // the parameter.
                        if ((cTypt == "1" || "1".equals(cTypt)) && conValue != null && !"".equals(conValue)) {
                            dataSql = dataSql + " and " + conName + " = ?";
                            params.add(conValue);
                        } else if ((cTypt == "2" || "2".equals(cTypt)) && conValue != null && !"".equals(conValue)) {
                            dataSql = dataSql + " and " + conName + " = ?";
                            params.add(conValue);
                        } else if ((cTypt == "3" || "3".equals(cTypt)) && conValue != null && !"".equals(conValue)) {
                            // Types 3 and 4 take comma-separated values, with one placeholder per
                            // element. For example, "a,b,c" gives " in (?,?,?)" and appends a, b
                            // and c to params. String.split drops trailing empty strings, but an
                            // inner empty element is bound as "".
                            String[] moreSelect = conValue.split(",");
                            String moreSelectVal = "";
                            for (int ii = 0; ii < moreSelect.length; ii++) {
                                if (ii == moreSelect.length - 1) {
                                    moreSelectVal = moreSelectVal + "?";
                                } else {
                                    moreSelectVal = moreSelectVal + "?,";
                                }
                                params.add(moreSelect[ii]);
                            }
                            dataSql = dataSql + " and " + conName + " in (" + moreSelectVal + ")";
                        } else if ((cTypt == "4" || "4".equals(cTypt)) && conValue != null && !"".equals(conValue)) {
                            // The checkbox type builds its IN list the same way as type 3.
                            String[] checkboxArray = conValue.split(",");
                            String checkboxValue = "";

                            for (int ii = 0; ii < checkboxArray.length; ii++) {
                                if (ii == checkboxArray.length - 1) {
                                    checkboxValue = checkboxValue + "?";
                                } else {
                                    checkboxValue = checkboxValue + "?,";
                                }
                                params.add(checkboxArray[ii]);
                            }
                            dataSql = dataSql + " and " + conName + " in (" + checkboxValue + ")";
                        } else if ((cTypt == "5" || "5".equals(cTypt)) && conValue != null && !"".equals(conValue)) {
                            // Type 5 is a single equality filter.
                            dataSql = dataSql + " and " + conName + " =?";
                            params.add(conValue);
                        } else if ((cTypt == "6" || "6".equals(cTypt)) && conValue != null && !"".equals(conValue)) {
                        } else if ((cTypt == "7" || "7".equals(cTypt)) && conValue != null && !"".equals(conValue)) {
                        } else if (!(cTypt == "8" || "8".equals(cTypt)) || !(cTypt == "8" || "8".equals(cTypt)) || conValue == null
                            || "".equals(conValue)) {

                        }
                    }
                } catch (DataAccessException e) {
                    // A failed lookup is only printed; that parameter adds nothing and the loop
                    // moves on. params stay aligned because values are added only after a
                    // successful lookup.
                    e.printStackTrace();
                }
            }
        }

        // The province comes from the Struts session only when the request sent no provid
        // parameter and the session holds a provinceId.
        if (provString) {
            Map session = ActionContext.getContext().getSession();
            Object provinceId = session.get("provinceId");
            if (provinceId != null) {
                dataSql = dataSql + " and provid = ?";
                params.add(provinceId);
            }
        }

        // params were filled in the same order as the placeholders were appended, so positional
        // binding lines up.
        List list = simpleJdbcTemplate.queryForList(dataSql, params.toArray());

        return list;
    }

    public List findByOname(String rptCode) {
        // Returns the distinct non-null oname values from pserver as single-column maps.
        String sql = "SELECT DISTINCT oname FROM pserver WHERE oname IS NOT NULL  ";
        List list = simpleJdbcTemplate.queryForList(sql, new Object[] {});

        return list;
    }

    /**
     * Counts the report's graphs rather than taking a maximum. For ids 1, 2 and 5 it returns 3,
     * while getMaxId returns 5. COUNT yields 0, never null, when there are no rows.
     */
    public Long getMaxRptCode(String rptCode) {
        String sql = "SELECT COUNT(rpt_code) FROM rpt_graph WHERE  RPT_CODE=?  ";
        Long max = new Long(simpleJdbcTemplate.queryForInt(sql, new Object[] { rptCode }));

        return max;
    }
}
