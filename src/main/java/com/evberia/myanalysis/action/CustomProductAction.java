/*
 * Struts action serving custom product statistics as JSON. execute returns a page of rows for the
 * chosen models, and customGraph returns chart data for the same models. Both pass request-bound
 * fields to CustomProductService and turn the resulting Map into JSON with JsonUtil. They write it
 * with ResponseUtil and return null so no view is rendered.
 */
package com.evberia.myanalysis.action;

import com.evberia.myanalysis.model.CustomProduct;
import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.service.CustomProductService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller
public class CustomProductAction extends ActionSupport implements ModelDriven<CustomProduct>{

	@Autowired
	private CustomProductService service;
	private List<CustomProduct> customList;
	private CustomProduct customProduct;
	private String flag;
	private String models;
	private PageBean pageBean=new PageBean();
	
	
	@Override
	public String execute() throws Exception {
		// pageBean and models are filled from request parameters. models is passed on unchanged
		// here, while customGraph splits it first.
		Map map=service.customlist(pageBean,models);
		String jsonString = JsonUtil.getJsonString4Map(map);	
		// 将json串(jsonString)写到客户端处进行解析。
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String customGraph(){
		String kpi=this.getModels();
		// models is expected as a comma-separated list, so "a,b" becomes {"a","b"}. If models was
		// never set, split throws NullPointerException.
		String[] kpimodel=kpi.split(",");
		Map mapGraph=service.findCustomGraph(kpimodel);
		// The "1" flag goes into the returned map itself, so it appears in the JSON sent to the
		// client.
		mapGraph.put("flag", "1");
		String jsonString = JsonUtil.getJsonString4Map(mapGraph);	
		// 将json串(jsonString)写到客户端处进行解析。
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns whatever was last given to setCustomProduct.
	 */
	public CustomProduct getModel() {
		return customProduct;
	}


	public List<CustomProduct> getCustomList() {
		return customList;
	}


	public void setCustomList(List<CustomProduct> customList) {
		this.customList = customList;
	}


	public CustomProduct getCustomProduct() {
		return customProduct;
	}


	public void setCustomProduct(CustomProduct customProduct) {
		this.customProduct = customProduct;
	}

	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public PageBean getPageBean() {
		return pageBean;
	}

	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}

}
