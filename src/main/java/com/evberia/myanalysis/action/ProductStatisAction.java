/*
 * Serves product statistics as JSON for charts and tables, plus two methods that return Struts
 * result names for the statistics pages. Each JSON method builds a map, serialises it with
 * JsonUtil, writes it straight to the servlet response and returns null. condTimeProduct,
 * condTimeTarget and pageBean are bound through the setters before a method runs. They are passed
 * to ProductStatisService. packTimePicMap turns the time-dimension rows into one x-axis list and
 * one series per requested target. findTimeProductPic adds the paged rows and stores them, with
 * the returned page info, back into the fields.
 */
package com.evberia.myanalysis.action;

import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.model.ProductProvinceYe;
import com.evberia.myanalysis.service.ProductStatisService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * @function 产品统计类Action
 *
 */
@Controller
@Scope("prototype")
public class ProductStatisAction {
	
	/**
	 * Every query goes through this service; the action itself builds no SQL.
	 */
	@Autowired
	private ProductStatisService productStatisService;
	/**
	 * Both filters are forwarded unchanged to each time-dimension service call; condTimeTarget is
	 * also split on commas by packTimePicMap, so it must be non-null before any chart method runs.
	 */
	private String condTimeProduct;
	private String condTimeTarget;
	private List<ProductProvinceYe> timeTargerList;
	/**
	 * Goes in as the paging request for findTimeProductPageData and is then replaced by the
	 * service's finalPages entry, so after findTimeProductPic it holds the service's page result.
	 */
	private PageBean pageBean;
	
	public String getCondTimeProduct() {
		return condTimeProduct;
	}
	public void setCondTimeProduct(String condTimeProduct) {
		this.condTimeProduct = condTimeProduct;
	}
	public String getCondTimeTarget() {
		return condTimeTarget;
	}
	public void setCondTimeTarget(String condTimeTarget) {
		this.condTimeTarget = condTimeTarget;
	}
	
