/*
 * Struts action serving time-based custom statistics as JSON. execute turns timeVal, a span of
 * months, into a zero-padded year-month start string and passes it to IcustomTimeAnalyService
 * together with pageBean and model. customGraph sends the split model list and the raw span, and
 * customCount takes no input. Each handler turns the returned Map into JSON with JsonUtil, writes
 * it with ResponseUtil and returns null so no view is rendered.
 */
package com.evberia.myanalysis.action;

import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.model.customTime;
import com.evberia.myanalysis.service.IcustomTimeAnalyService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller
public class CustomTimeAnalyAction extends ActionSupport implements ModelDriven<customTime> {

	@Autowired
	private IcustomTimeAnalyService service;
	private List<customTime> customList;
	private List<customTime> customCount;
	private customTime customTime;
	private String flag;
	private String model;
	private String kpinamecn;
	private int timeVal;
	private PageBean pageBean = new PageBean();

	public String execute() throws Exception {
		String dates = "";
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get a month from 1 to 12.
		int month = cal.get(Calendar.MONTH) + 1;
		int span = this.getTimeVal();
		int startYear = 0;
		int startMonth = 0;
		// first month of the last "span" months, current month included
		if (month > span) {
			// With month 8 and span 3 the start is month 8 - 3 + 1 = 6 of the current year.
			startYear = year;
			startMonth = month - span + 1;
		} else if (month < span) {
			// Here the span reaches back past January. With month 2 and span 6 the start is 13 - 6
			// + 2 = 9 of the previous year, covering September through February.
			startYear = year - 1;
			startMonth = 13 - span + month;
		} else {
			// Equal values start the span in January of the current year, for example month 3 with
			// span 3.
			startYear = year;
			startMonth = 1;
		}
		dates = startYear + "-" + startMonth;
		// Months below 10 get a leading zero, so month 6 yields "<year>-06" rather than
		// "<year>-6".
		if (startMonth < 10) {
			dates = startYear + "-" + "0" + startMonth;
		}
		Map map = service.customlist(pageBean, model, dates);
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

	public String customGraph() {
		String kpi = model;
		// model must hold comma-separated names. If model is null, split throws
		// NullPointerException.
		String[] kpimodel = kpi.split(",");
		// timeVal is passed as given here, unlike execute, which first turns it into a start
		// month.
		Map mapGraph = service.findCustomGraph(kpimodel, timeVal);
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

	public String customCount() throws Exception {
		Map map = service.customCount();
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

	public customTime getModel() {
		return customTime;
	}

	public List<customTime> getCustomList() {
		return customList;
	}

	public void setCustomList(List<customTime> customList) {
		this.customList = customList;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getKpinamecn() {
		return kpinamecn;
	}

	public void setKpinamecn(String kpinamecn) {
		this.kpinamecn = kpinamecn;
	}

	public int getTimeVal() {
		return timeVal;
	}

	public void setTimeVal(int timeVal) {
		this.timeVal = timeVal;
	}

	public PageBean getPageBean() {
		return pageBean;
	}

	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}

	public List<customTime> getCustomCount() {
		return customCount;
	}

	public void setCustomCount(List<customTime> customCount) {
		this.customCount = customCount;
	}

}
