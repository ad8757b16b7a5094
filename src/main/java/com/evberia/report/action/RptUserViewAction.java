/*
 * Returns one page of the logged-in user's report list as JSON. execute passes the session staffId
 * and the paging and sorting fields bound from the request to getUserList, serialises the whole
 * returned map and writes it straight to the response. It returns null so no view result is
 * rendered; any exception is only printed, and if it occurs before writing, the response body
 * stays empty.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptUserView;
import com.evberia.report.service.RptUserViewService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptUserViewAction {
	// 添加序列号
	private static final long serialVersionUID = 1L;
	@Autowired
	private RptUserViewService rpts;
	/**
	 * Paging and sorting values stay strings; getUserList decides how to read them.
	 */
	private String page;
	private String rows;
	private String sort;
	private String order;
	private List<RptUserView> rptuserlist;

	/**
	 * 获取用户列表
	 */
	public String execute() throws Exception {
		try {
			Map<String, Object> map = rpts.getUserList((String) ServletActionContext.getRequest().getSession().getAttribute("staffId"), page, rows,
					sort, order);
			@SuppressWarnings("rawtypes")
			List dataList = (List) map.get("dataList");
			// Requires "total" to be present and an Integer; otherwise the exception is caught
			// below before anything is written.
			int total = ((Integer) map.get("total")).intValue();
			// The whole map, dataList and total included, becomes the JSON body.
			String string2 = JsonUtil.getJsonString4Map(map);
			HttpServletResponse response = ServletActionContext.getResponse();
			ResponseUtil.writeOutJson(response, string2);
		} catch (Exception e) {
			e.printStackTrace();

		}

		// A null result tells Struts the response is already written, so no view is dispatched.
		return null;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public List<RptUserView> getRptuserlist() {
		return rptuserlist;
	}

	public void setRptuserlist(List<RptUserView> rptuserlist) {
		this.rptuserlist = rptuserlist;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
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
}
