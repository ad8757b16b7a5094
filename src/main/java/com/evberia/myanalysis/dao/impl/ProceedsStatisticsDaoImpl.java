/*
 * Builds income-amount and order-count statistics by month, by product type and by province from
 * the proceeds_* and order_* tables through a Spring JdbcTemplate. Each statistics method splits
 * the requested metrics between the proceeds table (backtotal, backnew) and the order table
 * (ordernum, orderincnum). It runs a count query and a data query per table, then merges the two
 * result sets by a shared key in packagingData. Paging reads cpage and rowSize from the PageBean
 * and writes pages and totals back into it. A con value of "1" skips LIMIT and in-memory sorting,
 * which is how the graph methods ask for the full data set, and results come back in a map under
 * "ros" and "pageBean".
 */
package com.evberia.myanalysis.dao.impl;

import com.evberia.myanalysis.dao.ProceedsStatisticsDao;
import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.model.ProceedsStatistics;
import com.evberia.report.model.PieHighchat;
import com.evberia.report.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

/**
 * 
 *<p>Title:ProceedsStatisticsDaoImpl</p>
 *<p>Description:收益总金额统计</p>
 *
 */

@Repository
public class ProceedsStatisticsDaoImpl implements ProceedsStatisticsDao 
{
	//数据库操作
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Returns the full month series with no paging or sorting, because passing "1" as con makes
	 * timeStatis skip both the LIMIT and the order step.
	 */
	@Override
	public List timeGraph(PageBean pageBean,String condTimeTarget, String condTimetime) {
		Map map = timeStatis(pageBean, condTimeTarget, condTimetime,"1");
		List<ProceedsStatistics> listData = new ArrayList<ProceedsStatistics>();
		listData = (List<ProceedsStatistics>)map.get("ros");
		return listData;
	}
	
	
	/**
	 *<p>Description:按月数据统计</p>
	 *<p>input param :pageBean(分页对象)  condTimeTarget(条件,金额指标的连续数据)前台字段:backtotal,backnew,ordernum,orderincnum
	 *				 condTimetime(条件,时间选择一年,半年,3个月)前台字段:oneYear,halfYear,threeMonth
	 *</p>
	 *<p>output param:map</p>
	 */
	@Override
	public Map timeStatis(PageBean pageBean,String condTimeTarget, String condTimetime,String con) {
		// Each recognised metric adds a SUM column, with a trailing comma, to the clause for its
		// own table. Unknown names are ignored, and a repeated name adds its column twice. For
		// example "backtotal,ordernum" gives one column to each table, so both queries below run.
		String[] split = condTimeTarget.split(",");
		String conBack ="";
		String conOrder ="";
		for(int i=0;i<split.length;i++){
			if(split[i].equals("backtotal")){
				conBack += " SUM(p.backtotal) backtotal,";
			}
			if(split[i].equals("backnew")){
				conBack += " SUM(p.backnew) backnew,";
			}
			if(split[i].equals("ordernum")){
				conOrder += " SUM(p.ordernum) ordernum,";
			}
			if(split[i].equals("orderincnum")){
				conOrder += " SUM(p.orderincnum) orderincnum,";
			}
		}
		// endTime keeps its seconds, while getTime reformats startTime to minute precision; both
		// are compared to starttime as strings in SQL.
		DateFormat format1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//获取当前日期  
		Calendar dat=Calendar.getInstance();
		String startTime=format1.format(new Date());
		String endTime=format1.format(new Date());
		//一年
		if("oneYear".equals(condTimetime))
		{
			startTime=getTime(dat,startTime,1,-1);
		}
		//半年
		if("halfYear".equals(condTimetime)){
			startTime=getTime(dat,startTime,2,-6);
		}
		//三个月
		if("threeMonth".equals(condTimetime)){
			startTime=getTime(dat,startTime,2,-3);
		}
		
		List<Map<String,Object>> queryForList = new ArrayList<Map<String,Object>>();
		// Offset of the first row of the requested page, e.g. cpage 3 with rowSize 10 gives 20.
		int rowBegin = (pageBean.getCpage()-1)*pageBean.getRowSize();
		int rowSize = pageBean.getRowSize();
		int totals = 0;
		int queryForInt = 0;
		// The clause is non-empty only when a proceeds metric was requested; otherwise this list
		// stays empty and its count stays 0.
		if(conBack != null && !conBack.equals("")){
			// Drops the trailing comma left by the metric loop.
			conBack = conBack.substring(0, conBack.length()-1);
			// Groups rows by the "yyyy-MM" prefix of starttime. It keeps only rows whose starttime
			// is the latest one of its month across the whole table, so each month is summed from
			// its last snapshot.
			String sql = "SELECT  LEFT(p.starttime,7)starttime, "+ conBack +" "
			+" FROM proceeds_city_ye p WHERE starttime>= '"+startTime+"' AND starttime<= '"+endTime+"' AND  p.starttime IN("
			+" SELECT MAX(starttime)starttime FROM proceeds_city_ye GROUP BY LEFT(starttime,7))"
			+" GROUP BY LEFT(p.starttime,7) order by  starttime";
			// Counts the unpaged result, so totals reflect every month in the range and not just
			// the current page.
			queryForInt = jdbcTemplate.queryForInt("select count(*) con from("+sql+") a");
			//下载时，不需要进行分页处理
			if((con != null && !con.equals("1"))){
				sql += "  limit "+rowBegin+","+rowSize; 
			}
			queryForList = jdbcTemplate.queryForList(sql);
		}
		
		List<Map<String,Object>> queryForList1 = new ArrayList<Map<String,Object>>();
		int queryForInt1 = 0;
		// Same steps as the proceeds query, run against order_city_ye for the order metrics.
		if(conOrder != null && !conOrder.equals("")){
			conOrder = conOrder.substring(0, conOrder.length()-1);
			String sql = "SELECT  LEFT(p.starttime,7)starttime, "+conOrder+" "
			+" FROM order_city_ye p WHERE starttime>= '"+startTime+"' AND starttime<= '"+endTime+"' AND p.starttime IN("
			+" SELECT MAX(starttime)starttime FROM order_city_ye GROUP BY LEFT(starttime,7))"
			+" GROUP BY LEFT(p.starttime,7)  order by starttime";
			queryForInt1 = jdbcTemplate.queryForInt("select count(*) con from("+sql+") a");
			//下载时，不需要进行分页处理
			if(con != null && !con.equals("1")){
				sql += "  limit "+rowBegin+","+rowSize;
			}
			queryForList1 = jdbcTemplate.queryForList(sql);
		}
		
		// Lists the distinct months present in each table. Whichever table has more months
		// supplies the axis that packagingData walks, so a month missing from the shorter table
		// can still appear.
		String sqltime = "SELECT LEFT(starttime,7)starttime  FROM proceeds_city_ye GROUP BY LEFT(starttime,7) ";
		String sqltime1 = "SELECT LEFT(starttime,7)starttime  FROM order_city_ye GROUP BY LEFT(starttime,7) ";
		List<Map<String, Object>> queryForList2 = jdbcTemplate.queryForList(sqltime);
		List<Map<String, Object>> queryForList3 = jdbcTemplate.queryForList(sqltime1);
		//取数据量多的时间维度
		queryForList3 = queryForList2.size()<=queryForList3.size()?queryForList3:queryForList2;
		
		List<ProceedsStatistics> listData = new ArrayList<ProceedsStatistics>();
		//数据组装
		listData = packagingData(queryForList3,queryForList1,queryForList,"starttime");
		int pages = 0;
		//取处理金额和订单量中数量最大的
		totals = queryForInt1<=queryForInt?queryForInt:queryForInt1;	
		// Rounds up to whole pages, e.g. 25 rows at 10 per page gives 3. rowSize must be non-zero,
		// or the modulo throws ArithmeticException.
		pages = totals%rowSize==0?totals/rowSize:totals/rowSize+1;
		pageBean.setPages(pages);
		pageBean.setTotals(totals);
		
		String seqField = pageBean.getSeqField();
		String seqType = pageBean.getSeqType();
		// Sorting happens in memory on the merged rows only, and is skipped when con is "1".
		if(seqField != null && !seqField.equals("") &&!con.equals("1") ){
		listData=order(listData, seqField, seqType);
		}
		Map map=new HashedMap();
		map.put("ros", listData);
		map.put("pageBean", pageBean);
		return map;
	}
	
