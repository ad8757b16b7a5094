/*
 * Seeds one portal panel row and checks that the show action lists it with its stored title,
 * closable flag, order and height.
 */
package com.evberia.analysis.portal.action;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;


import com.evberia.ActionTestCase;

/**
 * 门户面板列表
 */
public class PortalActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		// Removes a leftover row first, so the insert with the fixed id cannot clash.
		jdbc.update("DELETE FROM syportal WHERE id LIKE 'T11\\_%'");
		jdbc.update("INSERT INTO syportal (id, title, src, closable, collapsible, seq, height) VALUES ('T11_P1', 'T11面板', 'portalAction!show.action', 'false', 'true', 9, 250)");
	}

	@Override
	protected void clean() throws Exception {
		jdbc.update("DELETE FROM syportal WHERE id LIKE 'T11\\_%'");
	}

	public void testShow() throws Exception {
		JSONArray list = JSONArray.fromObject(executeAction("/portalAction!show.action"));
		JSONObject p = null;
		// The list holds every panel in the table, so the seeded one is found by id, not by
		// position.
		for (int i = 0; i < list.size(); i++) {
			if ("T11_P1".equals(list.getJSONObject(i).getString("id"))) {
				p = list.getJSONObject(i);
			}
		}
		assertNotNull(p);
		assertEquals("T11面板", p.getString("title"));
		// closable is stored and returned as the string "false", not as a boolean.
		assertEquals("false", p.getString("closable"));
		assertEquals(9, p.getInt("seq"));
		assertEquals(250, p.getInt("height"));
	}
}
