/*
 * Opens the child frame of a parallel report from the T7 rows. It checks the report name and that
 * the title HTML carries the KPI1 total header and the dataBody table body. It also checks that
 * T7_TX ends on the error page.
 */
package com.evberia.report.action;


/**
 * 并列报表的子报表框架
 */
public class RptChildActionTest extends T7ViewTestBase {

	public void testChildFrame() throws Exception {
		request.setParameter("rptCode", "T7_T2");
		request.setParameter("rptSid", "");
		executeAction("/rptChildAction.action");
		assertEquals("/WEB-INF/jsp/view/rptChild.jsp", response.getForwardedUrl());
		assertEquals("T7省份汇总", findValueAfterExecute("reportName"));
		String title = (String) findValueAfterExecute("reportTitle");
		assertTrue(title, title.contains("KPI1合计") && title.contains("<TBODY id='dataBody'>"));
	}

	public void testUnknownReportGivesError() throws Exception {
		request.setParameter("rptCode", "T7_TX");
		executeAction("/rptChildAction.action");
		assertEquals("/WEB-INF/jsp/error.jsp", response.getForwardedUrl());
	}
}
