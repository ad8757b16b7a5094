/*
 * Tests the import action for import code T9_TV, which loads the rows of an uploaded xls sheet
 * into COUNT_PROV_MN. rows() writes the whole import definition (main record, column mappings, a
 * fixed-row override, page conditions, a condition source and the import SQL), and clean() removes
 * it along with imported rows tagged T9_T. xls() builds workbooks with POI, and upload() pushes a
 * file straight into the action through a proxy, keeping the action so that its messages and
 * errors can be checked. The tests cover the view page, linked selects, the validation query, a
 * successful import and refused uploads.
 */
package com.evberia.report.inAction;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import com.evberia.ActionTestCase;
import com.evberia.report.util.CacheHelp;
import com.opensymphony.xwork2.ActionProxy;

/**
 * 导入页面、联动条件、校验SQL、上传导入（T9_TV 导入到 COUNT_PROV_MN）
 */
public class RptInViewActionTest extends ActionTestCase {
	/**
	 * upload() sets this field, and tests read messages and errors from it after each upload.
	 */
	private RptInViewAction action;//最近一次上传的Action

	@Override
	protected void rows() throws Exception {
		jdbc.update("insert into rpt_in_main(in_code,tab_name,tab_cols,start_line,end_line,is_sheets,in_name) values('T9_TV','COUNT_PROV_MN','PROVNAME,SORTNO,CVAL,COMPTYPE,SORTDATE',2,4,'0','T9分省月报')");
		//省份取单元格，序号第4行固定为99，数值乘10，类型为SQL文本1，月份取页面条件
		jdbc.update("insert into rpt_in_col values('T9_TV','PROVNAME','VARCHAR','1','val',1,1)");
		jdbc.update("insert into rpt_in_col values('T9_TV','SORTNO','DECIMAL','1','val',2,2)");
		// $mul(val,10) scales the cell value, so 100 is stored as 1000.
		jdbc.update("insert into rpt_in_col values('T9_TV','CVAL','DECIMAL','1','$mul(val,10)',3,3)");
		jdbc.update("insert into rpt_in_col values('T9_TV','COMPTYPE','DECIMAL','4','1',4,4)");
		jdbc.update("insert into rpt_in_col values('T9_TV','SORTDATE','VARCHAR','2','month',5,5)");
		jdbc.update("insert into rpt_in_col_row values('T9_TV','SORTNO','4','99')");
		jdbc.update("insert into rpt_in_cond(cond_code,in_code,cond_name,cond_seq,cond_type,qry_validate,cond_rel) values('month','T9_TV','月份',1,'1','T9_VALIDA()','1')");
		jdbc.update("insert into rpt_in_cond(cond_code,in_code,cond_name,cond_seq,cond_type,src_code,add_all_flag) values('prov','T9_TV','省份',2,'2','T9_TSRC','3')");
		// This relation maps the month value T9_T09 to import code T9_TNONE, which has no
		// definition; the last refused upload depends on it.
		jdbc.update("insert into rpt_in_cond_rel values('T9_TV','month','T9_T09','T9_TNONE',1)");
		jdbc.update("insert into rpt_condition_src(src_code,src_name,src_sql,con_db) values('T9_TSRC','T9省份','select provname value, provname label from count_prov_mn where sortdate=:month order by sortno','dataSource')");
		// The type 1 query counts rows already moved to comptype 2, and its expression forms the
		// validation message, for example 已导入3条 after three rows are imported.
		jdbc.update("insert into rpt_in_sql values('T9_TV','1',1,'select count(1) cnt from count_prov_mn where sortdate=:month and comptype=2','\"已导入\"+cnt+\"条\"')");
		jdbc.update("insert into rpt_in_sql values('T9_TV','3',2,'delete from count_prov_mn where sortdate=:month and comptype=1',null)");
		// This update is why every imported row ends with comptype 2 although the column mapping
		// writes 1.
		jdbc.update("insert into rpt_in_sql values('T9_TV','4',3,'update count_prov_mn set comptype=2 where sortdate=:month',null)");
		// Cached condition sources are dropped so that the SQL just inserted is used rather than a
		// cached entry for the same code.
		CacheHelp.remove("rptConditionSrc", "T9_TSRC");
		CacheHelp.remove("rptConditionSrc", "T9_DSRC");
	}

