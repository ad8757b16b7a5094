/*
 * Struts action that answers a request with one page of calendar entries as JSON. Collocate asks
 * the service for page and rows of entries for the month in calendar. It turns the resulting map
 * into a JSON string and writes it straight to the servlet response. kpiMap and rptCalendar are
 * only held and exposed through accessors here.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptCalendar;
import com.evberia.report.service.RptCalendarService;
import com.evberia.report.util.StringUtils;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptCalendarAction extends BaseAction {
	private Map<String, RptCalendar> kpiMap;
	private int page;
	private int rows;
	private RptCalendar rptCalendar;
	private String calendar;
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getCalendar() {
		return this.calendar;
	}

	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}

	public RptCalendar getRptCalendar() {
		return this.rptCalendar;
	}

	public void setRptCalendar(RptCalendar rptCalendar) {
		this.rptCalendar = rptCalendar;
	}

	public Map<String, RptCalendar> getKpiMap() {
		return this.kpiMap;
	}

	public void setKpiMap(Map<String, RptCalendar> kpiMap) {
		this.kpiMap = kpiMap;
	}

	public int getPage() {
		return this.page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return this.rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	@Autowired
	private RptCalendarService rptCalendarService;

	public String Collocate() {
		// Flag "1" ignores any posted calendar and queries the current month, formatted by
		// StringUtils.StringDateMonth.
		if ((this.flag != null) && (this.flag.equals("1"))) {
			Date date = new Date();
			this.calendar = StringUtils.StringDateMonth(date);
		}

		Map<String, Object> rptCalendars = this.rptCalendarService.findByPage(this.page, this.rows, this.calendar);

		String dataStr = JsonUtil.getJsonString4Map(rptCalendars);

		// The response is taken from the action context under the dispatcher's key.
		HttpServletResponse response = (HttpServletResponse) ServletActionContext.getContext()
				.get("com.opensymphony.xwork2.dispatcher.HttpServletResponse");
		try {
			ResponseUtil.writeOut(response, dataStr);
		} catch (IOException e) {
			// A write failure is only printed; the client gets no error status from here.
			e.printStackTrace();
		}

		// Returning null tells Struts to render no result, since the body is already written.
		return null;
	}
}
