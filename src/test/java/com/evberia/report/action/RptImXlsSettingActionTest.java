/*
 * Tests the multi-sheet Excel import/export setting: adding a split condition, saving the setting
 * with that condition, and reading both back. It also checks the rule that splitting with a total
 * page needs a total page title. setting() posts the shared form fields, and only the title varies
 * between calls.
 */
package com.evberia.report.action;

import java.util.List;
import java.util.Map;


import com.evberia.ActionTestCase;
import com.evberia.report.model.RptCondition;

/**
 * Excel导入导出（多sheet）设置：添加拆分条件、保存、读回；保存前的校验
 */
public class RptImXlsSettingActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		SettingTestRows.report(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		SettingTestRows.clean(jdbc);
	}

	/**
	 * splitSheet and totalPageFlag are both 1, which makes the title required. titleSmaLineNum 2
	 * reads back as an Integer.
	 */
	private void setting(String title) {
		request.setParameter("rptCode", SettingTestRows.RPT);
		request.setParameter("rptImXlsSetting.rptCode", SettingTestRows.RPT);
		request.setParameter("rptImXlsSetting.splitSheet", "1");
		request.setParameter("rptImXlsSetting.totalPageFlag", "1");
		request.setParameter("rptImXlsSetting.totalPageTitle", title);
		request.setParameter("rptImXlsSetting.titleSmaLineNum", "2");
	}

	public void testAddCondTypeSaveAndRead() throws Exception {
		setting("T6汇总");
		request.setParameter("condCode", "OBJECTID");
		executeAction("/rptImXlsSettingAction!addCondType.action");
		assertEquals("/WEB-INF/jsp/setting/rptImXlsSetting.jsp", response.getForwardedUrl());
		assertEquals("OBJECTID", findValueAfterExecute("rptXlsConTypes[0].condCode"));
		List<?> left = (List<?>) findValueAfterExecute("rptCondList");
		assertEquals(1, left.size());
		// Once OBJECTID is added as a split type, only provid remains among the conditions
		// offered.
		assertEquals("provid", ((RptCondition) left.get(0)).getId().getCondCode());

		initServletMockObjects();
		setting("T6汇总");
		request.setParameter("rptXlsConTypes[0].rptCode", SettingTestRows.RPT);
		request.setParameter("rptXlsConTypes[0].condCode", "OBJECTID");
		request.setParameter("rptXlsConTypes[0].condRel", "1");
		request.setParameter("rptXlsConTypes[0].expType", "1");
		executeAction("/rptImXlsSettingAction!save.action");
		assertTrue(((java.util.Collection<?>) findValueAfterExecute("actionMessages")).contains("保存成功！"));

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		executeAction("/rptImXlsSettingAction.action");
		assertEquals("T6汇总", findValueAfterExecute("rptImXlsSetting.totalPageTitle"));
		assertEquals(2, findValueAfterExecute("rptImXlsSetting.titleSmaLineNum"));
		// condSeq reads back as "1" for the single condition, although it was never posted.
		assertEquals("1", findValueAfterExecute("rptXlsConTypes[0].condSeq"));
		assertEquals(Boolean.TRUE, findValueAfterExecute("showCondRel"));
	}

	public void testSaveNeedsTotalPageTitleWhenSplitWithTotalPage() throws Exception {
		setting("");
		executeAction("/rptImXlsSettingAction!save.action");
		assertEquals("/WEB-INF/jsp/setting/rptImXlsSetting.jsp", response.getForwardedUrl());
		Map<?, ?> errors = (Map<?, ?>) findValueAfterExecute("fieldErrors");
		// The empty title yields a single field message, and the count shows that no setting row
		// was written.
		assertEquals("[汇总页标题不能为空！]", String.valueOf(errors.get("rptImXlsSetting.totalPageTitle")));
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_im_xls_setting where rpt_code=?", SettingTestRows.RPT));
	}
}
