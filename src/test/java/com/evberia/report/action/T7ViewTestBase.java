package com.evberia.report.action;

import org.springframework.jdbc.core.JdbcTemplate;

import com.evberia.ActionTestCase;

/**
 * 报表查看测试的基类：建/删 T7_T 的行（T7ReportData）
 */
public abstract class T7ViewTestBase extends ActionTestCase {
	protected JdbcTemplate jdbc;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		jdbc = (JdbcTemplate) applicationContext.getBean("jdbcTemplate");
		T7ReportData.create(jdbc);
	}

	@Override
	protected void tearDown() throws Exception {
		T7ReportData.delete(jdbc);
		super.tearDown();
	}
}
