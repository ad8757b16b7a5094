/*
 * Drives the import-condition actions for import code T9_TD against the database. The first test
 * saves one condition row, reloads the list, follows the redirect to the condition-value mapping
 * page, then saves and lists one mapping row. The second test checks that a repeated condition
 * code and a mapping without a condition value are both refused. Request parameters use indexed
 * names such as rptCondList[0].id.condCode, so each index binds to one list element. clean()
 * removes the T9_TD rows these tests write from both tables.
 */
package com.evberia.report.inAction;

import java.util.List;


import com.evberia.ActionTestCase;
import com.evberia.report.model.RptInCond;
import com.evberia.report.model.RptInCondRel;
import com.opensymphony.xwork2.ActionProxy;

/**
 * 导入条件（rptInCondAction）与条件值对应的导入编号（rptInCondRelAction）
 */
public class RptInCondActionTest extends ActionTestCase {

	@Override
	protected void clean() {
		// Both tables are filtered by in_code, so this one literal covers every row either test
		// inserts, including the mapping row saved with cond_val 201301.
		jdbc.update("delete from rpt_in_cond where in_code='T9_TD'");
		jdbc.update("delete from rpt_in_cond_rel where in_code='T9_TD'");
	}

	@SuppressWarnings("unchecked")
	public void testConditionsAndRelations() throws Exception {
		// rptCode selects the import definition, and each condition row repeats it as id.inCode,
		// which forms the row's id together with condCode.
		request.setParameter("rptCode", "T9_TD");
		request.setParameter("rptCondList[0].id.inCode", "T9_TD");
		request.setParameter("rptCondList[0].id.condCode", "month");
		request.setParameter("rptCondList[0].condName", "月份");
		request.setParameter("rptCondList[0].condSeq", "1");
		request.setParameter("rptCondList[0].condType", "1");
		request.setParameter("rptCondList[0].condRel", "1");
		executeAction("/rptInCondAction!save.action");
		assertEquals("/WEB-INF/jsp/import/rptInCond.jsp", response.getForwardedUrl());
		assertEquals("[保存成功！]", ((RptInCondAction) findValueAfterExecute("top")).getActionMessages().toString());
		// The database joins name, type and rel with spaces, so one string checks all three saved
		// values: 月份, 1 and 1.
		assertEquals("月份 1 1", jdbc.queryForObject("select cond_name||' '||cond_type||' '||cond_rel from rpt_in_cond where in_code='T9_TD' and cond_code='month'", String.class));

		// Each later step starts from new mock objects and sets rptCode again for its own request.
		initServletMockObjects();
		request.setParameter("rptCode", "T9_TD");
		executeAction("/rptInCondAction.action");
		// The row saved above is the only T9_TD condition, so it is element 0 of rptCondList.
		assertEquals("month", ((List<RptInCond>) findValueAfterExecute("rptCondList")).get(0).getId().getCondCode());
		assertEquals(Boolean.TRUE, findValueAfterExecute("showTrue"));
		assertNotNull(findValueAfterExecute("srcList"));

		//转到条件值对应
		initServletMockObjects();
		request.setParameter("rptCode", "T9_TD");
		// Run through the proxy because this result redirects instead of forwarding to a JSP; the
		// redirect target carries rptCode=T9_TD.
		ActionProxy proxy = getActionProxy("/rptInCondAction!toCondRel.action");
		assertEquals("toCondRel", proxy.execute());
		assertEquals("/rptInCondRelAction.action?rptCode=T9_TD", response.getRedirectedUrl());

		initServletMockObjects();
		request.setParameter("rptCode", "T9_TD");
		request.setParameter("rptCondList[0].id.inCode", "T9_TD");
		request.setParameter("rptCondList[0].id.condCode", "month");
		// A mapping row's id adds condVal to inCode and condCode, so condition month with value
		// 201301 maps to import code T9_TD2.
		request.setParameter("rptCondList[0].id.condVal", "201301");
		request.setParameter("rptCondList[0].relRptCode", "T9_TD2");
		request.setParameter("rptCondList[0].condSeq", "1");
		executeAction("/rptInCondRelAction!save.action");
		assertEquals("/WEB-INF/jsp/import/rptInCondRel.jsp", response.getForwardedUrl());
		// The saved row is located by all three id parts, and rel_rpt_code holds the mapped import
		// code.
		assertEquals("T9_TD2", jdbc.queryForObject("select rel_rpt_code from rpt_in_cond_rel where in_code='T9_TD' and cond_code='month' and cond_val='201301'", String.class));

		initServletMockObjects();
		request.setParameter("rptCode", "T9_TD");
		executeAction("/rptInCondRelAction.action");
		assertEquals("201301", ((List<RptInCondRel>) findValueAfterExecute("rptCondList")).get(0).getId().getCondVal());
	}

	public void testSaveRefused() throws Exception {
		//条件变量重复
		request.setParameter("rptCode", "T9_TD");
		// The two rows share condCode month but have condSeq 1 and 2, so only the repeated
		// condition code can cause the refusal.
		for (int i = 0; i < 2; i++) {
			request.setParameter("rptCondList[" + i + "].id.inCode", "T9_TD");
			request.setParameter("rptCondList[" + i + "].id.condCode", "month");
			request.setParameter("rptCondList[" + i + "].condSeq", String.valueOf(i + 1));
		}
		executeAction("/rptInCondAction!save.action");
		assertEquals("[保存失败：条件变量填写不能重复！]", ((RptInCondAction) findValueAfterExecute("top")).getActionErrors().toString());
		//对应关系缺变量值
		initServletMockObjects();
		request.setParameter("rptCode", "T9_TD");
		request.setParameter("rptCondList[0].id.inCode", "T9_TD");
		request.setParameter("rptCondList[0].id.condCode", "month");
		// No id.condVal is sent, so the mapping save must stop at the empty-value check.
		request.setParameter("rptCondList[0].relRptCode", "T9_TD2");
		executeAction("/rptInCondRelAction!save.action");
		assertEquals("[保存失败：变量值不能为空！]", ((RptInCondRelAction) findValueAfterExecute("top")).getActionErrors().toString());
		// Neither refused save leaves a T9_TD row in either table.
		assertEquals(0, jdbc.queryForInt("select count(1) from rpt_in_cond where in_code='T9_TD'"));
		assertEquals(0, jdbc.queryForInt("select count(1) from rpt_in_cond_rel where in_code='T9_TD'"));
	}
}
