/*
 * Loads and removes the database rows and the Excel template that the report-viewing tests rely
 * on. create calls delete first, then runs INSERTS in array order and writes the template
 * workbook. delete runs DELETES, deletes the template file and calls CacheHelp.removalAll. The
 * rows are linked by shared codes: report codes T7_T1 to T7_T5, condition sources T7_TPROV,
 * T7_TNODE and T7_TGROUPID, category 7002, province 78, and server rows whose OBJECTID starts with
 * T7T.
 */
package com.evberia.report.action;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.jdbc.core.JdbcTemplate;

import com.evberia.report.util.CacheHelp;

/**
 * 报表查看测试用的配置与数据（编码前缀 T7_T）：
 * T7_T1 服务器指标（省份/节点联动、名称模糊、账期，分页2行、合计、字段/颜色/导出名函数，并列报表 T7_T2，文件发送与模板）；
 * T7_T2 按省份汇总；T7_T3 同 T7_T1 按省份分sheet；T7_T4 按分组条件打包zip；T7_T5 动态列（每个节点一列）
 */
public class T7ReportData {

	/**
	 * This is a complete SQL IN list with its parentheses, so it is appended directly after "IN ".
	 * It names all five report codes.
	 */
	static final String CODES = "('T7_T1','T7_T2','T7_T3','T7_T4','T7_T5')";
	/**
	 * Absolute path that create writes and delete removes. Its file name is the report code T7_T1
	 * plus the .xls suffix set in T7_T1's RPT_CFG row, which also has TMP_FLAG '1'.
	 */
	static final String TEMPLATE = "/tmp/statisanaly/template/T7_T1.xls";

	/**
	 * Each statement deletes by code, so rows of other reports stay. The server rows match the
	 * prefix T7T, which has no underscore, so the LIKE pattern has nothing to escape. The
	 * bill-cycle statement removes every cycle of province 78, the province the inserted cycles
	 * use.
	 */
	private static final String[] DELETES = {
		"DELETE FROM RPT_CFG WHERE RPT_CODE IN " + CODES,
		"DELETE FROM RPT_TITLE WHERE RPT_CODE IN " + CODES,
		"DELETE FROM RPT_SQL WHERE RPT_CODE IN " + CODES,
		"DELETE FROM RPT_CONDITION WHERE RPT_CODE IN " + CODES,
		"DELETE FROM RPT_FIELD WHERE RPT_CODE IN " + CODES,
		"DELETE FROM RPT_BY_RPT WHERE RPT_CODE IN " + CODES,
		"DELETE FROM RPT_FILE_SEND WHERE RPT_CODE IN " + CODES,
		"DELETE FROM RPT_TMP_SHEET WHERE RPT_CODE IN " + CODES,
		"DELETE FROM RPT_TMP_COLUMN WHERE RPT_CODE IN " + CODES,
		"DELETE FROM RPT_IM_XLS_SETTING WHERE RPT_CODE IN " + CODES,
		"DELETE FROM RPT_IM_XLS_CON_TYPE WHERE RPT_CODE IN " + CODES,
		"DELETE FROM RPT_CONDITION_SRC WHERE SRC_CODE IN ('T7_TPROV','T7_TNODE','T7_TGROUPID')",
		"DELETE FROM RPT_TYPE WHERE TYPE_ID=7002",
		"DELETE FROM PSERVER WHERE OBJECTID LIKE 'T7T%'",
		"DELETE FROM T_BILL_CYCLE WHERE PROVINCE_ID='78'" };

