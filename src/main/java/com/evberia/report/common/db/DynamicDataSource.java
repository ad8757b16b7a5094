/*
 * Routes each connection request to the target data source keyed by the calling thread's alias.
 */
package com.evberia.report.common.db;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 按 DBContextHolder 中的别名切换数据源，未设置时用默认数据源
 */
public class DynamicDataSource extends AbstractRoutingDataSource {

	/**
	 * When no alias was set on this thread the key is null, and the Spring base class then uses
	 * its default target.
	 */
	@Override
	protected Object determineCurrentLookupKey() {
		return DBContextHolder.getCustomerType();
	}
}
