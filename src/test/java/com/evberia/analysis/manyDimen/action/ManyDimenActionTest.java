/*
 * Tests the multidimensional query action on six seeded rows: two cities, with one row at 10:00 on
 * the first day and rows at 10:00 and 10:05 on the second, all under business dimension T12_BT.
 * cond fills the shared query form for the second day by city and day. Each test varies the
 * comparison mode, paging, filter or graph type, then checks the JSON grid with its footer sum,
 * the graph series or the Excel export. find picks a row by key value, so the assertions do not
 * depend on row order.
 */
package com.evberia.analysis.manyDimen.action;

import java.io.ByteArrayInputStream;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import com.evberia.ActionTestCase;

/**
 * 多维查询：页面、表头、数据（同比/环比、合计行）、图形数据、Excel导出
 */
public class ManyDimenActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		jdbc.update("INSERT INTO ckpi (KPIID, KPINAME, KPINAMECN, KPITYPE, KTNAME) VALUES ('T12_K1', 'usernum', 'T12用户数', 'custom', '客户')");
		// The model row gives sum as the KPI's calculation.
		jdbc.update("INSERT INTO ckpimodel (kpiid, kpiname, kpinamecn, kpitype, kpicalc) VALUES ('T12_K1', 'usernum', 'T12用户数', 'custom', 'sum')");
		//两个地市，两天（3月1日10:00；3月2日10:00、10:05）
		row("T12_C1", "T12济南", "2024-03-01 10:00:00", 100);
		row("T12_C1", "T12济南", "2024-03-02 10:00:00", 150);
		row("T12_C1", "T12济南", "2024-03-02 10:05:00", 160);
		row("T12_C2", "T12青岛", "2024-03-01 10:00:00", 200);
		row("T12_C2", "T12青岛", "2024-03-02 10:00:00", 300);
		row("T12_C2", "T12青岛", "2024-03-02 10:05:00", 330);
	}

	@Override
	protected void clean() {
		jdbc.update("DELETE FROM ckpi WHERE KPIID LIKE 'T12\\_%'");
		jdbc.update("DELETE FROM ckpimodel WHERE kpiid LIKE 'T12\\_%'");
		jdbc.update("DELETE FROM custom_city_dy WHERE cityid LIKE 'T12\\_%'");
	}

	/**
	 * Each row uses dimension type T12_BT, the business dimension that cond asks for.
	 */
	private void row(String cityid, String cityname, String time, int usernum) {
		jdbc.update("INSERT INTO custom_city_dy (cityid, cityname, starttime, period, dimentype, dimenvalue, dimenname, usernum)"
				+ " VALUES (?, ?, ?, 5, 'T12_BT', 'T12_P1', 'T12产品', ?)", cityid, cityname, time, usernum);
	}

	//3月2日全天，按地市、日，业务维度 T12_BT
	private void cond(String compVal, String pageFlag) {
		// Sets every form field the action reads under the manyDimenCond. prefix; compVal and
		// pageFlag are the only inputs, and the rest are fixed.
		request.setParameter("manyDimenCond.kpiId", "T12_K1");
		request.setParameter("manyDimenCond.kpiName", "用户数");
		request.setParameter("manyDimenCond.spaceVal", "city");
		request.setParameter("manyDimenCond.spaceStr", "地市");
		request.setParameter("manyDimenCond.timeVal", "dy");
		request.setParameter("manyDimenCond.timeStr", "时间");
		request.setParameter("manyDimenCond.starttime", "2024-03-02 00:00");
		request.setParameter("manyDimenCond.endtime", "2024-03-02 23:59");
		request.setParameter("manyDimenCond.bussVal", "T12_BT");
		request.setParameter("manyDimenCond.bussStr", "产品类型");
		request.setParameter("manyDimenCond.compVal", compVal);
		// Derived from compVal: "n" for "1" and "y" for any other value, so the two flags always
		// agree.
		request.setParameter("manyDimenCond.compareFlage", "1".equals(compVal) ? "n" : "y");
		request.setParameter("manyDimenCond.filterFlage", "n");
		request.setParameter("manyDimenCond.dispose", "1");
		request.setParameter("manyDimenCond.sumFlag", "1");
		request.setParameter("manyDimenCond.pageFlag", pageFlag);
		request.setParameter("manyDimenCond.targetLabel", "T12用户数");
		request.setParameter("manyDimenCond.newWindowFlag", "0");
		// Page 1 of 10 rows holds all four rows of the day, so nothing is cut off unless a test
		// overrides these values.
		request.setParameter("page", "1");
		request.setParameter("rows", "10");
	}

	public void testPagesAndKpiName() throws Exception {
		executeAction("/manyDimenAction.action");
		assertEquals("/WEB-INF/jsp/manydimen/input.jsp", response.getForwardedUrl());

		initServletMockObjects();
		request.setParameter("kpiid", "T12_K1");
		executeAction("/manyDimenAction!getKpi.action");
		assertEquals("/WEB-INF/jsp/manydimen/getKpi.jsp", response.getForwardedUrl());
		assertEquals("T12_K1", findValueAfterExecute("kpiid"));

		initServletMockObjects();
		cond("1", "1");
		executeAction("/manyDimenAction!param.action");
		assertEquals("/WEB-INF/jsp/manydimen/param.jsp", response.getForwardedUrl());
		// param serializes the submitted condition into jsonString, whose kpiId is the form value.
		assertEquals("T12_K1", JSONObject.fromObject(findValueAfterExecute("jsonString")).getString("kpiId"));

		initServletMockObjects();
		request.setParameter("kpiid", "T12_K1");
		executeAction("/manyDimenAction!findKpiName.action");
		assertEquals("T12用户数", JSONObject.fromObject(response.getContentAsString()).getString("kpiName"));
	}

	public void testFieldAndGridWithSum() throws Exception {
		cond("2", "1");
		executeAction("/manyDimenAction!findField.action");
		JSONObject field = JSONObject.fromObject(response.getContentAsString());
		JSONArray fields = field.getJSONArray("fieldList");
		// With compVal 2 the field list has six columns: cityname first, the KPI at index 3 and
		// the tongBi comparison column right after it.
		assertEquals(6, fields.size());
		assertEquals("cityname", fields.getJSONObject(0).getString("field"));
		assertEquals("usernum", fields.getJSONObject(3).getString("field"));
		assertEquals("tongBi", fields.getJSONObject(4).getString("field"));
		// colorField names the KPI column with a "row." prefix.
		assertEquals("row.usernum", field.getString("colorField"));

		//不对比：当天4行，合计行为指标和
		initServletMockObjects();
		cond("1", "0");
		executeAction("/manyDimenAction!findByCondition.action");
		JSONObject grid = JSONObject.fromObject(response.getContentAsString());
		// No comparison and no paging: all four rows of the second day remain, and the footer sums
		// them, 150 + 160 + 300 + 330 = 940.
		assertEquals(4, grid.getInt("total"));
		assertEquals(4, grid.getJSONArray("rows").size());
		assertEquals(940.0, grid.getJSONArray("footer").getJSONObject(0).getDouble("usernum"), 0.001);
		assertEquals("合计值:", grid.getJSONArray("footer").getJSONObject(0).getString("dimenname"));

		//无数据的时段：空表格，合计为0
		initServletMockObjects();
		cond("1", "0");
		// Moving the range to a day with no rows checks the empty case: total 0 and a footer whose
		// sum is 0 rather than missing.
		request.setParameter("manyDimenCond.starttime", "2024-04-02 00:00");
		request.setParameter("manyDimenCond.endtime", "2024-04-02 23:59");
		executeAction("/manyDimenAction!findByCondition.action");
		grid = JSONObject.fromObject(response.getContentAsString());
		assertEquals(0, grid.getInt("total"));
		assertEquals(0.0, grid.getJSONArray("footer").getJSONObject(0).getDouble("usernum"), 0.001);
	}

	public void testGridCompare() throws Exception {
		//同比（日：前一天同一时刻）：10:00 两行
		cond("2", "0");
		executeAction("/manyDimenAction!findByCondition.action");
		JSONObject grid = JSONObject.fromObject(response.getContentAsString());
		// Only the 10:00 rows have a row at the same time a day earlier, so two rows remain; the
		// footer sums the current values 150 + 300 = 450 and the prior values 100 + 200 = 300.
		assertEquals(2, grid.getInt("total"));
		JSONObject footer = grid.getJSONArray("footer").getJSONObject(0);
		assertEquals(450.0, footer.getDouble("usernum"), 0.001);
		assertEquals(300.0, footer.getDouble("tongBi"), 0.001);
		assertEquals(40.0, footer.getDouble("bianHua"), 0.001);
		JSONObject jinan = find(grid.getJSONArray("rows"), "cityname", "T12济南");
		// Jinan's prior value is its 10:00 row on the first day, 100.
		assertEquals(100, jinan.getInt("tongBi"));
		assertEquals(20.0, jinan.getDouble("bianHua"), 0.001);

		//环比（日：前5分钟）：10:05 对 10:00
		initServletMockObjects();
		cond("3", "0");
		executeAction("/manyDimenAction!findByCondition.action");
		grid = JSONObject.fromObject(response.getContentAsString());
		// Each 10:05 row is paired with the row five minutes earlier: Jinan 160 against 150, and
		// the footer sums the prior values 150 + 300 = 450.
		assertEquals(2, grid.getInt("total"));
		jinan = find(grid.getJSONArray("rows"), "cityname", "T12济南");
		assertEquals(160, jinan.getInt("usernum"));
		assertEquals(150, jinan.getInt("huanBi"));
		assertEquals(450.0, grid.getJSONArray("footer").getJSONObject(0).getDouble("huanBi"), 0.001);
	}

	public void testValueFilterAndPageSum() throws Exception {
		//去掉大于200的值，分页每页1行取第2页，合计只算当前页
		cond("1", "1");
		// Of the day's values 150, 160, 300 and 330, only 150 and 160 pass the filter, so total is
		// 2 while page 2 of one row returns a single row.
		request.setParameter("manyDimenCond.filterFlage", "y");
		request.setParameter("manyDimenCond.dispose", "2");
		request.setParameter("manyDimenCond.operate", ">");
		request.setParameter("manyDimenCond.valueText", "200");
		request.setParameter("page", "2");
		request.setParameter("rows", "1");
		executeAction("/manyDimenAction!findByCondition.action");
		JSONObject grid = JSONObject.fromObject(response.getContentAsString());
		assertEquals(2, grid.getInt("total"));
		assertTrue(grid.getBoolean("pageFlag"));
		JSONObject only = grid.getJSONArray("rows").getJSONObject(0);
		assertEquals(1, grid.getJSONArray("rows").size());
		assertTrue(only.getInt("usernum") <= 200);
		// With pageFlag 1 the footer sums only the returned page, so it equals that one row's
		// value.
		assertEquals(only.getDouble("usernum"), grid.getJSONArray("footer").getJSONObject(0).getDouble("usernum"), 0.001);
	}

	public void testGraphData() throws Exception {
		//曲线图：每个地市一条线，两天3个点
		cond("1", "1");
		// Moving the start to the first day gives Jinan three points: 100, then 150 and 160.
		request.setParameter("manyDimenCond.starttime", "2024-03-01 00:00");
		request.setParameter("manyDimenCond.grapVal", "1");
		executeAction("/manyDimenAction!findByGaph.action");
		JSONObject line = JSONObject.fromObject(response.getContentAsString());
		assertEquals("1", line.getString("type"));
		JSONObject jinan = find(line.getJSONArray("ycolumn"), "name", "T12济南");
		// Removing ".0" lets the comparison pass whether the values are written as integers or as
		// doubles.
		assertEquals("[100,150,160]", jinan.getJSONArray("data").toString().replace(".0", ""));
		// X labels use a two-digit year, slashes and hour:minute.
		assertTrue(line.getJSONArray("xcolumn").contains("24/03/02 10:05"));

		//柱状图
		initServletMockObjects();
		cond("1", "1");
		request.setParameter("manyDimenCond.grapVal", "2");
		executeAction("/manyDimenAction!findByGaph.action");
		assertEquals("2", JSONObject.fromObject(response.getContentAsString()).getString("type"));

		//饼图：各地市最后时刻的值
		initServletMockObjects();
		cond("1", "1");
		request.setParameter("manyDimenCond.grapVal", "3");
		executeAction("/manyDimenAction!findByGaph.action");
		JSONObject pie = JSONObject.fromObject(response.getContentAsString());
		assertEquals("3", pie.getString("type"));
		assertEquals("T12用户数", pie.getString("target"));
		// The pie takes each city's value at its last time, so Qingdao shows its 10:05 value 330
		// and not a sum.
		assertEquals(330.0, find(pie.getJSONArray("xycolumn"), "name", "T12青岛").getDouble("y"), 0.001);
	}

	public void testExportXls() throws Exception {
		cond("2", "0");
		executeAction("/manyDimenAction!exportXlsFun.action");
		assertEquals("application/vnd.ms-excel", response.getContentType());
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		// Header column 4 is the comparison column "同比".
		assertEquals("同比", sheet.getRow(0).getCell(4).getStringCellValue());
		// getLastRowNum is zero-based, so 2 means the header plus the two compared rows.
		assertEquals(2, sheet.getLastRowNum());
		for (int i = 1; i <= 2; i++) {
			HSSFRow r = sheet.getRow(i);
			if ("T12青岛".equals(r.getCell(0).getStringCellValue())) {
				assertEquals("2024-03-02 10:00:00", r.getCell(1).getStringCellValue());
				// The cells hold text, so the numbers are compared as strings: Qingdao's 300
				// against its prior-day 200.
				assertEquals("300", r.getCell(3).getStringCellValue());
				assertEquals("200", r.getCell(4).getStringCellValue());
				// Returns once the Qingdao row is checked; reaching fail below means neither data
				// row was Qingdao.
				return;
			}
		}
		fail("没有导出青岛的行");
	}

	/**
	 * Returns the first object whose key equals value; optString gives "" for a missing key, so
	 * objects without the key are skipped instead of throwing.
	 */
	private JSONObject find(JSONArray array, String key, String value) {
		for (int i = 0; i < array.size(); i++) {
			if (value.equals(array.getJSONObject(i).optString(key))) {
				return array.getJSONObject(i);
			}
		}
		fail("没有 " + key + "=" + value);
		// fail throws, so this return never runs; it only satisfies the compiler.
		return null;
	}
}
