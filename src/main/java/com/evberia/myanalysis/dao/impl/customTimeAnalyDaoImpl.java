/*
 * Reads month-level figures from custom_city_ye. A month is the first seven characters of
 * starttime, and each month is represented by the rows at its latest starttime. customList pages
 * per-month sums of chosen columns from a start month onward. find does the same for one column
 * plus its ckpi label. The remaining methods return the month list, user series, custom KPI names,
 * one month's value and overall totals. Start months and times are bound as JDBC parameters.
 * Column names and sort settings are concatenated.
 */
package com.evberia.myanalysis.dao.impl;

import com.evberia.myanalysis.dao.customTimeAnalyDao;
import com.evberia.myanalysis.model.PageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 客户时间维度分析Dao类
 */
@Repository
public class customTimeAnalyDaoImpl implements customTimeAnalyDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public Map customList(PageBean pageBean, String model, String dates) {
		// 对分页参数进行赋值
		int rowBegin = (pageBean.getCpage() - 1) * pageBean.getRowSize();// 起始行数
		int rowSize = pageBean.getRowSize();// 每页显示行数
		String seqField = pageBean.getSeqField();// 排序字段
		String seqType = pageBean.getSeqType();// 排序类型

		String sql = "SELECT SUBSTRING(starttime,1,7) dates, ";
		String kpi = model;
		// Each name becomes sum(name) aliased to the same name. For example, "usernum" adds
		// sum(usernum)usernum, and the trailing comma is closed by the starttime column appended
		// next.
		String[] kpimodel = kpi.split(",");		
		for (int i = 0; i < kpimodel.length; i++) {
			sql = sql + "sum(" + kpimodel[i] + ")" + kpimodel[i] + ",";		
		}
		// The subquery takes the latest starttime of each month at or after the start month, and
		// the outer query sums only rows at those times. The >= compares text, so dates must use
		// the same zero-padded year-month form as starttime.
		sql+="starttime from custom_city_ye" 
			+" where starttime in (SELECT max(starttime) from custom_city_ye"
			+" WHERE SUBSTRING(starttime,1,7)>=? "
			+" group by SUBSTRING(starttime,1,7))"
			+" GROUP BY SUBSTRING(starttime,1,7)" 
			+" order by " + seqField + " "
			+ seqType + " " + "  LIMIT " + rowBegin + "," + rowSize
			+ " ";
		// 计算总页数和显示的总条数
		String tol = "SELECT COUNT(a.starttime) FROM (SELECT DISTINCT SUBSTRING(starttime,1,7) starttime FROM custom_city_ye WHERE SUBSTRING(starttime,1,7)>=?) a;";
		int totals = jdbcTemplate.queryForInt(tol, dates);// 总条数
		int pages = 0;

		// Ceiling division: 13 months at 12 per page gives 2 pages. A rowSize of 0 throws
		// ArithmeticException.
		pages = totals % rowSize == 0 ? totals / rowSize : totals / rowSize + 1;
		pageBean.setPages(pages);// 总页数
		pageBean.setTotals(totals);// 总条数

		// 获得列数据
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql, dates);
		// 分页
		List list = new ArrayList();
		for (int i = 0; i < pages; i++) {
			list.add(i, i + 1);
		}
		Map map = new HashMap();
		map.put("pageBean", pageBean);
		map.put("ros", queryForList);
		map.put("spages", list);

		return map;
	}

	/**
	 * 查询时间列
	 */
	@Override
	public List<Map<String, Object>> findMonth() {
		// Returns every distinct year-month present, with no ORDER BY.
		String sql = "SELECT DISTINCT SUBSTRING(a.starttime,1,7) starttime FROM custom_city_ye a";
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
		return queryForList;
	}

	/**
	 * 查询用户数、新增用户数、活跃用户数
	 */
	@Override
	public List<Map<String, Object>> findCusromGraph() {
		// The rows at each month's latest starttime are returned unsummed. A month can yield
		// several rows if several dimenvalues share that time.
		String sql = " SELECT SUBSTRING(starttime,1,7) starttime,usernum,userincnum,acivecustomnum from custom_city_ye "
				+ "where starttime "
				+ "in (SELECT max(starttime) from custom_city_ye group by SUBSTRING(starttime,1,7));";

		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
		return queryForList;
	}

	/**
	 * 查询自定义kpi名称
	 */
	@Override
	public List<Map<String, Object>> findCustom() {
		// Only KPIs typed 'custom' are listed. These names are the columns that customList and
		// find accept.
		String sql = "SELECT kpiname,kpinamecn FROM ckpi WHERE kpitype='custom';";
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
		return queryForList;
	}

	/**
	 * 查询用户数、新增用户数、活跃客户数 参数1:时间字符串
	 */
	@Override
	public Long queryForLong(String time ,Object o) {
		// time is matched against the first seven characters of starttime, so it must be in
		// year-month form. The subquery selects that month's latest starttime.
		String sql = "SELECT usernum,userincnum,acivecustomnum FROM custom_city_ye WHERE starttime IN (SELECT MAX(starttime) FROM custom_city_ye WHERE SUBSTRING(starttime,1,7) = ? GROUP BY SUBSTRING(starttime,1,7));";		Long forInt = jdbcTemplate.queryForLong(sql, time);
		return forInt;
	}
	
	/**
	 * 查询自定义kpi的值
	 */
	@Override
	public List<Map<String, Object>> find(String kpiname,String dates) {
		// kpiname serves as a literal, as a summed column, as an alias and as the ckpi filter.
		// dates fills the one ?, and the result has one row per month from then on, in month
		// order.
		String sql = "SELECT '"+kpiname+"' kpiname,b.kpinamecn kpinamecn,SUBSTRING(a.starttime,1,7) starttime, SUM(a.";
		sql+=kpiname;
		sql+=") "+kpiname
			+" FROM custom_city_ye a, ckpi b WHERE starttime IN "
			+"(SELECT MAX(starttime) FROM custom_city_ye WHERE SUBSTRING(starttime,1,7)>=? "
			+"GROUP BY SUBSTRING(starttime,1,7)) AND b.kpiname='"+kpiname
			+"' GROUP BY SUBSTRING(starttime,1,7) order by SUBSTRING(a.starttime,1,7);";
			
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql, dates);
		return queryForList;
	}

	/**
	 * 查询各个值
	 */
	@Override
	public Map customCount() {
		// Sums every dimenvalue at its own latest starttime into a single row, returned in a list
		// under "rows".
		String sql = "SELECT SUM(usernum) usernum,SUM(userincnum) userincnum,SUM(customnum) customnum,SUM(customincnum) customincnum,SUM(acivecustomnum) acivecustomnum FROM custom_city_ye a JOIN (SELECT MAX(starttime) times,dimenvalue FROM custom_city_ye GROUP BY dimenvalue)"
			+" b ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue";
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
		Map map = new HashMap();
		map.put("rows", queryForList);
		return map;
	}
}
