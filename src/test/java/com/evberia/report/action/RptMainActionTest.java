/*
 * Checks that the main action forwards to main.jsp and stores staffId 20131017 in the session,
 * then that removalAll empties the rptInfo cache after a T_MAIN entry has been put there.
 */
package com.evberia.report.action;

import com.evberia.ActionTestCase;
import com.evberia.report.util.CacheHelp;

/**
 * 主页面与清理缓存
 */
public class RptMainActionTest extends ActionTestCase {

	public void testMainAndRemovalAll() throws Exception {
		executeAction("/rptMainAction.action");
		assertEquals("/WEB-INF/jsp/main.jsp", response.getForwardedUrl());
		assertEquals("20131017", request.getSession().getAttribute("staffId"));

		CacheHelp.addOrUpdate("rptInfo", "T_MAIN", "缓存");
		// The mock objects are re-initialised before the second call, and the assertions below
		// read that call's response.
		initServletMockObjects();
		executeAction("/rptMainAction!removalAll.action");
		assertEquals("/WEB-INF/jsp/main.jsp", response.getForwardedUrl());
		assertNull(CacheHelp.get("rptInfo", "T_MAIN"));
	}
}
