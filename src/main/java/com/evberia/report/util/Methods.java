/*
 * Static helpers for null-to-empty conversion, blank checks, percent-encoding download file names,
 * re-decoding request text through StringUtils.changeCode, and Spring bean property copying.
 */
package com.evberia.report.util;

import java.io.UnsupportedEncodingException;

import org.springframework.beans.BeanUtils;

/**
 * 常用的静态工具方法
 */
public class Methods {

	/**
	 * 空对象转为空串
	 */
	public static String nvl(Object o) {
		return o == null ? "" : o.toString();
	}

	/**
	 * 为null或去空格后为空串
	 */
	public static boolean isNull(Object s) {
		// Goes through toString, so any object whose text is only spaces also counts as null.
		return s == null || "".equals(s.toString().trim());
	}

	public static boolean notNull(Object s) {
		return !isNull(s);
	}

	/**
	 * 下载文件名编码：0-255之外的字符按UTF-8字节转为%XX
	 */
	public static String toUtf8String(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Chars 0-255 pass through unencoded, while, for example, '中' becomes its three UTF-8
			// bytes %E4%B8%AD.
			if (c >= 0 && c <= 255) {
				sb.append(c);
			} else {
				byte[] b;
				try {
					b = Character.toString(c).getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					// Bytes are signed, so adding 256 turns -28 into 228 and toHexString gives E4.
					if (k < 0) {
						k += 256;
					}
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 将按ISO-8859-1读入的请求参数按UTF-8重新解码
	 */
	public static String toUTF(String s) {
		if (s == null) {
			return null;
		}
		return StringUtils.changeCode(s);
	}

	/**
	 * 复制属性，源对象在前
	 */
	public static void copyProperties(Object source, Object target) {
		BeanUtils.copyProperties(source, target);
	}
}
