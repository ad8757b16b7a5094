/*
 * Reads per-product-type figures from custom_city_ye for the current calendar month, using only
 * rows whose starttime is the latest one for their dimenvalue among producttype rows. customList
 * builds a paged, sorted query whose columns come from a comma-separated list, fills the PageBean
 * totals from a count query, and returns rows, bean and page numbers in one map. find returns one
 * named column labelled from ckpi. Both get the month prefix from StringDate.
 */
package com.evberia.myanalysis.dao.impl;

import com.evberia.myanalysis.dao.CustomProductDao;
import com.evberia.myanalysis.model.PageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class CustomProductDaoImpl implements CustomProductDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public Map customList(PageBean pageBean, String models) {
		
		// The system clock fixes the month; it is formatted as yyyy-MM, so LIKE 'prefix%' matches
		// any starttime starting with that year and month.
		Date date=new Date();
		String dateString=StringDate(date);
		
		// cpage counts from 1: page 3 with 10 rows per page gives offset (3-1)*10 = 20 for LIMIT
		// offset,count.
		int rowBegin = (pageBean.getCpage() - 1) * pageBean.getRowSize();// 起始行数
		int rowSize = pageBean.getRowSize();// 每页显示行数
		String seqField = pageBean.getSeqField();// 排序字段
		String seqType = pageBean.getSeqType();// 排序类型
		String kpi = models;
		// Each name becomes a column in the given order, e.g. "usernum,userincnum" adds
		// a.usernum,a.userincnum,. The trailing comma is closed by the dimenvalue column appended
		// next.
		String[] kpimodel = kpi.split(",");
		String sql = "SELECT a.starttime, ";
		for (int i = 0; i < kpimodel.length; i++) {
			sql = sql + "a." + kpimodel[i] + ",";
		}
 
		// The subquery finds each dimenvalue's latest starttime; the join keeps only rows at that
		// time. seqField and seqType are inserted as given.
		sql+="a.dimenvalue,a.dimenname"
			+" FROM custom_city_ye a JOIN (SELECT MAX(starttime) times,dimenvalue"
			+" FROM custom_city_ye WHERE dimentype='producttype' GROUP BY dimenvalue) b"
			+" ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue"
			+" WHERE a.dimentype='producttype' AND a.starttime LIKE '"+dateString+"%'"
			+" GROUP BY a.dimenvalue,a.starttime" 
			+" order by a."+ seqField + " " + seqType + " "
		    + "LIMIT " + rowBegin + "," + rowSize +" ";
		
		//计算总页数和显示的总条数
		String tol = "SELECT COUNT(*) FROM custom_city_ye a JOIN (SELECT MAX(starttime) times,dimenvalue FROM custom_city_ye WHERE dimentype='producttype' GROUP BY dimenvalue) b ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue WHERE a.dimentype='producttype' AND a.starttime LIKE '"+dateString+"%';"; 
		// The count uses the same join and month filter but no GROUP BY or LIMIT, so it covers all
		// pages.
		int totals = jdbcTemplate.queryForInt(tol);//总条数
		int pages = 0;
		// Ceiling division: 25 rows at 10 per page gives 2 remainder 5, so 3 pages; 0 rows gives 0
		// pages; a rowSize of 0 throws ArithmeticException.
		pages = totals % rowSize == 0 ? totals / rowSize : totals / rowSize + 1;
		pageBean.setPages(pages);//总页数
		pageBean.setTotals(totals);//总条数
		//获得列数据
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);	
		//分页
		List list = new ArrayList();
		// Page numbers 1..pages, stored under "spages".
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
	 * The name is used three times: as a literal kpiname column, as the selected column, and to
	 * pick the ckpi row that supplies kpinamecn.
	 */
	@Override
	public List<Map<String, Object>> find(String kpiname) {
		
		Date date=new Date();
		String dateString=StringDate(date);
		
		String sql="SELECT '"+kpiname+"' kpiname,c.kpinamecn kpinamecn,a.dimenvalue,a.dimenname, a.";
		sql+=kpiname;
		sql+=" FROM ckpi c,custom_city_ye a JOIN (SELECT MAX(starttime) times,dimenvalue"			
		    +" FROM custom_city_ye WHERE dimentype='producttype' GROUP BY dimenvalue) b"
			+" ON a.starttime=b.times AND a.dimenvalue=b.dimenvalue"
			+" WHERE a.dimentype='producttype' AND a.starttime LIKE '"+dateString+"%' AND c.kpiname='"+kpiname+"';";
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
		return queryForList;
	}
	/**
	 * 时间转成字符串
	 * @param date
	 * @return
	 */
	private String StringDate(Date date){
		// If formatting throws, the stack trace is printed and the empty initial string is
		// returned.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM");
		String format="";
		try {
			format=sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return format;
	}
}