	/**
	 *<p>Description:产品部门汇总</p>
	 *<p>input param :pageBean(分页对象) condTimeTarget(指标代码)
	 *</p>
	 *<p>output param:listDate</p>
	 */
	@Override
	public List productGraph(PageBean pageBean,String condTimeTarget) {
		 // Gets the full product-type summary without LIMIT or in-memory sorting, since con is
		 // "1".
		 Map map = productStatis(pageBean, condTimeTarget,"1");
		List<ProceedsStatistics> listData = new ArrayList<ProceedsStatistics>();
		listData = (List<ProceedsStatistics>) map.get("ros");
		return listData;
	}
	
	/**
	 *<p>Description:产品部门汇总统计</p>
	 *<p>input param :pageBean(分页对象) condTimeTarget(指标代码)
	 *</p>
	 *<p>output param:listDate</p>
	 */
	@Override
	public Map productStatis(PageBean pageBean,String condTimeTarget,String con) {
		Map map=new HashedMap();
		String[] split = condTimeTarget.split(",");
		String conBack ="";
		String conOrder ="";
		for(int i=0;i<split.length;i++){
			if(split[i].equals("backtotal")){
				conBack += " SUM(p.backtotal) backtotal,";
			}
			if(split[i].equals("backnew")){
				conBack += " SUM(p.backnew) backnew,";
			}
			if(split[i].equals("ordernum")){
				conOrder += " SUM(p.ordernum) ordernum,";
			}
			if(split[i].equals("orderincnum")){
				conOrder += " SUM(p.orderincnum) orderincnum,";
			}
		}
		//当前日期
		Date date = new Date();
		// The month string is used as a LIKE prefix on starttime, limiting both queries to rows of
		// that month.
		String month = StringUtils.StringDateMonth(date);
		List<Map<String,Object>> queryForList = new ArrayList<Map<String,Object>>();
		int rowBegin = (pageBean.getCpage()-1)*pageBean.getRowSize();
		int rowSize = pageBean.getRowSize();
		int totals = 0;
		int queryForInt = 0;
		if(conBack != null && !conBack.equals("")){
			conBack = conBack.substring(0, conBack.length()-1);
			// For each producttype dimenvalue, joins against its latest starttime and sums the
			// requested proceeds metrics. A row survives only if that latest snapshot falls in the
			// current month.
			String sql = "SELECT LEFT(p.starttime,7)starttime,p.dimenvalue,p.dimenname,"+conBack
					+" FROM proceeds_city_ye p JOIN "
					+" (SELECT  MAX(starttime) starttime,dimenvalue FROM proceeds_city_ye WHERE dimentype='producttype' GROUP BY dimenvalue) b"
					+" ON p.starttime=b.starttime AND p.dimenvalue=b.dimenvalue WHERE p.dimentype='producttype' AND p.starttime LIKE '"+month+"%'"
					+" GROUP BY p.dimenvalue,p.starttime ORDER BY p.dimenvalue ASC ";
			// Counts the unpaged result before LIMIT is appended.
			queryForInt = jdbcTemplate.queryForInt("select count(*) con from("+sql+") a");
			//下载时，不需要进行分页处理
			if(con != null && !con.equals("1")){
				sql += "  limit "+rowBegin+","+rowSize;
			}
			queryForList = jdbcTemplate.queryForList(sql);
		}
		
		List<Map<String,Object>> queryForList1 = new ArrayList<Map<String,Object>>();
		int queryForInt1 = 0;
		if(conOrder != null && !conOrder.equals("")){
			conOrder = conOrder.substring(0, conOrder.length()-1);
			String sql = "SELECT LEFT(p.starttime,7)starttime,p.dimenvalue,p.dimenname,"+conOrder
					+" FROM order_city_ye p JOIN"
					+" (SELECT MAX(starttime)starttime,dimenvalue FROM order_city_ye WHERE dimentype='producttype' GROUP BY dimenvalue) b"
					+"  ON p.starttime=b.starttime AND p.dimenvalue=b.dimenvalue WHERE p.dimentype='producttype' AND p.starttime LIKE '"+month+"%'"
					+" GROUP BY p.dimenvalue,p.starttime ORDER BY p.dimenvalue ASC ";
			queryForInt1 = jdbcTemplate.queryForInt("select count(*) con from("+sql+") a");
			//下载时，不需要进行分页处理
			if(con != null && !con.equals("1")){
				sql += "  limit "+rowBegin+","+rowSize;
			}
			queryForList1 = jdbcTemplate.queryForList(sql);
		}
		
		// Returns one row per dimenvalue to supply its dimenname. The table with more product
		// types becomes the key axis, and packagingData matches rows by dimenname text.
		String sqltime = "SELECT dimenname,starttime FROM order_city_ye   WHERE dimentype='producttype' GROUP BY dimenvalue";
		String sqltime1 = "SELECT dimenname,starttime FROM proceeds_city_ye   WHERE dimentype='producttype' GROUP BY dimenvalue";
		List<Map<String, Object>> queryForList2 = jdbcTemplate.queryForList(sqltime);
		List<Map<String, Object>> queryForList3 = jdbcTemplate.queryForList(sqltime1);
		//取数据量多的维度
		queryForList3 = queryForList2.size()<=queryForList3.size()?queryForList3:queryForList2;
		
		List<ProceedsStatistics> listData = new ArrayList<ProceedsStatistics>();
		//数据组装
		listData = packagingData(queryForList3,queryForList1,queryForList,"dimenname");
		int pages = 0;
		
		totals = queryForInt1<=queryForInt?queryForInt:queryForInt1;
		//取处理金额和订单量中数量最大的和数据组的个数最大的
		totals = totals <= listData.size() ? listData.size() : totals;
		pages = totals % rowSize == 0 ? totals / rowSize : totals / rowSize
				+ 1;
		pageBean.setPages(pages);
		pageBean.setTotals(totals);
		
		String seqField = pageBean.getSeqField();
		String seqType = pageBean.getSeqType();
		if(seqField != null && !seqField.equals("") &&!con.equals("1")){
		listData=order(listData, seqField , seqType);
		}
		map.put("ros", listData);
		map.put("pageBean", pageBean);
		return map;
	}
	/**
	 * Maps a row of the province join into ProceedsStatistics, putting provincename into dimenname
	 * so one model serves every view. The query must return all six columns read here, as
	 * provinceStatis and provinceMap do.
	 */
	private ParameterizedRowMapper<ProceedsStatistics> mapper = new ParameterizedRowMapper<ProceedsStatistics>()
	{
		@Override
		public ProceedsStatistics mapRow(ResultSet rs, int rowNum)
				throws SQLException
		{
			ProceedsStatistics pro=new ProceedsStatistics();
			pro.setBacknew(rs.getString("backnew"));
			pro.setBacktotal(rs.getString("backtotal"));
			pro.setOrderincnum(rs.getString("orderincnum"));
			pro.setOrdernum(rs.getString("ordernum"));
			pro.setDimenname(rs.getString("provincename"));
			pro.setProvinceid(rs.getString("provinceid"));
			return pro;
		}

	};
	
