/*
 * Oracle helpers: test lists a table's columns with their comments as LabelValue items, and
 * execSql previews the first rows of a query as a grid whose first row holds column labels.
 */
package com.evberia.report.flex;

import com.evberia.report.dao.CommonDao;
import com.evberia.report.pojo.LabelValue;
import com.evberia.report.util.Methods;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * oracle基础信息操作
 * 
 */
@Controller
@Scope("prototype")
public class OraAction {

	@Autowired
	private CommonDao commonDao;

	public List<LabelValue> test(String tab) {

		List<LabelValue> re = null;

		try {
			// upper(?) lets the table name be given in any case; nvl falls back to the column name
			// when a column has no comment.
			String sql = "select column_name,nvl(comments,column_name) comments "
					+ "from user_col_comments where table_name = upper(?)";

			List<Map<String, Object>> list = commonDao.findBySql(sql,
					new Object[] { tab });

			re = new ArrayList<LabelValue>();

			for (Map<String, Object> map : list) {
				LabelValue lv = new LabelValue();
				lv.setLabel(Methods.nvl(map.get("comments")));
				lv.setValue(Methods.nvl(map.get("column_name")));
				lv.setTab(tab);
				re.add(lv);
			}

			return re;

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only after an exception, returning null or the list as filled so far.
		return re;

	}

	public Object[][] execSql(String sql) {
		
		if (sql == null || sql.equals("")) {
			return new Object[][]{};
		}
		
		try {
			// Wraps the query in ROWNUM paging whose single bind value sets the row limit; the
			// outer select also adds a PAGE_ROW_NUM column to the result.
			sql = "SELECT * FROM (" + "SELECT * FROM (" + "SELECT PAGE_TABLE_A.*, ROWNUM PAGE_ROW_NUM FROM (" + sql + ") PAGE_TABLE_A "
					+ ") WHERE ROWNUM <= ?" 
					+ ") PAGE_TABLE_B "
					+ "WHERE PAGE_ROW_NUM > 0";
			
			// A limit of 1 is used only to read the column labels; the first element of each entry
			// becomes a header cell.
			List<String[]> title = commonDao.getColLabel(sql, new Object[]{1});			
			//取前10条数据
			List<Map<String, Object>> list = commonDao.findBySql(sql, new Object[]{10});
	
			Object[][] re = new Object[list.size() + 1][title.size()];
			//添加首行标题
			for (int i = 0; i < title.size(); i++) {
				re[0][i] = title.get(i)[0];
			}
			
			int row = 1;
			for (Map<String, Object> map : list) {
				Collection<Object> val = map.values();
				int i = 0;
				for (Object object : val) {
					// Cells follow the map's value iteration order.
					re[row][i++] = object;
				}
				row++;
			}
			
			return re;
			
		} catch (Exception e) {
			e.printStackTrace();
			// Failures come back as a one-cell grid holding the exception text.
			return new Object[][]{{"异常：" + e.toString()}};
		}
	}
}
