/*
 * Saves a report parameter through the action and reads it back by its code, then checks that a
 * save with an empty code gives a field error on rptParam.paramCode.
 */
package com.evberia.report.action;

import java.util.Map;


import com.evberia.ActionTestCase;

/**
 * 报表参数：保存、读回；参数编码为空
 */
public class RptParamActionTest extends ActionTestCase {

	/**
	 * No rows are inserted here; the setting rows are cleared instead, so no earlier T6_TP
	 * parameter is present when the test saves one.
	 */
	@Override
	protected void rows() throws Exception {
		SettingTestRows.clean(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		SettingTestRows.clean(jdbc);
	}

	public void testSaveAndRead() throws Exception {
		request.setParameter("rptParam.paramCode", "T6_TP");
		request.setParameter("rptParam.paramValue", "值1");
		request.setParameter("rptParam.paramLabel", "T6参数");
		executeAction("/rptParamAction!save.action");
		assertEquals("/WEB-INF/jsp/setting/rptParam.jsp", response.getForwardedUrl());

		initServletMockObjects();
		request.setParameter("rptParam.paramCode", "T6_TP");
		executeAction("/rptParamAction.action");
		assertEquals("值1", findValueAfterExecute("rptParam.paramValue"));
		assertEquals("T6参数", findValueAfterExecute("rptParam.paramLabel"));
	}

	public void testSaveWithoutCode() throws Exception {
		request.setParameter("rptParam.paramCode", "");
		request.setParameter("rptParam.paramValue", "x");
		executeAction("/rptParamAction!save.action");
		// Validation errors come back as a map keyed by the field's request name.
		Map<?, ?> errors = (Map<?, ?>) findValueAfterExecute("fieldErrors");
		assertNotNull(errors.get("rptParam.paramCode"));
	}
}
