package com.evberia.report.action;

import org.springframework.jdbc.core.JdbcTemplate;

import com.evberia.ActionTestCase;

/**
 * 报表预览与自由格式报表测试的基类：建/删 T8_ 的行
 */
public abstract class PreviewTestBase extends ActionTestCase {
	protected JdbcTemplate jdbc;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		jdbc = (JdbcTemplate) applicationContext.getBean("jdbcTemplate");
		PreviewTestRows.create(jdbc);
	}

	@Override
	protected void tearDown() throws Exception {
		PreviewTestRows.clean(jdbc);
		super.tearDown();
	}
}
