/*
 * Serves a theme KPI query page. findField answers with grid column definitions and page-size
 * choices, findByCondition with one page of rows and the total, and findKpiName with a KPI's
 * Chinese name. exportXlsFun sends the same query as an Excel download. Criteria arrive in
 * manyDimenCond, page, rows and kpiid, bound from request parameters before the action method
 * runs, and all data access goes through ThemeKpiSelectService. Prototype scope gives each request
 * its own instance of these fields.
 */
package com.evberia.analysis.ctheme.action;

import com.evberia.analysis.ctheme.service.ThemeKpiSelectService;
import com.evberia.analysis.manyDimen.model.ManyDimenCondition;
import com.evberia.report.util.ExcelFileGenerator;
import com.evberia.report.utils.BaseAction;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
/**
 * 主题指标查询
 *
 */
@Scope("prototype")
public class ThemeKpiSelect extends BaseAction {
	private static Log log = LogFactory.getLog(ThemeKpiSelect.class);

	/**
	 * 封装查询条件
	 */
	private ManyDimenCondition manyDimenCond;

	/**
	 * 当前页数
	 */
	private String page;
	/**
	 * 每页显示的记录
	 */
	private String rows;
	/**
	 *关联的指标
	 */
	private String kpiid;

	/**
	 *可选的每页记录条数
	 */
	private String[] recordArray;
	/**
	 * 导出
	 */
	private ArrayList<String> fieldName = null;
	private ArrayList<ArrayList<Object>> fieldData = null;

	@Autowired
	private ThemeKpiSelectService themekpiselectservice;


	/**
	 * The default entry only returns INPUT, which selects the input view.
	 */
	public String execute() {
		return INPUT;
	}
	
