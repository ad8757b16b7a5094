/*
 * Returns the dictionary entries of one dimension as JSON. findAll reads "dimenid" from the
 * request and trims it. It passes the result to the service's findKpi, keeps the list in kpiList
 * and writes it as JSON to the response. It then returns null, so no view is rendered. Through
 * ModelDriven, the Csysdic model is exposed to Struts so request parameters can be bound onto it.
 */
package com.evberia.report.action;

import com.evberia.report.model.Csysdic;
import com.evberia.report.service.RptCsysdicService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

@Controller
public class RptCsysdicAction extends ActionSupport implements ModelDriven<Csysdic>{

	@Autowired
	private RptCsysdicService rptCsysdicService;

	private List<Csysdic> kpiList;
	private String dimenValue;
	private String dimenType;
	

	public String getDimenType() {
		return dimenType;
	}

	public void setDimenType(String dimenType) {
		this.dimenType = dimenType;
	}

	public List<Csysdic> getKpiList() {
		return kpiList;
	}

	public void setKpiList(List<Csysdic> kpiList) {
		this.kpiList = kpiList;
	}

	public String getDimenValue() {
		return dimenValue;
	}

	public void setDimenValue(String dimenValue) {
		this.dimenValue = dimenValue;
	}

	public String findAll() {
		// The request key is "dimenid"; the local dimenType hides the field, which this method
		// leaves untouched.
		String dimenType = (String) getParameter("dimenid");
		// Trimming strips surrounding whitespace, so " 12 " and "12" reach the service as the same
		// key.
		dimenType=dimenType.trim();
		kpiList=rptCsysdicService.findKpi(dimenType);
		String jsonBySep=JsonUtil.getJsonString4List(kpiList);
		HttpServletResponse response=ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, jsonBySep);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public String getParameter(String name) {    
        ActionContext ctx = ActionContext.getContext();    
        HttpServletRequest request = (HttpServletRequest)         
            ctx.get(ServletActionContext.HTTP_REQUEST);        
        // Looks up the request through ActionContext, as in the other JSON actions; returns null
        // for an absent parameter.
        return request.getParameter(name);    
        }
	

	/**
	 * One model per action instance; getModel hands it to the ModelDriven interceptor, which
	 * places it on the value stack for parameter binding.
	 */
	private Csysdic csysdic = new Csysdic();	
	@Override
	public Csysdic getModel() {
		return csysdic;
	}
}
