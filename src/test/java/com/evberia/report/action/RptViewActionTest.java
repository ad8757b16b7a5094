/*
 * Covers the report viewer action for the T7 reports that T7ViewTestBase sets up: the query page,
 * paged JSON data with totals, linked condition lists, exports to xls, split and zipped xls, pdf,
 * csv, txt and template xls, FTP sending and analyse. Tests fill request parameters, reset the
 * mocks between actions, and parse the response with the library for its format (json-lib, POI
 * HSSF, PDFBox, ZipInputStream). The helpers conditions(), workbook() and sheetText() turn the
 * shared setup and the binary responses into objects and strings that the assertions search by
 * substring.
 */
package com.evberia.report.action;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.sf.json.JSONObject;

import org.apache.ftpserver.FtpServer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.mock.web.MockHttpServletRequest;


import ftpstub.FtpLauncher;

/**
 * 报表查询页、数据（分页、合计、联动条件）、各格式导出、FTP文件发送与分析
 */
public class RptViewActionTest extends T7ViewTestBase {

	/**
	 * Empty NODEID and ONAME, and an empty PROVID, leave those filters open; with PROVID empty,
	 * T7_T1 returns five rows, as the paging test shows.
	 */
	private void conditions(String rptCode, String provId) {
		request.setParameter("rptCode", rptCode);
		request.setParameter("PROVID", provId);
		request.setParameter("NODEID", "");
		request.setParameter("ONAME", "");
		request.setParameter("BILL_CYCLE", "202405");
	}

	/**
	 * The whole response body is read as an HSSF (.xls) workbook, so an export in another format
	 * fails here.
	 */
	private HSSFWorkbook workbook() throws Exception {
		return new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
	}