	/**
	 *<p>Description:省份统计</p>
	 *<p>input param :pageBean(分页对象) condTimeTarget(指标代码)
	 *</p>
	 *<p>output param:listDate</p>
	 */
	@Override
	public Map provinceStatis(PageBean pageBean,String condTimeTarget,String con) {
		Map map=new HashedMap();
		List<ProceedsStatistics> listData=new ArrayList<ProceedsStatistics>();
		int rowBegin = (pageBean.getCpage()-1)*pageBean.getRowSize();
		int rowSize = pageBean.getRowSize();
		int totals = 0;
		int queryForInt = 0;
		// Picks the ORDER BY column from a fixed set. Order metrics sort on subquery b, proceeds
		// metrics sort on a, and any other seqField falls back to province name.
		String order = "a.provincename";
		String seqField = pageBean.getSeqField();
		if(seqField.equals("ordernum") || seqField.equals("orderincnum")){
			order="b."+seqField;
		}
		if(seqField.equals("backnew") || seqField.equals("backtotal")){
			order="a."+seqField;
		}
		//排序方式只允许asc或desc
		String seqType = "desc".equalsIgnoreCase(pageBean.getSeqType()) ? "desc" : "asc";
		// Sums each province's metrics over the latest snapshot per province and dimenvalue in
		// each table, and prefixes provinceid with "CN." in upper case. It then pairs both sides
		// by provincename, so a province missing from either table is not returned.
		String sql = " SELECT a.provincename,a.provinceid,a.backnew,a.backtotal,b.ordernum,b.orderincnum " +
				" FROM " +
				"(SELECT p.provincename,CONCAT('CN.',UPPER(p.provinceid))provinceid,SUM(p.backnew)backnew, SUM(p.backtotal)backtotal " +
				"FROM proceeds_province_ye p JOIN " +
				" (SELECT MAX(starttime)starttime,provincename,dimenvalue FROM proceeds_province_ye GROUP BY provincename,dimenvalue) b" +
				" ON p.starttime=b.starttime AND p.provincename=b.provincename AND p.dimenvalue=b.dimenvalue " +
				" GROUP BY p.provincename ORDER BY p.provincename ASC " +
	"\t)a ,"+ 
	"\t (SELECT   p.provincename,CONCAT('CN.',UPPER(p.provinceid))provinceid, SUM(p.ordernum)ordernum ,  SUM(p.orderincnum) orderincnum " +
				"FROM order_province_ye p JOIN " +
				" (SELECT MAX(starttime)starttime,provincename,dimenvalue FROM order_province_ye   GROUP BY provincename,dimenvalue) b " +
				" ON p.starttime=b.starttime AND p.provincename=b.provincename AND p.dimenvalue=b.dimenvalue " +
				" GROUP BY p.provincename ORDER BY p.provincename ASC " +
				")b WHERE " +
				"  a.provincename=b.provincename order by "+order+" "+seqType;
		// The count is taken before LIMIT is appended, so totals cover all matched provinces.
		totals = jdbcTemplate.queryForInt("select count(*) con from("+sql+") a");
		//下载时，不需要进行分页处理
		if(con != null && !con.equals("1")){
			sql += "  limit "+rowBegin+","+rowSize;
		}
		// Sorting here is done in SQL, unlike the other statistics methods, which sort in memory.
		List<ProceedsStatistics> kpiList = jdbcTemplate.query(sql.toString(), mapper);
		
		int pages = 0;
		pages = totals % rowSize == 0 ? totals / rowSize : totals / rowSize
				+ 1;
		pageBean.setPages(pages);
		pageBean.setTotals(totals);
		map.put("ros", kpiList);
		map.put("pageBean", pageBean);
		return map;
	}
	
