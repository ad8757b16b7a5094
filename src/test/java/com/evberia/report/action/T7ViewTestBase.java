/*
 * Gives the report-viewing tests the T7 fixture: rows() builds it through T7ReportData.create, and
 * clean() removes it through T7ReportData.delete.
 */
package com.evberia.report.action;


import com.evberia.ActionTestCase;

/**
 * 报表查看测试的基类：建/删 T7_T 的行（T7ReportData）
 */
public abstract class T7ViewTestBase extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		T7ReportData.create(jdbc);
	}

	@Override
	protected void clean() throws Exception {
		T7ReportData.delete(jdbc);
	}
}