	public String findAllProductStatis() {
		// The same fixed pair is sent by every query method here; roleid is one string of quoted,
		// comma-separated codes, not a list.
		String nodeidOrProvid ="provid";//用于区分node表与province表
		String roleid="'AH','GD','SH','BJ','SD'";//超级管理员角色编码
		Map<String,Object> finalMap = new HashMap<String,Object>();
		List<Map<String,Object>> holderNumList = null;
		List<Map<String,Object>> useNumList = null;
		List<Map<String,Object>> productNumList = null;
		List<Map<String,Object>> newProductNumList = null;
		BigDecimal holderNum = new BigDecimal(0);
		BigDecimal useNum = new BigDecimal(0);
		BigDecimal productNum = new BigDecimal(0);
		BigDecimal newProductNum = new BigDecimal(0);
		//调用Service方法查询产品统计数据
		Map<String,List> allMap = productStatisService.findAllProductStatis(nodeidOrProvid,roleid);
		// All four keys must be present in the service map, since a missing key gives null and the
		// size() check below throws.
		holderNumList = allMap.get("holderNumList");
		useNumList = allMap.get("useNumList");
		productNumList = allMap.get("productNumList");
		newProductNumList = allMap.get("newProductNumList");
		// Only the first row is read, and an empty list or a null column leaves zero; for example
		// [{productnum=12}] gives 12 and [] gives 0. The cast requires the column to arrive as
		// BigDecimal.
		if(holderNumList.size()>0){
			if(holderNumList.get(0).get("productnum")==null){
				holderNum = new BigDecimal(0);
			}else{
				holderNum = (BigDecimal) holderNumList.get(0).get("productnum");
			}
		}
		if(useNumList.size()>0){
			if(useNumList.get(0).get("productnum")==null){
				useNum = new BigDecimal(0);
			}else{
				useNum = (BigDecimal) useNumList.get(0).get("productnum");
			}
		}
		if(productNumList.size()>0){
			if(productNumList.get(0).get("productnum")==null){
				productNum = new BigDecimal(0);
			}else{
				productNum = (BigDecimal) productNumList.get(0).get("productnum");
			}
		}
		// Unlike the other three counts, this one is read from the productincnum column.
		if(newProductNumList.size()>0){
			if(newProductNumList.get(0).get("productincnum")==null){
				newProductNum = new BigDecimal(0);
			}else{
				newProductNum = (BigDecimal) newProductNumList.get(0).get("productincnum");
			}
		}
		finalMap.put("holderNum", holderNum);
		finalMap.put("useNum", useNum);
		finalMap.put("productNum", productNum);
		finalMap.put("newProductNum", newProductNum);   // 产品统计数据整理完毕
		/*
		 * 分时段产品统计数据
		 */
		Map timePicData = packTimePicMap();
		// packTimePicMap runs a second service query driven by condTimeTarget, so this method also
		// needs that field set.
		finalMap.put("timePicData", timePicData);//分时段产品统计原始数据
		
		// The response body is the JSON itself and null is returned so Struts renders no page; an
		// IOException is only printed.
		HttpServletResponse response = ServletActionContext.getResponse();
		String listJson = JsonUtil.getJsonString4Map(finalMap);
		try {
			ResponseUtil.writeOutJson(response, listJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	// 分时段产品统计图
	public String getTimeProductPic(){
		// Sends only the chart payload, the same as the timePicData entry of findAllProductStatis,
		// without the four totals.
		Map<String,Object> finalMap = new HashMap<String,Object>();
		Map timePicData = packTimePicMap();
		finalMap.put("timePicData", timePicData);//分时段产品统计原始数据
		HttpServletResponse response = ServletActionContext.getResponse();
		String listJson = JsonUtil.getJsonString4Map(finalMap);
		try {
			ResponseUtil.writeOutJson(response, listJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String findTimeProductPic() {
		Map<String,Object> finalMap = new HashMap<String,Object>();
		//分时段产品统计数据
		Map timePicData = packTimePicMap();
		finalMap.put("timePicData", timePicData);
		// A second service query with the same filters, this time paged by the incoming pageBean,
		// for the table under the chart.
		Map<String,List> timePicDataMap = findTimeProductPageData();
		timeTargerList = timePicDataMap.get("targetList");
		finalMap.put("timeTargerList", timeTargerList);
		pageBean = (PageBean) timePicDataMap.get("finalPages");
		finalMap.put("pageBean", pageBean);
		HttpServletResponse response = ServletActionContext.getResponse();
		String listJson = JsonUtil.getJsonString4Map(finalMap);
		try {
			ResponseUtil.writeOutJson(response, listJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * @function 组装时间维度产品统计SVG图表展示所需的Map
	 * @return Map<String,Object>
	 */
	public Map packTimePicMap(){
		// Rows come from the service's targetList entry; each row is a map keyed by starttime and
		// by the target column names.
		Map<String,List> timePicDataMap = findTimeProductPicData();
		List timePicDataList=timePicDataMap.get("targetList");
		Map<String,Object> timePicData = new HashMap<String,Object>();
		List xcolumnList = new ArrayList();
		List ycolumnList = new ArrayList();
		// Each comma-separated target becomes one series, in the order given.
		String[] targetArray = this.condTimeTarget.split(",");
		for (int i=0;i<targetArray.length;i++) {
			List ydataList = new ArrayList();
			Map ydataMap = new HashMap();
			Iterator iterator = timePicDataList.iterator();
			while(iterator.hasNext()){
				Map<String,Object> dataMap = (Map<String, Object>) iterator.next();
				// 横轴时间只需收集一次
				if(i==0){
					xcolumnList.add(dataMap.get("starttime"));
				}
				// A column missing from a row adds null, which keeps every series aligned with
				// xcolumn.
				ydataList.add(dataMap.get(targetArray[i]));
			}
			ydataMap.put("data", ydataList);
				// Known target columns get a fixed Chinese label; any other target name is used as
				// its own label.
				if("productnum".equals(targetArray[i])){
					ydataMap.put("name", "产品总数");
				}else if("productincnum".equals(targetArray[i])){
					ydataMap.put("name", "产品新增数");
				}else if("servicenum".equals(targetArray[i])){
					ydataMap.put("name", "服务总数");
				}else if("serviceincnum".equals(targetArray[i])){
					ydataMap.put("name", "服务新增数");
				}else{
					ydataMap.put("name", targetArray[i]);
				}
			ycolumnList.add(ydataMap);
		}
		// Axis names and size are sent as empty strings; only the title is fixed.
		timePicData.put("xname", "");
		timePicData.put("xcolumn", xcolumnList);
		timePicData.put("yname", "");
		timePicData.put("ycolumn", ycolumnList);
		timePicData.put("width", "");
		timePicData.put("height", "");
		timePicData.put("title", "分时段产品统计");
		return timePicData;
	}
	/**
	 * @function 查询时间维度产品统计SVG图表所需数据
	 * @return Map<String,Object>
	 */
	public Map findTimeProductPicData(){
		// Sends the same node/province switch and role codes as the other queries, so all of them
		// read the same data scope.
		String nodeidOrProvid ="provid";//用于区分node表与province表
		String roleid="'AH','GD','SH','BJ','SD'";//超级管理员角色编码
		//调用Service方法查询时间维度产品统计SVG图表所需数据
		return productStatisService.findTimeProductPicData(condTimeProduct,condTimeTarget,nodeidOrProvid,roleid);
	}
	/**
	 * @function 组装时间维度产品统计列表展示所需的Map
	 * @return Map<String,Object>
	 */
	public Map findTimeProductPageData() {
		String nodeidOrProvid ="provid";//用于区分node表与province表
		String roleid="'AH','GD','SH','BJ','SD'";//超级管理员角色编码
		//调用Service方法查询时间维度产品统计分页数据
		return productStatisService.findTimeProductPageData(condTimeProduct,condTimeTarget,pageBean,nodeidOrProvid,roleid);
	}
	
	/**
	 * @function 跳转到时间维度产品统计页面
	 * @return String
	 */
	public String findTimeProductStatis() {
		// Only returns the Struts result name for the time-dimension page; no data is loaded here.
		return "timeProductStatis";
	}

	public Map packTypePicMap(){
		return null;
	}

	public Map findTypeProductPicData(){
		return null;
	}
	/**
	 * @function 跳转到业务类型产品统计页面
	 * @return String
	 */
	public String findTypeProductStatis() {
		return "typeProductStatis";
	}

	public List<ProductProvinceYe> getTimeTargerList() {
		return timeTargerList;
	}
	public void setTimeTargerList(List<ProductProvinceYe> timeTargerList) {
		this.timeTargerList = timeTargerList;
	}
	public PageBean getPageBean() {
		return pageBean;
	}
	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}
}