	/**
	 * Order matters here. The INSERT ... SELECT that gives T7_T3 its fields copies T7_T1's
	 * RPT_FIELD rows, so it must come after them. It lists no target columns, so its select list
	 * must match the table's column order. The five servers give T7_T2 the sums P1 = 120+80+60 =
	 * 260 and P2 = 200+10 = 210. With PAGE_NUM 2, T7_T1's five rows fill 3 pages. The KPI1 colour
	 * expression gives FF0000 only for T7T01 (120) and T7T04 (200). T7_T5's title query returns
	 * the nodes N11, N12 and N21.
	 */
	private static final String[] INSERTS = {
		"INSERT INTO RPT_TYPE (TYPE_ID, TYPE_NAME, PROVINCE_ID, DETAIL, PARENT_ID, CODE) VALUES (7002, 'T7测试分类', 78, 1, 0, 'T7T')",
		"INSERT INTO PSERVER (OBJECTID, ONAME, PROVID, NODEID, STARTTIME, KPI1, KPI2) VALUES ('T7T01','甲服务器','P1','N11','2024-05-01',120,40),"
				+ "('T7T02','乙服务器','P1','N11','2024-05-01',80,20),('T7T03','丙服务器','P1','N12','2024-05-01',60,30),"
				+ "('T7T04','丁服务器','P2','N21','2024-05-01',200,50),('T7T05','戊服务器','P2','N21','2024-05-01',10,3)",
		"INSERT INTO T_BILL_CYCLE (BILL_CYCLE_SEQ, STATUS, PROVINCE_ID) VALUES (202404,2,'78'),(202405,2,'78'),(202406,1,'78')",
		"INSERT INTO RPT_CONDITION_SRC (SRC_CODE, SRC_NAME, SRC_SQL, CON_DB, PROVINCE_ID) VALUES "
				+ "('T7_TPROV','省份','select distinct VALUE, LABEL from (select PROVID VALUE, PROVID LABEL, PROVID, PROVID PARA_VALUE1, NODEID, ONAME from pserver where objectid like ''T7T%'') t','dataSource','78'),"
				+ "('T7_TNODE','节点','select distinct VALUE, LABEL from (select NODEID VALUE, NODEID LABEL, PROVID, NODEID, ONAME from pserver where objectid like ''T7T%'') t','dataSource','78'),"
				+ "('T7_TGROUPID','分组','select VALUE, LABEL from (select distinct PROVID VALUE, ''1'' LABEL, PROVID PARA_VALUE1 from pserver where objectid like ''T7T%'' order by PROVID) t','dataSource','78')",
		"INSERT INTO RPT_CFG (RPT_CODE, RPT_NAME, RPT_TYPE, PAGE_FLAG, PAGE_NUM, TOTAL_FLAG, TMP_FLAG, TMP_SUFFIX, EXPORT_NAME_FUN, CHILD_NAME, PROVINCE_ID, TYPE_ID) VALUES "
				+ "('T7_T1','T7服务器指标','1','1',2,'1','1','.xls','\"T7T1_\"+$nvl(PROVID,\"ALL\")','服务器明细','78','7002'),"
				+ "('T7_T2','T7省份汇总','1','0',0,'0',NULL,NULL,NULL,'省份汇总','78','7002'),"
				+ "('T7_T3','T7分省份','1','1',2,'1',NULL,NULL,'\"T7T3_\"+substr(BILL_CYCLE,1,4)+\"_\"+substr(BILL_CYCLE,5,10)',NULL,'78','7002'),"
				+ "('T7_T4','T7分组打包','1','0',0,'1',NULL,NULL,'\"T7T4_zip\"',NULL,'78','7002')",
		"INSERT INTO RPT_TITLE (RPT_CODE, RPT_TITLE) VALUES ('T7_T1','省份,节点,名称,指标,指标,指标|省份,节点,名称,KPI1,KPI2,比率'),"
				+ "('T7_T2','省份,KPI1合计'),('T7_T3','省份,节点,名称,指标,指标,指标|省份,节点,名称,KPI1,KPI2,比率'),('T7_T4','省份,名称,KPI1')",
		"INSERT INTO RPT_SQL (RPT_CODE, RPT_SQL, CONN_DB) VALUES "
				+ "('T7_T1','select PROVID, NODEID, ONAME, KPI1, KPI2, RATE from (select PROVID, NODEID, ONAME, KPI1, KPI2, KPI2 RATE from pserver where objectid like ''T7T%'' order by objectid) t','dataSource'),"
				+ "('T7_T2','select PROVID, KPI1 from (select PROVID, sum(KPI1) KPI1 from pserver where objectid like ''T7T%'' group by PROVID order by PROVID) t','dataSource'),"
				+ "('T7_T3','select PROVID, NODEID, ONAME, KPI1, KPI2, RATE from (select PROVID, NODEID, ONAME, KPI1, KPI2, KPI2 RATE from pserver where objectid like ''T7T%'' order by objectid) t','dataSource'),"
				+ "('T7_T4','select PARA_VALUE1, ONAME, KPI1 from (select PROVID PARA_VALUE1, ONAME, KPI1, OBJECTID from pserver where objectid like ''T7T%'' order by objectid) t','dataSource')",
		"INSERT INTO RPT_CONDITION (RPT_CODE, COND_CODE, COND_NAME, COND_SEQ, COND_COLS, COND_TYPE, SRC_CODE, ADD_ALL_FLAG, INNER_HTML, JAVA_TYPE, QRY_VALIDATE) VALUES "
				+ "('T7_T1','PROVID','省份',1,'1','2','T7_TPROV','3','onchange=\"selChg(''NODEID'',''PROVID'')\"','1','notEmpty(''PROVID'',''省份'')'),"
				+ "('T7_T1','NODEID','节点',2,'1','2','T7_TNODE','3',NULL,'1',NULL),"
				+ "('T7_T1','ONAME','名称',3,'1','1',NULL,NULL,NULL,'1',NULL),"
				+ "('T7_T1','BILL_CYCLE','账期',4,'1','8',NULL,NULL,NULL,'1',NULL),"
				+ "('T7_T3','PROVID','省份',1,'1','2','T7_TPROV','3',NULL,'1',NULL),"
				+ "('T7_T3','BILL_CYCLE','账期',2,'1','8',NULL,NULL,NULL,'1',NULL),"
				+ "('T7_T4','PARA_VALUE1','省份',1,'1','2','T7_TPROV','3',NULL,'1',NULL),"
				+ "('T7_T4','GRP','分组',2,'1','6','T7_TGROUPID',NULL,NULL,'1',NULL)",
		"INSERT INTO RPT_FIELD (RPT_CODE, FIELD_CODE, FIELD_NAME, SHOW_WIDTH, SHOW_FORMAT, DATA_TYPE, COLUMN_TOTAL_FLAG, ROW_TOTAL_FLAG, ALIGN_TYPE, FIELD_SEQ, FIELD_FUN, BG_COLOR_FUN) VALUES "
				+ "('T7_T1','PROVID','省份',80,NULL,'VARCHAR2','1','1','1',1,NULL,NULL),"
				+ "('T7_T1','NODEID','节点',80,NULL,'VARCHAR2','1','1','1',2,NULL,NULL),"
				+ "('T7_T1','ONAME','名称',120,NULL,'VARCHAR2','1','1','1',3,NULL,NULL),"
				+ "('T7_T1','KPI1','KPI1',80,'###,##0.00','NUMBER','2','2','3',4,NULL,'KPI1>100?\"FF0000\":\"FFFFFF\"'),"
				+ "('T7_T1','KPI2','KPI2',80,'###,##0.00','NUMBER','2','2','3',5,NULL,NULL),"
				+ "('T7_T1','RATE','比率',80,NULL,'VARCHAR2','1','1','3',6,'$div(KPI1,KPI2)',NULL),"
				+ "('T7_T2','PROVID','省份',80,NULL,'VARCHAR2','1','1','1',1,NULL,NULL),"
				+ "('T7_T2','KPI1','KPI1合计',80,'###,##0.00','NUMBER','1','1','3',2,NULL,NULL),"
				+ "('T7_T4','PARA_VALUE1','省份',80,NULL,'VARCHAR2','1','1','1',1,NULL,NULL),"
				+ "('T7_T4','ONAME','名称',120,NULL,'VARCHAR2','1','1','1',2,NULL,NULL),"
				+ "('T7_T4','KPI1','KPI1',80,'###,##0.00','NUMBER','1','2','3',3,NULL,NULL)",
		"INSERT INTO RPT_FIELD SELECT 'T7_T3', FIELD_CODE, FIELD_NAME, SHOW_WIDTH, SHOW_FORMAT, DATA_TYPE, COLUMN_TOTAL_FLAG, ROW_TOTAL_FLAG, UNITE_FLAG, FIELD_NOTE, UPDATE_STAFF_ID, UPDATE_TIME,"
				+ " ALIGN_TYPE, FIELD_SEQ, FIELD_FUN, BG_COLOR_FUN, FONT_COLOR_FUN, NEXT_RPT_CODE FROM RPT_FIELD WHERE RPT_CODE='T7_T1'",
		"INSERT INTO RPT_BY_RPT (RPT_CODE, RPT_SORT, BY_RPT_CODE) VALUES ('T7_T1',1,'T7_T2')",
		"INSERT INTO RPT_CFG (RPT_CODE, RPT_NAME, RPT_TYPE, PAGE_FLAG, PAGE_NUM, TOTAL_FLAG, PROVINCE_ID, TYPE_ID) VALUES ('T7_T5','T7节点动态列','2','1',10,'0','78','7002')",
		"INSERT INTO RPT_TITLE (RPT_CODE, RPT_TITLE) VALUES ('T7_T5','名称,:DYN_SQL;select NODEID from (select distinct NODEID, PROVID from pserver where objectid like ''T7T%'' order by NODEID) t')",
		"INSERT INTO RPT_SQL (RPT_CODE, RPT_SQL, CONN_DB) VALUES ('T7_T5','select ONAME, :DYN_SQL from (select ONAME, PROVID, NODEID, KPI1, OBJECTID from pserver where objectid like ''T7T%'' order by objectid) t;"
				+ "case when NODEID=''#NODEID#'' then KPI1 else 0 end','dataSource')",
		"INSERT INTO RPT_CONDITION (RPT_CODE, COND_CODE, COND_NAME, COND_SEQ, COND_COLS, COND_TYPE, SRC_CODE, ADD_ALL_FLAG, JAVA_TYPE) VALUES ('T7_T5','PROVID','省份',1,'1','2','T7_TPROV','3','1')",
		"INSERT INTO RPT_FIELD (RPT_CODE, FIELD_CODE, FIELD_NAME, SHOW_WIDTH, SHOW_FORMAT, DATA_TYPE, COLUMN_TOTAL_FLAG, ROW_TOTAL_FLAG, ALIGN_TYPE, FIELD_SEQ) VALUES "
				+ "('T7_T5','ONAME','名称',120,NULL,'VARCHAR2','1','1','1',1),('T7_T5','DYN',':DYN_SQL',80,'###,##0.00','NUMBER','1','1','3',2)",
		"INSERT INTO RPT_FILE_SEND (RPT_CODE, OPER_TYPE, FTP_IP, FTP_NAME, FTP_PWD, UP_FILE_PATH, FILE_NAME, FILE_CREATE_SQL) VALUES "
				+ "('T7_T1','1','127.0.0.1','report','report','/send',"
				+ "'select FN from (select concat(''T7T_'',PROVID,''.txt'') FN, PROVID, NODEID, ONAME from pserver where objectid like ''T7T%'') t',"
				+ "'select LINE from (select concat(PROVID,''|'',NODEID,''|'',ONAME,''|'',KPI1) LINE, PROVID, NODEID, ONAME from pserver where objectid like ''T7T%'') t'),"
				+ "('T7_T1','2',NULL,NULL,NULL,NULL,"
				+ "'select FN from (select concat(''T7T_'',PROVID,''.txt'') FN, PROVID, NODEID, ONAME from pserver where objectid like ''T7T%'') t',"
				+ "'select LINE from (select concat(PROVID,''|'',NODEID,''|'',ONAME,''|'',KPI1) LINE, PROVID, NODEID, ONAME from pserver where objectid like ''T7T%'') t')",
		"INSERT INTO RPT_TMP_SHEET (RPT_CODE, SHEET_ID, SHEET_NAME) VALUES ('T7_T1',1,'Sheet1')",
		"INSERT INTO RPT_TMP_COLUMN (RPT_CODE, SHEET_ID, XLS_LOCATION, RE_LOCATION) VALUES ('T7_T1',1,'A3-C4','A1-C2')",
		"INSERT INTO RPT_IM_XLS_SETTING (RPT_CODE, TOTAL_PAGE_FLAG, EXPORTDATEFLAG, REMARK_FLAG, SPLIT_SHEET, TOTAL_PAGE_TITLE) VALUES "
				+ "('T7_T3','1','0','0','1','全部'),('T7_T4','0','0','0','3',NULL)",
		"INSERT INTO RPT_IM_XLS_CON_TYPE (RPT_CODE, COND_CODE, COND_REL, EXP_TYPE, COND_SEQ) VALUES ('T7_T3','PROVID','0','1','1'),('T7_T4','PARA_VALUE1','0','1','1')" };

