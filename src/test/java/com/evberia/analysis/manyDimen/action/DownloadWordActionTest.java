/*
 * Drives the Word report action through ActionTestCase's mock servlet objects and checks both the
 * province report page and the indicator document built for one report id. Rows inserted into
 * ckpi, report_word_kpi and custom_city_dy all carry the T12_ prefix, which clean() deletes by.
 * The document test needs a real web root so templates resolve, and it reads the generated file
 * back from disk.
 */
package com.evberia.analysis.manyDimen.action;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.filechooser.FileSystemView;
import javax.xml.parsers.DocumentBuilderFactory;

import org.quartz.CronTrigger;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;

import com.evberia.ActionTestCase;

/**
 * Word报告：省份统计报告（页面与每日定时任务）、按报表ID的指标报告
 */
public class DownloadWordActionTest extends ActionTestCase {

	@Override
	protected void clean() {
		// The backslash in the Java string reaches SQL as an escape before the underscore, so the
		// pattern is meant to match only keys that start with the literal T12_ prefix.
		jdbc.update("DELETE FROM ckpi WHERE KPIID LIKE 'T12\\_%'");
		jdbc.update("DELETE FROM report_word_kpi WHERE reportid LIKE 'T12\\_%'");
		jdbc.update("DELETE FROM custom_city_dy WHERE cityid LIKE 'T12\\_%'");
	}

	public void testQueryReportAndOutWord1() throws Exception {
		// queryReport only has to forward to the report JSP, so no fixture rows are needed.
		executeAction("/downloadWordAction!queryReport.action");
		assertEquals("/WEB-INF/jsp/manydimen/queryReport.jsp", response.getForwardedUrl());

		//测试中类不在 WEB-INF/classes 下，PathUtil 取不到模板目录（代码捕获该异常），只查看返回的页面；文档在启动的程序中生成
		initServletMockObjects();
		// initServletMockObjects() on the line above is called between the two actions so that
		// OutWord1 runs on its own request and response.
		executeAction("/downloadWordAction!OutWord1.action");
		assertEquals("/WEB-INF/jsp/manydimen/queryReport.jsp", response.getForwardedUrl());
		// The test pins stringDate to an empty string in this environment, so a change that fills
		// it here fails this assertion.
		assertEquals("", findValueAfterExecute("stringDate"));

		//同一方法体的Quartz任务每天8点执行
		CronTrigger trigger = (CronTrigger) applicationContext.getBean("downloadWordTrigger");
		// Quartz fields are second, minute, hour, day of month, month, day of week: second 0,
		// minute 0, hour 8, every day, with '?' leaving day of week unspecified.
		assertEquals("0 0 8 * * ?", trigger.getCronExpression());
	}

	public void testWordReport() throws Exception {
		// KPINAMECN of this ckpi row is the name expected in the document heading, and KPINAME
		// usernum names the custom_city_dy column whose values fill the table.
		jdbc.update("INSERT INTO ckpi (KPIID, KPINAME, KPINAMECN, KPITYPE, KTNAME) VALUES ('T12_R1', 'usernum', 'T12用户数', 'custom', '客户')");
		// spacecon and busscon select the city and product values, so this row picks the T12_C1
		// and T12_P1 data row inserted next.
		jdbc.update("INSERT INTO report_word_kpi (reportid, spacename, spaceid, bussname, bussid, timename, timeid, wordway, spacecon, busscon)"
				+ " VALUES ('T12_R1', '地市', 'city', '产品类型', 'producttype', '日', 'dy', '1', 'T12_C1', 'T12_P1')");
		jdbc.update("INSERT INTO custom_city_dy (cityid, cityname, starttime, dimentype, dimenvalue, dimenname, usernum)"
				+ " VALUES ('T12_C1', 'T12济南', '2024-03-02 10:00:00', 'producttype', 'T12_P1', 'T12产品', 4321)");
		//第二个维度组合（另一地市）的数据也进入文档
		jdbc.update("INSERT INTO report_word_kpi (reportid, spacename, spaceid, bussname, bussid, timename, timeid, wordway, spacecon, busscon)"
				+ " VALUES ('T12_R1', '地市', 'city', '产品类型', 'producttype', '日', 'dy', '1', 'T12_C2', 'T12_P1')");
		jdbc.update("INSERT INTO custom_city_dy (cityid, cityname, starttime, dimentype, dimenvalue, dimenname, usernum)"
				+ " VALUES ('T12_C2', 'T12青岛', '2024-03-02 10:00:00', 'producttype', 'T12_P1', 'T12产品', 1234)");
		//Web应用根目录：模板在 src/main/webapp/template
		String webRoot = new File("src/main/webapp").getAbsolutePath();
		// The MockServletContext resource base points at src/main/webapp, so real paths the action
		// resolves through the session's context land in the project's web folder.
		request.setSession(new MockHttpSession(new MockServletContext("file:" + webRoot, new DefaultResourceLoader())));
		// The output file is deleted first so that a document left by an earlier run cannot
		// satisfy the assertions.
		File doc = new File(FileSystemView.getFileSystemView().getHomeDirectory(), "示例通信智慧城市.doc");
		doc.delete();

		request.setParameter("reportId", "T12_R1");
		executeAction("/downloadWordAction!wordReport.action");
		String text = new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8);
		// Parsing with a DOM builder throws if the file is not well-formed XML, so the test also
		// proves the output is WordprocessingML text rather than a binary document.
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(doc);
		assertTrue(text, text.contains("指标报告：T12用户数"));
		// Each value sits in its own w:t text run, so the checks match whole cell values and not
		// fragments.
		assertTrue(text, text.contains("<w:t>T12济南</w:t>"));
		assertTrue(text, text.contains("<w:t>2024-03-02 10:00:00</w:t>"));
		assertTrue(text, text.contains("<w:t>4321</w:t>"));
		assertTrue(text, text.contains("<w:t>T12青岛</w:t>"));
		doc.delete();
	}
}
