/*
 * Tests the free-format cell report view on the FLEX fixture: the page model, the cell grid with
 * formulas computed, the HTML rendering, an Excel export read back with POI, a formula that fails
 * to parse, and editing a note cell before confirming. queryParams sets the report, the rptSid and
 * the province filter shared by the query-style calls.
 */
package com.evberia.report.action;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 自由格式（单元格）报表：页面、公式计算的数据、Excel导出、单元格修改与确认
 */
public class RptFlexViewActionTest extends PreviewTestBase {

	private void queryParams() {
		request.setParameter("rptCode", PreviewTestRows.FLEX);
		request.setParameter("rptSid", "20131017");
		// The province filter T8P1 shows up as 省份：T8P1 in grid row 7.
		request.setParameter("provid", "T8P1");
	}

	public void testPage() throws Exception {
		request.setParameter("rptCode", PreviewTestRows.FLEX);
		executeAction("/rptFlexViewAction.action");
		assertEquals("/WEB-INF/jsp/preview/rptFlexView.jsp", response.getForwardedUrl());
		// The report is not confirmed yet, so confirmFlag is null until a confirm call.
		assertNull(findValueAfterExecute("confirmFlag"));
		assertEquals("地市审核", findValueAfterExecute("adjustNodeName"));
		assertEquals(PreviewTestRows.PRE, findValueAfterExecute("frontRptCode"));
		assertTrue(((String) findValueAfterExecute("condition")).contains("<option value=''>全部</option>"));
		// The editable note cell is rendered as a text input showing its current text. The same
		// input name, posted in testEditAndConfirm, updates the node at XPAN 2, YPAN 7.
		assertTrue(((String) findValueAfterExecute("modifyActHtml")).contains("name='dbflexnode002007' maxlength='600' size='70' value='备注：数据未调整'"));
	}

	public void testQueryFormulas() throws Exception {
		queryParams();
		executeAction("/rptFlexViewAction!queryCell.action");
		JSONObject json = JSONObject.fromObject(response.getContentAsString());
		assertTrue(json.getBoolean("success"));
		//标题、表头、ds1 两行、合计、ds2 两行、制表人/日期/省份、计算与备注
		assertEquals(9, json.getInt("rows"));
		JSONArray rows = json.getJSONArray("msg");
		assertEquals("服务器一", value(rows, 2, 0));
		assertEquals("10.50", value(rows, 2, 1));
		assertEquals("24.00", value(rows, 3, 2));
		// Row 4 totals the two ds1 rows. In column 2, 37.50 minus row 3's 24.00 leaves 13.50 for
		// row 2, which is the value the HTML check below finds.
		assertEquals("30.50", value(rows, 4, 1));
		assertEquals("37.50", value(rows, 4, 2));
		assertEquals("T8甲二市", value(rows, 6, 1));
		assertEquals("管理员", value(rows, 7, 0));
		// The date cell is filled with today's date, so the expected value is formatted at run
		// time.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), value(rows, 7, 1));
		assertEquals("省份：T8P1", value(rows, 7, 2));
		assertEquals("7", value(rows, 8, 0));
		// The title cell spans columns 0 to 2, which the HTML renders as colspan='3'.
		assertEquals(2, rows.getJSONObject(0).getJSONArray("rows").getJSONObject(0).getInt("endCol"));

		initServletMockObjects();
		queryParams();
		executeAction("/rptFlexViewAction!query.action");
		String html = JSONObject.fromObject(response.getContentAsString()).getString("msg");
		assertTrue(html.contains("colspan='3'"));
		assertTrue(html.contains(">13.50</font>"));
	}

	public void testBadFormulaGivesMessage() throws Exception {
		// '=1+' is an incomplete formula put in cell XPAN 1, YPAN 7. The query then reports
		// success false with an exception message instead of failing the request.
		jdbc.update("UPDATE RPT_FLEX_NODE SET TEXT='=1+' WHERE RPT_CODE=? AND XPAN=1 AND YPAN=7", PreviewTestRows.FLEX);
		queryParams();
		executeAction("/rptFlexViewAction!query.action");
		JSONObject json = JSONObject.fromObject(response.getContentAsString());
		assertFalse(json.getBoolean("success"));
		assertTrue(json.getString("msg").startsWith("查询出现异常："));
	}

	public void testExportXls() throws Exception {
		queryParams();
		executeAction("/rptFlexViewAction!exportXls.action");
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		assertEquals("T8地市指标表", sheet.getSheetName());
		// The sheet keeps the JSON grid's row indexes. Row 3, column 2 holds 24 as a number, not
		// the text 24.00.
		assertEquals(2, sheet.getNumMergedRegions());
		assertEquals("服务器二", sheet.getRow(3).getCell(0).getStringCellValue());
		assertEquals(24.0, sheet.getRow(3).getCell(2).getNumericCellValue());
		assertEquals(37.5, sheet.getRow(4).getCell(2).getNumericCellValue());
		// The export shows the code T8C2 in row 6, column 0, while the JSON grid shows the name
		// T8甲二市 in row 6, column 1.
		assertEquals("T8C2", sheet.getRow(6).getCell(0).getStringCellValue());
	}

	public void testEditAndConfirm() throws Exception {
		request.setParameter("rptCode", PreviewTestRows.FLEX);
		//页面把值再编码一次提交
		request.setParameter("dbflexnode002007", "%E5%A4%87%E6%B3%A8%EF%BC%9A%E5%B7%B2%E8%B0%83%E6%95%B4");
		executeAction("/rptFlexViewAction!dbSyn.action");
		assertEquals("{\"success\":true}", response.getContentAsString());
		assertEquals("备注：已调整", jdbc.queryForObject("SELECT TEXT FROM RPT_FLEX_NODE WHERE RPT_CODE=? AND XPAN=2 AND YPAN=7", String.class, PreviewTestRows.FLEX));

		initServletMockObjects();
		queryParams();
		executeAction("/rptFlexViewAction!query.action");
		// A later query shows the edited note, so the edit lands where the view reads from.
		assertTrue(response.getContentAsString().contains("备注：已调整"));

		initServletMockObjects();
		request.setParameter("rptCode", PreviewTestRows.FLEX);
		executeAction("/rptFlexViewAction!confirm.action");
		assertEquals("{\"success\":true}", response.getContentAsString());
		initServletMockObjects();
		request.setParameter("rptCode", PreviewTestRows.FLEX);
		executeAction("/rptFlexViewAction.action");
		// After confirm, reopening the page gives confirmFlag "1".
		assertEquals("1", findValueAfterExecute("confirmFlag"));
	}

	/**
	 * Returns the value of cell col in grid row row. Each msg entry holds its cells under "rows".
	 */
	private static String value(JSONArray rows, int row, int col) {
		return rows.getJSONObject(row).getJSONArray("rows").getJSONObject(col).getString("value");
	}
}
