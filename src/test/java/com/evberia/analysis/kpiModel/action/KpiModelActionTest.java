/*
 * Exercises the KPI model action against a real database. rows seeds one KPI type and one KPI,
 * then each test sends a series of action requests and checks the JSON, the forwards and the table
 * contents they produce. The create-list-update-delete test depends on its order: the listing,
 * dimension and tree calls all read the model row that the insert request writes, and the delete
 * request removes that row at the end. clean removes everything keyed with the T11_ prefix.
 */
package com.evberia.analysis.kpiModel.action;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;


import com.evberia.ActionTestCase;

/**
 * 指标模型：可建模型的指标、新增、表格（带条件的总数）、修改、维度与维度页面、指标树、页面、删除
 */
public class KpiModelActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		//指标类型 T11_type 不在 ckpitype 中，汇总任务不会处理
		jdbc.update("INSERT INTO ckpitype (ktid, ktname, defspacedim, deftimedim, defbussdim, defspacenm, deftimenm, defbussnm, wknon, mnnon, yenon, special)"
				+ " VALUES ('T11_type', 'T11类型', 'city', 'dy', 'producttype', '地市', '日', '产品类型', '-1', '-1', '-1', '1')");
		jdbc.update("INSERT INTO ckpi (KPIID, KPINAME, KPINAMECN, KPITYPE, KTNAME) VALUES ('T11_K1', 't11num', 'T11指标一', 'T11_type', 'T11类型')");
	}

	@Override
	protected void clean() {
		jdbc.update("DELETE FROM ckpitype WHERE ktid = 'T11_type'");
		// In LIKE the backslash makes the underscore literal, so only keys that really start with
		// "T11_" match, not keys such as "T11X".
		jdbc.update("DELETE FROM ckpi WHERE KPIID LIKE 'T11\\_%'");
		jdbc.update("DELETE FROM ckpimodel WHERE kpiid LIKE 'T11\\_%'");
	}

	/**
	 * Submits the full model form for T11_K1 to the given action method, insert or update. Only
	 * the calculation and the space dimension codes vary, and both methods are expected to reply
	 * with the same success JSON.
	 */
	private void model(String method, String kpicalc, String[] space) throws Exception {
		initServletMockObjects();
		request.setParameter("kpiid", "T11_K1");
		request.setParameter("kpiname", "t11num");
		request.setParameter("kpinamecn", "T11指标一");
		request.setParameter("kpitype", "T11_type");
		request.setParameter("ktname", "T11类型");
		request.setParameter("kpicalc", kpicalc);
		// Sent as a multi-valued parameter; the listing later shows the names of these codes
		// joined by commas, so city and province come back as "地市,省份".
		request.setParameter("spacedimen", space);
		request.setParameter("timedimen", new String[] { "dy", "wk" });
		request.setParameter("bussdimen", "producttype");
		request.setParameter("status", "1");
		request.setParameter("creater", "20131017");
		assertEquals("{\"success\":\"修改信息成功!\"}", executeAction("/kpiModelAction!" + method + ".action"));
	}

	public void testCreateListUpdateDimenDelete() throws Exception {
		request.setParameter("kpinamecn", "T11");
		// "T11" is only a prefix of the seeded Chinese name, so the search matches part of the
		// name and finds the single seeded KPI; its space dimension equals the type's default
		// "city" inserted in rows.
		JSONArray candidates = JSONArray.fromObject(executeAction("/kpiModelAction!findByname.action"));
		assertEquals(1, candidates.size());
		assertEquals("city", candidates.getJSONObject(0).getString("spacedimen"));

		model("insert", "sum", new String[] { "city", "province" });
		//按名称过滤时总数也按条件计
		initServletMockObjects();
		request.setParameter("kpinamecn", "T11指标");
		request.setParameter("page", "1");
		request.setParameter("rows", "10");
		JSONObject grid = JSONObject.fromObject(executeAction("/kpiModelAction!findAll.action"));
		assertEquals(1, grid.getInt("total"));
		JSONObject row = grid.getJSONArray("rows").getJSONObject(0);
		assertEquals("地市,省份", row.getString("spacename"));
		assertEquals("日,周", row.getString("timename"));
		// The status value "1" sent by model is shown as its label.
		assertEquals("有效", row.getString("status"));

		model("update", "avg", new String[] { "city", "province", "node" });
		initServletMockObjects();
		request.setParameter("kpiid", "T11_K1");
		JSONArray dimen = JSONArray.fromObject(executeAction("/kpiModelAction!kpiDimen.action"));
		// After the update sends three space codes, element 0 of the reply holds the three space
		// dimensions in the order sent, so index 2 is node; element 1 holds the business
		// dimensions.
		assertEquals(3, dimen.getJSONArray(0).size());
		assertEquals("节点", dimen.getJSONArray(0).getJSONObject(2).getString("name"));
		assertEquals("producttype", dimen.getJSONArray(1).getJSONObject(0).getString("id"));
		// Reads the table directly to confirm the update replaced sum with avg on the existing
		// row.
		assertEquals("avg", jdbc.queryForObject("SELECT kpicalc FROM ckpimodel WHERE kpiid = 'T11_K1'", String.class));

		initServletMockObjects();
		request.setParameter("kpiid", "T11_K1");
		executeAction("/kpiModelAction!dimen.action");
		assertEquals("/WEB-INF/jsp/analysis/kpiModel_dimen.jsp", response.getForwardedUrl());
		assertEquals("1", request.getAttribute("flag"));

		initServletMockObjects();
		request.setParameter("id", "T11_type");
		// With an id, the tree returns the KPIs of that type, here the one seeded KPI.
		JSONArray kpis = JSONArray.fromObject(executeAction("/kpiModelAction!tree.action"));
		assertEquals("T11_K1", kpis.getJSONObject(0).getString("id"));

		initServletMockObjects();
		request.setParameter("kpiid", "T11_K1");
		executeAction("/kpiModelAction!delete.action");
		assertEquals(0, jdbc.queryForInt("SELECT count(*) FROM ckpimodel WHERE kpiid = 'T11_K1'"));
	}

	public void testSpacedimenAndPages() throws Exception {
		request.setParameter("spacedimen", "province");
		JSONArray up = JSONArray.fromObject(executeAction("/kpiModelAction!findSpacedimen.action"));
		// Asking with province returns two space dimensions, with node second.
		assertEquals(2, up.size());
		assertEquals("node", up.getJSONObject(1).getString("spacedimen"));

		//不带 id 时是树根“指标树”及其下的指标类型
		initServletMockObjects();
		JSONObject root = JSONArray.fromObject(executeAction("/kpiModelAction!tree.action")).getJSONObject(0);
		assertEquals("指标树", root.getString("text"));
		// Checked on the serialized children so the test does not depend on where the custom type
		// sits among them.
		assertTrue(root.getJSONArray("children").toString().contains("\"id\":\"custom\""));

		initServletMockObjects();
		executeAction("/kpiModelAction!layout.action");
		assertEquals("/WEB-INF/jsp/analysis/kpiModel_layout.jsp", response.getForwardedUrl());
		initServletMockObjects();
		executeAction("/kpiModelAction!west.action");
		assertEquals("/WEB-INF/jsp/analysis/kpiModel_west.jsp", response.getForwardedUrl());
	}
}
