/*
 * Struts action that answers alarm chart requests by asking AlarmStatisticsService for data and
 * writing it straight to the HTTP response as JSON. Each handler fetches a Map or List, turns it
 * into a JSON string with JsonUtil and writes it with ResponseUtil. It then returns null so Struts
 * renders no view. Only nodeStatis reads request input, through the pageBean field.
 */
package com.evberia.myanalysis.action;

import com.evberia.myanalysis.model.AlarmStatistics;
import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.service.AlarmStatisticsService;
import com.evberia.report.action.BaseAction;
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
public class AlarmStatisticsAction extends BaseAction{

	@Autowired
	private AlarmStatisticsService alarmStatisticsService;
	private List<AlarmStatistics> listNode;
	private PageBean pageBean=new PageBean();
	
	private String flag;
	public PageBean getPageBean() {
		return pageBean;
	}
	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public List<AlarmStatistics> getListNode() {
		return listNode;
	}
	public void setListNode(List<AlarmStatistics> listNode) {
		this.listNode = listNode;
	}

	public String  nodeStatis(){
		// Struts binds pageBean from request parameters before this runs. If none are sent, the
		// PageBean created when the field is set up is used.
		Map map=alarmStatisticsService.findNodeAlarm(pageBean);
		String jsonString = JsonUtil.getJsonString4Map(map);	
		// 将json串(jsonString)写到客户端处进行解析。
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			// A failed write is only printed. The method still returns null, so the client may get
			// a partial or empty body.
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String nodeGraph(){
		Map mapGraph=alarmStatisticsService.findNodeGraph();
		
		// The flag is kept on this action, where getFlag can read it. It is not added to mapGraph,
		// so it does not appear in the JSON.
		this.setFlag("1");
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
	
	public String provinceGraph(){
		Map mapGraph=alarmStatisticsService.findProvinceGraph();
		
		this.setFlag("1");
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
	
	public String firsMap(){
		List firs=alarmStatisticsService.firsMapData();
		Map map=new HashMap();
		Map map1=new HashMap();
		// The map settings go under "map" and the rows under "data", the same two parts that
		// LinkMapService fills in a FushionmapJson.
		map1.put("bordercolor", "005879");
		map1.put("fillcolor", "D7F4FF");
		map.put("data", firs);
		map.put("map", map1);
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
}
