/*
 * Checks the three JSON feeds of the per-province count action (daily, weekly, monthly) against
 * rows the test inserts, each with a provname starting with T10. clean() removes those rows from
 * all three tables. Every request runs on fresh mock servlet objects. The weekly call without
 * sortdate shows that the previous request's date is not reused, and the second test shows that
 * day and month fall back to the current date.
 */
package com.evberia.report.action;

import com.evberia.ActionTestCase;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;


/**
 * 分省核查：日（execute）、周（executewk）、月（executemn）
 */
public class RptCountdyActionTest extends ActionTestCase {

	@Override
	protected void clean() {
		for (String t : new String[] { "count_prov_dy", "count_prov_wk", "count_prov_mn" }) {
			jdbc.update("delete from " + t + " where provname like 'T10%'");
		}
	}

	/**
	 * Every row gets comptype 1. sortdate holds a day, a week label such as 2031-03, or a month,
	 * depending on the table.
	 */
	private void row(String table, String prov, int sortno, int cval, String sortdate) {
		jdbc.update("insert into " + table + "(provname,sortno,cval,comptype,sortdate) values(?,?,?,1,?)", prov, sortno, cval, sortdate);
	}

	public void testDayWeekMonth() throws Exception {
		row("count_prov_dy", "T10_乙", 2, 90, "2031-01-15");
		row("count_prov_dy", "T10_甲", 1, 100, "2031-01-15");
		row("count_prov_dy", "T10_丙", 1, 1, "2031-01-16");
		row("count_prov_wk", "T10_甲", 1, 700, "2031-03");
		row("count_prov_mn", "T10_甲", 1, 3000, "2031-01");

		request.setParameter("sortdate", "2031-01-15");
		executeAction("/rptCountdyAction.action");
		JSONArray a = JSONArray.fromObject(response.getContentAsString());
		// Two of the three daily rows fall on 2031-01-15, and the 2031-01-16 row is filtered out.
		// 甲 (sortno 1) comes before 乙 (sortno 2), even though 乙 was inserted first.
		assertEquals(2, a.size());
		//按排序号
		JSONObject o = a.getJSONObject(0);
		assertEquals("T10_甲", o.getString("provname"));
		assertEquals(100, o.getInt("cval"));
		assertEquals("2031-01-15", o.getString("sortdate"));

		initServletMockObjects();
		request.setParameter("sortdate", "2031-03");
		executeAction("/rptCountdyAction!executewk.action");
		a = JSONArray.fromObject(response.getContentAsString());
		assertEquals(1, a.size());
		assertEquals(700, a.getJSONObject(0).getInt("cval"));

		//每个请求一个动作：不带 sortdate 的周请求不沿用上一请求的周
		initServletMockObjects();
		executeAction("/rptCountdyAction!executewk.action");
		// Without sortdate the week feed returns an empty array instead of reusing 2031-03.
		assertEquals(0, JSONArray.fromObject(response.getContentAsString()).size());

		initServletMockObjects();
		request.setParameter("sortdate", "2031-01");
		executeAction("/rptCountdyAction!executemn.action");
		a = JSONArray.fromObject(response.getContentAsString());
		assertEquals(1, a.size());
		assertEquals("T10_甲", a.getJSONObject(0).getString("provname"));
		assertEquals(3000, a.getJSONObject(0).getInt("cval"));
		assertEquals("2031-01", a.getJSONObject(0).getString("sortdate"));
	}

	public void testDayAndMonthDefaultToToday() throws Exception {
		Date now = new Date();
		// The rows carry today's day and month strings, so they are returned only if the feeds use
		// the current date when sortdate is absent.
		row("count_prov_dy", "T10_今日", 1, 5, new SimpleDateFormat("yyyy-MM-dd").format(now));
		row("count_prov_mn", "T10_本月", 1, 6, new SimpleDateFormat("yyyy-MM").format(now));

		executeAction("/rptCountdyAction.action");
		assertTrue(response.getContentAsString().contains("\"provname\":\"T10_今日\""));

		initServletMockObjects();
		executeAction("/rptCountdyAction!executemn.action");
		assertTrue(response.getContentAsString().contains("\"provname\":\"T10_本月\""));
	}
}
