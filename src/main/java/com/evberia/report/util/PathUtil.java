/*
 * Finds the web application's directories from the location of its own compiled classes. The
 * code-source path is URL-decoded, made absolute with forward slashes and cut after the first
 * WEB-INF. getWebRoot then strips the trailing /WEB-INF/ from that result.
 */
package com.evberia.report.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 由类文件所在位置（WEB-INF/classes）求得Web应用的路径，可在请求之外使用
 */
public class PathUtil {

	/**
	 * @return WEB-INF目录的绝对路径，以/结尾
	 */
	public String getWebInfPath() throws IllegalAccessException {
		String path = getClassesPath();
		int i = path.indexOf("WEB-INF");
		if (i < 0) {
			throw new IllegalAccessException("类路径不在WEB-INF下：" + path);
		}
		return path.substring(0, i + "WEB-INF".length()) + "/";
	}

	/**
	 * @return Web应用根目录，不以/结尾
	 */
	public String getWebRoot() throws IllegalAccessException {
		String path = getWebInfPath();
		return path.substring(0, path.length() - "/WEB-INF/".length());
	}

	private String getClassesPath() {
		String path = PathUtil.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		try {
			// Turns escapes such as %20 back into real characters; if decoding fails, the raw path
			// is kept.
			path = URLDecoder.decode(path, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return new File(path).getAbsolutePath().replace('\\', '/');
	}
}
