/*
 * Exercises the report catalogue action over the define-test rows. It covers listing, searching
 * and deleting reports, saving a header with a template upload and then editing it, and rejecting
 * bad saves. It also covers template download and building a title and SQL from chosen indicators.
 * Several steps need the action object or a result code: savePost builds a proxy without running
 * it, and saveErrors runs it and collects the action errors. next() is called between requests
 * within one test.
 */
package com.evberia.report.action;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.evberia.report.model.RptSql;
import com.evberia.report.model.RptTitle;
import com.opensymphony.xwork2.ActionProxy;

/**
 * 报表目录（列表、查询、删除）、表头与模板上传、模板下载、按指标生成表头与SQL
 */
public class RptCfgActionTest extends DefineActionTestCase {

	public void testListSearchAndDelete() throws Exception {
		// This report has no type id. The typeId 5905 search returns one result, the defined
		// report, while the delete response, sent without typeId, lists T5_RPT2.
		jdbc.update("insert into rpt_cfg(rpt_code,rpt_name,rpt_type,province_id) values('T5_RPT2','T5第二个','1','11')");
		executeAction("/rptCfgAction!init.action");
		assertEquals("/WEB-INF/jsp/define/cfgList.jsp", response.getForwardedUrl());
		assertEquals("11", findValueAfterExecute("provinceId"));

		next();
		request.setParameter("rptCode", "T5_");
		request.setParameter("typeId", "5905");
		String json = executeAction("/rptCfgAction!list.action");
		assertTrue(json, json.startsWith("{\"results\":1,"));
		// The expected type name ends in a space, so the match is on the stored text exactly.
		assertTrue(json, json.contains("\"rptName\":\"T5测试报表\"") && json.contains("\"typeName\":\"T5分类 \""));

		next();
		request.setParameter("rptCode", "T5_");
		request.setParameter("delRptCode", DefineTestRows.RPT);
		json = executeAction("/rptCfgAction!delRpt.action");
		assertTrue(json, json.startsWith("{\"results\":1,") && json.contains("T5_RPT2"));
		// Deleting a report also removes its condition and SQL rows.
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_condition where rpt_code=?", DefineTestRows.RPT));
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_sql where rpt_code=?", DefineTestRows.RPT));

		next();
		request.setParameter("rptCode", "T5_");
		request.setParameter("reportId", "T5_RPT2");
		// Once T5_RPT2 is deleted, no report matches T5_, so results drops to 0.
		assertTrue(executeAction("/rptCfgAction!delAllRpt.action").startsWith("{\"results\":0,"));
	}

	public void testSaveNewWithTemplateThenEdit() throws Exception {
		ActionProxy proxy = savePost("T5_NEW", "T5新报表", 1);
		// The upload is set on the action object itself, which is why the proxy is built before it
		// is executed.
		RptCfgAction action = (RptCfgAction) proxy.getAction();
		action.setFile(DefineTestRows.xls("T5_tmpl", "a"));
		action.setFileFileName("模板.xls");
		assertEquals("rptModify", proxy.execute());
		assertEquals("/WEB-INF/jsp/define/cfgModify.jsp", response.getForwardedUrl());
		// After a new report is saved, the action's type turns to 0, the edit value used by
		// savePost.
		assertEquals(0, action.getType());
		assertEquals("模板.xls", jdbc.queryForObject("select tmp_fn from rpt_cfg where rpt_code='T5_NEW' and rpt_name='T5新报表'", String.class));
		// The template is stored under the report code plus .xls, while tmp_fn keeps the uploaded
		// file name.
		assertTrue(new File(DefineTestRows.TEMPLATE_DIR + "T5_NEW.xls").isFile());

		next();
		// The edit sends the stored template name back and attaches no file.
		request.setParameter("rptCfg.tmpFn", "模板.xls");
		proxy = savePost("T5_NEW", "T5改名", 0);
		assertEquals("add", proxy.execute());
		assertTrue(((RptCfgAction) proxy.getAction()).getActionMessages().contains("修改成功！"));
		assertEquals("T5改名", jdbc.queryForObject("select rpt_name from rpt_cfg where rpt_code='T5_NEW'", String.class));

		next();
		request.setParameter("rptCode", "T5_NEW");
		request.setParameter("type", "0");
		executeAction("/rptCfgAction!add.action");
		assertEquals("/WEB-INF/jsp/define/cfgAdd.jsp", response.getForwardedUrl());
		assertEquals("T5改名", findValueAfterExecute("rptCfg.rptName"));
		assertEquals(DefineTestRows.TEMPLATE_DIR, findValueAfterExecute("templateUploadPath"));
	}

