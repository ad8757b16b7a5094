/*
 * Walks one theme through its full lifecycle through the theme tree action: create, list, update,
 * look up, assign two indicators, read the dimension intersection, clear and delete. It also
 * checks a theme that never gets indicators. The shared fixture supplies two indicator models
 * whose space and time dimensions overlap only in part.
 */
package com.evberia.analysis.ctheme.action;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;


import com.evberia.ActionTestCase;

/**
 * 主题：下拉框、新增、表格、修改、查找、分配指标、维度交集、清空、删除；无指标的主题
 */
public class ThemeTreeActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		ThemeTestRows.kpis(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		ThemeTestRows.clean(jdbc);
	}

	/**
	 * The parameters alternate name and value. An odd count throws ArrayIndexOutOfBoundsException
	 * on params[i + 1].
	 */
	private String run(String method, String... params) throws Exception {
		initServletMockObjects();
		for (int i = 0; i < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		return executeAction("/themeTreeAction!" + method + ".action");
	}

	/**
	 * The tid is read back from the table, and queryForObject needs exactly one theme with that
	 * name.
	 */
	private String newTheme(String tname) throws Exception {
		run("insert", "tname", tname, "tnote", "备注", "topicid", "TP01");
		return jdbc.queryForObject("SELECT tid FROM ctheme WHERE tname = ?", String.class, tname);
	}

	public void testThemeWithTwoKpis() throws Exception {
		assertTrue(run("combox").contains("{\"id\":\"TP01\",\"text\":\"客户专题\"}"));
		String tid = newTheme("T11_theme");
		JSONObject grid = JSONObject.fromObject(run("findAll", "tname", "T11_", "page", "1", "rows", "10"));
		assertEquals(1, grid.getInt("total"));
		assertEquals("客户专题", grid.getJSONArray("rows").getJSONObject(0).getString("topicname"));

		run("updatetheme", "tid", tid, "tname", "T11_theme2", "tnote", "新备注", "topicid", "TP01");
		JSONArray found = JSONArray.fromObject(run("select", "tname", "T11_theme2"));
		assertEquals(tid, found.getJSONObject(0).getString("tid"));
		assertEquals("新备注", found.getJSONObject(0).getString("tnote"));

		assertTrue(run("selectkpi1", "tid", tid).contains("\"kpiid\":\"T11_K2\""));
		// Indicator ids are separated by '-' here, and the action answers the literal 123.
		assertEquals("123", run("commit", "tid", tid, "kpiid", "T11_K1-T11_K2"));
		assertEquals(2, JSONArray.fromObject(run("selectkpi", "tid", tid)).size());
		// Once assigned, T11_K1 no longer appears in this list.
		assertFalse(run("selectkpi1", "tid", tid).contains("T11_K1"));
		//两个指标维度的交集
		JSONObject names = JSONArray.fromObject(run("selectnames", "tid", tid)).getJSONObject(0);
		// The intersection of city,province,node with city,province is city,province, and of dy,wk
		// with dy,mn it is dy. Names here are joined with ", " while selectdimen2 joins them with
		// ",".
		assertEquals("地市, 省份", names.getString("spacename"));
		assertEquals("日", names.getString("timename"));
		assertEquals("产品类型", names.getString("bussname"));
		assertEquals("city,province", jdbc.queryForObject("SELECT spacedimen FROM ctheme WHERE tid = ?", String.class, tid));
		assertEquals("dy", jdbc.queryForObject("SELECT timedimen FROM ctheme WHERE tid = ?", String.class, tid));

		JSONObject one = JSONArray.fromObject(run("selectdimen1", "tid", "T11_K2")).getJSONObject(0);
		assertEquals("dy,mn", one.getString("timedimen"));
		JSONObject both = JSONArray.fromObject(run("selectdimen2", "kpiids1", "T11_K1,T11_K2")).getJSONObject(0);
		assertEquals("city,province", both.getString("spacedimen"));
		assertEquals("dy", both.getString("timedimen"));
		assertEquals("地市,省份", both.getString("spacename"));

		//nnl 清空主题的指标
		assertEquals("123", run("commit", "tid", tid, "kpiid", "nnl"));
		// After nnl the theme has no indicators, so the list is empty.
		assertEquals("[]", run("selectkpi", "tid", tid));
		run("deleteTheme", "tid", tid);
		assertEquals(0, jdbc.queryForInt("SELECT count(*) FROM ctheme WHERE tid = ?", tid));
	}

	public void testThemeWithoutKpi() throws Exception {
		String tid = newTheme("T11_empty");
		//没有指标：维度名全空，已选指标为空；不选指标时交集是一个空对象
		JSONObject names = JSONArray.fromObject(run("selectnames", "tid", tid)).getJSONObject(0);
		assertEquals("", names.getString("spacename"));
		assertEquals("", names.getString("timename"));
		assertEquals("[]", run("selectkpi", "tid", tid));
		// An empty kpiids1 still yields one object, with empty dimension strings.
		JSONObject none = JSONArray.fromObject(run("selectdimen2", "kpiids1", "")).getJSONObject(0);
		assertEquals("", none.getString("spacedimen"));
	}
}