	/**
	 * Each cell's toString() is followed by '|' and each row ends in a newline; numbers print as
	 * Java doubles such as 120.0, and POI's row iterator skips cells that were never created, so
	 * runs of '|' mark blank cells that exist.
	 */
	private String sheetText(HSSFSheet sheet) {
		StringBuilder sb = new StringBuilder();
		for (org.apache.poi.ss.usermodel.Row row : sheet) {
			for (org.apache.poi.ss.usermodel.Cell cell : row) {
				sb.append(cell.toString()).append('|');
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	public void testQueryPage() throws Exception {
		request.setParameter("rptCode", "T7_T1");
		executeAction("/rptViewAction.action");
		assertEquals("/WEB-INF/jsp/view/rptView.jsp", response.getForwardedUrl());
		assertEquals("T7服务器指标", findValueAfterExecute("reportName"));
		String condition = (String) findValueAfterExecute("condition");
		assertTrue(condition, condition.contains("<option value='P1'>P1</option><option value='P2'>P2</option>"));
		assertTrue(condition, condition.contains("<option value='N21'>N21</option>"));
		//账期取 T_BILL_CYCLE 中已关账（STATUS=2）的最大账期
		assertTrue(condition, condition.contains("name='BILL_CYCLE' id='BILL_CYCLE' value='202405'"));
		// qryValidaJs is the script snippet that blocks the query while PROVID is empty.
		assertEquals("re=notEmpty('PROVID','省份'); if(!re) return false;", findValueAfterExecute("qryValidaJs"));
		assertTrue(((String) findValueAfterExecute("reportTitle")).contains("比率"));
	}

	public void testQueryPagedWithTotalsAndLinkedCondition() throws Exception {
		conditions("T7_T1", "");
		// pageNum acts as the page size here: 5 rows at 2 per page give 3 pages, and curPage 3
		// holds only the fifth row plus the total row.
		request.setParameter("pageNum", "2");
		request.setParameter("curPage", "3");
		executeAction("/rptViewAction!query.action");
		JSONObject json = JSONObject.fromObject(response.getContentAsString());
		assertTrue(json.getBoolean("success"));
		assertEquals(5, json.getInt("totalRow"));
		assertEquals(3, json.getInt("totalPage"));
		String body = json.getString("msg");
		//末页：戊服务器一行与总计，比率由字段函数 $div 算出，底色由颜色函数给出
		assertTrue(body, body.contains(">戊服务器<") && body.contains(">3.3333<"));
		assertTrue(body, body.contains(">总计：<") && body.contains("bgcolor='#FF0000' >470.00<"));
		assertFalse(body, body.contains("甲服务器"));
		// byRpt carries the link to the child report T7_T2 shown beside this report.
		assertTrue(json.getString("byRpt").contains("src='rptChildAction.action?rptCode=T7_T2&rptSid="));

		initServletMockObjects();
		conditions("T7_T1", "P2");
		// Province P2 together with the name filter leaves a single row, so totalRow is 1.
		request.setParameter("ONAME", "丁");
		request.setParameter("pageNum", "2");
		executeAction("/rptViewAction!query.action");
		json = JSONObject.fromObject(response.getContentAsString());
		assertEquals(1, json.getInt("totalRow"));
		assertTrue(json.getString("msg").contains(">丁服务器<"));

		//联动：省份改为 P2 后节点只剩 N21
		initServletMockObjects();
		request.setParameter("rptCode", "T7_T1");
		request.setParameter("chgId", "NODEID");
		request.setParameter("PROVID", "P2");
		// selChg rebuilds only the select named by chgId, using the other parameters of the
		// request as its conditions.
		executeAction("/rptViewAction!selChg.action");
		assertEquals("<select name='NODEID' id='NODEID'   ><option value=''>全部</option><option value='N21'>N21</option></select>",
				response.getContentAsString());
	}

	public void testQueryDynamicColumns() throws Exception {
		request.setParameter("rptCode", "T7_T5");
		request.setParameter("PROVID", "P1");
		// pageNum 0 still succeeds and reports all three rows of P1.
		request.setParameter("pageNum", "0");
		executeAction("/rptViewAction!query.action");
		JSONObject json = JSONObject.fromObject(response.getContentAsString());
		assertTrue(json.toString(), json.getBoolean("success"));
		//表头的动态列取自表头SQL（按省份过滤）：P1 只有 N11、N12 两列
		String title = json.getString("titleStr");
		assertTrue(title, title.contains(">N11<") && title.contains(">N12<") && !title.contains(">N21<"));
		assertTrue(json.getString("msg"), json.getString("msg").contains(">丙服务器<"));
		assertEquals(3, json.getInt("totalRow"));
	}

	public void testQueryWithoutPageNumGivesMessage() throws Exception {
		conditions("T7_T1", "");
		// Without pageNum the action answers success false with a message that starts with the
		// query-error prefix.
		executeAction("/rptViewAction!query.action");
		JSONObject json = JSONObject.fromObject(response.getContentAsString());
		assertFalse(json.getBoolean("success"));
		assertTrue(json.getString("msg").startsWith("查询出现异常"));
	}

	public void testExportXlsWithChildReport() throws Exception {
		conditions("T7_T1", "P1");
		executeAction("/rptViewAction!exportXls.action");
		assertEquals("attachment; filename=\"T7T1_P1.xls\"", response.getHeader("Content-Disposition"));
		HSSFWorkbook wb = workbook();
		assertEquals(1, wb.getNumberOfSheets());
		String text = sheetText(wb.getSheetAt(0));
		// Row values: 120 divided by 40 gives the ratio 3.0000; on the total row 260 divided by 90
		// gives 2.8889.
		assertTrue(text, text.contains("P1|N11|甲服务器|120.0|40.0|3.0000|"));
		assertTrue(text, text.contains("总计：|||260.0|90.0|2.8889|"));
		assertFalse(text, text.contains("丁服务器"));
		//并列报表
		assertTrue(text, text.contains("省份汇总|") && text.contains("P2|210.0|"));
	}

	public void testExportXlsSplitSheetsAndZip() throws Exception {
		conditions("T7_T3", "");
		executeAction("/rptViewAction!exportXls.action");
		//导出名函数中的 substr(BILL_CYCLE,5,10)
		assertEquals("attachment; filename=\"T7T3_2024_05.xls\"", response.getHeader("Content-Disposition"));
		HSSFWorkbook wb = workbook();
		// The split export puts one sheet for all rows first, then one per province in the order
		// P1, P2.
		assertEquals(3, wb.getNumberOfSheets());
		assertEquals("全部", wb.getSheetName(0));
		assertEquals("P1", wb.getSheetName(1));
		assertEquals("P2", wb.getSheetName(2));
		String p2 = sheetText(wb.getSheetAt(2));
		assertTrue(p2, p2.contains("丁服务器") && !p2.contains("甲服务器"));

		initServletMockObjects();
		//打包时的临时目录取 web 根下的 template
		request = new MockHttpServletRequest(servletContext) {
			@Override
			public String getRealPath(String path) {
				return "/tmp/statisanaly/" + path;
			}
		};
		request.setParameter("rptCode", "T7_T4");
		request.setParameter("PARA_VALUE1", "");
		request.setParameter("GRP", "");
		executeAction("/rptViewAction!exportXls.action");
		// T7_T4 is exported as a zip holding one workbook per province rather than as one xls.
		assertEquals("application/zip", response.getContentType());
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.getContentAsByteArray()));
		List<String> names = new ArrayList<String>();
		String p1 = null;
		for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
			names.add(e.getName());
			if (e.getName().equals("P1.xls")) {
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// ZipInputStream.read returns -1 at the end of the current entry, which ends the
				// copy of P1.xls.
				for (int n = zip.read(buf); n > 0; n = zip.read(buf)) {
					bytes.write(buf, 0, n);
				}
				p1 = sheetText(new HSSFWorkbook(new ByteArrayInputStream(bytes.toByteArray())).getSheetAt(0));
			}
		}
		// The zip holds exactly P1.xls then P2.xls, with no file for all rows as the sheet split
		// has.
		assertEquals("[P1.xls, P2.xls]", names.toString());
		assertTrue(p1, p1.contains("P1|甲服务器|120.0|") && !p1.contains("丁服务器"));
	}

