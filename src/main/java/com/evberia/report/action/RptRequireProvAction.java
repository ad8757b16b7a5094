/*
 * Serves province data in two ways. getProviceName writes the string from RptRequireProvService as
 * is. The "getpro" action loads every province from the DAO and groups them four per row as
 * JSONObjects with checkbox HTML and name cells. Both write straight to the response and leave
 * Struts nothing to render.
 */
package com.evberia.report.action;

import com.evberia.report.dao.RptRequireProvDaoImp;
import com.evberia.report.service.RptRequireProvService;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.convention.annotation.Action;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptRequireProvAction extends ActionSupport
{
	@Resource
	public RptRequireProvService rptRequireProvService;

	public void getProviceName()
	{
		responseWriteOut(rptRequireProvService.getCprovinceList());
	}

	/**
	 * Writes content to the current response; an IOException is printed and swallowed.
	 */
	private void responseWriteOut(String content)
	{
		try
		{
			HttpServletResponse response = ServletActionContext.getResponse();
			ResponseUtil.writeOut(response, content);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * DAO read by the getpro action, exposed through a getter and setter as well as field
	 * injection.
	 */
	@Autowired
	private RptRequireProvDaoImp rptRequireProvImp;

	public RptRequireProvDaoImp getRptRequireProvImp()
	{
		return rptRequireProvImp;
	}

	public void setRptRequireProvImp(RptRequireProvDaoImp rptRequireProvImp)
	{
		this.rptRequireProvImp = rptRequireProvImp;
	}

	@Action(value = "getpro")
	public String get() throws IOException
	{
		// No filter or paging applies here: every province comes back in one call.
		List<Map<String, Object>> list = rptRequireProvImp.selectProFromCpro();
		JSONObject jsonA;
		List<Object> listfinal = new ArrayList<Object>();
		// Grouping arithmetic: with 7 provinces lost is 3 and last is 4, so one full row comes
		// from indices 0 to 3 and the tail row holds 4, 5 and 6.
		int lost = list.size() % 4;// 余数
		int last = list.size() - lost;
		for (int i = 0; i < list.size() - lost; i = i + 4)
		{
			jsonA = new JSONObject();
			// Each cell pairs a checkbox, named by province name and valued with proid, with the
			// name itself in proA to proD.
			jsonA.put("checkbox1", "<input id='box' name='" + list.get(i).get("proname") + "' type='checkbox' value='"
					+ list.get(i).get("proid") + "'/>");
			jsonA.put("proA", list.get(i).get("proname"));
			jsonA.put("checkbox2", "<input id='box' name='" + list.get(i + 1).get("proname") + "' type='checkbox' value='"
					+ list.get(i + 1).get("proid") + "'/>");
			jsonA.put("proB", list.get(i + 1).get("proname"));
			jsonA.put("checkbox3", "<input id='box' name='" + list.get(i + 2).get("proname") + "' type='checkbox' value='"
					+ list.get(i + 2).get("proid") + "'/>");
			jsonA.put("proC", list.get(i + 2).get("proname"));
			jsonA.put("checkbox4", "<input id='box' name='" + list.get(i + 3).get("proname") + "' type='checkbox' value='"
					+ list.get(i + 3).get("proid") + "'/>");
			jsonA.put("proD", list.get(i + 3).get("proname"));
			listfinal.add(jsonA);
			System.out.println(jsonA);
		}
		// Tail row for the 1 to 3 leftovers; fields for absent cells are left out rather than set
		// empty.
		if (list.size() - last > 0)
		{
			jsonA = new JSONObject();
			if (list.size() - last > 0)
			{
				jsonA.put("checkbox1", "<input id='box' name='" + list.get(last).get("proname") + "' type='checkbox' value='"
						+ list.get(last).get("proid") + "'/>");
				jsonA.put("proA", list.get(last).get("proname"));
			}
			if (list.size() - (last + 1) > 0)
			{
				jsonA.put("checkbox2", "<input id='box' name='" + list.get(last + 1).get("proname") + "' type='checkbox' value='"
						+ list.get(last + 1).get("proid") + "'/>");
				jsonA.put("proB", list.get(last + 1).get("proname"));
			}
			if (list.size() - (last + 2) > 0)
			{
				jsonA.put("checkbox3", "<input id='box' name='" + list.get(last + 2).get("proname") + "' type='checkbox' value='"
						+ list.get(last + 2).get("proid") + "'/>");
				jsonA.put("proC", list.get(last + 2).get("proname"));
			}
			listfinal.add(jsonA);
		}
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setCharacterEncoding("UTF-8");
		// Printing the list uses its toString, which puts each JSONObject's JSON text inside
		// brackets, separated by commas, giving a bare array with no total.
		response.getWriter().print(listfinal);
		response.getWriter().close();
		return null;
	}
}
