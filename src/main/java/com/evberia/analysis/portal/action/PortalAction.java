/*
 * Serves the portal list as JSON: show() asks the injected PortalService for all portal rows,
 * turns the list into a JSON string with JsonUtil and writes it straight to the servlet response.
 * The bean is prototype-scoped, so each lookup builds a new instance and the bound sort and order
 * values are not shared between instances.
 */
package com.evberia.analysis.portal.action;

import com.evberia.analysis.portal.dao.NuoenPortal;
import com.evberia.analysis.portal.service.PortalService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope(value="prototype")

public class PortalAction extends ActionSupport{
	private static final Logger logger= Logger.getLogger(PortalAction.class);
	@Autowired
	private PortalService portalService;
	private String sort;
	private String order;
	/**
	 * Returns null so Struts renders no result, leaving the JSON already written as the whole
	 * reply; an IOException from writing propagates to the caller.
	 */
	public String show() throws IOException{
		List<NuoenPortal> list=portalService.getAll();
		//拼接json字符串
		String json=JsonUtil.getJsonString4List(list);
		HttpServletResponse response = (HttpServletResponse) ActionContext.getContext().get(org.apache.struts2.StrutsStatics.HTTP_RESPONSE); 
		ResponseUtil.writeOutJson(response, json);
		return null;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public PortalService getPortalService() {
		return portalService;
	}
	public void setPortalService(PortalService portalService) {
		this.portalService = portalService;
	}
}
