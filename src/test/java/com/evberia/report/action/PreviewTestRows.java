/*
 * Builds two test reports with T8 codes: a paged table report over PSERVER and a free-form grid
 * report over two datasets. It also inserts the provinces, cities, servers and condition sources
 * those reports read. create always starts with clean, so it can run again over rows left by an
 * earlier run. It ends by removing cached entries for the codes it wrote. clean deletes by the two
 * report codes, the two source codes and the fixed T8 ids.
 */
package com.evberia.report.action;

import org.springframework.jdbc.core.JdbcTemplate;

import com.evberia.report.util.CacheHelp;

/**
 * 报表预览与自由格式报表测试用的行（编号前缀 T8_）：
 * 预览报表 T8_PRE（pserver 上的表格报表），自由格式报表 T8_FLEX（两个数据集 + 单元格公式）
 */
public class PreviewTestRows {
	public static final String PRE = "T8_PRE";
	public static final String FLEX = "T8_FLEX";

	/** 建立两张报表及其数据 */
	public static void create(JdbcTemplate jdbc) {
		// Deleting first keeps rows left by an earlier run from being doubled by the inserts
		// below.
		clean(jdbc);
		//省份、地市、数据
		jdbc.update("INSERT INTO G_ORGANIZATION VALUES ('T8P1','T8甲省','PROVINCE','JT')");
		jdbc.update("INSERT INTO G_ORGANIZATION VALUES ('T8P2','T8乙省','PROVINCE','JT')");
		// Province T8P1 gets two cities and T8P2 one, and the three servers below sit one per
		// city, so T8P1 has two servers and T8P2 has one.
		jdbc.update("INSERT INTO CCITY VALUES ('T8C1','T8甲一市','T8P1')");
		jdbc.update("INSERT INTO CCITY VALUES ('T8C2','T8甲二市','T8P1')");
		jdbc.update("INSERT INTO CCITY VALUES ('T8C3','T8乙一市','T8P2')");
		String ps = "INSERT INTO PSERVER (OBJECTID,ONAME,PROVID,NODEID,STARTTIME,KPI1,KPI2,CITYID) VALUES (?,?,?,?,?,?,?,?)";
		// The kpi1 values 10.5, 20 and 30 fall on both sides of the 15 boundary in the kpi1
		// BG_COLOR_FUN string below, and two of the servers share node T8N1.
		jdbc.update(ps, "T8_O1", "服务器一", "T8P1", "T8N1", "2024-01-05 10:00:00", 10.5, 3, "T8C1");
		jdbc.update(ps, "T8_O2", "服务器二", "T8P1", "T8N1", "2024-01-06 10:00:00", 20, 4, "T8C2");
		jdbc.update(ps, "T8_O3", "服务器三", "T8P2", "T8N2", "2024-01-07 10:00:00", 30, 5, "T8C3");
		// Each source query wraps its select in a derived table t and exposes value, label and
		// provid columns.
		jdbc.update("INSERT INTO RPT_CONDITION_SRC (SRC_CODE,SRC_NAME,SRC_SQL,CON_DB) VALUES ('T8_PROV','省份',"
				+ "'select * from (select organization_id value,organization_name label,organization_id provid,organization_id from g_organization) t','dataSource')");
		jdbc.update("INSERT INTO RPT_CONDITION_SRC (SRC_CODE,SRC_NAME,SRC_SQL,CON_DB) VALUES ('T8_CITY','地市',"
				+ "'select * from (select cityid value,cityname label,proid provid,cityid from ccity) t','dataSource')");

		//预览报表
		jdbc.update("INSERT INTO RPT_CFG (RPT_CODE,RPT_NAME,RPT_TYPE,PAGE_FLAG,PAGE_NUM,TOTAL_FLAG,PROVINCE_ID) VALUES (?,'T8服务器指标','1','1',20,'1','')", PRE);
		jdbc.update("INSERT INTO RPT_TITLE (RPT_CODE,RPT_TITLE,MERGIN_FLAG) VALUES (?,'对象编号,名称,省份,地市,时间,指标1,指标2','1')", PRE);
		jdbc.update("INSERT INTO RPT_SQL (RPT_CODE,RPT_SQL,CONN_DB) VALUES (?,'select objectid,oname,provid,cityid,starttime,kpi1,kpi2 from pserver','dataSource')", PRE);
		// The eleven placeholders follow the column order, and FIELD_SEQ 1 to 7 matches the order
		// of the seven titles stored in RPT_TITLE.
		String fd = "INSERT INTO RPT_FIELD (RPT_CODE,FIELD_CODE,FIELD_NAME,SHOW_WIDTH,DATA_TYPE,SHOW_FORMAT,ALIGN_TYPE,FIELD_SEQ,ROW_TOTAL_FLAG,UNITE_FLAG,BG_COLOR_FUN) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
		jdbc.update(fd, PRE, "objectid", "对象编号", 100, "VARCHAR2", null, "1", 1, null, "1", null);
		jdbc.update(fd, PRE, "oname", "名称", 120, "VARCHAR2", null, "1", 2, null, "1", null);
		jdbc.update(fd, PRE, "provid", "省份", 80, "VARCHAR2", null, "1", 3, null, "2", null);
		jdbc.update(fd, PRE, "cityid", "地市", 80, "VARCHAR2", null, "1", 4, null, "1", null);
		jdbc.update(fd, PRE, "starttime", "时间", 150, "VARCHAR2", null, "1", 5, null, "1", null);
		jdbc.update(fd, PRE, "kpi1", "指标1", 80, "DECIMAL", "#,##0.00", "3", 6, "2", "1", "(0,15,1,#ff0000);(15,100,2,#00ff00)");
		jdbc.update(fd, PRE, "kpi2", "指标2", 80, "DECIMAL", "#,##0.00", "3", 7, "2", "1", null);
		// COND_COLS is fixed at '1'. The eight placeholders are report code, condition code, name,
		// sequence, type, value, source code and ADD_ALL_FLAG.
		String cd = "INSERT INTO RPT_CONDITION (RPT_CODE,COND_CODE,COND_NAME,COND_SEQ,COND_COLS,COND_TYPE,COND_VALUE,SRC_CODE,ADD_ALL_FLAG) VALUES (?,?,?,?,'1',?,?,?,?)";
		jdbc.update(cd, PRE, "provid", "省份", 1, "2", "", "T8_PROV", null);
		jdbc.update(cd, PRE, "cityid", "地市", 2, "2", null, "T8_CITY", null);
		jdbc.update(cd, PRE, "starttime", "开始时间", 3, "1", null, null, null);
		jdbc.update("INSERT INTO RPT_IM_XLS_SETTING (RPT_CODE) VALUES (?)", PRE);
		// Quotes are doubled inside the SQL literals, so the stored queries read
		// 't8_'||organization_id||'.txt' for each file name and objectid||'|'||kpi1 for each line,
		// ordered by objectid.
		jdbc.update("INSERT INTO RPT_FILE_SEND (RPT_CODE,OPER_TYPE,FILE_NAME,FILE_CREATE_SQL) VALUES (?,'2',"
				+ "'select fname from (select ''t8_''||organization_id||''.txt'' fname,organization_id provid from g_organization) t',"
				+ "'select line from (select objectid||''|''||kpi1 line,objectid,provid,cityid,starttime from pserver order by objectid) t')", PRE);

		//自由格式报表：数据集 ds1（服务器）、ds2（地市），条件 provid
		jdbc.update("INSERT INTO RPT_CFG (RPT_CODE,RPT_NAME,RPT_TYPE,PROVINCE_ID) VALUES (?,'T8地市指标表','3','11')", FLEX);
		jdbc.update(cd, FLEX, "provid", "省份", 1, "2", null, "T8_PROV", "3");
		jdbc.update("INSERT INTO RPT_FLEX_DS (RPT_CODE,DS_CODE,DS_NAME,RPT_SQL,EXEC_DS) VALUES (?,'ds1','服务器',"
				+ "'select * from (select objectid,oname,provid,kpi1,kpi2 from pserver) t','dataSource')", FLEX);
		jdbc.update("INSERT INTO RPT_FLEX_DS (RPT_CODE,DS_CODE,DS_NAME,RPT_SQL,EXEC_DS) VALUES (?,'ds2','地市',"
				+ "'select * from (select cityid,cityname,proid provid from ccity) t','dataSource')", FLEX);
		// Each entry is {XPAN, YPAN, text, span, format, act} for a 3 by 7 grid. The title at
		// (1,1) spans three and the two cells it covers get span 0. The remark at (2,7) spans two
		// and covers (3,7). Texts starting with = refer to ds1, ds2 or the provid condition, or
		// hold plain arithmetic.
		Object[][] nodes = {
				{1, 1, "T8地市指标表", 3, null, null}, {2, 1, null, 0, null, null}, {3, 1, null, 0, null, null},
				{1, 2, "名称", 1, null, null}, {2, 2, "指标1", 1, null, null}, {3, 2, "指标1与指标2", 1, null, null},
				{1, 3, "=#ds1.oname", 1, null, null}, {2, 3, "=#ds1.kpi1", 1, "0.00", null}, {3, 3, "=#ds1.kpi1+#ds1.kpi2", 1, "0.00", null},
				{1, 4, "合计", 1, null, null}, {2, 4, "=[sum(ds1.kpi1)]", 1, "0.00", null}, {3, 4, "=[sum(ds1.kpi1)]+[sum(ds1.kpi2)]", 1, "0.00", null},
				{1, 5, "=#ds2.cityid", 1, null, null}, {2, 5, "=#ds2.cityname", 1, null, null}, {3, 5, "=#ds2.provid", 1, null, null},
				{1, 6, "=currentUserName", 1, null, null}, {2, 6, "=currentDate", 1, null, null}, {3, 6, "=\"省份：\"+provid", 1, null, null},
				{1, 7, "=1+2*3", 1, null, null}, {2, 7, "备注：数据未调整", 2, null, "1"}, {3, 7, null, 0, null, null} };
		for (Object[] n : nodes) {
			// Span is written as COLSPAN, and ROWSPAN becomes 0 for covered cells and 1 otherwise,
			// so (2,7) gets COLSPAN 2 with ROWSPAN 1.
			int span = (Integer) n[3];
			// NODE_REMARK is filled only for cells that carry an act value, which here is just
			// (2,7).
			jdbc.update("INSERT INTO RPT_FLEX_NODE (RPT_CODE,TEXT,XPAN,YPAN,COLSPAN,ROWSPAN,NODE_TYPE,SHOW_WIDTH,SHOW_FORMAT,SHOW_ALIGN,SHOW_HEIGHT,"
					+ "SHOW_BORDER,SHOW_FONT_WEIGHT,SHOW_FONT_SIZE,SHOW_VALIGN,NODE_ACT,NODE_REMARK) VALUES (?,?,?,?,?,?,1,100,?,'center',20,'1','0',12,'middle',?,?)",
					FLEX, n[2], n[0], n[1], span, span == 0 ? 0 : 1, n[4], n[5], n[5] == null ? null : "备注");
		}
		// The first value is CUR_RPT_CODE, the column clean matches on; PRE fills the third
		// column.
		jdbc.update("INSERT INTO T_ADJUST_ACCOUNTS_FLOW VALUES (?,1,?,NULL,'预览','地市审核',NULL)", FLEX, PRE);
		// These calls run only after every insert has finished, removing the entries keyed by both
		// report codes and both source codes.
		CacheHelp.remove("rptInfo", PRE);
		CacheHelp.remove("rptInfo", FLEX);
		CacheHelp.remove("rptConditionSrc", "T8_PROV");
		CacheHelp.remove("rptConditionSrc", "T8_CITY");
	}