	public void testSaveRejectsMissingFieldsWrongFileAndTakenCode() throws Exception {
		// Each bad save returns to the add form, and its error list prints in brackets through
		// toString.
		assertEquals("[报表编号不能为空！]", saveErrors(savePost("", "T5名", 1)));
		next();
		assertEquals("[报表名称不能为空！]", saveErrors(savePost("T5_X", "", 1)));

		next();
		ActionProxy proxy = savePost("T5_X", "T5名", 1);
		((RptCfgAction) proxy.getAction()).setFile(DefineTestRows.xls("T5_tmpl", "a"));
		((RptCfgAction) proxy.getAction()).setFileFileName("模板.xlsx");
		assertEquals("[模板文件必须是xls类型文件！]", saveErrors(proxy));

		next();
		assertEquals("[报表编号已被占用，请更换编号！]", saveErrors(savePost(DefineTestRows.RPT, "T5名", 1)));
		// None of the rejected saves wrote a T5_X row.
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_cfg where rpt_code='T5_X'"));
	}

	public void testDownloadTemplate() throws Exception {
		// The template is written straight into the template directory, then fetched with its file
		// name as disposition.
		FileOutputStream out = new FileOutputStream(DefineTestRows.TEMPLATE_DIR + "T5_DL.xls");
		out.write("T5模板内容".getBytes("UTF-8"));
		out.close();
		request.setParameter("disposition", "T5_DL.xls");
		executeAction("/rptCfgAction!dispTemplate.action");
		assertEquals("T5模板内容", new String(response.getContentAsByteArray(), "UTF-8"));
		assertEquals("attachment;filename=\"T5_DL.xls\"", response.getHeader("Content-Disposition"));
	}

	public void testFindByIdSavesTitleAndBuildsSql() throws Exception {
		request.setParameter("rptCode", DefineTestRows.RPT);
		// Indicator codes and names are both joined by '-'. They come back comma-joined in the
		// title, with the codes forming the select list, so objectid-kpi2 gives select
		// objectid,kpi2 from pserver.
		request.setParameter("kpiname", "objectid-kpi2");
		request.setParameter("chinaname", "设备编码-指标2");
		request.setParameter("tableName", "pserver");
		executeAction("/rptCfgAction!findById.action");
		assertEquals("/WEB-INF/jsp/define/cfgSql.jsp", response.getForwardedUrl());
		assertEquals("select objectid,kpi2 from pserver", ((RptSql) findValueAfterExecute("rptSql")).getRptSql());
		assertEquals("设备编码,指标2", ((RptTitle) findValueAfterExecute("rptTitle")).getRptTitle());
		assertEquals(1, ((List<?>) findValueAfterExecute("dataSources")).size());
		assertEquals("设备编码,指标2", jdbc.queryForObject("select rpt_title from rpt_title where rpt_code=?", String.class, DefineTestRows.RPT));

		next();
		// This request sets no rptCode, so the result goes to the indicator page with a field
		// error on rptTitle.rptCode.
		request.setParameter("kpiname", "objectid");
		request.setParameter("chinaname", "设备编码");
		request.setParameter("tableName", "pserver");
		executeAction("/rptCfgAction!findById.action");
		assertEquals("/WEB-INF/jsp/define/cfgKpi.jsp", response.getForwardedUrl());
		assertNotNull(((java.util.Map<?, ?>) findValueAfterExecute("fieldErrors")).get("rptTitle.rptCode"));
	}

	/** 表头表单的请求：type 1 新增、0 修改 */
	private ActionProxy savePost(String code, String name, int type) {
		request.setParameter("type", String.valueOf(type));
		request.setParameter("rptCode", code);
		request.setParameter("rptCfg.rptName", name);
		request.setParameter("rptCfg.rptType", "1");
		request.setParameter("rptCfg.provinceId", "11");
		request.setParameter("rptCfg.typeId", "5905");
		request.setParameter("rptCfg.pageNum", "20");
		// The proxy is returned unexecuted so the caller can attach a file first or read the
		// action afterward.
		return getActionProxy("/rptCfgAction!save.action");
	}

	/** 执行保存，应回到表单页，返回其错误信息 */
	private String saveErrors(ActionProxy proxy) throws Exception {
		// Every rejected save must come back with the result add.
		assertEquals("add", proxy.execute());
		return ((RptCfgAction) proxy.getAction()).getActionErrors().toString();
	}
}
