/*
 * Reads KPI report data for a multi-dimension view through Spring's JdbcTemplate. A table name is
 * built from the ckpi kpitype of the first KPI id plus the condition's space and time values, and
 * KPI ids are mapped to column names through ckpi. The SQL text comes from the shared SqlUtil1
 * instance, chosen by a mode string. findByCondition checks that the table exists, then runs the
 * data query, a count over it and, when asked, extra single-value queries, and packs the results
 * into a map. findexportXlsFun runs the same mode "1" query and turns each row into a fixed-width
 * array for export.
 */
package com.evberia.analysis.ctheme.dao;

import com.evberia.analysis.manyDimen.model.ManyDimenCondition;
import com.evberia.report.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class ThemeKpiSelectDao {
	
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * One instance per DAO, shared by findByCondition and findexportXlsFun, whose getSql calls
	 * pass the condition, table, KPI columns and a mode string from "1" to "5".
	 */
	private SqlUtil1 sqlUtil = new SqlUtil1();
	/**
	 * Returns a map whose "dataList" holds the rows and whose "total" holds the count as a
	 * one-element list, except on the missing-table exit, where "total" is empty and a "table" key
	 * is added. "sumList" is added when the trimmed sum flag is "1".
	 */
	public Map<String, List> findByCondition(final ManyDimenCondition manyDimenCond,String page,String rows) {

		Map<String, List> returnMap = new HashMap<String, List>();
		List dataList = null;
		List<Integer> totaList = new ArrayList<Integer>();
		int total = 0;

		// Runs a ckpi query before the try block, so a KPI id with no ckpi row throws straight out
		// of this method.
		final String tableName = findTableName(manyDimenCond);

		List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
		String t1 = "aaa";
		int fff = 2;

		// Looks the derived name up in information_schema for the statisanaly schema as a bind
		// parameter; no rows means the table does not exist.
		list1 = jdbcTemplate
				.queryForList("select 1 from information_schema.`TABLES` where TABLE_SCHEMA='statisanaly' and TABLE_NAME = ?",
						tableName);
		if (list1.size() == 0) {
			returnMap.put("total", totaList);
			returnMap.put("dataList", dataList);
			returnMap.put("table", list1);
			return returnMap;
		}
		/**
		 * 表名为"f"时不查询数据，直接返回
		 */
		if (("f" != null && "f".equals(tableName)) || "f" == tableName) {
			// Reached when the table name equals "f": "total" holds [0], "dataList" is null and no
			// data query runs.
			totaList.add(total);
			returnMap.put("total", totaList);
			returnMap.put("dataList", dataList);
			return returnMap;
		}
		/**
		 * 以下代码用于执行SQL语句
		 */
        final String kpiField = "";
		String [] kpiFields = findKpiField(manyDimenCond.getKpiId());
		String dataSql = "";
		dataSql = sqlUtil.getSql(manyDimenCond, tableName, kpiFields, "1");

		List<Float> sumList = new ArrayList<Float>();
		try {
			// Paged unless the trimmed page flag is "0"; a null flag throws NullPointerException
			// from trim, which the catch below does not handle.
			if(manyDimenCond.getPageFlag()!="0"&& !"0".equals(manyDimenCond.getPageFlag().trim())){

		// Offset from a one-based page: page "3" with rows "20" gives begin 40 and appends limit
		// 40 ,20. Non-numeric values throw NumberFormatException, which is not caught here.
		int begin = (Integer.parseInt(page) - 1) * Integer.parseInt(rows);
		int rowSize = Integer.parseInt(rows);
		dataList = jdbcTemplate.queryForList(dataSql+" limit "+begin+" ,"+rowSize);
		// The count wraps the unlimited query as a subquery, so total is the full match count, not
		// the page size.
		total = jdbcTemplate.queryForInt("select count(*) cou from (" + dataSql
				+ ") a");
			}else{
			// Only this unpaged path runs the single-value queries, so on the paged path sumList
			// stays empty even when the sum flag is "1".
			dataList = jdbcTemplate.queryForList(dataSql);
			total = jdbcTemplate.queryForInt("select count(*) cou from (" + dataSql
					+ ") a");	
				if ("1".equals(manyDimenCond.getSumFlag().trim())){
					String zhiBiaoSql = sqlUtil.getSql(manyDimenCond, tableName,
							kpiFields, "2");
					// sumList order is fixed: the mode "2" value first, then modes "3" and "5" for
					// compVal "2", or modes "4" and "5" for compVal "3"; any other compVal leaves
					// one entry.
					float zhiBiaoSum = jdbcTemplate.queryForObject(
							zhiBiaoSql, Float.class);
					sumList.add(zhiBiaoSum);
					if ("2".equals(manyDimenCond.getCompVal().trim())) {
						String tongBiSql = sqlUtil.getSql(manyDimenCond,
								tableName, kpiFields, "3");
						String bianHuaSql = sqlUtil.getSql(manyDimenCond,
								tableName, kpiFields, "5");

						float tongBiSum = jdbcTemplate.queryForObject(
								tongBiSql, Float.class);
						float bianHuaSum = jdbcTemplate.queryForObject(
								bianHuaSql, Float.class);
						sumList.add(tongBiSum);
						sumList.add(bianHuaSum);
					} else if ("3".equals(manyDimenCond.getCompVal().trim())) {
						String huanBiSql = sqlUtil.getSql(manyDimenCond,
								tableName, kpiFields, "4");
						String bianHuaSql = sqlUtil.getSql(manyDimenCond,
								tableName, kpiFields, "5");

						float huanBiSum = jdbcTemplate.queryForObject(
								huanBiSql, Float.class);
						float bianHuaSum = jdbcTemplate.queryForObject(
								bianHuaSql, Float.class);

						sumList.add(huanBiSum);	
						sumList.add(bianHuaSum);

					}
				}
			}
		} catch (DataAccessException e) {
			// Errors are only printed and the method still returns what it had, e.g. rows set but
			// total 0 if the count query failed.
			e.printStackTrace();
		}
		totaList.add(total);
		returnMap.put("total", totaList);
		returnMap.put("dataList", dataList);
		if ("1".equals(manyDimenCond.getSumFlag().trim())) {
			returnMap.put("sumList", sumList);
		}

		return returnMap;
	}
	/**
	 * 为获取多维展示指标 传递指标id,得到指标字段
	 * @param kpiid 
	 * @return
	 */
	public String[] findKpiField(String kpiid){
		// One query per id: ids "7,9" fetch two kpiname values, say a and b, build "a,b," and
		// split back to [a, b], since split drops the trailing empty string.
		String [] kpiids1 = kpiid.split(",");
		StringBuffer aaa = new StringBuffer();
		for (int i=0;i<kpiids1.length;i++){
		    String sql = "select kpiname from ckpi where kpiid=?";
			String kpifield = jdbcTemplate.queryForObject(sql, String.class, kpiids1[i]);
		    aaa.append(kpifield+",");
		}
		String [] kpifields =aaa.toString().split(",");
		return	kpifields;
	}
	
	/**
	 * 获取多维展示的表名 
	 * 如gpsmday_016_2_2
	 * @param manyDimenCond
	 * @return
	 */
	public String findTableName(ManyDimenCondition manyDimenCond){
		
		// Only the first comma-separated KPI id is used, so every KPI in a condition reads from
		// the table of that first KPI's kpitype.
		String sql = "select kpitype from ckpi where kpiid = ?";
		String tableName = jdbcTemplate.queryForObject(
				sql, String.class, manyDimenCond.getKpiId().split(",")[0]);
		// kpitype "t" with space value " 2" and time value "3 " gives "t_2_3".
		tableName =tableName+"_"+manyDimenCond.getSpaceVal().trim()+"_"+manyDimenCond.getTimeVal().trim();
		
		
		return tableName;
	}
	
	public String findKpiName(String kpiid){
		if (kpiid!=null && !"".equals(kpiid.trim())){
			String kpiname = "";
			String sql = "select kpinamecn from ckpi where kpiid=?";
			kpiname = jdbcTemplate.queryForObject(sql, String.class, kpiid);
			return kpiname;
		}
		return null;
	}
	public String findOperatType(String kpiid){
    String sql = "select kpicalc from ckpimodel where kpiid=?";
    return jdbcTemplate.queryForObject(sql, String.class, kpiid);
	
	}
	
	/**
	 * 获取地市对应名称
	 * @param tableName
	 * @return
	 */
	public List findByCity(String tableName,ManyDimenCondition manyDimenCond) {
	    // The column is the trimmed space value plus "name", e.g. "2" gives 2name; both names are
	    // quoted before entering the SQL.
	    String name=manyDimenCond.getSpaceVal().trim()+"name";
	    String sql = "select DISTINCT "+quoteIdentifier(name)+" from "+quoteIdentifier(tableName);
		List<String> nameList = jdbcTemplate.queryForList(sql,String.class);
		return nameList;
	}

	/**
	 * Wraps a name in MySQL backticks and doubles any backtick inside, so a`b becomes `a``b` and
	 * stays one identifier.
	 */
	private static String quoteIdentifier(String identifier) {
		return "`" + identifier.replace("`", "``") + "`";
	}
	/**
	 * 导出数据 传递查询条件
	 * @param tableName
	 * @param manyDimenCond
	 * @return
	 */
	public   ArrayList<Object[]>   findexportXlsFun(final String tableName,final ManyDimenCondition manyDimenCond){
		   final String  [] kpiFields = findKpiField(manyDimenCond.getKpiId());
	    	
			String dataSql = "1";
			// Only compared with the empty string below, to decide whether the dimenname column is
			// read.
			String bussStr = StringUtils.changeCode(manyDimenCond.getBussStr());
			dataSql = sqlUtil.getSql(manyDimenCond, tableName, kpiFields, "1");
			final   ArrayList<Object[]> list = new ArrayList<Object[]>();
			ArrayList query =(ArrayList) jdbcTemplate.query(dataSql.toString(), new RowMapper() {
				@Override
				public Object mapRow(ResultSet rs, int i) throws SQLException {
					// Slot 0 is the space-name column, slot 1 starttime, then the KPI columns,
					// then dimenname when bussStr is non-empty; unfilled slots stay null. Two KPIs
					// with a non-empty bussStr use slots 0 to 4.
					Object[] obj = new Object[20];
				   obj[0] = rs.getString(manyDimenCond.getSpaceVal().trim()+ "name");
				   obj[1] = rs.getString("starttime");
					   for (int j = 0; j < kpiFields.length; j++) {
						 obj[2 + j] = rs.getString(kpiFields[j]);
					   }
					   if(!bussStr.equals("")){
						    obj[2 + kpiFields.length] = rs.getString("dimenname");
					   }
					   // Rows are collected here by the mapper, and this list is what the method
					   // returns.
					   list.add(obj);
					return obj;
				}

			});
			return list;

	}
}
