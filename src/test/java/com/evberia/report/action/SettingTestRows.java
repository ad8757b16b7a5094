/*
 * Creates and removes the shared fixture for the report-definition tests. clean deletes every row
 * whose report, parameter or object code starts with T6_T, table by table, plus category 9607.
 * report calls clean first so it can run again on a dirty database, then inserts the category, the
 * T6_TEST configuration, three fields and two conditions.
 */
package com.evberia.report.action;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 报表定义（二）各测试共用的测试数据：报表 T6_TEST 及其分类、字段、条件（编码以 T6_T 开头）
 */
public class SettingTestRows {

	public static final String RPT = "T6_TEST";

	private static final String[] TABLES = { "rpt_cond_rel", "rpt_im_xls_setting", "rpt_im_xls_con_type",
			"rpt_excel_style", "rpt_print_setting", "rpt_file_send", "rpt_excel_in", "rpt_tmp_sheet",
			"rpt_tmp_column", "rpt_by_rpt", "rpt_graph", "rpt_graph_yz", "rpt_condition", "rpt_field", "rpt_cfg" };

	/** 删除本组测试的全部数据 */
	public static void clean(JdbcTemplate jdbc) {
		for (String t : TABLES) {
			// The backslash escapes the underscore, so the pattern matches codes that start with
			// the literal T6_T, such as T6_TEST, and not T6 followed by any character.
			jdbc.update("delete from " + t + " where rpt_code like 'T6\\_T%'");
		}
		jdbc.update("delete from rpt_param where param_code like 'T6\\_T%'");
		jdbc.update("delete from pserver where objectid like 'T6\\_T%'");
		jdbc.update("delete from rpt_type where type_id=9607");
	}

	/** 建立报表 T6_TEST：分类、表头、字段（ONAME、STARTTIME 文本，KPI1 数值）、条件（OBJECTID、provid） */
	public static void report(JdbcTemplate jdbc) {
		clean(jdbc);
		jdbc.update("insert into rpt_type(type_id,type_name,province_id,detail,parent_id,code) values(9607,'T6测试分类',0,1,0,'T6_T')");
		jdbc.update("insert into rpt_cfg(rpt_code,rpt_name,rpt_type,page_flag,page_num,type_id,province_id,tmp_suffix) values(?,'T6测试报表','1','1',20,'9607','0','.xls')", RPT);
		jdbc.update("insert into rpt_field(rpt_code,field_code,field_name,data_type,field_seq) values(?,'ONAME','名称','VARCHAR',1),(?,'STARTTIME','时间','VARCHAR',2),(?,'KPI1','指标1','DECIMAL',3)", RPT, RPT, RPT);
		jdbc.update("insert into rpt_condition(rpt_code,cond_code,cond_name,cond_seq,cond_type) values(?,'OBJECTID','对象',1,'1'),(?,'provid','省份',2,'1')", RPT, RPT);
	}
}
