/*
 * Builds and removes the shared fixture for the report definition tests: one report with its type,
 * header, SQL, two fields and a condition whose values come from a condition source. report clears
 * first and then inserts, so it can run after leftovers from an earlier run. clean deletes by the
 * T5_ prefix in the database and in a fixed template directory. xls writes a one-sheet workbook
 * whose first row holds the given titles.
 */
package com.evberia.report.action;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 报表定义（一）各测试共用的测试数据：报表 T5_RPT（标题、SQL、字段、条件）、条件数据源 T5_SRC、分类 5905（编码均以 T5_ 开头）
 */
public class DefineTestRows {

	public static final String RPT = "T5_RPT";
	/**
	 * Absolute directory whose T5_ files clean removes.
	 */
	public static final String TEMPLATE_DIR = "/tmp/statisanaly/template/";

	/**
	 * Report tables cleared by rpt_code prefix; the source and type tables use other key columns
	 * and are cleared separately.
	 */
	private static final String[] TABLES = { "rpt_condition", "rpt_field", "rpt_title", "rpt_sql", "rpt_tmp_column",
			"rpt_tmp_sheet", "rpt_file_send", "rpt_graph_yz", "rpt_graph", "rpt_excel_in", "rpt_by_rpt", "rpt_cfg",
			"rpt_im_xls_setting", "rpt_im_xls_con_type", "rpt_print_setting" };

	/** 删除本组测试的全部数据和模板文件 */
	public static void clean(JdbcTemplate jdbc) {
		for (String t : TABLES) {
			jdbc.update("delete from " + t + " where rpt_code like 'T5\\_%'");
		}
		jdbc.update("delete from rpt_condition_src where src_code like 'T5\\_%'");
		jdbc.update("delete from rpt_type where code like 'T5\\_%'");
		// listFiles returns null when the directory is missing or unreadable, and then the file
		// cleanup is skipped.
		File[] files = new File(TEMPLATE_DIR).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.getName().startsWith("T5_")) {
					f.delete();
				}
			}
		}
	}

	/** 建立报表 T5_RPT：分类 5905，表头（表 pserver），SQL，两个字段，一个带数据源 T5_SRC 的条件 */
	public static void report(JdbcTemplate jdbc) {
		// Clearing first keeps fixed keys such as type id 5905 from clashing with rows left by an
		// earlier run.
		clean(jdbc);
		jdbc.update("insert into rpt_type(type_id,type_name,province_id,detail,parent_id,code) values(5905,'T5分类',11,0,-1,'T5_TYPE')");
		jdbc.update("insert into rpt_cfg(rpt_code,rpt_name,rpt_type,page_flag,page_num,total_flag,province_id,type_id) values(?,'T5测试报表','1','1',20,'2','11','5905')", RPT);
		jdbc.update("insert into rpt_title(rpt_code,rpt_title,tablename) values(?,'设备编码,指标1','pserver')", RPT);
		jdbc.update("insert into rpt_sql(rpt_code,rpt_sql,conn_db) values(?,'select objectid,kpi1 from pserver','dataSource')", RPT);
		// Both fields go in one insert; field_seq 0 and 1 put objectid before kpi1.
		jdbc.update("insert into rpt_field(rpt_code,field_code,field_name,data_type,show_width,field_seq) values(?,'objectid','设备编码','VARCHAR',120,0),(?,'kpi1','指标1','DECIMAL',90,1)", RPT, RPT);
		jdbc.update("insert into rpt_condition_src(src_code,src_name,src_sql,con_db,province_id) values('T5_SRC','T5省份','select organization_id value,organization_name label,organization_id from g_organization','dataSource','999')");
		// The condition refers to T5_SRC by src_code, which ties it to the source inserted just
		// above.
		jdbc.update("insert into rpt_condition(rpt_code,cond_code,cond_name,cond_seq,cond_type,src_code,java_type) values(?,'provid','省份',1,'2','T5_SRC','1')", RPT);
	}

	/** 首行为给定标题的 .xls 文件 */
	public static File xls(String name, String... titles) throws Exception {
		// createTempFile adds random characters after name, so the file name only starts with it;
		// the file is deleted when the JVM exits.
		File f = File.createTempFile(name, ".xls");
		f.deleteOnExit();
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFRow row = wb.createSheet("T5").createRow(0);
		for (int i = 0; i < titles.length; i++) {
			// Title i goes into column i of row 0 on a sheet named T5.
			row.createCell(i).setCellValue(titles[i]);
		}
		FileOutputStream out = new FileOutputStream(f);
		wb.write(out);
		out.close();
		return f;
	}
}
