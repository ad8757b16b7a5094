/*
 * Reads province indicator rows and report settings from MySQL to build Word report content and
 * chart data. Report settings are looked up by reportId in report_word_kpi, report_word_graph and
 * ckpi. A condition map taken from report_word_kpi drives findbyData and findBarLine. Each of
 * these builds a select on the table named by reportWatch and then adds IN filters through
 * getWhereCond. findbyData first resolves the KPI column name with findByReportId and reshapes the
 * rows into the keys the Word output reads, while findBarLine fills a JFreeChart dataset that the
 * caller passes in.
 */
package com.evberia.analysis.manyDimen.dao;

import com.evberia.report.util.GetBeanID;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.data.category.DefaultCategoryDataset;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class DownloadWordDao {

    /**
     * Obtained through GetBeanID when the DAO is constructed and shared by every query in the
     * class.
     */
    private JdbcTemplate jdbcTemplate = GetBeanID.getJdbcTemplate();

    // 按序号查询省份指标值(日) --mysql
    public List findByAlldy() {
        String sql = "select provname,sortno,cval,comptype,sortdate from count_prov_dy "
                + "  where 1=1 order by  sortno ";

        // One map per row, keyed by column name and ordered by sortno; an empty table gives an
        // empty list.
        List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
        return queryForList;
    }
    
    // 按序号查询省份指标值(周) --mysql
    public List findByAllwk() {
        // Same columns and ordering as findByAlldy, read from the weekly table.
        String sql = "select provname,sortno,cval,comptype,sortdate from count_prov_wk "
                + "  where 1=1 order by  sortno ";

        List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
        return queryForList;
    }

    // 按序号查询省份指标值(月) --mysql
    public List findByAllmn() {
        // Same columns and ordering as findByAlldy, read from the monthly table.
        String sql = "select provname,sortno,cval,comptype,sortdate from count_prov_mn "
                + "  where 1=1 order by  sortno ";

        List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
        return queryForList;
    }
    
    //根据reportId  查询 指标信息   --mysql
    public Map findbyWatch(String reportId) {
        String sql = "SELECT kpitype,kpiname,kpinamecn FROM ckpi WHERE kpiid=?";
        List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql,new Object[]{reportId});
        // get(0) throws IndexOutOfBoundsException when no ckpi row matches, and only the first row
        // is returned when several match.
        return queryForList.get(0);
    }
    
    
    //根据reportId  查询 word条件  --mysql
    public List<Map<String, Object>> findbyCondition(String reportId) {
        // Returns every settings row of the report; the spaceid, spacecon and busscon values in
        // such a row are the keys findbyData and findBarLine read from their map argument.
        String sql = "SELECT spacename,spaceid,bussname,bussid,timename,timeid,  wordway,spacecon,busscon,timecon FROM report_word_kpi WHERE reportid=?";
        List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql,new Object[]{reportId});
        return queryForList ;
    }

    //根据条件  查询数据   --mysql  
    public List findbyData(Map<String, Object> map,String reportWatch,String reportId) {
       // condition is the KPI's value column (ckpi.kpiname), or "" when the id is unknown.
       String condition =findByReportId(reportId);
       // The space column name is spaceid plus "name", so spaceid "prov" selects provname; the KPI
       // column carries the value itself.
       String sql="select "+map.get("spaceid")+"name, dimenname,starttime,"+condition+" from "+reportWatch+" where 1=1 " ;
       sql = getWhereCond(map, reportWatch, sql);
       List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
       List list=getWordData(queryForList,map,condition);
       return list;
    }
    
    //对结果进行封装 前台word使用
    private List getWordData(List<Map<String, Object>> queryForList, Map<String, Object> map,String condition) {
        List list=new ArrayList();
        // Null or empty results give an empty list, never null.
        if (queryForList==null||queryForList.isEmpty()) return list;
        for (int i = 0; i <queryForList.size(); i++) {
            Map<String, Object> row=queryForList.get(i);
            Map data=new HashMap();
            // Values are read back under the same derived names used in the select, so kpiname
            // holds the KPI value and not its name.
            data.put("spacename", row.get(map.get("spaceid")+"name"));
            data.put("kpiname", row.get(condition));
            data.put("starttime", row.get("starttime"));
            data.put("dimenname", row.get("dimenname"));
            list.add(data);
        }
        return list;
    }
    
    //把条件  拼写在sql中         --mysql
    private String getWhereCond(Map<String, Object> map,
        String reportWatch, String sql) {
        Object spacecon = map.get("spacecon");
        String spaceString="";
        // Each comma-separated id is single-quoted and joined, so spacecon "11,12" with spaceid
        // "prov" appends and provid in ('11','12'); an empty or missing spacecon adds no filter.
        if(spacecon!=null&&!"".equals(spacecon)){
            String[] spaceArray = spacecon.toString().split(",");
            for (int i = 0; i < spaceArray.length; i++) {
                if(i==spaceArray.length-1){
                    spaceString=spaceString+"'"+spaceArray[i]+"'";
                }else{
                    spaceString=spaceString+"'"+spaceArray[i]+"',";
                }
            }
           sql=sql+" and "+map.get("spaceid")+"id in ("+spaceString+")";
        }
        Object busscon = map.get("busscon");
        String bussString="";
        // busscon filters dimenvalue the same way, and when both are present both conditions are
        // ANDed.
        if(busscon!=null&&!"".equals(busscon)){
            String[] bussArray = map.get("busscon").toString().split(",");
            for (int i = 0; i < bussArray.length; i++) {
                if(i==bussArray.length-1){
                    bussString=bussString+"'"+bussArray[i]+"'";
                }else{
                    bussString=bussString+"'"+bussArray[i]+"',";
                }
            }
           sql=sql+" and dimenvalue in ("+bussString+")";
           return sql;
        }
        return sql;
        
    }

    //根据reportId 查询指标字段名
    private String findByReportId(String reportId) {
        String sql="SELECT kpiname FROM ckpi WHERE kpiid=?";
        List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql,new Object[]{reportId});
        String kpitype="";
        // Stays "" when no row matches; a null kpiname would throw in toString.
        if(queryForList!=null&&!queryForList.isEmpty()){
            Object object = queryForList.get(0).get("kpiname");
            kpitype=object.toString();
        }
        return kpitype;
    }
    
    //查询表图信息
    public List<Map<String, Object>> findByGraph(Map<String, Object> map,
        String reportWatch, String reportId) {
        // Only reportId affects the query; map and reportWatch are not read.
        String sql="SELECT graphname,xname,yname,xcolumn,ycolumn,graphtype,spaceid FROM report_word_graph WHERE reportid=?";
        List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql,new Object[]{reportId});
        return queryForList;
    }

    //查询曲线  图形信息数据
    public DefaultCategoryDataset findBarLine(final Map<String, Object> graph, final Map<String, Object> map,String reportWatch,
        String reportId, final DefaultCategoryDataset dataset) {
        // graph is one row from findByGraph; a missing xcolumn, ycolumn or spaceid throws
        // NullPointerException.
        final String xcolumn=graph.get("xcolumn").toString();
        final String ycolumn=graph.get("ycolumn").toString();
        final String spaceid=graph.get("spaceid").toString();
        String sql="select "+xcolumn+", "+ycolumn+", "+spaceid+"name from "+reportWatch+" where 1=1 " ;
        sql = getWhereCond(map, reportWatch, sql);
        // The mapper is used for its side effect: each row adds one value with the x column as row
        // key and the space name as column key, and a later row with the same pair replaces the
        // earlier value.
        jdbcTemplate.query(sql, new RowMapper() {
            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
               String yvalue = rs.getString(ycolumn);
               // A NULL y value is stored as null; text that is not numeric throws
               // NumberFormatException, and trim lets padded numbers parse.
               dataset.addValue(yvalue == null ? null : Double.valueOf(yvalue.trim()), rs.getString(xcolumn), rs.getString(spaceid+"name"));
              return dataset;
            }
        });
        
        // The same dataset instance that was passed in, now filled.
        return dataset;
    }

}
