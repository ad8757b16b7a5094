/*
 * Builds a CSV download from a report and writes it to the current Struts response in GB2312. The
 * file holds a title line, then the header grid, then the body grid, and every row ends with CRLF.
 */
package com.evberia.report.util.rptView;

import com.evberia.report.util.Methods;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

public class CsvFile {
	public void exportFileWeb(String exportName, String title, String[][] titleArr, CellBodyData[][] dataArr,
			String rptCode) {

		StringBuffer sb = new StringBuffer();

		sb.append(title).append("\r\n");// 报表名称

		toCsvFile(sb, titleArr);
		toCsvFile(sb, dataArr);

		HttpServletResponse response = ServletActionContext.getResponse();
		// GB2312 is used both in the header and in getBytes, so the Chinese text keeps the same
		// encoding from string to bytes.
		response.setContentType("text/plain; charset=gb2312");
		response.setCharacterEncoding("gb2312");

		String s = "attachment; filename=" + Methods.toUtf8String(exportName) + ".csv";

		response.setHeader("Content-Disposition", s);
		try {
			response.getOutputStream().write(sb.toString().getBytes("gb2312"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Flush and close run even after a write failure, and any error they raise is
				// ignored.
				response.getOutputStream().flush();
				response.getOutputStream().close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 生成报表标题行
	 */
	private void toCsvFile(StringBuffer sb, String[][] data) {
		for (String[] row : data) {
			for (String str : row) {
				toCsvStr(sb, str);
			}
			sb.append("\r\n");
		}

	}

	/**
	 * 生成报表数据行
	 */
	private void toCsvFile(StringBuffer sb, CellBodyData[][] data) {
		for (CellBodyData[] row : data) {
			for (CellBodyData obj : row) {
				toCsvStr(sb, obj.getStr());
			}
			sb.append("\r\n");
		}

	}

	/**
	 * Appends one field plus a trailing comma, so every row ends with an extra comma, and null
	 * gives an empty field. A field holding a quote is wrapped and its quotes doubled, so a"b
	 * becomes "a""b". A field holding a comma or line break is only wrapped.
	 */
	private void toCsvStr(StringBuffer sb, String str) {
		if (str == null) {
			sb.append(",");
			return;
		}

		boolean comma = false;
		for (char c : str.toCharArray()) {
			switch (c) {
			case ',':
			case '\r':
			case '\n':
				comma = true;
				break;
			case '\"':
				sb.append("\"").append(str.replaceAll("\"", "\"\"")).append("\"").append(",");
				return;
			}
		}

		if (comma) {
			sb.append("\"").append(str).append("\"").append(",");
		} else {
			sb.append(str).append(",");
		}

	}
}
