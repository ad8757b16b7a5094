/*
 * Builds alarm statistics for paged tables, two grouped charts and a province map, with all data
 * coming from AlarmStatisticsDao. Each chart method fetches detail rows and a list of group
 * entries from the DAO, then passes both to GraphData with the name of the grouping column.
 * GraphData builds an x-axis of year-month labels and one Highcharts series per group, and each
 * series' values are lined up with that axis. The chart method then adds a title, a y-axis label
 * and a container id. firsMapData sorts each province's alarm count into one of three colours
 * using thresholds of 20 and 40.
 */
package com.evberia.myanalysis.service;

import com.evberia.myanalysis.dao.AlarmStatisticsDao;
import com.evberia.myanalysis.model.PageBean;
import com.evberia.report.model.Highcharts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlarmStatisticsService {
	@Autowired
	private AlarmStatisticsDao alarmStatisticsDao;
	/**
	 * 分页查询/条件查询
	 * @param pageBean
	 * @return
	 */
	public Map findNodeAlarm(PageBean pageBean) {
		 // Passes the call straight to the DAO; paging and filter conditions travel inside
		 // pageBean.
		 return alarmStatisticsDao.findNodeAlarm(pageBean);
	}
	/**
	 * 分节点故障统计图表数据
	 * @return
	 */
	public Map<String, Object> findNodeGraph() {
		List<Map<String, Object>> queryForList = alarmStatisticsDao.findNodeGraph();
		// findFilter("1") gives the group entries, and each one becomes a series; an entry's
		// "nodename" must equal the "nodename" of the rows from findNodeGraph for those rows to
		// count.
		List<Map<String, Object>> listMonth = alarmStatisticsDao.findFilter("1");
		// If there are no rows, the map has no xcolumn or ycolumn keys, but it still gets the
		// labels below.
		Map mapGraph = GraphData(queryForList, listMonth, "nodename"); 
		mapGraph.put("title", "分节点故障统计"); 
		mapGraph.put("yname", "故障数");
		mapGraph.put("id", "container");
		return mapGraph;
	}
	/**
	 * 日期转字符串
	 * @param date
	 * @return
	 */
	private String StringDate(Date date) {	
		// The pattern has minute precision and a hyphen between day and hour; if formatting fails,
		// the stack trace is printed and an empty string is returned.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		String format = "";
		try {
			format = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return format;
		
	}
	/**
	 * 分时段故障统计图表数据
	 * @return 
	 */
	public Map findProvinceGraph() {
		List<Map<String, Object>> queryForList = alarmStatisticsDao.findProvinceGraph();
		// Same flow as findNodeGraph, but it uses filter type "2" and groups by "provincename".
		List<Map<String, Object>> listMonth = alarmStatisticsDao.findFilter("2");
		Map mapGraph = GraphData(queryForList, listMonth, "provincename");
		mapGraph.put("title", "分时段故障统计"); 
		mapGraph.put("yname", "故障数");
		mapGraph.put("id", "container");
		return mapGraph;
	}
	/**
	 * 组装图表的x坐标和y坐标数据
	 * @param queryForList
	 * @return
	 */
	private Map GraphData(List<Map<String, Object>> queryForList,
			List<Map<String, Object>> listMonth,String data) {
		// Keys in the result are xcolumn (month labels) and ycolumn (Highcharts series); a null
		// group list or an empty row list gives back a map with neither key.
		Map<String,Object> mapGraph = new HashMap<String,Object>();
		List<Object> xlist = new ArrayList<Object>();
		List<Object> ylist = new ArrayList<Object>();
		List<Map<String, Object>> seriesValues = new ArrayList<Map<String, Object>>();
		if (listMonth != null && !queryForList.isEmpty()) {
			for (int i = 0; i < listMonth.size(); i++) {
				Map<String, Object> map = listMonth.get(i);
				Object value = map.get(data);
				// A group entry with no grouping value is skipped, so it makes no series.
				if(value!=null && value!=""){
					Map<String, Object> monthValues = new HashMap<String, Object>();
					Highcharts highcharts = new Highcharts();
					// Every row is scanned again for each group entry, so the work grows with
					// groups times rows.
					for (int x = 0; x < queryForList.size(); x++) {
						Map<String, Object> map1 = queryForList.get(x);
						Object currentName = map1.get(data);
						// 通过比较每一个字段的name来获取其值
						if (value.equals(currentName)) {
							Object starttime = map1.get("starttime");
							Object alarmnum = map1.get("alarmnum");
							// 判断值不为空
							String time = "";
							if (starttime != null && starttime !="") {
								// The first seven characters of starttime form the x label, so a
								// timestamp string that starts with year and month is grouped by
								// month; a shorter string makes substring throw.
								time = starttime.toString().substring(0, 7);
								// 存入x坐标
								if (!xlist.contains(time)) {
									xlist.add(time);
								}

							}
							double parseDouble = 0.0;
							if (alarmnum != null && alarmnum !="") {
								parseDouble = Double.parseDouble(alarmnum.toString());
							}
							// 存入y坐标
							monthValues.put(time, alarmnum);
							if (currentName != null && currentName !="") {
								highcharts.setName(currentName.toString());
							}
						}
					}
					// A series is kept only if at least one row matched; ylist and seriesValues
					// grow together, so index k is the same group in both.
					if (highcharts.getName() != null) {
						ylist.add(highcharts);
						seriesValues.add(monthValues);
					}
				}
			}
			// Alignment example: with xlist [A, B, C] and a group that has values only for A and
			// C, its data becomes [vA, null, vC].
			for (int k = 0; k < ylist.size(); k++) {
				List alignedList = new ArrayList();
				for (Object month : xlist) {
					alignedList.add(seriesValues.get(k).get(month));
				}
				((Highcharts) ylist.get(k)).setData(alignedList);
			}
			mapGraph.put("ycolumn", ylist);
			mapGraph.put("xcolumn", xlist);
			return mapGraph;
		}
		return mapGraph;
	}
	
	/**
	 * 省份地图Json准备数据
	 * @return
	 */
	public List firsMapData() {
		// Bucket example: an alarmnum of 20 gets the first colour, 21 the second and 41 the third.
		// The id is "CN." followed by the province id. Rows with no alarmnum are skipped, and a
		// value that is not an integer throws NumberFormatException.
		List<Map<String, Object>> firs = alarmStatisticsDao.firsMapData();
		List list = new ArrayList();
		// 判断数据是否为空
		if (firs != null && !firs.isEmpty()) {
			for (int i = 0; i < firs.size(); i++) {
				Map<String, Object> map = firs.get(i);
				// 提取map中的字段
				Object provinceId = map.get("provinceid");
				Object alarmNum = map.get("alarmnum");
				if(alarmNum!=null && alarmNum!=""){
					Map parsMap = new HashMap();
					int parseInt = Integer.parseInt(alarmNum.toString());
					if (parseInt <= 20) {
						parsMap.put("value", alarmNum.toString()); 
						parsMap.put("id", "CN."+provinceId);
						parsMap.put("COLOR", "#FF00F0");
						list.add(parsMap);
					} else if (parseInt > 20 && parseInt <= 40) {
						parsMap.put("value", alarmNum.toString());
						parsMap.put("id", "CN."+provinceId);
						parsMap.put("COLOR", "#FF9900");
						list.add(parsMap);
					} else{
						parsMap.put("value", alarmNum.toString());
						parsMap.put("id", "CN."+provinceId);
						parsMap.put("COLOR", "#0066FF");
						list.add(parsMap);
					} 
				}
			}return list;
		}return list;
		
	}
	
	
	
	
	
	
	
	
}