	/** 删除 T8_ 的行 */
	public static void clean(JdbcTemplate jdbc) {
		// create writes no rows to RPT_CONFIRM; clearing it as well removes any rows held there
		// under the two codes.
		String[] rptTables = { "RPT_CFG", "RPT_TITLE", "RPT_SQL", "RPT_FIELD", "RPT_CONDITION", "RPT_IM_XLS_SETTING", "RPT_FILE_SEND",
				"RPT_FLEX_DS", "RPT_FLEX_NODE", "RPT_CONFIRM" };
		for (String t : rptTables) {
			jdbc.update("DELETE FROM " + t + " WHERE RPT_CODE IN (?,?)", PRE, FLEX);
		}
		// This delete matches on CUR_RPT_CODE only, the column that create fills with FLEX.
		jdbc.update("DELETE FROM T_ADJUST_ACCOUNTS_FLOW WHERE CUR_RPT_CODE=?", FLEX);
		jdbc.update("DELETE FROM RPT_CONDITION_SRC WHERE SRC_CODE IN ('T8_PROV','T8_CITY')");
		// The doubled backslash gives SQL one backslash before the underscore. Where backslash is
		// the LIKE escape, only ids beginning with T8_ match, not any T8 followed by a single
		// character.
		jdbc.update("DELETE FROM PSERVER WHERE OBJECTID LIKE 'T8\\_%'");
		jdbc.update("DELETE FROM CCITY WHERE CITYID IN ('T8C1','T8C2','T8C3')");
		// Provinces are deleted last, after the servers and cities that refer to them.
		jdbc.update("DELETE FROM G_ORGANIZATION WHERE ORGANIZATION_ID IN ('T8P1','T8P2')");
	}
}
