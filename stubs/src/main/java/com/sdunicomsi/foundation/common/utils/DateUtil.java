// 替代不可获得的 sdunicomsi 基础库 DateUtil，仅含本项目调用的方法
package com.sdunicomsi.foundation.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期处理工具（替代品）
 */
public class DateUtil {

	/** 一天的毫秒数 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * 按格式输出日期，如 format(new Date(),"yyyy年MM月dd日")
	 * @param d 日期，为空返回空串
	 * @param pattern SimpleDateFormat 格式
	 * @return 格式化后的字符串
	 */
	public static String format(Date d, String pattern) {
		if (d == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(d);
	}

	/**
	 * 按格式输出当前时间，如 getTime("yyyy-MM-dd")
	 * @param pattern SimpleDateFormat 格式
	 * @return 当前时间字符串
	 */
	public static String getTime(String pattern) {
		return format(new Date(), pattern);
	}

	/**
	 * 计算从 from 到 to 经过的整天数（to 早于 from 时为负数）
	 * @param from 起始时间
	 * @param to 结束时间
	 * @return 整天数
	 */
	public static int compareDateTime(Date from, Date to) {
		long diff = to.getTime() - from.getTime();
		return (int) (diff / DAY_MILLIS);
	}
}