	/**
	 * Works even before create has ever run: each DELETE matches no rows, and File.delete returns
	 * false without throwing when the template is absent.
	 */
	static void delete(JdbcTemplate jdbc) {
		for (String sql : DELETES) {
			jdbc.update(sql);
		}
		new File(TEMPLATE).delete();
		CacheHelp.removalAll();
	}

	/**
	 * Calling delete first clears whatever an earlier or failed run left before the same codes are
	 * inserted again. If an insert throws, create stops before writing the template.
	 */
	static void create(JdbcTemplate jdbc) throws Exception {
		delete(jdbc);
		for (String sql : INSERTS) {
			jdbc.update(sql);
		}
		//Excel模板：第3、4行由数据填充
		HSSFWorkbook wb = new HSSFWorkbook();
		// Rows are zero-based, so createRow(0) and createRow(1) are the worksheet's rows 1 and 2:
		// a title in A1 and the headers 省份, 节点, 名称 in A2 to C2. Rows 3 and 4 stay empty, matching
		// the A3-C4 range in the RPT_TMP_COLUMN row.
		HSSFSheet sheet = wb.createSheet("Sheet1");
		sheet.createRow(0).createCell(0).setCellValue("T7模板");
		HSSFRow row = sheet.createRow(1);
		row.createCell(0).setCellValue("省份");
		row.createCell(1).setCellValue("节点");
		row.createCell(2).setCellValue("名称");
		// Creates /tmp/statisanaly/template when it is missing; without it, the FileOutputStream
		// constructor would throw FileNotFoundException.
		new File(TEMPLATE).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(TEMPLATE);
		wb.write(out);
		out.close();
	}
}
