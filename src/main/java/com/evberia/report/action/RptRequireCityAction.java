/*
 * Serves the "getcity" action. It reads a province, an optional city-name filter and paging values
 * from the request, fetches one page of cities from the DAO, and lays them out four per grid row.
 * Each row is a JSONObject holding checkbox HTML and name cells. The rows and a DAO count are
 * written as a JSON map with "total" and "rows", and null goes back to Struts because the response
 * is already written.
 */
package com.evberia.report.action;

import com.evberia.report.dao.RptRequireCityDaoImp;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.convention.annotation.Action;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptRequireCityAction extends ActionSupport
{
	/**
	 * DAO that supplies both the paged city rows and the matching count.
	 */
	@Autowired
	private RptRequireCityDaoImp rptRequireCityImp;

	@Action(value = "getcity")
	public String get() throws IOException
	{
		HttpServletRequest request = ServletActionContext.getRequest();
		try
		{
			// Must run before any getParameter call, otherwise parameters may already be decoded
			// with the container's default charset.
			request.setCharacterEncoding("utf-8");
		} catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		String proid = request.getParameter("provname");
		String cityname = "";
		// A missing or non-numeric page or rows parameter makes parseInt throw
		// NumberFormatException before any query runs.
		int page = Integer.parseInt(request.getParameter("page"));
		int rows = Integer.parseInt(request.getParameter("rows"));
		System.out.println(request.getParameter("cityname"));
		// An absent filter becomes the empty string, so the same value reaches both the page query
		// and the count.
		if(request.getParameter("cityname")!=null){
			cityname = request.getParameter("cityname");
		}
		List<Map<String, Object>> list = rptRequireCityImp.selectCityFromCcity(proid, cityname, page, rows);
		JSONObject jsonA;
		List<Object> listfinal = new ArrayList<Object>();
		// Cities are packed four per row: lost is the leftover count and last is the index of the
		// first leftover. For 10 cities lost is 2 and last is 8, so the loop builds rows from
		// indices 0 and 4, and the tail row below holds indices 8 and 9.
		int lost = list.size() % 4;// 余数
		int last = list.size() - lost;
		for (int i = 0; i < list.size() - lost; i = i + 4)
		{
			jsonA = new JSONObject();
			// Each cell pairs an HTML checkbox, named by city name and valued with the city id,
			// with the plain name in cityA to cityD.
			jsonA.put("checkbox1", "<input id='box1' name='" + list.get(i).get("cityname") + "' type='checkbox' value='"
					+ list.get(i).get("cityid") + "'/>");
			jsonA.put("cityA", list.get(i).get("cityname"));
			jsonA.put("checkbox2", "<input id='box1' name='" + list.get(i + 1).get("cityname") + "' type='checkbox' value='"
					+ list.get(i + 1).get("cityid") + "'/>");
			jsonA.put("cityB", list.get(i + 1).get("cityname"));
			jsonA.put("checkbox3", "<input id='box1' name='" + list.get(i + 2).get("cityname") + "' type='checkbox' value='"
					+ list.get(i + 2).get("cityid") + "'/>");
			jsonA.put("cityC", list.get(i + 2).get("cityname"));
			jsonA.put("checkbox4", "<input id='box1' name='" + list.get(i + 3).get("cityname") + "' type='checkbox' value='"
					+ list.get(i + 3).get("cityid") + "'/>");
			jsonA.put("cityD", list.get(i + 3).get("cityname"));

			listfinal.add(jsonA);
			System.out.println(jsonA);
		}
		// Builds one partial row for the 1 to 3 leftovers; it never sets checkbox4 or cityD, since
		// at most three remain.
		if (list.size() - last > 0)
		{
			jsonA = new JSONObject();
			if (list.size() - last > 0)
			{
				jsonA.put("checkbox1", "<input id='box1' name='" + list.get(last).get("cityname") + "' type='checkbox' value='"
						+ list.get(last).get("cityid") + "'/>");
				jsonA.put("cityA", list.get(last).get("cityname"));
			}
			if (list.size() - (last + 1) > 0)
			{
				jsonA.put("checkbox2", "<input id='box1' name='" + list.get(last + 1).get("cityname") + "' type='checkbox' value='"
						+ list.get(last + 1).get("cityid") + "'/>");
				jsonA.put("cityB", list.get(last + 1).get("cityname"));
			}
			if (list.size() - (last + 2) > 0)
			{
				jsonA.put("checkbox3", "<input id='box1' name='" + list.get(last + 2).get("cityname") + "' type='checkbox' value='"
						+ list.get(last + 2).get("cityid") + "'/>");
				jsonA.put("cityC", list.get(last + 2).get("cityname"));
			}
			listfinal.add(jsonA);
		}
		// total is the DAO count for the same filter, so it counts cities rather than grouped
		// rows.
		int count = rptRequireCityImp.count(proid, cityname);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", count);
		map.put("rows", listfinal);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOut(response, JsonUtil.getJsonString4Map(map));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
