/*
 * Tests the dimension dictionary action. It checks the page forward, the space and type lists left
 * on the value stack, and the JSON that returns space, time and business dimensions as three
 * arrays of id and name entries.
 */
package com.evberia.analysis.kpiModel.action;

import java.util.List;

import net.sf.json.JSONArray;

import com.evberia.ActionTestCase;
import com.evberia.analysis.kpiModel.service.Csys;

/**
 * 维度字典：页面与空间、时间、业务维列表
 */
public class CsysActionTest extends ActionTestCase {

	@SuppressWarnings("unchecked")
	public void testQueryspaceAndDimenSion() throws Exception {
		executeAction("/csysAction!queryspace.action");
		assertEquals("/WEB-INF/jsp/analysis/csys_queryspace.jsp", response.getForwardedUrl());
		// findValueAfterExecute reads a property of the action that just ran from the value stack.
		List<Csys> space = (List<Csys>) findValueAfterExecute("csysSpace");
		assertEquals("city", space.get(0).getSpacedimen());
		List<Csys> type = (List<Csys>) findValueAfterExecute("csysType");
		assertEquals("custom", type.get(0).getTimedimen());

		initServletMockObjects();
		JSONArray dimen = JSONArray.fromObject(executeAction("/csysAction!dimenSion.action"));
		// The three inner arrays are in the order space, time and business, and their first ids
		// are city, dy and producttype.
		assertEquals(3, dimen.size());
		assertEquals("地市", dimen.getJSONArray(0).getJSONObject(0).getString("name"));
		assertEquals("city", dimen.getJSONArray(0).getJSONObject(0).getString("id"));
		assertEquals("dy", dimen.getJSONArray(1).getJSONObject(0).getString("id"));
		assertEquals("producttype", dimen.getJSONArray(2).getJSONObject(0).getString("id"));
	}
}
