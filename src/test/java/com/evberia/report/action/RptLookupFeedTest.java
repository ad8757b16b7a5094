/*
 * Checks several lookup feeds that return JSON: the province list and a province checkbox grid, a
 * city grid with paging and a name filter, the node list, and the children of a KPI dictionary
 * node. rows() inserts five provinces, three cities, one node and two dictionary entries, all with
 * T10_ keys. clean() deletes them by that prefix, with the underscore escaped so it matches
 * literally.
 */
package com.evberia.report.action;

import com.evberia.ActionTestCase;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.PackageConfig;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;


/**
 * 查询接口：省份（getProviceName、getpro）、地市表格（getcity）、节点（getNodeName）、指标字典子项（findAll）
 */
public class RptLookupFeedTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		for (int i = 1; i <= 5; i++) {
			// All five provinces belong to node T10_N1.
			jdbc.update("insert into cprovince(proid,proname,nodeid) values(?,?,?)", "T10_P" + i, "T10省" + i, "T10_N1");
		}
		// Two cities belong to T10_P3 and one to T10_P4, so a P3 query finds two.
		jdbc.update("insert into ccity(cityid,cityname,proid) values('T10_C1','T10石家庄','T10_P3')");
		jdbc.update("insert into ccity(cityid,cityname,proid) values('T10_C2','T10唐山','T10_P3')");
		jdbc.update("insert into ccity(cityid,cityname,proid) values('T10_C3','T10太原','T10_P4')");
		jdbc.update("insert into cnode(nodeid,nodename) values('T10_N1','T10华北节点')");
		jdbc.update("insert into csysdic(dimen_value,dimen_name,dimen_type,updimen) values('T10_K1','T10收入','kpi','T10_ROOT')");
		jdbc.update("insert into csysdic(dimen_value,dimen_name,dimen_type,updimen) values('T10_K2','T10用户数','kpi','T10_ROOT')");
	}

	@Override
	protected void clean() {
		jdbc.update("delete from cprovince where proid like 'T10\\_%'");
		jdbc.update("delete from ccity where cityid like 'T10\\_%'");
		jdbc.update("delete from cnode where nodeid like 'T10\\_%'");
		jdbc.update("delete from csysdic where dimen_value like 'T10\\_%'");
	}

	public void testProvinces() throws Exception {
		executeAction("/rptRequireProvAction!getProviceName.action");
		String json = response.getContentAsString();
		// The list opens with an extra "所有" entry (proid 0, marked selected) before the real
		// provinces. Parsing the text at the end checks that the whole output is valid JSON.
		assertTrue(json, json.startsWith("[{\"proid\":\"0\",\"proname\":\"所有\",\"selected\":\"true\"},"));
		assertTrue(json, json.contains("{\"proid\":\"T10_P3\",\"proname\":\"T10省3\"}"));
		JSONArray.fromObject(json);
	}

	public void testGetproGridByConvention() throws Exception {
		//约定插件映射的 getpro、getcity 在默认父包 default 下（登录拦截器与全局结果适用）
		for (String name : new String[] { "getpro", "getcity" }) {
			// Looks up each action by name in the root namespace.
			ActionConfig ac = configuration.getRuntimeConfiguration().getActionConfig("/", name);
			assertNotNull(name, ac);
			PackageConfig pc = configuration.getPackageConfig(ac.getPackageName());
			assertEquals("default", pc.getParents().get(0).getName());
		}
		executeAction("/getpro.action");
		String json = response.getContentAsString();
		// Each province is rendered as a checkbox whose name is the province name and whose value
		// is its id.
		assertTrue(json, json.contains("<input id='box' name='T10省5' type='checkbox' value='T10_P5'/>"));
		assertEquals("20131017", request.getSession().getAttribute("staffId"));
		JSONArray rows = JSONArray.fromObject(json);
		//每行4个省份，余数另起一行
		int n = 0;
		for (int i = 0; i < rows.size(); i++) {
			for (String k : new String[] { "proA", "proB", "proC", "proD" }) {
				if (rows.getJSONObject(i).has(k)) {
					n++;
				}
			}
		}
		// The expected total counts every row in cprovince, not just the five T10 rows. With four
		// per row, 10 provinces would fill rows of 4, 4 and 2.
		assertEquals(jdbc.queryForInt("select count(*) from cprovince"), n);
	}

	public void testCityGrid() throws Exception {
		request.setParameter("provname", "T10_P3");
		request.setParameter("page", "1");
		request.setParameter("rows", "10");
		executeAction("/getcity.action");
		JSONObject o = JSONObject.fromObject(response.getContentAsString());
		// total counts T10_P3's cities before paging. Both cities fit into one grid row, as cityA
		// and cityB.
		assertEquals(2, o.getInt("total"));
		JSONObject row = o.getJSONArray("rows").getJSONObject(0);
		assertEquals("T10石家庄", row.getString("cityA"));
		assertEquals("T10唐山", row.getString("cityB"));
		// The second city's checkbox has id box1 and sits under the key checkbox2.
		assertEquals("<input id='box1' name='T10唐山' type='checkbox' value='T10_C2'/>", row.getString("checkbox2"));

		//按地市名模糊过滤，第二页为空
		initServletMockObjects();
		request.setParameter("provname", "T10_P3");
		request.setParameter("cityname", "唐");
		request.setParameter("page", "2");
		request.setParameter("rows", "1");
		executeAction("/getcity.action");
		o = JSONObject.fromObject(response.getContentAsString());
		// Only 唐山 contains 唐, so total is 1. Page 2 with one row per page starts past that match,
		// which gives an empty rows array.
		assertEquals(1, o.getInt("total"));
		assertEquals(0, o.getJSONArray("rows").size());
	}

	public void testNodes() throws Exception {
		executeAction("/rptRequireNodeAction!getNodeName.action");
		String json = response.getContentAsString();
		assertTrue(json, json.contains("{\"nodeid\":\"T10_N1\",\"nodename\":\"T10华北节点\"}"));
		JSONArray.fromObject(json);
	}

	public void testKpiDictionaryChildren() throws Exception {
		// The padded id still finds both children, which shows that the surrounding spaces are
		// ignored.
		request.setParameter("dimenid", " T10_ROOT ");
		executeAction("/rptCsysdicAction!findAll.action");
		JSONArray a = JSONArray.fromObject(response.getContentAsString());
		assertEquals(2, a.size());
		// 收入 comes first of the two children.
		assertEquals("T10_K1", a.getJSONObject(0).getString("dimenValue"));
		assertEquals("T10收入", a.getJSONObject(0).getString("dimenName"));
	}
}
