/*
 * Struts action that loads space, time, business and type dimension lists from CsysService.
 * queryspace1 fills the four list fields, which the view reads through the getters. dimenSion
 * reduces the space, time and business lists to name/id maps with repeat. It writes them straight
 * to the response as one JSON array of three arrays.
 */
package com.evberia.analysis.ctheme.action;

import com.evberia.analysis.kpiModel.service.Csys;
import com.evberia.analysis.kpiModel.service.CsysService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.stereotype.Controller;

@Controller
public class CsysThemeAction extends ActionSupport{

	private static final long serialVersionUID = 1L;
	
	@Resource
	private CsysService csysService;
	private List<Csys> csysType;
	private List<Csys> csysTime;
	private List<Csys> csysSpace;
	private List<Csys> csysBuss;
	
	/**
	 * Only selects the "queryspace" result; no data is loaded here.
	 */
	public String queryspace(){
		return "queryspace";
	} 
	public String queryspace1(){
		csysSpace = csysService.queryspace();
		csysTime = csysService.querytime();
		csysBuss = csysService.querybuss();
		csysType = csysService.querytype1();
		return "queryspace1";
	}
	 
	
	/**
	 * The output order is fixed: index 0 is space, 1 is time and 2 is business, so a client
	 * reading the array by position depends on it. Returning null tells Struts to render no
	 * result, since the JSON has already been written. An IOException while writing is only
	 * printed.
	 */
	public String dimenSion(){
		List list = new ArrayList();
		
		// 1、空间维
		List csysSpa; 
		csysSpace = csysService.queryspace();
		csysSpa = repeat(csysSpace);
		list.add(csysSpa);
		// 2、时间维
		List csysTim; 
		csysTime = csysService.querytime();
		csysTim = repeat(csysTime);
		list.add(csysTim);
		// 3、业务维
		List csysBus; 
		csysBuss = csysService.querybuss();
		csysBus = repeat(csysBuss);
		list.add(csysBus);
		
		// 准备输出
		String kpiJson = JsonUtil.getJsonString4List(list);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}	
	
	/**
	 * Turns Csys rows into maps with "name" and "id" keys, writing a pair only when both its name
	 * and id are non-null. A null or empty input gives an empty list, never null.
	 */
	@SuppressWarnings("unchecked")
	//重复获取维度值
	private List repeat(List<Csys> csysList){
		
		List listCsys = new ArrayList();
		if(csysList!=null && !csysList.isEmpty()){
			for (int i=0; i < csysList.size(); i++) {
				Csys csys = (Csys)csysList.get(i);
				Map map = new HashMap();
				// 1、空间维度
				String spacename = csys.getSpacename();
				String spacedimen = csys.getSpacedimen();
				// 如果维度名称不为null则加入到listCsys中
				if((spacename!=null)&&(spacedimen!=null)){
					map.put("name", spacename);
					map.put("id", spacedimen);
					listCsys.add(map);
				}
				
				// 2、时间维度
				String timename = csys.getTimename();
				String timedimen = csys.getTimedimen();
				if((timename!=null)&&(timedimen!=null)){
					map.put("name", timename);
					map.put("id", timedimen);
					listCsys.add(map);
				}
				
				// 3、业务维度
				String bussname = csys.getBussname();
				String bussdimen = csys.getBussdimen();
				if((bussname!=null)&&(bussdimen!=null)){
					map.put("name", bussname);
					map.put("id", bussdimen);
					listCsys.add(map);
				}
			}
			return listCsys;
		}else{
			return listCsys;
		}
	} 
	
	
	
	/**
	 * Stores a value on the current servlet request so the rendered view can read it.
	 */
	public void setAttribute(String name,Object value){
		ServletActionContext.getRequest().setAttribute(name, value);
	}
	
	public HttpServletRequest getRequest(){
		return ServletActionContext.getRequest();
	}
	
	public List<Csys> getCsysType() {
		return csysType;
	}

	public void setCsysType(List<Csys> csysType) {
		this.csysType = csysType;
	}

	public List<Csys> getCsysTime() {
		return csysTime;
	}

	public void setCsysTime(List<Csys> csysTime) {
		this.csysTime = csysTime;
	}

	public List<Csys> getCsysSpace() {
		return csysSpace;
	}

	public void setCsysSpace(List<Csys> csysSpace) {
		this.csysSpace = csysSpace;
	}

	public List<Csys> getCsysBuss() {
		return csysBuss;
	}

	public void setCsysBusi(List<Csys> csysBuss) {
		this.csysBuss = csysBuss;
	}

}