	/**
	 * 根据查询条件返回指标数据
	 * @return
	 */
	public String findByCondition() {
		
		HttpServletResponse response = ServletActionContext.getResponse();
		Map<String,Object> finalMap = new HashMap<String, Object>();

		
		Map<String,List> showMap = themekpiselectservice.findByCondition(manyDimenCond, page,rows);
		
		
		// A "table" key in the service result makes the action answer with an empty page,
		// {"li":1,"total":0,"rows":[]}, instead of reading dataList and total.
		if(showMap.containsKey("table")){
			finalMap.put("li", 1);
			finalMap.put("total", 0);
			List list = new ArrayList();
			finalMap.put("rows", list);
			String listJson = JsonUtil.getJsonString4Map(finalMap);
			try {
				ResponseUtil.writeOutJson(response, listJson);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
			
		
		List ShowList = showMap.get("dataList");
		finalMap.put("rows", ShowList);
		List totalList = showMap.get("total");
		// Every element of the total list is written to the same key, so the last one wins. With
		// an empty list the response has no total key at all.
		for(Iterator i = totalList.iterator();i.hasNext();){
			finalMap.put("total", (Integer) i.next());


		}
		
		String listJson = JsonUtil.getJsonString4Map(finalMap);
		
		
		try {
			ResponseUtil.writeOutJson(response, listJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	

	
	/**
	 * Column definitions are built as object-literal strings with field, title and align keys.
	 * First comes the space column, whose field is the trimmed space value plus "name", then the
	 * time column on starttime. An optional business column follows when bussStr is not empty,
	 * then one column per KPI.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * 根据条件查找表头字段
	 * @return
	 */
	public String findField(){
		//空间
		String stringField1="{field:'"+manyDimenCond.getSpaceVal().trim()+"name',"+"title:'"+manyDimenCond.getSpaceStr()+"',"+"align: 'center'"+"}";
		String stringField2="{field:'starttime',"+"title:'时间',"+"align: 'center'"+"}";
		List fieldList = new ArrayList();
		fieldList.add(stringField1);
		fieldList.add(stringField2);
		//业务
		if(!manyDimenCond.getBussStr().equals("")){
		String stringField3="{field:'dimenname',"+"title:'"+manyDimenCond.getBussStr()+"',"+"align: 'center'"+"}";
			fieldList.add(stringField3);
		}
		//根据kpiid查找kpi指标名字和字段
		String[] kpiids = manyDimenCond.getKpiId().split(",");
		String[] kpinames = manyDimenCond.getKpiName().split(",");
		String[] fields = themekpiselectservice.findKpiField(manyDimenCond.getKpiId());

		// The loop runs over the ids, so the names and the field array from findKpiField need at
		// least as many entries. Ids "k1,k2" with names "A,B" add columns titled A and B, with
		// fields taken in the same order.
		for (int i = 0; i < kpiids.length; i++) {
			String stringField6="{field:'"+ fields[i]+"',"+"title:'"+kpinames[i]+"',"+"align: 'center'"+"}";
			fieldList.add(stringField6);
		}
		
		recordArray = new String[]{"10","15","20","25","30"};
		
		Map<String, Object> finalMap = new HashMap<String, Object>();
		finalMap.put("fieldList", fieldList);
		finalMap.put("recordArray", recordArray);
		
		// Only the last comma-separated pageFlag entry counts: "0,1" gives pageFlag true, and
		// "1,0" gives false.
		String[] pageFlagA = manyDimenCond.getPageFlag().split(",");
		String pFlag = pageFlagA[pageFlagA.length-1];
		 if("1".equals(pFlag.trim())){
			 finalMap.put("pageFlag", true);
		 }else{
			 finalMap.put("pageFlag", false);
		 }
		 
		String jsonString = JsonUtil.getJsonString4Map(finalMap);
		
		HttpServletResponse response = ServletActionContext.getResponse();
	
		try {
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	/**
	 * 通过主题指标id查询中文名称
	 * @return
	 */
	public String findKpiName(){
		String kpiName = themekpiselectservice.findKpiName(kpiid);

		Map<String, Object> finalMap = new HashMap<String, Object>();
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
	
		//表头可变导出
		public String exportXlsFun(){
			// The header order is space, time, each comma-separated target label, then business,
			// which is added even when empty. ExcelFileGenerator pairs these headers with the rows
			// from findexportXlsFun.
			OutputStream outstream = null;
			fieldName = new ArrayList();//表头数据
			//获取前台传入的条件
			String bussStr = manyDimenCond.getBussStr();		
			String timeStr = manyDimenCond.getTimeStr();
			String spaceStr = manyDimenCond.getSpaceStr();
			String targetLabel = manyDimenCond.getTargetLabel();
			fieldName.add(spaceStr);
			fieldName.add(timeStr);
			for (int i = 0; i < targetLabel.split(",").length; i++) {
				fieldName.add(targetLabel.split(",")[i]);
			}
			fieldName.add(bussStr);
	
			try {
				String tableName = themekpiselectservice.findTableName(manyDimenCond);
				fieldData = themekpiselectservice.findexportXlsFun(tableName,manyDimenCond);
				ExcelFileGenerator excelFileGenerator = new ExcelFileGenerator(fieldName,fieldData);
				outstream = response.getOutputStream();
				
				// reset clears any headers set earlier before the Excel content type and
				// attachment name are set.
				response.reset();
				response.setContentType("application/vnd.ms-excel");
				// The label's UTF-8 bytes are carried as ISO-8859-1 characters, so the header
				// holds the raw UTF-8 bytes of the file name. A label "A,B" names the file
				// "A,B.xls".
				targetLabel = new String(targetLabel.getBytes("utf-8"), "iso-8859-1");
				response.setHeader("Content-disposition", "attachment;filename="
						+ targetLabel + ".xls");
				response.setBufferSize(1024);
				excelFileGenerator.expordExcel(outstream);
	
			} catch (Exception e) {
	
				e.printStackTrace();
	
			} finally {
	
				// The stream is closed whether or not the export failed. A failure is only
				// printed, and NONE means no view is rendered.
				try {
					if (outstream != null) {
						outstream.close();
					}
				} catch (IOException e) {
	
					e.printStackTrace();
				}

			}
	
			return NONE;
		}
	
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
