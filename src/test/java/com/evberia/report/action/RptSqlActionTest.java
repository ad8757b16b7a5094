/*
 * Checks the SQL step of report definition for DefineTestRows.RPT. syncSql derives one field per
 * selected column and names each from the comma-separated report title, in order. save writes the
 * SQL and the submitted fields, update with a new SQL drops the stored fields, and opening the
 * action loads the SQL back. A second test covers a missing title and a save without a report
 * code; next() is called between requests.
 */
package com.evberia.report.action;

import java.util.List;
import java.util.Map;

import com.evberia.report.model.RptField;

/**
 * 报表SQL：按SQL和标题生成字段、保存、修改、再次打开
 */
public class RptSqlActionTest extends DefineActionTestCase {

	public void testSyncSaveUpdateAndOpen() throws Exception {
		// With a two-name title, oname gets 设备名称 and kpi2, the second column, gets 数值.
		jdbc.update("update rpt_title set rpt_title='设备名称,数值' where rpt_code=?", DefineTestRows.RPT);
		request.setParameter("rptCode", DefineTestRows.RPT);
		request.setParameter("rptSql.rptSql", "select oname,kpi2 from pserver");
		request.setParameter("rptSql.connDb", "dataSource");
		executeAction("/rptSqlAction!syncSql.action");
		assertEquals("/WEB-INF/jsp/define/sql.jsp", response.getForwardedUrl());
		assertEquals("1", request.getAttribute("flag"));
		List<?> fields = (List<?>) findValueAfterExecute("fieldList");
		assertEquals(2, fields.size());
		RptField kpi = (RptField) fields.get(1);
		assertEquals("kpi2", kpi.getId().getFieldCode());
		assertEquals("数值", kpi.getFieldName());
		// For the DECIMAL column kpi2 the field gets width 90 and format #,##0.00.
		assertEquals("DECIMAL", kpi.getDataType());
		assertEquals(Integer.valueOf(90), kpi.getShowWidth());
		assertEquals("#,##0.00", kpi.getShowFormat());

		next();
		request.setParameter("rptCode", DefineTestRows.RPT);
		request.setParameter("rptSql.rptSql", "select oname,kpi2 from pserver");
		request.setParameter("rptSql.connDb", "dataSource");
		// Only one field row is posted, with fieldSeq 1, and its name is what ends up in
		// rpt_field.
		request.setParameter("fieldList[0].id.rptCode", DefineTestRows.RPT);
		request.setParameter("fieldList[0].id.fieldCode", "kpi2");
		request.setParameter("fieldList[0].fieldName", "数值");
		request.setParameter("fieldList[0].fieldSeq", "1");
		executeAction("/rptSqlAction!save.action");
		assertEquals("/WEB-INF/jsp/define/sqlSaved.jsp", response.getForwardedUrl());
		assertEquals("select oname,kpi2 from pserver", jdbc.queryForObject("select rpt_sql from rpt_sql where rpt_code=?", String.class, DefineTestRows.RPT));
		assertEquals("数值", jdbc.queryForObject("select field_name from rpt_field where rpt_code=?", String.class, DefineTestRows.RPT));

		next();
		request.setParameter("rptCode", DefineTestRows.RPT);
		request.setParameter("rptSql.rptSql", "select oname from pserver");
		request.setParameter("rptSql.connDb", "dataSource");
		executeAction("/rptSqlAction!update.action");
		assertEquals("/WEB-INF/jsp/define/sqlSaved.jsp", response.getForwardedUrl());
		// After update with the changed SQL, no field rows remain for the report.
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_field where rpt_code=?", DefineTestRows.RPT));

		next();
		// Opening takes the code from rptSql.rptCode and exposes it as rptCode too.
		request.setParameter("rptSql.rptCode", DefineTestRows.RPT);
		executeAction("/rptSqlAction.action");
		assertEquals("select oname from pserver", findValueAfterExecute("rptSql.rptSql"));
		assertEquals(DefineTestRows.RPT, findValueAfterExecute("rptCode"));
	}

	public void testSyncWithoutTitleAndSaveWithoutCode() throws Exception {
		// With the title row deleted, syncSql sets the tip 表头信息未设置！ and returns an empty field
		// list.
		jdbc.update("delete from rpt_title where rpt_code=?", DefineTestRows.RPT);
		request.setParameter("rptCode", DefineTestRows.RPT);
		request.setParameter("rptSql.rptSql", "select oname from pserver");
		request.setParameter("rptSql.connDb", "dataSource");
		executeAction("/rptSqlAction!syncSql.action");
		assertEquals("表头信息未设置！", findValueAfterExecute("tip"));
		assertEquals(0, ((List<?>) findValueAfterExecute("fieldList")).size());

		next();
		request.setParameter("rptSql.rptSql", "select oname from pserver");
		// Without a report code the save stays on sql.jsp with a field error on rptSql.rptCode.
		executeAction("/rptSqlAction!save.action");
		assertEquals("/WEB-INF/jsp/define/sql.jsp", response.getForwardedUrl());
		assertNotNull(((Map<?, ?>) findValueAfterExecute("fieldErrors")).get("rptSql.rptCode"));
	}
}
