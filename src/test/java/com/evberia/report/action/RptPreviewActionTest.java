/*
 * Drives the table preview action for report PreviewTestRows.PRE: the page with its condition
 * HTML, the column JSON, the paged query with footer rows, the city list of a province, and four
 * export formats. condParams fills the request with the report code, a province, and empty city
 * and time fields. Each test then adds paging or session data and reads back the JSON, workbook,
 * CSV, PDF or text body from the mock response. The mock objects are re-initialised before each
 * further action call within a test.
 */
package com.evberia.report.action;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 报表预览（表格）：页面、列定义、按条件查询与页脚合计、地市、导出
 */
public class RptPreviewActionTest extends PreviewTestBase {

	/**
	 * Empty city and time values are sent rather than left out; testRoleFilterAndNoCondition shows
	 * that a request without any of the condition fields returns total 0.
	 */
	private void condParams(String provid) {
		request.setParameter("rptCode", PreviewTestRows.PRE);
		request.setParameter("provid", provid);
		request.setParameter("cityid", "");
		request.setParameter("starttime", "");
		request.setParameter("endtime", "");
	}

	public void testPageAndColumns() throws Exception {
		request.setParameter("rptCode", PreviewTestRows.PRE);
		executeAction("/rptPreviewAction.action");
		assertEquals("/WEB-INF/jsp/preview/rptPreview.jsp", response.getForwardedUrl());
		String cond = (String) findValueAfterExecute("condition");
		assertTrue(cond.contains("<option value='T8P1'>T8甲省</option>"));
		assertTrue(cond.contains("<option value='T8C3'>T8乙一市</option>"));
		//开始、结束时间输入框完整闭合；不再带测试用的关联对象值
		assertTrue(cond.contains("name='starttime' id='starttime' value='' style='width:150px;'"));
		assertTrue(cond.contains("name='endtime' id='endtime' value='' style='width:150px;' />"));
		// The plain page action leaves findType unset.
		assertNull(findValueAfterExecute("findType"));

		initServletMockObjects();
		request.setParameter("rptCode", PreviewTestRows.PRE);
		executeAction("/rptPreviewAction!findAll.action");
		JSONObject json = JSONObject.fromObject(response.getContentAsString());
		assertEquals("T8服务器指标", json.getString("gridTitle"));
		// There are seven column entries, with kpi1 at index 5, and provid is the first field
		// whose cells are merged.
		assertEquals(690, json.getInt("sumWidth"));
		assertEquals(7, json.getJSONArray("data").size());
		assertEquals("kpi1", json.getJSONArray("data").getJSONObject(5).getString("field"));
		assertEquals("provid", json.getJSONArray("mergeFieldArray").getString(0));
		// rowcss entry 1 is the colour rule for kpi1, starting at value 15.
		JSONObject css = json.getJSONArray("rowcss").getJSONObject(1);
		assertEquals("kpi1", css.getString("kpiname"));
		assertEquals(15.0, css.getDouble("startvalue"));
		assertEquals("#00ff00", css.getString("color"));
	}

	public void testFindByConditionWithFooter() throws Exception {
		condParams("T8P1");
		request.setParameter("page", "1");
		request.setParameter("rows", "10");
		executeAction("/rptPreviewAction!findByCondition.action");
		JSONObject json = JSONObject.fromObject(response.getContentAsString());
		// Both T8P1 rows match. Footer index 1 is the Total: row: kpi1 10.5 for T8_O1 plus 20.0
		// for T8_O2 gives 30.50, and kpi2 gives 7.00 with T8_O1 contributing 3.0. Footer index 0
		// holds 15.25, which is 30.50 over the two rows.
		assertEquals(2, json.getInt("total"));
		assertEquals("T8_O1", json.getJSONArray("rows").getJSONObject(0).getString("objectid"));
		JSONObject total = json.getJSONArray("footer").getJSONObject(1);
		assertEquals("Total:", total.getString("objectid"));
		assertEquals("30.50", total.getString("kpi1"));
		assertEquals("7.00", total.getString("kpi2"));
		assertEquals("15.25", json.getJSONArray("footer").getJSONObject(0).getString("kpi1"));

		//第2页、每页1行；时间区间
		initServletMockObjects();
		condParams("T8P1");
		request.setParameter("starttime", "2024-01-05");
		request.setParameter("endtime", "2024-01-06 23:59:59");
		// With one row per page, page 2 holds the second of the two matches, while total still
		// counts both.
		request.setParameter("page", "2");
		request.setParameter("rows", "1");
		executeAction("/rptPreviewAction!findByCondition.action");
		json = JSONObject.fromObject(response.getContentAsString());
		assertEquals(2, json.getInt("total"));
		assertEquals(1, json.getJSONArray("rows").size());
		assertEquals("T8_O2", json.getJSONArray("rows").getJSONObject(0).getString("objectid"));
	}

