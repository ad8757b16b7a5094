/*
 * Maintains the column list of an import configuration. `execute` loads the main record and its
 * columns. `syncSql` reads the column names and types from the database by running a zero-row
 * query built from `tabName` and `tabCols`, then turns each result into a new `RptInCol`. `save`
 * passes the main record and the column list together to `rptInMainService.saveAll`. The table
 * name and the column list must match identifier patterns before they are put into the query text.
 */
package com.evberia.report.inAction;

import com.evberia.report.action.BaseAction;
import com.evberia.report.model.RptInCol;
import com.evberia.report.model.RptInColPK;
import com.evberia.report.model.RptInMain;
import com.evberia.report.service.CommonService;
import com.evberia.report.service.RptInColService;
import com.evberia.report.service.RptInMainService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@SuppressWarnings("serial")
@Controller @Scope("prototype")
public class RptInColAction extends BaseAction {
	private RptInMain rptIn;//主表
	private List<RptInCol> fieldList;//字段列表
	/**
	 * Data source name that `syncSql` passes to `getColLabel`.
	 */
	private String connDb = "dataSource";//数据源，默认主库
	/**
	 * One or more identifiers joined by dots, each made of Unicode letters, digits, _, $ or #; for
	 * example "schema.table" matches and "a b" does not.
	 */
	private static final String SQL_NAME = "[\\p{L}\\p{N}_$#]+(?:\\.[\\p{L}\\p{N}_$#]+)*";
	/**
	 * A column item is a name, a name followed by ".*", or a bare "*".
	 */
	private static final String SQL_COL = "(?:" + SQL_NAME + "(?:\\.\\*)?|\\*)";
	@Autowired
	private RptInColService rptInColService;
	@Autowired
	private CommonService commonService;
	@Autowired
	private RptInMainService rptInMainService;

	@Override
	public String execute() {
		if(rptIn == null){
			return "input";
		}
		String inCode = rptIn.getInCode();
		//获取导入配置主记录
		if(inCode != null){
			RptInMain tmp = rptInMainService.getById(inCode);
			// If the lookup finds nothing, the posted record is kept.
			if(tmp != null)
				rptIn = tmp;
		}
		//获取导入字段List
		fieldList = rptInColService.findBy(inCode);

		return "input";
	}

	/**
	 * 根据rptIn中的表名和列,查询数据源获取 列名，列类型
	 */
	public String syncSql(){
		List<String[]> list = null;
		String colStr = rptIn.getTabCols();
		String tabName = rptIn.getTabName();
		// Any character outside the patterns makes the input fail, such as a semicolon, a quote or
		// a bracket. For example, "id, t.name, t.*" passes and "id; x" does not.
		if(!isSqlNameList(colStr) || tabName == null || !tabName.matches(SQL_NAME)){
			addFieldError("rptIn.tabName", "invalid input!");
			return "input";
		}

		StringBuilder strBd = new StringBuilder();
		// The condition 1=2 makes the query return no rows, so only the column metadata is read.
		// For example: select id, name from t where 1=2.
		strBd.append("select ").append(colStr).append(" from ").append(tabName).append(" where 1=2 ");
		String sqlStr = strBd.toString();

		list = commonService.getColLabel(connDb, sqlStr);

		// A null result leaves `fieldList` unchanged.
		if(list==null)
			return "input";

		//遍历查询结果，把列信息放入字段对象，并添加到字段列表里
		fieldList = new ArrayList<RptInCol>();
		int i=1;
		// In each array, `arr[0]` is the column name and `arr[1]` its type. Counting from 1 gives
		// `sortSeq` and `columnSeq` the query's column order, so the third column gets 3 for both.
		for(String[] arr:list){
			RptInCol field = new RptInCol();
			RptInColPK pk = new RptInColPK();
			pk.setInCode(rptIn.getInCode());
			pk.setColName(arr[0]);
			field.setColType(arr[1]);
			field.setId(pk);
			field.setColVal("val");
			field.setSortSeq(Long.valueOf(i));
			field.setColumnSeq(Long.valueOf(i));
			fieldList.add(field);
			i++;
		}
		return "input";
	}
	/**
	 * 保存
	 */
	public String save(){
		String inCode = rptIn.getInCode();
		//验证
		if(inCode==null || "".equals(inCode)){
			addFieldError("rptIn.inCode", "invalid input!");
			return "input";
		}
		//保存
		rptInMainService.saveAll(rptIn,fieldList);
		return "input";
	}
	private static boolean isSqlNameList(String s) {
		// Returns false for null; spaces around the commas are allowed.
		return s != null && s.matches("\\s*" + SQL_COL + "\\s*(?:,\\s*" + SQL_COL + "\\s*)*");
	}
	public RptInMain getRptIn() {
		return rptIn;
	}
	public void setRptIn(RptInMain rptIn) {
		this.rptIn = rptIn;
	}
	public List<RptInCol> getFieldList() {
		return fieldList;
	}
	public void setFieldList(List<RptInCol> fieldList) {
		this.fieldList = fieldList;
	}
}
