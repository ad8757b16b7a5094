/*
 * Tests the Flex remote destinations by looking them up through SpringFactory by source name and
 * calling their methods directly. It covers designer save, read and list, SQL column syncing,
 * column listing with sample rows, and chart XML with chart conditions. setUp puts a servlet
 * config and a request with a session into FlexContext's thread locals, and tearDown clears them.
 * clean deletes T10-prefixed rows and two cache entries.
 */
package com.evberia.report.flex;

import com.evberia.ActionTestCase;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptFlexDs;
import com.evberia.report.model.RptFlexMain;
import com.evberia.report.model.RptFlexNode;
import com.evberia.report.pojo.LabelValue;
import com.evberia.report.util.CacheHelp;

import flex.messaging.FactoryInstance;
import flex.messaging.FlexContext;
import flex.messaging.config.ConfigMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

/**
 * Flex远程目标：实例经 SpringFactory 从Spring容器取（与 MessageBrokerServlet 处理请求时相同的线程上下文）
 */
public class FlexDestinationTest extends ActionTestCase {


	@Override
	protected void setUp() throws Exception {
		// Runs first because the lines below use the base class's servletContext and request.
		super.setUp();
		//MessageBrokerServlet 在每个请求的线程中放入这两项
		FlexContext.setThreadLocalServletConfig(new MockServletConfig(servletContext));
		request.setSession(new MockHttpSession(servletContext));
		FlexContext.setThreadLocalHttpRequest(request);
	}

	@Override
	protected void tearDown() throws Exception {
		// Clears the thread locals before the base teardown, so the mock request and config do not
		// reach a later test on the same thread.
		FlexContext.clearThreadLocalObjects();
		super.tearDown();
	}

	@Override
	protected void clean() {
		for (String t : new String[] { "rpt_flex_main", "rpt_flex_ds", "rpt_flex_node", "rpt_cfg", "rpt_sql", "rpt_condition", "rpt_graph", "rpt_graph_yz" }) {
			jdbc.update("delete from " + t + " where rpt_code like 'T10\\_%'");
		}
		jdbc.update("delete from rpt_condition_src where src_code like 'T10\\_%'");
		jdbc.update("delete from cprovince where proid like 'T10\\_%'");
		jdbc.update("delete from cnode where nodeid like 'T10\\_%'");
		jdbc.update("delete from count_prov_dy where provname like 'T10%'");
		// Drops the cached entries under the report code and condition source code that
		// testChartXmlAndConditions inserts.
		CacheHelp.remove("rptInfo", "T10_G");
		CacheHelp.remove("rptConditionSrc", "T10_SRC");
	}

	//按 remoting-config.xml 中目标的 source 取实例
	private Object destination(String source) {
		// Each call builds a new factory and a ConfigMap whose only property is source. The
		// factory instance id is the source name as well, and lookup returns the bean.
		SpringFactory factory = new SpringFactory();
		ConfigMap props = new ConfigMap();
		props.addProperty("source", source);
		FactoryInstance fi = factory.createFactoryInstance(source, props);
		return factory.lookup(fi);
	}

