/*
 * Seeds two daily rows for one province and points the session's servlet context at a temporary
 * web root. It then runs createBar and checks the JPEG the action writes under imgage, whose file
 * name is the stringDate value the action exposes.
 */
package com.evberia.analysis.manyDimen.action;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;

import com.evberia.ActionTestCase;

/**
 * 每日故障平均数的3D柱状图
 */
public class JfreeChartActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		// Deleting first keeps rows from an earlier run from doubling the data.
		jdbc.update("DELETE FROM count_prov_dy WHERE provname LIKE 'T12\\_%'");
		jdbc.update("INSERT INTO count_prov_dy (provname, sortno, cval, comptype, sortdate) VALUES ('T12_省A', 1, 12, 1, '2024-03-01')");
		jdbc.update("INSERT INTO count_prov_dy (provname, sortno, cval, comptype, sortdate) VALUES ('T12_省A', 2, 15, 1, '2024-03-02')");
	}

	@Override
	protected void clean() throws Exception {
		jdbc.update("DELETE FROM count_prov_dy WHERE provname LIKE 'T12\\_%'");
	}

	public void testCreateBar() throws Exception {
		//Web应用根目录：临时目录，图片写入其下的 imgage
		File root = new File(System.getProperty("java.io.tmpdir"), "T12_webroot");
		// Created in advance so the image has a directory to be written into.
		new File(root, "imgage").mkdirs();
		request.setSession(new MockHttpSession(new MockServletContext("file:" + root.getAbsolutePath(), new DefaultResourceLoader())));

		executeAction("/jfreeChartAction!createBar.action");
		assertEquals("/WEB-INF/jsp/manydimen/createBar.jsp", response.getForwardedUrl());
		String stringDate = (String) findValueAfterExecute("stringDate");
		File jpg = new File(root, "imgage/" + stringDate + ".jpg");
		BufferedImage image = ImageIO.read(jpg);
		// The chart image is checked only for its size, 900 by 700 pixels.
		assertEquals(900, image.getWidth());
		assertEquals(700, image.getHeight());
		jpg.delete();
	}
}
