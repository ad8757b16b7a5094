/*
 * Checks that the template action redirects by report type. A normal report goes to rptViewAction,
 * a report changed to type 3 goes to rptFlexViewAction after remove clears the cached rptInfo
 * entry, and an inCode goes to rptInViewAction. rptSid is copied into the URL and left empty when
 * not sent.
 */
package com.evberia.report.action;

import com.evberia.report.util.CacheHelp;

/**
 * 报表入口：按报表类型转到普通查询页、Flex通用报表或Excel导入页
 */
public class RptTemplateActionTest extends T7ViewTestBase {

	public void testDispatchByReportType() throws Exception {
		request.setParameter("rptCode", "T7_T1");
		assertEquals("common", getActionProxy("/rptTemplateAction.action").execute());
		assertEquals("/rptViewAction.action?rptCode=T7_T1&rptSid=", response.getRedirectedUrl());

		//类型改为通用报表（3），remove 清掉缓存后按新类型转发
		jdbc.update("UPDATE RPT_CFG SET RPT_TYPE='3' WHERE RPT_CODE='T7_T1'");
		initServletMockObjects();
		request.setParameter("rptCode", "T7_T1");
		request.setParameter("rptSid", "20131017");
		assertEquals("flex", getActionProxy("/rptTemplateAction!remove.action").execute());
		assertEquals("/rptFlexViewAction.action?rptCode=T7_T1&rptSid=20131017", response.getRedirectedUrl());
		// After remove, the rptInfo cache holds T7_T1 again.
		assertNotNull(CacheHelp.get("rptInfo", "T7_T1"));

		initServletMockObjects();
		request.setParameter("inCode", "T7_IN");
		assertEquals("inView", getActionProxy("/rptTemplateAction.action").execute());
		assertEquals("/rptInViewAction.action?inCode=T7_IN&rptSid=", response.getRedirectedUrl());
	}
}
