// 替代不可获得的 sdunicomsi 基础库 StringUtil，仅含本项目调用的方法
package com.sdunicomsi.foundation.common.utils;

/**
 * 字符串处理工具（替代品）
 */
public class StringUtil {

	/**
	 * 对象转字符串，空对象返回空串
	 * @param o 任意对象
	 * @return 字符串，不会为 null
	 */
	public static String convertToString(Object o) {
		return o == null ? "" : o.toString();
	}

	/**
	 * 去掉首尾空白，空值原样返回 null
	 * @param s 字符串
	 * @return 去空白后的字符串
	 */
	public static String trim(String s) {
		return s == null ? null : s.trim();
	}
}
