/*
 * Serves report rows as JSON for three periods: execute for days, executewk for weeks and
 * executemn for months. Each method gets a date key, passes it to its period's service, turns the
 * returned list into JSON with JsonUtil and writes it straight into the servlet response. Each
 * then returns null, so Struts renders no result view. execute and executemn read "sortdate" from
 * the raw request and fall back to the current day or month. executewk uses the sortdate field
 * that Struts binds, with no fallback.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptCountdy;
import com.evberia.report.model.RptCountmn;
import com.evberia.report.model.RptCountwk;
import com.evberia.report.service.RptCountdyService;
import com.evberia.report.service.RptCountmnService;
import com.evberia.report.service.RptCountwkService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptCountdyAction extends BaseAction{
	
	@Resource
	private RptCountdyService rptCountdyService;
	
	
	private String rptCountwk;
	@Resource
	private RptCountwkService rptCountwkService;
	
	private String rptCountmn;
	@Resource
	private RptCountmnService rptCountmnService;
	
	private List<RptCountdy> list;
	
	private List<RptCountwk> list1;
	
	private List<RptCountmn> list2;
	
	private String  rptCountdy;
	
	/**
	 * Filled by Struts parameter binding before the action method runs; only executewk reads it.
	 */
	private String sortdate;

	@Override
	public String execute() {
		// Reads the raw request parameter rather than the bound sortdate field, so the fallback
		// below sees exactly what the client sent.
		String years = (String) getParameter("sortdate");
		Date date0 = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// A missing or empty parameter becomes the current day in yyyy-MM-dd form, so the service
		// always gets a day key.
		if (years == null || "".equals(years)) {
			years = df.format(date0);
		}
		// The local list1 hides the field of the same name, so the field keeps whatever value it
		// had.
		List<RptCountdy> list1 = rptCountdyService.getRptCountdyList(years);
		String jsonBySep = JsonUtil.getJsonString4List(list1);
		System.out.println(jsonBySep);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			// An IOException is printed and swallowed; the method still returns null, and the
			// client gets whatever part of the body was already written.
			ResponseUtil.writeOutJson(response, jsonBySep);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// Null tells Struts there is no result to render, because the body has already been
		// written above.
		return null;
	}
	
	public String executewk() {
		
		// Passes sortdate exactly as bound; it is null if the request had no such parameter, since
		// this method sets no default.
		List<RptCountwk> list1 = rptCountwkService.getRptCountwkList(sortdate);
		String jsonBySep = JsonUtil.getJsonString4List(list1);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, jsonBySep);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;	
	}
	
	public String executemn() {
		String years = (String) getParameter("sortdate");
		System.out.println("sortdate:"+years);
		Date date0 = new Date();
		// The month key uses yyyy-MM, so a missing parameter means the current month.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
		if (years == null || "".equals(years)) {
			years = df.format(date0);
		}

		List<RptCountmn> list1 = rptCountmnService.getRptCountmnList(years);
		String jsonBySep = JsonUtil.getJsonString4List(list1);
		System.out.println(jsonBySep);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, jsonBySep);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return null;
		
	}
	
	/**
	 * Takes the HttpServletRequest out of the current ActionContext map and returns the named
	 * parameter, or null when it is absent. It must run on a request thread where Struts has set
	 * the context.
	 */
	public String getParameter(String name) {    
        ActionContext ctx = ActionContext.getContext();    
        HttpServletRequest request = (HttpServletRequest)         
            ctx.get(ServletActionContext.HTTP_REQUEST);        
        return request.getParameter(name);    
        }

	public List<RptCountdy> getList() {
		return list;
	}

	public void setList(List<RptCountdy> list) {
		this.list = list;
	}

	public RptCountdyService getRptCountdyService() {
		return rptCountdyService;
	}

	public void setRptCountdyService(RptCountdyService rptCountdyService) {
		this.rptCountdyService = rptCountdyService;
	}

	public String getRptCountwk() {
		return rptCountwk;
	}

	public void setRptCountwk(String rptCountwk) {
		this.rptCountwk = rptCountwk;
	}

	public RptCountwkService getRptCountwkService() {
		return rptCountwkService;
	}

	public void setRptCountwkService(RptCountwkService rptCountwkService) {
		this.rptCountwkService = rptCountwkService;
	}

	public String getRptCountmn() {
		return rptCountmn;
	}

	public void setRptCountmn(String rptCountmn) {
		this.rptCountmn = rptCountmn;
	}

	public RptCountmnService getRptCountmnService() {
		return rptCountmnService;
	}

	public void setRptCountmnService(RptCountmnService rptCountmnService) {
		this.rptCountmnService = rptCountmnService;
	}

	public List<RptCountwk> getList1() {
		return list1;
	}

	public void setList1(List<RptCountwk> list1) {
		this.list1 = list1;
	}

	public List<RptCountmn> getList2() {
		return list2;
	}

	public void setList2(List<RptCountmn> list2) {
		this.list2 = list2;
	}

	public String getRptCountdy() {
		return rptCountdy;
	}

	public void setRptCountdy(String rptCountdy) {
		this.rptCountdy = rptCountdy;
	}

	public String getSortdate() {
		return sortdate;
	}

	public void setSortdate(String sortdate) {
		this.sortdate = sortdate;
	}
	
	

	
}
