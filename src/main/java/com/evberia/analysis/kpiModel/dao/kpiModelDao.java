/*
 * Stores and reads KPI model rows in the ckpimodel table through a Spring JdbcTemplate,
 * implementing the kpiService operations. Searches and counts start from an always-true WHERE
 * clause and add one "like ?" clause per non-empty filter field. A matching list of "%value%"
 * parameters is built by checking the same fields in the same order. Insert and update first write
 * the row's dimension codes, then run one multi-table UPDATE per dimension that looks those codes
 * up in csysdic and stores the joined display names. The name columns are therefore only filled
 * after those follow-up statements run. Other methods read the ckpi catalogue joined with
 * ckpitype, tree nodes and the ordered space dimension list.
 */
package com.evberia.analysis.kpiModel.dao;

import com.evberia.analysis.kpiModel.service.kpiModel;
import com.evberia.analysis.kpiModel.service.kpiService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service
public class kpiModelDao implements kpiService {

    /**
     * Injected by Spring and shared by every query and update below; the class holds no other
     * state.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * 查询SQL拼接
     */
    private StringBuffer selectSql(kpiModel kpi, StringBuffer sql) {
        // The incoming buffer is replaced, so the result holds only the filter clauses and callers
        // append it to their own base query. The field checks and their order must match
        // selectParams exactly, or placeholders and parameters drift out of step.
        sql = new StringBuffer();

        if (kpi.getKpinamecn() != null && !"".equals(kpi.getKpinamecn())) {
            sql.append(" and kpinamecn like ?");
        }
        if (kpi.getSpacedimen() != null && !"".equals(kpi.getSpacedimen())) {
            sql.append(" and spacedimen like ?");
        }
        if (kpi.getTimedimen() != null && !"".equals(kpi.getTimedimen())) {
            sql.append(" and timedimen like ?");
        }
        if (kpi.getBussdimen() != null && !"".equals(kpi.getBussdimen())) {
            sql.append(" and bussdimen like ?");
        }
        if (kpi.getStatus() != null && !"".equals(kpi.getStatus())) {
            // The model's status field is filtered against the stat column, using the same fuzzy
            // match as the text fields.
            sql.append(" and stat like ?");
        }

        return sql;

    }

    /**
     * Builds the bind values for selectSql's placeholders, one per non-null, non-empty field, in
     * the same order.
     */
    private List<Object> selectParams(kpiModel kpi) {
        List<Object> params = new ArrayList<Object>();
        if (kpi.getKpinamecn() != null && !"".equals(kpi.getKpinamecn())) {
            // Wraps the value for a substring match, so a name of "load" binds as "%load%".
            params.add("%" + kpi.getKpinamecn() + "%");
        }
        if (kpi.getSpacedimen() != null && !"".equals(kpi.getSpacedimen())) {
            params.add("%" + kpi.getSpacedimen() + "%");
        }
        if (kpi.getTimedimen() != null && !"".equals(kpi.getTimedimen())) {
            params.add("%" + kpi.getTimedimen() + "%");
        }
        if (kpi.getBussdimen() != null && !"".equals(kpi.getBussdimen())) {
            params.add("%" + kpi.getBussdimen() + "%");
        }
        if (kpi.getStatus() != null && !"".equals(kpi.getStatus())) {
            params.add("%" + kpi.getStatus() + "%");
        }
        return params;
    }

    /**
     * Splits on exactly a comma followed by a space: "a, b" gives two values, while "a,b" stays
     * one value "a,b". A null input gives an empty list. The count must equal the placeholders
     * built by spacelist, timelist or busslist from the same field.
     */
    private List<Object> dimenParams(String dimen) {
        List<Object> params = new ArrayList<Object>();
        if (dimen != null) {
            params.addAll(Arrays.asList(dimen.split(", ")));
        }
        return params;
    }

