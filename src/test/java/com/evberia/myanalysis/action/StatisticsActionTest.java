/*
 * Runs the alarm, customer, revenue and product statistics actions over a fixture built in setUp
 * relative to the current time, so month labels and period filters match without fixed dates. json
 * and get turn a query-style URL into parameters on a fresh mock request. month formats a month
 * offset the same way the actions label months. Each test checks totals and sums that trace back
 * to the fixture rows.
 */
package com.evberia.myanalysis.action;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.evberia.ActionTestCase;

/**
 * 故障、用户、收入与产品统计：在测试自建的两省、两产品、三个月的数据上执行各Action
 */
public class StatisticsActionTest extends ActionTestCase {
	/**
	 * Paging parameters shared by the list actions; the string ends with "seqField=", so callers
	 * append the sort field name.
	 */
	private static final String PAGE = "pageBean.cpage=1&pageBean.rowSize=10&pageBean.seqType=asc&pageBean.seqField=";

	@Override
	public void setUp() throws Exception {
		// The base setup runs before the fixture is written.
		super.setUp();
		String[] tables = { "alarm_node_ye", "alarm_province_ye", "custom_city_ye", "custom_province_ye", "proceeds_city_ye",
				"order_city_ye", "proceeds_province_ye", "order_province_ye", "product_province_ye" };
		for (String t : tables) {
			// Empties the whole tables, not just prefixed rows, so the counts below see only this
			// fixture.
			jdbc.update("delete from " + t);
		}
		// Node A has two severe rows a month ago (5 + 7 = 12) and one current row, and node B has
		// one current row, which gives three node, level and month groups.
		jdbc.update("insert into alarm_node_ye values ('A', NOW() - INTERVAL 1 MONTH, 'alarmlevel', '严重', 5),"
				+ "('A', NOW() - INTERVAL 1 MONTH, 'alarmlevel', '严重', 7),('A', NOW(), 'alarmlevel', '一般', 3),('B', NOW(), 'alarmlevel', '严重', 30)");
		jdbc.update("insert into alarm_province_ye values ('BJ', '北京', NOW(), 'alarmlevel', '严重', 15),('SH', '上海', NOW(), 'alarmlevel', '严重', 35)");
		jdbc.update("insert into custom_city_ye(starttime,dimentype,dimenvalue,dimenname,usernum,userincnum,customnum,customincnum,acivecustomnum) values"
				+ " (NOW() - INTERVAL 2 MONTH,'producttype','p1','宽带',100,10,50,5,40),(NOW() - INTERVAL 1 MONTH,'producttype','p1','宽带',110,10,55,5,45),"
				+ " (NOW(),'producttype','p1','宽带',120,10,60,5,50),(NOW(),'producttype','p2','专线',20,2,8,1,6)");
		jdbc.update("insert into custom_province_ye(provinceid,provincename,nodeid,starttime,dimenvalue,usernum,userincnum,customnum,customincnum,acivecustomnum) values"
				+ " ('BJ','北京','n1',NOW(),'p1',100,10,50,5,40),('SH','上海','n2',NOW(),'p1',300,30,150,15,120)");
		jdbc.update("insert into proceeds_city_ye values (NOW() - INTERVAL 1 MONTH,'producttype','p1','宽带',1000,100),(NOW(),'producttype','p1','宽带',1200,200),(NOW(),'producttype','p2','专线',500,50)");
		jdbc.update("insert into order_city_ye values (NOW() - INTERVAL 1 MONTH,'producttype','p1','宽带',30,3),(NOW(),'producttype','p1','宽带',35,5),(NOW(),'producttype','p2','专线',10,1)");
		jdbc.update("insert into proceeds_province_ye values ('BJ','北京',NOW(),'p1',800,80),('SH','上海',NOW(),'p1',900,120)");
		jdbc.update("insert into order_province_ye values ('BJ','北京',NOW(),'p1',20,2),('SH','上海',NOW(),'p1',25,4)");
		// The XX row's values of 1000 would stand out in any sum that counted them; the sums in
		// testProducts leave them out.
		jdbc.update("insert into product_province_ye values ('BJ','n1',NOW() - INTERVAL 2 MONTH,'1',10,1,20,2),('BJ','n1',NOW() - INTERVAL 1 MONTH,'1',12,2,22,2),"
				+ "('BJ','n1',NOW(),'1',15,3,25,3),('SH','n2',NOW(),'2',7,1,9,1),('XX','n3',NOW(),'1',1000,100,1000,100)");
	}

	//按 "action?k=v&k=v" 执行，返回写出的JSON
	private JSONObject json(String url) throws Exception {
		get(url);
		return JSONObject.fromObject(response.getContentAsString());
	}

	private void get(String url) throws Exception {
		initServletMockObjects();
		// Splits only at the first "?", then each pair at its first "=". Every pair must contain
		// "=", or p[1] does not exist. Values are not URL-decoded, so a comma list passes as
		// typed.
		String[] parts = url.split("\\?", 2);
		if (parts.length > 1) {
			for (String kv : parts[1].split("&")) {
				String[] p = kv.split("=", 2);
				request.setParameter(p[0], p[1]);
			}
		}
		executeAction(parts[0]);
	}

