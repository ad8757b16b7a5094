/*
 * Prepares province map and pie-chart data for customer and user indicators. customMap passes
 * paging straight to the DAO. MapData turns rows for each province into map entries: first three
 * fixed entries with no value, then one entry per province. A province's colour depends on which
 * multiple of a step, taken from Level for the indicator, its value falls into. findCustomGraph
 * uses the same DAO query to build one PieHighchat point per province, giving name and value.
 */
package com.evberia.myanalysis.service.impl;

import com.evberia.myanalysis.dao.CustomProvinceDao;
import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.service.IcustomProvince;
import com.evberia.myanalysis.util.EditProName;
import com.evberia.report.model.PieHighchat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomProvinceServiceImpl implements IcustomProvince {
	@Autowired
	private CustomProvinceDao dao;
	private EditProName edit =new EditProName();
	/**
	 * Gives the bucket step size for each indicator in MapData.
	 */
	private Level level=new Level();


	@Override
	public Map customMap(PageBean pageBean,String kpiList,String kpiListVal) {
		return dao.customMap(pageBean,kpiList,kpiListVal);
	}
	@Override
	public List MapData(String model,String nodeidOrProvid,String roleid) {
		List<Map<String, Object>> province = dao.MapData(model,nodeidOrProvid,roleid);
		List list = new ArrayList();
		// 判断数据是否为空
		if (province != null && !province.isEmpty()) {
			//台湾
			Map mapTA =  new HashMap();
				mapTA.put("value", "");
				mapTA.put("id", "CN.TA");
				mapTA.put("COLOR","#F0F0F0");
				mapTA.put("displayValue","台湾");
					mapTA.put("toolText","台湾");
					list.add(mapTA);
			//澳门
			Map mapMA = new HashMap();
				mapMA.put("value", "");
				mapMA.put("id", "CN.MA");
				mapMA.put("COLOR","#F0F0F0");
				mapMA.put("displayValue","澳门");
					mapMA.put("toolText","澳门");
					list.add(mapMA);
			//香港
			Map mapHK = new HashMap();
			// Unlike the two entries above, this one has no "value" key.
			mapHK.put("id", "CN.HK");
			mapHK.put("COLOR","#F0F0F0");
			mapHK.put("displayValue","香港");
					mapHK.put("toolText","香港");

					list.add(mapHK);
			for (int i = 0; i < province.size(); i++) {
				Map<String, Object> map = province.get(i);
				// 提取map中的字段
				Object provinceId = map.get("provinceid");
				// EditProName turns the province id into the map's region id; the count fields
				// below are only used in the tooltip text.
				String id =EditProName.editProName(provinceId);
				Object customnum = map.get("customnum");	//客户数
				Object usernum = map.get("usernum");		//用户数	
				Object userincnum = map.get("userincnum");	//新增用户数
				Object customincnum = map.get("customincnum");	//新增客户数
				Object acivecustomnum = map.get("acivecustomnum");	//活跃客户数
				Object provinceName = map.get("provincename");	//省份名称
				// The indicator value is read from the column named by model, so model must match
				// a column in the DAO result.
				Object models=map.get(model);
				
				
				// Bucket example: with a step of 100, a value of 250 is above 200 and at most 300,
				// so it gets the third colour. Values at or below the step, including zero or
				// negative ones, get the first colour, and anything above six steps gets the last.
				// Empty values are skipped, and a value that is not an integer throws
				// NumberFormatException.
				int step = level.level(model);
				if(models!=null && models!=""){
					Map parsMap = new HashMap();
					int parseInt = Integer.parseInt(models.toString());
					if (parseInt <= step) {
						parsMap.put("value", models.toString());
						parsMap.put("id",id);
						parsMap.put("COLOR", "#F0F0F0");
						parsMap.put("displayValue",provinceName);
						// Tooltip lines are separated by newlines; a missing count shows as "null"
						// through string concatenation.
						parsMap.put("toolText",
								provinceName+"\n"+"用户数: "+usernum+"\n"+"新增用户数："+userincnum+"\n"+"客户数："+customnum+"\n"+"新增客户数："+customincnum+"\n"+"活跃客户数："+acivecustomnum);
						list.add(parsMap);	
					} else if (parseInt > step && parseInt <= 2*step) {
						parsMap.put("value", models.toString());
						parsMap.put("id",id);
						parsMap.put("COLOR", "#D7EEF8");
						parsMap.put("displayValue",provinceName);
						parsMap.put("toolText",
								provinceName+"\n"+"用户数: "+usernum+"\n"+"新增用户数："+userincnum+"\n"+"客户数："+customnum+"\n"+"新增客户数："+customincnum+"\n"+"活跃客户数："+acivecustomnum);
						list.add(parsMap);
					} else if(parseInt > 2*step && parseInt <=3*step){
						parsMap.put("value", models.toString());
						parsMap.put("id",id);
						parsMap.put("COLOR", "#97d6f5");
						parsMap.put("displayValue",provinceName);
						parsMap.put("toolText",
								provinceName+"\n"+"用户数: "+usernum+"\n"+"新增用户数："+userincnum+"\n"+"客户数："+customnum+"\n"+"新增客户数："+customincnum+"\n"+"活跃客户数："+acivecustomnum);
						list.add(parsMap);
					}else if(parseInt > 3*step && parseInt<=4*step){
						parsMap.put("value", models.toString());
						parsMap.put("id",id);
						parsMap.put("COLOR", "#3FBEEF");
						parsMap.put("displayValue",provinceName);
						parsMap.put("toolText",
								provinceName+"\n"+"用户数: "+usernum+"\n"+"新增用户数："+userincnum+"\n"+"客户数："+customnum+"\n"+"新增客户数："+customincnum+"\n"+"活跃客户数："+acivecustomnum);
						list.add(parsMap);
					}else if(parseInt >4*step && parseInt<=5*step){
						parsMap.put("value", models.toString());
						parsMap.put("id",id);
						parsMap.put("COLOR", "#00A2E9");
						parsMap.put("displayValue",provinceName);
						parsMap.put("toolText",
								provinceName+"\n"+"用户数: "+usernum+"\n"+"新增用户数："+userincnum+"\n"+"客户数："+customnum+"\n"+"新增客户数："+customincnum+"\n"+"活跃客户数："+acivecustomnum);
						list.add(parsMap);
					}else if(parseInt >5*step && parseInt<=6*step){
						parsMap.put("value", models.toString());
						parsMap.put("id",id);
						parsMap.put("COLOR", "#0084BE");
						parsMap.put("displayValue",provinceName);
						parsMap.put("toolText",
								provinceName+"\n"+"用户数: "+usernum+"\n"+"新增用户数："+userincnum+"\n"+"客户数："+customnum+"\n"+"新增客户数："+customincnum+"\n"+"活跃客户数："+acivecustomnum);
						list.add(parsMap);
					}else{
						parsMap.put("value", models.toString());
						parsMap.put("id",id);
						parsMap.put("COLOR", "#005C86");
						parsMap.put("displayValue",provinceName);
						parsMap.put("toolText",
								provinceName+"\n"+"用户数: "+usernum+"\n"+"新增用户数："+userincnum+"\n"+"客户数："+customnum+"\n"+"新增客户数："+customincnum+"\n"+"活跃客户数："+acivecustomnum);
						list.add(parsMap);
					}
					
				}
			}
			return list;
		}
		return list;
	}
	
	@Override
	public Map findCustomGraph(String model, String target,String kpiList,String kpiListVal) {
		List ylist = new ArrayList();
		Map mapGraph = new HashMap();
		//根据指标查询各省份数据
		List<Map<String, Object>> queryForList = dao.MapData(model,kpiList,kpiListVal);
		if (!queryForList.isEmpty()) {
			for (int i = 0; i < queryForList.size(); i++) {
				PieHighchat highcharts = new PieHighchat();
				Map<String, Object> map1 = queryForList.get(i);
				Object provinceName = map1.get("provincename");
				Object number = map1.get(model);
				String numb = number.toString();
				// Values are parsed as double, so decimal figures are accepted here, unlike the
				// integer parse in MapData.
				Double num = Double.parseDouble(numb);
				highcharts.setName(provinceName.toString());
				highcharts.setY(num);
				// 保存第i个数据
				ylist.add(highcharts);
				// 指标名称
				mapGraph.put("target", target);
				// The same ylist is stored on every pass, so the final map holds every province
				// point; no rows means an empty map without "target".
				mapGraph.put("xycolumn", ylist);
			}
			return mapGraph;
		}
		return mapGraph;
	}
	
	
	
	
}
