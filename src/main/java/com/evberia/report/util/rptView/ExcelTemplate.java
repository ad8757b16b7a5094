/*
 * Fills an Excel .xls template with query results and sends it to the HTTP response as a download.
 * exportXls loads the template named by report code plus suffix and walks its sheets in step with
 * sheetList. For each sheet it runs the SQL through extQueryList and copies values into cells
 * mapped by column locations, using extSetColumn and extExcelXY. queryParamGet turns ":name"
 * placeholders into "?" binds, or into inlined text for "dyn" names, collecting bind values in
 * order. bodyParam is shared across sheets, so a condition a sheet adds stays in force for every
 * later sheet.
 */
package com.evberia.report.util.rptView;

import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptSql;
import com.evberia.report.model.RptTmpColumn;
import com.evberia.report.model.RptTmpSheet;
import com.evberia.report.service.CommonService;
import com.evberia.report.util.Methods;
import com.evberia.report.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;
import org.wltea.expression.ExpressionEvaluator;
import org.wltea.expression.datameta.Variable;

public class ExcelTemplate {

	/**
	 * 在模版中加载数据
	 * 
	 * @param exportName
	 *            导出文件名，这满足此参数，系统会自动在后面加.xls
	 */
	public void exportXls(String exportName, RptCfg rptCfg, RptSql rptSql, List<RptTmpSheet> sheetList, Map postParams,
			CommonService commonService, List<RptCondition> condList, String templateUploadPath) {

		/*
		 * 初始化相关参数
		 */
		FileInputStream in = null;
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType("APPLICATION/OCTET-STREAM");
		// This call replaces the content type set on the previous line.
		response.setContentType("application/vnd.ms-excel;charset=UTF-8");
		String headerValue = new StringBuilder("attachment; filename=\"").append(
				Methods.toUtf8String(exportName)).append(".xls").append("\"")
				.toString();
		response.setHeader("Content-Disposition", headerValue);
		
		try {
			/*
			 * 读取模版
			 */
			String tmpName = rptCfg.getRptCode() + rptCfg.getTmpSuffix();
			// A null or empty path falls back to the web application's /template/ folder.
			if (templateUploadPath == null || templateUploadPath.equals("")) {
				templateUploadPath = ServletActionContext.getRequest().getRealPath("/template/");
			}
			File file = new File(templateUploadPath, tmpName);
			in = new FileInputStream(file);
			HSSFWorkbook wb = new HSSFWorkbook(in);

			/*
			 * 遍历Sheet
			 */
			int sheetCount = wb.getNumberOfSheets();
			// With no sheets this returns before writing a workbook, but the finally block still
			// flushes and closes the response stream.
			if (sheetCount <= 0)
				return;
			HSSFSheet xlsSheet = null;
			String sql = null;// sql
			Map<String, String[]> bodyParam = null;
			List<RptTmpColumn> columnList = null;
			List<Map<String, Object>> valList = null;
			bodyParam = new HashMap<String, String[]>();
			// Copying keeps the condCode entries added below out of the caller's postParams map.
			bodyParam.putAll(postParams);
			for (int i = 0; i < sheetCount; i++) {
				xlsSheet = wb.getSheetAt(i);
				// sheetList is read by the workbook's sheet index, so it needs at least as many
				// entries as the template has sheets.
				RptTmpSheet sheet = sheetList.get(i);

				/*
				 * 取SQL
				 */
				if (Methods.notNull(sheet.getSheetSeq())) {
					sql = sheet.getSheetSeq();
				} else
					sql = rptSql.getRptSql();
				columnList = sheet.getColumnList();

				// A sheet with no column mappings keeps its template content; it is still flagged
				// for formula recalculation.
				if (columnList != null && columnList.size() > 0) {
					if (Methods.notNull(sheet.getCondCode()))// 设置其它条件
						bodyParam.put(sheet.getCondCode(), new String[] { sheet.getCondVal() });
					valList = extQueryList(commonService, condList, sql, rptSql.getConnDb(), rptCfg.getRptCode(),
							bodyParam);
					int len = valList.size();
					


					int xlen = 0;
					int ylen = 0;
					int index = 0;
					for (RptTmpColumn col : columnList) {
						String a1 = col.getId().getXlsLocation();
						String a2 = col.getReLocation();
						// A dash at index 0 is not treated as a range, because the test is indexOf
						// > 0.
						if ((index = a1.indexOf("-")) > 0) {
							// 区域位置，如 A1-B3，逐个单元格对应填充
							String a11 = a1.substring(0, index);
							String a12 = a1.substring(index + 1);
							int[] a11xy = extExcelXY(a11);
							int[] a12xy = extExcelXY(a12);
							// For "A1-B3", a11xy is {0,0} and a12xy is {1,2}, so xlen is 2, ylen
							// is 3 and six cells are filled. Each cell's offset is added to the
							// start of the reLocation range.
							xlen = a12xy[0] - a11xy[0] + 1;
							ylen = a12xy[1] - a11xy[1] + 1;
							String a21 = a2.substring(0, a2.indexOf("-"));
							int[] a21xy = extExcelXY(a21);
							for (int j = 0; j < xlen; j++) {
								for (int jj = 0; jj < ylen; jj++) {
									extSetColumn(xlsSheet, valList, len, new int[] {a11xy[0] + j, a11xy[1] + jj },
											new int[] {a21xy[0] + j, a21xy[1] + jj });
								}
							}

						} else {
							extSetColumn(xlsSheet, valList, len, extExcelXY(a1), extExcelXY(a2));
						}
					}// for
				}

				// Without this flag, formulas that read the filled cells would keep their cached
				// template results.
				xlsSheet.setForceFormulaRecalculation(true);// 加此句后，公式会重新计算
			}// for

			wb.write(response.getOutputStream());

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				response.getOutputStream().flush();
				response.getOutputStream().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * c1 is the target {column, row}. c2 picks the row index in valList and the field by its
	 * position in that row's values.
	 */
	private void extSetColumn(HSSFSheet xlsSheet, List<Map<String, Object>> valList, int len, int[] c1, int[] c2) {
		HSSFRow row = xlsSheet.getRow(c1[1]);
		if (row == null) {
			row = xlsSheet.createRow(c1[1]);
		}
		HSSFCell cell = row.getCell(c1[0]);
		if (cell == null)
			cell = row.createCell(c1[0]);
		// Source rows past the result size leave the template cell unchanged.
		if (len > c2[1]) {
			Object obj = (valList.get(c2[1])).values().toArray()[c2[0]];
			// BigDecimal values are written as numbers so that Excel formulas can compute with
			// them.
			if (obj instanceof BigDecimal) {
				cell.setCellValue(((BigDecimal) obj).doubleValue());
			} else {
				cell.setCellValue(Methods.nvl(obj));
			}
		}
	}

	// 解析EXCEL 位置
	private int[] extExcelXY(String str) {
		int[] re = new int[2];
		char[] arr = str.toCharArray();
		boolean one = false;
		int second = arr[1];
		if (second >= 48 && second <= 57) {
			one = true;
		}
		if (one) {
			re[0] = arr[0] - 65;
			re[1] = Integer.parseInt(str.substring(1)) - 1;
		} else {
			re[0] = ((arr[0] - 64) * 26) + (second - 65);
			re[1] = Integer.parseInt(str.substring(2)) - 1;
		}
		return re;
	}

	/**
	 * 查询列表数据
	 */
	private List<Map<String, Object>> extQueryList(CommonService commonService, List<RptCondition> condList,
			String sql, String connDb, String rptCode, Map bodyParam) {

		// Bind values are appended here in the same order as the "?" marks produced in the SQL.
		List<Object> titleList = new ArrayList<Object>();
		String titleSql = queryParamGet(sql, condList, titleList, false, bodyParam);
		List<Map<String, Object>> titleRe = commonService.findBySql(connDb, titleSql, titleList.toArray());
		return titleRe;
	}

	/**
	 * Map values are expected to be String arrays. The ajax flag URL-decodes single values before
	 * replaceVal rewrites them.
	 */
	private String queryParamGet(String sql, List<RptCondition> condList, List<Object> objList, boolean ajax, Map map) {

		List<String> varList = StringUtils.getVarList(sql, ':');
		Map<String, RptCondition> tmpMap = new HashMap<String, RptCondition>();
		Map<String, String[]> paramVal = new HashMap<String, String[]>();

		RptCondition rptCondition;
		/*
		 * 设置参数，可见即查询条件
		 */
		Iterator iterator = map.keySet().iterator();
		// 如果重复，会相互覆盖
		List<Variable> variables =new ArrayList<Variable>();

		// 创建条件列表
		for (RptCondition cond : condList) {
			// When conditions share a code, the later one wins.
			tmpMap.put(cond.getId().getCondCode(), cond);
		}
		while (iterator.hasNext()) {
			String str = (String) iterator.next();
			rptCondition = tmpMap.get(str);
			String[] tmp = (String[]) map.get(str);

			// A null or empty array becomes a single "" and is still offered to expressions.
			if (tmp != null && tmp.length > 0) {
				String[] arr = new String[tmp.length];
				if ((tmp.length == 1)) {
					if (ajax)
						arr[0] = replaceVal(rptCondition, str, ajax(tmp[0]));
					else
						arr[0] = replaceVal(rptCondition, str, tmp[0]);
					// Only single-value parameters become expression variables, so range
					// conditions cannot be used inside condFun.
					variables.add(Variable.createVariable(str, arr[0]));
				} else {
					// 如果是区间条件，不能加入表达式列表
					for (int i = 0; i < tmp.length; i++) {
						arr[i] = replaceVal(rptCondition, str, tmp[i]);
					}
				}
				paramVal.put(str, arr);
			} else {
				paramVal.put(str, new String[] { "" });
				variables.add(Variable.createVariable(str, ""));
			}
		}

		String[] tmp;
		String pstr = null;
		for (String str : varList) {
			rptCondition = tmpMap.get(str);
			tmp = paramVal.get(str);
			if (rptCondition != null) {
				// condFun is evaluated only for submitted parameters. Its result overwrites the
				// first value in the paramVal array itself.
				if (!Methods.isNull(rptCondition.getCondFun())) {
					if (tmp != null && tmp.length > 0) {
						Object re = ExpressionEvaluator.evaluate(rptCondition.getCondFun(), variables);
						tmp[0] = re == null ? "" : re.toString();
					}
				}
			}

			// Names starting with "dyn" in any case are inlined, not bound. Removing "\\W" keeps
			// only letters, digits and underscores.
			if (str.toLowerCase().startsWith("dyn")) {
				if (tmp != null && tmp.length > 0) {
					//dyn变量直接拼入SQL（表名、字段名片段），只留字母、数字和下划线
					String dyn = tmp[0].replaceAll("\\W", "");
					// The "#"-terminated form is replaced first so its terminator is consumed and
					// not left in the SQL.
					sql = sql.replaceAll(":" + str + "#", dyn);
					sql = sql.replaceAll(":" + str, dyn);
				}
			} else {
				pstr = "?";
				if (tmp != null && tmp.length > 0) {
					// Three values produce "?,?,?" and three bind values, which suits IN lists.
					if (tmp.length == 1) {
						objList.add(tmp[0]);
					} else {
						for (int i = 0; i < tmp.length; i++) {
							objList.add(tmp[i]);
							if (i > 0)

								pstr += ",?";
						}
					}
				} else {
					// A placeholder with no submitted value still gets one bind, an empty string.
					objList.add("");
				}

				sql = sql.replaceAll(":" + str, pstr);
			}

		}

		return sql;
	}

	private String ajax(String name) {
		try {
			// If UTF-8 is unsupported, the raw value is returned.
			return URLDecoder.decode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return name;
		}
	}

	private String replaceVal(RptCondition cond, String condCode, String val) {
		if (cond == null) {
			return val;
		} else if (cond.getPreValue() == null || cond.getPreValue().equals(""))
			return val;
		else {
			// preValue is applied as a regular expression, and a null endValue removes the
			// matches.
			return val.replaceAll(cond.getPreValue(), cond.getEndValue() == null ? "" : cond.getEndValue());
		}
	}
}
