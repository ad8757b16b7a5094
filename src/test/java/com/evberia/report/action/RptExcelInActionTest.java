/*
 * Exercises a report's Excel insert-cell settings: adding a blank row, saving cells posted as
 * indexed columnList parameters, reading them back, and rejecting a malformed or repeated
 * position. SettingTestRows creates and removes the report that both tests use.
 */
package com.evberia.report.action;

import java.util.Collection;


import com.evberia.ActionTestCase;

/**
 * 导出Excel插入单元格：添加、保存、读回；位置的校验
 */
public class RptExcelInActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		SettingTestRows.report(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		SettingTestRows.clean(jdbc);
	}

	/**
	 * Sets the three fields of row i in the indexed form. The start type and the location sit
	 * under id, so together they key the row.
	 */
	private void cell(int i, String type, String loc, String val) {
		request.setParameter("columnList[" + i + "].id.startType", type);
		request.setParameter("columnList[" + i + "].id.inLocation", loc);
		request.setParameter("columnList[" + i + "].inValue", val);
	}

	public void testAddSaveAndRead() throws Exception {
		request.setParameter("rptCode", SettingTestRows.RPT);
		executeAction("/rptExcelInAction!addCond.action");
		assertEquals("/WEB-INF/jsp/setting/rptExcelIn.jsp", response.getForwardedUrl());
		// addCond yields a first row already bound to the report code.
		assertEquals(SettingTestRows.RPT, findValueAfterExecute("columnList[0].id.rptCode"));

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		cell(0, "1", "A01", "制表人");
		cell(1, "2", "B02", "审核");
		executeAction("/rptExcelInAction!save.action");

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		executeAction("/rptExcelInAction.action");
		// The read-back list holds A01 at index 0 and the type-2 B02 cell at index 1.
		assertEquals("A01", findValueAfterExecute("columnList[0].id.inLocation"));
		assertEquals("制表人", findValueAfterExecute("columnList[0].inValue"));
		assertEquals("2", findValueAfterExecute("columnList[1].id.startType"));
	}

	public void testSaveRejectsBadOrRepeatedLocation() throws Exception {
		request.setParameter("rptCode", SettingTestRows.RPT);
		// "A" lacks the row digits that the message asks for, as in A01.
		cell(0, "1", "A", "x");
		executeAction("/rptExcelInAction!save.action");
		assertTrue(((Collection<?>) findValueAfterExecute("actionErrors")).contains("保存失败：“相对位置”输入不正常，输入如”A01“！"));

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		cell(0, "1", "A01", "x");
		// Two rows with the same start type and location break the uniqueness rule, and the count
		// below shows that nothing from the batch was stored.
		cell(1, "1", "A01", "y");
		executeAction("/rptExcelInAction!save.action");
		assertTrue(((Collection<?>) findValueAfterExecute("actionErrors")).contains("保存失败：“开始类型与相对位置”填写不能重复！"));
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_excel_in where rpt_code=?", SettingTestRows.RPT));
	}
}