	/**
	 *<p>Description:统计省份汇总</p>
	 *<p>input param :condTimeTarget(连续性数据字段)
	 *</p>
	 *<p>output param:List</p>
	 */
	@Override
	public List provinceGraph(String condTimeTarget) {
		String sql="";
		// Only these four metric names build a query. The name is both the summed column and its
		// alias, so it is also the key read from each result map below.
		if(condTimeTarget.equals("ordernum")||condTimeTarget.equals("orderincnum"))
		{
			sql=" SELECT p.provinceid,p.provincename,SUM(p."+condTimeTarget+")"+condTimeTarget
					        +" FROM order_province_ye p JOIN "
			                +" (SELECT MAX(starttime)starttime,provincename,dimenvalue FROM order_province_ye   GROUP BY provincename,dimenvalue) b"
			                +"     ON p.starttime=b.starttime AND p.provincename=b.provincename AND p.dimenvalue=b.dimenvalue "
			                +"   GROUP BY p.provincename ORDER BY p.provincename ASC ";
		}
		if(condTimeTarget.equals("backtotal")||condTimeTarget.equals("backnew"))
		{
			sql=" SELECT p.provinceid,p.provincename,SUM(p."+condTimeTarget+")"+condTimeTarget
					        +" FROM proceeds_province_ye p JOIN "
			                +" (SELECT MAX(starttime)starttime,provincename,dimenvalue FROM proceeds_province_ye   GROUP BY provincename,dimenvalue) b"
			                +"     ON p.starttime=b.starttime AND p.provincename=b.provincename AND p.dimenvalue=b.dimenvalue "
			                +"   GROUP BY p.provincename ORDER BY p.provincename ASC ";
		}
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
		List list=new ArrayList();
		// An empty result gives an empty list rather than null.
		if(queryForList==null||queryForList.isEmpty()){
			return list;
		}
		// Each province with a non-blank name becomes one pie slice named after it, with the
		// metric value parsed as a double.
		for(int i=0;i<queryForList.size();i++){
			PieHighchat highchat = new PieHighchat();
			Map<String, Object> map = queryForList.get(i);
			Object name = map.get("provincename");
			Object value = map.get(condTimeTarget);
			if(name!=null&&!name.equals("")){
				highchat.setName(name.toString());
				highchat.setY(Double.parseDouble(value.toString()));
				list.add(highchat);
			}
		}
		return list;
	}
	
