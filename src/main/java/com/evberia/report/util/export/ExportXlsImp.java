/*
 * Builds report output from cached report settings: queryFile sends one page of a report to the
 * browser as a JSON message, builderFile writes an Excel workbook under a given path, and
 * exportFile streams an Excel workbook or a zip of workbooks to the response. Each path takes
 * RptInfo from RptCache, binds submitted condition values into the SQL with
 * RptViewHelp.queryParamGet, runs it through commonService and turns the row maps into
 * CellBodyData grids for RptViewHtml, SpanProc and ExcelFile. Data-driven columns replace the
 * :DYN_SQL placeholder, and the generated fields are written back into the caller's field list, so
 * body queries must run before title building.
 */
package com.evberia.report.util.export;

import com.evberia.report.action.RptViewHelp;
import com.evberia.report.model.RptByRpt;
import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptExcelIn;
import com.evberia.report.model.RptField;
import com.evberia.report.model.RptFieldPK;
import com.evberia.report.model.RptFlexDs;
import com.evberia.report.model.RptFlexNode;
import com.evberia.report.model.RptGraph;
import com.evberia.report.model.RptImXlsConType;
import com.evberia.report.model.RptImXlsSetting;
import com.evberia.report.model.RptSql;
import com.evberia.report.model.RptTitle;
import com.evberia.report.model.Staff;
import com.evberia.report.rpt.RptCache;
import com.evberia.report.rpt.RptInfo;
import com.evberia.report.rpt.exception.CustException;
import com.evberia.report.service.CommonService;
import com.evberia.report.service.LoginService;
import com.evberia.report.service.RptByRptService;
import com.evberia.report.service.RptExcelInService;
import com.evberia.report.service.RptExcelStyleService;
import com.evberia.report.service.RptViewService;
import com.evberia.report.util.Methods;
import com.evberia.report.util.PageInfo;
import com.evberia.report.util.flex.FlexExcelFile;
import com.evberia.report.util.flex.FlexFieldAnsy;
import com.evberia.report.util.rptView.CellBodyData;
import com.evberia.report.util.rptView.CellTitleData;
import com.evberia.report.util.rptView.CondLabelVal;
import com.evberia.report.util.rptView.ExcelFile;
import com.evberia.report.util.rptView.RptViewFlexXml;
import com.evberia.report.util.rptView.RptViewGraphInfo;
import com.evberia.report.util.rptView.RptViewHtml;
import com.evberia.report.util.rptView.SpanProc;
import com.sdunicomsi.foundation.common.utils.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.wltea.expression.ExpressionEvaluator;
import org.wltea.expression.datameta.Variable;

/**
 * Registered as the Spring bean "exportXls"; logger, getRptInfo, getRptCondList, getRelRptCode,
 * createTabHtml, byRptIframe and getAdditionalParams are not declared here and come from
 * ExportFile.
 */
@Service("exportXls")
public class ExportXlsImp extends ExportFile{
	/**
	 * Spring-injected collaborators; commonService runs every count, paged, unpaged and procedure
	 * query in this class, each time against the connection name carried by RptSql or RptFlexDs.
	 */
	@Autowired
	private CommonService commonService;
	/**
	 * Supplies the attached reports of a report code; each one adds another entry to the parallel
	 * body, title, graph, help and child-name lists handed to ExcelFile.
	 */
	@Autowired
	private RptByRptService rptByRptService;
	/**
	 * findBy gives the RptExcelIn list for one report code; the lists are passed to ExcelFile
	 * unchanged, one per report.
	 */
	@Autowired
	private RptExcelInService rptExcelInService;
	/**
	 * The style record is looked up by the requested report code when sheets are split and by the
	 * resolved related code otherwise.
	 */
	@Autowired
	private RptExcelStyleService rptExcelStyleService;
	/**
	 * Used here only for graphs: getFlexXml runs the graph queries with the same bound SQL and
	 * parameters as the body.
	 */
	@Autowired
	private RptViewService rptViewService;
	/**
	 * Used only to turn the "=currentUserName" cell of a general report into the staff name.
	 */
	@Autowired
	private LoginService loginService;

	/**
	 * 动态分区查询
	 * @param rptCode
	 * @param curPage 当前页
	 * @param request 
	 * @param totalFlag 是否汇总
	 * @throws CustException
	 */
	private void dynQuery(String rptCode, int curPage, HttpServletRequest request, boolean totalFlag, String rptSid, Map pageValues) throws CustException {
		// Handles reports whose columns come from data: a title query yields one row per dynamic
		// column, each row fills the second ";" part of the report SQL into a select expression,
		// the expressions replace :DYN_SQL in the first part, and the result is paged, totalled,
		// turned into HTML and sent as a JSON message. Nothing is returned, and the totalFlag
		// argument is overwritten by extTotalSum before it is used.
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		RptSql rptSql = rptInfo.getRptSql();
		String sql = rptSql.getRptSql();
		List<RptCondition> condList = rptInfo.getCondList();
		
		//字段
		List<RptField> fl = RptViewHelp.getFieldListClone(rptInfo.getFieldList());
		List<RptField> fieldList = new ArrayList<RptField>();
		// Looks for the configured placeholder field named ":DYN_SQL"; its type, format, total
		// flags, note and colour functions are copied to every generated column.
		RptField dyn = null;
		for (RptField rptField : fl) {
			if (rptField.getFieldName().equals(":DYN_SQL")) {
				dyn = rptField;
				break;
			}
		}
		// Without a placeholder field a default template is used: alignment code "2", NUMBER type,
		// both total flags "2" and the DecimalFormat pattern "###,###,##0.00", which shows
		// 1234567.5 as "1,234,567.50".
		if (dyn == null) {
			dyn = new RptField();
			dyn.setAlignType("2");
			dyn.setShowWidth(133);
			dyn.setShowFormat("###,###,##0.00");//默认两位小数，有千位分隔符
			dyn.setRowTotalFlag("2");
			dyn.setColumnTotalFlag("2");
			dyn.setDataType("NUMBER");
		}
		
		CellBodyData[][] arr = null;
		
		// The stored title holds header text and, after the last ";", the title SQL; for
		// "Area|Month;select id, name from t" titleSql is "select id, name from t". Without any
		// ";" lastIndexOf gives -1 and the whole title is taken as SQL.
		RptTitle rptTitle = rptInfo.getRptTitle();
		int lastDot = rptTitle.getRptTitle().lastIndexOf(";");
		String titleSql = rptTitle.getRptTitle().substring(lastDot + 1);
		logger.info("titleSql=" + titleSql);
		List<Object> titleList = new ArrayList<Object>();
		titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, true, pageValues, null);
		// Each returned row becomes one dynamic column, in the order the title query returns them,
		// so that query's ordering fixes the column order.
		List<Map<String, Object>> titleRe = commonService.findBySql(rptSql.getConnDb(), titleSql, titleList.toArray());

		List<Map<String, Object>> list = null;
		List<RptField> tmp = new ArrayList<RptField>();
		// sqlArr[0] is the main query holding :DYN_SQL and sqlArr[1] is the per-column expression
		// template that extDynField fills from a title row.
		String[] sqlArr = sql.split(";");

		StringBuffer sb = new StringBuffer();
		// iseq numbers the generated columns DYNA0, DYNA1 and so on; the same name is the alias
		// each expression gets in the select list.
		int iseq = 0;
		for (Map<String, Object> map : titleRe) {
			RptField field = extDynField(rptCode, dyn, sqlArr, sb, iseq, map);
			tmp.add(field);
			iseq++;
		}
		// Every generated column leaves "expr DYNAn," in sb, so a filled buffer loses its trailing
		// comma and replaces the placeholder; two title rows add "e0 DYNA0,e1 DYNA1". With no
		// title rows the placeholder and the comma before it are cut out so the statement still
		// parses.
		if (sb.toString().length() > 1) {
			sb.delete(sb.length() - 1, sb.length());
			sql = sqlArr[0].replace(":DYN_SQL", sb.toString());
		} else {
			sql = sqlArr[0].replaceAll(",\\s*:DYN_SQL", sb.toString());
		}
		// Rebuilds the display field list in configured order, splicing the generated fields in
		// where the placeholder field stands; every other configured field keeps its place.
		for (RptField rptField : fl) {
			if (rptField.getFieldName().equals(":DYN_SQL")) {
				dyn = rptField;
				fieldList.addAll(tmp);
			} else {
				fieldList.add(rptField);
			}
		}
		
		List<Object> objList = new ArrayList<Object>();
		// Conditions are bound only after the dynamic columns are inserted, so references inside
		// the column expressions are bound together with the rest of the statement.
		sql = RptViewHelp.queryParamGet(sql, condList, objList, true, pageValues, null);
		Object[] objs = objList.toArray();
		long rowCount = commonService.getCountRow(rptSql.getConnDb(), sql, objs);
		// Page 0 is treated as the first page; the page size comes only from the report
		// configuration here, whereas queryFile also honours the pageNum parameter.
		if (curPage == 0) {
			curPage = 1;
		}
		int pageRow = rptInfo.getRptCfg().getPageNum();
		PageInfo page = new PageInfo(rowCount, pageRow, curPage);
		list = commonService.findPageBySql(rptSql.getConnDb(), page, sql, objs);

		// extTotalSum adds a total row to list only on the last page of a report with totals
		// configured; its result tells the HTML builder that the last row is that total.
		totalFlag = extTotalSum(rptSql.getConnDb(), sql, objs, page.isLastPage(), list, fieldList, rptCode);
		logger.info("totalFlag=" + totalFlag);

