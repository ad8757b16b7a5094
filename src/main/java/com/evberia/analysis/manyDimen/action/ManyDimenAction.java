/*
 * A Struts2 action, built as a prototype-scoped Spring controller, backs a multi-dimension
 * analysis page. Request parameters are bound into the condition object and the paging and KPI
 * fields, so those fields hold per-request state. Each data method asks the injected service for
 * data, builds a map, writes it to the response as JSON and returns null, so no view result is
 * rendered. The page first calls findField for column definitions, then findByCondition for rows
 * and an optional footer row. findByGaph builds line/column or pie chart data, and exportXlsFun
 * streams an Excel file built from the same condition.
 */
package com.evberia.analysis.manyDimen.action;

import com.evberia.analysis.manyDimen.model.ManyDimenCondition;
import com.evberia.analysis.manyDimen.service.ManyDimenService;
import com.evberia.report.model.Highcharts;
import com.evberia.report.model.PieHighchat;
import com.evberia.report.util.ExcelFileGenerator;
import com.evberia.report.util.StringUtils;
import com.evberia.report.utils.BaseAction;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/************************************************************************ 
 * 描    述：多维度分析系统对应Action类
 ************************************************************************/
@Controller
@Scope("prototype")
public class ManyDimenAction extends BaseAction {
	private static Log log = LogFactory.getLog(ManyDimenAction.class);

	// 页面params对象
	private ManyDimenCondition manyDimenCond;
	/**
	 * Paging values stay as strings and are handed unchanged to the service's findByCondition.
	 */
	private String page;  
    private String rows;  
    /**
     * Bound from the request, or read by getKpi, and used by findKpiName as the lookup key.
     */
    private String kpiid;
    private String param;
    /**
     * Filled only by param(), which serializes the condition for the "param" view to read.
     */
    private String jsonString;
	
    
	// 表格每页显示条数的可选值
	private String[] recordArray;
	