    @Override
    public List<kpiModel> findAll(kpiModel kpimodel, int page, int rows) {
        StringBuffer sql = new StringBuffer();
        // "where 1=1" lets every filter clause begin with " and " whether or not an earlier clause
        // was added.
        sql.append("select * from ckpimodel where 1=1");
        sql.append(selectSql(kpimodel, sql));
        // MySQL offset,count paging with 1-based pages: page 3 with 10 rows gives " limit 20,10".
        // Page 0 would give a negative offset.
        sql.append(" limit ").append((page - 1) * rows).append(",")
                .append(rows);
        List<kpiModel> kpiList = jdbcTemplate.query(sql.toString(),
                selectParams(kpimodel).toArray(),
                new RowMapper() {

                    @Override
                    public Object mapRow(ResultSet rs, int i)
                            throws SQLException {
                        kpiModel kpi = new kpiModel();
                        kpi.setKpiid(rs.getString("kpiid"));
                        kpi.setKpinamecn(rs.getString("kpinamecn"));
                        kpi.setKtname(rs.getString("ktname"));
                        kpi.setKpicalc(rs.getString("kpicalc"));
                        kpi.setSpacename(rs.getString("spacename"));
                        kpi.setSpacedimen(rs.getString("spacedimen"));
                        kpi.setTimename(rs.getString("timename"));
                        kpi.setTimedimen(rs.getString("timedimen"));
                        kpi.setBussname(rs.getString("bussname"));
                        kpi.setBussdimen(rs.getString("bussdimen"));
                        kpi.setCreatetime(rs.getString("createtime"));
                        kpi.setCreater(rs.getString("creater"));
                        // Only the exact string "0" maps to the invalid label; any other stat
                        // value, including null, maps to the valid label.
                        if ("0".equals(rs.getString("stat"))) {
                            kpi.setStatus("无效");
                        } else {
                            kpi.setStatus("有效");
                        }
                        return kpi;
                    }
                });
        return kpiList;

    }
    /**
     * Appends one "?" per space code to the caller's buffer for an IN list. The model's spacedimen
     * must be non-null, because split is called on it directly.
     */
    private StringBuffer spacelist(kpiModel kpi, StringBuffer str) {
        String space = kpi.getSpacedimen();
        String[] s = space.split(", ");
        for (int i = 0; i < s.length; i++) {
            // Separators are placed between placeholders only, so "a, b, c" yields "?,?,?" and a
            // single code yields "?".
            if (i != s.length - 1) {
                str.append("?,");
            } else {
                str.append("?");
            }
        }
        return str;
    }

    /*
     * 时间维度的查询
     */
    private StringBuffer timelist(kpiModel kpi, StringBuffer str1) {
        // Same placeholder builder as spacelist, applied to timedimen. It also needs a non-null
        // value.
        String time = kpi.getTimedimen();
        String[] s = time.split(", ");
        for (int i = 0; i < s.length; i++) {
            if (i != s.length - 1) {
                str1.append("?,");
            } else {
                str1.append("?");
            }
        }
        return str1;
    }

    /*
     * 业务维度的查询
     */
    private StringBuffer busslist(kpiModel kpi, StringBuffer str2) {
        String buss = kpi.getBussdimen();
        // Unlike the space and time builders, a null bussdimen is allowed. In that case the method
        // returns null instead of the buffer.
        if (buss != null) {
            String[] s = buss.split(", ");
            for (int i = 0; i < s.length; i++) {
                if (i != s.length - 1) {
                    str2.append("?,");
                } else {
                    str2.append("?");
                }
            }
            return str2;
        }
        return null;
    }

