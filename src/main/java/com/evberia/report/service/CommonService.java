/*
 * Runs ad hoc SQL against a named data source through CommonDao: batch saves wrapped by pre- and
 * post-statements, single-value and single-row lookups, counts and paged queries. It also runs
 * stored procedures and reads column labels. Paging rewrites the caller's SQL for the target
 * database before it reaches the DAO. The stored-procedure methods share a fixed argument count of
 * ten.
 */
package com.evberia.report.service;

import com.evberia.report.dao.CommonDao;
import com.evberia.report.rpt.exception.CustException;
import com.evberia.report.util.PageInfo;
import com.evberia.report.util.SpringUtils;
import com.evberia.report.util.StringUtils;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonService{
	@Autowired
	private CommonDao commonDao;
	//批量保存方法
	public int[] saveList(List<String> besql, List<List<Object>> bePara,List<String> aftsql, List<List<Object>> afPara,String sql, List<Object[]> list) {
		int[] re = null;
		//保存前进行的操作
		for (int i = 0; i < besql.size(); i++) {
			 String tmpSql = besql.get(i);
			 commonDao.saveSql(tmpSql, bePara.get(i).toArray());
		}
		//保存操作
		re = commonDao.saveList(sql, list);
		//保存后进行的操作
		for (int i = 0; i < aftsql.size(); i++) {
			 String tmpSql = aftsql.get(i);
			 commonDao.saveSql(tmpSql, afPara.get(i).toArray());
		}
		return re;
	}
	//及根据当前sql语句 返回一条记录
	public Map<String, Object> findMap(String dbAlias, String sql, Object[] objs) {
		return  commonDao.findMap(dbAlias, sql, objs);
	}
	

	//及根据当前sql语句 返回一条记录
	public double findDouble(String dbAlias, String sql, Object[] objs) {
		return  commonDao.findDouble(dbAlias, sql, objs);
	}
	
	//及根据当前sql语句 返回一条记录
	public long findLong(String dbAlias, String sql, Object[] objs) {
		return  commonDao.findLong(dbAlias, sql, objs);
	}
	
	
	/**
	 * Strips every semicolon so the query can be nested as a subquery, then wraps it: "select *
	 * from t;" becomes "select count(1) from (select * from t) a".
	 */
	public long getCountRow(String alias, String sql, Object[] objs) {
		System.out.println(sql);
		sql=sql.replace(";", "");
		System.out.println(sql);
		sql = new StringBuilder("select count(1) from (").append(sql).append(") a").toString();
		return commonDao.findLong(alias, sql, objs);
	}
	
	/**
	 * startRow is 1-based. An alias containing "ora" in any case, or equal to "dataSource", gets
	 * nested ROWNUM filtering; any other alias gets "limit offset,count". For startRow 11 and
	 * pageRow 10, the first form keeps rows with ROWNUM <= 20 and PAGE_ROW_NUM > 10 (rows 11 to
	 * 20), and the second appends " limit 10,10".
	 */
	public List<Map<String, Object>> findPageBySql(String alias, PageInfo page, String sql, Object[] objs) {
		if (alias.toLowerCase().contains("ora") || "dataSource".equals(alias)) {
			sql = new StringBuilder("SELECT * FROM (SELECT * FROM (SELECT PAGE_TABLE_A.*, ROWNUM PAGE_ROW_NUM FROM (")
					.append(sql).append(") PAGE_TABLE_A ) WHERE ROWNUM <= ")
					.append(page.getStartRow() + page.getPageRow() - 1)
					.append(") PAGE_TABLE_B WHERE PAGE_ROW_NUM > ")
					.append(page.getStartRow() - 1)
					.toString();
		} else {
			sql = new StringBuilder(String.valueOf(sql)).append(" limit ").append(page.getStartRow() - 1).append(",").append(page.getPageRow()).toString();
		}
		return commonDao.findBySql(alias,sql, objs);
	}
	/**
	 * Appends the "limit count OFFSET offset" form instead. For startRow 11 and pageRow 10, it
	 * appends " limit 10 OFFSET 10".
	 */
	public List<Map<String, Object>> findOscarPageBySql(String alias,PageInfo page, String sql, Object[] objs) {
		StringBuilder mysql = new StringBuilder();
		//OFFSET 10 LIMIT 20 offset 为开始的位置 limit为查询几条记录
		mysql.append(sql);
		mysql.append(" limit ").append(page.getPageRow()).append(" OFFSET ").append(page.getStartRow()-1);
		return commonDao.findBySql(alias,mysql.toString(), objs);
	}
	
	
	public List<Map<String, Object>> findBySql(String alias,String sql, Object[] objs) {
		return commonDao.findBySql(alias,sql, objs);
	}
	
	/**
	 * StringUtils.contains returns the SQL to run in slot 0 and the number of parameters in slot
	 * 1. Each parameter is bound to an empty string so the statement can run without real values.
	 */
	public List<String[]> getColLabel(String alias,String sql){
		Object[] re = StringUtils.contains(sql, ':');
		Object[] objs = new Object[(Integer)re[1]];
		for (int i = 0; i < objs.length; i++) {
			objs[i] = "";
		}
		return commonDao.getColLabel(alias, (String)re[0], objs);
	}
	
	//根据存储过程查询数据
	public List<String[]> findByProc(String dbAlias, PageInfo page,String procName, String[] arr) throws CustException {
		
		if(arr==null||arr.length!=10){
			throw new CustException("存储过程参数不正确！");
		}
		return commonDao.findByProc(dbAlias, page, procName, arr);
	}
	
	/**
	 * Passes ten empty strings, the same argument count that findByProc requires.
	 */
	public List<String[]> getProcColLabel(String dbAlias,String procName){
		String[] arr=new String[10];
		for (int i = 0; i < arr.length; i++) {
			arr[i]="";
		}
		return commonDao.getProcColLabel(dbAlias, procName,arr);
	}
	
	public static CommonService getService() {
		return (CommonService) SpringUtils.getObject("commonService");
	}
}
