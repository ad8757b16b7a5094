/*
 * Struts action serving proceeds statistics as JSON, with paired Statis and Graph handlers for
 * time, product and province, plus a province map. It does not extend ActionSupport: Struts binds
 * the request fields into it and calls its handlers. Each handler passes some of pageBean,
 * condTimeTarget and condTimetime to ProceedsStatisticsService and turns the returned Map into
 * JSON with JsonUtil. It writes the JSON with ResponseUtil and returns null so no view is
 * rendered.
 */
package com.evberia.myanalysis.action;

import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.service.ProceedsStatisticsService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class ProceedsStatisticsAction {
	@Autowired
	private ProceedsStatisticsService proceedsStatisticsService;
	
	/**
	 * Created up front so handlers get a non-null PageBean when no paging parameters are sent.
	 */
	private PageBean pageBean=new PageBean();
	private String condTimetime;
	private String condTimeTarget;
	private String targetText;
	public String getTargetText() {
		return targetText;
	}

	public void setTargetText(String targetText) {
		this.targetText = targetText;
	}

	public String getCondTimetime() {
		return condTimetime;
	}

	public void setCondTimetime(String condTimetime) {
		this.condTimetime = condTimetime;
	}

	public String getCondTimeTarget() {
		return condTimeTarget;
	}

	public void setCondTimeTarget(String condTimeTarget) {
		this.condTimeTarget = condTimeTarget;
	}

	public PageBean getPageBean() {
		return pageBean;
	}

	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}

	public String timeGraph(){
		// Only the two time handlers also pass condTimetime. The product and province handlers
		// filter by condTimeTarget alone.
		Map mapGraph=proceedsStatisticsService.timeGraph(pageBean,condTimeTarget,condTimetime);
		
		String jsonString = JsonUtil.getJsonString4Map(mapGraph);	
		// 将json串(jsonString)写到客户端处进行解析。
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			// A failed write is only printed to standard error, and the handler still returns
			// null.
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String timeStatis(){
		// Takes the same inputs as timeGraph. The two differ only in which service method builds
		// the map.
		Map map=proceedsStatisticsService.timeStatis(pageBean,condTimeTarget,condTimetime);
		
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
	
	public String productGraph(){
		Map mapGraph=proceedsStatisticsService.productGraph(pageBean,condTimeTarget);
		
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
	
	public String productStatis(){
		Map map=proceedsStatisticsService.productStatis(pageBean,condTimeTarget);
		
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
	
	public String provinceStatis(){
		Map map=proceedsStatisticsService.provinceStatis(pageBean,condTimeTarget);
		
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
	
	public String provinceGraph(){
		// provinceGraph and provinceMap leave out pageBean and send only condTimeTarget.
		Map map=proceedsStatisticsService.provinceGraph(condTimeTarget);
		// The display text is added under "target" and replaces any value the service already
		// stored under that key.
		map.put("target", targetText);
		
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
	
	public String provinceMap(){
		Map map=proceedsStatisticsService.provinceMap(condTimeTarget);
		
		String jsonString = JsonUtil.getJsonString4Map(map);			
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	

}
