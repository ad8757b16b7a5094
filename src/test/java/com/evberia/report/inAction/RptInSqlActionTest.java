/*
 * Tests the action that stores the SQL statements for an import in rpt_in_sql, each keyed by
 * import code, exec type and exec sequence, with an optional return-value expression. sqlRow fills
 * one indexed rptInSqlList entry for code T9_TS. The save test reloads the list and then follows
 * the redirect to the condition page. The refusal test checks that an empty SQL text and a
 * repeated type and sequence pair are rejected while the existing row stays.
 */
package com.evberia.report.inAction;

import java.util.List;


import com.evberia.ActionTestCase;
import com.evberia.report.model.RptInSql;

/**
 * 导入的校验SQL、导入前后SQL（rptInSqlAction）
 */
public class RptInSqlActionTest extends ActionTestCase {

	@Override
	protected void clean() {
		jdbc.update("delete from rpt_in_sql where in_code='T9_TS'");
	}

	/**
	 * Sets the four request parameters of list entry i; tests set retVal separately where they
	 * need it.
	 */
	private void sqlRow(int i, String type, String seq, String sql) {
		request.setParameter("rptInSqlList[" + i + "].id.inCode", "T9_TS");
		request.setParameter("rptInSqlList[" + i + "].id.execType", type);
		request.setParameter("rptInSqlList[" + i + "].id.execSeq", seq);
		request.setParameter("rptInSqlList[" + i + "].sqlText", sql);
	}

	@SuppressWarnings("unchecked")
	public void testSaveAndShow() throws Exception {
		request.setParameter("rptCode", "T9_TS");
		// Entries are sent with type 4 first and type 1 second, yet the reload returns type 1
		// first, so the list does not come back in submit order.
		sqlRow(0, "4", "2", "update count_prov_mn set comptype=2 where sortdate=:month");
		sqlRow(1, "1", "1", "select count(1) cnt from count_prov_mn where sortdate=:month");
		// retVal is an expression text that joins literals with the query's cnt column; it is
		// stored and read back unchanged.
		request.setParameter("rptInSqlList[1].retVal", "\"已导入\"+cnt+\"条\"");
		executeAction("/rptInSqlAction!save.action");
		assertEquals("/WEB-INF/jsp/import/rptInSql.jsp", response.getForwardedUrl());
		assertEquals("[保存成功！]", ((RptInSqlAction) findValueAfterExecute("top")).getActionMessages().toString());

		initServletMockObjects();
		request.setParameter("rptCode", "T9_TS");
		executeAction("/rptInSqlAction.action");
		List<RptInSql> list = (List<RptInSql>) findValueAfterExecute("rptInSqlList");
		assertEquals(2, list.size());
		assertEquals("1 \"已导入\"+cnt+\"条\"", list.get(0).getId().getExecType() + " " + list.get(0).getRetVal());
		assertEquals("4 update count_prov_mn set comptype=2 where sortdate=:month", list.get(1).getId().getExecType() + " " + list.get(1).getSqlText());

		initServletMockObjects();
		request.setParameter("rptCode", "T9_TS");
		assertEquals("toCond", getActionProxy("/rptInSqlAction!toCond.action").execute());
		assertEquals("/rptInCondAction.action?rptCode=T9_TS", response.getRedirectedUrl());
	}

	public void testSaveRefused() throws Exception {
		// Positional insert of in_code, exec type 4, seq 1, the SQL text and a null retVal; this
		// row must survive both refusals.
		jdbc.update("insert into rpt_in_sql values('T9_TS','4',1,'select 1 from dual',null)");
		//SQL为空
		request.setParameter("rptCode", "T9_TS");
		sqlRow(0, "1", "1", "");
		executeAction("/rptInSqlAction!save.action");
		assertEquals("[保存失败：sql不能为空！]", ((RptInSqlAction) findValueAfterExecute("top")).getActionErrors().toString());
		//类型与序号重复
		initServletMockObjects();
		request.setParameter("rptCode", "T9_TS");
		sqlRow(0, "3", "1", "delete from count_prov_mn where 1=2");
		// Both entries use type 3 and seq 1, which counts as a repeat even though their SQL
		// differs.
		sqlRow(1, "3", "1", "delete from count_prov_mn where 1=3");
		executeAction("/rptInSqlAction!save.action");
		assertEquals("[保存失败：填写不能重复！]", ((RptInSqlAction) findValueAfterExecute("top")).getActionErrors().toString());
		assertEquals("select 1 from dual", jdbc.queryForObject("select sql_text from rpt_in_sql where in_code='T9_TS'", String.class));
	}
}
