/*
 * Saves the test report's file-send settings twice, once for type 1 (FTP) and once for type 2 (TXT
 * export), then reads back type 1 alone. Report code and operType together key each stored row.
 */
package com.evberia.report.action;


import com.evberia.ActionTestCase;

/**
 * 文件发送（1 FTP）与TXT导出（2）设置：各自保存、按类型读回
 */
public class RptFileSendActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		SettingTestRows.report(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		SettingTestRows.clean(jdbc);
	}

	/**
	 * Resets the mock servlet objects first, so each save starts from empty parameters. fileName
	 * carries a SQL query, not a literal name.
	 */
	private void save(String operType, String ftpIp, String fileName) throws Exception {
		initServletMockObjects();
		request.setParameter("rptFileSend.id.rptCode", SettingTestRows.RPT);
		request.setParameter("rptFileSend.id.operType", operType);
		request.setParameter("rptFileSend.ftpIp", ftpIp);
		request.setParameter("rptFileSend.fileName", fileName);
		request.setParameter("rptFileSend.fileCreateSql", "select oname from pserver");
		executeAction("/rptFileSendAction!save.action");
		assertEquals("/WEB-INF/jsp/setting/rptFileSend.jsp", response.getForwardedUrl());
	}

	public void testSaveBothTypesAndReadOne() throws Exception {
		save("1", "127.0.0.1", "select 'ftp.txt' from dual");
		save("2", "", "select 't6.txt' from dual");

		initServletMockObjects();
		request.setParameter("rptFileSend.id.rptCode", SettingTestRows.RPT);
		request.setParameter("rptFileSend.id.operType", "1");
		executeAction("/rptFileSendAction.action");
		assertEquals("127.0.0.1", findValueAfterExecute("rptFileSend.ftpIp"));
		assertEquals("select 'ftp.txt' from dual", findValueAfterExecute("rptFileSend.fileName"));
		// Two rows prove that the type-2 save did not replace the type-1 row.
		assertEquals(2, jdbc.queryForInt("select count(*) from rpt_file_send where rpt_code=?", SettingTestRows.RPT));
	}
}