	/**
	 * Two lookups of one source must return distinct objects, and an unknown source must fail with
	 * a ServiceException whose message names it.
	 */
	public void testFactoryHandsOutPrototypes() {
		Object a = destination("rptFlexMainAction");
		assertTrue(a instanceof RptFlexMainAction);
		assertNotSame(a, destination("rptFlexMainAction"));
		try {
			destination("noSuchAction");
			fail();
		} catch (flex.messaging.services.ServiceException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("noSuchAction"));
		}
	}

	public void testDesignerSaveReadList() {
		RptFlexMainAction action = (RptFlexMainAction) destination("rptFlexMainAction");
		RptFlexMain main = new RptFlexMain();
		main.setRptCode("T10_F1");
		main.setRptName("T10设计报表");
		RptFlexDs ds = new RptFlexDs();
		ds.setDsCode("ds1");
		ds.setDsName("省份");
		ds.setRptSql("select proid,proname from cprovince");
		ds.setExecDs("dataSource");
		ds.setPageNum(10);
		List<RptFlexDs> dsList = new ArrayList<RptFlexDs>();
		dsList.add(ds);
		main.setDsList(dsList);
		RptFlexNode node = new RptFlexNode();
		node.setText("省份名称");
		node.setXpan(2L);
		node.setYpan(1L);
		node.setNodeType(0L);
		List<RptFlexNode> nodeList = new ArrayList<RptFlexNode>();
		nodeList.add(node);
		main.setNodeList(nodeList);

		// saveFlexMain returns a String array whose first element is "1" on success. A repeated
		// insert of the same code gives "0" with a message in the second element.
		assertEquals("1", action.saveFlexMain(main, false)[0]);
		//再次新增同一编号：主键冲突，返回"0"和错误
		String[] dup = action.saveFlexMain(main, false);
		assertEquals("0", dup[0]);
		assertNotNull(dup[1]);
		//修改：替换数据集与单元格
		main.setRptName("T10设计报表改");
		node.setText("省份");
		assertEquals("1", action.saveFlexMain(main, true)[0]);

		// A fresh destination instance reads the report, so the values checked come from the
		// database and not from state held by the saving action.
		RptFlexMain read = ((RptFlexMainAction) destination("rptFlexMainAction")).getFlexMain("T10_F1");
		assertEquals("T10设计报表改", read.getRptName());
		assertEquals(1, read.getDsList().size());
		assertEquals("select proid,proname from cprovince", read.getDsList().get(0).getRptSql());
		assertEquals("T10_F1", read.getDsList().get(0).getRptCode());
		assertEquals(1, read.getNodeList().size());
		assertEquals("省份", read.getNodeList().get(0).getText());
		assertEquals(Long.valueOf(2), read.getNodeList().get(0).getXpan());

		// Filters by code T10_F and name text 改, and only the renamed T10_F1 matches.
		List<RptFlexMain> list = action.getRptList("T10_F", "改");
		assertEquals(1, list.size());
		assertEquals("T10_F1", list.get(0).getRptCode());
	}

	public void testSyncSql() {
		RptFlexMainAction action = (RptFlexMainAction) destination("rptFlexMainAction");
		// Each column is listed as name(TYPE) followed by a comma, including the last one: proid
		// is VARCHAR and the count alias n is BIGINT. Blank SQL and an unknown column each give a
		// fixed message instead of throwing.
		assertEquals("proid(VARCHAR),n(BIGINT),", action.syncSql("select proid, count(*) n from cprovince group by proid", "dataSource"));
		assertEquals("sql不能为空", action.syncSql(" ", "dataSource"));
		assertEquals("sql解析出错！", action.syncSql("select no_such_col from cprovince", "dataSource"));
	}

	public void testColumnCommentsAndSample() {
		jdbc.update("insert into cprovince(proid,proname) values('T10_P1','T10北京')");
		jdbc.update("insert into cprovince(proid,proname) values('T10_P2','T10天津')");
		OraAction ora = (OraAction) destination("oraAction");
		// cnode gives two column entries. The first carries NODEID as both value and label, and
		// tab echoes the table name as passed.
		List<LabelValue> cols = ora.test("cnode");
		assertEquals(2, cols.size());
		assertEquals("NODEID", cols.get(0).getValue());
		assertEquals("NODEID", cols.get(0).getLabel());
		assertEquals("cnode", cols.get(0).getTab());

		Object[][] re = ora.execSql("select proid, proname from cprovince where proid like 'T10%' order by proid");
		//首行为列名，其后为数据（最多10行）
		assertEquals(3, re.length);
		assertEquals("proid", re[0][0]);
		assertEquals("proname", re[0][1]);
		assertEquals("T10_P1", re[1][0]);
		assertEquals("T10天津", re[2][1]);
		// An empty statement gives a zero-length array with no header row.
		assertEquals(0, ora.execSql("").length);
	}

	public void testChartXmlAndConditions() {
		jdbc.update("insert into cnode(nodeid,nodename) values('T10_N1','T10华北')");
		jdbc.update("insert into cnode(nodeid,nodename) values('T10_N2','T10西北')");
		jdbc.update("insert into cprovince(proid,proname,nodeid) values('T10_P1','T10北京','T10_N1')");
		jdbc.update("insert into cprovince(proid,proname,nodeid) values('T10_P2','T10太原','T10_N2')");
		jdbc.update("insert into count_prov_dy(provname,sortno,cval,comptype,sortdate) values('T10北京',1,100,1,'2031-01-15')");
		jdbc.update("insert into count_prov_dy(provname,sortno,cval,comptype,sortdate) values('T10北京',1,20,1,'2031-01-16')");
		jdbc.update("insert into count_prov_dy(provname,sortno,cval,comptype,sortdate) values('T10太原',2,90,1,'2031-01-15')");
		jdbc.update("insert into rpt_cfg(rpt_code,rpt_name) values('T10_G','T10核查图')");
		jdbc.update("insert into rpt_sql(rpt_code,rpt_sql,conn_db) values('T10_G',?,'dataSource')",
				"select * from (select p.proname, p.nodeid, d.cval from cprovince p, count_prov_dy d where d.provname = p.proname) t");
		jdbc.update("insert into rpt_condition(rpt_code,cond_code,cond_name,cond_seq,cond_type,src_code) values('T10_G','nodeid','节点',1,'2','T10_SRC')");
		jdbc.update("insert into rpt_condition_src(src_code,src_name,src_sql,con_db) values('T10_SRC','T10节点',?,'dataSource')",
				"select * from (select nodeid value, nodename label from cnode where nodeid like 'T10%') s");
		jdbc.update("insert into rpt_graph(rpt_code,graph_id,graph_name,x_name,y_name,graph_type,x_column,order_column,asc_desc) values('T10_G',1,'T10分省核查','省份','核查值','1','proname','proname','1')");
		jdbc.update("insert into rpt_graph_yz(rpt_code,graph_id,y_id,y_column,y_label) values('T10_G',1,1,'cval','核查值')");

		GraphDataAction graph = (GraphDataAction) destination("graphDataAction");
		// Each condition value is a Map whose KEY names the condition code and whose VAL holds its
		// value.
		List<Map> values = new ArrayList<Map>();
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("KEY", "nodeid");
		v.put("VAL", "T10_N1");
		values.add(v);
		// Only provinces in node T10_N1 pass the nodeid condition, so T10北京 appears and T10太原 does
		// not. Its two count rows, 100 and 20, come out as y1='120'.
		String[] re = graph.getFlexXml("T10_G", "20131017", values);
		assertEquals("1", re[1]);
		assertTrue(re[0], re[0].contains("<title x='省份' y='核查值'>T10分省核查</title>"));
		assertTrue(re[0], re[0].contains("<row xname='T10北京' y1='120' />"));
		assertFalse(re[0], re[0].contains("T10太原"));

		// The single nodeid condition comes back with its source rows, T10_N1 / T10华北 first. data
		// comes from the value column and label from the label column.
		List<RptCondition> conds = graph.getRptConditions("T10_G", "20131017", "JT");
		assertEquals(1, conds.size());
		List<LabelValue> srcs = conds.get(0).getSrcs();
		assertEquals(2, srcs.size());
		assertEquals("T10_N1", srcs.get(0).getData());
		assertEquals("T10华北", srcs.get(0).getLabel());
	}
}
