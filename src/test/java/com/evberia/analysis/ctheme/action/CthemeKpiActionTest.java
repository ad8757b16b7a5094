/*
 * Tests the theme navigation tree built from one topic, one theme with two indicators and one
 * theme without any. The tree nests topic, theme and indicator nodes, and a theme node carries its
 * indicator ids and Chinese names as comma-joined attributes. The test then checks that the theme
 * page forwards correctly.
 */
package com.evberia.analysis.ctheme.action;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;


import com.evberia.ActionTestCase;

/**
 * 主题导航树与主题页面
 */
public class CthemeKpiActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		ThemeTestRows.kpis(jdbc);
		// T11_TH2 gets no cthemekpi rows, which lets the test cover the empty-theme branch.
		jdbc.update("INSERT INTO ctheme (tid, tname, tnote, topicid, topicname) VALUES ('T11_TH1', 'T11_theme', '', 'TP01', '客户专题')");
		jdbc.update("INSERT INTO ctheme (tid, tname, tnote, topicid, topicname) VALUES ('T11_TH2', 'T11_empty', '', 'TP01', '客户专题')");
		jdbc.update("INSERT INTO cthemekpi (stid, tid, tname, kpiid, kpiname) VALUES ('T11_S1', 'T11_TH1', 'T11_theme', 'T11_K1', 'usernum')");
		jdbc.update("INSERT INTO cthemekpi (stid, tid, tname, kpiid, kpiname) VALUES ('T11_S2', 'T11_TH1', 'T11_theme', 'T11_K2', 'customnum')");
	}

	@Override
	protected void clean() throws Exception {
		ThemeTestRows.clean(jdbc);
	}

	/**
	 * This is a linear search by id. fail() throws, so the final return null is never reached when
	 * the node is missing.
	 */
	private JSONObject node(JSONArray nodes, String id) {
		for (int i = 0; i < nodes.size(); i++) {
			if (id.equals(nodes.getJSONObject(i).getString("id"))) {
				return nodes.getJSONObject(i);
			}
		}
		fail("没有节点 " + id);
		return null;
	}

	public void testTreeAndPage() throws Exception {
		JSONObject root = JSONArray.fromObject(executeAction("/cthemeKpiAction!tree.action")).getJSONObject(0);
		assertEquals("ct001", root.getString("id"));
		JSONObject topic = node(root.getJSONArray("children"), "TP01");
		assertEquals("zhuanti", topic.getJSONObject("attributes").getString("feilei"));
		JSONObject theme = node(topic.getJSONArray("children"), "T11_TH1");
		assertEquals("closed", theme.getString("state"));
		// The ids and names are joined with commas, in the same order as the indicators attached
		// to the theme.
		assertEquals("T11_K1,T11_K2", theme.getJSONObject("attributes").getString("kpiidsl"));
		assertEquals("T11用户数,T11客户数", theme.getJSONObject("attributes").getString("kpiidslcn"));
		assertEquals("zhibiao", theme.getJSONArray("children").getJSONObject(1).getJSONObject("attributes").getString("feilei"));
		//没有指标的主题：展开状态、无子节点
		JSONObject empty = node(topic.getJSONArray("children"), "T11_TH2");
		// A theme without indicators comes out open with an empty children array, while one with
		// indicators comes out closed.
		assertEquals("open", empty.getString("state"));
		assertEquals(0, empty.getJSONArray("children").size());

		initServletMockObjects();
		executeAction("/cthemeKpiAction!theme.action");
		assertEquals("/WEB-INF/jsp/analysis/theme.jsp", response.getForwardedUrl());
	}
}
