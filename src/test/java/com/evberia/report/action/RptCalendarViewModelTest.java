/*
 * Exercises three JSON list endpoints: the report calendar, the saved views of the staff member
 * logged in to the session, and report models. Each call sets request parameters, runs the action
 * and parses the response text with json-lib. Paging comes from the page and rows parameters;
 * total is the full match count while rows holds only the requested page. Fixture rows use the
 * T10_ prefix, and clean() deletes them from the three tables.
 */
package com.evberia.report.action;

import com.evberia.ActionTestCase;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;


/**
 * 报表日历（Collocate）、用户保存的视图（rptUserViewAction）、报表模型（rptmodelAction）
 */
public class RptCalendarViewModelTest extends ActionTestCase {

	@Override
	protected void clean() {
		jdbc.update("delete from rpt_calendar where rptid like 'T10\\_%'");
		jdbc.update("delete from rpt_userview where rptcode like 'T10\\_%'");
		jdbc.update("delete from rpt_model where rptid like 'T10\\_%'");
	}

	public void testCalendar() throws Exception {
		// The current month as yyyy-MM lets T10_R2 land in whatever month the test runs, which the
		// flag=1 case relies on.
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		// T10_R1 is dated in the fixed month that the first two queries ask for.
		jdbc.update("insert into rpt_calendar(rptdate,rptid,rptname,rpttype,rptext,rptfile) values('2031-01-15','T10_R1','T10日报','dy','xls','T10_R1.xls')");
		// The first day of the current month is bound through a placeholder rather than written
		// into the SQL text.
		jdbc.update("insert into rpt_calendar(rptdate,rptid,rptname,rpttype,rptext,rptfile) values(?,'T10_R2','T10本月报','mn','xls','T10_R2.xls')", month + "-01");

		request.setParameter("calendar", "2031-01");
		request.setParameter("page", "1");
		request.setParameter("rows", "10");
		// The calendar parameter picks a month in yyyy-MM form; only T10_R1 falls in the fixed
		// month, so total is 1.
		executeAction("/rptCalendarAction!Collocate.action");
		JSONObject o = JSONObject.fromObject(response.getContentAsString());
		assertEquals(1, o.getInt("total"));
		JSONObject r = o.getJSONArray("rows").getJSONObject(0);
		assertEquals("T10_R1", r.getString("rptId"));
		assertEquals("T10日报", r.getString("rptName"));
		assertEquals("T10_R1.xls", r.getString("rptFile"));

		//每页一条时，第二页只有一条
		jdbc.update("insert into rpt_calendar(rptdate,rptid,rptname,rpttype,rptext,rptfile) values('2031-01-20','T10_R3','T10日报二','dy','xls','T10_R3.xls')");
		initServletMockObjects();
		request.setParameter("calendar", "2031-01");
		request.setParameter("page", "2");
		// With rows=1 and page=2, the second of two matching rows is returned: total stays 2 while
		// rows has one entry.
		request.setParameter("rows", "1");
		executeAction("/rptCalendarAction!Collocate.action");
		o = JSONObject.fromObject(response.getContentAsString());
		assertEquals(2, o.getInt("total"));
		assertEquals(1, o.getJSONArray("rows").size());

		//flag=1：忽略传入的月份，取当月
		initServletMockObjects();
		request.setParameter("flag", "1");
		request.setParameter("calendar", "2031-01");
		executeAction("/rptCalendarAction!Collocate.action");
		String json = response.getContentAsString();
		assertTrue(json, json.contains("\"rptId\":\"T10_R2\""));
		assertFalse(json, json.contains("T10_R1"));
	}

	public void testUserViewsOfSessionStaff() throws Exception {
		// A single insert with placeholders is reused for all three views.
		String ins = "insert into rpt_userview(staffid,rptcode,rptname,creattime) values(?,?,?,?)";
		jdbc.update(ins, "20131017", "T10_V1", "T10视图一", "2031-01-01");
		jdbc.update(ins, "20131017", "T10_V2", "T10视图二", "2031-01-02");
		// This view belongs to another staff id, so it must be excluded from both total and rows.
		jdbc.update(ins, "demo_user", "T10_V9", "T10他人视图", "2031-01-03");

		request.setParameter("page", "1");
		request.setParameter("rows", "1");
		request.setParameter("sort", "rptcode");
		request.setParameter("order", "desc");
		executeAction("/rptUserViewAction.action");
		JSONObject o = JSONObject.fromObject(response.getContentAsString());
		//只列出会话中登录员工（20131017）的视图
		assertEquals(jdbc.queryForInt("select count(*) from rpt_userview where staffid='20131017'"), o.getInt("total"));
		JSONArray rows = o.getJSONArray("rows");
		assertEquals(1, rows.size());
		assertEquals(jdbc.queryForObject("select max(rptcode) from rpt_userview where staffid='20131017'", String.class),
				rows.getJSONObject(0).getString("rptCode"));
		assertEquals("20131017", rows.getJSONObject(0).getString("staffid"));
	}

	public void testReportModels() throws Exception {
		jdbc.update("insert into rpt_model(rptid,rptname,auser,adate,note) values('T10_M1','T10模型一','admin','2031-01-01','备注')");
		request.setParameter("page", "1");
		// A page of 1000 rows lets T10_M1 appear even when the table already holds other models.
		request.setParameter("rows", "1000");
		executeAction("/rptmodelAction.action");
		JSONObject o = JSONObject.fromObject(response.getContentAsString());
		String rows = o.getJSONArray("rows").toString();
		// The JSON keys stay lower case, matching the rpt_model column names.
		assertTrue(rows, rows.contains("\"rptid\":\"T10_M1\""));
		assertTrue(rows, rows.contains("\"rptname\":\"T10模型一\""));

		//每页一条时，total 为按名称条件的总行数
		jdbc.update("insert into rpt_model(rptid,rptname,auser,adate,note) values('T10_M2','T10模型二','admin','2031-01-02','备注')");
		initServletMockObjects();
		// Both model names start with the filter text, so total is 2 while a page of size 1 holds
		// one row.
		request.setParameter("rptname", "T10模型");
		request.setParameter("page", "1");
		request.setParameter("rows", "1");
		executeAction("/rptmodelAction.action");
		o = JSONObject.fromObject(response.getContentAsString());
		assertEquals(1, o.getJSONArray("rows").size());
		assertEquals(2, o.getInt("total"));
	}
}
