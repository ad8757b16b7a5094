/*
 * Keeps one data source alias per thread; set it before database work and clear it afterwards.
 */
package com.evberia.report.common.db;

/**
 * 当前线程使用的数据源别名
 */
public class DBContextHolder {
	private static final ThreadLocal<String> contextHolder = new ThreadLocal<String>();

	public static void setCustomerType(String customerType) {
		contextHolder.set(customerType);
	}

	public static String getCustomerType() {
		return contextHolder.get();
	}

	/**
	 * Clearing matters on pooled threads, or the next task on the same thread inherits this alias.
	 */
	public static void clearCustomerType() {
		contextHolder.remove();
	}
}
