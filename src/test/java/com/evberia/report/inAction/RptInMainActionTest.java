/*
 * Exercises the import-definition screens against table rpt_in_main. The list action filters and
 * pages definitions and can delete one, while rptInAction saves a new definition, reloads it for
 * editing and saves changes. The type parameter picks the save mode: 1 adds a new code and
 * redirects to its edit page, 0 updates an existing code, and a reload for editing reports type 0.
 * The refusal cases cover a missing name and a new code that is already taken; in both cases the
 * stored rows must stay unchanged. clean() deletes codes T9_TA and T9_TB.
 */
package com.evberia.report.inAction;

import java.util.List;


import com.evberia.ActionTestCase;
import com.evberia.report.model.RptInMain;

/**
 * 导入定义：列表、删除（rptInMainAction），主信息新增、修改（rptInAction）
 */
public class RptInMainActionTest extends ActionTestCase {

	@Override
	protected void clean() {
		jdbc.update("delete from rpt_in_main where in_code in ('T9_TA','T9_TB')");
	}

	@SuppressWarnings("unchecked")
	public void testListAndDelete() throws Exception {
		// Both rows start with T9_T, the filter value sent below.
		jdbc.update("insert into rpt_in_main(in_code,tab_name,start_line,end_line,in_name) values('T9_TA','COUNT_PROV_MN',2,4,'T9导入甲')");
		jdbc.update("insert into rpt_in_main(in_code,tab_name,start_line,end_line,in_name) values('T9_TB','COUNT_PROV_MN',2,4,'T9导入乙')");
		// T9_T is a filter value, not a full code, and both T9_TA and T9_TB are expected back: two
		// rows give totalRow 2 on a single page.
		request.setParameter("inCode", "T9_T");
		executeAction("/rptInMainAction.action");
		assertEquals("/WEB-INF/jsp/import/rptInMain.jsp", response.getForwardedUrl());
		assertEquals(2, findValueAfterExecute("totalRow"));
		assertEquals(1, findValueAfterExecute("totalPage"));
		List<RptInMain> list = (List<RptInMain>) findValueAfterExecute("rptList");
		// The rows come back with T9_TA first, so the second entry is T9_TB.
		assertEquals("T9_TA", list.get(0).getInCode());
		assertEquals("T9导入乙", list.get(1).getInName());

		initServletMockObjects();
		request.setParameter("inCode", "T9_T");
		// inCode is sent again with delInCode, so the page relists under the same filter after the
		// delete and totalRow drops from 2 to 1.
		request.setParameter("delInCode", "T9_TA");
		executeAction("/rptInMainAction!delRpt.action");
		assertEquals("/WEB-INF/jsp/import/rptInMain.jsp", response.getForwardedUrl());
		assertEquals(1, findValueAfterExecute("totalRow"));
		assertEquals(0, jdbc.queryForInt("select count(1) from rpt_in_main where in_code='T9_TA'"));
	}

	public void testNewThenModify() throws Exception {
		// type 1 marks a new definition; save answers rptModify and redirects to the edit page for
		// T9_TA.
		request.setParameter("type", "1");
		request.setParameter("rptIn.inCode", "T9_TA");
		request.setParameter("rptIn.inName", "T9导入");
		request.setParameter("rptIn.tabName", "COUNT_PROV_MN");
		request.setParameter("rptIn.startLine", "2");
		request.setParameter("rptIn.endLine", "10");
		//新增后重定向到修改页面（executeAction 只接受200，这里直接执行）
		assertEquals("rptModify", getActionProxy("/rptInAction!save.action").execute());
		assertEquals("/rptInAction.action?rptIn.inCode=T9_TA", response.getRedirectedUrl());
		// start_line and end_line read back as 2 and 10, which shows that the text parameters were
		// stored as those numbers.
		assertEquals("T9导入 COUNT_PROV_MN 2 10", jdbc.queryForObject(
				"select in_name||' '||tab_name||' '||start_line||' '||end_line from rpt_in_main where in_code='T9_TA'", String.class));

		initServletMockObjects();
		request.setParameter("rptIn.inCode", "T9_TA");
		// Loading by rptIn.inCode alone fills the form from the stored row and sets type to 0.
		executeAction("/rptInAction.action");
		assertEquals("/WEB-INF/jsp/import/rptIn.jsp", response.getForwardedUrl());
		assertEquals("T9导入", findValueAfterExecute("rptIn.inName"));
		assertEquals(0, findValueAfterExecute("type"));

		initServletMockObjects();
		// This update sends no tabName; the check below reads only in_name and start_line, which
		// change to T9导入改 and 3.
		request.setParameter("type", "0");
		request.setParameter("rptIn.inCode", "T9_TA");
		request.setParameter("rptIn.inName", "T9导入改");
		request.setParameter("rptIn.startLine", "3");
		request.setParameter("rptIn.endLine", "10");
		executeAction("/rptInAction!save.action");
		assertEquals("/WEB-INF/jsp/import/rptIn.jsp", response.getForwardedUrl());
		assertEquals("[修改成功！]", ((RptInAction) findValueAfterExecute("top")).getActionMessages().toString());
		assertEquals("T9导入改 3", jdbc.queryForObject("select in_name||' '||start_line from rpt_in_main where in_code='T9_TA'", String.class));
	}

	public void testSaveRefused() throws Exception {
		// The existing T9_TA row gives the second case a code that is already taken; only code and
		// name are set.
		jdbc.update("insert into rpt_in_main(in_code,in_name) values('T9_TA','T9导入')");
		//名称为空
		request.setParameter("type", "1");
		// Only the code is sent, so the save stops at the missing-name check.
		request.setParameter("rptIn.inCode", "T9_TB");
		executeAction("/rptInAction!save.action");
		assertEquals("[导入名称不能为空！]", ((RptInAction) findValueAfterExecute("top")).getActionErrors().toString());
		//新增时编号已被占用
		initServletMockObjects();
		request.setParameter("type", "1");
		request.setParameter("rptIn.inCode", "T9_TA");
		request.setParameter("rptIn.inName", "T9另一个");
		executeAction("/rptInAction!save.action");
		// A refused save forwards back to the form instead of redirecting.
		assertEquals("/WEB-INF/jsp/import/rptIn.jsp", response.getForwardedUrl());
		assertEquals("[导入编号已被占用，请更换编号！]", ((RptInAction) findValueAfterExecute("top")).getActionErrors().toString());
		// T9_TA keeps its old name and no T9_TB row exists, so neither refusal wrote anything.
		assertEquals("T9导入", jdbc.queryForObject("select in_name from rpt_in_main where in_code='T9_TA'", String.class));
		assertEquals(0, jdbc.queryForInt("select count(1) from rpt_in_main where in_code='T9_TB'"));
	}
}