	@Override
	protected void clean() {
		jdbc.update("delete from count_prov_mn where sortdate like 'T9_T%'");
		jdbc.update("delete from rpt_condition_src where src_code in ('T9_TSRC','T9_DSRC')");
		// All six definition tables are keyed by in_code, so one loop clears them.
		for (String tab : new String[] { "rpt_in_main", "rpt_in_col", "rpt_in_col_row", "rpt_in_cond", "rpt_in_cond_rel", "rpt_in_sql" }) {
			jdbc.update("delete from " + tab + " where in_code='T9_TV'");
		}
	}

	/** 用POI生成Excel：第1行表头，其后每个参数一行（null 表示空行） */
	private File xls(String... rows) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("data");
		sheet.createRow(0).createCell(0).setCellValue("省份");
		for (int i = 0; i < rows.length; i++) {
			// Skipping createRow for a null argument leaves a missing row in the sheet, which the
			// importer reports by its line number.
			if (rows[i] == null) {
				continue;
			}
			// Each argument is name,sortno,cval; the two numbers are stored as numeric cells.
			String[] f = rows[i].split(",");
			HSSFRow row = sheet.createRow(i + 1);
			row.createCell(0).setCellValue(f[0]);
			row.createCell(1).setCellValue(Double.parseDouble(f[1]));
			row.createCell(2).setCellValue(Double.parseDouble(f[2]));
		}
		// The temp file is removed when the JVM exits.
		File f = File.createTempFile("t9_in", ".xls");
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		wb.write(out);
		out.close();
		return f;
	}

	/** 上传：文件由上传拦截器放入Action，这里直接设置 */
	private String upload(String month, File file, String fileName) throws Exception {
		// Mocks are reset first, so each upload runs on a fresh request even within one test.
		initServletMockObjects();
		request.setParameter("inCode", "T9_TV");
		request.setParameter("month", month);
		// The proxy is created without running it, so the file fields can be set on the action
		// before execute() returns the result name.
		ActionProxy proxy = getActionProxy("/rptInViewAction!uploadFile.action");
		action = (RptInViewAction) proxy.getAction();
		action.setFile(file);
		action.setFileFileName(fileName);
		return proxy.execute();
	}

	public void testViewPageAndSelChg() throws Exception {
		// This seeded row, for month T9_T01 with comptype 2, is the only option the province
		// select should list.
		jdbc.update("insert into count_prov_mn(provname,sortno,cval,comptype,sortdate) values('T9_T北京',1,10,2,'T9_T01')");
		request.setParameter("inCode", "T9_TV");
		executeAction("/rptInViewAction.action");
		assertEquals("/WEB-INF/jsp/import/rptInView.jsp", response.getForwardedUrl());
		assertEquals("T9分省月报", findValueAfterExecute("inName"));
		String condition = (String) findValueAfterExecute("condition");
		assertTrue(condition, condition.contains("<input type='text' name='month' id='month'"));
		assertTrue(condition, condition.contains("<select name='prov' id='prov'"));
		assertTrue(((String) findValueAfterExecute("qryValidaJs")).contains("re=T9_VALIDA();"));

		initServletMockObjects();
		request.setParameter("inCode", "T9_TV");
		request.setParameter("chgId", "prov");
		request.setParameter("month", "T9_T01");
		String json = executeAction("/rptInViewAction!selChg.action");
		assertEquals("{\"success\":true, \"msg\":\"<select name='prov' id='prov'   ><option value=''>全部</option>"
				+ "<option value='T9_T北京'>T9_T北京</option></select>\"}", json);

		//dyn变量拼入表名：只留字母、数字和下划线，$ 不再使替换出错
		jdbc.update("insert into rpt_in_cond(cond_code,in_code,cond_name,cond_seq,cond_type,src_code) values('prov2','T9_TV','省份表',3,'2','T9_DSRC')");
		jdbc.update("insert into rpt_condition_src(src_code,src_name,src_sql,con_db) values('T9_DSRC','T9省份表','select provname value, provname label from count_prov_:dynTab# where sortdate=''T9_T01''','dataSource')");
		initServletMockObjects();
		request.setParameter("inCode", "T9_TV");
		request.setParameter("chgId", "prov2");
		request.setParameter("dynTab", "mn$");
		json = executeAction("/rptInViewAction!selChg.action");
		assertTrue(json, json.contains("<option value='T9_T北京'>T9_T北京</option>"));
	}

	public void testValidationAndUpload() throws Exception {
		request.setParameter("inCode", "T9_TV");
		request.setParameter("month", "T9_T01");
		// Before any import the count query finds nothing, giving success 0 and an empty msg.
		assertEquals("{\"success\":0, \"msg\":\"\"}", executeAction("/rptInViewAction!qryValidation.action"));

		File file = xls("T9_T北京,1,100", "T9_T上海,2,200", "T9_T合计,3,300");
		assertEquals("msg", upload("T9_T01", file, "月报.xls"));
		assertEquals("/WEB-INF/jsp/import/msg.jsp", response.getForwardedUrl());
		assertEquals("[导入成功，共导入3条数据！]", action.getActionMessages().toString());
		// Ordering by cval returns the rows in sheet order: 1000, 2000 and 3000.
		List<Map<String, Object>> rows = jdbc.queryForList("select provname,sortno,cval,comptype from count_prov_mn where sortdate='T9_T01' order by cval");
		assertEquals(3, rows.size());
		//导入后SQL把类型1改为2；第4行序号取行取值99
		assertEquals("T9_T北京 1 1000 2", line(rows.get(0)));
		assertEquals("T9_T上海 2 2000 2", line(rows.get(1)));
		assertEquals("T9_T合计 99 3000 2", line(rows.get(2)));

		initServletMockObjects();
		request.setParameter("inCode", "T9_TV");
		request.setParameter("month", "T9_T01");
		// After the import the same query finds three rows with comptype 2.
		assertEquals("{\"success\":true, \"msg\":[\"已导入3条\"]}", executeAction("/rptInViewAction!qryValidation.action"));
	}

	private String line(Map<String, Object> row) {
		return row.get("provname") + " " + row.get("sortno") + " " + row.get("cval") + " " + row.get("comptype");
	}

	public void testUploadRefused() throws Exception {
		//第3行为空的文件：提示且不导入
		assertEquals("msg", upload("T9_T02", xls("T9_T北京,1,100", null, "T9_T合计,3,300"), "月报.xls"));
		assertEquals("[失败：Excel文件第3行为空！]", action.getActionErrors().toString());
		//非xls文件
		assertEquals("msg", upload("T9_T02", xls("T9_T北京,1,100", "T9_T上海,2,200", "T9_T合计,3,300"), "月报.xlsx"));
		assertEquals("[失败：Excel文件必须是xls类型文件！]", action.getActionErrors().toString());
		// Neither refused upload left rows behind.
		assertEquals(0, jdbc.queryForInt("select count(1) from count_prov_mn where sortdate like 'T9_T%'"));
		//条件值对应到另一个导入编号，而该编号没有配置
		assertEquals("error", upload("T9_T09", xls("T9_T北京,1,100", "T9_T上海,2,200", "T9_T合计,3,300"), "月报.xls"));
		assertEquals("/WEB-INF/jsp/error.jsp", response.getForwardedUrl());
	}
}