	public void testRoleFilterAndNoCondition() throws Exception {
		//数据权限按省份：只看 T8P2
		Map<String, Object> user = new HashMap<String, Object>();
		// datastr names the column the user's data is limited by, and roletype holds the quoted
		// value list, here only T8P2. So even with an empty province filter, only T8_O3 comes
		// back.
		user.put("datastr", "provid");
		user.put("roletype", "'T8P2'");
		request.getSession().setAttribute("user", user);
		condParams("");
		request.setParameter("page", "1");
		request.setParameter("rows", "10");
		executeAction("/rptPreviewAction!findByCondition.action");
		JSONObject json = JSONObject.fromObject(response.getContentAsString());
		assertEquals(1, json.getInt("total"));
		assertEquals("T8_O3", json.getJSONArray("rows").getJSONObject(0).getString("objectid"));

		//报表定义了条件而一个都没提交：不返回数据
		initServletMockObjects();
		// Only rptCode and paging are sent, with none of the report's condition fields.
		request.setParameter("rptCode", PreviewTestRows.PRE);
		request.setParameter("page", "1");
		request.setParameter("rows", "10");
		executeAction("/rptPreviewAction!findByCondition.action");
		assertEquals(0, JSONObject.fromObject(response.getContentAsString()).getInt("total"));
	}

	public void testCitiesOfProvince() throws Exception {
		request.setParameter("proviceId", "T8P1");
		executeAction("/rptPreviewAction!findCityByProviceId.action");
		JSONArray list = JSONArray.fromObject(response.getContentAsString());
		// T8P1 has two cities, and index 1 is T8甲二市.
		assertEquals(2, list.size());
		assertEquals("T8甲二市", list.getJSONObject(1).getString("cityname"));
	}

	public void testExports() throws Exception {
		condParams("T8P1");
		executeAction("/rptPreviewAction!exportXls.action");
		// The XLS body is parsed back with POI: row 0 holds the title, row 2 the column headers,
		// and row 4 the T8_O2 row, whose cell 5 reads back as 20.0000.
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		assertEquals("T8服务器指标", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("对象编号", sheet.getRow(2).getCell(0).getStringCellValue());
		assertEquals("T8_O2", sheet.getRow(4).getCell(0).getStringCellValue());
		assertEquals("20.0000", sheet.getRow(4).getCell(5).toString());

		initServletMockObjects();
		condParams("T8P1");
		executeAction("/rptPreviewAction!exportCsv.action");
		// CSV and TXT bodies are decoded as gb2312, and each CSV line ends with a trailing comma.
		String csv = new String(response.getContentAsByteArray(), "gb2312");
		assertTrue(csv.contains("对象编号,名称,省份,地市,时间,指标1,指标2,"));
		assertTrue(csv.contains("T8_O1,服务器一,T8P1,T8C1,2024-01-05 10:00:00,10.5000,3.0000,"));

		initServletMockObjects();
		condParams("T8P1");
		executeAction("/rptPreviewAction!exportPdf.action");
		// Only the content type and the %PDF start of the body are checked.
		assertEquals("application/pdf", response.getContentType());
		assertTrue(new String(response.getContentAsByteArray(), "ISO-8859-1").startsWith("%PDF"));

		initServletMockObjects();
		condParams("T8P1");
		executeAction("/rptPreviewAction!exportTxt.action");
		// The file name carries t8_ and the province value T8P1. The body joins object id and kpi1
		// with |, separates rows with CRLF and has nothing after the last row.
		assertTrue(response.getHeader("Content-Disposition").toString().contains("t8_T8P1.txt"));
		assertEquals("T8_O1|10.5000\r\nT8_O2|20.0000", new String(response.getContentAsByteArray(), "gb2312"));
	}
}
