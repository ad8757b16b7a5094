/*
 * Covers the report graph settings. It opens the page with defaults and field lists, saves a new
 * graph, loads it for change, saves the change and deletes it. It also checks the save rules
 * (empty title, no Y column, a pie with two Y columns, a fifth graph) and builds chart data from
 * PSERVER rows. graph() posts a full form with one Y column, while insertGraph() writes a graph
 * and its Y row straight into the tables to set up state without the action.
 */
package com.evberia.report.action;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;


import com.evberia.ActionTestCase;
import com.evberia.report.model.Highcharts;
import com.evberia.report.model.PieHighchat;

/**
 * 报表图形：新增、修改、删除；保存的规则（必填项、最多4个）；按PSERVER的数据显示图形
 */
public class RptGraphActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		SettingTestRows.report(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		SettingTestRows.clean(jdbc);
	}

	/**
	 * Posts one Y column, KPI1. Callers add the action flag and the graph id where needed.
	 */
	private void graph(String name, String type, String x) {
		request.setParameter("rptCode", SettingTestRows.RPT);
		request.setParameter("graph.graphName", name);
		request.setParameter("graph.graphType", type);
		request.setParameter("graph.XName", "X轴");
		request.setParameter("graph.XColumn", x);
		request.setParameter("graph.YName", "Y轴");
		request.setParameter("graph.graphWidth", "530");
		request.setParameter("graph.graphHeight", "300");
		request.setParameter("yzList[0].YColumn", "KPI1");
		request.setParameter("yzList[0].YLabel", "指标1");
	}

	/**
	 * Each graph gets one Y row with y_id 1 on KPI1. Its name is 图 followed by the id, for example
	 * 图1.
	 */
	private void insertGraph(long id, String type, String x) {
		jdbc.update("insert into rpt_graph(rpt_code,graph_id,graph_name,x_name,y_name,graph_type,x_column,graph_width,graph_height) values(?,?,?,'X轴','Y轴',?,?,530,300)",
				SettingTestRows.RPT, id, "图" + id, type, x);
		jdbc.update("insert into rpt_graph_yz(rpt_code,graph_id,y_id,y_column,y_label) values(?,?,1,'KPI1','指标1')", SettingTestRows.RPT, id);
	}

	public void testNewSaveModifyDelete() throws Exception {
		request.setParameter("rptCode", SettingTestRows.RPT);
		executeAction("/rptGraphAction.action");
		assertEquals("/WEB-INF/jsp/setting/rptGraph.jsp", response.getForwardedUrl());
		// A new form starts at width 530. KPI1 is offered for the Y axis and ONAME for the X axis.
		assertEquals(530, findValueAfterExecute("graph.graphWidth"));
		assertEquals("KPI1", findValueAfterExecute("fieldList[0].id.fieldCode"));
		assertEquals("ONAME", findValueAfterExecute("fieldXList[0].id.fieldCode"));

		initServletMockObjects();
		graph("T6柱状图", "2", "STARTTIME");
		// action 0 inserts a new graph and action 1 updates an existing one, as the two success
		// messages show.
		request.setParameter("action", "0");
		executeAction("/rptGraphAction!save.action");
		assertTrue(((Collection<?>) findValueAfterExecute("actionMessages")).contains("保存成功！"));
		// The report's first graph gets id 1, and its Y row gets y_id 1.
		assertEquals("KPI1", jdbc.queryForObject("select y_column from rpt_graph_yz where rpt_code=? and graph_id=1 and y_id=1", String.class, SettingTestRows.RPT));

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		request.setParameter("graphId", "1");
		executeAction("/rptGraphAction!modifyGraph.action");
		// Loading a stored graph sets action to 1, so the next save updates that graph.
		assertEquals(1, findValueAfterExecute("action"));
		assertEquals("STARTTIME", findValueAfterExecute("graph.XColumn"));
		assertEquals("指标1", findValueAfterExecute("yzList[0].YLabel"));

		initServletMockObjects();
		graph("T6饼图", "3", "ONAME");
		request.setParameter("action", "1");
		request.setParameter("graph.id.graphId", "1");
		executeAction("/rptGraphAction!save.action");
		assertTrue(((Collection<?>) findValueAfterExecute("actionMessages")).contains("修改成功！"));
		// The graph was updated in place: it stays at index 0 with the new name.
		assertEquals("T6饼图", findValueAfterExecute("graphList[0].graphName"));

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		request.setParameter("graphId", "1");
		executeAction("/rptGraphAction!delGraph.action");
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_graph where rpt_code=?", SettingTestRows.RPT));
	}

	public void testSaveRules() throws Exception {
		request.setParameter("rptCode", SettingTestRows.RPT);
		request.setParameter("action", "0");
		request.setParameter("graph.graphName", "");
		executeAction("/rptGraphAction!save.action");
		Collection<?> errors = (Collection<?>) findValueAfterExecute("actionErrors");
		// An empty title and no yzList entries produce both errors in one call.
		assertTrue(errors.contains("标题不能为空！"));
		assertTrue(errors.contains("Y轴列必须添加至少一项！"));

		initServletMockObjects();
		graph("饼图", "3", "ONAME");
		request.setParameter("yzList[1].YColumn", "KPI1");
		executeAction("/rptGraphAction!save.action");
		// Type 3 is the pie type and accepts a single Y column, so the second index breaks that
		// rule.
		assertTrue(((Collection<?>) findValueAfterExecute("actionErrors")).contains("饼图类型图形只能添加一项Y轴！"));

		for (long i = 1; i <= 4; i++) {
			insertGraph(i, "2", "STARTTIME");
		}
		initServletMockObjects();
		graph("第五个", "2", "STARTTIME");
		request.setParameter("action", "0");
		executeAction("/rptGraphAction!save.action");
		// With four graphs stored, the fifth save is refused through an action message, not an
		// error, and the count stays at 4.
		assertTrue(((Collection<?>) findValueAfterExecute("actionMessages")).contains("保存失败:报表只能保存4种"));
		assertEquals(4, jdbc.queryForInt("select count(*) from rpt_graph where rpt_code=?", SettingTestRows.RPT));
	}

	public void testFindGraphOverPserverRows() throws Exception {
		// Three PSERVER rows for one object: 甲 in two months and 乙 in one. Graph 1 (type 2) groups
		// them by STARTTIME and graph 2 (type 3) by ONAME.
		jdbc.update("insert into pserver(objectid,oname,provid,starttime,kpi1) values('T6_TOBJ','T6_T甲','01','2024-01',10),('T6_TOBJ','T6_T甲','01','2024-02',12),('T6_TOBJ','T6_T乙','01','2024-01',5)");
		insertGraph(1, "2", "STARTTIME");
		insertGraph(2, "3", "ONAME");
		request.setParameter("rptCode", SettingTestRows.RPT);
		request.setParameter("OBJECTID", "T6_TOBJ");
		request.setParameter("provid", "01");
		executeAction("/rptGraphAction!findGraph.action");
		assertEquals("/WEB-INF/jsp/setting/rptGraphShow.jsp", response.getForwardedUrl());
		List<?> listMap = (List<?>) findValueAfterExecute("listMap");
		assertEquals(2, listMap.size());

		Map<?, ?> bar = (Map<?, ?>) listMap.get(0);
		assertEquals("图1", bar.get("title"));
		assertEquals("2", bar.get("type"));
		// The X axis lists STARTTIME for each row in order, with duplicates kept.
		assertEquals(Arrays.asList("2024-01", "2024-02", "2024-01"), bar.get("xcolumn"));
		List<?> series = (List<?>) bar.get("ycolumn");
		// There is one series per ONAME. Their order is not fixed, so the test picks 甲 by name.
		assertEquals(2, series.size());
		Highcharts jia = (Highcharts) series.get(0);
		if (!"T6_T甲".equals(jia.getName())) {
			jia = (Highcharts) series.get(1);
		}
		assertEquals("T6_T甲", jia.getName());
		// 甲's second point is 12, from 2024-02. compareTo is used so that the BigDecimal's scale
		// does not matter.
		assertEquals(0, new BigDecimal("12").compareTo((BigDecimal) jia.getData().get(1)));

		Map<?, ?> pie = (Map<?, ?>) listMap.get(1);
		List<?> points = (List<?>) pie.get("xycolumn");
		// The pie has one point per PSERVER row, three in all. The last point is 乙 with 5.
		assertEquals(3, points.size());
		PieHighchat last = (PieHighchat) points.get(2);
		assertEquals("T6_T乙", last.getName());
		assertEquals(5.0, last.getY(), 0.0001);
	}
}
