/*
 * Tests the copy-report action in two steps. The first opens the copy page for an existing report.
 * The second saves that report under a new code and then checks the copied title, SQL, fields and
 * condition directly in the database. The other test saves with an empty new code and expects a
 * field error and no new row.
 */
package com.evberia.report.action;

import java.util.Map;

import com.evberia.report.model.RptCfg;

/**
 * 复制报表：带出原报表的设置，另存为新编号时一并复制标题、SQL、字段、条件
 */
public class RptCopyActionTest extends DefineActionTestCase {

	public void testCopyWithAllSettings() throws Exception {
		request.setParameter("rptCfg.rptCode", DefineTestRows.RPT);
		executeAction("/rptCopyAction.action");
		assertEquals("/WEB-INF/jsp/define/copy.jsp", response.getForwardedUrl());
		assertEquals(DefineTestRows.RPT, findValueAfterExecute("rptCode"));
		assertEquals("T5测试报表", findValueAfterExecute("rptName"));
		RptCfg cfg = (RptCfg) findValueAfterExecute("rptCfg");
		// The form is pre-filled from the source report but with rptCode blank, so a new code must
		// be entered. typeId 5905 is carried over.
		assertEquals("", cfg.getRptCode());
		assertEquals("5905", cfg.getTypeId());

		next();
		request.setParameter("type", "1");
		request.setParameter("rptCode", DefineTestRows.RPT);
		request.setParameter("rptCfg.rptCode", "T5_COPY");
		request.setParameter("rptCfg.rptName", "T5副本");
		request.setParameter("rptCfg.rptType", "1");
		request.setParameter("rptCfg.provinceId", "11");
		executeAction("/rptCopyAction!save.action");
		assertEquals("/WEB-INF/jsp/define/copy.jsp", response.getForwardedUrl());
		// type was posted as 1 but reads back as 0 after a successful save.
		assertEquals(0, findValueAfterExecute("type"));
		assertEquals("T5副本", jdbc.queryForObject("select rpt_name from rpt_cfg where rpt_code='T5_COPY'", String.class));
		assertEquals("设备编码,指标1", jdbc.queryForObject("select rpt_title from rpt_title where rpt_code='T5_COPY'", String.class));
		assertEquals("select objectid,kpi1 from pserver", jdbc.queryForObject("select rpt_sql from rpt_sql where rpt_code='T5_COPY'", String.class));
		// Both field rows of the source report are copied, and the provid condition keeps its data
		// source T5_SRC.
		assertEquals(2, jdbc.queryForInt("select count(*) from rpt_field where rpt_code='T5_COPY'"));
		assertEquals("T5_SRC", jdbc.queryForObject("select src_code from rpt_condition where rpt_code='T5_COPY' and cond_code='provid'", String.class));
	}

	public void testSaveWithoutNewCode() throws Exception {
		request.setParameter("type", "1");
		request.setParameter("rptCode", DefineTestRows.RPT);
		request.setParameter("rptCfg.rptCode", "");
		executeAction("/rptCopyAction!save.action");
		assertEquals("/WEB-INF/jsp/define/copy.jsp", response.getForwardedUrl());
		assertNotNull(((Map<?, ?>) findValueAfterExecute("fieldErrors")).get("rptCfg.rptCode"));
		// The underscore is escaped so it matches literally. Only the source report matches the
		// pattern, so a count of 1 means nothing was copied.
		assertEquals(1, jdbc.queryForInt("select count(*) from rpt_cfg where rpt_code like 'T5\\_%'"));
	}
}
