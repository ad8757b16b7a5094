/*
 * Serves customer-by-product data. customlist pages results through the DAO. findCustomGraph turns
 * each requested indicator into one Highcharts series, with product names on the x-axis. The x
 * labels come only from the first indicator's rows, so every indicator query must return products
 * in the same order and number for the values to line up. The chart map also carries the base URL
 * of the current Struts request, so findCustomGraph must run inside a web request.
 */
package com.evberia.myanalysis.service.impl;

import com.evberia.myanalysis.dao.CustomProductDao;
import com.evberia.myanalysis.model.CustomProduct;
import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.service.CustomProductService;
import com.evberia.report.model.Highcharts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomProductServiceImpl implements CustomProductService{
	@Autowired
	private CustomProductDao dao;
	
	private List<CustomProduct> customList;
	@Override
	public Map customlist(PageBean pageBean,String models) {
		return dao.customList(pageBean,models);
	}
	public List<CustomProduct> getCustomList() {
		return customList;
	}

	public void setCustomList(List<CustomProduct> customList) {
		this.customList = customList;
	}
	@Override
	public Map findCustomGraph(String[] kpimodel) {
		List xlist=new ArrayList();
		List ylist=new ArrayList();
		Map mapGraph =new HashMap();
		for(int i=0;i<kpimodel.length;i++){
			String model=kpimodel[i];
			Highcharts highcharts = new Highcharts();
			List list=new ArrayList();
			//根据指标model
			List<Map<String, Object>> queryForList = dao.find(model);
			// An indicator with no rows gets a series with empty data and no name; if it is the
			// first indicator, the x-axis stays empty.
			if (!queryForList.isEmpty()) {
				for (int x = 0; x < queryForList.size(); x++) {
					Map<String, Object> map1 = queryForList.get(x);
					Object kpiName = map1.get("kpinamecn");
					Object product = map1.get("dimenname");
					Object number = map1.get(model);
					String pro = product.toString();
					//保存回文字标签（只在第一个指标时）
					if (i == 0) {
						xlist.add(pro);
					}
					// The value is read from the column named by the indicator itself, so each
					// model string must also be a column name in the query result.
					list.add(number);
					highcharts.setName(kpiName.toString());
				}
			}
			highcharts.setData(list);
			//保存第i个数据对象
			ylist.add(highcharts);
			// These keys are written again on every pass with the same values, and ycolumn and
			// xcolumn hold the same growing lists; an empty kpimodel returns an empty map.
			mapGraph.put("title", "按产品用户统计"); 
			mapGraph.put("yname", "");
			mapGraph.put("ycolumn", ylist);
			mapGraph.put("xcolumn", xlist);
			mapGraph.put("id", "container");
			//前端页面宽度设置
			mapGraph.put("width", "720");
			//项目路径
			HttpServletRequest request = ServletActionContext.getRequest();
			String path = request.getContextPath();
			String basePath = request.getScheme() + "://"
					+ request.getServerName() + ":" + request.getServerPort()
					+ path + "/";
			mapGraph.put("basePath", basePath);

		}
		return mapGraph;
	}
	

		

	
	
}
