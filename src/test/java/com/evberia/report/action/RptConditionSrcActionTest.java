/*
 * Drives the condition data source action through one chained scenario: a list filtered by code
 * prefix, a JSON query, a blank form, saving a new source, reading back its SQL and deleting it. A
 * separate test checks that a save without a code is refused. Each step after the first calls
 * next() and then sets its own request parameters. The list expects two prefixed rows, but the
 * test inserts only one of them.
 */
package com.evberia.report.action;

import java.util.List;

import com.evberia.report.model.RptConditionSrc;

/**
 * 条件数据源：分页列表（含公共数据源）、JSON查询、新建、保存、取SQL、删除；编码为空时的提示
 */
public class RptConditionSrcActionTest extends DefineActionTestCase {

	public void testPageQueryNewSaveEditDelete() throws Exception {
		// Inserted under province 11, so that its province name comes back as 北京 in the list.
		jdbc.update("insert into rpt_condition_src(src_code,src_name,src_sql,con_db,province_id) values('T5_SRC2','T5节点','select nodeid value,nodename label from cnode','dataSource','11')");
		request.setParameter("srcCode", "T5_");
		executeAction("/rptConditionSrcAction.action");
		assertEquals("/WEB-INF/jsp/define/condSrcList.jsp", response.getForwardedUrl());
		assertEquals("11", findValueAfterExecute("provinceId"));
		List<?> list = (List<?>) findValueAfterExecute("condSrcList");
		// Two rows match the T5_ prefix: the province-11 row comes first and the public data
		// source row second.
		assertEquals(2, list.size());
		assertEquals("北京", ((RptConditionSrc) list.get(0)).getProvinceName());
		assertEquals("公共数据源", ((RptConditionSrc) list.get(1)).getProvinceName());

		next();
		request.setParameter("srcCode", "T5_");
		request.setParameter("srcName", "节点");
		request.setParameter("provinceId", "11");
		String json = executeAction("/rptConditionSrcAction!query.action");
		// The code, name and province filters together keep only T5_SRC2. The test looks for
		// T5_SRC followed by a closing quote, which excludes the other prefixed code, because
		// inside T5_SRC2 the text T5_SRC is followed by 2 and not by a quote.
		assertTrue(json, json.startsWith("[{") && json.contains("\"srcCode\":\"T5_SRC2\"") && !json.contains("T5_SRC\""));

		next();
		executeAction("/rptConditionSrcAction!newOne.action");
		assertEquals("/WEB-INF/jsp/define/condSrcOp.jsp", response.getForwardedUrl());
		assertNotNull(findValueAfterExecute("rptConditionSrc"));

		next();
		request.setParameter("rptConditionSrc.srcCode", "T5_NEW");
		request.setParameter("rptConditionSrc.srcName", "T5新建");
		request.setParameter("rptConditionSrc.srcSql", "select cityid value,cityname label from ccity");
		request.setParameter("rptConditionSrc.conDb", "dataSource");
		request.setParameter("rptConditionSrc.provinceId", "11");
		// The save reply is a JSON text with a success flag and a reason, and it is compared as an
		// exact string.
		assertEquals("{\"success\":true,\"reason\":\"保存成功！\"}", executeAction("/rptConditionSrcAction!save.action"));

		next();
		request.setParameter("rptConditionSrc.srcCode", "T5_NEW");
		// edit returns the stored SQL itself as the response body, which confirms that the
		// previous save persisted the SQL.
		assertEquals("select cityid value,cityname label from ccity", executeAction("/rptConditionSrcAction!edit.action"));

		next();
		request.setParameter("rptConditionSrc.srcCode", "T5_NEW");
		// delete answers with an empty body, so the row count that follows is what proves the
		// removal.
		assertEquals("", executeAction("/rptConditionSrcAction!delete.action"));
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_condition_src where src_code='T5_NEW'"));
	}

	public void testSaveWithoutCode() throws Exception {
		request.setParameter("rptConditionSrc.srcName", "T5无编码");
		// With no code the action answers with success false, and the count shows that no row was
		// written under this name.
		assertEquals("{\"success\":false,\"reason\":\"无效的编码\"}", executeAction("/rptConditionSrcAction!save.action"));
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_condition_src where src_name='T5无编码'"));
	}
}