		// 取数据记录
		arr = new CellBodyData[list.size()][];
		// Each row map becomes one array row; cells follow the map's key order, while value,
		// colours, note and alignment are looked up by column key.
		int i = 0;
		Map<String, RptField> fieldMap = RptViewHelp.getRptFieldMap(fieldList);
		for (Map<String, Object> map : list) {
			arr[i] = new CellBodyData[map.keySet().size()];
			int j = 0;
			Iterator<String> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				
				arr[i][j] = new CellBodyData();
				arr[i][j].setStr(RptViewHelp.getValue(key, fieldMap, map));
				arr[i][j].setBc(RptViewHelp.getColor(key, fieldMap, map, true));
				arr[i][j].setFc(RptViewHelp.getColor(key, fieldMap, map, false));
				arr[i][j].setFieldNote(RptViewHelp.getFileNode(key, fieldMap));// 由于一个字段有无新增可能不一样，所以要单独处理
				arr[i][j].setAlignType(RptViewHelp.getAlignType(key, fieldMap));
				j++;
			}
			i++;
		}

		RptViewHtml view = new RptViewHtml();

		String bodyStr = view.getDataBodyHtml(arr, fieldList, totalFlag);
		String seqStr = view.getSeqBodyHtml(arr.length);

		String title = rptInfo.getRptTitle().getRptTitle();
		String ttStr = view.getTitleBodyHtmlRev(title, fieldList, titleRe);
		// The header row count is the number of "|" parts before the last ";"; "Area|Month;select
		// ..." gives two header rows.
		String[] titleArr = title.substring(0, title.lastIndexOf(";")).split("\\|");
		int titleRow = titleArr.length;
		String titleSeqStr = view.getSeqHeadHtml(titleRow);
		
		// Tab strip and attached-report markup are built from the requested code and rptSid;
		// graphs reuse the final SQL and bound parameters rather than the paged row list.
		String tabHtml = createTabHtml(rptCode,request);

		String byRpt = this.byRptIframe(rptCode, rptSid);
		List<RptGraph> graphList = rptViewService.getFlexXml(rptSql.getConnDb(), sql, objs, rptCode, condList,
				pageValues, true);
		String flexXml = RptViewFlexXml.toFlexXml(graphList);
		String flexHtml = RptViewFlexXml.toFlexHtml(graphList);
		// Logs the same payload that is sent below, without the reportName entry.
		logger.info("{\"success\":true, \"msg\":\"" + bodyStr + "\", \"titleStr\":\"" + ttStr + "\","
				+ "\"titleSeqStr\":\"" + titleSeqStr + "\",\"titleRow\":\"" + titleRow 
				+ "\", \"seqStr\":\""+ seqStr + "\", \"curPage\":" + curPage
				+ ", \"totalPage\":" + page.getTotalPage() + 
				", \"totalRow\":" + page.getTotalRow() + ", \"pageRow\":" + page.getPageRow() + 
				",\"flexHtml\":\"" + flexHtml + "\" ,\"flexXml\":\"" + flexXml + "\"" +
				",\"tabHtml\":\"" + tabHtml + "\",\"byRpt\":\"" + byRpt + "\"}");
		// The export name combines the configured report name with the submitted condition values
		// through RptViewHelp.getExportName and is sent as reportName.
		String reportName = rptInfo.getRptCfg().getRptName();
		//条件处理
		String exportName = RptViewHelp.getExportName(reportName, rptInfo.getCondList(), 
				true, pageValues);
		// The keys sent here are what the page reads: msg, titleStr, titleSeqStr, titleRow,
		// seqStr, paging figures, flexHtml, flexXml, tabHtml, byRpt and reportName.
		RptViewHelp.sendMsg("{\"success\":true, \"msg\":\"" + bodyStr
				+ "\", \"titleStr\":\"" + ttStr + "\",\"titleSeqStr\":\"" + titleSeqStr 
				+ "\",\"titleRow\":\"" + titleRow + "\", \"seqStr\":\""
				+ seqStr + "\", \"curPage\":" + curPage + ", \"totalPage\":"
				+ page.getTotalPage() + 
				", \"totalRow\":" + page.getTotalRow()
				+ ", \"pageRow\":" + page.getPageRow()
				+ ",\"flexHtml\":\"" + flexHtml + "\" ,\"flexXml\":\""
				+ flexXml + "\"" + ",\"tabHtml\":\"" + tabHtml 
				+ "\",\"byRpt\":\"" + byRpt + "\"" + ",\"reportName\":\"" +
                         exportName + "\"}");
	}

	private String dispSplitSheetRpt(Map<String, String[]> pageValues,RptInfo rptInfo,HttpServletRequest request) throws CustException{
		// Picks which option of the first split condition to show on screen when its submitted
		// value means all. It acts only when totalPageFlag is "0" and at least one split entry
		// exists, and writes the chosen value into pageValues, which queryFile then uses for
		// binding.
		RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();
		if(rptImXlsSetting.getTotalPageFlag().equals("0")){
			List<RptImXlsConType> imXlsConTypes = rptInfo.getImXlsConTypes();
			if(imXlsConTypes.size()>0){
				RptImXlsConType rxct = imXlsConTypes.get(0);
				RptCondition cond = rxct.getCond();
				// pageValues holds raw request arrays; only the first value is read, passed
				// through RptViewHelp.ajax before the comparison.
				String[] condVal = pageValues.get(cond.getId().getCondCode());
				String  vv ="";
				if(condVal!= null && condVal.length>0){
					 vv = RptViewHelp.ajax(condVal[0]);
				}
				// A value counts as all when addAllFlag is "2" and the value is "%", or addAllFlag
				// is "3" and the value is empty; the same test recurs in builderFile and
				// exportFile.
				if (("2".equals(cond.getAddAllFlag()) && "%".equals(vv))
						|| ("3".equals(cond.getAddAllFlag()) && "".equals(vv))) {
					// With condRel "0" the first option's upper-case "VALUE" entry replaces the
					// submitted value and null is returned, so queryFile resolves the code from
					// its own parameter map; the other branch reads the lower-case "value" key and
					// returns the related code computed from the updated values and the setting's
					// own report code.
					if (rxct.getCondRel().equals("0")) {
						List<Map<String, Object>> re = getRptCondList(cond, false, request.getParameterMap());
						logger.info("con.getId().getCondCode()=" + cond.getId().getCondCode());
						if (re.size() > 0) {
							Map<String, Object> m = re.get(0);
							String v = m.get("VALUE").toString();
							pageValues.put(cond.getId().getCondCode(), new String[] { v });
							return null;
						}
				   }else{
						List<Map<String, Object>> condre = getRptCondList(cond, false, request.getParameterMap());
						if(condre.size()>0){
							Map m = condre.get(0);
							String value = Methods.nvl(m.get("value"));
							pageValues.put(cond.getId().getCondCode(), new String[] { value });
							return getRelRptCode(pageValues, true, rptImXlsSetting.getRptCode());
						}
				   }
				}
			}
		}
		// null means no substitute code was chosen; queryFile then resolves the code itself.
		return null;
	}
	/**
	 * 加载时查询报表，结果直接输出到页面
	 * @param rptCode
	 * @param request
	 * @param curPage
	 * @param rptSid
	 * @return null
	 * @throws CustException
	 */
	@Override
	public String queryFile(String rptCode, HttpServletRequest request, int curPage, String rptSid)
			throws CustException {
		// totalFlag starts false and is only set by extTotalSum in the SQL branch, so procedure
		// results never get a total row.
		Boolean totalFlag = false;
		RptInfo m_rptInfo = RptCache.getRptInfo(rptCode);
		List<RptCondition> m_condList = m_rptInfo.getCondList();
		Map pageParamterNames = request.getParameterMap();
		// A copy is needed because the servlet parameter map cannot be modified; dispSplitSheetRpt
		// writes the chosen split value into this copy.
		Map<String, String[]> pageValues = new HashMap<String, String[]>();
		pageValues.putAll(pageParamterNames);
		// 看是否需要属性迭代
		String chgRptCode = null;
		RptImXlsSetting rptImXlsSetting = m_rptInfo.getRptImXlsSetting();
		// Split settings "1" and "2" may swap the report for a related one picked from the split
		// condition's first option.
		if(rptImXlsSetting.getSplitSheet() != null  && ("1".equals(rptImXlsSetting.getSplitSheet()) ||"2".equals(rptImXlsSetting.getSplitSheet()))){
			chgRptCode = dispSplitSheetRpt(pageValues,m_rptInfo,request);
		}
		// Otherwise the related code is resolved from the raw request parameters; m_rptInfo stays
		// the requested report and supplies conditions and export name, while chgRptInfo supplies
		// SQL, fields and title.
		if(chgRptCode == null || chgRptCode.equals("") ){
			chgRptCode = getRelRptCode(pageParamterNames, true, rptCode);
		}

		RptInfo chgRptInfo = RptCache.getRptInfo(chgRptCode);
		RptCfg rptCfg = chgRptInfo.getRptCfg();
		
		// The request must carry pageNum; its first value is parsed as an int, and 0 means use the
		// configured page size.
		String[] pageNumArr = (String[])pageValues.get("pageNum");
		int pageNum = Integer.valueOf(pageNumArr[0]);
		logger.info("pageNum=" + pageNum);

		// Report type "2" goes to dynQuery, which sends its own reply; null is returned either
		// way.
		if (rptCfg.getRptType().equals("2")) {// 动态的话，特殊处理！
			dynQuery(chgRptCode, curPage, request, totalFlag, rptSid, pageValues);
			return null;
		}

		RptSql rptSql = chgRptInfo.getRptSql();
		if (rptSql == null) {
			throw new CustException("未配置报表查询语句！");
		}
		String tabHtml = createTabHtml(rptCode, request);
		String sql = rptSql.getRptSql();
		// Every ";" is removed, so the report SQL must be a single statement; dynamic reports
		// split on ";" inside dynQuery instead.
		sql = sql.replace(";", "");
		List<RptField> fieldList = chgRptInfo.getFieldList();

		CellBodyData[][] arr = null;
		String flexXml = "";
		String flexHtml = "";

		PageInfo page;
		// A blank SQL means the report is served by the stored procedure named in RptSql.
		if (sql != null && !"".equals(sql.trim())) {
			List<Object> objList = new ArrayList<Object>();// 统一处理
			sql = RptViewHelp.queryParamGet(sql, m_condList, objList, true, pageValues, null);
			Object[] objs = objList.toArray();
			logger.info("objs=" + objs);
			List<Map<String, Object>> list = null;
			// Placeholder page for the unpaged case: zero rows, page size 0, page 1. pageFlag "1"
			// replaces it with a counted page; any other value, null included, fetches every row.
			page = new PageInfo(0, 0, 1);
			//是否分页 ,0为不分页显示全部
			if (rptCfg.getPageFlag() != null && rptCfg.getPageFlag().equals("1")) {
				long rowCount = commonService.getCountRow(rptSql.getConnDb(), sql, objs);
				if (curPage == 0) {
					curPage = 1;
				}
				int pageRow = pageNum == 0 ? rptCfg.getPageNum() : pageNum;
				page = new PageInfo(rowCount, pageRow, curPage);
				// A connection name containing "oscar" in any letter case uses findOscarPageBySql;
				// all other connections use findPageBySql.
				if (rptSql.getConnDb().toLowerCase().indexOf("oscar") >= 0) {
					list = commonService.findOscarPageBySql(rptSql.getConnDb(), page, sql, objs);
				}else{
					list = commonService.findPageBySql(rptSql.getConnDb(), page, sql, objs);
				}
			}else{
				logger.info("不分页");
				// Unpaged results report one page and a row count equal to the rows fetched; the
				// count is taken before extTotalSum can append the total row.
				page.setTotalPage(page.getCurrPage());
				list= commonService.findBySql(rptSql.getConnDb(), sql, objs);
				page.setTotalRow(list.size());
			}
			logger.info("list=" + list);

			// The total query wraps the bound SQL with the same parameters, so it sums every
			// matching row, not only those on the page.
			totalFlag = extTotalSum(rptSql.getConnDb(), sql, objs, page.isLastPage(), list, fieldList, chgRptCode);
			 logger.info("totalFlag=" + totalFlag);
			int i = 0;
			// tmp first holds the row count for the outer array, then each row's column count.
			int tmp = list.size();
			arr = new CellBodyData[tmp][];

			Map<String, RptField> fieldMap = RptViewHelp.getRptFieldMap(fieldList);
			for (Map<String, Object> map : list) {
				tmp = map.keySet().size();
				arr[i] = new CellBodyData[tmp];
				int j = 0;
				
				Iterator<String> iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					
					arr[i][j] = new CellBodyData();
					arr[i][j].setStr(RptViewHelp.getValue(key, fieldMap, map));
					arr[i][j].setBc(RptViewHelp.getColor(key, fieldMap, map, true));
					arr[i][j].setFc(RptViewHelp.getColor(key, fieldMap, map, false));
					arr[i][j].setFieldNote(RptViewHelp.getFileNode(key, fieldMap));
					arr[i][j].setAlignType(RptViewHelp.getAlignType(key, fieldMap));
					j++;
				}
				i++;
			}
			// Graphs are only built in the SQL branch; a procedure report sends empty flexXml and
			// flexHtml.
			List<RptGraph> graphList = rptViewService.getFlexXml(rptSql.getConnDb(), sql, objs, chgRptCode,
					m_condList, pageValues, true);
			flexXml = RptViewFlexXml.toFlexXml(graphList);
			flexHtml = RptViewFlexXml.toFlexHtml(graphList);
		} else {// 处理过程 只要数据info (调用过程时要注意空值)
			// Procedure arguments come from the condition list alone; the page starts with a row
			// count of 1 and is given to findByProc before calc() derives its totals. Cells carry
			// text only, without colours, notes or alignment.
			String[] values = RptViewHelp.extQueryProParam(m_condList, true);// 统一处理
			if (curPage == 0) {
				curPage = 1;
			}
			int pageRow = pageNum == 0 ? rptCfg.getPageNum() : pageNum;
			page = new PageInfo(1, pageRow, curPage);
			List<String[]> list = commonService.findByProc(rptSql.getConnDb(), page, rptSql.getProcedureName(), values);
			page.calc();
			int tmp = list.size();
			arr = new CellBodyData[tmp][];
			int i = 0;
			for (String[] a : list) {
				arr[i] = new CellBodyData[a.length];
				for (int j = 0; j < a.length; j++) {
					arr[i][j] = new CellBodyData();
					arr[i][j].setStr(a[j]);
				}
				i++;
			}
		}

		RptViewHtml view = new RptViewHtml();

		// Body HTML uses chgRptInfo's field list, and totalFlag tells it whether the last row is
		// the total row.
		String bodyStr = view.getDataBodyHtml(arr, fieldList, totalFlag);
		String seqStr = view.getSeqBodyHtml(arr.length);

		String title = chgRptInfo.getRptTitle().getRptTitle();
		// Static titles use the whole title string, so every "|" part is a header row; "A|B|C"
		// gives titleRow 3.
		String ttStr = view.getTitleBodyHtml(title, chgRptInfo.getFieldList());
		String[] titleArr = title.split("\\|");
		int titleRow = titleArr.length;
		String titleSeqStr = view.getSeqHeadHtml(titleRow);
		String byRpt = this.byRptIframe(chgRptCode, rptSid);
		logger.info(bodyStr);
		// The export name is built from the requested report and its conditions, not from the
		// related report.
		String reportName = m_rptInfo.getRptCfg().getRptName();
		//条件处理
		String exportName = RptViewHelp.getExportName(reportName, m_rptInfo.getCondList(), 
				true, pageValues);
		RptViewHelp.sendMsg("{\"success\":true, \"msg\":\""+ bodyStr + "\",\"titleStr\":\""+ ttStr 
				+ "\",\"titleSeqStr\":\"" + titleSeqStr + "\",\"titleRow\":\"" + titleRow + "\", \"seqStr\":\"" 
				+ seqStr + "\", \"curPage\":" + curPage + ", \"totalPage\":" + page.getTotalPage() + 
				", \"totalRow\":" + page.getTotalRow() + ", \"pageRow\":" + page.getPageRow() + 
				",\"flexHtml\":\"" + flexHtml + "\" ,\"flexXml\":\"" + flexXml + "\"" 
				+ ",\"tabHtml\":\"" + tabHtml + "\",\"byRpt\":\"" + byRpt + "\"" 
				+ ",\"reportName\":\"" + exportName + "\"}");

		// Output already went out through RptViewHelp.sendMsg, so callers receive null.
		return null;
	}
    
	/**
	 * 通用报表取数：按数据集查询后逐行解析单元格表达式
	 * @param ajax
	 * @param rptCode
	 * @param staffId
	 * @param paramMap
	 * @return
	 */
	private List<RptFlexNode[]> extQuery(boolean ajax, String rptCode, String staffId, Map paramMap) {

		// Builds the rows of a general report: template cells from dataList are placed on a grid,
		// every dataset in dsList is queried once, and each template row expands into zero, one or
		// several output rows whose cells are evaluated with ExpressionEvaluator. The result holds
		// one RptFlexNode array per output row, each as wide as the grid.
		RptInfo rptInfo = getRptInfo(rptCode);
		List<RptFlexNode> dataList = rptInfo.getDataList();
		// The last node's xpan and ypan give the column and row counts, so dataList must end with
		// the bottom-right cell; nodes with a zero coordinate stay off the grid, and every grid
		// position is expected to hold a node because each one's text is read below.
		RptFlexNode lastNode = dataList.get(dataList.size() - 1);
		int col = lastNode.getXpan().intValue();
		int row = lastNode.getYpan().intValue();
		RptFlexNode[][] nodes = new RptFlexNode[row][col];
		for (RptFlexNode node : dataList) {
			if (node.getXpan() != 0 && node.getYpan() != 0) {
				nodes[node.getYpan().intValue() - 1][node.getXpan().intValue() - 1] = node;
			}
		}

		List<RptFlexDs> dsList = rptInfo.getDsList();

		List<RptFlexNode[]> re = new ArrayList<RptFlexNode[]>();
		PageInfo page = null;
		Map<String, List<Map<String, Object>>> dsMap = new HashMap<String, List<Map<String, Object>>>();
		List<RptCondition> condList = rptInfo.getCondList();

		// Each dataset binds the same conditions and keeps at most its first 1000 rows; results
		// are stored by dataset code for looping rows and for sums.
		for (RptFlexDs ds : dsList) {
			String sql = ds.getRptSql();
			List<Object> objList = new ArrayList<Object>();
			sql = RptViewHelp.queryParamGet(sql, condList, objList, ajax, paramMap, null);
			Object[] objs = objList.toArray();
			long rowCount = commonService.getCountRow(ds.getExecDs(), sql, objs);
			page = new PageInfo(rowCount, 1000, 1);
			List<Map<String, Object>> list = commonService.findPageBySql(ds.getExecDs(), page, sql, objs);
			dsMap.put(ds.getDsCode(), list);
		}

		// First pass over a template row classifies its cells: "=" with "#" loops over dataset
		// rows (type 1), "=" with "[" sums dataset columns (type 2), any other "=" is a scalar
		// expression (type 3), and everything else is literal text (type 0).
		for (int i = 0; i < row; i++) {
			boolean xunhuan = false;
			int maxRow = 0;
			for (int j = 0; j < col; j++) {
				RptFlexNode n = nodes[i][j];
				String text = n.getText();
				if (text != null && text.startsWith("=") && text.contains("#")) {// 此行要循环
					// ansyStrXun yields the expression and a list of dataset, column and alias
					// triples; the row repeats as often as the largest dataset named by any type 1
					// cell in it.
					Object[] dss = FlexFieldAnsy.ansyStrXun(text);
					String expre = (String) dss[0];
					n.setExpress(expre);
					List<String[]> dsColList = (List<String[]>) dss[1];
					for (String[] strings : dsColList) {
						String ds = strings[0];// ds与列str
						int size = dsMap.get(ds).size();
						if (size > maxRow) {// 找出这行要走的最大次数
							maxRow = size;
						}
					}
					n.setDsColList(dsColList);
					xunhuan = true;
					n.setType(1);// 走循环的表达式
				} else if (text != null && text.startsWith("=") && text.contains("[")) {
					n.setType(2);// 表达式2
				} else if (text != null && text.startsWith("=")) {
					n.setType(3);
				} else {
					n.setType(0);
				}
			}

			// A looping row whose datasets are all empty produces no output; a row without looping
			// cells is emitted exactly once.
			if (xunhuan && maxRow == 0) {// 如果有循环要走，但是maxRow 还是0，则这一行就不用走了
				continue;
			}// 否则就循环1次 or n次

			if (!xunhuan) {
				maxRow = 1;
			}

			boolean first = true;
			// Worked case: a row naming dataset A with 3 rows and B with 5 emits 5 rows; for k = 3
			// and 4 the alias bound to A gets a plain new Object() instead of a column value.
			for (int k = 0; k < maxRow; k++) {
				RptFlexNode[] arr = new RptFlexNode[col];// 创建新的一行，分解成多列！
				re.add(arr);
				for (int j1 = 0; j1 < col; j1++) {
					RptFlexNode n = nodes[i][j1];
					String text = n.getText();

					if (n.getType() == 1) {// exec express!

						List<String[]> tl = n.getDsColList();// 要取出某一行的所有值
						List<Variable> variables = new ArrayList<Variable>();
						// The output cell starts as a property copy of the template so spans and
						// style carry over; only its text is replaced.
						arr[j1] = new RptFlexNode();
						Methods.copyProperties(n, arr[j1]);
						// Every request parameter becomes an expression variable holding its first
						// value after RptViewHelp.ajax, so templates can refer to submitted
						// conditions by name.
						Iterator iterator = paramMap.keySet().iterator();
						while (iterator.hasNext()) {
							String variable = (String) iterator.next();
							Object[] a = (Object[]) paramMap.get(variable);
							variables.add(Variable.createVariable(variable, RptViewHelp.ajax(a[0].toString())));
						}
						for (String[] strs : tl) {
							String ds = strs[0];
							String column = strs[1];
							String alias = strs[2];

							List<Map<String, Object>> list = dsMap.get(ds);
							int size = list.size();
							Object val;
							if (k < size) {
								val = list.get(k).get(column);
							} else {
								val = new Object();
							}
							variables.add(Variable.createVariable(alias, val));
						}
						// A null result becomes empty cell text.
						Object obj = ExpressionEvaluator.evaluate(n.getExpress(), variables);
						arr[j1].setText(obj != null ? obj.toString() : "");
					} else if (n.getType() == 2) {// 带数据集汇总的表达式

						// Type 2 cells sum whole datasets, so they show the same value on every
						// repetition of their row.
						arr[j1] = new RptFlexNode();
						Methods.copyProperties(n, arr[j1]);
						if (text != null && text.startsWith("=")) {

							if (text.contains("[")) {
								Object[] objs = FlexFieldAnsy.ansyStr(text);
								List<Variable> variables = new ArrayList<Variable>();
								Iterator iterator = paramMap.keySet().iterator();
								while (iterator.hasNext()) {
									String variable = (String) iterator.next();
									Object[] a = (Object[]) paramMap.get(variable);
									variables
											.add(Variable.createVariable(variable, RptViewHelp.ajax(a[0].toString())));
								}
								// In each entry from ansyStr, index 1 names the variable, index 2
								// the dataset code and index 3 the column; the column is summed
								// over all fetched rows and bound as a double. Values 1.5, null
								// and 2 give 3.5, and every non-null value must be a BigDecimal
								// for the cast.
								List<String[]> list = (List<String[]>) objs[1];// 1:table,2:col
								for (String[] srr : list) {
									for (RptFlexDs dstmp : dsList) {
										if (dstmp.getDsCode().equals(srr[2].trim())) {
											List<Map<String, Object>> mapList = dsMap.get(dstmp.getDsCode());
											// A dataset code with no stored result is skipped,
											// leaving its variable unbound.
											if (mapList == null) {
												continue;
											}
											BigDecimal total = new BigDecimal(0);
											for (Map<String, Object> map : mapList) {
												BigDecimal b1 = (BigDecimal) map.get(srr[3]);
												if (b1 != null) {
													total = total.add(b1);
												}
											}
											variables.add(Variable.createVariable(srr[1], total.doubleValue()));// 标准的sum
											break;
										}
									}
								}
								Object obj = ExpressionEvaluator.evaluate(objs[0].toString(), variables);
								arr[j1].setText(obj != null ? obj.toString() : "");
							} else {// 非循环的

								Object[] objs = FlexFieldAnsy.ansyStr(text);
								List<Variable> variables = new ArrayList<Variable>();

								Object obj = ExpressionEvaluator.evaluate(objs[0].toString(), variables);
								arr[j1].setText(obj != null ? obj.toString() : "");
							}
						} else {
							arr[j1].setText(text);
						}
					} else {
						// 非循环表达式
						arr[j1] = new RptFlexNode();
						Methods.copyProperties(n, arr[j1]);
						// Literal cells keep the text copied from the template; "=currentUserName"
						// and "=currentDate" are special names, and any other expression is
						// evaluated with the request parameters as variables.
						if (text != null && text.startsWith("=")) {
							text = text.substring(1);
							if (text.equals("currentUserName")) {
								// staffId must parse as an integer; the staff record is read
								// through loginService.
								Staff staff = loginService.getById(new Integer(staffId));
								arr[j1].setText(staff.getStaffName());
							} else if (text.equals("currentDate")) {
								// currentDate is today's date in the yyyy-MM-dd pattern.
								arr[j1].setText(DateUtil.getTime("yyyy-MM-dd"));
							}else{
								List<Variable> variables = new ArrayList<Variable>();
								Iterator iterator = paramMap.keySet().iterator();
								while (iterator.hasNext()) {
									String variable = (String) iterator.next();
									Object[] a = (Object[]) paramMap.get(variable);
									variables
											.add(Variable.createVariable(variable, RptViewHelp.ajax(a[0].toString())));
								}
								Object obj = ExpressionEvaluator.evaluate(text, variables);
								arr[j1].setText(obj != null ? obj.toString() : "");
							}
						}

					}

					if (xunhuan && (n.getType() == 0 || n.getType() == 3)) {// 普通的！
						if (first) {

							arr[j1].setRowspan(0l);
						} else {
							arr[j1].setRowspan(0l);
						}

					}
					// Every output cell takes the template's rowspan and colspan, so repeated rows
					// repeat the template spans.
					arr[j1].setRowspan(n.getRowspan());
					arr[j1].setColspan(n.getColspan());
				}// - for j1
				first = false;
			} // - for k
		}
		// Rows come out in template order, each looping row's repetitions kept together.
		return re;
	}

	/**
	 * 生成复合Excel
	 * 
	 * @throws CustException
	 */
	@Override
	public String builderFile(String rptCode, String path, Map pageParamterNames) throws CustException {
		// A missing report gives "-1"; otherwise the export name is returned and the workbook is
		// written under path.
		RptInfo rptInfo = getRptInfo(rptCode);
		if (rptInfo == null) {
			return "-1";
		}
		RptCfg m_rptCfg = rptInfo.getRptCfg();
		// Report type "3" is built by extQuery and FlexExcelFile with the fixed staff id shown;
		// none of the split or attached-report handling below applies to it.
		if (m_rptCfg.getRptType().equals("3")) {// 通用报表Excel
			List<RptFlexNode[]> re = extQuery(false, rptCode, "2", pageParamterNames);
			FlexExcelFile excel = new FlexExcelFile();
			List<RptCondition> condList = rptInfo.getCondList();
			String exportName = RptViewHelp.getExportName(m_rptCfg, condList, false, pageParamterNames);
			excel.builderFile(re, exportName, path);
			return exportName;
		}

		List<RptCondition> condList = rptInfo.getCondList();
		logger.info("pageParamterNames=" + pageParamterNames);

		// Split settings "1" and "2": the first entry with expType "1" whose submitted value means
		// all and whose condition has options produces one sheet per option; an entry without
		// options is skipped and the next one is tried.
		RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();
		// 分sheet页
		if (rptImXlsSetting.getSplitSheet() != null
				&& ("1".equals(rptImXlsSetting.getSplitSheet()) || "2".equals(rptImXlsSetting.getSplitSheet()))) {
			List<RptImXlsConType> imXlsConTypes = rptInfo.getImXlsConTypes();
			for (RptImXlsConType rxct : imXlsConTypes) {
				if ("1".equals(rxct.getExpType())) {// 取值为全部的第一个拆分条件
					RptCondition cond = rxct.getCond();
					// Parameter values are String arrays; only the first value counts, and a
					// missing or empty array skips the entry.
					String[] condVals = (String[]) pageParamterNames.get(rxct.getCondCode());
					String condVal = condVals == null || condVals.length == 0 ? null : condVals[0];// 取出条件的实际value!
					logger.info("rxct.getCondCode()=" + rxct.getCondCode());
					logger.info("condVal=" + condVal);
					if (condVal != null) {
						// 条件值是全部时，按条件的每个取值拆分sheet
						if (("2".equals(cond.getAddAllFlag()) && "%".equals(condVal))
								|| ("3".equals(cond.getAddAllFlag()) && "".equals(condVal))) {
							List<Map<String, Object>> re = getRptCondList(cond, false, pageParamterNames);
							logger.info(re);

							if (re.size() == 0) {// 取不到值，则无分sheet
								continue;
							}
							// The seven LinkedHashMaps are keyed by option label and keep
							// insertion order, which becomes sheet order; two options with the
							// same label keep the first position but the later data.
							Map<String, List<CellBodyData[][]>> dataArrMap = new LinkedHashMap<String, List<CellBodyData[][]>>();
							Map<String, List<CondLabelVal>> valListMap = new LinkedHashMap<String, List<CondLabelVal>>();
							Map<String, List<CellTitleData[][]>> titleReMap = new LinkedHashMap<String, List<CellTitleData[][]>>();
							Map<String, List<List<RptViewGraphInfo>>> graphMap = new LinkedHashMap<String, List<List<RptViewGraphInfo>>>();
							Map<String, List<String>> helpContentMap = new LinkedHashMap<String, List<String>>();
							Map<String, List<List<RptExcelIn>>> inListListMap = new LinkedHashMap<String, List<List<RptExcelIn>>>();
							Map<String, List<String>> childNameListMap = new LinkedHashMap<String, List<String>>();
							// A mutable copy of the parameters; each option's value is written
							// into it before that option's queries run.
							Map<String, String[]> pageValues = new HashMap<String, String[]>();
							pageValues.putAll(pageParamterNames);
							logger.info("pageValues=" + pageValues);
							// totalPageFlag "1" puts a summary entry first whose value is the
							// original all value and whose label is the configured total page
							// title, so the first sheet covers every option.
							if (rptImXlsSetting.getTotalPageFlag().equals("1")) {// 是否加汇总页？
								Map<String, Object> tmpmap = new HashMap<String, Object>();// map只会包括label,value!
								tmpmap.put("value", condVal);
								tmpmap.put("label", rptImXlsSetting.getTotalPageTitle());
								re.add(0, tmpmap);
							}

							// For each option the condition value is replaced, the related report
							// is resolved from the updated values, and that report plus each
							// attached report is queried; the six lists built here stay
							// index-aligned, one entry per report.
							for (Map<String, Object> map : re) {
								logger.info("map=" + map);
								String value = Methods.nvl(map.get("value"));
								String label = Methods.nvl(map.get("label"));
								pageValues.put(cond.getId().getCondCode(), new String[] { value });
								String chgRptCode = getRelRptCode(pageValues, false, rptCode);
								logger.info("chgRptCode=" + chgRptCode);
								RptInfo chgRptInfo = RptCache.getRptInfo(chgRptCode);
								RptCfg rptCfg = chgRptInfo.getRptCfg();
								List<String> rptCodeList = new ArrayList<String>();
								rptCodeList.add(chgRptCode);

								List<RptByRpt> list = rptByRptService.findBy(chgRptCode);
								for (RptByRpt rptByRpt : list) {
									rptCodeList.add(rptByRpt.getByRptCode());
								}
								logger.info("rptCodeList=" + rptCodeList);
								List<CellBodyData[][]> bodyReList = new ArrayList<CellBodyData[][]>();
								List<CellTitleData[][]> titleReList = new ArrayList<CellTitleData[][]>();
								List<List<RptViewGraphInfo>> graphUrlListList = new ArrayList<List<RptViewGraphInfo>>();
								List<List<RptExcelIn>> inListList = new ArrayList<List<RptExcelIn>>();
								List<String> helpContentList = new ArrayList<String>();
								List<String> childNameList = new ArrayList<String>();
								for (String chgRptCode1 : rptCodeList) {
									RptInfo chgRptInfo1 = RptCache.getRptInfo(chgRptCode1);

									logger.info("chgRptInfo1=" + chgRptInfo1);

									List<RptField> fieldList = chgRptInfo1.getFieldList();
									List<RptViewGraphInfo> graphUrlList = new ArrayList<RptViewGraphInfo>();
									CellBodyData[][] bodyRe;
									CellTitleData[][] titleRe;
									// The dynamic-or-static choice follows the related report's
									// type and is applied to its attached reports too.
									if (rptCfg.getRptType().equals("2")) {
										bodyRe = extBodyQueryAll(chgRptCode1, fieldList, true, pageValues, null);
										logger.info("bodyRe=" + bodyRe);
										RptSql rptSql = chgRptInfo1.getRptSql();
										RptTitle rptTitle = chgRptInfo1.getRptTitle();

										// Dynamic titles run the title SQL after the last ";" with
										// the same bound conditions; the body query must already
										// have run, since it expands fieldList in place and the
										// title builder needs the generated fields.
										int lastDot = rptTitle.getRptTitle().lastIndexOf(";");
										logger.info("lastDot=" + lastDot);
										String titleSql = rptTitle.getRptTitle().substring(lastDot + 1);
										logger.info("titleSql=" + titleSql);
										List<Object> titleList = new ArrayList<Object>();
										titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false,
												pageValues, null);
										logger.info("titleSql=" + titleSql);
										List<Map<String, Object>> titleaa = commonService.findBySql(
												rptSql.getConnDb(), titleSql, titleList.toArray());
										logger.info("titleaa=" + titleaa);
										RptViewHtml view = new RptViewHtml();
										String title = rptTitle.getRptTitle();

										titleRe = view.getTitleBodyHtmlRevTitle(title, fieldList, titleaa);
										logger.info("titleRe=" + titleRe);
									} else {
										// Static reports pass graphUrlList so graph links are
										// collected, and their titles come from SpanProc.titleProc
										// over the title text and configured fields.
										bodyRe = extBodyQueryAll(chgRptCode1, fieldList, false, pageValues, graphUrlList);
										logger.info("bodyRe=" + bodyRe);
										RptTitle rptTitle = chgRptInfo1.getRptTitle();
										titleRe = SpanProc.titleProc(rptTitle.getRptTitle(), chgRptInfo1.getFieldList());
										logger.info("titleRe=" + titleRe);
									}
									List<RptExcelIn> inList = rptExcelInService.findBy(chgRptCode1);
									bodyReList.add(bodyRe);
									titleReList.add(titleRe);
									graphUrlListList.add(graphUrlList);
									inListList.add(inList);
									RptCfg _rptCfg = chgRptInfo1.getRptCfg();
									RptImXlsSetting _rptImXlsSetting = chgRptInfo1.getRptImXlsSetting();
									helpContentList.add(_rptImXlsSetting.getHelpDetail());
									childNameList.add(_rptCfg.getChildName());
								}
								dataArrMap.put(label, bodyReList);
								// Each sheet's condition summary is built from that option's
								// values, while option labels are looked up with the original
								// request parameters.
								valListMap.put(label, getCondValList(condList, pageValues, rptCode, pageParamterNames));
								titleReMap.put(label, titleReList);
								graphMap.put(label, graphUrlListList);
								helpContentMap.put(label, helpContentList);
								inListListMap.put(label, inListList);
								childNameListMap.put(label, childNameList);
							}

							// Style is taken from the requested report here, whereas the unsplit
							// path below uses the related report's style.
							ExcelFile excel = new ExcelFile(rptExcelStyleService.getById(rptCode));
							RptCfg rptCfg = rptInfo.getRptCfg();

							// pageValues now holds the last option's value, so the export name is
							// built from that state.
							String exportName = RptViewHelp.getExportName(rptCfg, condList, false, pageValues);
							excel.setAdditionalParams(getAdditionalParams());
							excel.builderFileWeb(exportName, rptCfg.getRptName(), titleReMap, dataArrMap, rptCode,
									valListMap, helpContentMap, graphMap, inListListMap, childNameListMap, rptInfo, path);
							// Returns after the first entry that produced sheets; later entries
							// are not examined.
							return exportName;
						}
					}
				}
			}
		}

		// Unsplit build: resolves the related report once from the raw parameters and collects it
		// and its attached reports into aligned lists.
		String chgRptCode = getRelRptCode(pageParamterNames, false, rptCode);
		RptInfo chgRptInfo = RptCache.getRptInfo(chgRptCode);
		RptCfg rptCfg = chgRptInfo.getRptCfg();
		List<String> rptCodeList = new ArrayList<String>();
		rptCodeList.add(chgRptCode);

		List<RptByRpt> list = rptByRptService.findBy(chgRptCode);
		for (RptByRpt rptByRpt : list) {
			rptCodeList.add(rptByRpt.getByRptCode());
		}
		List<CellBodyData[][]> bodyReList = new ArrayList<CellBodyData[][]>();
		List<CellTitleData[][]> titleReList = new ArrayList<CellTitleData[][]>();
		List<List<RptViewGraphInfo>> graphUrlListList = new ArrayList<List<RptViewGraphInfo>>();
		List<List<RptExcelIn>> inListList = new ArrayList<List<RptExcelIn>>();
		List<String> helpContentList = new ArrayList<String>();
		List<String> subTitleList = new ArrayList<String>();
		for (String chgRptCode1 : rptCodeList) {
			RptInfo chgRptInfo1 = RptCache.getRptInfo(chgRptCode1);
			// Each report works on a clone of its field list because the dynamic body query
			// rewrites the list it is given.
			List<RptField> fieldList = RptViewHelp.getFieldListClone(chgRptInfo1.getFieldList());
			List<RptViewGraphInfo> graphUrlList = new ArrayList<RptViewGraphInfo>();
			CellBodyData[][] bodyRe;
			CellTitleData[][] titleRe;
			if (rptCfg.getRptType().equals("2")) {
				bodyRe = extBodyQueryAll(chgRptCode1, fieldList, true, pageParamterNames, null);
				RptSql rptSql = chgRptInfo1.getRptSql();
				RptTitle rptTitle = chgRptInfo1.getRptTitle();

				int lastDot = rptTitle.getRptTitle().lastIndexOf(";");
				String titleSql = rptTitle.getRptTitle().substring(lastDot + 1);
				List<Object> titleList = new ArrayList<Object>();
				titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false, pageParamterNames, null);
				List<Map<String, Object>> titleaa = commonService.findBySql(rptSql.getConnDb(), titleSql, titleList
						.toArray());
				RptViewHtml view = new RptViewHtml();
				String title = rptTitle.getRptTitle();
				titleRe = view.getTitleBodyHtmlRevTitle(title, fieldList, titleaa);
			} else {
				bodyRe = extBodyQueryAll(chgRptCode1, fieldList, false, pageParamterNames, graphUrlList);
				RptTitle rptTitle = chgRptInfo1.getRptTitle();
				titleRe = SpanProc.titleProc(rptTitle.getRptTitle(), chgRptInfo1.getFieldList());
			}
			List<RptExcelIn> inList = rptExcelInService.findBy(chgRptCode1);
			bodyReList.add(bodyRe);
			titleReList.add(titleRe);
			graphUrlListList.add(graphUrlList);
			inListList.add(inList);
			RptCfg _rptCfg = chgRptInfo1.getRptCfg();

			RptImXlsSetting _rptImXlsSetting = chgRptInfo1.getRptImXlsSetting();
			helpContentList.add(_rptImXlsSetting.getHelpDetail());
			subTitleList.add(_rptCfg.getChildName());
		}

		// 条件
		List<CondLabelVal> valList = getCondValList(condList, pageParamterNames, rptInfo.getRptCode(),
				pageParamterNames);

		// Writes the workbook under path with the related report's style and an export name built
		// from the submitted conditions.
		ExcelFile excel = new ExcelFile(rptExcelStyleService.getById(chgRptCode));
		String exportName = RptViewHelp.getExportName(rptCfg, condList, false, pageParamterNames);
		excel.setAdditionalParams(getAdditionalParams());
		excel.builderFile(exportName, rptCfg.getRptName(), titleReList, bodyReList, chgRptCode, valList, helpContentList,
				graphUrlListList, inListList, subTitleList, rptInfo, path);
		return exportName;
	}

	/**
	 * 导出Excel：按配置分sheet、按分组打包zip或直接导出
	 * @param rptCode
	 * @param request
	 * @return
	 * @throws CustException
	 */
	@Override
	public String exportFile(String rptCode, HttpServletRequest request) throws CustException {
		// groupFlag marks a condition whose source SQL contains "GROUPID" after its first
		// character; only the first such condition is kept, and a source starting with "GROUPID"
		// gives index 0 and does not count.
		boolean groupFlag = false;
		boolean addAllFlag = false;
		RptCondition rptCondition = null;
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		List<RptCondition> condList = rptInfo.getCondList();
		for (RptCondition rc : condList) {
			if (rc.getSrcCode() != null && rc.getSrcCode().indexOf("GROUPID") > 0) {// 分组条件
				groupFlag = true;
				rptCondition = rc;
				break;
			}
		}
		// Every path that completes returns "1"; the workbook or zip goes to the response.
		Map pageParamterNames = request.getParameterMap();
		logger.info("pageParamterNames=" + pageParamterNames);
		RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();
		if (rptImXlsSetting.getSplitSheet() != null
				&& ("1".equals(rptImXlsSetting.getSplitSheet()) || "2".equals(rptImXlsSetting.getSplitSheet()))) {
			List<RptImXlsConType> imXlsConTypes = rptInfo.getImXlsConTypes();
			// addAllFlag is set when any split entry's submitted value means all; expType is not
			// consulted here.
			for (RptImXlsConType rixct : imXlsConTypes) {
				RptCondition rc = rixct.getCond();
				String condVal = request.getParameter(rixct.getCondCode());
				logger.info(rixct.getCondCode() + "=" + condVal);
				if (condVal != null && (("2".equals(rc.getAddAllFlag()) && "%".equals(condVal))
						|| ("3".equals(rc.getAddAllFlag()) && "".equals(condVal)))) {
					addAllFlag = true;
					break;
				}
			}
			// With a group condition and an all value, each option of the group condition becomes
			// one sheet; its label and value are hyphen-joined lists whose positions match the
			// order of imXlsConTypes.
			if (groupFlag && addAllFlag) {// 按分组条件的每个取值拆分sheet
				List<Map<String, Object>> re = getRptCondList(rptCondition, false, pageParamterNames);
				logger.info(re);
				Map<String, List<CellBodyData[][]>> dataArrMap = new LinkedHashMap<String, List<CellBodyData[][]>>();
				Map<String, List<CondLabelVal>> valListMap = new LinkedHashMap<String, List<CondLabelVal>>();
				Map<String, List<CellTitleData[][]>> titleReMap = new LinkedHashMap<String, List<CellTitleData[][]>>();
				Map<String, List<List<RptViewGraphInfo>>> graphMap = new LinkedHashMap<String, List<List<RptViewGraphInfo>>>();
				Map<String, List<String>> helpContentMap = new LinkedHashMap<String, List<String>>();
				Map<String, List<List<RptExcelIn>>> inListListMap = new LinkedHashMap<String, List<List<RptExcelIn>>>();
				Map<String, List<String>> childNameListMap = new LinkedHashMap<String, List<String>>();
				Map<String, String[]> pageValues = new HashMap<String, String[]>();
				pageValues.putAll(pageParamterNames);
				logger.info("pageValues=" + pageValues);
				for (Map<String, Object> map : re) {
					logger.info("map=" + map);
					String label = Methods.nvl(map.get("label"));
					String value = Methods.nvl(map.get("value"));
					StringBuffer labelSB = new StringBuffer("");
					// Worked case: value "E1-W2" with two split entries both submitted as all sets
					// the first condition to "E1" and the second to "W2"; an entry with a specific
					// value keeps it. The value needs at least as many parts as there are split
					// entries.
					String[] labelArr = label.split("-");
					String[] valueArr = value.split("-");
					Map<String, Object> labelMap = new HashMap<String, Object>();
					for (int i = 0; i < imXlsConTypes.size(); i++) {
						RptImXlsConType rixct = imXlsConTypes.get(i);
						RptCondition rc = rixct.getCond();
						String condVar = rixct.getCondCode();
						String condVal = request.getParameter(condVar);
						if (("2".equals(rc.getAddAllFlag()) && "%".equals(condVal))
								|| ("3".equals(rc.getAddAllFlag()) && "".equals(condVal))) {
							condVal = valueArr[i];
							pageValues.put(condVar, new String[] { condVal });
						}
						labelMap.put(condVar, condVal);
						logger.info(condVar + "=" + valueArr[i]);
					}
					// The group condition itself receives the whole hyphenated value.
					pageValues.put(rptCondition.getId().getCondCode(), new String[] { value });
					// Each label part is prefixed with "PARA_VALUE" and looked up by condition
					// code, and the found values are joined with "-"; label "A-B" yields the
					// values of PARA_VALUEA and PARA_VALUEB, and a missing code contributes
					// "null".
					for (String str : labelArr) {
						str = "PARA_VALUE" + str;
						labelSB.append(labelMap.get(str)).append("-");
					}
					label = labelSB.toString().substring(0, labelSB.toString().length() - 1);
					logger.info("labelMap=" + labelMap);
					String chgRptCode = getRelRptCode(pageValues, false, rptCode);
					logger.info("chgRptCode=" + chgRptCode);
					RptInfo chgRptInfo = RptCache.getRptInfo(chgRptCode);
					RptCfg rptCfg = chgRptInfo.getRptCfg();
					List<String> rptCodeList = new ArrayList<String>();
					rptCodeList.add(chgRptCode);

					List<RptByRpt> list = rptByRptService.findBy(chgRptCode);
					for (RptByRpt rptByRpt : list) {
						rptCodeList.add(rptByRpt.getByRptCode());
					}
					logger.info("rptCodeList=" + rptCodeList);
					List<CellBodyData[][]> bodyReList = new ArrayList<CellBodyData[][]>();
					List<CellTitleData[][]> titleReList = new ArrayList<CellTitleData[][]>();
					List<List<RptViewGraphInfo>> graphUrlListList = new ArrayList<List<RptViewGraphInfo>>();
					List<List<RptExcelIn>> inListList = new ArrayList<List<RptExcelIn>>();
					List<String> helpContentList = new ArrayList<String>();
					List<String> childNameList = new ArrayList<String>();
					for (String chgRptCode1 : rptCodeList) {
						RptInfo chgRptInfo1 = RptCache.getRptInfo(chgRptCode1);
						logger.info("chgRptInfo1=" + chgRptInfo1);

						List<RptField> fieldList = chgRptInfo1.getFieldList();
						List<RptViewGraphInfo> graphUrlList = new ArrayList<RptViewGraphInfo>();
						CellBodyData[][] bodyRe;
						CellTitleData[][] titleRe;
						if (rptCfg.getRptType().equals("2")) {
							// The groupFlag overload passes the flag into procedure argument
							// building; SQL reports behave as in the plain overload.
							bodyRe = extBodyQueryAll(chgRptCode1, fieldList, true, pageValues, null, groupFlag);
							logger.info("bodyRe=" + bodyRe);
							RptSql rptSql = chgRptInfo1.getRptSql();
							RptTitle rptTitle = chgRptInfo1.getRptTitle();

							int lastDot = rptTitle.getRptTitle().lastIndexOf(";");
							logger.info("lastDot=" + lastDot);
							String titleSql = rptTitle.getRptTitle().substring(lastDot + 1);
							logger.info("titleSql=" + titleSql);
							List<Object> titleList = new ArrayList<Object>();
							titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false, pageValues, null);
							logger.info("titleSql=" + titleSql);
							List<Map<String, Object>> titleaa = commonService.findBySql(rptSql.getConnDb(), titleSql,
									titleList.toArray());
							logger.info("titleaa=" + titleaa);
							RptViewHtml view = new RptViewHtml();
							String title = rptTitle.getRptTitle();
							titleRe = view.getTitleBodyHtmlRevTitle(title, fieldList, titleaa);
							logger.info("titleRe=" + titleRe);
						} else {
							bodyRe = extBodyQueryAll(chgRptCode1, fieldList, false, pageValues, graphUrlList, groupFlag);
							logger.info("bodyRe=" + bodyRe);
							RptTitle rptTitle = chgRptInfo1.getRptTitle();
							titleRe = SpanProc.titleProc(rptTitle.getRptTitle(), chgRptInfo1.getFieldList());
							logger.info("titleRe=" + titleRe);
						}
						List<RptExcelIn> inList = rptExcelInService.findBy(chgRptCode1);
						bodyReList.add(bodyRe);
						titleReList.add(titleRe);
						graphUrlListList.add(graphUrlList);
						inListList.add(inList);
						RptCfg _rptCfg = chgRptInfo1.getRptCfg();
						RptImXlsSetting _rptImXlsSetting = chgRptInfo1.getRptImXlsSetting();
						helpContentList.add(_rptImXlsSetting.getHelpDetail());
						childNameList.add(_rptCfg.getChildName());
					}
					dataArrMap.put(label, bodyReList);
					valListMap.put(label, getCondValList(condList, pageValues, rptCode, pageParamterNames));
					titleReMap.put(label, titleReList);
					graphMap.put(label, graphUrlListList);
					helpContentMap.put(label, helpContentList);
					inListListMap.put(label, inListList);
					childNameListMap.put(label, childNameList);
				}
				// exportFileWeb streams the split workbook under an export name built from the
				// last group option's values.
				ExcelFile excel = new ExcelFile(rptExcelStyleService.getById(rptCode));
				RptCfg rptCfg = rptInfo.getRptCfg();
				String exportName = RptViewHelp.getExportName(rptCfg, condList, false, pageValues);
				String rptName = RptViewHelp.getExportName(rptCfg.getRptName(), condList, false, pageValues);
				excel.setAdditionalParams(getAdditionalParams());
				excel.exportFileWeb(exportName, rptName, titleReMap, dataArrMap, rptCode, valListMap, helpContentMap,
						graphMap, inListListMap, childNameListMap, rptInfo);
				return "1";
			}
			// Without a group condition the split works as in builderFile, but values are read
			// through request.getParameter and the workbook is streamed.
			for (RptImXlsConType rxct : imXlsConTypes) {
				if ("1".equals(rxct.getExpType())) {// 取值为全部的第一个拆分条件
					RptCondition cond = rxct.getCond();
					String condVal = request.getParameter(rxct.getCondCode());
					logger.info("rxct.getCondCode()=" + rxct.getCondCode());
					logger.info("condVal=" + condVal);
					if (condVal != null) {
						// 条件值是全部时，按条件的每个取值拆分sheet
						if (("2".equals(cond.getAddAllFlag()) && "%".equals(condVal))
								|| ("3".equals(cond.getAddAllFlag()) && "".equals(condVal))) {
							List<Map<String, Object>> re = getRptCondList(cond, false, pageParamterNames);
							logger.info(re);

							if (re.size() == 0) {// 取不到值，则无分sheet
								continue;
							}
							Map<String, List<CellBodyData[][]>> dataArrMap = new LinkedHashMap<String, List<CellBodyData[][]>>();
							Map<String, List<CondLabelVal>> valListMap = new LinkedHashMap<String, List<CondLabelVal>>();
							Map<String, List<CellTitleData[][]>> titleReMap = new LinkedHashMap<String, List<CellTitleData[][]>>();
							Map<String, List<List<RptViewGraphInfo>>> graphMap = new LinkedHashMap<String, List<List<RptViewGraphInfo>>>();
							Map<String, List<String>> helpContentMap = new LinkedHashMap<String, List<String>>();
							Map<String, List<List<RptExcelIn>>> inListListMap = new LinkedHashMap<String, List<List<RptExcelIn>>>();
							Map<String, List<String>> childNameListMap = new LinkedHashMap<String, List<String>>();
							Map<String, String[]> pageValues = new HashMap<String, String[]>();
							pageValues.putAll(pageParamterNames);
							logger.info("pageValues=" + pageValues);
							if (rptImXlsSetting.getTotalPageFlag().equals("1")) {// 是否加汇总页？
								Map<String, Object> tmpmap = new HashMap<String, Object>();// map只会包括label,value!
								tmpmap.put("value", condVal);
								tmpmap.put("label", rptImXlsSetting.getTotalPageTitle());
								re.add(0, tmpmap);
							}

							for (Map<String, Object> map : re) {
								logger.info("map=" + map);
								String value = Methods.nvl(map.get("value"));
								String label = Methods.nvl(map.get("label"));
								pageValues.put(cond.getId().getCondCode(), new String[] { value });
								String chgRptCode = getRelRptCode(pageValues, false, rptCode);
								logger.info("chgRptCode=" + chgRptCode);
								RptInfo chgRptInfo = RptCache.getRptInfo(chgRptCode);
								RptCfg rptCfg = chgRptInfo.getRptCfg();
								List<String> rptCodeList = new ArrayList<String>();
								rptCodeList.add(chgRptCode);

								List<RptByRpt> list = rptByRptService.findBy(chgRptCode);
								for (RptByRpt rptByRpt : list) {
									rptCodeList.add(rptByRpt.getByRptCode());
								}
								logger.info("rptCodeList=" + rptCodeList);
								List<CellBodyData[][]> bodyReList = new ArrayList<CellBodyData[][]>();
								List<CellTitleData[][]> titleReList = new ArrayList<CellTitleData[][]>();
								List<List<RptViewGraphInfo>> graphUrlListList = new ArrayList<List<RptViewGraphInfo>>();
								List<List<RptExcelIn>> inListList = new ArrayList<List<RptExcelIn>>();
								List<String> helpContentList = new ArrayList<String>();
								List<String> childNameList = new ArrayList<String>();
								for (String chgRptCode1 : rptCodeList) {
									RptInfo chgRptInfo1 = RptCache.getRptInfo(chgRptCode1);
									logger.info("chgRptInfo1=" + chgRptInfo1);

									List<RptField> fieldList = chgRptInfo1.getFieldList();
									List<RptViewGraphInfo> graphUrlList = new ArrayList<RptViewGraphInfo>();
									CellBodyData[][] bodyRe;
									CellTitleData[][] titleRe;
									if (rptCfg.getRptType().equals("2")) {
										bodyRe = extBodyQueryAll(chgRptCode1, fieldList, true, pageValues, null);
										logger.info("bodyRe=" + bodyRe);
										RptSql rptSql = chgRptInfo1.getRptSql();
										RptTitle rptTitle = chgRptInfo1.getRptTitle();

										int lastDot = rptTitle.getRptTitle().lastIndexOf(";");
										logger.info("lastDot=" + lastDot);
										String titleSql = rptTitle.getRptTitle().substring(lastDot + 1);
										logger.info("titleSql=" + titleSql);
										List<Object> titleList = new ArrayList<Object>();
										titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false,
												pageValues, null);
										logger.info("titleSql=" + titleSql);
										List<Map<String, Object>> titleaa = commonService.findBySql(
												rptSql.getConnDb(), titleSql, titleList.toArray());
										logger.info("titleaa=" + titleaa);
										RptViewHtml view = new RptViewHtml();
										String title = rptTitle.getRptTitle();
										titleRe = view.getTitleBodyHtmlRevTitle(title, fieldList, titleaa);
										logger.info("titleRe=" + titleRe);
									} else {
										bodyRe = extBodyQueryAll(chgRptCode1, fieldList, false, pageValues, graphUrlList);
										logger.info("bodyRe=" + bodyRe);
										RptTitle rptTitle = chgRptInfo1.getRptTitle();
										titleRe = SpanProc.titleProc(rptTitle.getRptTitle(), chgRptInfo1.getFieldList());
										logger.info("titleRe=" + titleRe);
									}
									List<RptExcelIn> inList = rptExcelInService.findBy(chgRptCode1);
									bodyReList.add(bodyRe);
									titleReList.add(titleRe);
									graphUrlListList.add(graphUrlList);
									inListList.add(inList);
									RptCfg _rptCfg = chgRptInfo1.getRptCfg();
									RptImXlsSetting _rptImXlsSetting = chgRptInfo1.getRptImXlsSetting();
									helpContentList.add(_rptImXlsSetting.getHelpDetail());
									childNameList.add(_rptCfg.getChildName());
								}
								dataArrMap.put(label, bodyReList);
								valListMap.put(label, getCondValList(condList, pageValues, rptCode, pageParamterNames));
								titleReMap.put(label, titleReList);
								graphMap.put(label, graphUrlListList);
								helpContentMap.put(label, helpContentList);
								inListListMap.put(label, inListList);
								childNameListMap.put(label, childNameList);
							}
							ExcelFile excel = new ExcelFile(rptExcelStyleService.getById(rptCode));
							RptCfg rptCfg = rptInfo.getRptCfg();
							String exportName = RptViewHelp.getExportName(rptCfg, condList, false, pageValues);
							String rptName = RptViewHelp.getExportName(rptCfg.getRptName(), condList, false, pageValues);
							excel.setAdditionalParams(getAdditionalParams());
							excel.exportFileWeb(exportName, rptName, titleReMap, dataArrMap, rptCode, valListMap,
									helpContentMap, graphMap, inListListMap, childNameListMap, rptInfo);
							return "1";
						}
					}
				}
			}
		} else if (rptImXlsSetting.getSplitSheet() != null && "3".equals(rptImXlsSetting.getSplitSheet())) {// 按分组生成多个文件并打包zip
			try {
				RptCfg rptCfg = rptInfo.getRptCfg();
				List<Map<String, Object>> re = getRptCondList(rptCondition, false, pageParamterNames);
				logger.info("re=" + re);
				Map<String, String[]> pageValues = new HashMap<String, String[]>();
				pageValues.putAll(pageParamterNames);
				// The zip is created in the process's working directory under the name from
				// Methods.toUtf8String; isInsideDir refuses a name that resolves outside that
				// directory, such as one starting with "../".
				String zipName = RptViewHelp.getExportName(rptCfg, condList, false, pageValues);
				logger.info("zipName=" + zipName);
				String zipFileName = Methods.toUtf8String(zipName) + ".zip";
				if (!isInsideDir(new File(""), new File(zipFileName))) {
					throw new CustException("导出文件名不合法！");
				}
				ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFileName));
				List<RptImXlsConType> imXlsConTypes = rptInfo.getImXlsConTypes();
				for (Map<String, Object> map : re) {
					logger.info("map=" + map);
					String label = Methods.nvl(map.get("label"));
					String value = Methods.nvl(map.get("value"));
					StringBuffer labelSB = new StringBuffer("");
					String[] labelArr = label.split("-");
					String[] valueArr = value.split("-");
					Map<String, Object> labelMap = new HashMap<String, Object>();
					// Same positional mapping of hyphenated values and label lookup as in the
					// split-sheet branch above.
					for (int i = 0; i < imXlsConTypes.size(); i++) {
						RptImXlsConType rixct = imXlsConTypes.get(i);
						RptCondition rc = rixct.getCond();
						String condVar = rixct.getCondCode();
						String condVal = request.getParameter(condVar);
						if (("2".equals(rc.getAddAllFlag()) && "%".equals(condVal))
								|| ("3".equals(rc.getAddAllFlag()) && "".equals(condVal))) {
							condVal = valueArr[i];
							pageValues.put(condVar, new String[] { condVal });
						}
						labelMap.put(condVar, condVal);
						logger.info(condVar + "=" + valueArr[i]);
					}
					pageValues.put(rptCondition.getId().getCondCode(), new String[] { value });
					logger.info("pageValues=" + pageValues);
					for (String str : labelArr) {
						str = "PARA_VALUE" + str;
						labelSB.append(labelMap.get(str)).append("-");
					}
					label = labelSB.toString().substring(0, labelSB.toString().length() - 1);
					logger.info("labelMap=" + labelMap);
					String chgRptCode = getRelRptCode(pageValues, false, rptCode);
					logger.info("chgRptCode=" + chgRptCode);
					RptInfo chgRptInfo = RptCache.getRptInfo(chgRptCode);
					// rptCfg is replaced per option, so the dynamic check follows each option's
					// related report.
					rptCfg = chgRptInfo.getRptCfg();
					List<String> rptCodeList = new ArrayList<String>();
					rptCodeList.add(chgRptCode);

					List<RptByRpt> list = rptByRptService.findBy(chgRptCode);
					for (RptByRpt rptByRpt : list) {
						rptCodeList.add(rptByRpt.getByRptCode());
					}
					logger.info("rptCodeList=" + rptCodeList);
					List<CellBodyData[][]> bodyReList = new ArrayList<CellBodyData[][]>();
					List<CellTitleData[][]> titleReList = new ArrayList<CellTitleData[][]>();
					List<List<RptViewGraphInfo>> graphUrlListList = new ArrayList<List<RptViewGraphInfo>>();
					List<List<RptExcelIn>> inListList = new ArrayList<List<RptExcelIn>>();
					List<String> helpContentList = new ArrayList<String>();
					List<String> childNameList = new ArrayList<String>();
					// subTitleList gets the same child names as childNameList; builderFile
					// receives subTitleList.
					List<String> subTitleList = new ArrayList<String>();
					for (String chgRptCode1 : rptCodeList) {
						RptInfo chgRptInfo1 = RptCache.getRptInfo(chgRptCode1);
						logger.info("chgRptInfo1=" + chgRptInfo1);

						List<RptField> fieldList = chgRptInfo1.getFieldList();
						List<RptViewGraphInfo> graphUrlList = new ArrayList<RptViewGraphInfo>();
						CellBodyData[][] bodyRe;
						CellTitleData[][] titleRe;
						if (rptCfg.getRptType().equals("2")) {
							bodyRe = extBodyQueryAll(chgRptCode1, fieldList, true, pageValues, null, groupFlag);
							logger.info("bodyRe=" + bodyRe);
							RptSql rptSql = chgRptInfo1.getRptSql();
							RptTitle rptTitle = chgRptInfo1.getRptTitle();

							int lastDot = rptTitle.getRptTitle().lastIndexOf(";");
							logger.info("lastDot=" + lastDot);
							String titleSql = rptTitle.getRptTitle().substring(lastDot + 1);
							logger.info("titleSql=" + titleSql);
							List<Object> titleList = new ArrayList<Object>();
							titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false, pageValues, null);
							logger.info("titleSql=" + titleSql);
							List<Map<String, Object>> titleaa = commonService.findBySql(rptSql.getConnDb(), titleSql,
									titleList.toArray());
							logger.info("titleaa=" + titleaa);
							RptViewHtml view = new RptViewHtml();
							String title = rptTitle.getRptTitle();
							titleRe = view.getTitleBodyHtmlRevTitle(title, fieldList, titleaa);
							logger.info("titleRe=" + titleRe);
						} else {
							bodyRe = extBodyQueryAll(chgRptCode1, fieldList, false, pageValues, graphUrlList, groupFlag);
							logger.info("bodyRe=" + bodyRe);
							RptTitle rptTitle = chgRptInfo1.getRptTitle();
							titleRe = SpanProc.titleProc(rptTitle.getRptTitle(), chgRptInfo1.getFieldList());
							logger.info("titleRe=" + titleRe);
						}
						List<RptExcelIn> inList = rptExcelInService.findBy(chgRptCode1);
						bodyReList.add(bodyRe);
						titleReList.add(titleRe);
						graphUrlListList.add(graphUrlList);
						inListList.add(inList);
						RptCfg _rptCfg = chgRptInfo1.getRptCfg();
						RptImXlsSetting _rptImXlsSetting = chgRptInfo1.getRptImXlsSetting();
						helpContentList.add(_rptImXlsSetting.getHelpDetail());
						childNameList.add(_rptCfg.getChildName());
						subTitleList.add(_rptCfg.getChildName());
					}
					// Each workbook is built in a folder named after the zip under the web
					// application's template directory; the folder and the label-named file must
					// both resolve inside their parents, so a label that walks out of the folder
					// is refused.
					String path = ServletActionContext.getRequest().getRealPath("template");
					String parentDirPath = path + "/" + zipName;
					File parentDir = new File(parentDirPath);
					if (!isInsideDir(new File(path), parentDir)
							|| !isInsideDir(parentDir, new File(parentDir, label + ".xls"))) {
						throw new CustException("导出文件名不合法！");
					}
					if (!parentDir.exists()) {
						parentDir.mkdirs();
					}
					// builderFile gets the folder plus label as its path and a blank export name;
					// the file is then read back from folder/label.xls.
					path = parentDirPath + "/" + label;
					List<CondLabelVal> valList = getCondValList(condList, pageValues, rptInfo.getRptCode(),
							pageParamterNames);
					ExcelFile excel = new ExcelFile(rptExcelStyleService.getById(chgRptCode));
					excel.setAdditionalParams(getAdditionalParams());
					excel.builderFile("", rptCfg.getRptName(), titleReList, bodyReList, chgRptCode, valList,
							helpContentList, graphUrlListList, inListList, subTitleList, rptInfo, path);
					// 把生成的文件写入zip后删除临时目录
					File file = new File(parentDir, label + ".xls");
					FileInputStream is = new FileInputStream(file);
					logger.info("file.getName()=" + file.getName());
					ZipEntry ze = new ZipEntry(file.getName());
					zos.putNextEntry(ze);
					// The Ant zip stream encodes entry names as GBK, so non-ASCII labels are
					// stored in that encoding.
					zos.setEncoding("gbk");
					byte[] bt = new byte[4096];
					int len;
					while ((len = is.read(bt)) > 0) {
						zos.write(bt, 0, len);
					}
					zos.closeEntry();
					is.close();
					// The folder and its contents are removed after each workbook is zipped; the
					// next option creates it again.
					delFolder(parentDirPath);
				}
				// The finished zip is sent as an attachment with its length cast to int, then
				// deleted from disk.
				zos.close();
				File t_file = new File(zipFileName);
				long l = t_file.length();
				FileInputStream in = new FileInputStream(t_file);
				if (in != null) {
					String fs = t_file.getName();
					HttpServletResponse response = ServletActionContext.getResponse();
					response.reset();
					response.setContentType("application/zip");
					String s = "attachment; filename=" + fs;
					response.setHeader("Content-Disposition", s);
					response.setContentLength((int) l);
					byte[] b = new byte[4096];
					int len = 0;
					OutputStream out = response.getOutputStream();
					while ((len = in.read(b)) > 0) {
						out.write(b, 0, len);
					}
					out.flush();
					in.close();
				}
				t_file.delete();
				return "1";
			} catch (Exception e) {
				// Any failure is printed and still answered with "1".
				e.printStackTrace();
			}
			return "1";
		}
		// Unsplit export: the same aggregation as builderFile's unsplit path, with body and title
		// bound from the current request's parameters.
		String chgRptCode = getRelRptCode(pageParamterNames, false, rptCode);
		RptInfo chgRptInfo = RptCache.getRptInfo(chgRptCode);
		RptCfg rptCfg = chgRptInfo.getRptCfg();
		List<String> rptCodeList = new ArrayList<String>();
		rptCodeList.add(chgRptCode);

		List<RptByRpt> list = rptByRptService.findBy(chgRptCode);
		for (RptByRpt rptByRpt : list) {
			rptCodeList.add(rptByRpt.getByRptCode());
		}
		List<CellBodyData[][]> bodyReList = new ArrayList<CellBodyData[][]>();
		List<CellTitleData[][]> titleReList = new ArrayList<CellTitleData[][]>();
		List<List<RptViewGraphInfo>> graphUrlListList = new ArrayList<List<RptViewGraphInfo>>();
		List<List<RptExcelIn>> inListList = new ArrayList<List<RptExcelIn>>();
		List<String> helpContentList = new ArrayList<String>();
		List<String> subTitleList = new ArrayList<String>();
		for (String chgRptCode1 : rptCodeList) {
			RptInfo chgRptInfo1 = RptCache.getRptInfo(chgRptCode1);
			List<RptField> fieldList = RptViewHelp.getFieldListClone(chgRptInfo1.getFieldList());
			List<RptViewGraphInfo> graphUrlList = new ArrayList<RptViewGraphInfo>();
			CellBodyData[][] bodyRe;
			CellTitleData[][] titleRe;
			if (rptCfg.getRptType().equals("2")) {
				bodyRe = extBodyQueryAll(chgRptCode1, fieldList, true, ServletActionContext.getRequest()
						.getParameterMap(), null);
				RptSql rptSql = chgRptInfo1.getRptSql();
				RptTitle rptTitle = chgRptInfo1.getRptTitle();

				int lastDot = rptTitle.getRptTitle().lastIndexOf(";");
				String titleSql = rptTitle.getRptTitle().substring(lastDot + 1);
				List<Object> titleList = new ArrayList<Object>();
				titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false, ServletActionContext
						.getRequest().getParameterMap(), null);
				List<Map<String, Object>> titleaa = commonService.findBySql(rptSql.getConnDb(), titleSql, titleList
						.toArray());
				RptViewHtml view = new RptViewHtml();
				String title = rptTitle.getRptTitle();
				titleRe = view.getTitleBodyHtmlRevTitle(title, fieldList, titleaa);
			} else {
				bodyRe = extBodyQueryAll(chgRptCode1, fieldList, false, ServletActionContext.getRequest()
						.getParameterMap(), graphUrlList);
				RptTitle rptTitle = chgRptInfo1.getRptTitle();
				titleRe = SpanProc.titleProc(rptTitle.getRptTitle(), chgRptInfo1.getFieldList());
			}
			List<RptExcelIn> inList = rptExcelInService.findBy(chgRptCode1);
			bodyReList.add(bodyRe);
			titleReList.add(titleRe);
			graphUrlListList.add(graphUrlList);
			inListList.add(inList);
			RptCfg _rptCfg = chgRptInfo1.getRptCfg();

			RptImXlsSetting _rptImXlsSetting = chgRptInfo1.getRptImXlsSetting();
			helpContentList.add(_rptImXlsSetting.getHelpDetail());
			subTitleList.add(_rptCfg.getChildName());
		}

		// 条件
		List<CondLabelVal> valList = getCondValList(condList, pageParamterNames, rptInfo.getRptCode(),
				pageParamterNames);
		// exportFileWeb writes to the response; rptName is the report name combined with the
		// condition values.
		ExcelFile excel = new ExcelFile(rptExcelStyleService.getById(chgRptCode));
		String exportName = RptViewHelp.getExportName(rptCfg, condList, false, pageParamterNames);
		String rptName = RptViewHelp.getExportName(rptCfg.getRptName(), condList, false, pageParamterNames);
		excel.setAdditionalParams(getAdditionalParams());
		excel.exportFileWeb(exportName, rptName, titleReList, bodyReList, chgRptCode, valList, helpContentList,
				graphUrlListList, inListList, subTitleList, rptInfo);
		return "1";
	}

	/**
	 * 根据页面提交的条件值取得导出时显示的条件描述
	 * 
	 * @param condList
	 * @param pageParamterNames
	 * @param rptCode
	 * @param requestPageParamterNames
	 * @return
	 * @throws CustException
	 */

	private List<CondLabelVal> getCondValList(List<RptCondition> condList, Map pageParamterNames, String rptCode,
			Map requestPageParamterNames) throws CustException {
		// One entry per condition in list order, carrying name, layout, type and export
		// visibility; the value is empty when nothing was submitted. Types "1" and "8" show the
		// raw value, "2" and "3" the label of the matching option, "4" and "5" the comma-joined
		// labels of all matching values, and other types an empty value.
		List<CondLabelVal> valList = new ArrayList<CondLabelVal>();
		for (RptCondition cond : condList) {
			CondLabelVal val = new CondLabelVal();
			valList.add(val);
			val.setLabel(cond.getCondName());
			val.setCondCols(cond.getCondCols());
			val.setCondType(cond.getCondType());
			val.setExportIsDisplay(cond.getExportIsDisplay());
			String[] tmp = (String[]) pageParamterNames.get(cond.getId().getCondCode());
			if (tmp == null || tmp.length < 1) {
				val.setValue("");
				continue;
			}
			String v = "";
			if ("1".equals(cond.getCondType()) || "8".equals(cond.getCondType())) {// 直接取提交的值
				v = tmp[0];
			} else if ("2".equals(cond.getCondType()) || "3".equals(cond.getCondType())) {// 一对一和一对多（需解析）
				String srcCode = cond.getSrcCode();
				if (srcCode != null) {
					// Options are loaded with the original request parameters, so option lists
					// that depend on other conditions follow what was submitted rather than
					// per-sheet substitutions.
					List<Map<String, Object>> list = this.getRptCondList(cond, false, requestPageParamterNames);
					// The all value shown as "全部" is "%" for addAllFlag "2" and "0" for addAllFlag
					// "3" here.
					if ("2".equals(cond.getAddAllFlag()) && "%".equals(tmp[0])) {
						v = "全部";
					} else if ("3".equals(cond.getAddAllFlag()) && "0".equals(tmp[0])) {
						v = "全部";
					} else {
						// An unmatched value leaves v empty.
						for (Map<String, Object> map : list) {
							if (Methods.nvl(map.get("value")).equals(tmp[0])) {
								v = Methods.nvl(map.get("label"));
								break;
							}
						}
					}
				}
			} else if ("4".equals(cond.getCondType())) {// 多选，逗号拼接各值的描述
				List<Map<String, Object>> list = this.getRptCondList(cond, false, requestPageParamterNames);
				// Worked case: submitted ["01","03"] with options 01 East, 02 West, 03 North gives
				// "East,North"; unmatched values are skipped and the trailing comma is cut.
				for (int i = 0; i < tmp.length; i++) {
					for (Map<String, Object> map : list) {
						if (Methods.nvl(map.get("value")).equals(tmp[i])) {
							v += Methods.nvl(map.get("label")) + ",";
							break;
						}
					}
				}
				if (v.length() > 0) {
					v = v.substring(0, v.length() - 1);
				}
			} else if ("5".equals(cond.getCondType())) {
				List<Map<String, Object>> list = this.getRptCondList(cond, false, requestPageParamterNames);
				for (int i = 0; i < tmp.length; i++) {
					for (Map<String, Object> map : list) {
						if (Methods.nvl(map.get("value")).equals(tmp[i])) {
							v += Methods.nvl(map.get("label")) + ",";
							break;
						}
					}
				}
				if (v.length() > 0) {
					v = v.substring(0, v.length() - 1);
				}
			}
			val.setValue(v);
		}
		return valList;
	}

	/**
	 * 查询条件
	 * @param condList -- 所有的条件
	 * @param billCycle -- 账期
	 * @return
	 * @throws CustException
	 */
	@Override
	public List<CondLabelVal> getBuilderCondValList(List<RptCondition> condList, String billCycle) throws CustException {
		// Each entry is labelled with the condition code, and its value is a default chosen from
		// the condition type.
		List<CondLabelVal> valList = new ArrayList<CondLabelVal>();
		for (RptCondition cond : condList) {
			CondLabelVal val = new CondLabelVal();
			valList.add(val);
			val.setLabel(cond.getId().getCondCode());
			// A condition whose name contains either spelling of the billing-period word gets
			// billCycle.
			if (cond.getCondName().indexOf("帐期") >= 0 || cond.getCondName().indexOf("账期") >= 0) {// 账期条件取传入的账期
				val.setValue(billCycle);
			} else {
				String v = "";
				if ("1".equals(cond.getCondType())) {
					v = "default";
				} else if ("2".equals(cond.getCondType()) || "3".equals(cond.getCondType())) {// 一对一和一对多（需解析）
					String srcCode = cond.getSrcCode();
					if (srcCode != null) {
						List<Map<String, Object>> list = this.getRptCondList(cond, false, new HashMap());
						// Types "2" and "3" take "%" or "0" by addAllFlag, otherwise the first
						// option; types "4" and "5" always take the first option, so those need at
						// least one option or get(0) throws. Type "1" gets the literal "default".
						if ("2".equals(cond.getAddAllFlag())) {
							v = "%";
						} else if ("3".equals(cond.getAddAllFlag())) {
							v = "0";
						} else {// 默认取第一个
							v = Methods.nvl(list.get(0).get("value"));
						}
					}
				} else if ("4".equals(cond.getCondType())) {
					List<Map<String, Object>> list = this.getRptCondList(cond, false, new HashMap());
					v = Methods.nvl(list.get(0).get("value"));
				} else if ("5".equals(cond.getCondType())) {
					List<Map<String, Object>> list = this.getRptCondList(cond, false, new HashMap());
					v = Methods.nvl(list.get(0).get("value"));
				}
				val.setValue(v);
			}
		}
		return valList;
	}

	/**
	 * 组装某种格式的数据集
	 * @param rptCode
	 * @param fieldList
	 * @param dyn 是否动态报表
	 * @param map1
	 * @param graphUrlList
	 * @return
	 * @throws CustException
	 */
	private CellBodyData[][] extBodyQueryAll(String rptCode, List<RptField> fieldList, boolean dyn, Map map1,
			List<RptViewGraphInfo> graphUrlList) throws CustException {
		// Runs the dynamic or static body query, then passes each field's uniteFlag to
		// SpanProc.bodyProc; the flags are read after the query because the dynamic query replaces
		// fieldList's contents, so generated columns are included with the flag extDynField leaves
		// unset.
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		RptSql rptSql = rptInfo.getRptSql();

		CellBodyData[][] data;
		if (dyn) {
			data = extQueryBodyDataDyn(rptSql, fieldList, rptCode, map1);
		} else {
			data = extQueryBodyData(rptSql, fieldList, rptCode, map1, graphUrlList);
		}
		String[] uniteArr = new String[fieldList.size()];
		int j = 0;
		for (RptField rptField : fieldList) {
			uniteArr[j++] = rptField.getUniteFlag();
		}
		CellBodyData[][] bodyRe;
		bodyRe = SpanProc.bodyProc(data, uniteArr);
		return bodyRe;
	}

	/**
	 * 组装某种格式的数据集
	 * @param rptCode
	 * @param fieldList
	 * @param dyn 是否动态报表
	 * @param map1
	 * @param graphUrlList
	 * @param groupFlag
	 * @return
	 * @throws CustException
	 */
	private CellBodyData[][] extBodyQueryAll(String rptCode, List<RptField> fieldList, boolean dyn, Map map1,
			List<RptViewGraphInfo> graphUrlList, boolean groupFlag) throws CustException {
		// Same as the overload above, except that groupFlag reaches procedure argument building in
		// extQueryBodyData.
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		RptSql rptSql = rptInfo.getRptSql();

		CellBodyData[][] data;
		if (dyn) {
			data = extQueryBodyDataDyn(rptSql, fieldList, rptCode, map1);
		} else {
			data = extQueryBodyData(rptSql, fieldList, rptCode, map1, graphUrlList, groupFlag);
		}
		String[] uniteArr = new String[fieldList.size()];
		int j = 0;
		for (RptField rptField : fieldList) {
			uniteArr[j++] = rptField.getUniteFlag();
		}
		CellBodyData[][] bodyRe;
		bodyRe = SpanProc.bodyProc(data, uniteArr);
		return bodyRe;
	}

	private boolean extTotalSum(String connDb, String sql, Object[] objs, boolean lastPage,
			List<Map<String, Object>> list, List<RptField> fieldList, String rptCode) {
		// Adds a total row to list only on the last page of a report whose totalFlag is "1" and
		// which has at least one numeric field with rowTotalFlag "2"; returns whether the row was
		// added.
		boolean totalFlag = false;
		if (!lastPage) {// 只在最后一页加汇总行
			return totalFlag;
		}

		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		RptCfg rptCfg = rptInfo.getRptCfg();
		if ("1".equals(rptCfg.getTotalFlag())) {
			// Worked case: NAME (VARCHAR2), QTY (NUMBER, flag "2") and PRICE (NUMBER, flag "1")
			// give "select sum(QTY) QTY from (...) tabooz", run with the same parameters, and the
			// row NAME "总计：", QTY the sum, PRICE "".
			StringBuffer sbSql = new StringBuffer("select ");
			Iterator<RptField> iterator = fieldList.iterator();
			while (iterator.hasNext()) {
				RptField rptField = iterator.next();
				// Numeric means the lower-cased data type contains "num", "int" or "long".
				String dataType = rptField.getDataType().toLowerCase();
				if ((dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0 || dataType.indexOf("long") >= 0)
						&& "2".equals(rptField.getRowTotalFlag())) {
					totalFlag = true;
					String code = rptField.getId().getFieldCode();
					sbSql.append("sum(").append(code).append(") ").append(code).append(",");
				}
			}
			if (totalFlag) {
				sbSql.delete(sbSql.length() - 1, sbSql.length());
				sbSql.append(" from (").append(sql).append(") tabooz ");
				Map<String, Object> reMap = commonService.findMap(connDb, sbSql.toString(), objs);

				// The first field always holds the label "总计：", even when it is a summed numeric
				// field; the LinkedHashMap keeps field order so the row lines up with the columns.
				boolean first = true;
				Map<String, Object> map = new LinkedHashMap<String, Object>();

				for (RptField rptField : fieldList) {
					if (first) {
						first = false;
						map.put(rptField.getId().getFieldCode(), "总计：");
						continue;
					}

					String dataType = rptField.getDataType().toLowerCase();
					if ((dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0 || dataType.indexOf("long") >= 0)) {
						if ("2".equals(rptField.getRowTotalFlag())) {
							map.put(rptField.getId().getFieldCode(), reMap.get(rptField.getId().getFieldCode()));
						} else {
							map.put(rptField.getId().getFieldCode(), "");
						}
					} else {
						map.put(rptField.getId().getFieldCode(), "");
					}

				}
				list.add(map);

			}
		}
		return totalFlag;
	}

	/**
	 * 用于导出时生成Excel的取数据的方法
	 * @param rptSql
	 * @param fieldList
	 * @param rptCode
	 * @param map1
	 * @param graphUrlList
	 * @return
	 * @throws CustException
	 */
	private CellBodyData[][] extQueryBodyData(RptSql rptSql, List<RptField> fieldList, String rptCode, Map map1,
			List<RptViewGraphInfo> graphUrlList) throws CustException {
		// Fetches every row without paging for Excel, adds the total row, and builds cells whose
		// colours and notes are looked up by column key but whose data type, alignment and number
		// format come by position from fieldList.
		boolean totalFlag = false;// 是否加了汇总！
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		List<RptCondition> condList = rptInfo.getCondList();
		String sql = rptSql.getRptSql();
		CellBodyData[][] arr;

		if (sql != null && !"".equals(sql.trim())) {
			List<Object> objList = new ArrayList<Object>();// 统一处理
			logger.info("sql=" + sql);
			sql = RptViewHelp.queryParamGet(sql, condList, objList, false, map1, null);
			logger.info("sql=" + sql);
			Object[] objs = objList.toArray();
			logger.info("objs=" + objs);

			List<Map<String, Object>> list = commonService.findBySql(rptSql.getConnDb(), sql, objs);// 无分页
			totalFlag = extTotalSum(rptSql.getConnDb(), sql, objs, true, list, fieldList, rptCode);
			// 取数据记录
			arr = new CellBodyData[list.size()][];
			int i = 0;
			int len = fieldList.size();

			Map<String, RptField> fieldMap = RptViewHelp.getRptFieldMap(fieldList);
			for (Map<String, Object> map : list) {
				arr[i] = new CellBodyData[map.keySet().size()];
				int j = 0;
				
				Iterator<String> iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String str = RptViewHelp.getValue(key, fieldMap, map);
					
					arr[i][j] = new CellBodyData();
					arr[i][j].setBc(RptViewHelp.getColor(key, fieldMap, map, true));
					arr[i][j].setFc(RptViewHelp.getColor(key, fieldMap, map, false));
					arr[i][j].setFieldNote(RptViewHelp.getFileNode(key, fieldMap));// 由于一个字段有无新增可能不一样，所以要单独处理
					// Columns beyond fieldList fall back to type "VARCHAR2" and alignment "1".
					if (fieldList.size() > j) {
						arr[i][j].setDataType(fieldList.get(j).getDataType());
						arr[i][j].setAlignType(fieldList.get(j).getAlignType());
					} else {
						arr[i][j].setDataType("VARCHAR2");
						arr[i][j].setAlignType("1");
					}

					// Non-empty numeric cells get the field's showFormat; the first cell of the
					// last row is forced to "VARCHAR" when a total row was added, because it holds
					// the label text.
					if (j < len) {
						RptField field = fieldList.get(j);
						String dataType = field.getDataType().toLowerCase();
						if (str == null || str.equals("")) {
						} else if (dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0
								|| dataType.indexOf("long") >= 0) {
							if (i == arr.length - 1 && j == 0 && totalFlag) {// 汇总行的“总计”单元格按文本处理
								arr[i][j].setDataType("VARCHAR");
							} else {
								logger.info("field.getShowFormat()=" + field.getShowFormat());
								arr[i][j].setShowFormat(field.getShowFormat());
							}
						}
					}
					arr[i][j].setStr(str);
					j++;
				}
				i++;
			}

			// Graph links are collected only when the caller passed a list; dynamic reports pass
			// null.
			if (graphUrlList != null) {
				List<RptGraph> graphList = rptViewService.getFlexXml(rptSql.getConnDb(), sql, objs, rptCode, condList,
						map1, false);
				graphUrlList.addAll(RptViewFlexXml.getGraphUrl(graphList));
			}
		} else {// 处理过程 只要数据info (调用过程时要注意空值)
			// Procedure branch: one page of up to 100000 rows; each row needs at least as many
			// values as fieldList, and numeric values are formatted here with DecimalFormat, so
			// "1234.5" with "###,###,##0.00" becomes "1,234.50".
			String[] values = RptViewHelp.extQueryProParam(condList, false);// 统一处理
			PageInfo page = new PageInfo(1, 100000, 1);
			List<String[]> list = commonService.findByProc(rptSql.getConnDb(), page, rptSql.getProcedureName(), values);

			arr = new CellBodyData[list.size()][];
			int i = 0;
			int len = fieldList.size();
			for (String[] a : list) {
				arr[i] = new CellBodyData[len];
				for (int j = 0; j < len; j++) {
					String string = a[j];

					RptField field = fieldList.get(j);
					String dataType = field.getDataType().toLowerCase();
					if (string == null || string.equals("")) {
					} else if (dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0
							|| dataType.indexOf("long") >= 0) {
						if (field.getShowFormat() == null) {
						} else {
							if (i == arr.length - 1 && j == 0 && totalFlag) {
							} else {// double to String;
								DecimalFormat df = new DecimalFormat(field.getShowFormat());
								string = df.format(Double.parseDouble(string));
							}
						}
					}

					arr[i][j] = new CellBodyData();
					arr[i][j].setStr(string);

				}
				i++;
			}
		}
		return arr;
	}

	/**
	 * 用于导出时生成Excel的取数据的方法
	 * @param rptSql
	 * @param fieldList
	 * @param rptCode
	 * @param map1
	 * @param graphUrlList
	 * @param groupFlag
	 * @return
	 * @throws CustException
	 */
	private CellBodyData[][] extQueryBodyData(RptSql rptSql, List<RptField> fieldList, String rptCode, Map map1,
			List<RptViewGraphInfo> graphUrlList, boolean groupFlag) throws CustException {
		// Same as the overload above, except that the procedure branch passes map1 and groupFlag
		// to RptViewHelp.extQueryProParam.
		boolean totalFlag = false;// 是否加了汇总！
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		List<RptCondition> condList = rptInfo.getCondList();
		String sql = rptSql.getRptSql();
		CellBodyData[][] arr;

		if (sql != null && !"".equals(sql.trim())) {
			List<Object> objList = new ArrayList<Object>();// 统一处理
			logger.info("sql=" + sql);
			sql = RptViewHelp.queryParamGet(sql, condList, objList, false, map1, null);
			logger.info("sql=" + sql);
			Object[] objs = objList.toArray();
			logger.info("objs=" + objs);

			List<Map<String, Object>> list = commonService.findBySql(rptSql.getConnDb(), sql, objs);// 无分页
			totalFlag = extTotalSum(rptSql.getConnDb(), sql, objs, true, list, fieldList, rptCode);
			// 取数据记录
			arr = new CellBodyData[list.size()][];
			int i = 0;
			int len = fieldList.size();

			Map<String, RptField> fieldMap = RptViewHelp.getRptFieldMap(fieldList);
			for (Map<String, Object> map : list) {
				arr[i] = new CellBodyData[map.keySet().size()];
				int j = 0;
				Iterator<String> iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String str = RptViewHelp.getValue(key, fieldMap, map);
					
					arr[i][j] = new CellBodyData();
					arr[i][j].setBc(RptViewHelp.getColor(key, fieldMap, map, true));
					arr[i][j].setFc(RptViewHelp.getColor(key, fieldMap, map, false));
					arr[i][j].setFieldNote(RptViewHelp.getFileNode(key, fieldMap));// 由于一个字段有无新增可能不一样，所以要单独处理
					if (fieldList.size() > j) {
						arr[i][j].setDataType(fieldList.get(j).getDataType());
						arr[i][j].setAlignType(fieldList.get(j).getAlignType());
					} else {
						arr[i][j].setDataType("VARCHAR2");
						arr[i][j].setAlignType("1");
					}

					if (j < len) {
						RptField field = fieldList.get(j);
						String dataType = field.getDataType().toLowerCase();
						if (str == null || str.equals("")) {
						} else if (dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0
								|| dataType.indexOf("long") >= 0) {
							if (i == arr.length - 1 && j == 0 && totalFlag) {// 汇总行的“总计”单元格按文本处理
								arr[i][j].setDataType("VARCHAR");
							} else {
								logger.info("field.getShowFormat()=" + field.getShowFormat());
								arr[i][j].setShowFormat(field.getShowFormat());
							}
						}
					}
					arr[i][j].setStr(str);
					j++;
				}
				i++;
			}

			if (graphUrlList != null) {
				List<RptGraph> graphList = rptViewService.getFlexXml(rptSql.getConnDb(), sql, objs, rptCode, condList,
						map1, false);
				graphUrlList.addAll(RptViewFlexXml.getGraphUrl(graphList));
			}
		} else {// 处理过程 只要数据info (调用过程时要注意空值)
			String[] values = RptViewHelp.extQueryProParam(condList, false, map1, groupFlag);// 统一处理
			PageInfo page = new PageInfo(1, 100000, 1);
			List<String[]> list = commonService.findByProc(rptSql.getConnDb(), page, rptSql.getProcedureName(), values);

			arr = new CellBodyData[list.size()][];
			int i = 0;
			int len = fieldList.size();
			for (String[] a : list) {
				arr[i] = new CellBodyData[len];
				for (int j = 0; j < len; j++) {
					String string = a[j];

					RptField field = fieldList.get(j);
					String dataType = field.getDataType().toLowerCase();
					if (string == null || string.equals("")) {
					} else if (dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0
							|| dataType.indexOf("long") >= 0) {
						if (field.getShowFormat() == null) {
						} else {
							if (i == arr.length - 1 && j == 0 && totalFlag) {
							} else {// double to String;
								DecimalFormat df = new DecimalFormat(field.getShowFormat());
								string = df.format(Double.parseDouble(string));
							}
						}
					}

					arr[i][j] = new CellBodyData();
					arr[i][j].setStr(string);

				}
				i++;
			}
		}
		return arr;
	}

	private RptField extDynField(String rptCode, RptField dyn, String[] sqlArr, StringBuffer sb, int iseq,
			Map<String, Object> map) {
		// Fills the column template from one title row: every "#key#" becomes that row's value for
		// key, and the last key's value also fills "#date_id#" and becomes the header text. Row
		// {ID: 7, NAME: North} with "sum(case when area=#ID# then amt end)" appends "sum(case when
		// area=7 then amt end) DYNA0," to sb and names the field "North".
		String val = "";
		String sqlCol = sqlArr[1];
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			
			Object obj = map.get(key);
			// A null value becomes an empty string.
			if (obj != null) {
				val = obj.toString();
			} else {
				val = "";
			}
			sqlCol = sqlCol.replaceAll("#" + key + "#", val);
			if (!iterator.hasNext()) {// 最后一列的值同时替换#date_id#
				sqlCol = sqlCol.replaceAll("#date_id#", val);
			}
		}
		// The field code is DYNA plus iseq, matching the select-list alias so row keys find the
		// field; type, alignment, width, format, total flags, note and colour functions come from
		// the template.
		RptField field = new RptField();
		RptFieldPK pk = new RptFieldPK();
		field.setId(pk);
		pk.setRptCode(rptCode);
		if (sqlArr.length > 1) {
			sb.append(sqlCol).append(" DYNA").append(iseq).append(",");
		}
		pk.setFieldCode("DYNA" + iseq);
		field.setFieldName(val);

		field.setDataType(dyn.getDataType());
		field.setAlignType(dyn.getAlignType());
		field.setShowWidth(dyn.getShowWidth());
		field.setShowFormat(dyn.getShowFormat());
		field.setRowTotalFlag(dyn.getRowTotalFlag());
		field.setColumnTotalFlag(dyn.getColumnTotalFlag());
		field.setFieldNote(dyn.getFieldNote());
		field.setBgColorFun(dyn.getBgColorFun());
		field.setFontColorFun(dyn.getFontColorFun());
		return field;
	}

	private CellBodyData[][] extQueryBodyDataDyn(RptSql rptSql, List<RptField> fl, String rptCode, Map map1)
			throws CustException {
		// Export counterpart of dynQuery: expands :DYN_SQL from the title query, runs the whole
		// query unpaged, adds totals and builds cells, then replaces the contents of fl with the
		// expanded field list so callers see the generated columns.
		boolean totalFlag = false;// 是否加了汇总！
		List<RptField> fieldList = new ArrayList<RptField>();
		RptField dyn = null;
		for (RptField rptField : fl) {
			if (rptField.getFieldName().equals(":DYN_SQL")) {
				dyn = rptField;
				break;
			}
		}
		// The default template sets alignment, width, format and both total flags.
		if (dyn == null) {
			dyn = new RptField();
			dyn.setAlignType("2");
			dyn.setShowWidth(133);
			dyn.setShowFormat("###,###,##0.00");//默认两位小数，有千位分隔符
			dyn.setRowTotalFlag("2");
			dyn.setColumnTotalFlag("2");
		}

		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		List<RptCondition> condList = rptInfo.getCondList();
		String sql = rptSql.getRptSql();

		RptTitle rptTitle = rptInfo.getRptTitle();
		int lastDot = rptTitle.getRptTitle().lastIndexOf(";");
		String titleSql = rptTitle.getRptTitle().substring(lastDot + 1);
		List<Object> titleList = new ArrayList<Object>();
		titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false, map1, null);
		// The title query runs before the SQL check, so procedure reports also issue it.
		List<Map<String, Object>> titleRe = commonService.findBySql(rptSql.getConnDb(), titleSql, titleList.toArray());
		List<RptField> tmp = new ArrayList<RptField>();

		CellBodyData[][] arr;

		if (sql != null && !"".equals(sql.trim())) {// 暂时存储过程不支持分区！
			String[] sqlArr = sql.split(";");

			StringBuffer sb = new StringBuffer();
			int iseq = 0;
			for (Map<String, Object> map : titleRe) {
				RptField field = extDynField(rptCode, dyn, sqlArr, sb, iseq, map);
				tmp.add(field);
				iseq++;
			}
			if (sb.toString().length() > 1) {
				sb.delete(sb.length() - 1, sb.length());
				sql = sqlArr[0].replace(":DYN_SQL", sb.toString());
			} else {
				sql = sqlArr[0].replaceAll(",\\s*:DYN_SQL", sb.toString());
			}
			for (RptField rptField : fl) {
				if (rptField.getFieldName().equals(":DYN_SQL")) {
					dyn = rptField;
					fieldList.addAll(tmp);
				} else {
					fieldList.add(rptField);
				}
			}

			List<Object> objList = new ArrayList<Object>();// 统一处理
			sql = RptViewHelp.queryParamGet(sql, condList, objList, false, map1, null);
			Object[] objs = objList.toArray();

			List<Map<String, Object>> list = commonService.findBySql(rptSql.getConnDb(), sql, objs);// 无分页
			totalFlag = extTotalSum(rptSql.getConnDb(), sql, objs, true, list, fieldList, rptCode);
			// 取数据记录
			arr = new CellBodyData[list.size()][];
			int i = 0;
			int len = fieldList.size();

			Map<String, RptField> fieldMap = RptViewHelp.getRptFieldMap(fieldList);
			for (Map<String, Object> map : list) {
				arr[i] = new CellBodyData[map.keySet().size()];
				int j = 0;
				Iterator<String> iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					
					String str = RptViewHelp.getValue(key, fieldMap, map);
					arr[i][j] = new CellBodyData();
					arr[i][j].setBc(RptViewHelp.getColor(key, fieldMap, map, true));
					arr[i][j].setFc(RptViewHelp.getColor(key, fieldMap, map, false));
					arr[i][j].setFieldNote(RptViewHelp.getFileNode(key, fieldMap));// 由于一个字段有无新增可能不一样，所以要单独处理
					// Alignment, data type and format come from the field keyed by column; the
					// positional check below may then reset the format or mark the total label as
					// text.
					arr[i][j].setAlignType(RptViewHelp.getAlignType(key, fieldMap));
					arr[i][j].setDataType(RptViewHelp.getDataType(key, fieldMap));
					arr[i][j].setShowFormat(RptViewHelp.getShowFormat(key, fieldMap));
					if (j < len) {
						RptField field = fieldList.get(j);
						String dataType = field.getDataType().toLowerCase();
						if (str == null || str.equals("")) {
						} else if (dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0
								|| dataType.indexOf("long") >= 0) {
							if (i == arr.length - 1 && j == 0 && totalFlag) {// 汇总行的“总计”单元格按文本处理
								arr[i][j].setDataType("VARCHAR");
							} else {
								arr[i][j].setShowFormat(field.getShowFormat());
							}
						}
					}

					arr[i][j].setStr(str);
					j++;
				}
				i++;
			}
		} else {
			// Procedure rows keep their own width and carry text only; no columns are generated.
			String[] values = RptViewHelp.extQueryProParam(condList, false);// 统一处理
			PageInfo page = new PageInfo(1, 100000, 1);
			List<String[]> list = commonService.findByProc(rptSql.getConnDb(), page, rptSql.getProcedureName(), values);
			arr = new CellBodyData[list.size()][];
			int i = 0;
			for (String[] a : list) {
				arr[i] = new CellBodyData[a.length];
				for (int j = 0; j < a.length; j++) {
					String string = a[j];

					arr[i][j] = new CellBodyData();
					arr[i][j].setStr(string);

				}
				i++;
			}
		}

		// The caller's list is emptied and refilled with the expanded list; in the procedure
		// branch fieldList was never filled, so the caller's list ends up empty.
		fl.clear();
		fl.addAll(fieldList);
		return arr;
	}

	private static boolean isInsideDir(File baseDir, File target) throws IOException {
		// Compares canonical paths, which resolves ".." and symbolic links; the trailing separator
		// keeps "/data/tmp2" from counting as inside "/data/tmp", and the base directory itself is
		// not inside.
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}

	/**
	 * 删除文件夹
	 * @param folderPath
	 */
	public void delFolder(String folderPath) {
		try {
			// Empties the folder first, then removes it; errors are logged rather than thrown.
			delAllFile(folderPath); // 删除完里面所有内容
			File myFile = new File(folderPath);
			if (myFile.exists()) {
				myFile.delete(); // 删除空文件夹
			}
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/**
	 * 删除文件夹内的文件
	 * @param path
	 * @return
	 */
	public boolean delAllFile(String path) {
		// Returns false for a missing path or a plain file; otherwise deletes the files, recurses
		// into each subfolder and removes it, and returns true only if a subfolder was found.
		boolean flag = false;
		File file = new File(path);
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		String[] fileList = file.list();
		File temp = null;
		for (int i = 0; i < fileList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + fileList[i]);
			} else {
				temp = new File(path + File.separator + fileList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				delAllFile(path + "/" + fileList[i]);// 先删除文件夹里面的文件
				delFolder(path + "/" + fileList[i]);// 再删除空文件夹
				flag = true;
			}
		}
		return flag;
	}

}
