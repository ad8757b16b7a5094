/*
 * Checks the KPI filter tree and the space and time combo boxes against one seeded model row,
 * whose space and time codes T11sp and T11tm then appear in the combo results. treeselect is also
 * checked with only a time filter and a partial name.
 */
package com.evberia.analysis.kpiModel.action;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;


import com.evberia.ActionTestCase;

/**
 * 指标筛选树与空间、时间下拉框
 */
public class KpiTreeActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		jdbc.update("INSERT INTO ckpimodel (kpiid, kpiname, kpinamecn, kpitype, kpicalc, spacedimen, timedimen, stat)"
				+ " VALUES ('T11_K1', 't11num', 'T11指标', 'T11_type', 'sum', 'T11sp', 'T11tm', '1')");
	}

	@Override
	protected void clean() {
		jdbc.update("DELETE FROM ckpimodel WHERE kpiid LIKE 'T11\\_%'");
	}

	public void testTreeAndCombos() throws Exception {
		JSONObject root = JSONArray.fromObject(executeAction("/kpiTreeAction!tree.action")).getJSONObject(0);
		assertEquals("目录树", root.getString("text"));
		JSONArray types = root.getJSONArray("children");
		String kpis = null;
		// Scans all type nodes because other types exist in the table; only the T11_type node's
		// children are kept, as a raw string.
		for (int i = 0; i < types.size(); i++) {
			if ("T11_type".equals(types.getJSONObject(i).getString("text"))) {
				kpis = types.getJSONObject(i).getString("children");
			}
		}
		// The leaf text is the KPI's kpiname, not its Chinese name, and the exact string match
		// shows that the leaf carries no other keys.
		assertEquals("[{\"text\":\"t11num\"}]", kpis);

		initServletMockObjects();
		assertTrue(executeAction("/kpiTreeAction!combox.action").contains("{\"id\":\"T11sp\",\"text\":\"T11sp\"}"));
		initServletMockObjects();
		assertTrue(executeAction("/kpiTreeAction!combox1.action").contains("{\"id\":\"T11tm\",\"text\":\"T11tm\"}"));
	}

	public void testTreeselectWithoutSpace() throws Exception {
		//不带空间维时条件仍成立（原先拼成 "from ckpimodel and ..."）
		request.setParameter("time", "T11tm");
		// A partial name is enough: "t11" selects t11num, and together with the time filter it
		// leaves the single T11_type branch.
		request.setParameter("kpiname", "t11");
		JSONObject root = JSONArray.fromObject(executeAction("/kpiTreeAction!treeselect.action")).getJSONObject(0);
		JSONArray types = root.getJSONArray("children");
		assertEquals(1, types.size());
		assertEquals("T11_type", types.getJSONObject(0).getString("text"));
		assertEquals("t11num", types.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("text"));
	}
}
