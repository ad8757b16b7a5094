/*
 * Opens a single report field, changes its name, width and column total flag, and checks the
 * stored row. A save with an empty report code must fail with a field error and leave the field
 * unchanged.
 */
package com.evberia.report.action;

import java.util.Map;

/**
 * 单个字段：打开、保存；缺少报表编号时的提示
 */
public class RptFieldActionTest extends DefineActionTestCase {

	public void testOpenAndSave() throws Exception {
		request.setParameter("rptField.id.rptCode", DefineTestRows.RPT);
		request.setParameter("rptField.id.fieldCode", "kpi1");
		executeAction("/rptFieldAction.action");
		assertEquals("/WEB-INF/jsp/define/field.jsp", response.getForwardedUrl());
		// Before the save, the stored name of kpi1 is 指标1.
		assertEquals("指标1", findValueAfterExecute("rptField.fieldName"));

		next();
		request.setParameter("rptField.id.rptCode", DefineTestRows.RPT);
		request.setParameter("rptField.id.fieldCode", "kpi1");
		request.setParameter("rptField.fieldName", "指标一");
		request.setParameter("rptField.showWidth", "150");
		request.setParameter("rptField.columnTotalFlag", "2");
		executeAction("/rptFieldAction!save.action");
		assertEquals("/WEB-INF/jsp/define/field.jsp", response.getForwardedUrl());
		Map<String, Object> row = jdbc.queryForMap("select field_name,show_width,column_total_flag from rpt_field where rpt_code=? and field_code='kpi1'", DefineTestRows.RPT);
		assertEquals("指标一", row.get("field_name"));
		// show_width is read through Number so the check holds whatever numeric type the driver
		// returns.
		assertEquals(150, ((Number) row.get("show_width")).intValue());
		assertEquals("2", row.get("column_total_flag"));
	}

	public void testSaveWithoutReportCode() throws Exception {
		request.setParameter("rptField.id.rptCode", "");
		request.setParameter("rptField.id.fieldCode", "kpi1");
		request.setParameter("rptField.fieldName", "x");
		executeAction("/rptFieldAction!save.action");
		// The error is keyed by rptField.rptCode, although the posted parameter was
		// rptField.id.rptCode. The message list prints as [invalid input!].
		assertEquals("[invalid input!]", ((Map<?, ?>) findValueAfterExecute("fieldErrors")).get("rptField.rptCode").toString());
		// The name is still the original 指标1, so the refused save did not touch the row.
		assertEquals("指标1", jdbc.queryForObject("select field_name from rpt_field where rpt_code=? and field_code='kpi1'", String.class, DefineTestRows.RPT));
	}
}
