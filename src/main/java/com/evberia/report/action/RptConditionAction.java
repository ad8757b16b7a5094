/*
 * Backs the page where a report's query conditions are edited; each action method rebuilds the
 * lists the view needs and returns a result name. The working list rptCondList is filled from the
 * request through its setter, so addCond and delCond change only that in-memory list, and nothing
 * is stored until save checks it and hands it to rptConditionService. Every page-refresh path
 * loads srcList for a province and conVarList for the report's table, using "pserver" when no
 * table name is found. addCondVal and findKpiChinaname answer in-page requests: the first builds
 * an HTML fragment into conditionVal, the second writes JSON straight to the response.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionPK;
import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.pojo.LabelValue;
import com.evberia.report.service.RptCfgService;
import com.evberia.report.service.RptConditionService;
import com.evberia.report.service.RptConditionSrcService;
import com.evberia.report.service.RptConditionVarService;
import com.evberia.report.util.Methods;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionContext;

import java.io.IOException;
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

/****
 * 报表条件设定Action
 *
 */
@Controller
@Scope("prototype")
public class RptConditionAction extends BaseAction
{
	//rptCfg的rptCode
	private String rptCode;
	/**
	 * Position in rptCondList of the entry that delCond removes.
	 */
	private int condId;
	private boolean showTrue;
	/**
	 * HTML fragment built by addCondVal and shown through the "condVal" result.
	 */
	private String conditionVal;
	/**
	 * Picks which input addCondVal builds; it is trimmed before each comparison, so surrounding
	 * spaces do not matter.
	 */
	private String valType;
	private String sourceCode;
	private String indexRecord;
	private String condName;
	private String condType;
    /**
     * Variable name looked up by findKpiChinaname; "objectid" and "custid" also choose a picker
     * function there.
     */
    private String condKpiname;
    /**
     * Passed unchanged to findProvOrCityList to narrow the province, city and node option lists.
     */
    private String provCond;  
    private List<RptCondition> rptCondList;
	
    private  List<RptConditionSrc> srcList;
    private String indexColour;
	/**
	 * Condition variables of the report's table as rows of maps; addCond reads the "kpiname" key
	 * of the first row.
	 */
	private List<Map<String,Object>> conVarList;
	
	@Autowired
	private RptConditionSrcService rptConditionSrcService;
	@Autowired
	private RptConditionVarService rptConditionVarService;
	@Autowired
	private RptConditionService rptConditionService;
	@Autowired
	private RptCfgService rptCfgService;
	
	
	/**
	 * Loads the saved conditions for rptCode, the condition sources for the report's province and
	 * the variables of its table, and always returns INPUT. With no rptCode it returns at once and
	 * leaves every list unset. Unlike addCond and delCond, it uses the report's province exactly
	 * as stored, with no fallback to the staff's first province.
	 */
	public String execute()
	{
		if(rptCode == null)
			return INPUT;

		rptCondList = rptConditionService.findBy(rptCode);
		RptCfg rptCfg = rptCfgService.getById(rptCode);
		String provinceId = rptCfg.getProvinceId();
		srcList = rptConditionSrcService.findAll(provinceId);
		String tableName = rptConditionSrcService.findTableName(rptCode);
		// A null or empty table name falls back to "pserver", the same default that addCond,
		// delCond and findKpiChinaname apply.
		if(tableName == null || "".equals(tableName))
		{
			tableName = "pserver";
		}
		conVarList = rptConditionSrcService.condVar(tableName);
		return INPUT;
	}
	
	public String setCondColour(){
		return "condColour";
	}
	
