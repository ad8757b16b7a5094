package com.evberia.report.inAction;

import java.util.List;


import com.evberia.ActionTestCase;
import com.evberia.report.model.RptInCol;
import com.evberia.report.model.RptInColRow;

/**
 * 导入字段对应（rptInColAction）与字段的行取值（rptInRowAction）
 */
public class RptInColActionTest extends ActionTestCase {

	@Override
	protected void rows() throws Exception {
		jdbc.update("insert into rpt_in_main(in_code,start_line,end_line,in_name) values('T9_TC',2,4,'T9字段')");
	}

	@Override
	protected void clean() {
		jdbc.update("delete from rpt_in_main where in_code='T9_TC'");
		jdbc.update("delete from rpt_in_col where in_code='T9_TC'");
		jdbc.update("delete from rpt_in_col_row where in_code='T9_TC'");
	}

	@SuppressWarnings("unchecked")
	public void testSyncSaveAndShow() throws Exception {
		//按表名和列同步字段
		request.setParameter("rptIn.inCode", "T9_TC");
		request.setParameter("rptIn.tabName", "COUNT_PROV_MN");
		request.setParameter("rptIn.tabCols", "PROVNAME,CVAL");
		executeAction("/rptInColAction!syncSql.action");
		assertEquals("/WEB-INF/jsp/import/rptInCol.jsp", response.getForwardedUrl());
		List<RptInCol> fields = (List<RptInCol>) findValueAfterExecute("fieldList");
		assertEquals(2, fields.size());
		// Synced fields follow the order of tabCols: PROVNAME gets seq 1 and VARCHAR, CVAL gets
		// seq 2 and DECIMAL.
		assertEquals("PROVNAME VARCHAR 1", fields.get(0).getId().getColName() + " " + fields.get(0).getColType() + " " + fields.get(0).getColumnSeq());
		assertEquals("CVAL DECIMAL 2", fields.get(1).getId().getColName() + " " + fields.get(1).getColType() + " " + fields.get(1).getColumnSeq());

		//保存页面提交的字段
		initServletMockObjects();
		request.setParameter("rptIn.inCode", "T9_TC");
		request.setParameter("rptIn.tabName", "COUNT_PROV_MN");
		request.setParameter("rptIn.tabCols", "PROVNAME,CVAL");
		// Each row holds colName, colType, valMethod, colVal and columnSeq. sortSeq is the index
		// plus 1, so PROVNAME gets 1 and CVAL gets 2.
		String[][] cols = { { "PROVNAME", "VARCHAR", "1", "val", "1" }, { "CVAL", "DECIMAL", "1", "$mul(val,10)", "3" } };
		for (int i = 0; i < cols.length; i++) {
			request.setParameter("fieldList[" + i + "].id.inCode", "T9_TC");
			request.setParameter("fieldList[" + i + "].id.colName", cols[i][0]);
			request.setParameter("fieldList[" + i + "].colType", cols[i][1]);
			request.setParameter("fieldList[" + i + "].valMethod", cols[i][2]);
			request.setParameter("fieldList[" + i + "].colVal", cols[i][3]);
			request.setParameter("fieldList[" + i + "].columnSeq", cols[i][4]);
			request.setParameter("fieldList[" + i + "].sortSeq", String.valueOf(i + 1));
		}
		executeAction("/rptInColAction!save.action");
		assertEquals("/WEB-INF/jsp/import/rptInCol.jsp", response.getForwardedUrl());
		// The check joins strings with ||, so it needs a database that treats || as string
		// concatenation. It confirms save also stored tabName and tabCols on rpt_in_main.
		assertEquals("COUNT_PROV_MN PROVNAME,CVAL", jdbc.queryForObject("select tab_name||' '||tab_cols from rpt_in_main where in_code='T9_TC'", String.class));
		assertEquals("$mul(val,10) 3", jdbc.queryForObject("select col_val||' '||column_seq from rpt_in_col where in_code='T9_TC' and col_name='CVAL'", String.class));

		//再打开时带出字段及其行取值
		jdbc.update("insert into rpt_in_col_row values('T9_TC','CVAL','4','0')");
		initServletMockObjects();
		request.setParameter("rptIn.inCode", "T9_TC");
		executeAction("/rptInColAction.action");
		assertEquals("T9字段", findValueAfterExecute("rptIn.inName"));
		fields = (List<RptInCol>) findValueAfterExecute("fieldList");
		assertEquals("PROVNAME", fields.get(0).getId().getColName());
		// Index 1 is CVAL, whose first row value is the '4' inserted above.
		assertEquals("4", fields.get(1).getRowList().get(0).getId().getRowSeq());
	}

	@SuppressWarnings("unchecked")
	public void testRowValues() throws Exception {
		request.setParameter("inCode", "T9_TC");
		request.setParameter("inCol", "CVAL");
		request.setParameter("rptCondList[0].id.inCode", "T9_TC");
		request.setParameter("rptCondList[0].id.inCol", "CVAL");
		request.setParameter("rptCondList[0].id.rowSeq", "3-5");
		request.setParameter("rptCondList[0].rowVal", "val2");
		executeAction("/rptInRowAction!save.action");
		assertEquals("/WEB-INF/jsp/import/rptInRow.jsp", response.getForwardedUrl());
		// top is the action itself on the value stack, and its message list holds the success
		// text.
		assertEquals("[保存成功！]", ((RptInRowAction) findValueAfterExecute("top")).getActionMessages().toString());

		initServletMockObjects();
		request.setParameter("inCode", "T9_TC");
		request.setParameter("inCol", "CVAL");
		executeAction("/rptInRowAction.action");
		List<RptInColRow> rows = (List<RptInColRow>) findValueAfterExecute("rptCondList");
		assertEquals(1, rows.size());
		assertEquals("3-5 val2", rows.get(0).getId().getRowSeq() + " " + rows.get(0).getRowVal());

		//行序号重复：不保存
		initServletMockObjects();
		request.setParameter("inCode", "T9_TC");
		request.setParameter("inCol", "CVAL");
		// Sends two rows with the same row sequence 7 to trigger the duplicate check.
		for (int i = 0; i < 2; i++) {
			request.setParameter("rptCondList[" + i + "].id.inCode", "T9_TC");
			request.setParameter("rptCondList[" + i + "].id.inCol", "CVAL");
			request.setParameter("rptCondList[" + i + "].id.rowSeq", "7");
			request.setParameter("rptCondList[" + i + "].rowVal", "0");
		}
		executeAction("/rptInRowAction!save.action");
		assertEquals("[保存失败：行序号填写不能重复！]", ((RptInRowAction) findValueAfterExecute("top")).getActionErrors().toString());
		// queryForObject requires exactly one row, so this also shows the rejected save stored no
		// row with sequence 7 and left the earlier 3-5 row in place.
		assertEquals("3-5", jdbc.queryForObject("select row_seq from rpt_in_col_row where in_code='T9_TC'", String.class));
	}
}
