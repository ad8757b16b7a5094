/*
 * Opens the title of DefineTestRows.RPT, saves a new title with a table name and checks the stored
 * rpt_title row, then builds the title from an uploaded workbook. A save without a report code
 * gets a field error.
 */
package com.evberia.report.action;

import java.util.Map;

import com.opensymphony.xwork2.ActionProxy;

/**
 * 报表标题：打开、保存（含表名）、从上传的Excel读取；缺少报表编号时的提示
 */
public class RptTitleActionTest extends DefineActionTestCase {

	public void testOpenSaveAndReadFromExcel() throws Exception {
		request.setParameter("rptTitle.rptCode", DefineTestRows.RPT);
		executeAction("/rptTitleAction.action");
		assertEquals("/WEB-INF/jsp/define/title.jsp", response.getForwardedUrl());
		assertEquals("设备编码,指标1", findValueAfterExecute("rptTitle.rptTitle"));

		next();
		request.setParameter("rptTitle.rptCode", DefineTestRows.RPT);
		request.setParameter("rptTitle.rptTitle", "名称,数值");
		request.setParameter("rptTitle.tableName", "pserver2");
		executeAction("/rptTitleAction!save.action");
		Map<String, Object> row = jdbc.queryForMap("select rpt_title,tablename from rpt_title where rpt_code=?", DefineTestRows.RPT);
		assertEquals("名称,数值", row.get("rpt_title"));
		assertEquals("pserver2", row.get("tablename"));

		next();
		request.setParameter("rptTitle.rptCode", DefineTestRows.RPT);
		ActionProxy proxy = getActionProxy("/rptTitleAction!dyn.action");
		((RptTitleAction) proxy.getAction()).setFile(DefineTestRows.xls("T5_title", "省份", "收入"));
		assertEquals("input", proxy.execute());
		assertEquals("省份,收入", ((RptTitleAction) proxy.getAction()).getRptTitle().getRptTitle());
	}

	public void testSaveWithoutReportCode() throws Exception {
		request.setParameter("rptTitle.rptTitle", "x");
		executeAction("/rptTitleAction!save.action");
		assertEquals("/WEB-INF/jsp/define/title.jsp", response.getForwardedUrl());
		assertNotNull(((Map<?, ?>) findValueAfterExecute("fieldErrors")).get("rptTitle.rptCode"));
	}
}
