/*
 * Struts action made by Spring per request, with three entry points. queryspace loads time, space
 * and business code lists for the "queryspace" result. findWordCon and findAllRptData fetch paged
 * data from WordConditionService and write JSON straight to the response, returning null so no
 * view is rendered. page, rows and rptName are filled through setters before these calls.
 */
package com.evberia.report.action;

import com.evberia.analysis.kpiModel.service.Csys;
import com.evberia.analysis.kpiModel.service.CsysService;
import com.evberia.analysis.manyDimen.model.ReportKpi;
import com.evberia.report.service.WordConditionService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class WordConditionAction {

	/**
	 * Holds the map last returned by findWordCon, which is written to the response unchanged.
	 */
	private Map<String,ReportKpi>kpiMap;
	
	private int page;
	private int rows;
	
	private ReportKpi reportKpi;
	

	/**
	 * Set to "1" by queryspace and read through getFlag.
	 */
	private String flag;
	
	private String[] recordList;
	
	private String rptName;
	
	private List<Csys> csysTime;
	private List<Csys> csysSpace;
	private List<Csys> csysBuss;
	
	public String getRptName() {
		return rptName;
	}
	public void setRptName(String rptName) {
		this.rptName = rptName;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	public List<Csys> getCsysTime() {
		return csysTime;
	}
	public void setCsysTime(List<Csys> csysTime) {
		this.csysTime = csysTime;
	}
	public List<Csys> getCsysSpace() {
		return csysSpace;
	}
	public void setCsysSpace(List<Csys> csysSpace) {
		this.csysSpace = csysSpace;
	}
	public List<Csys> getCsysBuss() {
		return csysBuss;
	}
	public void setCsysBuss(List<Csys> csysBuss) {
		this.csysBuss = csysBuss;
	}
	
	public ReportKpi getReportKpi() {
		return reportKpi;
	}
	public void setReportKpi(ReportKpi reportKpi) {
		this.reportKpi = reportKpi;
	}
	
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	@Autowired
	private CsysService csysService;
	
	@Autowired
	private WordConditionService wordConditionService;
	
	
	/**
	 * Sets flag to "1" and loads the three code lists, which the "queryspace" result reads through
	 * their getters.
	 */
	public String queryspace(){
		flag="1";
		csysSpace= csysService.queryspace();
		csysTime = csysService.querytime();
		csysBuss = csysService.querybuss();
		return "queryspace";
		
	} 

	/**
	 * The service map is serialized whole as the JSON body; because the method declares throws
	 * Exception, any failure reaches Struts.
	 */
	public String findWordCon() throws Exception{
		kpiMap = wordConditionService.findWordCon(page,rows);
		//根据kpiMap 得到的结果，形成字符串，并返回。
		String dataStr = JsonUtil.getJsonString4Map(kpiMap);
		HttpServletResponse response = (HttpServletResponse) ServletActionContext.getContext()
							.get(ServletActionContext.HTTP_RESPONSE);
		ResponseUtil.writeOut(response, dataStr);
		return null;
	}
	//查询到所有的报表数据
	public String findAllRptData(){
		// Expects the service map to hold "rptDataList" and "count"; if "count" is missing,
		// unboxing it throws a NullPointerException.
		Map<String, Object> rptMap = wordConditionService.findAllRptData(rptName,page,rows);
		List rptDataList = (List) rptMap.get("rptDataList");
		int count = (Integer) rptMap.get("count");
		//根据service得到的结果，形成字符串，并返回。
		Map<String,Object> finalmap = new HashMap<>();
	    // Wraps the result under total and rows, the same shape RptmodelAction writes.
	    finalmap.put("total",count);
	    finalmap.put("rows",rptDataList);
	    
		String dataStr = JsonUtil.getJsonString4Map(finalmap);
		HttpServletResponse response = (HttpServletResponse) ServletActionContext.getContext()
				.get(ServletActionContext.HTTP_RESPONSE);
		// An IO failure is only printed; the method still returns null, so no view is rendered
		// either way.
		try {
			ResponseUtil.writeOut(response, dataStr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	public String findByRptName(){
		
		return null;
	}
	public String[] getRecordList() {
	    return recordList;
	}
	public void setRecordList(String[] recordList) {
	    this.recordList = recordList;
	}
	
	
}
