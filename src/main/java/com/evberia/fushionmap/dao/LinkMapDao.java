/*
 * Totals alarm counts per province in one grouped query and returns each row as a column-name map.
 */
package com.evberia.fushionmap.dao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 功能描述： 地图统计 数据结构与前端地图匹配
 */
@Repository
public class LinkMapDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	public List<Map<String, Object>> findMapData(){
		// Example: rows (p1,3) and (p1,4) collapse to one row p1 with alarmnum 7.
		String sql="SELECT provinceid,SUM(alarmnum) alarmnum FROM alarm_province_ye GROUP BY provinceid";
		List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql);
		return queryForList;
	}
}