	/**
	 *<p>Description:统计省份地图</p>
	 *<p>input param :condTimeTarget(连续性数据字段)
	 *</p>
	 *<p>output param:List</p>
	 */
	@Override
	public List<ProceedsStatistics> provinceMap(String condTimeTarget) {
		// Uses the same province join as provinceStatis but without ORDER BY or LIMIT, returning
		// every matched province for the map view.
		String sql=" SELECT a.provincename,a.provinceid,a.backnew,a.backtotal,b.ordernum,b.orderincnum " +
				" FROM " +
				"(SELECT p.provincename,CONCAT('CN.',UPPER(p.provinceid))provinceid,SUM(p.backnew)backnew, SUM(p.backtotal)backtotal " +
				"FROM proceeds_province_ye p JOIN " +
				" (SELECT MAX(starttime)starttime,provincename,dimenvalue FROM proceeds_province_ye GROUP BY provincename,dimenvalue) b" +
				" ON p.starttime=b.starttime AND p.provincename=b.provincename AND p.dimenvalue=b.dimenvalue " +
				" GROUP BY p.provincename ORDER BY p.provincename ASC " +
	"\t)a ,"+ 
	"\t (SELECT   p.provincename,CONCAT('CN.',UPPER(p.provinceid))provinceid, SUM(p.ordernum)ordernum ,  SUM(p.orderincnum) orderincnum " +
				"FROM order_province_ye p JOIN " +
				" (SELECT MAX(starttime)starttime,provincename,dimenvalue FROM order_province_ye   GROUP BY provincename,dimenvalue) b " +
				" ON p.starttime=b.starttime AND p.provincename=b.provincename AND p.dimenvalue=b.dimenvalue " +
				" GROUP BY p.provincename ORDER BY p.provincename ASC " +
				")b WHERE " +
				"  a.provincename=b.provincename";
		// Rows are mapped by the shared mapper, so dimenname holds the province name and
		// provinceid holds the "CN."-prefixed code.
		List<ProceedsStatistics> kpiList = jdbcTemplate.query(sql.toString(), mapper);
		return kpiList;
	}
	
	
	/**
	 *<p>Description:排序统一</p>
	 *<p>input param :listData(集合)  seqField(列)  seqType(排序方式)
	 *</p>
	 *<p>output param:listData</p>
	 */
	private List<ProceedsStatistics> order(List<ProceedsStatistics> listData,final String seqField, final String seqType){
		// "dimenname" and "starttime" both compare dimenname, because packagingData stores the key
		// value (a month or a product name) there. String comparison orders "yyyy-MM" months
		// chronologically.
		if(seqField.equals("dimenname")||seqField.equals("starttime")){
			Collections.sort(listData, new Comparator<ProceedsStatistics>() {
				@Override
				public int compare(ProceedsStatistics o1, ProceedsStatistics o2) {
					String num1=o1.getDimenname();
					String num2=o2.getDimenname();
					if (!num1.equals(num2)) {
						if (seqType.equalsIgnoreCase("asc")) {
							return num1.compareTo(num2);
						} else {
							return num2.compareTo(num1);
						}
					} else {
						return 0;
					}

				}
			});
		}
		// Each metric branch treats null or empty as 0 and parses the value as an int, so
		// non-integer text throws NumberFormatException. "asc" in any letter case sorts ascending
		// and anything else sorts descending. A seqField that matches no branch leaves the list in
		// its original order.
		if (seqField.equals("backnew")) {
			Collections.sort(listData, new Comparator<ProceedsStatistics>() {
				@Override
				public int compare(ProceedsStatistics o1, ProceedsStatistics o2) {
					String back1=o1.getBacknew()==null||o1.getBacknew().equals("")?"0":o1.getBacknew();
					String back2=o2.getBacknew()==null||o2.getBacknew().equals("")?"0":o2.getBacknew();
					int num1=Integer.parseInt(back1);
					int num2=Integer.parseInt(back2);
					if (num1 != num2) {
						if (seqType.equalsIgnoreCase("asc")) {
							return (num1 - num2);
						} else {
							return (num2 - num1);
						}
					} else {
						return 0;
					}

				}
			});
		}
		
		//backtotal
		if(seqField.equals("backtotal")){
			Collections.sort(listData, new Comparator<ProceedsStatistics>() {
				@Override
				public int compare(ProceedsStatistics o1, ProceedsStatistics o2) {
					String back1=o1.getBacktotal()==null||o1.getBacktotal().equals("")?"0":o1.getBacktotal();
					String back2=o2.getBacktotal()==null||o2.getBacktotal().equals("")?"0":o2.getBacktotal();
					int num1=Integer.parseInt(back1);
					int num2=Integer.parseInt(back2);

					if (num1 != num2) {
						if (seqType.equalsIgnoreCase("asc")) {
							return (num1 - num2);
						} else {
							return (num2 - num1);
						}
					} else {
						return 0;
					}

				}
			});
		}

		
		if(seqField.equals("orderincnum")){
			Collections.sort(listData, new Comparator<ProceedsStatistics>() {
				@Override
				public int compare(ProceedsStatistics o1, ProceedsStatistics o2) {
					String back1=o1.getOrderincnum()==null||o1.getOrderincnum().equals("")?"0":o1.getOrderincnum();
					String back2=o2.getOrderincnum()==null||o2.getOrderincnum().equals("")?"0":o2.getOrderincnum();
					int num1=Integer.parseInt(back1);
					int num2=Integer.parseInt(back2);

					if (num1 != num2) {
						if (seqType.equalsIgnoreCase("asc")) {
							return (num1 - num2);
						} else {
							return (num2 - num1);
						}
					} else {
						return 0;
					}

				}
			});
		}
		
		if(seqField.equals("ordernum")){
			Collections.sort(listData, new Comparator<ProceedsStatistics>() {
				@Override
				public int compare(ProceedsStatistics o1, ProceedsStatistics o2) {
					String back1=o1.getOrdernum()==null||o1.getOrdernum().equals("")?"0":o1.getOrdernum();
					String back2=o2.getOrdernum()==null||o2.getOrdernum().equals("")?"0":o2.getOrdernum();
					int num1=Integer.parseInt(back1);
					int num2=Integer.parseInt(back2);
					if (num1 != num2) {
						if (seqType.equalsIgnoreCase("asc")) {
							return (num1 - num2);
						} else {
							return (num2 - num1);
						}
					} else {
						return 0;
					}

				}
			});
		}
		// Collections.sort works in place, so the returned list is the same instance that was
		// passed in.
		return listData;
	}
	