	/**
	 * Formats the month that lies ago months before now as yyyy-MM, so 0 is this month and 1 is
	 * last month; Calendar rolls the year back when needed.
	 */
	private static String month(int ago) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.MONTH, -ago);
		return new java.text.SimpleDateFormat("yyyy-MM").format(c.getTime());
	}

	//故障：节点分页按节点、级别、月分组计数，地图颜色为合法的十六进制，下钻页面
	public void testAlarms() throws Exception {
		JSONObject nodes = json("/alarmStatisticsAction!nodeStatis.action?" + PAGE + "nodename");
		// The three groups from the alarm_node_ye fixture; sorted by node name, the second row
		// holds node A's combined 12.
		assertEquals(3, nodes.getJSONObject("pageBean").getInt("totals"));
		assertEquals(12, nodes.getJSONArray("ros").getJSONObject(1).getInt("alarmnum"));

		JSONObject graph = json("/alarmStatisticsAction!nodeGraph.action");
		// Only last month and this month have node alarms, so the axis holds exactly these two.
		assertEquals(JSONArray.fromObject(new String[] { month(1), month(0) }), graph.getJSONArray("xcolumn"));

		JSONArray map = json("/alarmStatisticsAction!firsMap.action").getJSONArray("data");
		assertEquals("CN.BJ", map.getJSONObject(0).getString("id"));
		assertEquals("#FF00F0", map.getJSONObject(0).getString("COLOR"));
		// The second province's color is checked only for the form of a six-digit uppercase hex
		// value.
		assertTrue(map.getJSONObject(1).getString("COLOR").matches("#[0-9A-F]{6}"));

		JSONObject fmap = json("/linkMapAction!findMapData.action");
		// The map link points at linkMapAction!kk with a parm; the next request checks that kk
		// forwards with parm exposed.
		assertEquals("n-linkMapAction!kk.action?parm=FCMap_China2.swf", fmap.getJSONArray("data").getJSONObject(0).getString("link"));
		get("/linkMapAction!kk.action?parm=FCMap_China2.swf");
		assertEquals("/WEB-INF/jsp/myanalysis/linkProvice.jsp", response.getForwardedUrl());
		assertEquals("FCMap_China2.swf", findValueAfterExecute("parm"));
	}

	//用户：按产品、按省份地图（值随所选指标）、按时段（含起始月）
	public void testCustoms() throws Exception {
		JSONObject product = json("/customProductAction!customGraph.action?models=usernum,customnum");
		assertEquals(2, product.getJSONArray("xcolumn").size());
		// Current-month usernum per product: 120 for p1 and 20 for p2; the older p1 rows are left
		// out.
		assertEquals("[120,20]", product.getJSONArray("ycolumn").getJSONObject(0).getString("data"));

		JSONArray map = json("/customProvinceAction!provinceMap.action?model=usernum").getJSONArray("data");
		assertEquals("CN.SH", map.getJSONObject(3).getString("id"));
		// The Shanghai entry carries its usernum 300, picked by the model parameter.
		assertEquals("300", map.getJSONObject(3).getString("value"));

		JSONObject time = json("/customTimeAnalyAction.action?model=usernum&timeVal=3&" + PAGE + "dates");
		assertEquals(3, time.getJSONObject("pageBean").getInt("totals"));
		// timeVal 3 gives three months; sorted by dates ascending, the last is the current month,
		// 120 + 20 = 140.
		assertEquals(140, time.getJSONArray("ros").getJSONObject(2).getInt("usernum"));
	}

	//收入与订购：按时段合计，按省份地图的值随所选指标
	public void testProceeds() throws Exception {
		JSONArray time = json("/proceedsStatisticsAction!timeStatis.action?condTimeTarget=backtotal,ordernum&condTimetime=threeMonth&" + PAGE + "dimenname")
				.getJSONArray("ros");
		// The city fixture spans two months, so index 1 is the current month: revenue 1200 + 500 =
		// 1700 and orders 35 + 10 = 45.
		assertEquals(month(0), time.getJSONObject(1).getString("dimenname"));
		assertEquals("1700", time.getJSONObject(1).getString("backtotal"));
		assertEquals("45", time.getJSONObject(1).getString("ordernum"));

		JSONArray map = json("/proceedsStatisticsAction!provinceMap.action?condTimeTarget=backtotal").getJSONArray("data");
		// The Shanghai entry carries its revenue of 900.
		assertEquals("900", map.getJSONObject(3).getString("value"));
	}

	//产品：概况只计角色省份，新增数取最近月份，分时段页面
	public void testProducts() throws Exception {
		JSONObject all = json("/productStatisAction!findAllProductStatis.action?condTimeProduct=threeMonth&condTimeTarget=productnum");
		// Only the BJ and SH rows count: 15 and 7 are their current-month first values, and 4 is
		// their new counts 3 + 1; the 1000 values of XX appear nowhere.
		assertEquals(15, all.getInt("holderNum"));
		assertEquals(7, all.getInt("useNum"));
		assertEquals(4, all.getInt("newProductNum"));
		// The series runs by month in order: 10, 12, then 15 + 7 = 22.
		assertEquals("[10,12,22]", all.getJSONObject("timePicData").getJSONArray("ycolumn").getJSONObject(0).getString("data"));

		get("/productStatisAction!findTimeProductStatis.action");
		assertEquals("/WEB-INF/jsp/myanalysis/timeProductStatis.jsp", response.getForwardedUrl());
	}
}