	public String getJsonString() {
		return jsonString;
	}

	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}


	// 导出Excel用字段名和字段数据
	private ArrayList<String> fieldName = null;
	/**
	 * Rows for the Excel body, loaded in exportXlsFun and paired with fieldName for the generator.
	 */
	private ArrayList<ArrayList<Object>> fieldData = null;
	
	// 注入serviceBean
	@Autowired
	private ManyDimenService manyDimenService;
	
	/**
	 * 描述：跳转到多维度分析系统普通查询界面
	 * 输入：ManyDimenAction
	 * 输出：多维度分析系统普通查询界面
	 */
	public String execute() {
		// Returns the "input" result without any query, so the page opens empty until it calls the
		// JSON methods.
		return "input";
	}
	
	/**
	 * 描述：根据用户选择条件显示待查询信息，并返回JSON格式的数据
	 * 输入：ManyDimenAction(包含用户查询的详细条件信息)
	 * 输出：返回JSON格式的待显示的详细数据
	 */
	public String findByCondition() {
		HttpServletResponse response = ServletActionContext.getResponse();
		Map<String, Object> finalMap = new HashMap<String, Object>();
		
		// The returned map must contain "dataList" and "total". It must also contain "sumList"
		// when a footer row is built below.
		Map<String, List> showMap = manyDimenService
				.findByCondition(manyDimenCond,page,rows);
		
		List showList = showMap.get("dataList");
		finalMap.put("rows", showList);
		
		
		// The KPI's aggregation type picks the footer label. Any value other than sum, avg, max or
		// min leaves the label empty but still builds the footer.
		String operatType = manyDimenService.findOperatType(manyDimenCond.getKpiId().trim());
		// A footer row is sent only when the sum flag is "1" and the KPI has a non-empty
		// aggregation type.
		if("1".equals(manyDimenCond.getSumFlag().trim())){
			if(operatType != null && !"".equals(operatType)){
				String operatTypeName = "";
				if("sum".equals(operatType)){
					operatTypeName = "合计值";
				}else if("avg".equals(operatType)){
					operatTypeName = "平均值";
				}else if("max".equals(operatType)){
					operatTypeName = "最大值";
				}else if("min".equals(operatType)){
					operatTypeName = "最小值";
				}
				List<String> countList = new ArrayList<String>();
				String countString = "";
				// These zeros stand in when sumList is empty, so the footer still appears with 0.0
				// values.
				float zhiBiaoSum = 0.0f;
				float tongBiSum = 0.0f;
				float huanBiSum = 0.0f;
				float bianHuaSum = 0.0f;
				
				//取出指标的字段名，用于合计行的显示 
				String kpiField = manyDimenService.findKpiField(manyDimenCond.getKpiId()).trim();
				
				// compVal "1" shows the plain value, "2" adds the year-on-year column and "3" adds
				// the period-on-period column. Any other value leaves countList empty, and it is
				// still sent as the footer.
				if("1".equals(manyDimenCond.getCompVal().trim())){
					List<Float> sumList = showMap.get("sumList");
					if(sumList.size()>0 && !sumList.isEmpty()){
						zhiBiaoSum = sumList.get(0);
					}
					// For example, kpiField "fee", a sum of 120.5 and the label 合计值 give
					// "{'fee':120.5,'dimenname':'合计值:'}", so the label sits in the dimension
					// column.
					countString = "{'"+kpiField+"':"+zhiBiaoSum+",'dimenname':'"+operatTypeName+":"+"'}";
					countList.add(countString);
				}else if("2".equals(manyDimenCond.getCompVal().trim())){
					List<Float> sumList = showMap.get("sumList");
					// When sumList is not empty, it must hold at least three values in the order
					// value, comparison, change, or get(2) throws.
					if(sumList.size()>0 && !sumList.isEmpty()){
						zhiBiaoSum = sumList.get(0);
						tongBiSum = sumList.get(1);
						bianHuaSum = sumList.get(2);
					}
					countString = "{'"+kpiField+"':"+zhiBiaoSum+",'tongBi':"+tongBiSum+",'bianHua':"+bianHuaSum+",'dimenname':'"+operatTypeName+":"+"'}";
					countList.add(countString);
				}else if("3".equals(manyDimenCond.getCompVal().trim())){
					List<Float> sumList = showMap.get("sumList");
					if(sumList.size()>0 && !sumList.isEmpty()){
						zhiBiaoSum = sumList.get(0);
						huanBiSum = sumList.get(1);
						bianHuaSum = sumList.get(2);
					}
					countString = "{'"+kpiField+"':"+zhiBiaoSum+",'huanBi':"+huanBiSum+",'bianHua':"+bianHuaSum+",'dimenname':'"+operatTypeName+":"+"'}";
					countList.add(countString);
				}
			 finalMap.put("footer", countList);
			}
		}
		
		
		//取分页标志的最后一项传给前台
		String pageFlag = manyDimenCond.getPageFlag();
		// pageFlag is a comma-separated list and only its last item counts. For example, "0,1"
		// gives true and "1,0" gives false. A null pageFlag throws here.
		String [] pageFlagA = pageFlag.split(",");
		String pFlag = pageFlagA[pageFlagA.length-1];
		if("1".equals(pFlag.trim())){
			finalMap.put("pageFlag",true);
		}else{
			finalMap.put("pageFlag",false);
		}
		
		// 加入总数信息到Map对象中
		List totalList = showMap.get("total");
		// Each element must be an Integer. If the list has several, the last one wins, and if it
		// is empty, no "total" key is sent.
		Iterator iterator = totalList.iterator();
		while (iterator.hasNext()) {
			// 设置总数
			finalMap.put("total", ((Integer) iterator.next()).intValue());
		}
		
		// 将Map对象转换成JsonString对象
		String listJson = JsonUtil.getJsonString4Map(finalMap);

		// 使用Json包通过response对象给页面返回相应Json数据
		try {
			ResponseUtil.writeOutJson(response, listJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returning null tells Struts2 not to render a result, because the JSON is already written
		// to the response.
		return null;
	}

	/**
	 * 描述：取相应字段名称，同时取得每页显示信息的默认条数
	 * 输入：ManyDimenAction(包含用户查询的详细条件信息)
	 * 输出：返回JSON格式的字段名称和默认查询条数
	 */
	public String findField() {
		// 定义显示字段的Json字段名
		String stringField1 = "";
		String stringField2 = "";
		String stringField3 = "";
		String stringField4 = "";
		String kpiField = "";
		
		// 赋值字段Json字段名
		stringField1 = "{field:'" + manyDimenCond.getSpaceVal().trim()
				+ "name',title:'"+manyDimenCond.getSpaceStr().trim()+"',align: 'center'}";
		stringField2 = "{field:'starttime',title:'时间',align: 'center'}";
		stringField3 = "{field:'dimenname',title:'"+manyDimenCond.getBussStr().trim()+"',align: 'center'}";
		// The KPI column's field name comes from the service and must match the key
		// findByCondition's rows use for the value.
		kpiField = manyDimenService.findKpiField(manyDimenCond.getKpiId()).trim();
		stringField4 = "{field:'" + kpiField + "',title:'"
				+ manyDimenCond.getKpiName() + "',align: 'center'}";
		// 同比或环比的附加字段
		String stringField5 = "";
		String stringField6 = "";
		// 根据同比、环比的勾选情况设置Json字段名
		if ("2".equals(manyDimenCond.getCompVal().trim()) && "y".equals(manyDimenCond.getCompareFlage().trim())) {
				stringField5 = "{field:'tongBi',title:'同比',align: 'center'}";
				stringField6 = "{field:'bianHua',title:'变化（%）',align: 'center'}";
		}
		if ("3".equals(manyDimenCond.getCompVal().trim()) && "y".equals(manyDimenCond.getCompareFlage().trim())) {
			stringField5 = "{field:'huanBi',title:'环比',align: 'center'}";
			stringField6 =  "{field:'bianHua',title:'变化（%）',align: 'center'}";
	}
		List fieldList = new ArrayList();
		// 将Json字段名加入Json数组字段Json对象中
		fieldList.add(stringField1);
		fieldList.add(stringField2);
		fieldList.add(stringField3);
		fieldList.add(stringField4);
		// Fields 5 and 6 are always set together, so checking field 5 alone decides whether both
		// are added.
		if (!"".equals(stringField5)) {
			fieldList.add(stringField5);
			fieldList.add(stringField6);
		}

		
		// 设置表格可选的显示行数
		recordArray = new String[] { "10", "15", "20", "25", "30" };
		
		// 声明Map对象
		Map<String, Object> finalMap = new HashMap<String, Object>();
		
		// 加入字段名和初始显示行数到Map对象中
		finalMap.put("fieldList", fieldList);
		finalMap.put("recordArray", recordArray);
		
		// 加入表格数据颜色属性到Map对象中，以“row.”开头
		String colorFieldString = "row."
				+ StringUtils.changeCode(kpiField);
		finalMap.put("colorField", colorFieldString);
		
		//取分页标志的最后一项传给前台
		String pageFlag = manyDimenCond.getPageFlag();
		String [] pageFlagA = pageFlag.split(",");
		String pFlag = pageFlagA[pageFlagA.length-1];
		if("1".equals(pFlag.trim())){
			finalMap.put("pageFlag",true);
		}else{
			finalMap.put("pageFlag",false);
		}
		
		//判断是否需要在表格中显示合计值
		String sumFlag = manyDimenCond.getSumFlag();
		// Tells the page whether to expect the "footer" that findByCondition adds under the same
		// flag.
		if("1".equals(sumFlag.trim())){
			finalMap.put("sumFlag", true);
		}else{
			finalMap.put("sumFlag", false);
		}
		
		// 将Map对象转换成JsonString对象
		String jsonString = JsonUtil.getJsonString4Map(finalMap);
		HttpServletResponse response = ServletActionContext.getResponse();

		// 使用Json包通过response对象给页面返回相应Json数据
		try {
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 描述：根据kpiid查询返回相应的KpiName信息
	 * 输入：String类型kpiid
	 * 输出：返回JSON格式的相应KpiName信息
	 */
	public String findKpiName(){
		// Uses the separately bound kpiid, not the condition object, so it works without a full
		// query condition.
		String kpiName = manyDimenService.findKpiName(kpiid);
		Map<String,Object> finalMap = new HashMap<String,Object>();
		finalMap.put("kpiName", kpiName);
		String jsonString = JsonUtil.getJsonString4Map(finalMap);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	} 
	
	/**
	 * 描述：根据用户选择条件筛选相应数据,返回前台生成对应图形
	 * 输入：ManyDimenAction（前台返回用户选择条件）
	 * 输出：根据用户选择条件生成相应图形
	 */
	public String findByGaph(){
		//声明一个Map用来存取数据
		Map map = new HashMap();
		// This local shadows the kpiid field and takes its value from the condition instead.
		String kpiid = manyDimenCond.getKpiId();
		// A null table name skips all chart building and sends only an error message.
		String tableName = manyDimenService.findTableName(manyDimenCond);
		if(tableName != null){
			List lsitName = null;
			lsitName = manyDimenService.findByName(tableName,manyDimenCond);
	
			List<Map<String, Object>> dimenList = manyDimenService
					.findGraph(tableName,manyDimenCond);
			String kpiField = manyDimenService.findKpiField(kpiid);
			
			// If either list is null, nothing is added to the map, and an empty JSON object is
			// written.
			if(dimenList != null && lsitName != null){
				
			String grapVal = manyDimenCond.getGrapVal();
			//取到细度字段名称
			String spaceVal = manyDimenCond.getSpaceVal().trim();
			//生成细度字段名
			String moldName = spaceVal+"name";
			String dimenMold = manyDimenCond.getDimenMold();
			// Business mode groups by the "dimenname" column and reloads the series names to
			// match, instead of using the granularity name column.
			if(dimenMold!=null && dimenMold.equals("businessMold")){
				moldName = "dimenname";
				lsitName = manyDimenService.findByNameBuss(tableName,manyDimenCond);
			}
		
			List<Highcharts> ylist = new ArrayList<Highcharts>();
			List<PieHighchat> ylistName = new ArrayList<PieHighchat>();
			List xlist = new ArrayList();
			int count = 0;
			// grapVal "1" and "2" build time series with type "1" or "2". Any other value builds a
			// pie chart with type "3".
			if (grapVal.equals("1") || grapVal.equals("2")) {
				if (grapVal.equals("1")) {
					map.put("type", "1");
				}else{
					map.put("type", "2");
				}
				
				// For each series name, every row is scanned, and matching rows add their values
				// in row order. The loop runs names × rows times.
				for (int i = 0; i < lsitName.size(); i++) {

					// 封装dimen
					Highcharts highcharts = new Highcharts();

					List list = new ArrayList();

					for (int x = 0; x < dimenList.size(); x++) {

						Map<String, Object> dimenMap = dimenList.get(x);
						//取到细度字段
						String dimen = dimenMap.get(moldName).toString();
						Object kpiname = dimenMap.get(kpiField);
						// 防止当为空的时候导致报错情况的出现
						double kpinameDouble = 0;
						// 进行判断如果不空就进行转换
						if (kpiname != null) {
							kpiname = kpiname.toString();
							kpinameDouble = Double.parseDouble(kpiname
									.toString());
						}
						//取到时间字段
						String starttime = dimenMap.get("starttime")
								.toString();
						// 讲2010-10-10转成2010/10/10
						starttime = starttime.replace("-", "/");
						String name = lsitName.get(i).toString();
						if (name.equals(dimen)) {
							// 记录时间点和对应的指标值
							if (!xlist.contains(starttime)) {
								xlist.add(starttime);
							}
							list.add(kpinameDouble);
							// The name is set only on a match, so a name with no rows keeps a null
							// name and is dropped below.
							highcharts.setName(dimen);
						}
					}
					// count ends up as the length of the longest series.
					if (count < list.size()) {
						count = list.size();
					}
					highcharts.setData(list);

					if (highcharts.getName() != null) {
						ylist.add(highcharts);
					}
				}
				if (ylist.isEmpty()) {
					map.put("error", "没有要显示的数据");
				}
				map.put("ycolumn", ylist);
				map.put("xcolumn", xlist);

				String timeVal = manyDimenCond.getTimeVal().trim();
				if (timeVal != null && timeVal.equals("dy")) {
					// count is replaced by a fixed value for each time unit. For example, a daily
					// chart with 250 points gives 10 and one with 400 gives 60. Any other timeVal
					// keeps the raw length.
					count = count <= 300 ? 10 : 60;
				} else if (timeVal != null && timeVal.equals("wk")) {
					count = count <= 200 ? 5 : 40;
				} else if (timeVal != null && timeVal.equals("mn")) {
					count = count <= 100 ? 3 : 25;
				} else if (timeVal != null && timeVal.equals("ye")) {
					count = count <= 12 ? 1 : 12;
				}

			} else{
				String targetLabel = manyDimenCond.getTargetLabel();
				List<Map<String,Object>> pieList = manyDimenService
						.findGraphPie(tableName,manyDimenCond);
				for (int i = 0; i < lsitName.size(); i++) {
					// One object is made per name, and each matching row sets its name and value
					// and appends that same object.
					PieHighchat pieHighchat = new PieHighchat();
					for (int x = 0; x < pieList.size(); x++) {
						Map<String, Object> pieMap = pieList.get(x);
						//取到细度字段的值
						Object dimen = pieMap.get(moldName);
						Object object = pieMap.get(kpiField);
						String name = lsitName.get(i).toString();
						// String.equals compares against an Object here, so a match needs the
						// row's dimension value to be a String.
						if (name.equals(dimen)) {
							String pieDimen = dimen
									.toString();
							pieHighchat.setName(pieDimen);
							// The KPI value must be non-null and numeric, or toString or
							// parseDouble throws.
							pieHighchat.setY(Double.parseDouble(object
									.toString()));
							ylistName.add(pieHighchat);
						}
					}
				}
				if (ylistName.isEmpty()) {
					map.put("error", "没有要显示的数据");
				}
				map.put("xycolumn", ylistName);

				// newWindowFlag must be non-null. When it is "1", the label is converted before
				// sending.
				if (manyDimenCond.getNewWindowFlag().equals("1")) {
					// 新窗口打开时对标签做转码
					map.put("target", StringUtils
							.changeCode(targetLabel));
				} else {
					map.put("target", targetLabel);
				}
				map.put("type", "3");
			}
			map.put("id", "container");
			map.put("width", "720");
			// 加入图形的成员数
			map.put("count", count);
			// 拼出应用的根路径
			HttpServletRequest request = ServletActionContext.getRequest();
			String path = request.getContextPath();
			String basePath = request.getScheme() + "://"
					+ request.getServerName() + ":" + request.getServerPort()
					+ path + "/";
			// 加入保存图片的位置
			map.put("basePath", basePath);

			Date date = new Date();
			// The timestamp is precise to the minute, so two calls in the same minute send the
			// same "fildName".
			String dateString = StringDate(date);
			// 保存图片的名字,把日期转成String
			map.put("fildName", dateString);

		}else{
			map.put("error", "没有要显示的信息");
		}
	    }
		// 将Map对象转换成JsonString对象
		String jsonString = JsonUtil.getJsonString4Map(map);


		HttpServletResponse response = ServletActionContext.getResponse();

		// 使用Json包通过response对象给页面返回相应Json数据
		try {
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * 描述：根据Date生成相应字符串
	 * 输入：Date
	 * 输出：返回yyyy-MM-dd-HH:mm类型字符串
	 */
	private String StringDate(Date date) {

		// A new formatter is made for each call because SimpleDateFormat keeps mutable state.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		String format="";
		try {

			// If formatting fails, the method returns an empty string.
			format = sdf.format(date);// 日期转字符串
		} catch (Exception e) {

			e.printStackTrace();

		}
		return format;

	}
	
	/**
	 * 描述：根据用户选择条件生成生成相应的Excel文件
	 * 输入：ManyDimenAction（包含用户查询的详细条件信息）
	 * 输出：无，返回值为none
	 */
	public String exportXlsFun() {
		// 取表头标签，指标标签同时作为Excel的文件名
		String bussStr = manyDimenCond.getBussStr();
		String timeStr = manyDimenCond.getTimeStr();
		String spaceStr = manyDimenCond.getSpaceStr();
		String kpiName = manyDimenCond.getTargetLabel();
		
		// 根据用户选择导出字段添加Excel文件第一行
		fieldName = new ArrayList<String>();
		// The header order is granularity, time, business, KPI, then the optional comparison pair,
		// under the same conditions findField uses.
		fieldName.add(spaceStr);
		fieldName.add(timeStr);
		fieldName.add(bussStr);
		fieldName.add(kpiName);
		
		if ("2".equals(manyDimenCond.getCompVal().trim()) && "y".equals(manyDimenCond.getCompareFlage().trim())) {
				fieldName.add("同比");
				fieldName.add("变化(%)");
		}
		if ("3".equals(manyDimenCond.getCompVal().trim()) && "y".equals(manyDimenCond.getCompareFlage().trim())) {
			fieldName.add("环比");
			fieldName.add("变化(%)");
	}

		try {
			String tableName = manyDimenService.findTableName(manyDimenCond);
			// 获取当前用户选定条件下所有导出的Excel文件数据
			fieldData = manyDimenService.findexportXlsFun(
					tableName,manyDimenCond);
			// 生成输出流的excel文件
			ExcelFileGenerator excelFileGenerator = new ExcelFileGenerator(
					fieldName, fieldData);
			// 打开输出流
			OutputStream os = response.getOutputStream();
			// 设置页面的MIME类型
			response.reset();
			response.setContentType("application/vnd.ms-excel");
			// 文件名转为iso-8859-1编码后写入响应头
			kpiName = new String(kpiName.getBytes("utf-8"), "iso-8859-1");
			response.setHeader("Content-disposition", "attachment;filename="
					+ kpiName + ".xls");
			response.setBufferSize(1024);

			// 写入输出流中
			excelFileGenerator.expordExcel(os);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns "none" so no view is rendered after the file is streamed.
		return "none";

	}
	
	public String param(){
		// Serializes the whole bound condition so the "param" view can pass it on as JSON.
		jsonString = JsonUtil.getJsonString4JavaPOJO(manyDimenCond);
		return "param";

	}
	
	public String getKpi(){
		// Reads kpiid straight from the raw request parameter, overriding any value bound by the
		// setter.
		kpiid = request.getParameter("kpiid");
		return "getKpi";

	}
	
	//getter和setter
	public ManyDimenCondition getManyDimenCond() {
		return manyDimenCond;
	}
	public void setManyDimenCond(ManyDimenCondition manyDimenCond) {
		this.manyDimenCond = manyDimenCond;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getRows() {
		return rows;
	}
	public void setRows(String rows) {
		this.rows = rows;
	}
	public String[] getRecordArray() {
		return recordArray;
	}
	public void setRecordArray(String[] recordArray) {
		this.recordArray = recordArray;
	}
	public String getKpiid() {
		return kpiid;
	}
	public void setKpiid(String kpiid) {
		this.kpiid = kpiid;
	}

	
}
