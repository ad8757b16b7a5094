/*
 * Writes a string to an HTTP response as UTF-8 HTML or JSON through one shared helper, then
 * flushes the writer, which commits the response.
 */
package com.evberia.report.utils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * 向响应写出文本或JSON（UTF-8）
 */
public class ResponseUtil {

	public static void writeOut(HttpServletResponse response, String s) throws IOException {
		write(response, "text/html;charset=UTF-8", s);
	}

	public static void writeOutJson(HttpServletResponse response, String json) throws IOException {
		write(response, "application/json;charset=UTF-8", json);
	}

	private static void write(HttpServletResponse response, String contentType, String s) throws IOException {
		// Encoding and content type must be set before getWriter is called, or the writer keeps
		// the earlier encoding. A null body still flushes an empty response.
		response.setCharacterEncoding("UTF-8");
		response.setContentType(contentType);
		PrintWriter out = response.getWriter();
		if (s != null) {
			out.write(s);
		}
		out.flush();
	}
}