	/**
	 * Builds the label and input for one condition value into conditionVal, and sets condName and
	 * condType to the input's name and kind ("select" or "text") so the page knows what it
	 * received. provid, cityid and nodeid fill a select from findProvOrCityList with the level
	 * "prov", "city" or "node"; starttime offers fixed relative ranges; objectid and packid give a
	 * text box. Any other valType leaves conditionVal empty and condName and condType as they
	 * were.
	 */
	public String addCondVal(){

		StringBuffer sb = new StringBuffer("");
		if(valType.trim()=="provid"||"provid".equals(valType.trim())){
			sb.append("选择省份：");
			sb.append("<select id='provid' name='provid' style='width:150px;' >");

			List<Map<String, Object>> provList = rptConditionVarService.findProvOrCityList(this.sourceCode, "prov",this.provCond);
			Map session = ActionContext.getContext().getSession();
	        String providStr = (String) session.get("provinceId");
			// The empty "无" (none) option is offered for provinces only when the session's
			// provinceId is "JT"; the city and node selects always include it.
			if("JT".equals(providStr))
			{
				sb.append("<option value=''>无</option>");
			}
			// Each row must carry VALUE and LABEL keys; they are appended in the order the service
			// returns them.
			for(Map<String,Object> provMap : provList){
				sb.append("<option value='");
				sb.append(provMap.get("VALUE"));
				sb.append("'>");
				sb.append(provMap.get("LABEL"));
				sb.append("</option>");
			}
			sb.append("</select>");
			condName = "provid";
			condType = "select";
		}else if(valType.trim()=="cityid"||"cityid".equals(valType.trim())){
			sb.append("选择地市：");
			sb.append("<select id='cityid' name='cityid' style='width:150px;' >");
			List<Map<String, Object>> cityList = rptConditionVarService.findProvOrCityList(this.sourceCode, "city",this.provCond);
			
			sb.append("<option value=''>无</option>");
			for(Map<String,Object> cityMap : cityList){
				sb.append("<option value='");
				sb.append(cityMap.get("VALUE"));
				sb.append("'>");
				sb.append(cityMap.get("LABEL"));
				sb.append("</option>");
			}
			sb.append("</select>");
			condName = "cityid";
			condType = "select";
		}else if("nodeid".equals(valType.trim())){
			sb.append("选择节点：");
			sb.append("<select id='nodeid' name='nodeid' style='width:150px;' >");
			List<Map<String, Object>> cityList = rptConditionVarService.findProvOrCityList(this.sourceCode, "node",this.provCond);
			sb.append("<option value=''>无</option>");
			for(Map<String,Object> cityMap : cityList){
				sb.append("<option value='");
				sb.append(cityMap.get("VALUE"));
				sb.append("'>");
				sb.append(cityMap.get("LABEL"));
				sb.append("</option>");
			}
			sb.append("</select>");
			condName = "nodeid";
			condType = "select";
		}else if(valType.trim()=="starttime"||"starttime".equals(valType.trim())){
			sb.append("查询时间：");
			sb.append("<select name='starttime' id='starttime' style='width:150px;' >");
			sb.append("<option value=''>无</option>");
			sb.append("<option value='toDay'>当前天</option>");
			sb.append("<option value='oneDay'>前1天</option>");
			sb.append("<option value='sevenDay'>前7天</option>");
			sb.append("<option value='oneMonth'>前1月</option>");
			sb.append("</select>");
			condName = "starttime";
			condType = "select";
		}else if(valType.trim()=="objectid"||"objectid".equals(valType.trim())){
			sb.append("设备编码：");
			sb.append("<input type='text' name='objectid' id='objectid' style='width:150px;' >");
			condName = "objectid";
			condType = "text";
		}else if(valType.trim()=="packid"||"packid".equals(valType.trim())){
			sb.append("容器编码：");
			sb.append("<input type='text' name='packid' id='packid' style='width:150px;' >");
			condName = "packid";
			condType = "text";
		}
		conditionVal = sb.toString();
		return "condVal";
	}
	
