/*
 * Tests links from condition values to other reports over the SettingTestRows report. It covers
 * saving rows, listing them and redirecting back to the conditions page. It also covers the save
 * checks on empty values and on repeated variable and value pairs. row() fills one indexed list
 * entry with its sequence number i + 1.
 */
package com.evberia.report.action;

import java.util.Collection;
import java.util.List;


import com.evberia.ActionTestCase;

/**
 * 条件值关联报表：列表、保存、返回查询条件；保存时的校验
 */
public class RptCondRelActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		SettingTestRows.report(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		SettingTestRows.clean(jdbc);
	}

	/**
	 * Fills entry i of rptCondList under SettingTestRows.RPT with condSeq one more than i, so rows
	 * 0 and 1 get sequences 1 and 2.
	 */
	private void row(int i, String code, String val, String rel) {
		request.setParameter("rptCondList[" + i + "].id.rptCode", SettingTestRows.RPT);
		request.setParameter("rptCondList[" + i + "].id.condCode", code);
		request.setParameter("rptCondList[" + i + "].id.condVal", val);
		request.setParameter("rptCondList[" + i + "].relRptCode", rel);
		request.setParameter("rptCondList[" + i + "].condSeq", String.valueOf(i + 1));
	}

	public void testSaveListAndBackToConditions() throws Exception {
		request.setParameter("rptCode", SettingTestRows.RPT);
		row(0, "provid", "01", "T6_TA");
		// A combined condition joins its codes and its values with #, here provid#cityid with
		// 01#0101, and is stored as one row.
		row(1, "provid#cityid", "01#0101", "T6_TB");
		executeAction("/rptCondRelAction!save.action");
		assertEquals("/WEB-INF/jsp/setting/rptCondRel.jsp", response.getForwardedUrl());
		assertEquals("T6_TB", jdbc.queryForObject("select rel_rpt_code from rpt_cond_rel where rpt_code=? and cond_code='provid#cityid' and cond_val='01#0101'", String.class, SettingTestRows.RPT));

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		executeAction("/rptCondRelAction.action");
		List<?> list = (List<?>) findValueAfterExecute("rptCondList");
		assertEquals(2, list.size());
		assertEquals("T6_TA", findValueAfterExecute("rptCondList[0].relRptCode"));

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		assertEquals("toCond", getActionProxy("/rptCondRelAction!toCond.action").execute());
		// The redirect carries the report code over to the condition action.
		assertEquals("/rptConditionAction.action?rptCode=T6_TEST", response.getRedirectedUrl());
	}

	public void testSaveRejectsEmptyValueAndDuplicates() throws Exception {
		request.setParameter("rptCode", SettingTestRows.RPT);
		row(0, "provid", "", "T6_TA");
		executeAction("/rptCondRelAction!save.action");
		assertTrue(((Collection<?>) findValueAfterExecute("actionErrors")).contains("保存失败：变量值不能为空！"));

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		row(0, "provid", "01", "T6_TA");
		// The same code and value in two rows is refused even though they point to different
		// reports.
		row(1, "provid", "01", "T6_TB");
		executeAction("/rptCondRelAction!save.action");
		assertTrue(((Collection<?>) findValueAfterExecute("actionErrors")).contains("保存失败：变量与变量值填写不能重复！"));
		// Neither refused save stored anything for the report.
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_cond_rel where rpt_code=?", SettingTestRows.RPT));
	}
}
