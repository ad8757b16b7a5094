/*
 * Tests the multi-indicator theme query end to end. It covers the page forward, the column header
 * list, paged grid data, the sum-flag branch, the same-time comparison with the day before, a
 * period that has no data table, the indicator name lookup and Excel export. cond() fills the
 * whole query form before every action call, and each assertion depends on the three city rows
 * seeded for one day plus a single row for the day before.
 */
package com.evberia.analysis.ctheme.action;

import java.io.ByteArrayInputStream;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import com.evberia.ActionTestCase;

/**
 * 主题多指标查询：页面、表头、数据（分页、合计标志、同比、表不存在）、指标名、Excel导出
 */
public class ThemeKpiSelectTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		jdbc.update("INSERT INTO ckpi (KPIID, KPINAME, KPINAMECN, KPITYPE, KTNAME) VALUES ('T11_K1', 'usernum', 'T11用户数', 'custom', '客户')");
		jdbc.update("INSERT INTO ckpi (KPIID, KPINAME, KPINAMECN, KPITYPE, KTNAME) VALUES ('T11_K2', 'customnum', 'T11客户数', 'custom', '客户')");
		// These three city rows on the queried day are the ones the grid and export must return.
		row("T11_C1", "T11甲市", "2001-02-03 10:00:00", 10, 100);
		row("T11_C2", "T11乙市", "2001-02-03 10:00:00", 20, 200);
		row("T11_C3", "T11丙市", "2001-02-03 10:00:00", 40, 400);
		// This row for the day before, for T11_C1 only, is what the comparison case reads as
		// tongBi.
		row("T11_C1", "T11甲市", "2001-02-02 10:00:00", 8, 80);
	}

	@Override
	protected void clean() {
		jdbc.update("DELETE FROM ckpi WHERE KPIID LIKE 'T11\\_%'");
		jdbc.update("DELETE FROM custom_city_dy WHERE cityid LIKE 'T11\\_%'");
	}

	private void row(String cityid, String cityname, String time, int usernum, int customnum) {
		jdbc.update("INSERT INTO custom_city_dy (cityid, cityname, starttime, period, dimentype, dimenvalue, dimenname, usernum, customnum)"
				+ " VALUES (?, ?, ?, 1440, 'producttype', 'p1', '宽带', ?, ?)", cityid, cityname, time, usernum, customnum);
	}

	//2月3日全天，三个地市，按地市、日，业务维度产品类型
	private void cond(String timeVal, String compareFlage, String compVal, String pageFlag, String sumFlag) {
		// Fresh mocks come first so that parameters from a previous call do not carry over.
		initServletMockObjects();
		request.setParameter("manyDimenCond.kpiId", "T11_K1,T11_K2");
		request.setParameter("manyDimenCond.kpiName", "T11用户数,T11客户数");
		request.setParameter("manyDimenCond.targetLabel", "T11用户数,T11客户数");
		request.setParameter("manyDimenCond.spaceVal", "city");
		request.setParameter("manyDimenCond.spaceStr", "地市");
		request.setParameter("manyDimenCond.spaceHid", "T11_C1,T11_C2,T11_C3");
		request.setParameter("manyDimenCond.timeVal", timeVal);
		request.setParameter("manyDimenCond.timeStr", "时间");
		request.setParameter("manyDimenCond.starttime", "2001-02-03 00:00");
		request.setParameter("manyDimenCond.endtime", "2001-02-03 23:59");
		request.setParameter("manyDimenCond.bussVal", "producttype");
		request.setParameter("manyDimenCond.bussStr", "产品类型");
		request.setParameter("manyDimenCond.bussHid", "");
		request.setParameter("manyDimenCond.compareFlage", compareFlage);
		request.setParameter("manyDimenCond.compVal", compVal);
		request.setParameter("manyDimenCond.filterFlage", "n");
		request.setParameter("manyDimenCond.pageFlag", pageFlag);
		request.setParameter("manyDimenCond.sumFlag", sumFlag);
		// A page size of 2 against 3 matching rows separates the total count from the rows
		// returned.
		request.setParameter("page", "1");
		request.setParameter("rows", "2");
	}

	public void testPageFieldsAndGrid() throws Exception {
		executeAction("/themeKpiSelect.action");
		assertEquals("/WEB-INF/jsp/analysis/themeKpiSelect.jsp", response.getForwardedUrl());

		cond("dy", "n", "1", "1", "0");
		JSONObject head = JSONObject.fromObject(executeAction("/themeKpiSelect!findField.action"));
		JSONArray fields = head.getJSONArray("fieldList");
		// The header lists five fields; positions 0, 2 and 4 are the city name, business dimension
		// name and customer count.
		assertEquals(5, fields.size());
		assertEquals("cityname", fields.getJSONObject(0).getString("field"));
		assertEquals("dimenname", fields.getJSONObject(2).getString("field"));
		assertEquals("customnum", fields.getJSONObject(4).getString("field"));
		assertEquals("T11客户数", fields.getJSONObject(4).getString("title"));
		assertTrue(head.getBoolean("pageFlag"));

		cond("dy", "n", "1", "1", "0");
		JSONObject grid = JSONObject.fromObject(executeAction("/themeKpiSelect!findByCondition.action"));
		// The total counts all 3 matches while the page holds only 2 rows.
		assertEquals(3, grid.getInt("total"));
		assertEquals(2, grid.getJSONArray("rows").size());
		JSONObject first = grid.getJSONArray("rows").getJSONObject(0);
		assertEquals("T11甲市", first.getString("cityname"));
		assertEquals("2001-02-03 10:00:00", first.getString("starttime"));
		assertEquals(10, first.getInt("usernum"));
		assertEquals(100, first.getInt("customnum"));

		initServletMockObjects();
		request.setParameter("kpiid", "T11_K2");
		assertEquals("{\"kpiName\":\"T11客户数\"}", executeAction("/themeKpiSelect!findKpiName.action"));
	}

	public void testGridBranches() throws Exception {
		//勾选合计时分页数据照常返回（原先按 map 大小 3 误判为表不存在）
		cond("dy", "n", "1", "1", "1");
		JSONObject grid = JSONObject.fromObject(executeAction("/themeKpiSelect!findByCondition.action"));
		assertEquals(3, grid.getInt("total"));
		// With the sum flag set, the response has no li key, which is the key the missing-table
		// case adds.
		assertFalse(grid.has("li"));
		//同比：与前一天同一时刻比较（第一个指标）
		cond("dy", "y", "2", "0", "0");
		// With comparison on (compVal 2, no paging), one row comes back: T11_C1 with 10 users and
		// tongBi 8 from the day before.
		JSONArray rows = JSONObject.fromObject(executeAction("/themeKpiSelect!findByCondition.action")).getJSONArray("rows");
		assertEquals(1, rows.size());
		assertEquals(10, rows.getJSONObject(0).getInt("usernum"));
		assertEquals(8, rows.getJSONObject(0).getInt("tongBi"));
		//数据表不存在
		cond("xx", "n", "1", "1", "0");
		// A time dimension of xx names no data table, so li is 1 and the total and rows are empty.
		JSONObject none = JSONObject.fromObject(executeAction("/themeKpiSelect!findByCondition.action"));
		assertEquals(1, none.getInt("li"));
		assertEquals(0, none.getInt("total"));
		assertEquals(0, none.getJSONArray("rows").size());
	}

	public void testExportXls() throws Exception {
		cond("dy", "n", "1", "1", "0");
		executeAction("/themeKpiSelect!exportXlsFun.action");
		assertEquals("application/vnd.ms-excel", response.getContentType());
		assertTrue(((String) response.getHeader("Content-disposition")).endsWith(".xls"));
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		// The export header order differs from findField: column 2 is the user count and column 4
		// is the business dimension.
		assertEquals("地市", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("T11用户数", sheet.getRow(0).getCell(2).getStringCellValue());
		assertEquals("产品类型", sheet.getRow(0).getCell(4).getStringCellValue());
		// getLastRowNum is zero-based, so 3 means a header plus three data rows, and the page size
		// of 2 does not limit the export.
		assertEquals(3, sheet.getLastRowNum());
		assertEquals("T11丙市", sheet.getRow(3).getCell(0).toString());
		assertEquals("400", sheet.getRow(3).getCell(3).toString());
		assertEquals("宽带", sheet.getRow(3).getCell(4).toString());
	}
}
