/*
 * Struts action that serves province-level custom statistics as JSON for a table, a map and a
 * chart. Every handler gives the IcustomProvince service the same fixed pair, the grouping key
 * "provid" and one string of quoted, comma-separated codes, along with request-bound fields. The
 * result is turned into JSON with JsonUtil and written with ResponseUtil. The handler then returns
 * null so Struts renders no view.
 */
package com.evberia.myanalysis.action;

import com.evberia.myanalysis.model.CustomProvince;
import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.service.IcustomProvince;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller
public class CustomProvinceAction extends ActionSupport implements ModelDriven<CustomProvince>{

	@Autowired
	private IcustomProvince service;
	private List<CustomProvinceAction> customList;
	private String flag;
	private PageBean pageBean=new PageBean();
	private String model;
	private String target;
	
	
	@Override
	public String execute() {
		String nodeidOrProvid="provid";
		// The quotes are already inside the string, and the service receives it as one argument.
		// The same literal appears in provinceMap and customGraph too, so a change must be made in
		// all three places.
		String roleid="'AH','GD','SH','BJ','SD'";
		Map map=service.customMap(pageBean,nodeidOrProvid,roleid);
		String jsonString = JsonUtil.getJsonString4Map(map);			
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String provinceMap(){
		String nodeidOrProvid="provid";
		String roleid="'AH','GD','SH','BJ','SD'";
		// model is set by request binding through setModel. It has no getter, because getModel is
		// the ModelDriven hook and returns a CustomProvince.
		List province = service.MapData(model,nodeidOrProvid,roleid);
		Map map=new HashMap();
		Map map1=new HashMap();
		// These are chart display settings sent as text under "map", with on/off values written as
		// the strings "0" and "1". The province rows go under "data".
		map1.put("bordercolor", "ffffff");
		map1.put("fillcolor", "F0F0F0");
		map1.put("formatNumberScale", "0");
		map1.put("showCanvasBorder", "0");
		map1.put("showToolTip", "1");
		map1.put("toolTipBgColor", "F0F8FF");
		map1.put("toolTipBorderColor", "7FFF00");
		map1.put("showBevel", "0");
		map1.put("showShadow", "0");
		map1.put("baseFont", "微软雅黑");
		map1.put("debugMode", "0");
		map.put("data", province);
		map.put("map", map1);
		String jsonString = JsonUtil.getJsonString4Map(map);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}		 
		return null;
	}
	
	
	public String customGraph(){
		String nodeidOrProvid="provid";
		String roleid="'AH','GD','SH','BJ','SD'";

		// model and target come from the request and are passed on without checks, so either may
		// be null if it was not sent.
		Map mapGraph=service.findCustomGraph(model,target,nodeidOrProvid,roleid);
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
	 * The ModelDriven hook returns null, so no model object is pushed for this action.
	 */
	public CustomProvince getModel() {
		return null;
	}

	public List<CustomProvinceAction> getCustomList() {
		return customList;
	}


	public void setCustomList(List<CustomProvinceAction> customList) {
		this.customList = customList;
	}

	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public PageBean getPageBean() {
		return pageBean;
	}

	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

}
