/*
 * Runs the parallel-report action on fresh mock request objects at each step: adding a row, saving
 * two rows, then reading them back. A save with two equal sort numbers must fail with an action
 * error. SettingTestRows supplies and removes the report rows.
 */
package com.evberia.report.action;

import java.util.Collection;


import com.evberia.ActionTestCase;

/**
 * 并列报表：添加（序号递增）、保存、读回；序号重复
 */
public class RptByRptActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		SettingTestRows.report(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		SettingTestRows.clean(jdbc);
	}

	public void testAddSaveAndRead() throws Exception {
		request.setParameter("rptCode", SettingTestRows.RPT);
		request.setParameter("columnList[0].id.rptSort", "1");
		request.setParameter("columnList[0].byRptCode", "T6_TA");
		executeAction("/rptByRptAction!addCond.action");
		assertEquals("/WEB-INF/jsp/setting/rptByRpt.jsp", response.getForwardedUrl());
		// The added row takes the next sort number, 1 + 1 = 2. It comes back as a Long, so the
		// expected value must be 2L; the int 2 would not be equal.
		assertEquals(2L, findValueAfterExecute("columnList[1].id.rptSort"));

		// Called between actions so that each action runs on its own request and response.
		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		request.setParameter("columnList[0].id.rptSort", "1");
		request.setParameter("columnList[0].byRptCode", "T6_TA");
		request.setParameter("columnList[1].id.rptSort", "2");
		request.setParameter("columnList[1].byRptCode", "T6_TB");
		executeAction("/rptByRptAction!save.action");

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		executeAction("/rptByRptAction.action");
		// Reading back with only rptCode set shows both rows were stored, and the second row's key
		// carries the report code.
		assertEquals("T6_TB", findValueAfterExecute("columnList[1].byRptCode"));
		assertEquals(SettingTestRows.RPT, findValueAfterExecute("columnList[1].id.rptCode"));
	}

	public void testSaveRejectsRepeatedSort() throws Exception {
		request.setParameter("rptCode", SettingTestRows.RPT);
		request.setParameter("columnList[0].id.rptSort", "1");
		request.setParameter("columnList[0].byRptCode", "T6_TA");
		request.setParameter("columnList[1].id.rptSort", "1");
		request.setParameter("columnList[1].byRptCode", "T6_TB");
		executeAction("/rptByRptAction!save.action");
		assertTrue(((Collection<?>) findValueAfterExecute("actionErrors")).contains("保存失败：“并列序号”填写不能重复！"));
	}
}
