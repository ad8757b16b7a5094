/*
 * Serves one page of report model records as JSON. Struts fills the name filter and paging fields
 * from request parameters. execute then fetches that page and the total count for the same name,
 * and writes both as JSON straight to the servlet response.
 */
package com.evberia.report.action;

import com.evberia.report.model.Rptmodel;
import com.evberia.report.service.IrptmodelService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Prototype scope gives each request its own instance, so the per-request fields are not shared
 * between requests.
 */
@Scope("prototype")
@Controller
public class RptmodelAction extends ActionSupport {
	private List<Rptmodel> rptmodelList;
	@Autowired
	private IrptmodelService service;
	private String rptname;
	private int page;
	private int rows;
			
	@Override
	public String execute() {
		try{
			// page and rows go to the service unchanged; a missing parameter leaves them at zero.
			rptmodelList = service.findAll(rptname, page,rows);
			int counter=service.count(rptname);
			//根据service得到的结果，形成字符串，并返回。
			Map<String,Object> map = new HashMap<String,Object>();
		    map.put("total",counter);
		    map.put("rows",rptmodelList);
			String dataStr = JsonUtil.getJsonString4Map(map);
			HttpServletResponse response = (HttpServletResponse) ServletActionContext
					.getContext().get(
							ServletActionContext.HTTP_RESPONSE);
			ResponseUtil.writeOut(response, dataStr);
		}catch (IOException e) {
			e.printStackTrace();
		}
		// Returning null makes Struts render no result, because the body is already written; after
		// an IOException null is still returned.
		return null;
		
	}

	public List<Rptmodel> getRptmodelList() {
		return rptmodelList;
	}
	public void setRptmodelList(List<Rptmodel> rptmodelList) {
		this.rptmodelList = rptmodelList;
	}
	public String getRptname() {
		return rptname;
	}
	public void setRptname(String rptname) {
		this.rptname = rptname;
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
	
	
}
