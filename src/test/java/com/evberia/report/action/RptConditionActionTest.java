/*
 * Tests the query-condition actions, current and older, over the define-test rows. Cases cover
 * listing with variables and sources, adding, deleting by index, and saving with checks for empty
 * and repeated variables. They also cover redirecting to linked reports and three AJAX feeds: a
 * widget fragment, a variable's Chinese name and a colour. row() fills one indexed condition entry
 * plus rptCode, so every form request carries the report code.
 */
package com.evberia.report.action;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionSrc;

/**
 * 报表查询条件（新旧两版）：列表、添加、删除、保存、转到条件关联报表；条件控件的AJAX：控件片段、条件名称、颜色
 */
public class RptConditionActionTest extends DefineActionTestCase {

	/** 条件行 i 的表单参数 */
	private void row(int i, String code, String name, String type, String src) {
		// Sets rptCode too, so any request built from rows names the report. javaType is fixed at
		// 1 and condSeq is i + 1.
		String p = "rptCondList[" + i + "].";
		request.setParameter("rptCode", DefineTestRows.RPT);
		request.setParameter(p + "id.rptCode", DefineTestRows.RPT);
		request.setParameter(p + "id.condCode", code);
		request.setParameter(p + "condName", name);
		request.setParameter(p + "condSeq", String.valueOf(i + 1));
		request.setParameter(p + "condType", type);
		request.setParameter(p + "javaType", "1");
		request.setParameter(p + "srcCode", src);
	}

	public void testListAddDeleteSave() throws Exception {
		request.setParameter("rptCode", DefineTestRows.RPT);
		executeAction("/rptConditionAction.action");
		assertEquals("/WEB-INF/jsp/define/condition.jsp", response.getForwardedUrl());
		assertEquals("provid", findValueAfterExecute("rptCondList[0].id.condCode"));
		assertEquals(7, ((List<?>) findValueAfterExecute("conVarList")).size());
		boolean src = false;
		// OR-ing over the list passes if any source has code T5_SRC, wherever it sits.
		for (Object s : (List<?>) findValueAfterExecute("srcList")) {
			src |= "T5_SRC".equals(((RptConditionSrc) s).getSrcCode());
		}
		assertTrue(src);

		next();
		row(0, "provid", "省份", "2", "T5_SRC");
		executeAction("/rptConditionAction!addCond.action");
		List<?> list = (List<?>) findValueAfterExecute("rptCondList");
		assertEquals(2, list.size());
		// The added row follows the single posted row, so its sequence is 1 + 1 = 2.
		assertEquals(Integer.valueOf(2), ((RptCondition) list.get(1)).getCondSeq());
		assertEquals("设备编码", ((RptCondition) list.get(1)).getCondName());

		next();
		row(0, "provid", "省份", "2", "T5_SRC");
		row(1, "starttime", "时间", "1", "");
		request.setParameter("condId", "0");
		// condId is a list index, so 0 drops provid and starttime moves up to index 0.
		executeAction("/rptConditionAction!delCond.action");
		assertEquals("starttime", findValueAfterExecute("rptCondList[0].id.condCode"));

		next();
		row(0, "provid", "省份", "2", "T5_SRC");
		row(1, "starttime", "时间", "1", "");
		executeAction("/rptConditionAction!save.action");
		assertTrue(((Collection<?>) findValueAfterExecute("actionMessages")).contains("保存成功！"));
		assertEquals(2, ((List<?>) findValueAfterExecute("rptCondList")).size());
		assertEquals("时间", jdbc.queryForObject("select cond_name from rpt_condition where rpt_code=? and cond_code='starttime'", String.class, DefineTestRows.RPT));

		next();
		request.setParameter("rptCode", DefineTestRows.RPT);
		assertEquals("toCondRel", getActionProxy("/rptConditionAction!toCondRel.action").execute());
		assertEquals("/rptCondRelAction.action?rptCode=T5_RPT", response.getRedirectedUrl());
	}

	public void testSaveRejectsEmptyAndRepeatedVariables() throws Exception {
		row(0, "", "空", "1", "");
		executeAction("/rptConditionAction!save.action");
		assertTrue(((Collection<?>) findValueAfterExecute("actionErrors")).contains("保存失败：条件变量不能为空！"));

		next();
		row(0, "provid", "省份", "2", "T5_SRC");
		row(1, "provid", "省份2", "1", "");
		// The repeat check runs through the older action. provid keeps its stored name 省份 because
		// the refused save wrote nothing.
		executeAction("/rptAddConditionAction!save.action");
		assertTrue(((Collection<?>) findValueAfterExecute("actionErrors")).contains("保存失败：条件变量填写不能重复！"));
		assertEquals("省份", jdbc.queryForObject("select cond_name from rpt_condition where rpt_code=? and cond_code='provid'", String.class, DefineTestRows.RPT));
	}

	public void testOlderVariantAddAndSave() throws Exception {
		row(0, "provid", "省份", "2", "T5_SRC");
		executeAction("/rptAddConditionAction!addCond.action");
		assertEquals("/WEB-INF/jsp/define/addCondition.jsp", response.getForwardedUrl());
		// As in the current action, the new row gets sequence 2.
		assertEquals(Integer.valueOf(2), findValueAfterExecute("rptCondList[1].condSeq"));

		next();
		row(0, "provid", "省份", "2", "T5_SRC");
		row(1, "nodeid", "节点", "2", "");
		executeAction("/rptAddConditionAction!save.action");
		assertEquals("节点", findValueAfterExecute("rptCondList[1].condName"));
		// After the save the report holds exactly two condition rows.
		assertEquals(2, jdbc.queryForInt("select count(*) from rpt_condition where rpt_code=?", DefineTestRows.RPT));
	}

	public void testWidgetFeeds() throws Exception {
		request.setParameter("valType", "provid");
		request.setParameter("sourceCode", "T5_SRC");
		request.setParameter("provCond", "");
		executeAction("/rptConditionAction!addCondVal.action");
		assertEquals("/WEB-INF/jsp/define/condVal.jsp", response.getForwardedUrl());
		String html = (String) findValueAfterExecute("conditionVal");
		// The fragment is a select whose id is the variable name, with options from T5_SRC such as
		// value 11.
		assertTrue(html, html.startsWith("选择省份：<select id='provid'") && html.contains("<option value='11'>北京</option>"));
		assertEquals("select", findValueAfterExecute("condType"));

		next();
		request.setParameter("rptCode", DefineTestRows.RPT);
		request.setParameter("condKpiname", "objectid");
		// The JSON response is parsed into a map before its keys are checked.
		Map<?, ?> json = com.evberia.report.utils.JsonUtil.getMap4Json(executeAction("/rptConditionAction!findKpiChinaname.action"));
		assertEquals("设备编码", json.get("kpiChinaname"));
		assertEquals("objectSelect()", json.get("initFun"));

		next();
		request.setParameter("indexRecord", "1");
		request.setParameter("indexColour", "#ff0000");
		executeAction("/rptConditionAction!setCondColour.action");
		assertEquals("/WEB-INF/jsp/define/condColour.jsp", response.getForwardedUrl());
		// The posted colour is echoed back on the colour page.
		assertEquals("#ff0000", findValueAfterExecute("indexColour"));
	}
}
