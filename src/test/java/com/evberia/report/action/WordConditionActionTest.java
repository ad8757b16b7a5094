/*
 * Tests three operations of wordConditionAction. Each test inserts rows keyed with the T10_
 * prefix, runs the action through executeAction, and checks either the values the action left on
 * the value stack or the JSON it wrote to the response. clean deletes those rows from the three
 * tables, matching T10 followed by a literal underscore.
 */
package com.evberia.report.action;

import com.evberia.ActionTestCase;
import com.evberia.analysis.kpiModel.service.Csys;

import java.util.List;

import net.sf.json.JSONObject;


/**
 * Word报表条件：维度列表（queryspace）、指标（findWordCon）、报表数据（findAllRptData）
 */
public class WordConditionActionTest extends ActionTestCase {

	@Override
	protected void clean() {
		jdbc.update("delete from csysdic where dimen_value like 'T10\\_%'");
		jdbc.update("delete from report_word_kpi where reportid like 'T10\\_%'");
		jdbc.update("delete from rpt_model where rptid like 'T10\\_%'");
	}

	/**
	 * Inserts one csysdic row for each dimen_type (space, time, business), each with ordernumber
	 * 99. The assertions read the last element of each list, so they pass only when the T10 row
	 * comes last in what the action returns.
	 */
	@SuppressWarnings("unchecked")
	public void testQueryspace() throws Exception {
		jdbc.update("insert into csysdic(dimen_value,dimen_name,dimen_type,ordernumber) values('T10_S1','T10区县','space',99)");
		jdbc.update("insert into csysdic(dimen_value,dimen_name,dimen_type,ordernumber) values('T10_T1','T10季','time',99)");
		jdbc.update("insert into csysdic(dimen_value,dimen_name,dimen_type,ordernumber) values('T10_B1','T10渠道','business',99)");
		executeAction("/wordConditionAction!queryspace.action");
		assertEquals("/WEB-INF/jsp/feed/queryspace.jsp", response.getForwardedUrl());
		assertEquals("1", findValueAfterExecute("flag"));
		List<Csys> space = (List<Csys>) findValueAfterExecute("csysSpace");
		Csys last = space.get(space.size() - 1);
		assertEquals("T10_S1", last.getSpacedimen());
		assertEquals("T10区县", last.getSpacename());
		List<Csys> time = (List<Csys>) findValueAfterExecute("csysTime");
		assertEquals("T10季", time.get(time.size() - 1).getTimename());
		List<Csys> buss = (List<Csys>) findValueAfterExecute("csysBuss");
		assertEquals("T10_B1", buss.get(buss.size() - 1).getBussdimen());
	}

	/**
	 * Requests page 1 with 1000 rows and no filter, so total must equal the count of the whole
	 * report_word_kpi table. The T10_W1 row lands in the returned page only while the table fits
	 * in those 1000 rows.
	 */
	public void testKpiList() throws Exception {
		jdbc.update("insert into report_word_kpi(reportid,spacename,spaceid,timename,timeid,kpiname,kpiid) values('T10_W1','省份','province','日','dy','T10收入','T10_K1')");
		request.setParameter("page", "1");
		request.setParameter("rows", "1000");
		executeAction("/wordConditionAction!findWordCon.action");
		JSONObject o = JSONObject.fromObject(response.getContentAsString());
		assertEquals(jdbc.queryForInt("select count(*) from report_word_kpi"), o.getInt("total"));
		String rows = o.getJSONArray("rows").toString();
		assertTrue(rows, rows.contains("\"reportId\":\"T10_W1\""));
		assertTrue(rows, rows.contains("\"kpiName\":\"T10收入\""));
		assertTrue(rows, rows.contains("\"spaceId\":\"province\""));
	}

	/**
	 * The name filter T10甲 matches T10_M1 and T10_M2 but not T10乙模型, so total is 2. Page 2 with
	 * size 1 holds just one of the two, and startsWith accepts either.
	 */
	public void testReportDataByName() throws Exception {
		jdbc.update("insert into rpt_model(rptid,rptname,auser) values('T10_M1','T10甲模型','admin')");
		jdbc.update("insert into rpt_model(rptid,rptname,auser) values('T10_M2','T10甲模型二','admin')");
		jdbc.update("insert into rpt_model(rptid,rptname,auser) values('T10_M3','T10乙模型','admin')");
		request.setParameter("rptName", "T10甲");
		request.setParameter("page", "2");
		request.setParameter("rows", "1");
		executeAction("/wordConditionAction!findAllRptData.action");
		JSONObject o = JSONObject.fromObject(response.getContentAsString());
		assertEquals(2, o.getInt("total"));
		assertEquals(1, o.getJSONArray("rows").size());
		assertTrue(o.getJSONArray("rows").getJSONObject(0).getString("RPTNAME").startsWith("T10甲模型"));
	}
}
