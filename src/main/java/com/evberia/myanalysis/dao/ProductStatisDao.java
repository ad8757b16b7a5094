/*
 * Reads aggregate product and service figures from the product_province_ye table through the
 * injected JdbcTemplate and returns them as maps of row lists for the analysis pages. Each query
 * method builds SQL text, optionally narrows it to the province or node ids in roleid depending on
 * nodeidOrProvid, runs it, and on a DataAccessException prints the trace and returns whatever
 * lists were filled so far. The time-based methods share getTime to compute the window start, and
 * the paged method also fills in the caller's PageBean.
 */
package com.evberia.myanalysis.dao;

import com.evberia.myanalysis.model.PageBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ProductStatisDao {
	/**
	 * Injected by Spring and shared by every query method; the class keeps no other state.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	//产品概览
	public Map<String, List> findAllProductStatis(String nodeidOrProvid,String roleid){
		Map<String, List> finalMap = new HashMap<String, List>();
		List holderNumList = new ArrayList();
		List useNumList = new ArrayList();
		List productNumList = new ArrayList();
		List newProductNumList = new ArrayList();
		// Each of the first three queries sums productnum only over rows of the latest snapshot,
		// chosen by MAX(starttime) across the whole table; the scope filter appended below narrows
		// the outer rows but not that subquery.
		String sqlHolderNum = "select SUM(a.productnum) as productnum from product_province_ye a where a.dimentype='1' and a.starttime = (select MAX(starttime) from product_province_ye)";
		String sqlUseNum = "select SUM(a.productnum) as productnum from product_province_ye a where a.dimentype='2' and a.starttime = (select MAX(starttime) from product_province_ye)";
		String sqlProductNum = "select SUM(a.productnum) as productnum from product_province_ye a where a.starttime = (select MAX(starttime) from product_province_ye)";
		// Month-level instead: LEFT(starttime,7) keeps the yyyy-MM prefix, so every row in the
		// most recent month is summed, giving the increment for that month.
		String sqlNewProductNum = "select sum(a.productincnum) as productincnum from product_province_ye a where LEFT(a.starttime,7) = (select max(LEFT(b.starttime,7)) from product_province_ye b)";
		// The scope filter is appended after the subquery, so it becomes another outer AND
		// condition; any other scope value leaves the totals unscoped.
		if(nodeidOrProvid=="provid"){
			sqlHolderNum += " and a.provinceid in("+roleid+")";
			sqlUseNum += " and a.provinceid in("+roleid+")";
			sqlProductNum += " and a.provinceid in("+roleid+")";
			sqlNewProductNum += " and a.provinceid in("+roleid+")";
		}else if(nodeidOrProvid=="nodeid"){
			sqlHolderNum += " and a.nodeid in("+roleid+")";
			sqlUseNum += " and a.nodeid in("+roleid+")";
			sqlProductNum += " and a.nodeid in("+roleid+")";
			sqlNewProductNum += " and a.nodeid in("+roleid+")";
		}
		// Queries run in order; if one throws, the later ones are skipped and their lists stay
		// empty while earlier results are still returned.
		try {
			holderNumList = jdbcTemplate.queryForList(sqlHolderNum);
			useNumList = jdbcTemplate.queryForList(sqlUseNum);
			productNumList = jdbcTemplate.queryForList(sqlProductNum);
			newProductNumList = jdbcTemplate.queryForList(sqlNewProductNum);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		finalMap.put("holderNumList", holderNumList);
		finalMap.put("useNumList", useNumList);
		finalMap.put("productNumList", productNumList);
		finalMap.put("newProductNumList", newProductNumList);
		return finalMap;
	}
	
	//产品分类统计之各活跃折线图
	public String findTimeProductPic(){
		return null;		
	}
	
	//产品分类统计之时间分类
	public Map<String, List> findTimeProductPicData(String condTimeProduct,String condTimeTarget,String nodeidOrProvid,String roleid){
		Map<String, List> finalMap = new HashMap<String, List>();
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar dat = Calendar.getInstance();
		List targetList = new ArrayList();
		String startTime = format1.format(new Date());
		String endTime = format1.format(new Date());
		// Window start: Calendar field 1 is YEAR and 2 is MONTH, so these go back one year, six
		// months or three months; an unknown period leaves startTime equal to endTime.
		if("oneYear".equals(condTimeProduct)){			
			startTime = getTime(dat, startTime, 1, -1);
		}else if("halfYear".equals(condTimeProduct)){
			startTime = getTime(dat, startTime, 2, -6);
		}else if("threeMonth".equals(condTimeProduct)){
			startTime = getTime(dat, startTime, 2, -3);
		}
		String[] condTimeTargetAry = condTimeTarget.split(",");
		String conField1 = "";
		String conField2 = "";
		String finalField = "";
		// Sorts each requested metric into one of two groups and ignores unknown names. Stock
		// metrics (productnum, servicenum) go to conField1 and are read from alias aa, increments
		// (productincnum, serviceincnum) go to conField2 and alias bb. For
		// "productnum,serviceincnum" this yields conField1 "sum(productnum) productnum,",
		// conField2 "sum(serviceincnum) serviceincnum," and finalField
		// "aa.productnum,bb.serviceincnum,"; each trailing comma is closed by the starttime column
		// that follows.
		for (int i = 0; i < condTimeTargetAry.length; i++) {
			if("productnum".equals(condTimeTargetAry[i])
					|| "servicenum".equals(condTimeTargetAry[i])){
				conField1 += ("sum("+condTimeTargetAry[i]+") "+condTimeTargetAry[i])+",";
				finalField += "aa."+condTimeTargetAry[i]+",";
			}
			if("productincnum".equals(condTimeTargetAry[i])
					|| "serviceincnum".equals(condTimeTargetAry[i])){
				conField2 += ("sum("+condTimeTargetAry[i]+") "+condTimeTargetAry[i])+",";
				finalField += "bb."+condTimeTargetAry[i]+",";
			}
		}
		String condTimeTarget1 = conField1;
		String condTimeTarget2 = conField2;
		String sqlTarget = "";
		// With both groups, stock sums come only from the last snapshot of each month while
		// increments are summed over all rows of the month, and the two monthly results are joined
		// on the yyyy-MM key; a month missing from either side drops out.
		if(condTimeTarget1.length()>0 && condTimeTarget2.length()>0){
			sqlTarget = "select "+finalField+"aa.starttime from "
					+ "(select "+condTimeTarget1+"LEFT(a.starttime,7) starttime from product_province_ye a "
					+"where a.starttime in (select max(a1.starttime) from product_province_ye a1 GROUP BY LEFT(a1.starttime,7)) "
					+ "and a.starttime>='"+startTime+"' and a.starttime<='"+endTime+"' "
					+ "GROUP BY left(a.starttime,7) ORDER BY a.starttime) aa,"
					+ "(select "+condTimeTarget2+"LEFT(b.starttime,7) starttime from product_province_ye b "
					+ "where  b.starttime>='"+startTime+"' and b.starttime<='"+endTime+"' "
					+ "GROUP BY left(b.starttime,7) ORDER BY b.starttime) bb "
					+ "where aa.starttime=bb.starttime";
			if(nodeidOrProvid=="provid"){
				// The aa subquery also selects provinceid so the outer query can repeat the scope
				// filter on it.
				sqlTarget = "select "+finalField+"aa.starttime from "
						+ "(select "+condTimeTarget1+"LEFT(a.starttime,7) starttime,provinceid from product_province_ye a "
						+"where a.starttime in (select max(a1.starttime) from product_province_ye a1 GROUP BY LEFT(a1.starttime,7)) "
						+ "and a.starttime>='"+startTime+"' and a.starttime<='"+endTime+"' and a.provinceid in("+roleid+") "
						+ "GROUP BY left(a.starttime,7) ORDER BY a.starttime) aa,"
						+ "(select "+condTimeTarget2+"LEFT(b.starttime,7) starttime from product_province_ye b "
						+ "where  b.starttime>='"+startTime+"' and b.starttime<='"+endTime+"' and b.provinceid in("+roleid+") "
						+ "GROUP BY left(b.starttime,7) ORDER BY b.starttime) bb "
						+ "where aa.starttime=bb.starttime and aa.provinceid in("+roleid+")";
			}else if(nodeidOrProvid=="nodeid"){
				sqlTarget = "select "+finalField+"aa.starttime from "
						+ "(select "+condTimeTarget1+"LEFT(a.starttime,7) starttime,nodeid from product_province_ye a "
						+"where a.starttime in (select max(a1.starttime) from product_province_ye a1 GROUP BY LEFT(a1.starttime,7)) "
						+ "and a.starttime>='"+startTime+"' and a.starttime<='"+endTime+"' and a.nodeid in("+roleid+") "
						+ "GROUP BY left(a.starttime,7) ORDER BY a.starttime) aa,"
						+ "(select "+condTimeTarget2+"LEFT(b.starttime,7) starttime from product_province_ye b "
						+ "where  b.starttime>='"+startTime+"' and b.starttime<='"+endTime+"' and b.nodeid in("+roleid+") "
						+ "GROUP BY left(b.starttime,7) ORDER BY b.starttime) bb "
						+ "where aa.starttime=bb.starttime and aa.nodeid in("+roleid+")";
			}
		}else if(condTimeTarget1.length()>0){
			sqlTarget = "select "+condTimeTarget1+"LEFT(a.starttime,7) starttime from product_province_ye a "
					+"where a.starttime in (select max(a1.starttime) from product_province_ye a1 GROUP BY LEFT(a1.starttime,7)) "
					+ "and a.starttime>='"+startTime+"' and a.starttime<='"+endTime+"' "
					+ "GROUP BY left(a.starttime,7) ORDER BY a.starttime";
			if(nodeidOrProvid=="provid"){
				sqlTarget = "select "+condTimeTarget1+"LEFT(a.starttime,7) starttime from product_province_ye a "
						+"where a.starttime in (select max(a1.starttime) from product_province_ye a1 GROUP BY LEFT(a1.starttime,7)) "
						+ "and a.starttime>='"+startTime+"' and a.starttime<='"+endTime+"' "
						+ "and a.provinceid in("+roleid+") "
						+ "GROUP BY left(a.starttime,7) ORDER BY a.starttime";
			}else if(nodeidOrProvid=="nodeid"){
				sqlTarget = "select "+condTimeTarget1+"LEFT(a.starttime,7) starttime from product_province_ye a "
						+"where a.starttime in (select max(a1.starttime) from product_province_ye a1 GROUP BY LEFT(a1.starttime,7)) "
						+ "and a.starttime>='"+startTime+"' and a.starttime<='"+endTime+"' "
						+ "and a.nodeid in("+roleid+") "
						+ "GROUP BY left(a.starttime,7) ORDER BY a.starttime";
			}
		}else{
			// Reached when no stock metric was requested; if no increment was requested either,
			// conField2 is empty and only the month column is returned.
			sqlTarget = "select "+condTimeTarget2+"LEFT(b.starttime,7) starttime from product_province_ye b "
					+ "where  b.starttime>='"+startTime+"' and b.starttime<='"+endTime+"' "
					+ "GROUP BY left(b.starttime,7) ORDER BY b.starttime";
			if(nodeidOrProvid=="provid"){
				sqlTarget = "select "+condTimeTarget2+"LEFT(b.starttime,7) starttime from product_province_ye b "
						+ "where  b.starttime>='"+startTime+"' and b.starttime<='"+endTime+"' "
						+ "and b.provinceid in("+roleid+") "
						+ "GROUP BY left(b.starttime,7) ORDER BY b.starttime";
			}else if(nodeidOrProvid=="nodeid"){
				sqlTarget = "select "+condTimeTarget2+"LEFT(b.starttime,7) starttime from product_province_ye b "
						+ "where  b.starttime>='"+startTime+"' and b.starttime<='"+endTime+"' "
						+ "and b.nodeid in("+roleid+") "
						+ "GROUP BY left(b.starttime,7) ORDER BY b.starttime";
			}
		}
		// On failure targetList stays empty and the caller gets an empty series rather than an
		// exception.
		try {
			targetList = jdbcTemplate.queryForList(sqlTarget);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		finalMap.put("targetList", targetList);
		return finalMap;		
	}
	
	//产品分类统计之各活跃力度统计列表数据
	public Map findTimeProductPageData(String condTimeProduct,String condTimeTarget,PageBean pageBean,String nodeidOrProvid,String roleid){
		Map<String, Object> finalMap = new HashMap<String, Object>();
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar dat = Calendar.getInstance();
		List targetList = new ArrayList();
		String startTime = format1.format(new Date());
		String endTime = format1.format(new Date());
		if("oneYear".equals(condTimeProduct)){			
			startTime = getTime(dat, startTime, 1, -1);
		}else if("halfYear".equals(condTimeProduct)){
			startTime = getTime(dat, startTime, 2, -6);
		}else if("threeMonth".equals(condTimeProduct)){
			startTime = getTime(dat, startTime, 2, -3);
		}
		String[] condTimeTargetAry = condTimeTarget.split(",");
		String timeTargetField = "";
		// All four metrics are summed the same way here, over every row of each day, since the
		// grouping key LEFT(starttime,10) is the yyyy-MM-dd prefix.
		for (int i = 0; i < condTimeTargetAry.length; i++) {
			if("productnum".equals(condTimeTargetAry[i]) || "servicenum".equals(condTimeTargetAry[i])
					|| "productincnum".equals(condTimeTargetAry[i]) || "serviceincnum".equals(condTimeTargetAry[i])){
				timeTargetField = timeTargetField + ("sum("+condTimeTargetAry[i]+") "+condTimeTargetAry[i])+",";
			}
		}
		// Sort column and direction come from the PageBean but pass through orderClause before
		// being spliced into ORDER BY.
		String orderBy = orderClause(pageBean);
		String sqlTarget = "select "+timeTargetField+"starttime from product_province_ye "
				+ "where 1=1 "
				+ "and starttime>='"+startTime+"' and starttime<='"+endTime+"' "
				+ "GROUP BY left(starttime,10) order by "+orderBy;
		if(nodeidOrProvid=="provid"){
			sqlTarget = "select "+timeTargetField+"starttime from product_province_ye "
					+ "where 1=1 "
					+ "and starttime>='"+startTime+"' and starttime<='"+endTime+"' "
					+ "and provinceid in("+roleid+") "
					+ "GROUP BY left(starttime,10) order by "+orderBy;
		}else if(nodeidOrProvid=="nodeid"){
			sqlTarget = "select "+timeTargetField+"starttime from product_province_ye "
					+ "where 1=1 "
					+ "and starttime>='"+startTime+"' and starttime<='"+endTime+"' "
					+ "and nodeid in("+roleid+") "
					+ "GROUP BY left(starttime,10) order by "+orderBy;
		}
		// Offset from the 1-based page number: cpage 3 with rowSize 10 starts at row 20.
		int rowBegin = (pageBean.getCpage()-1)*pageBean.getRowSize();
		int rowSize = pageBean.getRowSize();
		int totals=0;
		try {
			// The count wraps the query before LIMIT is appended, so totals counts all day groups,
			// not just one page; if it throws, totals stays 0 and the page query is skipped.
			totals = jdbcTemplate.queryForInt("select count(*) cou from ("+sqlTarget+") a");
			// LIMIT offset,count form, taking rowSize rows starting at rowBegin.
			sqlTarget += " limit "+rowBegin+","+rowSize+"";
			targetList = jdbcTemplate.queryForList(sqlTarget);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		int pages = 0;
		// Ceiling division: 25 rows at 10 per page gives 2 full pages plus 1; a rowSize of 0 makes
		// this throw ArithmeticException.
		pages = (totals%rowSize==0)?(totals/rowSize):(totals/rowSize+1);
		// The caller's PageBean is updated in place and also returned under finalPages.
		pageBean.setPages(pages);
		pageBean.setTotals(totals);
		finalMap.put("finalPages", pageBean);
		finalMap.put("targetList", targetList);
		return finalMap;		
	}
	
	//产品时间统计页面视图名
	public String findTimeProductStatis(){
		return "timeProductStatis";		
	}
	
	//产品类型统计页面视图名
	public String findTypeProductStatis(){
		return "typeProductStatis";		
	}
	
	//排序子句：字段须为列名，排序方式须为asc或desc
	private String orderClause(PageBean pageBean){
		// Falls back to starttime when the field is null or not a plain identifier, optionally
		// dotted such as a.starttime; "start time" with a space fails the pattern. Any direction
		// other than asc or desc, in any letter case, becomes empty, leaving the database's
		// default ascending order.
		String field = pageBean.getSeqField();
		String type = pageBean.getSeqType();
		if(field == null || !field.matches("[A-Za-z_][A-Za-z0-9_.]*")){
			field = "starttime";
		}
		if(!"asc".equalsIgnoreCase(type) && !"desc".equalsIgnoreCase(type)){
			type = "";
		}
		return field+" "+type;
	}
	
	//按指定日历字段偏移日期，返回为"yyyy-MM-dd HH:mm"格式的字符串
	public String getTime(Calendar datObj,String dateString,int fieldTime,int amount){
		// The pattern stops at minutes, so a "yyyy-MM-dd HH:mm:ss" input parses with its seconds
		// ignored and the result carries no seconds. If parsing fails, the Calendar keeps its
		// previous time and is still shifted; datObj is left holding the shifted time.
		SimpleDateFormat fma = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date date = fma.parse(dateString);
			datObj.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		datObj.add(fieldTime, amount);
		return fma.format(datObj.getTime());
	}
	
	
}
