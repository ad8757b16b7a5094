package com.evberia.report.action;

import org.springframework.jdbc.core.JdbcTemplate;

import com.evberia.ActionTestCase;

/**
 * 报表定义（一）各测试的基类：每个测试前后建立、删除 T5_ 测试数据
 */
public abstract class DefineActionTestCase extends ActionTestCase {
	protected JdbcTemplate jdbc;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		jdbc = (JdbcTemplate) applicationContext.getBean("jdbcTemplate");
		DefineTestRows.report(jdbc);
	}

	@Override
	protected void tearDown() throws Exception {
		DefineTestRows.clean(jdbc);
		super.tearDown();
	}

	/** 下一个请求 */
	protected void next() {
		initServletMockObjects();
	}
}
