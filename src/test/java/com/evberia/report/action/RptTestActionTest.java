/*
 * Lists every report configuration and checks that SettingTestRows.RPT is among them, then posts
 * one rptCode through cfgList[0] to save and reads it back from the value stack.
 */
package com.evberia.report.action;

import java.util.List;


import com.evberia.ActionTestCase;
import com.evberia.report.model.RptCfg;

/**
 * 测试页面：列出全部报表，保存回显提交的报表编号
 */
public class RptTestActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		SettingTestRows.report(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		SettingTestRows.clean(jdbc);
	}

	public void testListAndSave() throws Exception {
		executeAction("/rptTestAction.action");
		assertEquals("/WEB-INF/jsp/setting/rptTest.jsp", response.getForwardedUrl());
		boolean found = false;
		for (Object o : (List<?>) findValueAfterExecute("cfgList")) {
			// |= keeps found true once any entry matches, wherever it sits in the list.
			found |= SettingTestRows.RPT.equals(((RptCfg) o).getRptCode());
		}
		assertTrue(found);

		initServletMockObjects();
		request.setParameter("cfgList[0].rptCode", SettingTestRows.RPT);
		executeAction("/rptTestAction!save.action");
		assertEquals(SettingTestRows.RPT, findValueAfterExecute("cfgList[0].rptCode"));
	}
}