	/** 
     *<p>Description:日期计算</p>  
     *<p>input param :datObj(日期类)dateString(字符类型时间)fieldTime(计算对象)amount(负数数字为前几位，整数为后几位)
     *</p>
     *<p>output param:StringTime(输出时间)</p>  
     */
    public  String  getTime(Calendar datObj,String dateString,int fieldTime,int amount){   
    	 // Parses with minute precision; parse ignores the trailing seconds of a "yyyy-MM-dd
    	 // HH:mm:ss" input, so the result has no seconds.
    	 SimpleDateFormat fma=new SimpleDateFormat("yyyy-MM-dd HH:mm");
         Date date;
		try {
			date = fma.parse(dateString);
			datObj.setTime(date); 
		} catch (ParseException e) {
			// On a parse failure only the stack trace is printed, and the calendar keeps whatever
			// time it already held before it is shifted.
			e.printStackTrace();
		} 
         // Adds amount to the given Calendar field, e.g. field 2 (MONTH) with -3 moves three
         // months back. The calendar passed in is changed as well.
         datObj.add(fieldTime, amount);  
         return fma.format(datObj.getTime());    
    }
	
	
	/**
	 *<p>Description:订单和回单按对应维度进行组装</p>
	 *<p>input param :queryForList1   queryForList  queryForList2(维度数据)
	 *</p>
	 *<p>output param:List</p>
	 */
	private List<ProceedsStatistics> packagingData(List<Map<String, Object>> queryForList2,List<Map<String, Object>> queryForList1,List<Map<String, Object>> queryForList,String data){
		// Walks the key list in order, so output order follows the dimension list and not the data
		// queries.
		List<ProceedsStatistics> listData = new ArrayList<ProceedsStatistics>();
		for(int i=0;i<queryForList2.size();i++){
			Map<String, Object> map2 = queryForList2.get(i);
			Object obj2 = map2.get(data);
			// Keys that are null or empty produce no row.
			if(obj2 != null && !obj2.equals("")){
				ProceedsStatistics pro = new ProceedsStatistics();
				// Takes the first proceeds row whose key equals this key under Object.equals, so
				// the key types must match; any later duplicates are ignored.
				for(int x=0;x<queryForList.size();x++){
					Map<String, Object> map = queryForList.get(x);
					Object obj = map.get(data);
					//匹配对应维度的数据
					if(obj != null && obj.equals(obj2)){
						// When a row matches but the metric column is absent because it was not
						// requested, the field stores an empty string rather than null.
						pro.setBacktotal(map.get("backtotal")==null?"":map.get("backtotal").toString());
						pro.setBacknew(map.get("backnew")==null?"":map.get("backnew").toString());
						break;
					}
				}
				// Same first-match lookup, applied to the order rows.
				for(int y=0;y<queryForList1.size();y++){
					Map<String, Object> map1 = queryForList1.get(y);
					Object obj1 = map1.get(data);
					//匹配对应维度的数据
					if(obj1 != null && obj1.equals(obj2)){
						pro.setOrderincnum(map1.get("orderincnum")==null?"":map1.get("orderincnum").toString());
						pro.setOrdernum(map1.get("ordernum")==null?"":map1.get("ordernum").toString());
						break;
					}
				}
				// The key becomes dimenname, whether it is a month or a product name.
				pro.setDimenname(obj2.toString());
				//只保留有处理金额或订单量数据的维度
				if(pro.getBacktotal()!=null || pro.getOrdernum()!= null){
					listData.add(pro);
				}
			}
		}
		return listData;
	}
	
}
