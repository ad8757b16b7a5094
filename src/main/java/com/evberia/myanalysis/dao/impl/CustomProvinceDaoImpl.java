/*
 * Aggregates custom_province_ye per province, keeping for each dimenvalue and province pair only
 * the rows at its latest starttime and summing customer and user counts. customMap sorts and pages
 * that result, filling PageBean totals. MapData returns the whole list ordered by province name.
 * Both take a mode: "provid" limits by provinceid and "nodeid" by nodeid, each with roleid placed
 * in an IN list. Any other mode, null included, keeps every province. Province ids come back as
 * 'CN.' plus the upper-cased id.
 */
package com.evberia.myanalysis.dao.impl;

import com.evberia.myanalysis.dao.CustomProvinceDao;
import com.evberia.myanalysis.model.PageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class CustomProvinceDaoImpl implements CustomProvinceDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Override
	public Map customMap(PageBean pageBean, String nodeidOrProvid, String roleid) {
		
		// cpage counts from 1: page 2 with 15 rows per page gives offset 15 for LIMIT
		// offset,count.
		int rowBegin = (pageBean.getCpage() - 1) * pageBean.getRowSize();// 起始行数
		int rowSize = pageBean.getRowSize();// 每页显示行数
		// Sort values are checked before being put into ORDER BY. The field may hold only letters,
		// digits, underscore, dot and comma. The type may be asc, desc in any case, or empty. A
		// null passes the check and is concatenated as the text "null".
		String seqField = checkSeq(pageBean.getSeqField(), "[A-Za-z0-9_.,]*");// 排序字段
		String seqType = checkSeq(pageBean.getSeqType(), "(?i)(asc|desc)?");// 排序类型
		
		// The default query has no filter. GROUP BY a.provinceid folds each province's dimenvalue
		// rows into one row of sums, which is then sorted and cut to one page.
		String sql="SELECT CONCAT('CN.',UPPER(a.provinceid)) provinceid,a.provincename provincename,"
				+" SUM(a.customnum) customnum,SUM(a.customincnum) customincnum,"
				+"SUM(a.usernum) usernum,SUM(a.userincnum) userincnum,SUM(a.acivecustomnum) acivecustomnum"
				+" FROM custom_province_ye a JOIN (SELECT MAX(starttime) times,dimenvalue,provinceid"
				+" FROM custom_province_ye GROUP BY dimenvalue,provinceid"
				+") b ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue AND a.provinceid=b.provinceid"
				+" GROUP BY a.provinceid order by "+ seqField + " "
				+ seqType + " LIMIT " + rowBegin + "," + rowSize + " ;";
		//计算总页数和显示的总条数
		String tol ="SELECT COUNT(t.provinceid) FROM (SELECT a.provinceid provinceid FROM custom_province_ye a"
					+" JOIN (SELECT MAX(starttime) times,dimenvalue,provinceid FROM custom_province_ye"
					+" GROUP BY dimenvalue,provinceid"
					+") b ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue AND a.provinceid=b.provinceid"
					+" GROUP BY a.provinceid) t;";	
		
		// equals is called on the literal, so a null mode falls through to the defaults. Each
		// branch replaces both sql and tol, so the page and the total use the same filter.
		if("provid".equals(nodeidOrProvid)){	
			sql="SELECT CONCAT('CN.',UPPER(a.provinceid)) provinceid,a.provincename provincename,"
					+" SUM(a.customnum) customnum,SUM(a.customincnum) customincnum,"
					+"SUM(a.usernum) usernum,SUM(a.userincnum) userincnum,SUM(a.acivecustomnum) acivecustomnum"
					+" FROM custom_province_ye a JOIN (SELECT MAX(starttime) times,dimenvalue,provinceid"
					+" FROM custom_province_ye GROUP BY dimenvalue,provinceid"
					+") b ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue AND a.provinceid=b.provinceid and a.provinceid in("+roleid+")"
					+" GROUP BY a.provinceid "
					+"order by "+ seqField + " "
					+ seqType + " LIMIT " + rowBegin + "," + rowSize + " ;";	
			//计算总页数和显示的总条数
			tol ="SELECT COUNT(t.provinceid) FROM (SELECT a.provinceid provinceid FROM custom_province_ye a"
					+" JOIN (SELECT MAX(starttime) times,dimenvalue,provinceid FROM custom_province_ye"
					+" GROUP BY dimenvalue,provinceid"
					+") b ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue AND a.provinceid=b.provinceid"
					+" GROUP BY a.provinceid) t where t.provinceid in("+roleid+");";
			
		}else if("nodeid".equals(nodeidOrProvid)){
			// A province appears if any of its latest rows has a listed nodeid. Its sums cover
			// only those matching rows.
			sql="SELECT CONCAT('CN.',UPPER(a.provinceid)) provinceid,a.provincename provincename,"
					+" SUM(a.customnum) customnum,SUM(a.customincnum) customincnum,"
					+"SUM(a.usernum) usernum,SUM(a.userincnum) userincnum,SUM(a.acivecustomnum) acivecustomnum"
					+" FROM custom_province_ye a JOIN (SELECT MAX(starttime) times,dimenvalue,provinceid"
					+" FROM custom_province_ye GROUP BY dimenvalue,provinceid"
					+") b ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue AND a.provinceid=b.provinceid and a.nodeid in("+roleid+")"
					+" GROUP BY a.provinceid "
					+"order by "+ seqField + " "
					+ seqType + " LIMIT " + rowBegin + "," + rowSize + " ;";	
			
			//计算总页数和显示的总条数
			tol ="SELECT COUNT(t.provinceid) FROM (SELECT a.provinceid provinceid,a.nodeid FROM custom_province_ye a"
					+" JOIN (SELECT MAX(starttime) times,dimenvalue,provinceid FROM custom_province_ye"
					+" GROUP BY dimenvalue,provinceid"
					+") b ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue AND a.provinceid=b.provinceid and a.nodeid in("+roleid+")"
					+" GROUP BY a.provinceid) t;";
		}
		// The count runs before the page query, so the PageBean holds pages and totals by the time
		// it is put in the map.
		int totals = jdbcTemplate.queryForInt(tol);//总条数
		int pages = 0;
		// Ceiling division: 40 provinces at 15 per page gives 2 remainder 10, so 3 pages. A
		// rowSize of 0 throws ArithmeticException.
		pages = totals % rowSize == 0 ? totals / rowSize : totals / rowSize + 1;
		pageBean.setPages(pages);//总页数
		pageBean.setTotals(totals);//总条数
		//获得列数据
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);	
		//分页
		List list = new ArrayList();
		// Builds page numbers 1..pages for the view, e.g. [1, 2, 3] for 3 pages.
		for (int i = 0; i < pages; i++) {
			list.add(i, i + 1);
		}
		// Callers read the results under the keys "pageBean", "ros" and "spages".
		Map map = new HashMap();
		map.put("pageBean", pageBean);
		map.put("ros", queryForList);
		map.put("spages", list);
		
		return map;
	}

	/**
	 * Uses the same aggregation and mode filtering as customMap, but with no paging and no count.
	 * Rows are sorted by provincename.
	 */
	@Override
	public List<Map<String, Object>> MapData(String model, String nodeidOrProvid, String roleid) {
		String sql="SELECT CONCAT('CN.',UPPER(a.provinceid)) provinceid,a.provincename provincename,"
				+" SUM(a.customnum) customnum,SUM(a.customincnum) customincnum,"
				+"SUM(a.usernum) usernum,SUM(a.userincnum) userincnum,SUM(a.acivecustomnum) acivecustomnum"
				+" FROM custom_province_ye a JOIN (SELECT MAX(starttime) times,dimenvalue,provinceid"
				+" FROM custom_province_ye GROUP BY dimenvalue,provinceid"
				+") b ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue AND a.provinceid=b.provinceid"
				+" GROUP BY a.provinceid ORDER BY a.provincename;";
		
		if("provid".equals(nodeidOrProvid)){	
			sql="SELECT CONCAT('CN.',UPPER(a.provinceid)) provinceid,a.provincename provincename,"
					+" SUM(a.customnum) customnum,SUM(a.customincnum) customincnum,"
					+"SUM(a.usernum) usernum,SUM(a.userincnum) userincnum,SUM(a.acivecustomnum) acivecustomnum"
					+" FROM custom_province_ye a JOIN (SELECT MAX(starttime) times,dimenvalue,provinceid"
					+" FROM custom_province_ye GROUP BY dimenvalue,provinceid"
					+") b ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue AND a.provinceid=b.provinceid and a.provinceid in("+roleid+")"
					+" GROUP BY a.provinceid "
					+"ORDER BY a.provincename;";	

			
		}else if("nodeid".equals(nodeidOrProvid)){
			sql="SELECT CONCAT('CN.',UPPER(a.provinceid)) provinceid,a.provincename provincename,"
					+" SUM(a.customnum) customnum,SUM(a.customincnum) customincnum,"
					+"SUM(a.usernum) usernum,SUM(a.userincnum) userincnum,SUM(a.acivecustomnum) acivecustomnum"
					+" FROM custom_province_ye a JOIN (SELECT MAX(starttime) times,dimenvalue,provinceid"
					+" FROM custom_province_ye GROUP BY dimenvalue,provinceid"
					+") b ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue AND a.provinceid=b.provinceid and a.nodeid in("+roleid+")"
					+" GROUP BY a.provinceid "
					+"ORDER BY a.provincename;";	
		}	
		//获得列数据
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);	
		return queryForList;
	}

	/**
	 * String.matches needs the whole value to match the pattern. A mismatch throws
	 * IllegalArgumentException. null is returned unchanged.
	 */
	private static String checkSeq(String value, String pattern) {
		if (value != null && !value.matches(pattern)) {
			throw new IllegalArgumentException("invalid sort parameter");
		}
		return value;
	}

}
