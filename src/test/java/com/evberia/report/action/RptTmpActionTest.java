/*
 * Checks sheet handling of an Excel template for SettingTestRows.RPT. setUp writes a workbook with
 * sheets 汇总 and 明细 into the TEMPLATE_UPLOAD_PATH directory, named by report code plus .xls. dyn
 * lists those sheets without writing rpt_tmp_sheet, dynToDB stores them numbered from 1, and the
 * column action saves and reads back the condition and cell mapping of sheet 2. A sheet id that is
 * not stored gives an action error.
 */
package com.evberia.report.action;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.jdbc.core.JdbcTemplate;

import com.evberia.ActionTestCase;

/**
 * 模板sheet页：从上传的模板读出sheet、入库；sheet页的单元格：保存、读回；未入库的sheet
 */
public class RptTmpActionTest extends ActionTestCase {
	/**
	 * The template workbook written in setUp; tearDown deletes it.
	 */
	private File template;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		SettingTestRows.report(jdbc);
		//与报表定义上传模板时一样，放在 TEMPLATE_UPLOAD_PATH 下，名为 报表编号+后缀
		String dir = jdbc.queryForObject("select param_val from rpt_comm_parameter where param_key='TEMPLATE_UPLOAD_PATH'", String.class);
		// mkdirs creates the upload directory when it is missing, so the workbook can be written
		// into it.
		new File(dir).mkdirs();
		template = new File(dir, SettingTestRows.RPT + ".xls");
		HSSFWorkbook wb = new HSSFWorkbook();
		wb.createSheet("汇总");
		wb.createSheet("明细");
		FileOutputStream out = new FileOutputStream(template);
		wb.write(out);
		out.close();
	}

	@Override
	protected void tearDown() throws Exception {
		template.delete();
		SettingTestRows.clean(jdbc);
		super.tearDown();
	}

	public void testSheetsFromTemplateToDbAndColumns() throws Exception {
		request.setParameter("rptCode", SettingTestRows.RPT);
		executeAction("/rptTmpAction!dyn.action");
		assertEquals("/WEB-INF/jsp/setting/rptTmp.jsp", response.getForwardedUrl());
		assertEquals("明细", findValueAfterExecute("sheetList[1].sheetName"));
		// dyn only reads the file, so no sheet row is stored yet.
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_tmp_sheet where rpt_code=?", SettingTestRows.RPT));

		initServletMockObjects();
		request.setParameter("rptCode", SettingTestRows.RPT);
		executeAction("/rptTmpAction!dynToDB.action");
		assertEquals(2, ((List<?>) findValueAfterExecute("sheetList")).size());
		// Sheets are numbered in workbook order, so 汇总 is sheet_id 1 and 明细 is sheet_id 2.
		assertEquals("汇总", jdbc.queryForObject("select sheet_name from rpt_tmp_sheet where rpt_code=? and sheet_id=1", String.class, SettingTestRows.RPT));

		initServletMockObjects();
		request.setParameter("pk.rptCode", SettingTestRows.RPT);
		request.setParameter("pk.sheetId", "2");
		request.setParameter("sheet.sheetName", "明细");
		request.setParameter("sheet.condCode", "provid");
		request.setParameter("sheet.condVal", "01");
		request.setParameter("columnList[0].id.rptCode", SettingTestRows.RPT);
		request.setParameter("columnList[0].id.sheetId", "2");
		// The column keyed by xlsLocation B03 is stored with reLocation A01 and read back below.
		request.setParameter("columnList[0].id.xlsLocation", "B03");
		request.setParameter("columnList[0].reLocation", "A01");
		executeAction("/rptTmpColumnAction!save.action");
		assertEquals("/WEB-INF/jsp/setting/rptTmpColumn.jsp", response.getForwardedUrl());

		initServletMockObjects();
		request.setParameter("pk.rptCode", SettingTestRows.RPT);
		request.setParameter("pk.sheetId", "2");
		executeAction("/rptTmpColumnAction.action");
		assertEquals("provid", findValueAfterExecute("sheet.condCode"));
		assertEquals("A01", findValueAfterExecute("columnList[0].reLocation"));
	}

	public void testColumnsOfSheetNotInDb() throws Exception {
		request.setParameter("pk.rptCode", SettingTestRows.RPT);
		// Sheet id 9 was never stored, so the action adds the error asking for the template import
		// button to be used first.
		request.setParameter("pk.sheetId", "9");
		executeAction("/rptTmpColumnAction.action");
		assertTrue(((Collection<?>) findValueAfterExecute("actionErrors")).contains("查询sheet页失败，请使用\t“模板解析入库”按钮！"));
	}
}