    @Override
    public void insert(kpiModel kpimodel) {
        StringBuffer str = new StringBuffer();
        StringBuffer str1 = new StringBuffer();
        StringBuffer str2 = new StringBuffer();
        str = spacelist(kpimodel, str);
        str1 = timelist(kpimodel, str1);
        str2 = busslist(kpimodel, str2);
        // createtime is set by the database's NOW() rather than taken from the model. The display
        // name columns are left for the three UPDATEs that follow.
        String sql = "insert into ckpimodel (kpiid,kpiname,kpinamecn,kpitype,ktname,kpicalc,spacedimen,timedimen,bussdimen,stat,createtime,creater)"
                + "values(?,?,?,?,?,?,?,?,?,?,NOW(),?);";
        jdbcTemplate.update(sql, kpimodel.getKpiid(), kpimodel.getKpiname(),
                kpimodel.getKpinamecn(), kpimodel.getKpitype(),
                kpimodel.getKtname(), kpimodel.getKpicalc(),
                kpimodel.getSpacedimen(), kpimodel.getTimedimen(),
                kpimodel.getBussdimen(), kpimodel.getStatus(),
                kpimodel.getCreater());

        // Joins the new row with a one-row derived table holding the csysdic space names whose
        // dimen_value is in the code list. GROUP_CONCAT joins them in ordernumber order from the
        // inner sorted subquery. If no codes match, the derived table is empty and spacename is
        // left unchanged.
        String sql2 = "UPDATE ckpimodel a,"
                + "(SELECT dimen_type,GROUP_CONCAT(dimen_name) dimen_name "
                + "FROM (SELECT * FROM csysdic ORDER BY ordernumber) csysdic "
                + "WHERE dimen_type='space' AND dimen_value IN ("
                + str
                + ") GROUP BY dimen_type) b "
                + "SET a.spacename= b.dimen_name "
                + "WHERE kpiid=?;";
        // The bind order is the IN-list codes first, then kpiid for the final WHERE, matching the
        // placeholder order in sql2.
        List<Object> params2 = dimenParams(kpimodel.getSpacedimen());
        params2.add(kpimodel.getKpiid());
        jdbcTemplate.update(sql2, params2.toArray());

        // The same lookup for time codes, filling timename.
        String sql3 = "UPDATE ckpimodel a,"
                + "(SELECT dimen_type,GROUP_CONCAT(dimen_name) dimen_name "
                + "FROM (SELECT * FROM csysdic ORDER BY ordernumber) csysdic "
                + "WHERE dimen_type='time' AND dimen_value IN ("
                + str1
                + ") GROUP BY dimen_type) b "
                + "SET a.timename= b.dimen_name "
                + "WHERE kpiid=?;";
        List<Object> params3 = dimenParams(kpimodel.getTimedimen());
        params3.add(kpimodel.getKpiid());
        jdbcTemplate.update(sql3, params3.toArray());

        // The same lookup for business codes, filling bussname.
        String sql4 = "UPDATE ckpimodel a,"
                + "(SELECT dimen_type,GROUP_CONCAT(dimen_name) dimen_name "
                + "FROM (SELECT * FROM csysdic ORDER BY ordernumber) csysdic "
                + "WHERE dimen_type='business' AND dimen_value IN ("
                + str2
                + ") GROUP BY dimen_type) b "
                + "SET a.bussname= b.dimen_name "
                + "WHERE kpiid=?;";
        List<Object> params4 = dimenParams(kpimodel.getBussdimen());
        params4.add(kpimodel.getKpiid());
        jdbcTemplate.update(sql4, params4.toArray());
    }

    @Override
    public void delete(String kpiid) {
        // Removes the single model row by exact kpiid.
        String sql = "delete from  ckpimodel where kpiid =?";
        System.out.println(sql);
        jdbcTemplate.update(sql, kpiid);
    }