	/**
	 * Appends a blank condition for rptCode to the posted list and reloads the page lists. Its
	 * sequence is one more than the last entry's, not the largest: a list ending in seq 4 gives 5,
	 * while a missing or empty list starts at 1. The new row takes its name from the first
	 * variable in conVarList and gets "objectSelect()" as its init function.
	 */
	public String addCond()
	{
		int seq=1;
		if(rptCondList == null)
			rptCondList = new ArrayList<RptCondition>();
		else if(rptCondList.size()>0)
			seq=rptCondList.get(rptCondList.size()-1).getCondSeq()+1;
		RptCondition rptCond= new RptCondition();
		RptConditionPK id= new RptConditionPK();
		rptCond.setCondSeq(seq);
		rptCond.setId(id);
		id.setRptCode(rptCode);
		rptCondList.add(rptCond);
		
		// The session must hold staffId and a Boolean adminFlag; the provinces they allow serve
		// only as the fallback below.
		Map session = ActionContext.getContext().getSession();
		
		String staffId = session.get("staffId").toString();
		boolean isAdmin = (Boolean) session.get("adminFlag");
		List<LabelValue> provinces = rptCfgService.findByStaffId(staffId, isAdmin, "PROVINCE", null);
		
		
		String provinceId = rptCfgService.getById(rptCode).getProvinceId();
		// When the report has no province, the first province the staff may see is used; if there
		// are none, provinceId stays null or empty.
		if ((provinceId == null || provinceId.equals("")) && provinces.size() > 0) 
		{
			LabelValue lv = provinces.get(0);
			provinceId = lv.getValue();
		}
		
		srcList = rptConditionSrcService.findAll(provinceId);
		String tableName = rptConditionSrcService.findTableName(rptCode);
		if(tableName == null || "".equals(tableName))
		{
			tableName = "pserver";
		}
		conVarList = rptConditionSrcService.condVar(tableName);
		
		// With no variables for the table, the new condition's name is left unset.
		if(conVarList.size()>0){
			String kpiString = (String)conVarList.get(0).get("kpiname");
			String kpiChinaname = rptConditionSrcService.findKpiChinaname(tableName,kpiString);
			rptCond.setCondName(kpiChinaname);
		}
		rptCond.setInitFun("objectSelect()");
		
		return INPUT;
	}
	
	/**
	 * Looks up the display name of condKpiname in the report's table and writes JSON holding
	 * kpiChinaname, initFun and readonlyType. objectid and custid get a picker function and a
	 * read-only field; every other variable gets an empty function and an editable field. It
	 * returns null, so Struts renders no result after the response has been written.
	 */
	public  String findKpiChinaname (){
		String tableName = rptConditionSrcService.findTableName(rptCode);
		if(tableName == null || "".equals(tableName))
		{
			tableName = "pserver";
		}
		String kpiChinaname = rptConditionSrcService.findKpiChinaname(tableName,condKpiname);
		Map<String,Object> mapFinal = new HashMap<String,Object>();
		if("objectid".equals(condKpiname)){
			mapFinal.put("initFun", "objectSelect()");
			mapFinal.put("readonlyType",true);
		}else if("custid".equals(condKpiname)){
			mapFinal.put("initFun", "selectCust()");
			mapFinal.put("readonlyType",true);
		}else{
			mapFinal.put("initFun", "");
			mapFinal.put("readonlyType",false);
		}
		mapFinal.put("kpiChinaname", kpiChinaname);
		String jsonString = JsonUtil.getJsonString4Map(mapFinal);
		HttpServletResponse response = ServletActionContext.getResponse();
	    try 
	    {
			ResponseUtil.writeOutJson(response, jsonString);
		} 
	    catch (IOException e) 
	    {
			// A write failure is only printed, and the method still returns null.
			e.printStackTrace();
		}
	    
		return null;
	}
	
	
	
