/*
 * Tests that the theme dimension actions forward to their pages and expose the business and time
 * dimension lists. They also check that the dimension action returns nested JSON arrays with
 * space, time and business entries.
 */
package com.evberia.analysis.ctheme.action;

import java.util.List;

import net.sf.json.JSONArray;

import com.evberia.ActionTestCase;
import com.evberia.analysis.kpiModel.service.Csys;

/**
 * 主题用的维度：页面、带字典的页面、空间/时间/业务维列表
 */
public class CsysThemeActionTest extends ActionTestCase {

	@SuppressWarnings("unchecked")
	public void testDimensionPagesAndList() throws Exception {
		executeAction("/csysThemeAction!queryspace.action");
		assertEquals("/WEB-INF/jsp/analysis/csysTheme_queryspace.jsp", response.getForwardedUrl());

		// This resets the mock request and response so the second action does not see the first
		// action's forward or value stack.
		initServletMockObjects();
		executeAction("/csysThemeAction!queryspace1.action");
		assertEquals("/WEB-INF/jsp/analysis/csysTheme_queryspace1.jsp", response.getForwardedUrl());
		List<Csys> buss = (List<Csys>) findValueAfterExecute("csysBuss");
		assertEquals("producttype", buss.get(0).getBussdimen());
		List<Csys> time = (List<Csys>) findValueAfterExecute("csysTime");
		assertEquals(4, time.size());

		initServletMockObjects();
		// executeAction returns the response body, which here is an array of arrays with one inner
		// array per dimension kind.
		JSONArray dimen = JSONArray.fromObject(executeAction("/csysThemeAction!dimenSion.action"));
		assertEquals("node", dimen.getJSONArray(0).getJSONObject(2).getString("id"));
		assertEquals("年", dimen.getJSONArray(1).getJSONObject(3).getString("name"));
	}
}