    /**
     * Chooses the business-name statement for update. A non-empty bussdimen gets the csysdic
     * lookup. Otherwise bussname is cleared, and the statement's only placeholder is kpiid.
     */
    private StringBuffer updateSql(kpiModel kpi, StringBuffer sql) {
        sql = new StringBuffer();
        StringBuffer str2 = new StringBuffer();
        str2 = busslist(kpi, str2);
        if (kpi.getBussdimen() != null && !"".equals(kpi.getBussdimen())) {
            sql.append("UPDATE ckpimodel a,"
                    + "(SELECT dimen_type,GROUP_CONCAT(dimen_name) dimen_name "
                    + "FROM (SELECT * FROM csysdic ORDER BY ordernumber) csysdic "
                    + "WHERE dimen_type='business' AND dimen_value IN ("
                    + str2
                    + ") GROUP BY dimen_type) b "
                    + "SET a.bussname= b.dimen_name "
                    + "WHERE kpiid=?;");

        } else {
            // With no business codes there is nothing to look up, so the name is reset to NULL
            // instead of keeping a stale value.
            sql.append("UPDATE ckpimodel SET bussname=NULL WHERE kpiid=?;");
        }
        return sql;
    }
    @Override
    public void update(kpiModel kpimodel) {
        StringBuffer str = new StringBuffer();
        StringBuffer str1 = new StringBuffer();
        StringBuffer sql4 = new StringBuffer();
        str = spacelist(kpimodel, str);
        str1 = timelist(kpimodel, str1);
        // Rewrites the editable fields and refreshes createtime with NOW(). kpiname, kpinamecn,
        // kpitype and ktname are not changed.
        String updatesql = "update ckpimodel set " + "kpicalc=?,"
                + "spacedimen=?, timedimen=?," + "bussdimen=?, stat=?, "
                + "createtime=NOW(), creater=? "
                + "where kpiid=?";
        jdbcTemplate.update(updatesql, kpimodel.getKpicalc(),
                kpimodel.getSpacedimen(), kpimodel.getTimedimen(),
                kpimodel.getBussdimen(), kpimodel.getStatus(),
                kpimodel.getCreater(), kpimodel.getKpiid());
        String sql2 = "UPDATE ckpimodel a,"
                + "(SELECT dimen_type,GROUP_CONCAT(dimen_name) dimen_name "
                + "FROM (SELECT * FROM csysdic ORDER BY ordernumber) csysdic "
                + "WHERE dimen_type='space' AND dimen_value IN ("
                + str
                + ") GROUP BY dimen_type) b "
                + "SET a.spacename= b.dimen_name "
                + "WHERE kpiid=?;";
        List<Object> params2 = dimenParams(kpimodel.getSpacedimen());
        params2.add(kpimodel.getKpiid());
        jdbcTemplate.update(sql2, params2.toArray());

        String sql3 = "UPDATE ckpimodel a,"
                + "(SELECT dimen_type,GROUP_CONCAT(dimen_name) dimen_name "
                + "FROM (SELECT * FROM csysdic ORDER BY ordernumber) csysdic "
                + "WHERE dimen_type='time' AND dimen_value IN ("
                + str1
                + ") GROUP BY dimen_type) b "
                + "SET a.timename= b.dimen_name "
                + "WHERE kpiid=?;";
        List<Object> params3 = dimenParams(kpimodel.getTimedimen());
        params3.add(kpimodel.getKpiid());
        jdbcTemplate.update(sql3, params3.toArray());
        // updateSql returns a fresh buffer, so appending it to the empty sql4 leaves just the
        // chosen business statement.
        sql4.append(updateSql(kpimodel, sql4));
        List<Object> params4 = new ArrayList<Object>();
        // The emptiness test mirrors updateSql, so code parameters are bound only when the lookup
        // form with its IN list was chosen.
        if (kpimodel.getBussdimen() != null && !"".equals(kpimodel.getBussdimen())) {
            params4.addAll(dimenParams(kpimodel.getBussdimen()));
        }
        params4.add(kpimodel.getKpiid());
        jdbcTemplate.update(sql4.toString(), params4.toArray());
    }

