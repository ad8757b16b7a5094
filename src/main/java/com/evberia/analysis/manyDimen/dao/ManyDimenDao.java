/*
 * Builds and runs the queries behind the multi-dimensional analysis views: listings with totals,
 * chart and pie data, name lists and spreadsheet export. A KPI id is resolved through ckpi to its
 * value column (kpiname) and its base table (kpitype). That result is combined with the space,
 * time and business selections in ManyDimenCondition. SQL text comes partly from SqlUtil, where
 * getSql type "1" is the listing query and types "2" to "5" are totals, and partly from
 * concatenation here. findByCondition derives the table itself through findTableName, while the
 * chart, name and export methods take the table name as an argument.
 */
package com.evberia.analysis.manyDimen.dao;

import com.evberia.analysis.manyDimen.model.ManyDimenCondition;
import com.evberia.report.util.GetBeanID;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public  class ManyDimenDao {

    /**
     * Set from GetBeanID at construction; setJdbcTemplate replaces it for all later queries.
     */
    private JdbcTemplate jdbcTemplate = GetBeanID.getJdbcTemplate();
    
    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }
    /**
     * Supplies the listing SQL, the total SQL and the where clauses used below.
     */
    private SqlUtil sqlUtil=new SqlUtil();

    //多维列表
    public Map<String, List> findByCondition(ManyDimenCondition manyDimenCond, String page, String rows) {

        // total holds a one-element list with the row count, and dataList holds the rows; sumList
        // is added only when sumFlag is "1", ordered as indicator total, then tongBi or huanBi,
        // then bianHua.
        Map<String, List> returnMap = new HashMap<String, List>();
        List dataList = null;
        List<Integer> totaList = new ArrayList<Integer>();
        int total = 0;

        String tableName = findTableName(manyDimenCond);

        // "f" means no KPI was chosen, so total 0 and a null dataList are returned without
        // querying.
        if ("f".equals(tableName) || tableName == "f") {
            totaList.add(total);
            returnMap.put("total", totaList);
            returnMap.put("dataList", dataList);
            return returnMap;
        }

        String kpiField = findKpiField(manyDimenCond.getKpiId());

        String sql = "";
        // Type "1" listing SQL; it is also wrapped as a subquery for the count and for the page
        // totals.
        sql = sqlUtil.getSql(manyDimenCond, tableName, kpiField, "1");
        List<Float> sumList = new ArrayList<Float>();
        try {
            // pageFlag "0" returns the whole result; any other value applies page and rows.
            if (manyDimenCond.getPageFlag() == "0"
                    || "0".equals(manyDimenCond.getPageFlag().trim())) {
                dataList = jdbcTemplate.queryForList(sql);
                // The count covers every row of the listing, regardless of paging.
                total = jdbcTemplate.queryForInt("select count(*) cou from (" + sql + ") a");
                // 不分页时合计语句由SqlUtil生成: 2指标和, 3同比和, 4环比和, 5变化和
                if ("1".equals(manyDimenCond.getSumFlag().trim())) {
                    String zhiBiaoSql = sqlUtil.getSql(manyDimenCond, tableName, kpiField, "2");
                    float zhiBiaoSum = jdbcTemplate.queryForObject(zhiBiaoSql, Float.class);
                    sumList.add(zhiBiaoSum);
                    // compVal "2" adds the tongBi total and "3" the huanBi total, each followed by
                    // bianHua; other values give only the indicator total.
                    if ("2".equals(manyDimenCond.getCompVal().trim())) {
                        String tongBiSql = sqlUtil.getSql(manyDimenCond, tableName, kpiField, "3");
                        String bianHuaSql = sqlUtil.getSql(manyDimenCond, tableName, kpiField, "5");
                        float tongBiSum = jdbcTemplate.queryForObject(tongBiSql, Float.class);
                        float bianHuaSum = jdbcTemplate.queryForObject(bianHuaSql, Float.class);
                        sumList.add(tongBiSum);
                        sumList.add(bianHuaSum);
                    } else if ("3".equals(manyDimenCond.getCompVal().trim())) {
                        String huanBiSql = sqlUtil.getSql(manyDimenCond, tableName, kpiField, "4");
                        String bianHuaSql = sqlUtil.getSql(manyDimenCond, tableName, kpiField, "5");
                        float huanBiSum = jdbcTemplate.queryForObject(huanBiSql, Float.class);
                        float bianHuaSum = jdbcTemplate.queryForObject(bianHuaSql, Float.class);
                        sumList.add(huanBiSum);
                        sumList.add(bianHuaSum);
                    }
                }

            } else {
                // Pages are 1-based: page 3 with rows 20 gives begin 40, and limit 40 ,20 returns
                // rows 41 to 60; a non-numeric page or rows throws NumberFormatException, which
                // the catch below does not handle.
                int begin = (Integer.parseInt(page) - 1) * Integer.parseInt(rows);
                int rowSize = Integer.parseInt(rows);
                dataList = jdbcTemplate.queryForList(sql + " limit " + begin + " ," + rowSize);
                total = jdbcTemplate.queryForInt("select count(*) cou from (" + sql + ") a");
                // 分页时合计只统计当前页, 计算方式取自指标模型
                String operatType = findOperatType(manyDimenCond.getKpiId().trim());
                if ("1".equals(manyDimenCond.getSumFlag().trim()) && operatType != null) {
                    // With operatType "sum" and kpiField "cval" this gives select
                    // ifnull(sum(s.cval),0) over only the current page, and ifnull turns an empty
                    // page into 0.
                    String zhiBiaoSql = "select ifnull(" + operatType + "(s." + kpiField.trim() + "),0) from (" + sql + " limit " + begin + " ," + rowSize + ") s";
                    float zhiBiaoSum = jdbcTemplate.queryForObject(zhiBiaoSql, Float.class);
                    sumList.add(zhiBiaoSum);
                    if ("2".equals(manyDimenCond.getCompVal().trim())) {
                        String tongBiSql = "select ifnull(" + operatType + "(s.tongBi),0) from (" + sql + " limit " + begin + " ," + rowSize + ") s";
                        String bianHuaSql = "select ifnull(" + operatType + "(s.bianHua),0) from (" + sql + " limit " + begin + " ," + rowSize + ") s";
                        float tongBiSum = jdbcTemplate.queryForObject(tongBiSql, Float.class);
                        float bianHuaSum = jdbcTemplate.queryForObject(bianHuaSql, Float.class);
                        sumList.add(tongBiSum);
                        sumList.add(bianHuaSum);
                    } else if ("3".equals(manyDimenCond.getCompVal().trim())) {
                        String huanBiSql = "select ifnull(" + operatType + "(s.huanBi),0) from (" + sql + " limit " + begin + " ," + rowSize + ") s";
                        String bianHuaSql = "select ifnull(" + operatType + "(s.bianHua),0) from (" + sql + " limit " + begin + " ," + rowSize + ") s";
                        float huanBiSum = jdbcTemplate.queryForObject(huanBiSql, Float.class);
                        float bianHuaSum = jdbcTemplate.queryForObject(bianHuaSql, Float.class);
                        sumList.add(huanBiSum);
                        sumList.add(bianHuaSum);
                    }
                }
            }


        } catch (DataAccessException e) {
            // DataAccessException is printed and swallowed, so the map is still returned with
            // whatever total and dataList were set before the failure and a possibly partial
            // sumList.
            e.printStackTrace();
        }
        totaList.add(total);
        returnMap.put("total", totaList);
        returnMap.put("dataList", dataList);
        // sumList is included whenever sumFlag is "1", even if it stayed empty.
        if("1".equals(manyDimenCond.getSumFlag().trim())){
            returnMap.put("sumList", sumList);
        }
        return returnMap;
    }

    /**
     * Returns null for a blank id; queryForObject throws when no row, or more than one row,
     * matches.
     */
    public String findKpiField(String kpiid) {
        if (kpiid != null && !"".equals(kpiid.trim())) {

            String kpifield = "";
            String sql = "select kpiname from ckpi where kpiid=?";
            kpifield = jdbcTemplate.queryForObject(sql, new Object[]{kpiid}, String.class);
            return kpifield;
        }
        return null;

    }

    /**
     * Table name is kpitype_spaceVal_timeVal, so kpitype "count", spaceVal "prov" and timeVal "dy"
     * give count_prov_dy; a blank KPI id returns the "f" marker.
     */
    public String findTableName(ManyDimenCondition manyDimenCond) {
        if (manyDimenCond.getKpiId() == null || "".equals(manyDimenCond.getKpiId().trim())) {
            return "f";
        }
        String sql = "select kpitype from ckpi where kpiid = ?";
        String tableName = jdbcTemplate.queryForObject(sql, new Object[]{manyDimenCond.getKpiId()}, String.class);
        tableName = tableName + "_" + manyDimenCond.getSpaceVal().trim() + "_" + manyDimenCond.getTimeVal().trim();
        return tableName;
    }


    /**
     * Same lookup as findKpiField, but returns the kpinamecn column.
     */
    public String findKpiName(String kpiid) {
        if (kpiid != null && !"".equals(kpiid.trim())) {

            String kpiname = "";
            String sql = "select kpinamecn from ckpi where kpiid=?";
            kpiname = jdbcTemplate.queryForObject(sql, new Object[]{kpiid}, String.class);
            return kpiname;
        }
        return null;
    }

    /**
     * The id is not checked here; a missing ckpimodel row makes queryForObject throw.
     */
    public String findOperatType(String kpiid) {
        String sql = "select kpicalc from ckpimodel where kpiid=?";
        return jdbcTemplate.queryForObject(sql, new Object[]{kpiid}, String.class);
    }

    public List<Map<String, Object>> findGraph(String tableName, ManyDimenCondition manyDimenCond) {
        String kpiField = findKpiField(manyDimenCond.getKpiId());
        // SUBSTRING(a.starttime,3,14) keeps characters 3 to 16 (MySQL positions start at 1) under
        // the alias starttime; a null kpiField throws on trim.
        String dataSql = "select a.dimenname," + "a." + manyDimenCond.getSpaceVal().trim() + "name" + "," + "SUBSTRING(a.starttime,3,14)starttime," + "a." + kpiField.trim() + "" + " from " + tableName + " a where 1=1 ";
        String whereCond = sqlUtil.getWhereCond(manyDimenCond);

        dataSql += whereCond;

        // Sorts by the shortened starttime alias.
        List<Map<String, Object>> list = jdbcTemplate.queryForList(dataSql + " ORDER BY starttime");
        return list;
    }

    public List findByName(String tableName, ManyDimenCondition manyDimenCond) {
        String spaceValString = manyDimenCond.getSpaceVal().trim() + "name";
        // Distinct space names over the whole table; none of the conditions are applied.
        String sql = "select DISTINCT " + manyDimenCond.getSpaceVal().trim() + "name from " + tableName + "";
        List<String> nameList = jdbcTemplate.queryForList(sql, String.class);
        return nameList;
    }

    public List<Map<String, Object>> findGraphPie(String tableName, ManyDimenCondition manyDimenCond) {
        String kpiField = findKpiField(manyDimenCond.getKpiId());
        String dataSql = "";
        String dimenMold = manyDimenCond.getDimenMold();
        // Groups by space name by default and by dimenname when dimenMold is "businessMold".
        String order = " GROUP BY " + manyDimenCond.getSpaceVal().trim() + "name";
        if(dimenMold != null && dimenMold.equals("businessMold"))
            order = " GROUP BY dimenname";
        // For each space name, the subquery finds the latest starttime among rows whose dimentype
        // equals bussVal; outer rows at any of those times have their KPI summed per group.
        dataSql = "select a." + manyDimenCond.getSpaceVal().trim() + "name," + "a.starttime,sum(a." + kpiField.trim() + ")" +kpiField.trim() +", a.dimenname from " + tableName + " a where 1=1 AND "
                + " a.starttime IN(SELECT MAX(starttime) FROM " + tableName + " WHERE dimentype=?" + " GROUP BY " + manyDimenCond.getSpaceVal().trim() + "name)";
        String whereCond = sqlUtil.getWhereCond(manyDimenCond);

        dataSql += whereCond;

        // order is appended after the where clause so that GROUP BY comes last; the single ? is
        // bound to bussVal.
        List<Map<String, Object>> list = jdbcTemplate.queryForList(dataSql + " " + order, new Object[]{manyDimenCond.getBussVal().trim()});
        return list;
    }

    public ArrayList<Object[]> findexportXlsFun(String tableName, final ManyDimenCondition manyDimenCond) {
        final String kpiField = findKpiField(manyDimenCond.getKpiId());
        String  dataSql = "1";
        // Same type "1" listing query as findByCondition, without paging.
        dataSql = sqlUtil.getSql(manyDimenCond, tableName, kpiField, "1");
        final ArrayList<Object[]> list = new ArrayList<Object[]>();
        @SuppressWarnings("unused")
        ArrayList<Object[]> exportsList = (ArrayList
                                <Object[]>)jdbcTemplate.query(dataSql.toString(),new RowMapper() {

            public Object mapRow(ResultSet rs, int i) throws SQLException {
                // Layout: 0 space name, 1 starttime, 2 dimenname, 3 KPI value; 4 and 5 are filled
                // only when compareFlage is "y" and compVal is "2" or "3"; 6 is never set.
                Object obj[] = new Object[7];
                obj[0] = rs.getString(manyDimenCond.getSpaceVal().trim() + "name");
                obj[1] = rs.getString("starttime");
                obj[2] = rs.getString("dimenname");
                // getInt gives 0 for a NULL value.
                obj[3] = rs.getInt(kpiField.trim());
                if ("2".equals(manyDimenCond.getCompVal().trim()) && "y".equals(manyDimenCond.getCompareFlage().trim())) {
                    obj[4] = rs.getString("tongBi");
                    obj[5] = rs.getString("bianHua");
                }
                if ("3".equals(manyDimenCond.getCompVal().trim()) && "y".equals(manyDimenCond.getCompareFlage().trim())) {
                    obj[4] = rs.getString("huanBi");
                    obj[5] = rs.getString("bianHua");
                }
                // Each row array is appended to list, which is what the method returns.
                list.add(obj);
                return obj;

            }
        });
        return list;
    }

    public List findByNameBuss(String tableName, ManyDimenCondition manyDimenCond) {
        // Distinct dimension names within the chosen business type, which is bound from bussVal.
        String sql = "select DISTINCT dimenname from " + tableName + " a where  a.dimentype=?";
        List<String> nameList = jdbcTemplate.queryForList(sql, new Object[]{manyDimenCond.getBussVal().trim()}, String.class);
        return nameList;
    }

}
