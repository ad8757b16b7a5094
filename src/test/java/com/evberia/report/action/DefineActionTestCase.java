/*
 * Base class for the report definition tests: rows and clean delegate to DefineTestRows, and next
 * starts a test's following request.
 */
package com.evberia.report.action;


import com.evberia.ActionTestCase;

/**
 * 报表定义（一）各测试的基类：每个测试前后建立、删除 T5_ 测试数据
 */
public abstract class DefineActionTestCase extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		DefineTestRows.report(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		DefineTestRows.clean(jdbc);
	}

	/** 下一个请求 */
	protected void next() {
		initServletMockObjects();
	}
}
