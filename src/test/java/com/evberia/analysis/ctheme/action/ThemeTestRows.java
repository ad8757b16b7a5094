/*
 * Shared fixture for the theme tests. It holds two indicator models whose dimensions partly
 * overlap, so the intersection checks have known answers, and a cleanup that removes every T11_
 * theme, theme-indicator link and model.
 */
package com.evberia.analysis.ctheme.action;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 主题测试共用的两个指标模型（T11_K1、T11_K2）与清理
 */
public class ThemeTestRows {

	//T11_K1：空间 地市/省份/节点，时间 日/周；T11_K2：空间 地市/省份，时间 日/月；业务维都是产品类型
	public static void kpis(JdbcTemplate jdbc) {
		// Cleaning first lets kpis() be called again without inserting duplicate model rows.
		clean(jdbc);
		jdbc.update("INSERT INTO ckpimodel (kpiid, kpiname, kpinamecn, kpitype, ktname, kpicalc, spacedimen, timedimen, bussdimen, spacename, timename, bussname, stat)"
				+ " VALUES ('T11_K1', 'usernum', 'T11用户数', 'T11_type', 'T11类型', 'sum', 'city,province,node', 'dy,wk', 'producttype', '地市,省份,节点', '日,周', '产品类型', '1')");
		jdbc.update("INSERT INTO ckpimodel (kpiid, kpiname, kpinamecn, kpitype, ktname, kpicalc, spacedimen, timedimen, bussdimen, spacename, timename, bussname, stat)"
				+ " VALUES ('T11_K2', 'customnum', 'T11客户数', 'T11_type', 'T11类型', 'sum', 'city,province', 'dy,mn', 'producttype', '地市,省份', '日,月', '产品类型', '1')");
	}

	public static void clean(JdbcTemplate jdbc) {
		// Link rows are deleted first, matched by either indicator id or theme name, and then the
		// themes and models they name.
		jdbc.update("DELETE FROM cthemekpi WHERE kpiid LIKE 'T11\\_%' OR tname LIKE 'T11\\_%'");
		jdbc.update("DELETE FROM ctheme WHERE tname LIKE 'T11\\_%'");
		jdbc.update("DELETE FROM ckpimodel WHERE kpiid LIKE 'T11\\_%'");
	}
}
