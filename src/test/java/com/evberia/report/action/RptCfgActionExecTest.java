package com.evberia.report.action;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.FtpServer;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import com.evberia.report.model.RptCfg;

import ftpstub.FtpLauncher;

/**
 * 报表批量生成并通过FTP上传PRM接口（rptCfgAction!execList / !execExl）
 */
public class RptCfgActionExecTest extends T7ViewTestBase {

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		//PRM接口配置行（与 schema.sql 相同）
		jdbc.update("DELETE FROM RPT_PRM_IF WHERE IF_SEQ=1");
		jdbc.update("INSERT INTO RPT_PRM_IF (IF_SEQ, SOURCE_DIR, FTP_DIR, DEL_FLAG, RENAME_PATTERN, RETRY_TIMES, FTP_USER, FTP_PASS, FTP_IP)"
				+ " VALUES (1, '/tmp/', '/prm', '0', '.prm', 3, 'report', 'report', '127.0.0.1')");
	}

	@SuppressWarnings("unchecked")
	public void testExecList() throws Exception {
		request.setParameter("rptCode", "T7_T1");
		executeAction("/rptCfgAction!execList.action");
		assertEquals("/WEB-INF/jsp/view/execList.jsp", response.getForwardedUrl());
		List<RptCfg> list = (List<RptCfg>) findValueAfterExecute("rptList");
		assertEquals(1, list.size());
		assertEquals("T7服务器指标", list.get(0).getRptName());
		assertNotNull(findValueAfterExecute("billCycle"));
	}

	@SuppressWarnings("unchecked")
	public void testExecExlUploadsTwoReports() throws Exception {
		File home = Files.createTempDirectory("t7prm").toFile();
		// The FTP server is rooted at the temporary directory, so uploaded files can be read back
		// as local files beneath it.
		FtpServer server = FtpLauncher.start(home.getPath(), FtpLauncher.PORT, "prm/T7P/report/response");
		try {
			request.setParameter("rptCodes", "T7_T1,T7_T2,T7_TX");
			request.setParameter("billCycle", "202405");
			request.setParameter("provinceId", "T7P");
			executeAction("/rptCfgAction!execExl.action");
			assertEquals("/WEB-INF/jsp/view/execExl.jsp", response.getForwardedUrl());
			//只列出失败的报表
			List<Map> failRpts = (List<Map>) findValueAfterExecute("failRpts");
			// Of T7_T1, T7_T2 and T7_TX, only T7_TX fails, so failRpts holds one map, keyed by
			// RPT_CODE.
			assertEquals(1, failRpts.size());
			assertEquals("T7_TX", failRpts.get(0).get("RPT_CODE"));

			File dir = new File(home, "prm/T7P/report/response/202405");
			// File names begin with the billCycle and provinceId parameters, and the .prm ending
			// matches RENAME_PATTERN in the interface row.
			assertTrue(new File(dir, "202405_T7P_T7T1_0.xls.prm").isFile());
			File child = new File(dir, "202405_T7P_T7%E7%9C%81%E4%BB%BD%E6%B1%87%E6%80%BB.xls.prm");
			FileInputStream in = new FileInputStream(child);
			// The whole workbook is read before the stream is closed. Row 0 must hold the report
			// name and row 2 the value P1.
			HSSFWorkbook wb = new HSSFWorkbook(in);
			in.close();
			assertEquals("T7省份汇总", wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
			assertEquals("P1", wb.getSheetAt(0).getRow(2).getCell(0).getStringCellValue());
		} finally {
			// Stopping the server in finally releases the FTP port even when an assertion fails.
			server.stop();
		}
	}
}