    @Override
    public List<kpiModel> find(kpiModel kpimodel) throws Exception {
        // Runs the same filtered search as findAll with the same row mapping, but returns every
        // match without paging.
        StringBuffer sql = new StringBuffer();
        sql.append("select * from ckpimodel where 1=1");
        sql.append(selectSql(kpimodel, sql));
        List<kpiModel> kpiList = jdbcTemplate.query(sql.toString(),
                selectParams(kpimodel).toArray(),
                new RowMapper() {

                    @Override
                    public Object mapRow(ResultSet rs, int i)
                            throws SQLException {
                        kpiModel kpi = new kpiModel();
                        kpi.setKpiid(rs.getString("kpiid"));
                        kpi.setKpinamecn(rs.getString("kpinamecn"));
                        kpi.setKtname(rs.getString("ktname"));
                        kpi.setKpicalc(rs.getString("kpicalc"));
                        kpi.setSpacename(rs.getString("spacename"));
                        kpi.setSpacedimen(rs.getString("spacedimen"));
                        kpi.setTimename(rs.getString("timename"));
                        kpi.setTimedimen(rs.getString("timedimen"));
                        kpi.setBussname(rs.getString("bussname"));
                        kpi.setBussdimen(rs.getString("bussdimen"));
                        kpi.setCreatetime(rs.getString("createtime"));
                        kpi.setCreater(rs.getString("creater"));
                        if ("0".equals(rs.getString("stat"))) {
                            kpi.setStatus("无效");
                        } else {
                            kpi.setStatus("有效");
                        }
                        return kpi;
                    }

                });
        return kpiList;
    }

    /**
     * Builds filters for the ckpi catalogue search. As with selectSql, the buffer passed in is
     * discarded.
     */
    private StringBuffer findsql(kpiModel kpi, StringBuffer sql) {
        sql = new StringBuffer();
        if (kpi.getKpiid() != null && !"".equals(kpi.getKpiid())) {
            sql.append(" and a.kpiid like ?");
        }
        // Only null skips this clause. An empty name still adds it, binds "%%" and so matches any
        // name.
        if (kpi.getKpinamecn() != null) {
            // Leaves out catalogue entries whose kpiid already exists in ckpimodel, so only KPIs
            // without a model are offered.
            sql.append(" and a.kpinamecn like ?")
                    .append(" and a.kpiid not in (select kpiid from ckpimodel) ");
        }
        return sql;
    }

    private List<Object> findParams(kpiModel kpi) {
        List<Object> params = new ArrayList<Object>();
        if (kpi.getKpiid() != null && !"".equals(kpi.getKpiid())) {
            params.add("%" + kpi.getKpiid() + "%");
        }
        // Uses the same null-only test as findsql, so the parameter count stays equal to the
        // placeholders.
        if (kpi.getKpinamecn() != null) {
            params.add("%" + kpi.getKpinamecn() + "%");
        }
        return params;
    }

