/*
 * Sets up and removes the T8 preview and free-form report rows through PreviewTestRows for every
 * subclass test.
 */
package com.evberia.report.action;


import com.evberia.ActionTestCase;

/**
 * 报表预览与自由格式报表测试的基类：建/删 T8_ 的行
 */
public abstract class PreviewTestBase extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		PreviewTestRows.create(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		PreviewTestRows.clean(jdbc);
	}
}
