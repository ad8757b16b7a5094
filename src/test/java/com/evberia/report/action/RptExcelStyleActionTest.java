/*
 * Saves an Excel style for the test report, reads it back, and follows the toImXlsSet result to
 * the import/export setting page. A second test saves without a report code and expects an action
 * error.
 */
package com.evberia.report.action;

import java.util.Collection;


import com.evberia.ActionTestCase;

/**
 * Excel样式：保存、读回、返回Excel设置；报表编号为空
 */
public class RptExcelStyleActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		SettingTestRows.report(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		SettingTestRows.clean(jdbc);
	}

	public void testSaveReadAndBack() throws Exception {
		request.setParameter("rptExcelStyle.rptCode", SettingTestRows.RPT);
		request.setParameter("rptExcelStyle.nameBgColor", "22");
		request.setParameter("rptExcelStyle.nameFont", "宋体");
		request.setParameter("rptExcelStyle.cntAlign", "center");
		executeAction("/rptExcelStyleAction!save.action");
		assertEquals("/WEB-INF/jsp/setting/rptExcelStyle.jsp", response.getForwardedUrl());

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		executeAction("/rptExcelStyleAction.action");
		// The background colour, posted as the text "22", reads back as a Long.
		assertEquals(22L, findValueAfterExecute("rptExcelStyle.nameBgColor"));
		assertEquals("宋体", findValueAfterExecute("rptExcelStyle.nameFont"));
		assertEquals("center", findValueAfterExecute("rptExcelStyle.cntAlign"));

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		// Run through the proxy directly so the result name can be checked. The redirect carries
		// the report code T6_TEST as rptCode.
		assertEquals("toImXlsSet", getActionProxy("/rptExcelStyleAction!toImXlsSet.action").execute());
		assertEquals("/rptImXlsSettingAction.action?rptCode=T6_TEST", response.getRedirectedUrl());
	}

	public void testSaveWithoutReportCode() throws Exception {
		request.setParameter("rptExcelStyle.nameFont", "宋体");
		executeAction("/rptExcelStyleAction!save.action");
		// Only the font was posted, so the missing report code is the reason for the refusal.
		assertTrue(((Collection<?>) findValueAfterExecute("actionErrors")).contains("报表编号不能为空！"));
	}
}