	/**
	 * Removes the entry at index condId from the posted list. List.remove(int) removes by
	 * position, not by value, so with three entries and condId 1 the middle one goes. An index
	 * outside the list throws IndexOutOfBoundsException. The page lists are then reloaded the same
	 * way addCond reloads them.
	 */
	public String delCond()
	{
		rptCondList.remove(condId);
		
		Map session = ActionContext.getContext().getSession();
		
		String staffId = session.get("staffId").toString();
		boolean isAdmin = (Boolean) session.get("adminFlag");
		List<LabelValue> provinces = rptCfgService.findByStaffId(staffId, isAdmin, "PROVINCE", null);
		
		
		String provinceId = rptCfgService.getById(rptCode).getProvinceId();
		if ((provinceId == null || provinceId.equals("")) && provinces.size() > 0) 
		{
			LabelValue lv = provinces.get(0);
			provinceId = lv.getValue();
		}
		
		srcList = rptConditionSrcService.findAll(provinceId);
		String tableName = rptConditionSrcService.findTableName(rptCode);
		if(tableName == null || "".equals(tableName))
		{
			tableName = "pserver";
		}
		conVarList = rptConditionSrcService.condVar(tableName);
		
		return INPUT;
	}
	
	/**
	 * Checks the entries in list order and stops at the first problem: an entry with no condCode,
	 * or a code already seen, rejects the whole list with an action error and returns INPUT. For
	 * codes A, B, A the third entry fails as a duplicate. A missing list is saved as empty. On
	 * success it ends through execute, so the page shows the stored state.
	 */
	public String save()
	{
		if(rptCondList == null)
			rptCondList = new ArrayList<RptCondition>();
		List<String> list = new ArrayList<String>();
		for(RptCondition cond : rptCondList)
		{
			// The missing-code check comes first, so an entry without a code is reported as empty
			// rather than as a duplicate.
			if(Methods.isNull(cond.getId().getCondCode()))
			{
				addActionError("保存失败：条件变量不能为空！");
				
					return INPUT;

			}else if(list.contains(cond.getId().getCondCode()))
			{
				addActionError("保存失败：条件变量填写不能重复！");
				return INPUT;
			}
			  list.add(cond.getId().getCondCode());
		}
		// saveList receives the report code together with the whole list, in the order it was
		// posted.
		rptConditionService.saveList(rptCode, rptCondList);
		addActionMessage("保存成功！");
		return execute();
	}
	public String toCondRel()
	{
		return "toCondRel";
	}
	
	public String getRptCode() {
		return rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public List<RptCondition> getRptCondList() {
		return rptCondList;
	}

	public void setRptCondList(List<RptCondition> rptCondList) {
		this.rptCondList = rptCondList;
	}

	public int getCondId() {
		return condId;
	}


	public void setCondId(int condId) {
		this.condId = condId;
	}

	public List<RptConditionSrc> getSrcList() {
		return srcList;
	}

	public void setSrcList(List<RptConditionSrc> srcList) {
		this.srcList = srcList;
	}

	public boolean isShowTrue() {
		return showTrue;
	}

	public void setShowTrue(boolean showTrue) {
		this.showTrue = showTrue;
	}


	public List<Map<String, Object>> getConVarList() {
		return conVarList;
	}


	public void setConVarList(List<Map<String, Object>> conVarList) {
		this.conVarList = conVarList;
	}


	public String getConditionVal() {
		return conditionVal;
	}


	public void setConditionVal(String conditionVal) {
		this.conditionVal = conditionVal;
	}


	public String getValType() {
		return valType;
	}


	public void setValType(String valType) {
		this.valType = valType;
	}


	public String getSourceCode() {
		return sourceCode;
	}


	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}


	public String getIndexRecord() {
		return indexRecord;
	}


	public void setIndexRecord(String indexRecord) {
		this.indexRecord = indexRecord;
	}


	public String getCondName() {
		return condName;
	}


	public void setCondName(String condName) {
		this.condName = condName;
	}


	public String getCondType() {
		return condType;
	}


	public void setCondType(String condType) {
		this.condType = condType;
	}


	public String getIndexColour() {
		return indexColour;
	}


	public void setIndexColour(String indexColour) {
		this.indexColour = indexColour;
	}


	public String getCondKpiname() {
		return condKpiname;
	}


	public void setCondKpiname(String condKpiname) {
		this.condKpiname = condKpiname;
	}


	public String getProvCond() {
		return provCond;
	}

	public void setProvCond(String provCond) {
		this.provCond = provCond;
	}

	
	
}