    @Override
    public List<kpiModel> findByname(kpiModel kpimodel) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Reads catalogue KPIs from ckpi and attaches the default space, time and business codes
        // and names of their type from ckpitype, matched on ktname.
        sql.append("SELECT a.*,b.defspacedim,b.deftimedim,b.defbussdim,b.defspacenm,b.deftimenm,b.defbussnm "
                + "FROM ckpi a,ckpitype b WHERE a.ktname=b.ktname ");
        sql.append(findsql(kpimodel, sql));
        List<kpiModel> kpiList = jdbcTemplate.query(sql.toString(),
                findParams(kpimodel).toArray(),
                new RowMapper() {

                    @Override
                    public Object mapRow(ResultSet rs, int i)
                            throws SQLException {
                        kpiModel kpi = new kpiModel();
                        kpi.setKpiid(rs.getString("kpiid"));
                        kpi.setKpiname(rs.getString("kpiname"));
                        kpi.setKpinamecn(rs.getString("kpinamecn"));
                        kpi.setKpitype(rs.getString("kpitype"));
                        kpi.setKtname(rs.getString("ktname"));
                        // The type's default dimensions are mapped into the model's own dimension
                        // fields, ready to prefill a new model.
                        kpi.setSpacedimen(rs.getString("defspacedim"));
                        kpi.setTimedimen(rs.getString("deftimedim"));
                        kpi.setBussdimen(rs.getString("defbussdim"));
                        kpi.setSpacename(rs.getString("defspacenm"));
                        kpi.setTimename(rs.getString("deftimenm"));
                        kpi.setBussname(rs.getString("defbussnm"));
                        return kpi;
                    }
                });
        return kpiList;

    }

    @Override
    public int count() {
        StringBuffer sql = new StringBuffer();
        int count = 0;
        // Counts every model row and ignores any filter; countF is the filtered form.
        sql.append("select count(*) as count from ckpimodel where 1=1");
        count = jdbcTemplate.queryForInt(sql.toString());
        return count;
    }

    @Override
    public Map<String, Object> queryDimen(String kpiid) {
        String sql = "SELECT kpiid,kpiname,kpinamecn,spacedimen, spacename,timedimen,timename,bussdimen,bussname FROM ckpimodel WHERE kpiid=? ";
        List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql, new Object[]{kpiid});
        // Returns only the first row for the kpiid. If no row matches, get(0) throws
        // IndexOutOfBoundsException.
        Map<String, Object> map = queryForList.get(0);

        return map;


    }

    @Override
    public int countF(kpiModel kpimodel) {
        StringBuffer sql = new StringBuffer();
        int count = 0;
        // "2=2" plays the same always-true role as "1=1", so the appended " and ..." clauses
        // remain valid.
        sql.append("select count(*) from ckpimodel where 2=2");
        sql.append(selectSql(kpimodel, sql));
        // The same selectSql and selectParams pair as findAll keeps this total consistent with the
        // paged search results.
        count = jdbcTemplate.queryForInt(sql.toString(), selectParams(kpimodel).toArray());
        return count;
    }

    @Override
    public List<Map<String, Object>> findAllTree(String id) {
        String sql = "";
        Object[] params = new Object[0];
        // A non-empty id is treated as a kpitype and returns its models whose stat is '1'.
        if (id != null && !"".equals(id)) {
            sql = "SELECT kpiid,kpinamecn,kpitype,ktname FROM ckpimodel WHERE  kpitype= ?" + " AND stat='1'";
            params = new Object[]{id};
        } else {
            // With no id, returns each distinct kpitype and ktname pair to serve as top-level
            // nodes. The empty parameter array is bound to a query with no placeholders.
            sql = "SELECT DISTINCT kpitype,ktname FROM ckpimodel ";
        }
        List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql, params);
        return queryForList;
    }

    @Override
    public List<kpiModel> findSpacedimen(String spacedimen) {
        // Lists the space entries ranked at or after the given code by ordernumber. The subquery
        // matches dimen_value across all dimension types. If no row has that value, the comparison
        // is with NULL and the result is empty.
        String sql = "SELECT dimen_value spacedimen,dimen_name spacename FROM csysdic WHERE dimen_type='space'"
                + " AND ordernumber >= (SELECT ordernumber FROM csysdic WHERE dimen_value= ?) "
                + "ORDER BY ordernumber;";
        List<kpiModel> kpiList = jdbcTemplate.query(sql, new Object[]{spacedimen},
                new RowMapper() {

                    @Override
                    public Object mapRow(ResultSet rs, int i)
                            throws SQLException {
                        kpiModel kpi = new kpiModel();
                        kpi.setSpacedimen(rs.getString("spacedimen"));
                        kpi.setSpacename(rs.getString("spacename"));
                        return kpi;
                    }

                });
        // Each returned model carries only spacedimen and spacename; every other field keeps the
        // value of a new kpiModel.
        return kpiList;
    }

}
