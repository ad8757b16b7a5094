/*
 * Reads alarm counts from the alarm_node_ye and alarm_province_ye tables through JdbcTemplate and
 * returns raw row maps, plus one paged list. Most queries keep only rows whose dimentype is
 * alarmlevel and group start times to their first seven characters, so each result row covers one
 * month. findNodeAlarm also writes the page count and total back into the PageBean it is given.
 */
package com.evberia.myanalysis.dao;

import com.evberia.myanalysis.model.AlarmStatistics;
import com.evberia.myanalysis.model.PageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class AlarmStatisticsDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	// 节点告警分页统计
	public Map findNodeAlarm(PageBean pageBean) {


		// Offset for MySQL-style LIMIT offset,count: cpage 3 with rowSize 10 gives rowBegin 20, so
		// the query returns rows 21 to 30.
		int rowBegin = (pageBean.getCpage() - 1) * pageBean.getRowSize();
		int rowSize = pageBean.getRowSize();
		// 排序字段只保留标识符字符，排序类型只允许ASC或DESC
		String seqField = String.valueOf(pageBean.getSeqField()).replaceAll("[^A-Za-z0-9_.]", "");
		// Any value other than DESC, including null, sorts ascending.
		String seqType = "DESC".equalsIgnoreCase(pageBean.getSeqType()) ? "DESC" : "ASC";
		String sql = new StringBuilder("SELECT nodename,SUBSTRING(a.starttime,1,7) starttime,dimenname,SUM(alarmnum) alarmnum  ").append(
				"FROM alarm_node_ye a  ").append(
				"WHERE 1=1 AND dimentype='alarmlevel'   ")
				.append("GROUP BY nodename,dimenname,SUBSTRING(a.starttime,1,7)  ")
				.append("order by ")
				.append(seqField)//排序字段
				.append(" ")
				.append(seqType)//排序类型（DESC降序，ASC升序）
				.append("  LIMIT ")
				.append(rowBegin).append(",").append(rowSize).append(" ").toString();
		// Counts the grouped rows, not the raw table rows, so the total matches the rows the paged
		// query can return.
		String tol = "SELECT count(*) FROM (SELECT 1 FROM alarm_node_ye a  WHERE 1=1 AND dimentype='alarmlevel' GROUP BY nodename,dimenname,SUBSTRING(a.starttime,1,7)) t ";
	
		int totals = jdbcTemplate.queryForInt(tol);  
		int pages = 0;  
		// Rounds up: 25 rows at 10 per page give 3 pages and 0 rows give 0. rowSize must not be
		// zero.
		pages = (totals % rowSize == 0) ? totals / rowSize : totals / rowSize + 1;  
		pageBean.setPages(pages);  
		pageBean.setTotals(totals); 
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
		List<AlarmStatistics> listNode =new ArrayList<AlarmStatistics>();
		for (int x = 0; x < queryForList.size(); x++) {
			Map<String, Object> map1 = queryForList.get(x);
			map1.get("starttime");
			AlarmStatistics nodeStatistics =new AlarmStatistics();
			// A null column becomes a single space rather than null.
			String nodename=map1.get("nodename")==null?" ":map1.get("nodename").toString();
			nodeStatistics.setNodename(nodename);
			String forInt=map1.get("alarmnum")==null?" ":map1.get("alarmnum").toString();
			nodeStatistics.setAlarmnum(Long.parseLong(forInt));
			nodeStatistics.setStarttime(map1.get("starttime")==null?" ":map1.get("starttime").toString());
			nodeStatistics.setDimenname(map1.get("dimenname")==null?" ":map1.get("dimenname").toString());
			listNode.add(nodeStatistics);
			
		}
			// The caller reads the updated PageBean under pageBean and the page rows under ros.
			Map map = new HashMap();
			map.put("pageBean", pageBean);
			map.put("ros", listNode);
			return map;
	
	}

	
	
	
	public List<Map<String, Object>> findMonth() {
		
		// Returns each distinct month (first seven characters of starttime) that has alarm-level
		// rows, in database order.
		String sql="     SELECT DISTINCT SUBSTRING(a.starttime,1,7) starttime    " 
				+" FROM alarm_node_ye a   "
				+"WHERE 1=1   " 
				+" AND dimentype='alarmlevel'";

		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
		return queryForList;
}

	
	
		/**
		 * Monthly alarm totals per node across all alarm levels, for the node chart.
		 */
		public List<Map<String, Object>> findNodeGraph() {
			
			String sql=
          "SELECT a.nodename,SUBSTRING(a.starttime,1,7) starttime,SUM(a.alarmnum)  alarmnum" 
         +" FROM alarm_node_ye a   "
        +" WHERE 1=1   "
        +" AND dimentype='alarmlevel'"
        +" GROUP BY nodename, SUBSTRING(a.starttime,1,7)";
			List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
		
			return queryForList;
	}

	
	
	public List<Map<String, Object>> findFilter(String con) {
		
		String sql="";
		// Only the exact value "1" selects node names; null or any other value returns province
		// names from the province table.
		if(con!=null&&con.equals("1")){
		 sql=  "SELECT DISTINCT nodename FROM alarm_node_ye " 
				+" WHERE 1=1   "
				+"  AND dimentype='alarmlevel'";
		}else{
			 sql=  "SELECT DISTINCT provincename FROM alarm_province_ye " 
						+" WHERE 1=1   "
						+"  AND dimentype='alarmlevel'";

		}
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
		return queryForList;
}
	
	
	
	
	
	/**
	 * Province counterpart of findNodeGraph: monthly totals per province name.
	 */
	public List<Map<String, Object>> findProvinceGraph() {
		
		String sql="  SELECT a.provincename,SUBSTRING(a.starttime,1,7) starttime,SUM(a.alarmnum)  alarmnum "
				+ "FROM alarm_province_ye " 
				+" a  "
				+" WHERE 1=1   "
				+"  AND dimentype='alarmlevel'"
				+"  GROUP BY a.provincename, SUBSTRING(a.starttime,1,7)";

		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);

		return queryForList;
}
	
	

	
	public List<Map<String, Object>> firsMapData(){
		
		
		// Unlike the other queries, this sum has no dimentype filter and is not split by month,
		// giving one total per provinceid over all rows.
		String sql="SELECT provinceid,SUM(alarmnum)alarmnum FROM alarm_province_ye GROUP BY provinceid";
		
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);

		return queryForList;
	}
	
}
