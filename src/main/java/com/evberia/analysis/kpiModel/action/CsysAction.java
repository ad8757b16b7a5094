/*
 * Loads the space, time and business dimension lists from CsysService. They are either kept in
 * fields, so the "queryspace" result view can read them through the getters, or flattened into
 * name/id maps and written straight to the response as JSON. The list fields are per-call state
 * that each action method fills before the view or the JSON writer reads them.
 */
package com.evberia.analysis.kpiModel.action;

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
public class CsysAction extends ActionSupport {

	private static final long serialVersionUID = 1L;
	@Resource
	private CsysService csysService;
	private List<Csys> csysType;
	private List<Csys> csysTime;
	private List<Csys> csysSpace;
	private List<Csys> csysBuss;
	/**
	 * 获取全部维度
	 * 
	 * @return
	 */
	public String queryspace() {
		// Fills all four lists, including the type list from querytype1, so the view reached
		// through the "queryspace" result can read each of them through its getter.
		csysSpace = csysService.queryspace();
		csysTime = csysService.querytime();
		csysBuss = csysService.querybuss();
		csysType = csysService.querytype1();
		return "queryspace";
	}

	/**
	 * 查询维度
	 * 
	 * @return
	 */
	public String dimenSion() {
		// The outer list has a fixed order: index 0 holds space, 1 holds time and 2 holds
		// business, each as an inner list of name/id maps built by repeat.
		List list = new ArrayList();
		csysSpace = csysService.queryspace();
		List csysSpa = repeat(csysSpace);
		list.add(csysSpa);
		csysTime = csysService.querytime();
		List csysTim = repeat(csysTime);
		list.add(csysTim);
		csysBuss = csysService.querybuss();
		List csysBus = repeat(csysBuss);
		list.add(csysBus);
		String kpiJson = JsonUtil.getJsonString4List(list);

		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returning null tells Struts to render no result page, because the JSON has already been
		// written to the response.
		return null;
	}

	/**
	 * 将维度转换为name/id列表
	 * 
	 * @param csysList
	 * @return
	 */
	private List repeat(List<Csys> csysList) {
		//每个维度放进一个含name和id的map
		List listCsys = new ArrayList();
		// Null or empty input yields an empty list, so dimenSion adds a list, never null, at each
		// of its three positions.
		if (csysList == null || csysList.isEmpty()) {
			return listCsys;
		}
		for (int i = 0; i < csysList.size(); i++) {
			Csys csys = csysList.get(i);
			Map map = new HashMap();
			String spacename = csys.getSpacename();
			String spacedimen = csys.getSpacedimen();
			// A pair is taken only when both the name and the code are present, so a row with only
			// one of them adds nothing for that dimension.
			if (spacename != null && spacedimen != null) {
				map.put("name", spacename);
				map.put("id", spacedimen);
				listCsys.add(map);
			}
			String timename = csys.getTimename();
			String timedimen = csys.getTimedimen();
			if (timename != null && timedimen != null) {
				map.put("name", timename);
				map.put("id", timedimen);
				listCsys.add(map);
			}
			String bussname = csys.getBussname();
			String bussdimen = csys.getBussdimen();
			if (bussname != null && bussdimen != null) {
				map.put("name", bussname);
				map.put("id", bussdimen);
				listCsys.add(map);
			}
		}
		return listCsys;
	}
	/**
	 * 设置request属性
	 * 
	 * @param name
	 * @param value
	 */
	public void setAttribute(String name, Object value) {
		ServletActionContext.getRequest().setAttribute(name, value);
	}

	/**
	 * 获取request
	 * 
	 * @return
	 */
	public HttpServletRequest getRequest() {
		return ServletActionContext.getRequest();
	}

	/**
	 * 流输出
	 * 
	 * @param str
	 */
	@SuppressWarnings("unused")
	private void responseWriteOut(String str) {
		try {
			HttpServletResponse response = ServletActionContext.getResponse();
			ResponseUtil.writeOut(response, str);
		} catch (IOException e) {
			e.printStackTrace();
		}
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
