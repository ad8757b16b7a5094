/*
 * Serves income and order statistics by delegating each query to ProceedsStatisticsDao and shaping
 * the result for charts. timeGraph and productGraph pass the DAO rows through graphData, which
 * returns a map with category labels under "xcolumn" and Highcharts series under "ycolumn". The
 * statis methods return the DAO map unchanged, and provinceGraph wraps the DAO list under
 * "xycolumn". provinceMap builds region-map data: fixed grey entries for three regions, then one
 * entry per province, coloured by which multiple of Level.proveeds the selected indicator falls
 * into, plus a fixed settings map.
 */
package com.evberia.myanalysis.service.impl;

import com.evberia.myanalysis.dao.ProceedsStatisticsDao;
import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.model.ProceedsStatistics;
import com.evberia.myanalysis.service.ProceedsStatisticsService;
import com.evberia.myanalysis.util.EditProName;
import com.evberia.report.model.Highcharts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProceedsStatisticsServiceImpl implements ProceedsStatisticsService{
	
	@Autowired
	private ProceedsStatisticsDao ProceedsStatisticeDao;

	@Override
	public Map timeGraph(PageBean pageBean, String condTimeTarget,
			String condTimetime) {

		Map mapData = new HashMap();
		// graphData casts every row to ProceedsStatistics, so rows of another type throw
		// ClassCastException there.
		List listData =  ProceedsStatisticeDao.timeGraph(pageBean, condTimeTarget, condTimetime);
			// graphData fills the map it is given and returns that same instance.
			mapData = graphData(listData, mapData);
		return mapData;
	}


	@Override
	public Map timeStatis(PageBean pageBean, String condTimeTarget,
			String condTimetime) {
		// The fixed "0" is passed as the DAO's last argument, and the DAO's map is returned
		// without change.
		Map mapStatis =  ProceedsStatisticeDao.timeStatis(pageBean, condTimeTarget, condTimetime,"0");
		return mapStatis;
	}
	
	@Override
	public Map productStatis(PageBean pageBean, String condTimeTarget) {
		Map mapStatis =  ProceedsStatisticeDao.productStatis(pageBean, condTimeTarget,"0");
		return mapStatis;
	}

	@Override
	public Map productGraph(PageBean pageBean, String condTimeTarget) {
		Map mapData = new HashMap();
		List listData =  ProceedsStatisticeDao.productGraph(pageBean, condTimeTarget);
			mapData = graphData(listData, mapData);
		return mapData;
	}
	
	@Override
	public Map provinceStatis(PageBean pageBean, String condTimeTarget) {
		Map listData =  ProceedsStatisticeDao.provinceStatis(pageBean, condTimeTarget,"0");
		return listData;
	}

	@Override
	public Map provinceGraph(String condTimeTarget) {
		List listData =  ProceedsStatisticeDao.provinceGraph(condTimeTarget);
		Map mapGraph = new HashMap();
		// The rows are not reshaped; the whole list goes under the single key xycolumn.
		mapGraph.put("xycolumn", listData);
		return mapGraph;
	}
	
	@Override
	public Map provinceMap(String condTimeTarget) {
		List<ProceedsStatistics> listData =  ProceedsStatisticeDao.provinceMap(condTimeTarget);
		List list = new ArrayList();
		// With a null or empty DAO result the data list stays empty, so even the three fixed
		// region entries are left out, but the settings map is still returned.
		if(listData != null && !listData.isEmpty()) {
				
				
				//台湾
				Map mapTA = new HashMap();
				mapTA.put("value", "");
				mapTA.put("id", "CN.TA");
				mapTA.put("COLOR", "#F0F0F0");
				mapTA.put("displayValue", "台湾");
				mapTA.put("toolText", "台湾");
				list.add(mapTA);
							
				//澳门
				Map mapMA = new HashMap();
				mapMA.put("value", "");
				mapMA.put("id", "CN.MA");
				mapMA.put("COLOR", "#F0F0F0");
				mapMA.put("displayValue", "澳门");
				mapMA.put("toolText", "澳门");
				list.add(mapMA);
							
				//香港
				Map mapHK = new HashMap();							
				mapHK.put("id", "CN.HK");
				mapHK.put("COLOR", "#F0F0F0");
				mapHK.put("displayValue", "香港");
				mapHK.put("toolText", "香港");
				list.add(mapHK);
				
				for(int i=0; i< listData.size(); i++) {
					ProceedsStatistics proveeds = (ProceedsStatistics) listData.get(i);
					String backnew = proveeds.getBacknew();
					String backtotal = proveeds.getBacktotal();
					String province = proveeds.getDimenname();
					String orderincnum = proveeds.getOrderincnum();
					String ordernum = proveeds.getOrdernum();
					String id = EditProName.editProName(proveeds.getProvinceid());
					// The step depends only on condTimeTarget, so it is the same for every row;
					// for "ordernum" it is 50000, giving band edges 50000, 100000 and so on up to
					// 300000.
					int step = Level.proveeds(condTimeTarget);
					
					Map parsMap =new HashMap();
					
					//取所选指标的值
					String target = "backnew".equals(condTimeTarget) ? backnew : "backtotal".equals(condTimeTarget) ? backtotal
							: "orderincnum".equals(condTimeTarget) ? orderincnum : ordernum;
					// A null indicator throws NullPointerException at toString, and text that is
					// not an integer (a decimal or an empty string) throws NumberFormatException;
					// either one aborts the whole map.
					int parseInt= Integer.parseInt(target.toString());
					
					// Band n covers values above (n-1)*step up to n*step for n from 1 to 6, and
					// zero or negative values land in band 1; for example, ordernum 120000 with
					// step 50000 is above 100000 and at most 150000, so it gets band 3 and colour
					// #97d6f5.
					if(parseInt <= step) {//1级
						
						parsMap.put("value", target.toString());
						parsMap.put("id", id);
						parsMap.put("COLOR", "#F0F0F0");
						parsMap.put("displayValue", province);
						// Every band builds the same tooltip, listing all four indicators whatever
						// indicator was selected.
						parsMap.put("toolText", province+"\n"+"订购数: "+ordernum
								+"\n"+"新增订购数："+orderincnum
								+"\n"+"总收入    ："+backtotal
								+"\n"+"新增收入    ："+backnew
								);//提示信息
						list.add(parsMap);
					} else if(parseInt > step && parseInt <= (2*step)) {//2级
						parsMap.put("value", target.toString());
						parsMap.put("id", id);
						parsMap.put("COLOR", "#D7EEF8");
						parsMap.put("displayValue", province);
						parsMap.put("toolText", province+"\n"+"订购数: "+ordernum
								+"\n"+"新增订购数："+orderincnum
								+"\n"+"总收入    ："+backtotal
								+"\n"+"新增收入    ："+backnew
								);//提示信息						
						list.add(parsMap);
					} else if(parseInt > (2*step) && parseInt <= (3*step)) {//3级
						parsMap.put("value", target.toString());
						parsMap.put("id", id);
						parsMap.put("COLOR", "#97d6f5");
						parsMap.put("displayValue", province);
						parsMap.put("toolText", province+"\n"+"订购数: "+ordernum
								+"\n"+"新增订购数："+orderincnum
								+"\n"+"总收入    ："+backtotal
								+"\n"+"新增收入    ："+backnew
								);//提示信息						
						list.add(parsMap);
					} else if(parseInt > (3*step) && parseInt <= (4*step)) {//4级
						parsMap.put("value", target.toString());
						parsMap.put("id", id);
						parsMap.put("COLOR", "#3FBEEF");
						parsMap.put("displayValue", province);
						parsMap.put("toolText", province+"\n"+"订购数: "+ordernum
								+"\n"+"新增订购数："+orderincnum
								+"\n"+"总收入    ："+backtotal
								+"\n"+"新增收入    ："+backnew
								);//提示信息						
						list.add(parsMap);
					} else if(parseInt > (4*step) && parseInt <= (5*step)) {//5级
						parsMap.put("value", target.toString());
						parsMap.put("id", id);
						parsMap.put("COLOR", "#00A2E9");
						parsMap.put("displayValue", province);
						parsMap.put("toolText", province+"\n"+"订购数: "+ordernum
								+"\n"+"新增订购数："+orderincnum
								+"\n"+"总收入    ："+backtotal
								+"\n"+"新增收入    ："+backnew
								);//提示信息						
						list.add(parsMap);
					} else if(parseInt > (5*step) && parseInt <= (6*step)) {//六级
						parsMap.put("value", target.toString());
						parsMap.put("id", id);
						parsMap.put("COLOR", "#0084BE");
						parsMap.put("displayValue", province);
						parsMap.put("toolText", province+"\n"+"订购数: "+ordernum
								+"\n"+"新增订购数："+orderincnum
								+"\n"+"总收入    ："+backtotal
								+"\n"+"新增收入    ："+backnew
								);//提示信息						
						list.add(parsMap);
					
					} else {//七级
						// Only this top band (above 6*step) puts ordernum in value instead of the
						// selected indicator.
						parsMap.put("value",ordernum.toString());
						parsMap.put("id", id);
						parsMap.put("COLOR", "#005C86");
						parsMap.put("displayValue", province);
						parsMap.put("toolText", province+"\n"+"订购数: "+ordernum
								+"\n"+"新增订购数："+orderincnum
								+"\n"+"总收入    ："+backtotal
								+"\n"+"新增收入    ："+backnew
								);//提示信息						
						list.add(parsMap);
					}
				}			
					
			}
		
		Map map = new HashMap();
		Map map1 = new HashMap();
		
		// These chart-wide settings are the same on every call and are returned under "map",
		// beside the region list under "data"; their colours omit the leading # used in the
		// per-region COLOR values.
		map1.put("bordercolor", "ffffff");
		map1.put("fillcolor", "F0F0F0");
		map1.put("formatNumberScale", "0");
		map1.put("showCanvasBorder", "0");
		map1.put("showToolTip", "1");
		map1.put("toolTipBgColor", "F0F8FF");
		map1.put("toolTipBorderColor", "7FFF00");
		map1.put("showBevel", "0");
		map1.put("showShadow", "0");
		map1.put("baseFont", "微软雅黑");
		map1.put("debugMode", "0");
		map.put("data", list);
		map.put("map", map1);
		return map;
	}
	
	/**
	 * 封装成highcharts所需的map格式
	 */
	private Map graphData(List listData, Map mapData) {
		
		// Each of the four series collects one indicator, and yList collects the category labels
		// that end up under xcolumn.
		List list = new ArrayList();
		List<String> yList = new ArrayList<String>();
		Highcharts highcharts1 = new Highcharts();
		Highcharts highcharts2 = new Highcharts();
		Highcharts highcharts3 = new Highcharts();
		Highcharts highcharts4 = new Highcharts();
		List list1 = new ArrayList();
		List list2 = new ArrayList();
		List list3 = new ArrayList();
		List list4 = new ArrayList();
		
		for(Object proceedsStatistics :listData) {
			Double double1;
			ProceedsStatistics statistics = (ProceedsStatistics)proceedsStatistics;
			String backnew = statistics.getBacknew();
			// The name is reset for each row, but names are assigned again after the loop, so only
			// whether a series list is empty decides if that series is output.
			highcharts1.setName(null);
			// Null or empty values are skipped, so a series can be shorter than xcolumn and its
			// points then no longer line up by index with the categories.
			if(backnew != null && !"".equals(backnew)) {
				// Non-numeric text throws NumberFormatException, which aborts the whole graph.
				double1 = Double.parseDouble(backnew);
				list1.add(double1);
				highcharts1.setName("新增收入");
			}
			
			
			String backtotal = statistics.getBacktotal();
			highcharts2.setName(null);
			if(backtotal != null && !"".equals(backtotal)) {
				double1 = Double.parseDouble(backtotal);
				list2.add(double1);
				highcharts2.setName("总收入");
			}
			
			String orderincnum = statistics.getOrderincnum();
			highcharts3.setName(null);
			if(orderincnum != null && !"".equals(orderincnum)) {
				double1 = Double.parseDouble(orderincnum);
				list3.add(double1);
				highcharts3.setName("新增订购数");
			}
			
			String ordernum = statistics.getOrdernum();
			highcharts4.setName(null);
			if(ordernum != null && !"".equals(ordernum)) {
				double1 = Double.parseDouble(ordernum);
				list4.add(double1);
				highcharts4.setName("订购数");
			}
			
			// A label is added for every row, even when all four of its values are blank.
			yList.add(statistics.getDimenname());
		}
		
		highcharts1.setData(list1);
		highcharts2.setData(list2);
		highcharts3.setData(list3);
		highcharts4.setData(list4);
		
		// Series keep the fixed order backnew, backtotal, orderincnum, ordernum, and empty ones
		// are dropped; if every row has a blank backnew, ycolumn holds three series.
		if(list1 != null && !list1.isEmpty()){
			highcharts1.setName("新增收入");
			list.add(highcharts1);
		}
		if(list2 != null && !list2.isEmpty()){
			highcharts2.setName("总收入");
			list.add(highcharts2);
		}
		if(list3 != null && !list3.isEmpty()){
			highcharts3.setName("新增订购数");
			list.add(highcharts3);
		}
		if(list4 != null && !list4.isEmpty()){
			highcharts4.setName("订购数");
			list.add(highcharts4);
		}
		
		mapData.put("xcolumn",yList);
		mapData.put("ycolumn",list);
		return mapData;
	}

}