	public void testExportPdf() throws Exception {
		conditions("T7_T1", "P2");
		executeAction("/rptViewAction!exportPdf.action");
		assertEquals("application/pdf", response.getContentType());
		// PDFBox loads the bytes, and the document is closed once the text has been taken out.
		PDDocument pdf = PDDocument.load(response.getContentAsByteArray());
		String text = new PDFTextStripper().getText(pdf);
		pdf.close();
		assertTrue(text, text.contains("T7服务器指标"));
		// The text stripper joins cells with spaces; PDF numbers keep four decimals, unlike the
		// xls cells.
		assertTrue(text, text.contains("P2 N21 丁服务器 200.0000 50.0000 4.0000"));
		assertFalse(text, text.contains("甲服务器"));
	}

	public void testExportCsvAndTxt() throws Exception {
		conditions("T7_T1", "P2");
		executeAction("/rptViewAction!exportCsv.action");
		assertEquals("attachment; filename=T7T1_P2.csv", response.getHeader("Content-Disposition"));
		// The body is decoded as gb2312; the title line comes first and each data row ends with a
		// comma and CRLF.
		String csv = new String(response.getContentAsByteArray(), "gb2312");
		assertTrue(csv, csv.startsWith("T7服务器指标\r\n"));
		assertTrue(csv, csv.contains("P2,N21,丁服务器,200.0000,50.0000,4.0000,\r\n"));

		initServletMockObjects();
		conditions("T7_T1", "P2");
		executeAction("/rptViewAction!exportTxt.action");
		assertEquals("attachment; filename=T7T_P2.txt", response.getHeader("Content-Disposition"));
		// The txt export has four columns joined by '|', no title line, and no line break after
		// the last row.
		assertEquals("P2|N21|丁服务器|200.0000\r\nP2|N21|戊服务器|10.0000", new String(response.getContentAsByteArray(), "gb2312"));
	}

	public void testExportTmpXls() throws Exception {
		conditions("T7_T1", "");
		executeAction("/rptViewAction!exportTmpXls.action");
		HSSFSheet sheet = workbook().getSheetAt(0);
		// The template sheet keeps its title in row 0, and data starts at row 2.
		assertEquals("T7模板", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("P1", sheet.getRow(2).getCell(0).getStringCellValue());
		assertEquals("甲服务器", sheet.getRow(2).getCell(2).getStringCellValue());
		assertEquals("乙服务器", sheet.getRow(3).getCell(2).getStringCellValue());

		//模板页SQL的dyn变量拼入SQL：只留字母、数字和下划线，$ 不再使替换出错
		jdbc.update("UPDATE RPT_TMP_SHEET SET SHEET_SEQ='select PROVID, NODEID, ONAME from pserver where objectid like '':dynObj#%'' order by objectid' WHERE RPT_CODE='T7_T1'");
		initServletMockObjects();
		conditions("T7_T1", "");
		request.setParameter("dynObj", "T7T$");
		executeAction("/rptViewAction!exportTmpXls.action");
		assertEquals("甲服务器", workbook().getSheetAt(0).getRow(2).getCell(2).getStringCellValue());
	}

	public void testSendFileFtp() throws Exception {
		File home = Files.createTempDirectory("t7ftp").toFile();
		// The FTP stub is rooted at a fresh temp directory, and it is stopped in finally so that
		// the server shuts down even when an assertion fails.
		FtpServer server = FtpLauncher.start(home.getPath(), FtpLauncher.PORT, "send");
		try {
			conditions("T7_T1", "P2");
			executeAction("/rptViewAction!sendFileFtp.action");
			assertEquals("{\"success\":true, \"msg\":\"发送成功：T7T_P2.txt\"}", response.getContentAsString());
			// The sent file lands in the send subdirectory of the FTP root, with the same bytes as
			// the txt export.
			File sent = new File(home, "send/T7T_P2.txt");
			assertEquals("P2|N21|丁服务器|200.0000\r\nP2|N21|戊服务器|10.0000",
					new String(Files.readAllBytes(sent.toPath()), Charset.forName("gb2312")));

			//未配置文件发送
			jdbc.update("DELETE FROM RPT_FILE_SEND WHERE RPT_CODE='T7_T1' AND OPER_TYPE='1'");
			initServletMockObjects();
			conditions("T7_T1", "P2");
			executeAction("/rptViewAction!sendFileFtp.action");
			assertTrue(response.getContentAsString(), response.getContentAsString().contains("文件发送未配置"));
		} finally {
			server.stop();
		}
	}

	public void testAnalyseAnswersNothing() throws Exception {
		conditions("T7_T1", "P1");
		executeAction("/rptViewAction!analyse.action");
		// analyse is expected to write nothing to the response body.
		assertEquals("", response.getContentAsString());
	}
}
