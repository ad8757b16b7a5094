/*
 * Opens the print setting of SettingTestRows.RPT with nothing stored and gets scale 100. It then
 * saves direction 1, scale 80 and page size A4, reads them back, and checks that toImXlsSet
 * returns its result name and redirects to the Excel import setting action with the report code.
 */
package com.evberia.report.action;


import com.evberia.ActionTestCase;

/**
 * 打印设置：新报表缩放默认100，保存、读回、返回Excel设置
 */
public class RptPrintSettingActionTest extends ActionTestCase {

	/**
	 * report() inserts the report row this test opens; clean() removes the setting rows, including
	 * the print setting saved here.
	 */
	@Override
	protected void rows() throws Exception {
		SettingTestRows.report(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		SettingTestRows.clean(jdbc);
	}

	public void testDefaultSaveReadAndBack() throws Exception {
		request.setParameter("rptCode", SettingTestRows.RPT);
		executeAction("/rptPrintSettingAction.action");
		assertEquals("/WEB-INF/jsp/setting/rptPrintSetting.jsp", response.getForwardedUrl());
		assertEquals((short) 100, findValueAfterExecute("rptPrintSetting.scale"));

		initServletMockObjects();
		request.setParameter("rptPrintSetting.rptCode", SettingTestRows.RPT);
		request.setParameter("rptPrintSetting.direction", "1");
		request.setParameter("rptPrintSetting.scale", "80");
		request.setParameter("rptPrintSetting.pageSize", "A4");
		executeAction("/rptPrintSettingAction!save.action");

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		executeAction("/rptPrintSettingAction.action");
		assertEquals((short) 80, findValueAfterExecute("rptPrintSetting.scale"));
		assertEquals("1", findValueAfterExecute("rptPrintSetting.direction"));
		assertEquals("A4", findValueAfterExecute("rptPrintSetting.pageSize"));

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		// The proxy is executed directly so that the returned result string can be checked as well
		// as the redirect.
		assertEquals("toImXlsSet", getActionProxy("/rptPrintSettingAction!toImXlsSet.action").execute());
		assertEquals("/rptImXlsSettingAction.action?rptCode=T6_TEST", response.getRedirectedUrl());
	}
}
