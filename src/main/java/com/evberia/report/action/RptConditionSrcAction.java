/*
 * Manages condition sources through a paged list filtered by code, name and province, along with
 * create, edit, save and delete calls made from the page. execute and query both count the
 * matches, build 15-row pages from currPage, and fill condSrcList, totalRow and totalPage. execute
 * also loads the staff's provinces, defaults provinceId to the first one and renders INPUT, while
 * query writes the rows as JSON. delete, edit and save reply, when they reply, through
 * RptViewHelp.sendMsg and return null.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.pojo.LabelValue;
import com.evberia.report.service.RptCfgService;
import com.evberia.report.service.RptConditionSrcService;
import com.evberia.report.util.PageInfo;
import com.evberia.report.utils.JsonUtil;
import com.opensymphony.xwork2.ActionContext;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/***
 * 条件源管理
 *
 */
@Controller
@Scope("prototype")
public class RptConditionSrcAction extends BaseAction
{
	Logger log = Logger.getLogger(RptConditionSrcAction.class);
	private RptConditionSrc rptConditionSrc;
	private List<RptConditionSrc> condSrcList;
	private List<LabelValue> provinces;
	private String provinceId;
	/**
	 * Filters start as empty strings rather than null, so an unfiltered first request passes empty
	 * strings to getCount and findAll.
	 */
	private String srcCode ="";
	private String srcName ="";
	private int totalRow;
	private int totalPage;
	/**
	 * Pages are numbered from 1.
	 */
	private int currPage = 1;

	@Autowired
	private RptCfgService rptCfgService;
	@Autowired
	private RptConditionSrcService rptConditionSrcService;
	
	/**
	 * The session must hold staffId and a Boolean adminFlag. A posted provinceId wins; otherwise
	 * the first province the staff may see is used, and with none the filter stays null or empty.
	 */
	public String execute()
	{
		Map session = ActionContext.getContext().getSession();
		
		String staffId = session.get("staffId").toString();
		boolean isAdmin = (Boolean) session.get("adminFlag");
		provinces = rptCfgService.findByStaffId(staffId, isAdmin, "PROVINCE", null);
		if ((provinceId == null || provinceId.equals("")) && provinces.size() > 0) 
		{
			LabelValue lv = provinces.get(0);
			provinceId = lv.getValue();
		}
		
		// The count is taken before the page is built, and the same value feeds totalRow; the page
		// size is fixed at 15.
		Long count = rptConditionSrcService.getCount(srcCode, srcName, provinceId);
		PageInfo pageInfo = new PageInfo(count, 15, currPage);
		condSrcList = rptConditionSrcService.findAll(pageInfo, srcCode, srcName, provinceId);
		totalRow = count.intValue();
		totalPage = (int) pageInfo.getTotalPage();
		return INPUT;
	}
	
	/**
	 * Repeats execute's paging with the posted filters but without the province default, so an
	 * empty provinceId is passed on as given. The page of rows is sent as JSON, and a failure
	 * while sending is only printed.
	 */
	public String query()
	{
		Long count = this.rptConditionSrcService.getCount(this.srcCode, this.srcName, this.provinceId);
		PageInfo pageInfo = new PageInfo(count, 15, this.currPage);
		this.condSrcList = this.rptConditionSrcService.findAll(pageInfo, this.srcCode, this.srcName, this.provinceId);
		this.totalRow = count.intValue();
		this.totalPage = ((int)pageInfo.getTotalPage());

		String[] props ={"srcCode","srcName","provinceName","provinceId"};
		  try
			{
	            String json = JsonUtil.getJsonString4List(condSrcList);
	            RptViewHelp.sendMsg(json); 
				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		
		return null;
	}
	
	/**
	 * Deletes by the posted rptConditionSrc.srcCode. Only a failure sends a reply, JSON with
	 * success false and the exception message; a successful delete writes nothing.
	 */
	public String delete()
	{
		try
		{
			this.rptConditionSrcService.removeById(this.rptConditionSrc.getSrcCode());
		}catch(Exception e)
		{
			RptViewHelp.sendMsg("{\"success\":false,\"reason\":\"" + e.getMessage() + "\"}");
		}
		return null;
	}
	
	/**
	 * Prepares an empty source and the staff's provinces for the "op" form.
	 */
	public String newOne()
	{
		this.rptConditionSrc = new RptConditionSrc();
		Map session = ActionContext.getContext().getSession();
		
		String staffId = session.get("staffId").toString();
		boolean isAdmin = (Boolean) session.get("adminFlag");
		this.provinces = this.rptCfgService.findByStaffId(staffId, isAdmin, "PROVINCE", null);

		return "op";
	}
	
	/**
	 * When a code is posted, loads the stored source, then replies with its SQL text alone, not
	 * JSON. With no code, it replies with the SQL of the posted object.
	 */
	public String edit()
	{
		String srcCode = this.rptConditionSrc.getSrcCode();
		if (srcCode != null) {
			this.rptConditionSrc = this.rptConditionSrcService.getById(srcCode);
		}
		RptViewHelp.sendMsg(this.rptConditionSrc.getSrcSql());
		return null;
	}

	/**
	 * Requires a non-empty srcCode before calling saveOrUpdate. Every path replies with JSON
	 * holding a success flag and a reason; on failure the caught exception's detail is not
	 * included.
	 */
	public String save()
	{
		String srcCode = this.rptConditionSrc.getSrcCode();
		if ((srcCode == null) || ("".equals(srcCode))) {
			addFieldError("rptConditionSrc.srcCode", "invalid input!");
			RptViewHelp.sendMsg("{\"success\":false,\"reason\":\"无效的编码\"}");
			return null;
		}
		try
		{
			this.rptConditionSrcService.saveOrUpdate(this.rptConditionSrc);
			RptViewHelp.sendMsg("{\"success\":true,\"reason\":\"保存成功！\"}");
		} catch (Exception e)
		{
			RptViewHelp.sendMsg("{\"success\":false,\"reason\":\"保存失败！\"}");
		}
		
		return null;
	}

	public RptConditionSrc getRptConditionSrc() {
		return rptConditionSrc;
	}

	public void setRptConditionSrc(RptConditionSrc rptConditionSrc) {
		this.rptConditionSrc = rptConditionSrc;
	}

	public List<RptConditionSrc> getCondSrcList() {
		return condSrcList;
	}

	public void setCondSrcList(List<RptConditionSrc> condSrcList) {
		this.condSrcList = condSrcList;
	}
	
	public List<LabelValue> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<LabelValue> provinces) {
		this.provinces = provinces;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	
	public String getSrcCode() {
		return srcCode;
	}

	public void setSrcCode(String srcCode) {
		this.srcCode = srcCode;
	}

	public String getSrcName() {
		return srcName;
	}

	public void setSrcName(String srcName) {
		this.srcName = srcName;
	}

	public int getTotalRow() {
		return totalRow;
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getCurrPage() {
		return currPage;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}
}
